package cn.com.jalnenor.community.interfaces;

import com.haibin.calendarview.Calendar;

/**
 * The day picked in a calendar dialog.
 */
public interface CalendarListener {
    void getValue(Calendar calendar);
}
