/*
 * Builds the view without a layout, records every change and finish callback in two lists, and
 * types keys through press. The recorded lists then show which keys the code keeps, how delete
 * shortens it, and when input stops. The second part checks that a disabled view ignores keys and
 * that clearInput empties the code.
 */
package com.ralnoto.bjaf.ui;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomPinCodeViewTest {

    @Test
    public void digitsAreCollectedUpToFourAndTheFourthFinishesTheCode() {
        CustomPinCodeView pin = new CustomPinCodeView(RuntimeEnvironment.getApplication());
        final List<String> changes = new ArrayList<>();
        final List<String> finished = new ArrayList<>();
        pin.setOnInputChangeListener(new CustomPinCodeView.OnInputChangeListener() {
            @Override
            public void onInputChanged(String strInput) {
                changes.add(strInput);
            }

            @Override
            public void onInputFinish(String strInput) {
                finished.add(strInput);
            }
        });

        // Trace: 1 gives "1", 2 gives "12", DEL gives "1", 0 gives "10", A adds nothing, 7 gives
        // "107", and 9 gives "1079" and finishes the code.
        press(pin, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_0,
                KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_5);
        // Letters are not digits; the fifth digit does not fit.
        assertEquals(Arrays.asList("1", "12", "1", "10", "107", "1079"), changes);
        assertEquals(Arrays.asList("1079"), finished);
        assertEquals("1079", pin.getInputText());

        // Disabled input takes nothing; clearing empties the code for a new one.
        pin.clearInput();
        pin.setInputEnable(false);
        press(pin, KeyEvent.KEYCODE_3);
        assertEquals("", pin.getInputText());
        pin.setInputEnable(true);
        press(pin, KeyEvent.KEYCODE_3);
        assertEquals("3", pin.getInputText());
    }

    /**
     * Each key is sent as a down event followed by an up event, as a real key press would be.
     */
    private static void press(CustomPinCodeView view, int... keyCodes) {
        for (int keyCode : keyCodes) {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }
}
