/*
 * Hosts the main screen: three root fragments share one container, and a bottom bar switches
 * between them. Tabs are chosen by index, so the fragment array, the index constants and the tab
 * order must stay aligned. The activity sends and also receives events on the
 * RX_BUS_CODE_CHECK_SELECT_TO_LOCAL bus code. Its share, delete and second action buttons send 3,
 * 4 or 5. Values 0 and 1 arriving on that code swap the heading strip with the bottom bar. Back
 * presses pop inner fragments first and exit only on a second press within two seconds.
 */
package cn.com.jalnenor.neutal.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.RxBusCode;
import cn.com.jalnenor.neutal.ui.fragment.album.AlbumRootFragment;
import cn.com.jalnenor.neutal.ui.fragment.cam.CamRootFragment;
import cn.com.jalnenor.neutal.ui.fragment.personal.PersonalRootFragment;
import cn.com.jalnenor.neutal.ui.widgets.view.BottomBar;
import cn.com.jalnenor.neutal.ui.widgets.view.BottomBarTab;
import cn.com.privemex.AppManager;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;
import cn.com.privemex.utils.AnimationUtil;
import cn.com.privemex.utils.ToastUtils;

import com.kongzue.dialog.v3.MessageDialog;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * <pre>
 *     desc  : 主界面
 * </pre>
 */

public class MainActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Indexes into mFragment, in the same order as the tabs added in initView, so tab position n
     * always shows mFragment[n].
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;

    FrameLayout fl_container;
    BottomBar bottomBar;
    FrameLayout dl_root;
    LinearLayout line_heading;
    LinearLayout lien_share;
    LinearLayout lien_del;
    LinearLayout lien_bf;
    public Activity activity = this;


    /**
     * Holds one instance per tab, either newly created or recovered from the fragment manager
     * after a restore, and is read by the tab listener.
     */
    private SupportFragment[] mFragment = new SupportFragment[3];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration here is paired with the unRegister in onDestroy, so rxBusEvent receives
        // events only while the activity is alive.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unRegister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On first creation no CamRootFragment exists yet; after a state restore all three
        // fragments already exist, and reusing them avoids adding duplicates to the container.
        SupportFragment firstFragment = findFragment(CamRootFragment.class);
        if (firstFragment == null) {
            mFragment[FIRST] = CamRootFragment.newInstance();
            mFragment[SECOND] = AlbumRootFragment.newInstance();
            mFragment[THIRD] = PersonalRootFragment.newInstance();

            // FIRST picks the fragment shown at start, and the other two are added hidden.
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragment[FIRST],
                    mFragment[SECOND],
                    mFragment[THIRD]);
        } else {
            // 这里我们需要拿到mFragments的引用
            mFragment[FIRST] = firstFragment;
            mFragment[SECOND] = findFragment(AlbumRootFragment.class);
            mFragment[THIRD] = findFragment(PersonalRootFragment.class);
        }

        // The order of these addItem calls sets the tab positions 0, 1 and 2 that onTabSelected
        // uses to index mFragment.
        bottomBar.addItem(new BottomBarTab(this, R.mipmap.ic_discover_white_24dp, getString(R.string.cam)))
                .addItem(new BottomBarTab(this, R.mipmap.ic_message_white_24dp, getString(R.string.album)))
                .addItem(new BottomBarTab(this, R.mipmap.ic_account_circle_white_24dp, getString(R.string.personal)));

        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Shows the fragment for the new tab and hides the one for the old tab in one
                // step, so only one root fragment is visible at a time.
                showHideFragment(mFragment[position], mFragment[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        lien_share.setOnClickListener(this);
        lien_del.setOnClickListener(this);
        lien_bf.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each button sends a different payload on the same bus code; this class's own handler
        // acts only on 0 and 1, so 3, 4 and 5 go to other subscribers of that code.
        switch (view.getId()) {
            case R.id.lien_share:
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 3);
                break;
            case R.id.lien_del:
                // Deletion asks for confirmation first, and only the OK button sends 4.
                MessageDialog.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.album_del_confirm),  getResources().getString(R.string.album_del),getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 4);
                            return false;
                        });
                break;
            case R.id.lien_bf:
                RxBus.get().send(RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL, 5);
                break;
        }
    }

    /**
     * 记录第一次按下返回键的时间
     */
    private long TOUCH_TIME = 0;
    /**
     * 设置退出之间为两秒
     */
    private static final long WAIT_TIME = 2000L;

    /**
     * With more than one back-stack entry the top fragment is popped. Otherwise two presses are
     * needed: the first stores its time and shows a toast, and a second within WAIT_TIME closes
     * every activity. For example, a press at t and another at t+1500 exits, but a second press at
     * t+2500 only restarts the wait. Because TOUCH_TIME starts at 0, the first press always shows
     * the toast.
     */
    @Override
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
                setIsTransAnim(false);
                AppManager.finishAllActivity();
            } else {
                TOUCH_TIME = System.currentTimeMillis();
                ToastUtils.showToast(R.string.press_again);
            }
        }
    }

    /**
     * 消息
     *
     * @param code 事件码
     */
    @Subscribe(code = RxBusCode.RX_BUS_CODE_CHECK_SELECT_TO_LOCAL)
    public void rxBusEvent(Integer code) {
        // 0 moves the heading strip down and shows the bottom bar, 1 brings the heading back into
        // place and removes the bar, and any other value is ignored here.
        switch (code) {
            case 0:
                AnimationUtil.with().moveToViewBottom(line_heading, 300);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                AnimationUtil.with().bottomMoveToViewLocation(line_heading, 300);
                bottomBar.setVisibility(View.GONE);
                break;
        }
    }
}
