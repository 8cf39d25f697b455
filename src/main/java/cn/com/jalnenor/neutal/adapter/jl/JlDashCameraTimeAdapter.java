/*
 * Feeds a camera file gallery RecyclerView from a list of JlCameraDevice entries in which
 * date-heading entries (isTime) are mixed with file entries. getItemViewType picks a title or item
 * layout from isTime, and onBindViewHolder uses the same test, so each holder only gets the fields
 * its layout looked up. File rows load a thumbnail either from a URL through Glide or from a local
 * thumbnail folder, downloading it first if it is absent. In edit mode, rows also show selection
 * marks and whether a local copy exists. Clicks are forwarded with the whole list to a listener
 * set through setOnItemClickListener.
 */
package cn.com.jalnenor.neutal.adapter.jl;

import cn.com.privemex.helper.AddressSetting;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.jieli.widgets.JlImageDownloaderTask;
import cn.com.jalnenor.neutal.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.neutal.ui.activity.cam.jl.JlCameraPhotosActivity;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class JlDashCameraTimeAdapter extends RecyclerView.Adapter<JlDashCameraTimeAdapter.ViewHolder> {

    private static final int VIEW_TYPE_TITLE = 0;

    private static final int VIEW_TYPE_ITEM = 1;

    private List<JlCameraDevice> mFileList;

    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    /**
     * When this name contains the front or back emergency constant, every file row shows
     * gallery_live_img.
     */
    private String ListName;

    /**
     * When true, rows show selection marks and local-copy labels; it is switched through
     * setEditMode, which rebinds every row.
     */
    private boolean mEditMode;

    private Handler mHandler = new Handler();
    private Subscription subscription;
    private volatile boolean isSubscription = true;


    public JlDashCameraTimeAdapter(Context context, List<JlCameraDevice> files, String name) {
        this.mContext = context;
        this.mFileList = files;
        this.ListName = name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder holder = null;
        // getItemViewType only returns these two values, so holder is not left null for the types
        // it produces.
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                holder = new HolderItem(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
                break;
            case VIEW_TYPE_TITLE:
                holder = new HolderTitle(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JlCameraDevice file_= mFileList.get(position);

        // Heading rows are HolderTitle instances, so only mTitle is set on them; their image and
        // badge fields are null.
        if (mFileList.get(position).isTime()) {
            holder.mTitle.setText(mFileList.get(position).getStrNameTime());
        } else {

            // A strType of 0 loads the image from the URL built by AddressSetting.url; any other
            // value uses the local thumbnail folder.
            if (file_.getStrType()!= 0) {
                File file = new File(ToolUtil.local_thumbnail_path + "/"+ file_.getStrUrlImg());
                // When no thumbnail named by getStrUrlImg exists locally, JlImageDownloaderTask
                // fetches it from getStrUrlPath and fills holder.image itself.
                if (!file.exists()) {
                    Log.d("ltnq","------------");
                    JlImageDownloaderTask imageDownloaderTask = new JlImageDownloaderTask(mContext, holder.image);
                    imageDownloaderTask.execute(file_.getStrUrlPath(),file_.getStrUrlImg());
                    Log.d("ltnq path",file_.getStrUrlPath());
                    Log.d("ltnq img",file_.getStrUrlImg());
                } else {
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_placeholder)
                            .error(R.mipmap.ic_placeholder)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH);
                    // The load path takes the file name with .MOV swapped for .jpg, so CLIP.MOV
                    // loads CLIP.jpg from the thumbnail folder; names without .MOV stay as they
                    // are.
                    Glide.with(mContext)
                            .load(ToolUtil.local_thumbnail_path+"/"+file_.getStrFileName().replace(".MOV",".jpg"))
                            .apply(options)
                            .thumbnail(0.2f)
                            .into(holder.image);
                }

            }else {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                Glide.with(mContext)
                        .load(AddressSetting.url(file_.getStrUrlPath()))
                        .apply(options)
                        .thumbnail(0.2f)
                        .into(holder.image);
            }

            // Recycled holders may carry state from another row, so each badge's visibility is set
            // again on every bind.
            holder.gallery_lock.setVisibility(View.GONE);
            holder.gallery_video.setVisibility(View.GONE);
            holder.gallery_live_img.setVisibility(ListName.contains(Constant.DashCam_Hi.DASH_FILE_FRONT_EMR)||
                    ListName.contains(Constant.DashCam_Hi.DASH_FILE_BACK_EMR)?View.VISIBLE:View.GONE);
            holder.gallery_live_time.setVisibility(View.GONE);
            if(!mEditMode){
                holder.ItemSelected.setVisibility(View.GONE);
                holder.gallery_rep.setVisibility(View.GONE);

            }else{
                holder.ItemSelected.setVisibility(View.VISIBLE);
                holder.ItemHiFile.setVisibility(View.GONE);
                // Resource 0 clears the image, so unselected rows show no mark.
                holder.ItemSelected.setImageResource(file_.isSelect()? R.mipmap.devices_selected:0);
                // mContext must be a JlCameraPhotosActivity, or this cast throws
                // ClassCastException; the returned fragment name picks which local folder is
                // checked for a copy of the file.
                String fragment = ((JlCameraPhotosActivity)mContext).showCurrentFragment();
                // Any name other than these three cases leaves gallery_rep with whatever
                // visibility the holder last had.
                switch (fragment){
                    case "VideoFragment":
                        holder.gallery_rep.setVisibility(ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Movie/"+file_.getStrFileName())?View.VISIBLE: View.GONE);
                        break;
                    case "CameraFragment":
                        holder.gallery_rep.setVisibility(ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Photo/"+file_.getStrFileName())?View.VISIBLE: View.GONE);
                        break;
                    case "EmergencyFragment":
                        holder.gallery_rep.setVisibility(ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Ro/"+file_.getStrFileName())?View.VISIBLE: View.GONE);
                        break;
                }

            }
            // getAdapterPosition is read at click time instead of capturing position, so the index
            // stays correct after items move; the whole list is passed so the listener can look up
            // the entry itself.
            holder.itemView.setOnClickListener(v ->{
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(),mFileList,holder.image, holder.gallery_video);
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are not used for partial updates; both branches run the full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mFileList.get(position).isTime())
            return VIEW_TYPE_TITLE;
        else {
            return VIEW_TYPE_ITEM;
        }

    }

    @Override
    public int getItemCount() {
        return mFileList.size();
    }

    /**
     * 设置监听方法
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    /**
     * Rebinds all rows so selection marks and copy labels appear or disappear together.
     */
    public void setEditMode(Boolean editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list if none was given and returns the adapter's own list, so callers that
     * change it must notify the adapter afterwards.
     */
    public List<JlCameraDevice> getDashCamFile(){
        if(mFileList == null){
            mFileList= new ArrayList<>();
        }
        return mFileList;
    }

    /**
     * Shared holder type that declares the fields of both layouts; each subclass fills only the
     * views its layout has and leaves the rest null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView mTitle;
        ImageView gallery_video;
        ImageView gallery_lock;
        ImageView ItemSelected;
        ImageView ItemHiFile;
        ImageView gallery_live_img;
        TextView gallery_rep;
        TextView gallery_live_time;


        ViewHolder(View itemView) {
            super(itemView);
        }


    }
    public class HolderTitle extends ViewHolder {

        HolderTitle(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.item_title_time);
        }
    }


    public class HolderItem extends ViewHolder {

        HolderItem(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_item_image);
            gallery_video = (ImageView) itemView.findViewById(R.id.gallery_video);
            ItemSelected = (ImageView) itemView.findViewById(R.id.gallery_selected);
            gallery_rep = (TextView) itemView.findViewById(R.id.gallery_rep);
            gallery_live_time = (TextView) itemView.findViewById(R.id.gallery_hi_live_time);
            ItemHiFile = (ImageView) itemView.findViewById(R.id.gallery_hi);
            gallery_live_img = (ImageView) itemView.findViewById(R.id.gallery_hi_live);
            gallery_lock = (ImageView) itemView.findViewById(R.id.gallery_video_lock);

        }
    }

    /**
     * Receives the clicked adapter position, the full file list, and the row's image and
     * video-icon views.
     */
    public interface OnItemClickListener{
        void onItemClickListener(int position, List<?> files, ImageView image, ImageView recording);
    }


}
