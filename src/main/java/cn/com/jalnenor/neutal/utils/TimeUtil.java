/*
 * Turns the current date and time, byte counts and durations into display strings, and reads the
 * device time zone and language. Date and time strings use the default time zone. Durations are
 * formatted in UTC so that a millisecond count prints as elapsed time. showVideoDuration reads a
 * file's length through MediaPlayer and passes it to getShowTimeStr.
 */
package cn.com.jalnenor.neutal.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * 获取系统日期
     */
    public static String settingdate() {
        Calendar calendar = Calendar.getInstance();
        StringBuilder sb = new StringBuilder();
        // Calendar months are zero-based, hence the +1. No field is zero-padded, so March 5 ends
        // in "-3-5".
        sb.append(calendar.get(Calendar.YEAR))
                .append("-")
                .append(calendar.get(Calendar.MONTH) + 1)
                .append("-")
                .append(calendar.get(Calendar.DAY_OF_MONTH));
        return sb.toString();
    }

    /**
     * 获取系统时间
     */
    public static String settingtime() {
        Calendar calendar = Calendar.getInstance();
        StringBuilder sb = new StringBuilder();
        // No padding here either: 9:05:07 prints as "9:5:7".
        sb.append(calendar.get(Calendar.HOUR_OF_DAY))
                .append(":")
                .append(calendar.get(Calendar.MINUTE))
                .append(":")
                .append(calendar.get(Calendar.SECOND));
        return sb.toString();
    }

    public static String getNowTime() {
        // Gives a fixed 14-digit string in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String nowTime = sdf.format(new Date(System.currentTimeMillis()));
        return nowTime;
    }

    /**
     * 获取当前时间yyyy_MM_dd_HH_mm_ss格式的时间
     */
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String currentTime = sdf.format(new Date(System.currentTimeMillis()));
        return currentTime;
    }


    /**
     * 文件大小打印
     */
    public static String getPrintSize(long size) {
        // Each step uses integer division, so results are truncated. For example, 1536 bytes gives
        // 1536/1024 = 1, printed as "1KB".
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;
            long kb = size;
            // 如果原字节数除于1024之后，少于1024，则可以直接以KB作为单位
            if (size < 1024) {
                return String.valueOf(size) + "KB";
            } else {
                // 如果原字节数除于1024之后，大于1024，则可以直接以MB作为单位
                size = size / 1024;
            }
            // For the MB case, two decimals come from the kilobyte count: 1536 KB gives
            // 1536*100/1024 = 150, printed as "1.50M". The GB case uses the already truncated MB
            // count: 2048 MB gives 200, printed as "2.00G".
            if (size < 1024) {
                // 以MB为单位时，把此数乘以100之后再取整和取余
                size = kb * 100 / 1024;
                // A remainder below 10 gets a leading zero, so 105 prints as "1.05M", not "1.5M".
                return String.valueOf((size / 100)) + "."
                        + (size % 100 < 10 ? "0" : "") + String.valueOf((size % 100)) + "M";
            } else {
                // 否则如果要以GB为单位的，先除于1024再作同样的处理
                size = size * 100 / 1024;
                return String.valueOf((size / 100)) + "."
                        + (size % 100 < 10 ? "0" : "") + String.valueOf((size % 100)) + "G";
            }
        }
    }

    /**
     * 文件大小打印(相机)
     */
    public static String getHiPrintSize(long size) {
        // size is taken in MB, with the same arithmetic as the GB branch above: 2048 gives 200,
        // printed "2.00G".
        size = size * 100 / 1024;
        return String.valueOf((size / 100)) + "."
                + (size % 100 < 10 ? "0" : "") + String.valueOf((size % 100)) + "G";
    }

    /**
     * 获取当前时区
     */
    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // Passing false asks for the standard-time short name, even while daylight saving is in
        // effect.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 获取当前语言 zh_CN
     */
    public static String getCurrentLanguage(Context context) {
        Resources resources = context.getResources();
        Configuration conf = resources.getConfiguration();
        Locale locale = conf.locale;
        // If the locale has no country, the result ends in "_" with nothing after it.
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * Get time string
     */
    public static String getShowTimeStr(long time) {
        // Because HH is an hour of day, durations of 24 hours or more wrap: 25 hours prints
        // "01:00:00". Exactly 3,600,000 ms prints "01:00:00", and one millisecond less prints
        // "59:59".
        String timeStr;
        SimpleDateFormat format;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // HH:mm:ss is chosen when the duration reaches 60 whole minutes.
        if (60L <= time / 60000L) {
            //HH:mm:ss
            format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        } else {
            //mm:ss
            format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        }
        // the value is a duration, so it must not be shifted by the local time zone
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = calendar.getTime();
        timeStr = format.format(date);
        return timeStr;
    }

    /**
     * Get video duration
     */
    public static String showVideoDuration(String videoPath) {
        if (null == videoPath) {
            return null;
        }
        // The duration in milliseconds is read after prepare and passed to getShowTimeStr, and the
        // player is released before returning.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int duration = mediaPlayer.getDuration();
        String showTime = getShowTimeStr(duration);
        mediaPlayer.release();
        return showTime;
    }


}
