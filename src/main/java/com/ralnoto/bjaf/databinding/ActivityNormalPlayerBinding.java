/*
 * Binds the activity_normal_player layout to typed, non-null fields, so callers reach its widgets
 * without repeated lookups or casts. Instances come only from bind, which both inflate overloads
 * reach after inflating the layout. bind searches the given root for each required id in a fixed
 * order and wraps the included top bar in its own CommonTopBarBinding. It passes every result to
 * the private constructor, which stores them in final fields. The variable id in bind records the
 * lookup in progress, so the first missing view is reported by resource name through a
 * NullPointerException instead of yielding a half-filled object.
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
import android.widget.TableRow;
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
import com.ralnoto.bjaf.ui.rulerview.RulerViewTypeHorizontal;
import com.ralnoto.bjaf.widgets.SeekBarVertical;

/**
 * Implements ViewBinding, so code written against that interface can call getRoot without knowing
 * this class. The class is final and its constructor private, so no subclass or outside code can
 * build an instance that skipped the checks in bind.
 */
public final class ActivityNormalPlayerBinding implements ViewBinding {
    /**
     * The root of the inflated layout, kept private and exposed only through getRoot. bind casts
     * the view it receives to ConstraintLayout before storing it here, so a layout whose root is
     * another class fails with ClassCastException, and only after every child lookup has
     * succeeded.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnEnterUcloud;

    /**
     * Held as the platform Button class, so text and click methods are available without a cast.
     * The binding attaches no listener to this or any other field; all behaviour is wired by the
     * caller.
     */
    @NonNull
    public final Button btnOpenCloudService;

    @NonNull
    public final Button btnSubscribeUcloudService;

    /**
     * The five btnVerticalYt fields are found in bind under btn_vertical_yt_center, _down, _left,
     * _right and _top. They are separate views with separate ids, so each needs its own listener
     * or state if the caller uses them.
     */
    @NonNull
    public final Button btnVerticalYtCenter;

    @NonNull
    public final Button btnVerticalYtDown;

    @NonNull
    public final Button btnVerticalYtLeft;

    @NonNull
    public final Button btnVerticalYtRight;

    @NonNull
    public final Button btnVerticalYtTop;

    /**
     * Typed as the project's MonthCalendar rather than View. The findViewById call in bind
     * therefore throws ClassCastException if the layout places a view of a different class under
     * calendar_normal_player.
     */
    @NonNull
    public final MonthCalendar calendarNormalPlayer;

    /**
     * ConstraintLayout containers such as this one are held as their concrete class, so callers
     * can change children or constraints without casting. Like every field, it must exist in the
     * layout, or bind fails before any instance is built.
     */
    @NonNull
    public final ConstraintLayout cl4gNotSupportCloudServiceLayout;

    @NonNull
    public final ConstraintLayout clSubscribeCloudServiceLayout;

    /**
     * Nested ConstraintLayouts are separate fields from rootView. getRoot returns only the
     * outermost ConstraintLayout, never one of these inner ones, even though they share its class.
     */
    @NonNull
    public final ConstraintLayout constraintHorizontalBottomMenuPlay;

    @NonNull
    public final ConstraintLayout constraintHorizontalLeftMenu;

    @NonNull
    public final ConstraintLayout constraintVerticalBottomSubView2;

    @NonNull
    public final ConstraintLayout constraintVerticalYt;

    /**
     * FrameLayout fields keep their concrete class, so views added at runtime go through the
     * FrameLayout API. The binding records only what bind found at bind time and knows nothing of
     * children added afterwards.
     */
    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final FrameLayout flVerticalPlayDefinition;

    /**
     * The nine Guideline fields come from ConstraintLayout guidelines. A Guideline draws nothing
     * itself; other views are constrained to it, so moving it at runtime shifts those views rather
     * than anything the guideline shows.
     */
    @NonNull
    public final Guideline glHorizontalBottomLeft;

    @NonNull
    public final Guideline glHorizontalBottomRight;

    @NonNull
    public final Guideline glHorizontalLeftBottom;

    @NonNull
    public final Guideline glHorizontalLeftTop;

    @NonNull
    public final Guideline glVerticalBottomTop;

    @NonNull
    public final Guideline glVerticalSpeakBottom;

    @NonNull
    public final Guideline glVerticalSpeakTop;

    @NonNull
    public final Guideline glVerticalYtBottom;

    @NonNull
    public final Guideline glVerticalYtTop;

    /**
     * This field and the three after it are typed ImageView despite their prefix. The lookup
     * accepts an ImageView or any subclass of it under the same id; any class outside that
     * hierarchy fails the implicit cast in bind.
     */
    @NonNull
    public final ImageView ibtAdjustFull;

    @NonNull
    public final ImageView ibtGunBallDisplayModeFull;

    @NonNull
    public final ImageView ibtPictureCtrlFull;

    @NonNull
    public final ImageView ibtSwitchFull;

    /**
     * Found under iv_bottom_ad and treated like every other entry. A layout variant without this
     * view makes the whole binding fail rather than leaving this field null, because bind has no
     * optional lookups.
     */
    @NonNull
    public final ImageView ivBottomAd;

    /**
     * Each field points into the inflated tree. Keeping this binding reachable therefore keeps
     * every bound view reachable as well, since the references here are ordinary strong Java
     * references.
     */
    @NonNull
    public final ImageView ivCloudRecPlayerPauseVideoVertical2;

    @NonNull
    public final ImageView ivCloudRecPlayerVerticalPlayViewHorizontal;

    @NonNull
    public final ImageView ivHorizontalCamSwitch;

    @NonNull
    public final ImageView ivHorizontalImageControl;

    @NonNull
    public final ImageView ivHorizontalLightControl;

    @NonNull
    public final ImageView ivHorizontalPlayRecord;

    @NonNull
    public final ImageView ivHorizontalPlayScreenshot;

    @NonNull
    public final ImageView ivHorizontalPlaySpeak;

    @NonNull
    public final ImageView ivHorizontalPlayViewVertical;

    @NonNull
    public final ImageView ivHorizontalPlayVoice;

    @NonNull
    public final ImageView ivHorizontalPlayYzw;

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
    public final ImageView ivNextMonth;

    @NonNull
    public final ImageView ivNoOpenUcloudTips;

    @NonNull
    public final ImageView ivPlaybackHorizontalToVertical;

    @NonNull
    public final ImageView ivPlaybackTimeAxisHorizontalToVertical;

    @NonNull
    public final ImageView ivRecordingIcon;

    @NonNull
    public final ImageView ivReturnFromCalendar;

    @NonNull
    public final ImageView ivSubscribeOtherCloudService;

    @NonNull
    public final ImageView ivUcloudRecAudioVertical;

    @NonNull
    public final ImageView ivUcloudRecDownloadVertical;

    @NonNull
    public final ImageView ivUcloudRecShcreenshotVertical;

    @NonNull
    public final ImageView ivVerticalImageControl;

    @NonNull
    public final ImageView ivVerticalLightControl;

    @NonNull
    public final ImageView ivVerticalPlayRecord;

    @NonNull
    public final ImageView ivVerticalPlaySpeak;

    @NonNull
    public final ImageView ivVerticalPlayUpsideDown;

    @NonNull
    public final ImageView ivVerticalPlayViewHorizontal;

    @NonNull
    public final ImageView ivVerticalPlayVoice;

    @NonNull
    public final ImageView ivVerticalPlayYzw;

    @NonNull
    public final ImageView ivVerticalPlaybackCloud;

    @NonNull
    public final ImageView ivVerticalPlaybackDownload;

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
     * LinearLayout fields from here on are found under ids beginning ll_, except lyWifiSignalInfo
     * under ly_wifi_signal_info. One field in this run, llHorizontalPlaybackTimeAxis, is a
     * RelativeLayout instead.
     */
    @NonNull
    public final LinearLayout llCloudRecPlayerVerticalProgressControl;

    @NonNull
    public final LinearLayout llCloudServiceFailedLayout;

    @NonNull
    public final LinearLayout llEnterUcloudLayout;

    @NonNull
    public final LinearLayout llFailToSearchRec;

    @NonNull
    public final LinearLayout llHorizontalPlaybackProgressControl;

    /**
     * Despite the ll prefix it shares with the LinearLayout fields around it, this field is typed
     * RelativeLayout, matching the class bind looks up under ll_horizontal_playback_time_axis.
     * Code that assigns it to a LinearLayout variable will not compile.
     */
    @NonNull
    public final RelativeLayout llHorizontalPlaybackTimeAxis;

    @NonNull
    public final LinearLayout llNoOpenUcloudTips;

    @NonNull
    public final LinearLayout llNoSearchCloudRec;

    @NonNull
    public final LinearLayout llNormalSelectHour;

    @NonNull
    public final LinearLayout llNotBindCloudService;

    @NonNull
    public final LinearLayout llRecordCalendar;

    @NonNull
    public final LinearLayout llRecordDate;

    @NonNull
    public final LinearLayout llRecordEventAggregateMode;

    @NonNull
    public final LinearLayout llRecordTimeAxisMode;

    @NonNull
    public final LinearLayout llRecording;

    @NonNull
    public final LinearLayout llSubscribeCloudServiceLayout;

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
    public final LinearLayout llVerticalPlayRecord;

    @NonNull
    public final LinearLayout llVerticalPlayScreenshot;

    @NonNull
    public final LinearLayout llVerticalPlayViewPlayback;

    @NonNull
    public final LinearLayout llVerticalPlayYzw;

    @NonNull
    public final LinearLayout llVerticalPlaybackBackToPlayView;

    @NonNull
    public final LinearLayout llVerticalPlaybackCloud;

    @NonNull
    public final LinearLayout llVerticalPlaybackProgressControl;

    @NonNull
    public final LinearLayout llVerticalPlaybackSdcard;

    @NonNull
    public final LinearLayout llVideoBottomFuncMenu;

    @NonNull
    public final LinearLayout lyWifiSignalInfo;

    /**
     * Both ProgressBar fields are platform progress bars. Their mode, range and visibility come
     * from the layout XML until the caller changes them; the binding sets none of these.
     */
    @NonNull
    public final ProgressBar pbProgressbar;

    @NonNull
    public final ProgressBar pbSearchRecProgressbar;

    /**
     * Only the view reference is held. The binding sets no adapter or layout manager, so whatever
     * the layout XML does not configure is left to the caller before items can appear.
     */
    @NonNull
    public final RecyclerView recyclerviewRecord;

    /**
     * Containers and leaf views are all looked up from the same root. Nesting in the layout
     * therefore makes no difference to how a field is reached here: every field is one direct
     * reference.
     */
    @NonNull
    public final RelativeLayout rlSeekbarZoomVertical;

    @NonNull
    public final RelativeLayout rlSelectCloudOrSdcardRec;

    /**
     * Unlike the other fields, this holds a nested binding object, not a view. bind finds the view
     * under rl_top_bar and passes it to CommonTopBarBinding.bind, so the top bar is reached
     * through that object.
     */
    @NonNull
    public final CommonTopBarBinding rlTopBar;

    /**
     * The four SeekBar fields are platform seek bars. The binding sets no listener, maximum or
     * progress, so any OnSeekBarChangeListener and range come from the layout or the caller.
     */
    @NonNull
    public final SeekBar seekbarCloudRecPlayerVertiial;

    @NonNull
    public final SeekBar seekbarHorizontalPlayerPlayback;

    @NonNull
    public final SeekBar seekbarVertiialPlayback;

    @NonNull
    public final SeekBar seekbarZoomHorizontal;

    /**
     * Held as the project's SeekBarVertical class. The lookup in bind throws ClassCastException if
     * the layout puts a plain SeekBar, or any class that is not a SeekBarVertical, under
     * seekbar_zoom_vertical.
     */
    @NonNull
    public final SeekBarVertical seekbarZoomVertical;

    /**
     * Its name lacks the type prefix used by most fields, but its type is ImageView, fixed by the
     * lookup of small_screen_expand_collapse in bind.
     */
    @NonNull
    public final ImageView smallScreenExpandCollapse;

    /**
     * Typed as plain View, the widest type, so any widget class under
     * split_video_bottom_func_menu_bottom passes the lookup. Only View methods are available on it
     * without a cast.
     */
    @NonNull
    public final View splitVideoBottomFuncMenuBottom;

    /**
     * The two ruler fields use different project classes, RulerViewTypeHorizontal and RulerView,
     * each found under its own id. Swapping the two classes between the ids in the layout makes
     * the cast fail unless one class extends the other.
     */
    @NonNull
    public final RulerViewTypeHorizontal timerulerviewHorizontal;

    @NonNull
    public final RulerView timerulerviewVertical;

    /**
     * TableRow extends LinearLayout in the platform, so LinearLayout methods work on this field.
     * It is still held as TableRow to match its lookup under tr_seekbar_horizontal.
     */
    @NonNull
    public final TableRow trSeekbarHorizontal;

    /**
     * TextView fields are plain references. The binding sets no text, so each shows what the
     * layout XML gives until the caller updates it.
     */
    @NonNull
    public final TextView tvCamSwitch;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvHorizontalPlayDefinition;

    @NonNull
    public final TextView tvNoOpenUcloudTips;

    @NonNull
    public final TextView tvNoSearchCloudRec;

    @NonNull
    public final TextView tvNormalSelectHour;

    @NonNull
    public final TextView tvOpenUcloud;

    @NonNull
    public final TextView tvRecordDate;

    @NonNull
    public final TextView tvRefreshCloudService;

    @NonNull
    public final TextView tvSpeaking;

    @NonNull
    public final TextView tvSubscribeOtherCloudService;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVerticalPlayDefinition;

    @NonNull
    public final TextView tvVerticalPlayRecord;

    @NonNull
    public final TextView tvVerticalPlayYzw;

    @NonNull
    public final TextView tvVerticalPlaybackCloud;

    @NonNull
    public final TextView tvVerticalPlaybackSdcard;

    @NonNull
    public final TextView tvWifiSignalDb;

    /**
     * The six start and end time fields form three pairs found under separate ids. The binding
     * does not link the members of a pair, so keeping each pair consistent is left to the caller.
     */
    @NonNull
    public final TextView txtCloudRecPlayerVertiialEndTime;

    @NonNull
    public final TextView txtCloudRecPlayerVertiialStartTime;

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
     * The constructor is private, so only bind creates instances. It takes one argument per field
     * in declaration order and assigns them with no checks, relying on bind to have found every
     * view first. Many adjacent parameters share a type, so an argument placed out of order still
     * compiles and silently stores the wrong view. Adding a view means adding a field, a
     * parameter, an assignment, a lookup in bind, and the matching argument in bind's constructor
     * call, each in the same position.
     */
    private ActivityNormalPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnEnterUcloud,
            @NonNull Button btnOpenCloudService, @NonNull Button btnSubscribeUcloudService,
            @NonNull Button btnVerticalYtCenter, @NonNull Button btnVerticalYtDown,
            @NonNull Button btnVerticalYtLeft, @NonNull Button btnVerticalYtRight,
            @NonNull Button btnVerticalYtTop, @NonNull MonthCalendar calendarNormalPlayer,
            @NonNull ConstraintLayout cl4gNotSupportCloudServiceLayout,
            @NonNull ConstraintLayout clSubscribeCloudServiceLayout,
            @NonNull ConstraintLayout constraintHorizontalBottomMenuPlay,
            @NonNull ConstraintLayout constraintHorizontalLeftMenu,
            @NonNull ConstraintLayout constraintVerticalBottomSubView2,
            @NonNull ConstraintLayout constraintVerticalYt, @NonNull FrameLayout flContainer,
            @NonNull FrameLayout flVerticalPlayDefinition, @NonNull Guideline glHorizontalBottomLeft,
            @NonNull Guideline glHorizontalBottomRight, @NonNull Guideline glHorizontalLeftBottom,
            @NonNull Guideline glHorizontalLeftTop, @NonNull Guideline glVerticalBottomTop,
            @NonNull Guideline glVerticalSpeakBottom, @NonNull Guideline glVerticalSpeakTop,
            @NonNull Guideline glVerticalYtBottom, @NonNull Guideline glVerticalYtTop,
            @NonNull ImageView ibtAdjustFull, @NonNull ImageView ibtGunBallDisplayModeFull,
            @NonNull ImageView ibtPictureCtrlFull, @NonNull ImageView ibtSwitchFull,
            @NonNull ImageView ivBottomAd, @NonNull ImageView ivCloudRecPlayerPauseVideoVertical2,
            @NonNull ImageView ivCloudRecPlayerVerticalPlayViewHorizontal,
            @NonNull ImageView ivHorizontalCamSwitch, @NonNull ImageView ivHorizontalImageControl,
            @NonNull ImageView ivHorizontalLightControl, @NonNull ImageView ivHorizontalPlayRecord,
            @NonNull ImageView ivHorizontalPlayScreenshot,
            @NonNull ImageView ivHorizontalPlaySpeak,
            @NonNull ImageView ivHorizontalPlayViewVertical,
            @NonNull ImageView ivHorizontalPlayVoice, @NonNull ImageView ivHorizontalPlayYzw,
            @NonNull ImageView ivHorizontalPlaybackScreenshot,
            @NonNull ImageView ivHorizontalPlaybackTimeAxisScreenshot,
            @NonNull ImageView ivHorizontalPlaybackTimeAxisVoice,
            @NonNull ImageView ivHorizontalPlaybackVoice,
            @NonNull ImageView ivHorizontalSensitivityControl,
            @NonNull ImageView ivHorizontalStopPlayBack,
            @NonNull ImageView ivHorizontalTimeAxisStopPlayBack, @NonNull ImageView ivLastMonth,
            @NonNull ImageView ivNextMonth, @NonNull ImageView ivNoOpenUcloudTips,
            @NonNull ImageView ivPlaybackHorizontalToVertical,
            @NonNull ImageView ivPlaybackTimeAxisHorizontalToVertical,
            @NonNull ImageView ivRecordingIcon, @NonNull ImageView ivReturnFromCalendar,
            @NonNull ImageView ivSubscribeOtherCloudService,
            @NonNull ImageView ivUcloudRecAudioVertical,
            @NonNull ImageView ivUcloudRecDownloadVertical,
            @NonNull ImageView ivUcloudRecShcreenshotVertical,
            @NonNull ImageView ivVerticalImageControl, @NonNull ImageView ivVerticalLightControl,
            @NonNull ImageView ivVerticalPlayRecord, @NonNull ImageView ivVerticalPlaySpeak,
            @NonNull ImageView ivVerticalPlayUpsideDown,
            @NonNull ImageView ivVerticalPlayViewHorizontal,
            @NonNull ImageView ivVerticalPlayVoice, @NonNull ImageView ivVerticalPlayYzw,
            @NonNull ImageView ivVerticalPlaybackCloud,
            @NonNull ImageView ivVerticalPlaybackDownload,
            @NonNull ImageView ivVerticalPlaybackScreenshot,
            @NonNull ImageView ivVerticalPlaybackSdcard,
            @NonNull ImageView ivVerticalPlaybackViewHorizontal,
            @NonNull ImageView ivVerticalPlaybackVoice, @NonNull ImageView ivVerticalRestartPlay,
            @NonNull ImageView ivVerticalSensitivityControl,
            @NonNull ImageView ivWifiSignalLevel,
            @NonNull LinearLayout llCloudRecPlayerVerticalProgressControl,
            @NonNull LinearLayout llCloudServiceFailedLayout,
            @NonNull LinearLayout llEnterUcloudLayout, @NonNull LinearLayout llFailToSearchRec,
            @NonNull LinearLayout llHorizontalPlaybackProgressControl,
            @NonNull RelativeLayout llHorizontalPlaybackTimeAxis,
            @NonNull LinearLayout llNoOpenUcloudTips, @NonNull LinearLayout llNoSearchCloudRec,
            @NonNull LinearLayout llNormalSelectHour,
            @NonNull LinearLayout llNotBindCloudService, @NonNull LinearLayout llRecordCalendar,
            @NonNull LinearLayout llRecordDate,
            @NonNull LinearLayout llRecordEventAggregateMode,
            @NonNull LinearLayout llRecordTimeAxisMode, @NonNull LinearLayout llRecording,
            @NonNull LinearLayout llSubscribeCloudServiceLayout,
            @NonNull LinearLayout llSubscribeOtherCloudService,
            @NonNull LinearLayout llVerticalBottom, @NonNull LinearLayout llVerticalBottomPlay,
            @NonNull LinearLayout llVerticalBottomPlayback,
            @NonNull LinearLayout llVerticalLightAndImageSettingMenu,
            @NonNull LinearLayout llVerticalPlayRecord,
            @NonNull LinearLayout llVerticalPlayScreenshot,
            @NonNull LinearLayout llVerticalPlayViewPlayback,
            @NonNull LinearLayout llVerticalPlayYzw,
            @NonNull LinearLayout llVerticalPlaybackBackToPlayView,
            @NonNull LinearLayout llVerticalPlaybackCloud,
            @NonNull LinearLayout llVerticalPlaybackProgressControl,
            @NonNull LinearLayout llVerticalPlaybackSdcard,
            @NonNull LinearLayout llVideoBottomFuncMenu, @NonNull LinearLayout lyWifiSignalInfo,
            @NonNull ProgressBar pbProgressbar, @NonNull ProgressBar pbSearchRecProgressbar,
            @NonNull RecyclerView recyclerviewRecord,
            @NonNull RelativeLayout rlSeekbarZoomVertical,
            @NonNull RelativeLayout rlSelectCloudOrSdcardRec,
            @NonNull CommonTopBarBinding rlTopBar, @NonNull SeekBar seekbarCloudRecPlayerVertiial,
            @NonNull SeekBar seekbarHorizontalPlayerPlayback,
            @NonNull SeekBar seekbarVertiialPlayback, @NonNull SeekBar seekbarZoomHorizontal,
            @NonNull SeekBarVertical seekbarZoomVertical,
            @NonNull ImageView smallScreenExpandCollapse,
            @NonNull View splitVideoBottomFuncMenuBottom,
            @NonNull RulerViewTypeHorizontal timerulerviewHorizontal,
            @NonNull RulerView timerulerviewVertical, @NonNull TableRow trSeekbarHorizontal,
            @NonNull TextView tvCamSwitch, @NonNull TextView tvContent,
            @NonNull TextView tvHorizontalPlayDefinition, @NonNull TextView tvNoOpenUcloudTips,
            @NonNull TextView tvNoSearchCloudRec, @NonNull TextView tvNormalSelectHour,
            @NonNull TextView tvOpenUcloud, @NonNull TextView tvRecordDate,
            @NonNull TextView tvRefreshCloudService, @NonNull TextView tvSpeaking,
            @NonNull TextView tvSubscribeOtherCloudService, @NonNull TextView tvTitle,
            @NonNull TextView tvVerticalPlayDefinition, @NonNull TextView tvVerticalPlayRecord,
            @NonNull TextView tvVerticalPlayYzw, @NonNull TextView tvVerticalPlaybackCloud,
            @NonNull TextView tvVerticalPlaybackSdcard, @NonNull TextView tvWifiSignalDb,
            @NonNull TextView txtCloudRecPlayerVertiialEndTime,
            @NonNull TextView txtCloudRecPlayerVertiialStartTime,
            @NonNull TextView txtHorizontalPlaybackEndTime,
            @NonNull TextView txtHorizontalPlaybackStartTime,
            @NonNull TextView txtRecordDatetime,
            @NonNull TextView txtVertiialPlaybackEndTime,
            @NonNull TextView txtVertiialPlaybackStartTime) {
        // Stores the same object bind searched, already cast to ConstraintLayout. getRoot
        // therefore returns exactly the view whose descendants the fields point into.
        this.rootView = rootView;
        this.btnEnterUcloud = btnEnterUcloud;
        this.btnOpenCloudService = btnOpenCloudService;
        this.btnSubscribeUcloudService = btnSubscribeUcloudService;
        this.btnVerticalYtCenter = btnVerticalYtCenter;
        this.btnVerticalYtDown = btnVerticalYtDown;
        this.btnVerticalYtLeft = btnVerticalYtLeft;
        this.btnVerticalYtRight = btnVerticalYtRight;
        this.btnVerticalYtTop = btnVerticalYtTop;
        this.calendarNormalPlayer = calendarNormalPlayer;
        this.cl4gNotSupportCloudServiceLayout = cl4gNotSupportCloudServiceLayout;
        this.clSubscribeCloudServiceLayout = clSubscribeCloudServiceLayout;
        this.constraintHorizontalBottomMenuPlay = constraintHorizontalBottomMenuPlay;
        this.constraintHorizontalLeftMenu = constraintHorizontalLeftMenu;
        this.constraintVerticalBottomSubView2 = constraintVerticalBottomSubView2;
        this.constraintVerticalYt = constraintVerticalYt;
        this.flContainer = flContainer;
        this.flVerticalPlayDefinition = flVerticalPlayDefinition;
        this.glHorizontalBottomLeft = glHorizontalBottomLeft;
        this.glHorizontalBottomRight = glHorizontalBottomRight;
        this.glHorizontalLeftBottom = glHorizontalLeftBottom;
        this.glHorizontalLeftTop = glHorizontalLeftTop;
        this.glVerticalBottomTop = glVerticalBottomTop;
        this.glVerticalSpeakBottom = glVerticalSpeakBottom;
        this.glVerticalSpeakTop = glVerticalSpeakTop;
        this.glVerticalYtBottom = glVerticalYtBottom;
        this.glVerticalYtTop = glVerticalYtTop;
        // Fields declared with a misleading prefix are assigned like any other field. Only the
        // parameter's declared type decides what may be stored here.
        this.ibtAdjustFull = ibtAdjustFull;
        this.ibtGunBallDisplayModeFull = ibtGunBallDisplayModeFull;
        this.ibtPictureCtrlFull = ibtPictureCtrlFull;
        this.ibtSwitchFull = ibtSwitchFull;
        this.ivBottomAd = ivBottomAd;
        this.ivCloudRecPlayerPauseVideoVertical2 = ivCloudRecPlayerPauseVideoVertical2;
        this.ivCloudRecPlayerVerticalPlayViewHorizontal = ivCloudRecPlayerVerticalPlayViewHorizontal;
        this.ivHorizontalCamSwitch = ivHorizontalCamSwitch;
        this.ivHorizontalImageControl = ivHorizontalImageControl;
        this.ivHorizontalLightControl = ivHorizontalLightControl;
        this.ivHorizontalPlayRecord = ivHorizontalPlayRecord;
        this.ivHorizontalPlayScreenshot = ivHorizontalPlayScreenshot;
        this.ivHorizontalPlaySpeak = ivHorizontalPlaySpeak;
        this.ivHorizontalPlayViewVertical = ivHorizontalPlayViewVertical;
        this.ivHorizontalPlayVoice = ivHorizontalPlayVoice;
        this.ivHorizontalPlayYzw = ivHorizontalPlayYzw;
        this.ivHorizontalPlaybackScreenshot = ivHorizontalPlaybackScreenshot;
        this.ivHorizontalPlaybackTimeAxisScreenshot = ivHorizontalPlaybackTimeAxisScreenshot;
        this.ivHorizontalPlaybackTimeAxisVoice = ivHorizontalPlaybackTimeAxisVoice;
        this.ivHorizontalPlaybackVoice = ivHorizontalPlaybackVoice;
        this.ivHorizontalSensitivityControl = ivHorizontalSensitivityControl;
        this.ivHorizontalStopPlayBack = ivHorizontalStopPlayBack;
        this.ivHorizontalTimeAxisStopPlayBack = ivHorizontalTimeAxisStopPlayBack;
        this.ivLastMonth = ivLastMonth;
        this.ivNextMonth = ivNextMonth;
        this.ivNoOpenUcloudTips = ivNoOpenUcloudTips;
        this.ivPlaybackHorizontalToVertical = ivPlaybackHorizontalToVertical;
        this.ivPlaybackTimeAxisHorizontalToVertical = ivPlaybackTimeAxisHorizontalToVertical;
        this.ivRecordingIcon = ivRecordingIcon;
        this.ivReturnFromCalendar = ivReturnFromCalendar;
        this.ivSubscribeOtherCloudService = ivSubscribeOtherCloudService;
        this.ivUcloudRecAudioVertical = ivUcloudRecAudioVertical;
        this.ivUcloudRecDownloadVertical = ivUcloudRecDownloadVertical;
        this.ivUcloudRecShcreenshotVertical = ivUcloudRecShcreenshotVertical;
        this.ivVerticalImageControl = ivVerticalImageControl;
        this.ivVerticalLightControl = ivVerticalLightControl;
        this.ivVerticalPlayRecord = ivVerticalPlayRecord;
        this.ivVerticalPlaySpeak = ivVerticalPlaySpeak;
        this.ivVerticalPlayUpsideDown = ivVerticalPlayUpsideDown;
        this.ivVerticalPlayViewHorizontal = ivVerticalPlayViewHorizontal;
        this.ivVerticalPlayVoice = ivVerticalPlayVoice;
        this.ivVerticalPlayYzw = ivVerticalPlayYzw;
        this.ivVerticalPlaybackCloud = ivVerticalPlaybackCloud;
        this.ivVerticalPlaybackDownload = ivVerticalPlaybackDownload;
        this.ivVerticalPlaybackScreenshot = ivVerticalPlaybackScreenshot;
        this.ivVerticalPlaybackSdcard = ivVerticalPlaybackSdcard;
        this.ivVerticalPlaybackViewHorizontal = ivVerticalPlaybackViewHorizontal;
        this.ivVerticalPlaybackVoice = ivVerticalPlaybackVoice;
        this.ivVerticalRestartPlay = ivVerticalRestartPlay;
        this.ivVerticalSensitivityControl = ivVerticalSensitivityControl;
        this.ivWifiSignalLevel = ivWifiSignalLevel;
        this.llCloudRecPlayerVerticalProgressControl = llCloudRecPlayerVerticalProgressControl;
        this.llCloudServiceFailedLayout = llCloudServiceFailedLayout;
        this.llEnterUcloudLayout = llEnterUcloudLayout;
        this.llFailToSearchRec = llFailToSearchRec;
        this.llHorizontalPlaybackProgressControl = llHorizontalPlaybackProgressControl;
        // The RelativeLayout parameter goes into the RelativeLayout field. The types must agree
        // across field, parameter and local variable in bind, or the code does not compile.
        this.llHorizontalPlaybackTimeAxis = llHorizontalPlaybackTimeAxis;
        this.llNoOpenUcloudTips = llNoOpenUcloudTips;
        this.llNoSearchCloudRec = llNoSearchCloudRec;
        this.llNormalSelectHour = llNormalSelectHour;
        this.llNotBindCloudService = llNotBindCloudService;
        this.llRecordCalendar = llRecordCalendar;
        this.llRecordDate = llRecordDate;
        this.llRecordEventAggregateMode = llRecordEventAggregateMode;
        this.llRecordTimeAxisMode = llRecordTimeAxisMode;
        this.llRecording = llRecording;
        this.llSubscribeCloudServiceLayout = llSubscribeCloudServiceLayout;
        this.llSubscribeOtherCloudService = llSubscribeOtherCloudService;
        this.llVerticalBottom = llVerticalBottom;
        this.llVerticalBottomPlay = llVerticalBottomPlay;
        this.llVerticalBottomPlayback = llVerticalBottomPlayback;
        this.llVerticalLightAndImageSettingMenu = llVerticalLightAndImageSettingMenu;
        this.llVerticalPlayRecord = llVerticalPlayRecord;
        this.llVerticalPlayScreenshot = llVerticalPlayScreenshot;
        this.llVerticalPlayViewPlayback = llVerticalPlayViewPlayback;
        this.llVerticalPlayYzw = llVerticalPlayYzw;
        this.llVerticalPlaybackBackToPlayView = llVerticalPlaybackBackToPlayView;
        this.llVerticalPlaybackCloud = llVerticalPlaybackCloud;
        this.llVerticalPlaybackProgressControl = llVerticalPlaybackProgressControl;
        this.llVerticalPlaybackSdcard = llVerticalPlaybackSdcard;
        this.llVideoBottomFuncMenu = llVideoBottomFuncMenu;
        this.lyWifiSignalInfo = lyWifiSignalInfo;
        this.pbProgressbar = pbProgressbar;
        this.pbSearchRecProgressbar = pbSearchRecProgressbar;
        this.recyclerviewRecord = recyclerviewRecord;
        this.rlSeekbarZoomVertical = rlSeekbarZoomVertical;
        this.rlSelectCloudOrSdcardRec = rlSelectCloudOrSdcardRec;
        // Stores the nested binding built in bind, not the raw top-bar view. That view stays
        // reachable only through the object stored here.
        this.rlTopBar = rlTopBar;
        this.seekbarCloudRecPlayerVertiial = seekbarCloudRecPlayerVertiial;
        this.seekbarHorizontalPlayerPlayback = seekbarHorizontalPlayerPlayback;
        this.seekbarVertiialPlayback = seekbarVertiialPlayback;
        this.seekbarZoomHorizontal = seekbarZoomHorizontal;
        this.seekbarZoomVertical = seekbarZoomVertical;
        this.smallScreenExpandCollapse = smallScreenExpandCollapse;
        // Stores a plain View. No narrower type is assumed anywhere along the path from lookup to
        // field.
        this.splitVideoBottomFuncMenuBottom = splitVideoBottomFuncMenuBottom;
        this.timerulerviewHorizontal = timerulerviewHorizontal;
        this.timerulerviewVertical = timerulerviewVertical;
        this.trSeekbarHorizontal = trSeekbarHorizontal;
        this.tvCamSwitch = tvCamSwitch;
        this.tvContent = tvContent;
        this.tvHorizontalPlayDefinition = tvHorizontalPlayDefinition;
        this.tvNoOpenUcloudTips = tvNoOpenUcloudTips;
        this.tvNoSearchCloudRec = tvNoSearchCloudRec;
        this.tvNormalSelectHour = tvNormalSelectHour;
        this.tvOpenUcloud = tvOpenUcloud;
        this.tvRecordDate = tvRecordDate;
        this.tvRefreshCloudService = tvRefreshCloudService;
        this.tvSpeaking = tvSpeaking;
        this.tvSubscribeOtherCloudService = tvSubscribeOtherCloudService;
        this.tvTitle = tvTitle;
        this.tvVerticalPlayDefinition = tvVerticalPlayDefinition;
        this.tvVerticalPlayRecord = tvVerticalPlayRecord;
        this.tvVerticalPlayYzw = tvVerticalPlayYzw;
        this.tvVerticalPlaybackCloud = tvVerticalPlaybackCloud;
        this.tvVerticalPlaybackSdcard = tvVerticalPlaybackSdcard;
        this.tvWifiSignalDb = tvWifiSignalDb;
        this.txtCloudRecPlayerVertiialEndTime = txtCloudRecPlayerVertiialEndTime;
        this.txtCloudRecPlayerVertiialStartTime = txtCloudRecPlayerVertiialStartTime;
        this.txtHorizontalPlaybackEndTime = txtHorizontalPlaybackEndTime;
        this.txtHorizontalPlaybackStartTime = txtHorizontalPlaybackStartTime;
        this.txtRecordDatetime = txtRecordDatetime;
        this.txtVertiialPlaybackEndTime = txtVertiialPlaybackEndTime;
        // This is the last assignment. The instance holds every view only after the constructor
        // returns, and bind passes it straight back to its caller.
        this.txtVertiialPlaybackStartTime = txtVertiialPlaybackStartTime;
    }

    /**
     * Returns the stored root without further work, so repeated calls give the same object. The
     * ConstraintLayout return type narrows the View declared by ViewBinding.getRoot, a covariant
     * override Java allows.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. Without a parent, the root's layout_ attributes
     * are not turned into LayoutParams, so the caller must attach the root somewhere that supplies
     * its own params.
     */
    @NonNull
    public static ActivityNormalPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the three-argument overload, so both entry points share the same
        // inflate-then-bind steps and the same failure behaviour.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent so that parent can generate LayoutParams for the root, but always
     * passes false for attachment and adds the root itself when attachToParent is true. This keeps
     * the returned view equal to the layout's own root, which LayoutInflater would replace with
     * parent if it attached the view itself.
     */
    @NonNull
    public static ActivityNormalPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root rather than parent. parent may be null
        // here, in which case no LayoutParams are created for the root.
        View root = inflater.inflate(R.layout.activity_normal_player, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is then called on it
        // directly. When it is false, parent only shapes the LayoutParams.
        if (attachToParent) {
            // The root is added before bind runs. bind searches only within root, so attaching it
            // to parent does not change which views are found.
            parent.addView(root);
        }
        // If bind throws for a missing view after attachToParent was true, the root has already
        // been added to parent, so it stays attached although no binding is returned.
        return bind(root);
    }

    /**
     * Looks up every required id under rootView, rootView itself included, and builds the binding
     * only if all are found. It can wrap a tree inflated elsewhere, as long as that tree has every
     * id with a compatible class and a ConstraintLayout root.
     */
    @NonNull
    public static ActivityNormalPlayerBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives a break. Each lookup sets
        // it before calling findViewById, so after a break it names exactly the view that was not
        // found.
        int id;
        // A labeled block serves as an early exit. A null lookup breaks to the exception code
        // after the block, while success returns from inside it, so that code runs only when a
        // view is missing. The label shares its name with the String declared later, which Java
        // allows because labels and variables live in separate namespaces.
        missingId: {
            // Lookups run in a fixed order and stop at the first null. If both btn_enter_ucloud
            // and btn_open_cloud_service were absent, only btn_enter_ucloud would appear in the
            // message.
            id = R.id.btn_enter_ucloud;
            // findViewById returns the first match in a depth-first search from rootView, so if
            // the layout reuses an id, only the first view is bound. The generic result is cast to
            // Button here, so a view of another class under this id throws ClassCastException
            // instead of reaching the null check.
            Button btnEnterUcloud = rootView.findViewById(id);
            // A null result means no view in the tree carries this id. Breaking here skips every
            // later lookup and the constructor call.
            if (btnEnterUcloud == null) {
                break missingId;
            }

            // Every step repeats the same pattern: set id, look up, null-check. Dropping the id
            // assignment from any step would make a failure there report the previous view's name.
            id = R.id.btn_open_cloud_service;
            Button btnOpenCloudService = rootView.findViewById(id);
            if (btnOpenCloudService == null) {
                break missingId;
            }

            id = R.id.btn_subscribe_ucloud_service;
            Button btnSubscribeUcloudService = rootView.findViewById(id);
            if (btnSubscribeUcloudService == null) {
                break missingId;
            }

            id = R.id.btn_vertical_yt_center;
            Button btnVerticalYtCenter = rootView.findViewById(id);
            if (btnVerticalYtCenter == null) {
                break missingId;
            }

            id = R.id.btn_vertical_yt_down;
            Button btnVerticalYtDown = rootView.findViewById(id);
            if (btnVerticalYtDown == null) {
                break missingId;
            }

            id = R.id.btn_vertical_yt_left;
            Button btnVerticalYtLeft = rootView.findViewById(id);
            if (btnVerticalYtLeft == null) {
                break missingId;
            }

            id = R.id.btn_vertical_yt_right;
            Button btnVerticalYtRight = rootView.findViewById(id);
            if (btnVerticalYtRight == null) {
                break missingId;
            }

            id = R.id.btn_vertical_yt_top;
            Button btnVerticalYtTop = rootView.findViewById(id);
            if (btnVerticalYtTop == null) {
                break missingId;
            }

            // The target class comes from the declared variable type. For project classes such as
            // MonthCalendar, the cast succeeds only if the inflated view is that class or a
            // subclass of it.
            id = R.id.calendar_normal_player;
            MonthCalendar calendarNormalPlayer = rootView.findViewById(id);
            if (calendarNormalPlayer == null) {
                break missingId;
            }

            // If no resource defines this id at all, this reference does not compile. If some
            // other layout defines it but this one does not, the null check below catches it at
            // runtime.
            id = R.id.cl_4g_not_support_cloud_service_layout;
            ConstraintLayout cl4gNotSupportCloudServiceLayout = rootView.findViewById(id);
            if (cl4gNotSupportCloudServiceLayout == null) {
                break missingId;
            }

            id = R.id.cl_subscribe_cloud_service_layout;
            ConstraintLayout clSubscribeCloudServiceLayout = rootView.findViewById(id);
            if (clSubscribeCloudServiceLayout == null) {
                break missingId;
            }

            id = R.id.constraint_horizontal_bottom_menu_play;
            ConstraintLayout constraintHorizontalBottomMenuPlay = rootView.findViewById(id);
            if (constraintHorizontalBottomMenuPlay == null) {
                break missingId;
            }

            id = R.id.constraint_horizontal_left_menu;
            ConstraintLayout constraintHorizontalLeftMenu = rootView.findViewById(id);
            if (constraintHorizontalLeftMenu == null) {
                break missingId;
            }

            id = R.id.constraint_vertical_bottom_sub_view2;
            ConstraintLayout constraintVerticalBottomSubView2 = rootView.findViewById(id);
            if (constraintVerticalBottomSubView2 == null) {
                break missingId;
            }

            id = R.id.constraint_vertical_yt;
            ConstraintLayout constraintVerticalYt = rootView.findViewById(id);
            if (constraintVerticalYt == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.fl_vertical_play_definition;
            FrameLayout flVerticalPlayDefinition = rootView.findViewById(id);
            if (flVerticalPlayDefinition == null) {
                break missingId;
            }

            // Guidelines are looked up like any other view. A layout that drops a guideline
            // therefore fails here, even though the guideline itself draws nothing on screen.
            id = R.id.gl_horizontal_bottom_left;
            Guideline glHorizontalBottomLeft = rootView.findViewById(id);
            if (glHorizontalBottomLeft == null) {
                break missingId;
            }

            id = R.id.gl_horizontal_bottom_right;
            Guideline glHorizontalBottomRight = rootView.findViewById(id);
            if (glHorizontalBottomRight == null) {
                break missingId;
            }

            id = R.id.gl_horizontal_left_bottom;
            Guideline glHorizontalLeftBottom = rootView.findViewById(id);
            if (glHorizontalLeftBottom == null) {
                break missingId;
            }

            id = R.id.gl_horizontal_left_top;
            Guideline glHorizontalLeftTop = rootView.findViewById(id);
            if (glHorizontalLeftTop == null) {
                break missingId;
            }

            id = R.id.gl_vertical_bottom_top;
            Guideline glVerticalBottomTop = rootView.findViewById(id);
            if (glVerticalBottomTop == null) {
                break missingId;
            }

            id = R.id.gl_vertical_speak_bottom;
            Guideline glVerticalSpeakBottom = rootView.findViewById(id);
            if (glVerticalSpeakBottom == null) {
                break missingId;
            }

            id = R.id.gl_vertical_speak_top;
            Guideline glVerticalSpeakTop = rootView.findViewById(id);
            if (glVerticalSpeakTop == null) {
                break missingId;
            }

            id = R.id.gl_vertical_yt_bottom;
            Guideline glVerticalYtBottom = rootView.findViewById(id);
            if (glVerticalYtBottom == null) {
                break missingId;
            }

            id = R.id.gl_vertical_yt_top;
            Guideline glVerticalYtTop = rootView.findViewById(id);
            if (glVerticalYtTop == null) {
                break missingId;
            }

            // The local type is ImageView although the id starts with ibt_. It must match the
            // field and the constructor parameter for the code to compile.
            id = R.id.ibt_adjust_full;
            ImageView ibtAdjustFull = rootView.findViewById(id);
            if (ibtAdjustFull == null) {
                break missingId;
            }

            id = R.id.ibt_gun_ball_display_mode_full;
            ImageView ibtGunBallDisplayModeFull = rootView.findViewById(id);
            if (ibtGunBallDisplayModeFull == null) {
                break missingId;
            }

            id = R.id.ibt_picture_ctrl_full;
            ImageView ibtPictureCtrlFull = rootView.findViewById(id);
            if (ibtPictureCtrlFull == null) {
                break missingId;
            }

            id = R.id.ibt_switch_full;
            ImageView ibtSwitchFull = rootView.findViewById(id);
            if (ibtSwitchFull == null) {
                break missingId;
            }

            id = R.id.iv_bottom_ad;
            ImageView ivBottomAd = rootView.findViewById(id);
            if (ivBottomAd == null) {
                break missingId;
            }

            id = R.id.iv_cloud_rec_player_pause_video_vertical2;
            ImageView ivCloudRecPlayerPauseVideoVertical2 = rootView.findViewById(id);
            if (ivCloudRecPlayerPauseVideoVertical2 == null) {
                break missingId;
            }

            id = R.id.iv_cloud_rec_player_vertical_play_view_horizontal;
            ImageView ivCloudRecPlayerVerticalPlayViewHorizontal = rootView.findViewById(id);
            if (ivCloudRecPlayerVerticalPlayViewHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_cam_switch;
            ImageView ivHorizontalCamSwitch = rootView.findViewById(id);
            if (ivHorizontalCamSwitch == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_image_control;
            ImageView ivHorizontalImageControl = rootView.findViewById(id);
            if (ivHorizontalImageControl == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_light_control;
            ImageView ivHorizontalLightControl = rootView.findViewById(id);
            if (ivHorizontalLightControl == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_play_record;
            ImageView ivHorizontalPlayRecord = rootView.findViewById(id);
            if (ivHorizontalPlayRecord == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_play_screenshot;
            ImageView ivHorizontalPlayScreenshot = rootView.findViewById(id);
            if (ivHorizontalPlayScreenshot == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_play_speak;
            ImageView ivHorizontalPlaySpeak = rootView.findViewById(id);
            if (ivHorizontalPlaySpeak == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_play_view_vertical;
            ImageView ivHorizontalPlayViewVertical = rootView.findViewById(id);
            if (ivHorizontalPlayViewVertical == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_play_voice;
            ImageView ivHorizontalPlayVoice = rootView.findViewById(id);
            if (ivHorizontalPlayVoice == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_play_yzw;
            ImageView ivHorizontalPlayYzw = rootView.findViewById(id);
            if (ivHorizontalPlayYzw == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_playback_screenshot;
            ImageView ivHorizontalPlaybackScreenshot = rootView.findViewById(id);
            if (ivHorizontalPlaybackScreenshot == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_playback_time_axis_screenshot;
            ImageView ivHorizontalPlaybackTimeAxisScreenshot = rootView.findViewById(id);
            if (ivHorizontalPlaybackTimeAxisScreenshot == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_playback_time_axis_voice;
            ImageView ivHorizontalPlaybackTimeAxisVoice = rootView.findViewById(id);
            if (ivHorizontalPlaybackTimeAxisVoice == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_playback_voice;
            ImageView ivHorizontalPlaybackVoice = rootView.findViewById(id);
            if (ivHorizontalPlaybackVoice == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_sensitivity_control;
            ImageView ivHorizontalSensitivityControl = rootView.findViewById(id);
            if (ivHorizontalSensitivityControl == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_stop_play_back;
            ImageView ivHorizontalStopPlayBack = rootView.findViewById(id);
            if (ivHorizontalStopPlayBack == null) {
                break missingId;
            }

            id = R.id.iv_horizontal_time_axis_stop_play_back;
            ImageView ivHorizontalTimeAxisStopPlayBack = rootView.findViewById(id);
            if (ivHorizontalTimeAxisStopPlayBack == null) {
                break missingId;
            }

            // With everything before this step found, a missing iv_last_month leaves id set to
            // R.id.iv_last_month and breaks. The message then ends in :id/iv_last_month, and no
            // lookup after this one runs.
            id = R.id.iv_last_month;
            ImageView ivLastMonth = rootView.findViewById(id);
            if (ivLastMonth == null) {
                break missingId;
            }

            id = R.id.iv_next_month;
            ImageView ivNextMonth = rootView.findViewById(id);
            if (ivNextMonth == null) {
                break missingId;
            }

            id = R.id.iv_no_open_ucloud_tips;
            ImageView ivNoOpenUcloudTips = rootView.findViewById(id);
            if (ivNoOpenUcloudTips == null) {
                break missingId;
            }

            id = R.id.iv_playback_horizontal_to_vertical;
            ImageView ivPlaybackHorizontalToVertical = rootView.findViewById(id);
            if (ivPlaybackHorizontalToVertical == null) {
                break missingId;
            }

            id = R.id.iv_playback_time_axis_horizontal_to_vertical;
            ImageView ivPlaybackTimeAxisHorizontalToVertical = rootView.findViewById(id);
            if (ivPlaybackTimeAxisHorizontalToVertical == null) {
                break missingId;
            }

            id = R.id.iv_recording_icon;
            ImageView ivRecordingIcon = rootView.findViewById(id);
            if (ivRecordingIcon == null) {
                break missingId;
            }

            id = R.id.iv_return_from_calendar;
            ImageView ivReturnFromCalendar = rootView.findViewById(id);
            if (ivReturnFromCalendar == null) {
                break missingId;
            }

            id = R.id.iv_subscribe_other_cloud_service;
            ImageView ivSubscribeOtherCloudService = rootView.findViewById(id);
            if (ivSubscribeOtherCloudService == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_rec_audio_vertical;
            ImageView ivUcloudRecAudioVertical = rootView.findViewById(id);
            if (ivUcloudRecAudioVertical == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_rec_download_vertical;
            ImageView ivUcloudRecDownloadVertical = rootView.findViewById(id);
            if (ivUcloudRecDownloadVertical == null) {
                break missingId;
            }

            id = R.id.iv_ucloud_rec_shcreenshot_vertical;
            ImageView ivUcloudRecShcreenshotVertical = rootView.findViewById(id);
            if (ivUcloudRecShcreenshotVertical == null) {
                break missingId;
            }

            id = R.id.iv_vertical_image_control;
            ImageView ivVerticalImageControl = rootView.findViewById(id);
            if (ivVerticalImageControl == null) {
                break missingId;
            }

            id = R.id.iv_vertical_light_control;
            ImageView ivVerticalLightControl = rootView.findViewById(id);
            if (ivVerticalLightControl == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_record;
            ImageView ivVerticalPlayRecord = rootView.findViewById(id);
            if (ivVerticalPlayRecord == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_speak;
            ImageView ivVerticalPlaySpeak = rootView.findViewById(id);
            if (ivVerticalPlaySpeak == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_upside_down;
            ImageView ivVerticalPlayUpsideDown = rootView.findViewById(id);
            if (ivVerticalPlayUpsideDown == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_view_horizontal;
            ImageView ivVerticalPlayViewHorizontal = rootView.findViewById(id);
            if (ivVerticalPlayViewHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_voice;
            ImageView ivVerticalPlayVoice = rootView.findViewById(id);
            if (ivVerticalPlayVoice == null) {
                break missingId;
            }

            id = R.id.iv_vertical_play_yzw;
            ImageView ivVerticalPlayYzw = rootView.findViewById(id);
            if (ivVerticalPlayYzw == null) {
                break missingId;
            }

            id = R.id.iv_vertical_playback_cloud;
            ImageView ivVerticalPlaybackCloud = rootView.findViewById(id);
            if (ivVerticalPlaybackCloud == null) {
                break missingId;
            }

            id = R.id.iv_vertical_playback_download;
            ImageView ivVerticalPlaybackDownload = rootView.findViewById(id);
            if (ivVerticalPlaybackDownload == null) {
                break missingId;
            }

            id = R.id.iv_vertical_playback_screenshot;
            ImageView ivVerticalPlaybackScreenshot = rootView.findViewById(id);
            if (ivVerticalPlaybackScreenshot == null) {
                break missingId;
            }

            id = R.id.iv_vertical_playback_sdcard;
            ImageView ivVerticalPlaybackSdcard = rootView.findViewById(id);
            if (ivVerticalPlaybackSdcard == null) {
                break missingId;
            }

            id = R.id.iv_vertical_playback_view_horizontal;
            ImageView ivVerticalPlaybackViewHorizontal = rootView.findViewById(id);
            if (ivVerticalPlaybackViewHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_vertical_playback_voice;
            ImageView ivVerticalPlaybackVoice = rootView.findViewById(id);
            if (ivVerticalPlaybackVoice == null) {
                break missingId;
            }

            id = R.id.iv_vertical_restart_play;
            ImageView ivVerticalRestartPlay = rootView.findViewById(id);
            if (ivVerticalRestartPlay == null) {
                break missingId;
            }

            id = R.id.iv_vertical_sensitivity_control;
            ImageView ivVerticalSensitivityControl = rootView.findViewById(id);
            if (ivVerticalSensitivityControl == null) {
                break missingId;
            }

            id = R.id.iv_wifi_signal_level;
            ImageView ivWifiSignalLevel = rootView.findViewById(id);
            if (ivWifiSignalLevel == null) {
                break missingId;
            }

            // The LinearLayout lookups start here. Each accepts a LinearLayout or any subclass,
            // such as TableRow, under its id.
            id = R.id.ll_cloud_rec_player_vertical_progress_control;
            LinearLayout llCloudRecPlayerVerticalProgressControl = rootView.findViewById(id);
            if (llCloudRecPlayerVerticalProgressControl == null) {
                break missingId;
            }

            id = R.id.ll_cloud_service_failed_layout;
            LinearLayout llCloudServiceFailedLayout = rootView.findViewById(id);
            if (llCloudServiceFailedLayout == null) {
                break missingId;
            }

            id = R.id.ll_enter_ucloud_layout;
            LinearLayout llEnterUcloudLayout = rootView.findViewById(id);
            if (llEnterUcloudLayout == null) {
                break missingId;
            }

            id = R.id.ll_fail_to_search_rec;
            LinearLayout llFailToSearchRec = rootView.findViewById(id);
            if (llFailToSearchRec == null) {
                break missingId;
            }

            id = R.id.ll_horizontal_playback_progress_control;
            LinearLayout llHorizontalPlaybackProgressControl = rootView.findViewById(id);
            if (llHorizontalPlaybackProgressControl == null) {
                break missingId;
            }

            // The local type here is RelativeLayout even though the id begins ll_. It decides the
            // cast, so a LinearLayout under this id throws ClassCastException rather than being
            // bound.
            id = R.id.ll_horizontal_playback_time_axis;
            RelativeLayout llHorizontalPlaybackTimeAxis = rootView.findViewById(id);
            if (llHorizontalPlaybackTimeAxis == null) {
                break missingId;
            }

            id = R.id.ll_no_open_ucloud_tips;
            LinearLayout llNoOpenUcloudTips = rootView.findViewById(id);
            if (llNoOpenUcloudTips == null) {
                break missingId;
            }

            id = R.id.ll_no_search_cloud_rec;
            LinearLayout llNoSearchCloudRec = rootView.findViewById(id);
            if (llNoSearchCloudRec == null) {
                break missingId;
            }

            id = R.id.ll_normal_select_hour;
            LinearLayout llNormalSelectHour = rootView.findViewById(id);
            if (llNormalSelectHour == null) {
                break missingId;
            }

            id = R.id.ll_not_bind_cloud_service;
            LinearLayout llNotBindCloudService = rootView.findViewById(id);
            if (llNotBindCloudService == null) {
                break missingId;
            }

            id = R.id.ll_record_calendar;
            LinearLayout llRecordCalendar = rootView.findViewById(id);
            if (llRecordCalendar == null) {
                break missingId;
            }

            id = R.id.ll_record_date;
            LinearLayout llRecordDate = rootView.findViewById(id);
            if (llRecordDate == null) {
                break missingId;
            }

            id = R.id.ll_record_event_aggregate_mode;
            LinearLayout llRecordEventAggregateMode = rootView.findViewById(id);
            if (llRecordEventAggregateMode == null) {
                break missingId;
            }

            id = R.id.ll_record_time_axis_mode;
            LinearLayout llRecordTimeAxisMode = rootView.findViewById(id);
            if (llRecordTimeAxisMode == null) {
                break missingId;
            }

            id = R.id.ll_recording;
            LinearLayout llRecording = rootView.findViewById(id);
            if (llRecording == null) {
                break missingId;
            }

            id = R.id.ll_subscribe_cloud_service_layout;
            LinearLayout llSubscribeCloudServiceLayout = rootView.findViewById(id);
            if (llSubscribeCloudServiceLayout == null) {
                break missingId;
            }

            id = R.id.ll_subscribe_other_cloud_service;
            LinearLayout llSubscribeOtherCloudService = rootView.findViewById(id);
            if (llSubscribeOtherCloudService == null) {
                break missingId;
            }

            id = R.id.ll_vertical_bottom;
            LinearLayout llVerticalBottom = rootView.findViewById(id);
            if (llVerticalBottom == null) {
                break missingId;
            }

            id = R.id.ll_vertical_bottom_play;
            LinearLayout llVerticalBottomPlay = rootView.findViewById(id);
            if (llVerticalBottomPlay == null) {
                break missingId;
            }

            id = R.id.ll_vertical_bottom_playback;
            LinearLayout llVerticalBottomPlayback = rootView.findViewById(id);
            if (llVerticalBottomPlayback == null) {
                break missingId;
            }

            id = R.id.ll_vertical_light_and_image_setting_menu;
            LinearLayout llVerticalLightAndImageSettingMenu = rootView.findViewById(id);
            if (llVerticalLightAndImageSettingMenu == null) {
                break missingId;
            }

            id = R.id.ll_vertical_play_record;
            LinearLayout llVerticalPlayRecord = rootView.findViewById(id);
            if (llVerticalPlayRecord == null) {
                break missingId;
            }

            id = R.id.ll_vertical_play_screenshot;
            LinearLayout llVerticalPlayScreenshot = rootView.findViewById(id);
            if (llVerticalPlayScreenshot == null) {
                break missingId;
            }

            id = R.id.ll_vertical_play_view_playback;
            LinearLayout llVerticalPlayViewPlayback = rootView.findViewById(id);
            if (llVerticalPlayViewPlayback == null) {
                break missingId;
            }

            id = R.id.ll_vertical_play_yzw;
            LinearLayout llVerticalPlayYzw = rootView.findViewById(id);
            if (llVerticalPlayYzw == null) {
                break missingId;
            }

            id = R.id.ll_vertical_playback_back_to_play_view;
            LinearLayout llVerticalPlaybackBackToPlayView = rootView.findViewById(id);
            if (llVerticalPlaybackBackToPlayView == null) {
                break missingId;
            }

            id = R.id.ll_vertical_playback_cloud;
            LinearLayout llVerticalPlaybackCloud = rootView.findViewById(id);
            if (llVerticalPlaybackCloud == null) {
                break missingId;
            }

            id = R.id.ll_vertical_playback_progress_control;
            LinearLayout llVerticalPlaybackProgressControl = rootView.findViewById(id);
            if (llVerticalPlaybackProgressControl == null) {
                break missingId;
            }

            id = R.id.ll_vertical_playback_sdcard;
            LinearLayout llVerticalPlaybackSdcard = rootView.findViewById(id);
            if (llVerticalPlaybackSdcard == null) {
                break missingId;
            }

            id = R.id.ll_video_bottom_func_menu;
            LinearLayout llVideoBottomFuncMenu = rootView.findViewById(id);
            if (llVideoBottomFuncMenu == null) {
                break missingId;
            }

            id = R.id.ly_wifi_signal_info;
            LinearLayout lyWifiSignalInfo = rootView.findViewById(id);
            if (lyWifiSignalInfo == null) {
                break missingId;
            }

            id = R.id.pb_progressbar;
            ProgressBar pbProgressbar = rootView.findViewById(id);
            if (pbProgressbar == null) {
                break missingId;
            }

            id = R.id.pb_search_rec_progressbar;
            ProgressBar pbSearchRecProgressbar = rootView.findViewById(id);
            if (pbSearchRecProgressbar == null) {
                break missingId;
            }

            // The RecyclerView is found like any other view. Its adapter state plays no part in
            // whether bind succeeds.
            id = R.id.recyclerview_record;
            RecyclerView recyclerviewRecord = rootView.findViewById(id);
            if (recyclerviewRecord == null) {
                break missingId;
            }

            id = R.id.rl_seekbar_zoom_vertical;
            RelativeLayout rlSeekbarZoomVertical = rootView.findViewById(id);
            if (rlSeekbarZoomVertical == null) {
                break missingId;
            }

            id = R.id.rl_select_cloud_or_sdcard_rec;
            RelativeLayout rlSelectCloudOrSdcardRec = rootView.findViewById(id);
            if (rlSelectCloudOrSdcardRec == null) {
                break missingId;
            }

            // Declared as plain View and assigned separately because this value is not stored
            // directly. It only feeds CommonTopBarBinding.bind below.
            View rlTopBarView;
            id = R.id.rl_top_bar;
            rlTopBarView = rootView.findViewById(id);
            // The null check comes before wrapping, so a missing top bar is reported under
            // rl_top_bar rather than under some id inside it.
            if (rlTopBarView == null) {
                break missingId;
            }
            // The included top bar is bound by its own class. If that call throws, the exception
            // leaves this method directly and skips the missingId handling, since nothing here
            // catches it.
            CommonTopBarBinding rlTopBar = CommonTopBarBinding.bind(rlTopBarView);

            id = R.id.seekbar_cloud_rec_player_vertiial;
            SeekBar seekbarCloudRecPlayerVertiial = rootView.findViewById(id);
            if (seekbarCloudRecPlayerVertiial == null) {
                break missingId;
            }

            id = R.id.seekbar_horizontal_player_playback;
            SeekBar seekbarHorizontalPlayerPlayback = rootView.findViewById(id);
            if (seekbarHorizontalPlayerPlayback == null) {
                break missingId;
            }

            id = R.id.seekbar_vertiial_playback;
            SeekBar seekbarVertiialPlayback = rootView.findViewById(id);
            if (seekbarVertiialPlayback == null) {
                break missingId;
            }

            id = R.id.seekbar_zoom_horizontal;
            SeekBar seekbarZoomHorizontal = rootView.findViewById(id);
            if (seekbarZoomHorizontal == null) {
                break missingId;
            }

            // Looked up as SeekBarVertical. A null result and a class mismatch fail differently:
            // the first breaks to the message code, the second throws ClassCastException at this
            // line.
            id = R.id.seekbar_zoom_vertical;
            SeekBarVertical seekbarZoomVertical = rootView.findViewById(id);
            if (seekbarZoomVertical == null) {
                break missingId;
            }

            id = R.id.small_screen_expand_collapse;
            ImageView smallScreenExpandCollapse = rootView.findViewById(id);
            if (smallScreenExpandCollapse == null) {
                break missingId;
            }

            // Declared as View because its field is a View. No narrower cast applies, so this
            // lookup fails only when the id is absent.
            View splitVideoBottomFuncMenuBottom;
            id = R.id.split_video_bottom_func_menu_bottom;
            splitVideoBottomFuncMenuBottom = rootView.findViewById(id);
            if (splitVideoBottomFuncMenuBottom == null) {
                break missingId;
            }

            // The two ruler lookups use different classes. Each cast is checked on its own, so
            // only the class under each id matters.
            id = R.id.timerulerview_horizontal;
            RulerViewTypeHorizontal timerulerviewHorizontal = rootView.findViewById(id);
            if (timerulerviewHorizontal == null) {
                break missingId;
            }

            id = R.id.timerulerview_vertical;
            RulerView timerulerviewVertical = rootView.findViewById(id);
            if (timerulerviewVertical == null) {
                break missingId;
            }

            id = R.id.tr_seekbar_horizontal;
            TableRow trSeekbarHorizontal = rootView.findViewById(id);
            if (trSeekbarHorizontal == null) {
                break missingId;
            }

            // The TextView lookups accept any TextView subclass, including Button, under the given
            // id.
            id = R.id.tv_cam_switch;
            TextView tvCamSwitch = rootView.findViewById(id);
            if (tvCamSwitch == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_horizontal_play_definition;
            TextView tvHorizontalPlayDefinition = rootView.findViewById(id);
            if (tvHorizontalPlayDefinition == null) {
                break missingId;
            }

            id = R.id.tv_no_open_ucloud_tips;
            TextView tvNoOpenUcloudTips = rootView.findViewById(id);
            if (tvNoOpenUcloudTips == null) {
                break missingId;
            }

            id = R.id.tv_no_search_cloud_rec;
            TextView tvNoSearchCloudRec = rootView.findViewById(id);
            if (tvNoSearchCloudRec == null) {
                break missingId;
            }

            id = R.id.tv_normal_select_hour;
            TextView tvNormalSelectHour = rootView.findViewById(id);
            if (tvNormalSelectHour == null) {
                break missingId;
            }

            id = R.id.tv_open_ucloud;
            TextView tvOpenUcloud = rootView.findViewById(id);
            if (tvOpenUcloud == null) {
                break missingId;
            }

            id = R.id.tv_record_date;
            TextView tvRecordDate = rootView.findViewById(id);
            if (tvRecordDate == null) {
                break missingId;
            }

            id = R.id.tv_refresh_cloud_service;
            TextView tvRefreshCloudService = rootView.findViewById(id);
            if (tvRefreshCloudService == null) {
                break missingId;
            }

            id = R.id.tv_speaking;
            TextView tvSpeaking = rootView.findViewById(id);
            if (tvSpeaking == null) {
                break missingId;
            }

            id = R.id.tv_subscribe_other_cloud_service;
            TextView tvSubscribeOtherCloudService = rootView.findViewById(id);
            if (tvSubscribeOtherCloudService == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_vertical_play_definition;
            TextView tvVerticalPlayDefinition = rootView.findViewById(id);
            if (tvVerticalPlayDefinition == null) {
                break missingId;
            }

            id = R.id.tv_vertical_play_record;
            TextView tvVerticalPlayRecord = rootView.findViewById(id);
            if (tvVerticalPlayRecord == null) {
                break missingId;
            }

            id = R.id.tv_vertical_play_yzw;
            TextView tvVerticalPlayYzw = rootView.findViewById(id);
            if (tvVerticalPlayYzw == null) {
                break missingId;
            }

            id = R.id.tv_vertical_playback_cloud;
            TextView tvVerticalPlaybackCloud = rootView.findViewById(id);
            if (tvVerticalPlaybackCloud == null) {
                break missingId;
            }

            id = R.id.tv_vertical_playback_sdcard;
            TextView tvVerticalPlaybackSdcard = rootView.findViewById(id);
            if (tvVerticalPlaybackSdcard == null) {
                break missingId;
            }

            id = R.id.tv_wifi_signal_db;
            TextView tvWifiSignalDb = rootView.findViewById(id);
            if (tvWifiSignalDb == null) {
                break missingId;
            }

            id = R.id.txt_cloud_rec_player_vertiial_end_time;
            TextView txtCloudRecPlayerVertiialEndTime = rootView.findViewById(id);
            if (txtCloudRecPlayerVertiialEndTime == null) {
                break missingId;
            }

            id = R.id.txt_cloud_rec_player_vertiial_start_time;
            TextView txtCloudRecPlayerVertiialStartTime = rootView.findViewById(id);
            if (txtCloudRecPlayerVertiialStartTime == null) {
                break missingId;
            }

            id = R.id.txt_horizontal_playback_end_time;
            TextView txtHorizontalPlaybackEndTime = rootView.findViewById(id);
            if (txtHorizontalPlaybackEndTime == null) {
                break missingId;
            }

            id = R.id.txt_horizontal_playback_start_time;
            TextView txtHorizontalPlaybackStartTime = rootView.findViewById(id);
            if (txtHorizontalPlaybackStartTime == null) {
                break missingId;
            }

            id = R.id.txt_record_datetime;
            TextView txtRecordDatetime = rootView.findViewById(id);
            if (txtRecordDatetime == null) {
                break missingId;
            }

            id = R.id.txt_vertiial_playback_end_time;
            TextView txtVertiialPlaybackEndTime = rootView.findViewById(id);
            if (txtVertiialPlaybackEndTime == null) {
                break missingId;
            }

            // This is the last required view. Reaching the return below means every lookup above
            // found a view, so no constructor argument is null.
            id = R.id.txt_vertiial_playback_start_time;
            TextView txtVertiialPlaybackStartTime = rootView.findViewById(id);
            if (txtVertiialPlaybackStartTime == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout only here, after all lookups. A root of another
            // class throws ClassCastException, which the missingId handling does not cover. The
            // arguments follow the constructor's parameter order exactly, including rlTopBar as a
            // binding rather than a view.
            return new ActivityNormalPlayerBinding((ConstraintLayout) rootView, btnEnterUcloud,
                    btnOpenCloudService, btnSubscribeUcloudService, btnVerticalYtCenter,
                    btnVerticalYtDown, btnVerticalYtLeft, btnVerticalYtRight, btnVerticalYtTop,
                    calendarNormalPlayer, cl4gNotSupportCloudServiceLayout,
                    clSubscribeCloudServiceLayout, constraintHorizontalBottomMenuPlay,
                    constraintHorizontalLeftMenu, constraintVerticalBottomSubView2,
                    constraintVerticalYt, flContainer, flVerticalPlayDefinition, glHorizontalBottomLeft,
                    glHorizontalBottomRight, glHorizontalLeftBottom, glHorizontalLeftTop, glVerticalBottomTop,
                    glVerticalSpeakBottom, glVerticalSpeakTop, glVerticalYtBottom, glVerticalYtTop,
                    ibtAdjustFull, ibtGunBallDisplayModeFull, ibtPictureCtrlFull, ibtSwitchFull, ivBottomAd,
                    ivCloudRecPlayerPauseVideoVertical2, ivCloudRecPlayerVerticalPlayViewHorizontal,
                    ivHorizontalCamSwitch, ivHorizontalImageControl, ivHorizontalLightControl,
                    ivHorizontalPlayRecord, ivHorizontalPlayScreenshot, ivHorizontalPlaySpeak,
                    ivHorizontalPlayViewVertical, ivHorizontalPlayVoice, ivHorizontalPlayYzw,
                    ivHorizontalPlaybackScreenshot, ivHorizontalPlaybackTimeAxisScreenshot,
                    ivHorizontalPlaybackTimeAxisVoice, ivHorizontalPlaybackVoice,
                    ivHorizontalSensitivityControl, ivHorizontalStopPlayBack,
                    ivHorizontalTimeAxisStopPlayBack, ivLastMonth, ivNextMonth, ivNoOpenUcloudTips,
                    ivPlaybackHorizontalToVertical, ivPlaybackTimeAxisHorizontalToVertical, ivRecordingIcon,
                    ivReturnFromCalendar, ivSubscribeOtherCloudService, ivUcloudRecAudioVertical,
                    ivUcloudRecDownloadVertical, ivUcloudRecShcreenshotVertical, ivVerticalImageControl,
                    ivVerticalLightControl, ivVerticalPlayRecord, ivVerticalPlaySpeak,
                    ivVerticalPlayUpsideDown, ivVerticalPlayViewHorizontal, ivVerticalPlayVoice,
                    ivVerticalPlayYzw, ivVerticalPlaybackCloud, ivVerticalPlaybackDownload,
                    ivVerticalPlaybackScreenshot, ivVerticalPlaybackSdcard, ivVerticalPlaybackViewHorizontal,
                    ivVerticalPlaybackVoice, ivVerticalRestartPlay, ivVerticalSensitivityControl,
                    ivWifiSignalLevel, llCloudRecPlayerVerticalProgressControl, llCloudServiceFailedLayout,
                    llEnterUcloudLayout, llFailToSearchRec, llHorizontalPlaybackProgressControl,
                    llHorizontalPlaybackTimeAxis, llNoOpenUcloudTips, llNoSearchCloudRec, llNormalSelectHour,
                    llNotBindCloudService, llRecordCalendar, llRecordDate, llRecordEventAggregateMode,
                    llRecordTimeAxisMode, llRecording, llSubscribeCloudServiceLayout,
                    llSubscribeOtherCloudService, llVerticalBottom, llVerticalBottomPlay,
                    llVerticalBottomPlayback, llVerticalLightAndImageSettingMenu, llVerticalPlayRecord,
                    llVerticalPlayScreenshot, llVerticalPlayViewPlayback, llVerticalPlayYzw,
                    llVerticalPlaybackBackToPlayView, llVerticalPlaybackCloud,
                    llVerticalPlaybackProgressControl, llVerticalPlaybackSdcard, llVideoBottomFuncMenu,
                    lyWifiSignalInfo, pbProgressbar, pbSearchRecProgressbar, recyclerviewRecord,
                    rlSeekbarZoomVertical, rlSelectCloudOrSdcardRec, rlTopBar,
                    seekbarCloudRecPlayerVertiial, seekbarHorizontalPlayerPlayback,
                    seekbarVertiialPlayback, seekbarZoomHorizontal, seekbarZoomVertical,
                    smallScreenExpandCollapse, splitVideoBottomFuncMenuBottom, timerulerviewHorizontal,
                    timerulerviewVertical, trSeekbarHorizontal, tvCamSwitch, tvContent,
                    tvHorizontalPlayDefinition, tvNoOpenUcloudTips, tvNoSearchCloudRec, tvNormalSelectHour,
                    tvOpenUcloud, tvRecordDate, tvRefreshCloudService, tvSpeaking,
                    tvSubscribeOtherCloudService, tvTitle, tvVerticalPlayDefinition, tvVerticalPlayRecord,
                    tvVerticalPlayYzw, tvVerticalPlaybackCloud, tvVerticalPlaybackSdcard, tvWifiSignalDb,
                    txtCloudRecPlayerVertiialEndTime, txtCloudRecPlayerVertiialStartTime,
                    txtHorizontalPlaybackEndTime, txtHorizontalPlaybackStartTime, txtRecordDatetime,
                    txtVertiialPlaybackEndTime, txtVertiialPlaybackStartTime);
        }
        // Reached only through a break, with id holding the failed lookup. getResourceName turns
        // it into a full name of the form package:type/entry, so a missing iv_last_month yields
        // "<package>:id/iv_last_month".
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers never receive a partly bound object. The
        // message names only the first missing id, so repairing the layout can reveal further
        // missing ids on the next run.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
