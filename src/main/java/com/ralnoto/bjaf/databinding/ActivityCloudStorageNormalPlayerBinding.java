/*
 * Wraps the inflated activity_cloud_storage_normal_player layout in one object whose final fields
 * hold typed references to its 42 ID-carrying child views, so callers resolve each view once
 * instead of calling findViewById again and again. Control runs from either inflate overload into
 * bind, which looks every ID up under the given root in a fixed order and calls the private
 * constructor only when every lookup returned a view. The top bar is the one child wrapped in a
 * nested CommonTopBarBinding rather than held as a raw view. A missing child ends bind with a
 * NullPointerException naming its resource, and every field is final and assigned exactly once.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.rulerview.RulerView;
import com.ralnoto.bjaf.ui.rulerview.RulerViewTypeHorizontal;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; instances come only
 * from the static factories because the constructor is private. Each field name is its layout ID
 * in camel case, for example ivFold from iv_fold and ivUcloudRecShcreenshotVertical from
 * iv_ucloud_rec_shcreenshot_vertical. Each public field refers to a view inside the tree under
 * getRoot; a second inflate call builds a new tree and a new binding and leaves an earlier one
 * untouched.
 */
public final class ActivityCloudStorageNormalPlayerBinding implements ViewBinding {
    /**
     * The three ImageButton fields are cast to ImageButton in bind, so the matching layout
     * elements must be ImageButton or a subclass; any other view class fails binding with a
     * ClassCastException, not with the NullPointerException used for missing views.
     */
    public final ImageButton btnMiniatureTips;
    public final ImageButton btnPlaySpeed;
    public final ImageButton btnSelectedMiniature;
    /**
     * A ConstraintLayout nested under the root and distinct from rootView even though both share
     * the type; bind finds it by cl_center_layout like any other child.
     */
    public final ConstraintLayout clCenterLayout;
    /**
     * Typed as FrameLayout, so callers can add or remove children on it without casting.
     */
    public final FrameLayout flCloudRecPlayerContainer;
    /**
     * The four ibt fields are typed ImageView despite their prefix; bind casts them to ImageView,
     * so the layout may use ImageView or any subclass such as ImageButton, and callers see only
     * the ImageView API.
     */
    public final ImageView ibtAdjustFull;
    public final ImageView ibtGunBallDisplayModeFull;
    public final ImageView ibtPictureCtrlFull;
    public final ImageView ibtSwitchFull;
    /**
     * Thirteen ImageView fields run from here through ivUpdataAiUcloudTipsClose, each bound to the
     * ID of the same name; the IDs ending in 2 are separate entries from their unsuffixed
     * neighbours and get their own fields.
     */
    public final ImageView ivCloudRecPlayerHorizontalPlayViewVertical;
    public final ImageView ivCloudRecPlayerPauseVideoHorizontal2;
    public final ImageView ivCloudRecPlayerPauseVideoVertical;
    public final ImageView ivCloudRecPlayerPauseVideoVertical2;
    public final ImageView ivCloudRecPlayerVerticalPlayViewHorizontal;
    public final ImageView ivFold;
    public final ImageView ivUcloudRecDownloadHorizontal;
    public final ImageView ivUcloudRecDownloadVertical;
    public final ImageView ivUcloudRecShareHorizontal;
    public final ImageView ivUcloudRecShareVertical;
    public final ImageView ivUcloudRecShcreenshotHorizontal;
    public final ImageView ivUcloudRecShcreenshotVertical;
    public final ImageView ivUpdataAiUcloudTipsClose;
    /**
     * Six LinearLayout fields run from here through llUpdataAiUcloudTips; typing them as
     * LinearLayout lets callers change orientation or add children without a cast.
     */
    public final LinearLayout llCloudRecNormalPlayerVerticalBottom2TopMenu;
    public final LinearLayout llCloudRecPanoPlayerVerticalBottom2;
    public final LinearLayout llCloudRecPlayerHorizontalProgressControl;
    public final LinearLayout llCloudRecPlayerVerticalProgressControl;
    public final LinearLayout llMiniatureLayout;
    public final LinearLayout llUpdataAiUcloudTips;
    public final ProgressBar pbCloudRecPlayerProgressbar;
    /**
     * Holds a binding object, not a view: bind finds the view with ID rl_cloud_rec_player_top_bar
     * and passes it to CommonTopBarBinding.bind, so the top bar's own children are reached through
     * this object's fields instead of through this class.
     */
    public final CommonTopBarBinding rlCloudRecPlayerTopBar;
    /**
     * Nothing in this class sets an adapter or layout manager on this RecyclerView; that is left
     * to the caller.
     */
    public final RecyclerView rvPlaybackList2;
    /**
     * The two SeekBars are found by their own IDs and get no listener or range here; both are
     * untouched until a caller configures them.
     */
    public final SeekBar seekbarCloudRecPlayerHorizontal;
    public final SeekBar seekbarCloudRecPlayerVertiial;
    /**
     * Bind casts the found view to the custom RulerViewTypeHorizontal class, so the layout element
     * must be that class or a subclass.
     */
    public final RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal;
    /**
     * Declared with a different type from the field above; bind casts this one to RulerView, so
     * each of the two ruler elements in the layout must match its own declared class.
     */
    public final RulerView timerulerviewNormalPlayerVertical;
    /**
     * Six TextView fields run from here through txtCloudRecPlayerVertiialStartTime; none has text
     * set by this class.
     */
    public final TextView tvDate;
    public final TextView tvTimerulerview;
    public final TextView txtCloudRecPlayerHorizontalEndTime;
    public final TextView txtCloudRecPlayerHorizontalStartTime;
    public final TextView txtCloudRecPlayerVertiialEndTime;
    public final TextView txtCloudRecPlayerVertiialStartTime;
    /**
     * Declared as plain View; bind stores what findViewById returns without a cast, so this is the
     * only field whose layout element may be of any view class.
     */
    public final View viewAssistLine;
    /**
     * Root of the bound tree, kept private and returned by getRoot; bind sets it by casting the
     * very view it was given, so it is the same object passed to bind.
     */
    private final ConstraintLayout rootView;

    /**
     * Private, so only bind creates instances, and by the time it does, every view argument has
     * already passed a null check. The parameter order is the field declaration order except that
     * rootView comes first.
     */
    private ActivityCloudStorageNormalPlayerBinding(
            ConstraintLayout rootView,
            ImageButton btnMiniatureTips,
            ImageButton btnPlaySpeed,
            ImageButton btnSelectedMiniature,
            ConstraintLayout clCenterLayout,
            FrameLayout flCloudRecPlayerContainer,
            ImageView ibtAdjustFull,
            ImageView ibtGunBallDisplayModeFull,
            ImageView ibtPictureCtrlFull,
            ImageView ibtSwitchFull,
            ImageView ivCloudRecPlayerHorizontalPlayViewVertical,
            ImageView ivCloudRecPlayerPauseVideoHorizontal2,
            ImageView ivCloudRecPlayerPauseVideoVertical,
            ImageView ivCloudRecPlayerPauseVideoVertical2,
            ImageView ivCloudRecPlayerVerticalPlayViewHorizontal,
            ImageView ivFold,
            ImageView ivUcloudRecDownloadHorizontal,
            ImageView ivUcloudRecDownloadVertical,
            ImageView ivUcloudRecShareHorizontal,
            ImageView ivUcloudRecShareVertical,
            ImageView ivUcloudRecShcreenshotHorizontal,
            ImageView ivUcloudRecShcreenshotVertical,
            ImageView ivUpdataAiUcloudTipsClose,
            LinearLayout llCloudRecNormalPlayerVerticalBottom2TopMenu,
            LinearLayout llCloudRecPanoPlayerVerticalBottom2,
            LinearLayout llCloudRecPlayerHorizontalProgressControl,
            LinearLayout llCloudRecPlayerVerticalProgressControl,
            LinearLayout llMiniatureLayout,
            LinearLayout llUpdataAiUcloudTips,
            ProgressBar pbCloudRecPlayerProgressbar,
            CommonTopBarBinding rlCloudRecPlayerTopBar,
            RecyclerView rvPlaybackList2,
            SeekBar seekbarCloudRecPlayerHorizontal,
            SeekBar seekbarCloudRecPlayerVertiial,
            RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal,
            RulerView timerulerviewNormalPlayerVertical,
            TextView tvDate,
            TextView tvTimerulerview,
            TextView txtCloudRecPlayerHorizontalEndTime,
            TextView txtCloudRecPlayerHorizontalStartTime,
            TextView txtCloudRecPlayerVertiialEndTime,
            TextView txtCloudRecPlayerVertiialStartTime,
            View viewAssistLine) {
        // Plain field stores with no side effects, so the order of these assignments does not
        // matter.
        this.rootView = rootView;
        // Each field takes its argument unchanged; the references are stored as given, with no
        // further check.
        this.btnMiniatureTips = btnMiniatureTips;
        this.btnPlaySpeed = btnPlaySpeed;
        this.btnSelectedMiniature = btnSelectedMiniature;
        this.clCenterLayout = clCenterLayout;
        this.flCloudRecPlayerContainer = flCloudRecPlayerContainer;
        this.ibtAdjustFull = ibtAdjustFull;
        this.ibtGunBallDisplayModeFull = ibtGunBallDisplayModeFull;
        this.ibtPictureCtrlFull = ibtPictureCtrlFull;
        this.ibtSwitchFull = ibtSwitchFull;
        this.ivCloudRecPlayerHorizontalPlayViewVertical = ivCloudRecPlayerHorizontalPlayViewVertical;
        this.ivCloudRecPlayerPauseVideoHorizontal2 = ivCloudRecPlayerPauseVideoHorizontal2;
        this.ivCloudRecPlayerPauseVideoVertical = ivCloudRecPlayerPauseVideoVertical;
        this.ivCloudRecPlayerPauseVideoVertical2 = ivCloudRecPlayerPauseVideoVertical2;
        this.ivCloudRecPlayerVerticalPlayViewHorizontal = ivCloudRecPlayerVerticalPlayViewHorizontal;
        this.ivFold = ivFold;
        this.ivUcloudRecDownloadHorizontal = ivUcloudRecDownloadHorizontal;
        this.ivUcloudRecDownloadVertical = ivUcloudRecDownloadVertical;
        this.ivUcloudRecShareHorizontal = ivUcloudRecShareHorizontal;
        this.ivUcloudRecShareVertical = ivUcloudRecShareVertical;
        this.ivUcloudRecShcreenshotHorizontal = ivUcloudRecShcreenshotHorizontal;
        this.ivUcloudRecShcreenshotVertical = ivUcloudRecShcreenshotVertical;
        this.ivUpdataAiUcloudTipsClose = ivUpdataAiUcloudTipsClose;
        this.llCloudRecNormalPlayerVerticalBottom2TopMenu = llCloudRecNormalPlayerVerticalBottom2TopMenu;
        this.llCloudRecPanoPlayerVerticalBottom2 = llCloudRecPanoPlayerVerticalBottom2;
        this.llCloudRecPlayerHorizontalProgressControl = llCloudRecPlayerHorizontalProgressControl;
        this.llCloudRecPlayerVerticalProgressControl = llCloudRecPlayerVerticalProgressControl;
        this.llMiniatureLayout = llMiniatureLayout;
        this.llUpdataAiUcloudTips = llUpdataAiUcloudTips;
        this.pbCloudRecPlayerProgressbar = pbCloudRecPlayerProgressbar;
        // Stores the nested binding built in bind, not the top bar View itself.
        this.rlCloudRecPlayerTopBar = rlCloudRecPlayerTopBar;
        this.rvPlaybackList2 = rvPlaybackList2;
        this.seekbarCloudRecPlayerHorizontal = seekbarCloudRecPlayerHorizontal;
        this.seekbarCloudRecPlayerVertiial = seekbarCloudRecPlayerVertiial;
        this.timerulerviewNormalPlayerHorizontal = timerulerviewNormalPlayerHorizontal;
        this.timerulerviewNormalPlayerVertical = timerulerviewNormalPlayerVertical;
        this.tvDate = tvDate;
        this.tvTimerulerview = tvTimerulerview;
        this.txtCloudRecPlayerHorizontalEndTime = txtCloudRecPlayerHorizontalEndTime;
        this.txtCloudRecPlayerHorizontalStartTime = txtCloudRecPlayerHorizontalStartTime;
        this.txtCloudRecPlayerVertiialEndTime = txtCloudRecPlayerVertiialEndTime;
        this.txtCloudRecPlayerVertiialStartTime = txtCloudRecPlayerVertiialStartTime;
        // Last assignment; from here every field is fixed, as all are final.
        this.viewAssistLine = viewAssistLine;
    }

    /**
     * Narrows the return type from View, which ViewBinding declares, to ConstraintLayout, so
     * callers get the root's layout API without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same stored instance on every call; no view is created or looked up.
        return rootView;
    }

    /**
     * Suits callers that have no parent view yet; the result is not attached anywhere.
     */
    public static ActivityCloudStorageNormalPlayerBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false; with no parent the inflater
        // builds no layout params for the layout's root element.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because parent.addView is called on it;
     * when false, parent may be null and only serves to give the new root layout params that fit
     * it.
     */
    public static ActivityCloudStorageNormalPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, because LayoutInflater.inflate returns the
        // parent instead of the new root when it attaches, and bind needs the layout's own root;
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_cloud_storage_normal_player, parent, false);
        if (attachToParent) {
            // addView with no index appends the root as the last child and keeps the layout params
            // the inflater generated from parent.
            parent.addView(root);
        }
        // Binding runs after attaching, so when attachToParent is true and a child is missing, the
        // exception is thrown with the root already added to parent.
        return bind(root);
    }

    /**
     * Walks 42 IDs in the alphabetical order of the field names, each lookup nested inside the
     * previous null check, so the constructor is reached only when every one succeeds and, with
     * several views missing, the alphabetically first is reported. findViewById searches rootView
     * and its descendants, so rootView may be any view holding these IDs, not only a tree from
     * inflate. A wrong view class throws ClassCastException at its cast, which is not caught here.
     */
    public static ActivityCloudStorageNormalPlayerBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress, so it is set before each findViewById;
        // here it is set before the first one, so a missing btn_miniature_tips is reported under
        // that ID.
        int id = R.id.btn_miniature_tips;
        // Casting null is allowed in Java, so a missing view passes the cast and is caught by the
        // null check on the next line.
        ImageButton btnMiniatureTips = (ImageButton) rootView.findViewById(R.id.btn_miniature_tips);
        if (btnMiniatureTips != null) {
            // Each level repeats the same three steps: record the next ID, look it up, descend
            // only on non-null. A null at any level skips every deeper level and falls through to
            // the throw at the end, with id still naming that view.
            id = R.id.btn_play_speed;
            ImageButton btnPlaySpeed = (ImageButton) rootView.findViewById(R.id.btn_play_speed);
            if (btnPlaySpeed != null) {
                id = R.id.btn_selected_miniature;
                ImageButton btnSelectedMiniature = (ImageButton) rootView.findViewById(R.id.btn_selected_miniature);
                if (btnSelectedMiniature != null) {
                    id = R.id.cl_center_layout;
                    // Searched under rootView like every other child; this nested ConstraintLayout
                    // is separate from the root even though the root is cast to the same class.
                    ConstraintLayout clCenterLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_center_layout);
                    if (clCenterLayout != null) {
                        id = R.id.fl_cloud_rec_player_container;
                        FrameLayout flCloudRecPlayerContainer = (FrameLayout) rootView.findViewById(R.id.fl_cloud_rec_player_container);
                        if (flCloudRecPlayerContainer != null) {
                            id = R.id.ibt_adjust_full;
                            ImageView ibtAdjustFull = (ImageView) rootView.findViewById(R.id.ibt_adjust_full);
                            if (ibtAdjustFull != null) {
                                id = R.id.ibt_gun_ball_display_mode_full;
                                ImageView ibtGunBallDisplayModeFull = (ImageView) rootView.findViewById(R.id.ibt_gun_ball_display_mode_full);
                                if (ibtGunBallDisplayModeFull != null) {
                                    id = R.id.ibt_picture_ctrl_full;
                                    ImageView ibtPictureCtrlFull = (ImageView) rootView.findViewById(R.id.ibt_picture_ctrl_full);
                                    if (ibtPictureCtrlFull != null) {
                                        id = R.id.ibt_switch_full;
                                        // Example: if ibt_switch_full is absent, id was just set
                                        // to it, this lookup returns null, the 33 later lookups
                                        // are skipped, and the exception message names
                                        // ibt_switch_full.
                                        ImageView ibtSwitchFull = (ImageView) rootView.findViewById(R.id.ibt_switch_full);
                                        if (ibtSwitchFull != null) {
                                            id = R.id.iv_cloud_rec_player_horizontal_play_view_vertical;
                                            ImageView ivCloudRecPlayerHorizontalPlayViewVertical = (ImageView) rootView.findViewById(R.id.iv_cloud_rec_player_horizontal_play_view_vertical);
                                            if (ivCloudRecPlayerHorizontalPlayViewVertical != null) {
                                                id = R.id.iv_cloud_rec_player_pause_video_horizontal2;
                                                ImageView ivCloudRecPlayerPauseVideoHorizontal2 = (ImageView) rootView.findViewById(R.id.iv_cloud_rec_player_pause_video_horizontal2);
                                                if (ivCloudRecPlayerPauseVideoHorizontal2 != null) {
                                                    id = R.id.iv_cloud_rec_player_pause_video_vertical;
                                                    ImageView ivCloudRecPlayerPauseVideoVertical = (ImageView) rootView.findViewById(R.id.iv_cloud_rec_player_pause_video_vertical);
                                                    if (ivCloudRecPlayerPauseVideoVertical != null) {
                                                        id = R.id.iv_cloud_rec_player_pause_video_vertical2;
                                                        ImageView ivCloudRecPlayerPauseVideoVertical2 = (ImageView) rootView.findViewById(R.id.iv_cloud_rec_player_pause_video_vertical2);
                                                        if (ivCloudRecPlayerPauseVideoVertical2 != null) {
                                                            id = R.id.iv_cloud_rec_player_vertical_play_view_horizontal;
                                                            ImageView ivCloudRecPlayerVerticalPlayViewHorizontal = (ImageView) rootView.findViewById(R.id.iv_cloud_rec_player_vertical_play_view_horizontal);
                                                            if (ivCloudRecPlayerVerticalPlayViewHorizontal != null) {
                                                                id = R.id.iv_fold;
                                                                ImageView ivFold = (ImageView) rootView.findViewById(R.id.iv_fold);
                                                                if (ivFold != null) {
                                                                    id = R.id.iv_ucloud_rec_download_horizontal;
                                                                    ImageView ivUcloudRecDownloadHorizontal = (ImageView) rootView.findViewById(R.id.iv_ucloud_rec_download_horizontal);
                                                                    if (ivUcloudRecDownloadHorizontal != null) {
                                                                        id = R.id.iv_ucloud_rec_download_vertical;
                                                                        ImageView ivUcloudRecDownloadVertical = (ImageView) rootView.findViewById(R.id.iv_ucloud_rec_download_vertical);
                                                                        if (ivUcloudRecDownloadVertical != null) {
                                                                            id = R.id.iv_ucloud_rec_share_horizontal;
                                                                            ImageView ivUcloudRecShareHorizontal = (ImageView) rootView.findViewById(R.id.iv_ucloud_rec_share_horizontal);
                                                                            if (ivUcloudRecShareHorizontal != null) {
                                                                                id = R.id.iv_ucloud_rec_share_vertical;
                                                                                ImageView ivUcloudRecShareVertical = (ImageView) rootView.findViewById(R.id.iv_ucloud_rec_share_vertical);
                                                                                if (ivUcloudRecShareVertical != null) {
                                                                                    id = R.id.iv_ucloud_rec_shcreenshot_horizontal;
                                                                                    ImageView ivUcloudRecShcreenshotHorizontal = (ImageView) rootView.findViewById(R.id.iv_ucloud_rec_shcreenshot_horizontal);
                                                                                    if (ivUcloudRecShcreenshotHorizontal != null) {
                                                                                        id = R.id.iv_ucloud_rec_shcreenshot_vertical;
                                                                                        ImageView ivUcloudRecShcreenshotVertical = (ImageView) rootView.findViewById(R.id.iv_ucloud_rec_shcreenshot_vertical);
                                                                                        if (ivUcloudRecShcreenshotVertical != null) {
                                                                                            id = R.id.iv_updata_ai_ucloud_tips_close;
                                                                                            ImageView ivUpdataAiUcloudTipsClose = (ImageView) rootView.findViewById(R.id.iv_updata_ai_ucloud_tips_close);
                                                                                            if (ivUpdataAiUcloudTipsClose != null) {
                                                                                                id = R.id.ll_cloud_rec_normal_player_vertical_bottom2_top_menu;
                                                                                                // If the layout held this ID twice, findViewById
                                                                                                // would return only the first match in its traversal
                                                                                                // of the tree, so only one of the two would be
                                                                                                // bound.
                                                                                                LinearLayout llCloudRecNormalPlayerVerticalBottom2TopMenu = (LinearLayout) rootView.findViewById(R.id.ll_cloud_rec_normal_player_vertical_bottom2_top_menu);
                                                                                                if (llCloudRecNormalPlayerVerticalBottom2TopMenu != null) {
                                                                                                    id = R.id.ll_cloud_rec_pano_player_vertical_bottom2;
                                                                                                    LinearLayout llCloudRecPanoPlayerVerticalBottom2 = (LinearLayout) rootView.findViewById(R.id.ll_cloud_rec_pano_player_vertical_bottom2);
                                                                                                    if (llCloudRecPanoPlayerVerticalBottom2 != null) {
                                                                                                        id = R.id.ll_cloud_rec_player_horizontal_progress_control;
                                                                                                        LinearLayout llCloudRecPlayerHorizontalProgressControl = (LinearLayout) rootView.findViewById(R.id.ll_cloud_rec_player_horizontal_progress_control);
                                                                                                        if (llCloudRecPlayerHorizontalProgressControl != null) {
                                                                                                            id = R.id.ll_cloud_rec_player_vertical_progress_control;
                                                                                                            LinearLayout llCloudRecPlayerVerticalProgressControl = (LinearLayout) rootView.findViewById(R.id.ll_cloud_rec_player_vertical_progress_control);
                                                                                                            if (llCloudRecPlayerVerticalProgressControl != null) {
                                                                                                                id = R.id.ll_miniature_layout;
                                                                                                                LinearLayout llMiniatureLayout = (LinearLayout) rootView.findViewById(R.id.ll_miniature_layout);
                                                                                                                if (llMiniatureLayout != null) {
                                                                                                                    id = R.id.ll_updata_ai_ucloud_tips;
                                                                                                                    LinearLayout llUpdataAiUcloudTips = (LinearLayout) rootView.findViewById(R.id.ll_updata_ai_ucloud_tips);
                                                                                                                    if (llUpdataAiUcloudTips != null) {
                                                                                                                        id = R.id.pb_cloud_rec_player_progressbar;
                                                                                                                        ProgressBar pbCloudRecPlayerProgressbar = (ProgressBar) rootView.findViewById(R.id.pb_cloud_rec_player_progressbar);
                                                                                                                        if (pbCloudRecPlayerProgressbar != null) {
                                                                                                                            id = R.id.rl_cloud_rec_player_top_bar;
                                                                                                                            // No cast here: the view is only handed to
                                                                                                                            // CommonTopBarBinding.bind, and it is passed as a
                                                                                                                            // plain View.
                                                                                                                            View rlCloudRecPlayerTopBar = rootView.findViewById(R.id.rl_cloud_rec_player_top_bar);
                                                                                                                            if (rlCloudRecPlayerTopBar != null) {
                                                                                                                                // Wrapped at once, before id moves on to the next
                                                                                                                                // ID, so while this call runs id still holds
                                                                                                                                // rl_cloud_rec_player_top_bar.
                                                                                                                                CommonTopBarBinding rlCloudRecPlayerTopBarBinding = CommonTopBarBinding.bind(rlCloudRecPlayerTopBar);
                                                                                                                                id = R.id.rv_playback_list2;
                                                                                                                                // The layout element must be the androidx
                                                                                                                                // RecyclerView class or a subclass for this cast to
                                                                                                                                // succeed.
                                                                                                                                RecyclerView rvPlaybackList2 = (RecyclerView) rootView.findViewById(R.id.rv_playback_list2);
                                                                                                                                if (rvPlaybackList2 != null) {
                                                                                                                                    id = R.id.seekbar_cloud_rec_player_horizontal;
                                                                                                                                    SeekBar seekbarCloudRecPlayerHorizontal = (SeekBar) rootView.findViewById(R.id.seekbar_cloud_rec_player_horizontal);
                                                                                                                                    if (seekbarCloudRecPlayerHorizontal != null) {
                                                                                                                                        id = R.id.seekbar_cloud_rec_player_vertiial;
                                                                                                                                        SeekBar seekbarCloudRecPlayerVertiial = (SeekBar) rootView.findViewById(R.id.seekbar_cloud_rec_player_vertiial);
                                                                                                                                        if (seekbarCloudRecPlayerVertiial != null) {
                                                                                                                                            id = R.id.timerulerview_normal_player_horizontal;
                                                                                                                                            // Cast to the custom RulerViewTypeHorizontal class;
                                                                                                                                            // a layout element of another class throws
                                                                                                                                            // ClassCastException here, not the
                                                                                                                                            // NullPointerException below.
                                                                                                                                            RulerViewTypeHorizontal timerulerviewNormalPlayerHorizontal = (RulerViewTypeHorizontal) rootView.findViewById(R.id.timerulerview_normal_player_horizontal);
                                                                                                                                            if (timerulerviewNormalPlayerHorizontal != null) {
                                                                                                                                                id = R.id.timerulerview_normal_player_vertical;
                                                                                                                                                // Same rule for RulerView: the element under
                                                                                                                                                // timerulerview_normal_player_vertical must be that
                                                                                                                                                // class or a subclass.
                                                                                                                                                RulerView timerulerviewNormalPlayerVertical = (RulerView) rootView.findViewById(R.id.timerulerview_normal_player_vertical);
                                                                                                                                                if (timerulerviewNormalPlayerVertical != null) {
                                                                                                                                                    id = R.id.tv_date;
                                                                                                                                                    // The six TextView lookups from here on follow the
                                                                                                                                                    // same pattern; a missing one is reported only if no
                                                                                                                                                    // alphabetically earlier view was missing too.
                                                                                                                                                    TextView tvDate = (TextView) rootView.findViewById(R.id.tv_date);
                                                                                                                                                    if (tvDate != null) {
                                                                                                                                                        id = R.id.tv_timerulerview;
                                                                                                                                                        TextView tvTimerulerview = (TextView) rootView.findViewById(R.id.tv_timerulerview);
                                                                                                                                                        if (tvTimerulerview != null) {
                                                                                                                                                            id = R.id.txt_cloud_rec_player_horizontal_end_time;
                                                                                                                                                            TextView txtCloudRecPlayerHorizontalEndTime = (TextView) rootView.findViewById(R.id.txt_cloud_rec_player_horizontal_end_time);
                                                                                                                                                            if (txtCloudRecPlayerHorizontalEndTime != null) {
                                                                                                                                                                id = R.id.txt_cloud_rec_player_horizontal_start_time;
                                                                                                                                                                TextView txtCloudRecPlayerHorizontalStartTime = (TextView) rootView.findViewById(R.id.txt_cloud_rec_player_horizontal_start_time);
                                                                                                                                                                if (txtCloudRecPlayerHorizontalStartTime != null) {
                                                                                                                                                                    id = R.id.txt_cloud_rec_player_vertiial_end_time;
                                                                                                                                                                    TextView txtCloudRecPlayerVertiialEndTime = (TextView) rootView.findViewById(R.id.txt_cloud_rec_player_vertiial_end_time);
                                                                                                                                                                    if (txtCloudRecPlayerVertiialEndTime != null) {
                                                                                                                                                                        id = R.id.txt_cloud_rec_player_vertiial_start_time;
                                                                                                                                                                        TextView txtCloudRecPlayerVertiialStartTime = (TextView) rootView.findViewById(R.id.txt_cloud_rec_player_vertiial_start_time);
                                                                                                                                                                        if (txtCloudRecPlayerVertiialStartTime != null) {
                                                                                                                                                                            id = R.id.view_assist_line;
                                                                                                                                                                            // Last of the 42 lookups; stored without a cast, so
                                                                                                                                                                            // any view class is accepted for view_assist_line.
                                                                                                                                                                            View viewAssistLine = rootView.findViewById(R.id.view_assist_line);
                                                                                                                                                                            if (viewAssistLine != null) {
                                                                                                                                                                                // The root is cast to ConstraintLayout only after
                                                                                                                                                                                // all lookups succeed, so a root of another class
                                                                                                                                                                                // throws ClassCastException here even when every
                                                                                                                                                                                // child was found. The argument order must match the
                                                                                                                                                                                // constructor's parameter list; since many arguments
                                                                                                                                                                                // share a type, such as the thirteen ImageViews, a
                                                                                                                                                                                // swapped pair would still compile and silently bind
                                                                                                                                                                                // the wrong views.
                                                                                                                                                                                return new ActivityCloudStorageNormalPlayerBinding(
                                                                                                                                                                                        (ConstraintLayout) rootView,
                                                                                                                                                                                        btnMiniatureTips,
                                                                                                                                                                                        btnPlaySpeed,
                                                                                                                                                                                        btnSelectedMiniature,
                                                                                                                                                                                        clCenterLayout,
                                                                                                                                                                                        flCloudRecPlayerContainer,
                                                                                                                                                                                        ibtAdjustFull,
                                                                                                                                                                                        ibtGunBallDisplayModeFull,
                                                                                                                                                                                        ibtPictureCtrlFull,
                                                                                                                                                                                        ibtSwitchFull,
                                                                                                                                                                                        ivCloudRecPlayerHorizontalPlayViewVertical,
                                                                                                                                                                                        ivCloudRecPlayerPauseVideoHorizontal2,
                                                                                                                                                                                        ivCloudRecPlayerPauseVideoVertical,
                                                                                                                                                                                        ivCloudRecPlayerPauseVideoVertical2,
                                                                                                                                                                                        ivCloudRecPlayerVerticalPlayViewHorizontal,
                                                                                                                                                                                        ivFold,
                                                                                                                                                                                        ivUcloudRecDownloadHorizontal,
                                                                                                                                                                                        ivUcloudRecDownloadVertical,
                                                                                                                                                                                        ivUcloudRecShareHorizontal,
                                                                                                                                                                                        ivUcloudRecShareVertical,
                                                                                                                                                                                        ivUcloudRecShcreenshotHorizontal,
                                                                                                                                                                                        ivUcloudRecShcreenshotVertical,
                                                                                                                                                                                        ivUpdataAiUcloudTipsClose,
                                                                                                                                                                                        llCloudRecNormalPlayerVerticalBottom2TopMenu,
                                                                                                                                                                                        llCloudRecPanoPlayerVerticalBottom2,
                                                                                                                                                                                        llCloudRecPlayerHorizontalProgressControl,
                                                                                                                                                                                        llCloudRecPlayerVerticalProgressControl,
                                                                                                                                                                                        llMiniatureLayout,
                                                                                                                                                                                        llUpdataAiUcloudTips,
                                                                                                                                                                                        pbCloudRecPlayerProgressbar,
                                                                                                                                                                                        rlCloudRecPlayerTopBarBinding,
                                                                                                                                                                                        rvPlaybackList2,
                                                                                                                                                                                        seekbarCloudRecPlayerHorizontal,
                                                                                                                                                                                        seekbarCloudRecPlayerVertiial,
                                                                                                                                                                                        timerulerviewNormalPlayerHorizontal,
                                                                                                                                                                                        timerulerviewNormalPlayerVertical,
                                                                                                                                                                                        tvDate,
                                                                                                                                                                                        tvTimerulerview,
                                                                                                                                                                                        txtCloudRecPlayerHorizontalEndTime,
                                                                                                                                                                                        txtCloudRecPlayerHorizontalStartTime,
                                                                                                                                                                                        txtCloudRecPlayerVertiialEndTime,
                                                                                                                                                                                        txtCloudRecPlayerVertiialStartTime,
                                                                                                                                                                                        viewAssistLine);
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into a
        // name of the form package:id/entry, so a missing tv_date gives a message ending in
        // id/tv_date.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
