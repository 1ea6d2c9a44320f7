/*
 * Drives a doorbell call end to end under Robolectric. setUp configures StandInCamera and starts a
 * CameraSettingsServer. device() builds a DeviceInfo and points that server at it, and call()
 * wraps it in the intent DoorbellCallActivity reads. The test answers once with a wrong password
 * and expects the error dialog. It answers again with the configured password, follows the started
 * MultiPlayActivity until its GLFisheyeView draws a non-blank pixel, and checks that the first
 * player's talk audio reaches the camera. tearDown shuts the server down and resets
 * StandInCamera's static settings.
 */
package com.ralnoto.bjaf.jobs;

import static com.ralnoto.bjaf.jobs.CloudJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DoorbellCallActivity;
import com.ralnoto.bjaf.activities.MultiPlayActivity;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.stub.camera.CameraSettingsServer;
import com.ralnoto.stub.camera.StandInCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;


/**
 * Live view: a doorbell call is answered; with a wrong device password the app says so,
 * with the camera's password the live view (MultiPlayActivity) shows the stand-in camera's
 * pictures, and its player talks to the camera. Needs the real resources (REAL_R=1).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewJobTest {
    /**
     * The same id goes to StandInCamera.configure in setUp and to every DeviceInfo built by
     * device(), so both name one camera.
     */
    private static final int DEVICE_ID = 52013140;
    /**
     * The camera's own password: device(PASSWORD) is expected to get through, and another string
     * such as "guess" is expected to be refused.
     */
    private static final String PASSWORD = "door123";

    private CameraSettingsServer mCamera;

    @Before
    public void setUp() throws Exception {
        // Configured before the server starts, so the server and the camera agree on id and
        // password from the first request.
        StandInCamera.configure(DEVICE_ID, PASSWORD);
        mCamera = new CameraSettingsServer();
        mCamera.start(0);
        // The ringtone: Robolectric's media player plays any source it is told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        mCamera.shutdown();
        // Clears StandInCamera's static configuration so the next test does not inherit this
        // device id and password.
        StandInCamera.reset();
    }

    private DeviceInfo device(String password) {
        DeviceInfo device = new DeviceInfo();
        device.setnDevID(DEVICE_ID);
        device.setStrName("Door");
        device.setStrUsername(StandInCamera.USERNAME);
        device.setStrPassword(password);
        device.setnSaveType(Defines.SERVER_SAVE_TYPE_SHARE);
        // pointAt ties this DeviceInfo to the running mCamera, so device() only works after setUp
        // has started it.
        mCamera.pointAt(device);
        return device;
    }

    private static Intent call(DeviceInfo device) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoorbellCallActivity.class);
        // As DoorbellCallActivity.actionStart packs it for a doorbell alarm.
        intent.putExtra("device_info", device);
        return intent;
    }

    @Test
    public void answeringADoorbellShowsTheCamerasLiveViewOnlyWithItsPassword() {
        // Wrong password first. The answer click leads to work that ends later, so waitFor polls
        // until the dialog fragment, tagged with its simple class name, is attached.
        DoorbellCallActivity refused = Robolectric.buildActivity(DoorbellCallActivity.class, call(device("guess"))).setup().get();
        refused.findViewById(R.id.iv_answer).performClick();
        waitFor(() -> refused.getSupportFragmentManager().findFragmentByTag(ConfirmAndCancelDialog.class.getSimpleName()) != null);
        ConfirmAndCancelDialog dialog = (ConfirmAndCancelDialog) refused.getSupportFragmentManager()
                .findFragmentByTag(ConfirmAndCancelDialog.class.getSimpleName());
        // The dialog's body text must equal the username-or-password error string from the real
        // resources.
        assertEquals(refused.getString(R.string.str_username_or_pwd_error),
                ((TextView) dialog.getDialog().findViewById(R.id.tv_dialog_base_content)).getText().toString());

        // A fresh activity with the right password: on success it starts MultiPlayActivity and
        // finishes itself.
        DoorbellCallActivity answered = Robolectric.buildActivity(DoorbellCallActivity.class, call(device(PASSWORD))).setup().get();
        answered.findViewById(R.id.iv_answer).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        waitFor(() -> shadowOf(answered).peekNextStartedActivity() != null);
        Intent live = shadowOf(answered).getNextStartedActivity();
        assertEquals(MultiPlayActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(answered.isFinishing());

        // Robolectric does not launch the started activity, so the captured intent feeds a new
        // controller, which is kept to tear the activity down at the end.
        ActivityController<MultiPlayActivity> controller = Robolectric.buildActivity(MultiPlayActivity.class, live).setup();
        MultiPlayActivity player = controller.get();
        // The fisheye view sits somewhere in the layout tree, so it is found by searching from the
        // decor view.
        GLFisheyeView view = findFisheyeView(player.getWindow().getDecorView());
        assertNotNull(view);
        // Polls pixel (320, 180) through PlaybackJobTest's helpers until a camera frame makes it
        // non-blank. The class runs in NATIVE graphics mode so drawing yields real pixels.
        waitFor(() -> !PlaybackJobTest.isBlank(PlaybackJobTest.drawAt(view, 320, 180)));

        // Talk over the live stream: the player's microphone audio reaches the camera until it stops.
        HSMediaPlayer talking = ((HSMediaPlayer[]) ReflectionHelpers.getField(player, "mPlayers"))[0];
        // startSpeak must report success, and bytes must reach the camera before stopSpeak is
        // called.
        assertTrue(talking.startSpeak());
        waitFor(() -> StandInCamera.talkBytesReceived() > 0);
        assertTrue(talking.stopSpeak());
        // Pause, stop and destroy in lifecycle order close the live view before tearDown shuts the
        // camera server down.
        controller.pause().stop().destroy();
    }

    /**
     * Depth-first search that checks a view before its children and returns the first
     * GLFisheyeView met, or null when the tree has none.
     */
    private static GLFisheyeView findFisheyeView(View view) {
        if (view instanceof GLFisheyeView) {
            return (GLFisheyeView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GLFisheyeView found = findFisheyeView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
