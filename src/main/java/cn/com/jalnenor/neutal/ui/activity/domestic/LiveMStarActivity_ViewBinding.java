/*
 * Looks up the live-view screen's child views under one root view and stores 25 of them in fields
 * of the activity. It also sends the clicks of 16 views to the activity's single onViewClicked
 * method. The constructor does all lookups and listener setup in one pass. unbind undoes both
 * steps: it clears the activity's fields, detaches every listener this binding attached, and may
 * run only once per instance. Three views, frameLayout, cvGalley and llShot, are both stored in a
 * field and wired for clicks.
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

public class LiveMStarActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, and the null then marks the binding as
   * already cleared.
   */
  private LiveMStarActivity target;

  /**
   * Each of these 16 fields keeps a view that received a click listener, so unbind can detach it
   * later. For the 13 views bound only for clicks, these fields hold the only reference this code
   * keeps.
   */
  private View flIjkDeviceLiveView;

  private View cvAlbumDevicesLiveView;

  private View llCapHDevicesLiveView;

  private View llBackDevicesLiveView;

  private View llBackFullDevicesLiveView;

  private View llSetDevicesLiveView;

  private View llFullDevicesLiveView;

  private View cvPlayDevicesLiveView;

  private View llPlayVDevicesLiveView;

  private View clCapDevicesLiveView;

  private View cvModeDevicesLiveView;

  private View cvResolutionDevicesLiveView;

  private View cvMicDevicesLiveView;

  private View llMicVDevicesLiveView;

  private View cvCamDevicesLiveView;

  private View llResDevicesLiveView;

  public LiveMStarActivity_ViewBinding(LiveMStarActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window. It therefore has to run after the activity has set its content view, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final because each anonymous click listener below captures it.
   */
  public LiveMStarActivity_ViewBinding(final LiveMStarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException if the id is missing from the layout
    // or if the view is not of the given class. The quoted description names the field in that
    // error, so every id listed here must exist in the layout.
    target.mFunction = Utils.findRequiredViewAsType(source, R.id.cl_function_devices_live, "field 'mFunction'", ConstraintLayout.class);
    // The description mentions both the field and the method because this one view serves as a
    // field and as a click target. The lookup and the cast are done as two steps so the same View
    // object can also be kept in flIjkDeviceLiveView.
    view = Utils.findRequiredView(source, R.id.fl_ijk_device_live, "field 'frameLayout' and method 'onViewClicked'");
    target.frameLayout = Utils.castView(view, R.id.fl_ijk_device_live, "field 'frameLayout'", FrameLayout.class);
    flIjkDeviceLiveView = view;
    // DebouncingOnClickListener passes a click to doClick only when a click is not already being
    // handled. This drops rapid repeat taps instead of sending each one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every wired view calls this same handler with the clicked view, so the activity has to
        // tell them apart by v.getId(). Adding a clickable view here means adding a matching case
        // there.
        target.onViewClicked(v);
      }
    });
    target.clControlV = Utils.findRequiredViewAsType(source, R.id.cl_control_v_devices_live, "field 'clControlV'", ConstraintLayout.class);
    target.mLive = Utils.findRequiredViewAsType(source, R.id.ll_control_v_devices_live, "field 'mLive'", LinearLayout.class);
    target.clControlH = Utils.findRequiredViewAsType(source, R.id.cl_control_h_devices_live, "field 'clControlH'", ConstraintLayout.class);
    target.mLinearBottom = Utils.findRequiredViewAsType(source, R.id.ll_control_h_devices_live, "field 'mLinearBottom'", LinearLayout.class);
    // The player view is looked up like any other required view, and the binding does no player
    // setup.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_devices_live, "field 'video_view'", IjkVideoView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress_devices_live, "field 'mProgress'", ImageView.class);
    target.tivRecordV = Utils.findRequiredViewAsType(source, R.id.tiv_play_devices_live, "field 'tivRecordV'", TextImageView.class);
    target.ivRecordH = Utils.findRequiredViewAsType(source, R.id.iv_play_devices_live, "field 'ivRecordH'", ImageView.class);
    // The screen has two timers and two animated images, as vertical and horizontal variants of
    // the same control: mTimer and mLiveVideoTimeH, and gifImageView and gifImageViewH.
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.ch_time_devices_live, "field 'mTimer'", Chronometer.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.gif_devices_live, "field 'gifImageView'", GifImageView.class);
    target.gifImageViewH = Utils.findRequiredViewAsType(source, R.id.gif_devices_live_h, "field 'gifImageViewH'", GifImageView.class);
    target.mLiveVideoTimeH = Utils.findRequiredViewAsType(source, R.id.ch_time_h_devices_live, "field 'mLiveVideoTimeH'", Chronometer.class);
    target.mRes = Utils.findRequiredViewAsType(source, R.id.tv_resolution_devices_live, "field 'mRes'", TextView.class);
    target.mResH = Utils.findRequiredViewAsType(source, R.id.tv_res_devices_live, "field 'mResH'", TextView.class);
    target.tivMicV = Utils.findRequiredViewAsType(source, R.id.tiv_mic_v_devices_live, "field 'tivMicV'", TextImageView.class);
    target.tivMicH = Utils.findRequiredViewAsType(source, R.id.tiv_mic_h_devices_live, "field 'tivMicH'", TextImageView.class);
    // Same pattern as the frame layout: the view is stored in cvGalley for the activity, and the
    // raw View is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.cv_album_devices_live, "field 'cvGalley' and method 'onViewClicked'");
    target.cvGalley = Utils.castView(view, R.id.cv_album_devices_live, "field 'cvGalley'", CardView.class);
    cvAlbumDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The horizontal capture button is stored as llShot and is also clickable.
    view = Utils.findRequiredView(source, R.id.ll_cap_h_devices_live, "field 'llShot' and method 'onViewClicked'");
    target.llShot = Utils.castView(view, R.id.ll_cap_h_devices_live, "field 'llShot'", LinearLayout.class);
    llCapHDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivCamId = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live, "field 'ivCamId'", ImageView.class);
    target.ivCamIdH = Utils.findRequiredViewAsType(source, R.id.iv_cam_fr_devices_live_h, "field 'ivCamIdH'", ImageView.class);
    target.tvDevicesName = Utils.findRequiredViewAsType(source, R.id.tv_devices_name_live, "field 'tvDevicesName'", TextImageView.class);
    target.ivSwitchCam = Utils.findRequiredViewAsType(source, R.id.iv_cam_devices_live, "field 'ivSwitchCam'", ImageView.class);
    target.tvSdDevicesLive = Utils.findRequiredViewAsType(source, R.id.tiv_sd_devices_live, "field 'tvSdDevicesLive'", TextImageView.class);
    // A method-only binding leaves no field in the activity, so the activity cannot reach this
    // view through a field. Only llBackDevicesLiveView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back_devices_live, "method 'onViewClicked'");
    llBackDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back control exists in two forms, a normal one and a full-screen one, and both reach the
    // same handler.
    view = Utils.findRequiredView(source, R.id.ll_back_full_devices_live, "method 'onViewClicked'");
    llBackFullDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set_devices_live, "method 'onViewClicked'");
    llSetDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_full_devices_live, "method 'onViewClicked'");
    llFullDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_play_devices_live, "method 'onViewClicked'");
    cvPlayDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_v_devices_live, "method 'onViewClicked'");
    llPlayVDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_cap_devices_live, "method 'onViewClicked'");
    clCapDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_mode_devices_live, "method 'onViewClicked'");
    cvModeDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_resolution_devices_live, "method 'onViewClicked'");
    cvResolutionDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_mic_devices_live, "method 'onViewClicked'");
    cvMicDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mic_v_devices_live, "method 'onViewClicked'");
    llMicVDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_cam_devices_live, "method 'onViewClicked'");
    cvCamDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last lookup also runs only if every earlier required lookup succeeded. Any missing id
    // stops the constructor with an exception, and no later views are bound.
    view = Utils.findRequiredView(source, R.id.ll_res_devices_live, "method 'onViewClicked'");
    llResDevicesLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveMStarActivity target = this.target;
    // A second call finds target already null and throws, which makes a double unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any activity code that reads these view fields gets null. Calls on them
    // must happen before unbind.
    target.mFunction = null;
    target.frameLayout = null;
    target.clControlV = null;
    target.mLive = null;
    target.clControlH = null;
    target.mLinearBottom = null;
    target.video_view = null;
    target.mProgress = null;
    target.tivRecordV = null;
    target.ivRecordH = null;
    target.mTimer = null;
    target.gifImageView = null;
    target.gifImageViewH = null;
    target.mLiveVideoTimeH = null;
    target.mRes = null;
    target.mResH = null;
    target.tivMicV = null;
    target.tivMicH = null;
    target.cvGalley = null;
    target.llShot = null;
    target.ivCamId = null;
    target.ivCamIdH = null;
    target.tvDevicesName = null;
    target.ivSwitchCam = null;
    target.tvSdDevicesLive = null;

    // Removing each listener matters because every anonymous listener captures the activity. A
    // view that outlives the screen would otherwise keep the whole activity in memory.
    flIjkDeviceLiveView.setOnClickListener(null);
    flIjkDeviceLiveView = null;
    cvAlbumDevicesLiveView.setOnClickListener(null);
    cvAlbumDevicesLiveView = null;
    llCapHDevicesLiveView.setOnClickListener(null);
    llCapHDevicesLiveView = null;
    llBackDevicesLiveView.setOnClickListener(null);
    llBackDevicesLiveView = null;
    llBackFullDevicesLiveView.setOnClickListener(null);
    llBackFullDevicesLiveView = null;
    llSetDevicesLiveView.setOnClickListener(null);
    llSetDevicesLiveView = null;
    llFullDevicesLiveView.setOnClickListener(null);
    llFullDevicesLiveView = null;
    cvPlayDevicesLiveView.setOnClickListener(null);
    cvPlayDevicesLiveView = null;
    llPlayVDevicesLiveView.setOnClickListener(null);
    llPlayVDevicesLiveView = null;
    clCapDevicesLiveView.setOnClickListener(null);
    clCapDevicesLiveView = null;
    cvModeDevicesLiveView.setOnClickListener(null);
    cvModeDevicesLiveView = null;
    cvResolutionDevicesLiveView.setOnClickListener(null);
    cvResolutionDevicesLiveView = null;
    cvMicDevicesLiveView.setOnClickListener(null);
    cvMicDevicesLiveView = null;
    llMicVDevicesLiveView.setOnClickListener(null);
    llMicVDevicesLiveView = null;
    cvCamDevicesLiveView.setOnClickListener(null);
    cvCamDevicesLiveView = null;
    // Each listener is cleared before its field is nulled. The reverse order would throw a
    // NullPointerException.
    llResDevicesLiveView.setOnClickListener(null);
    llResDevicesLiveView = null;
  }
}
