/*
 * Lists dash-cam files in a RecyclerView. Entries flagged by isTime() act as time headers, and all
 * other entries are file rows with a thumbnail, badges and an optional selection mark.
 * getItemViewType and onBindViewHolder both branch on isTime(), so each entry is bound to the
 * holder type that was created for it. Edit mode, switched by setEditMode, adds a selection icon
 * and a marker for files already present in a fixed local photo directory. Row taps are forwarded
 * to the OnItemClickListener with the current adapter position and the whole list.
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

public class DashCameraTimeAdapter extends RecyclerView.Adapter<DashCameraTimeAdapter.ViewHolder> {
    private Context mContext;
    private List<DashCamFile> mDashList;
    private boolean mEditMode;
    private static final int VIEW_TYPE_TITLE = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private DashCameraTimeAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show up after a
     * notify call.
     */
    public DashCameraTimeAdapter(Context context, List<DashCamFile> load) {
        if(mDashList != null) {
            mDashList.clear();
        }
        this.mContext = context;
        this.mDashList = load;
    }


    @Override
    public DashCameraTimeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only ever produces types 0 and 1, so the null fallback for other types
        // is not reached.
        ViewHolder holder = null;
        View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case VIEW_TYPE_TITLE:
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
        return holder;
    }

    @Override
    public void onBindViewHolder(DashCameraTimeAdapter.ViewHolder viewHolder, final int position) {
        // A HolderTitle fills only mTitle and leaves the item fields null. That is why the item
        // branch must run only for entries that are not time headers.
        final DashCamFile file = mDashList.get(position);
        if (mDashList.get(position).isTime()) {
            viewHolder.mTitle.setText(mDashList.get(position).getTime());
        } else {
            // The file-name check is case-sensitive: ".MOV", ".MP4" and ".mp4" show the play
            // badge, but ".mov" does not. For example, "CLIP0001A.MP4" shows it, while
            // "CLIP0001A.JPG" hides it as INVISIBLE, which keeps its layout space.
            if (file.getFileName().contains(".MOV") || file.getFileName().contains(".MP4") || file.getFileName().contains(".mp4")) {
                viewHolder.gallery_video.setVisibility(View.VISIBLE);
            } else {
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
                // Holders are recycled, so the SimpleTarget from the previous bind, stored in the
                // image view's tag, is cleared first. Otherwise a slow earlier load could still
                // call setImageDrawable and paint another file's picture into this row.
                Object oldTarget = viewHolder.mImageView.getTag(R.id.iv_item_image);
                if (oldTarget instanceof SimpleTarget) {
                    Glide.with(mContext).clear((SimpleTarget<?>) oldTarget);
                }
                // Appends "?custom=1&cmd=4001" to the raw URL and requests a 0.2-scale thumbnail
                // first. The returned target is kept in the tag so the next bind can cancel it.
                SimpleTarget<Drawable> target = Glide.with(mContext).load(AddressSetting.url(file.getRemoteRawUrl() + "?custom=1&cmd=4001"))
                        .apply(options).thumbnail(.2f)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                viewHolder.mImageView.setImageDrawable(resource);
                            }
                        });
                viewHolder.mImageView.setTag(R.id.iv_item_image, target);
            }
            // The time text is replaced only when the file has a time, but the view is made
            // visible either way.
            if (file.getTime() != null) viewHolder.gallery_time.setText(file.getTime());
            viewHolder.gallery_time.setVisibility(View.VISIBLE);
            // A name containing "A.JPG" or "A.MP4" gets the ic_hifile_f badge, and one containing
            // "B.JPG" or "B.MP4" gets ic_hifile_r. Other names hide the badge.
            if (file.getFileName().contains("A.JPG") || file.getFileName().contains("A.MP4")) {
                viewHolder.gallery_switch.setVisibility(View.VISIBLE);
                viewHolder.gallery_switch.setImageResource(R.mipmap.ic_hifile_f);
            }else if (file.getFileName().contains("B.JPG") || file.getFileName().contains("B.MP4")) {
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
                // The marker shows only when a file with the same name exists in that local
                // directory. This check runs on every bind while edit mode is on.
                boolean is =ToolUtil.fileIsExists("/storage/emulated/0/Lingdu/Photo/" + file.getFileName());
                viewHolder.gallery_rep.setVisibility(!is ? View.GONE: View.VISIBLE);
            }
            // getAdapterPosition is read at click time rather than using the bound position, so
            // the index stays current after items move. The listener is called without a null
            // check, so it must be set before the first click.
            viewHolder.itemView.setOnClickListener(view1 -> mOnItemClickListener.onItemClickListener(viewHolder.getAdapterPosition(), mDashList, viewHolder.mImageView, viewHolder.gallery_video));
        }

    }
    @Override
    public void onBindViewHolder(DashCameraTimeAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // Both cases do a full rebind, so a partial-update payload redraws the whole row,
        // including a new thumbnail request.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }
    @Override
    public int getItemViewType(int position) {
        return mDashList.get(position).isTime() ? VIEW_TYPE_TITLE : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mDashList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        ImageView mImageView;
        ImageView ItemSelected;
        TextView gallery_time;
        ImageView gallery_video;
        ImageView gallery_switch;
        View gallery_rep;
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
            mImageView =  itemView.findViewById(R.id.iv_item_image);
            gallery_video =  itemView.findViewById(R.id.gallery_video);
            ItemSelected = itemView.findViewById(R.id.gallery_selected);
            gallery_rep = itemView.findViewById(R.id.gallery_rep);
            gallery_switch = itemView.findViewById(R.id.gallery_hi);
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
     * to show or hide the edit-mode widgets.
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
