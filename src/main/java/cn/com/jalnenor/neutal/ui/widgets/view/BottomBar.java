/*
 * Lays tabs in a horizontal row of equal weight; addItem gives each tab its index and a click that
 * calls select, which moves the selected state and reports to the listener. Taps and
 * setCurrentItem take the same path through select.
 */
package cn.com.jalnenor.neutal.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tabs; the first one added starts selected. Taps report the new and the previous
 * position, or a reselect.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    /**
     * Starts at 0, so the first tab added shows selected; before any tab is added it names no tab.
     */
    private int currentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The index is the list size at add time (0, 1, 2 …) and is captured in the click.
        final int position = tabs.size();
        tab.setTabPosition(position);
        tab.setOnClickListener(v -> select(position));
        // Zero width with weight 1 splits the row evenly among the tabs.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        addView(tab, params);
        tabs.add(tab);
        tab.setSelected(position == currentPosition);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setCurrentItem(int position) {
        select(position);
    }

    private void select(int position) {
        // Out-of-range positions are ignored without a callback.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        // A reselect leaves the selection as it is and only reports.
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        int pre = currentPosition;
        tabs.get(pre).setSelected(false);
        tabs.get(position).setSelected(true);
        currentPosition = position;
        if (listener != null) {
            // onTabSelected comes before onTabUnselected, both after the state changed, so
            // getCurrentItemPosition already gives the new tab.
            listener.onTabSelected(position, pre);
            listener.onTabUnselected(pre);
        }
    }
}
