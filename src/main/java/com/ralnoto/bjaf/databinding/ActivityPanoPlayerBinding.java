/*
 * Wraps the inflated activity_pano_player layout in one object that holds a typed, final reference
 * to each view the layout must contain, so callers reach views through fields instead of repeated
 * lookups. An instance can only come from the static factories: the two inflate overloads build
 * the view tree with LayoutInflater and pass its root to bind, and bind looks up every required id
 * under that root before handing all results to the private constructor. If any id is absent, bind
 * stops at the first gap in its fixed lookup order and throws NullPointerException naming that
 * resource. The top bar is held as its own nested binding rather than as a bare view.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.calendar2.calendar.MonthCalendar;
import com.ralnoto.bjaf.ui.rulerview.RulerView;
import com.ralnoto.bjaf.ui.rulerview.RulerViewHorizontal;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot.
 * Instances are immutable holders. Every field is final and is set once in the constructor, and
 * the public fields all point into the tree that getRoot returns. Holding an instance therefore
 * keeps that whole view tree reachable for as long as the reference lives.
 */
public final class ActivityPanoPlayerBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot. bind casts the view it
   * receives to ConstraintLayout before storing it here, so the layout's top-level element must be
   * a ConstraintLayout or binding fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three Button fields come from lookups typed as Button. If the layout element for one of
   * these ids is not a Button or a subclass, the implicit cast in bind throws ClassCastException
   * instead of the missing-view exception. Changing a view's type in the layout therefore means
   * changing the field type as well.
   */
  @NonNull
  public final Button btnEnterUcloud;

  @NonNull
  public final Button btnOpenCloudService;

  @NonNull
  public final Button btnSubscribeUcloud;

  /**
   * Typed as the app's MonthCalendar class, so the element with id calendar_pano_player must be
   * that class or a subclass for the cast in bind to pass. Callers get its specific methods
   * without casting.
   */
  @NonNull
  public final MonthCalendar calendarPanoPlayer;

  @NonNull
  public final ConstraintLayout cl4gNotSupportCloudServiceLayout;

  @NonNull
  public final ConstraintLayout clNormalPlayerSubscribeCloudServiceLayout;

  @NonNull
  public final ConstraintLayout constraintHorizontalBottomMenuPlay;

  @NonNull
  public final ConstraintLayout constraintHorizontalLeftMenu;

  /**
   * Like every field, this one is final, so the reference cannot be swapped after construction.
   * The view's children, visibility and other state can still change freely.
   */
  @NonNull
  public final FrameLayout flContainer;

  /**
   * Guideline is a ConstraintLayout helper that takes no space and draws nothing. Keeping these
   * four references lets callers move them at runtime through methods such as setGuidelinePercent,
   * and every view constrained to one of them moves along with it.
   */
  @NonNull
  public final Guideline glHorizontalBottomLeft;

  @NonNull
  public final Guideline glHorizontalBottomRight;

  @NonNull
  public final Guideline glHorizontalLeftBottom;

  @NonNull
  public final Guideline glHorizontalLeftTop;

  /**
   * First of 47 ImageView fields, the largest group. Like the rest, there is one field per
   * required id, declared in the same alphabetical order as the lookups in bind and the
   * constructor parameters.
   */
  @NonNull
  public final ImageView ivBottomAd;

  @NonNull
  public final ImageView ivHorizontalImageControl;

  @NonNull
  public final ImageView ivHorizontalLightControl;

  @NonNull
  public final ImageView ivHorizontalPlayScreenshot;

  @NonNull
  public final ImageView ivHorizontalPlaySpeak;

  @NonNull
  public final ImageView ivHorizontalPlayViewVertical;

  @NonNull
  public final ImageView ivHorizontalPlayVoice;

  @NonNull
  public final ImageView ivHorizontalPlaybackScreenshot;

  @NonNull
  public final ImageView ivHorizontalPlaybackTimeAxisScreenshot;

  @NonNull
  public final ImageView ivHorizontalPlaybackTimeAxisVoice;

  @NonNull
  public final ImageView ivHorizontalPlaybackVoice;

  @NonNull
  public final ImageView ivHorizontalSensitivityControl;

  @NonNull
  public final ImageView ivHorizontalStopPlayBack;

  @NonNull
  public final ImageView ivHorizontalTimeAxisStopPlayBack;

  @NonNull
  public final ImageView ivLastMonth;

  @NonNull
  public final ImageView ivLastYear;

  @NonNull
  public final ImageView ivNextMonth;

  @NonNull
  public final ImageView ivNextYear;

  @NonNull
  public final ImageView ivNoOpenUcloudTips;

  @NonNull
  public final ImageView ivPlaybackHorizontalToVertical;

  @NonNull
  public final ImageView ivPlaybackTimeAxisHorizontalToVertical;

  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCell1;

  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCell2;

  @NonNull
  public final ImageView ivPopupHorizontalPlaymodeSettingCellUpsideDown;

  @NonNull
  public final ImageView ivPopupRecHorizontalPlaymodeSettingCell1;

  @NonNull
  public final ImageView ivPopupRecHorizontalPlaymodeSettingCell2;

  @NonNull
  public final ImageView ivReturnFromCalendar;

  @NonNull
  public final ImageView ivSubscribeOtherCloudService;

  @NonNull
  public final ImageView ivVerticalImageControl;

  @NonNull
  public final ImageView ivVerticalLightControl;

  @NonNull
  public final ImageView ivVerticalPlayMode;

  @NonNull
  public final ImageView ivVerticalPlayPlaymode;

  @NonNull
  public final ImageView ivVerticalPlaySpeak;

  @NonNull
  public final ImageView ivVerticalPlayViewHorizontal;

  @NonNull
  public final ImageView ivVerticalPlayVoice;

  @NonNull
  public final ImageView ivVerticalPlaybackBackToPlayView;

  @NonNull
  public final ImageView ivVerticalPlaybackCloud;

  @NonNull
  public final ImageView ivVerticalPlaybackDownload;

  @NonNull
  public final ImageView ivVerticalPlaybackMode;

  @NonNull
  public final ImageView ivVerticalPlaybackPlaymode;

  @NonNull
  public final ImageView ivVerticalPlaybackScreenshot;

  @NonNull
  public final ImageView ivVerticalPlaybackSdcard;

  @NonNull
  public final ImageView ivVerticalPlaybackViewHorizontal;

  @NonNull
  public final ImageView ivVerticalPlaybackVoice;

  @NonNull
  public final ImageView ivVerticalRestartPlay;

  @NonNull
  public final ImageView ivVerticalSensitivityControl;

  @NonNull
  public final ImageView ivWifiSignalLevel;

  /**
   * Each LinearLayout field must match a LinearLayout element in the layout. A mismatch surfaces
   * as ClassCastException in bind, not as a missing-view error.
   */
  @NonNull
  public final LinearLayout llCloudServiceFailedLayout;

  @NonNull
  public final LinearLayout llEnterUcloudLayout;

  @NonNull
  public final LinearLayout llFailToSearchRec;

  @NonNull
  public final LinearLayout llHorizontalPlaybackProgressControl;

  /**
   * Typed as RelativeLayout, unlike its LinearLayout neighbours. The type follows the element in
   * the layout, and bind looks the view up with the same type, so the layout and this field must
   * change together.
   */
  @NonNull
  public final RelativeLayout llHorizontalPlaybackTimeAxis;

  @NonNull
  public final LinearLayout llHorizontalRightMenu;

  @NonNull
  public final LinearLayout llNoOpenUcloudTips;

  @NonNull
  public final LinearLayout llNoSearchCloudRec;

  @NonNull
  public final LinearLayout llNotBindCloudService;

  @NonNull
  public final LinearLayout llPanoPlaybackHorizontalRightMenu;

  @NonNull
  public final LinearLayout llRecordCalendar;

  @NonNull
  public final LinearLayout llRecordDate;

  @NonNull
  public final LinearLayout llRecordEventAggregateMode;

  @NonNull
  public final LinearLayout llRecordTimeAxisMode;

  @NonNull
  public final LinearLayout llSelectCloudOrSdcardRec;

  @NonNull
  public final LinearLayout llSelectHour;

  @NonNull
  public final LinearLayout llSubscribeCloudServiceGuide;

  @NonNull
  public final LinearLayout llSubscribeOtherCloudService;

  @NonNull
  public final LinearLayout llVerticalBottom;

  @NonNull
  public final LinearLayout llVerticalBottomPlay;

  @NonNull
  public final LinearLayout llVerticalBottomPlayback;

  @NonNull
  public final LinearLayout llVerticalLightAndImageSettingMenu;

  @NonNull
  public final LinearLayout llVerticalPlayMode;

  @NonNull
  public final LinearLayout llVerticalPlayPlaymode;

  @NonNull
  public final LinearLayout llVerticalPlayScreenshot;

  @NonNull
  public final LinearLayout llVerticalPlayViewHorizontal;

  @NonNull
  public final LinearLayout llVerticalPlayViewPlayback;

  @NonNull
  public final LinearLayout llVerticalPlayVoice;

  @NonNull
  public final LinearLayout llVerticalPlaybackBackToPlayView;

  @NonNull
  public final LinearLayout llVerticalPlaybackCloud;

  @NonNull
  public final LinearLayout llVerticalPlaybackProgressControl;

  @NonNull
  public final LinearLayout llVerticalPlaybackSdcard;

  @NonNull
  public final LinearLayout lyWifiSignalInfo;

  /**
   * The binding only stores references and never sets view state. These progress bars therefore
   * start with whatever visibility and progress the layout declares until a caller changes them.
   */
  @NonNull
  public final ProgressBar pbProgressbar;

  @NonNull
  public final ProgressBar pbSearchRecProgressbar;

  /**
   * Held exactly as found, with no adapter or layout manager assigned here. The caller must set
   * both before the list can lay out any items.
   */
  @NonNull
  public final RecyclerView recyclerviewRecord;

  @NonNull
  public final RelativeLayout rlRecDateTypeLayout;

  /**
   * Not a View but the binding of the top bar. bind finds the view with id rl_top_bar and passes
   * it to CommonTopBarBinding.bind, so the bar's own children are reached through this nested
   * object rather than through fields in this class.
   */
  @NonNull
  public final CommonTopBarBinding rlTopBar;

  /**
   * Field names mirror their ids exactly, including seekbar_vertiial_playback. Neither the range
   * nor a change listener is set here, so both bars start with the values their layout attributes
   * give.
   */
  @NonNull
  public final SeekBar seekbarHorizontalPlayback;

  @NonNull
  public final SeekBar seekbarVertiialPlayback;

  /**
   * Typed as the app's RulerViewHorizontal and RulerView classes. Each lookup in bind casts to the
   * declared class, so the layout must use these classes or subclasses of them for the two ids.
   */
  @NonNull
  public final RulerViewHorizontal timerulerviewHorizontalPlayerPlayback;

  @NonNull
  public final RulerView timerulerviewVertical;

  /**
   * First of the TextView fields. Because Button extends TextView, a field of this type would also
   * accept a Button from the layout, but a Button field would not accept a plain TextView.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNoOpenUcloudTips;

  @NonNull
  public final TextView tvNoSearchCloudRec;

  @NonNull
  public final TextView tvOpenUcloud;

  @NonNull
  public final TextView tvRecordDate;

  @NonNull
  public final TextView tvRecordMode;

  @NonNull
  public final TextView tvRefreshCloudService;

  @NonNull
  public final TextView tvSelectHour;

  @NonNull
  public final TextView tvSpeaking;

  @NonNull
  public final TextView tvSubscribeOtherCloudService;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVerticalPlaybackBackToPlayView;

  @NonNull
  public final TextView tvVerticalPlaybackCloud;

  @NonNull
  public final TextView tvVerticalPlaybackSdcard;

  @NonNull
  public final TextView tvWifiSignalDb;

  @NonNull
  public final TextView txtHorizontalPlaybackEndTime;

  @NonNull
  public final TextView txtHorizontalPlaybackStartTime;

  @NonNull
  public final TextView txtRecordDatetime;

  @NonNull
  public final TextView txtVertiialPlaybackEndTime;

  @NonNull
  public final TextView txtVertiialPlaybackStartTime;

  /**
   * Private, so bind is the only code that creates an instance. Many parameters share a type, such
   * as the 47 ImageViews in a row, so the compiler cannot catch two arguments swapped in the call
   * from bind. The parameter list, the argument list in bind and these assignments must stay in
   * the same order.
   */
  private ActivityPanoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEnterUcloud,
      @NonNull Button btnOpenCloudService, @NonNull Button btnSubscribeUcloud,
      @NonNull MonthCalendar calendarPanoPlayer,
      @NonNull ConstraintLayout cl4gNotSupportCloudServiceLayout,
      @NonNull ConstraintLayout clNormalPlayerSubscribeCloudServiceLayout,
      @NonNull ConstraintLayout constraintHorizontalBottomMenuPlay,
      @NonNull ConstraintLayout constraintHorizontalLeftMenu, @NonNull FrameLayout flContainer,
      @NonNull Guideline glHorizontalBottomLeft, @NonNull Guideline glHorizontalBottomRight,
      @NonNull Guideline glHorizontalLeftBottom, @NonNull Guideline glHorizontalLeftTop,
      @NonNull ImageView ivBottomAd, @NonNull ImageView ivHorizontalImageControl,
      @NonNull ImageView ivHorizontalLightControl, @NonNull ImageView ivHorizontalPlayScreenshot,
      @NonNull ImageView ivHorizontalPlaySpeak, @NonNull ImageView ivHorizontalPlayViewVertical,
      @NonNull ImageView ivHorizontalPlayVoice, @NonNull ImageView ivHorizontalPlaybackScreenshot,
      @NonNull ImageView ivHorizontalPlaybackTimeAxisScreenshot,
      @NonNull ImageView ivHorizontalPlaybackTimeAxisVoice,
      @NonNull ImageView ivHorizontalPlaybackVoice,
      @NonNull ImageView ivHorizontalSensitivityControl,
      @NonNull ImageView ivHorizontalStopPlayBack,
      @NonNull ImageView ivHorizontalTimeAxisStopPlayBack, @NonNull ImageView ivLastMonth,
      @NonNull ImageView ivLastYear, @NonNull ImageView ivNextMonth, @NonNull ImageView ivNextYear,
      @NonNull ImageView ivNoOpenUcloudTips,
      @NonNull ImageView ivPlaybackHorizontalToVertical,
      @NonNull ImageView ivPlaybackTimeAxisHorizontalToVertical,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell1,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell2,
      @NonNull ImageView ivPopupHorizontalPlaymodeSettingCellUpsideDown,
      @NonNull ImageView ivPopupRecHorizontalPlaymodeSettingCell1,
      @NonNull ImageView ivPopupRecHorizontalPlaymodeSettingCell2,
      @NonNull ImageView ivReturnFromCalendar, @NonNull ImageView ivSubscribeOtherCloudService,
      @NonNull ImageView ivVerticalImageControl, @NonNull ImageView ivVerticalLightControl,
      @NonNull ImageView ivVerticalPlayMode, @NonNull ImageView ivVerticalPlayPlaymode,
      @NonNull ImageView ivVerticalPlaySpeak, @NonNull ImageView ivVerticalPlayViewHorizontal,
      @NonNull ImageView ivVerticalPlayVoice, @NonNull ImageView ivVerticalPlaybackBackToPlayView,
      @NonNull ImageView ivVerticalPlaybackCloud, @NonNull ImageView ivVerticalPlaybackDownload,
      @NonNull ImageView ivVerticalPlaybackMode, @NonNull ImageView ivVerticalPlaybackPlaymode,
      @NonNull ImageView ivVerticalPlaybackScreenshot, @NonNull ImageView ivVerticalPlaybackSdcard,
      @NonNull ImageView ivVerticalPlaybackViewHorizontal,
      @NonNull ImageView ivVerticalPlaybackVoice, @NonNull ImageView ivVerticalRestartPlay,
      @NonNull ImageView ivVerticalSensitivityControl, @NonNull ImageView ivWifiSignalLevel,
      @NonNull LinearLayout llCloudServiceFailedLayout,
      @NonNull LinearLayout llEnterUcloudLayout, @NonNull LinearLayout llFailToSearchRec,
      @NonNull LinearLayout llHorizontalPlaybackProgressControl,
      @NonNull RelativeLayout llHorizontalPlaybackTimeAxis,
      @NonNull LinearLayout llHorizontalRightMenu, @NonNull LinearLayout llNoOpenUcloudTips,
      @NonNull LinearLayout llNoSearchCloudRec, @NonNull LinearLayout llNotBindCloudService,
      @NonNull LinearLayout llPanoPlaybackHorizontalRightMenu,
      @NonNull LinearLayout llRecordCalendar, @NonNull LinearLayout llRecordDate,
      @NonNull LinearLayout llRecordEventAggregateMode,
      @NonNull LinearLayout llRecordTimeAxisMode, @NonNull LinearLayout llSelectCloudOrSdcardRec,
      @NonNull LinearLayout llSelectHour,
      @NonNull LinearLayout llSubscribeCloudServiceGuide,
      @NonNull LinearLayout llSubscribeOtherCloudService, @NonNull LinearLayout llVerticalBottom,
      @NonNull LinearLayout llVerticalBottomPlay,
      @NonNull LinearLayout llVerticalBottomPlayback,
      @NonNull LinearLayout llVerticalLightAndImageSettingMenu,
      @NonNull LinearLayout llVerticalPlayMode, @NonNull LinearLayout llVerticalPlayPlaymode,
      @NonNull LinearLayout llVerticalPlayScreenshot,
      @NonNull LinearLayout llVerticalPlayViewHorizontal,
      @NonNull LinearLayout llVerticalPlayViewPlayback, @NonNull LinearLayout llVerticalPlayVoice,
      @NonNull LinearLayout llVerticalPlaybackBackToPlayView,
      @NonNull LinearLayout llVerticalPlaybackCloud,
      @NonNull LinearLayout llVerticalPlaybackProgressControl,
      @NonNull LinearLayout llVerticalPlaybackSdcard, @NonNull LinearLayout lyWifiSignalInfo,
      @NonNull ProgressBar pbProgressbar, @NonNull ProgressBar pbSearchRecProgressbar,
      @NonNull RecyclerView recyclerviewRecord, @NonNull RelativeLayout rlRecDateTypeLayout,
      @NonNull CommonTopBarBinding rlTopBar, @NonNull SeekBar seekbarHorizontalPlayback,
      @NonNull SeekBar seekbarVertiialPlayback,
      @NonNull RulerViewHorizontal timerulerviewHorizontalPlayerPlayback,
      @NonNull RulerView timerulerviewVertical, @NonNull TextView tvContent,
      @NonNull TextView tvNoOpenUcloudTips, @NonNull TextView tvNoSearchCloudRec,
      @NonNull TextView tvOpenUcloud, @NonNull TextView tvRecordDate,
      @NonNull TextView tvRecordMode, @NonNull TextView tvRefreshCloudService,
      @NonNull TextView tvSelectHour, @NonNull TextView tvSpeaking,
      @NonNull TextView tvSubscribeOtherCloudService, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvVerticalPlaybackBackToPlayView,
      @NonNull TextView tvVerticalPlaybackCloud, @NonNull TextView tvVerticalPlaybackSdcard,
      @NonNull TextView tvWifiSignalDb, @NonNull TextView txtHorizontalPlaybackEndTime,
      @NonNull TextView txtHorizontalPlaybackStartTime, @NonNull TextView txtRecordDatetime,
      @NonNull TextView txtVertiialPlaybackEndTime, @NonNull TextView txtVertiialPlaybackStartTime) {
    // Plain reference copies with no null checks. The non-null guarantee comes entirely from bind,
    // which rejects every null lookup before it reaches this constructor.
    this.rootView = rootView;
    this.btnEnterUcloud = btnEnterUcloud;
    this.btnOpenCloudService = btnOpenCloudService;
    this.btnSubscribeUcloud = btnSubscribeUcloud;
    this.calendarPanoPlayer = calendarPanoPlayer;
    this.cl4gNotSupportCloudServiceLayout = cl4gNotSupportCloudServiceLayout;
    this.clNormalPlayerSubscribeCloudServiceLayout = clNormalPlayerSubscribeCloudServiceLayout;
    this.constraintHorizontalBottomMenuPlay = constraintHorizontalBottomMenuPlay;
    this.constraintHorizontalLeftMenu = constraintHorizontalLeftMenu;
    this.flContainer = flContainer;
    this.glHorizontalBottomLeft = glHorizontalBottomLeft;
    this.glHorizontalBottomRight = glHorizontalBottomRight;
    this.glHorizontalLeftBottom = glHorizontalLeftBottom;
    this.glHorizontalLeftTop = glHorizontalLeftTop;
    this.ivBottomAd = ivBottomAd;
    this.ivHorizontalImageControl = ivHorizontalImageControl;
    this.ivHorizontalLightControl = ivHorizontalLightControl;
    this.ivHorizontalPlayScreenshot = ivHorizontalPlayScreenshot;
    this.ivHorizontalPlaySpeak = ivHorizontalPlaySpeak;
    this.ivHorizontalPlayViewVertical = ivHorizontalPlayViewVertical;
    this.ivHorizontalPlayVoice = ivHorizontalPlayVoice;
    this.ivHorizontalPlaybackScreenshot = ivHorizontalPlaybackScreenshot;
    this.ivHorizontalPlaybackTimeAxisScreenshot = ivHorizontalPlaybackTimeAxisScreenshot;
    this.ivHorizontalPlaybackTimeAxisVoice = ivHorizontalPlaybackTimeAxisVoice;
    this.ivHorizontalPlaybackVoice = ivHorizontalPlaybackVoice;
    this.ivHorizontalSensitivityControl = ivHorizontalSensitivityControl;
    this.ivHorizontalStopPlayBack = ivHorizontalStopPlayBack;
    this.ivHorizontalTimeAxisStopPlayBack = ivHorizontalTimeAxisStopPlayBack;
    this.ivLastMonth = ivLastMonth;
    this.ivLastYear = ivLastYear;
    this.ivNextMonth = ivNextMonth;
    this.ivNextYear = ivNextYear;
    this.ivNoOpenUcloudTips = ivNoOpenUcloudTips;
    this.ivPlaybackHorizontalToVertical = ivPlaybackHorizontalToVertical;
    this.ivPlaybackTimeAxisHorizontalToVertical = ivPlaybackTimeAxisHorizontalToVertical;
    this.ivPopupHorizontalPlaymodeSettingCell1 = ivPopupHorizontalPlaymodeSettingCell1;
    this.ivPopupHorizontalPlaymodeSettingCell2 = ivPopupHorizontalPlaymodeSettingCell2;
    this.ivPopupHorizontalPlaymodeSettingCellUpsideDown = ivPopupHorizontalPlaymodeSettingCellUpsideDown;
    this.ivPopupRecHorizontalPlaymodeSettingCell1 = ivPopupRecHorizontalPlaymodeSettingCell1;
    this.ivPopupRecHorizontalPlaymodeSettingCell2 = ivPopupRecHorizontalPlaymodeSettingCell2;
    this.ivReturnFromCalendar = ivReturnFromCalendar;
    this.ivSubscribeOtherCloudService = ivSubscribeOtherCloudService;
    this.ivVerticalImageControl = ivVerticalImageControl;
    this.ivVerticalLightControl = ivVerticalLightControl;
    this.ivVerticalPlayMode = ivVerticalPlayMode;
    this.ivVerticalPlayPlaymode = ivVerticalPlayPlaymode;
    this.ivVerticalPlaySpeak = ivVerticalPlaySpeak;
    this.ivVerticalPlayViewHorizontal = ivVerticalPlayViewHorizontal;
    this.ivVerticalPlayVoice = ivVerticalPlayVoice;
    this.ivVerticalPlaybackBackToPlayView = ivVerticalPlaybackBackToPlayView;
    this.ivVerticalPlaybackCloud = ivVerticalPlaybackCloud;
    this.ivVerticalPlaybackDownload = ivVerticalPlaybackDownload;
    this.ivVerticalPlaybackMode = ivVerticalPlaybackMode;
    this.ivVerticalPlaybackPlaymode = ivVerticalPlaybackPlaymode;
    this.ivVerticalPlaybackScreenshot = ivVerticalPlaybackScreenshot;
    this.ivVerticalPlaybackSdcard = ivVerticalPlaybackSdcard;
    this.ivVerticalPlaybackViewHorizontal = ivVerticalPlaybackViewHorizontal;
    this.ivVerticalPlaybackVoice = ivVerticalPlaybackVoice;
    this.ivVerticalRestartPlay = ivVerticalRestartPlay;
    this.ivVerticalSensitivityControl = ivVerticalSensitivityControl;
    this.ivWifiSignalLevel = ivWifiSignalLevel;
    this.llCloudServiceFailedLayout = llCloudServiceFailedLayout;
    this.llEnterUcloudLayout = llEnterUcloudLayout;
    this.llFailToSearchRec = llFailToSearchRec;
    this.llHorizontalPlaybackProgressControl = llHorizontalPlaybackProgressControl;
    this.llHorizontalPlaybackTimeAxis = llHorizontalPlaybackTimeAxis;
    this.llHorizontalRightMenu = llHorizontalRightMenu;
    this.llNoOpenUcloudTips = llNoOpenUcloudTips;
    this.llNoSearchCloudRec = llNoSearchCloudRec;
    this.llNotBindCloudService = llNotBindCloudService;
    this.llPanoPlaybackHorizontalRightMenu = llPanoPlaybackHorizontalRightMenu;
    this.llRecordCalendar = llRecordCalendar;
    this.llRecordDate = llRecordDate;
    this.llRecordEventAggregateMode = llRecordEventAggregateMode;
    this.llRecordTimeAxisMode = llRecordTimeAxisMode;
    this.llSelectCloudOrSdcardRec = llSelectCloudOrSdcardRec;
    this.llSelectHour = llSelectHour;
    this.llSubscribeCloudServiceGuide = llSubscribeCloudServiceGuide;
    this.llSubscribeOtherCloudService = llSubscribeOtherCloudService;
    this.llVerticalBottom = llVerticalBottom;
    this.llVerticalBottomPlay = llVerticalBottomPlay;
    this.llVerticalBottomPlayback = llVerticalBottomPlayback;
    this.llVerticalLightAndImageSettingMenu = llVerticalLightAndImageSettingMenu;
    this.llVerticalPlayMode = llVerticalPlayMode;
    this.llVerticalPlayPlaymode = llVerticalPlayPlaymode;
    this.llVerticalPlayScreenshot = llVerticalPlayScreenshot;
    this.llVerticalPlayViewHorizontal = llVerticalPlayViewHorizontal;
    this.llVerticalPlayViewPlayback = llVerticalPlayViewPlayback;
    this.llVerticalPlayVoice = llVerticalPlayVoice;
    this.llVerticalPlaybackBackToPlayView = llVerticalPlaybackBackToPlayView;
    this.llVerticalPlaybackCloud = llVerticalPlaybackCloud;
    this.llVerticalPlaybackProgressControl = llVerticalPlaybackProgressControl;
    this.llVerticalPlaybackSdcard = llVerticalPlaybackSdcard;
    this.lyWifiSignalInfo = lyWifiSignalInfo;
    this.pbProgressbar = pbProgressbar;
    this.pbSearchRecProgressbar = pbSearchRecProgressbar;
    this.recyclerviewRecord = recyclerviewRecord;
    this.rlRecDateTypeLayout = rlRecDateTypeLayout;
    // Stores the nested binding object built in bind, not the raw top bar view, so the field's
    // type is CommonTopBarBinding rather than View.
    this.rlTopBar = rlTopBar;
    this.seekbarHorizontalPlayback = seekbarHorizontalPlayback;
    this.seekbarVertiialPlayback = seekbarVertiialPlayback;
    this.timerulerviewHorizontalPlayerPlayback = timerulerviewHorizontalPlayerPlayback;
    this.timerulerviewVertical = timerulerviewVertical;
    this.tvContent = tvContent;
    this.tvNoOpenUcloudTips = tvNoOpenUcloudTips;
    this.tvNoSearchCloudRec = tvNoSearchCloudRec;
    this.tvOpenUcloud = tvOpenUcloud;
    this.tvRecordDate = tvRecordDate;
    this.tvRecordMode = tvRecordMode;
    this.tvRefreshCloudService = tvRefreshCloudService;
    this.tvSelectHour = tvSelectHour;
    this.tvSpeaking = tvSpeaking;
    this.tvSubscribeOtherCloudService = tvSubscribeOtherCloudService;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvVerticalPlaybackBackToPlayView = tvVerticalPlaybackBackToPlayView;
    this.tvVerticalPlaybackCloud = tvVerticalPlaybackCloud;
    this.tvVerticalPlaybackSdcard = tvVerticalPlaybackSdcard;
    this.tvWifiSignalDb = tvWifiSignalDb;
    this.txtHorizontalPlaybackEndTime = txtHorizontalPlaybackEndTime;
    this.txtHorizontalPlaybackStartTime = txtHorizontalPlaybackStartTime;
    this.txtRecordDatetime = txtRecordDatetime;
    this.txtVertiialPlaybackEndTime = txtVertiialPlaybackEndTime;
    // Last assignment. Because every field is final, the Java memory model's final-field rule
    // makes these values visible to any thread that later obtains the reference. The views
    // themselves should still be touched only on the UI thread.
    this.txtVertiialPlaybackStartTime = txtVertiialPlaybackStartTime;
  }

  /**
   * Satisfies ViewBinding.getRoot with the narrower ConstraintLayout return type, which Java
   * allows as a covariant override, so callers get ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance that bind received and cast at construction. No view is created or
    // looked up on this call.
    return rootView;
  }

  /**
   * Overload for use without a parent. A null parent means the root's layout_ attributes are not
   * turned into LayoutParams during inflation, and the root stays detached until the caller places
   * it somewhere.
   */
  @NonNull
  public static ActivityPanoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. The attach branch in the
    // three-argument overload is never taken from here, so its requirement of a non-null parent
    // cannot be broken through this path.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates activity_pano_player and binds it. When a parent is given, LayoutInflater uses it to
   * create fitting LayoutParams for the root even though attaching is deferred. If attachToParent
   * is true, the parent must be non-null, because addView is called on it directly and a null
   * parent throws NullPointerException.
   */
  @NonNull
  public static ActivityPanoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the new root, and bind would then search and cast the parent. Attaching is done by hand
    // below, once inflation has produced the real root.
    View root = inflater.inflate(R.layout.activity_pano_player, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child, using the LayoutParams created during inflation.
      // This happens before bind, so a missing-view failure in bind leaves the root already
      // attached to the parent.
      parent.addView(root);
    }
    // Lookups run on the freshly inflated root. Any id the layout file lacks therefore fails here
    // at inflation time, not later when a field is first used.
    return bind(root);
  }

  /**
   * Builds a binding from an existing view tree. Each required id is found with findViewById under
   * rootView, in alphabetical order by id name, and the first null ends the search and throws.
   * Only presence and type are checked. findViewById searches rootView and all its descendants, so
   * a matching view nested anywhere passes, and if an id appears twice, whichever match the search
   * finds first is the one bound.
   */
  @NonNull
  public static ActivityPanoPlayerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it is still in scope after a break. It always holds
    // the id of the lookup that was running when the block was left.
    int id;
    // Labeled block used as a forward jump. Each failed lookup breaks out to the error code after
    // the block, and full success returns from inside it, so the code after the block runs only
    // when a view is missing.
    missingId: {
      // The id is recorded before each lookup so the error can name it. The constant assigned here
      // must match the one passed to findViewById on the next line, or a failure would report the
      // wrong id. Example: if btn_enter_ucloud is absent, the block is left here with id set to
      // R.id.btn_enter_ucloud.
      id = R.id.btn_enter_ucloud;
      Button btnEnterUcloud = rootView.findViewById(R.id.btn_enter_ucloud);
      if (btnEnterUcloud == null) {
        break missingId;
      }

      id = R.id.btn_open_cloud_service;
      Button btnOpenCloudService = rootView.findViewById(R.id.btn_open_cloud_service);
      if (btnOpenCloudService == null) {
        break missingId;
      }

      id = R.id.btn_subscribe_ucloud;
      Button btnSubscribeUcloud = rootView.findViewById(R.id.btn_subscribe_ucloud);
      if (btnSubscribeUcloud == null) {
        break missingId;
      }

      // findViewById is generic, so the cast to MonthCalendar happens at this assignment. If the
      // element has another type, the cast throws ClassCastException, which skips the missing-view
      // message entirely.
      id = R.id.calendar_pano_player;
      MonthCalendar calendarPanoPlayer = rootView.findViewById(R.id.calendar_pano_player);
      if (calendarPanoPlayer == null) {
        break missingId;
      }

      // Four ConstraintLayout containers are checked from here. A null for any of them stops
      // binding just as a missing button would, since every view in this method is equally
      // required.
      id = R.id.cl_4g_not_support_cloud_service_layout;
      ConstraintLayout cl4gNotSupportCloudServiceLayout = rootView.findViewById(R.id.cl_4g_not_support_cloud_service_layout);
      if (cl4gNotSupportCloudServiceLayout == null) {
        break missingId;
      }

      id = R.id.cl_normal_player_subscribe_cloud_service_layout;
      ConstraintLayout clNormalPlayerSubscribeCloudServiceLayout = rootView.findViewById(R.id.cl_normal_player_subscribe_cloud_service_layout);
      if (clNormalPlayerSubscribeCloudServiceLayout == null) {
        break missingId;
      }

      id = R.id.constraint_horizontal_bottom_menu_play;
      ConstraintLayout constraintHorizontalBottomMenuPlay = rootView.findViewById(R.id.constraint_horizontal_bottom_menu_play);
      if (constraintHorizontalBottomMenuPlay == null) {
        break missingId;
      }

      id = R.id.constraint_horizontal_left_menu;
      ConstraintLayout constraintHorizontalLeftMenu = rootView.findViewById(R.id.constraint_horizontal_left_menu);
      if (constraintHorizontalLeftMenu == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = rootView.findViewById(R.id.fl_container);
      if (flContainer == null) {
        break missingId;
      }

      // Guidelines carry ids like any other view, so they are found and null-checked the same way
      // even though they draw nothing.
      id = R.id.gl_horizontal_bottom_left;
      Guideline glHorizontalBottomLeft = rootView.findViewById(R.id.gl_horizontal_bottom_left);
      if (glHorizontalBottomLeft == null) {
        break missingId;
      }

      id = R.id.gl_horizontal_bottom_right;
      Guideline glHorizontalBottomRight = rootView.findViewById(R.id.gl_horizontal_bottom_right);
      if (glHorizontalBottomRight == null) {
        break missingId;
      }

      id = R.id.gl_horizontal_left_bottom;
      Guideline glHorizontalLeftBottom = rootView.findViewById(R.id.gl_horizontal_left_bottom);
      if (glHorizontalLeftBottom == null) {
        break missingId;
      }

      id = R.id.gl_horizontal_left_top;
      Guideline glHorizontalLeftTop = rootView.findViewById(R.id.gl_horizontal_left_top);
      if (glHorizontalLeftTop == null) {
        break missingId;
      }

      // Start of the ImageView lookups. Because the order is alphabetical, only the first missing
      // view in that order is reported. For instance, with both iv_last_month and tv_time absent,
      // the message names iv_last_month and says nothing of tv_time.
      id = R.id.iv_bottom_ad;
      ImageView ivBottomAd = rootView.findViewById(R.id.iv_bottom_ad);
      if (ivBottomAd == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_image_control;
      ImageView ivHorizontalImageControl = rootView.findViewById(R.id.iv_horizontal_image_control);
      if (ivHorizontalImageControl == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_light_control;
      ImageView ivHorizontalLightControl = rootView.findViewById(R.id.iv_horizontal_light_control);
      if (ivHorizontalLightControl == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_play_screenshot;
      ImageView ivHorizontalPlayScreenshot = rootView.findViewById(R.id.iv_horizontal_play_screenshot);
      if (ivHorizontalPlayScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_play_speak;
      ImageView ivHorizontalPlaySpeak = rootView.findViewById(R.id.iv_horizontal_play_speak);
      if (ivHorizontalPlaySpeak == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_play_view_vertical;
      ImageView ivHorizontalPlayViewVertical = rootView.findViewById(R.id.iv_horizontal_play_view_vertical);
      if (ivHorizontalPlayViewVertical == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_play_voice;
      ImageView ivHorizontalPlayVoice = rootView.findViewById(R.id.iv_horizontal_play_voice);
      if (ivHorizontalPlayVoice == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_playback_screenshot;
      ImageView ivHorizontalPlaybackScreenshot = rootView.findViewById(R.id.iv_horizontal_playback_screenshot);
      if (ivHorizontalPlaybackScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_playback_time_axis_screenshot;
      ImageView ivHorizontalPlaybackTimeAxisScreenshot = rootView.findViewById(R.id.iv_horizontal_playback_time_axis_screenshot);
      if (ivHorizontalPlaybackTimeAxisScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_playback_time_axis_voice;
      ImageView ivHorizontalPlaybackTimeAxisVoice = rootView.findViewById(R.id.iv_horizontal_playback_time_axis_voice);
      if (ivHorizontalPlaybackTimeAxisVoice == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_playback_voice;
      ImageView ivHorizontalPlaybackVoice = rootView.findViewById(R.id.iv_horizontal_playback_voice);
      if (ivHorizontalPlaybackVoice == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_sensitivity_control;
      ImageView ivHorizontalSensitivityControl = rootView.findViewById(R.id.iv_horizontal_sensitivity_control);
      if (ivHorizontalSensitivityControl == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_stop_play_back;
      ImageView ivHorizontalStopPlayBack = rootView.findViewById(R.id.iv_horizontal_stop_play_back);
      if (ivHorizontalStopPlayBack == null) {
        break missingId;
      }

      id = R.id.iv_horizontal_time_axis_stop_play_back;
      ImageView ivHorizontalTimeAxisStopPlayBack = rootView.findViewById(R.id.iv_horizontal_time_axis_stop_play_back);
      if (ivHorizontalTimeAxisStopPlayBack == null) {
        break missingId;
      }

      id = R.id.iv_last_month;
      ImageView ivLastMonth = rootView.findViewById(R.id.iv_last_month);
      if (ivLastMonth == null) {
        break missingId;
      }

      id = R.id.iv_last_year;
      ImageView ivLastYear = rootView.findViewById(R.id.iv_last_year);
      if (ivLastYear == null) {
        break missingId;
      }

      id = R.id.iv_next_month;
      ImageView ivNextMonth = rootView.findViewById(R.id.iv_next_month);
      if (ivNextMonth == null) {
        break missingId;
      }

      id = R.id.iv_next_year;
      ImageView ivNextYear = rootView.findViewById(R.id.iv_next_year);
      if (ivNextYear == null) {
        break missingId;
      }

      id = R.id.iv_no_open_ucloud_tips;
      ImageView ivNoOpenUcloudTips = rootView.findViewById(R.id.iv_no_open_ucloud_tips);
      if (ivNoOpenUcloudTips == null) {
        break missingId;
      }

      id = R.id.iv_playback_horizontal_to_vertical;
      ImageView ivPlaybackHorizontalToVertical = rootView.findViewById(R.id.iv_playback_horizontal_to_vertical);
      if (ivPlaybackHorizontalToVertical == null) {
        break missingId;
      }

      id = R.id.iv_playback_time_axis_horizontal_to_vertical;
      ImageView ivPlaybackTimeAxisHorizontalToVertical = rootView.findViewById(R.id.iv_playback_time_axis_horizontal_to_vertical);
      if (ivPlaybackTimeAxisHorizontalToVertical == null) {
        break missingId;
      }

      // Each of these setting-cell ids is looked up on its own rather than as a set, so one absent
      // cell fails the whole binding even when the others exist.
      id = R.id.iv_popup_horizontal_playmode_setting_cell_1;
      ImageView ivPopupHorizontalPlaymodeSettingCell1 = rootView.findViewById(R.id.iv_popup_horizontal_playmode_setting_cell_1);
      if (ivPopupHorizontalPlaymodeSettingCell1 == null) {
        break missingId;
      }

      id = R.id.iv_popup_horizontal_playmode_setting_cell_2;
      ImageView ivPopupHorizontalPlaymodeSettingCell2 = rootView.findViewById(R.id.iv_popup_horizontal_playmode_setting_cell_2);
      if (ivPopupHorizontalPlaymodeSettingCell2 == null) {
        break missingId;
      }

      id = R.id.iv_popup_horizontal_playmode_setting_cell_upside_down;
      ImageView ivPopupHorizontalPlaymodeSettingCellUpsideDown = rootView.findViewById(R.id.iv_popup_horizontal_playmode_setting_cell_upside_down);
      if (ivPopupHorizontalPlaymodeSettingCellUpsideDown == null) {
        break missingId;
      }

      id = R.id.iv_popup_rec_horizontal_playmode_setting_cell_1;
      ImageView ivPopupRecHorizontalPlaymodeSettingCell1 = rootView.findViewById(R.id.iv_popup_rec_horizontal_playmode_setting_cell_1);
      if (ivPopupRecHorizontalPlaymodeSettingCell1 == null) {
        break missingId;
      }

      id = R.id.iv_popup_rec_horizontal_playmode_setting_cell_2;
      ImageView ivPopupRecHorizontalPlaymodeSettingCell2 = rootView.findViewById(R.id.iv_popup_rec_horizontal_playmode_setting_cell_2);
      if (ivPopupRecHorizontalPlaymodeSettingCell2 == null) {
        break missingId;
      }

      id = R.id.iv_return_from_calendar;
      ImageView ivReturnFromCalendar = rootView.findViewById(R.id.iv_return_from_calendar);
      if (ivReturnFromCalendar == null) {
        break missingId;
      }

      id = R.id.iv_subscribe_other_cloud_service;
      ImageView ivSubscribeOtherCloudService = rootView.findViewById(R.id.iv_subscribe_other_cloud_service);
      if (ivSubscribeOtherCloudService == null) {
        break missingId;
      }

      id = R.id.iv_vertical_image_control;
      ImageView ivVerticalImageControl = rootView.findViewById(R.id.iv_vertical_image_control);
      if (ivVerticalImageControl == null) {
        break missingId;
      }

      id = R.id.iv_vertical_light_control;
      ImageView ivVerticalLightControl = rootView.findViewById(R.id.iv_vertical_light_control);
      if (ivVerticalLightControl == null) {
        break missingId;
      }

      id = R.id.iv_vertical_play_mode;
      ImageView ivVerticalPlayMode = rootView.findViewById(R.id.iv_vertical_play_mode);
      if (ivVerticalPlayMode == null) {
        break missingId;
      }

      id = R.id.iv_vertical_play_playmode;
      ImageView ivVerticalPlayPlaymode = rootView.findViewById(R.id.iv_vertical_play_playmode);
      if (ivVerticalPlayPlaymode == null) {
        break missingId;
      }

      id = R.id.iv_vertical_play_speak;
      ImageView ivVerticalPlaySpeak = rootView.findViewById(R.id.iv_vertical_play_speak);
      if (ivVerticalPlaySpeak == null) {
        break missingId;
      }

      id = R.id.iv_vertical_play_view_horizontal;
      ImageView ivVerticalPlayViewHorizontal = rootView.findViewById(R.id.iv_vertical_play_view_horizontal);
      if (ivVerticalPlayViewHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_vertical_play_voice;
      ImageView ivVerticalPlayVoice = rootView.findViewById(R.id.iv_vertical_play_voice);
      if (ivVerticalPlayVoice == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_back_to_play_view;
      ImageView ivVerticalPlaybackBackToPlayView = rootView.findViewById(R.id.iv_vertical_playback_back_to_play_view);
      if (ivVerticalPlaybackBackToPlayView == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_cloud;
      ImageView ivVerticalPlaybackCloud = rootView.findViewById(R.id.iv_vertical_playback_cloud);
      if (ivVerticalPlaybackCloud == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_download;
      ImageView ivVerticalPlaybackDownload = rootView.findViewById(R.id.iv_vertical_playback_download);
      if (ivVerticalPlaybackDownload == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_mode;
      ImageView ivVerticalPlaybackMode = rootView.findViewById(R.id.iv_vertical_playback_mode);
      if (ivVerticalPlaybackMode == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_playmode;
      ImageView ivVerticalPlaybackPlaymode = rootView.findViewById(R.id.iv_vertical_playback_playmode);
      if (ivVerticalPlaybackPlaymode == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_screenshot;
      ImageView ivVerticalPlaybackScreenshot = rootView.findViewById(R.id.iv_vertical_playback_screenshot);
      if (ivVerticalPlaybackScreenshot == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_sdcard;
      ImageView ivVerticalPlaybackSdcard = rootView.findViewById(R.id.iv_vertical_playback_sdcard);
      if (ivVerticalPlaybackSdcard == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_view_horizontal;
      ImageView ivVerticalPlaybackViewHorizontal = rootView.findViewById(R.id.iv_vertical_playback_view_horizontal);
      if (ivVerticalPlaybackViewHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_vertical_playback_voice;
      ImageView ivVerticalPlaybackVoice = rootView.findViewById(R.id.iv_vertical_playback_voice);
      if (ivVerticalPlaybackVoice == null) {
        break missingId;
      }

      id = R.id.iv_vertical_restart_play;
      ImageView ivVerticalRestartPlay = rootView.findViewById(R.id.iv_vertical_restart_play);
      if (ivVerticalRestartPlay == null) {
        break missingId;
      }

      id = R.id.iv_vertical_sensitivity_control;
      ImageView ivVerticalSensitivityControl = rootView.findViewById(R.id.iv_vertical_sensitivity_control);
      if (ivVerticalSensitivityControl == null) {
        break missingId;
      }

      id = R.id.iv_wifi_signal_level;
      ImageView ivWifiSignalLevel = rootView.findViewById(R.id.iv_wifi_signal_level);
      if (ivWifiSignalLevel == null) {
        break missingId;
      }

      // Start of the LinearLayout lookups. Containers are required as strictly as their children.
      // Every resource version of activity_pano_player the system might pick, such as an
      // orientation-specific one, must contain all these ids, because bind checks every one of
      // them whichever version was inflated.
      id = R.id.ll_cloud_service_failed_layout;
      LinearLayout llCloudServiceFailedLayout = rootView.findViewById(R.id.ll_cloud_service_failed_layout);
      if (llCloudServiceFailedLayout == null) {
        break missingId;
      }

      id = R.id.ll_enter_ucloud_layout;
      LinearLayout llEnterUcloudLayout = rootView.findViewById(R.id.ll_enter_ucloud_layout);
      if (llEnterUcloudLayout == null) {
        break missingId;
      }

      id = R.id.ll_fail_to_search_rec;
      LinearLayout llFailToSearchRec = rootView.findViewById(R.id.ll_fail_to_search_rec);
      if (llFailToSearchRec == null) {
        break missingId;
      }

      id = R.id.ll_horizontal_playback_progress_control;
      LinearLayout llHorizontalPlaybackProgressControl = rootView.findViewById(R.id.ll_horizontal_playback_progress_control);
      if (llHorizontalPlaybackProgressControl == null) {
        break missingId;
      }

      // Looked up as RelativeLayout to match its field. The cast at this assignment decides the
      // required type; the id's name plays no part in it.
      id = R.id.ll_horizontal_playback_time_axis;
      RelativeLayout llHorizontalPlaybackTimeAxis = rootView.findViewById(R.id.ll_horizontal_playback_time_axis);
      if (llHorizontalPlaybackTimeAxis == null) {
        break missingId;
      }

      id = R.id.ll_horizontal_right_menu;
      LinearLayout llHorizontalRightMenu = rootView.findViewById(R.id.ll_horizontal_right_menu);
      if (llHorizontalRightMenu == null) {
        break missingId;
      }

      id = R.id.ll_no_open_ucloud_tips;
      LinearLayout llNoOpenUcloudTips = rootView.findViewById(R.id.ll_no_open_ucloud_tips);
      if (llNoOpenUcloudTips == null) {
        break missingId;
      }

      id = R.id.ll_no_search_cloud_rec;
      LinearLayout llNoSearchCloudRec = rootView.findViewById(R.id.ll_no_search_cloud_rec);
      if (llNoSearchCloudRec == null) {
        break missingId;
      }

      id = R.id.ll_not_bind_cloud_service;
      LinearLayout llNotBindCloudService = rootView.findViewById(R.id.ll_not_bind_cloud_service);
      if (llNotBindCloudService == null) {
        break missingId;
      }

      id = R.id.ll_pano_playback_horizontal_right_menu;
      LinearLayout llPanoPlaybackHorizontalRightMenu = rootView.findViewById(R.id.ll_pano_playback_horizontal_right_menu);
      if (llPanoPlaybackHorizontalRightMenu == null) {
        break missingId;
      }

      id = R.id.ll_record_calendar;
      LinearLayout llRecordCalendar = rootView.findViewById(R.id.ll_record_calendar);
      if (llRecordCalendar == null) {
        break missingId;
      }

      id = R.id.ll_record_date;
      LinearLayout llRecordDate = rootView.findViewById(R.id.ll_record_date);
      if (llRecordDate == null) {
        break missingId;
      }

      id = R.id.ll_record_event_aggregate_mode;
      LinearLayout llRecordEventAggregateMode = rootView.findViewById(R.id.ll_record_event_aggregate_mode);
      if (llRecordEventAggregateMode == null) {
        break missingId;
      }

      id = R.id.ll_record_time_axis_mode;
      LinearLayout llRecordTimeAxisMode = rootView.findViewById(R.id.ll_record_time_axis_mode);
      if (llRecordTimeAxisMode == null) {
        break missingId;
      }

      id = R.id.ll_select_cloud_or_sdcard_rec;
      LinearLayout llSelectCloudOrSdcardRec = rootView.findViewById(R.id.ll_select_cloud_or_sdcard_rec);
      if (llSelectCloudOrSdcardRec == null) {
        break missingId;
      }

      id = R.id.ll_select_hour;
      LinearLayout llSelectHour = rootView.findViewById(R.id.ll_select_hour);
      if (llSelectHour == null) {
        break missingId;
      }

      id = R.id.ll_subscribe_cloud_service_guide;
      LinearLayout llSubscribeCloudServiceGuide = rootView.findViewById(R.id.ll_subscribe_cloud_service_guide);
      if (llSubscribeCloudServiceGuide == null) {
        break missingId;
      }

      id = R.id.ll_subscribe_other_cloud_service;
      LinearLayout llSubscribeOtherCloudService = rootView.findViewById(R.id.ll_subscribe_other_cloud_service);
      if (llSubscribeOtherCloudService == null) {
        break missingId;
      }

      id = R.id.ll_vertical_bottom;
      LinearLayout llVerticalBottom = rootView.findViewById(R.id.ll_vertical_bottom);
      if (llVerticalBottom == null) {
        break missingId;
      }

      id = R.id.ll_vertical_bottom_play;
      LinearLayout llVerticalBottomPlay = rootView.findViewById(R.id.ll_vertical_bottom_play);
      if (llVerticalBottomPlay == null) {
        break missingId;
      }

      id = R.id.ll_vertical_bottom_playback;
      LinearLayout llVerticalBottomPlayback = rootView.findViewById(R.id.ll_vertical_bottom_playback);
      if (llVerticalBottomPlayback == null) {
        break missingId;
      }

      id = R.id.ll_vertical_light_and_image_setting_menu;
      LinearLayout llVerticalLightAndImageSettingMenu = rootView.findViewById(R.id.ll_vertical_light_and_image_setting_menu);
      if (llVerticalLightAndImageSettingMenu == null) {
        break missingId;
      }

      id = R.id.ll_vertical_play_mode;
      LinearLayout llVerticalPlayMode = rootView.findViewById(R.id.ll_vertical_play_mode);
      if (llVerticalPlayMode == null) {
        break missingId;
      }

      id = R.id.ll_vertical_play_playmode;
      LinearLayout llVerticalPlayPlaymode = rootView.findViewById(R.id.ll_vertical_play_playmode);
      if (llVerticalPlayPlaymode == null) {
        break missingId;
      }

      id = R.id.ll_vertical_play_screenshot;
      LinearLayout llVerticalPlayScreenshot = rootView.findViewById(R.id.ll_vertical_play_screenshot);
      if (llVerticalPlayScreenshot == null) {
        break missingId;
      }

      id = R.id.ll_vertical_play_view_horizontal;
      LinearLayout llVerticalPlayViewHorizontal = rootView.findViewById(R.id.ll_vertical_play_view_horizontal);
      if (llVerticalPlayViewHorizontal == null) {
        break missingId;
      }

      id = R.id.ll_vertical_play_view_playback;
      LinearLayout llVerticalPlayViewPlayback = rootView.findViewById(R.id.ll_vertical_play_view_playback);
      if (llVerticalPlayViewPlayback == null) {
        break missingId;
      }

      id = R.id.ll_vertical_play_voice;
      LinearLayout llVerticalPlayVoice = rootView.findViewById(R.id.ll_vertical_play_voice);
      if (llVerticalPlayVoice == null) {
        break missingId;
      }

      id = R.id.ll_vertical_playback_back_to_play_view;
      LinearLayout llVerticalPlaybackBackToPlayView = rootView.findViewById(R.id.ll_vertical_playback_back_to_play_view);
      if (llVerticalPlaybackBackToPlayView == null) {
        break missingId;
      }

      id = R.id.ll_vertical_playback_cloud;
      LinearLayout llVerticalPlaybackCloud = rootView.findViewById(R.id.ll_vertical_playback_cloud);
      if (llVerticalPlaybackCloud == null) {
        break missingId;
      }

      id = R.id.ll_vertical_playback_progress_control;
      LinearLayout llVerticalPlaybackProgressControl = rootView.findViewById(R.id.ll_vertical_playback_progress_control);
      if (llVerticalPlaybackProgressControl == null) {
        break missingId;
      }

      id = R.id.ll_vertical_playback_sdcard;
      LinearLayout llVerticalPlaybackSdcard = rootView.findViewById(R.id.ll_vertical_playback_sdcard);
      if (llVerticalPlaybackSdcard == null) {
        break missingId;
      }

      id = R.id.ly_wifi_signal_info;
      LinearLayout lyWifiSignalInfo = rootView.findViewById(R.id.ly_wifi_signal_info);
      if (lyWifiSignalInfo == null) {
        break missingId;
      }

      // A view found here may still be GONE or INVISIBLE. bind checks only that the view exists in
      // the tree, not that it is shown or laid out.
      id = R.id.pb_progressbar;
      ProgressBar pbProgressbar = rootView.findViewById(R.id.pb_progressbar);
      if (pbProgressbar == null) {
        break missingId;
      }

      id = R.id.pb_search_rec_progressbar;
      ProgressBar pbSearchRecProgressbar = rootView.findViewById(R.id.pb_search_rec_progressbar);
      if (pbSearchRecProgressbar == null) {
        break missingId;
      }

      // The cast to RecyclerView at this assignment also accepts subclasses, so a RecyclerView
      // subclass used in the layout would still bind to this field.
      id = R.id.recyclerview_record;
      RecyclerView recyclerviewRecord = rootView.findViewById(R.id.recyclerview_record);
      if (recyclerviewRecord == null) {
        break missingId;
      }

      id = R.id.rl_rec_date_type_layout;
      RelativeLayout rlRecDateTypeLayout = rootView.findViewById(R.id.rl_rec_date_type_layout);
      if (rlRecDateTypeLayout == null) {
        break missingId;
      }

      // Fetched as a plain View, because only its existence is checked here. Its typed contents
      // are handled by the nested binding created just below.
      id = R.id.rl_top_bar;
      View rlTopBar = rootView.findViewById(R.id.rl_top_bar);
      if (rlTopBar == null) {
        break missingId;
      }
      // Runs the top bar's own bind before the remaining lookups, so this work is done even when a
      // later id turns out to be missing and the whole call throws. The constructor receives this
      // nested binding, not the raw view.
      CommonTopBarBinding binding_rlTopBar = CommonTopBarBinding.bind(rlTopBar);

      // Ids are used exactly as they appear in the layout, including seekbar_vertiial_playback,
      // since each R.id constant name follows the resource name.
      id = R.id.seekbar_horizontal_playback;
      SeekBar seekbarHorizontalPlayback = rootView.findViewById(R.id.seekbar_horizontal_playback);
      if (seekbarHorizontalPlayback == null) {
        break missingId;
      }

      id = R.id.seekbar_vertiial_playback;
      SeekBar seekbarVertiialPlayback = rootView.findViewById(R.id.seekbar_vertiial_playback);
      if (seekbarVertiialPlayback == null) {
        break missingId;
      }

      // The two ruler views are only found and type-checked here. No configuration is applied to
      // them, so any setup they need happens in the caller after binding.
      id = R.id.timerulerview_horizontal_player_playback;
      RulerViewHorizontal timerulerviewHorizontalPlayerPlayback = rootView.findViewById(R.id.timerulerview_horizontal_player_playback);
      if (timerulerviewHorizontalPlayerPlayback == null) {
        break missingId;
      }

      id = R.id.timerulerview_vertical;
      RulerView timerulerviewVertical = rootView.findViewById(R.id.timerulerview_vertical);
      if (timerulerviewVertical == null) {
        break missingId;
      }

      // TextView lookups with the tv_ prefix come before the txt_ group, because tv_ sorts ahead
      // of txt_ ('v' precedes 'x'). That ordering decides which id is reported when views from
      // both groups are missing.
      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(R.id.tv_content);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_no_open_ucloud_tips;
      TextView tvNoOpenUcloudTips = rootView.findViewById(R.id.tv_no_open_ucloud_tips);
      if (tvNoOpenUcloudTips == null) {
        break missingId;
      }

      id = R.id.tv_no_search_cloud_rec;
      TextView tvNoSearchCloudRec = rootView.findViewById(R.id.tv_no_search_cloud_rec);
      if (tvNoSearchCloudRec == null) {
        break missingId;
      }

      id = R.id.tv_open_ucloud;
      TextView tvOpenUcloud = rootView.findViewById(R.id.tv_open_ucloud);
      if (tvOpenUcloud == null) {
        break missingId;
      }

      id = R.id.tv_record_date;
      TextView tvRecordDate = rootView.findViewById(R.id.tv_record_date);
      if (tvRecordDate == null) {
        break missingId;
      }

      id = R.id.tv_record_mode;
      TextView tvRecordMode = rootView.findViewById(R.id.tv_record_mode);
      if (tvRecordMode == null) {
        break missingId;
      }

      id = R.id.tv_refresh_cloud_service;
      TextView tvRefreshCloudService = rootView.findViewById(R.id.tv_refresh_cloud_service);
      if (tvRefreshCloudService == null) {
        break missingId;
      }

      id = R.id.tv_select_hour;
      TextView tvSelectHour = rootView.findViewById(R.id.tv_select_hour);
      if (tvSelectHour == null) {
        break missingId;
      }

      id = R.id.tv_speaking;
      TextView tvSpeaking = rootView.findViewById(R.id.tv_speaking);
      if (tvSpeaking == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_other_cloud_service;
      TextView tvSubscribeOtherCloudService = rootView.findViewById(R.id.tv_subscribe_other_cloud_service);
      if (tvSubscribeOtherCloudService == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(R.id.tv_time);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vertical_playback_back_to_play_view;
      TextView tvVerticalPlaybackBackToPlayView = rootView.findViewById(R.id.tv_vertical_playback_back_to_play_view);
      if (tvVerticalPlaybackBackToPlayView == null) {
        break missingId;
      }

      id = R.id.tv_vertical_playback_cloud;
      TextView tvVerticalPlaybackCloud = rootView.findViewById(R.id.tv_vertical_playback_cloud);
      if (tvVerticalPlaybackCloud == null) {
        break missingId;
      }

      id = R.id.tv_vertical_playback_sdcard;
      TextView tvVerticalPlaybackSdcard = rootView.findViewById(R.id.tv_vertical_playback_sdcard);
      if (tvVerticalPlaybackSdcard == null) {
        break missingId;
      }

      id = R.id.tv_wifi_signal_db;
      TextView tvWifiSignalDb = rootView.findViewById(R.id.tv_wifi_signal_db);
      if (tvWifiSignalDb == null) {
        break missingId;
      }

      // txt_ ids come after all the tv_ ones. With only txt_record_datetime missing, every earlier
      // lookup succeeds and the error names that id.
      id = R.id.txt_horizontal_playback_end_time;
      TextView txtHorizontalPlaybackEndTime = rootView.findViewById(R.id.txt_horizontal_playback_end_time);
      if (txtHorizontalPlaybackEndTime == null) {
        break missingId;
      }

      id = R.id.txt_horizontal_playback_start_time;
      TextView txtHorizontalPlaybackStartTime = rootView.findViewById(R.id.txt_horizontal_playback_start_time);
      if (txtHorizontalPlaybackStartTime == null) {
        break missingId;
      }

      id = R.id.txt_record_datetime;
      TextView txtRecordDatetime = rootView.findViewById(R.id.txt_record_datetime);
      if (txtRecordDatetime == null) {
        break missingId;
      }

      id = R.id.txt_vertiial_playback_end_time;
      TextView txtVertiialPlaybackEndTime = rootView.findViewById(R.id.txt_vertiial_playback_end_time);
      if (txtVertiialPlaybackEndTime == null) {
        break missingId;
      }

      // Final lookup. Passing this check means every required view is present and correctly typed,
      // so the constructor call below never receives a null.
      id = R.id.txt_vertiial_playback_start_time;
      TextView txtVertiialPlaybackStartTime = rootView.findViewById(R.id.txt_vertiial_playback_start_time);
      if (txtVertiialPlaybackStartTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. rootView is cast to ConstraintLayout here, and if
      // the inflated root has another type the cast throws ClassCastException, which is not turned
      // into the NullPointerException below. Arguments follow the constructor's parameter order,
      // with binding_rlTopBar passed in place of the raw top bar view.
      return new ActivityPanoPlayerBinding((ConstraintLayout) rootView, btnEnterUcloud,
          btnOpenCloudService, btnSubscribeUcloud, calendarPanoPlayer,
          cl4gNotSupportCloudServiceLayout, clNormalPlayerSubscribeCloudServiceLayout,
          constraintHorizontalBottomMenuPlay, constraintHorizontalLeftMenu, flContainer,
          glHorizontalBottomLeft, glHorizontalBottomRight, glHorizontalLeftBottom,
          glHorizontalLeftTop, ivBottomAd, ivHorizontalImageControl, ivHorizontalLightControl,
          ivHorizontalPlayScreenshot, ivHorizontalPlaySpeak, ivHorizontalPlayViewVertical,
          ivHorizontalPlayVoice, ivHorizontalPlaybackScreenshot,
          ivHorizontalPlaybackTimeAxisScreenshot, ivHorizontalPlaybackTimeAxisVoice,
          ivHorizontalPlaybackVoice, ivHorizontalSensitivityControl, ivHorizontalStopPlayBack,
          ivHorizontalTimeAxisStopPlayBack, ivLastMonth, ivLastYear, ivNextMonth, ivNextYear,
          ivNoOpenUcloudTips, ivPlaybackHorizontalToVertical,
          ivPlaybackTimeAxisHorizontalToVertical, ivPopupHorizontalPlaymodeSettingCell1,
          ivPopupHorizontalPlaymodeSettingCell2, ivPopupHorizontalPlaymodeSettingCellUpsideDown,
          ivPopupRecHorizontalPlaymodeSettingCell1, ivPopupRecHorizontalPlaymodeSettingCell2,
          ivReturnFromCalendar, ivSubscribeOtherCloudService, ivVerticalImageControl,
          ivVerticalLightControl, ivVerticalPlayMode, ivVerticalPlayPlaymode, ivVerticalPlaySpeak,
          ivVerticalPlayViewHorizontal, ivVerticalPlayVoice, ivVerticalPlaybackBackToPlayView,
          ivVerticalPlaybackCloud, ivVerticalPlaybackDownload, ivVerticalPlaybackMode,
          ivVerticalPlaybackPlaymode, ivVerticalPlaybackScreenshot, ivVerticalPlaybackSdcard,
          ivVerticalPlaybackViewHorizontal, ivVerticalPlaybackVoice, ivVerticalRestartPlay,
          ivVerticalSensitivityControl, ivWifiSignalLevel, llCloudServiceFailedLayout,
          llEnterUcloudLayout, llFailToSearchRec, llHorizontalPlaybackProgressControl,
          llHorizontalPlaybackTimeAxis, llHorizontalRightMenu, llNoOpenUcloudTips,
          llNoSearchCloudRec, llNotBindCloudService, llPanoPlaybackHorizontalRightMenu,
          llRecordCalendar, llRecordDate, llRecordEventAggregateMode, llRecordTimeAxisMode,
          llSelectCloudOrSdcardRec, llSelectHour, llSubscribeCloudServiceGuide,
          llSubscribeOtherCloudService, llVerticalBottom, llVerticalBottomPlay,
          llVerticalBottomPlayback, llVerticalLightAndImageSettingMenu, llVerticalPlayMode,
          llVerticalPlayPlaymode, llVerticalPlayScreenshot, llVerticalPlayViewHorizontal,
          llVerticalPlayViewPlayback, llVerticalPlayVoice, llVerticalPlaybackBackToPlayView,
          llVerticalPlaybackCloud, llVerticalPlaybackProgressControl, llVerticalPlaybackSdcard,
          lyWifiSignalInfo, pbProgressbar, pbSearchRecProgressbar, recyclerviewRecord,
          rlRecDateTypeLayout, binding_rlTopBar, seekbarHorizontalPlayback, seekbarVertiialPlayback,
          timerulerviewHorizontalPlayerPlayback, timerulerviewVertical, tvContent, tvNoOpenUcloudTips,
          tvNoSearchCloudRec, tvOpenUcloud, tvRecordDate, tvRecordMode, tvRefreshCloudService,
          tvSelectHour, tvSpeaking, tvSubscribeOtherCloudService, tvTime, tvTitle,
          tvVerticalPlaybackBackToPlayView, tvVerticalPlaybackCloud, tvVerticalPlaybackSdcard,
          tvWifiSignalDb, txtHorizontalPlaybackEndTime, txtHorizontalPlaybackStartTime,
          txtRecordDatetime, txtVertiialPlaybackEndTime, txtVertiialPlaybackStartTime);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in the
    // form package:id/entry, so a missing tv_time yields a message ending in :id/tv_time rather
    // than an opaque number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised at binding time with the id named, rather than as an unexplained
    // NullPointerException later when a field is first used. The exception propagates unchanged
    // out of bind and both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
