/*
 * Builds the pages of a swipeable full-screen picture viewer from a list of camera files, one page
 * per list entry. Each page loads its picture with Glide and hides the spinner when the load ends.
 * Each page also wires a tap on the picture and a save and a delete button. Save and delete hand
 * the entry's path data to the PictureCallback set through setFragmentCallback, so that callback
 * must be set before a button is pressed. A tap on the picture either hides the button bar or
 * closes the hosting Activity.
 */
package cn.com.jalnenor.neutal.adapter.hi;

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
import cn.com.jalnenor.neutal.model.bean.hi.HiCameraDevice;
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

/**
 * Describe:Hi记录仪图片浏览页适配器
 */

public class HiCameraPictureAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Indexed by pager position; getCount reports its size, so an empty list shows no pages.
     */
    private List<HiCameraDevice> mPict;
    private HiCameraPictureAdapter.PictureCallback pictureCallback;

    public HiCameraPictureAdapter(Context context, List<HiCameraDevice> pict) {
        this.mContext = context;
        this.mPict = pict;
    }

    public void setFragmentCallback(HiCameraPictureAdapter.PictureCallback callback) {
        this.pictureCallback = callback;
    }

    public interface PictureCallback {
        void setCamDown(String path, String Name);

        void setCamDel(String id);
    }

    @Override
    public int getCount() {
        return mPict.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is inflated for every page and no page views are reused; destroyItem drops
        // them again.
        View view = View.inflate(mContext, R.layout.item_cam_picture, null);

        final ScaleImageView mImageView = view.findViewById(R.id.pv_pic);
        final ProgressBar pbPicBrowse = view.findViewById(R.id.pb_pic_browse);

        final RelativeLayout linearBrowse = view.findViewById(R.id.linear_browse);
        Button saveBrowse = view.findViewById(R.id.save_browse);
        Button deleBrowse = view.findViewById(R.id.dele_browse);

        // DiskCacheStrategy.ALL caches both the source and the decoded image on disk, and the
        // memory cache stays on, so swiping back to a page reloads it quickly.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // The progress bar is hidden once the load succeeds or fails. Both
        // callbacks return false so Glide still applies the result to mImageView.
        Glide.with(mContext).load(AddressSetting.url(mPict.get(position).getStrUrlPath())).apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pbPicBrowse.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                        pbPicBrowse.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(mImageView);

        // A tap while the bar is visible only hides it, and a tap while it is hidden closes the
        // screen. The Context must be an Activity, since it is cast here before finish. This
        // adapter never makes the bar visible itself.
        mImageView.setOnMyClickListener(((v) -> {
            if (linearBrowse.getVisibility() == View.VISIBLE) {
                linearBrowse.setVisibility(View.GONE);
            } else {
                Activity activity = (Activity) mContext;
                activity.finish();
                activity.overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            }
        }));

        // position is captured when the page is built, so the click reads whichever entry sits at
        // that index at click time. Save hides the bar first, then sends the URL path and file
        // name.
        saveBrowse.setOnClickListener(v -> {
            linearBrowse.setVisibility(View.GONE);
            pictureCallback.setCamDown(mPict.get(position).getStrUrlPath(),
                    mPict.get(position).getStrFileName());
        });

        deleBrowse.setOnClickListener(v -> {
            // Delete sends the name path, not the URL path, and hides the bar only after the
            // callback returns.
            pictureCallback.setCamDel(mPict.get(position).getStrNamePath());
            linearBrowse.setVisibility(View.GONE);
        });

        // instantiateItem must add the page to the container itself; the returned View is also the
        // key that isViewFromObject compares.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the View returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
