package cn.com.jalnenor.community.widgets.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog the community's dialog builders hand to their listeners.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
