/*
 * Shows a list of report choices, where each row has a name and an image whose selected state
 * follows the item's selector flag. Tapping a row makes it the only selected item, redraws the
 * list and then passes that item to the delegate set with setClickDelegate. addList replaces the
 * contents, but a null list leaves the current contents as they are.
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
import cn.com.jalnenor.community.domain.request.personal.UserReporResponse
import cn.com.jalnenor.community.widgets.clickWithTrigger
import cn.com.jalnenor.core.R

class UserReportAdapter  constructor(
    private val mContext: Context
) : RecyclerView.Adapter<UserReportAdapter.ViewHolder>() {
    /**
     * Items are changed in place by taps, so their selector flags hold the selection state for the
     * whole list.
     */
    private val mList = ArrayList<UserReporResponse>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.user_report_item, parent, false)
        )
    }

    override fun getItemCount(): Int = mList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.userTitle.text= mList[position].name
        // The image reflects the stored flag on every bind, so rows that are redrawn after a tap
        // pick up the new selection.
        holder.userIcon.isSelected=mList[position].selector

        // Single selection: clear every item, then select the clicked one
        holder.userRel.clickWithTrigger {
          for (report in mList){
              report.selector=false
          }

              // The flags are cleared before this one is set, so after the redraw exactly one row
              // is selected, even when the same row is tapped again.
              mList[position].selector=true
              notifyDataSetChanged()
              // The delegate is called after the flags change, so the item it receives already has
              // selector set to true.
              mDelegate?.onItemClick(mList[position])


        }

    }

    /**
     * 持有者
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var userTitle: TextView = itemView.findViewById(R.id.report_name)
        var userIcon: ImageView =itemView.findViewById(R.id.report_img)
       var userRel: RelativeLayout =itemView.findViewById(R.id.report_rel)

    }

    /**
     * 添加数据
     */
    fun addList(list: List<UserReporResponse>?) {
        list?.let {
            mList.clear()
            mList.addAll(it)
        }
    }
    /**
     * 监听
     * */
    private var mDelegate: Delegate? = null
    private fun setDelegate(delegate: ClickDelegate): UserReportAdapter {
        mDelegate=delegate
        return this
    }
    fun setClickDelegate(init: ClickDelegate.() -> Unit) {
        setDelegate(ClickDelegate().apply(init))
    }

    interface Delegate {
        fun onItemClick(user: UserReporResponse)
    }

    /**
     * An unset onItemClick lambda turns taps into selection changes only, with no callback.
     */
    class ClickDelegate : Delegate {
        var onItemClick: ((user: UserReporResponse) -> Unit)? = null


        override fun onItemClick(user: UserReporResponse) {
            onItemClick?.invoke(user)
        }

    }
}
