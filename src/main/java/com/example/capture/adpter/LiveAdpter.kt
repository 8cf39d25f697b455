/*
 * Shows a list of Camera entries as text rows in a RecyclerView. Each row is red when its isclik
 * flag is set and white otherwise. A tap on a row's text goes to the listener passed to
 * setLisenler, so that method must be called before any row can be tapped.
 */
package com.example.capture.adpter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.example.capture.R
import com.example.capture.entity.live.Camera

class LiveAdpter: RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private val mlist: List<Camera>;
    private val mcontenxt: Context
    /**
     * This is lateinit, so a tap that happens before setLisenler is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mItemLisenler: ItemOnclickLisenler

    constructor(context: Context,list: List<Camera>){
        mcontenxt=context;
        mlist=list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view=LayoutInflater.from(mcontenxt).inflate(R.layout.item_live_bt,parent,false)
        return ItemViewHodler(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
       var itemhodler=holder as ItemViewHodler
        var live= mlist.get(position);
        // The color is set in both branches because a recycled holder keeps the color from the row
        // it showed before.
        if(live.isclik){
            itemhodler.content_tv.setTextColor(Color.RED);
        }else{
            itemhodler.content_tv.setTextColor(Color.WHITE);
        }
        itemhodler.content_tv.text=live.name
        // A new listener is attached on every bind. It replaces the one left by the holder's
        // previous row, so a tap reports only the current position.
        itemhodler.content_tv.setOnClickListener {
           mItemLisenler.onItemClik(itemhodler,position)
       }
    }

    override fun getItemCount(): Int {
        return mlist.size
    }

     fun setLisenler(lisenler:ItemOnclickLisenler) {
         mItemLisenler=lisenler
    }

    class ItemViewHodler(itemview: View): RecyclerView.ViewHolder(itemview) {
        /**
         * The view is looked up once per holder, so each bind reuses it without searching the
         * layout again.
         */
        var content_tv: TextView = itemview.findViewById(R.id.textcontent)
    }
    interface ItemOnclickLisenler{
        fun onItemClik(itemview: ItemViewHodler,position:Int)
    }

}
