package com.ralnoto.bjaf.ui.calendar2.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.ralnoto.bjaf.ui.calendar.CalendarPager;
import com.ralnoto.bjaf.ui.calendar2.listener.OnCalendarChangedUpdateUIListener;
import com.ralnoto.bjaf.ui.calendar2.listener.OnMonthCalendarClickListener;

import org.joda.time.DateTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 月日历
 * <p>
 * The playback date picker: the month pager of ui.calendar (one page per month, page 0 is January
 * 1901), with the listeners and page moves the player screens use. A tapped day is reported as a
 * DateTime at its midnight; a month change reports the month's first day as "yyyy-MM-dd".
 */
public class MonthCalendar extends CalendarPager {
    private OnMonthCalendarClickListener onMonthCalendarClickListener;
    private OnCalendarChangedUpdateUIListener onCalendarChangedUpdateUIListener;

    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCalendarChangeListener(new OnCalendarChangeListener() {
            @Override
            public void onCalendarClick(Calendar calendar) {
                if (onMonthCalendarClickListener != null) {
                    // Calendar months count from 0 and DateTime months from 1, hence the + 1.
                    onMonthCalendarClickListener.onMonthCalendarChanged(new DateTime(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 0, 0));
                }
            }

            @Override
            public void onCalendarScroll(Calendar calendar) {
                if (onCalendarChangedUpdateUIListener != null) {
                    // Locale.US keeps the digits ASCII whatever the device language.
                    String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
                    onCalendarChangedUpdateUIListener.onCalendarChangedUpdateUI(date, getCurrentItem());
                }
            }
        });
    }

    public void setOnMonthCalendarClickListener(OnMonthCalendarClickListener onMonthCalendarClickListener) {
        this.onMonthCalendarClickListener = onMonthCalendarClickListener;
    }

    public void setOnCalendarChangedUpdateUIListener(OnCalendarChangedUpdateUIListener onCalendarChangedUpdateUIListener) {
        this.onCalendarChangedUpdateUIListener = onCalendarChangedUpdateUIListener;
    }

    /**
     * 上一个月
     */
    public void toLastPager() {
        toLastMonth();
    }

    /**
     * 下一个月
     */
    public void toNextPager() {
        toNextMonth();
    }

    /**
     * Shows the month of a "yyyy-MM-dd" date with that day selected; other text is ignored.
     */
    public void setPageForData(String date) {
        // A null date splits to nothing and is ignored like any other text.
        String[] split = date == null ? new String[0] : date.split("-");
        if (split.length != 3) {
            return;
        }
        int year, month, day;
        try {
            year = Integer.parseInt(split[0].trim());
            month = Integer.parseInt(split[1].trim());
            day = Integer.parseInt(split[2].trim());
        } catch (NumberFormatException e) {
            return;
        }
        // Page 0 is January 1901. Month 3 of the year after 1901 gives 12 + 2 = 14.
        int page = (year - 1901) * 12 + month - 1;
        // Years before 1901 and pages past the adapter's end are ignored.
        if (page < 0 || getAdapter() == null || page >= getAdapter().getCount()) {
            return;
        }
        setCurrentItem(page, false);
        // The page is switched first, without animation, and the day is then selected on it.
        toSelectDay(year, month, day);
    }

    /**
     * Back to the current month with no day selected.
     */
    public void resetDateTimeAndPoint() {
        toResetPager();
    }
}
