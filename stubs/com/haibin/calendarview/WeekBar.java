// Stand-in for haibin CalendarView (com.haibin.calendarview): the row of weekday names above the month.
// Subclasses may inflate their own row in the (Context) constructor; with no children a plain row is made.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {
    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Fills the default row when the subclass added nothing. */
    void ensureContent() {
        if (getChildCount() > 0) return;
        for (String name : NAMES) {
            TextView tv = new TextView(getContext());
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Called when a day is selected (weekStart: 1 = Sunday). */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** Called when the first day of the week changes (1 = Sunday). */
    protected void onWeekStartChange(int weekStart) {
    }
}
