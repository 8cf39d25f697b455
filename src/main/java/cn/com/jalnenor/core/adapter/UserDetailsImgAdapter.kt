/*
 * Shows a list of image URLs as rounded-rectangle thumbnails and reports each tap with the whole
 * list and the tapped position. Callers fill it with addList and register a handler through
 * setClickDelegate. The builder block there sets a lambda on a ClickDelegate, which the adapter
 * then keeps as its delegate.
 */
package cn.com.jalnenor.core.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.core.R
import cn.com.jalnenor.community.ext.loadRectangle
import cn.com.jalnenor.community.ext.clickWithTrigger

class UserDetailsImgAdapter(context: Context) : RecyclerView.Adapter<UserDetailsImgAdapter.ViewHolder>() {

    private var mList = arrayListOf<String>()
    private var mContext = context
    private var mDelegate: Delegate? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.userdetails_img_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mList[position]
        holder.userImg.loadRectangle(item,4F)
        // The handler gets mList itself along with the position captured at bind time, so a later
        // addList changes what a kept reference to that list contains.
        holder.userImg.clickWithTrigger(click = {
            mDelegate?.onItemClick(mList,position)
        })
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userImg: ImageView = itemView.findViewById(R.id.user_details_img)
    }

    /**
     * A null list leaves the current items untouched, while a non-null one replaces them all.
     * Nothing is notified here, so the caller must refresh the RecyclerView afterwards.
     */
    fun addList(list: List<String>?) {
        if (list != null) {
            mList.clear()
            mList.addAll(list)
        }
    }

    interface Delegate{
        fun onItemClick(list: List<String>,position: Int)
    }

    private fun setDelegate(delegate: ClickDelegate): UserDetailsImgAdapter {
        this.mDelegate = delegate
        return this
    }

    /**
     * The block runs once, right away, on a fresh ClickDelegate. Calling this again replaces the
     * earlier delegate. If the block never sets onItemClick, taps do nothing.
     */
    fun setClickDelegate(init: ClickDelegate.() -> Unit) {
        val delegate = ClickDelegate()
        delegate.init()
        this.setDelegate(delegate)
    }

    class ClickDelegate: Delegate{
        var onItemClick: ((List<String>,Int) -> Unit)? = null
        override fun onItemClick(list: List<String>,position: Int) {
            onItemClick?.invoke(list,position)
        }
    }
}
