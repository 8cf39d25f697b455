package cn.com.jalnenor.community.ext

import android.view.View
import cn.com.jalnenor.community.widgets.clickWithTrigger as widgetsClickWithTrigger

/**
 * The same click guard as widgets.clickWithTrigger (a click within time ms of the last one is
 * dropped), under the ext package that other files import it from.
 */
fun <T : View> T.clickWithTrigger(time: Long = 600, click: (T) -> Unit) = widgetsClickWithTrigger(time, click)
