/*
 * Holds typed references to the views of the fragment_config_device_ai_human_detect layout, so
 * callers can reach them without repeated lookups. A caller either inflates the layout through one
 * of the inflate overloads, which hand the new view tree to bind, or calls bind directly on a tree
 * that already exists. bind looks up every required id beneath the root, wraps the top bar in its
 * own CommonTopBarBinding, and passes all references to the private constructor. If any id is
 * absent, bind stops at the first one and throws a NullPointerException naming it, so a returned
 * binding never holds a null field.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.RecordButton;
import com.ralnoto.bjaf.widgets.SlideRecyclerView;

/**
 * Every field is final and set once by the constructor, and because the constructor is private,
 * bind is the only place in this class that creates instances.
 */
public final class FragmentConfigDeviceAiHumanDetectBinding implements ViewBinding {
  /**
   * The tree bind was given, cast to LinearLayout and returned by getRoot, so the layout's
   * top-level element must be a LinearLayout or bind fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field matches one required view, which bind looks up under the snake_case form of
   * its name; for example, this one comes from R.id.cb_ai_human_detect_switch.
   */
  @NonNull
  public final CheckBox cbAiHumanDetectSwitch;

  @NonNull
  public final CheckBox cbHumanDetectFrame;

  @NonNull
  public final CheckBox cbHumanLightDetectionSwitch;

  @NonNull
  public final CheckBox cbSoundNotice;

  @NonNull
  public final ConstraintLayout clAccuracyLevel;

  @NonNull
  public final ConstraintLayout clAlarmArea;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceType;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeCustomRecording;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeDefault;

  @NonNull
  public final ConstraintLayout clHumanDetectFrame;

  @NonNull
  public final ConstraintLayout clHumanLightDetectionSwitch;

  @NonNull
  public final ConstraintLayout clSelectAlarmTime;

  @NonNull
  public final ConstraintLayout clSoundNotice;

  @NonNull
  public final ImageView ivAccuracyLevel;

  @NonNull
  public final ImageView ivAlarmArea;

  @NonNull
  public final ImageView ivAlarmTime;

  @NonNull
  public final ImageView ivAlarmTipVoiceTypeCustomRecording;

  @NonNull
  public final ImageView ivAlarmTipVoiceTypeDefault;

  @NonNull
  public final ImageView ivAlarmVoiceTipType;

  @NonNull
  public final LinearLayout llAiHumanDetectSetting;

  @NonNull
  public final LinearLayout llAlarmTimeSetting;

  @NonNull
  public final LinearLayout llAlarmTipVoiceNoData;

  @NonNull
  public final LinearLayout llAlarmTipVoiceTypeLayout;

  @NonNull
  public final LinearLayout llAlarmTipsSettingLayout;

  @NonNull
  public final LinearLayout llHumanDetectContent;

  @NonNull
  public final LinearLayout llTimeMode;

  @NonNull
  public final LinearLayout llTimeModeItem;

  /**
   * Typed as RecordButton, so the view under R.id.record_button must be that class or a subclass,
   * or the assignment in bind throws ClassCastException instead of reporting the view as missing.
   */
  @NonNull
  public final RecordButton recordButton;

  /**
   * Holds a nested CommonTopBarBinding built from the view with id rl_common_top_bar, not that
   * view itself.
   */
  @NonNull
  public final CommonTopBarBinding rlCommonTopBar;

  @NonNull
  public final RelativeLayout rlRecord;

  /**
   * Same type rule as recordButton: the view under R.id.rv_alarm_tip_voice_list must be a
   * SlideRecyclerView, not just any RecyclerView.
   */
  @NonNull
  public final SlideRecyclerView rvAlarmTipVoiceList;

  @NonNull
  public final RecyclerView rvCustomAlarmTime;

  @NonNull
  public final ScrollView svAiHumanDetectMainLayout;

  @NonNull
  public final TextView tvAccuracyLevel;

  @NonNull
  public final TextView tvAlarmVoiceTipType;

  @NonNull
  public final TextView tvAlarmVoiceTipTypeContent;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvHumanDetectFrame;

  @NonNull
  public final TextView tvHumanLightDetectionSwitch;

  @NonNull
  public final TextView tvRecordTips;

  @NonNull
  public final TextView tvSetTimePeriodTitle;

  @NonNull
  public final TextView tvSoundNotice;

  @NonNull
  public final TextView tvTimeMode;

  @NonNull
  public final TextView tvTimeModeDesc;

  /**
   * Declared as plain View, so any view class under R.id.view_motion_light_detection is accepted,
   * and a caller that needs a subtype must cast it.
   */
  @NonNull
  public final View viewMotionLightDetection;

  private FragmentConfigDeviceAiHumanDetectBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAiHumanDetectSwitch, @NonNull CheckBox cbHumanDetectFrame,
      @NonNull CheckBox cbHumanLightDetectionSwitch, @NonNull CheckBox cbSoundNotice,
      @NonNull ConstraintLayout clAccuracyLevel, @NonNull ConstraintLayout clAlarmArea,
      @NonNull ConstraintLayout clAlarmTipVoiceType,
      @NonNull ConstraintLayout clAlarmTipVoiceTypeCustomRecording,
      @NonNull ConstraintLayout clAlarmTipVoiceTypeDefault,
      @NonNull ConstraintLayout clHumanDetectFrame,
      @NonNull ConstraintLayout clHumanLightDetectionSwitch,
      @NonNull ConstraintLayout clSelectAlarmTime, @NonNull ConstraintLayout clSoundNotice,
      @NonNull ImageView ivAccuracyLevel, @NonNull ImageView ivAlarmArea,
      @NonNull ImageView ivAlarmTime, @NonNull ImageView ivAlarmTipVoiceTypeCustomRecording,
      @NonNull ImageView ivAlarmTipVoiceTypeDefault, @NonNull ImageView ivAlarmVoiceTipType,
      @NonNull LinearLayout llAiHumanDetectSetting, @NonNull LinearLayout llAlarmTimeSetting,
      @NonNull LinearLayout llAlarmTipVoiceNoData, @NonNull LinearLayout llAlarmTipVoiceTypeLayout,
      @NonNull LinearLayout llAlarmTipsSettingLayout, @NonNull LinearLayout llHumanDetectContent,
      @NonNull LinearLayout llTimeMode, @NonNull LinearLayout llTimeModeItem,
      @NonNull RecordButton recordButton, @NonNull CommonTopBarBinding rlCommonTopBar,
      @NonNull RelativeLayout rlRecord, @NonNull SlideRecyclerView rvAlarmTipVoiceList,
      @NonNull RecyclerView rvCustomAlarmTime, @NonNull ScrollView svAiHumanDetectMainLayout,
      @NonNull TextView tvAccuracyLevel, @NonNull TextView tvAlarmVoiceTipType,
      @NonNull TextView tvAlarmVoiceTipTypeContent, @NonNull TextView tvCountDown,
      @NonNull TextView tvHumanDetectFrame, @NonNull TextView tvHumanLightDetectionSwitch,
      @NonNull TextView tvRecordTips, @NonNull TextView tvSetTimePeriodTitle,
      @NonNull TextView tvSoundNotice, @NonNull TextView tvTimeMode,
      @NonNull TextView tvTimeModeDesc, @NonNull View viewMotionLightDetection) {
    this.rootView = rootView;
    this.cbAiHumanDetectSwitch = cbAiHumanDetectSwitch;
    this.cbHumanDetectFrame = cbHumanDetectFrame;
    this.cbHumanLightDetectionSwitch = cbHumanLightDetectionSwitch;
    this.cbSoundNotice = cbSoundNotice;
    this.clAccuracyLevel = clAccuracyLevel;
    this.clAlarmArea = clAlarmArea;
    this.clAlarmTipVoiceType = clAlarmTipVoiceType;
    this.clAlarmTipVoiceTypeCustomRecording = clAlarmTipVoiceTypeCustomRecording;
    this.clAlarmTipVoiceTypeDefault = clAlarmTipVoiceTypeDefault;
    this.clHumanDetectFrame = clHumanDetectFrame;
    this.clHumanLightDetectionSwitch = clHumanLightDetectionSwitch;
    this.clSelectAlarmTime = clSelectAlarmTime;
    this.clSoundNotice = clSoundNotice;
    this.ivAccuracyLevel = ivAccuracyLevel;
    this.ivAlarmArea = ivAlarmArea;
    this.ivAlarmTime = ivAlarmTime;
    this.ivAlarmTipVoiceTypeCustomRecording = ivAlarmTipVoiceTypeCustomRecording;
    this.ivAlarmTipVoiceTypeDefault = ivAlarmTipVoiceTypeDefault;
    this.ivAlarmVoiceTipType = ivAlarmVoiceTipType;
    this.llAiHumanDetectSetting = llAiHumanDetectSetting;
    this.llAlarmTimeSetting = llAlarmTimeSetting;
    this.llAlarmTipVoiceNoData = llAlarmTipVoiceNoData;
    this.llAlarmTipVoiceTypeLayout = llAlarmTipVoiceTypeLayout;
    this.llAlarmTipsSettingLayout = llAlarmTipsSettingLayout;
    this.llHumanDetectContent = llHumanDetectContent;
    this.llTimeMode = llTimeMode;
    this.llTimeModeItem = llTimeModeItem;
    this.recordButton = recordButton;
    // Stores the nested binding, not the raw view that bind found under that id.
    this.rlCommonTopBar = rlCommonTopBar;
    this.rlRecord = rlRecord;
    this.rvAlarmTipVoiceList = rvAlarmTipVoiceList;
    this.rvCustomAlarmTime = rvCustomAlarmTime;
    this.svAiHumanDetectMainLayout = svAiHumanDetectMainLayout;
    this.tvAccuracyLevel = tvAccuracyLevel;
    this.tvAlarmVoiceTipType = tvAlarmVoiceTipType;
    this.tvAlarmVoiceTipTypeContent = tvAlarmVoiceTipTypeContent;
    this.tvCountDown = tvCountDown;
    this.tvHumanDetectFrame = tvHumanDetectFrame;
    this.tvHumanLightDetectionSwitch = tvHumanLightDetectionSwitch;
    this.tvRecordTips = tvRecordTips;
    this.tvSetTimePeriodTitle = tvSetTimePeriodTitle;
    this.tvSoundNotice = tvSoundNotice;
    this.tvTimeMode = tvTimeMode;
    this.tvTimeModeDesc = tvTimeModeDesc;
    this.viewMotionLightDetection = viewMotionLightDetection;
  }

  /**
   * Narrows ViewBinding's return type to LinearLayout and returns the stored root with no lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container, and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentConfigDeviceAiHumanDetectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes attachToParent false, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so that the root gets layout params derived from it, but attaches the
   * root separately, so the returned root is always the layout's own root.
   */
  @NonNull
  public static FragmentConfigDeviceAiHumanDetectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value as the new root; with true, LayoutInflater would
    // return the parent instead and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_config_device_ai_human_detect, parent, false);
    // parent is @Nullable but must be non-null when attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws only after the view is already in the
    // parent.
    return bind(root);
  }

  /**
   * Looks up each required view with findViewById, which searches the root and its descendants,
   * and builds a binding only if all of them are found; the tree does not have to come from
   * inflate.
   */
  @NonNull
  public static FragmentConfigDeviceAiHumanDetectBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found, which the message after the block needs.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control reaches
    // the throw only when a view is missing. The lookups run in alphabetical id order, so when
    // several views are absent, the first one in that order is reported.
    missingId: {
      id = R.id.cb_ai_human_detect_switch;
      // findViewById is generic, so its result is cast to the local's type here; a view of a
      // different class under this id throws ClassCastException rather than being reported as
      // missing.
      CheckBox cbAiHumanDetectSwitch = rootView.findViewById(id);
      if (cbAiHumanDetectSwitch == null) {
        break missingId;
      }

      id = R.id.cb_human_detect_frame;
      CheckBox cbHumanDetectFrame = rootView.findViewById(id);
      if (cbHumanDetectFrame == null) {
        break missingId;
      }

      id = R.id.cb_human_light_detection_switch;
      CheckBox cbHumanLightDetectionSwitch = rootView.findViewById(id);
      if (cbHumanLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.cb_sound_notice;
      CheckBox cbSoundNotice = rootView.findViewById(id);
      if (cbSoundNotice == null) {
        break missingId;
      }

      id = R.id.cl_accuracy_level;
      ConstraintLayout clAccuracyLevel = rootView.findViewById(id);
      if (clAccuracyLevel == null) {
        break missingId;
      }

      id = R.id.cl_alarm_area;
      ConstraintLayout clAlarmArea = rootView.findViewById(id);
      if (clAlarmArea == null) {
        break missingId;
      }

      id = R.id.cl_alarm_tip_voice_type;
      ConstraintLayout clAlarmTipVoiceType = rootView.findViewById(id);
      if (clAlarmTipVoiceType == null) {
        break missingId;
      }

      id = R.id.cl_alarm_tip_voice_type_custom_recording;
      ConstraintLayout clAlarmTipVoiceTypeCustomRecording = rootView.findViewById(id);
      if (clAlarmTipVoiceTypeCustomRecording == null) {
        break missingId;
      }

      id = R.id.cl_alarm_tip_voice_type_default;
      ConstraintLayout clAlarmTipVoiceTypeDefault = rootView.findViewById(id);
      if (clAlarmTipVoiceTypeDefault == null) {
        break missingId;
      }

      id = R.id.cl_human_detect_frame;
      ConstraintLayout clHumanDetectFrame = rootView.findViewById(id);
      if (clHumanDetectFrame == null) {
        break missingId;
      }

      id = R.id.cl_human_light_detection_switch;
      ConstraintLayout clHumanLightDetectionSwitch = rootView.findViewById(id);
      if (clHumanLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.cl_select_alarm_time;
      ConstraintLayout clSelectAlarmTime = rootView.findViewById(id);
      if (clSelectAlarmTime == null) {
        break missingId;
      }

      id = R.id.cl_sound_notice;
      ConstraintLayout clSoundNotice = rootView.findViewById(id);
      if (clSoundNotice == null) {
        break missingId;
      }

      id = R.id.iv_accuracy_level;
      ImageView ivAccuracyLevel = rootView.findViewById(id);
      if (ivAccuracyLevel == null) {
        break missingId;
      }

      id = R.id.iv_alarm_area;
      ImageView ivAlarmArea = rootView.findViewById(id);
      if (ivAlarmArea == null) {
        break missingId;
      }

      id = R.id.iv_alarm_time;
      ImageView ivAlarmTime = rootView.findViewById(id);
      if (ivAlarmTime == null) {
        break missingId;
      }

      id = R.id.iv_alarm_tip_voice_type_custom_recording;
      ImageView ivAlarmTipVoiceTypeCustomRecording = rootView.findViewById(id);
      if (ivAlarmTipVoiceTypeCustomRecording == null) {
        break missingId;
      }

      id = R.id.iv_alarm_tip_voice_type_default;
      ImageView ivAlarmTipVoiceTypeDefault = rootView.findViewById(id);
      if (ivAlarmTipVoiceTypeDefault == null) {
        break missingId;
      }

      id = R.id.iv_alarm_voice_tip_type;
      ImageView ivAlarmVoiceTipType = rootView.findViewById(id);
      if (ivAlarmVoiceTipType == null) {
        break missingId;
      }

      id = R.id.ll_ai_human_detect_setting;
      LinearLayout llAiHumanDetectSetting = rootView.findViewById(id);
      if (llAiHumanDetectSetting == null) {
        break missingId;
      }

      id = R.id.ll_alarm_time_setting;
      LinearLayout llAlarmTimeSetting = rootView.findViewById(id);
      if (llAlarmTimeSetting == null) {
        break missingId;
      }

      id = R.id.ll_alarm_tip_voice_no_data;
      LinearLayout llAlarmTipVoiceNoData = rootView.findViewById(id);
      if (llAlarmTipVoiceNoData == null) {
        break missingId;
      }

      id = R.id.ll_alarm_tip_voice_type_layout;
      LinearLayout llAlarmTipVoiceTypeLayout = rootView.findViewById(id);
      if (llAlarmTipVoiceTypeLayout == null) {
        break missingId;
      }

      id = R.id.ll_alarm_tips_setting_layout;
      LinearLayout llAlarmTipsSettingLayout = rootView.findViewById(id);
      if (llAlarmTipsSettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_human_detect_content;
      LinearLayout llHumanDetectContent = rootView.findViewById(id);
      if (llHumanDetectContent == null) {
        break missingId;
      }

      id = R.id.ll_time_mode;
      LinearLayout llTimeMode = rootView.findViewById(id);
      if (llTimeMode == null) {
        break missingId;
      }

      id = R.id.ll_time_mode_item;
      LinearLayout llTimeModeItem = rootView.findViewById(id);
      if (llTimeModeItem == null) {
        break missingId;
      }

      id = R.id.record_button;
      RecordButton recordButton = rootView.findViewById(id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.rl_common_top_bar;
      // Fetched as plain View because it is wrapped in its own binding on the next step.
      View rlCommonTopBar = rootView.findViewById(id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // Built before the remaining lookups, so any exception from CommonTopBarBinding.bind leaves
      // this method before the later ids are checked.
      CommonTopBarBinding binding_rlCommonTopBar = CommonTopBarBinding.bind(rlCommonTopBar);

      id = R.id.rl_record;
      RelativeLayout rlRecord = rootView.findViewById(id);
      if (rlRecord == null) {
        break missingId;
      }

      id = R.id.rv_alarm_tip_voice_list;
      SlideRecyclerView rvAlarmTipVoiceList = rootView.findViewById(id);
      if (rvAlarmTipVoiceList == null) {
        break missingId;
      }

      id = R.id.rv_custom_alarm_time;
      RecyclerView rvCustomAlarmTime = rootView.findViewById(id);
      if (rvCustomAlarmTime == null) {
        break missingId;
      }

      id = R.id.sv_ai_human_detect_main_layout;
      ScrollView svAiHumanDetectMainLayout = rootView.findViewById(id);
      if (svAiHumanDetectMainLayout == null) {
        break missingId;
      }

      id = R.id.tv_accuracy_level;
      TextView tvAccuracyLevel = rootView.findViewById(id);
      if (tvAccuracyLevel == null) {
        break missingId;
      }

      id = R.id.tv_alarm_voice_tip_type;
      TextView tvAlarmVoiceTipType = rootView.findViewById(id);
      if (tvAlarmVoiceTipType == null) {
        break missingId;
      }

      id = R.id.tv_alarm_voice_tip_type_content;
      TextView tvAlarmVoiceTipTypeContent = rootView.findViewById(id);
      if (tvAlarmVoiceTipTypeContent == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_human_detect_frame;
      TextView tvHumanDetectFrame = rootView.findViewById(id);
      if (tvHumanDetectFrame == null) {
        break missingId;
      }

      id = R.id.tv_human_light_detection_switch;
      TextView tvHumanLightDetectionSwitch = rootView.findViewById(id);
      if (tvHumanLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.tv_record_tips;
      TextView tvRecordTips = rootView.findViewById(id);
      if (tvRecordTips == null) {
        break missingId;
      }

      id = R.id.tv_set_time_period_title;
      TextView tvSetTimePeriodTitle = rootView.findViewById(id);
      if (tvSetTimePeriodTitle == null) {
        break missingId;
      }

      id = R.id.tv_sound_notice;
      TextView tvSoundNotice = rootView.findViewById(id);
      if (tvSoundNotice == null) {
        break missingId;
      }

      id = R.id.tv_time_mode;
      TextView tvTimeMode = rootView.findViewById(id);
      if (tvTimeMode == null) {
        break missingId;
      }

      id = R.id.tv_time_mode_desc;
      TextView tvTimeModeDesc = rootView.findViewById(id);
      if (tvTimeModeDesc == null) {
        break missingId;
      }

      id = R.id.view_motion_light_detection;
      View viewMotionLightDetection = rootView.findViewById(id);
      if (viewMotionLightDetection == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the cast requires the root itself to be a
      // LinearLayout, which none of the id checks verify.
      return new FragmentConfigDeviceAiHumanDetectBinding((LinearLayout) rootView,
          cbAiHumanDetectSwitch, cbHumanDetectFrame, cbHumanLightDetectionSwitch, cbSoundNotice,
          clAccuracyLevel, clAlarmArea, clAlarmTipVoiceType, clAlarmTipVoiceTypeCustomRecording,
          clAlarmTipVoiceTypeDefault, clHumanDetectFrame, clHumanLightDetectionSwitch,
          clSelectAlarmTime, clSoundNotice, ivAccuracyLevel, ivAlarmArea, ivAlarmTime,
          ivAlarmTipVoiceTypeCustomRecording, ivAlarmTipVoiceTypeDefault, ivAlarmVoiceTipType,
          llAiHumanDetectSetting, llAlarmTimeSetting, llAlarmTipVoiceNoData,
          llAlarmTipVoiceTypeLayout, llAlarmTipsSettingLayout, llHumanDetectContent, llTimeMode,
          llTimeModeItem, recordButton, binding_rlCommonTopBar, rlRecord, rvAlarmTipVoiceList,
          rvCustomAlarmTime, svAiHumanDetectMainLayout, tvAccuracyLevel, tvAlarmVoiceTipType,
          tvAlarmVoiceTipTypeContent, tvCountDown, tvHumanDetectFrame, tvHumanLightDetectionSwitch,
          tvRecordTips, tvSetTimePeriodTitle, tvSoundNotice, tvTimeMode, tvTimeModeDesc,
          viewMotionLightDetection);
    }
    // Turns the id left by the failed lookup into its full resource name. For example, if only
    // tv_count_down is absent, every earlier lookup passes, id holds R.id.tv_count_down, and the
    // message ends with that name in package:id/tv_count_down form.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so a caller can rely on a complete
    // binding whenever bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
