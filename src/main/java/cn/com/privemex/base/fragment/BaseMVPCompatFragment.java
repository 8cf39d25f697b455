package cn.com.privemex.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.IBaseActivity;
import cn.com.privemex.utils.ToastUtils;

/**
 * Fragment with a presenter: {@link #initPresenter()} is attached to this view when the fragment
 * is created (before its view exists) and detached when it is destroyed.
 */
public abstract class BaseMVPCompatFragment<P extends BasePresenter> extends BaseCompatFragment implements IBaseActivity {

    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = (P) initPresenter();
        if (mPresenter != null) {
            mPresenter.attachMV(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachMV();
        }
    }

    public abstract BasePresenter initPresenter();

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }
}
