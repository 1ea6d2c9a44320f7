/*
 * Logs in through LoginActivity against a CloudServiceStandIn that setUp starts, points the app
 * at, and fills with one user whose number carries the 86 prefix. The test types a wrong password
 * and waits for the password-error toast while the page stays open. It then types the right
 * password and checks the jump to HomePageActivity, the stored app_mode 1 and user name, and
 * GlobalDefines.sAPPMode. Finally it taps through the Me tab, its settings page and the logout
 * dialog, and checks that mode 0 is stored, the access token is gone and LoginActivity is started
 * again.
 */
package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CommonSettingActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.LoginActivity;
import com.ralnoto.bjaf.fragments.dialogfragments.LogoutAppOrAccountDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.stub.cloud.CloudServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * Log in: LoginActivity against the cloud stand-in. A wrong password gets the app's message,
 * the right one lands on HomePageActivity in account mode; the Me tab's settings log out back to the
 * login page. Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    // Typed as a phone number: the page puts its area code (86) in front.
    private static final String PHONE = "13800000003";
    /**
     * Must equal the password given to addUser in setUp, or the second login fails like the first.
     */
    private static final String PASSWORD = "Abcd1234";

    private CloudServiceStandIn mCloud;

    @Before
    public void setUp() throws IOException {
        mCloud = new CloudServiceStandIn();
        // Has to run before any activity is built, because the login page sends its request to
        // wherever the app points at that moment.
        CloudServiceStandIn.pointAppAt(mCloud.start());
        // Registered as "86" + PHONE because the page sends the number behind its area code. With
        // a plain PHONE, neither password would match an account.
        mCloud.addUser("86" + PHONE, PASSWORD);
    }

    @After
    public void tearDown() throws IOException {
        // Stopping the service after each test lets the next setUp start its own.
        mCloud.shutdown();
    }

    @Test
    public void wrongThenRightPasswordLandsOnTheHomePageAndTheMeTabLogsOut() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() drives the activity through create, start and resume so its views exist.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement line links the user agreement and the privacy policy.
        assertEquals(2, links(login.findViewById(R.id.tv_agreement_and_privacy)).length);
        ((TextView) login.findViewById(R.id.et_account)).setText(PHONE);
        ((CheckBox) login.findViewById(R.id.cb_agreement_and_privacy)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_pwd)).setText("Wrong1234");
        // The agreement box is already checked, so the wrong password reaches the service and is
        // answered with a toast, not a new screen.
        clickLogin(login);
        // The toast follows the network answer, so waitFor polls for it. The page must still be
        // open afterwards.
        waitFor(() -> login.getString(R.string.str_pwd_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        ((TextView) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        clickLogin(login);
        // peek keeps the intent queued for the getNextStartedActivity call on the next line.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        SharedPreferences sp = SPUtil.getAppSharePreferences(app);
        // The default 0 makes a missing key fail the check, and 1 is the account mode the page
        // stores.
        assertEquals(1, sp.getInt("app_mode", 0));
        // The stored name is the number as typed, without the 86 the service account carries.
        assertEquals(PHONE, sp.getString("login_user_name", null));
        assertEquals(1, GlobalDefines.sAPPMode);

        // The Me tab, its settings, "log out".
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
        // Idling the main looper runs posted work, so tabs and fragments exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = home.findViewById(R.id.bottom_tab_bar);
        // Clicking the tab's view follows a user tap; the idle after it lets the third tab's
        // content attach so cl_me_setting can be found.
        tabs.getTabAt(2).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Goes through DeviceListJobTest.click so the page's tap-rate limit does not swallow the
        // tap.
        DeviceListJobTest.click(home.findViewById(R.id.cl_me_setting));
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonSettingActivity.class.getName(), settings.getComponent().getClassName());
        CommonSettingActivity setting = Robolectric.buildActivity(CommonSettingActivity.class, settings).setup().get();
        DeviceListJobTest.click(setting.findViewById(R.id.tv_common_setting_exit));
        shadowOf(Looper.getMainLooper()).idle();
        // The logout dialog is found by the tag it is shown with, its simple class name.
        DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager()
                .findFragmentByTag(LogoutAppOrAccountDialog.class.getSimpleName());
        assertNotNull(dialog);
        DeviceListJobTest.click(dialog.getDialog().findViewById(R.id.rl_logout_user));
        shadowOf(Looper.getMainLooper()).idle();

        // A default of -1 means the key must still be present and now hold 0.
        assertEquals(0, sp.getInt("app_mode", -1));
        assertFalse(sp.contains("login_user_accesstoken"));
        assertEquals(0, GlobalDefines.sAPPMode);
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /** The links (ClickableSpans) of the TextView's text. */
    static ClickableSpan[] links(TextView view) {
        // Collects the spans over the whole text. The cast requires the text to be Spanned, or a
        // ClassCastException is thrown.
        return ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class);
    }

    private static void clickLogin(Activity login) {
        // The page takes one tap per 800 ms (CanClickUtil): DeviceListJobTest.click sets its time back.
        DeviceListJobTest.click(login.findViewById(R.id.tv_login_operation));
    }
}
