/*
 * Binds a mixed list of dash-cam files to a RecyclerView, where each entry is either a time header
 * or a file tile, chosen by its isTime flag. getItemViewType and onCreateViewHolder pick a holder
 * class for each entry, and onBindViewHolder fills only the views that holder looked up. File
 * tiles load a remote preview with Glide and mark video and A/B names with icons. While edit mode
 * is on they also show selection and local-copy marks. Clicks on tiles go to the listener given to
 * setOnItemClickListener.
 */
package cn.com.jalnenor.neutal.adapter.nova;

import cn.com.privemex.helper.AddressSetting;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.DashCamFile;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class DashVideoTimeAdapter extends RecyclerView.Adapter<DashVideoTimeAdapter.ViewHolder>{
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder: 0 is a
     * header row and 1 is a file tile.
     */
    private static final int VIEW_TYPE_TITILE = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Entries shown in order. The list is held by reference, so changes the caller makes through
     * it or through getDashCamFile appear after a notify call.
     */
    private List<DashCamFile> mDashList;

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    /**
     * When true, tiles show the selection mark and the local-copy mark. It changes only through
     * setEditMode.
     */
    private boolean mEditMode;

    public interface OnItemClickListener {
        /**
         * Receives the position at click time, the whole backing list, and the tile's preview and
         * video-icon views.
         */
        void onItemClickListener(int position, List<?> files, ImageView img, ImageView video);
    }

    /**
     * Keeps the given list by reference; it is not copied.
     */
    public DashVideoTimeAdapter(Context context, List<DashCamFile> files) {
        if(mDashList != null){
            mDashList.clear();
        }
        this.mContext = context;
        this.mDashList = files;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewHolder viewholder = null;
        switch (viewType) {
            case VIEW_TYPE_TITILE:
                viewholder = new HolderTitle(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
                break;

            case VIEW_TYPE_ITEM:
                viewholder = new HolderItem(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
                break;

            default:
                break;
        }

        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        DashCamFile file = mDashList.get(position);
        if (mDashList.get(position).isTime()) {//显示时间
            viewHolder.mTitle.setText(mDashList.get(position).getTime());
        } else {
            // Matching is by substring in four spellings. So 'CLIP.MP4' shows the video icon,
            // while 'CLIP.JPG' hides it with INVISIBLE, which keeps its layout space.
            viewHolder.gallery_video.setVisibility((file.getFileName().contains(".MOV") || file.getFileName().contains(".MP4") || file.getFileName().contains(".mp4")|| file.getFileName().contains(".mov")) ? View.VISIBLE : View.INVISIBLE);
            if (viewHolder.mImageView != null) {
                // The placeholder shows while loading and on error, and results are cached on disk
                // in both raw and transformed form.
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                options.priority(Priority.HIGH);

                // The preview URL is the file's remote raw URL with fixed query parameters
                // appended, passed through AddressSetting.url. thumbnail(0.2f) first shows a
                // version at a fifth of the target size.
                Glide.with(mContext)
                        .load(AddressSetting.url(file.getRemoteRawUrl()+"?custom=1&cmd=4001"))
                        .apply(options)
                        .thumbnail(0.2f)
                        .into(viewHolder.mImageView);
            }
            // A null time clears the text the recycled holder showed last.
            if(file.getTime() != null){
                    viewHolder.gallery_time.setText(file.getTime());
            }else{
                    viewHolder.gallery_time.setText("");
            }

            viewHolder.gallery_time.setVisibility(View.VISIBLE);
            // A name matching neither pattern hides gallery_switch.
            if(file.getFileName().contains("A.JPG") ||file.getFileName().contains("A.MP4") ){
                viewHolder.gallery_switch.setVisibility(View.VISIBLE);
                viewHolder.gallery_switch.setImageResource(R.mipmap.ic_hifile_f);
            }else if(file.getFileName().contains("B.JPG") || file.getFileName().contains("B.MP4")){
                viewHolder.gallery_switch.setVisibility(View.VISIBLE);
                viewHolder.gallery_switch.setImageResource(R.mipmap.ic_hifile_r);
            }else{
                viewHolder.gallery_switch.setVisibility(View.GONE);
            }
            // Outside edit mode both marks are GONE. Inside it, an unselected file gets image
            // resource 0, which clears the mark while the view stays visible.
            if (!mEditMode) {
                viewHolder.ItemSelected.setVisibility(View.GONE);
                viewHolder.gallery_rep.setVisibility(View.GONE);
            } else {
                viewHolder.ItemSelected.setVisibility(View.VISIBLE);
                viewHolder.ItemSelected.setImageResource(file.getSelect() ?
                        R.mipmap.devices_selected : 0);
                // The local-copy mark shows only when ToolUtil.fileIsExists reports a file of the
                // same name under a fixed local folder.
                viewHolder.gallery_rep.setVisibility(ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Movie/"+ file.getFileName())?View.VISIBLE:View.GONE);
            }
            // The listener field is read at click time and called directly, so it must be set
            // before any tile is clicked. getAdapterPosition gives the position at click time, not
            // the one bound here.
            viewHolder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClickListener(viewHolder.getAdapterPosition(),mDashList,viewHolder.mImageView,viewHolder.gallery_video));
            // The size text is hidden on every file tile.
            viewHolder.Item_size.setVisibility(View.GONE);
        }

    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position,@NonNull List<Object> payloads) {
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else{
            onBindViewHolder(holder,position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Boolean isTime = mDashList.get(position).isTime();
        if (isTime) {
            return VIEW_TYPE_TITILE;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return mDashList.size();
    }

    /**
     * Holds the views of both row kinds. Each subclass looks up only its own views, and the rest
     * stay null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTitle;
        ImageView mImageView;
        ImageView ItemSelected;
        TextView Item_size;
        TextView gallery_time;
        ImageView gallery_video;
        View gallery_rep;
        ImageView gallery_switch;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HolderTitle extends ViewHolder {
        HolderTitle(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.item_title_time);
        }
    }

    public class HolderItem extends ViewHolder {
        HolderItem(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_item_image);
            gallery_video = itemView.findViewById(R.id.gallery_video);
            ItemSelected = itemView.findViewById(R.id.gallery_selected);
            gallery_rep = itemView.findViewById(R.id.gallery_rep);
            Item_size = itemView.findViewById(R.id.gallery_filesize);
            gallery_switch = itemView.findViewById(R.id.gallery_hi);
            gallery_time = itemView.findViewById(R.id.gallery_hi_live_time);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Rebinds every row so the marks appear or disappear at once.
     */
    public void setEditMode(Boolean editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list only if none was given, then returns the live list itself.
     */
    public List<DashCamFile> getDashCamFile() {
        if(mDashList == null){
            mDashList = new ArrayList<>();
        }
        return mDashList;
    }

}
