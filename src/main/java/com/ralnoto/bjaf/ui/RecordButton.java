/*
 * Draws a circular record or play button made of two concentric filled circles, a centred bitmap
 * and, while running, a clockwise progress arc. A touch starts a Handler-driven animation. Every
 * animationDuration ms it grows the outer circle and shrinks the inner one by 5 px until both
 * reach their end radii, then calls onStartRecord and switches to progress ticks. Each tick
 * advances the arc by progressOffset degrees every progressTime ms and reports whole elapsed
 * seconds, until maxProgress is reached. Stopping or pausing runs the reverse radius animation
 * back to the start radii. The flags isStart, isStop, isProgress and isPlay are shared by the
 * touch handler, the public start, stop and pause methods and the message handler, and they decide
 * which message kinds keep rescheduling themselves.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.DimenUtil;

public class RecordButton extends View {

    /**
     * Radii actually drawn by onDraw; the handler moves them in 5 px steps between the start and
     * end values below.
     */
    private float excircleRadius = 0F;
    private float incircleRadius = 0F;

    /**
     * Rest radii (start) and fully expanded recording radii (end), read in init; the outer circle
     * grows toward its end value while the inner one shrinks toward its own.
     */
    private float excircleRadiusStart = 0F;
    private float incircleRadiusStart = 0F;
    private float excircleRadiusEnd = 0F;
    private float incircleRadiusEnd = 0F;
    private float excircleOffset = 0F;
    private float incircleOffset = 0F;

    private Paint paint;
    private Paint progressPaint;
    private int excircleColour = 0;
    private int incircleColour = 0;
    private int progressColout = 0;
    /**
     * progress is both the arc sweep in degrees and the tick counter, so maxProgress of 360 ends a
     * run at a full circle.
     */
    private int progress = 0;
    /**
     * Delay in ms between progress ticks; progressOffset is the number of degrees added per tick.
     */
    private int progressTime = 0;
    /**
     * Last whole second passed to onRecordTime, used to report each second only once.
     */
    private int time = 0;
    private int maxProgress = 0;
    private int progressOffset = 0;
    /**
     * Delay in ms between radius animation steps, and before the first progress tick.
     */
    private long animationDuration = 0L;
    /**
     * True means press-and-hold recording; false means each press toggles between play and pause,
     * tracked by isPlay.
     */
    private boolean isLongClick = true;
    private boolean isPlay = false;

    private final int HANDKER_WHAT_START = 0;
    private final int HANDKER_WHAT_STOP = 1;
    private final int HANDKER_WHAT_PROGRESS = 2;

    private Bitmap bitmap;

    /**
     * isStart keeps START messages repeating and allows PROGRESS ticks; isStop keeps STOP messages
     * repeating; isProgress allows ticks and arc drawing. Clearing a flag ends its loop at the
     * next message instead of removing queued ones.
     */
    private boolean isStart = false;
    private boolean isStop = false;
    private boolean isProgress = false;

    private Handler handler;

    private OnRecordButtonClickListening onRecordButtonClickListening;

    int tempTemp = 0;

    public RecordButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The Handler is bound to the Looper of the thread that constructs the view, and it runs
        // every animation step and progress tick.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                boolean isEnd = false;
                boolean isRepeat = false;
                switch (msg.what) {
                    // Each START message moves both radii one 5 px step. The comparison happens
                    // before the step, so a radius can overshoot its end by less than 5 px. For
                    // example, an outer circle going from 80 to 112 px ends at 115 px after 7
                    // steps, about 210 ms at 30 ms each.
                    case HANDKER_WHAT_START:
                        if (excircleRadius < excircleRadiusEnd) {
                            excircleRadius += 5;
                        } else {
                            isEnd = true;
                        }
                        // both circles have to reach their end radius
                        if (incircleRadius > incircleRadiusEnd) {
                            incircleRadius -= 5;
                            isEnd = false;
                        }
                        // Reached only on the message after both circles are done. It notifies the
                        // listener once, turns on the arc, and hands control to the PROGRESS loop.
                        if (isEnd) {
                            if (onRecordButtonClickListening != null) {
                                onRecordButtonClickListening.onStartRecord();
                            }
                            isProgress = true;
                            handler.sendEmptyMessageDelayed(HANDKER_WHAT_PROGRESS, animationDuration);
                        } else {
                            invalidate();
                        }
                        // Expansion repeats only while still started, so a stop or pause during
                        // expansion ends this loop.
                        isRepeat = isStart && !isEnd;
                        break;
                    // STOP reverses the expansion. It redraws on every step, including the last,
                    // so the rest radii are what stays on screen.
                    case HANDKER_WHAT_STOP:
                        if (excircleRadius > excircleRadiusStart) {
                            excircleRadius -= 5;
                        } else {
                            isEnd = true;
                        }
                        // both circles have to reach their start radius
                        if (incircleRadius < incircleRadiusStart) {
                            incircleRadius += 5;
                            isEnd = false;
                        }
                        invalidate();
                        isRepeat = isStop && !isEnd;
                        break;
                    case HANDKER_WHAT_PROGRESS:
                        // Ticks do nothing after a pause (isStart false) or a stop (isProgress
                        // false), so a queued tick cannot move a paused arc.
                        if (isStart && isProgress) {
                            if (progress < maxProgress) {
                                // With the defaults of 1 degree every 27 ms, a full circle takes
                                // 360 ticks, or 9720 ms. progress / progressOffset is the tick
                                // count, so multiplying it by progressTime gives the elapsed ms.
                                progress += progressOffset;
                                invalidate();
                                // Elapsed seconds = progress * progressTime / progressOffset / 1000
                                // in integer math; with offset 1 and 27 ms, progress 37 gives 999 ms = 0 s
                                // and 38 gives 1 s. Second 0 is reported on every tick until it
                                // reaches 1.
                                boolean isTemp = progress * progressTime / progressOffset / 1000 > time;
                                if (progress * progressTime / progressOffset / 1000 == 0 || isTemp) {
                                    time = progress * progressTime / progressOffset / 1000;
                                    if (onRecordButtonClickListening != null) {
                                        onRecordButtonClickListening.onRecordTime(progress * progressTime / progressOffset / 1000);
                                    }
                                }
                                // The tick that reaches maxProgress still reschedules, and the
                                // next tick calls stopAnimation, so onStopRecord receives the full
                                // value.
                                handler.sendEmptyMessageDelayed(msg.what, progressTime);
                            } else {
                                stopAnimation();
                            }
                        }
                        break;
                }
                // Only START and STOP loops reschedule here, at the animation rate; PROGRESS
                // schedules itself at progressTime.
                if (isRepeat) {
                    handler.sendEmptyMessageDelayed(msg.what, animationDuration);
                }
            }
        };
        // init must run after the handler exists; it sets the radii and rates the handler reads.
        init(context, attrs);
    }

    /**
     * Uses the same handler logic and init as the two-argument constructor, adding a default style
     * attribute.
     */
    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                boolean isEnd = false;
                boolean isRepeat = false;
                switch (msg.what) {
                    case HANDKER_WHAT_START:
                        if (excircleRadius < excircleRadiusEnd) {
                            excircleRadius += 5;
                        } else {
                            isEnd = true;
                        }
                        // both circles have to reach their end radius
                        if (incircleRadius > incircleRadiusEnd) {
                            incircleRadius -= 5;
                            isEnd = false;
                        }
                        if (isEnd) {
                            if (onRecordButtonClickListening != null) {
                                onRecordButtonClickListening.onStartRecord();
                            }
                            isProgress = true;
                            handler.sendEmptyMessageDelayed(HANDKER_WHAT_PROGRESS, animationDuration);
                        } else {
                            invalidate();
                        }
                        isRepeat = isStart && !isEnd;
                        break;
                    case HANDKER_WHAT_STOP:
                        if (excircleRadius > excircleRadiusStart) {
                            excircleRadius -= 5;
                        } else {
                            isEnd = true;
                        }
                        // both circles have to reach their start radius
                        if (incircleRadius < incircleRadiusStart) {
                            incircleRadius += 5;
                            isEnd = false;
                        }
                        invalidate();
                        isRepeat = isStop && !isEnd;
                        break;
                    case HANDKER_WHAT_PROGRESS:
                        if (isStart && isProgress) {
                            if (progress < maxProgress) {
                                progress += progressOffset;
                                invalidate();
                                boolean isTemp = progress * progressTime / progressOffset / 1000 > time;
                                if (progress * progressTime / progressOffset / 1000 == 0 || isTemp) {
                                    time = progress * progressTime / progressOffset / 1000;
                                    if (onRecordButtonClickListening != null) {
                                        onRecordButtonClickListening.onRecordTime(progress * progressTime / progressOffset / 1000);
                                    }
                                }
                                handler.sendEmptyMessageDelayed(msg.what, progressTime);
                            } else {
                                stopAnimation();
                            }
                        }
                        break;
                }
                if (isRepeat) {
                    handler.sendEmptyMessageDelayed(msg.what, animationDuration);
                }
            }
        };
        init(context, attrs);
    }

    /**
     * Uses the same handler logic and init as the two-argument constructor, adding a default style
     * resource.
     */
    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                boolean isEnd = false;
                boolean isRepeat = false;
                switch (msg.what) {
                    case HANDKER_WHAT_START:
                        if (excircleRadius < excircleRadiusEnd) {
                            excircleRadius += 5;
                        } else {
                            isEnd = true;
                        }
                        // both circles have to reach their end radius
                        if (incircleRadius > incircleRadiusEnd) {
                            incircleRadius -= 5;
                            isEnd = false;
                        }
                        if (isEnd) {
                            if (onRecordButtonClickListening != null) {
                                onRecordButtonClickListening.onStartRecord();
                            }
                            isProgress = true;
                            handler.sendEmptyMessageDelayed(HANDKER_WHAT_PROGRESS, animationDuration);
                        } else {
                            invalidate();
                        }
                        isRepeat = isStart && !isEnd;
                        break;
                    case HANDKER_WHAT_STOP:
                        if (excircleRadius > excircleRadiusStart) {
                            excircleRadius -= 5;
                        } else {
                            isEnd = true;
                        }
                        // both circles have to reach their start radius
                        if (incircleRadius < incircleRadiusStart) {
                            incircleRadius += 5;
                            isEnd = false;
                        }
                        invalidate();
                        isRepeat = isStop && !isEnd;
                        break;
                    case HANDKER_WHAT_PROGRESS:
                        if (isStart && isProgress) {
                            if (progress < maxProgress) {
                                progress += progressOffset;
                                invalidate();
                                boolean isTemp = progress * progressTime / progressOffset / 1000 > time;
                                if (progress * progressTime / progressOffset / 1000 == 0 || isTemp) {
                                    time = progress * progressTime / progressOffset / 1000;
                                    if (onRecordButtonClickListening != null) {
                                        onRecordButtonClickListening.onRecordTime(progress * progressTime / progressOffset / 1000);
                                    }
                                }
                                handler.sendEmptyMessageDelayed(msg.what, progressTime);
                            } else {
                                stopAnimation();
                            }
                        }
                        break;
                }
                if (isRepeat) {
                    handler.sendEmptyMessageDelayed(msg.what, animationDuration);
                }
            }
        };
        init(context, attrs);
    }

    /**
     * Reads the radii and offsets from the RecordButton styleable by position, so the indices must
     * match the order the styleable declares. Defaults are half of 54, 48, 74 and 38 dp, plus
     * offsets of 2 and 1 dp.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.RecordButton);
        excircleRadiusStart = typedArray.getDimension(2, DimenUtil.dp2px(context, 54) / 2);
        incircleRadiusStart = typedArray.getDimension(5, DimenUtil.dp2px(context, 48) / 2);
        excircleRadiusEnd = typedArray.getDimension(1, DimenUtil.dp2px(context, 74) / 2);
        incircleRadiusEnd = typedArray.getDimension(4, DimenUtil.dp2px(context, 38) / 2);
        excircleOffset = typedArray.getDimension(0, DimenUtil.dp2px(context, 2));
        incircleOffset = typedArray.getDimension(3, DimenUtil.dp2px(context, 1));

        // The view starts at rest size, which is also where the STOP animation returns.
        excircleRadius = excircleRadiusStart;
        incircleRadius = incircleRadiusStart;
        excircleColour = getContext().getResources().getColor(R.color.ColorRedTranslucence);
        incircleColour = getContext().getResources().getColor(R.color.ColorRed);
        progressColout = getContext().getResources().getColor(R.color.ColorRedHeavy);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.set_alarmset_record);
        maxProgress = 360;
        progressOffset = 1;
        // Integer division gives 27 ms, so the default full circle lasts 9720 ms rather than
        // exactly 10 s.
        progressTime = 10000 / 360;//millisecond
        time = 0;
        animationDuration = 30;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        // Stroke-only paint for the arc, 3 dp wide, kept separate so the fill paint's colour
        // changes do not affect it.
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColout);
        progressPaint.setStrokeWidth(DimenUtil.dp2px(context, 3));
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Everything is centred in the view. The bitmap is offset by half its own size so that its
        // centre lands on the view centre.
        int centerx = getWidth() / 2;
        int centery = getHeight() / 2;

        int bitmapWidth = bitmap.getWidth() / 2;
        int bitmapHeight = bitmap.getHeight() / 2;

        paint.setColor(excircleColour);
        canvas.drawCircle(centerx, centery, excircleRadius, paint);
        paint.setColor(incircleColour);
        canvas.drawCircle(centerx, centery, incircleRadius, paint);
        canvas.drawBitmap(bitmap, centerx - bitmapWidth, centery - bitmapHeight, paint);

        // After a pause isProgress stays true, so the arc remains drawn at its paused angle while
        // the circles shrink.
        if (isProgress) {
            // The arc sits on the expanded outer radius, not the current one, and starts at 270
            // degrees (top), sweeping progress degrees clockwise.
            RectF oval = new RectF(centerx - excircleRadiusEnd, centery - excircleRadiusEnd, centerx + excircleRadiusEnd, centery + excircleRadiusEnd);
            canvas.drawArc(oval, 270, progress, false, progressPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            // In long-click mode every press restarts from zero. In toggle mode the press starts
            // or pauses based on isPlay, and onClick receives the state after the change, so true
            // right after a start.
            case MotionEvent.ACTION_DOWN:
                if (isLongClick) {
                    progress = 0;
                    startAnimation();
                } else {
                    if (!isPlay) {
                        startAnimation();
                    } else {
                        pauseAnimation();
                    }
                }
                if (onRecordButtonClickListening != null) {
                    onRecordButtonClickListening.onClick(isPlay);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Skips stopping when a run already finished by reaching maxProgress, which had
                // set isStop.
                if (isLongClick && !isStop) {
                    stopAnimation();
                }
                break;
            default:
                break;
        }

        // Returning false in toggle mode means the view gets no further events of the gesture
        // after ACTION_DOWN, so ACTION_UP never reaches it.
        return isLongClick;
    }

    /**
     * Resumes from the current progress unless a full circle was reached. time is reset, so the
     * current second is reported again on the first tick.
     */
    public void startAnimation() {
        isStart = true;
        isStop = false;
        isPlay = true;
        if (progress >= maxProgress) {
            progress = 0;
        }
        tempTemp = 0;
        time = 0;
        // Queued START and PROGRESS messages are removed so a restart cannot run two loops. A
        // queued STOP message still runs once but does not repeat, because isStop is now false.
        handler.removeMessages(HANDKER_WHAT_START);
        handler.removeMessages(HANDKER_WHAT_PROGRESS);
        handler.sendEmptyMessageDelayed(HANDKER_WHAT_START, animationDuration);
    }

    /**
     * The listener gets the progress reached before it is reset to 0. Clearing isProgress hides
     * the arc and blocks further ticks.
     */
    public void stopAnimation() {
        if (onRecordButtonClickListening != null) {
            onRecordButtonClickListening.onStopRecord(progress);
        }
        isStop = true;
        isStart = false;
        isProgress = false;
        isPlay = false;
        progress = 0;
        time = 0;
        handler.sendEmptyMessageDelayed(HANDKER_WHAT_STOP, animationDuration);
    }

    /**
     * Keeps progress and isProgress so the arc stays visible and a later startAnimation continues
     * from the same angle; clearing isStart blocks ticks.
     */
    public void pauseAnimation() {
        isStop = true;
        isStart = false;
        isProgress = true;
        isPlay = false;
        handler.sendEmptyMessageDelayed(HANDKER_WHAT_STOP, animationDuration);
    }

    public void setOnRecordButtonClickListening(OnRecordButtonClickListening onRecordButtonClickListening) {
        this.onRecordButtonClickListening = onRecordButtonClickListening;
    }

    /**
     * onDraw centres whatever size the new bitmap has.
     */
    public void setBitmap(int bitmapId) {
        bitmap = BitmapFactory.decodeResource(getResources(), bitmapId);
        invalidate();
    }

    public void setLongClick(boolean longClick) {
        this.isLongClick = longClick;
    }

    /**
     * value is the wanted full-circle duration in ms. Shorter runs use more degrees per tick so
     * there are fewer ticks, and progressTime is value * offset / 360. For example, 3000 gives 3
     * degrees every 25 ms, so 120 ticks take 3000 ms, and 6000 gives 2 degrees every 33 ms, so 180
     * ticks take 5940 ms. Values under 120 give a delay of 0 ms.
     */
    public void setProgressTime(long value) {
        if (value > 10000) {
            maxProgress = 360;
            progressOffset = 1;
        } else if (value > 4000) {
            maxProgress = 360;
            progressOffset = 2;
            value = value * 2;
        } else {
            maxProgress = 360;
            progressOffset = 3;
            value = value * 3;
        }
        progressTime = (int) (value / maxProgress);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * No redraw is requested; the new value shows at the next draw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public OnRecordButtonClickListening getOnRecordButtonClickListening() {
        return onRecordButtonClickListening;
    }

    /**
     * onClick receives the play state after a press, onStartRecord fires when expansion completes,
     * onRecordTime receives whole seconds, and onStopRecord receives the degrees reached before
     * the reset.
     */
    public interface OnRecordButtonClickListening {
        void onClick(boolean isPlay);

        void onStartRecord();

        void onRecordTime(int time);

        void onStopRecord(int progress);
    }
}
