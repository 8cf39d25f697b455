/*
 * Drives a two-level expandable list of comments. Each group is one UserCommentResponse, and its
 * children are the entries of that comment's commentReplies. Data enters through addList, which
 * replaces the backing list and notifies the view; the count and getter methods then read from
 * that list. Row views are recycled by keeping a holder in each view's tag. Child rows build an
 * HTML reply line, then swap its link spans for red, non-underlined clickable spans.
 */
package cn.com.jalnenor.core.adapter

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.ext.loadCircle
import cn.com.jalnenor.community.utils.DateUtils
import cn.com.jalnenor.community.widgets.listview.ClickMovementMethod
import cn.com.jalnenor.core.R

class CommentExpandAdapter(context: Context) : BaseExpandableListAdapter() {

    private var mContext = context
    var isLike: Boolean = false
    /**
     * Backing list owned by the adapter; addList clears and refills it in place rather than
     * replacing the reference.
     */
    private var mCommentBeanList: ArrayList<UserCommentResponse> = arrayListOf()

    override fun getGroupCount(): Int {
        return mCommentBeanList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A null reply list counts as zero children, so that group expands to nothing.
        return mCommentBeanList[groupPosition].commentReplies?.size ?: 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return mCommentBeanList[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // When commentReplies is null this yields the Int 0 instead of a reply; getChildrenCount
        // reports 0 for such a group, so no child position exists there.
        return mCommentBeanList[groupPosition].commentReplies?.get(childPosition) ?: 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Group ids are just indexes into mCommentBeanList, so an id follows the position, not a
        // particular comment.
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // getCombinedChildId packs the group and child indexes into one long id for the child.
        return getCombinedChildId(groupPosition.toLong(), childPosition.toLong())
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: GroupHolder
        var convertViews = convertView
        // A fresh row is inflated and given a holder in its tag; a recycled row brings its holder
        // along, so findViewById runs once per row view.
        if (convertViews == null) {
            convertViews =
                LayoutInflater.from(mContext).inflate(R.layout.userdetails_comment_item, parent, false)
            holder = GroupHolder(convertViews)
            convertViews.tag = holder
        } else {
            holder = convertViews.tag as GroupHolder
        }
        val commentBean = mCommentBeanList[groupPosition]
        // Every field is rebound on each call because a recycled row still shows the previous
        // comment.
        holder.userIcon.loadCircle(commentBean.headImgUrl)
        holder.userName.text = commentBean.nickname
        holder.userTitle.text = commentBean.content
        holder.userTime.text = DateUtils.fromToday(commentBean.createTime)
        return convertViews!!
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: ChildHolder
        var convertViews = convertView
        if (convertViews == null) {
            convertViews = LayoutInflater.from(mContext)
                .inflate(R.layout.userdetails_comment_reply_item, parent, false)
            holder = ChildHolder(convertViews)
            convertViews.tag = holder
        } else {
            holder = convertViews.tag as ChildHolder
        }
        val comment =
            mCommentBeanList[groupPosition].commentReplies?.get(childPosition)

        // Example: userNickname "A", repliedUserNickname "B" and content "hi" render as "A 回复
        // B：hi", with A linked to /link/click1 and B to /link/click2. A null value is interpolated
        // as "null".
        var str = "<a href=\"/link/click1\">${comment?.userNickname}</a> 回复 " +
                "<a href=\"/link/click2\">${comment?.repliedUserNickname}</a>：${comment?.content}"

        // Html.fromHtml turns each anchor into a URLSpan covering the name text.
        holder.userCommentReply.text = Html.fromHtml(str)

        // LinkMovementMethod is what lets ClickableSpans react to taps; the ClickMovementMethod
        // listener also receives the view's touches.
        holder.userCommentReply.movementMethod = LinkMovementMethod.getInstance()
        holder.userCommentReply.setOnTouchListener(ClickMovementMethod.newInstance())


        //处理点击事件
        val spannableText = holder.userCommentReply.text
        if (spannableText is Spannable) {

            val end = spannableText.length
            val spanText = holder.userCommentReply.text as Spannable
            // The URLSpans and their ranges are read from the original text. clearSpans then
            // empties only the copy in style, so spanText keeps them for the loop.
            val spans = spanText.getSpans(0, end, URLSpan::class.java)
            val style = SpannableStringBuilder(spannableText) //将文本转为SpannableStringBuilder，这样下面才能添加或删除其他样式
            style.clearSpans() //去除系统自带链接默认的效果，这时候不会変色也没有下滑线

            //处理textview的点击事件
            for (span in spans) {

                val start = spanText.getSpanStart(span)
                val end = spanText.getSpanEnd(span)

                // Each former link range gets a ClickableSpan over the same start and end. Tapping
                // a name logs that span's url, for example "/link/click1" for the replier.
                style.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Log.d("ltnq",span.url)
                        Log.d("ltnq click","click 2")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.RED //设置颜色
                        ds.isUnderlineText = false //不设置会有下滑线
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            }
            // Setting style as the text shows the names red and without underline, with the new
            // spans in place of the links.
            holder.userCommentReply.text = style

        }

        return convertViews!!
    }

    fun addList(list: List<UserCommentResponse>?) {
        // The old items are always cleared, even when list is null, and the list is told either way.
        mCommentBeanList.clear()
        if (list != null) {
            mCommentBeanList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Caches the group row's child views so rebinding skips repeated lookups.
     */
    private class GroupHolder(itemView: View) {
        var userIcon: ImageView = itemView.findViewById(R.id.user_icon)
        var userName: TextView = itemView.findViewById(R.id.user_name)
        var userTitle: TextView = itemView.findViewById(R.id.user_content_title)
        var userTime: TextView = itemView.findViewById(R.id.user_comment_time)
        var userDetailsId: RelativeLayout = itemView.findViewById(R.id.user_details_id)
    }

    /**
     * Caches the reply row's views for the same reuse as GroupHolder.
     */
    private class ChildHolder(itemView: View) {
        var userReplyLine: LinearLayout = itemView.findViewById(R.id.reply_item_line)
        var userCommentReply: TextView = itemView.findViewById(R.id.reply_item_user)
    }
}
