/*
 * Offers three overloads of a confirm dialog built with LDDialog. The shorter overloads pass null,
 * which falls back to default title, content and button texts. The dialog cannot be cancelled by
 * an outside tap. The right button runs onConsent and then dismisses, and the left button only
 * dismisses.
 */
package cn.com.jalnenor.community.widgets

import android.content.Context
import cn.com.jalnenor.lddialog.IDialog
import cn.com.jalnenor.lddialog.LDDialog

fun dialog(context: Context, onConsent: () -> Unit) {
    dialog(context, null, null, onConsent)
}

fun dialog(context: Context, title: String?, content: String?, onConsent: () -> Unit) {
    dialog(context, title, content, null, null, onConsent)
}

fun dialog(context: Context, title: String?, content: String?, rightText: String?, leftText: String?, onConsent: () -> Unit) {
    LDDialog.Builder(context)
            .setTitle(title ?: "提示")
            .setContent(content ?: "是否确认发布?")
            .setTextStyle(true)
            .setScreenWidthP(0.7f)
            .setCancelableOutSide(false)
            .setRightButton(rightText ?: "确定", IDialog.OnClickListener {
                // onConsent runs before dismiss, so it still executes while the dialog is shown.
                onConsent()
                it.dismiss()
            })
            .setLeftButton(leftText ?: "取消", IDialog.OnClickListener {
                it.dismiss()
            })
            .show()
}
