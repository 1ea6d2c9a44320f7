/*
 * Shows a month calendar in a full-width dialog pinned to the bottom of the screen and reports the
 * day the user taps. The pager reports page scrolls and day taps through one change listener. A
 * scroll rewrites the title with the shown year and month. A tap records the day, rewrites the
 * title the same way and passes the tapped Date to the OnSelectData callback. The previous and
 * next buttons page the calendar one month at a time, and updateCalendar moves both the selection
 * and the visible page to a given date.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.calendar.CalendarPager;

import java.util.Calendar;
import java.util.Date;

/**
 * 日历Dialog
 */
public class CommonCalendarDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives each tapped date; it may be null, in which case taps only update the title.
     */
    private OnSelectData onSelectData;
    private CalendarPager cpCalendarView;

    private TextView tvCalendarTitle;

    /**
     * Set on each tap, with the month counted from 1 rather than from Calendar's zero-based MONTH.
     */
    private int selectYear, selectMonth, selectDay;

    public CommonCalendarDialog(Context context, OnSelectData onSelectData) {
        super(context, R.style.MyDialogStyle);
        this.onSelectData = onSelectData;

        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_common_calendar);
        cpCalendarView = findViewById(R.id.cp_calendar_view);
        tvCalendarTitle = findViewById(R.id.tv_calendar_title);
        cpCalendarView.setOnClickListener(this);
        findViewById(R.id.ll_calendar_date_pre).setOnClickListener(this);
        findViewById(R.id.ll_calendar_date_next).setOnClickListener(this);
        initCalendar();

        // Sizes the window to the full display width and pins it to the bottom edge with no
        // vertical offset; touching outside the dialog closes it.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = screenWidth;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    private void initCalendar() {
        if (cpCalendarView == null) {
            return;
        }
        cpCalendarView.setOnCalendarChangeListener(new CalendarPager.OnCalendarChangeListener() {
            @Override
            public void onCalendarScroll(Calendar calendar) {
                if (calendar != null) {
                    showCurrentMonth(calendar);
                }
            }

            @Override
            public void onCalendarClick(Calendar calendar) {
                if (calendar != null) {
                    selectDay(calendar);
                }
            }
        });
    }

    /**
     * Builds the title as year-month with the month made 1-based and zero-padded. For example,
     * MONTH 8 in 2021 gives 2021-09, and MONTH 11 gives 2021-12.
     */
    public void showCurrentMonth(Calendar calendar) {
        StringBuilder sb = new StringBuilder();
        sb.append(calendar.get(Calendar.YEAR));
        sb.append("-");
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            sb.append("0");
            sb.append(calendar.get(Calendar.MONTH) + 1);
        } else {
            sb.append(calendar.get(Calendar.MONTH) + 1);
        }
        tvCalendarTitle.setText(sb.toString());
    }

    /**
     * The title shows only year and month, not the day, and then the Calendar's instant is
     * forwarded as a Date.
     */
    public void selectDay(Calendar calendar) {
        selectYear = calendar.get(Calendar.YEAR);
        selectMonth = calendar.get(Calendar.MONTH) + 1;
        selectDay = calendar.get(Calendar.DAY_OF_MONTH);
        StringBuilder sb = new StringBuilder();
        sb.append(selectYear);
        sb.append("-");
        if (selectMonth < 10) {
            sb.append("0");
            sb.append(selectMonth);
        } else {
            sb.append(selectMonth);
        }
        tvCalendarTitle.setText(sb.toString());

        if (onSelectData != null) {
            onSelectData.onChangData(calendar.getTime());
        }
    }

    /**
     * Passes the pager a 1-based month to select the day, then pages to that month so the
     * selection is visible.
     */
    public void updateCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        cpCalendarView.toSelectDay(year, month, day);

        // Counts months from January 1901. For example, March 2020 gives (2020-1901)*12 + 3 - 1 =
        // 1430, and any year before 1901 yields a negative index.
        int position = (year - 1901) * 12 + month - 1;
        cpCalendarView.setCurrentItem(position);
    }

    @Override
    public void onClick(View view) {
        // Steps the pager one month back or forward. The title then follows through
        // onCalendarScroll if the pager reports the page change.
        switch (view.getId()) {
            case R.id.ll_calendar_date_pre:
                if (cpCalendarView != null) {
                    cpCalendarView.toLastMonth();
                }
                break;

            case R.id.ll_calendar_date_next:
                if (cpCalendarView != null) {
                    cpCalendarView.toNextMonth();
                }
                break;
        }
    }

    /**
     * Implemented by the caller to receive the tapped day as a Date.
     */
    public interface OnSelectData {
        void onChangData(Date date);
    }

    public TextView getTvCalendarTitle() {
        return tvCalendarTitle;
    }

    public OnSelectData getOnSelectData() {
        return onSelectData;
    }
}
