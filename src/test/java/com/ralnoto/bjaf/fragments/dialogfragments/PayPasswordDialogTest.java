/*
 * Shows the pay password dialog in a themed activity and types into its password field, checking
 * that the callback gets the password only once all six digits are entered.
 */
package com.ralnoto.bjaf.fragments.dialogfragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.CustomerPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The pay password dialog hands the password on once six digits are typed, not before. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordDialogTest {
    @Test
    public void reportsThePasswordWhenTheSixthDigitIsTyped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        List<String> reported = new ArrayList<>();
        PayPasswordDialog dialog = new PayPasswordDialog(activity);
        // Every password the dialog reports is added to this list, so the list holds the reports
        // in order.
        dialog.setEnterPasswordInterface(reported::add);
        dialog.show();
        // Runs the pending main-thread work so the shown dialog's views exist before the field is
        // looked up.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        EditText input = ((CustomerPasswordView) dialog.findViewById(R.id.psdEditText)).getEtPassword();

        input.setText("12345");
        // Five digits report nothing.
        assertEquals(Collections.emptyList(), reported);

        input.setText("123456");
        assertEquals(Collections.singletonList("123456"), reported);
    }
}
