/*
 * Shows the camera's album as a tab strip over a swipe-locked-or-free pager whose pages are a
 * camera, a video and an emergency fragment, built once the presenter's tab titles reach
 * showTabList. A select button switches a shared text_select flag into selection mode, hides the
 * navigation and sends 1 or 0 over RxBus to the child fragments, which report back either a value
 * shown in text_digital or 996 to leave selection mode. Back in normal mode asks the presenter to
 * send a movie-setting-mode command and shows a loading dialog that showIjkVideo or error later
 * closes. Socket replies arriving over RxBus and Wi-Fi status callbacks from a bound monitor
 * service can each raise a dialog that ends this screen.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.community.ext.UiTransaction_ExtensionKt;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.api.nova.SocketAccept;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.CameraPhotosMainContract;
import cn.com.jalnenor.neutal.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.neutal.persenter.cam.child.CameraPhotosMainPresenter;
import cn.com.jalnenor.neutal.service.NovaMessageService;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.tabs.DashCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.tabs.DashEmerFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.tabs.DashVideoFragment;
import cn.com.jalnenor.neutal.ui.widgets.XAlertDialog;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.widgets.dialog.DashProgressDialog;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kongzue.dialog.v3.MessageDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraPhotosActivity extends BaseMVPCompatActivity<CameraPhotosMainContract.CameraPhotosMainPresenter>
        implements CameraPhotosMainContract.ICameraPhotosView, WiFiMonitorService.Callback {

    CommonTabLayout tlTabs;
    BanViewPager vpFragment;
    private List<Fragment> fragments;
    RelativeLayout img_back;
    TextView txt_select;
    LinearLayout line_display;
    TextView text_digital;
    RelativeLayout re_select;
    TextView base_text;
    /**
     * One entry per title from showTabList, added in the same loop as the fragments, so tab index
     * i matches pager page i.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * True while browsing normally, false while selection mode is on; onViewClicked flips it, and
     * back() and rxBusEvent reset it to true when leaving selection mode.
     */
    private boolean text_select = true;
    private boolean text_select_all = true;
    public static int position = 0;

    /**
     * Text-only tab model: both icon getters return 0, so each tab is described by its title
     * alone.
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


    private WiFiMonitorService wifiService;
    private WifiServiceConn wifiConn;
    private Handler mHandler;
    private PreferencesUtil preferencesUtil;

    /**
     * On connect, casts the binder to the service's LocalBinder, keeps the service and registers
     * this activity as its callback so wifiStatus can be called; on disconnect it only drops the
     * reference.
     */
    public class WifiServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            wifiService = ((WiFiMonitorService.LocalBinder) iBinder).getService();
            wifiService.setCallback(CameraPhotosActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            wifiService = null;
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return CameraPhotosMainPresenter.newInstance();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // showTabList appends to this list, so it has to exist before the presenter is asked for
        // the tab titles.
        fragments = new ArrayList<>();
        mPresenter.getTabList();
    }

    @Override
    public void initData() {
        super.initData();
        // Needed for the @Subscribe methods below to receive events; onDestroy unregisters it.
        RxBus.get().register(this);
        // A background looper thread for the handler, so posted work runs off the UI thread;
        // onDestroy quits its looper, which relies on initData having run.
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        mHandler = new Handler(thread.getLooper());
        preferencesUtil = new PreferencesUtil(this, true);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start. The Wi-Fi monitor is bound only on the first start and unbound in
        // onDestroy.
        initStartService();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
        // wifiConn is set only when initStartService binds, so unbinding is skipped if no bind
        // ever happened.
        if (wifiConn != null) {
            unbindService(wifiConn);
        }
        // quitSafely lets messages that are already due run before the handler thread's looper
        // stops.
        mHandler.getLooper().quitSafely();
    }


    /**
     * 加载标题栏
     */
    @Override
    public void showTabList(String[] tabs) {
        Logger.e(Arrays.toString(tabs));
        // Tab i and fragment i are added together: with titles [A, B, C], A gets
        // DashCameraFragment, B DashVideoFragment and C DashEmerFragment; a fourth title would get
        // a tab but no page.
        for (int i = 0; i < tabs.length; i++) {
            mTabEntities.add(new TabEntity(tabs[i]));
            switch (i) {
                case 0:
                    fragments.add(DashCameraFragment.newInstance()); // 相机
                    break;
                case 1:
                    fragments.add(DashVideoFragment.newInstance());  // 视频
                    break;
                case 2:
                    fragments.add(DashEmerFragment.newInstance());  // 紧急视频
                    break;
            }
        }


        tlTabs.setTabData(mTabEntities);
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Enlarges the selected tab title to 16 and shrinks every other title to 13, using the
            // tab count from showTabList, then moves the tab strip to match the page.
            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < tabs.length; j++) {
                    if (i == j) {
                        tlTabs.getTitleView(i).setTextSize(16);
                    } else {
                        tlTabs.getTitleView(j).setTextSize(13);
                    }
                }
                tlTabs.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With three pages, keeping two pages on each side alive means every fragment stays
        // created while the user swipes between them.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        // Swiping starts enabled; entering selection mode passes true here to lock the current
        // page.
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // A tap on a tab moves the pager, and the pager's page listeners then update the tab
        // strip.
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
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void showIjkVideo() {
        // Closes the loading dialog opened by back(), opens the live view with
        // Constant.MovieLiveIp under the browse-url key, and finishes so back does not return to
        // the album.
        DashProgressDialog.stopLoading();
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", Constant.MovieLiveIp);
        startActivity(LiveNovaActivity.class, intent);
        finish();
    }

    @Override
    public void error() {
        // On failure only the loading dialog is closed, so the user stays on the album.
        DashProgressDialog.stopLoading();
    }

    /**
     * Called by the view binding for clicks on img_back and re_select.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back: {
                back();
                break;
            }
            case R.id.re_select:
                // Entering selection mode: label becomes cancel, tabs, back button and title hide,
                // the selection bar shows, swiping is locked and children receive 1.
                if (text_select) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD, 1);
                    text_select = !text_select;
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
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // All back-key handling is delegated to back(), including leaving selection mode
                // instead of the screen.
                back();//返回键的逻辑
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /* 返回键的逻辑*/
    @Override
    public void back() {
        // Both values of Constant.bAPPVerSion lead to the same steps: in normal mode send the
        // movie-setting-mode command with arguments 1 and 1 and show a loading dialog; in
        // selection mode restore the normal layout and send 0 to the children.
        if (Constant.bAPPVerSion) {
            if (text_select) {
                mPresenter.btnCmdVideoStart(1, Constant.Cmd.MOVIE_SETTING_MODE, 1);
                DashProgressDialog.showLoading(CameraPhotosActivity.this, getResources().getString(R.string.main_loading), true);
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
        } else {
            if (text_select) {
                mPresenter.btnCmdVideoStart(1, Constant.Cmd.MOVIE_SETTING_MODE, 1);
                DashProgressDialog.showLoading(CameraPhotosActivity.this, getResources().getString(R.string.main_loading), true);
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
    }

    /* RxBus接收选中文件动作*/
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD)
    public void rxBusEvent(Integer video_select) {
        // The value 996 from a child ends selection mode the same way as cancel; any other value
        // is written as text, so 3 shows "3".
        if (video_select == 996) {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD, 0);
            text_select = true;
        } else {
            text_digital.setText(video_select.toString());
        }
    }


    @Subscribe(code = RxBusCode.RX_BUS_CODE_DSAHCAM_SERVICE)
    public void rxSocketBusEvent(String result) {
        // The socket payload is parsed as XML into a command bean; only command "3020" with status
        // 8 reacts, while status 1 and all other statuses or commands are ignored.
        CamListCmdBean ListCmd = (CamListCmdBean) SocketAccept.getXMLObject(result, CamListCmdBean.class);
        if ("3020".equals(ListCmd.getCmd())) {
            if (ListCmd.getStatus() != 1) {
                if (ListCmd.getStatus() == 8) {
                    // Posted to the main thread because the dialog must be shown from it;
                    // confirming routes to /main/new_activity with an animation and closes this
                    // screen.
                    runOnUiThread(() -> {
                        XAlertDialog alertDialog = XAlertDialog.getInstance(this);
                        alertDialog.showConfirmDialog(
                                alertDialog,
                                false,
                                R.string.album_note,
                                R.string.note_rear_camera,
                                () -> {
                                    UiTransaction_ExtensionKt.routerWithAnim("/main/new_activity").go(this);
                                    finish();
                                });
                    });
                }
            }
        }
    }


    private void initStartService() {
        // The Wi-Fi monitor is bound once per activity instance, while the message service is
        // started again on every onStart.
        if (wifiConn == null) {
            wifiConn = new WifiServiceConn();
            bindService(new Intent(this, WiFiMonitorService.class), wifiConn, BIND_AUTO_CREATE);
        }
        Intent intent1 = new Intent(this, NovaMessageService.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent1);
    }

    @Override
    public void wifiStatus(boolean status) {
        // Any status, true or false, shows the same dialog, and its OK button finishes the
        // activity.
        MessageDialog.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.dialog_activity_content))
                .setOkButton((baseDialog, v) -> {
                    this.finish();
                    return false;
                });
    }


    /**
     * Maps the pager's current page to a fixed fragment label; any index other than 0 to 2 returns
     * an empty string.
     */
    public String showCurrentFragment() {
        String result = "";
        switch (vpFragment.getCurrentItem()) {
            case 0:
                result = "CameraFragment";
                break;
            case 1:
                result = "VideoFragment";
                break;
            case 2:
                result = "EmergencyFragment";
                break;
        }
        return result;
    }
}
