package com.ralnoto.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.AudioTrack;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.stub.camera.CameraSettingsServer;
import com.ralnoto.stub.camera.StandInCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Live view of the stand-in camera (stubs/): logged in through LoginHelper, the player gets the
 * camera's pictures through its callbacks; with a wrong password neither the login nor the
 * stream is taken, and both say so with the SDK's code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HSMediaPlayerTest {
    /**
     * Set by each test before login and null until then, which is why tearDown checks it before
     * shutting down.
     */
    private CameraSettingsServer mCamera;

    @After
    public void tearDown() {
        if (mCamera != null) {
            mCamera.shutdown();
        }
        StandInCamera.reset();
    }

    private LoginHandle login(String password) {
        DeviceInfo device = new DeviceInfo();
        device.setnDevID(7001);
        device.setStrUsername(StandInCamera.USERNAME);
        device.setStrPassword(password);
        mCamera.pointAt(device);
        return LoginHelper.login(RuntimeEnvironment.getApplication(), device, Defines.LOGIN_FOR_PLAY);
    }

    @Test
    public void liveViewShowsTheCamerasPicturesOnlyWithItsPassword() throws Exception {
        // The camera takes only the password secret for device 7001, the id that login uses.
        StandInCamera.configure(7001, "secret");
        mCamera = new CameraSettingsServer();
        mCamera.start(0);
        HSMediaPlayer player = new HSMediaPlayer(RuntimeEnvironment.getApplication(), 0, 0);
        // The callback runs on the player's threads while the test thread reads the list, so the
        // list must tolerate concurrent adds and reads.
        List<Long> frameTimes = new CopyOnWriteArrayList<>();
        player.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long curPlayTime) {
                frameTimes.add(curPlayTime);
            }

            @Override
            public void onReceiveFinishMSG(int channelID) {
            }
        });

        // A refused login carries the password error in its handle. startPlay must decline that
        // handle and record the same code in its preview info.
        LoginHandle refused = login("guess");
        assertEquals(ResultCode.RESULT_CODE_FAIL_PWD_ERROR, refused.getnResult());
        assertFalse(player.startPlay(0, 0, HSMediaPlayer.STREAM_TYPE_SD, false, refused));
        assertEquals(ResultCode.RESULT_CODE_FAIL_PWD_ERROR,
                player.getPreviewConditionsInfo().getLastPreviewProcessInfo().getErrorCode());
        // Half a second with no frame times shows that the refused start set nothing running.
        Thread.sleep(500);
        assertTrue(frameTimes.isEmpty());

        LoginHandle handle = login("secret");
        assertEquals(ResultCode.RESULT_CODE_SUCCESS, handle.getnResult());
        assertTrue(player.startPlay(0, 0, HSMediaPlayer.STREAM_TYPE_SD, false, handle));
        // Polls at most 50 times every 100 ms, about five seconds, and stops as soon as three
        // frame times have arrived.
        for (int i = 0; i < 50 && frameTimes.size() < 3; i++) {
            Thread.sleep(100);
        }
        assertTrue(frameTimes.size() >= 3);
        // The screenshot must be the 320 by 180 picture and not one flat colour, so the corner
        // pixel and the centre pixel have to differ.
        Bitmap shot = player.screenShot();
        assertNotNull(shot);
        assertEquals(320, shot.getWidth());
        assertEquals(180, shot.getHeight());
        assertNotEquals(shot.getPixel(0, 0), shot.getPixel(160, 90));

        assertTrue(player.stopPlay());
        // The count taken right after stopPlay must still hold 600 ms later, so no frame is
        // delivered once play has stopped.
        int delivered = frameTimes.size();
        Thread.sleep(600);
        assertEquals(delivered, frameTimes.size());
    }

    @Test
    public void talkPausesTheSpeakerUntilItEnds() throws Exception {
        StandInCamera.configure(7001, "secret");
        mCamera = new CameraSettingsServer();
        mCamera.start(0);
        HSMediaPlayer player = new HSMediaPlayer(RuntimeEnvironment.getApplication(), 0, 0);
        assertTrue(player.startPlay(0, 0, HSMediaPlayer.STREAM_TYPE_SD, false, login("secret")));
        AudioTrack speaker = speaker(player);
        // Sound must be playing before talk starts, or the stopped state checked below would prove
        // nothing.
        awaitPlayState(speaker, AudioTrack.PLAYSTATE_PLAYING);

        // the speaker is still while the user talks, so the microphone does not take it in
        assertTrue(player.startSpeak());
        awaitPlayState(speaker, AudioTrack.PLAYSTATE_STOPPED);
        assertTrue(player.stopSpeak());
        awaitPlayState(speaker, AudioTrack.PLAYSTATE_PLAYING);
        assertTrue(player.stopPlay());
    }

    /** The track the player's audio thread plays the camera's sound on. */
    private static AudioTrack speaker(HSMediaPlayer player) throws Exception {
        // Reads the player's private mAudioPlayer and then that object's mAudioTrack by
        // reflection. Renaming either field makes this throw NoSuchFieldException.
        Field audioPlayer = HSMediaPlayer.class.getDeclaredField("mAudioPlayer");
        audioPlayer.setAccessible(true);
        Object thread = audioPlayer.get(player);
        Field track = thread.getClass().getDeclaredField("mAudioTrack");
        track.setAccessible(true);
        return (AudioTrack) track.get(thread);
    }

    /**
     * Polls the track up to 50 times every 100 ms and then asserts, so a state reached within
     * about five seconds passes and anything slower fails with the last state seen.
     */
    private static void awaitPlayState(AudioTrack speaker, int state) throws InterruptedException {
        for (int i = 0; i < 50 && speaker.getPlayState() != state; i++) {
            Thread.sleep(100);
        }
        assertEquals(state, speaker.getPlayState());
    }
}
