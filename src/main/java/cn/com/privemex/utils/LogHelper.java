package cn.com.privemex.utils;

import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 本类为Log的辅助类，可完整记录Log。
 * <p>
 * 当APP的Log调试完成后只需要调用{@link #setDEBUG(boolean)},传参false就能屏蔽Log的输出了。
 * </p>
 */
public class LogHelper {

    /**
     * Log 优先级
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
    }

    /**
     * Prepended to the caller's tag in the DEBUG-gated overloads, so d("Net", "x") logs under
     * "ldldldNet".
     */
    private static final String TAG             = "ldldld";
    /**
     * Only these overloads check the flag: d(String,String), both tagged e overloads,
     * d(String,Object...) and e(Throwable,String,Object...). Every other overload logs whatever
     * its value.
     */
    private static       boolean DEBUG           = true;
    /**
     * 当前 Log 级别
     */
    private static       int     sCurrentLogLevel = Log.DEBUG;
    /**
     * Tag 前缀
     */
    private static       String  sPrefix;

    /**
     * Java prefers the fixed-arity overload, so d("Net", "x") lands here and not in d(String,
     * Object...).
     */
    public static void d(String tag, String msg) {
        if (DEBUG) {
            log(Log.DEBUG, TAG + tag, msg, null);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            log(Log.ERROR, TAG + tag, msg, null);
        }
    }

    public static void e(String tag, String msg, Throwable throwable) {
        if (DEBUG) {
            log(Log.ERROR, TAG + tag, msg, throwable);
        }
    }

    public static void d(String format, Object... args) {
        if (DEBUG) {
            // With no arguments the format string is logged as it is, so a literal '%' does no
            // harm. With arguments, String.format throws on a pattern that does not match them.
            String msg = args.length != 0 ? String.format(format, args) : format;
            log(Log.DEBUG, TAG, msg, null);
        }
    }

    public static void e(Throwable throwable, String format, Object... args) {
        if (DEBUG) {
            String msg = args.length != 0 ? String.format(format, args) : format;
            log(Log.ERROR, TAG, msg, throwable);
        }
    }

    public static boolean isDEBUG() {
        return LogHelper.DEBUG;
    }

    public static void setDEBUG(boolean DEBUG) {
        LogHelper.DEBUG = DEBUG;
    }

    /**
     * 初始化
     *
     * @param tagPrefix 前缀
     * @param level     log 级别
     */
    public static void init(String tagPrefix, @LogLevel int level) {
        // A null or blank prefix keeps the previous one; the level is always applied.
        if (tagPrefix != null) {
            tagPrefix = tagPrefix.trim();
            if (tagPrefix.length() > 0) {
                sPrefix = tagPrefix;
            }
        }
        sCurrentLogLevel = level;
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void v(String tag, String msg, Throwable throwable) {
        log(Log.VERBOSE, tag, msg, throwable);
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param msg The message you would like logged.
     */
    public static void v(String msg, Throwable throwable) {
        log(Log.VERBOSE, null, msg, throwable);
    }

    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void v(String msg) {
        log(Log.VERBOSE, null, msg, null);
    }


    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void d(String tag, String msg, Throwable throwable) {
        log(Log.DEBUG, tag, msg, throwable);
    }

    /**
     * Send a {@link Log#DEBUG} log message and log the exception.
     *
     * @param msg The message you would like logged.
     */
    public static void d(String msg, Throwable throwable) {
        log(Log.DEBUG, null, msg, throwable);
    }

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void d(String msg) {
        // Unlike e(String) and the other single-message overloads, this one passes TAG, so the
        // caller's class name is not used as the tag.
        log(Log.DEBUG, TAG, msg, null);
    }


    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void i(String tag, String msg, Throwable throwable) {
        log(Log.INFO, tag, msg, throwable);
    }

    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void i(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void i(String msg, Throwable throwable) {
        log(Log.INFO, null, msg, throwable);
    }

    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void i(String msg) {
        log(Log.INFO, null, msg, null);
    }


    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void w(String tag, String msg, Throwable throwable) {
        log(Log.WARN, tag, msg, throwable);
    }

    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void w(String msg, Throwable throwable) {
        log(Log.WARN, null, msg, throwable);
    }

    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void w(String msg) {
        log(Log.WARN, null, msg, null);
    }


    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void e(String msg, Throwable throwable) {
        log(Log.ERROR, null, msg, throwable);
    }

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void e(String msg) {
        log(Log.ERROR, null, msg, null);
    }

    /**
     * Low-level logging call.
     *
     * @param level  The priority/type of this log message
     * @param tag    Used to identify the source of a log message.  It usually identifies the class or activity where the log call occurs.
     * @param msg    The message you would like logged.
     * @param tr     An exception to log
     */
    private static void log(@LogLevel int level, String tag, String msg, Throwable tr) {
        // Filtering before the stack walk means suppressed calls do not pay for getStackTrace.
        if (level < sCurrentLogLevel) return;
        // Fixed depth: index 4 is taken as the frame of the code that called a public overload,
        // which in turn called log directly. Adding a wrapper layer, or calling log from anywhere
        // else, shifts the reported file and line. A JVM stack has one frame fewer than Android's,
        // so a call from a thread's run() is bounded to its last frame.
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        StackTraceElement element = trace[Math.min(4, trace.length - 1)];
        String file = element.getFileName();
        int line = element.getLineNumber();
        String methodName = element.getMethodName();
        StringBuilder builder = new StringBuilder();
        // Produces "method(File.java:42)message", with no separator before the message.
        builder.append(methodName);
        builder.append('(');
        builder.append(file);
        builder.append(':');
        builder.append(line);
        builder.append(')');
        builder.append(msg);
        msg = builder.toString();
        builder.delete(0, builder.length());
        // With prefix "app" and tag "Net" the final tag is "app_Net".
        if (sPrefix != null) {
            builder.append(sPrefix);
            builder.append('_');
        }
        // A null or blank tag becomes the caller's simple class name, e.g. "com.x.MainActivity"
        // becomes "MainActivity".
        if (tag == null || tag.length() == 0 || tag.trim().length() == 0) {
            String className = element.getClassName();
            int startIndex = className.lastIndexOf('.') + 1;
            builder.append(className, startIndex, className.length());
        } else {
            builder.append(tag);
        }
        tag = builder.toString();
        // Only the five levels VERBOSE through ERROR are printed. Any other level, such as
        // Log.ASSERT, produces no output.
        if (tr == null)
            switch (level) {
                case Log.VERBOSE:
                    Log.v(tag, msg);
                    break;
                case Log.DEBUG:
                    Log.d(tag, msg);
                    break;
                case Log.INFO:
                    Log.i(tag, msg);
                    break;
                case Log.WARN:
                    Log.w(tag, msg);
                    break;
                case Log.ERROR:
                    Log.e(tag, msg);
                    break;
            }
        else
            switch (level) {
                case Log.VERBOSE:
                    Log.v(tag, msg, tr);
                    break;
                case Log.DEBUG:
                    Log.d(tag, msg, tr);
                    break;
                case Log.INFO:
                    Log.i(tag, msg, tr);
                    break;
                case Log.WARN:
                    Log.w(tag, msg, tr);
                    break;
                case Log.ERROR:
                    Log.e(tag, msg, tr);
                    break;
            }
    }

}
