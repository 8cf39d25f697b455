/*
 * Shows dash-cam pictures as swipeable full-screen pages. Each page inflates its own view, loads
 * the file's raw remote image through Glide, and wires up a tap on the image plus save and delete
 * buttons. Save and delete do no work here: they pass the file's raw URL and name, or its remote
 * path, to the PictureCallback set through setFragmentCallback. The page count is read from mPict
 * each time, so it follows the list the caller passed in.
 */
package cn.com.jalnenor.neutal.adapter.nova;

import cn.com.privemex.helper.AddressSetting;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.constant.DashCamFile;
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

public class CameraPictureAdapter extends PagerAdapter {
    private Context mContext;
    private List<DashCamFile> mPict;
    // 调用回调进行联网下载和删除照片
    private PictureCallback pictureCallback;
    /**
     * The list is kept as given. The context is later cast to Activity when the image is tapped,
     * so it must be an Activity or that tap throws ClassCastException.
     */
    public CameraPictureAdapter(Context context, List<DashCamFile> mPict) {
        this.mContext = context;
        this.mPict = mPict;
    }
    @Override
    public int getCount() {
        return mPict.size();
    }
    /**
     * Both button handlers call this callback without a null check, so it must be set before
     * either save or delete can be tapped.
     */
    public void setFragmentCallback(PictureCallback pictureCallback){
        this.pictureCallback = pictureCallback;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated with a null parent and attached to the container by hand at the end
        // of this method.
        View inflate = View.inflate(mContext,
                R.layout.item_cam_picture, null);
        final ScaleImageView pv = (ScaleImageView) inflate.findViewById(R.id.pv_pic);
        final ProgressBar pb_picBrowse = (ProgressBar) inflate.findViewById(R.id.pb_pic_browse);
        RelativeLayout linear_browse = (RelativeLayout) inflate.findViewById(R.id.linear_browse);
        Button save_browse = (Button)inflate.findViewById(R.id.save_browse);
        Button dele_browse = (Button)inflate.findViewById(R.id.dele_browse);
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // The progress bar is hidden once the load either succeeds or fails.
        // Returning false from both callbacks lets Glide go on and put the result or error into
        // pv.
        Glide.with(mContext).load(AddressSetting.url(mPict.get(position).getRemoteRawUrl())).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException glideException, Object o, Target<Drawable> target, boolean b) {
                pb_picBrowse.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                pb_picBrowse.setVisibility(View.GONE);
                return false;
            }})
                .into(pv);
        // A tap first dismisses the linear_browse bar if it is showing. Only a tap while it is
        // hidden closes the screen, by finishing the Activity and applying the finish transition
        // animations.
        pv.setOnMyClickListener(view -> {
            if (linear_browse.getVisibility()==View.VISIBLE){
                linear_browse.setVisibility(View.GONE);
            }else {
                Activity sameClassActivity = (Activity) mContext;
                sameClassActivity.finish();
                sameClassActivity.overridePendingTransition(R.anim.activity_finish_trans_in,
                        R.anim.activity_finish_trans_out);
            }
        });
        // These lambdas read mPict at this page's position when the tap happens.
        save_browse.setOnClickListener(v -> {
            linear_browse.setVisibility(View.GONE);
            pictureCallback.setCamDown(mPict.get(position).getRemoteRawUrl(),mPict.get(position).getFileName());
        });
        dele_browse.setOnClickListener(v -> {
            pictureCallback.setCamDel(mPict.get(position).getRemotePath());
            linear_browse.setVisibility(View.GONE);
        });
        // The view added here is also returned as the page key, and destroyItem removes that same
        // object.
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }
    public interface PictureCallback {
        void setCamDown(String path, String name);
        void setCamDel(String path);
    }
}
