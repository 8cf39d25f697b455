/*
 * Binds a list of recommendation rows into a RecyclerView, where each row shows a tag header and
 * up to four topic cells in a two-by-two grid. onCreateViewHolder inflates one row layout, and
 * RecommendViewHolder looks up every cell view once. onBindViewHolder fills the header and then
 * the cells in order, from the first topic to the fourth, and stops at the first index the topic
 * list lacks. It then sets cell visibility and calls setUpItemEvent, which sends header and cell
 * clicks to the OnItemClickListener. The listener must be registered before rows are bound,
 * because click handlers are attached only during binding.
 */
package cn.com.jalnenor.community.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.bean.RecommendsEntity
import cn.com.jalnenor.community.widgets.TextImageView
import cn.com.jalnenor.community.widgets.banner.CornerImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zhpan.bannerview.utils.BannerUtils

/**
 * mDataList is read on each bind and never changed here, so the caller owns the list.
 */
class   RecommendAdapter (private val mContext: Context, private val mDataList: List<RecommendsEntity.DataBean>) :
    RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder>() {
    var mInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Stays null until setOnItemClickListener is called; while it is null, binding attaches no
     * click handlers.
     */
    var mListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        mListener = listener

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
        val view: View = mInflater.inflate(R.layout.recycle_view_recommend, parent, false)
        return RecommendViewHolder(view)
    }

    /**
     * Each numbered cell is filled only when the topic list is long enough, then the branch for
     * that length sets the visibility of all four cells and returns. For example, with three
     * topics cells 0 to 2 are filled, the bottom-right cell is INVISIBLE, and the method returns
     * at the size == 3 check.
     */
    override fun onBindViewHolder( holder: RecommendViewHolder, position: Int) {
        // When the list is empty, getItemCount returns 0, so this guard only returns early and
        // leaves the holder as it is.
        if(mDataList.isEmpty()){
            return
        }
        val bean = mDataList[position]
        // Null describe or name leaves the text that a recycled holder already shows.
        bean.tagInfo.apply {
            if (describe!=null){
                holder.tvTopTitle.text = describe
            }
            if (name!=null){
                holder.tvTitle.text=name
                // Only the first row gets the red title; every other row resets to the layout's
                // own colors, so a holder reused from row 0 does not stay red.
                if (position==0){
                    holder.tvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.red_f3))
                } else {
                    holder.tvTitle.setTextColor(holder.titleColors)
                }
            }
        }

        val topicList = bean.topicList
        if (topicList != null&&topicList.size>0) {
            if (topicList[0].coverUrl!=null){
                // The left cell's image goes through Glide with centerCrop, so it fills the
                // rounded view.
                Glide.with(mContext).load(topicList[0].coverUrl).apply(RequestOptions.centerCropTransform()).into(holder.ivContentL)
            } else {
                // Clearing the pending or shown Glide image stops a recycled holder from showing
                // the previous row's cover when this topic has none.
                Glide.with(mContext).clear(holder.ivContentL)
            }
           if (topicList[0].content!=null){
               holder.tvContentL.text = topicList[0].content
           }

            // browseCount is shown as a plain number, for example 1520 becomes "1520".
            holder.tvCountL.text = (topicList[0].browseCount).toString()

            // A kind of 2 swaps the plain type view for the variant that shows the image count.
            // For example, a three-entry imgUrlArr shows "3", and an empty one shows an empty
            // string.
            if (topicList[0].kind==2){
                holder.tvTypeLL.visibility = View.GONE
                holder.tvTypeLLP.visibility=View.VISIBLE

                holder.tvTypeLLP.text = if (topicList[0].imgUrlArr!!.size>0){
                    "${topicList[0].imgUrlArr!!.size}"
                }else{
                    ""
                }

            }  else {
                holder.tvTypeLL.visibility = View.VISIBLE
                holder.tvTypeLLP.visibility=View.GONE
            }
            //判断当前的列表数据来确定两行
            if (topicList.size == 0) {
                holder.llLeft.visibility = View.GONE
                holder.llRight.visibility = View.GONE
                holder.llBottomLeft.visibility = View.GONE
                holder.llBottomRight.visibility = View.GONE
            } else if (topicList.size == 1) {
                // With one topic the right cell is INVISIBLE rather than GONE, so it still takes
                // up its space and the left cell keeps its half-width place; the bottom row is
                // removed.
                holder.llLeft.visibility = View.VISIBLE
                holder.llRight.visibility = View.INVISIBLE
                holder.llBottomLeft.visibility = View.GONE
                holder.llBottomRight.visibility = View.GONE
                setUpItemEvent(holder)
                return
            } else {
                // The second topic fills the top-right cell in the same way as the first, except
                // that it does not clear the image when coverUrl is null.
                if (topicList[1].coverUrl!=null){
                    Glide.with(mContext).load(topicList[1].coverUrl).apply(RequestOptions.centerCropTransform()).into(holder.ivContentR)
                }
                if (topicList[1].content!=null){
                    holder.tvContentR.text = topicList[1].content
                }
                holder.tvCountR.text = (topicList[1].browseCount).toString()

                if (topicList[1].kind==2){
                    holder.tvTypeRL.visibility = View.GONE
                    holder.tvTypeRLP.visibility=View.VISIBLE
                    holder.tvTypeRLP.text = if (topicList[1].imgUrlArr!!.size>0){
                        "${topicList[1].imgUrlArr!!.size}"
                    }else{
                        ""
                    }
                }  else {
                    holder.tvTypeRL.visibility = View.VISIBLE
                    holder.tvTypeRLP.visibility=View.GONE
                }


                if (topicList.size == 2) {
                    // Two topics fill the top row only; the bottom row is GONE, so the row is
                    // shorter.
                    holder.llLeft.visibility = View.VISIBLE
                    holder.llRight.visibility = View.VISIBLE
                    holder.llBottomLeft.visibility = View.GONE
                    holder.llBottomRight.visibility = View.GONE
                    setUpItemEvent(holder)
                    return
                } else {
                    // The third topic goes into the bottom-left cell.
                    if (topicList[2].coverUrl!=null){
                        Glide.with(mContext).load(topicList[2].coverUrl).apply(RequestOptions.centerCropTransform()).into(holder.ivContentLBottom)
                    }
                    if (topicList[2].content!=null){
                        holder.tvContentLBottom.text = topicList[2].content
                    }
                    holder.tvCountLBottom.text = (topicList[2].browseCount).toString()

                    if (topicList[2].kind==2){
                        holder.tvTypeLBL.visibility = View.GONE
                        holder.tvTypeLBLP.visibility=View.VISIBLE
                        holder.tvTypeLBLP.text = if (topicList[2].imgUrlArr!!.size>0){
                            "${topicList[2].imgUrlArr!!.size}"
                        }else{
                            ""
                        }
                    }  else {
                        holder.tvTypeLBL.visibility = View.VISIBLE
                        holder.tvTypeLBLP.visibility=View.GONE
                    }

                    if (topicList.size == 3) {
                        holder.llLeft.visibility = View.VISIBLE
                        holder.llRight.visibility = View.VISIBLE
                        holder.llBottomLeft.visibility = View.VISIBLE
                        // INVISIBLE keeps the bottom-left cell at half width with an empty space
                        // beside it.
                        holder.llBottomRight.visibility = View.INVISIBLE
                        setUpItemEvent(holder)
                        return
                    } else {
                        // The fourth topic goes into the bottom-right cell.
                        if (topicList[3].coverUrl!=null){
                            Glide.with(mContext).load(topicList[3].coverUrl).apply(RequestOptions.centerCropTransform()).into(holder.ivContentRBottom)
                        }
                        if (topicList[3].content!=null){
                            holder.tvContentRBottom.text = topicList[3].content
                        }
                        holder.tvCountRBottom.text = (topicList[3].browseCount).toString()

                        if (topicList[3].kind==2){
                            holder.tvTypeRBL.visibility = View.GONE
                            holder.tvTypeRBLP.visibility=View.VISIBLE

                            holder.tvTypeRBLP.text = if (topicList[3].imgUrlArr!!.size>0){
                                "${topicList[3].imgUrlArr!!.size}"
                            }else{
                                ""
                            }
                        }  else {
                            holder.tvTypeRBL.visibility = View.VISIBLE
                            holder.tvTypeRBLP.visibility=View.GONE
                        }

                        if (topicList.size == 4) {
                            holder.llLeft.visibility = View.VISIBLE
                            holder.llRight.visibility = View.VISIBLE
                            holder.llBottomLeft.visibility = View.VISIBLE
                            holder.llBottomRight.visibility = View.VISIBLE
                            setUpItemEvent(holder)
                            return
                        } else {
                            // Lists longer than four show all four cells and still get click
                            // handlers.
                            holder.llLeft.visibility = View.VISIBLE
                            // Topics past index 3 are never read, so a six-topic list looks the
                            // same as a four-topic one.
                            holder.llRight.visibility = View.VISIBLE
                            holder.llBottomLeft.visibility = View.VISIBLE
                            holder.llBottomRight.visibility = View.VISIBLE
                            setUpItemEvent(holder)
                        }
                    }
                }
            }
        } else {
            // A null or empty topic list hides all four cells but still wires the header click
            // through setUpItemEvent.
            Log.d("test","空")
            holder.llLeft.visibility=View.GONE
            holder.llRight.visibility=View.GONE
            holder.llBottomLeft.visibility=View.GONE
            holder.llBottomRight.visibility=View.GONE
            setUpItemEvent(holder)
        }
    }

    /**
     * One grid row per data bean.
     */
    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * view is the clicked container and id is that view's resource id, so the caller can tell the
     * header from each cell by comparing it with R.id values such as cl_left_recommend; position
     * is the adapter row.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View?, id: Int, position: Int)
    }

    /**
     * Looks up all child views once per inflated row, so binding does no further searches.
     */
    class RecommendViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        //推荐文章
        var tvTopTitle: TextView
        var tvTitle: TextView
        var tvContentL: TextView
        var tvContentR: TextView
        var tvContentLBottom: TextView
        var tvContentRBottom: TextView

        var tvCountL: TextImageView
        var tvCountR: TextImageView
        var tvCountLBottom: TextImageView
        var tvCountRBottom: TextImageView

        /**
         * Rounded image views that hold the cover of each cell; their corner radius is set in
         * init.
         */
        var ivContentL: CornerImageView
        var ivContentR: CornerImageView
        var ivContentLBottom: CornerImageView
        var ivContentRBottom: CornerImageView
        var clMore: ConstraintLayout
        /**
         * Container for each cell; these are the views whose visibility and click handlers the
         * adapter sets.
         */
        var llLeft: ConstraintLayout
        var llRight: ConstraintLayout
        var llBottomLeft: ConstraintLayout
        var llBottomRight: ConstraintLayout

        //种类
        var tvTypeLL: TextImageView
        /**
         * Each cell has a plain type view and a P variant, and binding shows only one of each
         * pair, chosen by the topic's kind.
         */
        var tvTypeLLP: TextImageView
        var tvTypeRL: TextImageView
        var tvTypeRLP: TextImageView
        var tvTypeLBL: TextImageView
        var tvTypeLBLP: TextImageView
        var tvTypeRBL: TextImageView
        var tvTypeRBLP: TextImageView

        /**
         * Runs in declaration order with the property initializers, after the field declarations
         * above and before titleColors.
         */
        init {
            tvTopTitle = itemView.findViewById(R.id.tv_top_title_recommend)
            tvTitle = itemView.findViewById(R.id.tv_title_recommend)
            tvContentL = itemView.findViewById(R.id.tv_content_l)
            tvContentR = itemView.findViewById(R.id.tv_content_r)
            tvContentLBottom = itemView.findViewById(R.id.tv_content_l_bottom)
            tvContentRBottom = itemView.findViewById(R.id.tv_content_r_bottom)

            tvCountL = itemView.findViewById(R.id.tv_count_l)
            tvCountR = itemView.findViewById(R.id.tv_count_r)
            tvCountLBottom = itemView.findViewById(R.id.tv_count_l_bottom)
            tvCountRBottom = itemView.findViewById(R.id.tv_count_r_bottom)

            ivContentL = itemView.findViewById(R.id.iv_content_l)
            ivContentR = itemView.findViewById(R.id.iv_content_r)
            ivContentLBottom=itemView.findViewById(R.id.iv_content_l_bottom)
            ivContentRBottom=itemView.findViewById(R.id.iv_content_r_bottom)
            clMore = itemView.findViewById(R.id.cl_head_recommend_adapter)
            llLeft = itemView.findViewById(R.id.cl_left_recommend)
            llRight = itemView.findViewById(R.id.cl_right_recommend)
            llBottomLeft = itemView.findViewById(R.id.cl_bottom_left_recommend)
            llBottomRight = itemView.findViewById(R.id.cl_bottom_right_recommend)
            //type
            tvTypeLL = itemView.findViewById(R.id.tv_count_l_l)
            tvTypeLLP = itemView.findViewById(R.id.tv_count_l_l_p)
            tvTypeRL=itemView.findViewById(R.id.tv_count_r_l)
            tvTypeRLP=itemView.findViewById(R.id.tv_count_r_l_p)
            tvTypeLBL = itemView.findViewById(R.id.tv_count_l_bottom_l)
            tvTypeLBLP = itemView.findViewById(R.id.tv_count_l_bottom_l_p)
            tvTypeRBL = itemView.findViewById(R.id.tv_count_r_bottom_l)
            tvTypeRBLP=itemView.findViewById(R.id.tv_count_r_bottom_l_p)

            //设置圆角
            ivContentL.setRoundCorner(BannerUtils.dp2px(3f))
            // The corner radius is 3 dp, converted to pixels for the current screen density.
            ivContentR.setRoundCorner(BannerUtils.dp2px(3f))
            ivContentLBottom.setRoundCorner(BannerUtils.dp2px(3f))
            ivContentRBottom.setRoundCorner(BannerUtils.dp2px(3f))

        }
        /**
         * Captured once from the inflated layout, before any bind changes the color, so
         * onBindViewHolder can restore the original title color. It must stay after the init
         * block, because tvTitle is only assigned there.
         */
        val titleColors = tvTitle.textColors
    }
    /**
     * Replaces any earlier click handlers on the header and the four cells with new ones for the
     * current row.
     */
    private fun setUpItemEvent(holder: RecommendViewHolder) {
        if (mListener != null) {
            // The position is read once at bind time and kept by each lambda, so a click reports
            // the row as it was laid out when bound.
            val layoutPosition = holder.layoutPosition
            holder.clMore.setOnClickListener {
                // The non-null assertion relies on the null check above, which sees the listener
                // as it was at bind time.
                mListener!!.onItemClick(holder.clMore, holder.clMore.id, layoutPosition)
            }
            holder.llLeft.setOnClickListener {
                mListener!!.onItemClick(holder.llLeft, holder.llLeft.id, layoutPosition)
            }
            holder.llRight.setOnClickListener {
                mListener!!.onItemClick(holder.llRight, holder.llRight.id, layoutPosition)
            }
            holder.llBottomLeft.setOnClickListener {
                mListener!!.onItemClick(holder.llBottomLeft, holder.llBottomLeft.id, layoutPosition)
            }
            holder.llBottomRight.setOnClickListener {
                mListener!!.onItemClick(holder.llBottomRight, holder.llBottomRight.id, layoutPosition)
            }
        }
    }
}
