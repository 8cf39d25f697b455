/*
 * Shows Message alerts as RecyclerView rows with the device name, event content and an unread
 * marker, and passes row taps to a listener. onCreateViewHolder inflates item_warn_recyc, and
 * WarnViewHodler caches its views. onBindViewHolder fills them from listdata at the given
 * position. The listener set through setOnItemlisenler is read when a tap happens, so it must be
 * set before the first tap.
 */
package cn.com.jalnenor.community.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.bean.Message

class WarnAdpter: RecyclerView.Adapter<RecyclerView.ViewHolder> {
    var context: Context
    var listdata: List<Message>
    /**
     * This is lateinit with no default, so a tap before setOnItemlisenler has run would reach an
     * uninitialized field.
     */
    private lateinit var mlisnler:OnItemOnclicklisenler

    constructor(context:Context,listdata:List<Message>) : super() {
        this.context = context
        this.listdata = listdata
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.item_warn_recyc,parent,false)
        return WarnViewHodler(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val msg = listdata!!.get(position)
        var hodler:WarnViewHodler  = holder as WarnViewHodler
        hodler.title_tv.setText(msg.devName)
        hodler.content_tv.setText(msg.eventContent)
        // A read value of 0 shows the unread marker, and any other value hides it. Both cases set
        // visibility so a recycled row never keeps the previous message's marker.
        if (msg.read == 0){
            hodler.rebit_tv.visibility = View.VISIBLE
        }else{
            hodler.rebit_tv.visibility = View.GONE
        }
        // Taps on the whole pla layout report the bound message and its bind-time position.
        hodler.pla.setOnClickListener{
            mlisnler?.onItemClick(msg,position)
        }
    }

    override fun getItemCount(): Int {
       return listdata.size
    }
    class WarnViewHodler:RecyclerView.ViewHolder {
       var image:ImageView
       var title_tv:TextView
       var content_tv:TextView
       var rebit_tv:TextView
       var pla:RelativeLayout

        constructor(itemview:View) : super(itemview) {
            this.image = itemview.findViewById(R.id.head) as ImageView
            this.title_tv = itemview.findViewById(R.id.title_tv) as TextView
            this.content_tv = itemview.findViewById(R.id.content) as TextView
            this.rebit_tv = itemview.findViewById(R.id.late) as TextView
            this.pla = itemview.findViewById(R.id.pla) as RelativeLayout
        }
    }


    /**
     * Implemented by the screen hosting the list to react when a message row is tapped.
     */
    public interface OnItemOnclicklisenler {
         fun onItemClick(msg:Message,position: Int)
    }


    public fun setOnItemlisenler(lisenler:OnItemOnclicklisenler){
        this.mlisnler = lisenler
    }

}
