package cn.com.privemex.widgets.viewpager.callback;

import android.view.View;

/**
 * Fills the inflated view of one page with its data item.
 */
public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
