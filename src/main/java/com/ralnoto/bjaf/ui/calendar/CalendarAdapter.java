/*
 * Supplies month pages to a ViewPager by building one CalendarView per page index and caching it
 * in a SparseArray until the pager destroys it. A single Calendar, shared with the caller, is
 * shifted month by month to match whichever position is being instantiated, and each new view
 * takes its own clone of it. The selected year, month and day are held here so pages built later
 * show the mark, and updateSelectCalendar pushes a new selection to every cached page. A selection
 * that arrives before the first page exists is held and replayed once that page is added.
 */
package com.ralnoto.bjaf.ui.calendar;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ralnoto.bjaf.utils.LogUtil;

import java.util.Calendar;

/**
 * 日历的适配器
 */
public class CalendarAdapter extends PagerAdapter {

    private static final String TAG = "CalendarAdapter";
    /**
     * Theme handed to each newly built page; setShowType also repaints pages already cached.
     */
    private int mShowType = CalendarView.SHOW_TYPE_WHITE;//默认白色
    private Context context;
    /**
     * Only pages currently attached, keyed by pager position; destroyItem removes entries, so a
     * position may be missing.
     */
    private SparseArray<CalendarView> mCalendarViews;
    private OnSelectCalendarListener onSelectCalendarListener;
    /**
     * Not copied: the same object the owner holds, moved in place by updateCalendar so it matches
     * the month of mCurPosition.
     */
    private Calendar mCurCalendar;
    private boolean isFirstInstantiateItem = true;//是否第一次调用instantiateItem方法
    private boolean isUpdateSelectCalendar = false;//是否更新了选择的日历
    /**
     * Selection saved by updateSelectCalendar before any page exists; a later call in that window
     * overwrites it, so only the latest is replayed on the first instantiateItem.
     */
    private int tempYear, tempMonth, tempDay;
    private int mSelectYear;//选中的年
    private int mSelectMonth;//选中的月
    private int mSelectDay;//选中的天
    private int mMaxSize;
    /**
     * Position whose month mCurCalendar currently holds; updateCalendar moves the calendar by the
     * difference from it.
     */
    private int mCurPosition;

    CalendarAdapter(Context context, Calendar curCalendar, int maxSize, int curPosition) {
        this.context = context;
        this.mCurCalendar = curCalendar;
        this.mMaxSize = maxSize;
        this.mCurPosition = curPosition;
        mCalendarViews = new SparseArray<>();
    }

    /**
     * 设置选择日期监听器
     *
     * @param onSelectCalendarListener
     */
    public void setOnSelectCalendarListener(OnSelectCalendarListener onSelectCalendarListener) {
        this.onSelectCalendarListener = onSelectCalendarListener;
    }


    public void setShowType(int showType) {
        this.mShowType = showType;
        LogUtil.i("xdt_test_20210323", "setShowType2.showType = " + showType + ",mCalendarViews.size() = " + mCalendarViews.size());
        //遍历所有view,都设置颜色
        for (int i = 0; i < mCalendarViews.size(); i++) {
            int key = mCalendarViews.keyAt(i);
            CalendarView calendarView = mCalendarViews.get(key);
            if (calendarView != null) {
                calendarView.setShowType(showType);
            }
        }
    }


    @Override
    public int getCount() {
        return mMaxSize;
    }

    /**
     * The calendar is shifted before the view is built because a new CalendarView clones it in its
     * constructor; building first would show the previous position's month.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtil.i("xdt_test_20210330", "instantiateItem.position = " + position);
        //更新日历
        updateCalendar(position);
        //获取缓存的view
        CalendarView calendarView = mCalendarViews.get(position);
        // A cached view is reused only between instantiateItem and destroyItem; otherwise a fresh
        // one is built from the current selection fields.
        if (null == calendarView) {
            calendarView = new CalendarView(context, mCurCalendar, mSelectYear, mSelectMonth, mSelectDay);
            // The CalendarView constructor applies the white theme, so the adapter's theme has to
            // be set again here.
            calendarView.setShowType(mShowType);
            LogUtil.i("xdt_test_20210323", "mShowType = " + mShowType);
            mCalendarViews.put(position, calendarView);
        }
        //设置日期选择监听
        calendarView.setOnSelectCalendarListener(onSelectCalendarListener);
        // The listener is set on reused views too, so a listener changed later still reaches every
        // page returned from here.
        container.addView(calendarView);
        // Runs once: the first page is now in the cache, so replaying the held selection can reach
        // it.
        if (isFirstInstantiateItem) {
            isFirstInstantiateItem = false;
            if (isUpdateSelectCalendar) {//如果是第一次初始化item,更新了选择的日期，则马上更新
                isUpdateSelectCalendar = false;
                updateSelectCalendar(tempYear, tempMonth, tempDay);
            }
        }
        return calendarView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Dropping the cache entry means revisiting this position builds a new view from the
        // shifted calendar.
        mCalendarViews.remove(position);
    }

    /**
     * 更新日历
     */
    private void updateCalendar(int nowPosition) {
        // Moves by the difference, not to an absolute month. Example: at 1478, instantiating 1479
        // adds one month, then instantiating 1477 adds -2, landing one month before the start.
        int offset = nowPosition - mCurPosition;
        mCurPosition = nowPosition;
        mCurCalendar.add(Calendar.MONTH, offset);
    }

    /**
     * 重置
     */
    public void resetAdapter() {
        // Zero matches no real day, so pages built afterwards start with no selection.
        mSelectYear = 0;
        mSelectMonth = 0;
        mSelectDay = 0;
        //遍历所有view，都重置选择的时间
        for (int i = 0; i < mCalendarViews.size(); i++) {
            int key = mCalendarViews.keyAt(i);
            CalendarView calendarView = mCalendarViews.get(key);
            if (calendarView != null) {
                calendarView.resetSelectDay();
            }
        }
    }

    /**
     * 更新选中日期
     *
     * @param year  年份
     * @param month 月份
     * @param day   日期
     */
    public void updateSelectCalendar(int year, int month, int day) {
        //如果第一次初始化item的时候，才是更新了选择的时间,则记录下选择的时间等到instantiateItem方法执行完毕才更新
        if (isFirstInstantiateItem) {
            isUpdateSelectCalendar = true;
            tempYear = year;
            tempMonth = month;
            tempDay = day;
        }
        // Stored whether or not that month's page is cached, so a page built later marks it.
        mSelectYear = year;
        mSelectMonth = month;
        mSelectDay = day;

        LogUtil.i("xdt_test_20210330", "mCalendarViews.size = " + mCalendarViews.size());
        //遍历所有view，更新选择的时间
        for (int i = 0; i < mCalendarViews.size(); i++) {
            int key = mCalendarViews.keyAt(i);
            CalendarView calendarView = mCalendarViews.get(key);
            if (calendarView != null) {
                //先重置所有的选择
                calendarView.resetSelectDay();
                //再更新指定的选择
                Calendar calendar = calendarView.getCalendar();
                // Calendar.MONTH counts from 0 while month here counts from 1, so 3 (March) is
                // compared with 2. Only the cached view showing that month gets the mark.
                if (null != calendar
                        && calendar.get(Calendar.YEAR) == year
                        && calendar.get(Calendar.MONTH) == month - 1) {
                    //更新到item的view
                    calendarView.updateSelectDay(year, month, day);
                }
            }
        }
    }


    /**
     * 获取当前日期
     *
     * @return
     */
    public Calendar getCurCalendar(int position) {
        // Returns the page's own Calendar, not a copy, or null when that position is not cached.
        CalendarView calendarView = mCalendarViews.get(position);
        if (calendarView != null) {
            return calendarView.getCalendar();
        }
        return null;
    }


    /**
     * The month passed is 1-based; state is one of the DateInfo DATE_STATE_* values, telling
     * whether the tapped cell belongs to the shown month or a neighbour.
     */
    public interface OnSelectCalendarListener {
        /**
         * 日期选择监听
         *
         * @param state 日期期对应状态，用DATE_STATE_*来表示
         * @param year  对应年份
         * @param month 对应月份
         * @param day   对应日期
         */
        void onSelectCalendar(int state, int year, int month, int day);
    }
}
