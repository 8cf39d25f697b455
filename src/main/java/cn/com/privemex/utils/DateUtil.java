/*
 * Static helpers that render second counts as clock strings, format epoch milliseconds and parse
 * date strings back to milliseconds. The three second converters split the count into hours,
 * minutes and seconds in the same way, pad each part with unitFormat, and differ only in
 * separators and caps.
 */
package cn.com.privemex.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    /**
     * 转成时:分:秒输出
     */
    public static String convertSecondsToTime(long second) {
        String secondStr;
        int hour;
        int minute;
        int time;
        // Zero or negative input gives "00'00''". Example: 125 gives minute 2 and second 5, so
        // "02'05''"; 3725 gives hour 1, minute 2 and second 3725-3600-120=5, so "01:02'05''".
        if (second <= 0) {
            return "00'00''";
        } else {
            time = (int) second;
            minute = time / 60;
            if (minute < 60) {
                secondStr = unitFormat(time % 60);
                return unitFormat(minute) + "'" + secondStr + "''";
            } else {
                hour = minute / 60;
                // From 360000 seconds, which is above 99 hours, the result is pinned to the
                // maximum.
                if (hour > 99) return "99:59'59''";
                minute = minute % 60;
                secondStr = unitFormat((int) (second - hour * 3600 - minute * 60));
                return unitFormat(hour) + ":" + unitFormat(minute) + "'" + secondStr + "''";
            }
        }
    }

    /**
     * 转成 00:00来显示视频时长
     */
    public static String convertSecondsToTimeVideo(long second) {
        String secondStr;
        int hour;
        int minute;
        int time;
        if (second <= 0) {
            return "00:00";
        } else {
            time = (int) second;
            minute = time / 60;
            if (minute < 60) {
                secondStr = unitFormat(time % 60);
                // Hours are always shown here, so 125 seconds give "00:02:05".
                return "00:" + unitFormat(minute) + ":" + secondStr;
            } else {
                hour = minute / 60;
                if (hour > 99) return "99:59:59";
                minute = minute % 60;
                secondStr = unitFormat((int) (second - hour * 3600 - minute * 60));
                return unitFormat(hour) + ":" + unitFormat(minute) + ":" + secondStr;
            }
        }
    }

    /**
     * 转成 00:00来显示视频时长
     */
    public static String convertSeconds2Time(long second) {
        String secondStr;
        int hour;
        int minute;
        int time;
        if (second <= 0) {
            return "00:00";
        } else {
            time = (int) second;
            minute = time / 60;
            if (minute < 60) {
                secondStr = unitFormat(time % 60);
                return unitFormat(minute) + ":" + secondStr;
            } else if (minute < 60 * 60) {
                hour = minute / 60;
                minute = minute % 60;
                secondStr = unitFormat((int) (second - hour * 3600 - minute * 60));
                return unitFormat(hour) + ":" + unitFormat(minute) + ":" + secondStr;
            } else {
                hour = minute / 60;
                if (hour > 99) return "99:59:59";
                minute = minute % 60;
                secondStr = unitFormat((int) (second - hour * 3600 - minute * 60));
                return unitFormat(hour) + ":" + unitFormat(minute) + ":" + secondStr;
            }
        }
    }


    /**
     * 按指定格式输出时间
     */
    public static String convertSecondsToFormat(long milliSecond, String timeFormat) {
        // A null or empty pattern gives ""; otherwise the value is treated as epoch milliseconds
        // and formatted in the default locale and time zone.
        if (TextUtils.isEmpty(timeFormat)) {
            return "";
        }
        Date date = new Date(milliSecond);
        SimpleDateFormat format = new SimpleDateFormat(timeFormat, Locale.getDefault());
        return format.format(date);
    }

    private static String unitFormat(int i) {
        String retStr = null;
        // Pads only 0 to 9; negatives and values from 10 up come back unpadded.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * @param msec 播放时间，毫秒为单位
     */
    public static String timeParse(long msec) {
        // Returns total seconds as a string, with the part below a minute rounded: 90400 ms gives
        // 60 + round(30.4) = "90", 45600 ms gives "46", and under 500 ms gives "" because both
        // parts are 0.
        int minute = (int) (msec / 60000);
        int second = Math.round((int) (msec % 60000) / 1000f);
        String retTime = "";
        if (minute != 0) {
            retTime += minute * 60;
        }
        if (second != 0) {
            retTime += second;
        }
        if (minute*60 == 0) {
            return retTime;
        } else {
            return String.valueOf(minute*60 + second);
        }
    }

    public static long getStringToDate(String today, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            // On a parse failure the stack trace is printed and the current time set above is
            // returned; the pattern uses the default locale.
            date = dateFormat.parse(today);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
}
