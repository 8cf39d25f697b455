/*
 * Wires click handlers for the comment list on the user details screen; each handler acts back on
 * the owning UserDetailsActivity through its model, commentAdapter, initComment and onCommentUser.
 * An instance is a function of the adapter's ClickDelegate, so calling it with a delegate assigns
 * the item, icon, more, user and delete callbacks. Delete paths show a confirmation dialog, call
 * the model, and then remove the row through the adapter. Profile paths fetch the user, pause any
 * playing video and open PersonalActivity with the profile packed into a Bundle.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.os.Bundle
import android.util.Log
import android.widget.TextView
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.widgets.dialog
import cn.com.jalnenor.core.R
import cn.com.jalnenor.core.activity.personal.PersonalActivity
import cn.com.jalnenor.core.adapter.UserDetailsCommentAdapter
import cn.com.jalnenor.lddialog.IDialog
import cn.com.jalnenor.lddialog.LDDialog
import cn.com.privemex.utils.ToastUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems
import com.dueeeke.videoplayer.player.IjkVideoView

class CommentClickConfigurator(private val activity: UserDetailsActivity) :
    (UserDetailsCommentAdapter.ClickDelegate) -> Unit {
    override fun invoke(delegate: UserDetailsCommentAdapter.ClickDelegate) {
        // When no user is logged in this returns before any callback is assigned, so this call
        // sets none of the delegate's handlers.
        if(!User.currentUser.isLogin()){
            ToastUtils.showToast("请登录")
            return
        }

        delegate.onItemClick = { data, position ->
            Log.d("ltnq user",data.toString())
            if(data.userId ==  Settings.create().userId){
                // Looked up now so that the later deletion callback can adjust the displayed
                // comment count.
                var item = activity.findViewById<TextView>(R.id.user_commentCount)
                val items = listOf("删除", "回复")
                val dialog = MaterialDialog(activity)
                // The index follows the order of items, so 0 means the first entry (delete) and
                // anything else means reply.
                dialog.listItems(items = items) { _, index, _ ->
                    if(index == 0){
                        if(data.userId == Settings.create().userId){
                            dialog(activity,"温馨提示" ,"是否删除评论！"){
                                // Whether the result is "y" or not, the row at position is removed
                                // and the count is lowered; a result other than "y" also reloads
                                // the comments.
                                activity.model.delCommnet(data.commentId,data.topicId,data.replyCount, 1){
                                    if(it == "y"){
                                        ToastUtils.showToast("删除成功")
                                    }else{
                                        activity.initComment()
                                    }
                                    activity.commentAdapter.delList(position)
                                    // the comment and all its replies are removed from the count
                                    item.text  = (item.text.toString().toInt() - (data.replyCount + 1)).toString()
                                }
                            }

                        }
                    }else{
                        activity.onCommentUser(data)
                    }
                }
                    .show()

            }else{
                activity.onCommentUser(data)
            }
        }

        delegate.onIconClick = { userId ->
            activity.model.getUserId(userId) {
                // findViewById returns null when the current layout has no video view, so the
                // pause is skipped instead of throwing.
                if (activity.findViewById<IjkVideoView>(R.id.video_view) != null) {
                    activity.findViewById<IjkVideoView>(R.id.video_view).pause()
                }

                val bundle = Bundle()
                bundle.putString("user_nickname", it.nickname)
                bundle.putString("user_headImgUrl", it.headImgUrl)
                bundle.putString("user_sign", it.sign)
                bundle.putInt("user_gender", it.gender)
                bundle.putInt("user_followCount", it.followCount)
                bundle.putInt("user_fansCount", it.fansCount)
                // The id comes from the click argument, not from the fetched profile.
                bundle.putInt("user_userId", userId)
                bundle.putInt("user_followState", it.followState)
                activity.startActivity(PersonalActivity::class.java, bundle)
            }
        }

        delegate.onMoreClick = {
            activity.onCommentUser(it)
        }
        delegate.onUserClick = { userId ->
            if(userId != 0){
                Log.d("test","uuuu = "  + userId)
            activity.model.getUserId(userId) {
                if (activity.findViewById<IjkVideoView>(R.id.video_view) != null) {
                    activity.findViewById<IjkVideoView>(R.id.video_view).pause()
                }

                val bundle = Bundle()
                bundle.putString("user_nickname", it.nickname)
                bundle.putString("user_headImgUrl", it.headImgUrl)
                bundle.putString("user_sign", it.sign)
                bundle.putInt("user_gender", it.gender)
                bundle.putInt("user_followCount", it.followCount)
                bundle.putInt("user_fansCount", it.fansCount)
                bundle.putInt("user_userId", userId)
                bundle.putInt("user_followState", it.followState)
                activity.startActivity(PersonalActivity::class.java, bundle)
            }
            }
            }
        delegate.onDeletClick = { it,position ->
            LDDialog.Builder(activity)
                .setTitle("温馨提示")
                .setContent("确认删除吗？")
                .setScreenWidthP(0.7f)
                .setRightButton("确认", IDialog.OnClickListener { dialog ->
                    if(it.commentReplyId > 0){
                        activity.model.delIdCommnet(it.commentReplyId,it.topicId,it.commentId,0){
                            if(it == "y"){
                                ToastUtils.showToast("删除成功")
                            }else{
                                activity.initComment()
                            }
                            // The row is removed whatever the result string is.
                            activity.commentAdapter.deletAutidlist(position)
                        }
                    }else {

                        activity.model.delCommnet(
                            it.commentId,
                            it.topicId,
                            it.replyCount,
                            0
                        ) {
                            if (it == "y") {
                                ToastUtils.showToast("删除成功")
                            } else {
                                activity.initComment()
                            }
                            activity.commentAdapter.deletAutidlist(position)
                        }
                    }
                    // The dialog closes right after the request is started, without waiting for
                    // the model callback.
                    dialog.dismiss()
                })
                .setLeftButton("取消", IDialog.OnClickListener { dialog ->
                    dialog.dismiss()
                })
                .show()
        }
    }

}
