/*
 * Community home screen: a ViewPager of tab fragments is kept in step with a bottom tab bar, and
 * both are filled from CommunityMainModel's fragments, titles and tab entities. initView checks
 * for an app update only on the day's first open. initData then builds the pager and calls
 * loginSMS for a logged-in user. The back key must be pressed twice within waitTime to leave.
 */
package cn.com.jalnenor.community.ui.activity

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.adapter.TabFragmentAdapter
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.update.CheckVersionAsyncTask
import cn.com.jalnenor.community.viewmodel.CommunityMainModel
import cn.com.jalnenor.community.widgets.addOnPageChangeListener
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.setOnTabSelectListener
import cn.com.privemex.utils.LogHelper
import cn.com.privemex.utils.ToastUtils
import com.chenenyu.router.annotation.Route
import kotlinx.android.synthetic.main.activity_community_main.*
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 社区首页
 */
@Route(value = ["/main/activity"])
class CommunityMainActivity : BaseActivity() {

    private val modelCommunity: CommunityMainModel by viewModelDelegate(CommunityMainModel::class)
    private lateinit var pagerAdapter : TabFragmentAdapter
    //记录按下back键的时间
    private var touchTime: Long = 0
    /**
     * Window in milliseconds in which a second back press exits.
     */
    private val waitTime: Long = 2000
    override fun getLayoutId(): Int = R.layout.activity_community_main

    override fun initView(savedInstanceState: Bundle?) {
        if(!isTodayFirstLogin()){
            checkUpdateApp()
        }
    }

    override fun initData() {
        initView()
        if(User.currentUser.isLogin()){
            modelCommunity.loginSMS()
        }
    }
    /**
     * Returns true only when the stored login date already equals today's date. It overwrites the
     * stored date with today before returning, so the first call on a new day returns false and
     * any later call that day returns true. Because of this side effect, calling it twice changes
     * the answer.
     */
    fun isTodayFirstLogin():Boolean{
        val loginTime =  Settings.create().loginTime
        val date = Date()
        // The date is formatted as year-month-day in the default time zone, so two times count as
        // the same login day exactly when their strings match.
        val today = SimpleDateFormat("yyyy-MM-dd").format(date)
        Settings.create().loginTime = today
        return  loginTime == today
    }
    private fun initView(){
        pagerAdapter = TabFragmentAdapter(supportFragmentManager)
        pagerAdapter.setFragment(modelCommunity.fragments)
        pagerAdapter.setTitles(modelCommunity.titles)
        // The fragments and titles are set before the adapter is attached to the pager.
        pagerAdapter.notifyDataSetChanged()
        val pager = viewPager.apply {
            adapter = pagerAdapter
        }
        val tabLayout =  bottomBar.apply {
                    setTabData(modelCommunity.getTabEntities())
                }
        // Keeps four pages on each side of the current one alive, so their fragments are not torn
        // down while swiping.
        pager.offscreenPageLimit = 4
        // Paging updates the tab bar, and choosing a tab moves the pager without a smooth scroll.
        // Together these keep the two views in step in both directions.
        pager.addOnPageChangeListener {
             onPageSelected = {
                 bottomBar.currentTab = it
             }
        }
        tabLayout.setOnTabSelectListener {
            onTabSelect = {
                pager.setCurrentItem(it, false)
            }
        }

        // Tapping the first tab icon only logs if that tab is already shown. Otherwise it jumps to
        // page 0.
        tabLayout.getIconView(0).clickWithTrigger {
            if (tabLayout.getCurrentTab() == 0) {
                LogHelper.d("ltnq","111")
            } else {
                pager.setCurrentItem(0,false )
            }
        }
    }
    /**
     * 更新app
     */
    private fun checkUpdateApp(){
        try {
            val packageName = packageName
            val mPackageInfo = packageManager.getPackageInfo(packageName, 0)
            // The installed version name and package name go to CheckVersionAsyncTask, which runs
            // once execute is called.
            val updateTask = CheckVersionAsyncTask(this@CommunityMainActivity, mPackageInfo.versionName, mPackageInfo.packageName)

            updateTask.execute()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * 返回键响应
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // touchTime starts at 0, so the first press always shows the toast. For example, a
            // press at t sets touchTime to t; a second press at t+1500 finishes the screen, while
            // one at t+2500 restarts the wait.
            if (System.currentTimeMillis() - touchTime < waitTime) {
                finish()
            } else {
                touchTime = System.currentTimeMillis()
                ToastUtils.showToast("再按一次退出")
            }
            // Consuming the key stops the default back handling from closing the screen on the
            // first press.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
