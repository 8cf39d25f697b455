/*
 * Sends the login and account requests through apiInterface, which comes from ApiRepository. The
 * methods that take a BaseCallBack apply RxHelper.rxSchedulerHelper and subscribe at once, so the
 * request is sent when they are called. The methods that return an Observable send nothing until
 * the caller subscribes, and they apply no scheduler here. sendSMS and loginWX pass the Disposable
 * to addDisposable when subscription starts; the others do not. getUserId reads the token from
 * Settings.create() on every call, while getUserInfo takes it from the caller.
 */
package cn.com.jalnenor.core.repository

import cn.com.jalnenor.community.api.ApiRepository
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.personal.LoginCoedResponse
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.domain.request.personal.UserInfoResponse
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import io.reactivex.Observable

/**
 * 网络请求
 */
class LoginRepository :ApiRepository(){

    /**
     * 发送手机验证码
     * @param phoneNumber  手机号
     * @param callBack 接口
     */

    fun sendSMS(phoneNumber: String?, callBack: BaseCallBack<HttpResponse<LoginCoedResponse>>) {
        // The result of subscribe(callBack) is Unit, so returning it fits the function's Unit
        // return type.
        return apiInterface.sendSMS(phoneNumber)
            .doOnSubscribe {
                addDisposable(it)
            }
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(callBack)
    }

    /**
     * 登录/注册
     * @param phoneNumber  手机号
     * @param vCode 验证码
     * @param callBack 接口
     */

    fun loginSMS(phoneNumber: String?, vCode: String?, callBack: BaseCallBack<HttpResponse<LoginRegisterResponse>>) {
        // Unlike sendSMS, this subscription is not passed to addDisposable.
        return apiInterface.loginSMS(phoneNumber,vCode)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(callBack)
    }


    /**
     * 验证码登录/注册
     * @param phoneNumber     手机号
     * @param vCode 验证码
     */
    fun loginSMS(phoneNumber: String?, vCode: String?):
                    Observable<HttpResponse<LoginRegisterResponse>>
    {
        // Same request as the callback overload, but left cold and without the scheduler helper,
        // so the caller picks the threads and the subscription.
        return apiInterface.loginSMS(phoneNumber,vCode)

    }



    /**
     * 微信登录
     * @param unionId
     * @param phoneNumber   手机号
     * @param vCode    验证码
     */
    fun loginWX(unionId: String, phoneNumber: String?, vCode: String?):
            Observable<HttpResponse<LoginRegisterResponse>>  {
        // The method reference registers the Disposable as soon as the caller subscribes.
        return apiInterface.loginWX(unionId,phoneNumber,vCode)
            .doOnSubscribe(this::addDisposable)
    }


    /**
     * 上传设备信息
     * @param phone 手机号
     * @param deviceBrand   制造商
     * @param systemModel 设备型号
     * @param systemVersion 系统版本号
     * @param appVersion app版本号
     */
    fun setEquipment(phone: String?, deviceBrand: String?, systemModel: String?, systemVersion: String?, appVersion: String?, jpushid: String):
                        Observable<ApiResponse> {
        // Uses getApi() instead of apiInterface; jpushid is passed last, after appVersion.
        return getApi().setEquipment(phone,deviceBrand,systemModel,systemVersion,appVersion,jpushid)
    }

    /**
     * 获取个人信息
     * @param token     token
     */
    fun getUserInfo(token: String?): Observable<HttpResponse<UserInfoResponse>> {
        return apiInterface.getUserInfo(token)
    }


    /**
     * 获取用户id
     */
    fun getUserId(userId:Int):  Observable<HttpResponse<UserIDResponse>>{
        // The token is taken from Settings.create() each time, so a changed token applies to the
        // next call.
        return apiInterface.getUserId(Settings.create().token,userId)
    }


    /**
     * 删除用户
     */
    fun unregister(): Observable<ApiResponse> {
        return apiInterface.unRegister()
    }





}
