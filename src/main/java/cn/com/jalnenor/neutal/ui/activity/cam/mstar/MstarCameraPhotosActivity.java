/*
 * Hosts the camera album as up to three pager tabs (photos, videos, emergency), a selection mode,
 * and the way back to the live view. initView asks the presenter for tab titles, and showTabList
 * then builds the tab entries and fragments and links the tab bar and pager both ways. Selection
 * mode is switched by the select button, by back, and by RxBus messages from the child fragments,
 * and each change is sent back to the children. onStart binds WiFiMonitorService, whose callback
 * shows a dialog that closes the activity. For one device SSID a handler sends a stream-status
 * request every 2 seconds until onDestroy.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.mstar;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.MstarCameraPhotosMainContract;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.persenter.cam.child.MstarCameraPhotosMainPresenter;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.mstartabs.MstarDashEmerFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.mstartabs.MstarDashVideoFragment;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.neutal.utils.MStarCacheThreadPoolUtil;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MstarCameraPhotosActivity extends
        BaseMVPCompatActivity<MstarCameraPhotosMainContract.MstarCameraPhotosMainPresenter> implements
        MstarCameraPhotosMainContract.ICameraPhotosView, WiFiMonitorService.Callback {

    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.base_text)
    TextView base_text;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.text_digital)
    TextView text_digital;

    //标记
    private boolean text_select = true;
    //标记
    private boolean text_select_all = true;
    //页面切换后短时间内忽略返回操作
    private boolean isRefresh;
    //wifi连接 obj
    private WifiServiceConn wifiConn;
    //服务类
    private WiFiMonitorService wifiService;
    //fragment 集合
    private List<Fragment> fragments;
    /**
     * One entry per tab title, filled in showTabList and passed to the tab bar.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private Repository repository;
    /**
     * Runs the heartbeat loop; onDestroy removes the pending runnable from this same handler.
     */
    private Handler mHandler = new Handler();
    public static int position;

    @Override
    public BasePresenter initPresenter() {
        return MstarCameraPhotosMainPresenter.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        // The titles come back through showTabList, which appends to fragments, so the list must
        // be created before this call.
        mPresenter.getTabList();
        repository = new Repository();
        //F500H 特殊设备
        if (Constant.DF_SSID.contains("F500H")) {
            heartbeatInF500H();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so rxBusEvent only receives messages
        // while the activity exists.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
        unbindService(wifiConn);
        //F500H 特殊设备
        if (Constant.DF_SSID.contains("F500H")) {
            mHandler.removeCallbacks(heartbeatRunnable);
        }
    }

    /**
     * 绑定服务
     */
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after each stop; this guard keeps to one binding per activity
        // instance.
        if (wifiConn != null) {
            return;
        }
        wifiConn = new WifiServiceConn();
        Intent intent = new Intent(MstarCameraPhotosActivity.this, WiFiMonitorService.class);
        bindService(intent, wifiConn, Service.BIND_AUTO_CREATE);
    }

    @Override
    public void showTabList(final String[] tabs) {
        Logger.e(Arrays.toString(tabs));
        // Indices 0, 1 and 2 add the photo, video and emergency fragments in that order; tab
        // entries are added for every title.
        for (int i = 0; i < tabs.length; i++) {
            mTabEntities.add(new TabEntity(tabs[i]));
            switch (i) {
                case 0:
                    fragments.add(MstarDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(MstarDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(MstarDashEmerFragment.newInstance());
                    break;
            }
        }
        tlTabs.setTabData(mTabEntities);
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Enlarges the selected title and shrinks the rest; for example, with three tabs
                // and position 1, the sizes become 13, 16, 13.
                for (int i = 0; i < tabs.length; i++) {
                    if (position == i) {
                        tlTabs.getTitleView(position).setTextSize(16);
                    } else {
                        tlTabs.getTitleView(i).setTextSize(13);
                    }
                }
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of 2 keeps every page alive, so changing tabs does not
        // recreate fragments.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_DEFAULT);
        // Tab taps move the pager, and the page listeners move the tab bar, so the two stay in
        // step whichever one the user touches.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tlTabs.setCurrentTab(i);
                isRefresh = true;
                // For 1000 ms after a page change back() returns early, so a back press made
                // during a swipe is ignored.
                new Handler().postDelayed(() -> isRefresh = false, 1000);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void showIjkVideo() {
        DashProgressDialog.stopLoading();
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
        startActivity(MstarVideoActivity.class, intent);
        finish();
    }

    @Override
    public void error() {
        DashProgressDialog.stopLoading();
    }

    @OnClick({R.id.re_select, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.re_select:
                // The button's current text picks the direction: when it shows the select label,
                // the screen enters selection mode.
                if (getResources().getString(R.string.album_select).contentEquals(txt_select.getText())) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    // The payload 1 tells the child fragments to enter selection mode; 0 elsewhere
                    // tells them to leave it.
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD, 1);
                    // Goes from true to false here, which makes back() leave selection mode
                    // instead of leaving the screen.
                    text_select = !text_select;
                } else {
                    tlTabs.setVisibility(View.VISIBLE);
                    txt_select.setText(getResources().getString(R.string.album_select));
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD, 0);
                    text_select = true;
                }
                break;
            case R.id.img_back:
                back();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            // Returning true consumes the key, so the default finish is skipped and back() alone
            // decides what happens.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void back() {
        if (isRefresh) {
            return;
        }
        if (text_select) {
            // The shared cache thread pool is shut down only on a real exit, not when back only
            // ends selection mode.
            MStarCacheThreadPoolUtil.getInstance().shutThreadPoolDown();
            Intent intent = new Intent();
            intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");

            // SSIDs other than the four listed go straight to live view; the listed ones first
            // send "set Playback exit".
            if(!"Z280".equals(Constant.DF_SSID)&&!Constant.DF_SSID.equals("V280")&&!Constant.DF_SSID.equals("D100")&&!Constant.DF_SSID.equals("F500H")){
            switch (DashCamApplication.getFlavorChannel(this)) {
                case "Domestic":
                case "KaCam":
                default:
                    startActivity(LiveMStarActivity.class, intent);
                    finish();
                    break;
            }
            }else{
                WaitDialog.show(MstarCameraPhotosActivity.this, null);
                repository.getProperty("set", "Playback", "exit", new BaseCallBack<String>() {
                    @Override
                    protected void onNextResponse(String s) {
                        // On success and on error alike, the wait dialog closes and live view
                        // opens after 500 ms, so a failed request does not trap the user.
                        new Handler().postDelayed(() -> {
                            WaitDialog.dismiss();
                            startActivity(LiveMStarActivity.class, intent);
                            finish();
                        }, 500);
                    }

                    @Override
                    protected void onErrorResponse(Throwable throwable) {
                        new Handler().postDelayed(() -> {
                            WaitDialog.dismiss();
                            startActivity(LiveMStarActivity.class, intent);
                            finish();
                        }, 500);
                    }
                });
            }
        } else {
            // In selection mode back only restores the normal header and tabs and tells the
            // children to leave the mode.
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD, 0);
            text_select = true;
        }
    }

    private void playback() {
        repository.getProperty("set", "Playback", "exit", new BaseCallBack<String>() {
            @Override
            protected void onNextResponse(String s) {
            }

            @Override
            protected void onErrorResponse(Throwable e) {
            }
        });
    }

    //接收选中数量，996 表示退出选择模式
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD)
    public void rxBusEvent(Integer cameraId) {
        // Any value other than 996 is the selected count shown in text_digital; 996 ends selection
        // mode in the same way back() does.
        if (cameraId != 996) {
            text_digital.setText(cameraId.toString());
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD, 0);
            text_select = true;
        }
    }

    /**
     * 接收wifi的情况
     *
     * @param connected
     */
    @Override
    public void wifiStatus(boolean connected) {
        // OK closes the activity; returning false from the button handler lets the dialog close as
        // normal.
        MessageDialog.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.dialog_activity_content))
                .setOkButton((baseDialog, view) -> {
                    finish();
                    return false;
                });
    }

    /**
     * Maps the pager index to a label; an index outside 0–2 yields the empty string.
     */
    public String showCurrentFragment() {
        String CURRENTFragment = "";
        switch (vpFragment.getCurrentItem()) {
            case 0:
                CURRENTFragment = "CameraFragment";
                break;
            case 1:
                CURRENTFragment = "VideoFragment";
                break;
            case 2:
                CURRENTFragment = "EmergencyFragment";
                break;
        }

        return CURRENTFragment;
    }

    /**
     * 服务连接
     */
    public class WifiServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's LocalBinder; registering this activity as the
            // callback is what lets wifiStatus be called.
            wifiService = ((WiFiMonitorService.LocalBinder) service).getService();
            // 注册回调
            wifiService.setCallback(MstarCameraPhotosActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the reference when the service process goes away, so no stale service is
            // kept.
            wifiService = null;
        }
    }

    public class TabEntity implements CustomTabEntity {
        public String title;

        TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            // Both icon getters return 0, so each tab is described by its title alone.
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    /**
     * Sends "set StreamStatus ON", ignores the result, then reposts itself on mHandler after 2000
     * ms, so it repeats until onDestroy removes it.
     */
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            repository.getProperty("set", "StreamStatus", "ON", new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String s) {
                }

                @Override
                protected void onErrorResponse(Throwable e) {
                }
            });
            mHandler.postDelayed(this, 2000);
        }
    };

    private void heartbeatInF500H() {
        // post runs the first beat at once; later beats follow from the runnable's own
        // postDelayed.
        mHandler.post(heartbeatRunnable);
    }

}
