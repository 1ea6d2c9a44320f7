/*
 * Runs OkHttpUtil.accountLogin against a local CloudServiceStandIn that is started for each test
 * with one registered account. Each answer is parsed with Gson into LoginJsonParse, as the login
 * screen reads it. setUp must point the app at the server and initialise the OkHttp client before
 * any login. tearDown shuts the server down so no port stays bound between tests.
 */
package com.ralnoto.bjaf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ralnoto.bjaf.json.LoginJsonParse;
import com.ralnoto.stub.cloud.CloudServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The account login as OkHttpUtil sends it to the cloud service (here its stand-in) and as
 * LoginActivity reads the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilCloudTest {
    private static final String ACCOUNT = "8613800000000";
    private static final String PASSWORD = "Abcd1234";

    private CloudServiceStandIn mCloud;

    @Before
    public void setUp() throws IOException {
        mCloud = new CloudServiceStandIn();
        // pointAppAt takes the address that start returns, so the server must be running before
        // the app is pointed at it and before any request.
        CloudServiceStandIn.pointAppAt(mCloud.start());
        OkHttpUtil.initOkHttp3();
        mCloud.addUser(ACCOUNT, PASSWORD);
    }

    @After
    public void tearDown() throws IOException {
        mCloud.shutdown();
    }

    @Test
    public void loginWithRightAndWrongPassword() throws Exception {
        // A wrong password is refused with the code LoginActivity shows its wrong-password
        // message for, and the tries left.
        LoginJsonParse wrong = login(ACCOUNT, "Abcd12345");
        // The password has one extra character, so the account exists and the code is 21006 rather
        // than the unknown-account code 21005.
        assertEquals(21006, wrong.getError_code());
        assertTrue(wrong.getRemaining_time() > 0);
        // An unknown account is refused as such.
        assertEquals(21005, login("8613900000000", PASSWORD).getError_code());
        // The right password opens a session.
        LoginJsonParse right = login(ACCOUNT, PASSWORD);
        // Success needs both result and error_code at 0, plus a non-empty token and a positive
        // user id in data.
        assertEquals(0, right.getResult());
        assertEquals(0, right.getError_code());
        assertFalse(right.getData().getAccess_token().isEmpty());
        assertTrue(right.getData().getUser_id() > 0);
    }

    /**
     * accountLogin answers on an OkHttp thread, so this helper blocks on a latch for up to 10
     * seconds. The body comes back through a one-element array. A transport failure counts down
     * without a body and then fails assertNotNull instead of hanging.
     */
    private static LoginJsonParse login(String account, String password) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        final String[] body = new String[1];
        OkHttpUtil.accountLogin(account, password, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read inside the callback, before the latch is released, so the
                // waiting thread sees a complete string.
                body[0] = response.body().string();
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(body[0]);
        return new Gson().fromJson(body[0], LoginJsonParse.class);
    }
}
