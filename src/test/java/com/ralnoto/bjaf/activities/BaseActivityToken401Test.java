/*
 * Tests BaseActivity.handleToken401 in both app modes on a LearnMoreActivity. The test writes a
 * session with login(), builds the activity, calls handleToken401 and idles the main looper before
 * it checks the result. In mode 0 no confirm dialog appears. In mode 1 the dialog appears, and
 * pressing its confirm button clears the stored session and the GlobalDefines values, finishes the
 * activity and starts LoginActivity.
 */
package com.ralnoto.bjaf.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An HTTP 401 from the server means the login is no longer valid: every screen hands it to
 * BaseActivity.handleToken401 (here through LearnMoreActivity). Needs the real resources
 * (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActivityToken401Test {

    /**
     * Writes the session keys and then calls refreshUserData, so GlobalDefines matches what was
     * just written before handleToken401 reads it; appMode 0 is local mode and 1 is account mode.
     */
    private static void login(Context context, int appMode) {
        SPUtil.getAppSharePreferences(context).edit().putInt("app_mode", appMode)
                .putString("login_user_accesstoken", "token-1").putInt("login_user_id", 77)
                .putString("login_user_name", "user@example.com").commit();
        GlobalDefines.refreshUserData(context);
    }

    @Test
    public void an401InAccountModeEndsTheLoginAtTheLoginPage() {
        Context context = RuntimeEnvironment.getApplication();
        // Local mode has no login to end: nothing happens.
        login(context, 0);
        LearnMoreActivity local = Robolectric.buildActivity(LearnMoreActivity.class).setup().get();
        local.handleToken401();
        // The looper is idled so that any posted fragment transaction runs before the fragment is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(local.getSupportFragmentManager().findFragmentByTag(ConfirmAndCancelDialog.class.getSimpleName()));

        login(context, 1);
        LearnMoreActivity activity = Robolectric.buildActivity(LearnMoreActivity.class).setup().get();
        activity.handleToken401();
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmAndCancelDialog dialog = (ConfirmAndCancelDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ConfirmAndCancelDialog.class.getSimpleName());
        assertNotNull(dialog);
        // Neither the back key nor a touch outside closes it; its one button logs out.
        assertFalse(dialog.isCancelable());
        Button cancel = dialog.getDialog().findViewById(R.id.btn_dialog_base_cancel);
        // The cancel button is in the dialog's layout but not shown, so confirm is the only way
        // out.
        assertFalse(cancel.isShown());
        dialog.getDialog().findViewById(R.id.btn_dialog_base_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The stored preferences and the GlobalDefines values are checked separately, because the
        // logout must reset both: mode 0, the token key removed, and the user id 0.
        assertEquals(0, SPUtil.getAppSharePreferences(context).getInt("app_mode", -1));
        assertFalse(SPUtil.getAppSharePreferences(context).contains("login_user_accesstoken"));
        assertEquals(0, GlobalDefines.sAPPMode);
        assertEquals("", GlobalDefines.sAccessToken);
        assertEquals(0, GlobalDefines.sLoginUserId);
        // Logging out also leaves the screen: the activity finishes and the next activity it
        // started is LoginActivity.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
