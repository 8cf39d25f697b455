/*
 * Shows a list of comment replies as rows, each with an avatar, a nickname, a relative time and
 * either an emoji bitmap or HTML-styled reply text. addList replaces the data and stores the
 * current user id, which decides how every row is rendered. setList only appends. Neither calls a
 * notify method, so callers must refresh the view themselves. Taps on the text, the avatar and the
 * row are sent to a Delegate built through setClickDelegate.
 */
package cn.com.jalnenor.core.adapter

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.domain.request.personal.UserCommentRepliesResponse
import cn.com.jalnenor.community.ext.clickWithTrigger
import cn.com.jalnenor.community.ext.loadCircle
import cn.com.jalnenor.community.utils.DateUtils
import cn.com.jalnenor.community.widgets.onCharSequence
import cn.com.jalnenor.community.widgets.emoji.EmojiUtil
import cn.com.jalnenor.core.R

class CommentSheetDialogAdapter(context: Context) : RecyclerView.Adapter<CommentSheetDialogAdapter.ViewHolder>() {
    private var mDelegate: Delegate? = null
    private var mContext: Context = context
    /**
     * The first %s takes the replied user's nickname. The second takes the content, which may
     * itself be an img tag built from commentReplyImg.
     */
    private val commentReplyText = "回复<a href=\"/link/click1\">%s</a>：%s"
    private val commentReplyImg = "<img src=%s>"
    private val mList = ArrayList<UserCommentRepliesResponse.ListBase>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.userdetails_comment_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = mList[position]
        // Holders are recycled, so the reply block is hidden again on every bind.
        holder.userReplyRel.visibility = RelativeLayout.GONE
        holder.userIcon.loadCircle(item.headImgUrl)
        holder.userName.text = item.userNickname
        when {
            // The emoji bitmap is used only when the reply targets the current user. For example,
            // with currentUserId 5 and repliedUserId 5, emoji content becomes an image. With
            // repliedUserId 9, it falls to the text branch.
            currentUserId == item.repliedUserId && EmojiUtil.isEmoji(item.content ?: "0") -> {
                holder.userTitleIcon.visibility = View.VISIBLE
                holder.userTitle.visibility = View.GONE
                holder.userTitleIcon.setImageBitmap(EmojiUtil.emojiBitmap(mContext, item.content))
            }
            else -> {
                holder.userTitleIcon.visibility = View.GONE
                holder.userTitle.visibility = View.VISIBLE
                val htmlSource = when (currentUserId) {
                    item.repliedUserId -> item.content
                    else -> if (EmojiUtil.isEmoji(item.content ?: "0")) String.format(commentReplyImg, item.content) else item.content
                }
                // With currentUserId 5, repliedUserId 9, nickname "A" and content "hi", the text
                // becomes fromHtml of 回复<a…>A</a>：hi. Replies to the current user show only the
                // raw content.
                holder.userTitle.text = when (currentUserId) {
                    item.repliedUserId -> htmlSource
                    else -> Html.fromHtml(String.format(commentReplyText, item.repliedUserNickname, htmlSource))
                }
            }
        }

        holder.userTime.text = DateUtils.fromToday(item.createTime)

        onCharSequence(holder.userTitle) {
            //回复详情和账号详情
            mDelegate?.onUserClick(item.repliedUserId)
        }

        holder.userIcon.clickWithTrigger {
            //用户详情
            mDelegate?.onIconClick(item.userId)
        }

        holder.userDetailsId.clickWithTrigger {
            //回复按钮
            mDelegate?.onItemClick(item, holder.userTitle.text.toString(), position)
        }
    }

    /**
     * Stays 0 until addList is called, so the first branches compare against 0.
     */
    private var currentUserId: Int = 0
    fun addList(list: List<UserCommentRepliesResponse.ListBase>?, userId: Int) {
        currentUserId = userId
        mList.clear()
        list?.let { mList.addAll(it) }
    }

    /**
     * Appends without clearing the list or changing currentUserId.
     */
    fun setList(list: List<UserCommentRepliesResponse.ListBase>?) {
        list?.let { mList.addAll(it) }
    }

    /**
     * An out-of-range position throws from removeAt. The full refresh rebinds every row, so the
     * positions captured in click lambdas stay in step.
     */
    fun delList(position: Int) {
        mList.removeAt(position)
        notifyDataSetChanged()
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userIcon: ImageView = itemView.findViewById(R.id.user_icon)//用户图标
        var userName: TextView = itemView.findViewById(R.id.user_name)//用户名
        var userTitle: TextView = itemView.findViewById(R.id.user_content_title)//回复评论内容
        var userTitleIcon: ImageView = itemView.findViewById(R.id.user_content_icon)//回复评论内容
        var userTime: TextView = itemView.findViewById(R.id.user_comment_time)//评论时候
        var userDetailsId: RelativeLayout = itemView.findViewById(R.id.user_details_id)//评论按钮
        var userReplyRel: RelativeLayout = itemView.findViewById(R.id.user_content_rel)//回复按钮
    }

    /**
     * Each callback is null until it is assigned, and an event with no callback is ignored.
     */
    class ClickDelegate : Delegate {
        var onItemClick: ((UserCommentRepliesResponse.ListBase, String, Int) -> Unit)? = null
        var onIconClick: ((Int) -> Unit)? = null
        var onUserClick: ((Int) -> Unit)? = null
        override fun onItemClick(user: UserCommentRepliesResponse.ListBase, replyName: String, position: Int) {
            onItemClick?.invoke(user, replyName, position)
        }

        override fun onIconClick(userId: Int) {
            onIconClick?.invoke(userId)
        }

        override fun onUserClick(commentId: Int) {
            onUserClick?.invoke(commentId)
        }
    }

    interface Delegate {
        fun onItemClick(user: UserCommentRepliesResponse.ListBase, replyName: String, position: Int)
        fun onIconClick(userId: Int)
        fun onUserClick(commentId: Int)
    }


    private fun setDelegate(delegate: ClickDelegate): CommentSheetDialogAdapter {
        this.mDelegate = delegate
        return this
    }

    /**
     * Creates a new ClickDelegate each time, replacing any earlier one.
     */
    fun setClickDelegate(init: ClickDelegate.() -> Unit) {
        setDelegate(ClickDelegate().apply(init))
    }
}
