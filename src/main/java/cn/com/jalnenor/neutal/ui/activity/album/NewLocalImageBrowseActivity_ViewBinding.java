/*
 * Connects NewLocalImageBrowseActivity's toolbar, image view and delete layout to its inflated
 * layout in the ButterKnife binding style. Taps on the delete layout go to onViewClicked; unbind
 * reverses the wiring.
 */
package cn.com.jalnenor.neutal.ui.activity.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

public class NewLocalImageBrowseActivity_ViewBinding implements Unbinder {
  private NewLocalImageBrowseActivity target;

  private View viewLienDel;

  @UiThread
  public NewLocalImageBrowseActivity_ViewBinding(NewLocalImageBrowseActivity target) {
    // Searches from the decor view, so setContentView must have run before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLocalImageBrowseActivity_ViewBinding(final NewLocalImageBrowseActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    viewLienDel = view;
    // The debouncing listener ignores rapid repeated taps, so one press opens one confirmation
    // dialog.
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
    NewLocalImageBrowseActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageView = null;
    target.lien_del = null;

    // Detaching the listener releases the view's hold on the activity before the view reference
    // itself is dropped.
    viewLienDel.setOnClickListener(null);
    viewLienDel = null;
  }
}
