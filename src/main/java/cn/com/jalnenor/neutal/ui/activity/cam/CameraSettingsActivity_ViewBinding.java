/*
 * Binds CameraSettingsActivity's four view fields to views found by id, and forwards clicks on the
 * ijk_back view to the activity's onClick. unbind() clears those fields and the click listener,
 * and works once only: a second call throws IllegalStateException because target is already null.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class CameraSettingsActivity_ViewBinding implements Unbinder {
  private CameraSettingsActivity target;

  private View ijkBackView;

  @UiThread
  public CameraSettingsActivity_ViewBinding(CameraSettingsActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraSettingsActivity_ViewBinding(final CameraSettingsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onClick'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_camera_settings, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_camera_settings, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.toolbar = null;
    target.ivBack = null;
    target.tvTitle = null;

    // ijkBackView is kept so that its listener, which holds the activity through target, can be
    // removed here.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
  }
}
