/*
 * Binds the activity's views: the constructor looks up each required id in the source view, which
 * defaults to the window's decor view, and writes it into the activity's fields. It also attaches
 * debounced click listeners to image_down, image_del and ijk_back, and all three forward to
 * onViewClicked. These three views are kept so unbind can detach their listeners; unbind clears
 * the fields and works once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.ui.widgets.TextImageView;

import com.luck.picture.lib.R;

public class NewCameraImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private NewCameraImageActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View imageDownView;

  private View imageDelView;

  private View ijkBackView;

  public NewCameraImageActivity_ViewBinding(NewCameraImageActivity target) {
    // Without an explicit source, the lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewCameraImageActivity_ViewBinding(final NewCameraImageActivity target, View source) {
    this.target = target;

    View view;
    // toolbar resolves through the imported R. Every other id names cn.com.jalnenor.neutal.R
    // explicitly.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, cn.com.jalnenor.neutal.R.id.img_camera, "field 'imageView'", ImageView.class);
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain every id bound here.
    view = Utils.findRequiredView(source, cn.com.jalnenor.neutal.R.id.image_down, "field 'image_down' and method 'onViewClicked'");
    target.image_down = Utils.castView(view, cn.com.jalnenor.neutal.R.id.image_down, "field 'image_down'", LinearLayout.class);
    imageDownView = view;
    // DebouncingOnClickListener suppresses a further click that arrives before the previous one
    // has been handled, so a quick double tap cannot start two downloads or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, cn.com.jalnenor.neutal.R.id.image_del, "field 'image_del' and method 'onViewClicked'");
    target.image_del = Utils.castView(view, cn.com.jalnenor.neutal.R.id.image_del, "field 'image_del'", LinearLayout.class);
    imageDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound without listeners; the activity only reads or styles them.
    target.pbPicBrowse = Utils.findRequiredViewAsType(source, cn.com.jalnenor.neutal.R.id.pb_pic_browse, "field 'pbPicBrowse'", ProgressBar.class);
    target.imageViewdown = Utils.findRequiredViewAsType(source, cn.com.jalnenor.neutal.R.id.image_down_textimage, "field 'imageViewdown'", TextImageView.class);
    target.tivDown = Utils.findRequiredViewAsType(source, cn.com.jalnenor.neutal.R.id.tiv_down_img, "field 'tivDown'", TextImageView.class);
    target.ijk_path_name = Utils.findRequiredViewAsType(source, cn.com.jalnenor.neutal.R.id.ijk_path_name, "field 'ijk_path_name'", TextView.class);
    view = Utils.findRequiredView(source, cn.com.jalnenor.neutal.R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, cn.com.jalnenor.neutal.R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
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
    // A second call throws, because the first one cleared target.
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

    // Detaching the listeners drops the anonymous classes that still point at the activity.
    imageDownView.setOnClickListener(null);
    imageDownView = null;
    imageDelView.setOnClickListener(null);
    imageDelView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
  }
}
