package cn.com.privemex.widgets.viewpager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.privemex.widgets.viewpager.bean.PageBean;
import cn.com.privemex.widgets.viewpager.callback.PageHelperListener;
import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;

/**
 * Guide pager: one page a data item, inflated from a layout and filled by the listener. Moves the
 * bean's indicator and shows its open view on the last page only.
 */
public class GlideViewPager extends ViewPager {

    public GlideViewPager(@NonNull Context context) {
        super(context);
    }

    public GlideViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setPageListener(final PageBean<T, ?> bean, final int layoutId, final PageHelperListener<T> listener) {
        final int count = bean.datas.size();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                listener.getItemView(page, bean.datas.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (bean.indicator instanceof NormalIndicator) ((NormalIndicator) bean.indicator).setCount(count);
        showPage(bean, 0, count);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(bean, position, count);
            }
        });
    }

    private static void showPage(PageBean<?, ?> bean, int position, int count) {
        if (bean.indicator instanceof NormalIndicator) ((NormalIndicator) bean.indicator).setSelected(position);
        if (bean.openView != null) bean.openView.setVisibility(position == count - 1 ? View.VISIBLE : View.GONE);
    }
}
