/*
 * A screen that offers to dial the number shown in report_number. It asks for CALL_PHONE when data
 * is set up. A tap on report_d, once that permission is held, opens a bottom menu whose only item
 * starts an ACTION_CALL intent for that number.
 */
package cn.com.jalnenor.community.ui.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.privemex.utils.ToastUtils

import kotlinx.android.synthetic.main.activity_report_muein.*

import sakura.bottommenulibrary.bottompopfragmentmenu.BottomMenuFragment
import sakura.bottommenulibrary.bottompopfragmentmenu.MenuItem

class ReportMueinActivity : BaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        ll_back_dev_dtl.setOnClickListener {
            Log.d(TAG, "返回")
            finish()
        }
    }

    companion object {
        const val TAG = "rrReportMueinActivity"
    }

    override fun initData() {
        //权限
        requestPermission()
        // The text is read once here. The click handler uses this copy for both the menu label and
        // the tel: URI, so later changes to the view's text are not picked up.
        val report_number = report_number.text.toString()

        report_d.setOnClickListener {

            Log.d(TAG, "report_number")
            // Checked on every tap because the request made at start may have been refused.
            // Without the permission, the handler only shows a toast and returns.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast("没有电话权限 请先放权")
                return@setOnClickListener
            }
            // The item position is ignored because the menu holds a single entry.
            BottomMenuFragment(this@ReportMueinActivity)
                    .addMenuItems(MenuItem("呼叫$report_number"))
                    .setOnItemClickListener { v, pos ->
                        val intent = Intent("android.intent.action.CALL", Uri.parse("tel:$report_number"))
                        startActivity(intent)
                    }
                    .show()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_report_muein

    /**
     * 请求权限
     */
    private fun requestPermission() {
        //判断是否是6.0以上(Build.VERSION_CODES.M)。ActivityCompat.requestPermissions是Android6.0新增的方法。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23 the permission is granted at install, so the request is made only on M
            // and above. 101 comes back as the requestCode.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CALL_PHONE), 101)
            }
        }
    }

    /**
     * Only delegates to the superclass. The grant result is not acted on here, and the click
     * handler checks the current permission state instead.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        //处理回调结果
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
