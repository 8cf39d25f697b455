/*
 * Shows a camera's settings as a list built from DashCamApplication.mCamSetting, with a header and
 * a footer that holds rows for time sync, SD card format, Wi‑Fi, firmware info and factory reset.
 * initData registers for RxBus events, starts a background HandlerThread and builds ListItem and
 * the adapter. initUI attaches that adapter to rv_setting, skips the item click listener when none
 * was built, and fires requests through the shared Repository for free SD space and firmware
 * version. Item clicks open a per-setting activity chosen by the setting's cmd, and a cmd 3020
 * socket event can send the user to another screen. onDestroy undoes the RxBus registration, the
 * service binding, the thread and the repository subscriptions.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.nova;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.com.jalnenor.community.ext.UiTransaction_ExtensionKt;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.nova.NovaSettingAdapter;
import cn.com.jalnenor.neutal.api.nova.SocketAccept;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.getbean.NovaResetBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.persenter.cam.IjkVideoMainPresenter;
import cn.com.jalnenor.neutal.service.NovaMessageService;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.NovaVideoActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.nova.NovaWifiActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.NovaSettinglistActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.VoiceControlDescribeActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.neutal.ui.widgets.XAlertDialog;
import cn.com.jalnenor.neutal.utils.TimeUtil;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AppUtils;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen for a connected camera. The first onStart binds WiFiMonitorService (unbound in
 * onDestroy) and registers this fragment as its callback, so wifiStatus can close the screen.
 */
public class NovaSettingsFragment extends BaseCompatFragment implements WiFiMonitorService.Callback {
    private PreferencesUtil preferencesUtil;
    /**
     * One entry per menu of each setting in DashCamApplication.mCamSetting, in order, so a setting
     * with two menus adds two entries; the adapter and the item click handler both read it.
     */
    private List<NovaCamGetItem> ListItem = new ArrayList<NovaCamGetItem>();

    private WiFiMonitorService wifiService;
    private WifiServiceConn wifiConn;

    /**
     * Bound to the looper of the HandlerThread started in initData; onDestroy quits that looper
     * with quitSafely.
     */
    private Handler mHandler;
    @BindView(R.id.rv_setting)
   XRecyclerView rv_setting;
    private NovaSettingAdapter mAdapter;

    /**
     * Every request in this fragment goes through this one instance; onDestroy calls unSubscribe
     * on it.
     */
    Repository repository = new Repository();

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart: initStartService binds the Wi‑Fi monitor only the first time but
        // starts NovaMessageService each time.
        initStartService();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_nova_setting;
    }
    @Override
    public void initData() {
        super.initData();
        Log.d("test","NovaSettingsFragment initData");
         // Must be matched by unRegister in onDestroy; the two @Subscribe methods get events only
         // while registered.
         RxBus.get().register(this);
        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());

        preferencesUtil = new PreferencesUtil(getActivity(), true);
        // With no cached camera settings, no layout manager or adapter is set and mAdapter stays
        // null, which initUI checks before adding the click listener.
        if (DashCamApplication.mCamSetting != null) {
            rv_setting.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            for(int i=0;i<DashCamApplication.mCamSetting.size();i++){
                List<NovaCamSettingListBean> Setting_list = DashCamApplication.mCamSetting.get(i).getMenu();
                for(int j=0;j<Setting_list.size();j++){
                    // Each entry carries the setting's cmd and name plus the option count and
                    // option list of menu j; e.g. a setting whose menus have 3 and 2 options adds
                    // two entries, with counts 3 and 2.
                    ListItem.add(new NovaCamGetItem(DashCamApplication.mCamSetting.get(i).getCmd(),  String.valueOf(DashCamApplication.mCamSetting.get(i).getName()),Setting_list.get(j).getOption().size(),Setting_list.get(j).getOption()));
                }
            }
            mAdapter = new NovaSettingAdapter(getActivity(), ListItem,DashCamApplication.mCamSetting);
            rv_setting.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        Log.d("test","NovaSettingsFragment initUI");

        // Both views are inflated with attachToRoot false: the parent only supplies layout params,
        // and XRecyclerView places them as header and footer further down.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_nova_header,
                (ViewGroup) mActivity.findViewById(android.R.id.content), false);
        View footView = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_nova_foot,
                (ViewGroup) mActivity.findViewById(R.id.Linear_content), false);
        // These rows live in the footer, not in ListItem, so their clicks never reach the
        // adapter's item listener.
        RelativeLayout nova_setting_time = (RelativeLayout) footView.findViewById(R.id.nova_setting_time);
        RelativeLayout nova_setting_delsd = (RelativeLayout) footView.findViewById(R.id.nova_delsd_all);
        RelativeLayout nova_setting_wifi = (RelativeLayout) footView.findViewById(R.id.nova_setting_wifi);
        RelativeLayout nova_setting_about = (RelativeLayout) footView.findViewById(R.id.nova_about_recorder);
        RelativeLayout nova_setting_reset = (RelativeLayout) footView.findViewById(R.id.nova__rpsettings);

        TextView nova_get_about = (TextView) footView.findViewById(R.id.nova_get_about);
        // Shows the firmware string cached by an earlier response until the version requests below
        // answer.
        nova_get_about.setText(Constant.DashCam_Hi_Resolution.getAbout);


        TextView nova_sd = (TextView) footView.findViewById(R.id.nova_sd_get);
        // The first SD text comes from whichever screen's cached Remain_TF matches
        // Constant.bAPPVerSion; the getSD request below overwrites it on success, even when
        // isDashCamSD is false.
        if (Constant.bAPPVerSion){

            if (Constant.isDashCamSD) {
                nova_sd.setText(LiveNovaActivity.Remain_TF);
            } else {
                nova_sd.setText(getResources().getString(R.string.live_no_tf));
            }
        }else {
            if (Constant.isDashCamSD) {
                nova_sd.setText(IjkVideoMainPresenter.Remain_TF);
            } else {
                nova_sd.setText(getResources().getString(R.string.live_no_tf));
            }

        }


        // After confirmation this sends MOVIE_SETTING_RESET and closes the activity only when the
        // camera replies with status 0; any other status or an error leaves the screen as it is.
        nova_setting_reset.setOnClickListener(v -> {
            MessageDialog.show((AppCompatActivity) mActivity,
                    getResources().getString(R.string.album_note),
                    mActivity.getString(R.string.main_rpstting), getResources().getString(R.string.cam_album_confirm),
                    mActivity.getString(R.string.album_cancel))
                    .setOnOkButtonClickListener((baseDialog, v12) -> {
                        repository.setResetSystem(1, Constant.Cmd.MOVIE_SETTING_RESET, new BaseCallBack<NovaResetBean>() {
                            @Override
                            protected void onNextResponse(NovaResetBean getBean) {
                                Log.d("test","sss恢复出厂设置 = " + getBean.getStatus() );
                                if (getBean.getStatus() == 0) {
                                    mActivity.finish();
                                }
                            }

                            @Override
                            protected void onErrorResponse(Throwable e) {

                            }
                        });


                        return false;
                    });


        });

        // Sends the phone's current date and time as two separate requests; only the time request
        // reports success or failure to the user.
        nova_setting_time.setOnClickListener(v -> {
            //设置年月日
            repository.getDel(1, Constant.Cmd.MOVIE_SETTING_DATE, TimeUtil.settingdate(), new BaseCallBack<CamListCmdBean>() {
                @Override
                protected void onNextResponse(CamListCmdBean getBean) {
                }

                @Override
                protected void onErrorResponse(Throwable e) {

                }
            });

            repository.getDel(1, Constant.Cmd.MOVIE_SETTING_TIME, TimeUtil.settingtime(), new BaseCallBack<CamListCmdBean>() {
                @Override
                protected void onNextResponse(CamListCmdBean getBean) {
                    ToastUtils.showToast(R.string.note_settings_done);// 设置完成
                }

                @Override
                protected void onErrorResponse(Throwable e) {
                    ToastUtils.showToastError(R.string.dash_setting_error);
                }
            });


        });


        //sd 卡
        repository.getSD(1, Constant.Cmd.GET_CURRENT_STATE_SD, new BaseCallBack<NovaCamSDBean>() {
            @Override
            protected void onNextResponse(final NovaCamSDBean getBean) {

                // getValue must hold a decimal number or Long.parseLong throws; the formatted size
                // goes into the static IjkVideoMainPresenter.Remain_TF as well as onto the screen.
                IjkVideoMainPresenter.Remain_TF = TimeUtil.getPrintSize(Long.parseLong(getBean.getValue()));
                Log.d("test", "可使用 tf卡 " + IjkVideoMainPresenter.Remain_TF);
                nova_sd.setText(IjkVideoMainPresenter.Remain_TF);

            }

            @Override
            protected void onErrorResponse(Throwable e) {
                Log.d("test", "可使用 tf卡错误 " + e.getMessage());
                Log.d("test", "3017错误");
            }
        });





        //固件版本
        repository.getCamVersion(1, Constant.Cmd.GET_CURRENT_ABOUT, new BaseCallBack<CamVersionBean>() {
            @Override
            protected void onNextResponse(final CamVersionBean getBean) {
                // Stored before being shown, so the next initUI can display it right away.
                Constant.DashCam_Hi_Resolution.getAbout = getBean.getString();
                nova_get_about.setText(getBean.getString());
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                Log.d("test", "3012错误" + e.getMessage());
            }
        });


        // A second version query writes to the same TextView without caching; whichever of the two
        // replies arrives last stays shown.
        repository.getCamVersion58(1, 3012, new BaseCallBack<CamVersion58Bean>() {
            @Override
            protected void onNextResponse(final CamVersion58Bean getBean) {
                nova_get_about.setText(getBean.getString());
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                Log.d("test", "3012 58错误" + e.getMessage());
            }
        });


        // Formatting is offered only when Constant.isDashCamSD is set; otherwise a no-card toast
        // appears.
        nova_setting_delsd.setOnClickListener(v -> {
            if (Constant.isDashCamSD) {
                new AlertDialog.Builder(mActivity)
                        .setTitle(getResources().getString(R.string.settings_format_tf_card))
                        .setMessage(getResources().getString(R.string.settings_f_tf_undone))
                        .setNegativeButton(getResources().getString(R.string.album_cancel), (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(getResources().getString(R.string.cam_album_confirm),
                                (dialog, which) -> {
                                    DashProgressDialog.showLoading(getActivity());



                                    // Sends cmd 3010 with parameter 1; on success the three cached
                                    // file lists are emptied and free space is queried again, and
                                    // the progress dialog stops on success and on error alike.
                                    repository.getWIFI(1, 3010, 1, new BaseCallBack<CamListCmdBean>() {
                                        @Override
                                        protected void onNextResponse(CamListCmdBean getBean) {


                                            DashCamApplication.mDashFilePhoto.clear();
                                            DashCamApplication.mDashFileMovie.clear();
                                            DashCamApplication.mDashFileRo.clear();

                                            DashProgressDialog.stopLoading();
                                            ToastUtils.showToast(R.string.note_settings_done);
                                            repository.getSD(1, Constant.Cmd.GET_CURRENT_STATE_SD, new BaseCallBack<NovaCamSDBean>() {
                                                @Override
                                                protected void onNextResponse(final NovaCamSDBean getBean) {
                                                    // Only displayed here, not written back to Remain_TF
                                                    // as the first query does.
                                                    nova_sd.setText(TimeUtil.getPrintSize(Long.parseLong(getBean.getValue())));
                                                }

                                                @Override
                                                protected void onErrorResponse(Throwable e) {

                                                }
                                            });
                                        }

                                        @Override
                                        protected void onErrorResponse(Throwable e) {
                                            DashProgressDialog.stopLoading();
                                            ToastUtils.showToastError(R.string.dash_setting_error);
                                        }
                                    });



                                    // The confirm dialog closes at once, while the progress dialog
                                    // stays until the request succeeds or fails.
                                    dialog.dismiss();

                                }).create().show();


            } else {
                ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
            }


        });

        nova_setting_wifi.setOnClickListener(v -> startActivity(NovaWifiActivity.class));

        rv_setting.addHeaderView(headerView);
        // The load-more callbacks are empty; the footer only hosts the setting rows wired up
        // above.
        rv_setting.setFootView(footView, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View yourFooterView) {

            }

            @Override
            public void onLoadMoreComplete(View yourFooterView) {

            }

            @Override
            public void onSetNoMore(View yourFooterView, boolean noMore) {

            }
        });

        rv_setting.addItemDecoration(rv_setting.new DividerItemDecoration(ContextCompat.getDrawable(mActivity, R.drawable.divider_sample)));
        // mAdapter is null here when initData found no cached settings.
        rv_setting.setAdapter(mAdapter);





        // position is used directly as an index into both ListItem and
        // DashCamApplication.mCamSetting.
        if (mAdapter != null) mAdapter.setOnItemClickLitener(position -> {
                //判断是中文简体 屏蔽此设置项
                if("VoiceControlDescribe".equals(ListItem.get(position).getNova_Name()) && AppUtils.isZh(getActivity())){
                        return;
                }
                // _list ends up with the options of the last menu of the clicked setting; with an
                // empty menu it stays this new empty list.
                List<NovaCamSettingItemBean> _list = new ArrayList<NovaCamSettingItemBean>();
                List<NovaCamSettingListBean> Setting_list = DashCamApplication.mCamSetting.get(position).getMenu();
                for (NovaCamSettingListBean s : Setting_list) {
                    _list = s.getOption();
                }
                // The cmd picks the screen: 6806, 6810 and 6814 each open their own activity, and
                // any other cmd opens the generic option list with the options, cmd and title.
                if (DashCamApplication.mCamSetting.get(position).getCmd()==6806){
                    Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                    intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_from_left);
                }
                else if (DashCamApplication.mCamSetting.get(position).getCmd()==6810){
                    Intent intent = new Intent(getContext(), NewHiLicensePlateActivity.class);
                    // Only the first option's id is passed, and the result comes back under
                    // request code 1.
                    intent.putExtra("arg_key_hi_setting_value",_list.get(0).getId());
                    startActivityForResult(intent,1);
                    mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                else if(DashCamApplication.mCamSetting.get(position).getCmd()==6814){
                    Intent intent = new Intent(getContext(), VoiceControlDescribeActivity.class);
                    intent.putExtra("NovaSetting", (Serializable) _list);
                    intent.putExtra("NovaSetting_cmd", DashCamApplication.mCamSetting.get(position).getCmd());
                    intent.putExtra("title", DashCamApplication.mCamSetting.get(position).getName());

                    Log.d("test","cmd--" + DashCamApplication.mCamSetting.get(position).getCmd());
                    startActivity(intent);

                    mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }

                 else{
                    Intent intent = new Intent(getActivity(), NovaSettinglistActivity.class);
                    intent.putExtra("NovaSetting", (Serializable) _list);
                    intent.putExtra("NovaSetting_cmd", DashCamApplication.mCamSetting.get(position).getCmd());
                    intent.putExtra("title", DashCamApplication.mCamSetting.get(position).getName());

                    Log.d("test","cmd--" + DashCamApplication.mCamSetting.get(position).getCmd());
                    startActivity(intent);

                    mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }


        });






    }
    //监听软件是否退出
    private void initStartService() {
        // Binds only on the first onStart; the binding is kept until onDestroy.
        if (wifiConn == null) {
            wifiConn = new NovaSettingsFragment.WifiServiceConn();
            Intent wifiIntent = new Intent(mActivity, WiFiMonitorService.class);
            mActivity.bindService(wifiIntent, wifiConn, mActivity.BIND_AUTO_CREATE);
        }

        // Runs on every onStart; calling startService on a service that is already running
        // delivers another start request to it rather than creating a second instance.
        Intent _intent = new Intent(mActivity, NovaMessageService.class);
        _intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startService(_intent);
    }

    @Override
    public void wifiStatus(boolean status) {

        // The status argument is not read: each callback shows this dialog, and its OK button
        // finishes the activity.
        MessageDialog.show((AppCompatActivity) mActivity,
                mActivity.getResources().getString(R.string.album_note),
                mActivity.getResources().getString(R.string.dialog_activity_content)
        )
                .setOkButton((baseDialog, v) -> {
                    mActivity.finish();
                    return false;
                })
        ;

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // wifiConn is reset to null after unbinding so a second call skips the unbind.
        RxBus.get().unRegister(this);
        if (wifiConn != null) {
            mActivity.unbindService(wifiConn);
            wifiConn = null;
        }
        if (mHandler != null) {
            mHandler.getLooper().quitSafely();
        }
        if (repository != null) {
            repository.unSubscribe();
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }
    @Subscribe(code = RxBusCode.RX_BUS_CODE_NOVASETTING)
    public void rxBusEvent() {
        // With no adapter built the event is ignored; otherwise the whole list is redrawn from the
        // current data.
        if (mAdapter != null) {
            Log.d("test","rxBusEvent");
            mAdapter.notifyDataSetChanged();
        }
    }
    @Subscribe(code = RxBusCode.RX_BUS_CODE_DSAHCAM_SERVICE)
    public void rxBusEvent(String string) {
        // The event string is parsed as camera XML; only cmd 3020 is handled, and only statuses 1,
        // 8 and 29 act on it.
        CamListCmdBean CamListCmdBean = (CamListCmdBean) SocketAccept.getXMLObject(string, CamListCmdBean.class);
        if ("3020".equals(CamListCmdBean.getCmd())) {

            if (CamListCmdBean.getStatus() == 1){
                // Both branches run on the UI thread.
                mActivity.runOnUiThread(() -> {
                    // Status 1 sends MOVIE_START_RECORD, then asks whether to open live view; on
                    // confirm the Domestic preference picks the screen (1 or 2 open
                    // LiveNovaActivity, any other value, including the default 0, opens
                    // NovaVideoActivity) and this activity finishes.
                    repository.getWIFI(1, Constant.Cmd.MOVIE_START_RECORD, 1, new BaseCallBack<CamListCmdBean>() {
                        @Override
                        protected void onNextResponse(CamListCmdBean getBean) {

                        }

                        @Override
                        protected void onErrorResponse(Throwable e) {

                        }
                    });
                    XAlertDialog instance = XAlertDialog.getInstance(mActivity);
                    instance.showConfirmDialog(instance, false, R.string.album_note, R.string.dialog_activity_start, () -> {
                        Intent intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", Constant.MovieLiveIp);
                        int Domestic = preferencesUtil.getInt("Domestic", 0);
                        switch (Domestic) {
                            case 1:
                            case 2:
                                startActivity(LiveNovaActivity.class, intent);
                                break;
                            case 3:
                                startActivity(NovaVideoActivity.class, intent);
                                break;
                            default:
                                startActivity(NovaVideoActivity.class, intent);
                                break;
                        }
                        mActivity.finish();
                    });
                });
            }else  if (CamListCmdBean.getStatus() == 8 || CamListCmdBean.getStatus() == 29) {
                mActivity.runOnUiThread(() -> {
                    XAlertDialog instance = XAlertDialog.getInstance(mActivity);
                    // Status 8 or 29: confirming routes to /main/new_activity and finishes this
                    // activity.
                    instance.showConfirmDialog(instance, false, R.string.album_note, R.string.note_rear_camera, () -> {

                        UiTransaction_ExtensionKt.routerWithAnim("/main/new_activity").go(this);
                        mActivity.finish();

                    });
                });
            }

        }
    }

    /**
     * Gives the bound WiFiMonitorService this fragment as its callback so wifiStatus runs on its
     * notifications; the reference is dropped when the service disconnects.
     */
    public class WifiServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder ibinder) {
            wifiService = ((WiFiMonitorService.LocalBinder) ibinder).getService();
            wifiService.setCallback(NovaSettingsFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            wifiService = null;
        }

    }
}
