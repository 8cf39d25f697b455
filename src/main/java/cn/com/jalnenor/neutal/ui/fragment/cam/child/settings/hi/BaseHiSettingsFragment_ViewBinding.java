/*
 * Binds a BaseHiSettingsFragment to its inflated layout using the Butterknife Unbinder contract.
 * The constructor looks up each required view by id and stores it in the fragment's fields. It
 * also attaches debounced click listeners to fourteen rows, and every one of them forwards to the
 * fragment's single onViewClicked handler, which tells rows apart by the clicked view. Rows that
 * need only a click handler are kept in this class's own fields. unbind then detaches their
 * listeners and clears the fragment's view fields, and it may run only once per binding.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.hi;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;

/**
 * Each hi...View field holds a clicked row only so unbind can remove its listener later, whether
 * or not the fragment also keeps that view.
 */
public class BaseHiSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  private BaseHiSettingsFragment target;

  /**
   * Same object as target.hi_time_set, kept here because unbind nulls the fragment field before
   * detaching listeners.
   */
  private View hiTimeSetView;

  private View hiMonitorSetView;

  private View hiReductionSetView;

  private View hiResolutionSetView;

  private View hiSsidSetView;

  private View hiSensSetView;

  private View hiPasswordSetView;

  private View hiVideoSetView;

  private View hiSleepSetView;

  private View hiFormatSetView;

  private View hiResetSetView;

  private View hiAboutView;

  private View hiDurationSetView;

  private View hiSdSetView;

  /**
   * Every lookup is required: if source lacks one of these ids, binding fails with an exception
   * that quotes the description string, so the layout must contain them all.
   */
  public BaseHiSettingsFragment_ViewBinding(BaseHiSettingsFragment target, View source) {
    this.target = target;

    View view;
    target.hi_resolution_get = Utils.findRequiredViewAsType(source, R.id.hi_resolution_get, "field 'hi_resolution_get'", TextView.class);
    target.hi_video_get = Utils.findRequiredViewAsType(source, R.id.hi_video_get, "field 'hi_video_get'", TextView.class);
    target.hi_ldc_set = Utils.findRequiredViewAsType(source, R.id.hi_ldc_set, "field 'hi_ldc_set'", SwitchCompat.class);
    target.hi_record_set = Utils.findRequiredViewAsType(source, R.id.hi_record_set, "field 'hi_record_set'", SwitchCompat.class);
    target.hi_osd_set = Utils.findRequiredViewAsType(source, R.id.hi_osd_set, "field 'hi_osd_set'", SwitchCompat.class);
    target.hi_sleep_get = Utils.findRequiredViewAsType(source, R.id.hi_sleep_get, "field 'hi_sleep_get'", TextView.class);
    target.hi_sens_get = Utils.findRequiredViewAsType(source, R.id.hi_sens_get, "field 'hi_sens_get'", TextView.class);
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    // The row is both a fragment field and a click target, so it is found untyped, cast
    // separately, and the message names both uses.
    view = Utils.findRequiredView(source, R.id.hi_time_set, "field 'hi_time_set' and method 'onViewClicked'");
    target.hi_time_set = Utils.castView(view, R.id.hi_time_set, "field 'hi_time_set'", RelativeLayout.class);
    hiTimeSetView = view;
    // The debouncing listener drops a second tap that arrives while the first is still being
    // handled, so one gesture does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_dashcam_set = Utils.findRequiredViewAsType(source, R.id.hi_dashcam_set, "field 'hi_dashcam_set'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.hi_monitor_set, "field 'hi_monitor_set' and method 'onViewClicked'");
    target.hi_monitor_set = Utils.castView(view, R.id.hi_monitor_set, "field 'hi_monitor_set'", RelativeLayout.class);
    hiMonitorSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_monitor_get = Utils.findRequiredViewAsType(source, R.id.hi_monitor_get, "field 'hi_monitor_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_reduction_set, "field 'hi_reduction_set' and method 'onViewClicked'");
    target.hi_reduction_set = Utils.castView(view, R.id.hi_reduction_set, "field 'hi_reduction_set'", RelativeLayout.class);
    hiReductionSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_reduction_get = Utils.findRequiredViewAsType(source, R.id.hi_reduction_get, "field 'hi_reduction_get'", TextView.class);
    target.hi_duration_get = Utils.findRequiredViewAsType(source, R.id.hi_duration_get, "field 'hi_duration_get'", TextView.class);
    // mLdc and mOsd are whole row containers, so subclasses can hide a row with one visibility
    // call.
    target.mLdc = Utils.findRequiredViewAsType(source, R.id.hi_ldc, "field 'mLdc'", RelativeLayout.class);
    target.mOsd = Utils.findRequiredViewAsType(source, R.id.hi_osd_e, "field 'mOsd'", RelativeLayout.class);
    target.hi_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_pass_get, "field 'hi_pass_get'", TextView.class);
    // No fragment field receives this row; the only reference is hiResolutionSetView, which unbind
    // needs to clear the listener.
    view = Utils.findRequiredView(source, R.id.hi_resolution_set, "method 'onViewClicked'");
    hiResolutionSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "method 'onViewClicked'");
    hiSsidSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_sens_set, "method 'onViewClicked'");
    hiSensSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_password_set, "method 'onViewClicked'");
    hiPasswordSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_video_set, "method 'onViewClicked'");
    hiVideoSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_sleep_set, "method 'onViewClicked'");
    hiSleepSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_format_set, "method 'onViewClicked'");
    hiFormatSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_reset_set, "method 'onViewClicked'");
    hiResetSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_about, "method 'onViewClicked'");
    hiAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_duration_set, "method 'onViewClicked'");
    hiDurationSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_sd_set, "method 'onViewClicked'");
    hiSdSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local variable first, so it can be nulled while the fragment's
    // fields are still cleared through the local.
    BaseHiSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before anything else makes any later unbind call throw instead of
    // touching views a second time.
    this.target = null;

    // Dropping the fragment's view references lets the old view tree be collected while the
    // fragment instance lives on.
    target.hi_resolution_get = null;
    target.hi_video_get = null;
    target.hi_ldc_set = null;
    target.hi_record_set = null;
    target.hi_osd_set = null;
    target.hi_sleep_get = null;
    target.hi_sens_get = null;
    target.hi_ssid_get = null;
    target.hi_time_set = null;
    target.hi_dashcam_set = null;
    target.hi_monitor_set = null;
    target.hi_monitor_get = null;
    target.hi_reduction_set = null;
    target.hi_reduction_get = null;
    target.hi_duration_get = null;
    target.mLdc = null;
    target.mOsd = null;
    target.hi_pass_get = null;

    // Listeners are removed so the views can no longer call onViewClicked on a fragment that has
    // been unbound.
    hiTimeSetView.setOnClickListener(null);
    hiTimeSetView = null;
    hiMonitorSetView.setOnClickListener(null);
    hiMonitorSetView = null;
    hiReductionSetView.setOnClickListener(null);
    hiReductionSetView = null;
    hiResolutionSetView.setOnClickListener(null);
    hiResolutionSetView = null;
    hiSsidSetView.setOnClickListener(null);
    hiSsidSetView = null;
    hiSensSetView.setOnClickListener(null);
    hiSensSetView = null;
    hiPasswordSetView.setOnClickListener(null);
    hiPasswordSetView = null;
    hiVideoSetView.setOnClickListener(null);
    hiVideoSetView = null;
    hiSleepSetView.setOnClickListener(null);
    hiSleepSetView = null;
    hiFormatSetView.setOnClickListener(null);
    hiFormatSetView = null;
    hiResetSetView.setOnClickListener(null);
    hiResetSetView = null;
    hiAboutView.setOnClickListener(null);
    hiAboutView = null;
    hiDurationSetView.setOnClickListener(null);
    hiDurationSetView = null;
    hiSdSetView.setOnClickListener(null);
    hiSdSetView = null;
  }
}
