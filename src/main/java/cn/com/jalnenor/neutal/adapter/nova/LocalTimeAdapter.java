/*
 * Binds a list of locally stored dash-cam files to a RecyclerView as time header rows and file
 * tiles, chosen for each entry by isFileLocal. The type string given to the constructor decides
 * which icons and text a tile shows, on top of its file-extension checks. Tiles load images with
 * Glide: .TS files from a saved .jpg, and all others from their file path. Click and long-click go
 * through listener objects owned by each holder. These are attached when the holder is created and
 * refreshed with the position and list on each bind.
 */
package cn.com.jalnenor.neutal.adapter.nova;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.DashCamFileLocal;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.utils.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalTimeAdapter extends RecyclerView.Adapter<LocalTimeAdapter.ViewHolder>{

    /**
     * View type codes returned by getItemViewType: 0 builds a header row and any other value
     * builds a file tile.
     */
    private static final int VIEW_TYPE_TITILE = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private List<DashCamFileLocal> mDashList;
    /**
     * Compared in onBindViewHolder against 'type_video', 'type_emergency' and 'type_picture'. It
     * must be non-null, since a switch on a null String throws NullPointerException. Any other
     * value leaves the extension-based state unchanged.
     */
    private String type;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    /**
     * Controls whether tiles show the selection mark. It changes only through setEditMode, which
     * rebinds every row.
     */
    private boolean mEditMode;

    public interface OnItemClickListener {
        /**
         * Both callbacks get the position stored at the last bind and the adapter's backing list.
         */
        void onItemClickListener(int position, List<DashCamFileLocal> file);
        void onItemLongClickListener(int position, List<DashCamFileLocal> file);
    }

    public LocalTimeAdapter(Context context, List<DashCamFileLocal> files, String mType) {
        this.mContext = context;
        this.mDashList = files;
        this.type = mType;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Type 0 gets a HolderTitle; anything else gets a HolderItem.
        ViewHolder viewholder;
        if (viewType == VIEW_TYPE_TITILE){
            viewholder = new HolderTitle(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
        }else{
            viewholder = new HolderItem(inflater.inflate(R.layout.item_recycle_camera, parent, false));
        }

        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if(mDashList.get(position).isFileLocal()){//显示时间
            holder.mTitle.setText(mDashList.get(position).getFileTime());
        }else{
            if (holder.image != null) {
                // First pass: a name containing .MOV, .MP4, .mp4 or .TS shows the video icon and
                // the getFileVideoTime text in Item_size. Any other name hides both with
                // INVISIBLE.
                holder.gallery_video.setVisibility((mDashList.get(position).getFileName().contains(".MOV") ||
                        mDashList.get(position).getFileName().contains(".MP4")||
                        mDashList.get(position).getFileName().contains(".mp4") ||
                        mDashList.get(position).getFileName().contains(".TS")
                ) ?
                        View.VISIBLE : View.INVISIBLE);
                if(mDashList.get(position).getFileName().contains(".MOV") ||
                        mDashList.get(position).getFileName().contains(".MP4") ||
                        mDashList.get(position).getFileName().contains(".mp4") ||
                        mDashList.get(position).getFileName().contains(".TS")
                ){
                    holder.Item_size.setText(mDashList.get(position).getFileVideoTime());
                    holder.gallery_video.setVisibility((mDashList.get(position).getFileName().contains(".MOV") ||
                            mDashList.get(position).getFileName().contains(".MP4")||
                            mDashList.get(position).getFileName().contains(".mp4") ||
                            mDashList.get(position).getFileName().contains(".TS")
                    ) ?
                            View.VISIBLE : View.INVISIBLE);
                    holder.Item_size.setVisibility(View.VISIBLE);
                }else{
                    holder.gallery_video.setVisibility(View.INVISIBLE);
                    holder.Item_size.setVisibility(View.INVISIBLE);
                }
                // The type then overrides that state. 'type_video' shows the text and the video
                // icon on every tile. 'type_emergency' shows the text and the lock icon and hides
                // the video icon. 'type_picture' hides the text and both icons. For example, a
                // 'X.JPG' tile under 'type_video' still shows the video icon.
                switch (type) {
                    case "type_video":
                        holder.Item_size.setText(mDashList.get(position).getFileVideoTime());
                        holder.Item_size.setVisibility(View.VISIBLE);
                        holder.gallery_video.setVisibility(View.VISIBLE);
                        holder.gallery_lock.setVisibility(View.GONE);
                        break;
                    case "type_emergency":
                        holder.Item_size.setText(mDashList.get(position).getFileVideoTime());
                        holder.Item_size.setVisibility(View.VISIBLE);
                        holder.gallery_video.setVisibility(View.GONE);
                        holder.gallery_lock.setVisibility(View.VISIBLE);
                        break;
                    case "type_picture":

                        holder.gallery_video.setVisibility(View.INVISIBLE);
                        holder.Item_size.setVisibility(View.INVISIBLE);
                        holder.gallery_lock.setVisibility(View.GONE);
                        break;
                }
                // Item_time shows the full file name.
                holder.Item_time.setText(mDashList.get(position).getFileName());
                // The placeholder shows while loading and on error, and results are cached on disk
                // in both raw and transformed form.
                RequestOptions options = new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                options.priority(Priority.HIGH);
                // A .TS tile loads a .jpg named after the whole file name from the thumbnail
                // folder under ToolUtil.root_path. For example, 'CLIP.TS' is shown from
                // 'CLIP.TS.jpg' there, and the error placeholder appears if that image cannot be
                // loaded.
                if (mDashList.get(position).getFileName().contains(".TS")) {
                    String path = ToolUtil.root_path + "/lingdu/thumbnail" + File.separator + mDashList.get(position).getFileName() + ".jpg";
                    if (path.contains(mDashList.get(position).getFileName())) {
                        Glide.with(mContext)
                                .load(path)
                                .apply(options)
                                .thumbnail(0.2f)
                                .into(holder.image);
                    } else {
                        Glide.with(mContext)
                                .load(mDashList.get(position).getFilePath())
                                .apply(options)
                                .thumbnail(0.2f)
                                .into(holder.image);
                    }
                } else {
                    Glide.with(mContext)
                            .load(mDashList.get(position).getFilePath())
                            .apply(options)
                            .thumbnail(0.2f)
                            .into(holder.image);
                }
                Log.d("test","--照片路径--"+mDashList.get(position).getFilePath());
                // Outside edit mode the mark is GONE. Inside it, an unselected file gets image
                // resource 0, which clears the mark while the view stays visible.
                if (!mEditMode) {
                    holder.ItemSelected.setVisibility(View.GONE);
                } else {
                    holder.ItemSelected.setVisibility(View.VISIBLE);
                    holder.ItemSelected.setImageResource(mDashList.get(position).isSelect() ?
                            R.mipmap.devices_selected : 0);
                }
                // Only when a listener is set do the holder's two listener objects receive the
                // current position and list. Holders created before a listener was set have no
                // listeners attached to their item view at all.
                if (mOnItemClickListener != null) {
                    holder.itemClickListener.init(holder,holder.getAdapterPosition(),mDashList);
                    holder.itemLongClickListener.init(holder,holder.getAdapterPosition(),mDashList);
                }
            }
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
        Boolean isTime = mDashList.get(position).isFileLocal();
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
        ImageView image;
        ImageView ItemSelected;
        TextView Item_size;
        TextView Item_time;
        ImageView gallery_video;
        ImageView gallery_lock;
        /**
         * One listener pair per holder, created with it and reused across binds; init only updates
         * what they report.
         */
        ItemClickListener itemClickListener = new ItemClickListener();
        ItemLongClickListener itemLongClickListener = new ItemLongClickListener();
        ViewHolder(View itemView) {
            super(itemView);
            // Listeners are attached only if setOnItemClickListener ran before this holder was
            // created. So the listener has to be set before the list is first laid out, or these
            // rows never react to taps.
            if(mOnItemClickListener != null){
                itemView.setOnClickListener(itemClickListener);
                itemView.setOnLongClickListener(itemLongClickListener);
            }

        }
        /**
         * Reports the position and list stored by the last init call, not the holder's current
         * adapter position, so the value is only as fresh as the last bind.
         */
        class ItemClickListener implements View.OnClickListener{
            private LocalTimeAdapter.ViewHolder mViewHolder;
            private int position;
            private List<DashCamFileLocal> mDashFile;
            public void init(LocalTimeAdapter.ViewHolder viewHolder, int position,List<DashCamFileLocal> list){
                this.mViewHolder = viewHolder;
                this.position = position;
                this.mDashFile = list;
            }

            @Override
            public void onClick(View view) {
                mOnItemClickListener.onItemClickListener(position,mDashFile);
            }
        }
        /**
         * Works like ItemClickListener but for long presses, using the position and list from its
         * own init call.
         */
        class ItemLongClickListener implements View.OnLongClickListener{
            private LocalTimeAdapter.ViewHolder mViewHolder;
            private int position;
            private List<DashCamFileLocal> mDashFile;
            public ItemLongClickListener(){}
            public void init(LocalTimeAdapter.ViewHolder viewHolder, int position,List<DashCamFileLocal> list){
                this.mViewHolder = viewHolder;
                this.position = position;
                this.mDashFile = list;
            }
            @Override
            public boolean onLongClick(View view) {

                mOnItemClickListener.onItemLongClickListener(position,mDashFile);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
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
            image = itemView.findViewById(R.id.iv_item_image);
            gallery_video = itemView.findViewById(R.id.gallery_video);
            gallery_lock = itemView.findViewById(R.id.gallery_video_lock);
            ItemSelected = itemView.findViewById(R.id.gallery_selected);
            Item_size = itemView.findViewById(R.id.gallery_filesize);
            Item_time = itemView.findViewById(R.id.gallery_live_time);
        }
    }

    /**
     * Affects only holders created after this call, since the constructor decides whether to
     * attach listeners.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setEditMode(Boolean editMode) {
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list only if none was given, then returns the live list the adapter
     * displays.
     */
    public List<DashCamFileLocal> getDashCamFile() {
        if(mDashList == null){
            mDashList = new ArrayList<>();
        }
        return mDashList;
    }

    /**
     * Returns the same live list as getDashCamFile, with the same lazy creation.
     */
    public List<DashCamFileLocal> getmFile() {
        if (mDashList == null) {
            mDashList = new ArrayList<>();
        }
        return mDashList;
    }
}
