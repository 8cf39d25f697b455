package cn.com.privemex.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.privemex.base.BasePresenter;

/**
 * Fragment showing a list from its presenter. {@link #showLoading()} runs when the view is made,
 * before initData and initUI; {@link #onErrorViewClick(View)} is the retry of the error view.
 */
public abstract class BaseRecycleFragment<P extends BasePresenter> extends BaseMVPCompatFragment<P> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        showLoading();
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract void showLoading();

    protected abstract void onErrorViewClick(View v);

    /**
     * Starts clz with the bundle as extras.
     */
    public void startNewActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(mActivity, clz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }
}
