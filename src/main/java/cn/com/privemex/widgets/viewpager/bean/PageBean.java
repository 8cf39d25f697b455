package cn.com.privemex.widgets.viewpager.bean;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a guide pager: the page items, the indicator showing the current page and the view
 * (e.g. a start button) shown only on the last page.
 */
public class PageBean<T, V extends View> {

    public final List<T> datas;
    public final V indicator;
    public final View openView;

    private PageBean(Builder<T, V> builder) {
        this.datas = builder.datas;
        this.indicator = builder.indicator;
        this.openView = builder.openView;
    }

    public static class Builder<T, V extends View> {
        private List<T> datas = new ArrayList<>();
        private V indicator;
        private View openView;

        public Builder<T, V> setDataObjects(List<T> datas) {
            this.datas = datas;
            return this;
        }

        public Builder<T, V> setIndicator(V indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T, V> setOpenView(View openView) {
            this.openView = openView;
            return this;
        }

        public PageBean<T, V> builder() {
            return new PageBean<>(this);
        }
    }
}
