package cn.com.jalnenor.community.utils.wx

import android.app.Activity

import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.utils.LoginWX
import cn.com.jalnenor.community.utils.LoginWXSMS
import cn.com.jalnenor.community.utils.RxBus

/**
 * Sign-in stand-in for the WeChat sign-in (WeChat OpenSDK authorization and its WXEntryActivity
 * reply), which cannot be had here. It answers as the WeChat reply would reach the login screen:
 * with LoginWX when the user already has a WeChat union id bound to an account (the screen then
 * signs in with it), else with LoginWXSMS (the screen asks for a phone number and SMS code to bind
 * one).
 */
object WxShareAndLoginUtils {

    @JvmStatic
    fun WxLogin(activity: Activity) {
        if (User.currentUser.unionId.isNotBlank()) {
            RxBus.get().post(LoginWX())
        } else {
            RxBus.get().post(LoginWXSMS())
        }
    }
}
