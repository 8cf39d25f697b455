/*
 * Shows up to three album pages (JlDashCameraFragment, JlDashVideoFragment, JlDashEmerFragment) in
 * a pager under a tab bar, and runs a select mode that the pages take part in over RxBus. The
 * presenter's tab list arrives in showTabList, which builds the tab titles and page fragments and
 * keeps the tab bar and pager in step in both directions. The select button flips text_select,
 * swaps the header views, locks swiping and sends 1 or 0 to the pages. back(), the back key and a
 * 996 message from a page all leave select mode the same way. initData must run before onDestroy,
 * since it registers on RxBus and creates the handler that onDestroy releases.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.jl;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.cam.child.JlCameraPhotosMainContract;
import cn.com.jalnenor.neutal.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.neutal.network.Repository;
import cn.com.jalnenor.neutal.persenter.cam.child.JlCameraPhotosMainPresenter;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.jltabs.JlDashCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.jltabs.JlDashEmerFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.child.jltabs.JlDashVideoFragment;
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
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JlCameraPhotosActivity extends BaseMVPCompatActivity<JlCameraPhotosMainContract.JlCameraPhotosMainPresenter> implements JlCameraPhotosMainContract.ICameraPhotosView {
    /**
     * JlCameraPhotosActivity_ViewBinding fills these view fields. The listeners set in showTabList
     * keep tlTabs and vpFragment in step.
     */
    CommonTabLayout tlTabs;
    BanViewPager vpFragment;
    RelativeLayout img_back;
    TextView txt_select;
    LinearLayout line_display;
    TextView text_digital;
    RelativeLayout re_select;
    TextView base_text;
    /**
     * True in normal mode and false while selecting. Only onViewClicked, back() and the 996
     * message change it.
     */
    private boolean text_select = true;

    private List<Fragment> fragments;
    private Repository repository = new Repository();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    public static int position = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public BasePresenter initPresenter() {
        return JlCameraPhotosMainPresenter.newInstance();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // showTabList adds one fragment per tab to this list, so it is created before the
        // presenter is asked for the tabs.
        fragments = new ArrayList<>();
        mPresenter.getTabList();
    }

    private PreferencesUtil preferencesUtil;
    private Handler mHandler;

    @Override
    public void initData() {
        super.initData();
        // Subscribes both rxBusEvent methods by their codes. onDestroy unregisters them.
        RxBus.get().register(this);
        preferencesUtil = new PreferencesUtil(this, true);
        // A background looper thread. onDestroy quits it through mHandler, which is null unless
        // this method has run.
        HandlerThread thread = new HandlerThread("Thread for Setting CGI");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
        mHandler.getLooper().quitSafely();
    }

    @Override
    public void showTabList(String[] tabs) {
        Logger.e(Arrays.toString(tabs));
        // Each title becomes a tab. Indices 0, 1 and 2 also get their page fragment in that order,
        // so page i matches tab i; a title past index 2 gets no page.
        for (int i = 0; i < tabs.length; i++) {
            mTabEntities.add(new TabEntity(tabs[i]));
            switch (i) {
                case 0:
                    fragments.add(JlDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(JlDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(JlDashEmerFragment.newInstance());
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
                // Enlarges the selected title to 16 and sets the rest to 13. With three tabs and
                // page 1 selected, title 1 becomes 16 while titles 0 and 2 become 13.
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
        // A limit of 2 keeps up to two pages alive on each side of the current one, so none of the
        // three pages is destroyed while switching.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        //是否禁止左右滑动
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);

        //Tab监听
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            // Tab taps move the pager, and the pager listeners move the tab, so either widget
            // drives the other.
            @Override
            public void onTabSelect(int position) {
                //切换fragment
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // This listener also sets the current tab on page change, as the first one does; both run
        // on every selection.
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

    /**
     * Supplies only a title to CommonTabLayout; both icon ids are 0.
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
        // Leaves the album: the Jieli camera has no live screen of its own to return to.
        DashProgressDialog.stopLoading();
        finish();
    }

    @Override
    public void error() {
        // Only clears the loading dialog; the activity stays open.
        DashProgressDialog.stopLoading();
    }

    public void onViewClicked(View view) {
        // Dispatches the two clicks bound in JlCameraPhotosActivity_ViewBinding by view id.
        switch (view.getId()) {
            case R.id.re_select:
                // Entering select mode hides the tab bar and back button (INVISIBLE keeps their
                // space) and shows line_display. It then locks swiping so the page cannot change
                // mid-selection and sends 1 to the pages.
                if (text_select) {
                    //选择 状态
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD, 1);
                    text_select = !text_select;
                } else {
                    //非选择 状态
                    txt_select.setText(getResources().getString(R.string.album_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    // Leaving select mode sends 0 so the pages drop their own selection state.
                    // back() and the 996 message perform the same reset.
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
        // The back key is handled here in full. super is not called, so the default finish does
        // not run, and back() decides between leaving select mode and closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void back() {
        // In normal mode back() leaves through showIjkVideo. In select mode it restores the normal
        // views and sends 0 on 10007.
        if (text_select) {
            showIjkVideo();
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

    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_CHILD)
    public void rxBusEvent(Integer integer) {
        Log.d("ltnq rxbus", String.valueOf(integer));
        // A page sends 996 to ask for select mode to end, which runs the same reset as back(). Any
        // other value is shown as a count in text_digital; for example, 3 displays as "3".
        if (integer == 996) {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_CHILD, 0);
            text_select = true;
        } else {
            text_digital.setText(integer.toString());
        }
    }

    @Subscribe(code = RxBusCode.RX_BUS_CODE_DSAHCAM_SERVICE)
    public void rxBusEvent(String memory) {
        // The payload is JSON parsed into HiSocketMessage. Only the event id STATEMNG_START leads
        // to any action; other ids are ignored.
        HiSocketMessage hiSocketMessage = new Gson().fromJson(memory, HiSocketMessage.class);
        String eventid = hiSocketMessage.getEventid();
        if (eventid
                .equals("STATEMNG_START")) {
            // The dialog is shown on the UI thread. Its OK button runs back() and returns false.
            runOnUiThread(() -> {
                MessageDialog.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.dialog_activity_start), getResources().getString(R.string.cam_album_confirm)).setOnOkButtonClickListener((dialog1, v) -> {
                    back();
                    return false;
                });
            });
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);

        // When bAPPVerSion is true the status-bar text is light; when false it is dark.
        if (Constant.bAPPVerSion) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }

        mImmersionBar.fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    public String showCurrentFragment() {
        String tag = "";
        // Maps the current page to a fixed tag: 0 to CameraFragment, 1 to VideoFragment and 2 to
        // EmergencyFragment. Any other index returns an empty string.
        int currentItem = vpFragment.getCurrentItem();
        switch (currentItem) {
            case 0:
                tag = "CameraFragment";
                break;
            case 1:
                tag = "VideoFragment";
                break;
            case 2:
                tag = "EmergencyFragment";
                break;
        }
        return tag;
    }
}
