// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): a RecyclerView that shows header views above and a footer
// view below the caller's adapter. Pull-to-refresh and load-more are switches only here.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER_BASE = 10000;
    private static final int TYPE_FOOTER = 20000;

    private final List<View> mHeaderViews = new ArrayList<>();
    private View mFootView;
    private CustomFooterViewCallBack mFooterCallBack;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private WrapAdapter mWrapAdapter;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    public void setFootView(View view, CustomFooterViewCallBack callBack) {
        mFootView = view;
        mFooterCallBack = callBack;
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    /**
     * Only the flag is stored; this stub has no refresh header and no pull gesture, while the
     * library shows a refresh header and handles the pull.
     */
    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /**
     * No default footer exists here and scrolling never starts a load, unlike the library, which
     * adds its own loading footer and loads more when the end is reached.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (mFootView != null && mFooterCallBack != null && !enabled) mFooterCallBack.onLoadMoreComplete(mFootView);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /** The caller's adapter. */
    @Override
    public Adapter getAdapter() {
        return mWrapAdapter == null ? null : mWrapAdapter.inner;
    }

    private boolean isExtraPosition(int adapterPosition) {
        if (mWrapAdapter == null) return true;
        return adapterPosition < mHeaderViews.size()
                || adapterPosition >= mHeaderViews.size() + mWrapAdapter.inner.getItemCount();
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + mHeaderViews.size(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + mHeaderViews.size(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + mHeaderViews.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + mHeaderViews.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean hasFooter() {
            return mFootView != null && loadingMoreEnabled;
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + inner.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaderViews.size()) return TYPE_HEADER_BASE + position;
            int p = position - mHeaderViews.size();
            if (p < inner.getItemCount()) return inner.getItemViewType(p);
            return TYPE_FOOTER;
        }

        private View detached(View v) {
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            if (v.getLayoutParams() == null) {
                v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return v;
        }

        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) return new ViewHolder(detached(mFootView)) { };
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
                return new ViewHolder(detached(mHeaderViews.get(viewType - TYPE_HEADER_BASE))) { };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int p = position - mHeaderViews.size();
            if (p >= 0 && p < inner.getItemCount()) inner.onBindViewHolder(holder, p);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            int p = position - mHeaderViews.size();
            if (p >= 0 && p < inner.getItemCount()) inner.onBindViewHolder(holder, p, payloads);
        }
    }

    /** Draws the drawable between the caller's items (not around headers or the footer). */
    public class DividerItemDecoration extends ItemDecoration {
        private final Drawable mDivider;

        public DividerItemDecoration(Drawable divider) {
            mDivider = divider;
        }

        @Override
        public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, State state) {
            int pos = parent.getChildAdapterPosition(view);
            if (mDivider != null && pos != NO_POSITION && !isExtraPosition(pos) && pos > mHeaderViews.size()) {
                outRect.top = mDivider.getIntrinsicHeight();
            }
        }

        /**
         * Dividers are always horizontal lines above each item, whatever the layout manager's
         * orientation, where the library's decoration also handles horizontal lists.
         */
        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            if (mDivider == null) return;
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int pos = parent.getChildAdapterPosition(child);
                if (pos == NO_POSITION || isExtraPosition(pos) || pos <= mHeaderViews.size()) continue;
                int bottom = child.getTop() - ((LayoutParams) child.getLayoutParams()).topMargin;
                int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }
}
