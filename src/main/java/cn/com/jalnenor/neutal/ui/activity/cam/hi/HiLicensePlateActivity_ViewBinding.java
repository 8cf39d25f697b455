/*
 * Connects HiLicensePlateActivity's fields to views found by id under a root view and casts each
 * one to its field type. Both clickable rows are routed to onViewClicked through debouncing
 * listeners, which filter rapid repeat clicks. unbind reverses this: it clears the fields,
 * detaches the listeners and releases the activity, and it may be called only once.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.hi;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class HiLicensePlateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second call.
   */
  private HiLicensePlateActivity target;

  /**
   * Kept only so unbind can detach the click listener from this row.
   */
  private View view7f0902e6;

  private View view7f0902da;

  @UiThread
  public HiLicensePlateActivity_ViewBinding(HiLicensePlateActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HiLicensePlateActivity_ViewBinding(final HiLicensePlateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // the layout must contain both rows and both text views.
    view = Utils.findRequiredView(source, R.id.ijk_settings, "field 'mComplete' and method 'onViewClicked'");
    target.mComplete = Utils.castView(view, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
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
    HiLicensePlateActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComplete = null;
    target.mBack = null;
    target.input_edit = null;
    target.edit_text = null;

    // Removing the listeners stops the rows from keeping a reference to the activity through the
    // anonymous listener.
    view7f0902e6.setOnClickListener(null);
    view7f0902e6 = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
  }
}
