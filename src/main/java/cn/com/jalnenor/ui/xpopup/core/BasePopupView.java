package cn.com.jalnenor.ui.xpopup.core;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import cn.com.jalnenor.ui.xpopup.interfaces.XPopupCallback;

/**
 * A popup built by XPopup.Builder: a dialog window with the popup's content.
 */
public class BasePopupView {

    private final Dialog dialog;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BasePopupView(Dialog dialog, final XPopupCallback callback) {
        this.dialog = dialog;
        if (callback != null) {
            dialog.setOnShowListener(d -> callback.onShow());
            dialog.setOnDismissListener(d -> callback.onDismiss());
        }
    }

    public BasePopupView show() {
        if (!dialog.isShowing()) dialog.show();
        return this;
    }

    public boolean isShow() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Dismiss callable from any thread (device status callbacks): done on the main thread.
     */
    public void hiSiDismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) dismiss();
        else main.post(this::dismiss);
    }
}
