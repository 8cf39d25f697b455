/*
 * Hosts the local album as a tab strip over a swipeable pager of fragments, with one tab and one
 * page per title in the album_title string array, and keeps tab and page selection in step both
 * ways. A select button toggles a selection mode. That mode hides the tabs and title, shows the
 * line_display row and locks paging. It also announces the change to the child fragments on the
 * RxBus under RX_BUS_CODE_CHECK_SELECT_TO_LOCAL. The children reply on
 * RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL, either to force the mode on or off or to report a number
 * that is shown in text_digital. The bus registration made in initData is undone in onDestroy.
 */
package cn.com.jalnenor.neutal.ui.activity.domestic;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.ui.fragment.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.neutal.ui.fragment.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.neutal.ui.fragment.album.child.domestic.LocalVideoFragment;
import cn.com.jalnenor.neutal.ui.widgets.view.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;

import com.chenenyu.router.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 本地相册
 */
@Route(value = "/main/me/localVideo/activity")
public class LocalVideoActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Pages for the pager, filled in tab order by showTabList; the fragment at index i belongs to
     * the tab at index i in mTabEntities.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * These view fields have no annotation here; LocalVideoActivity_ViewBinding assigns them from
     * outside, so they stay null until that binding has run.
     */
    CommonTabLayout tlTabs;

    BanViewPager vpFragment;

    LinearLayout line_display;

    RelativeLayout re_select;

    TextView txt_select;

    TextView text_digital;

    RelativeLayout img_back;

    TextView base_text;

    /**
     * True while not in selection mode; onClick and rxBusEvent flip it along with the visibility
     * changes, so the next select tap does the opposite.
     */
    private boolean text_select = true;

    /**
     * tab的实体
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_localvideo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // showTabList uses tlTabs and vpFragment immediately, so both must already be bound; the
        // number of titles in the array sets the number of tabs and pages.
        String[] tabs = getResources().getStringArray(R.array.album_title);
        showTabList(tabs);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers this activity's @Subscribe method on the bus; the matching unRegister is in
        // onDestroy.
        RxBus.get().register(this);
        base_text.setText(getResources().getString(R.string.album_title));
        // Only re_select and img_back get this activity as their click listener, and onClick
        // dispatches on the clicked view's id.
        re_select.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    /**
     * tab的实体
     */
    public class TabEntity implements CustomTabEntity {
        /**
         * Text shown for the tab; the tab layout reads it through getTabTitle, and no icon
         * resource ids are supplied.
         */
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
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.re_select:
                // Entering selection mode: the button shows the cancel string, the tabs turn
                // invisible but keep their space, the title is removed from layout, paging is
                // locked so the current page stays put, and the fragments are sent 1.
                if (text_select) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    line_display.setVisibility(View.VISIBLE);
                    tlTabs.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    vpFragment.setNoScroll(true);
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 1);
                    text_select = false;
                } else {
                    // Leaving selection mode undoes each of those steps and sends 0 under the same
                    // code.
                    txt_select.setText(getResources().getString(R.string.album_select));
                    line_display.setVisibility(View.GONE);
                    tlTabs.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(false);
                    RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 0);
                    text_select = true;
                }

                break;

            case R.id.img_back:
                finish();
                break;

            case R.id.lien_del:

                // Sends 4 under the same code that the mode toggles use; this activity changes
                // none of its own state for it.
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 4);

                break;
        }
    }


    /**
     * Builds parallel lists of tab entities and fragments from the titles, then wires the tab
     * strip and the pager so that each follows the other.
     */
    private void showTabList(String[] tabs) {
        for (int i = 0; i < tabs.length; i++) {
            mTabEntities.add(new TabEntity(tabs[i]));
            // Index 0 and any index past 2 get a LocalCameraFragment; for example, four titles
            // give LocalCameraFragment, LocalVideoFragment, LocalEmerFragment,
            // LocalCameraFragment.
            switch (i) {
                case 0:
                default:
                    fragments.add(LocalCameraFragment.newInstance());
                    break;

                case 1:
                    fragments.add(LocalVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(LocalEmerFragment.newInstance());
                    break;
            }
        }
        tlTabs.setTabData(mTabEntities);

        //默认放大第一个标签的字体
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Resizes every title on each page change. With three tabs and position 1, tab 1
                // goes to 16 while tabs 0 and 2 go to 13, so only the current tab looks enlarged.
                for (int j = 0; j < tabs.length; j++) {
                    if (position == j) {
                        tlTabs.getTitleView(position).setTextSize(16);
                    } else {
                        tlTabs.getTitleView(j).setTextSize(13);
                    }
                }
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter gets the fragments list built above, so the pages appear in the same order
        // as the tab titles.
        vpFragment.setAdapter(new FragmentAdapter(this.getSupportFragmentManager(), fragments));
        vpFragment.setOffscreenPageLimit(0);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // Tab taps move the pager, and the page listeners move the tab, so the selection follows
        // whichever side changed.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                //页面跟随标签变化
                vpFragment.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //跟随页面变化
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register call made in initData.
        RxBus.get().unRegister(this);
    }

    /**
     * Handles messages from the child fragments. 9999 runs the same steps as leaving selection
     * mode in onClick, including resending 0, and 8888 the same steps as entering it, including
     * resending 1. Any other value is only shown in text_digital.
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_INDEX_LOCAL)
    public void rxBusEvent(Integer msg) {
        // Compares the decimal string form, so only exactly 9999 or 8888 switches the mode.
        if (msg.toString().equals("9999")) {
            txt_select.setText(getResources().getString(R.string.album_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 0);
            text_select = true;
        } else if (msg.toString().equals("8888")) {
            txt_select.setText(getResources().getString(R.string.album_cancel));
            line_display.setVisibility(View.VISIBLE);
            tlTabs.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            vpFragment.setNoScroll(true);
            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 1);
            text_select = false;
        } else {
            // For example, a message of 3 sets text_digital to "3" and leaves the mode as it is.
            text_digital.setText(msg.toString());
        }
    }
}
