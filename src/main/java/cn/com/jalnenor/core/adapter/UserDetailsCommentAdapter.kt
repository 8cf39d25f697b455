/*
 * Shows a user's comments in a RecyclerView with four row kinds: entries flagged autid with a
 * delete button, comments with nickname, floor number, time and up to two reply previews, and two
 * header rows chosen by Tag. getItemViewType picks the kind from each UserCommentResponse,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills in only
 * the first two kinds. Clicks go to a Delegate, normally a ClickDelegate built through
 * setClickDelegate, which invokes whichever lambdas were set. addList replaces and setList appends
 * rows without notifying, while delList and deletAutidlist remove a row, drop a header once no
 * autid entries remain, and refresh the whole list.
 */
package cn.com.jalnenor.core.adapter

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.ext.clickWithTrigger
import cn.com.jalnenor.community.ext.loadCircle
import cn.com.jalnenor.community.utils.DateUtils
import cn.com.jalnenor.community.widgets.getItemOrNull
import cn.com.jalnenor.community.widgets.onCharSequence
import cn.com.jalnenor.community.widgets.emoji.EmojiUtil
import cn.com.jalnenor.core.R

class UserDetailsCommentAdapter(
    context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mContext: Context = context
    /**
     * Backing rows in display order, mixing comments, autid entries and header rows, so a position
     * indexes all of them together.
     */
    private val mList = ArrayList<UserCommentResponse>()
    /**
     * Set only through setClickDelegate and null until then; the ?. calls drop clicks while it is
     * null.
     */
    private var mDelegate: Delegate? = null
    private var mTotal = 0
    private var mautidTotal = 0


    /**
     * Maps each viewType to its layout and holder; any other type, including the 0 that
     * getItemViewType returns for an unmatched row, leaves viewHolder null and reaches the throw
     * below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val layoutInflater = LayoutInflater.from(mContext)
        when (viewType) {
            NO_AUTID -> {//未审核
                val view: View =
                    layoutInflater.inflate(
                        R.layout.item_audit_commont,
                        parent,
                        false
                    )
                viewHolder = MyViewHolder(view)

            }
            AUTID -> {//审核通过
                val view: View =
                    layoutInflater.inflate(R.layout.userdetails_comment_item, parent, false)
                viewHolder = ViewHolder(view)
            }
            TXT_TAG -> {
                val view: View =
                    layoutInflater.inflate(R.layout.item_line_tag, parent, false)
                viewHolder = MyTxtViewHolder(view)
            }
            TXT_TITLE -> {
                val view: View =
                    layoutInflater.inflate(R.layout.item_jingxuan_tag, parent, false)
                viewHolder = MyTitlViewHolder(view)
            }
        }
        return viewHolder ?: throw NullPointerException()
    }

    override fun getItemCount() = mList.size
    /**
     * The checks run in order: autid wins over everything, then a non-empty nickname, then Tag.
     * For example, a row with autid false, nickname "A" and Tag 2 is AUTID, not TXT_TITLE, while a
     * row with autid false, empty nickname and Tag 1 is TXT_TAG.
     */
    override fun getItemViewType(position: Int): Int {
        val commentResponse = mList[position]
        return if (commentResponse.autid) {
            NO_AUTID
        } else if (commentResponse.nickname != null && commentResponse.nickname != "") {
            AUTID
        } else if (commentResponse.Tag == 1) {
            TXT_TAG
        } else if (commentResponse.Tag == 2) {
            TXT_TITLE
        } else {
            0
        }
    }

    /**
     * Binds only NO_AUTID and AUTID rows; the two header holders keep their inflated layout as is.
     * Click lambdas capture the position at this bind, which is why the delete methods refresh the
     * whole list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        var viewHolder: ViewHolder? = null
        var myViewHolder: MyViewHolder? = null
        when (viewType) {
            AUTID -> {//审核通过
                viewHolder = holder as ViewHolder
            }
            NO_AUTID -> {//未审核
                myViewHolder = holder as MyViewHolder
            }
        }
        val commentResponses: UserCommentResponse = mList[position]

        // The floor number counts down from the end of the list over all rows: with 10 rows,
        // position 0 shows 10楼 and position 9 shows 1楼.
        val total: Int = mList.size - position

        if (myViewHolder != null) {//未审核
            Log.d("test", "未审核")
            // Both names pass through htmlText before going into the font tags, so markup
            // characters in nicknames show as text.
            val str = String.format(
                "<font color=#596D94>%s</font>回复<font color=#596D94>%s</font>",
                htmlText(commentResponses.userNickname), htmlText(commentResponses.repliedUserNickname)
            )
            myViewHolder.headimg.loadCircle(commentResponses.headImgUrl)
            Log.d("test", "repliedUserNickname " + commentResponses.repliedUserNickname)
            // Without a replied-to name, only the plain nickname is shown instead of the A回复B
            // form.
            if (commentResponses.repliedUserNickname != null && commentResponses.repliedUserNickname != "") {
                Log.d("test", "nikname " + commentResponses.repliedUserNickname)
                myViewHolder.nikname.text = Html.fromHtml(str)
            } else {
                myViewHolder.nikname.text = commentResponses.userNickname
            }
            // A null content is tested as the string "0". When EmojiUtil reports an emoji, the
            // image view replaces the text view. Both visibilities are set on every bind because
            // holders are reused.
            if (EmojiUtil.isEmoji(commentResponses.content ?: "0")) {
                myViewHolder.contentimg.visibility = View.VISIBLE
                myViewHolder.content.visibility = View.GONE
                myViewHolder.contentimg.setImageBitmap(
                    EmojiUtil.emojiBitmap(
                        mContext,
                        commentResponses.content
                    )
                )
            } else {
                myViewHolder.contentimg.visibility = View.GONE
                myViewHolder.content.visibility = View.VISIBLE
                myViewHolder.content.text = commentResponses.content
            }
            // Reports the row together with the position captured at this bind.
            myViewHolder.delet_tv.setOnClickListener {
                mDelegate!!.onDeletClick(commentResponses, position)
            }
            myViewHolder.headimg.setOnClickListener {
                mDelegate?.onIconClick(commentResponses.userId)
            }
        }
        if (viewHolder != null) {//通过审核
            Log.d("test", "审核通过")
            viewHolder.userFloor.visibility = View.VISIBLE
            viewHolder.userIcon.loadCircle(commentResponses.headImgUrl)
            viewHolder.userName.text = commentResponses.nickname
            viewHolder.userFloor.text = total.toString() + "楼"

            if (EmojiUtil.isEmoji(commentResponses.content ?: "0")) {
                viewHolder.userTitleIcon.visibility = View.VISIBLE
                viewHolder.userTitle.visibility = View.GONE
                viewHolder.userTitleIcon.setImageBitmap(
                    EmojiUtil.emojiBitmap(
                        mContext,
                        commentResponses.content
                    )
                )
            } else {
                viewHolder.userTitleIcon.visibility = View.GONE
                viewHolder.userTitle.visibility = View.VISIBLE
                viewHolder.userTitle.text = commentResponses.content
            }
            viewHolder.userTime.text = DateUtils.fromToday(commentResponses.createTime)
            viewHolder.userDetailsId.clickWithTrigger {
                mDelegate?.onItemClick(commentResponses, position)
            }
            viewHolder.userIcon.clickWithTrigger {
                mDelegate?.onIconClick(commentResponses.userId)
            }
            // commm is the reply list; the previews below read only its first two entries.
            val commm = commentResponses.commentReplies

            viewHolder.userReplyRel.clickWithTrigger {

                mDelegate?.onMoreClick(commentResponses)
            }

            // Text and visibility of the reply area are first set from replyCount, then adjusted
            // below from the reply list itself.
            viewHolder.userTvMore.text =
                commentResponses.replyCount.toString() + "条回复>"
            setVisibility(viewHolder, commentResponses.replyCount)

            Log.d("test", "  commm = $commentResponses.toString()")

            // Each anchor carries a fixed href, userId or repliedUserId, which
            // setOnClickCharSequence later tells apart. Nicknames and content are HTML-encoded
            // before insertion.
            if (!commentResponses.commentReplies.isNullOrEmpty()) {
                viewHolder.userReplyRel.visibility = View.VISIBLE

                viewHolder.userReply.text = Html.fromHtml(
                    String.format(
                        "<a href=\"userId\">%s</a> 回复 <a href=\"repliedUserId\">%s</a>：%s",
                        htmlText(commm?.get(0)?.userNickname),
                        htmlText(commm?.get(0)?.repliedUserNickname),
                        htmlText(commm?.get(0)?.content)
                    )
                )

                // When the second entry is absent (getItemOrNull yields null), its line is hidden
                // even if setVisibility showed it for replyCount 2 or more.
                if (commm?.getItemOrNull(1) != null) {
                    viewHolder.userReplyUser.text = Html.fromHtml(
                        String.format(
                            "<a href=\"userId\">%s</a> 回复 <a href=\"repliedUserId\">%s</a>：%s",
                            htmlText(commm[1].userNickname),
                            htmlText(commm[1].repliedUserNickname),
                            htmlText(commm[1].content)
                        )
                    )
                } else {
                    viewHolder.userReplyUser.visibility = View.GONE
                }


                //点击监听
                setOnClickCharSequence(
                    viewHolder,
                    commm,
                    commentResponses.replyCount
                )

            } else {
                viewHolder.userReplyRel.visibility = View.GONE
            }
        }
    }

    /**
     * Registers click handlers on the reply preview texts. The callback's text is tested with
     * contains("userId"): the first anchor's href is exactly userId, while repliedUserId has an
     * upper-case U and does not match, so the test selects the replier or the replied-to user. A
     * missing id is reported as 0.
     */
    private fun setOnClickCharSequence(
        viewHolder: ViewHolder,
        commm: ArrayList<UserCommentResponse.ListBase>?,
        replyCount: Int,
    ) {

        onCharSequence(viewHolder.userReply) {
            Log.d("hhh", " it  $it")
            val userId = if (it.contains("userId")) {
                commm?.get(0)?.userId
            } else {
                commm?.get(0)?.repliedUserId
            }

            Log.d("hhh", "ccccc $userId")
            mDelegate?.onUserClick(userId ?: 0)
        }


        // The second preview line gets a handler only when replyCount is not 1; that handler reads
        // index 1 of the reply list.
        if (replyCount != 1) {
            onCharSequence(viewHolder.userReplyUser) {
                Log.d("hhh", "cwwwwwc $it")
                val userId = if (it.contains("userId")) {
                    commm?.get(1)?.userId
                } else {
                    commm?.get(1)?.repliedUserId
                }

                Log.d("hhh", "iiiii $userId")
                mDelegate?.onUserClick(userId ?: 0)

            }
        }

    }

    /**
     * A null value becomes the four letters null before encoding, because Kotlin's toString on
     * null returns that text.
     */
    private fun htmlText(value: Any?): String = TextUtils.htmlEncode(value.toString())

    /**
     * Sets reply-area visibility from the count: 0 hides it, 1 shows only the first line, 2 adds
     * the second line, and more than 2 also shows the more link. A negative count changes nothing,
     * so a reused holder keeps its earlier state.
     */
    private fun setVisibility(viewHolder: ViewHolder, number: Int) {
        if (number == 0) {
            viewHolder.userReplyRel.visibility = View.GONE
        } else if (number == 1) {
            viewHolder.userReplyRel.visibility = View.VISIBLE
            viewHolder.userReplyUser.visibility = View.GONE
            viewHolder.userTvMore.visibility = View.GONE

        } else if (number == 2) {
            viewHolder.userReplyRel.visibility = View.VISIBLE
            viewHolder.userReplyUser.visibility = View.VISIBLE
            viewHolder.userTvMore.visibility = View.GONE

        } else if (number > 2) {
            viewHolder.userReplyRel.visibility = View.VISIBLE
            viewHolder.userReplyUser.visibility = View.VISIBLE
            viewHolder.userTvMore.visibility = View.VISIBLE

        }
    }


    /**
     * Replaces all rows, and a null list just empties the adapter. Does not notify the adapter
     * itself.
     */
    fun addList(list: List<UserCommentResponse>?) {
        //刷新
        mList.clear()
        if (list != null)
            mList.addAll(list)
    }

    /**
     * Appends to the current rows; null is ignored, and no notify is sent here.
     */
    fun setList(list: List<UserCommentResponse>?) {
        if (list != null)
            mList.addAll(list)
    }

    /**
     * Removes the row, then also removes the Tag 2 row if no autid row remains; the loop keeps the
     * last matching index. Example: removing position 1 from [Tag 2 header, autid row, comment]
     * leaves no autid rows and tagIndex 0, so the header goes too, leaving [comment].
     */
    fun delList(position: Int) {
        mList.removeAt(position)
        var autidCount = 0
        var tagIndex = -1
        for (i in 0 until mList.size) {
            if (mList.get(i).autid) {
                autidCount++
            }
            if (mList.get(i).Tag == 2) {
                tagIndex = i
            }
        }

        if (autidCount == 0 && tagIndex >= 0) {
            mList.removeAt(tagIndex)
        }


        // A full refresh rebinds every row, so click lambdas get current positions after one or
        // two removals.
        notifyDataSetChanged()
    }

    /**
     * Works like delList, but once no autid rows remain it removes the last Tag 1 row instead of
     * the Tag 2 row.
     */
    fun deletAutidlist(position: Int) {
        mList.removeAt(position)
        var autidCount = 0
        var tagIndex = -1
        for (i in 0 until mList.size) {
            if (mList.get(i).autid) {
                autidCount++

            }
            if (mList.get(i).Tag == 1) {
                tagIndex = i
            }
        }
        if (autidCount == 0 && tagIndex >= 0) {
            mList.removeAt(tagIndex)
        }
        notifyDataSetChanged()
    }

    /**
     * Holder for AUTID rows; its reply area holds two preview lines and the more link.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userIcon: ImageView = itemView.findViewById(R.id.user_icon)
        var userName: TextView = itemView.findViewById(R.id.user_name)
        var userTitle: TextView = itemView.findViewById(R.id.user_content_title)
        var userFloor: TextView = itemView.findViewById(R.id.user_comment_floor)
        var userTitleIcon: ImageView = itemView.findViewById(R.id.user_content_icon)
        var userTime: TextView = itemView.findViewById(R.id.user_comment_time)
        var userDetailsId: RelativeLayout = itemView.findViewById(R.id.user_details_id)
        var userReplyRel: RelativeLayout = itemView.findViewById(R.id.user_content_rel)
        var userReply: TextView = itemView.findViewById(R.id.reply_item)
        var userReplyUser: TextView = itemView.findViewById(R.id.reply_item_user)
        var userTvMore: TextView = itemView.findViewById(R.id.reply_item_more)
    }

    /**
     * Holder for NO_AUTID rows, with ids taken from two resource classes, community R and core R.
     */
    open class MyViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var headimg: ImageView = itemview.findViewById(cn.com.jalnenor.community.R.id.head_img)
        var nikname: TextView = itemview.findViewById(cn.com.jalnenor.community.R.id.nikname)
        var content: TextView = itemview.findViewById(cn.com.jalnenor.community.R.id.content_autid)
        var delet_tv: TextView = itemview.findViewById(R.id.delet)
        var contentimg: ImageView = itemview.findViewById(R.id.content_autid_img)

    }

    /**
     * Header holders carry no fields, since their rows are not bound.
     */
    open class MyTxtViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {

    }

    open class MyTitlViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {

    }

    /**
     * View type ids. 0 is not among them, so the fallback type from getItemViewType has no layout.
     */
    companion object {
        const val AUTID = 1
        const val NO_AUTID = 2
        const val TXT_TAG = 3
        const val TXT_TITLE = 4
    }

    /**
     * 点击回调
     */
    interface Delegate {
        fun onItemClick(user: UserCommentResponse, position: Int)
        fun onIconClick(userId: Int)
        fun onMoreClick(user: UserCommentResponse)
        /**
         * Receives the userId or repliedUserId of a reply preview, or 0 when that id is missing.
         */
        fun onUserClick(commentId: Int)
        fun onDeletClick(user: UserCommentResponse, position: Int)
    }

    /**
     * 设置点击回调
     */
    private fun setDelegate(delegate: ClickDelegate): UserDetailsCommentAdapter {
        // Replaces any earlier delegate and returns the adapter for chaining.
        mDelegate = delegate;
        return this;
    }

    fun setTotal(instate: Int) {
        this.mTotal = instate;
        Log.d("test", "mTotal = $mTotal")
    }

    fun setAutidTotal(instate: Int) {
        this.mautidTotal = instate;
        Log.d("test", "mautidTotal = $mautidTotal")
    }

    /**
     * Forwards each callback to an optional lambda, so any lambda left unset makes its callback do
     * nothing.
     */
    class ClickDelegate : Delegate {
        var onItemClick: ((commentResponses: UserCommentResponse, position: Int) -> Unit)? = null
        var onIconClick: ((userId: Int) -> Unit)? = null
        var onMoreClick: ((commentResponses: UserCommentResponse) -> Unit)? = null
        var onUserClick: ((userId: Int) -> Unit)? = null
        var onDeletClick: ((commentResponses: UserCommentResponse, position: Int) -> Unit)? =
            null

        override fun onItemClick(user: UserCommentResponse, position: Int) {
            onItemClick?.invoke(user, position)
        }

        override fun onIconClick(userId: Int) {
            onIconClick?.invoke(userId)
        }

        override fun onMoreClick(user: UserCommentResponse) {
            onMoreClick?.invoke(user)
        }

        override fun onUserClick(commentId: Int) {
            onUserClick?.invoke(commentId)
        }

        override fun onDeletClick(user: UserCommentResponse, position: Int) {
            onDeletClick?.invoke(user, position)
        }
    }

    /**
     * Builds a ClickDelegate and runs init on it, so the caller assigns only the lambdas it needs.
     * It then installs the delegate, replacing any earlier one; until this is called, mDelegate is
     * null.
     */
    fun setClickDelegate(init: ClickDelegate.() -> Unit) {
        val cDelegate: ClickDelegate = ClickDelegate().also(init)
        setDelegate(cDelegate)
    }




}
