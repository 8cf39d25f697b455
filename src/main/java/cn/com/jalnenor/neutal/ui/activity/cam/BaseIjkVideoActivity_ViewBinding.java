/*
 * Looks up each view of BaseIjkVideoActivity by its layout id inside a root view, casts it to the
 * field's declared type and stores it in the activity field. unbind reverses this by nulling every
 * field. Several fields use ids with different names: video_view uses ijk_video, gifImageView uses
 * giv_demo, tv_rec uses tv_resolution, mTimer uses timer_ijk_video and captureRL_horizontal uses
 * ijk_img_capture_h. A missing view or a wrong view type makes the lookup fail at construction,
 * with the quoted field description in the error.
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
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import pl.droidsonroids.gif.GifImageView;

public class BaseIjkVideoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind and serves as the already-unbound marker.
   */
  private BaseIjkVideoActivity target;

  public BaseIjkVideoActivity_ViewBinding(BaseIjkVideoActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's content view
    // is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source can be any view whose hierarchy contains all the listed ids.
   */
  public BaseIjkVideoActivity_ViewBinding(BaseIjkVideoActivity target, View source) {
    this.target = target;

    target.video_view = Utils.findRequiredViewAsType(source, R.id.ijk_video, "field 'video_view'", IjkVideoView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.ic_snapshot_img = Utils.findRequiredViewAsType(source, R.id.ic_snapshot_img, "field 'ic_snapshot_img'", ImageView.class);
    target.ijk_snap_shot = Utils.findRequiredViewAsType(source, R.id.ijk_snap_shot, "field 'ijk_snap_shot'", RelativeLayout.class);
    target.img_ijk_mode = Utils.findRequiredViewAsType(source, R.id.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
    target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    target.ijk_settings = Utils.findRequiredViewAsType(source, R.id.ijk_settings, "field 'ijk_settings'", RelativeLayout.class);
    target.ijk_gallery = Utils.findRequiredViewAsType(source, R.id.ijk_gallery, "field 'ijk_gallery'", RelativeLayout.class);
    target.rl_mode = Utils.findRequiredViewAsType(source, R.id.rl_mode, "field 'rl_mode'", RelativeLayout.class);
    target.ijk_horizontal = Utils.findRequiredViewAsType(source, R.id.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    // ijk_view and ijk_view_top are declared as plain View, so they are fetched without a type
    // cast.
    target.ijk_view = Utils.findRequiredView(source, R.id.ijk_view, "field 'ijk_view'");
    target.ijk_control = Utils.findRequiredViewAsType(source, R.id.ijk_control, "field 'ijk_control'", LinearLayout.class);
    target.ijk_snap_img_start = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
    target.ijk_snap_img_stop = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
    target.ijk_img_capture = Utils.findRequiredViewAsType(source, R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
    target.img_ijk_switch = Utils.findRequiredViewAsType(source, R.id.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.giv_demo, "field 'gifImageView'", GifImageView.class);
    target.tv_rec = Utils.findRequiredViewAsType(source, R.id.tv_resolution, "field 'tv_rec'", TextView.class);
    target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", ImageView.class);
    target.ijk_rel_record = Utils.findRequiredViewAsType(source, R.id.ijk_rel_record, "field 'ijk_rel_record'", RelativeLayout.class);
    target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
    target.ijk_view_top = Utils.findRequiredView(source, R.id.ijk_view_top, "field 'ijk_view_top'");
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.vlc_video = Utils.findRequiredViewAsType(source, R.id.vlc_video, "field 'vlc_video'", SurfaceView.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.timer_ijk_video, "field 'mTimer'", Chronometer.class);
    target.captureRL_horizontal = Utils.findRequiredViewAsType(source, R.id.ijk_img_capture_h, "field 'captureRL_horizontal'", RelativeLayout.class);
    target.ijk_switch = Utils.findRequiredViewAsType(source, R.id.ijk_switch, "field 'ijk_switch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseIjkVideoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    // After this, any use of these fields in the activity throws NullPointerException until the
    // activity is bound again.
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
    target.ijk_switch = null;
  }
}
