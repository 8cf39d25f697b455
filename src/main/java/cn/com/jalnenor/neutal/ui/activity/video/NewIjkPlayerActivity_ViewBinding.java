/*
 * Binds NewIjkPlayerActivity's layout with ButterKnife. Eleven views, including the toolbar, the
 * IjkVideoView player, a Baidu MapView and a Mapbox MapView, are looked up from the source view
 * and stored in the activity's fields. Four of them (video_del, ijk_back, video_down and
 * ijk_share) also get debounced click listeners, which all forward to the single onViewClicked
 * method, so that method must tell them apart by view id. These four views are kept here as well,
 * so unbind can detach their listeners after clearing the fields.
 */
package cn.com.jalnenor.neutal.ui.activity.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.TextImageView;

import com.baidu.mapapi.map.MapView;
import com.dueeeke.videoplayer.player.IjkVideoView;

public class NewIjkPlayerActivity_ViewBinding implements Unbinder {
  private NewIjkPlayerActivity target;

  /**
   * Each clickable view has its own field here, separate from the activity's fields, because
   * unbind sets the activity fields to null first and still needs these views to remove the
   * listeners.
   */
  private View videoDelView;

  private View ijkBackView;

  private View videoDownView;

  private View ijkShareView;

  @UiThread
  public NewIjkPlayerActivity_ViewBinding(NewIjkPlayerActivity target) {
    // Uses the activity window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewIjkPlayerActivity_ViewBinding(final NewIjkPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.tvPathName = Utils.findRequiredViewAsType(source, R.id.ijk_path_name, "field 'tvPathName'", TextView.class);
    // findRequiredView followed by castView is used where a view needs a listener, because the
    // untyped view is kept for unbind. Views without clicks use findRequiredViewAsType in one
    // step.
    view = Utils.findRequiredView(source, R.id.video_del, "field 'mVideoDel' and method 'onViewClicked'");
    target.mVideoDel = Utils.castView(view, R.id.video_del, "field 'mVideoDel'", RelativeLayout.class);
    videoDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_down, "field 'video_down' and method 'onViewClicked'");
    target.video_down = Utils.castView(view, R.id.video_down, "field 'video_down'", RelativeLayout.class);
    videoDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // video_down_textimage is bound separately from the clickable video_down container and gets no
    // listener.
    target.videoViewdown = Utils.findRequiredViewAsType(source, R.id.video_down_textimage, "field 'videoViewdown'", TextImageView.class);
    target.tivDownload = Utils.findRequiredViewAsType(source, R.id.tiv_down_img, "field 'tivDownload'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.ijk_share, "field 'ijk_share' and method 'onViewClicked'");
    target.ijk_share = Utils.castView(view, R.id.ijk_share, "field 'ijk_share'", RelativeLayout.class);
    ijkShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bdmap_view, "field 'mMapView'", MapView.class);
    // The two MapView types share a simple name, so the Mapbox one is written with its fully
    // qualified name.
    target.mBoxMapView = Utils.findRequiredViewAsType(source, R.id.mapbox_view, "field 'mBoxMapView'", com.mapbox.mapboxsdk.maps.MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewIjkPlayerActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.videoView = null;
    target.tvPathName = null;
    target.mVideoDel = null;
    target.ijk_back = null;
    target.video_down = null;
    target.videoViewdown = null;
    target.tivDownload = null;
    target.ijk_share = null;
    target.mMapView = null;
    target.mBoxMapView = null;

    // Listeners are detached only after all eleven activity fields are cleared. The debouncing
    // listeners capture the activity, so leaving them in place would keep it reachable through the
    // views.
    videoDelView.setOnClickListener(null);
    videoDelView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    videoDownView.setOnClickListener(null);
    videoDownView = null;
    ijkShareView.setOnClickListener(null);
    ijkShareView = null;
  }
}
