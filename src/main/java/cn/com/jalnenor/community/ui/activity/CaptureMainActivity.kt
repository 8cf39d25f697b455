/*
 * Hosts a CaptureMainFragment on this screen and passes it the "dataBean" serializable extra from
 * the launching intent as a fragment argument under the same key. The status bar is set to dark
 * text without fitting system windows.
 */
package cn.com.jalnenor.community.ui.activity

import android.os.Bundle
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.ui.fragment.CaptureMainFragment
import cn.com.privemex.basekt.BaseActivity
import com.gyf.immersionbar.ImmersionBar

/**
 * 截屏展示页
 */
class CaptureMainActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
       var dataBean = intent.getSerializableExtra("dataBean")

       var mTrans = getSupportFragmentManager().beginTransaction();
        var one = CaptureMainFragment()
        var data  =  Bundle()
        data.putSerializable("dataBean",dataBean)
        one.arguments  = data
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier instance and adding again would stack a duplicate. On
        // recreation the commit below runs with an empty transaction.
        if (savedInstanceState == null) mTrans.add(R.id.id_framlayoout,one)
        mTrans.commit();
    }

    override fun getLayoutId(): Int =R.layout.activity_capture_main

    override fun initData() {
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init()
    }
}
