package com.ralnoto.bjaf.ui.calendar2.listener;

import org.joda.time.DateTime;

/**
 * A day of the month calendar was tapped.
 */
public interface OnMonthCalendarClickListener {
    /**
     * @param dateTime the tapped day, at its midnight
     */
    void onMonthCalendarChanged(DateTime dateTime);
}
