package cn.com.jalnenor.community.utils.wx

import android.app.Activity

import cn.com.jalnenor.community.api.ApiRepository
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse
import cn.com.jalnenor.community.utils.LoginWX
import cn.com.jalnenor.community.utils.LoginWXSMS
import cn.com.jalnenor.community.utils.RxBus
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils

import java.util.UUID

/**
 * Sign-in stand-in for the WeChat sign-in (WeChat OpenSDK authorization and its WXEntryActivity
 * reply). The WeChat account of this device is the union id the user
 * already has, or a new one the first time. As the WeChat reply would, it asks the server for the
 * account bound to that union id: when there is one, the token is stored and LoginWX is posted
 * (the login screen then loads the user); otherwise the union id is kept and LoginWXSMS is posted
 * (the login screen opens the phone-binding screen, which binds it with user/login-wx).
 */
object WxShareAndLoginUtils {

    @JvmStatic
    fun WxLogin(activity: Activity) {
        val unionId = User.currentUser.unionId.ifBlank { "wx" + UUID.randomUUID().toString().replace("-", "") }
        ApiRepository().apiInterface.sendWX(unionId)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(object : BaseCallBack<HttpResponse<LoginRegisterResponse>>() {
                override fun onNextResponse(t: HttpResponse<LoginRegisterResponse>?) {
                    val data = t?.data
                    if (t?.code == 200 && data != null) {
                        User.currentUser.login(data)
                        RxBus.get().post(LoginWX())
                    } else {
                        User.currentUser.unionId = unionId
                        RxBus.get().post(LoginWXSMS())
                    }
                }

                override fun onErrorResponse(throwable: Throwable?) {
                    ToastUtils.showToast(throwable.toString())
                }
            })
    }
}
