/*
 * Hosts a month-paged calendar over a fixed range of pages, where the page index counts months
 * from January 1901 and the current month is the starting page. It creates the CalendarAdapter
 * with a day-1 Calendar, relays page changes and day taps to an OnCalendarChangeListener, and
 * moves to the neighbouring page when a tapped day belongs to the previous or next month.
 * Navigation methods step by one month or by twelve with bounds checks, while the reset and select
 * methods return to the initial page or to the page of the last tapped day.
 */
package com.ralnoto.bjaf.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.ralnoto.bjaf.utils.LogUtil;

import java.util.Calendar;

/**
 * 日历界面Pager
 */
public class CalendarPager extends ViewPager {

    private static final String TAG = "CalendarPager";
    private CalendarAdapter calendarAdapter;
    private int initPage;//初始界面下标
    /**
     * Page of the last tapped day; toSelectPager returns here.
     */
    private int selectPage;//选择的界面下标
    /**
     * Kept in step by onPageSelected and by taps on neighbouring-month days.
     */
    private int curPage;//当前显示的界面下标
    private int pageSize;
    private OnCalendarChangeListener onCalendarChangeListener;
    private Calendar mCalendar;

    public CalendarPager(Context context) {
        super(context);
        init();
    }

    public CalendarPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // 6000 pages, that is 500 years of months counted from January 1901, indexes 0 to 5999.
        pageSize = 100 * 20 * 3;
        // Pinning day 1 stops Calendar.add(MONTH) in the adapter from clamping, e.g. a 31st
        // turning into the 28th in February and staying 28 on the way back.
        mCalendar = Calendar.getInstance();
        //每个月都从1号开始
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        initPage = getInitPage();
        selectPage = initPage;
        curPage = initPage;
        // The adapter receives this Calendar itself and shifts it in place as pages are built.
        calendarAdapter = new CalendarAdapter(getContext(), mCalendar, pageSize, curPage);
        // Must run before pages are built: instantiateItem hands each new page the tap listener
        // the adapter holds at that moment.
        setListener();
        setAdapter(calendarAdapter);
        // Starts on the current month's page as computed by getInitPage.
        setCurrentItem(curPage);
    }

    /**
     * 设置显示主题
     *
     * @param showType
     */
    public void setShowType(int showType) {
        LogUtil.i("xdt_test_20210323", "setShowType1.showType = " + showType);
        calendarAdapter.setShowType(showType);
    }


    /**
     * 默认选中的日期界面下标
     *
     * @return
     */
    private int getInitPage() {
        // Calendar.MONTH is 0-based. Example: ten years after 1901 with MONTH 2 gives 10 * 12 + 2
        // = 122.
        return (mCalendar.get(Calendar.YEAR) - 1901) * 12 + mCalendar.get(Calendar.MONTH);
    }

    /**
     * 设置日历的监听
     */
    private void setListener() {
        //设置日历的移动监听
        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded before the listener check so curPage follows swipes even with no
                // listener set.
                curPage = position;
                if (null != onCalendarChangeListener) {
                    Calendar calendar = calendarAdapter.getCurCalendar(curPage);
                    // Null when the page is not in the adapter's cache; then no scroll callback
                    // fires.
                    if (calendar == null) {
                        return;
                    }
                    // A fresh Calendar carries the page's year, month and day, so the listener
                    // cannot alter the page's own calendar; the time of day comes from now.
                    Calendar selectCalendar = Calendar.getInstance();
                    selectCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                    selectCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                    selectCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                    onCalendarChangeListener.onCalendarScroll(selectCalendar);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //设置日历的点击选择日期监听
        CalendarAdapter.OnSelectCalendarListener onSelectCalendarListener = new CalendarAdapter.OnSelectCalendarListener() {
            @Override
            public void onSelectCalendar(int state, int year, int month, int day) {
                boolean isUpdate = false;
                // A tap on a leading or trailing day of another month moves one page back or
                // forward.
                if (state == CalendarView.DateInfo.DATE_STATE_IS_LAST_MONTH) {//上一个月
                    curPage = curPage - 1;
                    isUpdate = true;
                } else if (state == CalendarView.DateInfo.DATE_STATE_IS_NEXT_MONTH) {//下一个月
                    curPage = curPage + 1;
                    isUpdate = true;
                }
                // Every tap makes the page it ends on the selected page.
                selectPage = curPage;
                // Only neighbour-month taps change pages, and they jump without smooth scrolling.
                if (isUpdate) {
                    //更新视图
                    setCurrentItem(selectPage, false);
                }
                if (null != calendarAdapter) {
                    //更新选中的日期状态
                    calendarAdapter.updateSelectCalendar(year, month, day);
                }
                if (null != onCalendarChangeListener) {
                    Calendar selectCalendar = Calendar.getInstance();
                    selectCalendar.set(Calendar.YEAR, year);
                    // The tapped month arrives 1-based, while Calendar.MONTH is 0-based, hence
                    // month - 1.
                    selectCalendar.set(Calendar.MONTH, month - 1);
                    selectCalendar.set(Calendar.DAY_OF_MONTH, day);
                    //更新选中的时间
                    onCalendarChangeListener.onCalendarClick(selectCalendar);
                }
            }
        };
        calendarAdapter.setOnSelectCalendarListener(onSelectCalendarListener);
    }

    public void setOnCalendarChangeListener(OnCalendarChangeListener onCalendarChangeListener) {
        this.onCalendarChangeListener = onCalendarChangeListener;
    }

    /**
     * 跳转到下个月
     */
    public void toNextMonth() {
        int next = getCurrentItem() + 1;
        // pageSize - 1 is the last page; a step past either end is ignored rather than clamped.
        if (next >= pageSize)
            return;
        setCurrentItem(next);
    }

    /**
     * 跳转到上一个月
     */
    public void toLastMonth() {
        int last = getCurrentItem() - 1;
        if (last < 0)
            return;
        setCurrentItem(last);
    }

    /**
     * 跳转到下一年
     */
    public void toNextYear() {
        // Twelve pages make one year; the jump is skipped when it would leave the range.
        int next = getCurrentItem() + 12;
        if (next >= pageSize)
            return;
        setCurrentItem(next);
    }

    /**
     * 前往上一年
     */
    public void toLastYear() {
        int last = getCurrentItem() - 12;
        if (last < 0)
            return;
        setCurrentItem(last);
    }

    /**
     * 跳转到当前月
     */
    public void toResetPager() {
        selectPage = initPage;
        curPage = initPage;
        setCurrentItem(initPage);
        // Clearing the selection after moving makes cached pages drop their marks and lets later
        // pages be built without one.
        calendarAdapter.resetAdapter();
    }

    /**
     * 跳转到最新选择的月
     */
    public void toSelectPager() {
        curPage = selectPage;
        setCurrentItem(curPage);
    }

    /**
     * 选择指定日期
     *
     * @param year
     * @param month
     * @param day
     */
    public void toSelectDay(int year, int month, int day) {
        // Marks the day on cached pages and records it for pages built later, without changing the
        // page shown.
        if (null != calendarAdapter) {
            calendarAdapter.updateSelectCalendar(year, month, day);
        }
    }

    /**
     * 日历月份切换监听
     */
    public interface OnCalendarChangeListener {
        /**
         * 日历点击事件
         *
         * @param calendar 日历对象
         */
        void onCalendarClick(Calendar calendar);

        /**
         * 日历滑动的时候调用
         *
         * @param calendar 日历对象
         */
        void onCalendarScroll(Calendar calendar);
    }
}
