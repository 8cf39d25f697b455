/*
 * Builds a tab bar over paged album lists and runs a select mode that it shares with those pages
 * over RxBus. initView reads the tab titles from a string array, and showTabList turns each title
 * into a tab and a page. It then wires tab taps and page swipes so each keeps the other in step.
 * Tapping re_select flips text_select and broadcasts 1 or 0 on RX_BUS_CODE_CHECK_SELECT_TO_LOCAL.
 * rxBusEvent takes codes back on RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL to leave or enter the same
 * mode, or to show the received number. The bus registration made in initData is dropped in
 * onDestroy.
 */
package cn.com.jalnenor.neutal.ui.fragment;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.community.base.BaseFragment;
import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.ui.fragment.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.neutal.ui.fragment.album.child.domestic.LocalVideoFragment;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoFragment extends BaseFragment implements View.OnClickListener {

    CommonTabLayout tlTabs;
    BanViewPager vpFragment;
    LinearLayout line_display;
    RelativeLayout re_select;
    TextView txt_select;
    TextView text_digital;
    RelativeLayout img_back;
    TextView base_text;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * True while not selecting. Every path that enters select mode sets it false and every path
     * that leaves sets it true, which lets the re_select click act as a toggle.
     */
    private boolean text_select = true;

    /**
     * One entry per title, appended in showTabList in the same order as fragments, so tab i and
     * page i always match.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    public int getLayoutId() {
        return R.layout.activity_camera_localvideo;
    }

    /**
     * Views are looked up before showTabList runs, because showTabList uses tlTabs and vpFragment,
     * which stay null until findViewById fills them.
     */
    protected void initView(View inflate) {
        tlTabs = inflate.findViewById(R.id.tl_tabs);
        vpFragment = inflate.findViewById(R.id.vp_fragment);
        line_display = inflate.findViewById(R.id.line_display);
        re_select = inflate.findViewById(R.id.re_select);
        txt_select = inflate.findViewById(R.id.txt_select);
        text_digital = inflate.findViewById(R.id.text_digital);
        img_back = inflate.findViewById(R.id.img_back);
        base_text = inflate.findViewById(R.id.base_text);
        String[] mTitles = getResources().getStringArray(R.array.album_title);
        showTabList(mTitles);
        Log.d("test", "LocalVideoFragment");
    }


    public void initData() {
        // Registration here is paired with unRegister in onDestroy, and rxBusEvent only receives
        // codes between the two.
        RxBus.get().register(this);
        base_text.setText(getResources().getString(R.string.album_title));
        re_select.setOnClickListener(this);
        // INVISIBLE hides the back button but keeps its space in the header.
        img_back.setVisibility(View.INVISIBLE);
        Log.d("test", "LocalVideoFragment  initData");
    }


    /**
     * @param mTitles 标题
     */
    private void showTabList(String[] mTitles) {
        // Page kind is chosen by index: 1 gives video, 2 gives emer, and 0 or any index above 2
        // gives camera, so four titles would give camera, video, emer, camera.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
            switch (i) {
                case 1:
                    fragments.add(LocalVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(LocalEmerFragment.newInstance());
                    break;
                default:
                    fragments.add(LocalCameraFragment.newInstance());
            }
        }

        tlTabs.setTabData(mTabEntities);
        // Enlarges the title at the index equal to the pager's child count, which is read before
        // the adapter is attached below.
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected title gets size 16 and every other title gets 13, looping over the
                // title count, which equals the tab count.
                for (int i = 0; i < mTitles.length; i++) {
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
        // Pages are attached to this fragment's child manager.
        vpFragment.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments));

        // ViewPager raises limits below 1 to 1, so one page on each side of the current page stays
        // created.
        vpFragment.setOffscreenPageLimit(0);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, and the page listeners then move the tab, so the two
                // stay in step in both directions.
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Runs alongside the listener added above, and both call setCurrentTab on each page
        // change.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_select:
                // Entering select mode shows line_display, hides the tabs while keeping their
                // space, and removes the title. It also sets the pager's no-scroll flag and
                // broadcasts 1. The else branch undoes each step and broadcasts 0.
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
            // A tap on lien_del broadcasts 4 on the same bus code that select mode uses.
            case R.id.lien_del:
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 4);
                break;
        }
    }


    /**
     * Runs two independent checks in turn. For 9999 the first check leaves select mode, then the
     * second check's else writes 9999 into text_digital. For 8888 the first check's else writes
     * 8888, then the second check enters select mode. Any other value, say 3, is written to
     * text_digital by both elses.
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
        } else {
            text_digital.setText(code.toString());
        }

        if (code.toString().equals("8888")) {
            txt_select.setText(getResources().getString(R.string.album_cancel));
            line_display.setVisibility(View.VISIBLE);
            tlTabs.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            vpFragment.setNoScroll(true);
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 1);
            text_select = false;
        } else {
            text_digital.setText(code.toString());
        }
    }

    /**
     * Ends the RxBus deliveries to rxBusEvent that began in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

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

    /**
     * Returns false for immersion bar support, and initImmersionBar below is left empty to match.
     */
    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initImmersionBar() {

    }
}
