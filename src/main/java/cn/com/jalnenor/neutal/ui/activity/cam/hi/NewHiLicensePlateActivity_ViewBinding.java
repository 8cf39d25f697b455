/*
 * Binds the activity's views and clicks. The constructor looks up four required views in source
 * and stores them in the activity's fields. It also gives the two layout views a debouncing
 * listener that forwards to onViewClicked. unbind reverses this once, clearing fields and
 * listeners; a second call throws IllegalStateException.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.hi;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class NewHiLicensePlateActivity_ViewBinding implements Unbinder {
  private NewHiLicensePlateActivity target;

  /**
   * Kept so unbind can remove the click listener from the save view; the next field does the same
   * for the back view.
   */
  private View view7f0902e6;

  private View view7f0902da;

  public NewHiLicensePlateActivity_ViewBinding(NewHiLicensePlateActivity target) {
    // Uses the window's decor view as the root, so it must run after the content view is set.
    // Otherwise the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public NewHiLicensePlateActivity_ViewBinding(final NewHiLicensePlateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
    target.mComplete = Utils.castView(view, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
    view7f0902e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", TextView.class);
  }

  @Override
  public void unbind() {
    NewHiLicensePlateActivity target = this.target;
    // Clearing target first makes a repeated unbind throw here instead of reaching the listener
    // cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComplete = null;
    target.mBack = null;
    target.input_edit = null;
    target.edit_text = null;

    view7f0902e6.setOnClickListener(null);
    view7f0902e6 = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
  }
}
