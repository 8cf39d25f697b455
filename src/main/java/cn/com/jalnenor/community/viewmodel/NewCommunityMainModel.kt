/*
 * Holds the bottom-navigation titles and runs a startup login sequence against its own Retrofit
 * ApiService. loginSMS subscribes to two login requests, one with the stored telephone and zone
 * code and one with the stored unionId, and then to a device-registration request. It subscribes
 * to each one without waiting for the results of the others. Every login response with code 200
 * and non-null data calls User.currentUser.login, in whatever order the responses arrive.
 */
package cn.com.jalnenor.community.viewmodel

import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.ApiService
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse
import cn.com.jalnenor.community.widgets.EquipmentUtil
import cn.com.privemex.helper.RetrofitCreateHelper
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.SystemUtil

import com.jalnenor.router.AppRouter

import io.github.prototypez.appjoint.AppJoint

class NewCommunityMainModel() : BaseViewModel() {

    /**
     * Built once per instance from a fixed base address; all three requests in this class go
     * through this one service.
     */
    val apiInterface = RetrofitCreateHelper.createByJson(
        "https://test.community-api.example:8910/community/api/", ApiService::class.java
    ) as ApiService

    //底部导航标题
    var titles = mutableListOf<String>(
        App.instance.getString(R.string.frgament_navigation_dashcam),
        App.instance.getString(R.string.frgament_navigation_photo),
        App.instance.getString(R.string.frgament_navigation_me)
    )

    fun loginSMS() {
        // Settings.create() is called for each value, so the telephone and zone code are read when
        // this request is built.
        apiInterface.loginSMS(Settings.create().telephone,Settings.create().zoneCode)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(
                object : BaseCallBack<HttpResponse<LoginRegisterResponse>>() {
                    override fun onNextResponse(t: HttpResponse<LoginRegisterResponse>?) {
                        // A non-200 code or null data is dropped with no message, and the user
                        // stays logged out unless the other request succeeds.
                        if (t != null && t.code == 200) {
                            t.data?.let {
                                User.currentUser.login(it)
                            }
                        }
                    }

                    override fun onErrorResponse(throwable: Throwable?) {

                    }
                }
            )
        // This second login does not depend on the first one's result; if both succeed,
        // User.currentUser.login runs twice.
        apiInterface.sendWX(Settings.create().unionId)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(
                object : BaseCallBack<HttpResponse<LoginRegisterResponse>>() {
                    override fun onNextResponse(t: HttpResponse<LoginRegisterResponse>?) {
                        if (t != null && t.code == 200) {
                            t.data?.let {
                                User.currentUser.login(it)
                            }
                        }
                    }

                    override fun onErrorResponse(throwable: Throwable?) {

                    }
                }
            )

        // Called right after the two subscriptions, so device registration does not wait for
        // either login to finish.
        setEquipment()
    }

    private fun setEquipment() {
        // The router is looked up through AppJoint only to get the push registration ID sent
        // below.
        val router: AppRouter = AppJoint.service(AppRouter::class.java)
        // Sends the telephone from Settings together with the device brand, model, OS version,
        // package name and push registration ID.
        apiInterface.setEquipment(
            Settings.create().telephone,
            EquipmentUtil.getDeviceBrand(),
            EquipmentUtil.getSystemModel(),
            EquipmentUtil.getSystemVersion(),
            SystemUtil.packageName(), router.getJpushRegisterID()
        ).compose(RxHelper.rxSchedulerHelper())
            .subscribe(
                object : BaseCallBack<ApiResponse>() {
                    override fun onNextResponse(t: ApiResponse?) {

                    }

                    override fun onErrorResponse(throwable: Throwable?) {

                    }
                }
            )
    }

}
