// Stand-in for haibin CalendarView (com.haibin.calendarview): one day of the calendar (month is 1-based).
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.Locale;

public class Calendar implements Serializable, Comparable<Calendar> {
    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }

    public boolean hasScheme() {
        return scheme != null && !scheme.isEmpty();
    }

    /** Reads a day written as yyyy-MM-dd (or with / or . between, or yyyyMMdd). */
    public Calendar getCalendarFromString(String text) {
        Calendar c = new Calendar();
        if (text == null) return c;
        String s = text.trim();
        if (s.length() > 10 && (s.charAt(10) == ' ' || s.charAt(10) == 'T')) s = s.substring(0, 10);
        String[] parts = s.split("[-/.]");
        try {
            if (parts.length >= 3) {
                c.year = Integer.parseInt(parts[0].trim());
                c.month = Integer.parseInt(parts[1].trim());
                c.day = Integer.parseInt(parts[2].trim());
            } else if (s.length() == 8) {
                c.year = Integer.parseInt(s.substring(0, 4));
                c.month = Integer.parseInt(s.substring(4, 6));
                c.day = Integer.parseInt(s.substring(6, 8));
            }
        } catch (NumberFormatException ignored) {
            // an unreadable string gives an empty day
        }
        return c;
    }

    public boolean isSameDay(int y, int m, int d) {
        return year == y && month == m && day == d;
    }

    @Override
    public int compareTo(Calendar o) {
        return Integer.compare(year * 10000 + month * 100 + day, o.year * 10000 + o.month * 100 + o.day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && isSameDay(((Calendar) o).year, ((Calendar) o).month, ((Calendar) o).day);
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }

    /** yyyyMMdd, as the library writes a day. */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }
}
