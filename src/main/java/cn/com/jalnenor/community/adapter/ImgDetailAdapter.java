/*
 * Shows a private copy of the given image list as ViewPager pages. Each page is a new ImageView
 * added to the container and filled by Glide. The page object returned is that view itself, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of images, one URL (or path) per page, shown whole.
 */
public class ImgDetailAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> images = new ArrayList<>();

    public ImgDetailAdapter(Context context, List<String> images) {
        this.context = context;
        // A null list gives zero pages. Later changes to the caller's list don't reach the pager,
        // which reads only this copy.
        if (images != null) {
            this.images.addAll(images);
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(context).load(images.get(position)).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
