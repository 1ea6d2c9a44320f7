package com.ralnoto.sdk.objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.ralnoto.sdk.media.audio.AudioDataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SdkObjectRulesTest {

    /** A doorbell alarm message goes into a Bundle as Serializable while it holds its image. */
    @Test
    public void anAlarmMessageWithItsImageSerializes() throws Exception {
        // Bitmap is not Serializable, so the image cannot go into the serialized form; the copy
        // reads back a null image.
        ObjectAlarmMessage message = new ObjectAlarmMessage(0, 11L, 22L, 4242, 102, 20, "msg", "2024-03-05 07:08:09",
                1709622489000L, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "10.0.0.1", true, false, 0, 3, 1,
                5, 6, 7, 2, 99L, 1709622400L);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(message);
        ObjectAlarmMessage copy = (ObjectAlarmMessage) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The numeric fields must survive serialization unchanged.
        assertEquals(22L, copy.getnSaveID());
        assertEquals(20, copy.getnAlarmLevel());
        assertEquals(1709622489000L, copy.getLSaveTime());
        assertEquals(99L, copy.getlVideoID());
        assertEquals(-1, copy.getnBucketIndex());
        assertNull(copy.getImage());
    }

    /** Audio frames come out in order; a full cache drops its oldest frame. */
    @Test
    public void audioCacheKeepsOrderAndDropsTheOldestWhenFull() {
        AudioDataCache cache = new AudioDataCache();
        byte[] buffer = {0, 1, 2, 3, 4, 5};
        // After these two puts, a single getData empties the cache. It gives buffer bytes 1..2
        // with the second call's frame type 8.
        cache.PutData(buffer, 1, 3, 7);
        cache.PutDataEx(buffer, 2, 4, 8);
        assertArrayEquals(new byte[]{1, 2}, cache.getData().getM_Data());
        assertEquals(8, cache.getData().getM_nFrameType());
        assertFalse(cache.hasData());

        // This puts MAX_FRAME_COUNT + 1 frames, one more than fit, so frame 0 is dropped and the
        // oldest left holds 1.
        for (int i = 0; i <= AudioDataCache.MAX_FRAME_COUNT; i++) {
            cache.PutData(new byte[]{(byte) i}, 0, 1, 0);
        }
        assertEquals(1, cache.getData().getM_Data()[0]);
        // After clearCache nothing is left to read.
        cache.clearCache();
        assertFalse(cache.hasData());
    }
}
