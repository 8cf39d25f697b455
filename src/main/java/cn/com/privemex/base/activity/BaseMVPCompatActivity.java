package cn.com.privemex.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;

/**
 * Screen with a presenter: {@link #initPresenter()} is attached to this view before initData and
 * initView run, and detached in onDestroy.
 */
public abstract class BaseMVPCompatActivity<P extends BasePresenter> extends BaseCompatActivity implements IBaseActivity {

    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = (P) initPresenter();
        if (mPresenter != null) {
            mPresenter.attachMV(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachMV();
        }
    }

    public abstract BasePresenter initPresenter();

    /**
     * Goes back as the back key does.
     */
    public void back() {
        onBackPressedSupport();
    }
}
