/*
 * Fills every instance field of five Parcelable SDK classes with a distinct value by reflection.
 * Each object is then written to a Parcel, read back through its CREATOR and compared field by
 * field. A read that leaves bytes unread, or any field that differs, fails with the class and
 * field name. valueFor must know each field type, so a field of a new type fails with an
 * AssertionError until it gets a value.
 */
package com.ralnoto.sdk.objects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.json.LoginHandleJsonParse;
import com.ralnoto.sdk.media.LoginHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Devices, login handles and record files travel between screens in Intents and Bundles: every
 * field must come back from a Parcel as it went in.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkParcelRoundTripTest {

    @Test
    public void everyFieldSurvivesAParcelRoundTrip() throws Exception {
        Class<?>[] classes = {DeviceInfo.class, DeviceAsSearch.class, LoginHandle.class, RecordFileInfo.class,
                RecordVideoInfo.class};
        for (Class<?> cls : classes) {
            // Each class needs a no-argument constructor. Every field is then overwritten, so a
            // field missed by the parcel code comes back different.
            Object original = cls.getDeclaredConstructor().newInstance();
            // The counter makes each field's value unique, so two fields written and read in
            // swapped order do not compare equal.
            int counter = 1;
            for (Field field : fieldsOf(cls)) {
                field.set(original, valueFor(field, field.get(original), counter++));
            }

            Parcel parcel = Parcel.obtain();
            ((Parcelable) original).writeToParcel(parcel, 0);
            // The Parcel must be rewound to 0 before reading, since the creator reads from the
            // current position.
            parcel.setDataPosition(0);
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) cls.getField("CREATOR").get(null);
            Object copy = creator.createFromParcel(parcel);
            // Reading must consume exactly dataSize bytes, which catches a write that stores more
            // than the read takes.
            assertEquals(cls.getSimpleName() + " left bytes unread", parcel.dataSize(), parcel.dataPosition());
            parcel.recycle();

            for (Field field : fieldsOf(cls)) {
                String name = cls.getSimpleName() + "." + field.getName();
                Object expected = field.get(original);
                Object actual = field.get(copy);
                // Types without a value-based equals are compared by one property each: array
                // contents, bitmap width, result, first channel token and segment id.
                if (expected instanceof byte[]) {
                    assertArrayEquals(name, (byte[]) expected, (byte[]) actual);
                } else if (expected instanceof Bitmap) {
                    assertEquals(name, ((Bitmap) expected).getWidth(), ((Bitmap) actual).getWidth());
                } else if (expected instanceof IoTDevAbility) {
                    assertEquals(name, ((IoTDevAbility) expected).getResult(), ((IoTDevAbility) actual).getResult());
                } else if (expected instanceof LoginHandleJsonParse.Agora) {
                    assertEquals(name, ((LoginHandleJsonParse.Agora) expected).chn.get(0).token,
                            ((LoginHandleJsonParse.Agora) actual).chn.get(0).token);
                } else if (expected instanceof RecSegment) {
                    assertEquals(name, ((RecSegment) expected).getnSegmentID(), ((RecSegment) actual).getnSegmentID());
                } else {
                    assertEquals(name, expected, actual);
                }
            }
        }
    }

    private static List<Field> fieldsOf(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        // Walks the superclass chain up to but not including Object, so inherited fields are
        // covered. Static fields such as CREATOR are skipped.
        for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object valueFor(Field field, Object current, int n) {
        Class<?> type = field.getType();
        if (type == int.class) {
            // Values are kept away from defaults: ints start at 101 and longs lie above the int
            // range. A boolean has only two values, so it is flipped from the current one.
            return 100 + n;
        } else if (type == long.class) {
            return 5000000000L + n;
        } else if (type == boolean.class) {
            return !((Boolean) current);
        } else if (type == String.class) {
            return "text" + n;
        } else if (type == byte[].class) {
            return new byte[]{1, 2, (byte) n};
        } else if (type == Bitmap.class) {
            // The width 10 + n differs for each field, so bitmaps swapped between fields are
            // caught.
            return Bitmap.createBitmap(10 + n, 4, Bitmap.Config.ARGB_8888);
        } else if (type == IoTDevAbility.class) {
            IoTDevAbility ability = new IoTDevAbility();
            ability.setResult(n);
            return ability;
        } else if (type == LoginHandleJsonParse.Agora.class) {
            LoginHandleJsonParse.Agora agora = new LoginHandleJsonParse.Agora();
            LoginHandleJsonParse.Agora.Channel channel = new LoginHandleJsonParse.Agora.Channel();
            channel.name = "chn";
            channel.token = "token" + n;
            agora.chn = new ArrayList<>();
            agora.chn.add(channel);
            return agora;
        } else if (type == RecSegment.class) {
            // Only the segment id varies with n, and it is the only part compared.
            return new RecSegment(n, 1, 1700000000L, 1700000060L);
        }
        // Reaching this line means a field type has no case above.
        throw new AssertionError("no test value for " + field);
    }
}
