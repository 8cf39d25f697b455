/*
 * Binds the click targets of the Nova video screen to the activity, on top of the views the base
 * IJK video binding already wires. The constructor looks up ten required views under the given
 * root, stores each one and gives it a debounced listener that forwards to target.onViewClicked,
 * so that single method must tell the clicks apart by view id. unbind reverses this for its own
 * views before handing off to the base binding, and may run only once.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class NovaVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses it as the marker that the bindings are
   * still live.
   */
  private NovaVideoActivity target;

  /**
   * Each view field below holds one bound view so that unbind can later clear its listener and
   * drop the reference.
   */
  private View view7f0902e6;

  private View view7f0902ea;

  private View view7f0902de;

  private View view7f090560;

  private View view7f0902df;

  private View view7f0902da;

  private View view7f0902e0;

  private View view7f0902e5;

  private View view7f090303;

  private View view7f0902e1;

  @UiThread
  public NovaVideoActivity_ViewBinding(NovaVideoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NovaVideoActivity_ViewBinding(final NovaVideoActivity target, View source) {
    // The base binding runs first, so its own fields are bound before these listeners are
    // attached.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the quoted text names this
    // binding in that error message.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
    view7f0902e6 = view;
    // The debouncing listener ignores further clicks that arrive before the current one has
    // finished being dispatched, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
    view7f0902ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
    view7f0902de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
    view7f090560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
    view7f0902df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
    view7f0902e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
    view7f0902e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
    view7f090303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
    view7f0902e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws instead of clearing the views twice.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f0902e6.setOnClickListener(null);
    view7f0902e6 = null;
    view7f0902ea.setOnClickListener(null);
    view7f0902ea = null;
    view7f0902de.setOnClickListener(null);
    view7f0902de = null;
    view7f090560.setOnClickListener(null);
    view7f090560 = null;
    view7f0902df.setOnClickListener(null);
    view7f0902df = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
    view7f0902e0.setOnClickListener(null);
    view7f0902e0 = null;
    view7f0902e5.setOnClickListener(null);
    view7f0902e5 = null;
    view7f090303.setOnClickListener(null);
    view7f090303 = null;
    view7f0902e1.setOnClickListener(null);
    view7f0902e1 = null;

    // Base bindings are released last, after this class's listeners have been removed.
    super.unbind();
  }
}
