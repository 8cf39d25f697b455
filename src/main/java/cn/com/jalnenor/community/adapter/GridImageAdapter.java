/*
 * Keeps the picked LocalMedia list and maps it to cells. Positions 0 to size-1 are pictures, and
 * position size is the add cell, present only while size < selectMax. Cells are built in code as a
 * FrameLayout holding a cropped image and a corner delete icon, sized from the parent grid's span
 * count. A delete edits the shared list in place, which callers read back through getData. setList
 * and setSelectMax notify nothing, so the caller refreshes the view after them.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for a post or a feedback, in square cells, followed by an "add" cell while
 * fewer than selectMax are picked. A cell's corner cross removes its picture; the add cell calls
 * onAddPicClickListener; a picture cell calls the OnItemClickListener with its index.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final Context context;
    private final onAddPicClickListener addPicClickListener;
    private OnItemClickListener itemClickListener;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on pictures; once list.size() reaches it, the add cell is gone.
     */
    private int selectMax = 9;

    public GridImageAdapter(Context context, onAddPicClickListener addPicClickListener) {
        this.context = context;
        this.addPicClickListener = addPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Keeps the caller's list object itself, so removals through the delete icon change that
        // list too; null becomes an empty list.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, three pictures give four cells (three plus add), and nine pictures
        // give nine cells with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is full, no cell has position list.size(), so TYPE_ADD is never reported.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Four columns are used when the parent is not a RecyclerView with a GridLayoutManager.
        int span = 4;
        if (parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() instanceof GridLayoutManager) {
            span = ((GridLayoutManager) ((RecyclerView) parent).getLayoutManager()).getSpanCount();
        }
        int width = parent.getMeasuredWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // The cell side is the inner width split by span, minus 8 dp. For example, 1080 px, 4
        // spans and density 3 give 270 − 24 = 246 px. Before the parent is measured, the width is
        // 0 or less and a fixed 80 dp is used.
        int size = width > 0 ? width / span - (int) (8 * density) : (int) (80 * density);

        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#F5F5F5"));
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView delete = new ImageView(context);
        delete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        int deleteSize = (int) (22 * density);
        cell.addView(delete, new FrameLayout.LayoutParams(deleteSize, deleteSize, Gravity.END | Gravity.TOP));
        return new ViewHolder(cell, image, delete);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Holders are recycled between the add cell and picture cells, so each branch resets the
        // scale type, the image and the delete icon's visibility.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setImageResource(android.R.drawable.ic_menu_add);
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (addPicClickListener != null) {
                    addPicClickListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(pathOf(media)).into(holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(v -> {
            // Reads the position at click time, because earlier removals shift indexes after
            // binding. The checks skip a holder that is leaving or points past the list.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                notifyItemRemoved(index);
                // A full grid had no add cell; it shows again, after the remaining pictures.
                if (list.size() == selectMax - 1) {
                    notifyItemInserted(list.size());
                }
                // Rebinds every cell from index to the end, add cell included, so images and
                // handlers match the shifted positions. Removing index 1 of 5 leaves 4 pictures
                // and refreshes positions 1 to 4.
                notifyItemRangeChanged(index, list.size() + 1 - index);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // Passes NO_POSITION (-1) if the holder is detached when clicked.
                itemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    /** The compressed file when there is one, else the Android Q copy, else the picked path. */
    private static String pathOf(LocalMedia media) {
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        return media.getPath();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        ViewHolder(View itemView, ImageView image, ImageView delete) {
            super(itemView);
            this.image = image;
            this.delete = delete;
        }
    }
}
