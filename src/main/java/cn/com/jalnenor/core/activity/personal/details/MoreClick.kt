/*
 * Opens the post's "more" menu as a list dialog built from mModelList and acts on the tapped
 * label. Posts whose examine value is 0 or 2 get a centered warning toast instead, and logged-out
 * users are sent to login. Share and favorite go through activity methods. Unfavoriting and
 * deleting call the model and post an UpdatePostEvent on RxBus once the request reports back.
 * Report opens UserReportActivity with the topic and user ids.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.Toast
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.ext.routerWithAnim
import cn.com.jalnenor.community.utils.RxBus
import cn.com.jalnenor.community.utils.UpdatePostEvent
import cn.com.privemex.utils.ToastUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems

/**
 * 详情更多按钮
 */
internal class MoreClick(val activity: UserDetailsActivity) : (LinearLayout) -> Unit {
    override fun invoke(b: LinearLayout) {
        // An examine value of 0 or 2 blocks the whole menu, not only delete, with a long toast
        // centered on screen.
        if (activity.examine == 0 || activity.examine == 2) {
            val toast =
                    Toast.makeText(activity, "审核阶段，请勿删除", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            return
        }
        if (!User.currentUser.isLogin()) {
            ToastUtils.showToast("请登录")
            routerWithAnim("/login/activity").go(activity)
            return
        }
        val dialog = MaterialDialog(activity)
        dialog.listItems(items = activity.mModelList) { dialog, index, text ->
            run {
                // Items are matched by their shown text, so each label in mModelList must equal
                // one of these strings exactly; an unmatched label does nothing.
                if (text == "分享") {
                    // 分享
                    activity.onShare()
                } else if (text == "收藏") {
                    // 添加收藏
                    activity.sendMoreType(2)
                } else if (text == "已收藏") {
                    // 取消收藏
                    activity.model.delFavorite(Settings.create().userId, activity.bundle.getInt(
                            "user_topicId", 0)) {
                        // Index 0 is overwritten with 收藏, so the first entry offers favoriting
                        // again the next time the menu opens.
                        activity.mModelList[0] = "收藏"
                        RxBus.get().post(UpdatePostEvent())
                        ToastUtils.showToast("已取消收藏")
                    }
                } else if (text == "删除") {
                    // 删除
                    activity.model.delPost(
                            activity.bundle.getInt("user_userId", 0),
                            activity.bundle.getInt("user_topicId", 0)) {
                        ToastUtils.showToast("删除成功！")
                        RxBus.get().post(UpdatePostEvent())
                        // The screen closes once the delete succeeds, right after other listeners
                        // have been told through UpdatePostEvent.
                        activity.finish()
                    }
                } else if (text == "举报") {
                    val topicId = activity.bundle.getInt("user_topicId", 0)
                    val userId = activity.bundle.getInt("user_userId", 0)
                    // A new bundle carries only the topic and user ids to the report screen.
                    val bundleTemp = Bundle()
                    bundleTemp.putInt("user_topicId", topicId)
                    bundleTemp.putInt("user_userId", userId)
                    activity.startActivity(UserReportActivity::class.java, bundleTemp)
                }
            }
        }
        dialog.show()
    }
}
