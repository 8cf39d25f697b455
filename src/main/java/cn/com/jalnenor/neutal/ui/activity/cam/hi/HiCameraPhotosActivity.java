/*
 * Hosts the camera album tabs: the presenter supplies tab titles, showTabList builds the matching
 * fragments, and the tab strip and pager are kept in step both ways. The select toggle hides
 * navigation, locks paging and tells child fragments over RxBus, and children report selection
 * counts back over another RxBus code. Leaving the album through back sends the setting
 * APP_SET_PAGE = 0 to the camera and then, on success or failure, opens a live video activity and
 * finishes. A bound WiFiMonitorService calls wifiStatus, and a camera socket event can also prompt
 * the user to leave.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.hi;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.HiCameraPhotosMainContract;
import cn.com.jalnenor.neutal.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.persenter.cam.child.HiCameraPhotosMainPresenter;
import cn.com.jalnenor.neutal.service.MessageService;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.hitabs.HiDashCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.hitabs.HiDashEmerFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.hitabs.HiDashVideoFragment;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.network.BaseCallBack;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.WifiUtils;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.MessageDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HiCameraPhotosActivity extends BaseMVPCompatActivity<HiCameraPhotosMainContract.HiCameraPhotosMainPresenter> implements HiCameraPhotosMainContract.ICameraPhotosView, WiFiMonitorService.Callback {

    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.txt_select)
    TextView txt_select;
    private List<Fragment> fragments;
    @BindView(R.id.text_digital)
    TextView text_digital;
    /**
     * True while select mode is off; re_select flips it, and back and rxBusEvent(Integer) reset it
     * to true.
     */
    private boolean text_select = true;
    public static int position;
    private Repository repository = new Repository();
    private PhotoWifiServiceConn wifiConn;
    private WiFiMonitorService wifiService;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @BindView(R.id.re_select)
    RelativeLayout re_select;

    private PreferencesUtil preferencesUtil;
    @BindView(R.id.base_text)
    TextView base_text;
    /**
     * Cleared when back starts leaving; from then on socket messages are ignored, so the start
     * dialog cannot appear during the exit.
     */
    private boolean curret=true;

    private Handler mHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public BasePresenter initPresenter() {
        return HiCameraPhotosMainPresenter.newInstance(getApplicationContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The list must exist before showTabList runs, because that callback appends fragments to
        // it.
        fragments = new ArrayList<>();
        mPresenter.getTabList();

    }

    @Override
    public void initData() {
        super.initData();
        // Registration is what lets the two @Subscribe methods below receive RxBus events.
        RxBus.get().register(this);
        // preferencesUtil is read later in showIjkVideo to choose the live view activity.
        preferencesUtil = new PreferencesUtil(this,true);
        // Background looper, quit in onDestroy.
        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so each return to the foreground restarts MessageService. The
        // Wi-Fi monitor is bound only on the first start and unbound in onDestroy.
        initStartService();
    }

    /**
     * wifi状态监听
     */
    private void initStartService() {
        // wifiConn stays non-null after the first bind, so repeated onStart calls bind only once;
        // MessageService is started on every call.
        if (wifiConn == null) {
            wifiConn = new PhotoWifiServiceConn();
            bindService(new Intent(this, WiFiMonitorService.class), wifiConn, Service.BIND_AUTO_CREATE);
        }
        Intent intent = new Intent(this, MessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService is called only if a connection was created, which is the case once onStart
        // has run.
        if (wifiConn != null) {
            unbindService(wifiConn);
        }
        // quitSafely lets messages already due on the background looper finish before the thread
        // stops.
        mHandler.getLooper().quitSafely();
    }


    @Override
    public void showTabList(String[] tabs, boolean isCamera1) {
        Logger.e(Arrays.toString(tabs));
        // Each title gets a tab, and the fragment is chosen by index: with isCamera1 the order is
        // camera, video, emergency, otherwise video, emergency. An index past those cases adds a
        // tab but no fragment, so three titles with isCamera1 false give three tabs and two
        // fragments.
        for (int i = 0; i < tabs.length; i++) {
            mTabEntities.add(new HiCameraPhotosActivity.TabEntity(tabs[i]));
            if (isCamera1){
                switch (i) {
                    case 0:
                        fragments.add(HiDashCameraFragment.newInstance());
                        break;
                    case 1:
                        fragments.add(HiDashVideoFragment.newInstance());
                        break;
                    case 2:
                        fragments.add(HiDashEmerFragment.newInstance());
                        break;
                }
            }else {
                switch (i) {
                    case 0:
                        fragments.add(HiDashVideoFragment.newInstance());
                        break;
                    case 1:
                        fragments.add(HiDashEmerFragment.newInstance());
                        break;
                }
            }

        }
        tlTabs.setTabData(mTabEntities);

        // The tab title at the pager's current child count is set to 16 sp, the size
        // onPageSelected gives the selected tab.
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);

        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected title is set to 16 sp and all others to 13 sp; the loop runs over
                // the tabs array captured from this call.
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
        // The adapter is set after the page listener so that listener already exists when pages
        // are selected.
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // An offscreen limit of 2 keeps pages up to two positions from the current one alive, so
        // with three tabs every fragment stays created.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // Tab clicks move the pager, and the page listeners move the tab strip, so either control
        // keeps the other in step.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void showIjkVideo() {
        // The loading dialog started in back is dismissed here, on both the success and error
        // paths.
        DashProgressDialog.stopLoading();
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", Constant.Url.HIRTSP);
        // A "Domestic" value of 1 or 2 opens LiveHiActivity; any other value, including the
        // default 0, opens HiVideoActivity, and both get the RTSP URL under
        // "arg_key_file_browse_url".
        int domesticOrAbroad = preferencesUtil.getInt("Domestic", 0);
        if (domesticOrAbroad == 1 || domesticOrAbroad == 2) {
            startActivity(LiveHiActivity.class, intent);
        } else {
            startActivity(HiVideoActivity.class, intent);
        }
        // The album finishes after starting the video screen, so the album activity does not
        // remain open behind it.
        finish();
    }

    @Override
    public void error() {
        // On a presenter error only the loading dialog is dismissed; the screen stays as it is.
        DashProgressDialog.stopLoading();
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                if (isFastClick()) {
                    return;
                } else {
                    back();
                }
                break;
            case R.id.re_select:
                // Entering select mode shows the cancel text, hides tabs, back button and title,
                // shows line_display, locks paging and sends 1 to the children; leaving reverses
                // each step and sends 0. The same restore block is repeated in back and
                // rxBusEvent(Integer), so changes must be kept in step across all three.
                if (text_select) {
                    //选择
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD,1);
                    text_select = !text_select;
                } else {
                    //取消
                    txt_select.setText(getResources().getString(R.string.album_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD,0);
                    text_select = true;
                }

                break;
        }
    }

    /**
     * The binder is cast to WiFiMonitorService.LocalBinder to reach the service object, and the
     * activity registers itself as its callback; on disconnect the reference is dropped.
     */
    public class PhotoWifiServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            wifiService = ((WiFiMonitorService.LocalBinder) iBinder).getService();
            wifiService.setCallback(HiCameraPhotosActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            wifiService = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to back(), and false is returned without calling super, so back alone
        // decides whether the screen leaves or only exits select mode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回
     */
    @Override
    public void back() {
        // Outside select mode the camera is told APP_SET_PAGE = 0 and showIjkVideo runs on both
        // success and error, the error path adding a toast; inside select mode back only leaves
        // select mode and the screen stays.
        if (text_select) {
            DashProgressDialog.showLoading(this,
                    getResources().getString(R.string.main_loading),
                    true);
            // Setting curret to false stops rxBusEvent(String) from showing its dialog while the
            // exit is in progress.
            curret = false;
            repository.setSetting("APP_SET_PAGE", "0", new BaseCallBack<String>() {
                @Override
                protected void onNextResponse(String response) {
                    showIjkVideo();
                }

                @Override
                protected void onErrorResponse(Throwable throwable) {
                    ToastUtils.showToast(HiCameraPhotosActivity.this.getResources().getString(R.string.dash_setting_error));
                    showIjkVideo();

                }
            });

        } else {
            //取消
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD,0);
            text_select = true;
        }
    }

    /**
     * 接收选择文件数量的消息
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD)
    public void rxBusEvent(Integer size) {
        // A value of 996 runs the same select-mode exit as the cancel button and tells the
        // children 0; any other value is shown as the selected count, so 3 displays "3".
        if (size == 996) {
            //取消
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD,0);
            text_select = true;
        } else {
            text_digital.setText(size.toString());
        }
    }

    /**
     * 接收socket信息
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_DSAHCAM_SERVICE)
    public void rxBusEvent(String socketResponse) {
        // After back has started leaving, socket messages are dropped before parsing.
        if (!curret) {
            return;
        }
        // Each message is parsed as JSON into HiSocketMessage, and only the "STATEMNG_START" event
        // is acted on.
        HiSocketMessage socketMessage = new Gson().fromJson(socketResponse, HiSocketMessage.class);
        if (socketMessage.getEventid().equals("STATEMNG_START")){
            // The dialog is shown on the UI thread.
            runOnUiThread(()->{
                Log.d("test", "show dailog");
                MessageDialog.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.dialog_activity_start), getResources().getString(R.string.cam_album_confirm))
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            // Confirming the dialog takes the same path as the back key, so the
                            // camera page setting is sent before leaving.
                            back();
                            return false;
                        });
            });
        }
    }

    @Override
    public void wifiStatus(boolean isConnected) {
        Log.d("test", "相册");
        // Each wifiStatus callback shows this dialog whatever isConnected is, and its OK button
        // finishes the activity without sending the page setting.
        MessageDialog.show(this,  getResources().getString(R.string.album_note), getResources().getString(R.string.dialog_activity_content))
                .setOkButton((baseDialog, v) -> {
                    finish();
                    return false;
                });

    }

    /**
     * Tab entry that carries only a title; both icon getters return 0.
     */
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
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    public String showCurrentFragment(){
        // The current pager item is mapped to a fragment label: when the Wi-Fi name contains the
        // string checked here, the two-tab order (video, emergency) is assumed, otherwise the
        // three-tab order. Item 1 gives "EmergencyFragment" in the first case and "VideoFragment"
        // in the second, and any item without a case gives "".
        if (WifiUtils.getWifiName(mContext).contains("S12L")){
            switch (vpFragment.getCurrentItem()){
                case 0:
                    return "VideoFragment";
                case 1:
                    return "EmergencyFragment";
                default:
                    return "";
            }
        }else {
            switch (vpFragment.getCurrentItem()){
                case 0:
                    return "CameraFragment";
                case 1:
                    return "VideoFragment";
                case 2:
                    return "EmergencyFragment";
                default:
                    return "";
            }
        }

    }
}
