/*
 * Draws a vertical bar of chunkNumber equal chunks stacked top to bottom, one per hour of the day,
 * and lets the user drag across it to pick a run of hours. onDraw first paints every chunk in the
 * disabled color. It then paints each entry of enableTimeBarInfoList over the hours it spans and
 * centers a grid of alarm icons chosen from that entry's state bits. onDraw also recomputes
 * drawRange and chunkHeight, which onTouchEvent reads to turn a touch y into a chunk index, so
 * touch mapping follows the last drawn layout. A drag fills firstChunkIndex and lastChunkIndex; on
 * release the hours become times, the matching part of the enabled list goes to OnSelectListener,
 * and the highlight box stays until the next press or stopChoosing.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.TimeBarInfo;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.ArrayList;

import org.joda.time.LocalTime;

/**
 * 用处：显示拥有各个元素的时间条，可选择
 *
 */
public class ChunkTimeBar extends View {
    private final String TAG = "ChunkTimeBar";
    /**
     * 分割的块数
     */
    private int chunkNumber = 24;
    /**
     * 一行显示（报警信息）图标数量
     */
    private int iconPerLine = 4;
    /**
     * 启用的时间段信息，默认每块都启用
     */
    private ArrayList<TimeBarInfo> enableTimeBarInfoList = new ArrayList<TimeBarInfo>() {
        {
            // Default is 24 one-hour entries from 00:00 to the end of the day, all with the same
            // state value, so until setEnableTimeBarInfoList is called every hour shows as enabled
            // with the same icon set.
            add(new TimeBarInfo(new LocalTime(0, 0), new LocalTime(1, 0), 127));
            add(new TimeBarInfo(new LocalTime(1, 0), new LocalTime(2, 0), 127));
            add(new TimeBarInfo(new LocalTime(2, 0), new LocalTime(3, 0), 127));
            add(new TimeBarInfo(new LocalTime(3, 0), new LocalTime(4, 0), 127));
            add(new TimeBarInfo(new LocalTime(4, 0), new LocalTime(5, 0), 127));
            add(new TimeBarInfo(new LocalTime(5, 0), new LocalTime(6, 0), 127));
            add(new TimeBarInfo(new LocalTime(6, 0), new LocalTime(7, 0), 127));
            add(new TimeBarInfo(new LocalTime(7, 0), new LocalTime(8, 0), 127));
            add(new TimeBarInfo(new LocalTime(8, 0), new LocalTime(9, 0), 127));
            add(new TimeBarInfo(new LocalTime(9, 0), new LocalTime(10, 0), 127));
            add(new TimeBarInfo(new LocalTime(10, 0), new LocalTime(11, 0), 127));
            add(new TimeBarInfo(new LocalTime(11, 0), new LocalTime(12, 0), 127));
            add(new TimeBarInfo(new LocalTime(12, 0), new LocalTime(13, 0), 127));
            add(new TimeBarInfo(new LocalTime(13, 0), new LocalTime(14, 0), 127));
            add(new TimeBarInfo(new LocalTime(14, 0), new LocalTime(15, 0), 127));
            add(new TimeBarInfo(new LocalTime(15, 0), new LocalTime(16, 0), 127));
            add(new TimeBarInfo(new LocalTime(16, 0), new LocalTime(17, 0), 127));
            add(new TimeBarInfo(new LocalTime(17, 0), new LocalTime(18, 0), 127));
            add(new TimeBarInfo(new LocalTime(18, 0), new LocalTime(19, 0), 127));
            add(new TimeBarInfo(new LocalTime(19, 0), new LocalTime(20, 0), 127));
            add(new TimeBarInfo(new LocalTime(20, 0), new LocalTime(21, 0), 127));
            add(new TimeBarInfo(new LocalTime(21, 0), new LocalTime(22, 0), 127));
            add(new TimeBarInfo(new LocalTime(22, 0), new LocalTime(23, 0), 127));
            // The last hour ends at TimeBarInfo.lastTimeInDay because LocalTime cannot hold 24:00;
            // onDraw checks for this value to stretch the bar to the bottom of the last chunk.
            add(new TimeBarInfo(new LocalTime(23, 0), TimeBarInfo.lastTimeInDay, 127));
        }
    };
    /**
     * 文字大小(sp)
     */
    private int textSize = 12;
    /**
     * 画笔
     */
    private Paint enablePaint, disablePaint;
    /**
     * 块之间的间隔
     */
    private float chunkDividerHeight;
    /**
     * 每块的高度
     */
    private float chunkHeight;
    /**
     * 文字高度
     */
    private float textHeight;
    /**
     * 报警图标
     */
    private Drawable moveAlarmDrawable, humanAlarmDrawable, boundAlarmDrawable, cryAlarmDrawable,
            doorBellAlarmDrawable, enclosureAlarmDrawable, pirAlarmDrawable;
    private float iconIntrinsicHeight, iconIntrinsicWidth, iconDividerWidth, iconDividerHeight;
    /**
     * 回调
     */
    private OnSelectListener mOnSelectListener;
    /**
     * 画图范围
     */
    private Rect drawRange;
    /**
     * 边框
     */
    private Paint chooseBoxPaint;
    private float chooseBoxStrokeWidth;

    /**
     * Set from a press until the next press or stopChoosing; the selection box is drawn only while
     * it is set and both range indices are valid.
     */
    private boolean isChoosingNow = false;

    /**
     * Inclusive chunk range of the current selection, always stored with first <= last; -1 means
     * no range yet, as right after a press before any move.
     */
    private int firstChunkIndex = -1, lastChunkIndex = -1;

    public ChunkTimeBar(Context context) {
        super(context);

        initView();
    }

    public ChunkTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public ChunkTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        int color1 = getResources().getColor(R.color.color_80acff);
        int color2 = getResources().getColor(R.color.ColorGrayLighter);
        int shadowColor = getResources().getColor(R.color.color_33000000);
        chunkDividerHeight = DimenUtil.dp2px(getContext(), 2.0F);
        enablePaint = new Paint();
        enablePaint.setColor(color1);
        enablePaint.setShadowLayer(5.0F, 5.0F, 5.0F, shadowColor);
        enablePaint.setStyle(Paint.Style.FILL);
        disablePaint = new Paint();
        disablePaint.setColor(color2);

        moveAlarmDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.alarmset_icon_move, null);
        humanAlarmDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.alarmset_icon_human, null);
        boundAlarmDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.alarmset_icon_transboundary, null);
        cryAlarmDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.alarmset_icon_cry, null);
        doorBellAlarmDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.alarmset_icon_dooralarm, null);
        enclosureAlarmDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.alarmset_icon_enclosure, null);
        pirAlarmDrawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.alarmset_icon_pir, null);

        // Only the move icon's size is read and every other icon is drawn square at that height;
        // both sizes stay 0 if this drawable is null.
        if (moveAlarmDrawable != null) {
            iconIntrinsicHeight = moveAlarmDrawable.getIntrinsicHeight();
            iconIntrinsicWidth = moveAlarmDrawable.getIntrinsicWidth();
        }
        iconDividerWidth = DimenUtil.dp2px(getContext(), 4.0F);
        iconDividerHeight = DimenUtil.dp2px(getContext(), 4.0F);

        chooseBoxPaint = new Paint();
        int chooseBoxColor = getResources().getColor(R.color.color_4b89ff);
        chooseBoxPaint.setColor(chooseBoxColor);
        chooseBoxPaint.setStyle(Paint.Style.STROKE);
        chooseBoxStrokeWidth = DimenUtil.dp2px(getContext(), 1.0F);
        // The shadow scales with the stroke width: with a 1dp stroke of 3px, the blur radius is
        // 45px and the offset 15px each way.
        chooseBoxPaint.setShadowLayer(15 * chooseBoxStrokeWidth, 5 * chooseBoxStrokeWidth, 5 * chooseBoxStrokeWidth, shadowColor);
        chooseBoxPaint.setStrokeWidth(chooseBoxStrokeWidth);

        drawRange = new Rect();

        Paint textPaint = new Paint();
        textPaint.setTextSize(DimenUtil.sp2px(getContext(), textSize));
        // Font ascent is negative above the baseline, so negating it gives the text height above
        // the baseline; onDraw insets the bar by half of it at top and bottom.
        textHeight = -textPaint.getFontMetrics().ascent;

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawRange is rebuilt on every draw so size or padding changes take effect, and
        // onTouchEvent relies on the values left here.
        drawRange.left = getPaddingLeft();
        drawRange.right = getWidth() - getPaddingRight();
        drawRange.top = (int) (getPaddingTop() + textHeight / 2.0F);
        drawRange.bottom = (int) (getHeight() - getPaddingBottom() - textHeight / 2.0F);
        // The 23 gaps between 24 chunks are removed before splitting: with a 500px range and 2px
        // gaps, chunkHeight = (500 - 46) / 24 ≈ 18.92px.
        chunkHeight = (drawRange.height() - chunkDividerHeight * (chunkNumber - 1)) / (float) chunkNumber;
        // Every chunk is first painted disabled and enabled entries are painted over it, so hours
        // outside any entry stay gray.
        for (int i = 0; i < chunkNumber; i++) {
            float top = getChunkTop(i);
            canvas.drawRect(drawRange.left, top, drawRange.right, top + chunkHeight, disablePaint);
        }
        for (int i = 0; i < enableTimeBarInfoList.size(); i++) {
            TimeBarInfo timeBarInfo = enableTimeBarInfoList.get(i);
            // Chunks are indexed by hour, so minutes are ignored: an entry from 02:30 is painted
            // from the top of chunk 2.
            int beginIndex = timeBarInfo.getBeginTime().getHourOfDay();
            int endIndex = timeBarInfo.getEndTime().getHourOfDay();
            float top = getChunkTop(beginIndex);
            float bottom = getChunkTop(endIndex);
            // An entry ending at lastTimeInDay covers its end chunk in full. Any other end hour is
            // the start of the next chunk, so the bottom is pulled back by one gap to stop at the
            // previous chunk's lower edge: 02:00-05:00 fills chunks 2 to 4.
            if (timeBarInfo.getEndTime().isEqual(TimeBarInfo.lastTimeInDay)) {
                bottom += chunkHeight;
            } else if (endIndex > 0 && endIndex <= chunkNumber - 1) {
                bottom -= chunkDividerHeight;
            }
            float height = bottom - top;
            canvas.drawRect(drawRange.left, top, drawRange.right, bottom, enablePaint);
            ArrayList<Drawable> picList = getChunkAlarmDrawable(timeBarInfo.getState());
            // lines is the ceiling of icons/iconPerLine and lastIconPerLine the count in the final
            // line: 5 icons give 2 lines with 1 in the last, 8 give 2 lines with 4. With no icons
            // lines is 0 and the loop below draws nothing.
            int lines = picList.size() % iconPerLine == 0 ? picList.size() / iconPerLine : picList.size() / iconPerLine + 1;
            int lastIconPerLine = picList.size() % iconPerLine == 0 ? iconPerLine : picList.size() % iconPerLine;
            float iconSize = iconIntrinsicHeight;
            // Icons shrink only when the stacked lines plus gaps overflow the entry: 2 lines of
            // 48px icons with 8px gaps need 112px, so in an 80px entry iconSize becomes (80 - 16)
            // / 2 = 32px.
            if (lines * (iconIntrinsicHeight + iconDividerHeight) > height) {
                iconSize = (height - lines * iconDividerHeight) / lines;
            }
            for (int j = 0; j < picList.size(); j++) {
                int line = j / iconPerLine;
                int row = j % iconPerLine;
                // Only the last line may be short, and it is centered on its own count so a lone
                // icon sits mid-width.
                int currentIconPerLine = line < lines - 1 ? iconPerLine : lastIconPerLine;
                Drawable icon = picList.get(j);
                float offsetLeft = getDrawableLeftOffset(row, currentIconPerLine, drawRange.width(), iconSize, iconDividerWidth);
                float offsetTop = getDrawableTopOffset(line, lines, height, iconSize, iconDividerHeight);
                // Offsets are relative to the entry's top and the range's left, so they are
                // shifted into view coordinates here.
                icon.setBounds((int) (offsetLeft + drawRange.left), (int) (offsetTop + top), (int) (offsetLeft + drawRange.left + iconSize), (int) (offsetTop + top + iconSize));
                icon.draw(canvas);
            }
        }
        // The box also stays after release, since ACTION_UP leaves isChoosingNow set.
        if (isChoosingNow && firstChunkIndex != -1 && lastChunkIndex != -1 && (firstChunkIndex <= lastChunkIndex)) {
            float beginIndex = getChunkTop(firstChunkIndex);
            float endIndex = getChunkTop(lastChunkIndex);
            //描边从线中间向两侧绘制，向内缩进一个线宽
            canvas.drawRect(drawRange.left + chooseBoxStrokeWidth, beginIndex + chooseBoxStrokeWidth, drawRange.right - chooseBoxStrokeWidth, endIndex + chunkHeight - chooseBoxStrokeWidth, chooseBoxPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        int chunkIndex = getChunkIndex(y);
        // Returning true for every action consumes the press, which is what makes this view
        // receive the following move and up events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press discards any earlier selection so the old box vanishes; the range
                // indices then stay -1 until the finger moves or lifts.
                if (isChoosingNow) {
                    firstChunkIndex = -1;
                    lastChunkIndex = -1;
                    isChoosingNow = false;
                    invalidate();
                }
                isChoosingNow = true;
                downChunkIndex = chunkIndex;
                LogUtil.i(TAG, "ACTION_DOWN " + downChunkIndex);
                // Keeps an enclosing scroll view from taking the drag as a scroll; it is allowed
                // to intercept again on ACTION_UP.
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveChunkIndex = chunkIndex;
                // min and max keep the range ordered whichever way the drag goes: pressing on
                // chunk 7 and moving to 3 gives 3..7.
                firstChunkIndex = Math.min(downChunkIndex, moveChunkIndex);
                lastChunkIndex = Math.max(downChunkIndex, moveChunkIndex);
                LogUtil.i(TAG, "ACTION_MOVE " + moveChunkIndex);
                break;
            case MotionEvent.ACTION_UP:
                upChunkIndex = chunkIndex;
                firstChunkIndex = Math.min(downChunkIndex, upChunkIndex);
                lastChunkIndex = Math.max(downChunkIndex, upChunkIndex);
                requestDisallowInterceptTouchEvent(false);
                LogUtil.i(TAG, "ACTION_UP1 " + upChunkIndex + "  " + firstChunkIndex + " " + lastChunkIndex);
                if (mOnSelectListener != null) {
                    // The start of the first chunk and the end of the last give the selected
                    // period, so chunks 3..7 map to 03:00-08:00.
                    LocalTime chunkBeginTime = getChunkBeginTime(firstChunkIndex);
                    LocalTime chunkEndTime = getChunkEndTime(lastChunkIndex);
                    LogUtil.i(TAG, "ACTION_UP2 select begin=" + chunkBeginTime + "  select end=" + chunkEndTime);
                    // A null time means an index outside 0..23; the callback is skipped, but
                    // invalidate after the switch still runs.
                    if (chunkBeginTime == null || chunkEndTime == null) {
                        LogUtil.i(TAG, "chunkBeginTime=" + chunkBeginTime + " chunkEndTime=" + chunkEndTime);
                        break;
                    }
                    // The listener gets the part of the enabled list inside the period, as
                    // TimeBarInfo.getRangeTimeBarInfo computes it, plus the pixel top of the first
                    // selected chunk.
                    ArrayList<TimeBarInfo> selectTimeBarInfo = TimeBarInfo.getRangeTimeBarInfo(enableTimeBarInfoList, new TimeBarInfo(chunkBeginTime, chunkEndTime));
                    mOnSelectListener.onSelect(selectTimeBarInfo, getChunkTop(firstChunkIndex));
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 让最近的外层滚动视图（NestedScrollView或ScrollView）是否拦截触摸事件
     */
    private void requestDisallowInterceptTouchEvent(boolean status) {
        ViewParent parent = getParent();
        while (parent != null) {
            // Only the nearest ScrollView or NestedScrollView is told; the walk stops there or at
            // the root view, so no other ancestor is asked.
            if (parent instanceof NestedScrollView || parent instanceof ScrollView) {
                parent.requestDisallowInterceptTouchEvent(status);
                break;
            } else if (parent == getRootView()) {
                break;
            }
            parent = parent.getParent();
        }
    }

    /**
     * Chunk indices of the last press, move and release; only downChunkIndex carries over between
     * events, as the fixed end of the range.
     */
    int downChunkIndex = 0, upChunkIndex = 0, moveChunkIndex = 0;

    private int getChunkIndex(float y) {

        // The touch y, measured from drawRange.top, is divided by the chunk pitch (chunk height
        // plus gap). Results outside 0..chunkNumber-1 are clamped, so a drag above or below
        // the bar selects the edge chunk.
        int index = (int) ((y - drawRange.top) / (chunkHeight + chunkDividerHeight));
        if (index < 0) {
            index = 0;
        } else if (index > (chunkNumber - 1)) {
            index = chunkNumber - 1;
        }
        return index;
    }

    private LocalTime getChunkBeginTime(int i) {
        // Begin times are fixed to whole hours 0..23 regardless of chunkNumber; chunk 5 starts at
        // 05:00.
        if (i < 24 && i >= 0) {
            return new LocalTime(i, 0);
        }
        return null;

    }

    private LocalTime getChunkEndTime(int i) {
        if (i <= 23 && i >= 0) {
            // Chunk 23 has no 24:00 end in LocalTime, so it ends at lastTimeInDay; any other chunk
            // ends on the next hour, chunk 5 at 06:00.
            if (i == 23) {
                return TimeBarInfo.lastTimeInDay;
            }
            return new LocalTime(i + 1, 0);
        }
        return null;

    }

    private float getChunkTop(int chunkIndex) {
        // Equal to drawRange.top + chunkIndex * (chunkHeight + chunkDividerHeight): index 3 with
        // 18.92px chunks and 2px gaps lies 62.76px below the top.
        float top = drawRange.top;
        for (int i = 0; i < chunkIndex; i++) {
            top += chunkHeight + chunkDividerHeight;
        }
        return top;
    }

    private float getDrawableTopOffset(int line, int totalLines, float height, float iconSize, float iconDividerHeight) {
        return height / 2.0F - totalLines * iconSize / 2.0F - (totalLines - 1) * iconDividerHeight / 2.0F + line * (iconSize + iconDividerHeight);
    }

    private float getDrawableLeftOffset(int row, int columns, float totalWidth, float iconSize, float iconDividerWidth) {
        // Same centering across the width: 200px with 3 columns of 32px and 8px gaps forms a 112px
        // block starting at 44, so column 2 starts at 124.
        return totalWidth / 2.0F - (columns * iconSize) / 2.0F - (columns - 1) * iconDividerWidth / 2.0F + row * (iconSize + iconDividerWidth);
    }

    private ArrayList<Drawable> getChunkAlarmDrawable(int state) {
        ArrayList<Drawable> list = new ArrayList<>();
        // Each mask must match in all its bits to add an icon, and the fixed test order sets each
        // icon's grid slot: move, human, bound, cry, door bell, enclosure, then PIR.
        if ((state & TimeBarInfo.STATE_MOVE_MASK) == TimeBarInfo.STATE_MOVE_MASK) {
            list.add(moveAlarmDrawable);
        }
        if ((state & TimeBarInfo.STATE_HUMAN_MASK) == TimeBarInfo.STATE_HUMAN_MASK) {
            list.add(humanAlarmDrawable);
        }
        if ((state & TimeBarInfo.STATE_BOUNDER_MASK) == TimeBarInfo.STATE_BOUNDER_MASK) {
            list.add(boundAlarmDrawable);
        }
        if ((state & TimeBarInfo.STATE_CRY_MASK) == TimeBarInfo.STATE_CRY_MASK) {
            list.add(cryAlarmDrawable);
        }
        if ((state & TimeBarInfo.STATE_DOOR_BELL_MASK) == TimeBarInfo.STATE_DOOR_BELL_MASK) {
            list.add(doorBellAlarmDrawable);
        }
        if ((state & TimeBarInfo.STATE_ENCLOSURE_MASK) == TimeBarInfo.STATE_ENCLOSURE_MASK) {
            list.add(enclosureAlarmDrawable);
        }
        if ((state & TimeBarInfo.STATE_PIR_MASK) == TimeBarInfo.STATE_PIR_MASK) {
            list.add(pirAlarmDrawable);
        }
        return list;
    }
    // getter/setter

    public OnSelectListener getOnSelectListener() {
        return mOnSelectListener;
    }

    public void setOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    public ArrayList<TimeBarInfo> getEnableTimeBarInfoList() {
        // Returns the live list, so changes made through it show on the next redraw.
        return enableTimeBarInfoList;
    }

    public void setEnableTimeBarInfoList(ArrayList<TimeBarInfo> enableTimeBarInfoList) {
        // The given list is kept by reference, and invalidate redraws the bar with it.
        this.enableTimeBarInfoList = enableTimeBarInfoList;
        invalidate();
    }

    public void stopChoosing() {
        // Clears the selection and its box, then calls the listener with an empty list and top 0,
        // the same call shape as a real selection.
        isChoosingNow = false;
        firstChunkIndex = -1;
        lastChunkIndex = -1;
        invalidate();
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(new ArrayList<>(), 0);
        }
    }

    /**
     * 选择回调接口，给外界使用
     */
    public interface OnSelectListener {
        // 选择结果
        void onSelect(ArrayList<TimeBarInfo> selectTimeBarInfoList, float top);
    }

}
