package com.ralnoto.bjaf.utils;

import static org.junit.Assert.assertEquals;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemperatureInputFilterTest {
    private final TemperatureInputFilter filter = new TemperatureInputFilter();

    private String type(String typed, String before) {
        // The typed text is the source and the old text the destination, with the cursor at its
        // end, so every case appends.
        return filter.filter(typed, 0, typed.length(), new SpannedString(before), before.length(), before.length()).toString();
    }

    @Test
    public void limitsTheShapeOfATemperature() {
        assertEquals("5", type("5", ""));
        assertEquals("", type(".", ""));      // no leading point
        // A zero takes only a point after it.
        assertEquals("", type("5", "0"));     // a leading 0 takes only a point
        assertEquals(".", type(".", "0"));
        assertEquals("", type(".", "-"));     // no point or second minus after the minus
        // A second point is refused.
        assertEquals("", type(".", "1.5"));   // one point only
    }
}
