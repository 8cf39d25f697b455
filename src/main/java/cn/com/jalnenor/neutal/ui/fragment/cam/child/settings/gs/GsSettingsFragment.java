/*
 * Shows a dash camera's settings as a list and sends changes to the camera. initData turns the
 * cached menu (DashCamApplication.mGSSettingList) into a flat list of section headers and enabled
 * items, and initUI attaches click and switch handlers to it. Option rows open a chooser screen.
 * Its result comes back through onActivityResult, which updates the row and refetches the cached
 * current values (mGSGetSettingList). Command rows send requests through Repository, open other
 * screens or ask for confirmation first. The fragment also binds WiFiMonitorService so that the
 * service's Wi-Fi callback can close the host activity, and it unbinds in onDestroy.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.gs;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.gs.GsCameraSettingAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.model.bean.gs.GsGetSettingBean;
import cn.com.jalnenor.neutal.model.bean.gs.GsSettingBean;
import cn.com.jalnenor.neutal.model.bean.gs.GsSettingListBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.network.gs.GsSettingUtil;
import cn.com.jalnenor.neutal.service.GSMessageService;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.gs.GsLicensePlateActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.gs.GsPersonalAboutActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.gs.GsSSIDActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.gs.NewGsSGActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.GsSettinglistActivity;
import cn.com.jalnenor.neutal.utils.TimeUtil;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class GsSettingsFragment extends BaseCompatFragment implements WiFiMonitorService.Callback {
    private String kernel;
    private String softWare;
    private String model;
    /**
     * Flat row list for the adapter: one header bean for each main topic, followed by that topic's
     * items whose valid flag is "ON".
     */
    private List<GsSettingBean> settingBean = new ArrayList<>();
    private GsCameraSettingAdapter mAdapter;
    RecyclerView mRecyclerView;
    private SetWifiServiceConn wifiConn;
    private WiFiMonitorService wifiService;
    /**
     * Looper of the background HandlerThread started in initData; onDestroy ends the thread
     * through it.
     */
    private Handler mHandler;
    private GsSettingUtil mGsSettingUtil = new GsSettingUtil();
    private Repository mRepository = new Repository();
    private PreferencesUtil preferencesUtil;
    /**
     * mid, mItem, mCmd, mName, mSwitch and mPosition record the last clicked row (menu indexes,
     * command, name, switch and adapter position), so onActivityResult can rebuild that row with
     * the chosen value.
     */
    private int mid;
    private int mItem;
    private int mCmd;
    private String mName;
    private String mSwitch;
    /**
     * Current value of the last opened setting; onActivityResult compares it with the returned
     * result to decide whether anything changed.
     */
    private String mValue;
    private int mPosition;


    /**
     * 设置单击时间 避免重复点击
     */
    protected long mLastClickTime;

    /**
     * Static, so it is shared by every instance and outlives the fragment; each click on an option
     * row replaces it with that item's option list.
     */
    public static List<GsSettingListBean.MainTopicBean.ItemBean.OptionBean> OptionItem = new ArrayList<>();

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so the start request repeats each time the fragment becomes
        // visible. The bind happens only once.
        initStartService();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_hi_setting;
    }

    @Override
    public void initData() {
        super.initData();
        // The thread is started here, and onDestroy stops it by quitting this looper.
        HandlerThread threadService = new HandlerThread("Thread for Setting CGI");
        threadService.start();
        mHandler = new Handler(threadService.getLooper());
        LogHelper.d("kaka 菜单列表",String.valueOf(DashCamApplication.mGSSettingList));
        LogHelper.d("kaka 获取菜单列表选项",String.valueOf(DashCamApplication.mGSGetSettingList));
        Log.d("hiphop","0000 mGSSettingList-->" + DashCamApplication.mGSSettingList);
        preferencesUtil = new PreferencesUtil(getActivity(), true);
        // Unless both cached lists exist, no rows and no adapter are built, and initUI leaves the
        // list empty.
        if(DashCamApplication.mGSSettingList == null || DashCamApplication.mGSGetSettingList == null){
            return;
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // Example: topic A with items flagged ON, OFF, ON and topic B with one ON item give the
        // rows header A, A0, A2, header B, B0. Each item keeps its original index j, so a row
        // still points at the right menu entry after others are skipped.
        for (int i = 0; i < DashCamApplication.mGSSettingList.size(); i++) {
            settingBean.add(new GsSettingBean(DashCamApplication.mGSSettingList.get(i).getSubTopic()));

            List<GsSettingListBean.MainTopicBean.ItemBean> itemBeanList = DashCamApplication.mGSSettingList.get(i).getItem();
            for (int j = 0; j < itemBeanList.size(); j++) {
                // Only items flagged "ON" get a row. The click handler reads getId and getItem as
                // indexes into mGSSettingList and its item list.
                if (itemBeanList.get(j).getValid().equals("ON"))
                    settingBean.add(new GsSettingBean(i, j, itemBeanList.get(j).getCmd(), itemBeanList.get(j).getName(), itemBeanList.get(j).getSwitch()));
                else
                    DashCamApplication.mGSSettingList.remove(itemBeanList.get(j).getValid());
            }
        }
        // The adapter is given the settingBean list, which onActivityResult updates together with
        // the adapter.
        mAdapter = new GsCameraSettingAdapter(getActivity(), settingBean);
    }

    /**
     * Binds the Wi-Fi monitor service and starts the message service.
     */
    private void initStartService() {
        if (wifiConn == null) {
            wifiConn = new SetWifiServiceConn();
            Intent wifiService = new Intent(mActivity, WiFiMonitorService.class);
            mActivity.bindService(wifiService, wifiConn, Context.BIND_AUTO_CREATE);
        }
        // GSMessageService is started rather than bound, and nothing in this fragment stops it.
        Intent intent = new Intent(mActivity, GSMessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startService(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        mRecyclerView.setAdapter(mAdapter);
        // initData builds no adapter while the cached lists are null; the list then stays empty.
        if (mAdapter == null) return;
        mAdapter.setOnItemClickLitener((list, position) -> {
            // A click within 1500 ms of the last accepted click is dropped before any row state is
            // recorded.
            if (isFastClick()) return;
            mid = list.get(position).getId();
            mPosition = position;
            mItem = list.get(position).getItem();
            mCmd = list.get(position).getCmd();
            mName = list.get(position).getName();
            mSwitch = list.get(position).getSwitch();
            // A row with an option list opens the chooser, except commands 1023 and 1026 to 1032,
            // which the switch below handles even when they have options.
            if (DashCamApplication.mGSSettingList.get(list.get(position).getId()).getItem().get(list.get(position).getItem()).getOption() != null &&
                    list.get(position).getCmd() != 1023 && list.get(position).getCmd() != 1026 && list.get(position).getCmd() != 1027
                    && list.get(position).getCmd() != 1028 && list.get(position).getCmd() != 1029 && list.get(position).getCmd() != 1030
                    && list.get(position).getCmd() != 1031 && list.get(position).getCmd() != 1032) {
                OptionItem = DashCamApplication.mGSSettingList.get(list.get(position).getId()).getItem().get(list.get(position).getItem()).getOption();
                // The current value is found by matching cmd in mGSGetSettingList. With no match,
                // nothing opens; each matching entry starts its own chooser.
                for (GsGetSettingBean.CurrentValuesBean itemBean : DashCamApplication.mGSGetSettingList) {
                    int cmd = Integer.parseInt(itemBean.getCmd());
                    if (cmd == list.get(position).getCmd()) {
                        mValue = itemBean.getId();
                        startlistActivity(list.get(position).getName(), list.get(position).getCmd(), itemBean.getId());
                    }
                }
            } else {
                // Commands without options that have no case below do nothing when clicked.
                switch (list.get(position).getCmd()) {
                    //Date stamp
                    case 1023:
                        // Sends the phone's current time as the camera's preview timestamp and
                        // shows a toast for success or failure.
                        mRepository.getPropertyInGS("set", "Camera.Preview.MJPEG.TimeStamp", TimeUtil.getNowTime(), new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String data) {
                                LogHelper.e("nq", data);
                                ToastUtils.showToast(R.string.dash_setting_toast);
                            }

                            @Override
                            protected void onErrorResponse(Throwable throwable) {
                                LogHelper.e("nq", String.valueOf(throwable));
                                ToastUtils.showToastError(R.string.dash_setting_error);
                            }
                        });

                        break;


                    //Set SSID
                    case 1031:
                        startActivity(GsSSIDActivity.class);
                        break;
                    //Reset DashCam To Factory Settings
                    case 1030:
                        // The reset runs only after the user confirms in dialog.
                        dialog(mContext.getResources().getString(R.string.settings_reset_device), "gs_reset_set");
                        break;

                    case 1029:

                        // The value "1" only shows the live_no_tf toast. The values "0", "2", "3"
                        // and "4" ask the user to confirm formatting. Any other value does
                        // nothing.
                        switch (Constant.GS_STATUS_SD) {
                            case "0":
                                dialog(mContext.getResources().getString(R.string.settings_f_tf_undone), "gs_format_set");
                                break;
                            case "1":
                                ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                                break;
                            case "2":
                                dialog(mContext.getResources().getString(R.string.settings_f_tf_undone), "gs_format_set");
                                break;
                            case "3":
                                dialog(mContext.getResources().getString(R.string.settings_f_tf_undone), "gs_format_set");
                                break;
                            case "4":
                                dialog(mContext.getResources().getString(R.string.settings_f_tf_undone), "gs_format_set");
                                break;
                        }
                        break;

                    case 1026:
                        startActivity(new Intent(getActivity(), NewGsSGActivity.class).putExtra("NEW_GS_SG", getResources().getString(R.string.settings_gps_info)));
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;

                    case 1027:
                        // The last matching entry wins. With no match, mValue keeps whatever an
                        // earlier click stored, and that value is sent to the plate screen.
                        for (GsGetSettingBean.CurrentValuesBean itemBean : DashCamApplication.mGSGetSettingList) {
                            int cmd = Integer.parseInt(itemBean.getCmd());
                            if (cmd == list.get(position).getCmd()) {
                                mValue = itemBean.getId();
                            }
                        }
                        Intent intent = new Intent(getContext(), GsLicensePlateActivity.class);

                        intent.putExtra("arg_key_hi_setting_value", mValue);
                        // Uses request code 1, the same as the chooser, so this screen's result
                        // also goes through onActivityResult.
                        startActivityForResult(intent,1);

                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;

                    case 1032:
                        Bundle bundle = new Bundle();
                        // The version fields come from the entry for command 1032. Without one,
                        // the values stored by an earlier click are sent.
                        for (GsGetSettingBean.CurrentValuesBean itemBean : DashCamApplication.mGSGetSettingList) {
                            int cmd1 = Integer.parseInt(itemBean.getCmd());
                            if (cmd1 == 1032) {
                                kernel = itemBean.getKernel();
                                softWare = itemBean.getSoftWare();
                                model = itemBean.getModel();
                            }
                        }
                        bundle.putString("kernel", kernel);
                        bundle.putString("softWare", softWare);
                        bundle.putString("model", model);
                        startActivity(GsPersonalAboutActivity.class, bundle);
                        break;
                }

            }
        });


        mAdapter.setOnSwitchClickLitener((list, position, state) -> {
            // Flips the row's item_title between "1" and "0" before sending; any value other than
            // "1" becomes "1". The stored state therefore follows the toggle without waiting for a
            // reply.
            if (list.get(position).getItem_title().equals("1"))
                list.get(position).setItem_title("0");
            else list.get(position).setItem_title("1");

            Log.d("ltnq switch", String.valueOf(list.get(position).getCmd()));
            // Sends the command with the new switch state; no option index or value is passed.
            mGsSettingUtil.setDashCamCmd(list.get(position).getCmd(), 0, null, state);

        });
    }


    /**
     * 显示选项页面
     */
    private void startlistActivity(String name, int cmd, String value) {
        // The chooser gets the name, command and current value, and returns its choice under
        // arg_key_hi_setting_result.
        Intent intent = new Intent(getContext(), GsSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", name);
        intent.putExtra("arg_key_hi_setting_cmd", cmd);
        intent.putExtra("arg_key_hi_setting_value", value);
        startActivityForResult(intent, 1);
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    /**
     * 选项页面点击之后的回传数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled chooser changes nothing;
        // any other code reads the result.
        if (resultCode != 0) {
            String  mResult = data.getStringExtra("arg_key_hi_setting_result");
            if(!TextUtils.equals(mValue, mResult)){// only refresh when the chosen value changed
                // The refresh runs asynchronously, and the row below is updated at once with
                // mResult instead of waiting for the refresh.
                mRepository.getCameravaluesInGS("get", "getcameravalues", new BaseCallBack<GsGetSettingBean>() {
                    @Override
                    protected void onNextResponse(GsGetSettingBean hiGetSettingBean) {
                        if(hiGetSettingBean != null){
                            // Clearing before the reference is replaced also empties the old list
                            // for any other holder of it.
                            DashCamApplication.mGSGetSettingList.clear();
                            DashCamApplication.mGSGetSettingList = hiGetSettingBean.getCurrentValues();
                        }
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        Log.d("hiphop","throwable-->" + throwable.getMessage());
                    }
                });

                // Rebuilds the saved row from the fields stored on click, with the chosen value
                // added. The "Result" payload is passed to the adapter's bind as a partial-update
                // hint.
                settingBean.set(mPosition, new GsSettingBean(mid, mItem, mCmd, mName, mSwitch, mResult));
                mAdapter.setSettingList(mPosition, new GsSettingBean(mid, mItem, mCmd, mName, mSwitch, mResult) );
                mAdapter.notifyItemChanged(mPosition,"Result");
            }
        }
    }


    /**
     * Shows a confirm/cancel dialog. On OK it shows a loading indicator and runs the action named
     * by manner, either "gs_format_set" or "gs_reset_set".
     */
    private void dialog(String message, String manner) {
        MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), message, getResources().getString(R.string.cam_album_confirm), getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    DashProgressDialog.showLoading(getActivity(), getResources().getString(R.string.main_loading), false);
                    switch (manner) {
                        case "gs_format_set":
                            formatSDcard();
                            break;
                        case "gs_reset_set":
                            // For a reset, the indicator is closed at once and the FactoryReset
                            // request is sent from the UI thread.
                            mActivity.runOnUiThread(() -> {
                                DashProgressDialog.stopLoading();
                                //reset device
                                mRepository.getPropertyInGS( "set", "FactoryReset", new BaseCallBack<String>() {
                                    @Override
                                    protected void onNextResponse(String data) {
                                           // Any reply containing "OK" counts as success. The
                                           // Wi-Fi monitor is then stopped and the activity
                                           // finished before the reboot request is sent.
                                           if(data.contains( "OK")){
                                               mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                                               mActivity.finish();
                                               setRebootSystem();
                                               ToastUtils.showToast( DashCamApplication.getAppContext().getResources().getString( R.string.dash_setting_toast) );
                                           } else {
                                               ToastUtils.showToast( DashCamApplication.getAppContext().getResources().getString( R.string.dash_setting_error) );
                                           }
                                    }

                                    @Override
                                    protected void onErrorResponse(Throwable throwable) {
                                        ToastUtils.showToastError(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
                                    }
                                } );
                            });
                            break;
                        default:
                            break;
                    }
                    return false;
                });
    }

    /**
     * Formats the card with the "SD0" request. Every success and error path ends with stopLoading,
     * closing the indicator that dialog opened.
     */
    private void formatSDcard() {
        mRepository.getPropertyInGS("set", "SD0", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String data) {
                if (data.contains("OK")) {
                    LogHelper.e("nq", String.valueOf(data));
                    ToastUtils.showToast(R.string.hi_format_set);
                    // After a successful format, refetches the current values so the cache
                    // reflects the new card state.
                    mRepository.getCameravaluesInGS("get", "getcameravalues", new BaseCallBack<GsGetSettingBean>() {
                        @Override
                        protected void onNextResponse(GsGetSettingBean hiGetSettingBean) {
                            ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_toast));
                            if (hiGetSettingBean != null) {
                                DashCamApplication.mGSGetSettingList.clear();
                                DashCamApplication.mGSGetSettingList = hiGetSettingBean.getCurrentValues();
                            }
                            DashProgressDialog.stopLoading();
                        }

                        @Override
                        protected void onErrorResponse(Throwable throwable) {
                            DashProgressDialog.stopLoading();
                        }
                    });
                } else {
                    ToastUtils.showToast(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
                    DashProgressDialog.stopLoading();
                }
            }

            @Override
            protected void onErrorResponse(Throwable throwable) {
                ToastUtils.showToastError(DashCamApplication.getAppContext().getResources().getString(R.string.dash_setting_error));
                DashProgressDialog.stopLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the connection created by the first initStartService call.
        mActivity.unbindService(wifiConn);
        if (mHandler != null)
            mHandler.getLooper().quitSafely();
        if (mRepository != null)
            mRepository.unSubscribe();
    }

    /**
     * Called by WiFiMonitorService once the connection has registered this fragment. It shows a
     * notice whose OK button finishes the host activity.
     */
    @Override
    public void wifiStatus(boolean state) {
        MessageDialog.show((AppCompatActivity) mActivity, mActivity.getResources().getString(R.string.album_note),
                mActivity.getResources().getString(R.string.dialog_activity_content))
                .setOkButton((baseDialog, v) -> {
                    mActivity.finish();
                    return false;
                });
    }

    /**
     * Reboot
     */
    final void setRebootSystem() {
        // Fire and forget: both the reply and any error are ignored.
        mRepository.getPropertyInGS("set", "RebootSystem", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String data) {
            }
            @Override
            protected void onErrorResponse(Throwable throwable) {
            }
        });
    }

    /**
     * Keeps the bound service and registers this fragment as its callback; wifiService is cleared
     * when the connection drops.
     */
    public class SetWifiServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            wifiService = ((WiFiMonitorService.LocalBinder) service).getService();
            wifiService.setCallback(GsSettingsFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            wifiService = null;
        }
    }

    /**
     * button isFastClick
     *
     * @return true if the last click was less than 1500 ms ago
     */
    protected boolean isFastClick() {
        // Example: with the last accepted click at 10000 ms, a click at 11000 gives 1000 and is
        // rejected without moving mLastClickTime. A click at 11600 gives 1600 and is accepted. A
        // zero or negative difference is also accepted.
        long now = System.currentTimeMillis();
        long timeD = now - mLastClickTime;
        if (0 < timeD && timeD < 1500) {
            return true;
        }
        mLastClickTime = now;
        return false;
    }
}
