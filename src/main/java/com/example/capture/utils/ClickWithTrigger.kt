package com.example.capture.utils

import android.view.View
import cn.com.jalnenor.community.widgets.clickWithTrigger as guardedClick

/**
 * The community click guard (a click within time ms of the last one is dropped).
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) = guardedClick(time, block)
