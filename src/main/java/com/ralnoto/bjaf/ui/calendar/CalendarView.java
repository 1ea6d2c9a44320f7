/*
 * Draws one month as a grid of seven columns, padding the first row with the previous month's last
 * days and the final row with the next month's first days, and maps taps back to a day. On
 * construction it clones the given Calendar, builds a DateInfo list that marks today and the
 * preselected day, and derives the row count from the list size. onDraw paints each cell as plain
 * text, a filled circle for today, or a ring for the selected day. On ACTION_UP a tap reports the
 * year, the 1-based month and the day to the listener, with months rolled across year ends, while
 * the adapter changes the mark through resetSelectDay and updateSelectDay.
 */
package com.ralnoto.bjaf.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日历的日期显示与点击事件
 */
public class CalendarView extends View {

    private static final String TAG = "CalendarView";
    public final static int SHOW_TYPE_WHITE = 0;//白色
    public final static int SHOW_TYPE_BLACK = 1;//黑色

    private int showType;

    private int calendarBgColor;//日历的背景颜色
    private int whiteColor;//白色
    private int whiteColor2;//固定的白色（不随夜间模式改变）
    private int textColorCurMonth;//当前月字体颜色
    private int textColorNoMonth;//其他月字体颜色
    private int circleColorCurDay;//今天所在的圆的颜色
    private int circleColorCurMonth;//当前月选中的圆的颜色
    /**
     * mPaint draws the text and today's circle; mPaint2 uses XOR so the selected day's two circles
     * cancel into a ring.
     */
    private Paint mPaint, mPaint2;//画笔
    /**
     * Filled in drawCalendar and reused by onTouchEvent to map a touch to a cell.
     */
    private int mWidth, mHeight;//控件的宽高
    private int mRadius;//圆的半径
    /**
     * When false, taps on the leading or trailing days of other months are not reported.
     */
    private boolean isCanClickOtherMonth = true;//是否可以点击其他月
    private List<DateInfo> mDateInfoList;//日期集合
    private int mRow = 7;//每行的天数：7
    /**
     * List size divided by mRow, from 4 to 6: at least 28 days, at most 6 leading plus 31 padded
     * to 42.
     */
    private int mCol;//行数
    private Context mContext;
    /**
     * Private clone of the adapter's calendar, so later shifts of the shared one leave this page's
     * month fixed.
     */
    private Calendar mCalendar;
    private CalendarAdapter.OnSelectCalendarListener onSelectCalendarListener;
    /**
     * The month is 1-based; zeros select nothing.
     */
    private int mSelectYear;//选中的年
    private int mSelectMonth;//选中的月
    private int mSelectDay;//选中的天
    /**
     * Ring thickness: the inner circle of the selection is this much smaller than mRadius.
     */
    private int mAnnulusWidth = 0;//圆环的宽度

    public CalendarView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public CalendarView(Context context, Calendar mCalendar, int mSelectYear, int mSelectMonth, int mSelectDay) {
        super(context);
        this.mContext = context;
        // Cloned because the adapter keeps moving the Calendar it passes in.
        this.mCalendar = (Calendar) mCalendar.clone();
        this.mSelectYear = mSelectYear;
        this.mSelectMonth = mSelectMonth;
        this.mSelectDay = mSelectDay;
        init();
    }

    public void setOnSelectCalendarListener(CalendarAdapter.OnSelectCalendarListener onSelectCalendarListener) {
        this.onSelectCalendarListener = onSelectCalendarListener;
    }

    /**
     * 初始化
     */
    private void init() {
        int mFontSize = sp2px(mContext, 15);
        mRadius = dp2px(mContext, 15);
        mAnnulusWidth = dp2px(mContext, 1);
        //宣告画笔
        mPaint = new Paint();
        //设置字体大小
        mPaint.setTextSize(mFontSize);
        //抗锯齿
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // XOR removes pixels where both source and destination are opaque, so a filled circle with
        // a smaller circle over it leaves only a ring.
        final PorterDuffXfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        mPaint2 = new Paint();
        mPaint2.setFilterBitmap(false);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setTextSize(mFontSize);
        mPaint2.setAntiAlias(true);
        mPaint2.setTextAlign(Paint.Align.CENTER);
        mPaint2.setXfermode(clearXfermode);
        //初始化日期集合
        mDateInfoList = new ArrayList<>();
        mRow = 7;
        // mCol depends on the finished list, so initDateInfo has to run first.
        initDateInfo();
        mCol = mDateInfoList.size() / mRow;
        // The white theme is the default; the adapter overrides it right after construction.
        setShowType(SHOW_TYPE_WHITE);
    }


    /**
     * 设置显示的主题
     *
     * @param type
     */
    public void setShowType(int type) {
        LogUtil.i("xdt_test_20210323", "setShowType3.showType = " + type);
        // Any value other than SHOW_TYPE_BLACK gives the white theme.
        if (type != SHOW_TYPE_BLACK) {//白色
            textColorCurMonth = getResources().getColor(R.color.ColorGrayHeavier);
            textColorNoMonth = getResources().getColor(R.color.ColorGrayNormal);
            whiteColor = getResources().getColor(R.color.color_ffffff);
            whiteColor2 = getResources().getColor(R.color.color_invariant_ffffff);
            circleColorCurDay = getResources().getColor(R.color.color_4C89FE);
            circleColorCurMonth = getResources().getColor(R.color.color_c7c7c7);
            calendarBgColor = getResources().getColor(R.color.color_ffffff);
        } else {//黑色
            textColorCurMonth = getResources().getColor(R.color.color_invariant_ffffff);
            textColorNoMonth = getResources().getColor(R.color.color_invariant_999999);
            whiteColor = getResources().getColor(R.color.color_ffffff);
            whiteColor2 = getResources().getColor(R.color.color_invariant_ffffff);
            circleColorCurDay = getResources().getColor(R.color.color_4C89FE);
            circleColorCurMonth = getResources().getColor(R.color.color_c7c7c7);
            // The black theme draws on a transparent background; the day circles keep the same
            // colours in both themes.
            calendarBgColor = getResources().getColor(R.color.color_invariant_00000000);
        }
        setBackgroundColor(calendarBgColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCalendar(canvas);
    }

    /**
     * 绘制日历的日期
     */
    private void drawCalendar(Canvas canvas) {
        if (mDateInfoList == null) return;
        // Sizes are read at draw time and stored because onTouchEvent divides by the same cell
        // sizes.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        //每一项的宽度
        int itemWidth = mWidth / mRow;
        //每一项的高度
        int itemHeight = mHeight / mCol;
        int measuredItemWidth;
        int measuredItemHeight;
        int textSizeHeight;

        for (int i = 0; i < mCol; i++) {
            for (int j = 0; j < mRow; j++) {
                // Row-major index, row i and column j. Example: the third cell of the second row
                // is 1 * 7 + 2 = 9.
                DateInfo dateInfo = mDateInfoList.get(i * mRow + j);
                //显示的文字
                String text = String.valueOf(dateInfo.getDay());
                //日期状态
                int state = dateInfo.getState();
                //居中显示摆放item坐标
                measuredItemWidth = itemWidth / 2 + itemWidth * j;
                // Cell centres: with 100-pixel cells, column 2 centres at 50 + 200 = 250.
                measuredItemHeight = itemHeight / 2 + itemHeight * i;
                // drawText takes a baseline, so adding half the text height moves the digits down
                // to sit around the cell centre.
                textSizeHeight = getTextHeight(mPaint, text);
                // Today takes precedence over a selection on the same day.
                if (dateInfo.isToday()) {//今天
                    mPaint.setColor(circleColorCurDay);
                    //绘制圆
                    canvas.drawCircle(measuredItemWidth, measuredItemHeight, mRadius, mPaint);
                    mPaint.setColor(whiteColor2);
                    canvas.drawText(text, measuredItemWidth, measuredItemHeight + textSizeHeight / 2, mPaint);
                } else if (dateInfo.isSelect()) {//选中当天
                    //正常月和上下月的颜色
                    int monthColor;
                    if (state == DateInfo.DATE_STATE_IS_THIS_MONTH) {
                        monthColor = whiteColor;
                    } else {
                        // The inner circle of a selected day from another month takes the
                        // background colour, made opaque: under XOR only an opaque circle cuts the
                        // centre out, and the black theme's background is transparent.
                        monthColor = calendarBgColor | 0xFF000000;
                    }
                    // Drawing into an offscreen layer keeps the XOR to the two circles instead of
                    // the view's background; restoring composites the ring.
                    int layerId = canvas.saveLayer(0, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);
                    mPaint2.setColor(circleColorCurDay);
                    canvas.drawCircle(measuredItemWidth, measuredItemHeight, mRadius, mPaint2);
                    // The second circle shares the centre and is mAnnulusWidth smaller, leaving a
                    // ring of that width.
                    mPaint2.setColor(monthColor);
                    //绘制圆环
                    canvas.drawCircle(measuredItemWidth, measuredItemHeight, mRadius - mAnnulusWidth, mPaint2);
                    canvas.restoreToCount(layerId);
                    mPaint.setColor(circleColorCurDay);
                    // The day number is drawn after restoring, with the normal paint, in the ring
                    // colour.
                    canvas.drawText(text, measuredItemWidth, measuredItemHeight + textSizeHeight / 2, mPaint);
                } else {//普通月
                    if (state == DateInfo.DATE_STATE_IS_THIS_MONTH) {
                        mPaint.setColor(textColorCurMonth);
                        canvas.drawText(text, measuredItemWidth, measuredItemHeight + textSizeHeight / 2, mPaint);
                    } else {//其他月的颜色
                        mPaint.setColor(textColorNoMonth);
                        canvas.drawText(text, measuredItemWidth, measuredItemHeight + textSizeHeight / 2, mPaint);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift selects; returning true for every event keeps this view receiving
        // the rest of the gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //X坐标
            int xLocation = (int) event.getX();
            //Y坐标
            int yLocation = (int) event.getY();
            //得到点击对应的item
            int index = yLocation / (mHeight / mCol) * 7 + xLocation / (mWidth / mRow);
            // Guards taps past the last cell. Example: 700 by 600 with 6 rows, a tap at (250, 130)
            // gives 130 / 100 * 7 + 250 / 100 = 9.
            if (index < 0 || index >= mDateInfoList.size())
                return true;
            DateInfo dateInfo = mDateInfoList.get(index);
            //当前item对应的月 是否选择日期
            boolean isClickThisItem = false;
            int state = dateInfo.getState();
            // Year and month start from this page's month; cells of other months shift the month
            // below.
            int year = mCalendar.get(Calendar.YEAR);
            int month = (mCalendar.get(Calendar.MONTH)) + 1;
            int day = dateInfo.getDay();
            //判断是否是当前月,上个月,下个月
            if (state == DateInfo.DATE_STATE_IS_THIS_MONTH) {
                isClickThisItem = true;
            } else if (state == DateInfo.DATE_STATE_IS_LAST_MONTH && isCanClickOtherMonth) {
                isClickThisItem = true;
                //上个月,所以月份-1
                month = month - 1;
            } else if (state == DateInfo.DATE_STATE_IS_NEXT_MONTH && isCanClickOtherMonth) {
                //下个月,所以月份+1
                month = month + 1;
                isClickThisItem = true;
            }
            //下个年
            if (month == 13) {
                // Month 13 or 0 arises only from the neighbour shift; e.g. a leading day on a
                // January page gives 0, which rolls to December of the year before.
                year = year + 1;
                month = 1;
            } else if (month == 0) {
                //上一个年
                year = year - 1;
                month = 12;
            }
            //执行回调
            if (isClickThisItem && onSelectCalendarListener != null) {
                // The pager uses state to decide whether to move a page; month is 1-based here.
                onSelectCalendarListener.onSelectCalendar(state, year, month, day);
            }
        }
        return true;
    }

    /**
     * 获取文字的高度
     *
     * @param paint
     * @param text
     * @return
     */
    private int getTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * 获取月的最后一天
     *
     * @param year  年
     * @param month 月
     * @return
     */
    private int getLastDayByMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Day 1 is set so that today's day, e.g. 31, cannot spill a shorter month into the next
        // once the maximum is computed.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        // Gives 28 to 31.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取每个月1号是星期几
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return
     */
    private int getWeekByDay(int year, int month, int day) {
        int week;
        // Builds a zero-padded yyyy-MM-dd string and parses it back into a date to read the
        // weekday.
        try {
            //把一个日期转换成指定格式的字符串
            String selectDate = String.valueOf(year) + "-" + (month < 10 ? "0" + month : String.valueOf(month)) + "-" + (day < 10 ? "0" + day
                    : String.valueOf(day));
            //获取一个SimpleDateFormat实例
            SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            //日期转换
            Date date = sFormat.parse(selectDate);
            //把一个表示给定日历字段的时间的毫秒值
            long selectTime = date.getTime();
            //获取一个Calendar实例
            Calendar c = Calendar.getInstance();
            //把一个表示日期的毫秒值转换为Date实例
            c.setTime(new Date(selectTime));
            //获取星期（从周日到周六为 1-7）
            week = c.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {
            e.printStackTrace();
            // On failure -1 is returned, and initDateInfo then adds no leading days.
            return -1;
        }
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so the result is 0 for Sunday to 6 for
        // Saturday: the number of leading cells in a row that starts on Sunday.
        return week - 1;
    }

    /**
     * 初始化日期集合
     */
    private void initDateInfo() {
        // Without a Calendar, as with the constructors that take none, the list stays empty.
        if (mDateInfoList == null || mCalendar == null) return;
        mDateInfoList.clear();
        //年
        int year = mCalendar.get(Calendar.YEAR);
        //月
        int month = (mCalendar.get(Calendar.MONTH)) + 1;
        //日
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        //今天的年月日
        Calendar todayCalendar = Calendar.getInstance();
        // Today's date comes from the device clock with a 1-based month, and it flags at most one
        // current-month cell.
        int todayYear = todayCalendar.get(Calendar.YEAR);
        int todayMonth = todayCalendar.get(Calendar.MONTH) + 1;
        int todayDay = todayCalendar.get(Calendar.DAY_OF_MONTH);
        //填充月数
        int monthDay = getLastDayByMonth(year, month);
        for (int i = 0; i < monthDay; i++) {
            DateInfo dateInfo = new DateInfo();
            dateInfo.setSelect(false);
            dateInfo.setYear(year);
            dateInfo.setMonth(month);
            dateInfo.setDay(i + 1);
            dateInfo.setState(DateInfo.DATE_STATE_IS_THIS_MONTH);
            if (year == todayYear && month == todayMonth && i + 1 == todayDay) {//今天
                dateInfo.setToday(true);
            } else {
                dateInfo.setToday(false);
            }
            // Only current-month cells can start out selected; the compared month is 1-based.
            if (mSelectYear == year && mSelectMonth == month && mSelectDay == (i + 1)) {//选中日期
                dateInfo.setSelect(true);
            }
            mDateInfoList.add(dateInfo);
        }
        //上个月
        int lastLastMonth;
        // The month before January is December of the previous year.
        if (month == 1) {
            lastLastMonth = getLastDayByMonth(year - 1, 12);
        } else {
            lastLastMonth = getLastDayByMonth(year, month - 1);
        }
        //获取该月第一天是星期几
        int week = getWeekByDay(year, month, 1);
        // Each earlier day goes in at index 0, counting down from the previous month's last day,
        // so the row ends up ascending. Example: week 3 and a 30-day previous month give 28, 29,
        // 30.
        for (int i = 0; i < week; i++) {
            DateInfo dateInfo = new DateInfo();
            if (month == 1) {
                dateInfo.setYear(year - 1);
                dateInfo.setMonth(12);
            } else {
                dateInfo.setYear(year);
                dateInfo.setMonth(month - 1);
            }
            dateInfo.setSelect(false);
            dateInfo.setToday(false);
            dateInfo.setDay(lastLastMonth - i);
            dateInfo.setState(DateInfo.DATE_STATE_IS_LAST_MONTH);
            mDateInfoList.add(0, dateInfo);
        }
        //下个月
        int dateWeek = mDateInfoList.size() % mRow;
        // Pads the last row. Example: 3 leading days plus 31 is 34, 34 % 7 = 6, so one next-month
        // day is added and the grid has 35 cells.
        int remainder = 0;
        // A list that is already a multiple of seven gets no trailing days.
        if (dateWeek > 0) {
            remainder = mRow - dateWeek;
        }
        for (int i = 0; i < remainder; i++) {
            DateInfo dateInfo = new DateInfo();
            if (month == 12) {
                dateInfo.setYear(year + 1);
                dateInfo.setMonth(1);
            } else {
                dateInfo.setYear(year);
                dateInfo.setMonth(month + 1);
            }
            dateInfo.setSelect(false);
            dateInfo.setToday(false);
            dateInfo.setDay(i + 1);
            dateInfo.setState(DateInfo.DATE_STATE_IS_NEXT_MONTH);//下个月
            mDateInfoList.add(dateInfo);
        }
    }

    /**
     * 重置所有选择的天
     */
    public void resetSelectDay() {
        if (null == mDateInfoList) {
            return;
        }
        for (int i = 0; i < mDateInfoList.size(); i++) {
            DateInfo dateInfo = mDateInfoList.get(i);
            dateInfo.setSelect(false);
        }
    }

    /**
     * 更新选择的天
     *
     * @param year  年份
     * @param month 月份
     * @param day   具体哪一天
     */
    public void updateSelectDay(int year, int month, int day) {
        // Matches the year, 1-based month and day against any cell, including padding cells of
        // neighbouring months, then marks the first match and repaints; with no match the view is
        // left untouched.
        for (int i = 0; i < mDateInfoList.size(); i++) {
            DateInfo dateInfo = mDateInfoList.get(i);
            if (dateInfo.getYear() == year
                    && dateInfo.getMonth() == month
                    && dateInfo.getDay() == day) {
                dateInfo.setSelect(true);
                invalidate();
                break;
            }
        }
    }

    /**
     * 返回实例时间
     *
     * @return
     */
    public Calendar getCalendar() {
        // Returns the clone itself; the adapter compares its year and month to decide which page
        // gets the mark.
        return mCalendar;
    }

    /**
     * 具体日期
     */
    class DateInfo {
        /**
         * 0 marks a day of the shown month, 1 a leading previous-month day and 2 a trailing
         * next-month day.
         */
        static final int DATE_STATE_IS_LAST_MONTH = 1;
        static final int DATE_STATE_IS_THIS_MONTH = 0;
        static final int DATE_STATE_IS_NEXT_MONTH = 2;
        //对应阳历日期
        private int year;
        private int month;
        private int day;
        //对应日期状态：上月、本月和下月
        private int state;
        //是否是今天
        private boolean isToday;
        //是否是选中的天
        private boolean isSelect;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        int getState() {
            return state;
        }

        void setState(int state) {
            this.state = state;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isToday() {
            return isToday;
        }

        public void setToday(boolean today) {
            isToday = today;
        }
    }

    /**
     * 根据手机的分辨率从dp的单位转成为px(像素)
     *
     * @param context
     * @param dpValue
     * @return
     */
    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. Example: 15 dp at density 2.75
        // is 41.25 + 0.5 = 41.75, giving 41.
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * sp转px
     *
     * @param context  上下文
     * @param spVal    sp值
     * @return
     */
    private int sp2px(Context context, float spVal) {
        // scaledDensity also applies the user's font size setting, and the result is rounded the
        // same way as dp2px.
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }
}
