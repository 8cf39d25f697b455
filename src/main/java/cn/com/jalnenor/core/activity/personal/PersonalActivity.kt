/*
 * Shows a user's profile page, filled from the intent's extras, with a tab strip kept in step with
 * a pager of fragments from PersonalViewModel. initView reads the extras into the view model and
 * decides whether the profile is the one whose id is stored in Settings; that decides whether the
 * follow controls or the modify button are shown. initData wires the pager, the tabs and every
 * click handler. Follow and unfollow adjust the displayed fan count and the stored follow count in
 * place. An UpdateUserEvent on RxBus makes the page fetch the user again and refresh both counts.
 */
package cn.com.jalnenor.core.activity.personal

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View

import cn.com.jalnenor.community.adapter.TabFragmentAdapter
import cn.com.jalnenor.community.base.BaseActivity
import cn.com.jalnenor.community.base.viewModelDelegate
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.ext.loadCircle
import cn.com.jalnenor.community.ext.finishWithAnim
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.community.utils.BaseUtil
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.utils.UpdateUserEvent
import cn.com.jalnenor.community.widgets.addOnPageChangeListener
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.replaceBlank
import cn.com.jalnenor.community.widgets.setOnTabSelectListener
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.viewmodel.PersonalViewModel
import cn.com.privemex.utils.ToastUtils

import com.chenenyu.router.annotation.Route
import com.gyf.immersionbar.ImmersionBar

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_personal.*

@Route(value = ["/main/me/personal/activity"])
class PersonalActivity : BaseActivity() {

    private val model by viewModelDelegate(PersonalViewModel::class)

    private lateinit var pagerAdapter: TabFragmentAdapter

    override fun getLayoutId() = R.layout.activity_personal

    // Holds the launch intent's extras; it is read again later for the target's id, avatar,
    // nickname and gender, so the follow requests and the avatar screen use the same values shown
    // here.
    var bundle: Bundle? = null

    companion object {
        /**
         * Held in the companion object, so it is shared by every instance, and the profile opened
         * most recently decides its value.
         */
        var isCurrentUser = false
    }

    override fun initView(savedInstanceState: Bundle?) {
        bundle = intent.extras
        Log.d("ltnq Personal", bundle?.getInt("user_userId", 0).toString())

        // Without extras the id falls back to 0.
        model.userId = bundle?.getInt("user_userId", 0) ?: 0
        iv_user_icon_v.visibility = if (model.userId == 1) View.VISIBLE else View.GONE

        // When the id matches the one stored in Settings, the follow controls are hidden;
        // otherwise the modify button is hidden and the follow state is taken from the extras.
        if (model.userId == Settings.create().userId) {
            user_follow_relative.visibility = View.GONE
            view.visibility = View.GONE
            isCurrentUser = true
        } else {
            isCurrentUser = false
            personal_user_modify.visibility = View.GONE
            // Only a followState extra of exactly 1 counts as followed; a missing or any other
            // value means not followed.
            model.isFollowed = bundle?.getInt("user_followState", 0) == 1

            user_follow_btn.text = if (model.isFollowed) "已关注" else "关注"
            user_follow_img.visibility = if (model.isFollowed) View.GONE else View.VISIBLE
            user_follow_btn.setTextColor(if (model.isFollowed) resources?.getColor(R.color.black_text_follow)!! else resources?.getColor(
                    R.color.red_live)!!)
        }

        iv_user_icon.loadCircle(bundle?.getString("user_headImgUrl"))

        personal_name.text = replaceBlank(bundle?.getString("user_nickname"))
        personal_gender.setImageResource(if (bundle?.getInt("user_gender") == 0) R.drawable.ic_persoal_girl else R.drawable.ic_personal_male)

        personal_fan_num.text = bundle?.getInt("user_fansCount").toString()
        personal_follow_num.text = bundle?.getInt("user_followCount").toString()

        // The subscription is added to compositeDisposable. On each UpdateUserEvent it asks the
        // view model for this user again and writes the new fan and follow counts into the labels.
        compositeDisposable.add(RxBus.get().register(UpdateUserEvent::class.java,
                Consumer {
                    model.getUserId(model.userId) {
                        personal_fan_num.text = it.fansCount.toString()
                        personal_follow_num.text = it.followCount.toString()
                    }
                }))
    }

    override fun initData() {
        pagerAdapter = TabFragmentAdapter(supportFragmentManager)
        pagerAdapter.setFragment(model.fragments)
        pagerAdapter.setTitles(model.titles)
        pagerAdapter.notifyDataSetChanged()

        container.adapter = pagerAdapter
        tab_layout.setTabData(model.tabEntities)

        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // rebuild those fragments.
        container.offscreenPageLimit = 2
        tab_layout.getTitleView(container.childCount).textSize = 16f

        // Swiping the pager selects the matching tab and sets that title to 16f and every other
        // title to 13f.
        container.addOnPageChangeListener {
            onPageSelected = {
                (0 until tab_layout.tabCount).forEach { i ->
                    if (it == i) tab_layout.getTitleView(it).textSize = 16f
                    else tab_layout.getTitleView(i).textSize = 13f
                }
                tab_layout.currentTab = it
            }
        }

        // Tapping a tab jumps the pager without a scroll animation and applies the same 16f/13f
        // title sizing, so both paths leave the same look.
        tab_layout.setOnTabSelectListener {
            onTabSelect = {
                container.setCurrentItem(it, false)
                (0 until tab_layout.tabCount).forEach { i ->
                    if (it == i) tab_layout.getTitleView(it).textSize = 16f
                    else tab_layout.getTitleView(i).textSize = 13f
                }
            }
        }

        personal_back.clickWithTrigger { initBack() }

        // Acts only on the profile whose id matches Settings; it opens the modify screen and
        // closes this page.
        personal_user_modify.clickWithTrigger {
            if (model.userId == Settings.create().userId) {
                startActivity(UserModifyActivity::class.java)
                finishWithAnim()
            }
        }

        // Fans open the list with type 0 and follows with type 1; initMore passes the type to
        // UserMoreListActivity as "user_more".
        personal_fan.clickWithTrigger { initMore(0) }

        personal_follow.clickWithTrigger { initMore(1) }

        // Logged-out users are sent to the login route. Otherwise the button toggles the follow
        // state through the view model, and the success lambda updates the labels and the stored
        // count by one.
        user_follow_relative.clickWithTrigger {
            if (!User.currentUser.isLogin()) {
                ToastUtils.showToast("请登录")
                routerWithAnim("/login/activity").go(this@PersonalActivity)
            } else if (model.isFollowed) {
                model.delFollow(Settings.create().userId, bundle?.getInt("user_userId", 0) ?: 0) {
                    // The new count comes from the number currently shown, so a label of 12
                    // becomes 11 here and 13 after following.
                    personal_fan_num.text = (personal_fan_num.text.toString().toInt() - 1).toString()
                    Settings.create().followCount = Settings.create().followCount - 1
                    user_follow_btn.text = "关注"
                    user_follow_img.visibility = View.VISIBLE
                    user_follow_btn.setTextColor(resources?.getColor(R.color.red_live)!!)

                    BaseUtil.loadUserFollowed(applicationContext)
                }
            } else {
                // Argument order is the viewer's gender, avatar and nickname from Settings, then
                // the target's avatar, nickname and gender from the extras.
                model.sendFollow(Settings.create().userId,
                        bundle?.getInt("user_userId", 0) ?: 0,
                        Settings.create().gender,
                        Settings.create().ossImgUrl,
                        Settings.create().nickname,
                        bundle?.getString("user_headImgUrl") ?: "",
                        bundle?.getString("user_nickname") ?: "",
                        bundle?.getInt("user_gender") ?: 0) {
                    personal_fan_num.text = (personal_fan_num.text.toString().toInt() + 1).toString()
                    Settings.create().followCount = Settings.create().followCount + 1
                    user_follow_btn.text = "已关注"
                    user_follow_img.visibility = View.GONE
                    user_follow_btn.setTextColor(resources?.getColor(R.color.black_text_follow)!!)

                    BaseUtil.loadUserFollowed(applicationContext)
                }
            }
        }

        iv_user_icon.clickWithTrigger {
            val intent = Intent(this, UpdateAvatarActivity::class.java)
            intent.putExtra("user_headImgUrl", bundle?.getString("user_headImgUrl"))
            intent.putExtra("AVATAR_TYPE", 0)
            startActivity(intent)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key goes through initBack, so the update event is posted before the page
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initBack()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initBack() {
        // Only a logged-in user posts UpdateUserEvent. Subscribers such as the one registered in
        // initView then reload their user data.
        if (User.currentUser.isLogin()) RxBus.get().post(UpdateUserEvent())
        finish()
    }

    private fun initMore(type: Int) {
        val intent = Intent(this, UserMoreListActivity::class.java)
        intent.putExtra("user_userId", model.userId)
        intent.putExtra("user_more", type)
        startActivity(intent)
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // Uses dark status bar icons on the toolbar colour and lets the layout fit around the
        // system windows.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.color_toolbar).init()
    }
}
