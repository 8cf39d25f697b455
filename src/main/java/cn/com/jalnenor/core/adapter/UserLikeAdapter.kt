/*
 * Shows a row of user avatar URLs as circle-cropped images loaded with Glide and reports taps by
 * position only. The list is filled with addList. A tap handler is set through setClickDelegate,
 * which builds a ClickDelegate from a lambda block and stores it as the adapter's delegate.
 */
package cn.com.jalnenor.core.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.core.R
import cn.com.jalnenor.community.ext.clickWithTrigger

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class UserLikeAdapter(context: Context) : RecyclerView.Adapter<UserLikeAdapter.ViewHolder>() {

    private var mList = arrayListOf<String>()
    private var mContext = context
    private var mDelegate: Delegate? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_like_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Glide loads the URL into the ImageView and crops it to a circle. If the load fails, the
        // community module's error placeholder is shown instead.
        Glide.with(mContext)
                .load(mList[position])
                .apply(RequestOptions().error(cn.com.jalnenor.community.R.mipmap.ic_placeholder_error).circleCrop())
                .into(holder.userIcon)

        // Only the position captured at bind time is passed on. The receiver has to look up the
        // URL in its own copy of the data, since mList is private.
        holder.userIcon.clickWithTrigger (click = {
            mDelegate?.onItemClick(position)
        })
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userIcon: ImageView = itemView.findViewById(R.id.user_like_img)
    }

    /**
     * A null list keeps the current items, and a non-null one replaces them. There is no notify
     * call, so the caller must refresh the view.
     */
    fun addList(list: List<String>?) {
        if (list != null) {
            mList.clear()
            mList.addAll(list)
        }
    }

    interface Delegate{
        fun onItemClick(position: Int)
    }

    private fun setDelegate(delegate: ClickDelegate): UserLikeAdapter {
        this.mDelegate = delegate
        return this
    }

    /**
     * The block configures a new ClickDelegate right away, and each call replaces the previous
     * delegate. If no onItemClick lambda is set, taps are ignored.
     */
    fun setClickDelegate(init: ClickDelegate.() -> Unit) {
        val delegate = ClickDelegate()
        delegate.init()
        this.setDelegate(delegate)
    }

    class ClickDelegate: Delegate{
        var onItemClick: ((Int) -> Unit)? = null

        override fun onItemClick(position: Int) {
            onItemClick?.invoke(position)
        }
    }
}
