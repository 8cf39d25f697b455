/*
 * Binds follow-feed entries into RecyclerView rows. Each row shows either a video cover with a
 * play button or a single cropped image, plus the author avatar, text, counts and like state. All
 * binding happens in the payload overload of onBindViewHolder: an empty payload list means a full
 * bind, and an Int payload from the companion codes refreshes one counter or the video cover. Like
 * state comes from topic ids saved through SpUtils, and is written into each entry's isLike, which
 * the like click handler later toggles together with likedCount. Clicks are forwarded to
 * OnItemClickListener with the view, its id and the row position captured when the row was bound.
 */
package cn.com.jalnenor.community.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.bean.FollowsEntity
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.ui.activity.ImgGroupActivity
import cn.com.jalnenor.community.utils.DateUtils
import cn.com.jalnenor.community.widgets.ShowAllTextView
import cn.com.jalnenor.community.widgets.TextImageView
import cn.com.jalnenor.community.widgets.banner.CornerImageView
import cn.com.jalnenor.community.widgets.grid.NineGridImageView
import cn.com.jalnenor.community.widgets.grid.NineGridImageViewAdapter
import cn.com.privemex.utils.DateUtil
import cn.com.privemex.utils.SpUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.IjkVideoView
import com.zhpan.bannerview.utils.BannerUtils

import java.text.ParseException

/**
 * The adapter writes isLike and likedCount straight into the entry objects of the list it is
 * given, so whoever owns that list sees those changes.
 */
class FollowsAdapter(private val mContext: Context, private val mDataList: List<FollowsEntity.DataBean.ListBean>) : RecyclerView.Adapter<FollowsAdapter.FollowsViewHolder>() {
    var mInflater: LayoutInflater = LayoutInflater.from(mContext)
    var mListener: OnItemClickListener? = null
    /**
     * Recreated on every bind and shared by all rows; the image click handler clears it and fills
     * it with only the clicked row's cover before opening the viewer.
     */
    private var imgList: ArrayList<String>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowsViewHolder {
        val view = mInflater.inflate(R.layout.recycle_view_follows, parent, false)
        return FollowsViewHolder(view)
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all of the
     * binding.
     */
    override fun onBindViewHolder(holder: FollowsViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: FollowsViewHolder, position: Int, payloads: MutableList<Any>) {
        if (mDataList.isNullOrEmpty()) return
        // The saved liked-topic ids are read again on every bind, so likes stored elsewhere show
        // up the next time a row is rebound.
        val dataList: List<Int> = SpUtils.getDataList("SharedPreferences_like_list", Int::class.javaPrimitiveType) as List<Int>
        imgList = ArrayList()
        val tag: String
        var time: String?
        val ivContent: String
        val shareNum: String
        val commentNum: String
        val likesNum: String
        val imageBg: String
        val headImg: String
        val count: String
        val videoTime: String
        val bean = mDataList[position]
        tag = bean.tagInfo
        // If createTime cannot be parsed, time stays null and tvTime is cleared.
        try {
            time = DateUtils.fromToday(bean.createTime)
        } catch (e: ParseException) {
            time = null
            e.printStackTrace()
        }
        ivContent = bean.content
        imageBg = bean.coverUrl
        shareNum = bean.shareCount.toString()
        commentNum = bean.approvedCommentCount.toString()
        // Negative like counts are shown as zero; for example, -3 is displayed as "0".
        likesNum = bean.likedCount.coerceAtLeast(0).toString()

        headImg = bean.headImgUrl
        count = bean.browseCount.toString()
        // videoDuration is taken as seconds and turned into display text by DateUtil.
        videoTime = DateUtil.convertSeconds2Time(bean.videoDuration.toLong())
        headImg.let {
            // In Glide, fallback is used when the URL is null and error is used when the load
            // fails; both show the same logo.
            Glide.with(mContext).load(it)
                    .fallback(R.mipmap.img_official_logo)
                    .error(R.mipmap.img_official_logo)
                    .into(holder.ivHead)
        }

        // Any positive topValue shows ivTop, and zero or a negative value hides it.
        if (bean.topValue > 0) {
            holder.ivTop.visibility = View.VISIBLE
        } else {
            holder.ivTop.visibility = View.GONE
        }

        // ivVip is shown only for userId 1; every other id hides it.
        if (bean.userId == 1) {
            holder.ivVip.visibility = View.VISIBLE
        } else {
            holder.ivVip.visibility = View.GONE
        }

        // Any kind other than 1 takes the image branch.
        if (bean.kind == 1) {  // 为1的时候显示视频
            holder.ivContent.visibility = View.GONE
            holder.cvIjkView.visibility = View.VISIBLE
            // The cover and play button are reset only on a full bind. A partial bind therefore
            // leaves the player visible if it was already showing.
            if (payloads.isEmpty()) {
                holder.ivVideoImg.visibility = View.VISIBLE
                holder.ivPlayVideo.visibility = View.VISIBLE
                holder.ijkVideo.visibility = View.GONE
            }
            holder.tvCount.text = count
            holder.tvVideoTime.text = videoTime
            Glide.with(mContext).load(bean.coverUrl).into(holder.ivVideoImg)

        } else {
            holder.ivContent.visibility = View.VISIBLE
            holder.cvIjkView.visibility = View.GONE
            // The image branch center-crops the cover into ivContent, and the video views inside
            // cvIjkView stay hidden.
            Glide.with(mContext).load(imageBg).apply(RequestOptions.centerCropTransform()).into(holder.ivContent)

        }

        if (tag != null) holder.tvTitle.text = tag
        // A createTime that could not be parsed leaves time null, which clears the text here.
        holder.tvTime.text = time ?: ""

        // HTML content is flattened to plain text, trimmed and limited to two visible lines; empty
        // or null content hides the view.
        if (!ivContent.isNullOrEmpty()) {
            holder.tvContent.visibility = View.VISIBLE
            holder.tvContent.setMaxShowLines(2)
            holder.tvContent.setMyText(HtmlCompat.fromHtml(ivContent, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim())
        } else {
            holder.tvContent.visibility = View.GONE
        }

        holder.tvShare.text = shareNum
        holder.tvComment.text = commentNum
        holder.tvLiked.text = likesNum
        // The search stops at the first id equal to this row's topicId, marking it liked.
        // Otherwise each pass resets it to unliked. The row starts out unliked, so an empty saved
        // list leaves it unliked.
        mDataList[position].isLike = false
        holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.pic_liked)
        var i = 0
        val size = dataList.size
        while (i < size) {
            val topicId = mDataList[position].topicId
            // For example, with topicId 7 and saved ids [3, 7, 9], the second pass marks the row
            // liked and the loop stops there.
            if (dataList[i] != null && topicId == dataList[i]) {
                mDataList[position].isLike = true
                holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.community_like_red)
                break
            } else {
                mDataList[position].isLike = false
                holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.pic_liked)
            }
            i++
        }
        // imageBg is captured at bind time, so each row opens its own cover even though imgList is
        // shared.
        holder.ivContent.setOnClickListener {
            imgList!!.clear()
            imgList!!.add(imageBg)
            val intent = Intent(mContext, ImgGroupActivity::class.java)
            // the list holds only this item's cover image
            intent.putExtra("ImgIndex", 0)
            intent.putStringArrayListExtra("ImgList", imgList)
            mContext.startActivity(intent)
        }
        // Only the first payload is examined, and it counts only if it is an Int. Unknown codes
        // fall through to the empty else branch.
        if (!payloads.isNullOrEmpty() && payloads[0] is Int) {
            when (payloads[0] as Int) {
                // Puts the cover and play button back and hides the player, for example after
                // playback elsewhere has to be reset.
                NOTIFY_IMG_VIDEO -> {
                    holder.ivVideoImg.visibility = View.VISIBLE
                    holder.ivPlayVideo.visibility = View.VISIBLE
                    holder.ijkVideo.visibility = View.GONE
                    Glide.with(mContext).load(mDataList[position].coverUrl).into(holder.ivVideoImg)
                }
                NOTIFY_TV_LIKE -> {
                    // The partial like refresh uses the same clamp to zero as the full bind.
                    val mCurrentCounter = mDataList[position].likedCount.coerceAtLeast(0)
                    holder.tvLiked.text = mCurrentCounter.toString()
                }
                NOTIFY_TV_COMMENT -> {
                    val commentCount = mDataList[position].commentCount
                    holder.tvComment.text = commentCount.toString()
                }
                NOTIFY_TV_SHARE -> {
                    val shareCount = mDataList[position].shareCount
                    holder.tvShare.text = shareCount.toString()
                }
                else -> {
                }
            }
        }
        // Listeners are attached again on each bind so that they capture this bind's
        // layoutPosition.
        setUpItemEvent(holder)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * Looks up every child view once per holder, sets up the nine-grid adapter, rounds the image
     * corners and listens for playback completion.
     */
    open class FollowsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var tvTitle: TextView
        lateinit var tvTime: TextView
        lateinit var tvContent: ShowAllTextView
        lateinit var tvShare: TextView
        lateinit var tvComment: TextView
        lateinit var tvLiked: TextImageView
        lateinit var ivHead: ImageView
        lateinit var ivPlayVideo: ImageView
        lateinit var ivVip: ImageView
        lateinit var ivTop: ImageView
        lateinit var ivVideoImg: CornerImageView
        lateinit var ivContent: CornerImageView
        lateinit var ijkVideo: IjkVideoView
        lateinit var clFollows: ConstraintLayout
        lateinit var tvCount: TextImageView
        lateinit var tvVideoTime: TextImageView
        lateinit var tvMore: TextImageView
        lateinit var cvIjkView: CardView
        /**
         * Loads grid images with a default placeholder and opens ImgGroupActivity at the tapped
         * index.
         */
        lateinit var mAdapter: NineGridImageViewAdapter<String>
        private lateinit var mNineImg: NineGridImageView<String>

        init {
            tvTitle = itemView.findViewById(R.id.tv_logo_follows)
            tvTime = itemView.findViewById(R.id.tv_time_follows)
            tvContent = itemView.findViewById(R.id.tv_title_follows)
            tvShare = itemView.findViewById(R.id.tv_share_follows)
            tvComment = itemView.findViewById(R.id.tv_comment_follows)
            tvLiked = itemView.findViewById(R.id.tv_liked_follows)
            ivHead = itemView.findViewById(R.id.iv_logo_follows)
            ivPlayVideo = itemView.findViewById(R.id.iv_play_follows)
            ivVip = itemView.findViewById(R.id.iv_user_vip_follows)
            ivTop = itemView.findViewById(R.id.iv_sticky_follows)
            ivVideoImg = itemView.findViewById(R.id.iv_content_follows)
            ivContent = itemView.findViewById(R.id.iv_img_follows)
            ijkVideo = itemView.findViewById(R.id.video_more_follows)
            clFollows = itemView.findViewById(R.id.cl_follows)
            tvCount = itemView.findViewById(R.id.tv_count_follows)
            tvVideoTime = itemView.findViewById(R.id.tv_video_time_follows)
            tvMore = itemView.findViewById(R.id.tv_more_follows)
            cvIjkView = itemView.findViewById(R.id.cv_follows)

            //设置图片九宫格控件
            mAdapter = object : NineGridImageViewAdapter<String>() {
                override fun onDisplayImage(context: Context?, imageView: ImageView?, t: String?) {
                    // Nothing is loaded when the context or the target view is missing.
                    if (context == null || imageView == null) return
                    Glide.with(context)
                            .load(t)
                            .fallback(R.mipmap.grid_default_image)
                            .error(R.mipmap.grid_default_image)
                            .into(imageView)
                }

                override fun onItemImageClick(context: Context?, imageView: ImageView?, index: Int, list: MutableList<String>?) {
                    val intent = Intent(context, ImgGroupActivity::class.java)
                    intent.putExtra("ImgIndex", index)
                    intent.putStringArrayListExtra("ImgList", list as ArrayList<String?>)
                    context?.startActivity(intent)
                }
            }

            // Both image views get corners of 6 dp, converted to pixels.
            ivVideoImg.setRoundCorner(BannerUtils.dp2px(6f))
            ivContent.setRoundCorner(BannerUtils.dp2px(6f))
            mNineImg = itemView.findViewById(R.id.ng_nine_follows)
            mNineImg.setAdapter(mAdapter)

            // Only play-state changes are handled; player-state changes are ignored.
            ijkVideo.addOnVideoViewStateChangeListener(object : OnVideoViewStateChangeListener {
                override fun onPlayerStateChanged(playerState: Int) {}
                override fun onPlayStateChanged(playState: Int) {
                    // playback completed
                    if (playState == 5) {
                        ivVideoImg.visibility = View.VISIBLE
                        ivPlayVideo.visibility = View.VISIBLE
                        ijkVideo.visibility = View.GONE
                    }
                }
            })


        }
    }


    /**
     * 设置了条目点击监听事件暴露给外部
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        // Passing null removes the listener, but only rows bound after that run without click
        // handlers.
        mListener = listener
    }

    /**
     * No handlers are set when no listener exists at bind time. The position is read once from
     * layoutPosition, so each handler reports the row position as it was when this bind ran.
     */
    private fun setUpItemEvent(holder: FollowsViewHolder) {
        // 判断监听事件是否为空，不为空的话就实现点击事件
        if (mListener != null) {
            // 如果设置监听了的话，就为条目设置点击事件
            val layoutPosition = holder.layoutPosition
            holder.ivHead.setOnClickListener {
                // 将点击的信息，暴露给界面（使用方）
                mListener!!.onItemClick(holder.ivHead, holder.ivHead.id, layoutPosition)
            }

            holder.clFollows.setOnClickListener {
                // 将点击的信息，暴露给界面（使用方）
                mListener!!.onItemClick(holder.clFollows, holder.clFollows.id, layoutPosition)
            }

            holder.tvMore.setOnClickListener {
                // 将点击的信息，暴露给界面（使用方）
                mListener!!.onItemClick(holder.tvMore, holder.tvMore.id, layoutPosition)
            }

            holder.tvShare.setOnClickListener {
                // 将点击的信息，暴露给界面（使用方）
                mListener!!.onItemClick(holder.tvShare, holder.tvShare.id, layoutPosition)
            }

            // The count and icon change only for a logged-in user, while the listener is told
            // about every tap. For example, an unliked entry with 5 likes goes to 6 with the red
            // icon, and a second tap brings it back to 5.
            holder.tvLiked.setOnClickListener {
                if (User.currentUser.isLogin()) {
                    // The current count is clamped to zero before it is incremented or
                    // decremented.
                    val mCurrentCounter = mDataList[layoutPosition].likedCount.coerceAtLeast(0)
                    if (mDataList[layoutPosition].isLike) {
                        holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.pic_liked)
                        mDataList[layoutPosition].likedCount = mCurrentCounter - 1
                        mDataList[layoutPosition].isLike = false
                    } else {
                        holder.tvLiked.setDrawableLeft(holder.tvLiked, R.mipmap.community_like_red)
                        mDataList[layoutPosition].likedCount = mCurrentCounter + 1
                        mDataList[layoutPosition].isLike = true
                    }
                    // The text is set straight away so the row does not have to wait for a rebind.
                    holder.tvLiked.text = mDataList[layoutPosition].likedCount.toString()
                }

                mListener!!.onItemClick(holder.tvLiked, holder.tvLiked.id, layoutPosition)
            }

            // Swaps the cover and play button for the player view before the listener is told.
            holder.ivPlayVideo.setOnClickListener {
                // 将点击的信息，暴露给界面（使用方）
                holder.ivVideoImg.visibility = View.GONE
                holder.ivPlayVideo.visibility = View.GONE
                holder.ijkVideo.visibility = View.VISIBLE

                // The player view is passed together with the play button's id, so the listener
                // can tell this click apart by its id while getting the view it should act on.
                mListener!!.onItemClick(holder.ijkVideo, holder.ivPlayVideo.id, layoutPosition)
            }
        }
    }


    /**
     * 点击回传接口
     */
    interface OnItemClickListener {
        /**
         * 这是对外暴露的点击事件
         *
         * @param view
         * @param position 当前点击的位置
         */
        fun onItemClick(view: View?, id: Int, position: Int)
    }


    /**
     * Payload codes for partial rebinds; onBindViewHolder compares them against the first payload
     * only.
     */
    companion object {
        /**
         * 更新数据修改
         */
        const val NOTIFY_TV_SHARE = 0x01 //分享数

        const val NOTIFY_TV_COMMENT = 0x02 //评论按钮

        const val NOTIFY_TV_LIKE = 0x03 //点赞按钮

        const val NOTIFY_IMG_VIDEO = 0x04 //视频截图

    }
}
