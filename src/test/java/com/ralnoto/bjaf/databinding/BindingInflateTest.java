package com.ralnoto.bjaf.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.ralnoto.bjaf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts in res/ hold every view their bindings look up, with the binding's types. */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {
    @Test
    public void screensInflateThroughTheirBindings() {
        // The layouts are inflated under AppTheme, so attributes they take from the theme resolve
        // as they do in the app.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

        // Each inflate throws if a view its binding expects is absent from the layout or has
        // another type, so reaching the asserts already checks the layout.
        ActivityHomePageBinding home = ActivityHomePageBinding.inflate(inflater);
        assertNotNull(home.bottomTabBar);
        // The guide and menu overlays stay hidden until the activity shows them.
        assertEquals(View.GONE, home.llGuideLayout.getVisibility());
        assertEquals(View.GONE, home.clMoreMenuLayout.getVisibility());

        FragmentMeBinding me = FragmentMeBinding.inflate(inflater);
        assertNotNull(me.clMeSetting);

        // An included top bar is bound through its own binding; the timer page starts hidden.
        FragmentConfigSettingPowerMode2Binding power = FragmentConfigSettingPowerMode2Binding.inflate(inflater);
        assertNotNull(power.commonTopBar.tvTextCommonTopBar);
        assertEquals(View.GONE, power.llPowerModeTimer.getVisibility());

        ActivityCloudServiceClauseBinding clause = ActivityCloudServiceClauseBinding.inflate(inflater);
        assertNotNull(clause.webCloudServiceClause);
    }
}
