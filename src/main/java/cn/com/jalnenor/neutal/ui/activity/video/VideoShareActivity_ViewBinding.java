/*
 * Binds VideoShareActivity's view fields and click handlers to views looked up by id, and clears
 * them again on unbind. The constructor fills six view fields and sends clicks from the complete
 * and back buttons to onViewClicked, keeping those two views so unbind can detach their listeners.
 * unbind may be called once; a second call throws.
 */
package cn.com.jalnenor.neutal.ui.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.video.ZVideoView;

public class VideoShareActivity_ViewBinding implements Unbinder {
  private VideoShareActivity target;

  private View ijkCompleteView;

  private View ijkBackView;

  public VideoShareActivity_ViewBinding(VideoShareActivity target) {
    // Without an explicit root view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VideoShareActivity_ViewBinding(final VideoShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time when the id is missing or the view has a different
    // type, instead of leaving a null field.
    target.mVideoThumbRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_frames_recyclerView, "field 'mVideoThumbRecyclerView'", RecyclerView.class);
    target.mRedProgressIcon = Utils.findRequiredViewAsType(source, R.id.positionIcon, "field 'mRedProgressIcon'", ImageView.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_loader, "field 'mVideoView'", ZVideoView.class);
    target.mVideoShootTipTv = Utils.findRequiredViewAsType(source, R.id.video_shoot_tip, "field 'mVideoShootTipTv'", TextView.class);
    target.mLinearVideo = Utils.findRequiredViewAsType(source, R.id.layout_surface_view, "field 'mLinearVideo'", RelativeLayout.class);
    target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekBarLayout, "field 'mSeekBarLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ijk_complete, "method 'onViewClicked'");
    ijkCompleteView = view;
    // Both buttons use DebouncingOnClickListener, which drops rapid repeat clicks before they
    // reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    ijkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoShareActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of repeating
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoThumbRecyclerView = null;
    target.mRedProgressIcon = null;
    target.mVideoView = null;
    target.mVideoShootTipTv = null;
    target.mLinearVideo = null;
    target.mSeekBarLayout = null;

    // Listeners are detached so the views no longer call back into the activity after unbind.
    ijkCompleteView.setOnClickListener(null);
    ijkCompleteView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
  }
}
