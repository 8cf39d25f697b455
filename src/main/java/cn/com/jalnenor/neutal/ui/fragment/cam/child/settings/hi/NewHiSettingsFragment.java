/*
 * Shows the camera's settings menu as a list and turns each tap into the matching action. initData
 * flattens the shared application menu (DashCamApplication.mSettingList) into HiSettingBean rows,
 * one header row per topic followed by that topic's valid items. initUI wires the adapter's click
 * and switch listeners. Option items open a list screen through startlistActivity, and
 * onActivityResult writes the chosen value back into the row and refreshes the shared current
 * values (mGetSettingList). Other commands sync the time, open info screens, or confirm format and
 * reset through dialog; the reset request runs on a background handler thread created in initData,
 * while WiFiMonitorService, bound in onStart, reports back through wifiStatus.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.adapter.hi.HiCameraSettingAdapter;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.neutal.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.network.hi.HiSettingUtil;
import cn.com.jalnenor.neutal.service.MessageService;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.HiLicensePlateActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.neutal.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.neutal.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.jalnenor.neutal.ui.widgets.CusFragmentDialog;
import cn.com.jalnenor.neutal.utils.SocketNoReplyUtil;
import cn.com.jalnenor.neutal.utils.TimeUtil;
import cn.com.privemex.base.fragment.BaseCompatFragment;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class NewHiSettingsFragment extends BaseCompatFragment implements WiFiMonitorService.Callback {

    /**
     * Filled by NewHiSettingsFragment_ViewBinding from the hi_recycler view and cleared on unbind;
     * it is package-private so that class can assign it.
     */
    RecyclerView mRecyclerView;

    /**
     * Flattened rows for the adapter: one header bean per topic, then one bean per item whose
     * valid flag is "ON", in menu order, so row positions do not match menu indices.
     */
    private List<HiSettingBean> settingBean = new ArrayList<>();
    private SetWifiServiceConn wifiConn;
    private WiFiMonitorService wifiService;
    /**
     * Public and static, so it outlives this fragment instance; it is replaced with the tapped
     * item's options before the generic list screen opens.
     */
    public static List<HiSettingListBean.MainTopicBean.ItemBean.OptionBean> OptionItem = new ArrayList<>();
    /**
     * Resolution choices picked by initResolution from the mode and lens values; if no mode-lens
     * pair matches, it keeps the previous list.
     */
    public static List<?> ResolutionItem = new ArrayList<>();
    private HiCameraSettingAdapter mAdapter;
    private PreferencesUtil preferencesUtil;
    private HiSettingUtil hiSettingUtil = new HiSettingUtil();
    private Repository repository = new Repository();
    /**
     * Posts work to the background HandlerThread started in initData; its looper is quit in
     * onDestroy.
     */
    private Handler mHandler;

    /**
     * Snapshot of the tapped row (topic index, item index within the topic, and command), taken so
     * onActivityResult can rebuild that row after the list screen returns.
     */
    private int mid, mPosition, mItem, mCmd;
    /**
     * Name and switch of the tapped row, plus the current value found for its command, which
     * onActivityResult compares with the returned result.
     */
    private String mName, mSwitch, mValue;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart: the wifiConn check binds the monitor service only once, while
        // MessageService is started each time.
        initStartService();
    }

    @Override
    public void initData() {
        super.initData();
        RxBus.get().register(this);
        //hi 设置用后台线程发送 CGI
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        mHandler = new Handler(thread.getLooper());
        LogHelper.d("kaka 菜单列表", String.valueOf(DashCamApplication.mSettingList));
        LogHelper.d("kaka 获取菜单列表选项", String.valueOf(DashCamApplication.mGetSettingList));
        // The second argument's meaning is defined in PreferencesUtil; the resulting object is
        // stored here but is not read elsewhere in this class.
        preferencesUtil = new PreferencesUtil(getActivity(), true);

        // If either shared list is still null, settingBean stays empty and no layout manager is
        // set, so the list shows no rows.
        if (DashCamApplication.mSettingList != null && DashCamApplication.mGetSettingList != null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            for (int i = 0; i < DashCamApplication.mSettingList.size(); i++) {
                // Header row for topic i, built from that topic's sub-topic title only.
                settingBean.add(new HiSettingBean(DashCamApplication.mSettingList.get(i).getSubTopic()));
                List<HiSettingListBean.MainTopicBean.ItemBean> item = DashCamApplication.mSettingList.get(i).getItem();
                for (int j = 0; j < item.size(); j++) {
                    // Only items flagged "ON" get a row. For example, a topic whose items are ON,
                    // OFF, ON gives rows for j = 0 and j = 2, and the stored (i, j) pair lets the
                    // click handlers find the item again in mSettingList.
                    if (item.get(j).getValid().equals("ON")) {
                        settingBean.add(new HiSettingBean(i, j, item.get(j).getCmd(), item.get(j).getName(), item.get(j).getSwitch()));
                    } else {
                        DashCamApplication.mSettingList.remove(item.get(j).getValid());
                    }
                }
            }
        }
        mAdapter = new HiCameraSettingAdapter(getActivity(), settingBean);
    }

    private void initStartService() {
        if (wifiConn == null) {
            wifiConn = new SetWifiServiceConn();
            Intent intent = new Intent(mActivity, WiFiMonitorService.class);
            mActivity.bindService(intent, wifiConn, mActivity.BIND_AUTO_CREATE);
        }
        Intent msgIntent = new Intent(mActivity, MessageService.class);
        msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startService(msgIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_hi_setting;
    }

    @Override
    public void initUI(View rootView, @Nullable Bundle savedInstanceState) {
        //列表绑定适配器
        mRecyclerView.setAdapter(mAdapter);
        // Stores the tapped row's fields first so a later result can rebuild the row, then picks
        // the action from the command number.
        mAdapter.setOnItemClickLitener((data, position) -> {
            mid = data.get(position).getId();
            mPosition = position;
            mItem = data.get(position).getItem();
            mCmd = data.get(position).getCmd();
            mName = data.get(position).getName();
            mSwitch = data.get(position).getSwitch();
            // Command 1002 (resolution) first resolves ResolutionItem and opens the list screen
            // with a mode-lens type, before the general option check below runs.
            if (data.get(position).getCmd() == 1002) {
                initResolution(data, position);
            }
            // Items with an option list open the generic list screen, except commands 1023, 1029,
            // 1030 and 1031, which go to the switch even when they carry options.
            if (DashCamApplication.mSettingList.get(data.get(position).getId()).getItem().get(data.get(position).getItem()).getOption() != null &&
                    data.get(position).getCmd() != 1023 && data.get(position).getCmd() != 1029
                    && data.get(position).getCmd() != 1030 && data.get(position).getCmd() != 1031) {
                OptionItem = DashCamApplication.mSettingList.get(data.get(position).getId()).getItem().get(data.get(position).getItem()).getOption();
                // Finds this command's current value in the shared list and opens the list screen
                // with type "0" once for each matching entry, or not at all if none matches.
                for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.mGetSettingList) {
                    if (bean.getCmd() == data.get(position).getCmd()) {
                        mValue = bean.getId();
                        startlistActivity(data.get(position).getName(), data.get(position).getCmd(), bean.getId(), "0");
                    }
                }
            } else {
                // Commands that have no options, or that were excluded above, map to fixed
                // actions; any command not listed does nothing.
                switch (data.get(position).getCmd()) {
                    case 1023: // 同步时间
                        // Sends the phone's current time and time zone to the camera and reports
                        // success or failure with a toast.
                        repository.setTime(TimeUtil.getNowTime(), TimeUtil.getCurrentTimeZone(), new BaseCallBack<String>() {
                            @Override
                            protected void onNextResponse(String response) {
                                LogHelper.e("nq", response);
                                ToastUtils.showToast(R.string.dash_setting_toast);
                            }

                            @Override
                            protected void onErrorResponse(Throwable ex) {
                                LogHelper.e("nq", String.valueOf(ex));
                                ToastUtils.showToastError(R.string.dash_setting_error);
                            }
                        });
                        break;
                    case 1026: // GPS 信息
                        Intent intent1 = new Intent(getActivity(), NewHiSGActivity.class);
                        intent1.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_gps_info));
                        startActivity(intent1);
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;
                    case 1028: // SD 卡存储
                        // HI_STATUS_SD "1" opens the storage screen, "0" reports that there is no
                        // card, and "2" to "4" show the card note toast; any other value does
                        // nothing.
                        switch (Constant.HI_STATUS_SD) {
                            case "0":
                                ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                                break;
                            case "2":
                            case "3":
                            case "4":
                                ToastUtils.showToast(getResources().getString(R.string.note_f_tf_card));
                                break;
                            case "1":
                                Intent intent2 = new Intent(getActivity(), NewHiSGActivity.class);
                                intent2.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                                startActivity(intent2);
                                mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                break;
                        }
                        break;
                    case 1029: // 格式化
                        // Formatting needs a card: statuses "1" to "4" show a confirmation with a
                        // red yes button, whose tag "hi_format_set" makes dialog() call sendWifi.
                        switch (Constant.HI_STATUS_SD) {
                            case "0":
                                ToastUtils.showToast(getResources().getString(R.string.live_no_tf));
                                break;
                            case "1":
                            case "2":
                            case "3":
                            case "4":
                                CusFragmentDialog dialog = new CusFragmentDialog();
                                dialog.setMtitle("提示");
                                dialog.setMcontent(mContext.getResources().getString(R.string.settings_f_tf_undone));
                                dialog.setMyescontent("删除");
                                dialog.setYescolor(Color.RED);
                                dialog(dialog, "hi_format_set");
                                break;
                        }
                        break;
                    case 1030: // 恢复出厂设置
                        // Reset asks for confirmation first; the "hi_reset_set" tag selects the
                        // reset branch in dialog().
                        CusFragmentDialog dialog1 = new CusFragmentDialog();
                        dialog1.setMtitle("提示");
                        dialog1.setMcontent(mContext.getResources().getString(R.string.settings_reset_device));
                        dialog1.setMyescontent("确定");
                        dialog(dialog1, "hi_reset_set");
                        break;
                    case 1031: // WiFi
                        startActivity(NewHiWifiActivity.class);
                        break;
                    case 1032: // 关于
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("NovaAbout", true);
                        startActivity(HiPersonalAboutActivity.class, bundle);
                        Log.d("test", "关于");
                        break;
                    case 1027: // 车牌
                        // For each current-value entry with command 1027, opens one of two plate
                        // screens, chosen by whether DASHCAM_HI_NET contains one of the listed
                        // model strings, and passes the current value; results return with request
                        // code 1.
                        for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.mGetSettingList) {
                            if (bean.getCmd() == data.get(position).getCmd()) {
                                mValue = bean.getId();
                                if (Constant.DASHCAM_HI_NET.contains("Z320") || Constant.DASHCAM_HI_NET.contains("HIS83-ZX")
                                        || Constant.DASHCAM_HI_NET.contains("Z380") || Constant.DASHCAM_HI_NET.contains("BL360")) {
                                    Intent intent = new Intent(getContext(), HiLicensePlateActivity.class);
                                    intent.putExtra("arg_key_hi_setting_value", mValue);
                                    startActivityForResult(intent, 1);
                                    mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                } else {
                                    Intent intent = new Intent(getContext(), NewHiLicensePlateActivity.class);
                                    intent.putExtra("arg_key_hi_setting_value", mValue);
                                    startActivityForResult(intent, 1);
                                    mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }
                            }
                        }

                        break;
                }
            }
        });

        // Flips the row's item_title locally, so "1" becomes "0" and any other value becomes "1",
        // then sends the command with the new checked state through HiSettingUtil.
        mAdapter.setOnSwitchClickLitener((data, position, isChecked) -> {
            if (data.get(position).getItem_title().equals("1")) {
                data.get(position).setItem_title("0");
            } else {
                data.get(position).setItem_title("1");
            }
            Log.d("ltnq switch", String.valueOf(data.get(position).getCmd()));
            hiSettingUtil.setDashCamCmd(data.get(position).getCmd(), 0, null, isChecked);
        });
    }

    /**
     * Builds a two-character key from the recording mode (command 1001) and the value of command
     * 1033, then takes the matching resolution list from the tapped item.
     */
    private void initResolution(List<HiSettingBean> data, int position) {
        String mode = null, resong = null;
        for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.mGetSettingList) {
            int cmd = bean.getCmd();
            switch (cmd) {
                case 1001: // 录像模式
                    if (bean.getId().equals("NORM_REC")) {
                        // NORM_REC maps to mode "0"; any other mode id maps to "1".
                        mode = "0";
                    } else {
                        mode = "1";
                    }
                    break;
                case 1033:
                    resong = bean.getId();
                    break;
            }
            // 模式与镜头都已知时选取对应的分辨率列表
            if (mode != null && resong != null) {
                // This runs inside the loop, so it is re-checked after each entry once both parts
                // are known. Example: mode "1" with a 1033 value of "0" gives key "10" and selects
                // getPhotoFront; a 1033 value other than "0" or "1" matches no case.
                switch (mode + resong) {
                    case "00":
                        ResolutionItem = DashCamApplication.mSettingList.get(data.get(position).getId()).getItem().get(data.get(position).getItem()).getRecFront();
                        break;
                    case "01":
                        ResolutionItem = DashCamApplication.mSettingList.get(data.get(position).getId()).getItem().get(data.get(position).getItem()).getRecBack();
                        break;
                    case "10":
                        ResolutionItem = DashCamApplication.mSettingList.get(data.get(position).getId()).getItem().get(data.get(position).getItem()).getPhotoFront();
                        break;
                    case "11":
                        ResolutionItem = DashCamApplication.mSettingList.get(data.get(position).getId()).getItem().get(data.get(position).getItem()).getPhotoBack();
                        break;
                }
            }
        }
        for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.mGetSettingList) {
            if (bean.getCmd() == data.get(position).getCmd()) {
                mValue = bean.getId();
                // The type passed on is the same mode-lens key, for example "01", so the list
                // screen receives the combination used to pick ResolutionItem.
                startlistActivity(data.get(position).getName(), data.get(position).getCmd(), bean.getId(), mode + resong);
            }
        }
    }

    /**
     * Starts the option list screen with request code 1, passing the name, command, current value
     * and a type tag: "0" for plain options or the mode-lens key for resolution.
     */
    private void startlistActivity(String name, int cmd, String value, String type) {
        Intent intent = new Intent(getContext(), NewHiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", name);
        intent.putExtra("arg_key_hi_setting_cmd", cmd);
        intent.putExtra("arg_key_hi_setting_value", value);
        intent.putExtra("arg_key_hi_setting_type", type);
        startActivityForResult(intent, 1);
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android's RESULT_CANCELED is 0, so a cancelled list screen leaves everything unchanged.
        if (resultCode == 0) {
            return;
        }

        String result = data.getStringExtra("arg_key_hi_setting_result");
        // Only a changed value updates anything. The shared values are refreshed asynchronously,
        // while the row is rebuilt at once from the snapshot fields plus the new result.
        if (!mValue.equals(result)) {
            repository.getCameravalues(new BaseCallBack<HiGetSettingBean>() {
                @Override
                protected void onNextResponse(HiGetSettingBean response) {
                    if (response != null) {
                        // Replaces the shared current values so that later taps read the camera's
                        // refreshed state.
                        DashCamApplication.mGetSettingList.clear();
                        DashCamApplication.mGetSettingList = response.getCurrentValues();
                    }
                }

                @Override
                protected void onErrorResponse(Throwable ex) {
                    LogHelper.e("ltnq", String.valueOf(ex));
                }
            });
            settingBean.set(mPosition, new HiSettingBean(mid, mItem, mCmd, mName, mSwitch, result));
            mAdapter.setSettingList(mPosition, new HiSettingBean(mid, mItem, mCmd, mName, mSwitch, result));
            // Passes "Result" as the payload, so the adapter can do a partial rebind of just that
            // row.
            mAdapter.notifyItemChanged(mPosition, "Result");

        }
    }

    /**
     * Attaches the confirm handler and shows the dialog at once with showNow; the tag string
     * chooses between format and reset.
     */
    private void dialog(CusFragmentDialog dialog, String string) {
        dialog.setMlisenler(new CusFragmentDialog.DialogLisenler() {
            @Override
            public void buttonyes() {
                dialog.dismiss();
                // A loading overlay appears before either action: format hides it in its network
                // callbacks, and reset hides it right away on the UI thread.
                DashProgressDialog.showLoading(getActivity(), getResources().getString(R.string.main_loading), false);
                switch (string) {
                    case "hi_format_set":
                        sendWifi();
                        break;
                    case "hi_reset_set":
                        // The reset request gets no reply, so it is posted to the background
                        // handler. The UI then stops the Wi-Fi monitor and shows a notice whose OK
                        // button closes the activity, without waiting for the request to finish.
                        mHandler.post(() -> SocketNoReplyUtil.setSocketNoReply("/reset.cgi?", "192.168.0.1"));
                        mActivity.runOnUiThread(() -> {
                            mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                            DashProgressDialog.stopLoading();
                            MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), mActivity.getString(R.string.settings_reseted), getResources().getString(R.string.cam_album_confirm), mActivity.getString(R.string.album_cancel))
                                    .setOnOkButtonClickListener((baseDialog, v) -> {
                                        mActivity.finish();
                                        return false;
                                    });
                        });
                        break;
                }
            }
        });
        dialog.showNow(getFragmentManager(), "ff");
    }

    /**
     * Sends the card format command and, on success, re-reads the camera's current values so the
     * card status is fresh; every success and error path hides the loading overlay.
     */
    private void sendWifi() {
        repository.getSdCommand(new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String response) {
                LogHelper.e("nq", String.valueOf(response));
                ToastUtils.showToast(R.string.hi_format_set);
                //执行成功后，重新获取卡状态
                repository.getCameravalues(new BaseCallBack<HiGetSettingBean>() {
                    @Override
                    protected void onNextResponse(HiGetSettingBean response) {
                        // The list is cleared before the null check, so a null response leaves the
                        // shared list empty.
                        DashCamApplication.mGetSettingList.clear();
                        if (response != null) {
                            DashCamApplication.mGetSettingList = response.getCurrentValues();
                        }
                        DashProgressDialog.stopLoading();
                    }

                    @Override
                    protected void onErrorResponse(Throwable ex) {
                        DashProgressDialog.stopLoading();
                        LogHelper.e("ltnq", String.valueOf(ex));
                    }
                });
            }

            @Override
            protected void onErrorResponse(Throwable ex) {
                DashProgressDialog.stopLoading();
                LogHelper.e("nq", String.valueOf(ex));
                ToastUtils.showToastError(R.string.dash_connect_error);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the connection made in initStartService and stops the settings thread;
        // quitSafely lets messages that are already due run first.
        mActivity.unbindService(wifiConn);
        mHandler.getLooper().quitSafely();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar text on the toolbar color, with the layout fitted to the system windows.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.ic_toolbar_)
            .init();
    }

    @Override
    public void wifiStatus(boolean isWifi) {
        MessageDialog.show((AppCompatActivity) mActivity, mActivity.getResources().getString(R.string.album_note), mActivity.getResources().getString(R.string.dialog_activity_content))
            .setOkButton((baseDialog, v) -> {
                mActivity.finish();
                return false;
            });
    }

    /**
     * Receives the bound service and registers this fragment as its callback so wifiStatus can
     * reach it; on disconnection it only drops the reference.
     */
    public class SetWifiServiceConn implements ServiceConnection {
        public void onServiceConnected(ComponentName className, IBinder service) {
            wifiService = ((WiFiMonitorService.LocalBinder) service).getService();
            wifiService.setCallback(NewHiSettingsFragment.this);
        }

        public void onServiceDisconnected(ComponentName arg0) {
            wifiService = null;

        }
    }
}
