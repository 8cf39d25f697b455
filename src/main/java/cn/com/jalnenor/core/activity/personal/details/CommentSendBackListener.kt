/*
 * Handles text sent from the comment input dialog by posting it as a comment on the topic through
 * the activity's model, then reloading the comment list and showing a toast on either outcome. The
 * dialog is dismissed whether or not a request was made.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.util.Log
import androidx.fragment.app.DialogFragment
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.widgets.KeyMapDailog
import cn.com.privemex.utils.ToastUtils

internal class CommentSendBackListener(private val activity: UserDetailsActivity) : KeyMapDailog.SendBackListener {
    override fun sendBack(dialogFragment: DialogFragment?, inputText: String?,
                          isEmoji: Boolean) {
        // Without user_content in the bundle no comment is sent, but the dialog still closes
        // below.
        val content = activity.bundle.getString("user_content")
        if (content != null) {
            // Emoji input is wrapped in square brackets, so an input of smile is sent as [smile].
            activity.model.sendPostComment(
                    activity.bundle.getInt("user_topicId", 0),
                    Settings.create().userId,
                    if (isEmoji) String.format("[%s]",
                            inputText.toString()) else inputText.toString(),
                    Settings.create().ossImgUrl,
                    Settings.create().nickname,
                    activity.bundle.getInt("user_userId", 0),
                    content
            ) {
                // The callback value "y" marks success; any other value is shown as the toast
                // text.
                if (it == "y") {
                    activity.initComment()
                    ToastUtils.showToast("发布成功")
                } else {
                    ToastUtils.showToast(it)
                    activity.initComment()
                    Log.d("test", "iiiiiii")
                }
            }
        }
        dialogFragment?.dismiss()
    }
}
