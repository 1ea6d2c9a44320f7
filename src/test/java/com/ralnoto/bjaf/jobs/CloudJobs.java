package com.ralnoto.bjaf.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralnoto.bjaf.json.LoginJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * What the cloud jobs' tests (messages, cloud storage, cloud recordings, wallet) share: a login at
 * the cloud stand-in, starting a screen and waiting for its network answers.
 */
final class CloudJobs {
    private CloudJobs() {
    }

    /** Logs in at the stand-in and stores the session the way LoginActivity's success path does. */
    static void logIn(String account, String password) throws InterruptedException {
        // Counted down on failure as well, so a refused connection ends the wait at once. The body
        // then stays null.
        final CountDownLatch done = new CountDownLatch(1);
        // A one-slot array lets the callback thread hand back the body. await() makes that write
        // visible here.
        final String[] body = new String[1];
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
        LoginJsonParse login = new Gson().fromJson(body[0], LoginJsonParse.class);
        assertEquals(0, login.getError_code());
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the values are stored before refreshUserData runs.
        SPUtil.getAppSharePreferences(context).edit().putInt("app_mode", 1)
                .putString("login_user_accesstoken", login.getData().getAccess_token())
                .putInt("login_user_id", login.getData().getUser_id())
                .putString("login_user_name", account).putString("login_user_area", "")
                .putString("login_user_ecsip", login.getData().getEcs_ip())
                .putInt("login_user_ecsport", login.getData().getEcs_port()).commit();
        GlobalDefines.refreshUserData(context);
    }

    /**
     * Starts the screen with its window already attached, so that answers which come back while it
     * starts are not dropped by the app's handlers, which take messages only while their view is
     * shown (on a device the first frame comes long before any network answer).
     */
    static <T extends Activity> T show(ActivityController<T> controller) {
        return controller.create().visible().start().postCreate(null).resume().get();
    }

    /** Runs the main looper until the condition holds, waiting at most 10 s for network threads. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check, so results posted from network threads are delivered first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds on the last
            // round still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The 20 ms pause gives network threads time to run between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
