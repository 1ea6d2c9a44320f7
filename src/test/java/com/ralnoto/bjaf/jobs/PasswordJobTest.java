package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static com.ralnoto.bjaf.jobs.RegisterJobTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CommonModifyPwdActivity;
import com.ralnoto.bjaf.activities.CommonSettingResetPasswordActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.LoginActivity;
import com.ralnoto.bjaf.activities.OneKeyLoginPasswordSettingActivity;
import com.ralnoto.bjaf.activities.ResetAccountPasswordActivity;
import com.ralnoto.bjaf.json.LoginJsonParse;
import com.ralnoto.bjaf.json.OneKeyLoginJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.stub.cloud.CloudServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Passwords, against the cloud stand-in: a forgotten password is reset with the code the
 * stand-in sent (ResetAccountPasswordActivity from the login page); a logged-in user changes it
 * (CommonSettingResetPasswordActivity, CommonModifyPwdActivity) and is logged out; a first one-key
 * login sets its password (OneKeyLoginPasswordSettingActivity) and lands on the home page; WeChat
 * login without WeChat installed gets the app's message. Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {
    /**
     * OLD and NEW differ and both mix letters with digits, so each change is visible at the cloud
     * and neither trips the format check that rejects "abcdefgh".
     */
    private static final String OLD = "Abcd1234";
    private static final String NEW = "Wxyz5678";

    private CloudServiceStandIn mCloud;
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws IOException {
        mCloud = new CloudServiceStandIn();
        // Points the app at the server start() just brought up, so each test sees only the users
        // it adds.
        CloudServiceStandIn.pointAppAt(mCloud.start());
    }

    @After
    public void tearDown() throws IOException {
        // Stopping the server here means the next setUp always gets an empty one.
        mCloud.shutdown();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCode() throws Exception {
        mCloud.addUser("8613800000004", OLD);
        LoginActivity loginPage = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 850 ms clears that window with 50 ms to spare; without it the tap below could be ignored
        // and no activity would start.
        Thread.sleep(850); // the login page takes one tap per 800 ms
        loginPage.findViewById(R.id.tv_forget_pwd).performClick();
        // Robolectric records the start instead of running it, so the reset page is built from
        // this intent by hand.
        Intent intent = shadowOf(loginPage).getNextStartedActivity();
        assertEquals(ResetAccountPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ResetAccountPasswordActivity reset = Robolectric.buildActivity(ResetAccountPasswordActivity.class, intent).setup().get();

        // A phone number is sent with the area code in front.
        ((TextView) reset.findViewById(R.id.et_reset_pwd_account)).setText("13800000004");
        reset.findViewById(R.id.btn_get_verification_code).performClick();
        waitFor(() -> reset.getString(R.string.send_verify_code_tip).equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) reset.findViewById(R.id.et_verification_code)).setText(mCloud.verifyCode("8613800000004"));
        reset.findViewById(R.id.tv_step1_next).performClick();
        waitFor(() -> reset.findViewById(R.id.cl_reset_pwd_step3_layout).getVisibility() == View.VISIBLE);
        // The mismatch is caught on the click itself, so the toast is asserted at once with no
        // waiting.
        setPasswords(reset, NEW, NEW + "x", R.id.tv_step3_confirm);
        assertEquals(reset.getString(R.string.str_password_does_not_match), ShadowToast.getTextOfLatestToast());
        setPasswords(reset, NEW, NEW, R.id.tv_step3_confirm);
        waitFor(reset::isFinishing);
        assertEquals(reset.getString(R.string.str_setting_success), ShadowToast.getTextOfLatestToast());
        // The login page gets the account back.
        assertEquals("13800000004", GlobalDefines.sResetAccount);
        // The old password is now refused with 21006 instead of 0, proving the reset reached the
        // cloud.
        assertEquals(21006, login("8613800000004", OLD).getError_code());
        assertEquals(0, login("8613800000004", NEW).getError_code());
    }

    @Test
    public void loggedInUserChangesThePasswordAndIsLoggedOut() throws Exception {
        String account = "user5@example.com";
        mCloud.addUser(account, OLD);
        // The change page reads the logged-in user from the stored session, so it must be written
        // before the page is built.
        logIn(account, OLD);
        CommonSettingResetPasswordActivity change = Robolectric.buildActivity(CommonSettingResetPasswordActivity.class).setup().get();
        TextView error = change.findViewById(R.id.txt_common_setting_input_pwd_err);
        ((TextView) change.findViewById(R.id.et_common_setting_old_pwd)).setText("Wrong1234");
        setPasswords(change, NEW, NEW, R.id.btn_common_setting_confirm_pwd);
        // A wrong old password is shown in the page's error label, not as a toast.
        waitFor(() -> change.getString(R.string.str_old_pwd_error).equals(error.getText().toString()));
        ((TextView) change.findViewById(R.id.et_common_setting_old_pwd)).setText(OLD);
        setPasswords(change, NEW, NEW, R.id.btn_common_setting_confirm_pwd);
        // peek leaves the start on the list so assertLoggedOut can take it.
        waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        assertLoggedOut(change);
        assertEquals(0, login(account, NEW).getError_code());

        // The other change page, started with the password in use (no screen of this build starts it).
        logIn(account, NEW);
        // A bare activity serves only as the launcher, so the intent actionStartByAccount builds
        // can be read back.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // NEW is passed as the password in use, so setting NEW again below is refused as unchanged
        // and OLD is accepted.
        CommonModifyPwdActivity.actionStartByAccount(from, NEW);
        Intent intent = shadowOf(from).getNextStartedActivity();
        CommonModifyPwdActivity modify = Robolectric.buildActivity(CommonModifyPwdActivity.class, intent).setup().get();
        // The tips dialog opens with the page and is dismissed before any field is typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick(); // its tips
        setPasswords(modify, NEW, NEW, R.id.tv_confirm);
        assertEquals(modify.getString(R.string.str_pwd_can_not_be_same), ShadowToast.getTextOfLatestToast());
        setPasswords(modify, OLD, OLD, R.id.tv_confirm);
        waitFor(() -> shadowOf(modify).peekNextStartedActivity() != null);
        assertLoggedOut(modify);
        assertEquals(0, login(account, OLD).getError_code());
    }

    @Test
    public void firstOneKeyLoginSetsItsPasswordAndWeChatLoginNeedsWeChat() throws Exception {
        String phone = "8613800000007";
        OneKeyLoginJsonParse oneKey = oneKeyLogin(mCloud.carrierToken(phone));
        assertTrue(oneKey.isFirst_login());
        LoginActivity loginPage = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // As the login page goes on after a first one-key login.
        OneKeyLoginPasswordSettingActivity.actionStart(loginPage, oneKey);
        Intent intent = shadowOf(loginPage).getNextStartedActivity();
        OneKeyLoginPasswordSettingActivity set = Robolectric.buildActivity(OneKeyLoginPasswordSettingActivity.class, intent).setup().get();
        setPasswords(set, "abcdefgh", "abcdefgh", R.id.tv_confirm);
        // Eight letters with no digit fail the format check at once, before any request is sent.
        assertEquals(set.getString(R.string.str_password_format_error), ShadowToast.getTextOfLatestToast());
        setPasswords(set, NEW, NEW, R.id.tv_confirm);
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        assertEquals(HomePageActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences sp = SPUtil.getAppSharePreferences(mApp);
        // 1 is the app mode logIn stores; assertLoggedOut expects 0 after a logout.
        assertEquals(1, sp.getInt("app_mode", 0));
        // The stored user name is the full number with its area code, as sent to the cloud.
        assertEquals(phone, sp.getString("login_user_name", null));
        assertEquals(0, login(phone, NEW).getError_code());

        // WeChat is not installed on this device.
        ((CheckBox) loginPage.findViewById(R.id.cb_agreement_and_privacy)).setChecked(true);
        // Waits past the login page's 800 ms tap window again, counted from its setup.
        Thread.sleep(850);
        loginPage.findViewById(R.id.iv_wechat_login).performClick();
        // Runs the main looper so the click's posted work shows its toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(loginPage.getString(R.string.str_please_intall_wx), ShadowToast.getTextOfLatestToast());
        // The settings page's start was already taken off the list, so null means the WeChat tap
        // started nothing.
        assertNull(shadowOf(loginPage).getNextStartedActivity());
    }

    /**
     * Consumes the next started activity, so it can be called only once per logout.
     */
    private void assertLoggedOut(Activity page) {
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(page.getString(R.string.reset_pwd_successfully), ShadowToast.getTextOfLatestToast());
        // The default of -1 makes a missing key fail here rather than pass as 0.
        assertEquals(0, SPUtil.getAppSharePreferences(mApp).getInt("app_mode", -1));
        assertEquals(0, GlobalDefines.sAPPMode);
    }

    private static void setPasswords(Activity page, String pwd, String confirm, int confirmButton) {
        // Only CommonSettingResetPasswordActivity uses its own field ids; every other page shares
        // et_pwd and et_confirm_pwd.
        boolean setting = page instanceof CommonSettingResetPasswordActivity;
        ((TextView) page.findViewById(setting ? R.id.et_common_setting_new_pwd : R.id.et_pwd)).setText(pwd);
        ((TextView) page.findViewById(setting ? R.id.et_common_setting_confirm_pwd : R.id.et_confirm_pwd)).setText(confirm);
        page.findViewById(confirmButton).performClick();
    }

    /** Logs the account in at the cloud and stores the session as LoginActivity does. */
    private void logIn(String account, String password) throws InterruptedException {
        LoginJsonParse session = login(account, password);
        assertEquals(0, session.getError_code());
        // commit returns only after the write, so whatever reads the preferences next sees the
        // session.
        SPUtil.getAppSharePreferences(mApp).edit().putInt("app_mode", 1)
                .putString("login_user_accesstoken", session.getData().getAccess_token())
                .putInt("login_user_id", session.getData().getUser_id())
                .putString("login_user_name", account).putString("login_user_area", "").commit();
        GlobalDefines.refreshUserData(mApp);
    }

    /** The one-key login with the carrier's token, read as LoginActivity reads it. */
    private static OneKeyLoginJsonParse oneKeyLogin(String carrierToken) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the callback, run on OkHttp's thread, hand back the body; the
        // latch's countDown before await makes that write visible here.
        String[] body = new String[1];
        OkHttpUtil.oneKeyLogin(carrierToken, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure leaves the body null, and Gson then returns null for the parse.
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                body[0] = response.body().string();
                done.countDown();
            }
        });
        // Bounds the wait at 10 seconds so a silent server fails the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return new Gson().fromJson(body[0], OneKeyLoginJsonParse.class);
    }
}
