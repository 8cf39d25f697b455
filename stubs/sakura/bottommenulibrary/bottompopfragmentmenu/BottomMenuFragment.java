// Stand-in for BottomMenuLibrary (sakura.bottommenulibrary.bottompopfragmentmenu): a menu of text entries
// and a cancel entry in a dialog at the bottom of the screen.
package sakura.bottommenulibrary.bottompopfragmentmenu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds its views afresh on each show(): one centred white entry per added item, then a cancel
 * entry set 6 dp lower, all in a title-less dialog stretched across the bottom of the screen.
 * Tapping an item dismisses the dialog, then passes the listener that entry and its index.
 */
public class BottomMenuFragment {
    public interface OnItemClickListener {
        void onItemClick(TextView menuItemView, int position);
    }

    private final Activity activity;
    private final List<MenuItem> items = new ArrayList<>();
    private OnItemClickListener listener;
    private Dialog dialog;

    public BottomMenuFragment(Activity activity) {
        this.activity = activity;
    }

    public BottomMenuFragment addMenuItems(MenuItem... menuItems) {
        items.addAll(Arrays.asList(menuItems));
        return this;
    }

    public BottomMenuFragment setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    private TextView entry(String text, View.OnClickListener l) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.rgb(33, 33, 33));
        tv.setBackgroundColor(Color.WHITE);
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(l);
        return tv;
    }

    public void show() {
        if (activity.isFinishing()) return;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(238, 238, 238));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = 1;
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            root.addView(entry(items.get(i).getText(), v -> {
                dismiss();
                if (listener != null) listener.onItemClick((TextView) v, position);
            }), lp);
        }
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cancelLp.topMargin = (int) (6 * activity.getResources().getDisplayMetrics().density);
        root.addView(entry("取消", v -> dismiss()), cancelLp);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attrs = w.getAttributes();
            attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
            attrs.gravity = Gravity.BOTTOM;
            w.setAttributes(attrs);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
