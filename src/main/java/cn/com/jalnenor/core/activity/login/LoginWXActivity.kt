/*
 * Completes a WeChat login by collecting a phone number and SMS code, using the same
 * LoginViewModel fields and button rules as the main login screen. Typing updates the view model,
 * and its LiveData enables the buttons. The login button then submits the current user's unionId.
 */
package cn.com.jalnenor.core.activity.login

import android.os.Bundle

import androidx.lifecycle.Observer

import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.config.VerifyCodeTypeEnum
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.ext.finishWithAnim
import cn.com.jalnenor.community.widgets.click
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.viewmodel.LoginViewModel
import cn.com.privemex.config.Config

import com.chenenyu.router.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.widget.RxTextView

import kotlinx.android.synthetic.main.activity_login_wx.*

@Route(value = ["/login_wx/activity"])
class LoginWXActivity : BaseActivity() {

    val model: LoginViewModel by viewModelDelegate(LoginViewModel::class)

    override fun getLayoutId(): Int {
        return R.layout.activity_login_wx
    }

    // Unlike the main login screen, this one registers no RxBus events.
    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        model.countDown4Login.observe(this, Observer<Int> {
            // Same rule as the main login screen: only counts strictly between 0 and the timer
            // constant divided by 1000 disable the button and show the count.
            if (it != null && it > 0 && it < (Config.COUNT_DOWN_TIMER / 1000).toInt()) {
                btn_send_vcode.isEnabled = false
                btn_send_vcode.text = String.format(getString(R.string.sending_code_s), it.toString())
            } else {
                btn_send_vcode.isEnabled = true
                btn_send_vcode.text = getString(R.string.get_vcode)
            }
        })
        //快速登录按钮是否可以点击
        model.vCodeLoginButtonEnable.observe(this, Observer<Boolean> { t ->
            login_btn.isEnabled = t == true
        })

        // Phone changes recheck both the send-code button and the login button, while code changes
        // below recheck only the login button.
        RxTextView.textChanges(phone_input).subscribe {
            model.vCodeLoginPhoneNumber.value = it.toString()
            model.checkVCodeLoginSendVCodeButtonEnable()
            model.checkVCodeLoginButtonEnable()
        }
        RxTextView.textChanges(vcode_input).subscribe { text ->
            model.vCodeLoginVCode.value = text.toString()
            model.checkVCodeLoginButtonEnable()
        }
        btn_send_vcode.setOnClickListener {
            if (null != phone_input.text) {
                model.sendSMS(VerifyCodeTypeEnum.LOGIN) {}
            }
        }
        // There is no agreement check here. The unionId is read from User.currentUser at click
        // time, and the screen closes only when loginWX calls back.
        login_btn.clickWithTrigger {
            model.loginWX(unionId=User.currentUser.unionId){
                finish()
            }
        }


        iv_close.click {
            finishWithAnim(0, R.anim.activity_close)

        }
    }

    // Same status-bar styling as the main login screen, applied after the base implementation.
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            statusBarColor(R.color.color_toolbar)
        }.init()
    }
}
