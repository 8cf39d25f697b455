/*
 * A screen that shows the shared fragment_overview layout. Its only action is logging its name
 * from initView.
 */
package com.jalnenor.storemodule.ui.fragment

import android.util.Log
import android.view.View

import cn.com.privemex.basekt.BaseFragment

import com.jalnenor.storemodule.R

class InstallFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_overview

    override fun initImmersionBar() {
    }

    override fun initView(view: View) {
        Log.d("ltnq InstallFragment", "InstallFragment")
    }

    /**
     * The immersion bar is reported as disabled, which matches the empty initImmersionBar above.
     */
    override fun immersionBarEnabled(): Boolean {
        return false
    }

    override fun initData() {

    }

}
