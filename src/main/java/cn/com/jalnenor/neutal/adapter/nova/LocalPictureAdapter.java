/*
 * Pages through local preview images in a ViewPager, building one zoomable PhotoView page for each
 * entry of the list it was given. instantiateItem inflates a fresh page, starts a Glide load of
 * the entry's file path and adds the page to the container; destroyItem removes it again. The page
 * view itself is the key object, which isViewFromObject compares by identity.
 */
package cn.com.jalnenor.neutal.adapter.nova;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.DashCamFilePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class LocalPictureAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Held by reference. getCount reads its size on every call, so the pager needs
     * notifyDataSetChanged after the list changes.
     */
    private List<DashCamFilePreview> mPict;
    public LocalPictureAdapter(Context context, List<DashCamFilePreview> pict) {
        this.mContext = context;
        this.mPict = pict;
    }

    @Override
    public int getCount() {
        return mPict.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is inflated for every page with no parent, then attached by the addView call
        // below.
        View view = View.inflate(mContext, R.layout.item_local_picture, null);
        PhotoView photoView = view.findViewById(R.id.pv_pic);

        final  ProgressBar pbPicBrowse = view.findViewById(R.id.pb_pic_browse);
        // With a null path no load starts, and the progress bar keeps the visibility the layout
        // gives it.
        if(mPict.get(position).getFilePath() != null){
            // override(Target.SIZE_ORIGINAL) loads the image at its own pixel size instead of the
            // size of the view.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .override(Target.SIZE_ORIGINAL)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            options.priority(Priority.HIGH);
            Glide.with(mContext)

                    .load(mPict.get(position).getFilePath())
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {

                        // On failure the progress bar is hidden too. Returning false lets Glide go
                        // on with its own failure handling.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                            pbPicBrowse.setVisibility(View.GONE);
                            return false;
                        }

                        // The bar is hidden once the image is ready. Returning false lets Glide
                        // put the drawable into the PhotoView itself.
                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            pbPicBrowse.setVisibility(View.GONE);
                            return false;
                        }

                    })
                    .into(photoView);

        }
        container.addView(view);
        return view;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Receives the same view that instantiateItem returned for this page.
        container.removeView((View)object);
    }




}
