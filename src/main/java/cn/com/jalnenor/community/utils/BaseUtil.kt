package cn.com.jalnenor.community.utils

import android.content.Context

import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.repository.FindRepository
import cn.com.jalnenor.community.repository.MsgRepository
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.utils.SpUtils

/**
 * Keeps on the phone the ids the feeds mark against: the posts the user liked
 * ("SharedPreferences_like_list") and the users the user follows ("SharedPreferences_followed_list").
 * A guest has none, so both lists are cleared for a guest.
 */
object BaseUtil {

    const val LIKE_LIST = "SharedPreferences_like_list"
    const val FOLLOWED_LIST = "SharedPreferences_followed_list"

    @JvmStatic
    fun loadUserLikePosts(context: Context) {
        if (!User.currentUser.isLogin()) {
            SpUtils.setDataList(LIKE_LIST, ArrayList<Int>())
            return
        }
        FindRepository().getUserLikePostsInfo(Settings.create(context).token)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe({
                if (it.code == 200) SpUtils.setDataList(LIKE_LIST, ArrayList<Int>(it.data ?: emptyList()))
            }, { it.printStackTrace() })
    }

    @JvmStatic
    fun loadUserFollowed(context: Context) {
        if (!User.currentUser.isLogin()) {
            SpUtils.setDataList(FOLLOWED_LIST, ArrayList<Int>())
            return
        }
        MsgRepository().getUserFollowedInfo(Settings.create(context).token)
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe({
                if (it.code == 200) SpUtils.setDataList(FOLLOWED_LIST, ArrayList<Int>(it.data ?: emptyList()))
            }, { it.printStackTrace() })
    }
}
