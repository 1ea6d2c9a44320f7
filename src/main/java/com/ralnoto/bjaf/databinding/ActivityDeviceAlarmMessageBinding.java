/*
 * Turns the inflated activity_device_alarm_message layout into one object whose final fields hold
 * typed references to its widgets, so screen code reads a field instead of calling findViewById
 * itself. Control runs one way: the one-argument inflate delegates to the three-argument inflate,
 * which inflates the layout, attaches it if asked, and hands the root to bind. bind looks up each
 * id under that root in a fixed sequence and calls the private constructor only after all of them
 * are found; the first absent id stops it with a NullPointerException naming that resource.
 * Instances hold no state beyond these references, and the field for alarm_message_horizontal is a
 * nested binding built from that subtree rather than a raw view.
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
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.calendar.CalendarPager;
import com.ralnoto.bjaf.ui.rulerview.RulerViewTypeHorizontal;
import com.ralnoto.bjaf.widgets.AlarmPicFooterView;
import com.ralnoto.bjaf.widgets.AlarmPicHeaderView;
import com.ralnoto.bjaf.widgets.RecyclerViewEmptySupport;
import com.ralnoto.bjaf.widgets.SwipeToLoadLayoutRecyclerEmptyViewSupport;

public final class ActivityDeviceAlarmMessageBinding implements ViewBinding {
/**
 * Root of the inflated tree, private and exposed only through getRoot; bind needs the view it
 * receives to be a LinearLayout because of the cast it makes when building the instance.
 */
@NonNull
private final LinearLayout rootView;

/**
 * Unlike every other field this is a binding object, not a View: bind passes the view found under
 * alarm_message_horizontal to SwipeToLoadLayoutAlarmMessageHorizontalBinding.bind, so widgets
 * inside that subtree are reached through this object's own fields.
 */
@NonNull
public final SwipeToLoadLayoutAlarmMessageHorizontalBinding alarmMessageHorizontal;

/**
 * Both top-bar buttons are typed as the platform Button, so the elements carrying these ids must
 * be a Button or a subclass; another widget type there makes the assignment in bind throw
 * ClassCastException.
 */
@NonNull
public final Button btnLeftCommonTopBar;

@NonNull
public final Button btnRightCommonTopBar;

@NonNull
public final ConstraintLayout clAlarmBigImage;

@NonNull
public final ConstraintLayout clAlarmMsgBar;

@NonNull
public final ConstraintLayout clBg;

@NonNull
public final ConstraintLayout clDeviceIdAndTime;

@NonNull
public final ConstraintLayout clMessageListHorizontal;

@NonNull
public final ConstraintLayout clMessageListHorizontalTop;

@NonNull
public final ConstraintLayout clOpenUcloudTips;

@NonNull
public final ConstraintLayout clTitleBarHorizontalLayout;

@NonNull
public final CalendarPager cpCalendarView;

/**
 * Held as FrameLayout; bind only requires that a view with this id exists under the root and does
 * not look at its children.
 */
@NonNull
public final FrameLayout flShortVideoPlayerContainer;

@NonNull
public final Guideline glCenter;

@NonNull
public final ImageView ivAdjust;

@NonNull
public final ImageView ivAlarmMessageNextDay;

@NonNull
public final ImageView ivAlarmMessageNextDayHorizontal;

@NonNull
public final ImageView ivAlarmMessagePreviousDay;

@NonNull
public final ImageView ivAlarmMessagePreviousDayHorizontal;

@NonNull
public final ImageView ivAudioSwitch;

@NonNull
public final ImageView ivAudioSwitch2;

@NonNull
public final ImageView ivBackHorizontal;

@NonNull
public final ImageView ivClose;

@NonNull
public final ImageView ivCloseCalendar;

@NonNull
public final ImageView ivCloseMessageList;

@NonNull
public final ImageView ivDownloadAlarmMsg;

@NonNull
public final ImageView ivDownloadHorizontal;

@NonNull
public final ImageView ivFullScreen;

@NonNull
public final ImageView ivGunBallDisplayModeFull;

@NonNull
public final ImageView ivMoveToTop;

@NonNull
public final ImageView ivNextAlarmMsg;

@NonNull
public final ImageView ivPictureHorizontal;

@NonNull
public final ImageView ivPlayAlarmVideo;

@NonNull
public final ImageView ivPlayAlarmVideo2;

@NonNull
public final ImageView ivPlayerHorizontalPlayViewSwitch;

@NonNull
public final ImageView ivPlayerPauseVideoHorizontal;

@NonNull
public final ImageView ivPlayerVerticalPlayViewPictureSwitch;

@NonNull
public final ImageView ivPreviousAlarmMsg;

@NonNull
public final ImageView ivScreenshotAlarmMsg;

@NonNull
public final ImageView ivScreenshotHorizontal;

@NonNull
public final ImageView ivShareAlarmMsg;

@NonNull
public final ImageView ivShareHorizontal;

@NonNull
public final ImageView ivSwitch;

@NonNull
public final ImageView ivUcloudRecDownloadHorizontal;

@NonNull
public final ImageView ivUcloudRecShcreenshotHorizontal;

/**
 * Declared as ConstraintLayout although its id starts with ll_; bind assigns by this declared
 * type, so changing the element in the layout to another container means changing this field, its
 * constructor parameter and the local in bind together.
 */
@NonNull
public final ConstraintLayout llAlarmMessageListLayout;

@NonNull
public final LinearLayout llAlarmMsgOperationBarHorizontal;

@NonNull
public final LinearLayout llAlarmPictureOperationLayout;

/**
 * Typed ImageView, as is llCalendarDatePre below, so the layout elements with these ids have to be
 * ImageView or a subclass for the assignments in bind to pass.
 */
@NonNull
public final ImageView llCalendarDateNext;

@NonNull
public final ImageView llCalendarDatePre;

@NonNull
public final LinearLayout llFewer;

@NonNull
public final LinearLayout llLowPowerDeviceState;

@NonNull
public final LinearLayout llPlayerHorizontalProgressControl;

@NonNull
public final LinearLayout llSelectDate;

@NonNull
public final LinearLayout llViewTheVideo;

@NonNull
public final LinearLayout llViewTheVideo2;

@NonNull
public final ProgressBar pbPlayerProgressbar;

/**
 * The empty-state container and the list below are two independent lookups from the root; bind
 * stores both but neither checks that one sits next to or inside the other nor links them in any
 * way.
 */
@NonNull
public final LinearLayout recyclerEmptySupportEmptyView;

@NonNull
public final RecyclerViewEmptySupport recyclerEmptySupportRecyclerView;

@NonNull
public final RelativeLayout rlDeviceAlarmMessageTopBar;

@NonNull
public final RelativeLayout rlOpenUcloudTipsAndFewer;

@NonNull
public final SeekBar seekbarPlayerHorizontal;

/**
 * Footer, header, target and container of the swipe group are each found by searching the whole
 * tree from the root, so their ids only need to exist somewhere under it; if an id appears more
 * than once, the first match in findViewById's traversal is the one stored.
 */
@NonNull
public final AlarmPicFooterView swipeLoadMoreFooter;

@NonNull
public final AlarmPicHeaderView swipeRefreshHeader;

@NonNull
public final RelativeLayout swipeTarget;

@NonNull
public final SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessage;

/**
 * Held by its concrete custom type so callers can use its own methods without casting; as with the
 * other custom widgets, a different element type under this id fails bind with ClassCastException.
 */
@NonNull
public final RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal;

@NonNull
public final TextView tvAlarmMsgTypeSelection;

@NonNull
public final TextView tvAlarmTime;

@NonNull
public final TextView tvCalendarTitle;

@NonNull
public final TextView tvDate;

@NonNull
public final TextView tvDateHorizontal;

@NonNull
public final TextView tvDeviceId;

@NonNull
public final TextView tvFirstItemTime;

@NonNull
public final TextView tvLowPowerDeviceState;

@NonNull
public final TextView tvMessageListHorizontal;

@NonNull
public final TextView tvOpen;

@NonNull
public final TextView tvOsd;

@NonNull
public final TextView tvOsdVertical;

@NonNull
public final TextView tvPlayerEndTime;

@NonNull
public final TextView tvPlayerHorizontalEndTime;

@NonNull
public final TextView tvPlayerHorizontalStartTime;

@NonNull
public final TextView tvPlayerStartTime;

@NonNull
public final TextView tvRightCommonTopBar;

@NonNull
public final TextView tvTextCommonTopBar;

@NonNull
public final TextView tvTipsContent;

@NonNull
public final TextView tvTitleHorizontal;

/**
 * These three are held as plain View, so any widget type may carry view_anchor, view_temp or
 * view_top_temp in the layout; only their absence can make bind fail.
 */
@NonNull
public final View viewAnchor;

@NonNull
public final View viewTemp;

@NonNull
public final View viewTopTemp;

/**
 * Private so that instances come only from bind; the parameters are positional and many share a
 * type, so their order must match the argument list at the return in bind exactly, or two widgets
 * of the same type would be swapped without any compile error.
 */
private ActivityDeviceAlarmMessageBinding(@NonNull LinearLayout rootView,
    @NonNull SwipeToLoadLayoutAlarmMessageHorizontalBinding alarmMessageHorizontal,
    @NonNull Button btnLeftCommonTopBar, @NonNull Button btnRightCommonTopBar,
    @NonNull ConstraintLayout clAlarmBigImage, @NonNull ConstraintLayout clAlarmMsgBar,
    @NonNull ConstraintLayout clBg, @NonNull ConstraintLayout clDeviceIdAndTime,
    @NonNull ConstraintLayout clMessageListHorizontal,
    @NonNull ConstraintLayout clMessageListHorizontalTop,
    @NonNull ConstraintLayout clOpenUcloudTips,
    @NonNull ConstraintLayout clTitleBarHorizontalLayout, @NonNull CalendarPager cpCalendarView,
    @NonNull FrameLayout flShortVideoPlayerContainer, @NonNull Guideline glCenter,
    @NonNull ImageView ivAdjust, @NonNull ImageView ivAlarmMessageNextDay,
    @NonNull ImageView ivAlarmMessageNextDayHorizontal,
    @NonNull ImageView ivAlarmMessagePreviousDay,
    @NonNull ImageView ivAlarmMessagePreviousDayHorizontal, @NonNull ImageView ivAudioSwitch,
    @NonNull ImageView ivAudioSwitch2, @NonNull ImageView ivBackHorizontal,
    @NonNull ImageView ivClose, @NonNull ImageView ivCloseCalendar,
    @NonNull ImageView ivCloseMessageList, @NonNull ImageView ivDownloadAlarmMsg,
    @NonNull ImageView ivDownloadHorizontal, @NonNull ImageView ivFullScreen,
    @NonNull ImageView ivGunBallDisplayModeFull, @NonNull ImageView ivMoveToTop,
    @NonNull ImageView ivNextAlarmMsg, @NonNull ImageView ivPictureHorizontal,
    @NonNull ImageView ivPlayAlarmVideo, @NonNull ImageView ivPlayAlarmVideo2,
    @NonNull ImageView ivPlayerHorizontalPlayViewSwitch,
    @NonNull ImageView ivPlayerPauseVideoHorizontal,
    @NonNull ImageView ivPlayerVerticalPlayViewPictureSwitch,
    @NonNull ImageView ivPreviousAlarmMsg, @NonNull ImageView ivScreenshotAlarmMsg,
    @NonNull ImageView ivScreenshotHorizontal, @NonNull ImageView ivShareAlarmMsg,
    @NonNull ImageView ivShareHorizontal, @NonNull ImageView ivSwitch,
    @NonNull ImageView ivUcloudRecDownloadHorizontal,
    @NonNull ImageView ivUcloudRecShcreenshotHorizontal,
    @NonNull ConstraintLayout llAlarmMessageListLayout,
    @NonNull LinearLayout llAlarmMsgOperationBarHorizontal,
    @NonNull LinearLayout llAlarmPictureOperationLayout, @NonNull ImageView llCalendarDateNext,
    @NonNull ImageView llCalendarDatePre, @NonNull LinearLayout llFewer,
    @NonNull LinearLayout llLowPowerDeviceState,
    @NonNull LinearLayout llPlayerHorizontalProgressControl, @NonNull LinearLayout llSelectDate,
    @NonNull LinearLayout llViewTheVideo, @NonNull LinearLayout llViewTheVideo2,
    @NonNull ProgressBar pbPlayerProgressbar, @NonNull LinearLayout recyclerEmptySupportEmptyView,
    @NonNull RecyclerViewEmptySupport recyclerEmptySupportRecyclerView,
    @NonNull RelativeLayout rlDeviceAlarmMessageTopBar,
    @NonNull RelativeLayout rlOpenUcloudTipsAndFewer, @NonNull SeekBar seekbarPlayerHorizontal,
    @NonNull AlarmPicFooterView swipeLoadMoreFooter,
    @NonNull AlarmPicHeaderView swipeRefreshHeader, @NonNull RelativeLayout swipeTarget,
    @NonNull SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessage,
    @NonNull RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal,
    @NonNull TextView tvAlarmMsgTypeSelection, @NonNull TextView tvAlarmTime,
    @NonNull TextView tvCalendarTitle, @NonNull TextView tvDate,
    @NonNull TextView tvDateHorizontal, @NonNull TextView tvDeviceId,
    @NonNull TextView tvFirstItemTime, @NonNull TextView tvLowPowerDeviceState,
    @NonNull TextView tvMessageListHorizontal, @NonNull TextView tvOpen,
    @NonNull TextView tvOsd, @NonNull TextView tvOsdVertical, @NonNull TextView tvPlayerEndTime,
    @NonNull TextView tvPlayerHorizontalEndTime, @NonNull TextView tvPlayerHorizontalStartTime,
    @NonNull TextView tvPlayerStartTime, @NonNull TextView tvRightCommonTopBar,
    @NonNull TextView tvTextCommonTopBar, @NonNull TextView tvTipsContent,
    @NonNull TextView tvTitleHorizontal, @NonNull View viewAnchor, @NonNull View viewTemp,
    @NonNull View viewTopTemp) {
  // Plain assignments with no checks and no copies; non-nullness of every argument was established
  // by bind before this runs.
  this.rootView = rootView;
  this.alarmMessageHorizontal = alarmMessageHorizontal;
  this.btnLeftCommonTopBar = btnLeftCommonTopBar;
  this.btnRightCommonTopBar = btnRightCommonTopBar;
  this.clAlarmBigImage = clAlarmBigImage;
  this.clAlarmMsgBar = clAlarmMsgBar;
  this.clBg = clBg;
  this.clDeviceIdAndTime = clDeviceIdAndTime;
  this.clMessageListHorizontal = clMessageListHorizontal;
  this.clMessageListHorizontalTop = clMessageListHorizontalTop;
  this.clOpenUcloudTips = clOpenUcloudTips;
  this.clTitleBarHorizontalLayout = clTitleBarHorizontalLayout;
  this.cpCalendarView = cpCalendarView;
  this.flShortVideoPlayerContainer = flShortVideoPlayerContainer;
  this.glCenter = glCenter;
  this.ivAdjust = ivAdjust;
  this.ivAlarmMessageNextDay = ivAlarmMessageNextDay;
  this.ivAlarmMessageNextDayHorizontal = ivAlarmMessageNextDayHorizontal;
  this.ivAlarmMessagePreviousDay = ivAlarmMessagePreviousDay;
  this.ivAlarmMessagePreviousDayHorizontal = ivAlarmMessagePreviousDayHorizontal;
  this.ivAudioSwitch = ivAudioSwitch;
  this.ivAudioSwitch2 = ivAudioSwitch2;
  this.ivBackHorizontal = ivBackHorizontal;
  this.ivClose = ivClose;
  this.ivCloseCalendar = ivCloseCalendar;
  this.ivCloseMessageList = ivCloseMessageList;
  this.ivDownloadAlarmMsg = ivDownloadAlarmMsg;
  this.ivDownloadHorizontal = ivDownloadHorizontal;
  this.ivFullScreen = ivFullScreen;
  this.ivGunBallDisplayModeFull = ivGunBallDisplayModeFull;
  this.ivMoveToTop = ivMoveToTop;
  this.ivNextAlarmMsg = ivNextAlarmMsg;
  this.ivPictureHorizontal = ivPictureHorizontal;
  this.ivPlayAlarmVideo = ivPlayAlarmVideo;
  this.ivPlayAlarmVideo2 = ivPlayAlarmVideo2;
  this.ivPlayerHorizontalPlayViewSwitch = ivPlayerHorizontalPlayViewSwitch;
  this.ivPlayerPauseVideoHorizontal = ivPlayerPauseVideoHorizontal;
  this.ivPlayerVerticalPlayViewPictureSwitch = ivPlayerVerticalPlayViewPictureSwitch;
  this.ivPreviousAlarmMsg = ivPreviousAlarmMsg;
  this.ivScreenshotAlarmMsg = ivScreenshotAlarmMsg;
  this.ivScreenshotHorizontal = ivScreenshotHorizontal;
  this.ivShareAlarmMsg = ivShareAlarmMsg;
  this.ivShareHorizontal = ivShareHorizontal;
  this.ivSwitch = ivSwitch;
  this.ivUcloudRecDownloadHorizontal = ivUcloudRecDownloadHorizontal;
  this.ivUcloudRecShcreenshotHorizontal = ivUcloudRecShcreenshotHorizontal;
  this.llAlarmMessageListLayout = llAlarmMessageListLayout;
  this.llAlarmMsgOperationBarHorizontal = llAlarmMsgOperationBarHorizontal;
  this.llAlarmPictureOperationLayout = llAlarmPictureOperationLayout;
  this.llCalendarDateNext = llCalendarDateNext;
  this.llCalendarDatePre = llCalendarDatePre;
  this.llFewer = llFewer;
  this.llLowPowerDeviceState = llLowPowerDeviceState;
  this.llPlayerHorizontalProgressControl = llPlayerHorizontalProgressControl;
  this.llSelectDate = llSelectDate;
  this.llViewTheVideo = llViewTheVideo;
  this.llViewTheVideo2 = llViewTheVideo2;
  this.pbPlayerProgressbar = pbPlayerProgressbar;
  this.recyclerEmptySupportEmptyView = recyclerEmptySupportEmptyView;
  this.recyclerEmptySupportRecyclerView = recyclerEmptySupportRecyclerView;
  this.rlDeviceAlarmMessageTopBar = rlDeviceAlarmMessageTopBar;
  this.rlOpenUcloudTipsAndFewer = rlOpenUcloudTipsAndFewer;
  this.seekbarPlayerHorizontal = seekbarPlayerHorizontal;
  this.swipeLoadMoreFooter = swipeLoadMoreFooter;
  this.swipeRefreshHeader = swipeRefreshHeader;
  this.swipeTarget = swipeTarget;
  this.swipeToLoadLayoutAlarmMessage = swipeToLoadLayoutAlarmMessage;
  this.timerulerviewNormalPlayerHorizontal = timerulerviewNormalPlayerHorizontal;
  this.tvAlarmMsgTypeSelection = tvAlarmMsgTypeSelection;
  this.tvAlarmTime = tvAlarmTime;
  this.tvCalendarTitle = tvCalendarTitle;
  this.tvDate = tvDate;
  this.tvDateHorizontal = tvDateHorizontal;
  this.tvDeviceId = tvDeviceId;
  this.tvFirstItemTime = tvFirstItemTime;
  this.tvLowPowerDeviceState = tvLowPowerDeviceState;
  this.tvMessageListHorizontal = tvMessageListHorizontal;
  this.tvOpen = tvOpen;
  this.tvOsd = tvOsd;
  this.tvOsdVertical = tvOsdVertical;
  this.tvPlayerEndTime = tvPlayerEndTime;
  this.tvPlayerHorizontalEndTime = tvPlayerHorizontalEndTime;
  this.tvPlayerHorizontalStartTime = tvPlayerHorizontalStartTime;
  this.tvPlayerStartTime = tvPlayerStartTime;
  this.tvRightCommonTopBar = tvRightCommonTopBar;
  this.tvTextCommonTopBar = tvTextCommonTopBar;
  this.tvTipsContent = tvTipsContent;
  this.tvTitleHorizontal = tvTitleHorizontal;
  this.viewAnchor = viewAnchor;
  this.viewTemp = viewTemp;
  this.viewTopTemp = viewTopTemp;
}

/**
 * Narrows ViewBinding's View return type to LinearLayout and returns the same root reference that
 * bind received.
 */
@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

/**
 * Inflates without a parent and without attaching; with a null parent the inflater has nothing to
 * build LayoutParams from, so layout_ attributes on the root element take effect only once the
 * caller adds the root to a container.
 */
@NonNull
public static ActivityDeviceAlarmMessageBinding inflate(@NonNull LayoutInflater inflater) {
  // Same as the three-argument form with parent null and attachToParent false, so the addView
  // branch is never taken on this path.
  return inflate(inflater, null, false);
}

/**
 * Passing parent to the inflater while keeping attachment here lets the inflater build the root's
 * LayoutParams from parent; when attachToParent is true, parent must be non-null because addView
 * is then called on it.
 */
@NonNull
public static ActivityDeviceAlarmMessageBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The attach argument is fixed to false whatever attachToParent says, so the tree is attached at
  // most once, by the explicit addView below, and the inflater returns the layout's own root
  // rather than parent.
  View root = inflater.inflate(R.layout.activity_device_alarm_message, parent, false);
  if (attachToParent) {
    // Adds the root as the last child of parent; this happens before bind runs, so if bind later
    // throws, the root stays attached to parent.
    parent.addView(root);
  }
  // bind receives the inflated root, not parent, so lookups cover only the inflated tree even
  // after it has been added to parent.
  return bind(root);
}

/**
 * Also usable on a tree inflated elsewhere, provided it came from this layout; every lookup is
 * rootView.findViewById, which checks rootView and its descendants and returns the first view with
 * the id.
 */
@NonNull
public static ActivityDeviceAlarmMessageBinding bind(@NonNull View rootView) {
  // Holds the id being looked up and is updated before each lookup, so when control leaves the
  // labeled block it still names the view that was not found.
  int id;
  // Each failed lookup does break missingId, which jumps past the end of this block to the error
  // path; the return inside the block is the only normal exit from the method.
  missingId: {
    id = R.id.alarm_message_horizontal;
    // findViewById returns null rather than throwing when nothing under the root has the id, and
    // every null check in this method relies on that.
    View alarmMessageHorizontal = rootView.findViewById(id);
    // The first check is inverted: instead of breaking on null, all remaining lookups and the
    // return sit inside this if, so an absent alarm_message_horizontal falls out of the block with
    // id still set to that resource.
    if (alarmMessageHorizontal != null) {
      // The nested binding is built before any later id is looked up, so whatever its own bind
      // does with that subtree happens first, ahead of the checks for the top bar and the rest.
      SwipeToLoadLayoutAlarmMessageHorizontalBinding binding_alarmMessageHorizontal = SwipeToLoadLayoutAlarmMessageHorizontalBinding.bind(alarmMessageHorizontal);
      // From here each step has the same shape: set id, look up, break on null; adding a view
      // means one more such step plus a matching constructor parameter and return argument in the
      // same position.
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

      id = R.id.cl_alarm_big_image;
      ConstraintLayout clAlarmBigImage = rootView.findViewById(id);
      if (clAlarmBigImage == null) {
        break missingId;
      }

      id = R.id.cl_alarm_msg_bar;
      ConstraintLayout clAlarmMsgBar = rootView.findViewById(id);
      if (clAlarmMsgBar == null) {
        break missingId;
      }

      id = R.id.cl_bg;
      ConstraintLayout clBg = rootView.findViewById(id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.cl_device_id_and_time;
      ConstraintLayout clDeviceIdAndTime = rootView.findViewById(id);
      if (clDeviceIdAndTime == null) {
        break missingId;
      }

      id = R.id.cl_message_list_horizontal;
      ConstraintLayout clMessageListHorizontal = rootView.findViewById(id);
      if (clMessageListHorizontal == null) {
        break missingId;
      }

      id = R.id.cl_message_list_horizontal_top;
      ConstraintLayout clMessageListHorizontalTop = rootView.findViewById(id);
      if (clMessageListHorizontalTop == null) {
        break missingId;
      }

      id = R.id.cl_open_ucloud_tips;
      ConstraintLayout clOpenUcloudTips = rootView.findViewById(id);
      if (clOpenUcloudTips == null) {
        break missingId;
      }

      id = R.id.cl_title_bar_horizontal_layout;
      ConstraintLayout clTitleBarHorizontalLayout = rootView.findViewById(id);
      if (clTitleBarHorizontalLayout == null) {
        break missingId;
      }

      // Assigning findViewById's generic result to CalendarPager inserts a checked cast, so a view
      // of another type under this id throws ClassCastException here, which is not caught and
      // never reaches the missing-view message.
      id = R.id.cp_calendar_view;
      CalendarPager cpCalendarView = rootView.findViewById(id);
      if (cpCalendarView == null) {
        break missingId;
      }

      id = R.id.fl_short_video_player_container;
      FrameLayout flShortVideoPlayerContainer = rootView.findViewById(id);
      if (flShortVideoPlayerContainer == null) {
        break missingId;
      }

      // A Guideline is still a View in the tree, so findViewById finds it like any widget and its
      // absence fails bind the same way.
      id = R.id.gl_center;
      Guideline glCenter = rootView.findViewById(id);
      if (glCenter == null) {
        break missingId;
      }

      id = R.id.iv_adjust;
      ImageView ivAdjust = rootView.findViewById(id);
      if (ivAdjust == null) {
        break missingId;
      }

      id = R.id.iv_alarm_message_next_day;
      ImageView ivAlarmMessageNextDay = rootView.findViewById(id);
      if (ivAlarmMessageNextDay == null) {
        break missingId;
      }

      id = R.id.iv_alarm_message_next_day_horizontal;
      ImageView ivAlarmMessageNextDayHorizontal = rootView.findViewById(id);
      if (ivAlarmMessageNextDayHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_alarm_message_previous_day;
      ImageView ivAlarmMessagePreviousDay = rootView.findViewById(id);
      if (ivAlarmMessagePreviousDay == null) {
        break missingId;
      }

      id = R.id.iv_alarm_message_previous_day_horizontal;
      ImageView ivAlarmMessagePreviousDayHorizontal = rootView.findViewById(id);
      if (ivAlarmMessagePreviousDayHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_audio_switch;
      ImageView ivAudioSwitch = rootView.findViewById(id);
      if (ivAudioSwitch == null) {
        break missingId;
      }

      // iv_audio_switch and iv_audio_switch_2 are separate ids bound to separate fields; both are
      // required, so a layout that keeps only the first fails at this lookup.
      id = R.id.iv_audio_switch_2;
      ImageView ivAudioSwitch2 = rootView.findViewById(id);
      if (ivAudioSwitch2 == null) {
        break missingId;
      }

      id = R.id.iv_back_horizontal;
      ImageView ivBackHorizontal = rootView.findViewById(id);
      if (ivBackHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_calendar;
      ImageView ivCloseCalendar = rootView.findViewById(id);
      if (ivCloseCalendar == null) {
        break missingId;
      }

      id = R.id.iv_close_message_list;
      ImageView ivCloseMessageList = rootView.findViewById(id);
      if (ivCloseMessageList == null) {
        break missingId;
      }

      id = R.id.iv_download_alarm_msg;
      ImageView ivDownloadAlarmMsg = rootView.findViewById(id);
      if (ivDownloadAlarmMsg == null) {
        break missingId;
      }

      id = R.id.iv_download_horizontal;
      ImageView ivDownloadHorizontal = rootView.findViewById(id);
      if (ivDownloadHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = rootView.findViewById(id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.iv_gun_ball_display_mode_full;
      ImageView ivGunBallDisplayModeFull = rootView.findViewById(id);
      if (ivGunBallDisplayModeFull == null) {
        break missingId;
      }

      id = R.id.iv_move_to_top;
      ImageView ivMoveToTop = rootView.findViewById(id);
      if (ivMoveToTop == null) {
        break missingId;
      }

      id = R.id.iv_next_alarm_msg;
      ImageView ivNextAlarmMsg = rootView.findViewById(id);
      if (ivNextAlarmMsg == null) {
        break missingId;
      }

      id = R.id.iv_picture_horizontal;
      ImageView ivPictureHorizontal = rootView.findViewById(id);
      if (ivPictureHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_play_alarm_video;
      ImageView ivPlayAlarmVideo = rootView.findViewById(id);
      if (ivPlayAlarmVideo == null) {
        break missingId;
      }

      id = R.id.iv_play_alarm_video_2;
      ImageView ivPlayAlarmVideo2 = rootView.findViewById(id);
      if (ivPlayAlarmVideo2 == null) {
        break missingId;
      }

      id = R.id.iv_player_horizontal_play_view_switch;
      ImageView ivPlayerHorizontalPlayViewSwitch = rootView.findViewById(id);
      if (ivPlayerHorizontalPlayViewSwitch == null) {
        break missingId;
      }

      id = R.id.iv_player_pause_video_horizontal;
      ImageView ivPlayerPauseVideoHorizontal = rootView.findViewById(id);
      if (ivPlayerPauseVideoHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_player_vertical_play_view_picture_switch;
      ImageView ivPlayerVerticalPlayViewPictureSwitch = rootView.findViewById(id);
      if (ivPlayerVerticalPlayViewPictureSwitch == null) {
        break missingId;
      }

      id = R.id.iv_previous_alarm_msg;
      ImageView ivPreviousAlarmMsg = rootView.findViewById(id);
      if (ivPreviousAlarmMsg == null) {
        break missingId;
      }

      id = R.id.iv_screenshot_alarm_msg;
      ImageView ivScreenshotAlarmMsg = rootView.findViewById(id);
      if (ivScreenshotAlarmMsg == null) {
        break missingId;
      }

      id = R.id.iv_screenshot_horizontal;
      ImageView ivScreenshotHorizontal = rootView.findViewById(id);
      if (ivScreenshotHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_share_alarm_msg;
      ImageView ivShareAlarmMsg = rootView.findViewById(id);
      if (ivShareAlarmMsg == null) {
        break missingId;
      }

      id = R.id.iv_share_horizontal;
      ImageView ivShareHorizontal = rootView.findViewById(id);
      if (ivShareHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = rootView.findViewById(id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_download_horizontal;
      ImageView ivUcloudRecDownloadHorizontal = rootView.findViewById(id);
      if (ivUcloudRecDownloadHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_ucloud_rec_shcreenshot_horizontal;
      ImageView ivUcloudRecShcreenshotHorizontal = rootView.findViewById(id);
      if (ivUcloudRecShcreenshotHorizontal == null) {
        break missingId;
      }

      // Lookups follow a fixed sequence sorted by id name, not layout order; when several ids are
      // missing that sequence decides which one is reported, since only the first failure is
      // named.
      id = R.id.ll_alarm_message_list_layout;
      ConstraintLayout llAlarmMessageListLayout = rootView.findViewById(id);
      if (llAlarmMessageListLayout == null) {
        break missingId;
      }

      id = R.id.ll_alarm_msg_operation_bar_horizontal;
      LinearLayout llAlarmMsgOperationBarHorizontal = rootView.findViewById(id);
      if (llAlarmMsgOperationBarHorizontal == null) {
        break missingId;
      }

      id = R.id.ll_alarm_picture_operation_layout;
      LinearLayout llAlarmPictureOperationLayout = rootView.findViewById(id);
      if (llAlarmPictureOperationLayout == null) {
        break missingId;
      }

      id = R.id.ll_calendar_date_next;
      ImageView llCalendarDateNext = rootView.findViewById(id);
      if (llCalendarDateNext == null) {
        break missingId;
      }

      id = R.id.ll_calendar_date_pre;
      ImageView llCalendarDatePre = rootView.findViewById(id);
      if (llCalendarDatePre == null) {
        break missingId;
      }

      id = R.id.ll_fewer;
      LinearLayout llFewer = rootView.findViewById(id);
      if (llFewer == null) {
        break missingId;
      }

      id = R.id.ll_low_power_device_state;
      LinearLayout llLowPowerDeviceState = rootView.findViewById(id);
      if (llLowPowerDeviceState == null) {
        break missingId;
      }

      id = R.id.ll_player_horizontal_progress_control;
      LinearLayout llPlayerHorizontalProgressControl = rootView.findViewById(id);
      if (llPlayerHorizontalProgressControl == null) {
        break missingId;
      }

      id = R.id.ll_select_date;
      LinearLayout llSelectDate = rootView.findViewById(id);
      if (llSelectDate == null) {
        break missingId;
      }

      id = R.id.ll_view_the_video;
      LinearLayout llViewTheVideo = rootView.findViewById(id);
      if (llViewTheVideo == null) {
        break missingId;
      }

      id = R.id.ll_view_the_video_2;
      LinearLayout llViewTheVideo2 = rootView.findViewById(id);
      if (llViewTheVideo2 == null) {
        break missingId;
      }

      id = R.id.pb_player_progressbar;
      ProgressBar pbPlayerProgressbar = rootView.findViewById(id);
      if (pbPlayerProgressbar == null) {
        break missingId;
      }

      id = R.id.recycler_empty_support_empty_view;
      LinearLayout recyclerEmptySupportEmptyView = rootView.findViewById(id);
      if (recyclerEmptySupportEmptyView == null) {
        break missingId;
      }

      // Fetched by its custom type, so the cast rule applies here too; the list and the empty view
      // found just above are not connected by anything in this method.
      id = R.id.recycler_empty_support_recycler_view;
      RecyclerViewEmptySupport recyclerEmptySupportRecyclerView = rootView.findViewById(id);
      if (recyclerEmptySupportRecyclerView == null) {
        break missingId;
      }

      id = R.id.rl_device_alarm_message_top_bar;
      RelativeLayout rlDeviceAlarmMessageTopBar = rootView.findViewById(id);
      if (rlDeviceAlarmMessageTopBar == null) {
        break missingId;
      }

      id = R.id.rl_open_ucloud_tips_and_fewer;
      RelativeLayout rlOpenUcloudTipsAndFewer = rootView.findViewById(id);
      if (rlOpenUcloudTipsAndFewer == null) {
        break missingId;
      }

      id = R.id.seekbar_player_horizontal;
      SeekBar seekbarPlayerHorizontal = rootView.findViewById(id);
      if (seekbarPlayerHorizontal == null) {
        break missingId;
      }

      id = R.id.swipe_load_more_footer;
      AlarmPicFooterView swipeLoadMoreFooter = rootView.findViewById(id);
      if (swipeLoadMoreFooter == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_header;
      AlarmPicHeaderView swipeRefreshHeader = rootView.findViewById(id);
      if (swipeRefreshHeader == null) {
        break missingId;
      }

      id = R.id.swipe_target;
      RelativeLayout swipeTarget = rootView.findViewById(id);
      if (swipeTarget == null) {
        break missingId;
      }

      // The container is looked up after its header, target and footer, but since every search
      // starts at rootView this order does not depend on where those views sit in the tree.
      id = R.id.swipe_to_load_layout_alarm_message;
      SwipeToLoadLayoutRecyclerEmptyViewSupport swipeToLoadLayoutAlarmMessage = rootView.findViewById(id);
      if (swipeToLoadLayoutAlarmMessage == null) {
        break missingId;
      }

      // Same cast rule as the other custom widgets: the element under this id must be a
      // RulerViewTypeHorizontal or subclass.
      id = R.id.timerulerview_normal_player_horizontal;
      RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal = rootView.findViewById(id);
      if (timerulerviewNormalPlayerHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_alarm_msg_type_selection;
      TextView tvAlarmMsgTypeSelection = rootView.findViewById(id);
      if (tvAlarmMsgTypeSelection == null) {
        break missingId;
      }

      id = R.id.tv_alarm_time;
      TextView tvAlarmTime = rootView.findViewById(id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      id = R.id.tv_calendar_title;
      TextView tvCalendarTitle = rootView.findViewById(id);
      if (tvCalendarTitle == null) {
        break missingId;
      }

      // Example: if the layout lacks tv_date, every lookup through tv_calendar_title succeeds, id
      // becomes R.id.tv_date, findViewById returns null, the break skips the return, and the
      // thrown message ends with that id's name in package:id/tv_date form.
      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date_horizontal;
      TextView tvDateHorizontal = rootView.findViewById(id);
      if (tvDateHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = rootView.findViewById(id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_first_item_time;
      TextView tvFirstItemTime = rootView.findViewById(id);
      if (tvFirstItemTime == null) {
        break missingId;
      }

      id = R.id.tv_low_power_device_state;
      TextView tvLowPowerDeviceState = rootView.findViewById(id);
      if (tvLowPowerDeviceState == null) {
        break missingId;
      }

      id = R.id.tv_message_list_horizontal;
      TextView tvMessageListHorizontal = rootView.findViewById(id);
      if (tvMessageListHorizontal == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_osd;
      TextView tvOsd = rootView.findViewById(id);
      if (tvOsd == null) {
        break missingId;
      }

      id = R.id.tv_osd_vertical;
      TextView tvOsdVertical = rootView.findViewById(id);
      if (tvOsdVertical == null) {
        break missingId;
      }

      id = R.id.tv_player_end_time;
      TextView tvPlayerEndTime = rootView.findViewById(id);
      if (tvPlayerEndTime == null) {
        break missingId;
      }

      id = R.id.tv_player_horizontal_end_time;
      TextView tvPlayerHorizontalEndTime = rootView.findViewById(id);
      if (tvPlayerHorizontalEndTime == null) {
        break missingId;
      }

      id = R.id.tv_player_horizontal_start_time;
      TextView tvPlayerHorizontalStartTime = rootView.findViewById(id);
      if (tvPlayerHorizontalStartTime == null) {
        break missingId;
      }

      id = R.id.tv_player_start_time;
      TextView tvPlayerStartTime = rootView.findViewById(id);
      if (tvPlayerStartTime == null) {
        break missingId;
      }

      id = R.id.tv_right_common_top_bar;
      TextView tvRightCommonTopBar = rootView.findViewById(id);
      if (tvRightCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_text_common_top_bar;
      TextView tvTextCommonTopBar = rootView.findViewById(id);
      if (tvTextCommonTopBar == null) {
        break missingId;
      }

      id = R.id.tv_tips_content;
      TextView tvTipsContent = rootView.findViewById(id);
      if (tvTipsContent == null) {
        break missingId;
      }

      id = R.id.tv_title_horizontal;
      TextView tvTitleHorizontal = rootView.findViewById(id);
      if (tvTitleHorizontal == null) {
        break missingId;
      }

      // Assigned to plain View, so no narrowing cast happens and the only way this step can fail
      // is a missing id.
      id = R.id.view_anchor;
      View viewAnchor = rootView.findViewById(id);
      if (viewAnchor == null) {
        break missingId;
      }

      id = R.id.view_temp;
      View viewTemp = rootView.findViewById(id);
      if (viewTemp == null) {
        break missingId;
      }

      // Last lookup; getting past it means every id was found, so the return below is the only
      // remaining step.
      id = R.id.view_top_temp;
      View viewTopTemp = rootView.findViewById(id);
      if (viewTopTemp == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups succeed, so a root of
      // another type passes every check above and then fails with ClassCastException instead of
      // the missing-view exception.
      return new ActivityDeviceAlarmMessageBinding((LinearLayout) rootView,
          binding_alarmMessageHorizontal, btnLeftCommonTopBar, btnRightCommonTopBar,
          clAlarmBigImage, clAlarmMsgBar, clBg, clDeviceIdAndTime, clMessageListHorizontal,
          clMessageListHorizontalTop, clOpenUcloudTips, clTitleBarHorizontalLayout, cpCalendarView,
          flShortVideoPlayerContainer, glCenter, ivAdjust, ivAlarmMessageNextDay,
          ivAlarmMessageNextDayHorizontal, ivAlarmMessagePreviousDay,
          ivAlarmMessagePreviousDayHorizontal, ivAudioSwitch, ivAudioSwitch2, ivBackHorizontal,
          ivClose, ivCloseCalendar, ivCloseMessageList, ivDownloadAlarmMsg, ivDownloadHorizontal,
          ivFullScreen, ivGunBallDisplayModeFull, ivMoveToTop, ivNextAlarmMsg, ivPictureHorizontal,
          ivPlayAlarmVideo, ivPlayAlarmVideo2, ivPlayerHorizontalPlayViewSwitch,
          ivPlayerPauseVideoHorizontal, ivPlayerVerticalPlayViewPictureSwitch, ivPreviousAlarmMsg,
          ivScreenshotAlarmMsg, ivScreenshotHorizontal, ivShareAlarmMsg, ivShareHorizontal,
          ivSwitch, ivUcloudRecDownloadHorizontal, ivUcloudRecShcreenshotHorizontal,
          llAlarmMessageListLayout, llAlarmMsgOperationBarHorizontal, llAlarmPictureOperationLayout,
          llCalendarDateNext, llCalendarDatePre, llFewer, llLowPowerDeviceState,
          llPlayerHorizontalProgressControl, llSelectDate, llViewTheVideo, llViewTheVideo2,
          pbPlayerProgressbar, recyclerEmptySupportEmptyView, recyclerEmptySupportRecyclerView,
          rlDeviceAlarmMessageTopBar, rlOpenUcloudTipsAndFewer, seekbarPlayerHorizontal,
          swipeLoadMoreFooter, swipeRefreshHeader, swipeTarget, swipeToLoadLayoutAlarmMessage,
          timerulerviewNormalPlayerHorizontal, tvAlarmMsgTypeSelection, tvAlarmTime,
          tvCalendarTitle, tvDate, tvDateHorizontal, tvDeviceId, tvFirstItemTime,
          tvLowPowerDeviceState, tvMessageListHorizontal, tvOpen, tvOsd, tvOsdVertical,
          tvPlayerEndTime, tvPlayerHorizontalEndTime, tvPlayerHorizontalStartTime, tvPlayerStartTime,
          tvRightCommonTopBar, tvTextCommonTopBar, tvTipsContent, tvTitleHorizontal, viewAnchor,
          viewTemp, viewTopTemp);
    }
  }
  // Reached only through a break or the failed first check; id holds the resource just looked up
  // and not found, and getResourceName turns it into its full package:type/entry name for the
  // message.
  String missingId = rootView.getResources().getResourceName(id);
  // Reported as NullPointerException, so callers that want to handle a layout lacking one of these
  // views must catch that type rather than a resource exception.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
