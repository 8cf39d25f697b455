/*
 * Binds a feed of post entries into RecyclerView rows, choosing a video cover, a single image or a
 * nine-image grid for each row, and marking like and follow state by matching ids against lists
 * read through SpUtils. All binding runs in the payload overload of onBindViewHolder, which does a
 * full bind and then, when the first payload is one of the companion Int codes, refreshes one
 * counter or resets the video cover. Each bind ends in setUpItemEvent, which attaches click
 * handlers that forward to the OnItemClickListener. A like click changes likedCount and isLike on
 * the shared list entry in place. Follow and unfollow clicks call MsgViewModel and switch the two
 * follow labels only when the response code is 200.
 */
package cn.com.jalnenor.community.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.bean.RecentEntity
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.ui.activity.ImgGroupActivity
import cn.com.jalnenor.community.utils.DateUtils
import cn.com.jalnenor.community.viewmodel.MsgViewModel
import cn.com.jalnenor.community.widgets.ShowAllTextView
import cn.com.jalnenor.community.widgets.TextImageView
import cn.com.jalnenor.community.widgets.banner.CornerImageView
import cn.com.jalnenor.community.widgets.grid.GridPost
import cn.com.jalnenor.community.widgets.grid.NineGridImageView
import cn.com.jalnenor.community.widgets.grid.NineGridImageViewAdapter
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.DateUtil
import cn.com.privemex.utils.SpUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.IjkVideoView
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.zhpan.bannerview.utils.BannerUtils

import java.text.ParseException

/**
 * mContext must be an AppCompatActivity, because the follow handlers cast it to one to show their
 * dialogs. The entries in mDataList are changed in place by bind and click code even though the
 * list itself is read-only.
 */
class RecentAdapter(internal val mContext: Activity, internal val mDataList: List<RecentEntity.DataBean.ListBean>) : RecyclerView.Adapter<RecentAdapter.RecentViewHolder>() {
    var mInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * While this is null, setUpItemEvent attaches no handlers, so rows bound before a listener is
     * set get no clicks until they are bound again.
     */
    private var mListener: OnItemClickListener? = null

    /**
     * Call this before rows are bound, because handlers are attached only during binding.
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    /**
     * id is the resource id of the tapped view, so one callback can tell the avatar, row, more,
     * share, like and play targets apart.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, id: Int, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentViewHolder {
        return RecentViewHolder(mInflater.inflate(R.layout.recycle_view_recent, parent, false))

    }

    /**
     * Left empty: this adapter overrides the payload overload below, so binding goes there
     * instead.
     */
    override fun onBindViewHolder(holder: RecentViewHolder, position: Int) {

    }

    /**
     * Every call does a full bind, whatever the payloads. A payload code only adds a targeted
     * refresh at the end.
     */
    override fun onBindViewHolder(holder: RecentViewHolder, position: Int, payloads: List<Any?>) {
        // Guards the indexing below when the backing list has been emptied.
        if (mDataList.isEmpty()) return
        //SharedPreferences
        val likeList: MutableList<Int?> = SpUtils.getDataList("SharedPreferences_like_list", Int::class.java)
        val followedList: MutableList<Int?> = SpUtils.getDataList("SharedPreferences_followed_list", Int::class.java)
        val bean = mDataList[position]
        val headImgUrl = mDataList[position].headImgUrl
        val nickname = mDataList[position].nickname
        var date: String? = null
        // If parsing fails, date stays null and tvTime below is cleared.
        try {
            date = DateUtils.fromToday(mDataList[position].createTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val location = mDataList[position].locationInfo
        val content = mDataList[position].content
        val count = mDataList[position].shareCount.toString()
        val commentCount = mDataList[position].approvedCommentCount.toString()
        // Clamps negative counts, so -2 shows as "0".
        val likedCount = mDataList[position].likedCount.coerceAtLeast(0).toString()
        val videoImgUrl = mDataList[position].coverUrl
        val videoCount = mDataList[position].browseCount.toString()
        // videoDuration is treated as seconds and turned into a display string by DateUtil.
        val videoTime = DateUtil.convertSeconds2Time(mDataList[position].videoDuration.toLong())
        //置顶：data > 0
        if (mDataList[position].topValue > 0) {
            holder.ivTop.visibility = View.VISIBLE
        } else {
            holder.ivTop.visibility = View.GONE
        }
        //Vip:
        holder.ivVip.visibility = if (1 == mDataList[position].userId) View.VISIBLE else View.GONE
        // Defaults are reset first because holders are reused. A match in followedList then swaps
        // the labels, and on the user's own post both labels are hidden.
        holder.tvFollow.visibility = View.VISIBLE
        holder.tvUnFollow.visibility = View.INVISIBLE
        // The viewer's own id comes from Settings on every bind, not from a cached field.
        if (mDataList[position].userId != Settings.create(mContext).userId) {
            for (i in followedList.indices) {
                val userId = mDataList[position].userId
                val followedFromCacheId = followedList[i]
                //关注
                if (null != followedFromCacheId && userId == followedFromCacheId) {
                    holder.tvFollow.visibility = View.INVISIBLE
                    holder.tvUnFollow.visibility = View.VISIBLE
                    break
                }
            }
        } else {
            holder.tvFollow.visibility = View.GONE
            holder.tvUnFollow.visibility = View.GONE
        }

        //1 视频；2 图文
        if (1 == mDataList[position].kind) {
            holder.mNglContent.visibility = View.GONE
            holder.ivOneImg.visibility = View.GONE
            holder.cvIjkView.visibility = View.VISIBLE
            // With no payload, the cover and play button are restored. With a payload, the
            // player's visibility is left alone, so a video that is playing keeps playing unless
            // the code is NOTIFY_IMG_VIDEO.
            if (payloads.isEmpty()) {
                holder.ivVideoImg.visibility = View.VISIBLE
                holder.ivPlayVideo.visibility = View.VISIBLE
                holder.ijkVideo.visibility = View.GONE
            }
            holder.tvCount.text = videoCount
            holder.tvVideoTime.text = videoTime
            Glide.with(mContext).load(videoImgUrl).into(holder.ivVideoImg)
        } else {
            holder.cvIjkView.visibility = View.GONE
            //1图文显示
            if (mDataList[position].imgUrlArr.size == 1) {
                holder.mNglContent.visibility = View.GONE
                holder.ivOneImg.visibility = View.VISIBLE
                // Exactly one URL uses the rounded single image. Any other count, zero included,
                // falls through to the grid.
                Glide.with(mContext).load(mDataList[position].imgUrlArr[0]).into(holder.ivOneImg)
            } else {
                holder.mNglContent.visibility = View.VISIBLE
                holder.ivOneImg.visibility = View.GONE
                if (mDataList[position].imgUrlArr != null) {
                    holder.bind(GridPost(mDataList[position].imgUrlArr))
                }

            }
        }
        // circleCropTransform makes the avatar round. fallback covers a null URL and error covers
        // a failed load, and both use the default head image.
        Glide.with(mContext).load(headImgUrl).apply(RequestOptions.circleCropTransform())
                .fallback(R.mipmap.img_user_head)
                .error(R.mipmap.img_user_head)
                .into(holder.ivHeadImg)

        // A null name or location skips the assignment, so the view keeps whatever text it held
        // before. A null date clears the time.
        if (null != nickname) holder.tvUserName.text = nickname
        holder.tvTime.text = date ?: ""
        if (null != location) holder.tvLoc.text = location

        // Long text is cut to two lines by ShowAllTextView. Empty or null content hides the view,
        // so there is no blank gap.
        if (null != content && content.isNotEmpty()) {
            holder.tvContent.visibility = View.VISIBLE
            holder.tvContent.setMaxShowLines(2)
            holder.tvContent.setMyText(content)
            Log.d("test", "content")
        } else {
            holder.tvContent.visibility = View.GONE
        }

        holder.tvShare.text = count
        holder.tvComment.text = commentCount
        holder.tvLiked.text = likedCount
        // isLike ends true only when topicId matches a cached id, since the match stops the loop.
        // With an empty likeList, isLike and the like drawable stay at the unliked default.
        mDataList[position].isLike = false
        // Sets the unliked drawable before the match loop, so a reused holder does not keep the
        // red heart from an earlier row.
        holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.pic_liked)
        for (i in likeList.indices) {
            val likeId = mDataList[position].topicId
            val likeFromCacheId = likeList[i]
            //点赞
            if (null != likeFromCacheId && likeId == likeFromCacheId) {
                mDataList[position].isLike = true
                holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.community_like_red)
                break
            } else {
                mDataList[position].isLike = false
                holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.pic_liked)
            }
        }

        // Uses the captured bean, so the gallery opens at index 0 with this row's image list. The
        // handler is set on every row, including rows where the view is hidden.
        holder.ivOneImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(mContext, ImgGroupActivity::class.java)
                intent.putExtra("ImgIndex", 0)
                intent.putStringArrayListExtra("ImgList", bean.imgUrlArr)
                mContext.startActivity(intent)
            }

        })
        //局部更新
        if (payloads.isNotEmpty() && payloads[0] is Int) {
            when (payloads[0]) {
                NOTIFY_TV_SHARE -> {//转发
                    holder.tvShare.text = mDataList[position].shareCount.toString()
                }
                NOTIFY_TV_COMMENT -> {//评论
                    holder.tvComment.text = mDataList[position].commentCount.toString()
                }
                NOTIFY_TV_LIKE -> {//点赞
                    holder.tvLiked.text = mDataList[position].likedCount.coerceAtLeast(0).toString()
                }
                // Restores the cover and reloads coverUrl, for when a player in a recycled row
                // must be put back to its idle look.
                NOTIFY_IMG_VIDEO -> {
                    //因为itemview复用，所以在bind时需将封面显示
                    holder.ivVideoImg.visibility = View.VISIBLE
                    holder.ivPlayVideo.visibility = View.VISIBLE
                    holder.ijkVideo.visibility = View.GONE
                    Glide.with(mContext).load(mDataList[position].coverUrl).into(holder.ivVideoImg)
                }
            }

        }
        // Handlers are attached again on every bind, so they capture the position and holder for
        // this binding.
        setUpItemEvent(holder)
    }

    private fun setUpItemEvent(holder: RecentViewHolder) {
        if (mListener != null) {
            // Captured once at bind time, not read at click time. If rows move without a rebind,
            // clicks act on the entry at the old index.
            val layoutPosition = holder.layoutPosition
            holder.ivHeadImg.setOnClickListener { mListener!!.onItemClick(holder.ivHeadImg, holder.ivHeadImg.id, layoutPosition) }
            holder.clRecent.setOnClickListener { mListener!!.onItemClick(holder.clRecent, holder.clRecent.id, layoutPosition) }
            holder.tvMore.setOnClickListener { mListener!!.onItemClick(holder.tvMore, holder.tvMore.id, layoutPosition) }
            holder.tvShare.setOnClickListener { mListener!!.onItemClick(holder.tvShare, holder.tvShare.id, layoutPosition) }
            // Toggles locally before notifying the listener. For example, likedCount 5 with isLike
            // false becomes 6 with a red heart, and a second click returns it to 5. The listener
            // is called even when the user is not logged in and no toggle happened.
            holder.tvLiked.setOnClickListener {
                if (User.currentUser.isLogin()) {
                    var likeCount = mDataList[layoutPosition].likedCount.coerceAtLeast(0)
                    if (mDataList[layoutPosition].isLike) {
                        holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.pic_liked)
                        mDataList[layoutPosition].likedCount = --likeCount
                        mDataList[layoutPosition].isLike = false
                    } else {
                        holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.community_like_red)
                        mDataList[layoutPosition].likedCount = ++likeCount
                        mDataList[layoutPosition].isLike = true
                    }
                    holder.tvLiked.text = likeCount.toString()
                }
                mListener!!.onItemClick(holder.tvLiked, holder.tvLiked.id, layoutPosition)
            }
            // Only swaps the cover for the player view. Starting playback is left to the listener,
            // which receives ijkVideo as the view but ivPlayVideo's id.
            holder.ivPlayVideo.setOnClickListener {
                holder.ivVideoImg.visibility = View.GONE
                holder.ivPlayVideo.visibility = View.GONE
                holder.ijkVideo.visibility = View.VISIBLE
                mListener!!.onItemClick(holder.ijkVideo, holder.ivPlayVideo.id, layoutPosition)
            }
            holder.tvFollow.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (User.currentUser.isLogin()) {
                        // The wait dialog is dismissed in both callbacks, so it closes on success,
                        // on failure and on a non-200 reply.
                        WaitDialog.show(mContext as AppCompatActivity, null)
                        val msgViewModel = MsgViewModel()
                        // Sends the viewer's profile from Settings together with the post author's
                        // id, head image and nickname.
                        msgViewModel.setFollowInfo(Settings.create(mContext).token,
                                Settings.create(mContext).userId,
                                mDataList[layoutPosition].userId,
                                Settings.create(mContext).gender,
                                Settings.create(mContext).headImgUrl,
                                Settings.create(mContext).nickname,
                                mDataList[layoutPosition].headImgUrl,
                                mDataList[layoutPosition].nickname,
                                2)
                                .compose(RxHelper.rxSchedulerHelper())
                                .subscribe(object : BaseCallBack<ApiResponse>() {
                                    override fun onNextResponse(t: ApiResponse) {
                                        WaitDialog.dismiss()
                                        // Only code 200 switches the labels. Any other code leaves
                                        // them as they were, with no message shown.
                                        if (200 == t.code) {
                                            holder.tvFollow.visibility = View.INVISIBLE
                                            holder.tvUnFollow.visibility = View.VISIBLE
                                        }
                                    }

                                    override fun onErrorResponse(throwable: Throwable) {
                                        WaitDialog.dismiss()
                                    }

                                })
                    } else {
                        // Not logged in: a warning tip is shown and no request is sent.
                        TipDialog.show((mContext as AppCompatActivity), "请登陆", TipDialog.TYPE.WARNING)
                    }
                }
            })

            holder.tvUnFollow.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    if (User.currentUser.isLogin()) {
                        WaitDialog.show((mContext as AppCompatActivity), null)
                        val msgViewModel = MsgViewModel()
                        // Needs only the token, the viewer's id and the post author's id. On code
                        // 200 the labels go back to the follow state.
                        msgViewModel.cancelFollow(Settings.create(mContext).token,
                                Settings.create(mContext).userId,
                                mDataList[layoutPosition].userId)
                                .compose(RxHelper.rxSchedulerHelper())
                                .subscribe(object : BaseCallBack<ApiResponse>() {
                                    override fun onNextResponse(t: ApiResponse) {
                                        WaitDialog.dismiss()
                                        if (200 == t.code) {
                                            holder.tvFollow.visibility = View.VISIBLE
                                            holder.tvUnFollow.visibility = View.INVISIBLE
                                        }
                                    }

                                    override fun onErrorResponse(throwable: Throwable) {
                                        WaitDialog.dismiss()
                                    }

                                })
                    } else {
                        TipDialog.show((mContext as AppCompatActivity), "请登陆", TipDialog.TYPE.WARNING)

                    }
                }
            })

        }
    }

    /**
     * Counts straight from the backing list, so callers must notify the adapter after changing
     * that list.
     */
    override fun getItemCount() = mDataList.size

    /**
     * Looks up every child view once, when the holder is created, and reuses the same references
     * on every bind.
     */
    class RecentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvUserName: TextView = itemView.findViewById(R.id.tv_logo_recent)
        var tvTime: TextView = itemView.findViewById(R.id.tv_time_recent)
        var tvLoc: TextView = itemView.findViewById(R.id.tv_location_recent)

        var tvContent: ShowAllTextView = itemView.findViewById(R.id.tv_title_recent)
        var tvShare: TextView = itemView.findViewById(R.id.tv_share_recent)
        var tvComment: TextView = itemView.findViewById(R.id.tv_comment_recent)
        var tvFollow: TextView = itemView.findViewById(R.id.tv_follow_recent)
        var tvUnFollow: TextView = itemView.findViewById(R.id.tv_un_follow_recent)

        var tvLiked: TextImageView = itemView.findViewById(R.id.tv_liked_recent)
        var tvCount: TextImageView = itemView.findViewById(R.id.tv_count_recent)
        var tvVideoTime: TextImageView = itemView.findViewById(R.id.tv_video_time_recent)
        var tvMore: TextImageView = itemView.findViewById(R.id.tv_more_recent)
        var ivHeadImg: ImageView = itemView.findViewById(R.id.iv_logo_recent)
        var ivVideoImg: ImageView = itemView.findViewById(R.id.iv_content_recent)
        var ivPlayVideo: ImageView = itemView.findViewById(R.id.iv_play_recent)
        var ivVip: ImageView = itemView.findViewById(R.id.iv_user_vip_recent)
        var ivTop: ImageView = itemView.findViewById(R.id.iv_sticky_recent)
        var ivOneImg: CornerImageView = itemView.findViewById(R.id.iv_one_img_recent)

        var clRecent: ConstraintLayout = itemView.findViewById(R.id.cl_recent)
        var ijkVideo: IjkVideoView = itemView.findViewById(R.id.video_more_recent)
        var cvIjkView: CardView = itemView.findViewById(R.id.cv_recent)
        /**
         * One adapter per holder. Grid images fall back to a default drawable, and a tap opens the
         * gallery at the tapped index.
         */
        var mAdapter: NineGridImageViewAdapter<String> = object : NineGridImageViewAdapter<String>() {
            override fun onDisplayImage(context: Context, imageView: ImageView, s: String) {
                Glide.with(context)
                        .load(s)
                        .fallback(R.mipmap.grid_default_image)
                        .error(R.mipmap.grid_default_image)
                        .into(imageView)
            }

            override fun onItemImageClick(context: Context, imageView: ImageView, index: Int, list: List<String>) {
                val intent = Intent(context, ImgGroupActivity::class.java)
                intent.putExtra("ImgIndex", index)
                intent.putStringArrayListExtra("ImgList", list as ArrayList<String>)
                context.startActivity(intent)
            }

            // Returning true consumes the long press, so no further long-click handling follows.
            override fun onItemImageLongClick(context: Context, imageView: ImageView, index: Int, list: List<String>): Boolean {
                return true
            }
        }
        var mNglContent: NineGridImageView<String> = itemView.findViewById(R.id.ng_nine_recent)

        /**
         * Runs once per holder, so the corner radius, grid adapter and player listener stay in
         * place across rebinds.
         */
        init {
            //设置圆角
            ivOneImg.setRoundCorner(BannerUtils.dp2px(6F))
            //九宫格
            mNglContent.setAdapter(mAdapter)
            // The holder's own view references are captured, so the listener resets the view it
            // belongs to. On state 5 it restores the cover and play button, the same idle look as
            // NOTIFY_IMG_VIDEO.
            ijkVideo.addOnVideoViewStateChangeListener(object : OnVideoViewStateChangeListener {
                override fun onPlayerStateChanged(playerState: Int) {}
                override fun onPlayStateChanged(playState: Int) {
                    when (playState) {
                        // playback completed
                        5 -> {
                            //因为itemview复用，所以在bind时需将封面显示
                            ivVideoImg.visibility = View.VISIBLE
                            ivPlayVideo.visibility = View.VISIBLE
                            ijkVideo.visibility = View.GONE
                        }
                    }
                }
            })
        }

        /**
         * Hands the grid the post's URL list. The grid then draws each image through
         * mAdapter.onDisplayImage.
         */
        fun bind(post: GridPost) {
            mNglContent.setImagesData(post.mImgUrlList)
        }
    }

    /**
     * Payload codes for change notifications. Pass one as the first payload, and onBindViewHolder
     * then refreshes the share count, the comment count, the like count, or the video cover.
     */
    companion object {
        const val NOTIFY_TV_SHARE = 1
        const val NOTIFY_TV_COMMENT = 2
        const val NOTIFY_TV_LIKE = 3
        const val NOTIFY_IMG_VIDEO = 4
    }
}
