package cn.com.jalnenor.neutal.adapter.hi;

import cn.com.privemex.helper.AddressSetting;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.Constant;
import cn.com.jalnenor.neutal.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.neutal.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:DashAdapter
 */

public class HiDashCameraTimeAdapter extends RecyclerView.Adapter<HiDashCameraTimeAdapter.ViewHolder> {

    /**
     * Rows are either time headers (isTime() true) or file tiles. Both kinds share the one list,
     * so header positions count in every position passed to the listener.
     */
    private Context mContext;
    private List<HiCameraDevice> mFileList;
    private String ListName;

    private boolean mEditMode;

    private final static int VIEW_TYPE_TITLE = 0;
    private final static int VIEW_TYPE_ITEM = 1;

    private OnItemClickListener mOnItemClickListener;

    public HiDashCameraTimeAdapter(Context context, List<HiCameraDevice> fileList, String listName) {
        this.mContext = context;
        this.mFileList = fileList;
        this.ListName = listName;
    }

    @Override
    public HiDashCameraTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewHolder stays null only for a type other than 0 or 1, which getItemViewType never
        // returns.
        ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                viewHolder = new HolderTitle(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
                break;
            case VIEW_TYPE_ITEM:
                viewHolder = new HolderItem(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
                break;
        }
        return viewHolder;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull HiDashCameraTimeAdapter.ViewHolder holder, int position) {
        HiCameraDevice mCam = mFileList.get(position);
        // This check must match getItemViewType, so that header rows arrive as HolderTitle, the
        // only holder with mTitle set.
        if (mFileList.get(position).isTime()) {
            holder.mTitle.setText(mFileList.get(position).getStrNameTime());
        } else {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            Glide.with(mContext)
                    .load(AddressSetting.url(mCam.getStrUrlImg()))
                    .apply(options)
                    /** 缩略图，参数是原图占比，范围0-1 */
                    .thumbnail(0.2f)
                    .into(holder.image);

            holder.gallery_lock.setVisibility(mCam.isLock() ? View.VISIBLE : View.GONE);

            // Unlike HiDashCameraAdapter, the video marker is always hidden here. gallery_live_img
            // carries the emergency-list mark instead.
            holder.gallery_video.setVisibility(View.GONE);

            holder.gallery_live_img.setVisibility(ListName.contains(Constant.DashCam_Hi.DASH_FILE_FRONT_EMR) || ListName.contains(Constant.DashCam_Hi.DASH_FILE_BACK_EMR) ? View.VISIBLE : View.GONE);
            holder.gallery_live_time.setVisibility(View.VISIBLE);
            holder.gallery_live_time.setText(mCam.getStrLiveTime());

            // A getStrhifr() of 3 hides the badge, 0 shows ic_hifile_f, and any other value shows
            // ic_hifile_r.
            if (mCam.getStrhifr() == 3) {
                holder.ItemHiFile.setVisibility(View.GONE);
            } else {
                holder.ItemHiFile.setVisibility(View.VISIBLE);
                holder.ItemHiFile.setImageResource(mCam.getStrhifr() == 0 ? R.mipmap.ic_hifile_f : R.mipmap.ic_hifile_r);
            }

            // Outside edit mode, this restores the badge that edit mode hid, except for value 3.
            if (!mEditMode) {
                holder.ItemSelected.setVisibility(View.GONE);
                holder.gallery_rep.setVisibility(View.GONE);
                if (mCam.getStrhifr() != 3) {
                    holder.ItemHiFile.setVisibility(View.VISIBLE);
                }

            } else {
                holder.ItemSelected.setVisibility(View.VISIBLE);
                // In edit mode the badge is always hidden while the selection mark is shown.
                holder.ItemHiFile.setVisibility(View.GONE);
                holder.ItemSelected.setImageResource(mCam.getSelect() ? R.mipmap.devices_selected : 0);
                // mContext must be a HiCameraPhotosActivity. An unmatched fragment name leaves
                // gallery_rep with the visibility from the holder's previous row.
                String mShowType = ((HiCameraPhotosActivity) mContext).showCurrentFragment();
                switch (mShowType) {
                    case "CameraFragment":
                        holder.gallery_rep.setVisibility(ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Photo/" + mCam.getStrFileName()) ? View.VISIBLE : View.GONE);
                        break;
                    case "EmergencyFragment":
                        holder.gallery_rep.setVisibility(ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Ro/" + mCam.getStrFileName()) ? View.VISIBLE : View.GONE);
                        break;
                    case "VideoFragment":
                        holder.gallery_rep.setVisibility(ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Movie/" + mCam.getStrFileName()) ? View.VISIBLE : View.GONE);
                        break;
                }
            }


            holder.itemView.setOnClickListener(view -> {
                // The position is read at tap time and includes header rows. mOnItemClickListener
                // must be set before a tap.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mFileList, holder.image, holder.gallery_video);
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HiDashCameraTimeAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored: both branches do a full rebind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are chosen only by isTime(), the same check onBindViewHolder uses.
        if (mFileList.get(position).isTime()) {
            return VIEW_TYPE_TITLE;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return mFileList.size();
    }

    // 自定义的ViewHold，持有每个Item的的所有界面元素
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder subclass fills only its own fields; the others stay null.
         */
        ImageView image;
        ImageView gallery_video;
        TextView gallery_live_time;
        ImageView gallery_live_img;
        ImageView gallery_rep;
        ImageView gallery_lock;
        ImageView ItemHiFile;
        ImageView ItemSelected;
        TextView mTitle;

        ViewHolder(View view) {
            super(view);
        }
    }

    public class HolderTitle extends ViewHolder {

        HolderTitle(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.item_title_time);
        }
    }

    /**
     * Describe:图片
     */
    public class HolderItem extends ViewHolder {

        HolderItem(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_item_image);
            gallery_video = itemView.findViewById(R.id.gallery_video);
            ItemSelected = itemView.findViewById(R.id.gallery_selected);
            gallery_rep = itemView.findViewById(R.id.gallery_rep);
            gallery_live_time = itemView.findViewById(R.id.gallery_hi_live_time);
            ItemHiFile = itemView.findViewById(R.id.gallery_hi);
            gallery_live_img = itemView.findViewById(R.id.gallery_hi_live);
            gallery_lock = itemView.findViewById(R.id.gallery_video_lock);

        }
    }

    /**
     * Describe:接口
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, List<?> mFileList, ImageView v1, ImageView v2);
    }

    /**
     * Describe:设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Describe:多选模式
     */
    public void setEditMode(Boolean EditMode) {
        this.mEditMode = EditMode;
        // Edit mode changes the badge and the selection mark on every tile, so everything is
        // rebound.
        notifyDataSetChanged();
    }

    /**
     * Describe:获取列表
     */
    public List<HiCameraDevice> getDashCamFile() {

        // This creates an empty list only if the list is null. A null list given to the
        // constructor would already make getItemCount throw.
        if (mFileList == null) {
            mFileList = new ArrayList<>();
        }
        return mFileList;
    }

}
