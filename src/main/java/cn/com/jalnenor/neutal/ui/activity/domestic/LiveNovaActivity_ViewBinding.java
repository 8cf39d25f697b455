/*
 * Binds the live-view screen's layout to its activity. Each constructor looks up views by resource
 * id under a root view and stores them in the activity's fields. Every clickable one is routed to
 * the activity's single onViewClicked handler through a debouncing listener. The clickable views
 * are also kept in this object's own fields, because unbind needs them to detach the listeners
 * after it has cleared the activity's references. Construction must happen once the layout is in
 * place, since any lookup that fails throws, and unbind can run only once.
 */
package cn.com.jalnenor.neutal.ui.activity.domestic;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.TextImageView;

import com.dueeeke.videoplayer.player.IjkVideoView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ButterKnife's Unbinder so the owner can release all of these bindings through that
 * interface alone.
 */
public class LiveNovaActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the bound views; unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private LiveNovaActivity target;

    /**
     * Each of these sixteen fields keeps a view that was given a click listener, whether or not
     * the activity also has a field for it, so unbind can later call setOnClickListener(null) on
     * it.
     */
    private View llFullDevicesLiveView;
    private View flIjkDeviceLiveView;
    private View cvPlayDevicesLiveView;
    private View cvMicDevicesLiveView;
    private View cvModeDevicesLiveView;
    private View cvCamDevicesLiveView;
    private View cvResolutionDevicesLiveView;
    private View llSetDevicesLiveView;
    private View llBackFullDevicesLiveView;
    private View llCapHDevicesLiveView;
    private View llPlayVDevicesLiveView;
    private View cvAlbumDevicesLiveView;
    private View llBackDevicesLiveView;
    private View llMicVDevicesLiveView;
    private View clCapDevicesLiveView;
    private View llResDevicesLiveView;

    /**
     * Uses the window's decor view as the root, so ids are searched through the whole activity
     * window; the layout must already be set or the lookups below throw.
     */
    public LiveNovaActivity_ViewBinding(LiveNovaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener below captures it. Any id absent from source
     * makes a ButterKnife lookup throw, with the quoted field and method description in its
     * message, so the layout must contain every id used here.
     */
    public LiveNovaActivity_ViewBinding(final LiveNovaActivity target, View source) {
        this.target = target;

        // Reused temporary: for views that need both a typed field and a listener, the untyped
        // view is fetched once, then cast, kept and given its listener.
        View view;
        // Views bound with findRequiredViewAsType get a typed field on the activity but no
        // listener, so nothing about them is kept in this object.
        target.cl_title_devices_live = Utils.findRequiredViewAsType(source, R.id.cl_title_devices_live, "field 'cl_title_devices_live'", ConstraintLayout.class);
        // findRequiredView followed by castView, rather than findRequiredViewAsType, because the
        // same view is both stored on the activity and kept here for unbinding; a view of the
        // wrong type in the layout makes castView throw.
        view = Utils.findRequiredView(source, R.id.ll_full_devices_live, "field 'mVertical' and method 'onViewClicked'");
        target.mVertical = Utils.castView(view, R.id.ll_full_devices_live, "field 'mVertical'", LinearLayout.class);
        llFullDevicesLiveView = view;
        // DebouncingOnClickListener ignores further clicks, across all debounced views, until its
        // posted re-enable runs, so a fast double tap reaches onViewClicked once; the same
        // listener pattern repeats for every clickable view below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, and all sixteen listeners call this same method, so
                // onViewClicked has to tell the controls apart from that argument alone.
                target.onViewClicked(p0);
            }
        });
        target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_function_devices_live, "field 'mFunction'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_ijk_device_live, "field 'fl_ijk_device_live' and method 'onViewClicked'");
        target.fl_ijk_device_live = Utils.castView(view, R.id.fl_ijk_device_live, "field 'fl_ijk_device_live'", FrameLayout.class);
        flIjkDeviceLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.clControlV = Utils.findRequiredViewAsType(source, R.id.cl_control_v_devices_live, "field 'clControlV'", ConstraintLayout.class);
        target.llControlV = Utils.findRequiredViewAsType(source, R.id.ll_control_v_devices_live, "field 'llControlV'", LinearLayout.class);
        target.clControlH = Utils.findRequiredViewAsType(source, R.id.cl_control_h_devices_live, "field 'clControlH'", ConstraintLayout.class);
        target.llControlH = Utils.findRequiredViewAsType(source, R.id.ll_control_h_devices_live, "field 'llControlH'", LinearLayout.class);
        // video_view is bound as a field only and gets no listener; the separate
        // fl_ijk_device_live frame above is the view that takes clicks.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_devices_live, "field 'video_view'", IjkVideoView.class);
        view = Utils.findRequiredView(source, R.id.cv_play_devices_live, "field 'mRecord' and method 'onViewClicked'");
        target.mRecord = Utils.castView(view, R.id.cv_play_devices_live, "field 'mRecord'", CardView.class);
        cvPlayDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_mic_devices_live, "field 'mVoice' and method 'onViewClicked'");
        target.mVoice = Utils.castView(view, R.id.cv_mic_devices_live, "field 'mVoice'", CardView.class);
        cvMicDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_mode_devices_live, "field 'mSwitch' and method 'onViewClicked'");
        target.mSwitch = Utils.castView(view, R.id.cv_mode_devices_live, "field 'mSwitch'", CardView.class);
        cvModeDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_cam_devices_live, "field 'mPicInPic' and method 'onViewClicked'");
        target.mPicInPic = Utils.castView(view, R.id.cv_cam_devices_live, "field 'mPicInPic'", CardView.class);
        cvCamDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_resolution_devices_live, "field 'mResolution' and method 'onViewClicked'");
        target.mResolution = Utils.castView(view, R.id.cv_resolution_devices_live, "field 'mResolution'", CardView.class);
        cvResolutionDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These indicator views, including mProgress, ivPlay and the TextImageViews, are bound for
        // the activity to update and are not clickable through this binding.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress_devices_live, "field 'mProgress'", ImageView.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.tiv_sd_devices_live, "field 'ijk_img_sd'", TextImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play_devices_live, "field 'ivPlay'", ImageView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tiv_play_devices_live, "field 'ijk_record'", TextImageView.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.ch_time_devices_live, "field 'mTimer'", Chronometer.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_devices_live, "field 'gifImageView'", GifImageView.class);
        target.gifImageViewH = Utils.findRequiredViewAsType(source, R.id.gif_devices_live_h, "field 'gifImageViewH'", GifImageView.class);
        target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tiv_mic_v_devices_live, "field 'ijk_voice'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_set_devices_live, "field 'mSettings' and method 'onViewClicked'");
        target.mSettings = Utils.castView(view, R.id.ll_set_devices_live, "field 'mSettings'", LinearLayout.class);
        llSetDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMicImage = Utils.findRequiredViewAsType(source, R.id.tiv_mic_h_devices_live, "field 'mMicImage'", TextImageView.class);
        // ll_back_full_devices_live here and ll_back_devices_live further down are distinct ids,
        // and both are routed to the same handler.
        view = Utils.findRequiredView(source, R.id.ll_back_full_devices_live, "field 'mLiveBack' and method 'onViewClicked'");
        target.mLiveBack = Utils.castView(view, R.id.ll_back_full_devices_live, "field 'mLiveBack'", LinearLayout.class);
        llBackFullDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cap_h_devices_live, "field 'liveSnapshot' and method 'onViewClicked'");
        target.liveSnapshot = Utils.castView(view, R.id.ll_cap_h_devices_live, "field 'liveSnapshot'", LinearLayout.class);
        llCapHDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_play_v_devices_live, "field 'mLiveRecordH' and method 'onViewClicked'");
        target.mLiveRecordH = Utils.castView(view, R.id.ll_play_v_devices_live, "field 'mLiveRecordH'", LinearLayout.class);
        llPlayVDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.ch_time_h_devices_live, "field 'mLiveVideoTimeH'", Chronometer.class);
        target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.tv_resolution_devices_live, "field 'mResolutionText'", TextView.class);
        target.mTvLiveText = Utils.findRequiredViewAsType(source, R.id.tiv_cam_devices_live, "field 'mTvLiveText'", TextImageView.class);
        target.tvRes = Utils.findRequiredViewAsType(source, R.id.tv_res_devices_live, "field 'tvRes'", TextView.class);
        target.tvDevicesName = Utils.findRequiredViewAsType(source, R.id.tv_devices_name_live, "field 'tvDevicesName'", TextImageView.class);
        target.ivSwitchCam = Utils.findRequiredViewAsType(source, R.id.iv_cam_devices_live, "field 'ivSwitchCam'", ImageView.class);

        // The next five views only take clicks: their description names just the method, no
        // activity field is set, and the field here is the only reference kept, used by unbind.
        view = Utils.findRequiredView(source, R.id.cv_album_devices_live, "method 'onViewClicked'");
        cvAlbumDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back_devices_live, "method 'onViewClicked'");
        llBackDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mic_v_devices_live, "method 'onViewClicked'");
        llMicVDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_cap_devices_live, "method 'onViewClicked'");
        clCapDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last click-only view; after it, all sixteen kept views hold a listener, matching the
        // sixteen detach calls in unbind.
        view = Utils.findRequiredView(source, R.id.ll_res_devices_live, "method 'onViewClicked'");
        llResDevicesLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reverses the constructor: it clears the activity's view fields, then detaches and forgets
     * each kept clickable view.
     */
    @Override
    public void unbind() {
        // Copies target to a local and nulls the field before anything else, so a second unbind
        // call hits the null check and throws IllegalStateException instead of touching the views
        // again.
        LiveNovaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field the constructor set, including the clickable ones that have
        // activity fields, so the activity no longer references the view tree once unbound.
        target.cl_title_devices_live = null;
        target.mVertical = null;
        target.mFunction = null;
        target.fl_ijk_device_live = null;
        target.clControlV = null;
        target.llControlV = null;
        target.clControlH = null;
        target.llControlH = null;
        target.video_view = null;
        target.mRecord = null;
        target.mVoice = null;
        target.mSwitch = null;
        target.mPicInPic = null;
        target.mResolution = null;
        target.mProgress = null;
        target.ijk_img_sd = null;
        target.ivPlay = null;
        target.ijk_record = null;
        target.mTimer = null;
        target.gifImageView = null;
        target.gifImageViewH = null;
        target.ijk_voice = null;
        target.mSettings = null;
        target.mMicImage = null;
        target.mLiveBack = null;
        target.liveSnapshot = null;
        target.mLiveRecordH = null;
        target.mLiveVideoTimeH = null;
        target.mResolutionText = null;
        target.mTvLiveText = null;
        target.tvRes = null;
        target.tvDevicesName = null;
        target.ivSwitchCam = null;

        // Removing each listener drops the anonymous listener, which holds the activity through
        // its captured target, and the kept view is then forgotten. These fields are non-null here
        // only after the constructor has completed.
        llFullDevicesLiveView.setOnClickListener(null);
        llFullDevicesLiveView = null;
        flIjkDeviceLiveView.setOnClickListener(null);
        flIjkDeviceLiveView = null;
        cvPlayDevicesLiveView.setOnClickListener(null);
        cvPlayDevicesLiveView = null;
        cvMicDevicesLiveView.setOnClickListener(null);
        cvMicDevicesLiveView = null;
        cvModeDevicesLiveView.setOnClickListener(null);
        cvModeDevicesLiveView = null;
        cvCamDevicesLiveView.setOnClickListener(null);
        cvCamDevicesLiveView = null;
        cvResolutionDevicesLiveView.setOnClickListener(null);
        cvResolutionDevicesLiveView = null;
        llSetDevicesLiveView.setOnClickListener(null);
        llSetDevicesLiveView = null;
        llBackFullDevicesLiveView.setOnClickListener(null);
        llBackFullDevicesLiveView = null;
        llCapHDevicesLiveView.setOnClickListener(null);
        llCapHDevicesLiveView = null;
        llPlayVDevicesLiveView.setOnClickListener(null);
        llPlayVDevicesLiveView = null;
        cvAlbumDevicesLiveView.setOnClickListener(null);
        cvAlbumDevicesLiveView = null;
        llBackDevicesLiveView.setOnClickListener(null);
        llBackDevicesLiveView = null;
        llMicVDevicesLiveView.setOnClickListener(null);
        llMicVDevicesLiveView = null;
        clCapDevicesLiveView.setOnClickListener(null);
        clCapDevicesLiveView = null;
        llResDevicesLiveView.setOnClickListener(null);
        llResDevicesLiveView = null;
    }
}
