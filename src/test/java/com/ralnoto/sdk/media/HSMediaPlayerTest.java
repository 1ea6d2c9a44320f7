package com.ralnoto.sdk.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.stub.camera.StandInCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Live view against the stand-in camera (the native library's stand-in in stubs/): the camera's
 * pictures reach the player through its callbacks only for the camera's id and password.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HSMediaPlayerTest {

    @After
    public void tearDown() {
        StandInCamera.reset();
    }

    private static LoginHandle login(int deviceId, String password) {
        LoginHandle handle = new LoginHandle();
        handle.setnResult(ResultCode.RESULT_CODE_SUCCESS);
        handle.setnDeviceID(deviceId);
        handle.setStrUsername(StandInCamera.USERNAME);
        handle.setStrPassword(password);
        return handle;
    }

    private static void waitFor(List<?> list, int count) throws InterruptedException {
        for (int i = 0; i < 50 && list.size() < count; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void liveViewShowsTheCamerasPicturesOnlyWithItsPassword() throws Exception {
        StandInCamera.configure(7001, "secret");
        HSMediaPlayer player = new HSMediaPlayer(RuntimeEnvironment.getApplication(), 0, 0);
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

        assertFalse(player.startPlay(0, 0, HSMediaPlayer.STREAM_TYPE_SD, false, login(7001, "guess")));
        assertEquals(ResultCode.RESULT_CODE_FAIL_PWD_ERROR,
                player.getPreviewConditionsInfo().getLastPreviewProcessInfo().getErrorCode());
        assertFalse(player.startPlay(0, 0, HSMediaPlayer.STREAM_TYPE_SD, false, login(7002, "secret")));
        Thread.sleep(500);
        assertTrue(frameTimes.isEmpty());

        assertTrue(player.startPlay(0, 0, HSMediaPlayer.STREAM_TYPE_SD, false, login(7001, "secret")));
        waitFor(frameTimes, 3);
        assertTrue(frameTimes.size() >= 3);
        Bitmap shot = player.screenShot();
        assertNotNull(shot);
        assertEquals(320, shot.getWidth());
        assertEquals(180, shot.getHeight());
        assertNotEquals(shot.getPixel(0, 0), shot.getPixel(160, 90));

        assertTrue(player.stopPlay());
        int delivered = frameTimes.size();
        Thread.sleep(600);
        assertEquals(delivered, frameTimes.size());
    }
}
