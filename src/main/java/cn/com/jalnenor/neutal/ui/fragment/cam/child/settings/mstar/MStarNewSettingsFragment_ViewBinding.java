/*
 * Connects MStarNewSettingsFragment to its inflated settings layout through ButterKnife. The
 * constructor looks up each required view in the source hierarchy and stores most of them in the
 * fragment's own fields. Taps on the interactive views are sent to the fragment's single
 * onViewClicked(View) method. Views that carry a click listener are also kept in this object's own
 * fields, because unbind() needs them to detach those listeners later. The binding is one-shot:
 * construct it once the layout exists and call unbind() once when the views are released. Between
 * the two calls the fragment's view fields are non-null; after unbind() they are null again, and a
 * second unbind() throws.
 */
package cn.com.jalnenor.neutal.ui.fragment.cam.child.settings.mstar;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.neutal.R;
import cn.com.jalnenor.neutal.ui.widgets.TextImageView;

/**
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and release every
 * reference it set up with one call. It keeps no state beyond the fragment reference and the
 * clickable views.
 */
public class MStarNewSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind(). A null value is how unbind()
   * recognises that the bindings were already released.
   */
  private MStarNewSettingsFragment target;

  /**
   * Each ...ClickView field holds a view that received a DebouncingOnClickListener, so that
   * unbind() can remove that listener. The fragment fields are nulled separately and some
   * clickable views never reach the fragment, so these fields are the binding's own record of
   * every listener it attached.
   */
  private View scTimeClickView;

  private View scSpeedClickView;

  private View scGpsClickView;

  private View scAdasClickView;

  private View scParkingClickView;

  private View scKeyToneClickView;

  private View clLanguageClickView;

  private View clEDogClickView;

  private View clVolumeClickView;

  private View clSpeedUnitClickView;

  private View clLcdPowerClickView;

  private View clPowerSavingClickView;

  private View clFlickerClickView;

  private View tivResetStarClickView;

  private View clTimeLapseFpsClickView;

  private View clTimeLapsePowerOffClickView;

  private View clSpeedAdjustClickView;

  private View clSpeedLimitClickView;

  private View scTimeLapseClickView;

  private View scRadarClickView;

  private View clExpClickView;

  private View clTimeStampSetClickView;

  private View clGSensorClickView;

  private View scVoiceSwitchClickView;

  private View scSoundRecordClickView;

  private View clVolumeSetClickView;

  private View clGpsInformationStatusClickView;

  private View clModeSettingClickView;

  private View clEnduranceOverspeedSettingClickView;

  private View clSpeedFineAdjustmentClickView;

  private View scWarningSwitchClickView;

  private View clResClickView;

  private View clLoopClickView;

  /**
   * tivWifiStarClickView, tivFormatStarClickView, clResClickView and clLoopClickView refer to
   * views that are never stored on the fragment. For those four, the listener removal in unbind()
   * is the only cleanup they get.
   */
  private View tivWifiStarClickView;

  private View tivFormatStarClickView;

  /**
   * Precondition: source must already contain every id looked up below, each with the expected
   * type. A missing id makes the ButterKnife lookup throw IllegalStateException, and the quoted
   * field or method description appears in its message; a view of the wrong class fails the same
   * way in the cast. Lookups run in the order written, so a failure leaves in place the fragment
   * fields and listeners assigned before it.
   */
  public MStarNewSettingsFragment_ViewBinding(MStarNewSettingsFragment target, View source) {
    this.target = target;

    // Views bound with findRequiredViewAsType only fill a fragment field. No listener is attached
    // to them, so taps on them never reach onViewClicked.
    target.tivRes = Utils.findRequiredViewAsType(source, R.id.tiv_res, "field 'tivRes'", TextImageView.class);
    target.tivExp = Utils.findRequiredViewAsType(source, R.id.tiv_exp, "field 'tivExp'", TextImageView.class);
    target.tivLoop = Utils.findRequiredViewAsType(source, R.id.tiv_loop, "field 'tivLoop'", TextImageView.class);
    target.tivGSenor = Utils.findRequiredViewAsType(source, R.id.tiv_g_sensor, "field 'tivGSenor'", TextImageView.class);
    // One local is reused for every clickable view. Each block finds the view, casts it into the
    // fragment field, remembers it in a ...ClickView field, then attaches the listener; the next
    // block overwrites the local.
    View view;
    // The lookup is done untyped first because the same View instance feeds both the typed
    // fragment field and the click listener. The description names both uses, so a failure message
    // says which field and which method needed the id.
    view = Utils.findRequiredView(source, R.id.sc_time, "field 'scTimeStamp' and method 'onViewClicked'");
    target.scTimeStamp = Utils.castView(view, R.id.sc_time, "field 'scTimeStamp'", SwitchCompat.class);
    scTimeClickView = view;
    // ButterKnife's DebouncingOnClickListener uses one enabled flag shared by all its instances
    // and re-enables it on the next main-thread pass, so a second tap anywhere on this screen
    // within that window is dropped. Example: tapping sc_time and then sc_gps before the posted
    // reset runs delivers only the sc_time click to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this class calls the same method with the tapped view, so the fragment
        // must tell the sources apart by clicked.getId(). Adding a new clickable view here needs a
        // matching branch there.
        target.onViewClicked(clicked);
      }
    });
    // For a SwitchCompat, Android toggles the checked state before it calls the click listener, so
    // onViewClicked already sees the new value. Example: a switch that was off reports isChecked()
    // true when the fragment handles the tap.
    view = Utils.findRequiredView(source, R.id.sc_speed, "field 'scSpeedStamp' and method 'onViewClicked'");
    target.scSpeedStamp = Utils.castView(view, R.id.sc_speed, "field 'scSpeedStamp'", SwitchCompat.class);
    scSpeedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_gps, "field 'scGPSStamp' and method 'onViewClicked'");
    target.scGPSStamp = Utils.castView(view, R.id.sc_gps, "field 'scGPSStamp'", SwitchCompat.class);
    scGpsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_adas, "field 'scADAS' and method 'onViewClicked'");
    target.scADAS = Utils.castView(view, R.id.sc_adas, "field 'scADAS'", SwitchCompat.class);
    scAdasClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Plain lookups and clickable lookups are interleaved in a fixed order. The order makes no
    // difference when all ids exist, but it decides how far binding got if one id is missing.
    target.tivEDog = Utils.findRequiredViewAsType(source, R.id.tiv_e_dog, "field 'tivEDog'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.sc_parking, "field 'scParking' and method 'onViewClicked'");
    target.scParking = Utils.castView(view, R.id.sc_parking, "field 'scParking'", SwitchCompat.class);
    scParkingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tivLanguage = Utils.findRequiredViewAsType(source, R.id.tiv_language, "field 'tivLanguage'", TextImageView.class);
    target.tivVolume = Utils.findRequiredViewAsType(source, R.id.tiv_volume, "field 'tivVolume'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.sc_key_tone, "field 'scKeyTone' and method 'onViewClicked'");
    target.scKeyTone = Utils.castView(view, R.id.sc_key_tone, "field 'scKeyTone'", SwitchCompat.class);
    scKeyToneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tivSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tiv_speed_unit, "field 'tivSpeedUnit'", TextImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_star, "field 'tvVersion'", TextView.class);
    // Containers bound without a listener, such as cl_adas and cl_key_tone, are only handed to the
    // fragment. Clicks for those settings come through sc_adas and sc_key_tone instead.
    target.clADAS = Utils.findRequiredViewAsType(source, R.id.cl_adas, "field 'clADAS'", ConstraintLayout.class);
    target.clKeyTone = Utils.findRequiredViewAsType(source, R.id.cl_key_tone, "field 'clKeyTone'", ConstraintLayout.class);
    // Here the row container, not a switch, is the click target. A tap anywhere in cl_language
    // reaches onViewClicked with the ConstraintLayout itself as the clicked view.
    view = Utils.findRequiredView(source, R.id.cl_language, "field 'clLanguage' and method 'onViewClicked'");
    target.clLanguage = Utils.castView(view, R.id.cl_language, "field 'clLanguage'", ConstraintLayout.class);
    clLanguageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.clSpeedStamp = Utils.findRequiredViewAsType(source, R.id.cl_speed_stamp, "field 'clSpeedStamp'", ConstraintLayout.class);
    target.clGPSStamp = Utils.findRequiredViewAsType(source, R.id.cl_gps_stamp, "field 'clGPSStamp'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_e_dog, "field 'clEDog' and method 'onViewClicked'");
    target.clEDog = Utils.castView(view, R.id.cl_e_dog, "field 'clEDog'", ConstraintLayout.class);
    clEDogClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.clPark = Utils.findRequiredViewAsType(source, R.id.cl_park, "field 'clPark'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_volume, "field 'clVolume' and method 'onViewClicked'");
    target.clVolume = Utils.castView(view, R.id.cl_volume, "field 'clVolume'", ConstraintLayout.class);
    clVolumeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.clSoundRecord = Utils.findRequiredViewAsType(source, R.id.cl_sound_record, "field 'clSoundRecord'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_speed_unit, "field 'clSpeedUnit' and method 'onViewClicked'");
    target.clSpeedUnit = Utils.castView(view, R.id.cl_speed_unit, "field 'clSpeedUnit'", ConstraintLayout.class);
    clSpeedUnitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The fragment field name and the resource id differ here (clLcd for cl_lcd_power). The quoted
    // description uses the field name, so search for the field name when reading a binding error.
    view = Utils.findRequiredView(source, R.id.cl_lcd_power, "field 'clLcd' and method 'onViewClicked'");
    target.clLcd = Utils.castView(view, R.id.cl_lcd_power, "field 'clLcd'", ConstraintLayout.class);
    clLcdPowerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_power_saving, "field 'clPowerSaving' and method 'onViewClicked'");
    target.clPowerSaving = Utils.castView(view, R.id.cl_power_saving, "field 'clPowerSaving'", ConstraintLayout.class);
    clPowerSavingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_flicker, "field 'clFlicker' and method 'onViewClicked'");
    target.clFlicker = Utils.castView(view, R.id.cl_flicker, "field 'clFlicker'", ConstraintLayout.class);
    clFlickerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tiv_reset_star is a TextImageView that is both stored on the fragment and clickable. Its
    // click arrives with that TextImageView as the argument.
    view = Utils.findRequiredView(source, R.id.tiv_reset_star, "field 'tivResetStar' and method 'onViewClicked'");
    target.tivResetStar = Utils.castView(view, R.id.tiv_reset_star, "field 'tivResetStar'", TextImageView.class);
    tivResetStarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tivLCDPower = Utils.findRequiredViewAsType(source, R.id.tiv_lcd_power, "field 'tivLCDPower'", TextImageView.class);
    target.tivPowerSaving = Utils.findRequiredViewAsType(source, R.id.tiv_power_saving, "field 'tivPowerSaving'", TextImageView.class);
    target.tivFlicker = Utils.findRequiredViewAsType(source, R.id.tiv_flicker, "field 'tivFlicker'", TextImageView.class);
    target.tivTimeLapseFps = Utils.findRequiredViewAsType(source, R.id.tiv_time_lapse_fps, "field 'tivTimeLapseFps'", TextImageView.class);
    target.tivTimeLapsePowerOff = Utils.findRequiredViewAsType(source, R.id.tiv_time_lapse_power_off, "field 'tivTimeLapsePowerOff'", TextImageView.class);
    target.clVersion = Utils.findRequiredViewAsType(source, R.id.cl_version, "field 'clVersion'", ConstraintLayout.class);
    target.clTimeLapse = Utils.findRequiredViewAsType(source, R.id.cl_time_lapse, "field 'clTimeLapse'", ConstraintLayout.class);
    // The time-lapse rows follow the container pattern: cl_time_lapse_fps and
    // cl_time_lapse_power_off take the clicks, while tivTimeLapseFps and tivTimeLapsePowerOff
    // above have no listener.
    view = Utils.findRequiredView(source, R.id.cl_time_lapse_fps, "field 'clTimeLapseFps' and method 'onViewClicked'");
    target.clTimeLapseFps = Utils.castView(view, R.id.cl_time_lapse_fps, "field 'clTimeLapseFps'", ConstraintLayout.class);
    clTimeLapseFpsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_time_lapse_power_off, "field 'clTimeLapsePowerOff' and method 'onViewClicked'");
    target.clTimeLapsePowerOff = Utils.castView(view, R.id.cl_time_lapse_power_off, "field 'clTimeLapsePowerOff'", ConstraintLayout.class);
    clTimeLapsePowerOffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Field and id differ again: clRDVersion here and tvRDVersion below are bound to the e-dog
    // version ids. Trace which view a field holds by its R.id, not its name.
    target.clRDVersion = Utils.findRequiredViewAsType(source, R.id.cl_e_dog_version, "field 'clRDVersion'", ConstraintLayout.class);
    target.clRadar = Utils.findRequiredViewAsType(source, R.id.cl_radar, "field 'clRadar'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_speed_adjust, "field 'clSpeedAdjust' and method 'onViewClicked'");
    target.clSpeedAdjust = Utils.castView(view, R.id.cl_speed_adjust, "field 'clSpeedAdjust'", ConstraintLayout.class);
    clSpeedAdjustClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_speed_limit, "field 'clSpeedLimit' and method 'onViewClicked'");
    target.clSpeedLimit = Utils.castView(view, R.id.cl_speed_limit, "field 'clSpeedLimit'", ConstraintLayout.class);
    clSpeedLimitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Despite the tv prefix, tvStorage is typed as TextImageView, as are tvSpeedAdjust,
    // tvSpeedLimit, tvVSet, tvTSet and tv_drive. Only tvVersion, tvRDVersion, tvEdogVersionInfo
    // and tv_sd are plain TextView.
    target.tvStorage = Utils.findRequiredViewAsType(source, R.id.tiv_storage, "field 'tvStorage'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.sc_time_lapse, "field 'scTimeLapse' and method 'onViewClicked'");
    target.scTimeLapse = Utils.castView(view, R.id.sc_time_lapse, "field 'scTimeLapse'", SwitchCompat.class);
    scTimeLapseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRDVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_e_dog, "field 'tvRDVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sc_radar, "field 'scRadar' and method 'onViewClicked'");
    target.scRadar = Utils.castView(view, R.id.sc_radar, "field 'scRadar'", SwitchCompat.class);
    scRadarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvSpeedAdjust = Utils.findRequiredViewAsType(source, R.id.tiv_speed_adjust, "field 'tvSpeedAdjust'", TextImageView.class);
    target.tvSpeedLimit = Utils.findRequiredViewAsType(source, R.id.tiv_speed_limit, "field 'tvSpeedLimit'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_exp, "field 'clExp' and method 'onViewClicked'");
    target.clExp = Utils.castView(view, R.id.cl_exp, "field 'clExp'", ConstraintLayout.class);
    clExpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.clTimeStamp = Utils.findRequiredViewAsType(source, R.id.cl_time_stamp, "field 'clTimeStamp'", ConstraintLayout.class);
    // clTSet is the clickable row for cl_time_stamp_set, while clTimeStamp just above has no
    // listener. Clickable rows are all ConstraintLayout, so the id of the clicked view is the only
    // way onViewClicked can tell them apart.
    view = Utils.findRequiredView(source, R.id.cl_time_stamp_set, "field 'clTSet' and method 'onViewClicked'");
    target.clTSet = Utils.castView(view, R.id.cl_time_stamp_set, "field 'clTSet'", ConstraintLayout.class);
    clTimeStampSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_g_sensor, "field 'clGSensor' and method 'onViewClicked'");
    target.clGSensor = Utils.castView(view, R.id.cl_g_sensor, "field 'clGSensor'", ConstraintLayout.class);
    clGSensorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // clVS and clVSW are bound as plain containers. Among the voice views, only sc_voice_switch
    // gets a listener.
    target.clVS = Utils.findRequiredViewAsType(source, R.id.cl_voice_switch, "field 'clVS'", ConstraintLayout.class);
    target.clVSW = Utils.findRequiredViewAsType(source, R.id.cl_voice_switch_word, "field 'clVSW'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.sc_voice_switch, "field 'scVoice' and method 'onViewClicked'");
    target.scVoice = Utils.castView(view, R.id.sc_voice_switch, "field 'scVoice'", SwitchCompat.class);
    scVoiceSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_sound_record, "field 'scSoundRecord' and method 'onViewClicked'");
    target.scSoundRecord = Utils.castView(view, R.id.sc_sound_record, "field 'scSoundRecord'", SwitchCompat.class);
    scSoundRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The listener on cl_volume_set is attached before tvVSet is bound on the following lines.
    // Clicks are delivered on the main thread after construction returns, so by then every
    // fragment field assigned here is set.
    view = Utils.findRequiredView(source, R.id.cl_volume_set, "field 'clVSet' and method 'onViewClicked'");
    target.clVSet = Utils.castView(view, R.id.cl_volume_set, "field 'clVSet'", ConstraintLayout.class);
    clVolumeSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvVSet = Utils.findRequiredViewAsType(source, R.id.tiv_volume_set, "field 'tvVSet'", TextImageView.class);
    target.tvTSet = Utils.findRequiredViewAsType(source, R.id.tiv_time_stamp_set, "field 'tvTSet'", TextImageView.class);
    target.clEDogSetting = Utils.findRequiredViewAsType(source, R.id.cl_e_dog_setting, "field 'clEDogSetting'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_gps_information_status, "field 'clGpsInformationStatus' and method 'onViewClicked'");
    target.clGpsInformationStatus = Utils.castView(view, R.id.cl_gps_information_status, "field 'clGpsInformationStatus'", ConstraintLayout.class);
    clGpsInformationStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_mode_setting, "field 'clModeSetting' and method 'onViewClicked'");
    target.clModeSetting = Utils.castView(view, R.id.cl_mode_setting, "field 'clModeSetting'", ConstraintLayout.class);
    clModeSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tivModeSetting = Utils.findRequiredViewAsType(source, R.id.tiv_mode_setting, "field 'tivModeSetting'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_endurance_overspeed_setting, "field 'clEnduranceOverspeedSetting' and method 'onViewClicked'");
    target.clEnduranceOverspeedSetting = Utils.castView(view, R.id.cl_endurance_overspeed_setting, "field 'clEnduranceOverspeedSetting'", ConstraintLayout.class);
    clEnduranceOverspeedSettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tivEnduranceOverspeedSetting = Utils.findRequiredViewAsType(source, R.id.tiv_endurance_overspeed_setting, "field 'tivEnduranceOverspeedSetting'", TextImageView.class);
    view = Utils.findRequiredView(source, R.id.cl_speed_fine_adjustment, "field 'clSpeedFineAdjustment' and method 'onViewClicked'");
    target.clSpeedFineAdjustment = Utils.castView(view, R.id.cl_speed_fine_adjustment, "field 'clSpeedFineAdjustment'", ConstraintLayout.class);
    clSpeedFineAdjustmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tivSpeedFineAdjustment = Utils.findRequiredViewAsType(source, R.id.tiv_speed_fine_adjustment, "field 'tivSpeedFineAdjustment'", TextImageView.class);
    target.tvEdogVersionInfo = Utils.findRequiredViewAsType(source, R.id.tv_e_dog_version_info, "field 'tvEdogVersionInfo'", TextView.class);
    // scWarningSwitch is the last view that is both stored on the fragment and clickable. After
    // it, the constructor binds only display fields and then the click-only views.
    view = Utils.findRequiredView(source, R.id.sc_warning_switch, "field 'scWarningSwitch' and method 'onViewClicked'");
    target.scWarningSwitch = Utils.castView(view, R.id.sc_warning_switch, "field 'scWarningSwitch'", SwitchCompat.class);
    scWarningSwitchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.clDrive = Utils.findRequiredViewAsType(source, R.id.cl_drive, "field 'clDrive'", ConstraintLayout.class);
    target.tv_drive = Utils.findRequiredViewAsType(source, R.id.tiv_drive, "field 'tv_drive'", TextImageView.class);
    target.clSd = Utils.findRequiredViewAsType(source, R.id.cl_sd, "field 'clSd'", ConstraintLayout.class);
    target.tv_sd = Utils.findRequiredViewAsType(source, R.id.tv_sd_star, "field 'tv_sd'", TextView.class);
    // From here on, views are bound for clicks alone. The description mentions only the method, no
    // fragment field receives them, and the ...ClickView field is the only reference the binding
    // keeps.
    view = Utils.findRequiredView(source, R.id.cl_res, "method 'onViewClicked'");
    clResClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_loop, "method 'onViewClicked'");
    clLoopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiv_wifi_star, "method 'onViewClicked'");
    tivWifiStarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tiv_format_star, like tiv_wifi_star, is found without a type cast, since only its
    // setOnClickListener is used. Its clicks reach onViewClicked with the view whose id is
    // R.id.tiv_format_star.
    view = Utils.findRequiredView(source, R.id.tiv_format_star, "method 'onViewClicked'");
    tivFormatStarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Releases the binding in two passes: first the fragment's view fields, then the listeners on
   * the clickable views. Calling it a second time throws IllegalStateException instead of silently
   * doing nothing.
   */
  @Override
  public void unbind() {
    // The local copy is needed because this.target is cleared on the next lines, but the fragment
    // fields still have to be nulled through it.
    MStarNewSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the nulling work means that if a later step fails, the binding is
    // still marked as released, and a retry throws instead of running again.
    this.target = null;

    // Nulling each field drops the fragment's hold on the old view tree. Fragment code that reads
    // these fields after unbind(), for example in callbacks that arrive once the view is gone,
    // gets null and must check for it.
    target.tivRes = null;
    target.tivExp = null;
    target.tivLoop = null;
    target.tivGSenor = null;
    target.scTimeStamp = null;
    target.scSpeedStamp = null;
    target.scGPSStamp = null;
    target.scADAS = null;
    target.tivEDog = null;
    target.scParking = null;
    target.tivLanguage = null;
    target.tivVolume = null;
    target.scKeyTone = null;
    target.tivSpeedUnit = null;
    target.tvVersion = null;
    target.clADAS = null;
    target.clKeyTone = null;
    target.clLanguage = null;
    target.clSpeedStamp = null;
    target.clGPSStamp = null;
    target.clEDog = null;
    target.clPark = null;
    target.clVolume = null;
    target.clSoundRecord = null;
    target.clSpeedUnit = null;
    target.clLcd = null;
    target.clPowerSaving = null;
    target.clFlicker = null;
    target.tivResetStar = null;
    target.tivLCDPower = null;
    target.tivPowerSaving = null;
    target.tivFlicker = null;
    target.tivTimeLapseFps = null;
    target.tivTimeLapsePowerOff = null;
    target.clVersion = null;
    target.clTimeLapse = null;
    target.clTimeLapseFps = null;
    target.clTimeLapsePowerOff = null;
    target.clRDVersion = null;
    target.clRadar = null;
    target.clSpeedAdjust = null;
    target.clSpeedLimit = null;
    target.tvStorage = null;
    target.scTimeLapse = null;
    target.tvRDVersion = null;
    target.scRadar = null;
    target.tvSpeedAdjust = null;
    target.tvSpeedLimit = null;
    target.clExp = null;
    target.clTimeStamp = null;
    target.clTSet = null;
    target.clGSensor = null;
    target.clVS = null;
    target.clVSW = null;
    target.scVoice = null;
    target.scSoundRecord = null;
    target.clVSet = null;
    target.tvVSet = null;
    target.tvTSet = null;
    target.clEDogSetting = null;
    target.clGpsInformationStatus = null;
    target.clModeSetting = null;
    target.tivModeSetting = null;
    target.clEnduranceOverspeedSetting = null;
    target.tivEnduranceOverspeedSetting = null;
    target.clSpeedFineAdjustment = null;
    target.tivSpeedFineAdjustment = null;
    target.tvEdogVersionInfo = null;
    target.scWarningSwitch = null;
    target.clDrive = null;
    target.tv_drive = null;
    target.clSd = null;
    target.tv_sd = null;

    // Each anonymous listener captured the fragment passed to the constructor, not this.target.
    // Nulling target alone would therefore leave every clickable view able to call onViewClicked;
    // setting the listener to null cuts that link, and only then is the field cleared.
    scTimeClickView.setOnClickListener(null);
    scTimeClickView = null;
    scSpeedClickView.setOnClickListener(null);
    scSpeedClickView = null;
    scGpsClickView.setOnClickListener(null);
    scGpsClickView = null;
    scAdasClickView.setOnClickListener(null);
    scAdasClickView = null;
    scParkingClickView.setOnClickListener(null);
    scParkingClickView = null;
    scKeyToneClickView.setOnClickListener(null);
    scKeyToneClickView = null;
    clLanguageClickView.setOnClickListener(null);
    clLanguageClickView = null;
    clEDogClickView.setOnClickListener(null);
    clEDogClickView = null;
    clVolumeClickView.setOnClickListener(null);
    clVolumeClickView = null;
    clSpeedUnitClickView.setOnClickListener(null);
    clSpeedUnitClickView = null;
    clLcdPowerClickView.setOnClickListener(null);
    clLcdPowerClickView = null;
    clPowerSavingClickView.setOnClickListener(null);
    clPowerSavingClickView = null;
    clFlickerClickView.setOnClickListener(null);
    clFlickerClickView = null;
    tivResetStarClickView.setOnClickListener(null);
    tivResetStarClickView = null;
    clTimeLapseFpsClickView.setOnClickListener(null);
    clTimeLapseFpsClickView = null;
    clTimeLapsePowerOffClickView.setOnClickListener(null);
    clTimeLapsePowerOffClickView = null;
    clSpeedAdjustClickView.setOnClickListener(null);
    clSpeedAdjustClickView = null;
    clSpeedLimitClickView.setOnClickListener(null);
    clSpeedLimitClickView = null;
    scTimeLapseClickView.setOnClickListener(null);
    scTimeLapseClickView = null;
    scRadarClickView.setOnClickListener(null);
    scRadarClickView = null;
    clExpClickView.setOnClickListener(null);
    clExpClickView = null;
    clTimeStampSetClickView.setOnClickListener(null);
    clTimeStampSetClickView = null;
    clGSensorClickView.setOnClickListener(null);
    clGSensorClickView = null;
    scVoiceSwitchClickView.setOnClickListener(null);
    scVoiceSwitchClickView = null;
    scSoundRecordClickView.setOnClickListener(null);
    scSoundRecordClickView = null;
    clVolumeSetClickView.setOnClickListener(null);
    clVolumeSetClickView = null;
    clGpsInformationStatusClickView.setOnClickListener(null);
    clGpsInformationStatusClickView = null;
    clModeSettingClickView.setOnClickListener(null);
    clModeSettingClickView = null;
    clEnduranceOverspeedSettingClickView.setOnClickListener(null);
    clEnduranceOverspeedSettingClickView = null;
    clSpeedFineAdjustmentClickView.setOnClickListener(null);
    clSpeedFineAdjustmentClickView = null;
    scWarningSwitchClickView.setOnClickListener(null);
    scWarningSwitchClickView = null;
    // The last four views were never stored on the fragment, so this listener removal is the only
    // cleanup they receive before their references are dropped.
    clResClickView.setOnClickListener(null);
    clResClickView = null;
    clLoopClickView.setOnClickListener(null);
    clLoopClickView = null;
    tivWifiStarClickView.setOnClickListener(null);
    tivWifiStarClickView = null;
    tivFormatStarClickView.setOnClickListener(null);
    tivFormatStarClickView = null;
  }
}
