/*
 * Pages through full-size camera pictures in a ViewPager, inflating one page per entry of the
 * given list. Each page loads its picture from the entry's URL path with Glide and hides the
 * progress bar once the load ends, whether it succeeds or fails. A tap on the picture hides the
 * save/delete bar if it is shown and otherwise closes the activity. The save and delete buttons
 * hand the entry's paths to a PictureCallback, which must be set beforehand. The page view itself
 * is the key object that destroyItem and isViewFromObject work with.
 */
package cn.com.jalnenor.neutal.adapter.mstar;

import cn.com.privemex.helper.AddressSetting;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.neutal.ui.widgets.view.ScaleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class MstarCameraPictureAdapter extends PagerAdapter {
    private Context mContext;
    private List<MstarCameraDevice> mPict;
    private PictureCallback pictureCallback;

    /**
     * The list is kept by reference, and getCount reads its size on every call.
     */
    public MstarCameraPictureAdapter(Context context, List<MstarCameraDevice> fragments) {
        this.mContext = context;
        this.mPict = fragments;
    }

    public void setFragmentCallback(PictureCallback fragmentCallback) {
        this.pictureCallback = fragmentCallback;
    }

    @Override
    public int getCount() {
        return mPict.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; container.addView below attaches it.
        View view = View.inflate(mContext, R.layout.item_cam_picture, null);
        ScaleImageView pvPic = view.findViewById(R.id.pv_pic);
        ProgressBar pbPicBrowse = view.findViewById(R.id.pb_pic_browse);
        RelativeLayout linear_browse = view.findViewById(R.id.linear_browse);
        Button save_browse = view.findViewById(R.id.save_browse);
        Button dele_browse = view.findViewById(R.id.dele_browse);
        final MstarCameraDevice pict = mPict.get(position);

        // Memory caching stays on and every disk cache kind is kept, so returning to a page can
        // reuse the loaded picture.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(mContext)
                .load(AddressSetting.url(mPict.get(position).getStrUrlPath()))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        pbPicBrowse.setVisibility(View.GONE);
                        // Returning false lets Glide handle the failure as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pbPicBrowse.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(pvPic);

        // The context must be an Activity for the cast; when the bar is hidden, a tap finishes the
        // activity with its closing animation.
        pvPic.setOnMyClickListener(v -> {
            if (linear_browse.getVisibility() == View.VISIBLE) {
                linear_browse.setVisibility(View.GONE);
            } else {
                Activity activity = (Activity) mContext;
                activity.finish();
                activity.overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            }
        });

        save_browse.setOnClickListener(v -> {
            linear_browse.setVisibility(View.GONE);
            // Uses the picture captured when the page was created. The callback must be set
            // before a button is tapped.
            pictureCallback.setCamDown(
                    pict.getStrUrlPath(),
                    pict.getStrFileName()
            );
        });

        dele_browse.setOnClickListener(v -> {
            // Deletion passes the name path, whereas saving passes the URL path and file name.
            pictureCallback.setCamDel(pict.getStrNamePath());
            linear_browse.setVisibility(View.GONE);
        });

        container.addView(view);
        // The returned view is the object later given to destroyItem and isViewFromObject.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the page view itself.
        return view == object;
    }

    public interface PictureCallback {
        void setCamDown(String url, String file);

        void setCamDel(String url);
    }
}
