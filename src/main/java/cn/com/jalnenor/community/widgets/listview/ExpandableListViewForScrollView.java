/*
 * Makes an ExpandableListView report the full height of all its rows, so inside a scrolling parent
 * the list is laid out fully instead of scrolling on its own.
 */
package cn.com.jalnenor.community.widgets.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

public class ExpandableListViewForScrollView extends ExpandableListView {

    public ExpandableListViewForScrollView(Context context) {
        super(context);
    }

    public ExpandableListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //widthMeasureSpec中存储了系统对宽度的度量规格（测量规格），同样，heightMeasureSpec中存储了系统对高度的度量规格。
        //高度用AT_MOST和极大值，使列表在ScrollView中完整展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // Width is passed through unchanged; only the height constraint is replaced.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
