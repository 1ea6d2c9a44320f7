package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.DeviceListJobTest.click;
import static com.ralnoto.bjaf.jobs.DeviceListJobTest.next;
import static com.ralnoto.bjaf.jobs.DeviceListJobTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.ralnoto.bjaf.BJAFApplication;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CommonSettingActivity;
import com.ralnoto.bjaf.activities.DeveloperOptionActivity;
import com.ralnoto.sdk.GlobalConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Developer options. This build has none (GlobalConfiguration.isShowDeveloperOption is
 * off), so the settings offer no entry; in a beta build with them, the entry opens the developer
 * screen, whose server page points the dispatch server elsewhere, and the next start of the app
 * reads that back. Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsJobTest {

    @After
    public void tearDown() {
        // These fields are static and outlive the test. Later tests expect a build with no
        // developer options and no assigned server.
        GlobalConfiguration.isBetaMode = false;
        GlobalConfiguration.isShowDeveloperOption = false;
        GlobalConfiguration.sIsAssignDispatchServer = false;
        GlobalConfiguration.sAssignDispatchServer = "";
    }

    @Test
    public void onlyABetaBuildOffersThemAndAServerSetSurvivesARestart() {
        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        // The default build hides the entry.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_developer_option_root).getVisibility());

        GlobalConfiguration.isBetaMode = true;
        GlobalConfiguration.isShowDeveloperOption = true;
        // Rebuilt after setting the flags, because the settings page reads them when it is set up.
        settings = Robolectric.buildActivity(CommonSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_developer_option_root).getVisibility());
        click(settings.findViewById(R.id.ll_developer_option));
        DeveloperOptionActivity developer = next(settings, DeveloperOptionActivity.class);
        ViewGroup page = developer.findViewById(R.id.fl_fragment_container);
        // Texts come depth-first, so the first five are the title and then the four rows, in
        // order.
        assertEquals(Arrays.asList(developer.getString(R.string.developer_option_title),
                developer.getString(R.string.developer_config_option), developer.getString(R.string.developer_assign_server_option),
                developer.getString(R.string.developer_data_simulation_option), developer.getString(R.string.developer_info_option)),
                texts(developer.getWindow().getDecorView()).subList(0, 5));
        // The rows are readable: their text is not the page's colour.
        TextView config = (TextView) row(page, developer.getString(R.string.developer_config_option));
        // Depends on the layout: the row's grandparent must carry a ColorDrawable background, or
        // the cast fails.
        assertNotEquals(((ColorDrawable) ((View) config.getParent().getParent()).getBackground()).getColor(), config.getCurrentTextColor());

        // The server page: the dispatch server, switched on with an address.
        click(row(page, developer.getString(R.string.developer_assign_server_option)));
        assertEquals(developer.getString(R.string.developer_assign_server_option),
                ((TextView) developer.findViewById(R.id.tv_text_common_top_bar)).getText().toString());
        Switch dispatch = (Switch) row(page, developer.getString(R.string.developer_assign_dispatch_server_option));
        // The address field is the view right after the switch in the same parent.
        EditText address = (EditText) ((ViewGroup) dispatch.getParent()).getChildAt(((ViewGroup) dispatch.getParent()).indexOfChild(dispatch) + 1);
        // Typed before switching on. The switch takes the address from the field, as the
        // assertions below show.
        address.setText("127.0.0.1");
        assertFalse(GlobalConfiguration.sIsAssignDispatchServer);
        click(dispatch);
        assertTrue(GlobalConfiguration.sIsAssignDispatchServer);
        assertEquals("127.0.0.1", GlobalConfiguration.sAssignDispatchServer);
        // Back returns to the list of pages.
        developer.onBackPressed();
        assertEquals(developer.getString(R.string.developer_option_title),
                ((TextView) developer.findViewById(R.id.tv_text_common_top_bar)).getText().toString());

        // The next start of the app reads the stored setting back.
        GlobalConfiguration.sIsAssignDispatchServer = false;
        GlobalConfiguration.sAssignDispatchServer = "";
        ((BJAFApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertTrue(GlobalConfiguration.sIsAssignDispatchServer);
        assertEquals("127.0.0.1", GlobalConfiguration.sAssignDispatchServer);
    }

    /** The row of the developer page whose text is the title. */
    private static View row(ViewGroup page, String title) {
        // Lets pending fragment work finish, so the page shows its current rows.
        shadowOf(Looper.getMainLooper()).idle();
        // Depends on the layout: the rows sit in the first child of the page's last child.
        ViewGroup list = (ViewGroup) ((ViewGroup) page.getChildAt(page.getChildCount() - 1)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // contentEquals compares the characters whatever CharSequence type the TextView holds.
            if (child instanceof TextView && title.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError("no row " + title + ": " + texts(list));
    }
}
