/*
 * Shows store goods categories fetched through StoreViewMode in a RecyclerView, with a progress
 * bar covering the request. initView binds the views. initData builds the view model, list and
 * adapter, shows the bar and calls loadData, whose callback appends the categories and hides the
 * bar. The adapter reports taps back. A product tap opens its URL through a browser chooser, and a
 * more tap routes to the community product list with the category id.
 */
package com.jalnenor.storemodule.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.privemex.basekt.BaseActivity;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;

import com.jalnenor.storemodule.R;
import com.jalnenor.storemodule.adapter.StoreRecycAdatper;
import com.jalnenor.storemodule.bean.DataResult;
import com.chenenyu.router.Router;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import viewmodel.StoreViewMode;

public class StoreActivity extends BaseActivity implements StoreRecycAdatper.RecycviewItemOnclickLisener {

    private RecyclerView mrecycview;
    List<DataResult.DataBean.GoodsCategoriesBean> mdatas;
    private StoreViewMode mviewmodle;
    private StoreRecycAdatper madapter;
    private ProgressBar mprogressBar;
    private ImageView mback_img;

    /**
     * Closes the screen. Its single View parameter matches the click-handler signature.
     */
    public void backOnclik(View view){
        finish();
    }

    private void loadData() {
        mviewmodle
                .getNetData()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<DataResult>() {
                    @Override
                    protected void onNextResponse(DataResult dataResult) {
                        // Categories are appended to the list the adapter holds, then the adapter
                        // redraws and the spinner is hidden.
                        mdatas.addAll(dataResult.getData().getGoodsCategories());
                        madapter.notifyDataSetChanged();
                        mprogressBar.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        // Hiding the bar on failure as well keeps it from spinning forever when
                        // the request errors.
                        mprogressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void itemOnclick(String productUrl) {
        // A null URL is ignored because Uri.parse would throw on it.
        if (null == productUrl){
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);// action:当前Intent需要执行的动作，Intent.ACTION_VIEW：用于显示用户的一些数据，根据数据的格式决定打开哪个程序
        intent.setData(Uri.parse(productUrl));// data/type:指定Intent要处理的数据
        // When no installed app can view the URI, resolveActivity returns null and a no-browser
        // toast is shown instead of the chooser.
        if (intent.resolveActivity(getPackageManager()) != null){
            startActivity(Intent.createChooser(intent,"请选择浏览器"));
        }else {
            ToastUtils.showToast("未选择浏览器");
        }
    }

    @Override
    public void itemMoreOnclick(int categoryId) {
        // The id travels under the key "categoryId", which the receiving screen has to read with
        // that same key.
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId",categoryId);
        // CommunityRouteTable maps this path to MoreProductAty. Navigation starts from the
        // application context rather than this activity.
        Router.build("/community/pdt/activity")
                .with(bundle)
                .go(getApplicationContext());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mprogressBar = (ProgressBar) findViewById(R.id.progressBar);
        mrecycview  = (RecyclerView)findViewById(R.id.id_recyc);
        mback_img = (ImageView)findViewById(R.id.id_back_img);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    public void initData() {
        mviewmodle  = ViewModelProviders.of(this).get(StoreViewMode.class);
        mdatas  = new ArrayList<>();
        madapter = new StoreRecycAdatper(this,mdatas);
        madapter.setItemOnclick(this);
        mrecycview.setAdapter(madapter);
        mrecycview.setLayoutManager(new LinearLayoutManager(this));
        // The bar is shown before the request starts, and both callbacks in loadData hide it
        // again.
        mprogressBar.setVisibility(View.VISIBLE);
        loadData();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true).init();
    }

}
