/*
 * Shows the camera's photo or video files as a RecyclerView grid where date title rows separate
 * thumbnail rows; each GsCameraDevice's isTimeTitle flag chooses the row kind. Item rows load a
 * thumbnail with Glide from the URL that AddressSetting.url builds. They show the video or lock
 * badge according to the list name given at construction, and they show a selection mark only in
 * edit mode. A downloaded tag appears when the file already exists in the local folder that
 * matches the fragment GsCameraPhotosActivity currently reports. That step relies on the holder
 * stored during binding and on the context being that activity. Taps go to the registered listener
 * with the holder's current position.
 */
package cn.com.jalnenor.neutal.adapter.gs;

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
import cn.com.jalnenor.neutal.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.neutal.ui.activity.cam.gs.GsCameraPhotosActivity;
import cn.com.privemex.utils.AppUtils;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GsDashMediaAdapter extends RecyclerView.Adapter<GsDashMediaAdapter.ViewHolder> {
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    /**
     * Local folders checked by showDownloadedTag: PATH_PHOTO for CameraFragment, PATH_MOVIE for
     * VideoFragment and PATH_RO for EmergencyFragment.
     */
    private static final String PATH_MOVIE = "/storage/emulated/0/Lingdu/Movie/";
    private static final String PATH_RO = "/storage/emulated/0/Lingdu/Ro/";
    private static final String PATH_PHOTO = "/storage/emulated/0/Lingdu/Photo/";

    private List<GsCameraDevice> mFileList;
    private Activity mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Tag string from the constructor. It only matters whether it contains "type_video" or
     * "type_emergency", which turn on the matching badge.
     */
    private String ListName;
    private boolean mEditMode;
    /**
     * The most recently bound item holder. showDownloadedTag reads it instead of taking a holder
     * argument.
     */
    private ViewHolder viewHolder;

    private ViewHolder getViewHolder() {
        return viewHolder;
    }

    private void setViewHolder(ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public GsDashMediaAdapter(Activity context, List<GsCameraDevice> list, String arguments) {
        this.mContext = context;
        this.mFileList = list;
        ListName = arguments;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case VIEW_TYPE_TITLE:
                return setHolderTitle(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
            // Every non-title view type gets the thumbnail layout.
            default:
                return setHolderItem(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GsCameraDevice device = mFileList.get(position);
        // Title holders have only mTitle set, so they get just the date text.
        if (mFileList.get(position).isTimeTitle()) {
            holder.mTitle.setText(mFileList.get(position).getStrTitleTime());
        } else {

            // Stored before the showDownloadedTag call below, which looks up the tag view through
            // this field.
            setViewHolder(holder);

            // The placeholder also serves as the error image. The 0.1 thumbnail request shows a
            // tenth-size version first while the full image loads.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder)
                    .priority(Priority.HIGH);

            Glide.with(mContext.getApplicationContext())
                    .load(AddressSetting.url(device.getStrUrlImg()))
                    .apply(options)
                    .thumbnail(0.1f)
                    .into(holder.image);

            holder.gallery_video.setVisibility(ListName.contains("type_video") ? View.VISIBLE : View.INVISIBLE);
            holder.gallery_lock.setVisibility(ListName.contains("type_emergency") ? View.VISIBLE : View.INVISIBLE);
            holder.gallery_time.setText(device.getStrFileTime());
            holder.gallery_time.setVisibility(View.VISIBLE);
            // Outside edit mode the selection mark and the downloaded tag are both hidden here. In
            // edit mode the mark shows the devices_selected image for selected files and is
            // cleared with resource 0 otherwise.
            if (!mEditMode) {
                holder.ItemSelected.setVisibility(View.GONE);
                holder.gallery_rep.setVisibility(View.GONE);
            } else {
                holder.ItemSelected.setVisibility(View.VISIBLE);
                holder.ItemSelected.setImageResource(device.getSelect() ? R.mipmap.devices_selected : 0);
            }

            showDownloadedTag(device.getStrFileName(), false);

            // getAdapterPosition gives the row's position at tap time rather than the bound one.
            // The listener must be set before any tap because it is called unchecked.
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mFileList, holder.image, holder.gallery_video));

        }

    }

    /**
     * Sets the downloaded tag on the stored holder on the UI thread. The file name is joined to
     * the folder for the current fragment, and the tag shows only if that file exists; any other
     * fragment name changes nothing. Passing true also redraws the whole list afterwards.
     */
    public void showDownloadedTag(String fileName, boolean notifyDataChange) {
        AppUtils.runOnUIThread(() -> {
            switch (((GsCameraPhotosActivity) mContext).showCurrentFragment()) {
                case "CameraFragment":
                    getViewHolder().gallery_rep.setVisibility(!ToolUtil.fileIsExists(PATH_PHOTO + fileName) ? View.GONE : View.VISIBLE);
                    break;
                case "VideoFragment":
                    getViewHolder().gallery_rep.setVisibility(!ToolUtil.fileIsExists(PATH_MOVIE + fileName) ? View.GONE : View.VISIBLE);
                    break;
                case "EmergencyFragment":
                    getViewHolder().gallery_rep.setVisibility(!ToolUtil.fileIsExists(PATH_RO + fileName) ? View.GONE : View.VISIBLE);
                    break;
                default:
                    break;
            }
            if (notifyDataChange) {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Redraws all rows so each one shows or hides its selection mark.
     */
    public void setEditMode(Boolean edit) {
        mEditMode = edit;
        notifyDataSetChanged();
    }


    /**
     * Never returns null: a null list is replaced by a new empty one, which the adapter then
     * keeps.
     */
    public List<GsCameraDevice> getDashCamFile() {
        if (mFileList == null) {
            mFileList = new ArrayList<>();
        }
        return mFileList;
    }

    @Override
    public int getItemViewType(int position) {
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


    private HolderTitle setHolderTitle(View view) {

        HolderTitle holderTitle = new HolderTitle(view);
        holderTitle.mTitle = view.findViewById(R.id.item_title_time);

        return holderTitle;
    }

    private HolderItem setHolderItem(View view) {

        HolderItem holderItem = new HolderItem(view);

        holderItem.image = view.findViewById(R.id.iv_item_image);
        holderItem.gallery_video = view.findViewById(R.id.gallery_video);
        holderItem.gallery_lock = view.findViewById(R.id.gallery_video_lock);
        holderItem.ItemSelected = view.findViewById(R.id.gallery_selected);
        holderItem.gallery_rep = view.findViewById(R.id.gallery_rep);
        holderItem.gallery_time = view.findViewById(R.id.gallery_hi_live_time);

        return holderItem;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        ImageView image;
        ImageView gallery_video;
        ImageView gallery_lock;
        ImageView ItemSelected;
        TextView gallery_rep;
        TextView gallery_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }


    }

    public class HolderTitle extends ViewHolder {
        HolderTitle(View itemView) {
            super(itemView);
        }
    }


    public class HolderItem extends ViewHolder {
        HolderItem(View itemView) {
            super(itemView);
        }


    }


    public interface OnItemClickListener {
        void onItemClickListener(int pos, List<?> list, ImageView imageView, ImageView videoView);
    }


}
