/*
 * Adapts a list of camera files for a RecyclerView, mixing date-title rows with thumbnail rows.
 * getItemViewType and onBindViewHolder both use isTimeTitle to choose the layout and what to fill.
 * Item rows load a Glide thumbnail and set icons from the list name and image URL. Edit mode adds
 * selection marks. Each bind stores its holder in a shared field, which showDownloadedTag later
 * reads to show or hide the downloaded tag, based on the fragment the hosting activity reports.
 */
package cn.com.jalnenor.dashcam.adapter.mstar;

import cn.com.privemex.helper.AddressSetting;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.neutal.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.privemex.utils.AppUtils;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MStarDashMediaAdapter extends RecyclerView.Adapter<MStarDashMediaAdapter.ViewHolder> {
    // 显示时间标题的 VIEW_TYPE
    private static final int VIEW_TYPE_TITLE = 0;
    // 显示 item 的 VIEW_TYPE
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Must be a MstarCameraPhotosActivity, since showDownloadedTag casts it to ask which fragment
     * is showing.
     */
    private Activity mContext;

    /**
     * The caller's list is used directly and not copied, so positions index straight into it.
     */
    private List<MstarCameraDevice> mFileList;
    /**
     * Matched by substring: containing "type_video" shows the video icon, "type_emergency" shows
     * the lock icon.
     */
    private String ListName;
    private OnItemClickListener mOnItemClickListener;
    private boolean mEditMode;
    /**
     * Holds the holder most recently bound, not one per position.
     */
    private ViewHolder viewHolder;

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<?> data, ImageView view,
                                 ImageView gallery_video_tag);
    }

    public MStarDashMediaAdapter(Activity context, List<MstarCameraDevice> fileList, String fragmentName) {
        mContext = context;
        mFileList = fileList;
        ListName = fragmentName;
    }

    /**
     * Declares every view field; each subclass finds only its own views, so the rest stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView gallery_video;
        ImageView ItemSelected;
        ImageView gallery_lock;
        TextView gallery_rep;
        TextView gallery_time;
        ImageView gallery_switch;
        TextView mTitle;

        public ViewHolder(View view) {
            super(view);
        }
    }

    //标题时间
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
            gallery_rep = itemView.findViewById(R.id.gallery_rep);
            gallery_time = itemView.findViewById(R.id.gallery_hi_live_time);

            gallery_switch = itemView.findViewById(R.id.gallery_hi);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        if (viewType == VIEW_TYPE_TITLE) {
            return new HolderTitle(mInflater.inflate(R.layout.item_recycler_camera_title, parent, false));
        } else {
            return new HolderItem(mInflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final MstarCameraDevice mstarCameraDevice = mFileList.get(position);
        //如果是标题
        if (mFileList.get(position).isTimeTitle()) {
            holder.mTitle.setText(mFileList.get(position).getStrTitleTime());
            return;
        }

        // Stored so that showDownloadedTag at the end of this bind acts on this holder.
        setViewHolder(holder);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .priority(Priority.HIGH);

        Log.d("uouo", "device.getStrUrlImg()--->" + mstarCameraDevice.getStrUrlImg());

        // Using the application context ties the request to the app's lifetime; thumbnail(0.1f)
        // shows a tenth-size load first.
        Glide.with(this.mContext.getApplicationContext())
                .load(AddressSetting.url(mstarCameraDevice.getStrUrlImg()))
                .apply(options)
                .thumbnail(0.1f)
                .into(holder.image);

        holder.gallery_video.setVisibility(ListName.contains("type_video") ? View.VISIBLE : View.INVISIBLE);
        holder.gallery_lock.setVisibility(ListName.contains("type_emergency") ? View.VISIBLE : View.INVISIBLE);

        holder.gallery_time.setText(mstarCameraDevice.getStrFileTime());
        holder.gallery_time.setVisibility(View.VISIBLE);
        // For example, an image URL containing "F." shows ic_hifile_f, one containing "R." shows
        // ic_hifile_r, and any other hides the icon.
        if (mstarCameraDevice.getStrUrlImg().contains("A.") || mstarCameraDevice.getStrUrlImg().contains("F.")) {
            viewHolder.gallery_switch.setVisibility(View.VISIBLE);
            viewHolder.gallery_switch.setImageResource(R.mipmap.ic_hifile_f);
        } else if (mstarCameraDevice.getStrUrlImg().contains("B.") || mstarCameraDevice.getStrUrlImg().contains("R.")) {
            viewHolder.gallery_switch.setVisibility(View.VISIBLE);
            viewHolder.gallery_switch.setImageResource(R.mipmap.ic_hifile_r);
        } else {
            viewHolder.gallery_switch.setVisibility(View.INVISIBLE);
        }

        // Outside edit mode the downloaded tag is hidden here, then showDownloadedTag sets its
        // visibility again.
        if (!mEditMode) {
            holder.ItemSelected.setVisibility(View.GONE);
            holder.gallery_rep.setVisibility(View.GONE);
        } else {
            holder.ItemSelected.setVisibility(View.VISIBLE);
            // Resource 0 clears the image for unselected rows.
            holder.ItemSelected.setImageResource(mFileList.get(position).getSelect() ? R.mipmap.devices_selected : 0);
        }

        showDownloadedTag(mstarCameraDevice.getStrFileName(), false);

        // The position is read at click time, so it reflects later moves; a listener must be set
        // before any row is tapped.
        holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(),
                mFileList, holder.image, holder.gallery_video));
    }

    /**
     * Runs through AppUtils.runOnUIThread. It picks a download directory by the fragment name the
     * activity reports and shows gallery_rep when a file with this name exists there. Unknown
     * names leave the tag as it is. Notify set to true then rebinds the whole list.
     */
    public void showDownloadedTag(String strFileName, boolean Notify) {
        AppUtils.runOnUIThread(() -> {
            //判断当前碎片是视频还是图片
            String currentFragment = ((MstarCameraPhotosActivity) mContext).showCurrentFragment();
            switch (currentFragment) {
                case "VideoFragment":
                    //如果显示下载视频的标签
                    getViewHolder().gallery_rep.setVisibility(
                            ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Movie/" + strFileName) ? View.VISIBLE : View.GONE);
                    break;
                case "CameraFragment":
                    //如果显示下载图片的标签
                    getViewHolder().gallery_rep.setVisibility(
                            ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Photo/" + strFileName) ? View.VISIBLE : View.GONE);
                    break;
                case "EmergencyFragment":
                    //如果显示下载紧急视频的标签
                    getViewHolder().gallery_rep.setVisibility(
                            ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Ro/" + strFileName) ? View.VISIBLE : View.GONE);
                    break;
                default:
                    break;
            }
            if (Notify) this.notifyDataSetChanged();
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setEditMode(Boolean editMode) {
        this.mEditMode = editMode;
        // Rebinding every row makes the selection marks appear or disappear at once.
        this.notifyDataSetChanged();
    }

    public List<MstarCameraDevice> getDashCamFile() {
        if (mFileList == null) {
            // Replaces a null list with an empty one, so callers can add to it and later binds
            // read the same list.
            mFileList = new ArrayList<>();
        }
        return mFileList;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same test as onBindViewHolder, so each row's layout matches what is bound into
        // it.
        if (mFileList.get(position).isTimeTitle()) {
            return VIEW_TYPE_TITLE;
        } else
            return VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mFileList.size();
    }

    private ViewHolder getViewHolder() {
        return viewHolder;
    }

    private void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
