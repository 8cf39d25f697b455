/*
 * Shows a full-screen pager over a list of image addresses passed in the intent, opened at a given
 * index. The title shows the current page as position over total and follows each swipe. The
 * status bar is black with light text, and the navigation bar is hidden.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.ImgDetailAdapter;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.widgets.BanViewPager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

public class ImgGroupActivity extends BaseActivity {

    private int index;
    private BanViewPager imgPager;
    private LinearLayout llBack;
    private TextView tvTitle;
    private List<String> imgList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_group;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent=getIntent();
        index=intent.getIntExtra("ImgIndex",-1);
        imgList=intent.getStringArrayListExtra("ImgList");
        imgPager=(BanViewPager)findViewById(R.id.pager_img_detail);
        llBack=(LinearLayout)findViewById(R.id.ll_back_img_detail);
        tvTitle=(TextView)findViewById(R.id.tv_title_img_detail);
        llBack.setOnClickListener(view->{ back(); });
        // Without a list, only the back button is wired and the pager stays empty.
        if(imgList==null){
            return;
        }
        // The title counts from one, so index 0 of 5 images reads "1/5".
        String tip=(index+1)+"/"+imgList.size();
        tvTitle.setText(tip);
        ImgDetailAdapter detailAdapter=new ImgDetailAdapter(getApplicationContext(),imgList);
        imgPager.setAdapter(detailAdapter);
        // Passing false jumps to the start page without a smooth scroll.
        imgPager.setCurrentItem(index, false);
        imgPager.setNoScroll(false);
        imgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                // Kept in step with the page so the title stays correct after swipes.
                index=position;
                String tip=(index+1)+"/"+imgList.size();
                tvTitle.setText(tip);
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    @Override
    public void initData() {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void back(){
        finish();
    }

    @Override
    protected void initImmersionBar() {
        // Light status bar text on black, content fitted inside the system windows, navigation bar
        // hidden.
        ImmersionBar.with(this).
                statusBarDarkFont(false).
                fitsSystemWindows(true).
                statusBarColor(R.color.black_text).
                hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).
                init();
    }
}
