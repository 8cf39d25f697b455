/*
 * Two-step connection help screen. It first shows image A with its hint. The next button swaps
 * these for image B, the second hint and a Wi-Fi button, which opens the system Wi-Fi picker and
 * closes this screen. Every click is routed through onClick by view id. Both the back row and the
 * hardware back key simply finish.
 */
package cn.com.jalnenor.community.ui.activity

import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity

class ConHelpActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_con_help

    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<LinearLayout>(R.id.ll_back_con_help).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_next_con_help)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_wifi_con_help)?.setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ll_back_con_help -> {
                back()
            }
            R.id.tv_next_con_help -> {
                next()
            }
            R.id.tv_wifi_con_help -> {
                goWifi()
            }
        }

    }

    private fun goWifi() {
        // Finishing after the Wi-Fi picker opens means returning from the picker does not land
        // back on this help screen.
        startActivity(Intent(WifiManager.ACTION_PICK_WIFI_NETWORK))
        finish()
    }

    /**
     * The switch is one way, since nothing restores the first step, and the next button is hidden
     * so that it can only be used once.
     */
    private fun next() {
        findViewById<ImageView>(R.id.iv_img_a_con_help).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_img_b_con_help).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_hint_con_help).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_hint_b_con_help).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_next_con_help).visibility = View.GONE
        findViewById<TextView>(R.id.tv_wifi_con_help).visibility = View.VISIBLE
    }

    /**
     * The back key is consumed here and routed to back().
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                back()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    private fun back() {
        finish()
    }


}
