/*
 * Connects the views of a LiveHiActivity layout to that activity's fields and sends clicks on
 * sixteen of those views to its onViewClicked method, then undoes both in unbind. The constructor
 * looks up each view by resource id under a root view and stores it, type-checked, into the
 * activity field. For clickable views it also attaches a debouncing listener and keeps its own
 * reference to the view. Those kept references exist so unbind can detach the listeners later,
 * including eight views the activity has no field for. Binding must happen after the layout
 * exists, and unbind may run only once.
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

public class LiveHiActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private LiveHiActivity target;

  /**
   * Each of the sixteen View fields below holds a clickable view that got a listener in the
   * constructor. It is kept so unbind can remove that listener; these fields are set only by the
   * constructor and cleared only by unbind.
   */
  private View mVerticalView;

  private View flIjkDeviceLiveView;

  private View mSwitchView;

  private View mPicInPicView;

  private View mSettingsView;

  private View mLiveRecordHView;

  private View mLiveBackView;

  private View cvMicDevicesLiveView;

  /**
   * From here on, the fields hold views the activity has no field for, so these are the only
   * references this class has to them.
   */
  private View cvAlbumDevicesLiveView;

  private View cvPlayDevicesLiveView;

  private View cvResolutionDevicesLiveView;

  private View llBackDevicesLiveView;

  private View llResDevicesLiveView;

  private View llMicVDevicesLiveView;

  private View clCapDevicesLiveView;

  private View llCapHDevicesLiveView;

  /**
   * Binds against the window's decor view, so ids are searched across the whole window. The
   * activity's content view must already be set, or the first required lookup throws.
   */
  public LiveHiActivity_ViewBinding(LiveHiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the activity's fields from views found under source, in the order written. A missing id
   * or a view of the wrong type throws IllegalStateException at that point. The fields and
   * listeners already set stay in place, and there is no binding object left to unbind them.
   */
  public LiveHiActivity_ViewBinding(final LiveHiActivity target, View source) {
    this.target = target;

    // Holder reused for each clickable view between its lookup, cast, storage and listener
    // attachment.
    View view;
    target.cl_title_devices_live = Utils.findRequiredViewAsType(source, R.id.cl_title_devices_live, "field 'cl_title_devices_live'", ConstraintLayout.class);
    // The description string is used only in the error text if the id is absent. It names both the
    // field and the click method that need this view.
    view = Utils.findRequiredView(source, R.id.ll_full_devices_live, "field 'mVertical' and method 'onViewClicked'");
    target.mVertical = Utils.castView(view, R.id.ll_full_devices_live, "field 'mVertical'", LinearLayout.class);
    mVerticalView = view;
    // DebouncingOnClickListener passes one click through, then ignores further clicks on any view
    // bound this way until the main thread runs its reset. This keeps a double tap from firing
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener here calls the same onViewClicked with the clicked view, so that argument
        // is the only thing telling the activity which control fired. The anonymous class captures
        // the constructor parameter target, not the field this.target.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_ijk_device_live, "field 'fl_ijk_device_live' and method 'onViewClicked'");
    target.fl_ijk_device_live = Utils.castView(view, R.id.fl_ijk_device_live, "field 'fl_ijk_device_live'", FrameLayout.class);
    flIjkDeviceLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views bound without a click handler are only assigned to the activity. This class keeps no
    // reference to them, because unbind has no listener to detach.
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_function_devices_live, "field 'mFunction'", ConstraintLayout.class);
    target.mLive = Utils.findRequiredViewAsType(source, R.id.ll_control_v_devices_live, "field 'mLive'", LinearLayout.class);
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.cl_control_h_devices_live, "field 'mLinearBottom'", ConstraintLayout.class);
    target.mLinearBottom_ = Utils.findRequiredViewAsType(source, R.id.ll_control_h_devices_live, "field 'mLinearBottom_'", LinearLayout.class);
    // findRequiredViewAsType casts to IjkVideoView and throws if the view at that id is of another
    // class.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_devices_live, "field 'video_view'", IjkVideoView.class);
    view = Utils.findRequiredView(source, R.id.cv_mode_devices_live, "field 'mSwitch' and method 'onViewClicked'");
    target.mSwitch = Utils.castView(view, R.id.cv_mode_devices_live, "field 'mSwitch'", CardView.class);
    mSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_cam_devices_live, "field 'mPicInPic' and method 'onViewClicked'");
    target.mPicInPic = Utils.castView(view, R.id.cv_cam_devices_live, "field 'mPicInPic'", CardView.class);
    mPicInPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress_devices_live, "field 'mProgress'", ImageView.class);
    target.ijk_img_sd_no = Utils.findRequiredViewAsType(source, R.id.tiv_sd_devices_live, "field 'ijk_img_sd_no'", TextImageView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.tiv_play_devices_live, "field 'ijk_record'", TextImageView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.ch_time_devices_live, "field 'mTimer'", Chronometer.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_devices_live, "field 'gifImageView'", GifImageView.class);
    target.ijk_voice = Utils.findRequiredViewAsType(source, R.id.tiv_mic_v_devices_live, "field 'ijk_voice'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_set_devices_live, "field 'mSettings' and method 'onViewClicked'");
    target.mSettings = Utils.castView(view, R.id.ll_set_devices_live, "field 'mSettings'", LinearLayout.class);
    mSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMicImage = Utils.findRequiredViewAsType(source, R.id.tiv_mic_h_devices_live, "field 'mMicImage'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_play_v_devices_live, "field 'mLiveRecordH' and method 'onViewClicked'");
    target.mLiveRecordH = Utils.castView(view, R.id.ll_play_v_devices_live, "field 'mLiveRecordH'", LinearLayout.class);
    mLiveRecordHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.ch_time_h_devices_live, "field 'mLiveVideoTimeH'", Chronometer.class);
    target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.tv_resolution_devices_live, "field 'mResolutionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back_full_devices_live, "field 'mLiveBack' and method 'onViewClicked'");
    target.mLiveBack = Utils.castView(view, R.id.ll_back_full_devices_live, "field 'mLiveBack'", LinearLayout.class);
    mLiveBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRf_devices = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live_h, "field 'mRf_devices'", ImageView.class);
    target.mFr_devices = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live, "field 'mFr_devices'", ImageView.class);
    target.tvRes = Utils.findRequiredViewAsType(source, R.id.tv_res_devices_live, "field 'tvRes'", TextView.class);
    target.tvDevicesName = Utils.findRequiredViewAsType(source, R.id.tv_devices_name_live, "field 'tvDevicesName'", TextImageView.class);
    target.ivSwitchCam = Utils.findRequiredViewAsType(source, R.id.iv_cam_devices_live, "field 'ivSwitchCam'", ImageView.class);
    target.tivCaptrue = Utils.findRequiredViewAsType(source, R.id.tiv_captrue, "field 'tivCaptrue'", TextImageView.class);
    // cvMicDevicesLive is the last view bound both as a field and as a click target; the eight
    // lookups after it are click targets only.
    view = Utils.findRequiredView(source, R.id.cv_mic_devices_live, "field 'cvMicDevicesLive' and method 'onViewClicked'");
    target.cvMicDevicesLive = Utils.castView(view, R.id.cv_mic_devices_live, "field 'cvMicDevicesLive'", CardView.class);
    cvMicDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Listener-only binding: the description names only the method, and afterwards the view is
    // reachable only through cvAlbumDevicesLiveView.
    view = Utils.findRequiredView(source, R.id.cv_album_devices_live, "method 'onViewClicked'");
    cvAlbumDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_play_devices_live, "method 'onViewClicked'");
    cvPlayDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_resolution_devices_live, "method 'onViewClicked'");
    cvResolutionDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_devices_live, "method 'onViewClicked'");
    llBackDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_res_devices_live, "method 'onViewClicked'");
    llResDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mic_v_devices_live, "method 'onViewClicked'");
    llMicVDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_cap_devices_live, "method 'onViewClicked'");
    clCapDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last lookup. Once it returns, all sixteen listeners are attached and every activity field
    // cleared in unbind is non-null.
    view = Utils.findRequiredView(source, R.id.ll_cap_h_devices_live, "method 'onViewClicked'");
    llCapHDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Reverses the constructor: it clears the activity's view fields, then detaches each listener
   * and drops the stored views.
   */
  @Override
  public void unbind() {
    LiveHiActivity target = this.target;
    // A second call finds the null target and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer points at the activity; the local copy is used for
    // the field resets below.
    this.target = null;

    // Nulls all 29 view fields the constructor filled, so the activity no longer holds views of
    // its old layout. Any code that reads these fields afterwards gets null.
    target.cl_title_devices_live = null;
    target.mVertical = null;
    target.fl_ijk_device_live = null;
    target.mFunction = null;
    target.mLive = null;
    target.mLinearBottom = null;
    target.mLinearBottom_ = null;
    target.video_view = null;
    target.mSwitch = null;
    target.mPicInPic = null;
    target.mProgress = null;
    target.ijk_img_sd_no = null;
    target.ijk_record = null;
    target.mTimer = null;
    target.gifImageView = null;
    target.ijk_voice = null;
    target.mSettings = null;
    target.mMicImage = null;
    target.mLiveRecordH = null;
    target.mLiveVideoTimeH = null;
    target.mResolutionText = null;
    target.mLiveBack = null;
    target.mRf_devices = null;
    target.mFr_devices = null;
    target.tvRes = null;
    target.tvDevicesName = null;
    target.ivSwitchCam = null;
    target.tivCaptrue = null;
    target.cvMicDevicesLive = null;

    // Removing each listener matters because the anonymous listeners hold the constructor's target
    // parameter directly. Clearing this.target alone would leave each view still reaching the
    // activity through its listener.
    mVerticalView.setOnClickListener(null);
    mVerticalView = null;
    flIjkDeviceLiveView.setOnClickListener(null);
    flIjkDeviceLiveView = null;
    mSwitchView.setOnClickListener(null);
    mSwitchView = null;
    mPicInPicView.setOnClickListener(null);
    mPicInPicView = null;
    mSettingsView.setOnClickListener(null);
    mSettingsView = null;
    mLiveRecordHView.setOnClickListener(null);
    mLiveRecordHView = null;
    mLiveBackView.setOnClickListener(null);
    mLiveBackView = null;
    cvMicDevicesLiveView.setOnClickListener(null);
    cvMicDevicesLiveView = null;
    // The listener-only views are detached the same way; these fields were this class's only
    // handle on them.
    cvAlbumDevicesLiveView.setOnClickListener(null);
    cvAlbumDevicesLiveView = null;
    cvPlayDevicesLiveView.setOnClickListener(null);
    cvPlayDevicesLiveView = null;
    cvResolutionDevicesLiveView.setOnClickListener(null);
    cvResolutionDevicesLiveView = null;
    llBackDevicesLiveView.setOnClickListener(null);
    llBackDevicesLiveView = null;
    llResDevicesLiveView.setOnClickListener(null);
    llResDevicesLiveView = null;
    llMicVDevicesLiveView.setOnClickListener(null);
    llMicVDevicesLiveView = null;
    clCapDevicesLiveView.setOnClickListener(null);
    clCapDevicesLiveView = null;
    // Last of the sixteen. After this the binding holds no views and no activity.
    llCapHDevicesLiveView.setOnClickListener(null);
    llCapHDevicesLiveView = null;
  }
}
