package cn.com.jalnenor.lddialog;

/**
 * A shown dialog, as its button listeners receive it.
 */
public interface IDialog {

    void dismiss();

    interface OnClickListener {
        void onClick(IDialog dialog);
    }
}
