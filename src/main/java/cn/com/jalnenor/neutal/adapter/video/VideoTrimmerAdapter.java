/*
 * Collects thumbnail bitmaps one at a time through addBitmaps and shows them as a row in a
 * RecyclerView. Each append notifies only the new last position, so earlier cells are not rebound.
 * Every cell is an ImageView built in code, with a fixed width and the parent's full height,
 * showing the bitmap at its position.
 */
package cn.com.jalnenor.neutal.adapter.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.neutal.utils.edit.RxFFmpegUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnails of the clip editor's strip, one tenth of the strip wide each, in the order
 * they arrive.
 */
public class VideoTrimmerAdapter extends RecyclerView.Adapter<VideoTrimmerAdapter.TrimmerHolder> {

    private final Context context;
    private final List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Integer division truncates, so ten cells together can fall up to nine pixels short of
     * VIDEO_FRAMES_WIDTH.
     */
    private final int itemWidth = RxFFmpegUtil.VIDEO_FRAMES_WIDTH / 10;

    public VideoTrimmerAdapter(Context context) {
        this.context = context;
    }

    public void addBitmaps(Bitmap bitmap) {
        bitmaps.add(bitmap);
        // The list has already grown, so the new item sits at size minus one; for example, the
        // third bitmap goes to index 2.
        notifyItemInserted(bitmaps.size() - 1);
    }

    public int getVideoSize() {
        return bitmaps.size();
    }

    @NonNull
    @Override
    public TrimmerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        return new TrimmerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrimmerHolder holder, int position) {
        holder.thumb.setImageBitmap(bitmaps.get(position));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    static class TrimmerHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        TrimmerHolder(@NonNull ImageView itemView) {
            super(itemView);
            thumb = itemView;
        }
    }
}
