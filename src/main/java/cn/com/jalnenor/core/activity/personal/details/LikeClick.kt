/*
 * Sets the click handler of the like-avatar list. Position 7, the eighth avatar, opens the full
 * like list for the topic. Any other position opens that liker's personal page from mLikeList.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.content.Intent
import android.util.Log
import cn.com.jalnenor.core.adapter.UserLikeAdapter

/**
 * 详情点赞部分头像
 */
internal class LikeClick(val activity: UserDetailsActivity) :
        (UserLikeAdapter.ClickDelegate) -> Unit {
    override fun invoke(view: UserLikeAdapter.ClickDelegate) {
        view.onItemClick = {
            Log.d("ltnq 点赞 position", it.toString())
            // 第八个位置打开全部点赞列表
            if (it == 7) {
                Log.d("ltnq 点赞头像", "all")
                val intent =
                        Intent(activity, UserLikeListActivity::class.java)
                intent.putExtra("user_topicId",
                        activity.bundle.getInt("user_topicId", 0))
                activity.startActivity(intent)
            } else {
                // The position indexes straight into mLikeList, so position 2 opens the third
                // liker.
                activity.gotoPresonal(activity.mLikeList[it].likeHeadVOId)
            }
        }
    }
}
