package com.ralnoto.bjaf.ui.rulerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.ralnoto.bjaf.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.bjaf.ui.rulerview.utils.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

/**
 * The time under the ruler's mark: 320 px per ten minutes, so one px is 1875 ms.
 */
@RunWith(RobolectricTestRunner.class)
public class RulerTimeTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    /** Local midnight of 5 March 2024. */
    private static final long DAY = new GregorianCalendar(2024, 2, 5).getTimeInMillis();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The first slop px of a drag only start it and do not move the list, so every drag adds slop
     * to its distance.
     */
    private final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
    /**
     * Each drag moves this on by 10 s, and each event within a drag by 1 s.
     */
    private long eventTime = SystemClock.uptimeMillis();

    @Test
    public void dateUtilsSplitATimeIntoTheRulersUnits() {
        // 10:27:30.250 on DAY.
        long t = DAY + 10 * HOUR + 27 * MINUTE + 30250;
        assertEquals(DAY, DateUtils.getTodayStart(t));
        // The end of a day is its last millisecond: 24 h minus 1 ms after midnight.
        assertEquals(DAY + 24 * HOUR - 1, DateUtils.getTodayEnd(t));
        assertEquals(10, DateUtils.getHour(t));
        assertEquals(27, DateUtils.getMinute(t));
        // Position inside the ten-minute item: 7 min 30.25 s.
        assertEquals(7 * MINUTE + 30250, DateUtils.getMinuteMillisecond(t));
        // Midnight starts its own day; the millisecond before it ends the previous one.
        assertEquals(DAY, DateUtils.getTodayStart(DAY));
        assertEquals(DAY - 1, DateUtils.getTodayEnd(DAY - 1));
    }

    @Test
    public void theVerticalRulerReportsTheTimeUnderItsMarkAndKeepsToItsDay() {
        RulerView ruler = new RulerView(context, null);
        new FrameLayout(context).addView(ruler);
        Recorder recorder = new Recorder();
        ruler.setOnBarMoveListener(recorder);
        // The ruler is laid out once before the time is set and again after every
        // setCurrentTimeMillis, before any drag.
        layout(ruler, 200, 400);

        long t = DAY + 10 * HOUR;
        ruler.setCurrentTimeMillis(t);
        layout(ruler, 200, 400);
        // Finger up by slop + 32 px: the list moves 32 px, a minute later comes under the mark.
        drag(ruler, 0, 300, 0, 300 - slop - 32);
        assertEquals(t + MINUTE, (long) recorder.moving);
        assertFalse(recorder.isLeft);
        assertEquals(t + MINUTE, (long) recorder.finish);

        // Back by two minutes: earlier times, reported as a left drag.
        recorder.finish = null;
        // Moving the finger down by 64 px goes back two minutes, from t + 1 min to t - 1 min.
        drag(ruler, 0, 100, 0, 100 + slop + 64);
        assertEquals(t - MINUTE, (long) recorder.moving);
        assertTrue(recorder.isLeft);
        assertEquals(t - MINUTE, (long) recorder.finish);

        // Dragged before the day's start and released: the ruler goes back to midnight.
        ruler.setCurrentTimeMillis(DAY + MINUTE);
        layout(ruler, 200, 400);
        recorder.finish = null;
        // Starting from DAY + 1 min, two minutes back lands before midnight. This gives a moving
        // report and an exceed report, but no finish report.
        drag(ruler, 0, 100, 0, 100 + slop + 64);
        assertEquals(DAY - MINUTE, (long) recorder.moving);
        assertTrue(recorder.exceedStart);
        assertNull(recorder.finish);
        assertEquals(DAY, ruler.getCurrentTimeMillis());
        // After the snap back to midnight, a 32 px drag up reports DAY + 1 min, so the ruler
        // carries on from midnight.
        layout(ruler, 200, 400);
        drag(ruler, 0, 300, 0, 300 - slop - 32);
        assertEquals(DAY + MINUTE, (long) recorder.finish);
    }

    @Test
    public void theHorizontalRulerReportsTheTimeUnderItsMark() {
        RulerViewTypeHorizontal ruler = new RulerViewTypeHorizontal(context, null);
        new FrameLayout(context).addView(ruler);
        Recorder recorder = new Recorder();
        ruler.setOnBarMoveListener(recorder);
        layout(ruler, 400, 100);

        // 15:42:03.750 on DAY.
        long t = DAY + 15 * HOUR + 42 * MINUTE + 3750;
        ruler.setCurrentTimeMillis(t);
        layout(ruler, 400, 100);
        // The ruler skips the first scroll step after it was positioned, so the report comes with
        // the second: slop + 1 px, then 32 px more, make 33 px in all.
        drag(ruler, 300, 50, 300 - slop - 1, 50, 300 - slop - 33, 50);
        // 33 px * 1875 ms = 61875 ms, one minute and 1875 ms later.
        assertEquals(t + MINUTE + 1875, (long) recorder.moving);
        assertEquals(t + MINUTE + 1875, (long) recorder.finish);
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Touch down at the first point, move through the others, lift a second later. */
    private void drag(View view, float... points) {
        long down = eventTime += 10000;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, points[0], points[1], 0));
        // Points are x,y pairs, so the count must be even.
        for (int i = 2; i < points.length; i += 2) {
            eventTime += 1000;
            view.dispatchTouchEvent(MotionEvent.obtain(down, eventTime, MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0));
        }
        eventTime += 1000;
        view.dispatchTouchEvent(MotionEvent.obtain(down, eventTime, MotionEvent.ACTION_UP,
                points[points.length - 2], points[points.length - 1], 0));
    }

    /**
     * Keeps only the last value of each callback. A null Long means that callback has not come
     * yet.
     */
    private static class Recorder implements OnBarMoveListener {
        Long moving;
        Long finish;
        boolean isLeft;
        boolean exceedStart;

        @Override
        public void onDragBar(boolean isLeft, long currentTime) {
            this.isLeft = isLeft;
        }

        @Override
        public void onBarMoving(long currentTime) {
            moving = currentTime;
        }

        @Override
        public void onBarMoveFinish(long currentTime) {
            finish = currentTime;
        }

        @Override
        public void onMoveExceedStartTime() {
            exceedStart = true;
        }

        @Override
        public void onMoveExceedEndTime() {
        }

        @Override
        public void onMaxScale() {
        }

        @Override
        public void onMinScale() {
        }
    }
}
