/*
 * Drives login by SMS code and by WeChat. LiveData fields hold the typed phone number and code,
 * the check methods derive the two button-enabled flags from them, and a CountDownTimer publishes
 * the resend countdown in seconds. sendSMS starts the countdown, requests a code and stores the
 * returned code in vCodeLogin, which loginSMS compares against the typed code before contacting
 * the server. Each login chains a login request, a user-info request and a user-id request with
 * RxJava, writes each result into User.currentUser, then posts a LoginEvent and runs the caller's
 * callback. The countdown marker lives in the companion object, so all instances share it.
 */
package cn.com.jalnenor.core.viewmodel

import android.os.CountDownTimer

import android.util.Log

import androidx.lifecycle.MutableLiveData

import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.config.VerifyCodeTypeEnum
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.request.personal.LoginCoedResponse
import cn.com.jalnenor.community.utils.LoginEvent
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.widgets.EquipmentUtil
import cn.com.jalnenor.core.repository.LoginRepository
import cn.com.privemex.config.Config
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.SystemUtil
import cn.com.privemex.utils.ToastUtils

import com.jalnenor.router.AppRouter

import io.github.prototypez.appjoint.AppJoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginViewModel(private var repository: LoginRepository = LoginRepository()) : BaseViewModel() {

    /**
     * loginSMS only calls the server when the typed code equals this value; a successful sendSMS
     * response replaces it with the code it carries.
     */
    var vCodeLogin = "123456"

    var vCodeLoginPhoneNumber = MutableLiveData<String>()           //手机号
    var vCodeLoginVCode = MutableLiveData<String>()                 //验证码
    var vCodeLoginSendVCodeButtonEnable = MutableLiveData<Boolean>()//发送验证码是否可以提交
    var vCodeLoginButtonEnable = MutableLiveData<Boolean>()         //登录是否可以提交

    var countDownTimeUnit4Login: CountDownTimer? = null    //倒计时
    var countDown4Login = MutableLiveData<Int>()                   //获取验证码倒计时标识
    /**
     * Starts a timer only when the shared marker is -1, meaning no countdown is running, so
     * repeated taps during a countdown do not stack timers.
     */
    private fun startLoginCountdown(time: Long) {
        if (countValue4Login == (-1).toLong()) {
            countDownTimeUnit4Login = object : CountDownTimer(time, 1000) {
                override fun onFinish() {
                    countDown4Login.value = 0
                    countValue4Login = (-1).toLong()
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Publishes whole seconds, truncated: 59400 ms remaining publishes 59.
                    countDown4Login.value = (millisUntilFinished / 1000).toInt()
                    // Any stored value other than -1 keeps startLoginCountdown from starting
                    // another timer.
                    countValue4Login = millisUntilFinished
                }
            }
            countDownTimeUnit4Login?.start()
        }
    }

    /**
     * Resets the display to 0 and the marker to -1 so that the next sendSMS can start a fresh
     * countdown.
     */
    private fun stopSignInCountdown() {
        countDownTimeUnit4Login?.cancel()
        countDown4Login.value = (0)
        countValue4Login = (-1).toLong()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timer from writing to LiveData after the ViewModel is cleared, and resets the
        // shared marker, which would otherwise block countdowns in later instances.
        stopSignInCountdown()
    }

    companion object {

        /**
         * -1 means idle, and any other value is the milliseconds left; the value is shared by
         * every LoginViewModel.
         */
        var countValue4Login: Long = -1         //标识
            set(value) {
                // A stored 0 becomes -1, so a tick reporting 0 ms left counts as finished.
                field = if (value == 0.toLong()) -1 else value
            }
    }

    fun checkVCodeLoginSendVCodeButtonEnable() {
        // Only null or empty disables the button, so a number of spaces still enables it.
        vCodeLoginSendVCodeButtonEnable.value = !vCodeLoginPhoneNumber.value.isNullOrEmpty()
    }

    fun checkVCodeLoginButtonEnable() {
        // Login is enabled only when both the phone number and the code are non-empty.
        vCodeLoginButtonEnable.value = !vCodeLoginPhoneNumber.value.isNullOrEmpty() && !vCodeLoginVCode.value.isNullOrEmpty()
    }

    //发送验证码
    fun sendSMS(type: VerifyCodeTypeEnum, onSent: () -> Unit) {
        // Stays null for every type except LOGIN, and those types also start no countdown.
        var phone: String? = null
        when (type) {
            VerifyCodeTypeEnum.LOGIN -> {
                // The countdown starts before the request so the button locks at once; the failure
                // paths below stop it again.
                startLoginCountdown(Config.COUNT_DOWN_TIMER)
                phone = vCodeLoginPhoneNumber.value
            }
            else -> {
            }
        }
        repository.sendSMS(phone, object : BaseCallBack<HttpResponse<LoginCoedResponse>>() {
            override fun onNextResponse(t: HttpResponse<LoginCoedResponse>?) {
                // A null response or a code other than 200 stops the countdown and shows the
                // server message.
                if (t != null && t.code == 200) {
                    t.data?.let {
                        vCodeLogin = it.code.toString()
                    }
                } else {
                    stopSignInCountdown()
                    ToastUtils.showToast(t?.message)
                }
                // onSent runs after any response, success or not, but not after a transport error,
                // which goes to onErrorResponse.
                onSent()
            }

            override fun onErrorResponse(throwable: Throwable?) {
                ToastUtils.showToast(throwable.toString())
                when (type) {
                    VerifyCodeTypeEnum.LOGIN -> {
                        stopSignInCountdown()
                    }
                    else -> {
                    }
                }
            }
        })
    }

    //短信登录接口调用
    fun loginSMS(onLoginSuccess: () -> Unit) {
        // When the typed code is null this is false, because vCodeLogin is never null.
        if(vCodeLoginVCode.value.equals(vCodeLogin)) {
            // The steps alternate between the io scheduler for requests and the main thread for
            // writing user state: login, then user info, then user id.
            repository.loginSMS(vCodeLoginPhoneNumber.value, vCodeLoginVCode.value).compose(RxHelper.rxSchedulerHelper()).doOnNext {
                if (it.code == 200) {
                    vCodeLoginPhoneNumber.value?.let { tel -> User.currentUser.telephone = tel }
                    vCodeLoginVCode.value?.let { zone -> User.currentUser.zoneCode = zone }
                    it.data?.let { data -> User.currentUser.login(data) }
                    stopSignInCountdown()
                } else {
                    ToastUtils.showToast(it.message)
                }
            }.observeOn(Schedulers.io()).flatMap {
                if (it.code == 200) {
                    repository.getUserInfo(User.currentUser.accessToken)

                } else {
                    null
                }
            }.observeOn(AndroidSchedulers.mainThread()).doOnNext {
                // An empty data field skips setEquipment and the user-info update, but the chain
                // still continues to the user-id request.
                val data = it.data ?: return@doOnNext
                setEquipment()
                User.currentUser.userInfo(data)
            }.observeOn(Schedulers.io()).flatMap {
                if (it.code == 200) {
                    repository.getUserId(User.currentUser.userId)
                } else {
                    null
                }
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribe({//这里异步执行多个请求，所以这里的回调除了全部请求成功才会被回调执行
                    it.data?.let { data -> User.currentUser.userId(data) }
                    RxBus.get().post(LoginEvent())
                    onLoginSuccess()
                }) {
                    Log.d("ltnq SMS", it.toString())
                    ToastUtils.showToast(it.toString())
                }
        }else{
            ToastUtils.showToast("验证码错误")
        }
    }

    //微信登录接口调用
    fun loginWX(unionId: String, onLoginSuccess: () -> Unit) {
        // Sends the unionId with the typed phone number and code, with no local code check;
        // otherwise this follows the same chain as loginSMS.
        repository.loginWX(unionId, vCodeLoginPhoneNumber.value, vCodeLoginVCode.value).compose(RxHelper.rxSchedulerHelper()).doOnNext {
            if (it.code == 200) {
                vCodeLoginPhoneNumber.value?.let { tel -> User.currentUser.telephone = tel }
                vCodeLoginVCode.value?.let { zone -> User.currentUser.zoneCode = zone }
                it.data?.let { data -> User.currentUser.login(data) }
                stopSignInCountdown()
            } else {
                ToastUtils.showToast(it?.message)
            }
        }.observeOn(Schedulers.io()).flatMap {
            if (it.code == 200) {
                repository.getUserInfo(User.currentUser.accessToken)
            } else {
                null
            }
        }.observeOn(AndroidSchedulers.mainThread()).doOnNext {
            User.currentUser.userInfo(it.data ?: return@doOnNext)
        }.observeOn(Schedulers.io()).flatMap {
            setEquipment()
            if (it.code == 200) {
                repository.getUserId(User.currentUser.userId)
            } else {
                null
            }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            it.data?.let { data -> User.currentUser.userId(data) }
            RxBus.get().post(LoginEvent())
            onLoginSuccess()
        }) {
            Log.d("ltnq WX", it.toString())
            ToastUtils.showToast(it.toString())
        }
    }

    fun sendWX(onLoginSuccess: () -> Unit) {
        // Skips the login request and uses the token already stored in Settings, then fetches user
        // info and user id as the login methods do.
        repository.getUserInfo(Settings.create().token).compose(RxHelper.rxSchedulerHelper()).doOnNext {
            User.currentUser.userInfo(it.data ?: return@doOnNext)
        }.observeOn(Schedulers.io()).flatMap {
            repository.getUserId(User.currentUser.userId)
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({
            it.data?.let { data -> User.currentUser.userId(data) }
            RxBus.get().post(LoginEvent())
            onLoginSuccess()
        }) {
            ToastUtils.showToast(it.toString())
        }
    }

    //登录后的设备数据捆绑与完善
    private fun setEquipment() {
        // Sends the device brand, model, system version, package name and push registration ID,
        // with an empty string when there is none; both callbacks are empty, so the result and any
        // error are ignored.
        val router = AppJoint.service(AppRouter::class.java)
        repository.setEquipment(
            Settings.create().telephone,
            EquipmentUtil.getDeviceBrand(),
            EquipmentUtil.getSystemModel(),
            EquipmentUtil.getSystemVersion(),
            SystemUtil.packageName(),
            router.jpushRegisterID ?: ""
        ).compose(
            RxHelper.rxSchedulerHelper()
        )
            .subscribe(object : BaseCallBack<ApiResponse>() {
                override fun onNextResponse(t: ApiResponse?) {}
                override fun onErrorResponse(throwable: Throwable?) {}
            })
    }

}
