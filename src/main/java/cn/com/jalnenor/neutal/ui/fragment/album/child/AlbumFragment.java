/*
 * Builds the album screen's tab bar and paged lists from titles passed through the MVP view
 * contract, and runs a select mode shared with the pages over RxBus. onAttach creates the page
 * list, and initData wires the header and a double-tap detector. onLazyInitView asks the presenter
 * for titles, and showTabList turns titles into tabs and pages, keeping tab taps and swipes in
 * step. The re_select click and rxBusEvent both switch select mode, broadcasting 1 or 0 on
 * RX_BUS_CODE_CHECK_SELECT_TO_LOCAL.
 */
package cn.com.jalnenor.neutal.ui.fragment.album.child;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.contract.album.AlbumMainContract;
import cn.com.jalnenor.neutal.persenter.album.AlbumMainPresenter;
import cn.com.jalnenor.neutal.ui.fragment.album.AlbumEventListener;
import cn.com.jalnenor.neutal.ui.fragment.album.child.tabs.LocalCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.album.child.tabs.LocalEmerFragment;
import cn.com.jalnenor.neutal.ui.fragment.album.child.tabs.LocalVideoFragment;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.BasePresenter;
import cn.com.privemex.base.fragment.BaseMVPCompatFragment;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumFragment extends BaseMVPCompatFragment<AlbumMainContract.AlbumMainPresenter>
        implements AlbumMainContract.IAlbumMainView, View.OnClickListener {
    @BindView(R.id.app_bar)
    LinearLayout appBar;
    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.base_text)
    TextView base_text;
    @BindView(R.id.line_top)
    LinearLayout line_top;

    /**
     * Null until onAttach creates it, so showTabList must run after attach or the first add throws
     * NullPointerException.
     */
    private List<Fragment> fragments;
    /**
     * True while not selecting. Entering select mode sets it false and leaving sets it true, so
     * re_select acts as a toggle.
     */
    private boolean text_select = true;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    public static AlbumFragment newInstance() {
        Bundle args = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_;
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDetach, so rxBusEvent only receives codes between
        // the two.
        RxBus.get().register(this);
        img_back.setVisibility(View.INVISIBLE);
        base_text.setText(getResources().getString(R.string.album_title));
        re_select.setOnClickListener(this);
        // Each tap moves the previous tap time into mLastTime and stores the current time. Taps at
        // 1000 and 1200 ms differ by 200, which is under 300, so code 7 is sent and both times
        // reset to 0. A third tap at 1250 then compares against 0 and sends nothing, so a triple
        // tap yields one event.
        line_top.setOnClickListener(v -> {
            mLastTime = mCurTime;
            mCurTime = System.currentTimeMillis();
            //双击事件具体定义  这里设置300ms内
            if (mCurTime - mLastTime < 300) {
                mLastTime = mCurTime = 0;
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 7);
            }
        });
    }

    /**
     * Set only through bindVideoView, and each call replaces the listener stored before.
     */
    private AlbumEventListener albumEventListener;

    public void bindVideoView(AlbumEventListener albumEventListener) {
        this.albumEventListener = albumEventListener;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the RxBus registration made in initData.
        RxBus.get().unRegister(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return AlbumMainPresenter.newInstance();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Asks the presenter for tab titles; showTabList is the view contract method that builds
        // tabs and pages from titles.
        mPresenter.getTabList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_select:
                // Entering select mode shows line_display, hides the tabs while keeping their
                // space, removes the title, sets the no-scroll flag and broadcasts 1. The else
                // branch reverses each step and broadcasts 0.
                if (text_select) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    line_display.setVisibility(View.VISIBLE);
                    tlTabs.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    vpFragment.setNoScroll(true);
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 1);
                    text_select = !text_select;
                } else {
                    txt_select.setText(getResources().getString(R.string.album_select));
                    line_display.setVisibility(View.GONE);
                    tlTabs.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(false);
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 0);
                    text_select = true;
                }
                break;
        }
    }

    @Override
    public void showTabList(String[] mTitles) {
        Logger.e(Arrays.toString(mTitles));
        // Index 1 gives video, 2 gives emer, and 0 or anything past 2 gives camera. Titles A, B,
        // C, D would therefore become camera, video, emer and camera pages under four tabs.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
            switch (i) {
                case 1:
                    fragments.add(LocalVideoFragment.newInstance());    //视频
                    break;
                case 2:
                    fragments.add(LocalEmerFragment.newInstance());     //紧急文件夹
                    break;
                case 0:
                    fragments.add(LocalCameraFragment.newInstance());
                    break;
                default:
                    fragments.add(LocalCameraFragment.newInstance());
            }
        }
        tlTabs.setTabData(mTabEntities);
        vpFragment.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));

        // Keeps up to two pages on each side of the current one created, so with three tabs no
        // page is destroyed when switching.
        vpFragment.setOffscreenPageLimit(2); // >=1
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        //滑动页面时同步tab
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates a new list on each attach, and showTabList appends pages to it.
        fragments = new ArrayList<>();
    }


    /**
     * For 9999 the first check leaves select mode, then the second check's else writes 9999 into
     * text_digital. For 8888 it enters select mode only while text_select is still true, so a
     * repeated 8888 during selection does nothing, and text_digital is never touched. Any other
     * value, say 5, is just shown in text_digital.
     */
    @SuppressLint("ResourceType")
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL)
    public void rxBusEvent(Integer code) {
        if (code.toString().equals("9999")) {
            txt_select.setText(getResources().getString(R.string.album_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 0);
            text_select = true;
        }

        if (code.toString().equals("8888")) {
            if (text_select) {
                txt_select.setText(getResources().getString(R.string.album_cancel));
                line_display.setVisibility(View.VISIBLE);
                tlTabs.setVisibility(View.INVISIBLE);
                base_text.setVisibility(View.GONE);
                vpFragment.setNoScroll(true);
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 1);
                text_select = !text_select;
            }
        } else {
            text_digital.setText(code.toString());
        }
    }

    //双击时间具体内容
    long mLastTime = 0;
    /**
     * Times in ms from System.currentTimeMillis for the double-tap check. The first tap compares
     * against 0, so it never counts as a double tap.
     */
    long mCurTime = 0;

    /**
     * Tab model that carries only a title; both icon getters return 0, which is never a valid
     * resource id.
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
}
