/*
 * Wires PersonalFragment's three views. The constructor finds each view by id in the inflated
 * layout, stores it in the fragment's field, and attaches a debouncing listener that forwards the
 * click to onViewClicked. unbind undoes this once by nulling the fields and detaching the
 * listeners; a second call throws.
 */
package cn.com.jalnenor.neutal.ui.fragment.personal.child;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  /**
   * Kept alongside the fragment's field so unbind can still reach this view to detach its
   * listener.
   */
  private View view7f0904dd;

  private View view7f0904c8;

  private View view7f0905c7;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing from source, and castView
    // throws likewise if the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.personal_setting, "field 'personal_setting' and method 'onViewClicked'");
    target.personal_setting = Utils.castView(view, R.id.personal_setting, "field 'personal_setting'", RelativeLayout.class);
    view7f0904dd = view;
    // After one click is handled, further clicks are ignored until a re-enable posted to the view
    // has run, so a quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_about, "field 'personal_about' and method 'onViewClicked'");
    target.personal_about = Utils.castView(view, R.id.personal_about, "field 'personal_about'", RelativeLayout.class);
    view7f0904c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_log, "field 'settings_log' and method 'onViewClicked'");
    target.settings_log = Utils.castView(view, R.id.settings_log, "field 'settings_log'", TextView.class);
    view7f0905c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personal_setting = null;
    target.personal_about = null;
    target.settings_log = null;

    view7f0904dd.setOnClickListener(null);
    view7f0904dd = null;
    view7f0904c8.setOnClickListener(null);
    view7f0904c8 = null;
    view7f0905c7.setOnClickListener(null);
    view7f0905c7 = null;
  }
}
