/*
 * Shows the current cache size and offers three account actions: clearing the cache (which also
 * logs the user out), unregistering the account through a server call, and logging out. Every
 * clickable row is wired through clickWithTrigger, and each action runs only from the confirm
 * callback of a dialog, never directly on click. Every path that ends the session posts a
 * LogoutEvent on RxBus and calls User.currentUser.logout(). cleanCache runs these two steps in the
 * reverse order from the other paths.
 */
package cn.com.jalnenor.core.activity.about

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.utils.LogoutEvent
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.widgets.SettingBar
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.dialog
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.repository.LoginRepository
import cn.com.jalnenor.lddialog.IDialog
import cn.com.jalnenor.lddialog.LDDialog
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils
import cn.com.privemex.widgets.CacheDataManager
import com.chenenyu.router.annotation.Route

@Route("/main/me/about/skill/activity")
class AboutSkillActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_about_skill
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val aboutClearCache = findViewById<SettingBar>(R.id.about_clear_cache)
        // The size label is filled once when the view is built and refreshed again only inside
        // cleanCache.
        aboutClearCache.setRightText(CacheDataManager.getTotalCacheSize(this))
        findViewById<SettingBar>(R.id.about_clear_cache).clickWithTrigger {
            // cleanCache is called only from the lambda handed to dialog, so the cache stays
            // untouched until the user confirms.
            dialog(
                this,
                null,
                content = "是否清除缓存(同时会清除登录信息)",
                rightText = "同意",
                leftText = "不同意"
            ) {
                cleanCache()
            }
        }
        findViewById<RelativeLayout>(R.id.unregister_la).clickWithTrigger {
            // Unregistering needs a logged-in user; otherwise a toast is shown and the handler
            // returns before any dialog opens.
            if (!User.currentUser.isLogin()) {
                ToastUtils.showToast("请先登录")
                return@clickWithTrigger
            }
            dialog(
                this,
                null,
                content = "注销账户后，将无法恢复，是否确认注销？",
                rightText = "确定",
                leftText = "取消"
            ) {
                LoginRepository().unregister().compose(RxHelper.rxSchedulerHelper())
                    .subscribe(object : BaseCallBack<ApiResponse>() {
                        override fun onNextResponse(t: ApiResponse) {
                            // Only response code 200 counts as success; any other code leaves the
                            // user logged in and the screen open, with no message.
                            if (t.code == 200) {
                                ToastUtils.showToast("注销成功")
                                // The event is posted before the local logout, then the stored
                                // login time and car model are reset to empty strings before the
                                // screen closes.
                                RxBus.get().post(LogoutEvent())
                                User.currentUser.logout()
                                Settings.create().loginTime = ""
                                Settings.create().carModel = ""
                                finish()
                            }
                        }

                        // A failed request only shows a toast, so user state and settings stay
                        // unchanged.
                        override fun onErrorResponse(throwable: Throwable) {
                            ToastUtils.showToast("服务器 异常 请稍后重试")
                        }
                    })
            }
        }
        findViewById<LinearLayout>(R.id.personal_user_back).clickWithTrigger {
            finish()
        }
        findViewById<RelativeLayout>(R.id.modify_logout).clickWithTrigger {

            // The dialog takes 70% of the screen width and cannot be dismissed by tapping outside
            // it, so the user must pick a button.
            LDDialog.Builder(this).setTitle("提示")
                .setContent("是否退出登录")
                .setScreenWidthP(0.7f)
                .setCancelableOutSide(false)
                .setRightButton("退出", object : IDialog.OnClickListener {
                    override fun onClick(dialog: IDialog) {
                        RxBus.get().post(LogoutEvent())
                        User.currentUser.logout()
                        finish()
                        // The dialog is dismissed after finish() so that it does not outlive the
                        // closing activity.
                        dialog.dismiss()
                    }
                })
                .setLeftButton("不退出",
                    object : IDialog.OnClickListener {
                        override fun onClick(lDialog: IDialog) {
                            lDialog.dismiss()
                        }
                    })
                .show()
        }
    }

    /**
     * 清除缓存
     */
    fun cleanCache(){
        // The session is cleared and the logout event posted before the cache files are deleted.
        User.currentUser.logout()
        RxBus.get().post(LogoutEvent())
        CacheDataManager.clearAllCache(this)
        // The size is measured again after deletion, so the label shows whatever cache remains.
        val totalCacheSize = CacheDataManager.getTotalCacheSize(this)
        findViewById<SettingBar>(R.id.about_clear_cache).setRightText(totalCacheSize)
        ToastUtils.showToast("清除成功!")
    }
}
