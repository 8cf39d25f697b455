/*
 * Fills a RecyclerView with dash-cam files, mixing time title rows and thumbnail rows; isTimeTitle
 * on each entry picks the row type in getItemViewType and decides what onBindViewHolder sets. Item
 * rows get a Glide thumbnail, video and lock icons chosen from the list name, the file time, a
 * front or rear marker, an edit-mode selection mark and a downloaded tag. The downloaded tag and
 * the camera marker are written through a shared holder field that onBindViewHolder sets just
 * before using it. Edit mode and the click listener are set from outside, and the listener must be
 * set before a row is tapped.
 */
package cn.com.jalnenor.neutal.adapter.mstar;

import cn.com.privemex.helper.AddressSetting;
import android.app.Activity;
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
    private Activity mContext;
    private List<MstarCameraDevice> mFileList;
    /**
     * Read by substring in onBindViewHolder: a name containing "type_video" shows the video icon
     * and one containing "type_emergency" shows the lock icon, on every item row alike.
     */
    private String ListName;
    private OnItemClickListener mOnItemClickListener;
    private boolean mEditMode;
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Holder of the item most recently bound; showDownloadedTag and the camera-marker branches
     * write to this holder rather than to one passed in.
     */
    private ViewHolder viewHolder;

    /**
     * The list is kept as given, not copied, so the caller's later changes to it show up after a
     * notify call.
     */
    public MStarDashMediaAdapter(Activity context, List<MstarCameraDevice> fileList, String Listname) {
        this.mContext = context;
        this.mFileList = fileList;
        this.ListName = Listname;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Any view type other than VIEW_TYPE_TITLE gets an item holder; a title holder only finds
        // mTitle and an item holder finds all the other views.
        return viewType != VIEW_TYPE_TITLE
                ? new HolderItem(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false))
                : new HolderTitle(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
    }
    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {
        MstarCameraDevice cameraDevice = mFileList.get(position);
        // Title rows only set their text, since the other view fields are null on a title holder.
        if (mFileList.get(position).isTimeTitle()) {
            holder.mTitle.setText(mFileList.get(position).getStrTitleTime());
        } else {
            // Must run before the marker and downloaded-tag steps below, which write through the
            // stored holder.
            setViewHolder(holder);

            // Image
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .priority(Priority.HIGH);

            // Loading with the application context ties the request to the app rather than the
            // activity; thumbnail(0.1f) first shows a copy at a tenth of the full size.
            Glide.with(mContext.getApplicationContext())
                    .load(AddressSetting.url(cameraDevice.getStrUrlImg()))
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(holder.image);

            // Video
            holder.gallery_video.setVisibility(ListName.contains("type_video") ? View.VISIBLE : View.INVISIBLE);

            // lock
            holder.gallery_lock.setVisibility(ListName.contains("type_emergency") ? View.VISIBLE : View.INVISIBLE);

            // Time
            holder.gallery_time.setText(cameraDevice.getStrFileTime());
            holder.gallery_time.setVisibility(View.VISIBLE);

            // Front / rear camera marker, from the letter before the extension
            if (cameraDevice.getStrUrlImg().contains("A.") || cameraDevice.getStrUrlImg().contains("F.")) {
                // Here viewHolder is the same object as holder, because setViewHolder ran above
                // for this row.
                viewHolder.gallery_switch.setVisibility(View.VISIBLE);
                viewHolder.gallery_switch.setImageResource(R.mipmap.ic_hifile_f);
            } else if (cameraDevice.getStrUrlImg().contains("B.") || cameraDevice.getStrUrlImg().contains("R.")) {
                viewHolder.gallery_switch.setVisibility(View.VISIBLE);
                viewHolder.gallery_switch.setImageResource(R.mipmap.ic_hifile_r);
            } else {
                holder.gallery_switch.setVisibility(View.INVISIBLE);
            }

            // Selection in edit mode
            if (!mEditMode) {
                holder.ItemSelected.setVisibility(View.GONE);
                holder.gallery_rep.setVisibility(View.GONE);
            } else {
                holder.ItemSelected.setVisibility(View.VISIBLE);
                // Resource 0 clears the image, so an unselected entry shows an empty mark.
                holder.ItemSelected.setImageResource(cameraDevice.getSelect() ? R.mipmap.devices_selected : 0);
            }
            // Downloaded
            showDownloadedTag(cameraDevice.getStrFileName(), false);

            // getAdapterPosition is read at tap time, so it reflects moves since binding;
            // mOnItemClickListener must already be set when a row is tapped.
            holder.itemView.setOnClickListener(view -> {
                mOnItemClickListener.onItemClickListener(
                        holder.getAdapterPosition(),
                        mFileList,
                        holder.image,
                        holder.gallery_video);
            });
        }
    }


    /**
     * On the UI thread, shows the downloaded tag on the stored holder when a file of that name
     * exists in the local folder for the current fragment: Photo, Ro or Movie. Any other fragment
     * name leaves the tag as it was. With notifyDataSetChanged true, every row is then rebound.
     * The context must be a MstarCameraPhotosActivity for the cast to succeed.
     */
    public void showDownloadedTag(String file, boolean notifyDataSetChanged) {
        AppUtils.runOnUIThread(() -> {
            switch (((MstarCameraPhotosActivity) mContext).showCurrentFragment()) {
                case "CameraFragment":
                    getViewHolder().gallery_rep.setVisibility(ToolUtil.fileIsExists("/storage/emulated/0/Camvault/Photo/" + file) ? View.VISIBLE : View.GONE);
                    break;
                case "EmergencyFragment":
                    getViewHolder().gallery_rep.setVisibility(ToolUtil.fileIsExists("/storage/emulated/0/Camvault/Ro/" + file) ? View.VISIBLE : View.GONE);
                    break;
                case "VideoFragment":
                    getViewHolder().gallery_rep.setVisibility(ToolUtil.fileIsExists("/storage/emulated/0/Camvault/Movie/" + file) ? View.VISIBLE : View.GONE);
                    break;
            }
            if (notifyDataSetChanged) {
                notifyDataSetChanged();
            }

        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setEditMode(Boolean editMode) {
        mEditMode = editMode;
        // Rebinds every row so the selection marks appear or hide at once.
        notifyDataSetChanged();
    }

    public List<MstarCameraDevice> getDashCamFile() {
        // A null list is replaced by an empty one, so this method never returns null.
        if (mFileList == null) {
            mFileList = new ArrayList<>();
        }
        return mFileList;
    }

    @Override
    public int getItemViewType(int position) {
        // Has to match the isTimeTitle check in onBindViewHolder, since the row type decides which
        // holder views exist.
        if (mFileList.get(position).isTimeTitle()) {
            return VIEW_TYPE_TITLE;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return mFileList.size();
    }

    public class HolderItem extends ViewHolder {
        HolderItem(View v) {
            super(v);
            image = v.findViewById(R.id.iv_item_image);
            gallery_video = v.findViewById(R.id.gallery_video);
            gallery_lock = v.findViewById(R.id.gallery_video_lock);
            ItemSelected = v.findViewById(R.id.gallery_selected);
            gallery_rep = v.findViewById(R.id.gallery_rep);
            gallery_time = v.findViewById(R.id.gallery_hi_live_time);
            gallery_switch = v.findViewById(R.id.gallery_hi);
        }
    }

    /**
     * Declares every view; each subclass fills only the fields for its own layout and leaves the
     * rest null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView gallery_video;
        ImageView gallery_lock;
        ImageView ItemSelected;
        TextView gallery_rep;
        TextView gallery_time;
        ImageView gallery_switch;
        TextView mTitle;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class HolderTitle extends ViewHolder {
        HolderTitle(View v) {
            super(v);
            mTitle = v.findViewById(R.id.item_title_time);
        }

    }

    private ViewHolder getViewHolder() {
        return viewHolder;
    }

    private void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Receives the tapped row's adapter position, the adapter's whole list, and that row's
     * thumbnail and video icon views.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, List<?> tagList, ImageView image, ImageView videoIcon);
    }
}
