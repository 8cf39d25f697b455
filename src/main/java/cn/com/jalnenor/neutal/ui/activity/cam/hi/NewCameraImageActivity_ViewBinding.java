/*
 * Connects NewCameraImageActivity's nine view fields to views found by id under a root view,
 * casting each to its declared type. Three of them (download, delete and back) also receive
 * debouncing click listeners that forward to the activity's onViewClicked, so rapid repeat taps
 * are filtered before reaching it. The three clickable views are also stored in fields of their
 * own, so unbind can detach their listeners later. unbind clears every field, removes those
 * listeners and drops the activity reference. Calling it a second time throws.
 */
package cn.com.jalnenor.neutal.ui.activity.cam.hi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.TextImageView;

public class NewCameraImageActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject repeated calls.
   */
  private NewCameraImageActivity target;

  /**
   * Keeps the download row so its listener can be removed in unbind.
   */
  private View view7f0902f3;

  /**
   * Keeps the delete row so its listener can be removed in unbind.
   */
  private View view7f0902f1;

  /**
   * Keeps the back row so its listener can be removed in unbind.
   */
  private View view7f0902da;

  @UiThread
  public NewCameraImageActivity_ViewBinding(NewCameraImageActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCameraImageActivity_ViewBinding(final NewCameraImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the given description if the id is missing or the view has
    // another type, so the layout must match every field declared here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imageView'", ImageView.class);
    // Clickable views are found first and then cast, so the same view object can be both stored in
    // the field and given a listener.
    view = Utils.findRequiredView(source, R.id.image_down, "field 'image_down' and method 'onViewClicked'");
    target.image_down = Utils.castView(view, R.id.image_down, "field 'image_down'", LinearLayout.class);
    view7f0902f3 = view;
    // All three listeners forward to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_del, "field 'image_del' and method 'onViewClicked'");
    target.image_del = Utils.castView(view, R.id.image_del, "field 'image_del'", LinearLayout.class);
    view7f0902f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pbPicBrowse = Utils.findRequiredViewAsType(source, R.id.pb_pic_browse, "field 'pbPicBrowse'", ProgressBar.class);
    target.imageViewdown = Utils.findRequiredViewAsType(source, R.id.image_down_textimage, "field 'imageViewdown'", TextImageView.class);
    target.tivDown = Utils.findRequiredViewAsType(source, R.id.tiv_down_img, "field 'tivDown'", TextImageView.class);
    target.ijk_path_name = Utils.findRequiredViewAsType(source, R.id.ijk_path_name, "field 'ijk_path_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewCameraImageActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageView = null;
    target.image_down = null;
    target.image_del = null;
    target.pbPicBrowse = null;
    target.imageViewdown = null;
    target.tivDown = null;
    target.ijk_path_name = null;
    target.ijk_back = null;

    // Detaching the listeners stops the views from reaching the finished activity through the
    // anonymous listener classes.
    view7f0902f3.setOnClickListener(null);
    view7f0902f3 = null;
    view7f0902f1.setOnClickListener(null);
    view7f0902f1 = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
  }
}
