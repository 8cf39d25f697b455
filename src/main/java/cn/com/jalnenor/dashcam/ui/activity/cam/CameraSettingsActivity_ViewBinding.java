/*
 * Binds CameraSettingsActivity's views. It finds four required views under a root view, stores
 * them in the activity's fields, and sends ijk_back clicks through a debouncing listener to
 * target.onClick. unbind clears those fields and the listener, and works only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class CameraSettingsActivity_ViewBinding implements Unbinder {
  private CameraSettingsActivity target;

  private View ijkBackView;

  public CameraSettingsActivity_ViewBinding(CameraSettingsActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public CameraSettingsActivity_ViewBinding(final CameraSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.ijk_back is absent. The description string names both the field and the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onClick'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // The debouncing listener filters rapid repeated clicks, so one tap on the back control starts
    // back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The toolbar's id comes from a library's R class, not the app's.
    target.toolbar = Utils.findRequiredViewAsType(source, com.luck.picture.lib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_camera_settings, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_camera_settings, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraSettingsActivity target = this.target;
    // A second call throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.toolbar = null;
    target.ivBack = null;
    target.tvTitle = null;

    // Removes the click listener so the view no longer refers to the activity after unbinding.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
  }
}
