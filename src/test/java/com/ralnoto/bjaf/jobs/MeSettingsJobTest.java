/*
 * Covers the Me tab for an account logged in by the WeChat path. setUp starts a
 * CloudServiceStandIn, points the app at it and registers the openid. It then logs in by calling
 * OkHttpUtil.thirdLogin directly and writing the session to shared preferences. The first test
 * binds a phone number and password to that account with a verification code and logs in with
 * them. It then opens the account info, about, help and settings screens through open(), which
 * waits out the Me tab's 500 ms tap limit before each tap. The second test gives the account a
 * smart cloud plan and follows the cloud tab to the learn-more page. post() turns OkHttp's
 * callbacks into a blocking call.
 */
package com.ralnoto.bjaf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CommonQuestionsActivity;
import com.ralnoto.bjaf.activities.CommonSettingAboutActivity;
import com.ralnoto.bjaf.activities.CommonSettingAccountInfoActivity;
import com.ralnoto.bjaf.activities.CommonSettingActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.LearnMoreActivity;
import com.ralnoto.bjaf.activities.UserAccountSettingActivity;
import com.ralnoto.bjaf.activities.UserAgreementActivity;
import com.ralnoto.bjaf.fragments.CloudServiceFragment;
import com.ralnoto.bjaf.json.LoginJsonParse;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The Me tab and its settings, for an account opened through WeChat: it takes a phone
 * number (checked by the code the cloud stand-in sends) and a password, after which that number
 * logs in; the update check finds no newer version (its host is named by the code with no
 * setting, so it is unreached: the caller's failure path); the help and agreement pages load
 * their pages' addresses (hosts with no setting, unreached); the cache is cleared. Needs the real
 * resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsJobTest {
    /**
     * The account shows as "wx_" followed by this openid, which both tests rely on.
     */
    private static final String OPEN_ID = "openid-wechat-user";
    /**
     * Bound with 86 in front when the code is checked, and typed bare on the login page.
     */
    private static final String PHONE = "13800000015";
    private static final String PASSWORD = "Abcd1234";

    private CloudServiceStandIn mCloud;

    @Before
    public void setUp() throws Exception {
        mCloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(mCloud.start());
        mCloud.addWeChatUser(OPEN_ID);
        // Logging in here means every test starts in account mode with GlobalDefines already
        // refreshed.
        logInWithWeChat();
    }

    @After
    public void tearDown() throws IOException {
        mCloud.shutdown();
    }

    @Test
    public void weChatAccountTakesAPhoneNumberAndTheSettingsPagesDoTheirJobs() throws Exception {
        // Built with no intent: the home page reads the session setUp stored.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) home.findViewById(R.id.bottom_tab_bar)).getTabAt(2).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("wx_" + OPEN_ID, ((TextView) home.findViewById(R.id.tv_me_account)).getText().toString());

        // The WeChat account sets a phone number and password.
        UserAccountSettingActivity account = (UserAccountSettingActivity) open(home, R.id.cl_me_bind_account, UserAccountSettingActivity.class);
        // The quit button is hidden for this account before any number is bound.
        assertEquals(View.GONE, account.findViewById(R.id.btn_quit).getVisibility());
        ((TextView) account.findViewById(R.id.et_target_account)).setText(PHONE);
        account.findViewById(R.id.btn_get_verification_code).performClick();
        // The tip toast shows the code request succeeded; only then can verifyCode hand back the
        // code the service sent.
        CloudJobs.waitFor(() -> account.getString(R.string.send_verify_code_tip).equals(ShadowToast.getTextOfLatestToast()));
        // the code goes to the number behind the login page's area code (86 unless picked there)
        ((TextView) account.findViewById(R.id.et_verification_code)).setText(mCloud.verifyCode("86" + PHONE));
        ((TextView) account.findViewById(R.id.et_password)).setText(PASSWORD);
        account.findViewById(R.id.btn_account_setting_confirm).performClick();
        // Confirm ends by finishing the page, so waitFor polls for that. The success toast and the
        // stored bare number are checked after it.
        CloudJobs.waitFor(account::isFinishing);
        assertEquals(account.getString(R.string.str_setting_success), ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, SPUtil.getAppSharePreferences(home).getString("login_user_name", null));
        // The login page, the number typed behind its default area code (+86), lands on the home page.
        Activity login = Robolectric.buildActivity(com.ralnoto.bjaf.activities.LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText(PHONE);
        // The default +86 matters: the account was bound as 86 + PHONE, and another area code
        // would name a different account.
        assertEquals("+86", ((TextView) login.findViewById(R.id.tv_select_area_code)).getText().toString());
        ((TextView) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        // performClick toggles the agreement box.
        login.findViewById(R.id.cb_agreement_and_privacy).performClick();
        // Routed through DeviceListJobTest.click because the login page limits how often it takes
        // taps.
        DeviceListJobTest.click(login.findViewById(R.id.tv_login_operation));
        CloudJobs.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(HomePageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The account page now shows the number and offers the password change.
        Activity info = open(home, R.id.cl_me_account_info, CommonSettingAccountInfoActivity.class);
        // The account info screen now shows the bound number, and the password-reset row is
        // visible.
        assertEquals(PHONE, ((TextView) info.findViewById(R.id.tv_account_info)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_common_setting_reset_password).getVisibility());

        // The update check: no answer from the update host, so "no new version".
        Activity about = open(home, R.id.cl_common_setting_about, CommonSettingAboutActivity.class);
        TextView state = about.findViewById(R.id.tv_check_state);
        // The about screen states its result only after the update request has ended, so waitFor
        // polls. contentEquals compares against whatever CharSequence the view holds.
        CloudJobs.waitFor(() -> about.getString(R.string.str_common_setting_about_update_not).contentEquals(state.getText()));
        assertEquals(about.getString(R.string.updata_noupdata), ShadowToast.getTextOfLatestToast());
        // The static update flag stays false when no newer version was found.
        assertFalse(HomePageActivity.sIsHaveAppUpdata);

        Activity questions = open(home, R.id.cl_me_question, CommonQuestionsActivity.class);
        assertTrue(shadowOf((WebView) questions.findViewById(R.id.web_view_common_questions)).getLastLoadedUrl()
                .startsWith("http://ad.vendor.example/Agreement/index.php?param="));
        // The page is still loading (its host is unreached), and the top bar's back leaves it.
        assertEquals(View.VISIBLE, questions.findViewById(R.id.pb_common_questions).getVisibility());
        // Leaving with the top bar's back button must finish the page even while it is still
        // loading.
        questions.findViewById(R.id.btn_left_common_top_bar).performClick();
        assertTrue(questions.isFinishing());

        // Settings: the user agreement page, and clearing the cache.
        CommonSettingActivity settings = (CommonSettingActivity) open(home, R.id.cl_me_setting, CommonSettingActivity.class);
        settings.findViewById(R.id.ll_user_agreement).performClick();
        Intent agreement = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(UserAgreementActivity.class, agreement).setup().get();
        assertEquals(settings.getString(R.string.user_agreement_2),
                ((TextView) page.findViewById(R.id.tv_text_common_top_bar)).getText().toString());
        // The agreement page must load exactly the link it was started with.
        assertEquals(agreement.getStringExtra(UserAgreementActivity.KEY_LINK),
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        File cached = new File(settings.getCacheDir(), "me-settings/cached.jpg");
        // Both calls return true only when they create something, so a leftover file from an
        // earlier run fails this setup step.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        // Clearing earlier toasts lets shownToastCount count only the cache-clear toast.
        ShadowToast.reset();
        settings.findViewById(R.id.ll_common_setting_cache).performClick();
        CloudJobs.waitFor(() -> ShadowToast.shownToastCount() == 1);
        // The file must be gone and the success toast shown once the clear has finished.
        assertFalse(cached.exists());
        assertEquals(settings.getString(R.string.str_setting_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cloudStoragePageOfTheCloudTabOpensLearnMore() {
        // Set before the home page is built, so the cloud tab's first load already sees the smart
        // plan.
        mCloud.setCloudServiceType("wx_" + OPEN_ID, CloudServiceFragment.CLOUD_SERVICE_TYPE_CLOUD_SMART);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) home.findViewById(R.id.bottom_tab_bar)).getTabAt(1).view.performClick();
        // The learn-more link exists only after the cloud tab has loaded, so waitFor polls before
        // open taps it.
        CloudJobs.waitFor(() -> home.findViewById(R.id.tv_know_more) != null);
        Activity learnMore = open(home, R.id.tv_know_more, LearnMoreActivity.class);
        assertTrue(shadowOf((WebView) learnMore.findViewById(R.id.web_view_common_questions)).getLastLoadedUrl()
                .startsWith("http://ad.vendor.example/Agreement/index.php?param="));
    }

    /** Taps a row of the Me tab (it takes one tap per 500 ms) and starts the screen it opens. */
    private static Activity open(HomePageActivity home, int row, Class<? extends Activity> expected) {
        // Waits past the 500 ms tap limit so this tap is not ignored as too soon after the last
        // one.
        pause();
        home.findViewById(row).performClick();
        // The started intent is checked against expected before anything is built, so a wrong row
        // fails with both class names.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Waits in two clocks: 550 ms of real time, then 550 ms of the main looper's clock so delayed
     * posts also run. 550 is 50 ms above the 500 ms limit. An interrupt becomes a test failure.
     */
    private static void pause() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));
    }

    /** Logs in with the WeChat openid and stores the session as LoginActivity's third-party path does. */
    private void logInWithWeChat() throws InterruptedException {
        // Calls thirdLogin with the "wx" kind and the openid; post blocks until the answer comes
        // back.
        String body = post(callback -> OkHttpUtil.thirdLogin("wx", OPEN_ID, false, "", callback));
        LoginJsonParse login = new Gson().fromJson(body, LoginJsonParse.class);
        // Error code 0 is success; any other value stops setUp before any screen is built.
        assertEquals(0, login.getError_code());
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the activities built next already read this session,
        // with an empty area.
        SPUtil.getAppSharePreferences(context).edit().putInt("app_mode", 1)
                .putString("login_user_accesstoken", login.getData().getAccess_token())
                .putInt("login_user_id", login.getData().getUser_id())
                .putString("login_user_name", login.getData().getUsername())
                .putString("login_user_area", "").commit();
        // Reloads GlobalDefines' static user data from the preferences just written.
        GlobalDefines.refreshUserData(context);
    }

    /**
     * The latch is counted down on both success and failure. The body is kept in a one-element
     * array that the anonymous callback can write. A 10 s timeout fails the test, and on failure
     * the returned body is null.
     */
    private static String post(java.util.function.Consumer<Callback> request) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        String[] body = new String[1];
        request.accept(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body before the latch opens, so the waiting caller sees
                // it complete.
                body[0] = response.body().string();
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return body[0];
    }
}
