/*
 * Displays a list of user entries in a RecyclerView, where each row shows an avatar, a gender
 * icon, a nickname and a follow button. The constructor's type flag picks which fields of each
 * entry are shown: 0 uses the entry's own user fields, and any other value uses its followed-user
 * fields. Data comes in through addList, which replaces the list, or setList, which appends to it.
 * setUserFollow and delUserFollow change single entries and redraw every row. Taps on a row or its
 * follow button go to a delegate installed through setClickDelegate, and until one is set they do
 * nothing.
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
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.UserMoreResponse
import cn.com.jalnenor.community.ext.loadCircle
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.core.R

class UserMoreAdapter constructor(
    private val mContext: Context,
    private val mType: Int
) : RecyclerView.Adapter<UserMoreAdapter.ViewHolder>() {
    /**
     * Backing list that every bind reads by adapter position, so its order is the display order.
     */
    private val mList = ArrayList<UserMoreResponse.ListBase>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.user_more_item, parent, false)
        )
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data =  mList[position]
        // With mType 0 an entry's headImgUrl is loaded, while with mType 1 or any other non-zero
        // value its followedHeadImgUrl is loaded.
        holder.userIcon.loadCircle(if(0==mType) data.headImgUrl else data.followedHeadImgUrl)
        if(0==mType){
            // A gender of 0 selects the girl icon, and every other value, including unexpected
            // ones, selects the male icon.
            holder.userGenderIcon.setImageResource(if (data.gender==0) R.drawable.ic_persoal_girl else R.drawable.ic_personal_male)
        }else{
            holder.userGenderIcon.setImageResource(if (data.followedGender==0) R.drawable.ic_persoal_girl else R.drawable.ic_personal_male)
        }
        holder.userName.text = if (0==mType) data.nickname else data.followedNickname
        // Only a value of exactly 1 counts as followed, and it gives the gray text and background.
        // Any other value shows the red follow prompt.
        holder.userFollow.text= if (data.loginUserIsFollowed==1) "已关注"  else "+关注"
        holder.userFollow.setTextColor(if (data.loginUserIsFollowed==1) mContext.resources.getColor(R.color.gray_bg_86) else mContext.resources.getColor(R.color.white))

        holder.userFollow.background=if (data.loginUserIsFollowed==1) mContext.resources.getDrawable(R.mipmap.img_follow_gray) else mContext.resources.getDrawable(R.drawable.selector_red_button)


        // The follow button is hidden for the logged-in user's own entry
        if (0==mType) {
            holder.userFollow.visibility =  if (data.userId==Settings.create().userId) View.GONE else View.VISIBLE
        }else{
            // In the non-zero type the comparison uses followedUserId, the same id whose name and
            // avatar are shown.
            holder.userFollow.visibility = if (data.followedUserId==Settings.create().userId) View.GONE else View.VISIBLE
        }
        holder.userTitle.clickWithTrigger{ mDelegate?.onItemClick(data) }
        // The position handed to the callback is the one captured at bind time, and callers pass
        // it back to setUserFollow or delUserFollow.
        holder.userFollow.clickWithTrigger{   mDelegate?.onFollowClick(data,position) }
    }

    /**
     * 持有者
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userTitle: RelativeLayout = itemView.findViewById(R.id.user_more_title)
        var userIcon: ImageView =itemView.findViewById(R.id.user_avatar)
        var userGenderIcon: ImageView = itemView.findViewById(R.id.user_gender)
        var userName: TextView = itemView.findViewById(R.id.user_name)
        var userFollow: TextView = itemView.findViewById(R.id.user_follow)
    }

    /**
     * 添加数据
     */
    fun addList(list: List<UserMoreResponse.ListBase>?) {
        // Clears first, so a null list leaves the adapter empty. It does not notify by itself.
        mList.clear()
            list?.let { mList.addAll(it) }
    }
    /**
     * 添加数据
     */
    fun setList(list: List<UserMoreResponse.ListBase>?) {
        // Appends without clearing, and a null list changes nothing.
        list?.let {
            mList.addAll(it)
        }
    }
    /**
     * 关注成功
     * */
    fun setUserFollow(base:UserMoreResponse.ListBase,position :Int){
        // Replaces the entry in place through ArrayList.set, so position must be between 0 and
        // size minus 1.
        mList[position]=base
        notifyDataSetChanged()
    }
    /**
     * 取消关注成功
     * */
    fun delUserFollow(position :Int){
        // Removing shifts every later entry down by one, which is why all rows are redrawn.
        mList.removeAt(position)
        notifyDataSetChanged()
    }

    /**
     * 监听
     * */
    private var mDelegate: Delegate? = null
    private fun setDelegate(delegate: ClickDelegate): UserMoreAdapter {
        mDelegate=delegate
        return this
    }
    /**
     * The init block runs against a fresh ClickDelegate to assign its lambdas, and then that
     * delegate replaces any earlier one.
     */
    fun setClickDelegate(init: ClickDelegate.() -> Unit) {
        setDelegate(ClickDelegate().apply(init))
    }

    interface Delegate {
        fun onItemClick(user: UserMoreResponse.ListBase)
        fun onFollowClick(user: UserMoreResponse.ListBase,position: Int)
    }

    /**
     * Each callback forwards to its lambda only when that lambda is set, so an unset lambda makes
     * the tap a no-op.
     */
    class ClickDelegate : Delegate {
        var onItemClick: ((user: UserMoreResponse.ListBase) -> Unit)? = null
        var onFollowClick: ((user: UserMoreResponse.ListBase,position: Int) -> Unit)? = null

        override fun onItemClick(user: UserMoreResponse.ListBase) {
            onItemClick?.invoke(user)
        }

        override fun onFollowClick(user: UserMoreResponse.ListBase,position: Int) {
            onFollowClick?.invoke(user,position)
        }
    }

}
