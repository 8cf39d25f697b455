/*
 * Binds IjkVideoActivity's view fields to the views of a layout and routes their taps to it, under
 * ButterKnife's Unbinder contract. The constructor looks up each required id under a root view,
 * casts it and stores it in the activity's field. For ten clickable views it also installs a
 * debouncing listener that forwards to target.onViewClicked, which branches on the view id. Those
 * clickable views are also kept in this object's own fields, so that unbind can detach the
 * listeners and clear every reference in both directions.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

public class IjkVideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which also marks the binding as
   * cleared.
   */
  private IjkVideoActivity target;

  /**
   * One field per installed listener, held only so unbind can remove it; each is assigned the view
   * found just before it in the constructor.
   */
  private View view7f0902ea;

  private View view7f090303;

  private View view7f0902da;

  private View view7f0902e6;

  private View view7f0902de;

  private View view7f090560;

  private View view7f0902df;

  private View view7f0902e0;

  private View view7f0902e5;

  private View view7f0902e1;

  /**
   * Binds against the window's decor view, so every id is searched across the whole window; the
   * content view must already be set, or the required lookups throw.
   */
  public IjkVideoActivity_ViewBinding(IjkVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is absent under source, and castView or
   * findRequiredViewAsType throws if the view is not of the named class; the quoted text only
   * feeds those error messages. A failure part way through leaves the earlier fields already
   * assigned.
   */
  public IjkVideoActivity_ViewBinding(final IjkVideoActivity target, View source) {
    this.target = target;

    View view;
    target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_video, "field 'video_view'", IjkVideoView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.ic_snapshot_img = Utils.findRequiredViewAsType(source, R.id.ic_snapshot_img, "field 'ic_snapshot_img'", ImageView.class);
    // Clickable views are found untyped first, so the same View can be cast into the field, kept
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "field 'ijk_snap_shot' and method 'onViewClicked'");
    target.ijk_snap_shot = Utils.castView(view, R.id.ijk_snap_shot, "field 'ijk_snap_shot'", RelativeLayout.class);
    view7f0902ea = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once. The listener captures target,
    // which is why unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "field 'img_ijk_mode' and method 'onViewClicked'");
    target.img_ijk_mode = Utils.castView(view, R.id.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
    view7f090303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'ijk_settings' and method 'onViewClicked'");
    target.ijk_settings = Utils.castView(view, R.id.ijk_settings, "field 'ijk_settings'", RelativeLayout.class);
    view7f0902e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "field 'ijk_gallery' and method 'onViewClicked'");
    target.ijk_gallery = Utils.castView(view, R.id.ijk_gallery, "field 'ijk_gallery'", RelativeLayout.class);
    view7f0902de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "field 'rl_mode' and method 'onViewClicked'");
    target.rl_mode = Utils.castView(view, R.id.rl_mode, "field 'rl_mode'", RelativeLayout.class);
    view7f090560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "field 'ijk_horizontal' and method 'onViewClicked'");
    target.ijk_horizontal = Utils.castView(view, R.id.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
    view7f0902df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views from here until the next clickable one are only assigned and get no listener.
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // ijk_view and ijk_view_top are bound as plain View, so no type check is made for them.
    target.ijk_view = Utils.findRequiredView(source, R.id.ijk_view, "field 'ijk_view'");
    target.ijk_control = Utils.findRequiredViewAsType(source, R.id.ijk_control, "field 'ijk_control'", LinearLayout.class);
    target.ijk_snap_img_start = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
    target.ijk_snap_img_stop = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "field 'ijk_img_capture' and method 'onViewClicked'");
    target.ijk_img_capture = Utils.castView(view, R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
    view7f0902e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.img_ijk_switch = Utils.findRequiredViewAsType(source, R.id.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
    // Field names here do not follow the ids: giv_demo goes to gifImageView and tv_resolution to
    // tv_rec, and the activity code uses the field names.
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_demo, "field 'gifImageView'", GifImageView.class);
    target.tv_rec = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'tv_rec'", TextView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "field 'ijk_rel_record' and method 'onViewClicked'");
    target.ijk_rel_record = Utils.castView(view, R.id.ijk_rel_record, "field 'ijk_rel_record'", RelativeLayout.class);
    view7f0902e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
    target.ijk_view_top = Utils.findRequiredView(source, R.id.ijk_view_top, "field 'ijk_view_top'");
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.vlc_video = Utils.findRequiredViewAsType(source, R.id.vlc_video, "field 'vlc_video'", SurfaceView.class);
    // timer_ijk_video is stored as mTimer, and the next id, ijk_img_capture_h, as
    // captureRL_horizontal.
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer_ijk_video, "field 'mTimer'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "field 'captureRL_horizontal' and method 'onViewClicked'");
    target.captureRL_horizontal = Utils.castView(view, R.id.ijk_img_capture_h, "field 'captureRL_horizontal'", RelativeLayout.class);
    view7f0902e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Reading target into a local and nulling the field first makes a second call throw
   * IllegalStateException instead of clearing twice. After this returns, every bound field in the
   * activity is null, so activity code must not touch them.
   */
  @Override
  public void unbind() {
    IjkVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_view = null;
    target.progress = null;
    target.ic_snapshot_img = null;
    target.ijk_snap_shot = null;
    target.img_ijk_mode = null;
    target.ijk_back = null;
    target.ijk_settings = null;
    target.ijk_gallery = null;
    target.rl_mode = null;
    target.ijk_horizontal = null;
    target.app_bar = null;
    target.ijk_view = null;
    target.ijk_control = null;
    target.ijk_snap_img_start = null;
    target.ijk_snap_img_stop = null;
    target.ijk_img_capture = null;
    target.img_ijk_switch = null;
    target.gifImageView = null;
    target.tv_rec = null;
    target.ijk_record = null;
    target.ijk_rel_record = null;
    target.ijk_img_sd = null;
    target.ijk_view_top = null;
    target.frameLayout = null;
    target.vlc_video = null;
    target.mTimer = null;
    target.captureRL_horizontal = null;

    // Removing each listener drops the reference from the view back to the activity held by its
    // anonymous listener; the view field is then cleared so this object holds no views.
    view7f0902ea.setOnClickListener(null);
    view7f0902ea = null;
    view7f090303.setOnClickListener(null);
    view7f090303 = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
    view7f0902e6.setOnClickListener(null);
    view7f0902e6 = null;
    view7f0902de.setOnClickListener(null);
    view7f0902de = null;
    view7f090560.setOnClickListener(null);
    view7f090560 = null;
    view7f0902df.setOnClickListener(null);
    view7f0902df = null;
    view7f0902e0.setOnClickListener(null);
    view7f0902e0 = null;
    view7f0902e5.setOnClickListener(null);
    view7f0902e5 = null;
    view7f0902e1.setOnClickListener(null);
    view7f0902e1 = null;
  }
}
