/*
 * Binds MainActivity's view fields to views found by ID under a root view, and clears them again
 * on unbind.
 */
package cn.com.jalnenor.neutal.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.view.BottomBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the ID is missing or the view is of another type, so
    // layout mismatches show up at bind time.
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    target.dl_root = Utils.findRequiredViewAsType(source, R.id.dl_root, "field 'dl_root'", FrameLayout.class);
    // The field name line_heading differs from the ID main_heading it binds to.
    target.line_heading = Utils.findRequiredViewAsType(source, R.id.main_heading, "field 'line_heading'", LinearLayout.class);
    target.lien_share = Utils.findRequiredViewAsType(source, R.id.lien_share, "field 'lien_share'", LinearLayout.class);
    target.lien_del = Utils.findRequiredViewAsType(source, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    target.lien_bf = Utils.findRequiredViewAsType(source, R.id.lien_bf, "field 'lien_bf'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_container = null;
    target.bottomBar = null;
    target.dl_root = null;
    target.line_heading = null;
    target.lien_share = null;
    target.lien_del = null;
    target.lien_bf = null;
  }
}
