package com.ralnoto.bjaf.ui;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    /** Five rows in 200 px: 40 px a row. */
    private static final int ROW = 40;
    /**
     * Each drag moves this on by 10 s, so no two gestures share a down time.
     */
    private long eventTime = SystemClock.uptimeMillis();

    @Test
    public void draggingPicksTheRowThatStopsInTheMiddle() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        new FrameLayout(RuntimeEnvironment.getApplication()).addView(wheel);
        // An exact 100 by 200 px size gives five rows of 40 px, which the drag distances are
        // counted in.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5 * ROW, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 100, 5 * ROW);
        wheel.setData(new ArrayList<>(Arrays.asList("00", "01", "02", "03", "04")));
        final List<String> ended = new ArrayList<>();
        final List<Integer> passed = new ArrayList<>();
        wheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                ended.add(id + ":" + text);
            }

            @Override
            public void selecting(int id, String text) {
                passed.add(id);
            }
        });

        // Finger up one row, then one more and a bit: rows 1 and 2 pass the middle, it settles on
        // row 2.
        drag(wheel, 150, 150 - ROW, 150 - 2 * ROW - 5);
        // Each row is reported once as it crosses the middle, in order. Row 0 is not reported
        // because the wheel started there.
        assertEquals(Arrays.asList(1, 2), passed);
        assertEquals(Arrays.asList("2:02"), ended);
        assertEquals("02", wheel.getSelectedText());

        // A plain wheel stops at its ends; a cyclic one goes from the first row to the last.
        wheel.setDefault(0);
        // A finger moving down one row from row 0 asks for the row before the first.
        drag(wheel, 50, 50 + ROW);
        assertEquals("0:00", ended.get(ended.size() - 1));
        wheel.setCyclic(true);
        drag(wheel, 50, 50 + ROW);
        assertEquals("4:04", ended.get(ended.size() - 1));

        // setDefault only moves the wheel; an index outside the list is ignored.
        int reports = ended.size();
        wheel.setDefault(3);
        // With five rows, index 5 is past the end, so the text stays at row 3.
        wheel.setDefault(5);
        assertEquals("03", wheel.getSelectedText());
        assertEquals(reports, ended.size());

        // A shorter list keeps the index where it can, else the last row; no rows, no text.
        wheel.refreshData(new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals("b", wheel.getSelectedText());
        wheel.setData(new ArrayList<String>());
        assertEquals("", wheel.getSelectedText());
    }

    /** Down, moves through the points, and up a second later so that nothing is flung. */
    private void drag(View view, float... y) {
        // Moves come 1 s apart and the lift 1 s after the last move, so the release speed is near
        // zero.
        long down = eventTime += 10000;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y[0], 0));
        for (int i = 1; i < y.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000 * i, MotionEvent.ACTION_MOVE, 50, y[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000 * y.length, MotionEvent.ACTION_UP, 50, y[y.length - 1], 0));
        // The wheel settles onto the nearest row in the next frames.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The view is never drawn here, so computeScroll is called by hand to take the scroller's
        // final position.
        view.computeScroll();
    }
}
