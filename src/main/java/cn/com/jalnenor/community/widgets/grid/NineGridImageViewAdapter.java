package cn.com.jalnenor.community.widgets.grid;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Fills and answers the cells of a NineGridImageView.
 */
public abstract class NineGridImageViewAdapter<T> {

    /** Shows item t in the cell's ImageView. */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /** A cell was tapped; index is its place in list. Does nothing unless overridden. */
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }

    /** A cell was long-pressed; true consumes the press. Does nothing unless overridden. */
    protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list) {
        return false;
    }

    /** The ImageView of a new cell. */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
