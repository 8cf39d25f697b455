package cn.com.privemex.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.com.privemex.base.ViewBindings;

import cn.com.privemex.AppManager;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the app's screens. onCreate sets the layout from {@link #getLayoutId()} (none when it is
 * 0), binds the view fields through the checked-in *_ViewBinding classes, then calls
 * {@link #initData()}, {@link #initView(Bundle)} and {@link #initImmersionBar()}, in that order.
 * The bindings are released in onDestroy.
 */
public abstract class BaseCompatActivity extends SupportActivity {

    protected Context mContext;
    protected ImmersionBar mImmersionBar;
    /**
     * With true, starting and finishing screens slides them in and out.
     */
    protected boolean isTransAnim = true;

    private Unbinder mUnbinder;
    private long mLastClickTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.addActivity(this);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            mUnbinder = ViewBindings.bind(this, getWindow().getDecorView());
        }
        initData();
        initView(savedInstanceState);
        initImmersionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
        AppManager.removeActivity(this);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Runs before {@link #initView(Bundle)}; subclasses set up what their views need here.
     */
    protected void initData() {
    }

    /**
     * Default bars; subclasses call super and then apply their own.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    public void setIsTransAnim(boolean isTransAnim) {
        this.isTransAnim = isTransAnim;
    }

    /**
     * Shows the title on the toolbar; its navigation button goes back.
     */
    protected void initTitleBar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(v -> onBackPressedSupport());
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Starts clz with the extras, flags and data of the given intent.
     */
    public void startActivity(Class<?> clz, Intent intent) {
        Intent target = intent == null ? new Intent() : new Intent(intent);
        target.setClass(this, clz);
        startActivity(target);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (isTransAnim) overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        if (isTransAnim) overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    /**
     * True when the previous accepted click was less than 1500 ms ago.
     */
    protected boolean isFastClick() {
        return isFastClick(1500);
    }

    /**
     * True when the previous accepted click was less than interval ms ago; otherwise this click
     * becomes the accepted one.
     */
    protected boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime < interval) return true;
        mLastClickTime = now;
        return false;
    }
}
