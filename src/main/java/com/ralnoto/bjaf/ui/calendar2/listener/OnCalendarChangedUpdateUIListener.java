package com.ralnoto.bjaf.ui.calendar2.listener;

/**
 * The month calendar moved to another month, so the month title has to follow.
 */
public interface OnCalendarChangedUpdateUIListener {
    /**
     * @param dateTime      the first day of the month now shown, as "yyyy-MM-dd"
     * @param monthPosition the page of that month
     */
    void onCalendarChangedUpdateUI(String dateTime, int monthPosition);
}
