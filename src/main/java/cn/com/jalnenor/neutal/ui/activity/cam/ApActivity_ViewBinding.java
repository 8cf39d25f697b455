/*
 * Connects ApActivity's two text fields, its commit button and its back layout to the inflated
 * layout in the ButterKnife binding style. Commit and back taps both go to
 * ApActivity.onViewClicked, which switches on the view ID. unbind clears every field and listener,
 * and may run only once.
 */
package cn.com.jalnenor.neutal.ui.activity.cam;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class ApActivity_ViewBinding implements Unbinder {
  private ApActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View viewBtnLoginCommit;

  private View viewIjkBack;

  @UiThread
  public ApActivity_ViewBinding(ApActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApActivity_ViewBinding(final ApActivity target, View source) {
    this.target = target;

    View view;
    // The name and password fields map to the et_login_wifi and et_login_password IDs.
    // findRequiredViewAsType throws if either is missing or has the wrong type.
    target.etRemotessid = Utils.findRequiredViewAsType(source, R.id.et_login_wifi, "field 'etRemotessid'", EditText.class);
    target.etRemotepass = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etRemotepass'", EditText.class);
    // One lookup serves both the button field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'btnRemoteAp' and method 'onViewClicked'");
    target.btnRemoteAp = Utils.castView(view, R.id.btn_login_commit, "field 'btnRemoteAp'", Button.class);
    viewBtnLoginCommit = view;
    // Debouncing stops a quick double tap from sending the Wi-Fi change twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    viewIjkBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApActivity target = this.target;
    // target doubles as the "already unbound" flag; once it is null, a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRemotessid = null;
    target.etRemotepass = null;
    target.btnRemoteAp = null;
    target.ijk_back = null;

    // Listeners are cleared before the view references are dropped, so no view keeps calling into
    // a finished activity.
    viewBtnLoginCommit.setOnClickListener(null);
    viewBtnLoginCommit = null;
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
  }
}
