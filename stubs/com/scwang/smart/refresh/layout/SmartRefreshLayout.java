// Stand-in for SmartRefreshLayout 2.x (com.scwang.smart.refresh): a layout holding one content view, with a header shown
// when pulled down (refresh) and a footer when pulled up (load more), calling the listeners.
package com.scwang.smart.refresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    protected View mContent;
    protected RefreshHeader mHeader;
    protected RefreshFooter mFooter;
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mNoMoreData;
    /** Set once the caller chose load-more itself; a listener then no longer turns it on. */
    protected boolean mManualLoadMore;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected RefreshState mState = RefreshState.None;
    /** Pull distance: positive pulls the content down, negative pulls it up. */
    protected int mOffset;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) mHeader = (RefreshHeader) child;
            else if (child instanceof RefreshFooter && mFooter == null) mFooter = (RefreshFooter) child;
            else if (mContent == null) mContent = child;
        }
        if (mHeader == null) setRefreshHeader(new ClassicsHeader(getContext()));
        if (mFooter == null) setRefreshFooter(new ClassicsFooter(getContext()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader == null) setRefreshHeader(new ClassicsHeader(getContext()));
        if (mFooter == null) setRefreshFooter(new ClassicsFooter(getContext()));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !(child instanceof RefreshComponent)) mContent = child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (mContent != null) {
            int hMode = MeasureSpec.getMode(heightMeasureSpec);
            LayoutParams lp = mContent.getLayoutParams();
            int childH = hMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(h, lp != null && lp.height == LayoutParams.WRAP_CONTENT
                    ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
            mContent.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), childH);
            if (hMode != MeasureSpec.EXACTLY) h = hMode == MeasureSpec.AT_MOST
                    ? Math.min(h, mContent.getMeasuredHeight()) : mContent.getMeasuredHeight();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mContent) {
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        if (mContent != null) mContent.layout(0, mOffset, w, mOffset + h);
        if (mHeader != null) {
            View v = mHeader.getView();
            int hh = v.getMeasuredHeight();
            int top = mHeader.getSpinnerStyle() != null && !mHeader.getSpinnerStyle().front ? 0 : mOffset - hh;
            v.layout(0, top, w, top + hh);
            v.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        }
        if (mFooter != null) {
            View v = mFooter.getView();
            int fh = v.getMeasuredHeight();
            int top = mFooter.getSpinnerStyle() != null && !mFooter.getSpinnerStyle().front ? h - fh : h + mOffset;
            v.layout(0, top, w, top + fh);
            v.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    private int headerHeight() {
        return mHeader == null ? 0 : Math.max(mHeader.getView().getMeasuredHeight(), 1);
    }

    private int footerHeight() {
        return mFooter == null ? 0 : Math.max(mFooter.getView().getMeasuredHeight(), 1);
    }

    protected void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
        if (mFooter != null) mFooter.onStateChanged(this, old, state);
    }

    protected void moveTo(int offset) {
        mOffset = offset;
        requestLayout();
        invalidate();
    }

    protected void animateTo(int offset) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mOffset, offset);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    private boolean busy() {
        return mState == RefreshState.Refreshing || mState == RefreshState.Loading;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (busy()) break;
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !canContentScroll(-1)) mDragging = true;
                else if (dy < -mTouchSlop && mEnableLoadMore && !mNoMoreData && !canContentScroll(1)) mDragging = true;
                break;
            default:
                break;
        }
        return mDragging;
    }

    private boolean canContentScroll(int direction) {
        return mContent != null && mContent.canScrollVertically(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (busy()) return true;
                int dy = (int) ((ev.getY() - mDownY) / 2);
                if (dy > 0 && mEnableRefresh) {
                    moveTo(dy);
                    setState(dy >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (dy < 0 && mEnableLoadMore && !mNoMoreData) {
                    moveTo(dy);
                    setState(-dy >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else {
                    moveTo(0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) startRefresh();
                else if (mState == RefreshState.ReleaseToLoad) startLoadMore();
                else if (!busy()) {
                    setState(RefreshState.None);
                    animateTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    protected void startRefresh() {
        setState(RefreshState.Refreshing);
        animateTo(headerHeight());
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    /**
     * Loading starts here only after a pull past the footer or a call to autoLoadMore(); the
     * library by default also starts it when the content is scrolled to its end, since its auto
     * load-more setting is on unless turned off.
     */
    protected void startLoadMore() {
        setState(RefreshState.Loading);
        animateTo(-footerHeight());
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    private void replaceComponent(RefreshComponent old, RefreshComponent now) {
        if (old != null) removeView(old.getView());
        if (now != null) {
            View v = now.getView();
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        RefreshHeader old = mHeader;
        mHeader = header;
        replaceComponent(old, header);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        RefreshFooter old = mFooter;
        mFooter = footer;
        replaceComponent(old, footer);
        if (footer != null) footer.setNoMoreData(mNoMoreData);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (listener != null && !mManualLoadMore) mEnableLoadMore = true;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (busy()) return false;
        post(this::startRefresh);
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (busy() || mNoMoreData) return false;
        post(this::startLoadMore);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // This stub closes the header at once; the library's no-argument finishRefresh waits until
        // about 300 ms after the refresh opened, so a very quick reload still shows the spinner
        // briefly.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            // as the library does: a finished refresh starts the paging over
            setNoMoreData(false);
            if (mState == RefreshState.Refreshing) setState(RefreshState.RefreshFinish);
            setState(RefreshState.None);
            animateTo(0);
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // This stub closes the footer at once; the library's no-argument finishLoadMore keeps the
        // same short minimum of about 300 ms after loading began.
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            if (mState == RefreshState.Loading) setState(RefreshState.LoadFinish);
            setState(RefreshState.None);
            animateTo(0);
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        return finishLoadMore();
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) mFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }
}
