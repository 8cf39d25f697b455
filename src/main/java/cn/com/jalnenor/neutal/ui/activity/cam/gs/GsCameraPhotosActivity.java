/*
 * Shows the camera's album as up to three swipeable fragment pages under a tab bar, and runs a
 * selection mode that it shares with those pages over RxBus. The presenter supplies tab titles to
 * showTabList, which builds the tabs, the fragments and the links between pager and tab bar. The
 * select button, back handling and RxBus events all switch selection mode on or off, and
 * text_select records which state is active. A bound WiFiMonitorService calls wifiStatus, which
 * only offers to close the screen, while back navigation leaves for the live view unless selection
 * mode is on or a page switch happened within the last second.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.gs;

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

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.GsCameraPhotosMainContract;
import cn.com.jalnenor.neutal.global.DashCamApplication;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.persenter.cam.child.GsCameraPhotosMainPresenter;
import cn.com.jalnenor.neutal.service.WiFiMonitorService;
import cn.com.jalnenor.neutal.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.neutal.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.gs.GsDashCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.gs.GsDashEmerFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.gs.GsDashVideoFragment;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.neutal.utils.GsCacheThreadPoolUtil;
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
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsCameraPhotosActivity extends BaseMVPCompatActivity<GsCameraPhotosMainContract.GsCameraPhotosMainPresenter> implements
        GsCameraPhotosMainContract.ICameraPhotosView, WiFiMonitorService.Callback {

    TextView base_text;
    RelativeLayout img_back;
    TextView txt_select;
    RelativeLayout re_select;
    LinearLayout line_display;

    TextView text_digital;

    /**
     * Set for one second after each page change; while it is true, back() returns without doing
     * anything.
     */
    private boolean isRefresh;
    /**
     * True while selection mode is off; only the re_select button sets it to false, and back(),
     * re_select and the RxBus reset value set it back to true.
     */
    private boolean text_select = true;
    public static int position = 0;
    private boolean text_select_all = true;

    CommonTabLayout tlTabs;
    BanViewPager vpFragment;

    private List<Fragment> fragments;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private WiFiMonitorService wifiService;
    /**
     * Created and bound once in onStart; onDestroy unbinds using this same instance.
     */
    private GsCameraPhotosActivity.WifiServiceConn wifiConn;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public BasePresenter initPresenter() {
        return GsCameraPhotosMainPresenter.newInstance();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        // The list must exist before the presenter answers, because showTabList appends the
        // fragments to it.
        mPresenter.getTabList();
    }


    @Override
    public void initData() {
        super.initData();
        // Registering lets rxBusEvent receive count and reset values; onDestroy unregisters.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
        unbindService(wifiConn);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the activity returns to the foreground; a non-null
        // connection means the service is already bound, so it is not bound a second time.
        if (wifiConn != null) {
            return;
        }
        wifiConn = new GsCameraPhotosActivity.WifiServiceConn();
        Intent intent = new Intent(this, WiFiMonitorService.class);
        bindService(intent, wifiConn, BIND_AUTO_CREATE);
    }

    @Override
    public void showTabList(String[] tabs) {
        Logger.e(Arrays.toString(tabs));
        // Tab i gets the fragment at position i among camera, video and emergency; titles past the
        // third still get a tab but no fragment, so the pager then has fewer pages than the tab
        // bar has tabs.
        for (int i = 0; i < tabs.length; i++) {
            mTabEntities.add(new TabEntity(tabs[i]));
            switch (i) {
                case 0:
                    fragments.add(GsDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(GsDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(GsDashEmerFragment.newInstance());
                    break;
                default:
                    break;
            }
        }
        tlTabs.setTabData(mTabEntities);
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);
        // This first listener keeps the selected title at 16 sp and all others at 13 sp; moving to
        // page 2, for example, sets titles 0 and 1 to 13 and title 2 to 16.
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Enlarge the selected tab title, shrink the others
                for (int p = 0; p < tabs.length; p++) {
                    if (i == p) {
                        tlTabs.getTitleView(i).setTextSize(16);
                    } else {
                        tlTabs.getTitleView(p).setTextSize(13);
                    }
                }
                tlTabs.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps all three pages attached: from page 0, pages 1 and 2 are both within
        // two steps, so switching tabs does not tear the other pages down.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        // Swiping stays enabled until selection mode locks it with setNoScroll(true).
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // Tab taps move the pager, and the page listeners move the tab highlight back, so both
        // stay in step whichever one the user touches.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // This second listener adds the one-second back lock on each page change; both listeners
        // fire for the same event.
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tlTabs.setCurrentTab(i);
                // Block back navigation briefly after a page switch
                isRefresh = true;
                new Handler().postDelayed(() -> isRefresh = false, 1000);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Feeds the tab bar a title for each entry and no icon resources.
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


    @Override
    public void showIjkVideo() {
        // Closes the loading dialog before leaving for MstarVideoActivity; this activity is
        // finished so the user does not return to it.
        DashProgressDialog.stopLoading();
        startActivity(MstarVideoActivity.class, new Intent());
        finish();
    }

    @Override
    public void error() {
        DashProgressDialog.stopLoading();
    }


    public void onViewClicked(View view) {
        int i = view.getId();
        switch (i) {
            case R.id.img_back:
                back();
                break;
            case R.id.re_select:
                // The button's own label decides the mode: when it reads album_select, selection
                // starts, the label becomes album_cancel, the tab bar, back button and title hide,
                // the selection bar shows, paging is locked and the children are sent 1; otherwise
                // the reverse runs and they are sent 0.
                if (getResources().getString(R.string.album_select).contentEquals(txt_select.getText())) {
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            // Returning true consumes the back key so the system does not finish the activity;
            // back() decides what happens instead.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void back() {
        // Ignored during the one-second window after a page change.
        if (isRefresh) {
            return;
        }
        if (text_select) {
            // Stops the shared cache thread pool before leaving the album; either flavor channel
            // then opens LiveGSActivity and finishes this screen.
            GsCacheThreadPoolUtil.getInstance().shutThreadPoolDown();
            Intent intent = new Intent();
            switch (DashCamApplication.getFlavorChannel(this)) {
                case "Domestic":
                    startActivity(LiveGSActivity.class, intent);
                    finish();
                    break;
                default:
                    startActivity(LiveGSActivity.class, intent);
                    finish();
                    break;
            }
        } else {
            // With selection mode on, back only leaves that mode, using the same steps as the
            // re_select cancel branch, including sending 0 to the children.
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
        new Repository().getProperty("set", "Playback", "exit", new BaseCallBack<String>() {
            @Override
            protected void onErrorResponse(Throwable e) {

            }

            @Override
            protected void onNextResponse(String o) {

            }
        });
    }


    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD)
    public void rxBusEvent(Integer size) {
        // The value 996 leaves selection mode the same way back() does; any other value is shown
        // as the selection count, so 3 puts "3" into text_digital.
        if (size == 996) {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD, 0);
            text_select = true;
        } else {
            text_digital.setText(size.toString());
        }
    }

    @Override
    public void wifiStatus(boolean connect) {
        // The dialog is shown whatever the value of connect is; pressing OK finishes the activity.
        MessageDialog.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.dialog_activity_content))
                .setOkButton((baseDialog, v) -> {
                    finish();
                    return false;
                });
    }

    public String showCurrentFragment() {
        String currentItem = "";
        // Returns a fixed label for pages 0 to 2 and the empty string for any other index.
        switch (vpFragment.getCurrentItem()) {
            case 0:
                currentItem = "CameraFragment";
                break;
            case 1:
                currentItem = "VideoFragment";
                break;
            case 2:
                currentItem = "EmergencyFragment";
                break;
        }
        return currentItem;
    }

    public class WifiServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Registering this activity with the service makes its wifiStatus the callback the
            // service reports to.
            wifiService = ((WiFiMonitorService.LocalBinder) iBinder).getService();
            wifiService.setCallback(GsCameraPhotosActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clears the reference when the connection to the service drops.
            wifiService = null;
        }
    }
}
