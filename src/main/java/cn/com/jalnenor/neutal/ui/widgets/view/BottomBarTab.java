/*
 * Builds a vertical tab in code: a 24dp icon over a 12sp title, both coloured by setSelected, blue
 * when selected and grey otherwise. BottomBar assigns the position and toggles the selection.
 */
package cn.com.jalnenor.neutal.ui.widgets.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * One tab of the BottomBar: an icon over a title, tinted when selected.
 */
public class BottomBarTab extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF2196F3;
    private static final int COLOR_NORMAL = Color.GRAY;

    private final ImageView icon;
    private final TextView title;
    /**
     * -1 until a BottomBar assigns the position.
     */
    private int tabPosition = -1;

    public BottomBarTab(Context context, @DrawableRes int iconRes, CharSequence text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        // 24dp in pixels, e.g. 72px at density 3.
        int size = (int) (24 * density);
        addView(icon, new LayoutParams(size, size));
        title = new TextView(context);
        title.setText(text);
        // A plain setTextSize takes sp, so the title follows the user's font scale.
        title.setTextSize(12);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Must come after icon and title exist, since setSelected colours both.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = selected ? COLOR_SELECTED : COLOR_NORMAL;
        // SRC_IN paints the icon in one colour while keeping its shape.
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        title.setTextColor(color);
    }

    public void setTabPosition(int position) {
        this.tabPosition = position;
    }

    public int getTabPosition() {
        return tabPosition;
    }
}
