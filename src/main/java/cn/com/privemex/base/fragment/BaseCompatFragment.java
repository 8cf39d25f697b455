package cn.com.privemex.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.Unbinder;

import cn.com.privemex.base.ViewBindings;

import com.gyf.immersionbar.ImmersionBar;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the app's fragments. The view comes from {@link #getLayoutId()} and gets its
 * ButterKnife fields bound; then {@link #initData()} and {@link #initUI(View, Bundle)} run, in
 * that order (settings fragments build their adapters in initData and wire them in initUI).
 * {@link #onLazyInitView(Bundle)} follows when the fragment is first shown. The bars are set by
 * {@link #initImmersionBar()} whenever the fragment is shown.
 */
public abstract class BaseCompatFragment extends SupportFragment {

    protected String TAG;
    protected Context mContext;
    protected Activity mActivity;
    protected ImmersionBar mImmersionBar;

    private Unbinder mUnbinder;
    private long mLastClickTime;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) return super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(layoutId, container, false);
        mUnbinder = ViewBindings.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initUI(view, savedInstanceState);
    }

    /**
     * The first time the view is shown (also when it was created off-screen or inside a hidden
     * parent), its bars are set.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initImmersionBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getView() != null) initImmersionBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
    }

    protected abstract int getLayoutId();

    protected abstract void initUI(View view, Bundle savedInstanceState);

    /**
     * Runs before {@link #initUI(View, Bundle)}, once per view.
     */
    protected void initData() {
    }

    /**
     * Subclasses set their own bars; the default leaves the activity's bars as they are.
     */
    protected void initImmersionBar() {
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(mActivity, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(mActivity, clz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Starts clz with the extras, flags and data of the given intent.
     */
    public void startActivity(Class<?> clz, Intent intent) {
        Intent target = intent == null ? new Intent() : new Intent(intent);
        target.setClass(mActivity, clz);
        startActivity(target);
    }

    /**
     * True when the previous accepted click was less than 1500 ms ago.
     */
    protected boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime < 1500) return true;
        mLastClickTime = now;
        return false;
    }
}
