/*
 * Gives typed references to the views of the fragment_config_device_alarm_setting layout, so
 * callers reach each widget through a field instead of searching the tree again. Only bind creates
 * an instance. It looks up every required id under a given root, in a fixed order, and stops at
 * the first one that returns null by throwing a NullPointerException that names that id. Both
 * inflate overloads build the view tree from the layout first and then pass its root to bind. Two
 * fields hold nested bindings made from included sub-trees rather than views. Every field is final
 * and set once, so binding a freshly inflated tree needs a new instance.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.CustomSwitchCompat;
import com.ralnoto.bjaf.ui.RecordButton;
import com.ralnoto.bjaf.widgets.SlideRecyclerView;

/**
 * Implementing ViewBinding lets generic code get the root through getRoot without knowing the
 * concrete widget fields. The class is final, so no subclass can add fields that bind would not
 * fill.
 */
public final class FragmentConfigDeviceAlarmSettingBinding implements ViewBinding {
  /**
   * The top of the bound tree. bind casts the view it is given to ConstraintLayout, so binding a
   * root of any other class fails with ClassCastException, and it does so only after every child
   * lookup has already succeeded. The field is private and is read through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNewAlarmTestJson;

  @NonNull
  public final Button btnNewAlarmTestUi;

  @NonNull
  public final Button btnSave;

  /**
   * The declared type of a field is also the type that the generic findViewById result is cast to
   * in bind. A layout that puts a different widget class under one of these ids fails with
   * ClassCastException, not with the missing-id exception.
   */
  @NonNull
  public final CheckBox cbAlarmMotionDetection;

  /**
   * Many fields come in pairs with and without a V4 suffix. bind requires both members of each
   * pair, so the layout must contain both ids in the same tree for binding to succeed.
   */
  @NonNull
  public final CheckBox cbAlarmMotionDetectionV4;

  @NonNull
  public final CheckBox cbAlarmTipVoice;

  @NonNull
  public final CheckBox cbAlarmTipVoiceV4;

  @NonNull
  public final CheckBox cbHumanDetection;

  @NonNull
  public final CheckBox cbMotionAlarmFrame;

  @NonNull
  public final CheckBox cbMotionAlarmFrameV4;

  @NonNull
  public final CheckBox cbMotionLightDetectionSwitch;

  @NonNull
  public final CheckBox cbOpenAlarmSwitch;

  @NonNull
  public final CheckBox cbSmokeSwitch;

  @NonNull
  public final CheckBox cbSmokeSwitchV4;

  /**
   * ConstraintLayout fields point to containers inside the root, not to the root itself. rootView
   * is the only reference to the top ConstraintLayout, and no public field holds it.
   */
  @NonNull
  public final ConstraintLayout clAiHumanDetectSettingSkip;

  @NonNull
  public final ConstraintLayout clAiHumanDetectSettingSkipV4;

  @NonNull
  public final ConstraintLayout clAlarmArea;

  @NonNull
  public final ConstraintLayout clAlarmAreaV4;

  @NonNull
  public final ConstraintLayout clAlarmMotionDetection;

  /**
   * clAlarmSettingNew and clAlarmSettingOld are both required lookups, so a layout that drops
   * either one fails in bind even if callers only ever touch the other.
   */
  @NonNull
  public final ConstraintLayout clAlarmSettingNew;

  @NonNull
  public final ConstraintLayout clAlarmSettingOld;

  @NonNull
  public final ConstraintLayout clAlarmTipVoice;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceType;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeCustomRecording;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeDefault;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceTypeV4;

  @NonNull
  public final ConstraintLayout clAlarmTipVoiceV4;

  @NonNull
  public final ConstraintLayout clAllDayAlarm;

  @NonNull
  public final ConstraintLayout clCustomAlarm;

  @NonNull
  public final ConstraintLayout clDaytimeAlarm;

  @NonNull
  public final ConstraintLayout clHomepage;

  @NonNull
  public final ConstraintLayout clHumanDetection;

  @NonNull
  public final ConstraintLayout clMotionAlarmFrame;

  @NonNull
  public final ConstraintLayout clMotionAlarmFrameV4;

  @NonNull
  public final ConstraintLayout clMotionDetectSettingSkipV4;

  @NonNull
  public final ConstraintLayout clMotionDetectionSettingLayoutV4;

  @NonNull
  public final ConstraintLayout clMotionLightDetectionSwitch;

  @NonNull
  public final ConstraintLayout clNightAlarm;

  @NonNull
  public final ConstraintLayout clNotification;

  @NonNull
  public final ConstraintLayout clSelectAlarmTime;

  @NonNull
  public final ConstraintLayout clSelectAlarmTimeV4;

  @NonNull
  public final ConstraintLayout clSmokeDetectSettingSkipV4;

  @NonNull
  public final ConstraintLayout clSmokeDetection;

  @NonNull
  public final ConstraintLayout clSmokeDetectionContact;

  @NonNull
  public final ConstraintLayout clSmokeDetectionContactV4;

  /**
   * ImageView fields give access to the image APIs without a cast at the call site. If the layout
   * element has another type, the cast made during binding throws instead.
   */
  @NonNull
  public final ImageView ivAddCustomTime;

  @NonNull
  public final ImageView ivAiHumanDetectSettingSkip;

  @NonNull
  public final ImageView ivAiHumanDetectSettingSkipV4;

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
  public final ImageView ivAlarmVoiceTipTypeV4;

  @NonNull
  public final ImageView ivAllDayAlarm;

  @NonNull
  public final ImageView ivCustomAlarm;

  @NonNull
  public final ImageView ivDayTimeAlarm;

  @NonNull
  public final ImageView ivMotionDetectSettingSkip;

  @NonNull
  public final ImageView ivNightAlarm;

  @NonNull
  public final ImageView ivSmokeDetectSettingSkipV4;

  @NonNull
  public final ImageView ivSmokeDetectionContact;

  @NonNull
  public final ImageView ivSmokeDetectionContactV4;

  /**
   * Like every other field, the LinearLayout containers are looked up independently under the
   * root. Their nesting in the layout does not matter to bind, only that each id is present
   * somewhere under rootView.
   */
  @NonNull
  public final LinearLayout llAlarmModelSettingLayout;

  @NonNull
  public final LinearLayout llAlarmTimeSetting;

  @NonNull
  public final LinearLayout llAlarmTipVoiceNoData;

  @NonNull
  public final LinearLayout llAlarmTipVoiceTypeLayout;

  @NonNull
  public final LinearLayout llAlarmTipsSettingLayout;

  @NonNull
  public final LinearLayout llLightWarning;

  @NonNull
  public final LinearLayout llMotionDetectionSettingLayoutV4;

  @NonNull
  public final LinearLayout llOtherAlarmSettingOperationLayout;

  @NonNull
  public final LinearLayout llPromptTone;

  @NonNull
  public final LinearLayout llSettingItemLayoutV4;

  @NonNull
  public final LinearLayout llSmokeDetectionContactLayoutV4;

  @NonNull
  public final LinearLayout llSmokeDetectionLayout;

  @NonNull
  public final LinearLayout llSmokeDetectionSettingLayoutV4;

  @NonNull
  public final LinearLayout llUserAlarmTime;

  /**
   * Typed as the app's RecordButton class, so the element under record_button must be that class
   * or a subclass of it. A plain Button there would fail the cast in bind.
   */
  @NonNull
  public final RecordButton recordButton;

  /**
   * A plain RecyclerView. An adapter and layout manager are not set here, so whoever uses this
   * binding has to supply both before the list shows anything.
   */
  @NonNull
  public final RecyclerView recyclerCustomTimeList;

  /**
   * rlAddCustomTime and rlRecord are typed as RelativeLayout, so the layout elements at those ids
   * must be RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout rlAddCustomTime;

  /**
   * This is a nested binding, not a view. bind creates it by passing the view found at
   * rl_common_top_bar to CommonTopBarBinding.bind, so the widgets inside that sub-tree are reached
   * through this object's own fields.
   */
  @NonNull
  public final CommonTopBarBinding rlCommonTopBar;

  /**
   * This uses a different binding class from rlCommonTopBar, so its fields come from
   * CommonTopBarForegroundBinding, and the two objects cannot be swapped for one another.
   */
  @NonNull
  public final CommonTopBarForegroundBinding rlCommonTopBarNew;

  @NonNull
  public final RelativeLayout rlRecord;

  /**
   * Typed as the app's SlideRecyclerView, so callers can use that class's own members directly.
   * The element at rv_alarm_tip_voice_list must be of that class for the cast in bind to pass.
   */
  @NonNull
  public final SlideRecyclerView rvAlarmTipVoiceList;

  /**
   * The one ScrollView in the bound set. As with the other containers, bind only requires that it
   * exists and says nothing about what it holds.
   */
  @NonNull
  public final ScrollView svAlarmSettingMainLayout;

  /**
   * Typed as the app's CustomSwitchCompat, so the element at switch_alarm_notification must be
   * that class or a subclass of it.
   */
  @NonNull
  public final CustomSwitchCompat switchAlarmNotification;

  /**
   * Its id is the one not written in snake case, so both the field name and the R.id constant keep
   * the spelling textView4 unchanged.
   */
  @NonNull
  public final TextView textView4;

  /**
   * The TextView fields accept any TextView subclass in the layout. Callers see only TextView
   * methods unless they cast further themselves.
   */
  @NonNull
  public final TextView tvAiDetectionStatus;

  @NonNull
  public final TextView tvAiDetectionStatusV4;

  @NonNull
  public final TextView tvAiHumanDetectSettingSkip;

  @NonNull
  public final TextView tvAiHumanDetectSettingSkipSub;

  @NonNull
  public final TextView tvAiHumanDetectSettingSkipSubV4;

  @NonNull
  public final TextView tvAiHumanDetectSettingSkipV4;

  @NonNull
  public final TextView tvAlarmVoiceTipType;

  @NonNull
  public final TextView tvAlarmVoiceTipTypeContent;

  @NonNull
  public final TextView tvAlarmVoiceTipTypeContentV4;

  @NonNull
  public final TextView tvAlarmVoiceTipTypeV4;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvMotionAlarmFrameTitle;

  @NonNull
  public final TextView tvMotionAlarmFrameTitleV4;

  @NonNull
  public final TextView tvMotionDetectSettingSkipSubV4;

  @NonNull
  public final TextView tvMotionDetectSettingSkipV4;

  @NonNull
  public final TextView tvMotionDetectionStatusV4;

  @NonNull
  public final TextView tvMotionLightDetectionSwitch;

  @NonNull
  public final TextView tvRecordTips;

  @NonNull
  public final TextView tvSmokeDetectSettingSkipSubV4;

  @NonNull
  public final TextView tvSmokeDetectSettingSkipV4;

  @NonNull
  public final TextView tvSmokeDetectionContact;

  @NonNull
  public final TextView tvSmokeDetectionContactTitle;

  @NonNull
  public final TextView tvSmokeDetectionContactTitleV4;

  @NonNull
  public final TextView tvSmokeDetectionContactV4;

  @NonNull
  public final TextView tvSmokeDetectionStatusV4;

  @NonNull
  public final TextView txtAddTime;

  /**
   * Declared as plain View, so any widget class placed at view_motion_light_detection passes the
   * cast, and callers get only the View API from this field.
   */
  @NonNull
  public final View viewMotionLightDetection;

  /**
   * The constructor is private and only bind calls it, after every lookup has returned non-null,
   * so no null check is repeated here. The argument order must match the call in bind exactly:
   * many parameters share a type, and swapping two TextView arguments would compile but leave
   * fields pointing at the wrong widgets.
   */
  private FragmentConfigDeviceAlarmSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNewAlarmTestJson, @NonNull Button btnNewAlarmTestUi, @NonNull Button btnSave,
      @NonNull CheckBox cbAlarmMotionDetection, @NonNull CheckBox cbAlarmMotionDetectionV4,
      @NonNull CheckBox cbAlarmTipVoice, @NonNull CheckBox cbAlarmTipVoiceV4,
      @NonNull CheckBox cbHumanDetection, @NonNull CheckBox cbMotionAlarmFrame,
      @NonNull CheckBox cbMotionAlarmFrameV4, @NonNull CheckBox cbMotionLightDetectionSwitch,
      @NonNull CheckBox cbOpenAlarmSwitch, @NonNull CheckBox cbSmokeSwitch,
      @NonNull CheckBox cbSmokeSwitchV4, @NonNull ConstraintLayout clAiHumanDetectSettingSkip,
      @NonNull ConstraintLayout clAiHumanDetectSettingSkipV4, @NonNull ConstraintLayout clAlarmArea,
      @NonNull ConstraintLayout clAlarmAreaV4, @NonNull ConstraintLayout clAlarmMotionDetection,
      @NonNull ConstraintLayout clAlarmSettingNew, @NonNull ConstraintLayout clAlarmSettingOld,
      @NonNull ConstraintLayout clAlarmTipVoice, @NonNull ConstraintLayout clAlarmTipVoiceType,
      @NonNull ConstraintLayout clAlarmTipVoiceTypeCustomRecording,
      @NonNull ConstraintLayout clAlarmTipVoiceTypeDefault, @NonNull ConstraintLayout clAlarmTipVoiceTypeV4,
      @NonNull ConstraintLayout clAlarmTipVoiceV4, @NonNull ConstraintLayout clAllDayAlarm,
      @NonNull ConstraintLayout clCustomAlarm, @NonNull ConstraintLayout clDaytimeAlarm,
      @NonNull ConstraintLayout clHomepage, @NonNull ConstraintLayout clHumanDetection,
      @NonNull ConstraintLayout clMotionAlarmFrame, @NonNull ConstraintLayout clMotionAlarmFrameV4,
      @NonNull ConstraintLayout clMotionDetectSettingSkipV4,
      @NonNull ConstraintLayout clMotionDetectionSettingLayoutV4,
      @NonNull ConstraintLayout clMotionLightDetectionSwitch, @NonNull ConstraintLayout clNightAlarm,
      @NonNull ConstraintLayout clNotification, @NonNull ConstraintLayout clSelectAlarmTime,
      @NonNull ConstraintLayout clSelectAlarmTimeV4, @NonNull ConstraintLayout clSmokeDetectSettingSkipV4,
      @NonNull ConstraintLayout clSmokeDetection, @NonNull ConstraintLayout clSmokeDetectionContact,
      @NonNull ConstraintLayout clSmokeDetectionContactV4, @NonNull ImageView ivAddCustomTime,
      @NonNull ImageView ivAiHumanDetectSettingSkip, @NonNull ImageView ivAiHumanDetectSettingSkipV4,
      @NonNull ImageView ivAlarmArea, @NonNull ImageView ivAlarmTime,
      @NonNull ImageView ivAlarmTipVoiceTypeCustomRecording,
      @NonNull ImageView ivAlarmTipVoiceTypeDefault, @NonNull ImageView ivAlarmVoiceTipType,
      @NonNull ImageView ivAlarmVoiceTipTypeV4, @NonNull ImageView ivAllDayAlarm,
      @NonNull ImageView ivCustomAlarm, @NonNull ImageView ivDayTimeAlarm,
      @NonNull ImageView ivMotionDetectSettingSkip, @NonNull ImageView ivNightAlarm,
      @NonNull ImageView ivSmokeDetectSettingSkipV4, @NonNull ImageView ivSmokeDetectionContact,
      @NonNull ImageView ivSmokeDetectionContactV4,
      @NonNull LinearLayout llAlarmModelSettingLayout, @NonNull LinearLayout llAlarmTimeSetting,
      @NonNull LinearLayout llAlarmTipVoiceNoData, @NonNull LinearLayout llAlarmTipVoiceTypeLayout,
      @NonNull LinearLayout llAlarmTipsSettingLayout, @NonNull LinearLayout llLightWarning,
      @NonNull LinearLayout llMotionDetectionSettingLayoutV4,
      @NonNull LinearLayout llOtherAlarmSettingOperationLayout, @NonNull LinearLayout llPromptTone,
      @NonNull LinearLayout llSettingItemLayoutV4,
      @NonNull LinearLayout llSmokeDetectionContactLayoutV4,
      @NonNull LinearLayout llSmokeDetectionLayout,
      @NonNull LinearLayout llSmokeDetectionSettingLayoutV4, @NonNull LinearLayout llUserAlarmTime,
      @NonNull RecordButton recordButton, @NonNull RecyclerView recyclerCustomTimeList,
      @NonNull RelativeLayout rlAddCustomTime, @NonNull CommonTopBarBinding rlCommonTopBar,
      @NonNull CommonTopBarForegroundBinding rlCommonTopBarNew, @NonNull RelativeLayout rlRecord,
      @NonNull SlideRecyclerView rvAlarmTipVoiceList, @NonNull ScrollView svAlarmSettingMainLayout,
      @NonNull CustomSwitchCompat switchAlarmNotification, @NonNull TextView textView4,
      @NonNull TextView tvAiDetectionStatus, @NonNull TextView tvAiDetectionStatusV4,
      @NonNull TextView tvAiHumanDetectSettingSkip, @NonNull TextView tvAiHumanDetectSettingSkipSub,
      @NonNull TextView tvAiHumanDetectSettingSkipSubV4, @NonNull TextView tvAiHumanDetectSettingSkipV4,
      @NonNull TextView tvAlarmVoiceTipType, @NonNull TextView tvAlarmVoiceTipTypeContent,
      @NonNull TextView tvAlarmVoiceTipTypeContentV4, @NonNull TextView tvAlarmVoiceTipTypeV4,
      @NonNull TextView tvCountDown, @NonNull TextView tvMotionAlarmFrameTitle,
      @NonNull TextView tvMotionAlarmFrameTitleV4, @NonNull TextView tvMotionDetectSettingSkipSubV4,
      @NonNull TextView tvMotionDetectSettingSkipV4, @NonNull TextView tvMotionDetectionStatusV4,
      @NonNull TextView tvMotionLightDetectionSwitch, @NonNull TextView tvRecordTips,
      @NonNull TextView tvSmokeDetectSettingSkipSubV4, @NonNull TextView tvSmokeDetectSettingSkipV4,
      @NonNull TextView tvSmokeDetectionContact, @NonNull TextView tvSmokeDetectionContactTitle,
      @NonNull TextView tvSmokeDetectionContactTitleV4, @NonNull TextView tvSmokeDetectionContactV4,
      @NonNull TextView tvSmokeDetectionStatusV4, @NonNull TextView txtAddTime,
      @NonNull View viewMotionLightDetection) {
    // Keeps the root for getRoot. Every assignment below copies a reference to a view that is
    // already in the tree, so no view is created or re-parented here.
    this.rootView = rootView;
    this.btnNewAlarmTestJson = btnNewAlarmTestJson;
    this.btnNewAlarmTestUi = btnNewAlarmTestUi;
    this.btnSave = btnSave;
    this.cbAlarmMotionDetection = cbAlarmMotionDetection;
    this.cbAlarmMotionDetectionV4 = cbAlarmMotionDetectionV4;
    this.cbAlarmTipVoice = cbAlarmTipVoice;
    this.cbAlarmTipVoiceV4 = cbAlarmTipVoiceV4;
    this.cbHumanDetection = cbHumanDetection;
    this.cbMotionAlarmFrame = cbMotionAlarmFrame;
    this.cbMotionAlarmFrameV4 = cbMotionAlarmFrameV4;
    this.cbMotionLightDetectionSwitch = cbMotionLightDetectionSwitch;
    this.cbOpenAlarmSwitch = cbOpenAlarmSwitch;
    this.cbSmokeSwitch = cbSmokeSwitch;
    this.cbSmokeSwitchV4 = cbSmokeSwitchV4;
    this.clAiHumanDetectSettingSkip = clAiHumanDetectSettingSkip;
    this.clAiHumanDetectSettingSkipV4 = clAiHumanDetectSettingSkipV4;
    this.clAlarmArea = clAlarmArea;
    this.clAlarmAreaV4 = clAlarmAreaV4;
    this.clAlarmMotionDetection = clAlarmMotionDetection;
    this.clAlarmSettingNew = clAlarmSettingNew;
    this.clAlarmSettingOld = clAlarmSettingOld;
    this.clAlarmTipVoice = clAlarmTipVoice;
    this.clAlarmTipVoiceType = clAlarmTipVoiceType;
    this.clAlarmTipVoiceTypeCustomRecording = clAlarmTipVoiceTypeCustomRecording;
    this.clAlarmTipVoiceTypeDefault = clAlarmTipVoiceTypeDefault;
    this.clAlarmTipVoiceTypeV4 = clAlarmTipVoiceTypeV4;
    this.clAlarmTipVoiceV4 = clAlarmTipVoiceV4;
    this.clAllDayAlarm = clAllDayAlarm;
    this.clCustomAlarm = clCustomAlarm;
    this.clDaytimeAlarm = clDaytimeAlarm;
    this.clHomepage = clHomepage;
    this.clHumanDetection = clHumanDetection;
    this.clMotionAlarmFrame = clMotionAlarmFrame;
    this.clMotionAlarmFrameV4 = clMotionAlarmFrameV4;
    this.clMotionDetectSettingSkipV4 = clMotionDetectSettingSkipV4;
    this.clMotionDetectionSettingLayoutV4 = clMotionDetectionSettingLayoutV4;
    this.clMotionLightDetectionSwitch = clMotionLightDetectionSwitch;
    this.clNightAlarm = clNightAlarm;
    this.clNotification = clNotification;
    this.clSelectAlarmTime = clSelectAlarmTime;
    this.clSelectAlarmTimeV4 = clSelectAlarmTimeV4;
    this.clSmokeDetectSettingSkipV4 = clSmokeDetectSettingSkipV4;
    this.clSmokeDetection = clSmokeDetection;
    this.clSmokeDetectionContact = clSmokeDetectionContact;
    this.clSmokeDetectionContactV4 = clSmokeDetectionContactV4;
    this.ivAddCustomTime = ivAddCustomTime;
    this.ivAiHumanDetectSettingSkip = ivAiHumanDetectSettingSkip;
    this.ivAiHumanDetectSettingSkipV4 = ivAiHumanDetectSettingSkipV4;
    this.ivAlarmArea = ivAlarmArea;
    this.ivAlarmTime = ivAlarmTime;
    this.ivAlarmTipVoiceTypeCustomRecording = ivAlarmTipVoiceTypeCustomRecording;
    this.ivAlarmTipVoiceTypeDefault = ivAlarmTipVoiceTypeDefault;
    this.ivAlarmVoiceTipType = ivAlarmVoiceTipType;
    this.ivAlarmVoiceTipTypeV4 = ivAlarmVoiceTipTypeV4;
    this.ivAllDayAlarm = ivAllDayAlarm;
    this.ivCustomAlarm = ivCustomAlarm;
    this.ivDayTimeAlarm = ivDayTimeAlarm;
    this.ivMotionDetectSettingSkip = ivMotionDetectSettingSkip;
    this.ivNightAlarm = ivNightAlarm;
    this.ivSmokeDetectSettingSkipV4 = ivSmokeDetectSettingSkipV4;
    this.ivSmokeDetectionContact = ivSmokeDetectionContact;
    this.ivSmokeDetectionContactV4 = ivSmokeDetectionContactV4;
    this.llAlarmModelSettingLayout = llAlarmModelSettingLayout;
    this.llAlarmTimeSetting = llAlarmTimeSetting;
    this.llAlarmTipVoiceNoData = llAlarmTipVoiceNoData;
    this.llAlarmTipVoiceTypeLayout = llAlarmTipVoiceTypeLayout;
    this.llAlarmTipsSettingLayout = llAlarmTipsSettingLayout;
    this.llLightWarning = llLightWarning;
    this.llMotionDetectionSettingLayoutV4 = llMotionDetectionSettingLayoutV4;
    this.llOtherAlarmSettingOperationLayout = llOtherAlarmSettingOperationLayout;
    this.llPromptTone = llPromptTone;
    this.llSettingItemLayoutV4 = llSettingItemLayoutV4;
    this.llSmokeDetectionContactLayoutV4 = llSmokeDetectionContactLayoutV4;
    this.llSmokeDetectionLayout = llSmokeDetectionLayout;
    this.llSmokeDetectionSettingLayoutV4 = llSmokeDetectionSettingLayoutV4;
    this.llUserAlarmTime = llUserAlarmTime;
    this.recordButton = recordButton;
    this.recyclerCustomTimeList = recyclerCustomTimeList;
    this.rlAddCustomTime = rlAddCustomTime;
    this.rlCommonTopBar = rlCommonTopBar;
    this.rlCommonTopBarNew = rlCommonTopBarNew;
    this.rlRecord = rlRecord;
    this.rvAlarmTipVoiceList = rvAlarmTipVoiceList;
    this.svAlarmSettingMainLayout = svAlarmSettingMainLayout;
    this.switchAlarmNotification = switchAlarmNotification;
    this.textView4 = textView4;
    this.tvAiDetectionStatus = tvAiDetectionStatus;
    this.tvAiDetectionStatusV4 = tvAiDetectionStatusV4;
    this.tvAiHumanDetectSettingSkip = tvAiHumanDetectSettingSkip;
    this.tvAiHumanDetectSettingSkipSub = tvAiHumanDetectSettingSkipSub;
    this.tvAiHumanDetectSettingSkipSubV4 = tvAiHumanDetectSettingSkipSubV4;
    this.tvAiHumanDetectSettingSkipV4 = tvAiHumanDetectSettingSkipV4;
    this.tvAlarmVoiceTipType = tvAlarmVoiceTipType;
    this.tvAlarmVoiceTipTypeContent = tvAlarmVoiceTipTypeContent;
    this.tvAlarmVoiceTipTypeContentV4 = tvAlarmVoiceTipTypeContentV4;
    this.tvAlarmVoiceTipTypeV4 = tvAlarmVoiceTipTypeV4;
    this.tvCountDown = tvCountDown;
    this.tvMotionAlarmFrameTitle = tvMotionAlarmFrameTitle;
    this.tvMotionAlarmFrameTitleV4 = tvMotionAlarmFrameTitleV4;
    this.tvMotionDetectSettingSkipSubV4 = tvMotionDetectSettingSkipSubV4;
    this.tvMotionDetectSettingSkipV4 = tvMotionDetectSettingSkipV4;
    this.tvMotionDetectionStatusV4 = tvMotionDetectionStatusV4;
    this.tvMotionLightDetectionSwitch = tvMotionLightDetectionSwitch;
    this.tvRecordTips = tvRecordTips;
    this.tvSmokeDetectSettingSkipSubV4 = tvSmokeDetectSettingSkipSubV4;
    this.tvSmokeDetectSettingSkipV4 = tvSmokeDetectSettingSkipV4;
    this.tvSmokeDetectionContact = tvSmokeDetectionContact;
    this.tvSmokeDetectionContactTitle = tvSmokeDetectionContactTitle;
    this.tvSmokeDetectionContactTitleV4 = tvSmokeDetectionContactTitleV4;
    this.tvSmokeDetectionContactV4 = tvSmokeDetectionContactV4;
    this.tvSmokeDetectionStatusV4 = tvSmokeDetectionStatusV4;
    this.txtAddTime = txtAddTime;
    this.viewMotionLightDetection = viewMotionLightDetection;
  }

  /**
   * Satisfies the ViewBinding contract that generic binding helpers depend on.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very root that bind received, so any change made through this reference shows up
    // in the bound tree.
    return rootView;
  }

  /**
   * A shortcut for inflating without a container. With a null parent, LayoutInflater cannot build
   * layout params for the root, so the layout_ attributes on the root element are not applied at
   * this step.
   */
  @NonNull
  public static FragmentConfigDeviceAlarmSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false is required here: with a null parent, true would reach parent.addView and
    // throw.
    return inflate(inflater, null, false);
  }

  /**
   * Use this overload when a container is known, so the inflated root gets layout params of the
   * container's type. When attachToParent is true, parent must not be null.
   */
  @NonNull
  public static FragmentConfigDeviceAlarmSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. With it, LayoutInflater returns the layout's own root rather
    // than the parent, and bind needs that root; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_config_device_alarm_setting, parent, false);
    // Attaching is done by hand after inflation, so the parent ends up with the same root that is
    // returned. A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added. If a required id is missing, the exception is
    // thrown while the root is already a child of parent.
    return bind(root);
  }

  /**
   * Works on any already-built tree, such as one inflated elsewhere or the view of a fragment. It
   * returns only when every required id is found, and otherwise throws NullPointerException naming
   * the first missing id.
   */
  @NonNull
  public static FragmentConfigDeviceAlarmSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id that
    // failed. Each lookup reassigns it first, which keeps the error message below accurate.
    int id;
    // A labeled block, not a loop. Each break jumps to just past its closing brace, while the
    // success path returns from inside, so the code after the block runs only when a lookup
    // returns null.
    missingId: {
      // Lookups run in a fixed order that follows the field list. When several ids are missing,
      // only the first one in this order is reported; for example, a tree lacking both btn_save
      // and txt_add_time reports btn_save.
      id = R.id.btn_new_alarm_test_json;
      // findViewById checks rootView itself and then its descendants, returning the first match.
      // If the same id appears twice in the tree, only that first view is bound.
      Button btnNewAlarmTestJson = rootView.findViewById(id);
      if (btnNewAlarmTestJson == null) {
        break missingId;
      }

      id = R.id.btn_new_alarm_test_ui;
      Button btnNewAlarmTestUi = rootView.findViewById(id);
      if (btnNewAlarmTestUi == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      // Each checkbox id is a separate required lookup, and nothing here reads or changes the
      // checked state. Initial state comes from the layout and from whatever code uses the
      // binding.
      id = R.id.cb_alarm_motion_detection;
      CheckBox cbAlarmMotionDetection = rootView.findViewById(id);
      if (cbAlarmMotionDetection == null) {
        break missingId;
      }

      // A V4 id is checked on its own. A tree holding only cb_alarm_motion_detection still breaks
      // out here, with id set to the V4 constant.
      id = R.id.cb_alarm_motion_detection_v4;
      CheckBox cbAlarmMotionDetectionV4 = rootView.findViewById(id);
      if (cbAlarmMotionDetectionV4 == null) {
        break missingId;
      }

      id = R.id.cb_alarm_tip_voice;
      CheckBox cbAlarmTipVoice = rootView.findViewById(id);
      if (cbAlarmTipVoice == null) {
        break missingId;
      }

      id = R.id.cb_alarm_tip_voice_v4;
      CheckBox cbAlarmTipVoiceV4 = rootView.findViewById(id);
      if (cbAlarmTipVoiceV4 == null) {
        break missingId;
      }

      id = R.id.cb_human_detection;
      CheckBox cbHumanDetection = rootView.findViewById(id);
      if (cbHumanDetection == null) {
        break missingId;
      }

      id = R.id.cb_motion_alarm_frame;
      CheckBox cbMotionAlarmFrame = rootView.findViewById(id);
      if (cbMotionAlarmFrame == null) {
        break missingId;
      }

      id = R.id.cb_motion_alarm_frame_v4;
      CheckBox cbMotionAlarmFrameV4 = rootView.findViewById(id);
      if (cbMotionAlarmFrameV4 == null) {
        break missingId;
      }

      id = R.id.cb_motion_light_detection_switch;
      CheckBox cbMotionLightDetectionSwitch = rootView.findViewById(id);
      if (cbMotionLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.cb_open_alarm_switch;
      CheckBox cbOpenAlarmSwitch = rootView.findViewById(id);
      if (cbOpenAlarmSwitch == null) {
        break missingId;
      }

      id = R.id.cb_smoke_switch;
      CheckBox cbSmokeSwitch = rootView.findViewById(id);
      if (cbSmokeSwitch == null) {
        break missingId;
      }

      id = R.id.cb_smoke_switch_v4;
      CheckBox cbSmokeSwitchV4 = rootView.findViewById(id);
      if (cbSmokeSwitchV4 == null) {
        break missingId;
      }

      // Containers are looked up like leaf widgets. Finding the inner views does not require the
      // container to be found first, because every search starts at rootView.
      id = R.id.cl_ai_human_detect_setting_skip;
      ConstraintLayout clAiHumanDetectSettingSkip = rootView.findViewById(id);
      if (clAiHumanDetectSettingSkip == null) {
        break missingId;
      }

      id = R.id.cl_ai_human_detect_setting_skip_v4;
      ConstraintLayout clAiHumanDetectSettingSkipV4 = rootView.findViewById(id);
      if (clAiHumanDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.cl_alarm_area;
      ConstraintLayout clAlarmArea = rootView.findViewById(id);
      if (clAlarmArea == null) {
        break missingId;
      }

      id = R.id.cl_alarm_area_v4;
      ConstraintLayout clAlarmAreaV4 = rootView.findViewById(id);
      if (clAlarmAreaV4 == null) {
        break missingId;
      }

      id = R.id.cl_alarm_motion_detection;
      ConstraintLayout clAlarmMotionDetection = rootView.findViewById(id);
      if (clAlarmMotionDetection == null) {
        break missingId;
      }

      // Both of these sibling containers must exist for bind to succeed; neither stands in for the
      // other.
      id = R.id.cl_alarm_setting_new;
      ConstraintLayout clAlarmSettingNew = rootView.findViewById(id);
      if (clAlarmSettingNew == null) {
        break missingId;
      }

      id = R.id.cl_alarm_setting_old;
      ConstraintLayout clAlarmSettingOld = rootView.findViewById(id);
      if (clAlarmSettingOld == null) {
        break missingId;
      }

      id = R.id.cl_alarm_tip_voice;
      ConstraintLayout clAlarmTipVoice = rootView.findViewById(id);
      if (clAlarmTipVoice == null) {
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

      id = R.id.cl_alarm_tip_voice_type_v4;
      ConstraintLayout clAlarmTipVoiceTypeV4 = rootView.findViewById(id);
      if (clAlarmTipVoiceTypeV4 == null) {
        break missingId;
      }

      id = R.id.cl_alarm_tip_voice_v4;
      ConstraintLayout clAlarmTipVoiceV4 = rootView.findViewById(id);
      if (clAlarmTipVoiceV4 == null) {
        break missingId;
      }

      id = R.id.cl_all_day_alarm;
      ConstraintLayout clAllDayAlarm = rootView.findViewById(id);
      if (clAllDayAlarm == null) {
        break missingId;
      }

      id = R.id.cl_custom_alarm;
      ConstraintLayout clCustomAlarm = rootView.findViewById(id);
      if (clCustomAlarm == null) {
        break missingId;
      }

      id = R.id.cl_daytime_alarm;
      ConstraintLayout clDaytimeAlarm = rootView.findViewById(id);
      if (clDaytimeAlarm == null) {
        break missingId;
      }

      id = R.id.cl_homepage;
      ConstraintLayout clHomepage = rootView.findViewById(id);
      if (clHomepage == null) {
        break missingId;
      }

      id = R.id.cl_human_detection;
      ConstraintLayout clHumanDetection = rootView.findViewById(id);
      if (clHumanDetection == null) {
        break missingId;
      }

      id = R.id.cl_motion_alarm_frame;
      ConstraintLayout clMotionAlarmFrame = rootView.findViewById(id);
      if (clMotionAlarmFrame == null) {
        break missingId;
      }

      id = R.id.cl_motion_alarm_frame_v4;
      ConstraintLayout clMotionAlarmFrameV4 = rootView.findViewById(id);
      if (clMotionAlarmFrameV4 == null) {
        break missingId;
      }

      id = R.id.cl_motion_detect_setting_skip_v4;
      ConstraintLayout clMotionDetectSettingSkipV4 = rootView.findViewById(id);
      if (clMotionDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.cl_motion_detection_setting_layout_v4;
      ConstraintLayout clMotionDetectionSettingLayoutV4 = rootView.findViewById(id);
      if (clMotionDetectionSettingLayoutV4 == null) {
        break missingId;
      }

      id = R.id.cl_motion_light_detection_switch;
      ConstraintLayout clMotionLightDetectionSwitch = rootView.findViewById(id);
      if (clMotionLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.cl_night_alarm;
      ConstraintLayout clNightAlarm = rootView.findViewById(id);
      if (clNightAlarm == null) {
        break missingId;
      }

      id = R.id.cl_notification;
      ConstraintLayout clNotification = rootView.findViewById(id);
      if (clNotification == null) {
        break missingId;
      }

      id = R.id.cl_select_alarm_time;
      ConstraintLayout clSelectAlarmTime = rootView.findViewById(id);
      if (clSelectAlarmTime == null) {
        break missingId;
      }

      id = R.id.cl_select_alarm_time_v4;
      ConstraintLayout clSelectAlarmTimeV4 = rootView.findViewById(id);
      if (clSelectAlarmTimeV4 == null) {
        break missingId;
      }

      id = R.id.cl_smoke_detect_setting_skip_v4;
      ConstraintLayout clSmokeDetectSettingSkipV4 = rootView.findViewById(id);
      if (clSmokeDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.cl_smoke_detection;
      ConstraintLayout clSmokeDetection = rootView.findViewById(id);
      if (clSmokeDetection == null) {
        break missingId;
      }

      id = R.id.cl_smoke_detection_contact;
      ConstraintLayout clSmokeDetectionContact = rootView.findViewById(id);
      if (clSmokeDetectionContact == null) {
        break missingId;
      }

      id = R.id.cl_smoke_detection_contact_v4;
      ConstraintLayout clSmokeDetectionContactV4 = rootView.findViewById(id);
      if (clSmokeDetectionContactV4 == null) {
        break missingId;
      }

      // Each ImageView lookup fails either with a null result, which goes to the missing-id path,
      // or with a ClassCastException when the view at the id is not an ImageView.
      id = R.id.iv_add_custom_time;
      ImageView ivAddCustomTime = rootView.findViewById(id);
      if (ivAddCustomTime == null) {
        break missingId;
      }

      id = R.id.iv_ai_human_detect_setting_skip;
      ImageView ivAiHumanDetectSettingSkip = rootView.findViewById(id);
      if (ivAiHumanDetectSettingSkip == null) {
        break missingId;
      }

      id = R.id.iv_ai_human_detect_setting_skip_v4;
      ImageView ivAiHumanDetectSettingSkipV4 = rootView.findViewById(id);
      if (ivAiHumanDetectSettingSkipV4 == null) {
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

      id = R.id.iv_alarm_voice_tip_type_v4;
      ImageView ivAlarmVoiceTipTypeV4 = rootView.findViewById(id);
      if (ivAlarmVoiceTipTypeV4 == null) {
        break missingId;
      }

      id = R.id.iv_all_day_alarm;
      ImageView ivAllDayAlarm = rootView.findViewById(id);
      if (ivAllDayAlarm == null) {
        break missingId;
      }

      id = R.id.iv_custom_alarm;
      ImageView ivCustomAlarm = rootView.findViewById(id);
      if (ivCustomAlarm == null) {
        break missingId;
      }

      id = R.id.iv_day_time_alarm;
      ImageView ivDayTimeAlarm = rootView.findViewById(id);
      if (ivDayTimeAlarm == null) {
        break missingId;
      }

      id = R.id.iv_motion_detect_setting_skip;
      ImageView ivMotionDetectSettingSkip = rootView.findViewById(id);
      if (ivMotionDetectSettingSkip == null) {
        break missingId;
      }

      id = R.id.iv_night_alarm;
      ImageView ivNightAlarm = rootView.findViewById(id);
      if (ivNightAlarm == null) {
        break missingId;
      }

      id = R.id.iv_smoke_detect_setting_skip_v4;
      ImageView ivSmokeDetectSettingSkipV4 = rootView.findViewById(id);
      if (ivSmokeDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.iv_smoke_detection_contact;
      ImageView ivSmokeDetectionContact = rootView.findViewById(id);
      if (ivSmokeDetectionContact == null) {
        break missingId;
      }

      id = R.id.iv_smoke_detection_contact_v4;
      ImageView ivSmokeDetectionContactV4 = rootView.findViewById(id);
      if (ivSmokeDetectionContactV4 == null) {
        break missingId;
      }

      // For LinearLayout ids the same rule holds: the class in the layout must be LinearLayout or
      // a subclass of it, or the assignment throws before the null check runs.
      id = R.id.ll_alarm_model_setting_layout;
      LinearLayout llAlarmModelSettingLayout = rootView.findViewById(id);
      if (llAlarmModelSettingLayout == null) {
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

      id = R.id.ll_light_warning;
      LinearLayout llLightWarning = rootView.findViewById(id);
      if (llLightWarning == null) {
        break missingId;
      }

      id = R.id.ll_motion_detection_setting_layout_v4;
      LinearLayout llMotionDetectionSettingLayoutV4 = rootView.findViewById(id);
      if (llMotionDetectionSettingLayoutV4 == null) {
        break missingId;
      }

      id = R.id.ll_other_alarm_setting_operation_layout;
      LinearLayout llOtherAlarmSettingOperationLayout = rootView.findViewById(id);
      if (llOtherAlarmSettingOperationLayout == null) {
        break missingId;
      }

      id = R.id.ll_prompt_tone;
      LinearLayout llPromptTone = rootView.findViewById(id);
      if (llPromptTone == null) {
        break missingId;
      }

      id = R.id.ll_setting_item_layout_v4;
      LinearLayout llSettingItemLayoutV4 = rootView.findViewById(id);
      if (llSettingItemLayoutV4 == null) {
        break missingId;
      }

      id = R.id.ll_smoke_detection_contact_layout_v4;
      LinearLayout llSmokeDetectionContactLayoutV4 = rootView.findViewById(id);
      if (llSmokeDetectionContactLayoutV4 == null) {
        break missingId;
      }

      id = R.id.ll_smoke_detection_layout;
      LinearLayout llSmokeDetectionLayout = rootView.findViewById(id);
      if (llSmokeDetectionLayout == null) {
        break missingId;
      }

      id = R.id.ll_smoke_detection_setting_layout_v4;
      LinearLayout llSmokeDetectionSettingLayoutV4 = rootView.findViewById(id);
      if (llSmokeDetectionSettingLayoutV4 == null) {
        break missingId;
      }

      id = R.id.ll_user_alarm_time;
      LinearLayout llUserAlarmTime = rootView.findViewById(id);
      if (llUserAlarmTime == null) {
        break missingId;
      }

      // The generic findViewById result is cast to RecordButton when assigned. A view of another
      // class at this id throws ClassCastException here rather than breaking out of the block.
      id = R.id.record_button;
      RecordButton recordButton = rootView.findViewById(id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.recycler_custom_time_list;
      RecyclerView recyclerCustomTimeList = rootView.findViewById(id);
      if (recyclerCustomTimeList == null) {
        break missingId;
      }

      id = R.id.rl_add_custom_time;
      RelativeLayout rlAddCustomTime = rootView.findViewById(id);
      if (rlAddCustomTime == null) {
        break missingId;
      }

      // Looked up as plain View, because only the nested binding uses it, and that binding's bind
      // accepts a View of any class.
      id = R.id.rl_common_top_bar;
      View rlCommonTopBar = rootView.findViewById(id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      // The nested bind call looks for the top bar's own children under this sub-tree. Any
      // exception it throws leaves this method directly, skipping the missing-id message built
      // after the block.
      CommonTopBarBinding binding_rlCommonTopBar = CommonTopBarBinding.bind(rlCommonTopBar);

      // The second top bar is checked and bound the same way, but with its own binding class.
      id = R.id.rl_common_top_bar_new;
      View rlCommonTopBarNew = rootView.findViewById(id);
      if (rlCommonTopBarNew == null) {
        break missingId;
      }
      // As with the first bar, a failure inside this nested bind propagates straight out of this
      // method.
      CommonTopBarForegroundBinding binding_rlCommonTopBarNew = CommonTopBarForegroundBinding.bind(rlCommonTopBarNew);

      id = R.id.rl_record;
      RelativeLayout rlRecord = rootView.findViewById(id);
      if (rlRecord == null) {
        break missingId;
      }

      // Cast to SlideRecyclerView on assignment, so a plain RecyclerView at this id fails with
      // ClassCastException instead of a null break.
      id = R.id.rv_alarm_tip_voice_list;
      SlideRecyclerView rvAlarmTipVoiceList = rootView.findViewById(id);
      if (rvAlarmTipVoiceList == null) {
        break missingId;
      }

      id = R.id.sv_alarm_setting_main_layout;
      ScrollView svAlarmSettingMainLayout = rootView.findViewById(id);
      if (svAlarmSettingMainLayout == null) {
        break missingId;
      }

      // Cast to CustomSwitchCompat on assignment. A stock switch widget at this id fails with
      // ClassCastException, not through the missing-id path.
      id = R.id.switch_alarm_notification;
      CustomSwitchCompat switchAlarmNotification = rootView.findViewById(id);
      if (switchAlarmNotification == null) {
        break missingId;
      }

      // This id keeps its camel-case spelling, so a missing view reports a name ending in
      // id/textView4.
      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_ai_detection_status;
      TextView tvAiDetectionStatus = rootView.findViewById(id);
      if (tvAiDetectionStatus == null) {
        break missingId;
      }

      id = R.id.tv_ai_detection_status_v4;
      TextView tvAiDetectionStatusV4 = rootView.findViewById(id);
      if (tvAiDetectionStatusV4 == null) {
        break missingId;
      }

      id = R.id.tv_ai_human_detect_setting_skip;
      TextView tvAiHumanDetectSettingSkip = rootView.findViewById(id);
      if (tvAiHumanDetectSettingSkip == null) {
        break missingId;
      }

      id = R.id.tv_ai_human_detect_setting_skip_sub;
      TextView tvAiHumanDetectSettingSkipSub = rootView.findViewById(id);
      if (tvAiHumanDetectSettingSkipSub == null) {
        break missingId;
      }

      id = R.id.tv_ai_human_detect_setting_skip_sub_v4;
      TextView tvAiHumanDetectSettingSkipSubV4 = rootView.findViewById(id);
      if (tvAiHumanDetectSettingSkipSubV4 == null) {
        break missingId;
      }

      id = R.id.tv_ai_human_detect_setting_skip_v4;
      TextView tvAiHumanDetectSettingSkipV4 = rootView.findViewById(id);
      if (tvAiHumanDetectSettingSkipV4 == null) {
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

      id = R.id.tv_alarm_voice_tip_type_content_v4;
      TextView tvAlarmVoiceTipTypeContentV4 = rootView.findViewById(id);
      if (tvAlarmVoiceTipTypeContentV4 == null) {
        break missingId;
      }

      id = R.id.tv_alarm_voice_tip_type_v4;
      TextView tvAlarmVoiceTipTypeV4 = rootView.findViewById(id);
      if (tvAlarmVoiceTipTypeV4 == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = rootView.findViewById(id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_motion_alarm_frame_title;
      TextView tvMotionAlarmFrameTitle = rootView.findViewById(id);
      if (tvMotionAlarmFrameTitle == null) {
        break missingId;
      }

      id = R.id.tv_motion_alarm_frame_title_v4;
      TextView tvMotionAlarmFrameTitleV4 = rootView.findViewById(id);
      if (tvMotionAlarmFrameTitleV4 == null) {
        break missingId;
      }

      id = R.id.tv_motion_detect_setting_skip_sub_v4;
      TextView tvMotionDetectSettingSkipSubV4 = rootView.findViewById(id);
      if (tvMotionDetectSettingSkipSubV4 == null) {
        break missingId;
      }

      id = R.id.tv_motion_detect_setting_skip_v4;
      TextView tvMotionDetectSettingSkipV4 = rootView.findViewById(id);
      if (tvMotionDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.tv_motion_detection_status_v4;
      TextView tvMotionDetectionStatusV4 = rootView.findViewById(id);
      if (tvMotionDetectionStatusV4 == null) {
        break missingId;
      }

      id = R.id.tv_motion_light_detection_switch;
      TextView tvMotionLightDetectionSwitch = rootView.findViewById(id);
      if (tvMotionLightDetectionSwitch == null) {
        break missingId;
      }

      id = R.id.tv_record_tips;
      TextView tvRecordTips = rootView.findViewById(id);
      if (tvRecordTips == null) {
        break missingId;
      }

      id = R.id.tv_smoke_detect_setting_skip_sub_v4;
      TextView tvSmokeDetectSettingSkipSubV4 = rootView.findViewById(id);
      if (tvSmokeDetectSettingSkipSubV4 == null) {
        break missingId;
      }

      id = R.id.tv_smoke_detect_setting_skip_v4;
      TextView tvSmokeDetectSettingSkipV4 = rootView.findViewById(id);
      if (tvSmokeDetectSettingSkipV4 == null) {
        break missingId;
      }

      id = R.id.tv_smoke_detection_contact;
      TextView tvSmokeDetectionContact = rootView.findViewById(id);
      if (tvSmokeDetectionContact == null) {
        break missingId;
      }

      id = R.id.tv_smoke_detection_contact_title;
      TextView tvSmokeDetectionContactTitle = rootView.findViewById(id);
      if (tvSmokeDetectionContactTitle == null) {
        break missingId;
      }

      id = R.id.tv_smoke_detection_contact_title_v4;
      TextView tvSmokeDetectionContactTitleV4 = rootView.findViewById(id);
      if (tvSmokeDetectionContactTitleV4 == null) {
        break missingId;
      }

      id = R.id.tv_smoke_detection_contact_v4;
      TextView tvSmokeDetectionContactV4 = rootView.findViewById(id);
      if (tvSmokeDetectionContactV4 == null) {
        break missingId;
      }

      id = R.id.tv_smoke_detection_status_v4;
      TextView tvSmokeDetectionStatusV4 = rootView.findViewById(id);
      if (tvSmokeDetectionStatusV4 == null) {
        break missingId;
      }

      id = R.id.txt_add_time;
      TextView txtAddTime = rootView.findViewById(id);
      if (txtAddTime == null) {
        break missingId;
      }

      // The last required lookup. Reaching the next statement means every id above resolved to a
      // non-null view of a fitting class.
      id = R.id.view_motion_light_detection;
      View viewMotionLightDetection = rootView.findViewById(id);
      if (viewMotionLightDetection == null) {
        break missingId;
      }

      // The root is cast only now, so a root that is not a ConstraintLayout fails with
      // ClassCastException after all lookups. The arguments follow the constructor's parameter
      // order one for one, with the two nested bindings passed in place of the raw top-bar views.
      return new FragmentConfigDeviceAlarmSettingBinding((ConstraintLayout) rootView,
          btnNewAlarmTestJson, btnNewAlarmTestUi, btnSave, cbAlarmMotionDetection,
          cbAlarmMotionDetectionV4, cbAlarmTipVoice, cbAlarmTipVoiceV4, cbHumanDetection,
          cbMotionAlarmFrame, cbMotionAlarmFrameV4, cbMotionLightDetectionSwitch, cbOpenAlarmSwitch,
          cbSmokeSwitch, cbSmokeSwitchV4, clAiHumanDetectSettingSkip, clAiHumanDetectSettingSkipV4,
          clAlarmArea, clAlarmAreaV4, clAlarmMotionDetection, clAlarmSettingNew, clAlarmSettingOld,
          clAlarmTipVoice, clAlarmTipVoiceType, clAlarmTipVoiceTypeCustomRecording,
          clAlarmTipVoiceTypeDefault, clAlarmTipVoiceTypeV4, clAlarmTipVoiceV4, clAllDayAlarm,
          clCustomAlarm, clDaytimeAlarm, clHomepage, clHumanDetection, clMotionAlarmFrame,
          clMotionAlarmFrameV4, clMotionDetectSettingSkipV4, clMotionDetectionSettingLayoutV4,
          clMotionLightDetectionSwitch, clNightAlarm, clNotification, clSelectAlarmTime,
          clSelectAlarmTimeV4, clSmokeDetectSettingSkipV4, clSmokeDetection,
          clSmokeDetectionContact, clSmokeDetectionContactV4, ivAddCustomTime,
          ivAiHumanDetectSettingSkip, ivAiHumanDetectSettingSkipV4, ivAlarmArea, ivAlarmTime,
          ivAlarmTipVoiceTypeCustomRecording, ivAlarmTipVoiceTypeDefault, ivAlarmVoiceTipType,
          ivAlarmVoiceTipTypeV4, ivAllDayAlarm, ivCustomAlarm, ivDayTimeAlarm,
          ivMotionDetectSettingSkip, ivNightAlarm, ivSmokeDetectSettingSkipV4, ivSmokeDetectionContact,
          ivSmokeDetectionContactV4, llAlarmModelSettingLayout, llAlarmTimeSetting,
          llAlarmTipVoiceNoData, llAlarmTipVoiceTypeLayout, llAlarmTipsSettingLayout,
          llLightWarning, llMotionDetectionSettingLayoutV4, llOtherAlarmSettingOperationLayout,
          llPromptTone, llSettingItemLayoutV4, llSmokeDetectionContactLayoutV4,
          llSmokeDetectionLayout, llSmokeDetectionSettingLayoutV4, llUserAlarmTime, recordButton,
          recyclerCustomTimeList, rlAddCustomTime, binding_rlCommonTopBar,
          binding_rlCommonTopBarNew, rlRecord, rvAlarmTipVoiceList, svAlarmSettingMainLayout,
          switchAlarmNotification, textView4, tvAiDetectionStatus, tvAiDetectionStatusV4,
          tvAiHumanDetectSettingSkip, tvAiHumanDetectSettingSkipSub, tvAiHumanDetectSettingSkipSubV4,
          tvAiHumanDetectSettingSkipV4, tvAlarmVoiceTipType, tvAlarmVoiceTipTypeContent,
          tvAlarmVoiceTipTypeContentV4, tvAlarmVoiceTipTypeV4, tvCountDown, tvMotionAlarmFrameTitle,
          tvMotionAlarmFrameTitleV4, tvMotionDetectSettingSkipSubV4, tvMotionDetectSettingSkipV4,
          tvMotionDetectionStatusV4, tvMotionLightDetectionSwitch, tvRecordTips,
          tvSmokeDetectSettingSkipSubV4, tvSmokeDetectSettingSkipV4, tvSmokeDetectionContact,
          tvSmokeDetectionContactTitle, tvSmokeDetectionContactTitleV4, tvSmokeDetectionContactV4,
          tvSmokeDetectionStatusV4, txtAddTime, viewMotionLightDetection);
    }
    // Turns the failing numeric id into its resource name, in the form package:id/entry. For
    // example, a break at btn_save yields a name ending in id/btn_save. The id always comes from
    // R, so the lookup has a name to return.
    String missingId = rootView.getResources().getResourceName(id);
    // Produces a message such as "Missing required view with ID: " followed by that name. Because
    // the type is NullPointerException, callers that catch NullPointerException also catch this
    // failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
