package cn.com.jalnenor.ui.xpopup.interfaces;

/**
 * The popup was shown or closed.
 */
public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
