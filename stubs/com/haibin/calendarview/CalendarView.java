// Stand-in for haibin CalendarView (com.haibin.calendarview): a month view (week bar + 6x7 day grid)
// with previous/next paging, marked days and single selection.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        /**
         * No date range is kept here, so this is never called, where the library calls it when a
         * day outside the set range is clicked.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private WeekBar weekBar;
    private final LinearLayout grid;
    private final int curYear, curMonth, curDay;
    private int shownYear, shownMonth;
    private final List<Calendar> marked = new ArrayList<>();
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        weekBar = new WeekBar(context);
        weekBar.ensureContent();
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buildMonth();
    }

    public int getCurYear() { return curYear; }
    public int getCurMonth() { return curMonth; }
    public int getCurDay() { return curDay; }

    public Calendar getSelectedCalendar() { return selected; }

    public void setWeekBar(Class<? extends WeekBar> cls) {
        if (cls == null) return;
        try {
            Constructor<? extends WeekBar> ctor = cls.getConstructor(Context.class);
            WeekBar bar = ctor.newInstance(getContext());
            bar.ensureContent();
            removeView(weekBar);
            weekBar = bar;
            addView(bar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // The week always starts on Sunday here, where the library lets the view start it on
            // another day.
            bar.onWeekStartChange(1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("WeekBar needs a public (Context) constructor: " + cls, e);
        }
    }

    public void putMultiSelect(Collection<Calendar> calendars) {
        if (calendars != null) marked.addAll(calendars);
        buildMonth();
    }

    public void putMultiSelect(Calendar... calendars) {
        for (Calendar c : calendars) marked.add(c);
        buildMonth();
    }

    public void clearMultiSelect() {
        marked.clear();
        buildMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) { selectListener = l; }

    public void setOnMonthChangeListener(OnMonthChangeListener l) { monthListener = l; }

    public void scrollToCurrent() { scrollToCalendar(curYear, curMonth, curDay); }

    public void scrollToCalendar(int year, int month, int day) {
        showMonth(year, month);
        select(day(year, month, day), false);
    }

    public void scrollToNext() {
        showMonth(shownMonth == 12 ? shownYear + 1 : shownYear, shownMonth == 12 ? 1 : shownMonth + 1);
    }

    public void scrollToPre() {
        showMonth(shownMonth == 1 ? shownYear - 1 : shownYear, shownMonth == 1 ? 12 : shownMonth - 1);
    }

    private void showMonth(int year, int month) {
        boolean changed = year != shownYear || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        buildMonth();
        if (changed && monthListener != null) monthListener.onMonthChange(year, month);
    }

    private static Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        return c;
    }

    private void select(Calendar c, boolean isClick) {
        selected = c;
        buildMonth();
        weekBar.onDateSelected(c, 1, isClick);
        if (selectListener != null) selectListener.onCalendarSelect(c, isClick);
    }

    private Calendar markOf(int y, int m, int d) {
        for (Calendar c : marked) if (c != null && c.isSameDay(y, m, d)) return c;
        return null;
    }

    private void buildMonth() {
        grid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        // Leading blanks count from Sunday because the week start is fixed here.
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        float density = getResources().getDisplayMetrics().density;
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                int d = row * 7 + col - lead + 1;
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight((int) (40 * density));
                if (d >= 1 && d <= days) {
                    final Calendar c = markOf(shownYear, shownMonth, d);
                    final Calendar cal = c != null ? c : day(shownYear, shownMonth, d);
                    cell.setText(String.valueOf(d));
                    boolean isSelected = selected != null && selected.isSameDay(shownYear, shownMonth, d);
                    if (isSelected || c != null) {
                        GradientDrawable bg = new GradientDrawable();
                        bg.setShape(GradientDrawable.OVAL);
                        bg.setColor(isSelected ? Color.rgb(33, 150, 243) : Color.rgb(255, 224, 130));
                        cell.setBackground(bg);
                    }
                    if (isSelected) cell.setTextColor(Color.WHITE);
                    if (cal.isSameDay(curYear, curMonth, curDay)) cell.setTypeface(Typeface.DEFAULT_BOLD);
                    cell.setOnClickListener(v -> select(cal, true));
                }
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            grid.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
