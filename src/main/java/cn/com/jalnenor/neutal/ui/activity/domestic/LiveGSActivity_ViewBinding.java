/*
 * Connects LiveGSActivity's layout to its fields and its click handling using ButterKnife. The
 * constructor resolves 35 field views and attaches a debounced listener to 16 views, and every one
 * of those listeners calls the activity's single onViewClicked method. Eleven views are both a
 * field and a click target. For each of these, one lookup supplies both the field, through
 * castView, and the listener, so both refer to the same object. The 16 clicked views are kept in
 * the binder only so that unbind can detach their listeners. Unbind nulls every field and may run
 * only once.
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

public class LiveGSActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. Unbind sets it to null, and that null is what makes a second
     * unbind call throw.
     */
    private LiveGSActivity target;

    /**
     * Each of these view fields holds one clicked view only so that unbind can remove its
     * listener. No other code here reads them.
     */
    private View view7f0900d1;

    private View view7f0900d2;

    private View view7f0900d5;

    private View view7f0900d7;

    private View view7f0900d3;

    private View view7f0900d6;

    private View view7f0900d4;

    private View view7f09003c;

    private View view7f0900ae;

    private View view7f0900b0;

    private View view7f0900d9;

    private View view7f0900da;

    private View view7f09001f;

    private View view7f0900ca;

    private View view7f0900df;

    private View view7f0900dc;

    public LiveGSActivity_ViewBinding(LiveGSActivity target) {
        // This form looks views up from the window's decor view, so it only succeeds once the
        // activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public LiveGSActivity_ViewBinding(final LiveGSActivity target, View source) {
        this.target = target;

        // This local is reused for every lookup that needs a listener. Each listener registration
        // works on the view found just before it.
        View view;
        // A required lookup throws if the id is absent under source or the view has the wrong
        // class. The quoted description names the field in the error message.
        target.cl_title_devices_live = Utils.findRequiredViewAsType(source, R.id.cl_title_devices_live, "field 'cl_title_devices_live'", ConstraintLayout.class);
        // The description covers both the field and the method, so a missing view is reported
        // against both uses.
        view = Utils.findRequiredView(source, R.id.ll_full_devices_live, "field 'mVertical' and method 'onViewClicked'");
        // castView only checks and converts the view already found, so the field and the listener
        // below share one instance.
        target.mVertical = Utils.castView(view, R.id.ll_full_devices_live, "field 'mVertical'", LinearLayout.class);
        view7f0900d2 = view;
        // The listener captures target, so this view holds the activity until unbind removes it.
        // ButterKnife's debouncing is shared by all its listeners: after one click, further clicks
        // on any bound view are ignored until the main thread re-enables them. Two taps on
        // different controls in quick succession can therefore yield a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_function_devices_live, "field 'mFunction'", ConstraintLayout.class);
        // Same pattern as above: the video frame is both a field and a click target, and its taps
        // reach onViewClicked like every other control.
        view = Utils.findRequiredView(source, R.id.fl_ijk_device_live, "field 'fl_ijk_device_live' and method 'onViewClicked'");
        target.fl_ijk_device_live = Utils.castView(view, R.id.fl_ijk_device_live, "field 'fl_ijk_device_live'", FrameLayout.class);
        view7f0900d1 = view;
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
        // The IjkVideoView is only looked up here. It gets no listener, so unbind needs only to
        // null its field.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_devices_live, "field 'video_view'", IjkVideoView.class);
        view = Utils.findRequiredView(source, R.id.cv_play_devices_live, "field 'mRecord' and method 'onViewClicked'");
        target.mRecord = Utils.castView(view, R.id.cv_play_devices_live, "field 'mRecord'", CardView.class);
        view7f0900d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each of the next four cards is bound as a field and given the shared click handler, the
        // same way as the play card above.
        view = Utils.findRequiredView(source, R.id.cv_mic_devices_live, "field 'mVoice' and method 'onViewClicked'");
        target.mVoice = Utils.castView(view, R.id.cv_mic_devices_live, "field 'mVoice'", CardView.class);
        view7f0900d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_mode_devices_live, "field 'mSwitch' and method 'onViewClicked'");
        target.mSwitch = Utils.castView(view, R.id.cv_mode_devices_live, "field 'mSwitch'", CardView.class);
        view7f0900d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_cam_devices_live, "field 'mPicInPic' and method 'onViewClicked'");
        target.mPicInPic = Utils.castView(view, R.id.cv_cam_devices_live, "field 'mPicInPic'", CardView.class);
        view7f0900d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_resolution_devices_live, "field 'mResolution' and method 'onViewClicked'");
        target.mResolution = Utils.castView(view, R.id.cv_resolution_devices_live, "field 'mResolution'", CardView.class);
        view7f0900d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The plain field lookups from here to the settings row attach no listeners. A missing id
        // among them still aborts the whole constructor with an error.
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress_devices_live, "field 'mProgress'", ImageView.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.tiv_sd_devices_live, "field 'ijk_img_sd'", TextImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play_devices_live, "field 'ivPlay'", ImageView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tiv_play_devices_live, "field 'ijk_record'", TextImageView.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.ch_time_devices_live, "field 'mTimer'", Chronometer.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_devices_live, "field 'gifImageView'", GifImageView.class);
        target.gifImageViewH = Utils.findRequiredViewAsType(source, R.id.gif_devices_live_h, "field 'gifImageViewH'", GifImageView.class);
        target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tiv_mic_v_devices_live, "field 'ijk_voice'", TextImageView.class);
        // From this point on, field-plus-click views appear between plain fields. Their order only
        // affects which missing id is reported first.
        view = Utils.findRequiredView(source, R.id.ll_set_devices_live, "field 'mSettings' and method 'onViewClicked'");
        target.mSettings = Utils.castView(view, R.id.ll_set_devices_live, "field 'mSettings'", LinearLayout.class);
        view7f09003c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMicImage = Utils.findRequiredViewAsType(source, R.id.tiv_mic_h_devices_live, "field 'mMicImage'", TextImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_back_full_devices_live, "field 'mLiveBack' and method 'onViewClicked'");
        target.mLiveBack = Utils.castView(view, R.id.ll_back_full_devices_live, "field 'mLiveBack'", LinearLayout.class);
        view7f0900ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cap_h_devices_live, "field 'liveSnapshot' and method 'onViewClicked'");
        target.liveSnapshot = Utils.castView(view, R.id.ll_cap_h_devices_live, "field 'liveSnapshot'", LinearLayout.class);
        view7f0900b0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_play_v_devices_live, "field 'mLiveRecordH' and method 'onViewClicked'");
        target.mLiveRecordH = Utils.castView(view, R.id.ll_play_v_devices_live, "field 'mLiveRecordH'", LinearLayout.class);
        view7f0900d9 = view;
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
        target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live, "field 'ivCamId'", ImageView.class);
        target.ivCamIdH = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live_h, "field 'ivCamIdH'", ImageView.class);
        target.tvDevicesName = Utils.findRequiredViewAsType(source, R.id.tv_devices_name_live, "field 'tvDevicesName'", TextImageView.class);
        target.ivSwitchCam = Utils.findRequiredViewAsType(source, R.id.iv_cam_devices_live, "field 'ivSwitchCam'", ImageView.class);
        // The remaining five views have only a click handler and no activity field. Apart from the
        // listener, the binder field is the only reference to each of them kept here.
        view = Utils.findRequiredView(source, R.id.cv_album_devices_live, "method 'onViewClicked'");
        view7f09001f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onViewClicked receives the clicked view itself, so the activity can dispatch on
                // its id in the same way as for the field-backed views.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back_devices_live, "method 'onViewClicked'");
        view7f0900ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mic_v_devices_live, "method 'onViewClicked'");
        view7f0900df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_cap_devices_live, "method 'onViewClicked'");
        view7f0900dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the last binding step. If any earlier required lookup had failed, no listeners
        // after that point would have been set, and the binder would not have been returned.
        view = Utils.findRequiredView(source, R.id.ll_res_devices_live, "method 'onViewClicked'");
        view7f0900da = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Reverses the constructor: it nulls every activity field the constructor set and detaches all
     * 16 listeners.
     */
    @Override
    public void unbind() {
        LiveGSActivity target = this.target;
        // Calling unbind a second time lands here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first guarantees that the check above stops any repeated call before it
        // touches views that are already null.
        this.target = null;

        // After this point every bound field on the activity reads null, so activity code that
        // runs later must not use these views.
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
        target.ivCamId = null;
        target.ivCamIdH = null;
        target.tvDevicesName = null;
        target.ivSwitchCam = null;

        // Removing listeners breaks the link from each view back to the activity through the
        // captured target. Nulling the binder field then drops the binder's own reference to the
        // view.
        view7f0900d2.setOnClickListener(null);
        view7f0900d2 = null;
        view7f0900d1.setOnClickListener(null);
        view7f0900d1 = null;
        view7f0900d5.setOnClickListener(null);
        view7f0900d5 = null;
        view7f0900d7.setOnClickListener(null);
        view7f0900d7 = null;
        view7f0900d3.setOnClickListener(null);
        view7f0900d3 = null;
        view7f0900d6.setOnClickListener(null);
        view7f0900d6 = null;
        view7f0900d4.setOnClickListener(null);
        view7f0900d4 = null;
        view7f09003c.setOnClickListener(null);
        view7f09003c = null;
        view7f0900ae.setOnClickListener(null);
        view7f0900ae = null;
        view7f0900b0.setOnClickListener(null);
        view7f0900b0 = null;
        view7f0900d9.setOnClickListener(null);
        view7f0900d9 = null;
        view7f09001f.setOnClickListener(null);
        view7f09001f = null;
        view7f0900ca.setOnClickListener(null);
        view7f0900ca = null;
        view7f0900df.setOnClickListener(null);
        view7f0900df = null;
        view7f0900dc.setOnClickListener(null);
        view7f0900dc = null;
        // Listeners are detached in an order that differs from the order they were attached, and
        // nothing depends on that order. Each view is detached first and then released.
        view7f0900da.setOnClickListener(null);
        view7f0900da = null;
    }
}
