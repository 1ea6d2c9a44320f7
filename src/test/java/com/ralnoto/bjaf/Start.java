package com.ralnoto.bjaf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnoto.bjaf.json.LoginJsonParse;
import com.ralnoto.bjaf.ui.UserAgreementDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.stub.camera.StandInCamera;
import com.ralnoto.stub.cloud.CloudServiceStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * "Starts" the app: starts the stand-ins (the cloud service, and with -Dstart.camera=true the
 * stand-in camera), launches the manifest's MAIN/LAUNCHER activity, runs the main looper for
 * -Dstart.seconds (default 5) of virtual time per activity, follows startActivity() calls, then prints
 * the activity on screen with its visible texts and writes target/start.png (with the dialog on top).
 * The user agreement dialog of a first start is accepted as a user would (box ticked, confirm), so the
 * launcher's root and signature checks run; the package carries a certificate that is not the app's
 * release certificate, so the launcher refuses it with its dialog.
 * -Dstart.activity=CLASS begins at that activity instead, behind the start's checks (the agreement
 * stored as accepted); with -Dstart.login=true the stand-in's account START_ACCOUNT is logged in first
 * (stored mode 1, as LoginActivity stores it). -Dstart.cloudServiceType=N gives that account the cloud
 * service type N (the cloud tab's pages: 1-4, see CloudServiceFragment; otherwise the stand-in's 10).
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /** The account the cloud stand-in holds for a start; its password is START_PASSWORD. */
    public static final String START_ACCOUNT = "8613800000000";
    public static final String START_PASSWORD = "Abcd1234";
    /** The stand-in camera bound to START_ACCOUNT with -Dstart.camera=true. */
    public static final int START_CAMERA_ID = 31415926;
    public static final String START_CAMERA_PASSWORD = "cam12345";

    /**
     * A self-signed certificate (EC P-256, "CN=Robolectric device, O=Start harness"), DER, base64:
     * what the device reports as the installed package's signing certificate. It is not the app's
     * release certificate, so the app's signature check refuses it.
     */
    private static final String DEVICE_SIGNING_CERTIFICATE = "MIIBhDCCASqgAwIBAgIJAJZCIHKza3RDMAoGCCqGSM49BAMCMDUxFjAUBgNVBAoTDVN0YXJ0"
            + "IGhhcm5lc3MxGzAZBgNVBAMTElJvYm9sZWN0cmljIGRldmljZTAgFw0yNjEyMTIyMzQ2MDBaGA8yMTI2MTExODIzNDYwMFowNTEW"
            + "MBQGA1UEChMNU3RhcnQgaGFybmVzczEbMBkGA1UEAxMSUm9ib2xlY3RyaWMgZGV2aWNlMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcD"
            + "QgAEO/ZHrIM3ZfNg3QRImJSYOv9zFRms88mLhnz6mrGRQo7h0q71kZ47XPK+EE8lFejlzipCp8IayAQu024jBThUSKMhMB8wHQYD"
            + "VR0OBBYEFOnHqq4LTC2Zot4ASMMxXt+HjbV+MAoGCCqGSM49BAMCA0gAMEUCIFAuh3jUtnvccvL7C6KwsVQg26aI1BidODcKatKb"
            + "jW9mAiEAkNBGrYedqwVb4pre9PHYYyCX3p1eU1M3qPmGvjTD7GE=";

    /**
     * Gives the installed package a signing certificate through Robolectric's package manager (a
     * Robolectric package has none), as a device reports one for every installed app.
     */
    public static void givePackageACertificate(Application app) {
        // This edits the package manager's stored info, so later getPackageInfo calls report this
        // certificate. It must be set before the launcher activity checks it.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(Base64.getDecoder().decode(DEVICE_SIGNING_CERTIFICATE))};
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        givePackageACertificate(app);
        // The cloud stand-in, pointed at before anything loads HttpUrlDefines.
        CloudServiceStandIn cloud = new CloudServiceStandIn();
        CloudServiceStandIn.pointAppAt(cloud.start());
        cloud.addUser(START_ACCOUNT, START_PASSWORD);
        System.out.println("CLOUD " + "account " + START_ACCOUNT + " password " + START_PASSWORD);
        Integer serviceType = Integer.getInteger("start.cloudServiceType");
        if (serviceType != null) {
            // Set before any activity is built.
            cloud.setCloudServiceType(START_ACCOUNT, serviceType);
            System.out.println("CLOUD service type " + serviceType);
        }
        if (Boolean.getBoolean("start.camera")) {
            StandInCamera.configure(START_CAMERA_ID, START_CAMERA_PASSWORD);
            cloud.addDevice(START_ACCOUNT, START_CAMERA_ID, "Stand-in camera", StandInCamera.USERNAME, START_CAMERA_PASSWORD, 0);
            System.out.println("CAMERA " + START_CAMERA_ID + " password " + START_CAMERA_PASSWORD);
        }
        try {
            run(app);
        } finally {
            cloud.shutdown();
            StandInCamera.reset();
        }
    }

    private void run(Application app) throws Exception {
        Intent intent;
        String begin = System.getProperty("start.activity", "");
        if (begin.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        } else {
            // Behind the start's checks: the agreement is accepted (as the launcher stores it).
            SPUtil.getAppSharePreferences(app).edit()
                    .putInt(SPUtil.VERSION_CODE_USER_AGREEMENT, GlobalDefines.mVersionCode).commit();
            GlobalDefines.isAccepted = true;
            // The login happens before the first activity is built, so that activity starts with
            // the session stored.
            if (Boolean.getBoolean("start.login")) logIn(app);
            intent = new Intent(app, Class.forName(begin));
        }
        int seconds = Integer.getInteger("start.seconds", 5);
        ActivityController<? extends Activity> ctl = null;
        // At most 10 activities. The chain ends when one starts nothing within its seconds.
        for (int hop = 0; intent != null && hop < 10; hop++) {
            ComponentName cn = intent.getComponent() != null ? intent.getComponent()
                    : intent.resolveActivity(app.getPackageManager());
            System.out.println("START " + cn.getClassName());
            if (ctl != null) { // the previous activity goes to the background (or away, if it called finish())
                if (ctl.get().isFinishing()) ctl.pause().stop().destroy(); else ctl.pause().stop();
            }
            ctl = Robolectric.buildActivity(Class.forName(cn.getClassName()).asSubclass(Activity.class), intent).setup();
            intent = null;
            // Runs one second at a time, so the agreement dialog is answered and a started
            // activity is noticed within a second. The first started activity ends the wait.
            for (int s = 0; s < seconds && intent == null; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                acceptUserAgreement();
                // Takes the intent out of the queue, so each start is followed once.
                intent = shadowOf(app).getNextStartedActivity();
            }
            dump(ctl.get().getWindow().getDecorView(), "  ");
        }
        // Not null: the loop ran at least once, since the first intent is never null here.
        Activity a = ctl.get();
        System.out.println("ON SCREEN " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        View decor = a.getWindow().getDecorView();
        // The latest dialog may be left from an earlier activity; only a showing one is drawn.
        Dialog d = ShadowDialog.getLatestDialog();
        boolean dialogShown = d != null && d.isShowing();
        if (dialogShown) { System.out.println("DIALOG"); dump(d.getWindow().getDecorView(), "  "); }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());

        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        if (dialogShown) { // the dialog's window over the screen, dimmed, where the window manager puts it
            View dv = d.getWindow().getDecorView();
            // Alpha 0x99 is 153 of 255, about 60% black over the screen.
            canvas.drawARGB(0x99, 0, 0, 0);
            canvas.save();
            // Only top and bottom are honoured; any other vertical gravity centers. Example: a
            // decor 1920 high and a dialog 600 high give top 660.
            int vertical = d.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK;
            float top = vertical == Gravity.TOP ? 0 : vertical == Gravity.BOTTOM ? decor.getHeight() - dv.getHeight()
                    : (decor.getHeight() - dv.getHeight()) / 2f;
            // Always centered horizontally.
            canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, top);
            dv.draw(canvas);
            canvas.restore();
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        // PNG is lossless; the quality 100 is ignored.
        try (FileOutputStream out = new FileOutputStream(png)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("SCREENSHOT " + png.getAbsolutePath() + " " + bmp.getWidth() + "x" + bmp.getHeight());
    }

    /** A first start's agreement dialog: printed, then accepted as a user would (box ticked, confirm). */
    private static void acceptUserAgreement() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Any other dialog, such as the launcher's refusal, is left showing for the screenshot.
        if (!(d instanceof UserAgreementDialog) || !d.isShowing()) return;
        System.out.println("DIALOG (accepted)");
        dump(d.getWindow().getDecorView(), "  ");
        ((CheckBox) d.findViewById(R.id.cb_agreement)).setChecked(true);
        d.findViewById(R.id.tv_confirm).performClick();
        // Runs what the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs START_ACCOUNT in at the cloud stand-in and stores the session as LoginActivity does. */
    private static void logIn(Application app) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the callback hand back the body.
        String[] body = new String[1];
        OkHttpUtil.accountLogin(START_ACCOUNT, START_PASSWORD, new Callback() {
            // A failure counts down with no body, so the check below fails with its message rather
            // than waiting out the time.
            @Override public void onFailure(Call call, IOException e) { done.countDown(); }
            @Override public void onResponse(Call call, Response response) throws IOException {
                body[0] = response.body().string();
                done.countDown();
            }
        });
        // Waits in real time: OkHttp answers on its own thread, not on the main looper.
        if (!done.await(10, TimeUnit.SECONDS) || body[0] == null) throw new AssertionError("the cloud stand-in did not answer the login");
        LoginJsonParse login = new Gson().fromJson(body[0], LoginJsonParse.class);
        // The keys and values LoginActivity stores; mode 1 is the account login.
        SPUtil.getAppSharePreferences(app).edit().putInt("app_mode", 1)
                .putString("login_user_accesstoken", login.getData().getAccess_token())
                .putInt("login_user_id", login.getData().getUser_id())
                .putString("login_user_name", START_ACCOUNT)
                .putString("login_user_area", login.getUser_position() == null ? "" : login.getUser_position()).commit();
        // Reloads the static user fields from what was just stored.
        GlobalDefines.refreshUserData(app);
        System.out.println("LOGGED IN " + START_ACCOUNT);
    }

    static void dump(View v, String indent) {
        // isShown() is false when the view or any ancestor is hidden, so hidden subtrees are
        // skipped.
        if (!v.isShown()) return;
        // Texts clipped wholly out of view are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            String id = v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId()) + " ";
            System.out.println(indent + v.getClass().getSimpleName() + " " + id + "\"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            // Children keep the same indent, so the listing is flat.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent);
        }
    }
}
