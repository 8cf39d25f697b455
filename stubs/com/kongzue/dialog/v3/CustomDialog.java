// Stand-in for Kongzue DialogV3 (com.kongzue.dialog): a dialog showing a given layout, bound by the caller.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private final int layoutId;
    private final OnBindView onBindView;
    private ALIGN align = ALIGN.DEFAULT;

    private CustomDialog(Context context, int layoutId, OnBindView onBindView) {
        super(context);
        this.layoutId = layoutId;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(Context context, int layoutId, OnBindView onBindView) {
        return new CustomDialog(context, layoutId, onBindView);
    }

    public static CustomDialog show(Context context, int layoutId, OnBindView onBindView) {
        return build(context, layoutId, onBindView).show();
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
        return this;
    }

    public CustomDialog show() {
        runOnMain(() -> {
            if (!canShow()) return;
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            Dialog d = new Dialog(context);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(view);
            d.setCancelable(cancelable);
            d.setCanceledOnTouchOutside(cancelable);
            Window w = d.getWindow();
            if (w != null) {
                w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.gravity = align == ALIGN.TOP ? Gravity.TOP : align == ALIGN.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER;
                w.setAttributes(lp);
            }
            dialog = d;
            if (onBindView != null) onBindView.onBind(this, view);
            d.show();
        });
        return this;
    }
}
