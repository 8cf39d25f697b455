/*
 * Lists car-service products from CarServiceViewMode in a RecyclerView and opens a tapped
 * product's URL in a browser the user picks. initView binds the list and the back button. initData
 * then builds the view model, the list and the adapter, and starts loadData, whose callback
 * appends results into the list the adapter was given. Taps come back through itemOnclick. For
 * URLs that need the user's phone number, itemOnclick first checks login through the community
 * router.
 */
package com.jalnenor.storemodule.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.privemex.basekt.BaseActivity;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.ToastUtils;

import com.jalnenor.router.CommunityModulRouter;
import com.jalnenor.storemodule.R;
import com.jalnenor.storemodule.adapter.NewCarServiceRecycAdatper;
import com.jalnenor.storemodule.bean.CarServiceBean;
import com.chenenyu.router.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;

import io.github.prototypez.appjoint.AppJoint;

import java.util.ArrayList;
import java.util.List;

import viewmodel.CarServiceViewMode;

@Route(value = "/storemodule/newcar/activity")
public class NewCarServiceActivity extends BaseActivity implements NewCarServiceRecycAdatper.RecycviewItemOnclickLisener{

    private RecyclerView rvNewCarService;
    private ImageView mback_img;
    List<CarServiceBean.DataEntity> mdatas;
    private NewCarServiceRecycAdatper madapter;
    private CarServiceViewMode mviewmodle;


    @Override
    public void initView(Bundle savedInstanceState) {
        // initData uses rvNewCarService, so initView has to run before it.
        rvNewCarService = (RecyclerView) findViewById(R.id.rv_new_car_service);
        mback_img = (ImageView) findViewById(R.id.product_back);
        initListener();
    }

    private void initListener() {
        mback_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // ViewModelProviders scopes the view model to this activity, so the same instance is
        // returned across configuration changes.
        mviewmodle = ViewModelProviders.of(this).get(CarServiceViewMode.class);
        mdatas  = new ArrayList<>();
        // loadData appends to mdatas, the list handed to the adapter here, and then calls
        // notifyDataSetChanged to redraw.
        madapter = new NewCarServiceRecycAdatper(this,mdatas);
        madapter.setItemOnclick(this);
        rvNewCarService.setAdapter(madapter);
        rvNewCarService.setLayoutManager(new LinearLayoutManager(this));
        loadData();
    }

    private void loadData() {
        mviewmodle.getCarServiceData()
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<CarServiceBean>() {
                    @Override
                    protected void onNextResponse(CarServiceBean carServiceBeans) {
                        // Results are appended rather than replacing the list, so a second
                        // loadData call would show rows twice.
                        mdatas.addAll(carServiceBeans.getData());
                        madapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_car_service;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true).init();
    }

    @Override
    public void itemOnclick(String productUrl) {
        // A URL containing MOBILE needs the signed-in user's phone number. This branch fetches the
        // community router through AppJoint and stops with a not-logged-in toast when isLogin is
        // false.
        if (null != productUrl && productUrl.contains("MOBILE")){
            CommunityModulRouter mCommunityModulRouter = AppJoint.service(CommunityModulRouter.class);
            boolean blogin = mCommunityModulRouter.isLogin();
            if (!blogin){
                ToastUtils.showToast("您尚未登录");
                return;
            }
            // Only the exact {{MOBILE}} token is replaced. "a?p={{MOBILE}}" becomes "a?p="
            // followed by the getUsePhone value, while a URL containing MOBILE without braces
            // passes through unchanged.
            productUrl = productUrl.replace("{{MOBILE}}",mCommunityModulRouter.getUsePhone());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);// action:当前Intent需要执行的动作，Intent.ACTION_VIEW：用于显示用户的一些数据，根据数据的格式决定打开哪个程序
            intent.setData(Uri.parse(productUrl));// data/type:指定Intent要处理的数据
            // resolveActivity returns null when no installed app can view the URI. The "please
            // choose a browser" chooser is started only when it returns non-null.
            if (intent.resolveActivity(getPackageManager()) != null){
                startActivity(Intent.createChooser(intent,"请选择浏览器"));
            }else {
                // productUrl is non-null here, so this check only suppresses the toast for an
                // empty string.
                if (!TextUtils.isEmpty(productUrl)){
                    ToastUtils.showToast("未选择浏览器");
                }
            }
        }else {
            // URLs without MOBILE open as given. null is dropped first because Uri.parse throws on
            // it.
            if (null == productUrl){
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);// action:当前Intent需要执行的动作，Intent.ACTION_VIEW：用于显示用户的一些数据，根据数据的格式决定打开哪个程序
            intent.setData(Uri.parse(productUrl));// data/type:指定Intent要处理的数据
            if (intent.resolveActivity(getPackageManager()) != null){
                startActivity(Intent.createChooser(intent,"请选择浏览器"));
            }else {
                if (!TextUtils.isEmpty(productUrl)){
                    ToastUtils.showToast("未选择浏览器");
                }
            }
        }

    }

    @Override
    public void itemMoreOnclick(int categoryId) {

    }
}
