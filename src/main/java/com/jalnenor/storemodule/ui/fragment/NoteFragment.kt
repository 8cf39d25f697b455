/*
 * A screen built from the shared fragment_overview layout. It logs its name when the view is set
 * up and has empty immersion bar and data hooks.
 */
package com.jalnenor.storemodule.ui.fragment

import android.util.Log
import android.view.View

import cn.com.privemex.basekt.BaseFragment

import com.jalnenor.storemodule.R

class NoteFragment : BaseFragment(){

    override fun getLayoutId():Int {
        return R.layout.fragment_overview
    }

    override fun initImmersionBar() {
    }

    override fun initView(view: View) {
        Log.d("ltnq NoteFragment", "NoteFragment")
    }

    /**
     * Returning false keeps the immersion bar disabled here, in line with the empty
     * initImmersionBar.
     */
    override fun immersionBarEnabled(): Boolean {
        return false
    }

    override fun initData() {
    }
}
