/*
 * Runs the login screen, which offers phone-plus-SMS-code login and WeChat login through
 * LoginViewModel. Typing in the phone and code fields updates the view model and reruns its enable
 * checks. Its LiveData then sets the state of the send-code and login buttons. Two RxBus events
 * registered in initView close this screen, and both login buttons do nothing until the agreement
 * box is ticked.
 */
package cn.com.jalnenor.core.activity.login

import android.os.Bundle

import androidx.lifecycle.Observer

import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.config.VerifyCodeTypeEnum
import cn.com.jalnenor.community.ext.finishWithAnim
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.community.utils.LoginWX
import cn.com.jalnenor.community.utils.LoginWXSMS
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.utils.wx.WxShareAndLoginUtils
import cn.com.jalnenor.community.widgets.click
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.viewmodel.LoginViewModel
import cn.com.privemex.config.Config
import cn.com.privemex.utils.ToastUtils

import com.chenenyu.router.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_login.*

@Suppress("DEPRECATION")
@Route(value = ["/login/activity"])
class LoginActivity : BaseActivity() {

    val model: LoginViewModel by viewModelDelegate(LoginViewModel::class)

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView(savedInstanceState: Bundle?) {
         // A LoginWX event calls model.sendWX, and the screen closes only when that call runs its
         // completion callback; the subscription is held in compositeDisposable.
         compositeDisposable.add(RxBus.get().register(LoginWX::class.java, Consumer {
             model.sendWX {
                 finish()
             }
         }))


        // A LoginWXSMS event hands over to LoginWXActivity, which asks for a phone number and SMS
        // code to complete the WeChat login, and then closes this screen.
        compositeDisposable.add(RxBus.get().register(LoginWXSMS::class.java, Consumer {
            startActivity(LoginWXActivity::class.java)
            finish()
        }))
    }

    override fun initData() {
        model.countDown4Login.observe(this, Observer<Int> {
            // Only counts strictly between 0 and the timer constant divided by 1000 lock the
            // button and show the remaining count; null, 0 or the full value bring back the
            // get-code label.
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

        // textChanges emits the current text on subscription, so both enable checks also run once
        // at setup, before any typing.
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
            // The code request is sent with the LOGIN type and an empty completion callback.
            if (null != phone_input.text) {
                model.sendSMS(VerifyCodeTypeEnum.LOGIN){
                }
            }
        }
        login_btn.clickWithTrigger {
            // This toast-and-return gate is repeated for WeChat login below, so neither path
            // proceeds without agreement.
            if (!agreement_cb.isChecked){
                ToastUtils.showToast("请您认真阅读，并同意《用户服务协议》!")
                return@clickWithTrigger
            }
            model.loginSMS {
                finish()
            }
        }
        wx_login.clickWithTrigger {
            if (!agreement_cb.isChecked){
                ToastUtils.showToast("请您认真阅读，并同意《用户服务协议》!")
                return@clickWithTrigger
            }
            WxShareAndLoginUtils.WxLogin(this@LoginActivity)
        }

        iv_close.click {
            finishWithAnim(0, R.anim.activity_close)
        }

        // Opens the protocol screen through the router, passing an int extra named click with the
        // value 1.
        agreement_text.clickWithTrigger {
            val bundle= Bundle()
            bundle.putInt("click",1)
            routerWithAnim("/me/protocol/activity").with(bundle).go(this@LoginActivity)
        }
    }

    // Sets dark status-bar icons on the toolbar color and fits content to the system windows,
    // after the base setup has run.
    override fun initImmersionBar() {
        super.initImmersionBar()
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            statusBarColor(R.color.color_toolbar)
        }.init()
    }
}
