/*
 * Shows which device the phone's current Wi-Fi network belongs to, and on a tap starts connecting
 * to a device. onResume reads the SSID through getWifiName, whose path depends on phone brand and
 * SDK level. initDeviceLogo then reduces it to a short model name and, when a network is known,
 * puts it in the title. A tap checks location permission and either shows an in-layout prompt or
 * goes on to connectDevice, which needs Wi-Fi to be the active network before it opens a
 * connection screen by class name. The shared fields wifiName and isCon carry the result between
 * these steps, and several lifecycle callbacks are forwarded to immersionProxy.
 */
package cn.com.jalnenor.community.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.base.BaseFragment;
import cn.com.jalnenor.community.interfaces.CalendarListener;
import cn.com.jalnenor.community.repository.FindRepository;
import cn.com.jalnenor.community.utils.BaseUtils;
import cn.com.jalnenor.community.utils.ImmersionProxy;
import cn.com.jalnenor.community.widgets.EnglishWeekBar;
import cn.com.privemex.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * The title, connect and check texts all route to the same onClick, which starts the permission
 * check.
 */
public class DevicesFragment extends BaseFragment implements View.OnClickListener {


    private FindRepository findRepository;
    /**
     * Holds the raw SSID first, then the shortened device name that initDeviceLogo and split write
     * back into it.
     */
    private String wifiName;
    private TextView tvConnect, tvChick, tvTitle;
    /**
     * Built with this fragment at construction; the overridden lifecycle callbacks below each
     * forward to it after calling super.
     */
    private ImmersionProxy immersionProxy = new ImmersionProxy(this);
    /**
     * Reset to true at the start of each initDeviceLogo and cleared there when no usable network
     * name is found.
     */
    private boolean isCon = true;
    /**
     * Permission prompt inside the fragment's own layout, made visible only when fine location has
     * not yet been granted.
     */
    private ConstraintLayout mLayoutPermission;
    private TextView mTvPermissionCancel;
    private TextView mTvPermissionConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_devices;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initView(View v) {
        BaseUtils.init(getActivity());
        tvTitle = v.findViewById(R.id.tv_devices_title);
        tvConnect = v.findViewById(R.id.connect_text);
        tvChick = v.findViewById(R.id.chick_text);
        mLayoutPermission = v.findViewById(R.id.layout_permission);
        mTvPermissionCancel = v.findViewById(R.id.tv_permission_cancel);
        mTvPermissionConfirm = v.findViewById(R.id.tv_permission_confirm);
        tvConnect.setOnClickListener(this);
        tvChick.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        // Confirm hides the prompt before the system permission request, so the two never show at
        // the same time.
        mTvPermissionConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mLayoutPermission.setVisibility(View.GONE);
                requestPermission();
            }
        });
        mTvPermissionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutPermission.setVisibility(View.GONE);
            }
        });
    }

    /**
     * RxPermissions emits one boolean that is true only when every requested permission is
     * granted, so a single denial shows the toast asking the user to enable permissions.
     */
    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    if (!granted) {
                        ToastUtils.showToast("请您打开相关权限");
                    } else {
                        connectDevice();
                    }
                });
    }

    @Override
    public void initData() {
        findRepository = new FindRepository();
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the title is refreshed after the user comes back from Wi-Fi
        // settings or the connect screen.
        super.onResume();
        getWifiName();
        Log.d("test", "DevicesFragmentonResume");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // All three views lead to the same permission-gated path.
        if (id == R.id.chick_text || id == R.id.connect_text || id == R.id.tv_devices_title) {
            requestPermissions();
        }
    }


    /**
     * 显示日历
     */
    private void showCalendar(List<com.haibin.calendarview.Calendar> calendarList, CalendarListener listener) {
         // Binds a calendar dialog whose confirm button passes the chosen day to listener and
         // closes the dialog.
         CustomDialog.build((AppCompatActivity) getActivity(), R.layout.calendar_layout, new
                CustomDialog.OnBindView() {
                    @Override
                    public void onBind(CustomDialog dialog, View v) {
                        // A one-element array serves as a mutable holder, since the anonymous
                        // listeners below can only capture effectively final locals.
                        com.haibin.calendarview.Calendar[] mCalendar = new com.haibin.calendarview.Calendar[1];
                        CalendarView calendarView = v.findViewById(R.id.calendarView);
                        TextView tv_year_month = v.findViewById(R.id.tv_year_month);
                        ImageView iv_arrow_left = v.findViewById(R.id.iv_arrow_left);
                        ImageView iv_arrow_right = v.findViewById(R.id.iv_arrow_right);
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        TextView tv_confirm = v.findViewById(R.id.tv_confirm);
                        calendarView.setWeekBar(EnglishWeekBar.class);
                        // Marks the caller's dates as selected before the first month is drawn.
                        calendarView.putMultiSelect(calendarList);
                        tv_year_month.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");

                        iv_arrow_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                calendarView.scrollToPre();
                            }
                        });

                        iv_arrow_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                calendarView.scrollToNext();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.doDismiss();
                            }
                        });
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm does nothing but show a toast until a day has been
                                // tapped, because mCalendar[0] is only set by onCalendarSelect.
                                if (mCalendar[0] == null) {
                                    Toast.makeText(getActivity(), "请选择一个日期", Toast.LENGTH_SHORT).show();
                                } else {
                                    listener.getValue(mCalendar[0]);
                                    dialog.doDismiss();
                                }
                            }
                        });

                        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {


                            @Override
                            public void onMonthChange(int year, int month) {
                                Log.e("onMonthChange", "  goood -- " + year + "  --  " + month);
                                tv_year_month.setText(year + "年" + month + "月");

                            }
                        });
                        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                            @Override
                            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                                Log.e("onDateSelected", "  -- " + calendar.getYear() +
                                        "  --  " + calendar.getMonth() +
                                        "  -- " + calendar.getDay() +
                                        "  --  " + isClick + "  --   " + calendar.getScheme());
                                // Each new selection replaces the previous one; only the last
                                // tapped day reaches the listener.
                                mCalendar[0] = calendar;

                            }

                            @Override
                            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

                            }
                        });
                        // Shows the current month on open; the month label was already set from
                        // getCurYear and getCurMonth above.
                        calendarView.scrollToCurrent();


                    }
                })
                .setAlign(BaseDialog.ALIGN.DEFAULT)
                .setCancelable(true)
                .show();
    }


    private void connectDevice() {
        // isWifiOpen requires Wi-Fi to be the active network, so a phone with Wi-Fi on but using
        // mobile data also gets this toast.
        if (!isWifiOpen(mContext)) {
            ToastUtils.showToast("请打开手机wifi");
        } else {
            deviceClient();
        }
    }

    private void deviceClient() {

        try {
            Intent intent = new Intent();
            // The activity is looked up by name at run time; if the class is not on the class
            // path, the stack trace is printed and no screen opens.
            Class clazz = Class.forName("cn.com.jalnenor.neutal.ui.widgets.ConnectDialogActivity");
            intent.setClass(mContext, clazz);
            mContext.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void getWifiName() {

        // The application context is used to reach the system Wi-Fi service.
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Only these two brands take the branch below; all others go straight to getSSID.
        if (Build.BRAND.equals("HUAWEI") || Build.BRAND.equals("HONOR")) {
            wifiName = wifiInfo.getSSID();
            int networkId = wifiInfo.getNetworkId();
            // On SDK 29 and above this branch also ends up using getSSID and calls initDeviceLogo.
            if (Build.VERSION.SDK_INT >= 29) {
                final WifiNetworkSuggestion suggestion1 = new WifiNetworkSuggestion.Builder()
                        .setSsid(wifiName)
                        .setWpa2Passphrase("12345678")
                        .build();
                List<WifiNetworkSuggestion> list = new ArrayList<>();
                list.add(suggestion1);
                initDeviceLogo();
            } else {
                // Look up the SSID of the current network among the saved configurations
                List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
                // getConfiguredNetworks can return null, so the loop is guarded; if no saved
                // network matches networkId, initDeviceLogo is not called and the title keeps its
                // old text.
                if (existingConfigs != null) {
                    for (WifiConfiguration existingConfig : existingConfigs) {
                        if (existingConfig.networkId == networkId) {
                            wifiName = existingConfig.SSID;
                            initDeviceLogo();
                            break;
                        }
                    }
                }
            }

        } else {
            wifiName = wifiInfo.getSSID();
            initDeviceLogo();
        }
    }

    /**
     * Checks in the chain below run in order and the first match wins, so a name such as LAMAX_S9D
     * never reaches the underscore split. MobilCam, Apeman and COOAU are only tested when the name
     * has neither a dash nor an underscore.
     */
    private void initDeviceLogo() {
        isCon = true;
        // Android reports a placeholder containing "unknown" when the SSID is not available. In
        // that case, or on null or empty, the name becomes the add-device string and isCon turns
        // false, yet the chain below still runs on that text.
        if (wifiName == null || wifiName.isEmpty() || wifiName.contains("unknown")) {
            isCon = false;

            wifiName = getResources().getString(R.string.main_add_device);
        }

        if (wifiName.contains("VIETMAP_G39")) {
            wifiName = "VIETMAP_G39";
        } else if (wifiName.contains("LAMAX_S9D")) {
            wifiName = "LAMAX_S9D";
        } else if (wifiName.contains("S6")) {
            // GS63M also contains S6, so it is tested inside this branch to keep the longer name.
            if (wifiName.contains("GS63M")) {
                wifiName = "GS63M";
            } else {
                wifiName = "S6";
            }
        } else if (wifiName.contains("LD-Dash")) {
            wifiName = "LD-Dash";
        } else if (wifiName.contains("-")) {
            if (wifiName.contains("HS880C-Pro")) {
                wifiName = "HS880C-Pro";
            } else {
                // Example: a quoted SSID "XY-100-Z" splits into three parts, and the first two are
                // joined and stripped of quotes to give XY-100.
                wifiName = split(wifiName);
            }
        } else if (wifiName.contains("_")) {
            // Example: a quoted SSID "ABC_123_X" gives ABC_123 in the same way.
            wifiName = split(wifiName);
        } else if (wifiName.contains("MobilCam")) {
            wifiName = "MobilCam_M6";
        } else if (wifiName.contains("Apeman")) {
            wifiName = "Apeman-C770";
        } else if (wifiName.contains("COOAU")) {
            wifiName = "COOAU_D68";
        }

        Log.d("test", "wifiName = " + wifiName + "iscon = " + isCon);

        // The views change only when a network name was found; when isCon is false the previous
        // title and button states stay as they are.
        if (isCon) {
            // Names that matched no rule still carry the quotes getSSID adds, so they are removed
            // before display.
            String tempWifiName = "已连接设备 ：" + wifiName.replace("\"", "");
            tvTitle.setText(tempWifiName);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.blue_5e));
            tvConnect.setVisibility(View.GONE);
            tvChick.setVisibility(View.VISIBLE);
            Log.d("test", "已连接设备");
        }
    }

    /**
     * Returns true only when an active network exists and its type is Wi-Fi.
     */
    private static boolean isWifiOpen(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activNetInfo = connMgr.getActiveNetworkInfo();
        if (activNetInfo != null && activNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        immersionProxy.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionProxy.onConfigurationChanged(newConfig);
    }

    /**
     * Only fine location is checked here, while requestPermission asks for four permissions; a
     * user who already granted fine location skips the prompt entirely.
     */
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            connectDevice();
        } else {
            mLayoutPermission.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 截取wifi
     */
    private String split(String wifiName) {
        // Dash is tested before underscore, so a name with both is cut at the dashes.
        if (wifiName.contains("-")) {
            String[] str_spite = wifiName.split("-");
            // split drops trailing empty strings, so a name ending in the separator, such as "AB-
            // with a leading quote, yields a single piece and takes the else branch.
            if (str_spite.length > 1) {
                String wifi_logo = str_spite[0] + "-" + str_spite[1];
                this.wifiName = wifi_logo;
                this.wifiName = this.wifiName.replace("\"", "");
                this.wifiName = this.wifiName.trim();
            } else {
                // Keeps the text between the first character (normally the opening quote) and the
                // separator, so "AB- gives AB.
                String wifi_logo = wifiName.substring(1, wifiName.indexOf("-"));
                this.wifiName = wifi_logo;
                this.wifiName = this.wifiName.trim();
            }
        } else if (wifiName.contains("_")) {
            String[] str_spite = wifiName.split("_");
            if (str_spite.length > 1) {
                String wifi_logo = str_spite[0] + "_" + str_spite[1];
                this.wifiName = wifi_logo;
                this.wifiName = this.wifiName.replace("\"", "");
                this.wifiName = this.wifiName.trim();
            } else {
                String wifi_logo = wifiName.substring(1, wifiName.indexOf("_"));
                this.wifiName = wifi_logo;
                this.wifiName = this.wifiName.trim();
            }
        } else {
            // Names with neither separator are stored unchanged, with any quotes left in place.
            this.wifiName = wifiName;
        }
        // Both writes the field and returns the same value, so callers that assign the result to
        // wifiName get an identical string.
        return this.wifiName;
    }
}
