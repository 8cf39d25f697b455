/*
 * Shows the user's own posts in a RecyclerView. Each row gets HTML-rendered text, a video or
 * picture marker chosen by kind, a review-status label, counts and a cover image. The list is
 * filled through addList or setList, and a tap handler is installed through setClickDelegate.
 * onBindViewHolder then reads the stored post at each position and forwards row taps to that
 * handler. The context passed in is used both to inflate rows and to start activities for links in
 * the text.
 */
package cn.com.jalnenor.core.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.domain.request.personal.UserPostResponse
import cn.com.jalnenor.community.ext.loadRectangle
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.community.widgets.onCharSequence
import cn.com.jalnenor.core.R
import cn.com.privemex.utils.DateUtil

/**
 * 我的发布列表适配器
 */
class PersonalUserAdapter(context: Context) : RecyclerView.Adapter<PersonalUserAdapter.ViewHolder>() {
    /**
     * Stays null until setClickDelegate runs; taps before that reach no handler because the call
     * goes through a safe call.
     */
    private var mDelegate: Delegate? = null
    private var mContext: Context = context
    /**
     * Backing store owned by the adapter; getItemCount and onBindViewHolder both read it, so
     * adapter positions index straight into it.
     */
    private val mUserList: ArrayList<UserPostResponse> = arrayListOf()

    interface Delegate {
        fun onItemClick(user: UserPostResponse)
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var contenttext: TextView = itemView.findViewById(R.id.personal_text)    //标题内容
        var coverimg: ImageView = itemView.findViewById(R.id.personal_cover_img) //封面图片
        var content: RelativeLayout = itemView.findViewById(R.id.content)
        var videotag: ImageView = itemView.findViewById(R.id.personal_video_tag) //视频标签
        var linenumber: LinearLayout = itemView.findViewById(R.id.personal_line_number)  //图片标签行
        var linetime: LinearLayout = itemView.findViewById(R.id.personal_line_time)      //视频标签行
        var videoTime: TextView = itemView.findViewById(R.id.personal_video_time)            //视频时长
        var browseCount: TextView = itemView.findViewById(R.id.personal_browseCount)    //浏览数
        var collectCount: TextView = itemView.findViewById(R.id.personal_collectCount) //收藏数
        var commentCount: TextView = itemView.findViewById(R.id.personal_commentCount) //评论数
        var likedCount: TextView = itemView.findViewById(R.id.personal_likedCount)         //点赞数
        var ivPicNum: ImageView = itemView.findViewById(R.id.iv_pic_num)                        //图片图标
        var ivVideoNum: ImageView = itemView.findViewById(R.id.iv_video_num)                    //视频图标
        var autidtv: TextView=itemView.findViewById(R.id.autid_tv)                              //审核  0:未审核 1:通过 2:未通过
    }

    /**
     * Lets callers supply a lambda instead of implementing Delegate; if onItemClick is left null,
     * a tap does nothing.
     */
    class ClickDelegate : Delegate {
        var onItemClick: ((UserPostResponse) -> Unit)? = null
        override fun onItemClick(user: UserPostResponse) {
            onItemClick?.invoke(user)
        }
    }

    /**
     * Replaces the contents: it clears first even when list is null, so null empties the adapter.
     * For example, 5 stored posts followed by addList(listOf(a, b)) leaves 2.
     */
    fun addList(list: List<UserPostResponse>?) {
        mUserList.clear()
        list?.let { mUserList.addAll(it) }
    }

    /**
     * Appends without clearing, so repeated calls accumulate, and null leaves the list as it was.
     * For example, 5 stored posts followed by setList(listOf(a, b)) gives 7.
     */
    fun setList(list:List<UserPostResponse>?){
        list?.let { mUserList.addAll(it) }
    }

    private fun setDelegate(delegate: ClickDelegate): PersonalUserAdapter {
        mDelegate = delegate
        return this
    }

    /**
     * Builds a ClickDelegate, runs the init block on it so it can set onItemClick, and stores it,
     * replacing any earlier delegate.
     */
    fun setClickDelegate(init: ClickDelegate.() -> Unit) {
        val delegate = ClickDelegate().apply(init)
        this.setDelegate(delegate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val ll = LayoutInflater.from(mContext).inflate(
            R.layout.personal_userpost_item,
            parent, false
        )
        return ViewHolder(ll)
    }

    override fun getItemCount(): Int {
        return mUserList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val reference = mUserList[position]
        holder.contenttext.text = Html.fromHtml(reference.content)
        onCharSequence(R.color.red_f3, holder.contenttext) {
            try {
                // The string handed to this block is parsed as a URI and opened with ACTION_VIEW.
                // If no activity can handle it, the exception is caught and only its stack trace
                // is printed, so the tap does not end the app.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(it))
                mContext.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
        //设置媒体数量
        if (reference.kind == 1) {
            // kind 1 marks a video post, so the video icon shows and the picture icon hides; every
            // other kind value is treated as a picture post.
            holder.ivVideoNum.visibility=View.VISIBLE
            holder.ivPicNum.visibility=View.GONE
        } else {
            holder.ivVideoNum.visibility=View.GONE
            holder.ivPicNum.visibility=View.VISIBLE
        }

        //审核状态
        val audStr:String = when(reference.examine){
            // examine values 0, 1 and 2 map to not reviewed, passed and not passed. Any other
            // value gives an empty label, so a recycled row never keeps the previous post's
            // status.
            0->"未审核"
            1->"已通过"
            2->"未通过"
            else->""
        }
        holder.autidtv.text = audStr

        // The video tag and the duration row follow the same kind == 1 test as the icons above.
        holder.videotag.visibility = if (reference.kind==1) View.VISIBLE else View.GONE
        holder.linetime.visibility = if (reference.kind==1) View.VISIBLE else View.GONE
        // Duration is converted for every row, including non-video rows, where the row holding it
        // is hidden.
        holder.videoTime.text = DateUtil.convertSeconds2Time(reference.videoDuration.toLong())  //视频时长转时分秒
        // Only the browse count carries the 次 suffix, so browseCount 12 shows "12次", while the
        // other counts are bare numbers.
        holder.browseCount.text = "${reference.browseCount}次"  //浏览
        holder.collectCount.text = "${reference.favoriteCount}" //收藏
        holder.commentCount.text = "${reference.commentCount}"  //评论
        holder.likedCount.text = "${reference.likedCount}"

        //封面图片
        holder.coverimg.loadRectangle(reference.coverUrl, 4f)
        // The listener is set again on every bind, so a recycled row reports the post it was bound
        // to last.
        holder.content.clickWithTrigger {
            mDelegate?.onItemClick(reference)
        }
    }
}
