/*
 * Lists dash-cam files with time-header entries, following the same scheme as the picture list.
 * isTime() picks both the view type and the bind branch, and file rows get a thumbnail, a play
 * badge, a camera badge and edit-mode marks. Rows whose remote URL contains RO, Emergency, emr or
 * lock also get a lock badge, which replaces the play badge. Local copies are looked up in a
 * separate fixed directory. Row taps are forwarded to the OnItemClickListener with the current
 * position and the full list.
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

public class DashVideoRoTimeAdapter extends RecyclerView.Adapter<DashVideoRoTimeAdapter.ViewHolder> {

    private Context mContext;
    private List<DashCamFile> mDashList;
    private boolean mEditMode;
    private static final int VIEW_TYPE_TITILE = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private DashVideoRoTimeAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show up after a
     * notify call.
     */
    public DashVideoRoTimeAdapter(Context context, List<DashCamFile> load) {
        if(mDashList != null) {
            mDashList.clear();
        }
        this.mContext = context;
        this.mDashList = load;
    }


    @Override
    public DashVideoRoTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is built as the base RecyclerView.ViewHolder type and cast on return. The
        // cast also succeeds for null, which is returned only for view types getItemViewType never
        // produces.
        RecyclerView.ViewHolder holder = null;
        View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case VIEW_TYPE_TITILE:
                view = inflater.inflate(R.layout.item_recycler_camera_title, parent, false);
                holder = new HolderTitle(view);
                break;
            case VIEW_TYPE_ITEM:
                view = inflater.inflate(R.layout.item_recycler_camera_title_, parent, false);
                holder = new HolderItem(view);
                break;
            default:
                break;
        }
        return (DashVideoRoTimeAdapter.ViewHolder) holder;
    }

    @Override
    public void onBindViewHolder(DashVideoRoTimeAdapter.ViewHolder viewHolder, final int position) {
        // A HolderTitle fills only mTitle and leaves the item fields null, so the item branch must
        // run only for entries that are not time headers.
        final DashCamFile file = mDashList.get(position);
        if (mDashList.get(position).isTime()) {
            viewHolder.mTitle.setText(mDashList.get(position).getTime());
        } else {
            // Uses the same case-sensitive name check as the picture list: ".MOV", ".MP4" and
            // ".mp4" show the play badge, and any other name hides it as INVISIBLE. The lock check
            // below may still override this.
            if (file.getFileName().contains(".MOV") || file.getFileName().contains(".MP4")|| file.getFileName().contains(".mp4")) {
                viewHolder.gallery_video.setVisibility(View.VISIBLE);
            }else {
                viewHolder.gallery_video.setVisibility(View.INVISIBLE);
            }
            if (viewHolder.mImageView != null) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                // Loads straight into the ImageView, so Glide itself replaces any request left on
                // a recycled view. The raw URL gets "?custom=1&cmd=4001" appended, and a 0.2-scale
                // thumbnail is shown first.
                Glide.with(mContext).load(AddressSetting.url(file.getRemoteRawUrl() + "?custom=1&cmd=4001"))
                        .apply(options).thumbnail(.2f).into(viewHolder.mImageView);
            }
            // The time text is replaced only when the file has a time, but the view is made
            // visible either way.
            if (file.getTime() != null) viewHolder.gallery_time.setText(file.getTime());
            viewHolder.gallery_time.setVisibility(View.VISIBLE);
            // This runs after the play badge is set, so a match overrides it: the play badge
            // becomes GONE and the lock badge shows. "RO" and "Emergency" are matched
            // case-sensitively, while "emr" and "lock" are matched against the lower-cased URL.
            // For example, a URL ending in "/EMR/CLIP0001.MP4" lower-cases to contain "emr", so
            // the row gets the lock badge and no play badge.
            if (file.getRemoteRawUrl().contains("RO") || file.getRemoteRawUrl().contains("Emergency") ||
                    file.getRemoteRawUrl().toLowerCase().contains("emr") || file.getRemoteRawUrl().toLowerCase().contains("lock")) {
                viewHolder.gallery_video.setVisibility(View.GONE);
                viewHolder.gallery_video_lock.setVisibility(View.VISIBLE);
            } else {
                viewHolder.gallery_video_lock.setVisibility(View.GONE);
            }
            // A name containing "A.JPG" or "A.MP4" gets the ic_hifile_f badge, and one containing
            // "B.JPG" or "B.MP4" gets ic_hifile_r. Other names hide the badge.
            if (file.getFileName().contains("A.JPG") || file.getFileName().contains("A.MP4")) {
                // For example, "CLIP0001A.MP4" matches "A.MP4" and shows ic_hifile_f, while
                // "CLIP0001B.MP4" fails both A tests and falls to the ic_hifile_r branch.
                viewHolder.gallery_switch.setVisibility(View.VISIBLE);
                viewHolder.gallery_switch.setImageResource(R.mipmap.ic_hifile_f);
            }else if (file.getFileName().contains("B.JPG") || file.getFileName().contains("B.MP4")){
                viewHolder.gallery_switch.setVisibility(View.VISIBLE);
                viewHolder.gallery_switch.setImageResource(R.mipmap.ic_hifile_r);
            } else {
                viewHolder.gallery_switch.setVisibility(View.INVISIBLE);
            }
            if (!mEditMode) {
                viewHolder.ItemSelected.setVisibility(View.GONE);
                viewHolder.gallery_rep.setVisibility(View.GONE);
            } else {
                viewHolder.ItemSelected.setVisibility(View.VISIBLE);
                // Resource 0 clears the image, so an unselected row shows an empty but visible
                // selection slot.
                viewHolder.ItemSelected.setImageResource((file.getSelect()) ? R.mipmap.devices_selected : 0);
                // The marker shows only when a file with the same name exists in this directory,
                // which differs from the one the picture list checks. The check runs on every bind
                // while edit mode is on.
                boolean is = ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Ro/" + file.getFileName());
                viewHolder.gallery_rep.setVisibility(!is ? View.GONE: View.VISIBLE);
            }
            // getAdapterPosition is read at click time, so the index stays current after items
            // move. The listener must be set before the first click because it is called without a
            // null check.
            viewHolder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClickListener(viewHolder.getAdapterPosition(), mDashList, viewHolder.mImageView, viewHolder.gallery_video));
            // The file-size label is hidden on every file row.
            viewHolder.Item_size.setVisibility(View.GONE);
        }

    }
    @Override
    public void onBindViewHolder(DashVideoRoTimeAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // Both cases do a full rebind, so any payload redraws the whole row, including a new
        // thumbnail request.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mDashList.get(position).isTime() ? VIEW_TYPE_TITILE : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mDashList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        ImageView mImageView;
        ImageView ItemSelected;
        View gallery_rep;
        TextView Item_size;
        TextView gallery_time;
        ImageView gallery_video;
        ImageView gallery_video_lock;
        ImageView gallery_switch;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class HolderTitle extends DashVideoRoTimeAdapter.ViewHolder {
        HolderTitle(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.item_title_time);
        }
    }

    public class HolderItem extends DashVideoRoTimeAdapter.ViewHolder {
        HolderItem(View itemView) {
            super(itemView);
            mImageView =  itemView.findViewById(R.id.iv_item_image);
            gallery_video =  itemView.findViewById(R.id.gallery_video);
            ItemSelected = itemView.findViewById(R.id.gallery_selected);
            gallery_rep = itemView.findViewById(R.id.gallery_rep);
            Item_size = itemView.findViewById(R.id.gallery_filesize);
            gallery_switch = itemView.findViewById(R.id.gallery_hi);
            gallery_video_lock = itemView.findViewById(R.id.gallery_video_lock);
            gallery_time = (TextView) itemView.findViewById(R.id.gallery_hi_live_time);
        }
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<?> files, ImageView imageView, ImageView video);
    }
    /**
     * The Boolean is unboxed, so passing null throws. notifyDataSetChanged then rebinds every row
     * to show or hide the selection icon and the local-copy marker.
     */
    public void setEditMode(Boolean isEdit) {
        this.mEditMode = isEdit;
        notifyDataSetChanged();
    }
    /**
     * Creates an empty list only when none is held, and returns the adapter's own list. Callers
     * that change it must notify the adapter.
     */
    public List<DashCamFile> getDashCamFile() {
        if (mDashList == null) mDashList = new ArrayList<>();
        return mDashList;
    }

}
