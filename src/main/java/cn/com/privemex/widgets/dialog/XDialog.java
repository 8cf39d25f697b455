/*
 * Bottom-anchored dialog built in code, with one row per sort type taken from two parallel arrays,
 * followed by a cancel row. Each row's click closes the dialog first and then passes its type and
 * text to the listener, if one is set; cancel only closes it. Rows are laid out once in the
 * constructor, so the highlighted type is fixed for the life of the dialog.
 */
package cn.com.privemex.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sort choice for post lists, at the bottom of the screen: type 1 newest first, type 2 most
 * popular first. The current type is marked; a choice closes the dialog and is reported.
 */
public class XDialog extends Dialog {

    public interface OnSelectListener {
        void onSelect(int type, String text);
    }

    private static final int[] TYPES = {1, 2};
    /**
     * Paired by index with TYPES; the loop reads TEXTS[i] for each type, so both arrays must keep
     * the same length.
     */
    private static final String[] TEXTS = {"最新", "最热"};

    private OnSelectListener listener;

    private XDialog(Context context, int currentType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(Color.WHITE);
        int pad = DialogLoading.dp(context, 16);
        for (int i = 0; i < TYPES.length; i++) {
            final int type = TYPES[i];
            final String text = TEXTS[i];
            TextView row = new TextView(context);
            row.setText(text);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // The row whose type equals currentType is blue and the rest are black; a currentType
            // matching neither type highlights no row.
            row.setTextColor(type == currentType ? 0xFF1E88E5 : Color.BLACK);
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onSelect(type, text);
            });
            rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setTextColor(Color.GRAY);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> dismiss());
        rows.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(rows);
        Window window = getWindow();
        if (window != null) {
            // Anchors the window to the bottom edge and stretches it to full width, with the
            // height following the rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static XDialog getInstance(Context context, int currentType) {
        // Each call builds a new dialog; nothing is cached.
        return new XDialog(context, currentType);
    }

    /**
     * Shows dialog; cancelable lets Back and a tap outside close it.
     */
    public void showDialog(XDialog dialog, boolean cancelable) {
        // These settings apply to the dialog passed in, not to the instance the method is called
        // on.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
