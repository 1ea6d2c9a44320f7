/*
 * Binds the views of the fragment_config_setting_device_record layout into typed, final fields, so
 * callers reach each widget without doing their own lookups. Control runs from either inflate
 * overload into bind. bind walks the inflated tree, finds every expected child by resource ID and
 * passes them all to the private constructor in one call. If any lookup fails, bind throws instead
 * of returning a partly filled object, so a binding that exists has every field non-null. The
 * object holds no state beyond these view references, and getRoot exposes the top-level
 * ConstraintLayout that contains them.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.StorageCircleProgressBar_2;

/**
 * Implements ViewBinding so generic code can call getRoot on it. Instances come only from bind,
 * because the constructor is private.
 */
public final class FragmentConfigSettingDeviceRecordBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind casts its argument to this type, so a root of any other
   * class fails at that cast with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and is assigned once in the constructor from a view that
   * bind found. Each field therefore stays tied to the same view for the life of this object, even
   * if the tree is changed later.
   */
  @NonNull
  public final Button btnFormatSdCard;

  @NonNull
  public final Button btnLeftCommonTopBar;

  @NonNull
  public final Button btnRightCommonTopBar;

  /**
   * The five CheckBox fields are the widgets themselves, so reading or changing their checked
   * state acts directly on the inflated tree.
   */
  @NonNull
  public final CheckBox cbAlarmRecordSwitch;

  @NonNull
  public final CheckBox cbAutoRecordSwitch;

  @NonNull
  public final CheckBox cbRecordAudioSwitch;

  @NonNull
  public final CheckBox cbRecordHdSwitch;

  @NonNull
  public final CheckBox cbRecordSdSwitch;

  /**
   * These nested ConstraintLayout fields are separate from rootView. bind finds them by ID inside
   * the tree, whereas rootView is the top of the tree and is never looked up.
   */
  @NonNull
  public final ConstraintLayout clDefinition;

  @NonNull
  public final ConstraintLayout clPowerMode;

  @NonNull
  public final ConstraintLayout clTheCurrentMode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNoSdcard;

  @NonNull
  public final ImageView ivPowerModeGoToSetting;

  @NonNull
  public final LinearLayout llOpenUcloudTips;

  @NonNull
  public final LinearLayout llPowerModeCurrent;

  @NonNull
  public final LinearLayout llPowerModeGoToSetting;

  /**
   * Typed as the app's StorageCircleProgressBar_2 view, so bind's lookup for pb_sd_storage must
   * find that class or a subclass of it.
   */
  @NonNull
  public final StorageCircleProgressBar_2 pbSdStorage;

  @NonNull
  public final RelativeLayout rlAlarmAudio;

  @NonNull
  public final RelativeLayout rlAlarmRecord;

  @NonNull
  public final RelativeLayout rlAutoRecord;

  @NonNull
  public final RelativeLayout rlCommonTopBar;

  @NonNull
  public final RelativeLayout rlDeviceRecordSettingTop;

  @NonNull
  public final RelativeLayout rlHaveSdcard;

  @NonNull
  public final RelativeLayout rlNoSdcard;

  @NonNull
  public final RelativeLayout rlRecordHd;

  /**
   * Declared as LinearLayout even though its name has the same rl prefix as the RelativeLayout
   * fields. Code that uses it must treat it as a LinearLayout.
   */
  @NonNull
  public final LinearLayout rlRecordMode;

  @NonNull
  public final RelativeLayout rlRecordSd;

  /**
   * The TextView fields are fixed at bind time. If a view in the tree is later replaced, the field
   * still points to the old view.
   */
  @NonNull
  public final TextView tvAlarmAudio;

  @NonNull
  public final TextView tvAlarmRecord;

  @NonNull
  public final TextView tvAlreadyUsedDisk;

  @NonNull
  public final TextView tvAlreadyUsedDiskValue;

  @NonNull
  public final TextView tvAutoRecord;

  @NonNull
  public final TextView tvHd;

  @NonNull
  public final TextView tvNoSdcard;

  @NonNull
  public final TextView tvPowerModeCurrent;

  @NonNull
  public final TextView tvPowerModeCurrentValue;

  @NonNull
  public final TextView tvPowerModeGoToSetting;

  @NonNull
  public final TextView tvPowerModeTitle;

  @NonNull
  public final TextView tvRecordMode;

  @NonNull
  public final TextView tvRecordResolution;

  @NonNull
  public final TextView tvSd;

  @NonNull
  public final TextView tvSuperStandbyModeDesc;

  @NonNull
  public final TextView tvTextCommonTopBar;

  @NonNull
  public final TextView tvTheCurrentModeContent;

  /**
   * These fields are typed only as View, so their lookups in bind accept a widget of any class
   * that has the matching ID.
   */
  @NonNull
  public final View viewSplitLine2;

  @NonNull
  public final View viewSplitLine3;

  @NonNull
  public final View viewSplitLine4;

  @NonNull
  public final View viewSplitLine5;

  @NonNull
  public final View viewSplitLine6;

  @NonNull
  public final View viewSplitLine7;

  @NonNull
  public final View viewSplitPowerModeLine1;

  @NonNull
  public final View viewSplitPowerModeLine2;

  @NonNull
  public final View viewSplitPowerModeLine3;

  /**
   * Only stores its arguments and performs no checks. bind calls it only after every lookup has
   * returned a non-null view, passing the views in the same order as the parameters.
   */
  private FragmentConfigSettingDeviceRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFormatSdCard, @NonNull Button btnLeftCommonTopBar,
      @NonNull Button btnRightCommonTopBar, @NonNull CheckBox cbAlarmRecordSwitch,
      @NonNull CheckBox cbAutoRecordSwitch, @NonNull CheckBox cbRecordAudioSwitch,
      @NonNull CheckBox cbRecordHdSwitch, @NonNull CheckBox cbRecordSdSwitch,
      @NonNull ConstraintLayout clDefinition, @NonNull ConstraintLayout clPowerMode,
      @NonNull ConstraintLayout clTheCurrentMode, @NonNull ImageView ivClose,
      @NonNull ImageView ivNoSdcard, @NonNull ImageView ivPowerModeGoToSetting,
      @NonNull LinearLayout llOpenUcloudTips, @NonNull LinearLayout llPowerModeCurrent,
      @NonNull LinearLayout llPowerModeGoToSetting,
      @NonNull StorageCircleProgressBar_2 pbSdStorage, @NonNull RelativeLayout rlAlarmAudio,
      @NonNull RelativeLayout rlAlarmRecord, @NonNull RelativeLayout rlAutoRecord,
      @NonNull RelativeLayout rlCommonTopBar, @NonNull RelativeLayout rlDeviceRecordSettingTop,
      @NonNull RelativeLayout rlHaveSdcard, @NonNull RelativeLayout rlNoSdcard,
      @NonNull RelativeLayout rlRecordHd, @NonNull LinearLayout rlRecordMode,
      @NonNull RelativeLayout rlRecordSd, @NonNull TextView tvAlarmAudio,
      @NonNull TextView tvAlarmRecord, @NonNull TextView tvAlreadyUsedDisk,
      @NonNull TextView tvAlreadyUsedDiskValue, @NonNull TextView tvAutoRecord,
      @NonNull TextView tvHd, @NonNull TextView tvNoSdcard, @NonNull TextView tvPowerModeCurrent,
      @NonNull TextView tvPowerModeCurrentValue, @NonNull TextView tvPowerModeGoToSetting,
      @NonNull TextView tvPowerModeTitle, @NonNull TextView tvRecordMode,
      @NonNull TextView tvRecordResolution, @NonNull TextView tvSd,
      @NonNull TextView tvSuperStandbyModeDesc, @NonNull TextView tvTextCommonTopBar,
      @NonNull TextView tvTheCurrentModeContent, @NonNull View viewSplitLine2,
      @NonNull View viewSplitLine3, @NonNull View viewSplitLine4, @NonNull View viewSplitLine5,
      @NonNull View viewSplitLine6, @NonNull View viewSplitLine7,
      @NonNull View viewSplitPowerModeLine1, @NonNull View viewSplitPowerModeLine2,
      @NonNull View viewSplitPowerModeLine3) {
    // rootView is the same object the caller passed to bind, not a copy, so getRoot returns the
    // very view that was inflated or bound.
    this.rootView = rootView;
    this.btnFormatSdCard = btnFormatSdCard;
    this.btnLeftCommonTopBar = btnLeftCommonTopBar;
    this.btnRightCommonTopBar = btnRightCommonTopBar;
    this.cbAlarmRecordSwitch = cbAlarmRecordSwitch;
    this.cbAutoRecordSwitch = cbAutoRecordSwitch;
    this.cbRecordAudioSwitch = cbRecordAudioSwitch;
    this.cbRecordHdSwitch = cbRecordHdSwitch;
    this.cbRecordSdSwitch = cbRecordSdSwitch;
    this.clDefinition = clDefinition;
    this.clPowerMode = clPowerMode;
    this.clTheCurrentMode = clTheCurrentMode;
    this.ivClose = ivClose;
    this.ivNoSdcard = ivNoSdcard;
    this.ivPowerModeGoToSetting = ivPowerModeGoToSetting;
    this.llOpenUcloudTips = llOpenUcloudTips;
    this.llPowerModeCurrent = llPowerModeCurrent;
    this.llPowerModeGoToSetting = llPowerModeGoToSetting;
    this.pbSdStorage = pbSdStorage;
    this.rlAlarmAudio = rlAlarmAudio;
    this.rlAlarmRecord = rlAlarmRecord;
    this.rlAutoRecord = rlAutoRecord;
    this.rlCommonTopBar = rlCommonTopBar;
    this.rlDeviceRecordSettingTop = rlDeviceRecordSettingTop;
    this.rlHaveSdcard = rlHaveSdcard;
    this.rlNoSdcard = rlNoSdcard;
    this.rlRecordHd = rlRecordHd;
    this.rlRecordMode = rlRecordMode;
    this.rlRecordSd = rlRecordSd;
    this.tvAlarmAudio = tvAlarmAudio;
    this.tvAlarmRecord = tvAlarmRecord;
    this.tvAlreadyUsedDisk = tvAlreadyUsedDisk;
    this.tvAlreadyUsedDiskValue = tvAlreadyUsedDiskValue;
    this.tvAutoRecord = tvAutoRecord;
    this.tvHd = tvHd;
    this.tvNoSdcard = tvNoSdcard;
    this.tvPowerModeCurrent = tvPowerModeCurrent;
    this.tvPowerModeCurrentValue = tvPowerModeCurrentValue;
    this.tvPowerModeGoToSetting = tvPowerModeGoToSetting;
    this.tvPowerModeTitle = tvPowerModeTitle;
    this.tvRecordMode = tvRecordMode;
    this.tvRecordResolution = tvRecordResolution;
    this.tvSd = tvSd;
    this.tvSuperStandbyModeDesc = tvSuperStandbyModeDesc;
    this.tvTextCommonTopBar = tvTextCommonTopBar;
    this.tvTheCurrentModeContent = tvTheCurrentModeContent;
    this.viewSplitLine2 = viewSplitLine2;
    this.viewSplitLine3 = viewSplitLine3;
    this.viewSplitLine4 = viewSplitLine4;
    this.viewSplitLine5 = viewSplitLine5;
    this.viewSplitLine6 = viewSplitLine6;
    this.viewSplitLine7 = viewSplitLine7;
    this.viewSplitPowerModeLine1 = viewSplitPowerModeLine1;
    this.viewSplitPowerModeLine2 = viewSplitPowerModeLine2;
    this.viewSplitPowerModeLine3 = viewSplitPowerModeLine3;
  }

  /**
   * Returns the root stored at construction, so repeated calls give the same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates the layout with no parent. The root therefore gets no layout
   * params from a container and is not attached anywhere.
   */
  @NonNull
  public static FragmentConfigSettingDeviceRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing null together with attachToParent false means the three-argument overload never
    // touches parent, so this path cannot fail for lack of a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
   * because the code calls parent.addView on it directly.
   */
  @NonNull
  public static FragmentConfigSettingDeviceRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked for attachment. parent
    // is still passed so the root can receive layout params suited to that container. If
    // attachment was requested, it is done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_config_setting_device_record, parent, false);
    // Attaching here rather than through inflate keeps the returned view as the inflated layout
    // itself and not the parent, which is the tree bind needs to search. With attachToParent true
    // and parent null, this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. If a required view is missing and bind throws, the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Can bind a root from any source, not only from inflate. The root itself must be a
   * ConstraintLayout, and its tree must hold every ID listed below.
   */
  @NonNull
  public static FragmentConfigSettingDeviceRecordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup leave with a single break while id still holds the
    // resource that failed. The only normal exit is the return at the end of the block, so the
    // code after the block runs only on failure.
    missingId: {
      // id is overwritten before each lookup, so at a break it names exactly the view just
      // searched for and no earlier one.
      id = R.id.btn_format_sd_card;
      // findViewById searches rootView and all its descendants; if two views share an ID, only the
      // first one found is bound. The generic result is cast to the local's type on assignment, so
      // a view with this ID but an incompatible class fails with ClassCastException rather than
      // returning null.
      Button btnFormatSdCard = rootView.findViewById(id);
      // A null here means the ID is absent from this tree. The checks run in the order written, so
      // when several views are missing, only the first one in this sequence is reported.
      if (btnFormatSdCard == null) {
        break missingId;
      }

      id = R.id.btn_left_common_top_bar;
      Button btnLeftCommonTopBar = rootView.findViewById(id);
      if (btnLeftCommonTopBar == null) {
        break missingId;
      }

      id = R.id.btn_right_common_top_bar;
      Button btnRightCommonTopBar = rootView.findViewById(id);
      if (btnRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.cb_alarm_record_switch;
      CheckBox cbAlarmRecordSwitch = rootView.findViewById(id);
      if (cbAlarmRecordSwitch == null) {
        break missingId;
      }

      id = R.id.cb_auto_record_switch;
      CheckBox cbAutoRecordSwitch = rootView.findViewById(id);
      if (cbAutoRecordSwitch == null) {
        break missingId;
      }

      id = R.id.cb_record_audio_switch;
      CheckBox cbRecordAudioSwitch = rootView.findViewById(id);
      if (cbRecordAudioSwitch == null) {
        break missingId;
      }

      id = R.id.cb_record_hd_switch;
      CheckBox cbRecordHdSwitch = rootView.findViewById(id);
      if (cbRecordHdSwitch == null) {
        break missingId;
      }

      id = R.id.cb_record_sd_switch;
      CheckBox cbRecordSdSwitch = rootView.findViewById(id);
      if (cbRecordSdSwitch == null) {
        break missingId;
      }

      id = R.id.cl_definition;
      ConstraintLayout clDefinition = rootView.findViewById(id);
      if (clDefinition == null) {
        break missingId;
      }

      id = R.id.cl_power_mode;
      ConstraintLayout clPowerMode = rootView.findViewById(id);
      if (clPowerMode == null) {
        break missingId;
      }

      id = R.id.cl_the_current_mode;
      ConstraintLayout clTheCurrentMode = rootView.findViewById(id);
      if (clTheCurrentMode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_no_sdcard;
      ImageView ivNoSdcard = rootView.findViewById(id);
      if (ivNoSdcard == null) {
        break missingId;
      }

      id = R.id.iv_power_mode_go_to_setting;
      ImageView ivPowerModeGoToSetting = rootView.findViewById(id);
      if (ivPowerModeGoToSetting == null) {
        break missingId;
      }

      id = R.id.ll_open_ucloud_tips;
      LinearLayout llOpenUcloudTips = rootView.findViewById(id);
      if (llOpenUcloudTips == null) {
        break missingId;
      }

      id = R.id.ll_power_mode_current;
      LinearLayout llPowerModeCurrent = rootView.findViewById(id);
      if (llPowerModeCurrent == null) {
        break missingId;
      }

      id = R.id.ll_power_mode_go_to_setting;
      LinearLayout llPowerModeGoToSetting = rootView.findViewById(id);
      if (llPowerModeGoToSetting == null) {
        break missingId;
      }

      id = R.id.pb_sd_storage;
      // The result must be a StorageCircleProgressBar_2 or a subclass. Any other view class
      // carrying pb_sd_storage fails the cast at assignment.
      StorageCircleProgressBar_2 pbSdStorage = rootView.findViewById(id);
      if (pbSdStorage == null) {
        break missingId;
      }

      id = R.id.rl_alarm_audio;
      RelativeLayout rlAlarmAudio = rootView.findViewById(id);
      if (rlAlarmAudio == null) {
        break missingId;
      }

      id = R.id.rl_alarm_record;
      RelativeLayout rlAlarmRecord = rootView.findViewById(id);
      if (rlAlarmRecord == null) {
        break missingId;
      }

      id = R.id.rl_auto_record;
      RelativeLayout rlAutoRecord = rootView.findViewById(id);
      if (rlAutoRecord == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      RelativeLayout rlCommonTopBar = rootView.findViewById(id);
      if (rlCommonTopBar == null) {
        break missingId;
      }

      id = R.id.rl_device_record_setting_top;
      RelativeLayout rlDeviceRecordSettingTop = rootView.findViewById(id);
      if (rlDeviceRecordSettingTop == null) {
        break missingId;
      }

      id = R.id.rl_have_sdcard;
      RelativeLayout rlHaveSdcard = rootView.findViewById(id);
      if (rlHaveSdcard == null) {
        break missingId;
      }

      id = R.id.rl_no_sdcard;
      RelativeLayout rlNoSdcard = rootView.findViewById(id);
      if (rlNoSdcard == null) {
        break missingId;
      }

      id = R.id.rl_record_hd;
      RelativeLayout rlRecordHd = rootView.findViewById(id);
      if (rlRecordHd == null) {
        break missingId;
      }

      id = R.id.rl_record_mode;
      // Unlike its RelativeLayout neighbours, this lookup assigns to a LinearLayout, so the
      // layout's rl_record_mode element must be a LinearLayout or a subclass of one.
      LinearLayout rlRecordMode = rootView.findViewById(id);
      if (rlRecordMode == null) {
        break missingId;
      }

      id = R.id.rl_record_sd;
      RelativeLayout rlRecordSd = rootView.findViewById(id);
      if (rlRecordSd == null) {
        break missingId;
      }

      id = R.id.tv_alarm_audio;
      TextView tvAlarmAudio = rootView.findViewById(id);
      if (tvAlarmAudio == null) {
        break missingId;
      }

      id = R.id.tv_alarm_record;
      TextView tvAlarmRecord = rootView.findViewById(id);
      if (tvAlarmRecord == null) {
        break missingId;
      }

      id = R.id.tv_already_used_disk;
      TextView tvAlreadyUsedDisk = rootView.findViewById(id);
      if (tvAlreadyUsedDisk == null) {
        break missingId;
      }

      id = R.id.tv_already_used_disk_value;
      TextView tvAlreadyUsedDiskValue = rootView.findViewById(id);
      if (tvAlreadyUsedDiskValue == null) {
        break missingId;
      }

      id = R.id.tv_auto_record;
      TextView tvAutoRecord = rootView.findViewById(id);
      if (tvAutoRecord == null) {
        break missingId;
      }

      id = R.id.tv_hd;
      TextView tvHd = rootView.findViewById(id);
      if (tvHd == null) {
        break missingId;
      }

      id = R.id.tv_no_sdcard;
      TextView tvNoSdcard = rootView.findViewById(id);
      if (tvNoSdcard == null) {
        break missingId;
      }

      id = R.id.tv_power_mode_current;
      TextView tvPowerModeCurrent = rootView.findViewById(id);
      if (tvPowerModeCurrent == null) {
        break missingId;
      }

      id = R.id.tv_power_mode_current_value;
      TextView tvPowerModeCurrentValue = rootView.findViewById(id);
      if (tvPowerModeCurrentValue == null) {
        break missingId;
      }

      id = R.id.tv_power_mode_go_to_setting;
      TextView tvPowerModeGoToSetting = rootView.findViewById(id);
      if (tvPowerModeGoToSetting == null) {
        break missingId;
      }

      id = R.id.tv_power_mode_title;
      TextView tvPowerModeTitle = rootView.findViewById(id);
      if (tvPowerModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_record_mode;
      TextView tvRecordMode = rootView.findViewById(id);
      if (tvRecordMode == null) {
        break missingId;
      }

      id = R.id.tv_record_resolution;
      TextView tvRecordResolution = rootView.findViewById(id);
      if (tvRecordResolution == null) {
        break missingId;
      }

      id = R.id.tv_sd;
      TextView tvSd = rootView.findViewById(id);
      if (tvSd == null) {
        break missingId;
      }

      id = R.id.tv_super_standby_mode_desc;
      TextView tvSuperStandbyModeDesc = rootView.findViewById(id);
      if (tvSuperStandbyModeDesc == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = rootView.findViewById(id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_the_current_mode_content;
      TextView tvTheCurrentModeContent = rootView.findViewById(id);
      if (tvTheCurrentModeContent == null) {
        break missingId;
      }

      // The split-line lookups use plain View, so they fail only when the ID is absent, never
      // because of the class of the view found.
      id = R.id.view_split_line2;
      View viewSplitLine2 = rootView.findViewById(id);
      if (viewSplitLine2 == null) {
        break missingId;
      }

      id = R.id.view_split_line3;
      View viewSplitLine3 = rootView.findViewById(id);
      if (viewSplitLine3 == null) {
        break missingId;
      }

      id = R.id.view_split_line4;
      View viewSplitLine4 = rootView.findViewById(id);
      if (viewSplitLine4 == null) {
        break missingId;
      }

      id = R.id.view_split_line5;
      View viewSplitLine5 = rootView.findViewById(id);
      if (viewSplitLine5 == null) {
        break missingId;
      }

      id = R.id.view_split_line6;
      View viewSplitLine6 = rootView.findViewById(id);
      if (viewSplitLine6 == null) {
        break missingId;
      }

      id = R.id.view_split_line7;
      View viewSplitLine7 = rootView.findViewById(id);
      if (viewSplitLine7 == null) {
        break missingId;
      }

      id = R.id.view_split_power_mode_line1;
      View viewSplitPowerModeLine1 = rootView.findViewById(id);
      if (viewSplitPowerModeLine1 == null) {
        break missingId;
      }

      id = R.id.view_split_power_mode_line2;
      View viewSplitPowerModeLine2 = rootView.findViewById(id);
      if (viewSplitPowerModeLine2 == null) {
        break missingId;
      }

      // This is the last required ID. Binding one more view means adding a lookup to this chain, a
      // field, a constructor parameter and an argument in the return below, with the parameter and
      // the argument in matching positions.
      id = R.id.view_split_power_mode_line3;
      View viewSplitPowerModeLine3 = rootView.findViewById(id);
      if (viewSplitPowerModeLine3 == null) {
        break missingId;
      }

      // Reached only after all 54 lookups have returned views. The root is cast here rather than
      // looked up, so it does not need an ID of its own.
      return new FragmentConfigSettingDeviceRecordBinding((ConstraintLayout) rootView,
          btnFormatSdCard, btnLeftCommonTopBar, btnRightCommonTopBar, cbAlarmRecordSwitch,
          cbAutoRecordSwitch, cbRecordAudioSwitch, cbRecordHdSwitch, cbRecordSdSwitch, clDefinition,
          clPowerMode, clTheCurrentMode, ivClose, ivNoSdcard, ivPowerModeGoToSetting,
          llOpenUcloudTips, llPowerModeCurrent, llPowerModeGoToSetting, pbSdStorage, rlAlarmAudio,
          rlAlarmRecord, rlAutoRecord, rlCommonTopBar, rlDeviceRecordSettingTop, rlHaveSdcard,
          rlNoSdcard, rlRecordHd, rlRecordMode, rlRecordSd, tvAlarmAudio, tvAlarmRecord,
          tvAlreadyUsedDisk, tvAlreadyUsedDiskValue, tvAutoRecord, tvHd, tvNoSdcard,
          tvPowerModeCurrent, tvPowerModeCurrentValue, tvPowerModeGoToSetting, tvPowerModeTitle,
          tvRecordMode, tvRecordResolution, tvSd, tvSuperStandbyModeDesc, tvTextCommonTopBar,
          tvTheCurrentModeContent, viewSplitLine2, viewSplitLine3, viewSplitLine4, viewSplitLine5,
          viewSplitLine6, viewSplitLine7, viewSplitPowerModeLine1, viewSplitPowerModeLine2,
          viewSplitPowerModeLine3);
    }
    // getResourceName turns the integer ID into its package:type/entry form. For example, a
    // failure at view_split_line3 gives a name ending in id/view_split_line3, which is easier to
    // match against the layout than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message is the fixed prefix followed by
    // that resource name. Callers that want to recover from a layout missing a view must catch
    // this exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
