/*
 * Car service screen reached through the router path on the class; initData makes the back image
 * finish the activity and makes two cards open fixed web pages through a system chooser, showing a
 * toast when no app can open them.
 */
package com.jalnenor.storemodule.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView

import androidx.cardview.widget.CardView

import cn.com.privemex.basekt.BaseActivity
import cn.com.privemex.utils.ToastUtils
import cn.com.privemex.widgets.clickWithTrigger

import com.jalnenor.storemodule.R

import com.chenenyu.router.annotation.Route

/**
 * 车载服务
 */
@Route("/storemodule/car/activity")
class CarServiceActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_car_service
    }

    /**
     * Left empty; all click handlers are bound in initData.
     */
    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        findViewById<ImageView>(R.id.product_back).clickWithTrigger {
            finish()
        }
        findViewById<CardView>(R.id.car_etc).clickWithTrigger {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val apkurl = "http://orders.car-service.example/m/7aSpoXUr63"
            intent.data = Uri.parse(apkurl);
            // The action string equals Intent.ACTION_VIEW; resolveActivity returns null when no
            // installed app handles the URI, and calling startActivity in that case would throw
            // ActivityNotFoundException.
            if (intent.resolveActivity(packageManager) != null) {  //可以接收
                // The chooser asks the user every time, even if a default browser is set.
                startActivity(Intent.createChooser(intent, "请选择浏览器"));
            } else {
                ToastUtils.showToast("未选择浏览器")
            }
        }

        // Same flow as the card above, with a different URL.
        findViewById<CardView>(R.id.car_qr_code).clickWithTrigger {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val apkurl = "http://orders.car-service.example/m/hkYW18HRiF"
            intent.data = Uri.parse(apkurl);
            if (intent.resolveActivity(packageManager) != null) {  //可以接收
                startActivity(Intent.createChooser(intent, "请选择浏览器"));
            } else {
                ToastUtils.showToast("未选择浏览器")
            }
        }
    }
}
