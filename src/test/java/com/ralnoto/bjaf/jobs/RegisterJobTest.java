package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.LoginActivity;
import com.ralnoto.bjaf.activities.RegisterAccountActivity;
import com.ralnoto.bjaf.activities.SelectAreaCodeActivity;
import com.ralnoto.bjaf.json.LoginJsonParse;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.stub.cloud.CloudServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Register an account: RegisterAccountActivity (this build registers by e-mail in a chosen
 * region; its phone tab takes the area code from SelectAreaCodeActivity) against the cloud stand-in.
 * Empty fields keep the step buttons off, a malformed e-mail or password gets the app's message, the
 * account is opened with the code the stand-in sent; a phone number registered with a picked area
 * code logs in from LoginActivity with that code. Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
    private static final String EMAIL = "new.user@example.com";
    private static final String PASSWORD = "Abcd1234";
    private static final String PHONE = "15100000002";

    private CloudServiceStandIn mCloud;

    @Before
    public void setUp() throws IOException {
        mCloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(mCloud.start());
    }

    @After
    public void tearDown() throws IOException {
        mCloud.shutdown();
    }

    @Test
    public void registerByEmailAfterTheAppsMessagesForBadFieldsAndAPhoneNumberThatLogsInWithItsAreaCode() throws Exception {
        RegisterAccountActivity reg = Robolectric.buildActivity(RegisterAccountActivity.class).setup().get();
        View getCode = reg.findViewById(R.id.btn_get_verification_code);
        View next = reg.findViewById(R.id.tv_step1_next);
        assertFalse(getCode.isEnabled());

        // E-mail in a region.
        reg.findViewById(R.id.cl_select_region).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(reg.findViewById(R.id.rv_area_region_list), 2); // Europe
        ((CheckBox) reg.findViewById(R.id.cb_agreement_and_privacy)).setChecked(true);
        TextView email = reg.findViewById(R.id.et_register_account_email);
        email.setText("new.user@example");
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        waitFor(() -> reg.getString(R.string.str_email_fromat_error).equals(ShadowToast.getTextOfLatestToast()));

        email.setText(EMAIL);
        getCode.performClick();
        waitFor(() -> reg.getString(R.string.send_verify_code_tip).equals(ShadowToast.getTextOfLatestToast()));
        next.performClick(); // no code typed
        waitFor(() -> reg.getString(R.string.Verify_code_is_incorrect).equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) reg.findViewById(R.id.et_verification_code)).setText(mCloud.verifyCode(EMAIL));
        next.performClick();
        waitFor(() -> reg.findViewById(R.id.cl_register_step3_layout).getVisibility() == View.VISIBLE);

        // Passwords: too weak, not the same twice, then right.
        setPasswords(reg, "abcdefgh", "abcdefgh");
        assertEquals(reg.getString(R.string.str_password_format_error), ShadowToast.getTextOfLatestToast());
        setPasswords(reg, PASSWORD, PASSWORD + "x");
        assertEquals(reg.getString(R.string.str_password_does_not_match), ShadowToast.getTextOfLatestToast());
        setPasswords(reg, PASSWORD, PASSWORD);
        waitFor(reg::isFinishing);
        assertEquals(reg.getString(R.string.str_register_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(0, login(EMAIL, PASSWORD).getError_code());

        // A phone number with the area code picked from the list the cloud serves (Germany, 49):
        // the account is the number behind its area code, as the login page sends it.
        RegisterAccountActivity phoneReg = Robolectric.buildActivity(RegisterAccountActivity.class).setup().get();
        phoneReg.findViewById(R.id.cl_select_region).performClick();
        clickRow(phoneReg.findViewById(R.id.rv_area_region_list), 2); // Europe
        phoneReg.findViewById(R.id.tv_phone_register).performClick();
        pickAreaCode(phoneReg, R.id.tv_phone_region);
        assertEquals("+49", ((TextView) phoneReg.findViewById(R.id.tv_phone_region)).getText().toString());
        ((CheckBox) phoneReg.findViewById(R.id.cb_agreement_and_privacy)).setChecked(true);
        ((TextView) phoneReg.findViewById(R.id.et_register_account_phone)).setText(PHONE);
        phoneReg.findViewById(R.id.btn_get_verification_code).performClick();
        waitFor(() -> phoneReg.getString(R.string.send_verify_code_tip).equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) phoneReg.findViewById(R.id.et_verification_code)).setText(mCloud.verifyCode("49" + PHONE));
        phoneReg.findViewById(R.id.tv_step1_next).performClick();
        waitFor(() -> phoneReg.findViewById(R.id.cl_register_step3_layout).getVisibility() == View.VISIBLE);
        setPasswords(phoneReg, PASSWORD, PASSWORD);
        waitFor(phoneReg::isFinishing);
        assertEquals(phoneReg.getString(R.string.str_register_successful), ShadowToast.getTextOfLatestToast());

        // The login page, with the same area code and number, lands on the home page.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_account)).setText(PHONE);
        pickAreaCode(login, R.id.tv_select_area_code);
        ((CheckBox) login.findViewById(R.id.cb_agreement_and_privacy)).setChecked(true);
        ((TextView) login.findViewById(R.id.et_pwd)).setText(PASSWORD);
        DeviceListJobTest.click(login.findViewById(R.id.tv_login_operation));
        // the pickers' starts stay on Robolectric's list of started activities: wait for one after them
        waitFor(() -> !SelectAreaCodeActivity.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(HomePageActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void regionPickedAfterTheAccountIsTypedEnablesGetCode() {
        // The account typed first, the region picked after it: the code can be asked for.
        for (String account : new String[]{EMAIL, PHONE}) {
            boolean byEmail = account.equals(EMAIL);
            RegisterAccountActivity reg = Robolectric.buildActivity(RegisterAccountActivity.class).setup().get();
            reg.findViewById(byEmail ? R.id.tv_email_register : R.id.tv_phone_register).performClick();
            ((TextView) reg.findViewById(byEmail ? R.id.et_register_account_email : R.id.et_register_account_phone)).setText(account);
            reg.findViewById(R.id.cl_select_region).performClick();
            clickRow(reg.findViewById(R.id.rv_area_region_list), 2); // Europe
            assertTrue(account, reg.findViewById(R.id.btn_get_verification_code).isEnabled());
        }
    }

    /** Taps the page's area code and picks Germany (49) in SelectAreaCodeActivity's list from the cloud. */
    private static void pickAreaCode(Activity page, int areaCode) {
        DeviceListJobTest.click(page.findViewById(areaCode));
        Intent pickIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SelectAreaCodeActivity.class.getName(), pickIntent.getComponent().getClassName());
        SelectAreaCodeActivity pick = Robolectric.buildActivity(SelectAreaCodeActivity.class, pickIntent).setup().get();
        RecyclerView codes = pick.findViewById(R.id.rv_phone_region_list);
        waitFor(() -> codes.getAdapter().getItemCount() == 6);
        clickRow(codes, 3); // Germany, 49
        assertTrue(pick.isFinishing());
        shadowOf(page).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    private static void setPasswords(Activity reg, String pwd, String confirm) {
        ((TextView) reg.findViewById(R.id.et_pwd)).setText(pwd);
        ((TextView) reg.findViewById(R.id.et_confirm_pwd)).setText(confirm);
        reg.findViewById(R.id.tv_step3_confirm).performClick();
    }

    private static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cl_region_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The account's login at the cloud, as LoginActivity sends it. */
    static LoginJsonParse login(String account, String password) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        String[] body = new String[1];
        OkHttpUtil.accountLogin(account, password, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                body[0] = response.body().string();
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return new Gson().fromJson(body[0], LoginJsonParse.class);
    }
}
