/*
 * Binds the license plate screen's views to fields of GsLicensePlateActivity and sends clicks on
 * its two RelativeLayout controls to the activity's onViewClicked. The constructor looks up each
 * view in the source tree and throws if one is missing or of the wrong type. unbind reverses that
 * work and may be called only once per binding.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.gs;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class GsLicensePlateActivity_ViewBinding implements Unbinder {
  private GsLicensePlateActivity target;

  private View view7f0902e6;

  private View view7f0902da;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * when this binding is built.
   */
  public GsLicensePlateActivity_ViewBinding(GsLicensePlateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GsLicensePlateActivity_ViewBinding(final GsLicensePlateActivity target, View source) {
    this.target = target;

    View view;
    // The mComplete field is bound to the ijk_settings id, whose name differs from the field's.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
    target.mComplete = Utils.castView(view, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
    // The view is kept so that unbind can detach its listener later.
    view7f0902e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", TextView.class);
  }

  @Override
  public void unbind() {
    GsLicensePlateActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComplete = null;
    target.mBack = null;
    target.input_edit = null;
    target.edit_text = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listeners, which capture target.
    view7f0902e6.setOnClickListener(null);
    view7f0902e6 = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
  }
}
