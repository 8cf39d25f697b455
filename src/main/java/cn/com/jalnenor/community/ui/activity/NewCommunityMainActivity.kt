/*
 * The main screen: a bottom navigation bar and a three-page ViewPager drive each other, so tapping
 * a menu item switches the page and swiping a page checks the menu item with the same index.
 * initData builds the fragment list, and setupViewPager later hands that list to the adapter. A
 * badge view sits inside the third menu item. getMsgBadge shows it when the server reports a true
 * state, and choosing the messages item hides it. On a launch where the stored login date differs
 * from today, init starts an update check and may show an image dialog.
 */
package cn.com.jalnenor.community.ui.activity

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.bean.MsgBadgeBean
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.repository.MsgRepository
import cn.com.jalnenor.community.ui.fragment.DevicesFragment
import cn.com.jalnenor.community.ui.fragment.MeFragment
import cn.com.jalnenor.community.update.CheckVersionAsyncTask
import cn.com.jalnenor.community.utils.BaseUtil
import cn.com.jalnenor.community.widgets.BottomNavigationViewHelper
import cn.com.jalnenor.community.widgets.addOnPageChangeListener
import cn.com.jalnenor.community.widgets.dialog.CustomImageDialog
import cn.com.privemex.adapter.FragmentAdapter
import cn.com.privemex.base.activity.BaseCompatActivity
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.rxbus.RxBus
import cn.com.privemex.utils.SpUtils
import cn.com.privemex.utils.ToastUtils

import com.jalnenor.router.AppRouter
import com.chenenyu.router.annotation.Route
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

import io.github.prototypez.appjoint.AppJoint

import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_new_community_main.*

@Route("/main/new_activity")
class NewCommunityMainActivity : BaseCompatActivity() {


    // Time of the last back press that showed the exit toast. At 0, the first press always lands
    // in the toast branch.
    private var touchTime: Long = 0
    // Window in milliseconds for the second back press. Presses at 10000 and 11500 finish the
    // activity; presses at 10000 and 12500 only show the toast again.
    private val waitTime = 2000L
    // Page index equals position in this list and must match the bottom menu order (0, 1, 2). An
    // empty fragment takes the router fragment's place when it is null.
    private var listfragment: MutableList<Fragment>? = null

    //行车模式弹窗
    private var isCarModel = false

    // Assigned in initView, so the menu listener and the getMsgBadge callbacks must not run before
    // that.
    private lateinit var textCycle: TextView

    override fun initData() {
        super.initData()
        init()
        listfragment = mutableListOf()
        listfragment?.add(DevicesFragment())
        // AppJoint supplies the AppRouter implementation. A null localVideoFragment is replaced by
        // a blank Fragment, so the list always has three entries and page indices stay aligned
        // with the menu.
        val router = AppJoint.service(AppRouter::class.java)
        listfragment?.add(router.localVideoFragment ?: Fragment())
        listfragment?.add(MeFragment())
    }

    fun init() {
        // isTodayFirstLogin also writes today's date for a logged-in user, so a second call on the
        // same day returns true and skips this block.
        if (!isTodayFirstLogin()) {
            checkUpdateApp()
            // The dialog flag is true only when the stored carModel is an empty string, and the
            // dialog also needs a logged-in user.
            isCarModel=Settings.create().carModel==""
            Log.d("test","isCarModel"+isCarModel)
            if (User.currentUser.isLogin()&&isCarModel) {
                //显示弹窗
                CustomImageDialog(this@NewCommunityMainActivity).showDialog()
            }
        }
    }

    override fun getLayoutId(): Int =R.layout.activity_new_community_main

    override fun initView(savedInstanceState: Bundle?) {

        val bottomNavigationView =
            findViewById<BottomNavigationView>(R.id.bottom_navigation) as BottomNavigationView
        // The menu view is taken as the first child of BottomNavigationView, and its third child
        // as the item view for index 2. These casts throw ClassCastException if the widget's child
        // layout differs.
        val bottomNavigationMenuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView
        val v = bottomNavigationMenuView.getChildAt(2)
        val itemView = v as BottomNavigationItemView
        // Inflated with attachToRoot false so that addView can place it inside the item view
        // rather than the menu view.
        val badge = LayoutInflater.from(this).inflate(R.layout.im_badge, bottomNavigationMenuView, false)
        itemView.addView(badge)
        textCycle = badge.findViewById(R.id.text_cycle)

        // A null tint list draws the menu icons in their own colors instead of a shared tint.
        bottom_navigation.itemIconTintList = null
        BottomNavigationViewHelper.closeAnimation(bottom_navigation)
        // Each known id sets the matching page and returns true so the item shows as selected.
        // Unknown ids return false and leave the selection unchanged.
        bottom_navigation.setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.navigation_dashcam -> {
                    getMsgBadge()
                    viewPager.currentItem = 0
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_messages -> {
                    // Page 1 hides the badge. The other two items call getMsgBadge, which can show
                    // it again.
                    textCycle.visibility = View.GONE
                    viewPager.currentItem = 1
                    return@setOnNavigationItemSelectedListener true
                }
                R.id.navigation_me -> {
                    getMsgBadge()
                    viewPager.currentItem = 2
                    return@setOnNavigationItemSelectedListener true
                }
            }

            return@setOnNavigationItemSelectedListener false
        }
        setupViewPager(viewPager)
        // The page index is used directly as the menu item index, so the menu order must match the
        // fragment list order. Page 2 also reloads the follow data and sends 200 under code 9527
        // on RxBus.
        viewPager.addOnPageChangeListener{
            onPageSelected = {
                val item: MenuItem = bottom_navigation.menu.getItem(it)
                item.isChecked = true
                if (2 == it) {
                    BaseUtil.loadUserFollowed(this@NewCommunityMainActivity)//刷新获取users_follow值
                    //刷新获取信息
                    RxBus.get().send(9527, 200)
                }
            }
        }
    }


    private fun setupViewPager(viewPager: ViewPager) {
        viewPager.adapter = FragmentAdapter(supportFragmentManager, listfragment)
    }

    // Reads this app's own versionName and package name and passes them, with type 1, to
    // CheckVersionAsyncTask.
    private fun checkUpdateApp() {
        val packageName = packageName
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val task = CheckVersionAsyncTask(this, packageInfo.versionName, packageInfo.packageName)
        task.setType(1)
        task.execute()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // Only the back key is consumed here; every other key goes to the superclass.
            KeyEvent.KEYCODE_BACK -> {
                if (System.currentTimeMillis() - touchTime < waitTime) {
                    finish()
                } else {
                    touchTime = System.currentTimeMillis()
                    ToastUtils.showToast("再按一次退出")
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private val msgRepository = MsgRepository()
    // Does nothing when logged out. The three counters come from SharedPreferences and default to
    // 0 when absent. A false state or an error leaves the badge as it is.
    private fun getMsgBadge() {
        if (User.currentUser.isLogin()) {
            msgRepository
                    .getMsgBadge(Settings.create(applicationContext).token,
                            SpUtils.getInt(applicationContext, "SharedPreferences_msg_comment", 0),
                            SpUtils.getInt(applicationContext, "SharedPreferences_msg_follow", 0),
                            SpUtils.getInt(applicationContext, "SharedPreferences_msg_inform", 0))
                    .compose(RxHelper.rxSchedulerHelper())
                    .subscribe(object : BaseCallBack<MsgBadgeBean>() {
                        override fun onNextResponse(t: MsgBadgeBean?) {
                            if (t != null) {
                                if (t.data.isState) {
                                    textCycle.visibility = View.VISIBLE
                                    Log.d("test","--"+t.data.isState)
                                }
                            }
                        }

                        override fun onErrorResponse(throwable: Throwable?) {

                        }
                    })
        }
    }


    // The stored date is read before it is overwritten, and is compared with today formatted as
    // yyyy-MM-dd. If it holds an earlier day, the call returns false and a logged-in user's date
    // becomes today. For a logged-out user nothing is written.
    fun isTodayFirstLogin(): Boolean {
        val time = Settings.create().loginTime
        val formater = SimpleDateFormat("yyyy-MM-dd")
        val format = formater.format(Date())
        if (User.currentUser.isLogin()) {
            Settings.create().loginTime = format
        }
        return time == format
    }

}
