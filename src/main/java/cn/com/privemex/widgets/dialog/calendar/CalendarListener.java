package cn.com.privemex.widgets.dialog.calendar;

import com.haibin.calendarview.Calendar;

/**
 * The day picked in the calendar dialog.
 */
public interface CalendarListener {
    void getValue(Calendar calendar);
}
