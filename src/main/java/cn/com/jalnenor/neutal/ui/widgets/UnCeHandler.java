/*
 * A process-wide handler for uncaught exceptions. For any non-null throwable it waits half a
 * second, starts an activity loaded by class name in a new task, and then ends the process with
 * System.exit(0). Only a null throwable, when a previous handler was saved, is passed on to that
 * handler.
 */
package cn.com.jalnenor.neutal.ui.widgets;

import android.content.Intent;
import android.util.Log;

import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.privemex.utils.PreferencesUtil;

/**
 * 自定义异常捕获,防止应用程序因异常而闪退.
 */
public class UnCeHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CatchExcep";

    DashCamApplication mContext; //程序的Application对象
    private Thread.UncaughtExceptionHandler mDefaultHandler; // 系统默认的UncaughtException处理类
    private PreferencesUtil preferencesUtil;

    /**
     * 构造函数,获取Context对象和系统默认的UncaughtException处理器, 赋给成员变量mDefaultHandler
     */
    public UnCeHandler(DashCamApplication ctx) {
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.mContext = ctx;
    }

    /**
     * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序并重新启动主界面.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : --> " + e);
            }
            preferencesUtil = new PreferencesUtil(mContext, true);
            try {
                Intent intent = new Intent();
                // The class is loaded by name at run time. If it is absent, only the stack trace
                // is printed and the process still exits.
                Class aClass = Class.forName("cn.com.jalnenor.community.ui.activity.CommunityMainActivity");
                // The flag is required because the activity is started from the Application rather
                // than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(mContext, aClass);
                mContext.startActivity(intent);
            } catch (ClassNotFoundException ignore) {
                ignore.printStackTrace();
            }

            System.exit(0);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        return true;
    }


}
