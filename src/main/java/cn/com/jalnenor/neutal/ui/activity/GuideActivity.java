/*
 * First-run guide: pages through three fixed images and leaves for MainActivity through the start
 * button, the skip area or the back key, all with the same zoom transition. The "Guide" preference
 * is set to 1 as soon as the screen is built, before the user finishes or skips.
 */
package cn.com.jalnenor.neutal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.jalnenor.neutal.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.widgets.viewpager.bean.PageBean;
import cn.com.privemex.widgets.viewpager.callback.PageHelperListener;
import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;
import cn.com.privemex.widgets.viewpager.view.GlideViewPager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseCompatActivity {
    /**
     * Page order; each entry becomes one page.
     */
    private static final int[] RES = {R.mipmap.guide_image1, R.mipmap.guide_image2, R.mipmap.guide_image3};

    @BindView(R.id.splase_viewpager)
    GlideViewPager viewPager;
    @BindView(R.id.splase_bottom_layout)
    NormalIndicator linearLayout;
    @BindView(R.id.splase_start_btn)
    Button button;
    @BindView(R.id.ll_skip)
    LinearLayout ll_skip;
    private PreferencesUtil preferencesUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        preferencesUtil = new PreferencesUtil(this, true);
        preferencesUtil.setInt("Guide", 1);
        List<Integer> resList = new ArrayList<>();
        for (int i = 0; i < RES.length; i++) {
            resList.add(RES[i]);
        }

        // Pages come from resList, one per image; linearLayout is the indicator, and button is
        // passed as the open view.
        PageBean<Integer, NormalIndicator> pageBean = new PageBean.Builder<Integer, NormalIndicator>()
                .setDataObjects(resList)
                .setIndicator(linearLayout)
                .setOpenView(button)
                .builder();


        // Each page inflates image_layout, and its icon view shows that page's drawable id.
        viewPager.setPageListener(pageBean, R.layout.image_layout, new PageHelperListener<Integer>() {
            @Override
            public void getItemView(View view, Integer data) {
                ((ImageView) view.findViewById(R.id.icon)).setImageResource(data);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.activity_start_zoom_in,
                        R.anim.activity_start_zoom_out);
                finish();
            }
        });

        // Same exit as the start button.
        ll_skip.setOnClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.activity_start_zoom_in,
                    R.anim.activity_start_zoom_out);
            finish();
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hides only the status bar, unlike FlashActivity and AdvertisementActivity, which hide
        // both bars.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves on to MainActivity instead of leaving. super is not called for this key, so
        // the usual back handling does not start from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(MainActivity.class);
            overridePendingTransition(R.anim.activity_start_zoom_in,
                    R.anim.activity_start_zoom_out);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
