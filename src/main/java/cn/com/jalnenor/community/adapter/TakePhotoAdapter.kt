/*
 * Shows a list of FilesBean captures as RecyclerView rows, each with a Glide-loaded thumbnail and
 * a front or rear camera label. onCreateViewHolder inflates the row, and TakeViewHolder looks up
 * its views once. onBindViewHolder picks image or video display from the bean's own type or from
 * the adapter-wide type set by setType. It sends taps on the row frame to the listener set through
 * setOnitemclickLisenler, which must be set before the first tap.
 */
package cn.com.jalnenor.community.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.com.jalnenor.community.R
import cn.com.jalnenor.community.bean.FilesBean

import com.bumptech.glide.Glide
import com.dueeeke.videoplayer.player.IjkVideoView

class TakePhotoAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private var mcontext: Context
    private var mlist: List<FilesBean>
    /**
     * Adapter-wide type: 1 forces the image branch for every row; 2 forces the video branch unless
     * a row's own type is 1; 0 leaves the choice to each bean.
     */
    private var mtype:Int = 0
    private lateinit var monItemClickLisenler:OnItemClickLisenler

    constructor(context: Context,list: List<FilesBean>) {
        mcontext= context
        mlist = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view=LayoutInflater.from(mcontext).inflate(R.layout.item_takephptp_resoult,parent,false)
        return TakeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val takeHolder = holder as TakeViewHolder
        val bean=mlist!!.get(position)
        Log.d("test","adpter------------- "+bean.thumbnailUrl)
        // The image test runs first, so a bean with type 1 is shown as an image even when mtype is
        // 2.
        if (bean.type ==1||mtype==1) {  //图片
            Log.d("test","图片 "+bean.thumbnailUrl)
            takeHolder.photoimg.visibility=View.VISIBLE
            takeHolder.video.visibility = View.GONE
            takeHolder.playimg.visibility=View.GONE
            // The remote URL wins over the local path. For example, if thumbnailUrl is null and
            // thumbnailPath is set, the local file is loaded; the same rule picks itemurl.
            val imagpath=if (bean.thumbnailUrl==null) bean.thumbnailPath else bean.thumbnailUrl
            val itemurl=if (bean.fileUrl==null) bean.filePath else bean.fileUrl
            Glide.with(mcontext!!).load(imagpath).into(takeHolder.photoimg)
            // The click listener is reattached on every bind because holders are recycled, and it
            // captures this bind's url and position.
            takeHolder.frame.setOnClickListener {
                monItemClickLisenler?.OnItemImagClick(takeHolder,itemurl,position)
            }
        }else if (bean.type ==2||mtype==2) { //视频
            // Video rows also show only the thumbnail in photoimg, with playimg as a play overlay;
            // the IjkVideoView stays hidden in both branches.
            takeHolder.photoimg.visibility=View.VISIBLE
            takeHolder.video.visibility = View.GONE
            takeHolder.playimg.visibility=View.VISIBLE
            val imgpath=if (bean.thumbnailUrl==null) bean.thumbnailPath else bean.thumbnailUrl
            val itemurl=if (bean.fileUrl==null) bean.filePath else bean.fileUrl
            Log.d("test","视频 "+bean.thumbnailUrl)
            Glide.with(mcontext!!).load(imgpath).into(takeHolder.photoimg)
            takeHolder.frame.setOnClickListener {
                monItemClickLisenler?.OnItemVideoClick(takeHolder,itemurl,position)
            }
        }

        //前路还是后路
        if (bean.cameraId==1){
            takeHolder.title.text = "前路抓拍"
        }else if (bean.cameraId==2){
            takeHolder.title.text = "后路抓拍"
        }
    }

    override fun getItemCount(): Int {
       // The row count is the size of the list passed to the constructor.
       return mlist!!.size
    }
    /**
     * Caches the row's child views so onBindViewHolder does not look them up on each bind.
     */
    class TakeViewHolder : RecyclerView.ViewHolder {
       var photoimg: ImageView
       var video: IjkVideoView
       var playimg: ImageView
       var frame: FrameLayout
       var title:TextView
        constructor(itemview:View) : super(itemview) {
            this.photoimg = itemview.findViewById(R.id.photo_img) as ImageView
            this.video = itemview.findViewById(R.id.video_view) as IjkVideoView
            this.playimg = itemview.findViewById(R.id.play_img) as ImageView
            this.frame = itemview.findViewById(R.id.frame) as FrameLayout
            this.title = itemview.findViewById(R.id.title) as TextView
        }
    }
    /**
     * mtype is read only in onBindViewHolder, so a new type affects only rows bound after this
     * call.
     */
    public fun setType (type:Int){
        mtype=type
    }

    /**
     * This must be called before any row is tapped, because the field is lateinit and is read
     * inside the click lambda.
     */
    public fun setOnitemclickLisenler(lisenler: OnItemClickLisenler){
        this.monItemClickLisenler = lisenler
    }
    /**
     * Both callbacks receive the holder, the file URL or path chosen in onBindViewHolder, and the
     * position at bind time.
     */
    interface OnItemClickLisenler {
        fun OnItemImagClick(viewhodler: TakeViewHolder,url:String,position: Int)
        fun OnItemVideoClick(viewhodler: TakeViewHolder,url:String, position: Int)
    }
}
