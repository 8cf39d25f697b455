/*
 * Runs a profile screen. refresh runs from initView and again whenever a login, logout or
 * user-update event arrives on RxBus. The about and skill buttons open routed screens. Private
 * helpers open a user-more list for the current user, or request storage permission before opening
 * a local video screen. As in FindFragment, immersion-bar lifecycle callbacks go to
 * ImmersionProxy.
 */
package cn.com.jalnenor.community.ui.fragment

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.base.BaseFragment
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.ext.clickWithTrigger
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.community.ui.activity.ReportMueinActivity
import cn.com.jalnenor.community.utils.ImmersionProxy
import cn.com.jalnenor.community.utils.LoginEvent
import cn.com.jalnenor.community.utils.LogoutEvent
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.utils.UpdateUserEvent
import cn.com.jalnenor.community.viewmodel.MeViewModel
import cn.com.privemex.utils.ToastUtils

import com.gyf.immersionbar.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_me.*

class MeFragment : BaseFragment() {

    private val model: MeViewModel by viewModelDelegate(MeViewModel::class)

    private val immersionProxy = ImmersionProxy(this)

    override fun getLayoutId(): Int = R.layout.fragment_me

    override fun initView(view: View) {
        refresh()
    }

    override fun initData() {
        initEvent()
        // The route strings must match the paths registered for the target activities. The
        // fragment itself is passed to go() as the origin.
        btn_about.clickWithTrigger {
            routerWithAnim("/main/me/about/activity").go(this@MeFragment)
        }
        sb_setting_skill.clickWithTrigger {
            routerWithAnim("/main/me/about/skill/activity").go(this@MeFragment)
        }
    }

    // Returns early with a toast when no user is logged in, so the target screen is only opened
    // with a valid session. The receiving screen reads the keys user_userId, which comes from
    // Settings, and user_more, which is the type argument.
    private fun initMore(type: Int) {
        if (!User.currentUser.isLogin()) {
            ToastUtils.showToast("请登录！")
            return
        }
        val userInfo = Bundle()
        userInfo.putInt("user_userId", Settings.create().userId)
        userInfo.putInt("user_more", type)
        routerWithAnim("/main/user_more/activity")
                .with(userInfo)
                .go(this)
    }

    // Each register call returns a Disposable. Collecting all three in compositeDisposable lets
    // them be disposed together instead of tracking them one by one.
    private fun initEvent() {
        compositeDisposable.add(RxBus.get().register(LogoutEvent::class.java,
                Consumer<LogoutEvent> {
                    refresh()
                }))
        compositeDisposable.add(RxBus.get().register(LoginEvent::class.java,
                Consumer<LoginEvent> { refresh() }))
        compositeDisposable.add(RxBus.get().register(UpdateUserEvent::class.java,
                Consumer<UpdateUserEvent> { refresh() }))
    }

    // Starts ReportMueinActivity with a plain Intent and no extras, not through routerWithAnim
    // like the other screens.
    fun goReport() {
        val intent = Intent(activity, ReportMueinActivity::class.java)
        startActivity(intent)
    }

    // Returns false here, unlike FindFragment. initImmersionBar below sets a white navigation bar
    // and turns on auto dark mode, passing 0.2f as the tint alpha.
    override fun immersionBarEnabled(): Boolean {
        return false
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).apply {
            navigationBarColor(android.R.color.white)
            autoDarkModeEnable(true, 0.2f)
            init()
        }.init()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        immersionProxy.setUserVisibleHint(isVisibleToUser)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        immersionProxy.onActivityCreated(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        immersionProxy.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        immersionProxy.onHiddenChanged(hidden)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        immersionProxy.onConfigurationChanged(newConfig)
    }

    // RxPermissions asks for both storage permissions together. It emits a single Boolean that is
    // true only when both are granted, so denying either one shows the toast. Only full approval
    // opens the local video route.
    private fun requestPermissions() {
        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe {
                    if (!it) {
                        ToastUtils.showToast("请您打开相关权限")
                    } else {
                        routerWithAnim("/main/me/localVideo/activity")
                                .go(this@MeFragment)
                    }
                }
    }

    // Runs from initView and from each of the three RxBus handlers in initEvent.
    private fun refresh() {
    }
}
