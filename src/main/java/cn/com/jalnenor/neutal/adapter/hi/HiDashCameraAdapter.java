/*
 * Lists dashcam files as a RecyclerView of thumbnails, with every row using one layout. Each bind
 * loads the thumbnail with Glide and marks entries of emergency lists. In edit mode each row also
 * shows a selection mark and whether a local copy of the file exists. setEditMode switches that
 * mode and redraws every row. A tap reports the current adapter position, the list and two of the
 * row's image views to the listener set through setOnItemClickListener.
 */
package cn.com.jalnenor.neutal.adapter.hi;

import cn.com.privemex.helper.AddressSetting;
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

public class HiDashCameraAdapter extends RecyclerView.Adapter<HiDashCameraAdapter.ViewHolder> {

    private final static int VIEW_TYPE_TITILE = 0;
    private final static int VIEW_TYPE_ITEM = 1;

    private Context mContext;
    private List<HiCameraDevice> mFileList;
    /**
     * Checked with contains, so any name that includes either emergency list constant counts as an
     * emergency list.
     */
    private String ListName;
    private boolean mEditMode;
    /**
     * Overwritten by every onCreateViewHolder call and holder constructor, so it only refers to
     * the most recently created row view.
     */
    private View view;
    private OnItemClickListener mOnItemClickListener;

    public HiDashCameraAdapter(Context context, List<HiCameraDevice> fileList, String ListName) {
        this.mContext = context;
        this.mFileList = fileList;
        this.ListName = ListName;
    }

    @Override
    public HiDashCameraAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // viewType is ignored: every row uses the same layout.
        view = inflater.inflate(R.layout.item_recycler_camera_title_, parent, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HiDashCameraAdapter.ViewHolder holder, int position) {
        HiCameraDevice holderCam = mFileList.get(position);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // The placeholder shows while loading and replaces the image on failure, so a recycled row
        // does not keep the previous file's picture.
        Glide.with(mContext)
                .load(AddressSetting.url(holderCam.getStrUrlImg()))
                .apply(options)
                /** 缩略图，参数是原图占比，范围0-1 */
                .thumbnail(0.2f)
                .into(holder.image);

        // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout whether
        // or not the list is an emergency list.
        holder.gallery_video.setVisibility(ListName.contains(Constant.DashCam_Hi.DASH_FILE_FRONT_EMR) || ListName.contains(Constant.DashCam_Hi.DASH_FILE_BACK_EMR) ? View.VISIBLE : View.INVISIBLE);

        if (!mEditMode) {
            holder.ItemSelected.setVisibility(View.GONE);
            holder.gallery_rep.setVisibility(View.GONE);
        } else {
            holder.ItemSelected.setVisibility(View.VISIBLE);
            // Resource 0 clears the image, so an unselected entry shows an empty mark in edit
            // mode.
            holder.ItemSelected.setImageResource(holderCam.getSelect() ? R.mipmap.devices_selected : 0);
            // The Context must be a HiCameraPhotosActivity here. The returned fragment name picks
            // the local folder that is checked for a file of the same name. Any other name leaves
            // gallery_rep as the previous bind set it.
            String mShowType = ((HiCameraPhotosActivity) mContext).showCurrentFragment();
            switch (mShowType) {
                case "CameraFragment":
                    holder.gallery_rep.setVisibility(ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Photo/" + holderCam.getStrFileName()) ? View.VISIBLE : View.GONE);
                    break;
                case "EmergencyFragment":
                    holder.gallery_rep.setVisibility(ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Ro/" + holderCam.getStrFileName()) ? View.VISIBLE : View.GONE);
                    break;
                case "VideoFragment":
                    holder.gallery_rep.setVisibility(ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Movie/" + holderCam.getStrFileName()) ? View.VISIBLE : View.GONE);
                    break;
            }
        }

        // getAdapterPosition is read at click time, so the reported index follows inserts and
        // removals made after this bind.
        holder.itemView.setOnClickListener(view -> {
            mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mFileList, holder.image, holder.gallery_video);
        });
    }

    @Override
    public int getItemCount() {
        return mFileList.size();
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
        // Edit state lives in the adapter, not in each entry, so all rows are rebound; the
        // selection itself comes from each entry's getSelect.
        this.mEditMode = EditMode;
        notifyDataSetChanged();
    }

    /**
     * Describe:获取列表
     */
    public List<HiCameraDevice> getDashCamFile() {

        // Creates an empty list when none was given, so callers get a list rather than null.
        if (mFileList == null) {
            mFileList = new ArrayList<>();
        }
        return mFileList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView gallery_video;
        ImageView ItemSelected;
        TextView gallery_rep;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            image = itemView.findViewById(R.id.iv_item_image);
            gallery_video = itemView.findViewById(R.id.gallery_video);
            ItemSelected = itemView.findViewById(R.id.gallery_selected);
            gallery_rep = itemView.findViewById(R.id.gallery_rep);
        }
    }
}
