/*
 * Holds the main screen's bottom-tab setup and fires the login-time network calls. Titles,
 * fragments and the two icon arrays are parallel lists of four, paired by index into tabEntities
 * at construction and again in reLoadData, and getTabEntities hands out that same list. loginSMS
 * sends the SMS login and the WeChat binding request independently; either one answering with code
 * 200 and data logs the user in, so User.currentUser.login may run twice. Device registration is
 * sent right after, without waiting for either login.
 */
package cn.com.jalnenor.community.viewmodel

import cn.com.jalnenor.community.App
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.ApiService
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.TabEntity
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse
import cn.com.jalnenor.community.ui.fragment.DevicesFragment
import cn.com.jalnenor.community.ui.fragment.NewFindFragment
import cn.com.jalnenor.community.ui.fragment.MeFragment
import cn.com.jalnenor.community.ui.fragment.MessagesFragment
import cn.com.jalnenor.community.widgets.EquipmentUtil
import cn.com.privemex.helper.RetrofitCreateHelper
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.SystemUtil

import com.jalnenor.router.AppRouter
import com.flyco.tablayout.listener.CustomTabEntity

import io.github.prototypez.appjoint.AppJoint

class CommunityMainModel : BaseViewModel() {
    /**
     * Built once per view model against the fixed base URL; getApi below builds a new service on
     * each call instead of reusing this one.
     */
    val apiInterface =
            RetrofitCreateHelper.createByJson(
                    "https://api.example:8910/community/api/",
                    ApiService::class.java) as ApiService

    var titles: List<String> = mutableListOf(
            App.instance.getString(R.string.frgament_navigation_photo),
            App.instance.getString(R.string.frgament_navigation_dashcam),
            App.instance.getString(R.string.frgament_navigation_messages),
            App.instance.getString(R.string.frgament_navigation_me)
    )

    var fragments: List<BaseFragment> = mutableListOf(
            NewFindFragment(),
            DevicesFragment(),
            MessagesFragment(),
            MeFragment()
    )

    /**
     * Index-aligned with titles and mIconSelectIds, index 0 being the first tab; with fewer than
     * four entries the loop in init would throw ArrayIndexOutOfBoundsException.
     */
    private val mIconUnSelectIds = arrayOf(
            R.mipmap.ic_find_unselect, R.mipmap.ic_follow_unselect,
            R.mipmap.ic_task_unselect, R.mipmap.ic_mine_unselect)
    private val mIconSelectIds = arrayOf(
            R.mipmap.ic_find_select, R.mipmap.ic_follow_select,
            R.mipmap.ic_task_select, R.mipmap.ic_mine_select)

    fun getApi(): ApiService {
        return RetrofitCreateHelper.createByJson(
                "https://api.example:8910/community/api/",
                ApiService::class.java) as ApiService
    }

    private val tabEntities = ArrayList<CustomTabEntity>()

    init {
        // For i = 2 the messages title is paired with ic_task_select and ic_task_unselect.
        for (i in 0 until titles.size) {
            tabEntities.add(TabEntity(titles[i], mIconSelectIds[i], mIconUnSelectIds[i]))
        }
    }

    /**
     * Returns the live list, not a copy, so the clear and refill done by reLoadData are seen by
     * whoever already holds it.
     */
    fun getTabEntities(): ArrayList<CustomTabEntity> {
        return tabEntities
    }

    /**
     * Rereads the title strings from resources and rebuilds tabEntities in place; the local titles
     * and fragments shadow the properties, so only tabEntities changes.
     */
    fun reLoadData() {
        val titles = mutableListOf(
                App.instance.getString(R.string.frgament_navigation_photo),
                App.instance.getString(R.string.frgament_navigation_dashcam),
                App.instance.getString(R.string.frgament_navigation_messages),
                App.instance.getString(R.string.frgament_navigation_me)
        )

        val fragments = mutableListOf(
                NewFindFragment(),
                DevicesFragment(),
                MessagesFragment(),
                MeFragment()
        )

        tabEntities.clear()
        for (i in 0 until titles.size) {
            tabEntities.add(TabEntity(titles[i], mIconSelectIds[i], mIconUnSelectIds[i]))
        }
    }

    fun loginSMS()
    {
        // Phone number and zone code are read from Settings at call time, and the result arrives
        // asynchronously through the callback.
        apiInterface.loginSMS(Settings.create().telephone, Settings.create().zoneCode)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseCallBack<HttpResponse<LoginRegisterResponse>>() {
                    // Failures are swallowed, so a failed login leaves the current user as it was.
                    override fun onErrorResponse(throwable: Throwable?) {

                    }

                    override fun onNextResponse(t: HttpResponse<LoginRegisterResponse>?) {
                        t?.apply {
                            // Only code 200 with non-null data logs in; any other code is ignored.
                            if(code == 200) {
                                data?.let {
                                    User.currentUser.login(it)
                                }
                            }
                        }
                    }
                })

        //微信绑定
        apiInterface.sendWX(Settings.create().unionId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseCallBack<HttpResponse<LoginRegisterResponse>>() {
                    override fun onErrorResponse(throwable: Throwable?) {

                    }

                    override fun onNextResponse(t: HttpResponse<LoginRegisterResponse>?) {
                        t?.apply {
                            if(code == 200) {
                                data?.let {
                                    User.currentUser.login(it)
                                }
                            }
                        }
                    }
                })

        // Runs as soon as both requests are subscribed, so the equipment record may be sent before
        // either login has completed.
        setEquipment()
    }

    /***
     * 设置硬件信息
     */
    private fun setEquipment()
    {
        // Gathers device brand, model, OS version, the SystemUtil.packageName value and the push
        // registration ID, then posts them with the stored phone number.
        val appRouter = AppJoint.service(AppRouter::class.java)
        val telephoneNumber = Settings.create().telephone
        val model = EquipmentUtil.getDeviceBrand()
        val systemType = EquipmentUtil.getSystemModel()
        val systemVersion = EquipmentUtil.getSystemVersion()
        val appVersion = SystemUtil.packageName()
        val jpushRegId = appRouter.getJpushRegisterID()
        apiInterface.setEquipment(telephoneNumber,
                model,
                systemType,
                systemVersion,
                appVersion,
                jpushRegId)
                .compose(RxHelper.rxSchedulerHelper())
                .subscribe(object : BaseCallBack<ApiResponse>() {
                    // Both outcomes are ignored; nothing is retried or stored.
                    override fun onNextResponse(t: ApiResponse?) {

                    }

                    override fun onErrorResponse(throwable: Throwable?) {

                    }
                })
    }
}
