package cn.com.jalnenor.community.ext

import android.os.Handler
import android.os.Looper

/**
 * Handler of the main thread.
 */
object MainHandler : Handler(Looper.getMainLooper())
