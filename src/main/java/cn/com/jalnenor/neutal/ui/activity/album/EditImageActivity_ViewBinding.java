/*
 * Finds EditImageActivity's views under a root view and stores them in its fields. It connects
 * seven clickable views to the activity's single onViewClicked method, which tells them apart by
 * view ID. The binding keeps its own reference to each clicked view. unbind uses these references
 * to remove the listeners and clears every field on the activity. The target reference is cleared
 * first, so a binding can be undone only once.
 */
package cn.com.jalnenor.neutal.ui.activity.album;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

import com.github.chrisbanes.photoview.PhotoView;

public class EditImageActivity_ViewBinding implements Unbinder {
  private EditImageActivity target;

  /**
   * Each of these seven fields keeps the clicked view so unbind can detach its listener; three of
   * them, for title, filter and crop, have no matching field on the activity.
   */
  private View editCancelView;

  private View editSaveView;

  private View editCloseView;

  private View editCompleteView;

  private View editTitleView;

  private View editFilterView;

  private View editCropView;

  public EditImageActivity_ViewBinding(EditImageActivity target) {
    // Uses the window's decor view as the root, so IDs anywhere in the activity layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public EditImageActivity_ViewBinding(final EditImageActivity target, View source) {
    this.target = target;

    View view;
    // These four views are only stored and get no click handling here.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.pv_pic, "field 'imageView'", PhotoView.class);
    target.pbPicBrowse = Utils.findRequiredViewAsType(source, R.id.pb_pic_browse, "field 'pbPicBrowse'", ProgressBar.class);
    target.mFilterListView = Utils.findRequiredViewAsType(source, R.id.filter_listView, "field 'mFilterListView'", RecyclerView.class);
    target.mEditTool = Utils.findRequiredViewAsType(source, R.id.edit_tool, "field 'mEditTool'", LinearLayout.class);
    // findRequiredView fails if the ID is absent, and castView then checks the type before the
    // view is stored in the activity field.
    view = Utils.findRequiredView(source, R.id.edit_cancel, "field 'mEditCancel' and method 'onViewClicked'");
    target.mEditCancel = Utils.castView(view, R.id.edit_cancel, "field 'mEditCancel'", RelativeLayout.class);
    editCancelView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps do
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_save, "field 'mEditSave' and method 'onViewClicked'");
    target.mEditSave = Utils.castView(view, R.id.edit_save, "field 'mEditSave'", RelativeLayout.class);
    editSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_close, "field 'mEditClose' and method 'onViewClicked'");
    target.mEditClose = Utils.castView(view, R.id.edit_close, "field 'mEditClose'", RelativeLayout.class);
    editCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_complete, "field 'mEditComplete' and method 'onViewClicked'");
    target.mEditComplete = Utils.castView(view, R.id.edit_complete, "field 'mEditComplete'", RelativeLayout.class);
    editCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title, filter and crop are wired for clicks only, and onViewClicked tells them apart by view
    // ID.
    view = Utils.findRequiredView(source, R.id.edit_title, "method 'onViewClicked'");
    editTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_filter, "method 'onViewClicked'");
    editFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_crop, "method 'onViewClicked'");
    editCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditImageActivity target = this.target;
    // Clearing target before the rest makes a second unbind throw rather than touch views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.pbPicBrowse = null;
    target.mFilterListView = null;
    target.mEditTool = null;
    target.mEditCancel = null;
    target.mEditSave = null;
    target.mEditClose = null;
    target.mEditComplete = null;

    // Removing each listener drops its reference to the activity before the stored view is
    // released.
    editCancelView.setOnClickListener(null);
    editCancelView = null;
    editSaveView.setOnClickListener(null);
    editSaveView = null;
    editCloseView.setOnClickListener(null);
    editCloseView = null;
    editCompleteView.setOnClickListener(null);
    editCompleteView = null;
    editTitleView.setOnClickListener(null);
    editTitleView = null;
    editFilterView.setOnClickListener(null);
    editFilterView = null;
    editCropView.setOnClickListener(null);
    editCropView = null;
  }
}
