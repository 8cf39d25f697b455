/*
 * Shows the devices bound to the signed-in account and lets the user add, unbind or switch the
 * default device. initBound fetches the list with the stored token. It runs on start, on a new
 * intent, after each successful bind, unbind or switch, and when an RxBus event with code 9527
 * carries 7777. Adding goes from a camera permission request to the scanner and then
 * onActivityResult, which either opens manual input or binds from the scanned URI. Broadcasts tell
 * other components about unbind results and about this screen closing.
 */
package cn.com.jalnenor.community.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.DevMngAdapter;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.bean.ActionSwitchDevice;
import cn.com.jalnenor.community.bean.ActionUnBindDevice;
import cn.com.jalnenor.community.bean.BoundEntity;
import cn.com.jalnenor.community.bean.BoundMngEntity;
import cn.com.jalnenor.community.domain.Settings;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.viewmodel.DevManageViewModel;
import cn.com.jalnenor.lddialog.IDialog;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.helper.RxHelper;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.ToastUtils;

import com.gaac.zxinglib.ui.CaptureAty;
import com.google.android.material.tabs.TabLayout;
import com.kongzue.dialog.v3.WaitDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class DevManageAty extends BaseActivity implements View.OnClickListener, OnRefreshListener, DevMngAdapter.OnItemClickListener {

    private LinearLayout ll_add_mng;

    private RefreshLayout mRefresh;

    private RecyclerView recycle;

    /**
     * Backing list shared with the adapter; initBound refills it in place rather than replacing
     * it.
     */
    private List<BoundMngEntity.DataBean> mDataList;

    private DevMngAdapter mngAdapter;

    private FindRepository findRepository;

    private DevManageViewModel mviewModel;

    /**
     * Number of bound devices from the last successful load, used after an unbind to decide
     * whether any device remains.
     */
    private int sumUserDev;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_dev_manage;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ll_add_mng = (LinearLayout) findViewById(R.id.ll_add_mng);
        mRefresh = (RefreshLayout) findViewById(R.id.refresh_mng);
        // The pull-to-refresh header is configured here, but refresh is disabled right after, so
        // onRefresh only runs if something enables it again.
        mRefresh.setRefreshHeader(new ClassicsHeader(getApplicationContext()).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefresh.setOnRefreshListener(this);
        mRefresh.setEnableRefresh(false);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_mng);
        tabLayout.addTab(tabLayout.newTab().setText("设备"));
        tabLayout.addTab(tabLayout.newTab().setText("共享"));
        tabLayout.addTab(tabLayout.newTab().setText("接收"));

        mDataList=new ArrayList<>();

        recycle = (RecyclerView) findViewById(R.id.recycle_mng);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recycle.setLayoutManager(manager);
    }

    @Override
    public void initData() {
        // Repository and view model are created before registering on RxBus and before the first
        // load, since initBound and the event handler both use findRepository.
        findRepository = new FindRepository();
        mviewModel=new DevManageViewModel();
        RxBus.get().register(this);
        initBound();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from RxBus so events stop reaching this activity, then sends the dev_update
        // broadcast every time the screen is destroyed, whether or not anything changed.
        RxBus.get().unRegister(this);
        Intent intent = new Intent("com.cn.lingdu.unBind.dev_update");
        sendBroadcast(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Ends the refresh animation after one second without reloading any data.
        mRefresh.getLayout().postDelayed(() -> {
            mRefresh.finishRefresh();
        }, 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one, then reloads the
        // device list.
        setIntent(intent);
        initBound();
    }

    /**
     * Loads the bound devices for the stored token through RxHelper's scheduler transformer and
     * rebuilds the adapter from the result. A null data list leaves the shown list and sumUserDev
     * untouched, and errors are ignored.
     */
    private void initBound() {
        findRepository.getBoundDevInfo(Settings.Companion.create(getApplicationContext()).getToken())
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<BoundMngEntity>() {
                    @Override
                    protected void onNextResponse(BoundMngEntity data) {
                        List<BoundMngEntity.DataBean> mBounds = data.getData();
                        if (mBounds == null) {
                            return;
                        }
                        // Recorded from the server's list, so unBindDivce later passes the count
                        // as it was before any removal.
                        sumUserDev=mBounds.size();
                        mDataList.clear();
                        for(int i=0;i<mBounds.size();i++){
                            mDataList.add(mBounds.get(i));
                        }
                        // A new adapter is built on every load and the item listener attached
                        // again, so click positions index into the latest list.
                        mngAdapter = new DevMngAdapter(getApplicationContext(), mDataList);
                        recycle.setAdapter(mngAdapter);
                        mngAdapter.setOnItemClickListener(DevManageAty.this);
                        mngAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back_mng) {
            back();
        } else if (id == R.id.ll_add_mng) {
            // The scanner opens only after camera permission is granted; a refusal shows a toast
            // and nothing else.
            new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(granted -> {
                if (!granted) {
                    ToastUtils.showToast("获取权限失败");
                } else {
                    // Request code 10086 is matched in onActivityResult to route the scan result.
                    startActivityForResult(new Intent(DevManageAty.this, CaptureAty.class), 10086);
                }
            });
        }
    }

    @Override
    public void onItemClick(View adapterView, int view, int i) {
        if (view == R.id.cl_detail_re_mng) {
            // The whole data bean goes in as an extra, so DataBean has to be Serializable or
            // Parcelable.
            BoundMngEntity.DataBean dataBean = mngAdapter.getData().get(i);
            Intent intent=new Intent(getApplicationContext(),DevDetailAty.class);
            intent.putExtra("deviceDetai",dataBean);
            startActivity(intent);
        } else if (view == R.id.tv_un_bound_re_mng) {
            unBindDivce(view,i);
        } else if (view == R.id.iv_def_re_mng) {
            // Tapping the icon of a device already marked default (value 1) does nothing.
            if(mngAdapter.getData().get(i).getDefaultDev()==1){
                return;
            }
            new LDDialog.Builder(this)
                    .setTitle("提示")
                    .setContent("是否切换默认设备?")
                    .setRightButton("确认", new IDialog.OnClickListener() {
                        @Override
                        public void onClick(IDialog iDialog) {
                            iDialog.dismiss();
                            // The device is looked up by position when the user confirms, not when
                            // the dialog opens.
                            int userDevId = mngAdapter.getData().get(i).getUserDevId();
                            String accountToken = Settings.Companion.create(getApplicationContext()).getToken();
                            switchDevice(accountToken,userDevId);
                        }
                    }).setLeftButton("取消", new IDialog.OnClickListener() {
                @Override
                public void onClick(IDialog iDialog) {
                    iDialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Asks for confirmation, then unbinds the device at position i, passing its online flag (1
     * means online) and the device count from the last load.
     */
    private void unBindDivce(int view,int i) {
        new LDDialog.Builder(this)
                .setTitle("提示")
                .setContent("是否确认解绑?")
                .setRightButton("确认", new IDialog.OnClickListener() {
                    @Override
                    public void onClick(IDialog iDialog) {
                        iDialog.dismiss();
                        int userDevId = mngAdapter.getData().get(i).getUserDevId();
                        boolean isOnline=mngAdapter.getData().get(i).getOnline()==1;
                        String accountToken = Settings.Companion.create(getApplicationContext()).getToken();
                        unBindDevice(accountToken,userDevId,isOnline,sumUserDev);
                    }
                }).setLeftButton("取消", new IDialog.OnClickListener() {
            @Override
            public void onClick(IDialog iDialog) {
                iDialog.dismiss();
            }
        }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through back(), so default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the scan request are handled; a result with no data intent is ignored.
        if (requestCode == 10086 && data != null) {
            String codedContent = data.getStringExtra("codedContent");
            // A result equal to Input opens InputAty with this screen named as its source; any
            // other content goes to boundDev as a binding URI.
            if ("Input".equals(codedContent)) {
                Intent intent = new Intent(DevManageAty.this, InputAty.class);
                intent.putExtra("fromSrc", "DevManageAty");
                startActivity(intent);
            } else {
                boundDev(data.getStringExtra("codedContent"));
            }
        }
    }

    /**
     * Calls the view model's unbind. On code 200 the list reloads and the count from before the
     * unbind picks the outcome: with 2 devices, 2 > 1 keeps the screen open and broadcasts
     * dev_more; with 1, the activity finishes and broadcasts dev_one. Other codes and errors are
     * silent.
     */
    private void unBindDevice(String accountToken,int userDevId, boolean oOnline, int sumUserDev){
        mviewModel.unBindDevice(accountToken,userDevId, oOnline,sumUserDev)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(new BaseCallBack<ActionUnBindDevice>() {
                @Override
                protected void onNextResponse(ActionUnBindDevice data) {
                    if(data.getCode()==200){//提交成功
                        initBound();
                        if(sumUserDev>1){
                            Intent intent = new Intent("com.cn.lingdu.unBind.dev_more");
                            sendBroadcast(intent);
                        }else{
                            // finish only schedules the close, so the broadcast below is still
                            // sent.
                            finish();
                            Intent intent = new Intent("com.cn.lingdu.unBind.dev_one");
                            sendBroadcast(intent);
                        }
                    }
                }

                @Override
                protected void onErrorResponse(Throwable e) {

                }
            });
    }

    /**
     * Binds a scanned device. The text must parse as a hierarchical URI, such as a URL whose query
     * holds imei and iccid; anything else, including null, returns before the wait dialog appears.
     * A missing query parameter is sent as null, and fixed nickname and series strings go with
     * every bind.
     */
    private void boundDev(String scanResult) {
        String token = Settings.Companion.create(getApplicationContext()).getToken();
        Uri uri = scanResult == null ? null : Uri.parse(scanResult);
        if (uri == null || !uri.isHierarchical()) {
            return;
        }
        // Cancelable so the user can leave a stalled request; both callbacks dismiss it.
        WaitDialog.show(this, null).setCancelable(true);
        String imei = uri.getQueryParameter("imei");
        String iccid = uri.getQueryParameter("iccid");
        findRepository.setBoundDevInfo(token, imei, iccid, "nickname", "series")
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<BoundEntity>() {
                    @Override
                    protected void onNextResponse(BoundEntity data) {
                        WaitDialog.dismiss();
                        if (data.getCode() == 200) {//提交成功
                            initBound();
                        } else {
                            // Any code other than 200 shows the server's message and leaves the
                            // list as it is.
                            ToastUtils.showToast(data.getMessage());
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {
                        WaitDialog.dismiss();
                    }
                });
    }

    /**
     * Asks the view model to make the given device the default; on code 200 the list reloads so
     * the new default shows, and a success toast appears. Failures are silent.
     */
    private void switchDevice(String accountToken,int userDeviceId){
        mviewModel.switchDevice(accountToken,userDeviceId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(new BaseCallBack<ActionSwitchDevice>() {
                    @Override
                    protected void onNextResponse(ActionSwitchDevice actionSwitchDevice) {
                        if(actionSwitchDevice.getCode()==200){
                            initBound();
                            ToastUtils.showToast("切换成功");
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable e) {

                    }
                });
    }

    /**
     * Receives RxBus events tagged 9527 while registered, between initData and onDestroy; only the
     * payload 7777 triggers a reload.
     */
    @Subscribe(code = 9527)
    public void rxBusEvent(Integer integer) {
        if (7777 == integer) {
            initBound();
        }
    }

}
