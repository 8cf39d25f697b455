/*
 * Binds ten views of MstarVideoActivity's layout to one click handler using ButterKnife. The
 * constructor looks up each view by id in the source view, keeps it in a field and gives it a
 * DebouncingOnClickListener that passes the clicked view to target.onViewClicked, which tells the
 * views apart by id. unbind may run only once after binding: it drops the target, removes each
 * listener, clears the fields and then lets the parent binding release its own views.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class MstarVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
  /**
   * Activity that receives the clicks; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private MstarVideoActivity target;

  /**
   * Each view field keeps a bound view only so unbind can remove its listener; all are null after
   * unbind.
   */
  private View ijkSettingsView;
  private View ijkSnapShotView;
  private View ijkGalleryView;
  private View rlModeView;
  private View ijkHorizontalView;
  private View ijkBackView;
  private View ijkImgCaptureView;
  private View ijkRelRecordView;
  private View imgIjkModeView;
  private View ijkImgCaptureHView;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity's window
   * are found.
   */
  public MstarVideoActivity_ViewBinding(MstarVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MstarVideoActivity_ViewBinding(final MstarVideoActivity target, View source) {
    // The parent binding runs first, so its views are bound before these listeners are set.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the text names the bound method in
    // that error. The same lookup, store and listener steps repeat for each id below.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
    ijkSettingsView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables them with a posted task, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
    ijkSnapShotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
    ijkGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
    rlModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
    ijkHorizontalView = view;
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
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
    ijkImgCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
    ijkRelRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
    imgIjkModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
    ijkImgCaptureHView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws instead of doing nothing, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the fields are cleared, so the views no longer hold a handler
    // that reaches target.
    ijkSettingsView.setOnClickListener(null);
    ijkSettingsView = null;
    ijkSnapShotView.setOnClickListener(null);
    ijkSnapShotView = null;
    ijkGalleryView.setOnClickListener(null);
    ijkGalleryView = null;
    rlModeView.setOnClickListener(null);
    rlModeView = null;
    ijkHorizontalView.setOnClickListener(null);
    ijkHorizontalView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    ijkImgCaptureView.setOnClickListener(null);
    ijkImgCaptureView = null;
    ijkRelRecordView.setOnClickListener(null);
    ijkRelRecordView = null;
    imgIjkModeView.setOnClickListener(null);
    imgIjkModeView = null;
    ijkImgCaptureHView.setOnClickListener(null);
    ijkImgCaptureHView = null;

    // The parent's bindings are released last, after this class's own views.
    super.unbind();
  }
}
