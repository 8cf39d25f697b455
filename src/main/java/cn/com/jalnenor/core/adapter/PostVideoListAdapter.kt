/*
 * Shows a list of videos in which at most one entry is marked selected. Each row loads a thumbnail
 * from the entity's videoName and reflects its selector flag. Tapping a row clears the flag on all
 * entries, sets it on the tapped one, redraws every row and then reports that video to the
 * delegate installed through setClickDelegate. onRecovery clears every flag so that none stays
 * selected.
 */
package cn.com.jalnenor.core.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.domain.VideoEntity
import cn.com.jalnenor.community.ext.clickWithTrigger
import cn.com.jalnenor.community.ext.loadOrdinary
import cn.com.jalnenor.core.R

class PostVideoListAdapter(context: Context) :RecyclerView.Adapter<PostVideoListAdapter.ViewHolder>(){

    private var mContext:Context=context
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var videoIcon:ImageView=itemView.findViewById(R.id.video_icon)
        var videoSelect:ImageView=itemView.findViewById(R.id.video_select)
        var videoRel:RelativeLayout=itemView.findViewById(R.id.video_rel)
    }
    /**
     * Holds the same entity objects the caller passed in, and selection is stored by writing
     * selector on those objects.
     */
    private var mList:ArrayList<VideoEntity> = ArrayList()

    interface Delegate{
        fun onItemClick(video:VideoEntity)
    }

    class ClickDelegate: Delegate {
        var onItemClick:((VideoEntity)->Unit)?=null
        override fun onItemClick(video: VideoEntity) {
            onItemClick?.invoke(video)
        }
    }

    private var mDelegate: Delegate?=null
    /**
     * A null list is ignored and keeps the current entries; otherwise the contents are replaced.
     * Unlike PersonalUserAdapter.addList, null does not clear.
     */
    fun addList(list:List<VideoEntity>?){
        list?.let {
            mList.clear()
            mList.addAll(list)
        }
    }
    /**
     * 视频还原
     */
    fun onRecovery(){
        // Resets every selector flag and redraws, so all rows show unselected.
        for (i in mList.indices){
            mList[i].selector=false
        }
        notifyDataSetChanged()
    }
    private fun setDelegate(delegate: ClickDelegate):PostVideoListAdapter{
        mDelegate=delegate
        return this
    }
    fun setClickDelegate(init: ClickDelegate. () -> Unit) {
        val delegate = ClickDelegate().apply(init)
        this .setDelegate(delegate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val ll=LayoutInflater.from(mContext).inflate(R.layout.post_video_list_item,parent,false)
        return ViewHolder(ll)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.videoIcon.loadOrdinary(mList[position].videoName)
        // isSelected drives the selected look of the marker from the entity's flag.
        holder.videoSelect.isSelected=mList[position].selector
        holder.videoRel.clickWithTrigger {
            // Clearing all flags first keeps at most one entry selected; with entry 2 selected,
            // tapping entry 4 leaves only entry 4 selected. The redraw comes before the delegate
            // call, so the handler runs with the new flag already set.
            for (i in mList.indices){
                mList[i].selector=false
            }
            mList[position].selector=true
            notifyDataSetChanged()
            mDelegate?.onItemClick(mList[position])
        }
    }
}
