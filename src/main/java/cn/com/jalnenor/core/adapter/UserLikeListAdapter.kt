/*
 * Lists users from LikeResponse.ListBase records with avatar, gender icon, nickname and a follow
 * button. The button's text, colour and background depend on whether the record's likeHeadVOId is
 * in a separate list of followed ids. addList replaces both lists together, and setList appends
 * more records. setUserFollow and delUserFollow edit only the followed ids and rebind every row.
 * Taps on the row header and on the follow button go through a ClickDelegate built by
 * setClickDelegate.
 */
package cn.com.jalnenor.core.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.core.R
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.personal.LikeResponse
import cn.com.jalnenor.community.ext.loadCircle
import cn.com.jalnenor.community.ext.clickWithTrigger

class UserLikeListAdapter(context: Context) : RecyclerView.Adapter<UserLikeListAdapter.ViewHolder>() {

    private var mList = arrayListOf<LikeResponse.ListBase>()
    /**
     * These ids are matched against each record's likeHeadVOId. The list may hold duplicates, and
     * remove drops a single occurrence, so an id added twice stays followed until it has been
     * removed twice.
     */
    private var mUserFollowedList = arrayListOf<Int>()
    private var mContext = context
    private var mDelegate: Delegate? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.user_more_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mList[position]
        holder.userIcon.loadCircle(item.headImgUrl)
        holder.mView.visibility = View.GONE
        // Gender 0 selects the girl drawable, and any other value, such as 1 or 2, shows the male
        // icon.
        holder.userGenderIcon.setImageResource(if (item.gender == 0) R.drawable.ic_persoal_girl else R.drawable.ic_personal_male)
        holder.userName.text = item.nickname
        // The same membership test drives text, colour and background. For example, with followed
        // ids [7], a record with likeHeadVOId 7 gets the followed label, gray_bg_86 text and the
        // grey image. A record with 8 gets the follow label, white text and the red selector.
        holder.userFollow.text = if (mUserFollowedList.contains(item.likeHeadVOId)) "已关注" else "+关注"
        holder.userFollow.setTextColor(if (mUserFollowedList.contains(item.likeHeadVOId)) mContext.resources.getColor(R.color.gray_bg_86) else mContext.resources.getColor(R.color.white) )
        holder.userFollow.background = if (mUserFollowedList.contains(item.likeHeadVOId)) mContext.resources.getDrawable(R.mipmap.img_follow_gray) else mContext.resources.getDrawable(R.drawable.selector_red_button)
        // The follow button is hidden on a row whose likeHeadVOId equals the userId from
        // Settings.create().
        holder.userFollow.visibility = if (item.likeHeadVOId != Settings.create().userId) View.VISIBLE else View.GONE

        holder.userTitle.clickWithTrigger(click = {
            mDelegate?.onItemClick(item)
        })
        // The record and the bind-time position go to onFollowClick. The button's look changes
        // only when setUserFollow or delUserFollow is called afterwards.
        holder.userFollow.clickWithTrigger(click = {
            mDelegate?.onFollowClick(item,position)
        })

    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userTitle: RelativeLayout = itemView.findViewById(R.id.user_more_title)
        var userIcon: ImageView = itemView.findViewById(R.id.user_avatar)
        var userGenderIcon: ImageView = itemView.findViewById(R.id.user_gender)
        var userName: TextView = itemView.findViewById(R.id.user_name)
        var userFollow: TextView = itemView.findViewById(R.id.user_follow)
        var mView: View = itemView.findViewById(R.id.view)
    }

    /**
     * Both lists are cleared first, so a null argument empties that part instead of keeping old
     * data. There is no notify call here.
     */
    fun addList(list: List<LikeResponse.ListBase>?,userId: List<Int>?) {
        mList.clear()
        mUserFollowedList.clear()
        if (list != null) {
            mList.addAll(list)
        }
        if (userId != null){
           mUserFollowedList.addAll(userId)
        }
    }

    /**
     * Appends records for further pages and ignores null. The followed ids stay as they are, and
     * nothing is notified.
     */
    fun setList(list: List<LikeResponse.ListBase>?) {
        if (list != null) {
            mList.addAll(list)
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, because several rows may carry the same
     * likeHeadVOId.
     */
    fun setUserFollow(userId: Int){
        mUserFollowedList.add(userId)
        notifyDataSetChanged()
    }

    fun delUserFollow(userId: Int){
        mUserFollowedList.remove(userId)
        notifyDataSetChanged()
    }

    interface Delegate{
        fun onItemClick(user: LikeResponse.ListBase)
        fun onFollowClick(user: LikeResponse.ListBase,position:Int)
    }

    private fun setDelegate(delegate: ClickDelegate): UserLikeListAdapter {
        this.mDelegate = delegate
        return this
    }

    /**
     * The block runs at once on a new ClickDelegate, which replaces any earlier one. Either lambda
     * left unset makes that tap do nothing.
     */
    fun setClickDelegate(init: ClickDelegate.() -> Unit) {
        val delegate = ClickDelegate()
        delegate.init()
        this.setDelegate(delegate)
    }

    class ClickDelegate: Delegate{
        var onItemClick: ((LikeResponse.ListBase) -> Unit)? = null
        var onFollowClick: ((LikeResponse.ListBase,Int) -> Unit)? = null

        override fun onItemClick(user: LikeResponse.ListBase) {
            onItemClick?.invoke(user)
        }

        override fun onFollowClick(user: LikeResponse.ListBase,position:Int ) {
            onFollowClick?.invoke(user,position)
        }
    }
}
