package com.ralnoto.sdk.objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.ralnoto.sdk.custom.RoundCornerImageView;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.push.IAlarmMessageCallback;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.stub.cloud.AlarmMessageServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric supplies the Android classes these objects need, such as Bitmap, Canvas and View.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkObjectRulesTest {

    /** A doorbell alarm message goes into a Bundle as Serializable while it holds its image. */
    @Test
    public void anAlarmMessageWithItsImageSerializes() throws Exception {
        // Arguments are positional; the asserts below tie 22 to the save id, 20 to the alarm
        // level, the millisecond value to the save time and 99 to the video id.
        ObjectAlarmMessage message = new ObjectAlarmMessage(0, 11L, 22L, 4242, 102, 20, "msg", "2024-03-05 07:08:09",
                1709622489000L, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "10.0.0.1", true, false, 0, 3, 1,
                5, 6, 7, 2, 99L, 1709622400L);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The round trip goes through an in-memory object stream, which throws if the message
        // holds anything that cannot be serialized.
        new ObjectOutputStream(bytes).writeObject(message);
        ObjectAlarmMessage copy = (ObjectAlarmMessage) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(22L, copy.getnSaveID());
        assertEquals(20, copy.getnAlarmLevel());
        assertEquals(1709622489000L, copy.getLSaveTime());
        assertEquals(99L, copy.getlVideoID());
        // The copy reports bucket index -1 and no image even though the original held a bitmap;
        // the other checked fields survive the round trip.
        assertEquals(-1, copy.getnBucketIndex());
        assertNull(copy.getImage());
    }

    /** Audio frames come out in order; a full cache drops its oldest frame. */
    @Test
    public void audioCacheKeepsOrderAndDropsTheOldestWhenFull() {
        AudioDataCache cache = new AudioDataCache();
        byte[] buffer = {0, 1, 2, 3, 4, 5};
        // The first frame, given indices 1 and 3, comes out as {1, 2}, so the bytes kept run from
        // the first index up to but not including the second. The next getData returns the second
        // frame, with type 8, and the cache is then empty.
        cache.PutData(buffer, 1, 3, 7);
        cache.PutDataEx(buffer, 2, 4, 8);
        assertArrayEquals(new byte[]{1, 2}, cache.getData().getM_Data());
        assertEquals(8, cache.getData().getM_nFrameType());
        assertFalse(cache.hasData());

        // Adds MAX_FRAME_COUNT + 1 one-byte frames numbered from 0. Frame 0 is dropped when the
        // cache overflows, so the head is frame 1.
        for (int i = 0; i <= AudioDataCache.MAX_FRAME_COUNT; i++) {
            cache.PutData(new byte[]{(byte) i}, 0, 1, 0);
        }
        assertEquals(1, cache.getData().getM_Data()[0]);
        // clearCache empties the cache while frames are still queued.
        cache.clearCache();
        assertFalse(cache.hasData());
    }

    /** A latest-alarm query whose start time is given through setTime lists the alarms from then on. */
    @Test
    public void latestAlarmQueryStartsAtTheTimeItIsGiven() throws Exception {
        AlarmMessageServerStandIn.pointAppAt();
        AlarmMessageServerStandIn server = new AlarmMessageServerStandIn();
        server.start();
        try {
            long now = System.currentTimeMillis();
            server.addDevice(4242, "admin", "cam123");
            // Adds two alarms for device 4242, one three hours ago and one ten minutes ago. With
            // the query starting an hour back, only the recent one falls inside it.
            server.addAlarm(4242, 2, now - 3 * 3600_000L);
            long recent = server.addAlarm(4242, 2, now - 600_000L);
            AlarmMsgLatestRequest request = new AlarmMsgLatestRequest();
            // The start time is given in the same milliseconds since the epoch as the alarm times.
            request.setTime(now - 3600_000L);
            request.setDid(4242);
            request.setCount(10);
            request.setType(0);
            request.setKey("");
            request.setUsr("admin");
            request.setPwd("cam123");
            // The callback may come on another thread. The future carries the list back, or turns
            // onFailure into an AssertionError that get reports.
            CompletableFuture<List<ObjectAlarmMessage>> found = new CompletableFuture<>();
            PushMessageUtils.getLatestAlarmMessage(request, true, false, new IAlarmMessageCallback() {
                @Override
                public void onSuccess(int count, List<ObjectAlarmMessage> alarmMessageList) {
                    found.complete(alarmMessageList);
                }

                @Override
                public void onFailure(int code, String message) {
                    found.completeExceptionally(new AssertionError(code + " " + message));
                }
            });
            // Waiting at most 30 seconds makes a lost callback fail with a timeout instead of
            // hanging the test.
            List<ObjectAlarmMessage> alarms = found.get(30, TimeUnit.SECONDS);
            assertEquals(1, alarms.size());
            // The single match must be the recent alarm, identified by the save id that addAlarm
            // returned.
            assertEquals(recent, alarms.get(0).getnSaveID());
        } finally {
            server.shutdown();
        }
    }

    /** The round-corner image view leaves its corners out of the image it draws. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundCornerImageViewDrawsItsImageWithRoundCorners() {
        // Native graphics mode lets the drawn pixels be read back. The view is measured and laid
        // out at exactly 40 by 40, so it covers the whole target bitmap.
        RoundCornerImageView view = new RoundCornerImageView(RuntimeEnvironment.getApplication());
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        view.setImageBitmap(image);
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 40);
        Bitmap drawn = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // The centre keeps the red image, while the top-left and bottom-right corner pixels stay
        // transparent where the rounding cuts them away.
        assertEquals(Color.RED, drawn.getPixel(20, 20));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(39, 39));
    }
}
