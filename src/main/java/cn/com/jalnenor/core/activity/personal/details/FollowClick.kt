/*
 * Toggles whether the current user follows the author of the shown post. Logged-out users get a
 * toast and are routed to the login screen. Otherwise the model's isFollowed flag picks an
 * unfollow or a follow request. When the request reports back, the callback changes the cached
 * follow count by one, restyles the user_follow button and reloads the followed users through
 * BaseUtil.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.widget.TextView
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.community.utils.BaseUtil
import cn.com.jalnenor.core.R
import cn.com.privemex.utils.ToastUtils

/**
 * 详情关注按钮
 */
internal class FollowClick(val activity: UserDetailsActivity) : (TextView) -> Unit {
    override fun invoke(b: TextView) {
        if (!User.currentUser.isLogin()) {
            ToastUtils.showToast("请登录")
            routerWithAnim("/login/activity").go(activity)
            return
        }
        if (activity.model.isFollowed) {
            activity.model.delFollow(Settings.create().userId,
                    activity.bundle.getInt("user_userId", 0) ) {
                // This runs only after the delete call reports back, and it lowers the count by
                // one, so 5 becomes 4.
                Settings.create().followCount = Settings.create().followCount - 1
                activity.findViewById<TextView>(R.id.user_follow).text = "+关注"
                activity.findViewById<TextView>(R.id.user_follow).setTextColor(
                        activity.resources?.getColor(
                                R.color.white)!!)
                activity.findViewById<TextView>(R.id.user_follow).background =
                        activity.resources?.getDrawable(
                                R.drawable.selector_red_button)
                // This reloads the followed users with the application context, after the button
                // has been restyled.
                BaseUtil.loadUserFollowed(activity.applicationContext)
            }
        } else {
            // A follow request is sent only when the bundle holds user_headImgUrl; without it the
            // click does nothing. user_nickname must also be present, because the !! operator
            // throws if it is missing.
            activity.bundle.getString("user_headImgUrl")?.let { it ->
                activity.model.sendFollow(Settings.create().userId,
                        activity.bundle.getInt("user_userId", 0),
                        Settings.create().gender, Settings.create().ossImgUrl,
                        Settings.create().nickname,
                        it, activity.bundle.getString("user_nickname")!!,
                        activity.bundle.getInt("user_gender")) {
                    // This raises the cached count by one, so 4 becomes 5, and then switches the
                    // button to the gray followed style.
                    Settings.create().followCount = Settings.create().followCount + 1
                    activity.findViewById<TextView>(R.id.user_follow).text = "已关注"
                    activity.findViewById<TextView>(R.id.user_follow).setTextColor(
                            activity.resources?.getColor(
                                    R.color.gray_bg_86)!!)
                    activity.findViewById<TextView>(R.id.user_follow).background =
                            activity.resources?.getDrawable(
                                    R.mipmap.img_follow_gray)
                    BaseUtil.loadUserFollowed(activity.applicationContext)
                }
            }
        }
    }
}
