/*
 * Holds typed references to the views of the dialog_album_play_video layout, whose root must be a
 * ConstraintLayout. Callers either inflate the layout through one of the two inflate overloads,
 * which pass the new root on to bind, or hand an already inflated view to bind directly. bind
 * looks up each child view by its resource ID in a fixed order. The first one it cannot find
 * aborts construction with a NullPointerException naming that ID, so an instance only ever exists
 * with all fields set. The fields are final and the class keeps no other state: it only exposes
 * the views and does not change them.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

/**
 * 相册预览视频
 */
public final class DialogAlbumPlayVideoBinding implements ViewBinding {
    /**
     * The layout's top-level view. It is private so callers reach it only through getRoot, and it
     * is typed ConstraintLayout because bind casts the view it is given to that type before
     * constructing.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as Button, so the view found under this ID must be a Button or a subclass of it,
     * otherwise the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final Button btnAlbumPlayVideoBack;

    /**
     * The three ConstraintLayout fields that follow are group containers. A caller can toggle or
     * reposition one of them to affect all of its children at once, instead of touching each image
     * view.
     */
    @NonNull
    public final ConstraintLayout clAlbumPlayVideoHorizontalShareDelete;

    @NonNull
    public final ConstraintLayout clAlbumPlayVideoTopBar;

    @NonNull
    public final ConstraintLayout clPlayVideoShareDelete;

    /**
     * FrameLayout gives no arrangement beyond stacking, so views added here at runtime overlap in
     * insertion order.
     */
    @NonNull
    public final FrameLayout flAlbumPlayerContainer;//播放视频的容器

    /**
     * Typed as ConstraintLayout despite the fl prefix it shares with the FrameLayout above. The
     * layout must declare this ID on a ConstraintLayout or a subclass, because bind assigns the
     * found view to this type.
     */
    @NonNull
    public final ConstraintLayout flBlackBackground;

    /**
     * Guideline is a View that ConstraintLayout uses only as a positioning anchor and does not
     * draw. Moving it, for example by changing its layout parameters, shifts every view
     * constrained to it.
     */
    @NonNull
    public final Guideline glAlbumPlayVideoHorizontalLeftBottom;

    @NonNull
    public final Guideline glAlbumPlayVideoHorizontalLeftTop;

    /**
     * Declared as ImageView, so the layout may use ImageView or any subclass, such as ImageButton,
     * for this ID and the other ImageView fields. Only a non-ImageView would break bind.
     */
    @NonNull
    public final ImageView ibtAdjustFull;

    @NonNull
    public final ImageView ibtGunBallDisplayFull;

    @NonNull
    public final ImageView ibtPictureCtrlFull;

    @NonNull
    public final ImageView ibtSwitchFull;

    @NonNull
    public final ImageView ivAlbumPlayVideoDelete;

    @NonNull
    public final ImageView ivAlbumPlayVideoHorizontalDelete;

    @NonNull
    public final ImageView ivAlbumPlayVideoHorizontalScreenshot;

    @NonNull
    public final ImageView ivAlbumPlayVideoHorizontalShare;

    @NonNull
    public final ImageView ivAlbumPlayVideoHorizontalViewVertical;

    @NonNull
    public final ImageView ivAlbumPlayVideoHorizontalVoice;

    @NonNull
    public final ImageView ivAlbumPlayVideoNextFile;

    /**
     * This image and the TextView tvAlbumPlayVideoPlayOrPause below are separate fields. Changing
     * one does not update the other, so a caller must keep both in step.
     */
    @NonNull
    public final ImageView ivAlbumPlayVideoPlayOrPause;

    @NonNull
    public final ImageView ivAlbumPlayVideoPreviousFile;

    @NonNull
    public final ImageView ivAlbumPlayVideoShare;

    @NonNull
    public final ImageView ivAlbumPlayVideoVerticalMode;

    @NonNull
    public final ImageView ivAlbumPlayVideoVerticalPlaymode;

    @NonNull
    public final ImageView ivAlbumPlayVideoVerticalScreenshot;

    @NonNull
    public final ImageView ivAlbumPlayVideoVerticalViewHorizontal;

    @NonNull
    public final ImageView ivAlbumPlayVideoVerticalVoice;

    @NonNull
    public final ImageView ivAlbumVideoHorizontalPlayControlNext;

    @NonNull
    public final ImageView ivAlbumVideoHorizontalPlayControlPlayOrPause;

    @NonNull
    public final ImageView ivAlbumVideoHorizontalPlayControlPrevious;

    /**
     * The two cells are distinct IDs looked up separately in bind. Both must be present in the
     * inflated tree, even if only one is visible at a time.
     */
    @NonNull
    public final ImageView ivPopupHorizontalPlaymodeSettingCell1;

    @NonNull
    public final ImageView ivPopupHorizontalPlaymodeSettingCell2;

    /**
     * The LinearLayout fields are row or column containers. Changing a child's size or visibility
     * here reflows its siblings along the container's orientation.
     */
    @NonNull
    public final LinearLayout llAlbumPlayVideoControl;

    @NonNull
    public final LinearLayout llAlbumPlayVideoNextFile;

    @NonNull
    public final LinearLayout llAlbumPlayVideoPlayOrPause;

    @NonNull
    public final LinearLayout llAlbumPlayVideoPreviousFile;

    @NonNull
    public final LinearLayout llAlbumPlayVideoProgressControl;

    @NonNull
    public final LinearLayout llAlbumVideoHorizontalPlayControl;

    @NonNull
    public final LinearLayout llAlbumVideoHorizontalRightMenu;

    /**
     * A ProgressBar shows progress but takes no touch input. The seek bar below is a separate
     * view, so progress shown in one is not mirrored in the other unless the caller sets both.
     */
    @NonNull
    public final ProgressBar pbAlbumVideoPlayProgressbar;

    /**
     * AppCompatSeekBar extends SeekBar, so a caller can use the standard SeekBar listener and its
     * progress range. The layout's view for this ID must actually be an AppCompatSeekBar or
     * subclass.
     */
    @NonNull
    public final AppCompatSeekBar seekBarAlbumPlayVideo;

    @NonNull
    public final TextView tvAlbumPlayVideoEndTime;

    @NonNull
    public final TextView tvAlbumPlayVideoPlayOrPause;

    @NonNull
    public final TextView tvAlbumPlayVideoStartTime;

    @NonNull
    public final TextView tvAlbumPlayVideoTitle;

    /**
     * The TextView fields hold only view references. Any time or title text is written into them
     * by callers, and nothing here formats it.
     */
    @NonNull
    public final TextView tvAlbumVideoPlayTime;

    /**
     * Typed as plain View, so any view class in the layout satisfies bind for this ID and the next
     * one. Callers only get base View methods without a cast.
     */
    @NonNull
    public final View viewSplitLineVerticalMode;

    @NonNull
    public final View viewSplitLineVerticalPlaymode;

    /**
     * Private, so bind is the only way to obtain an instance. Many parameters share the ImageView
     * type, so two swapped arguments would compile but put views in the wrong fields; the order
     * here and in the call in bind must stay aligned.
     */
    private DialogAlbumPlayVideoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAlbumPlayVideoBack,
            @NonNull ConstraintLayout clAlbumPlayVideoHorizontalShareDelete,
            @NonNull ConstraintLayout clAlbumPlayVideoTopBar, @NonNull ConstraintLayout clPlayVideoShareDelete,
            @NonNull FrameLayout flAlbumPlayerContainer, @NonNull ConstraintLayout flBlackBackground,
            @NonNull Guideline glAlbumPlayVideoHorizontalLeftBottom,
            @NonNull Guideline glAlbumPlayVideoHorizontalLeftTop, @NonNull ImageView ibtAdjustFull,
            @NonNull ImageView ibtGunBallDisplayFull, @NonNull ImageView ibtPictureCtrlFull,
            @NonNull ImageView ibtSwitchFull, @NonNull ImageView ivAlbumPlayVideoDelete,
            @NonNull ImageView ivAlbumPlayVideoHorizontalDelete,
            @NonNull ImageView ivAlbumPlayVideoHorizontalScreenshot,
            @NonNull ImageView ivAlbumPlayVideoHorizontalShare,
            @NonNull ImageView ivAlbumPlayVideoHorizontalViewVertical,
            @NonNull ImageView ivAlbumPlayVideoHorizontalVoice, @NonNull ImageView ivAlbumPlayVideoNextFile,
            @NonNull ImageView ivAlbumPlayVideoPlayOrPause, @NonNull ImageView ivAlbumPlayVideoPreviousFile,
            @NonNull ImageView ivAlbumPlayVideoShare, @NonNull ImageView ivAlbumPlayVideoVerticalMode,
            @NonNull ImageView ivAlbumPlayVideoVerticalPlaymode,
            @NonNull ImageView ivAlbumPlayVideoVerticalScreenshot,
            @NonNull ImageView ivAlbumPlayVideoVerticalViewHorizontal,
            @NonNull ImageView ivAlbumPlayVideoVerticalVoice,
            @NonNull ImageView ivAlbumVideoHorizontalPlayControlNext,
            @NonNull ImageView ivAlbumVideoHorizontalPlayControlPlayOrPause,
            @NonNull ImageView ivAlbumVideoHorizontalPlayControlPrevious,
            @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell1,
            @NonNull ImageView ivPopupHorizontalPlaymodeSettingCell2,
            @NonNull LinearLayout llAlbumPlayVideoControl, @NonNull LinearLayout llAlbumPlayVideoNextFile,
            @NonNull LinearLayout llAlbumPlayVideoPlayOrPause, @NonNull LinearLayout llAlbumPlayVideoPreviousFile,
            @NonNull LinearLayout llAlbumPlayVideoProgressControl,
            @NonNull LinearLayout llAlbumVideoHorizontalPlayControl,
            @NonNull LinearLayout llAlbumVideoHorizontalRightMenu,
            @NonNull ProgressBar pbAlbumVideoPlayProgressbar, @NonNull AppCompatSeekBar seekBarAlbumPlayVideo,
            @NonNull TextView tvAlbumPlayVideoEndTime, @NonNull TextView tvAlbumPlayVideoPlayOrPause,
            @NonNull TextView tvAlbumPlayVideoStartTime, @NonNull TextView tvAlbumPlayVideoTitle,
            @NonNull TextView tvAlbumVideoPlayTime, @NonNull View viewSplitLineVerticalMode,
            @NonNull View viewSplitLineVerticalPlaymode) {
        // Stores the references as given, with no checks of its own. Non-nullness is ensured
        // earlier by bind, which only reaches this constructor after every lookup succeeded.
        this.rootView = rootView;
        this.btnAlbumPlayVideoBack = btnAlbumPlayVideoBack;
        this.clAlbumPlayVideoHorizontalShareDelete = clAlbumPlayVideoHorizontalShareDelete;
        this.clAlbumPlayVideoTopBar = clAlbumPlayVideoTopBar;
        this.clPlayVideoShareDelete = clPlayVideoShareDelete;
        this.flAlbumPlayerContainer = flAlbumPlayerContainer;
        this.flBlackBackground = flBlackBackground;
        this.glAlbumPlayVideoHorizontalLeftBottom = glAlbumPlayVideoHorizontalLeftBottom;
        this.glAlbumPlayVideoHorizontalLeftTop = glAlbumPlayVideoHorizontalLeftTop;
        this.ibtAdjustFull = ibtAdjustFull;
        this.ibtGunBallDisplayFull = ibtGunBallDisplayFull;
        this.ibtPictureCtrlFull = ibtPictureCtrlFull;
        this.ibtSwitchFull = ibtSwitchFull;
        this.ivAlbumPlayVideoDelete = ivAlbumPlayVideoDelete;
        this.ivAlbumPlayVideoHorizontalDelete = ivAlbumPlayVideoHorizontalDelete;
        this.ivAlbumPlayVideoHorizontalScreenshot = ivAlbumPlayVideoHorizontalScreenshot;
        this.ivAlbumPlayVideoHorizontalShare = ivAlbumPlayVideoHorizontalShare;
        this.ivAlbumPlayVideoHorizontalViewVertical = ivAlbumPlayVideoHorizontalViewVertical;
        this.ivAlbumPlayVideoHorizontalVoice = ivAlbumPlayVideoHorizontalVoice;
        this.ivAlbumPlayVideoNextFile = ivAlbumPlayVideoNextFile;
        this.ivAlbumPlayVideoPlayOrPause = ivAlbumPlayVideoPlayOrPause;
        this.ivAlbumPlayVideoPreviousFile = ivAlbumPlayVideoPreviousFile;
        this.ivAlbumPlayVideoShare = ivAlbumPlayVideoShare;
        this.ivAlbumPlayVideoVerticalMode = ivAlbumPlayVideoVerticalMode;
        this.ivAlbumPlayVideoVerticalPlaymode = ivAlbumPlayVideoVerticalPlaymode;
        this.ivAlbumPlayVideoVerticalScreenshot = ivAlbumPlayVideoVerticalScreenshot;
        this.ivAlbumPlayVideoVerticalViewHorizontal = ivAlbumPlayVideoVerticalViewHorizontal;
        this.ivAlbumPlayVideoVerticalVoice = ivAlbumPlayVideoVerticalVoice;
        this.ivAlbumVideoHorizontalPlayControlNext = ivAlbumVideoHorizontalPlayControlNext;
        this.ivAlbumVideoHorizontalPlayControlPlayOrPause = ivAlbumVideoHorizontalPlayControlPlayOrPause;
        this.ivAlbumVideoHorizontalPlayControlPrevious = ivAlbumVideoHorizontalPlayControlPrevious;
        this.ivPopupHorizontalPlaymodeSettingCell1 = ivPopupHorizontalPlaymodeSettingCell1;
        this.ivPopupHorizontalPlaymodeSettingCell2 = ivPopupHorizontalPlaymodeSettingCell2;
        this.llAlbumPlayVideoControl = llAlbumPlayVideoControl;
        this.llAlbumPlayVideoNextFile = llAlbumPlayVideoNextFile;
        this.llAlbumPlayVideoPlayOrPause = llAlbumPlayVideoPlayOrPause;
        this.llAlbumPlayVideoPreviousFile = llAlbumPlayVideoPreviousFile;
        this.llAlbumPlayVideoProgressControl = llAlbumPlayVideoProgressControl;
        this.llAlbumVideoHorizontalPlayControl = llAlbumVideoHorizontalPlayControl;
        this.llAlbumVideoHorizontalRightMenu = llAlbumVideoHorizontalRightMenu;
        this.pbAlbumVideoPlayProgressbar = pbAlbumVideoPlayProgressbar;
        this.seekBarAlbumPlayVideo = seekBarAlbumPlayVideo;
        this.tvAlbumPlayVideoEndTime = tvAlbumPlayVideoEndTime;
        this.tvAlbumPlayVideoPlayOrPause = tvAlbumPlayVideoPlayOrPause;
        this.tvAlbumPlayVideoStartTime = tvAlbumPlayVideoStartTime;
        this.tvAlbumPlayVideoTitle = tvAlbumPlayVideoTitle;
        this.tvAlbumVideoPlayTime = tvAlbumVideoPlayTime;
        this.viewSplitLineVerticalMode = viewSplitLineVerticalMode;
        this.viewSplitLineVerticalPlaymode = viewSplitLineVerticalPlaymode;
    }

    /**
     * Returns the same root view that bind received. When inflate was used, that is the view
     * created from the layout, not the parent passed to inflate.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form that leaves the root detached. With no parent, LayoutInflater has no
     * container to build LayoutParams from, so the root's layout_ attributes from the XML are not
     * turned into LayoutParams until the view is added somewhere.
     */
    @NonNull
    public static DialogAlbumPlayVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes null and false so the three-argument form never calls addView. The result is a
        // detached root, suited to setting the content of a dialog or activity.
        return inflate(inflater, null, false);
    }

    /**
     * Requires a non-null parent whenever attachToParent is true, since the root is then added to
     * it. Parent may be null only when attachToParent is false.
     */
    @NonNull
    public static DialogAlbumPlayVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater create LayoutParams of the parent's type from the
        // root's layout_ attributes. Passing false makes the call return the layout root itself,
        // where attaching would return parent instead and bind would search the wrong view.
        View root = inflater.inflate(R.layout.dialog_album_play_video, parent, false);
        // Attaching by hand after inflation keeps the root as the value passed to bind while still
        // honoring the caller's request to join the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches the root's own subtree, so the lookups work whether or not the root was
        // just added to parent.
        return bind(root);
    }

    /**
     * Accepts a view already inflated from this layout. It looks up each required child with
     * findViewById, which searches the view and its descendants, and returns a new binding only
     * when all lookups succeed. It never returns null: a missing ID throws a NullPointerException,
     * and a view of the wrong class throws a ClassCastException at its assignment.
     */
    @NonNull
    public static DialogAlbumPlayVideoBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after any break, it still holds the ID whose
        // lookup failed. The error message below is built from that ID.
        int id;
        // Each null check breaks out of this block and skips the return at its end, so control
        // falls through to the exception. The only normal exit from the block is that return.
        missingId: {
            // Example: if only fl_album_player_container were absent, the first four lookups would
            // succeed. id would then hold R.id.fl_album_player_container, the null check would
            // break, and the message would name that ID.
            id = R.id.btn_album_play_video_back;
            Button btnAlbumPlayVideoBack = rootView.findViewById(id);
            if (btnAlbumPlayVideoBack == null) {
                break missingId;
            }

            id = R.id.cl_album_play_video_horizontal_share_delete;
            ConstraintLayout clAlbumPlayVideoHorizontalShareDelete = rootView.findViewById(id);
            if (clAlbumPlayVideoHorizontalShareDelete == null) {
                break missingId;
            }

            id = R.id.cl_album_play_video_top_bar;
            ConstraintLayout clAlbumPlayVideoTopBar = rootView.findViewById(id);
            if (clAlbumPlayVideoTopBar == null) {
                break missingId;
            }

            id = R.id.cl_play_video_share_delete;
            ConstraintLayout clPlayVideoShareDelete = rootView.findViewById(id);
            if (clPlayVideoShareDelete == null) {
                break missingId;
            }

            id = R.id.fl_album_player_container;
            FrameLayout flAlbumPlayerContainer = rootView.findViewById(id);
            if (flAlbumPlayerContainer == null) {
                break missingId;
            }

            id = R.id.fl_black_background;
            ConstraintLayout flBlackBackground = rootView.findViewById(id);
            if (flBlackBackground == null) {
                break missingId;
            }

            // Guidelines are found like any other view, so they must carry these IDs in the XML
            // even though they draw nothing.
            id = R.id.gl_album_play_video_horizontal_left_bottom;
            Guideline glAlbumPlayVideoHorizontalLeftBottom = rootView.findViewById(id);
            if (glAlbumPlayVideoHorizontalLeftBottom == null) {
                break missingId;
            }

            id = R.id.gl_album_play_video_horizontal_left_top;
            Guideline glAlbumPlayVideoHorizontalLeftTop = rootView.findViewById(id);
            if (glAlbumPlayVideoHorizontalLeftTop == null) {
                break missingId;
            }

            id = R.id.ibt_adjust_full;
            ImageView ibtAdjustFull = rootView.findViewById(id);
            if (ibtAdjustFull == null) {
                break missingId;
            }

            id = R.id.ibt_gun_ball_display_full;
            ImageView ibtGunBallDisplayFull = rootView.findViewById(id);
            if (ibtGunBallDisplayFull == null) {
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

            id = R.id.iv_album_play_video_delete;
            ImageView ivAlbumPlayVideoDelete = rootView.findViewById(id);
            if (ivAlbumPlayVideoDelete == null) {
                break missingId;
            }

            id = R.id.iv_album_play_video_horizontal_delete;
            ImageView ivAlbumPlayVideoHorizontalDelete = rootView.findViewById(id);
            if (ivAlbumPlayVideoHorizontalDelete == null) {
                break missingId;
            }

            id = R.id.iv_album_play_video_horizontal_screenshot;
            ImageView ivAlbumPlayVideoHorizontalScreenshot = rootView.findViewById(id);
            if (ivAlbumPlayVideoHorizontalScreenshot == null) {
                break missingId;
            }

            id = R.id.iv_album_play_video_horizontal_share;
            ImageView ivAlbumPlayVideoHorizontalShare = rootView.findViewById(id);
            if (ivAlbumPlayVideoHorizontalShare == null) {
                break missingId;
            }

            id = R.id.iv_album_play_video_horizontal_view_vertical;
            ImageView ivAlbumPlayVideoHorizontalViewVertical = rootView.findViewById(id);
            if (ivAlbumPlayVideoHorizontalViewVertical == null) {
                break missingId;
            }

            id = R.id.iv_album_play_video_horizontal_voice;
            ImageView ivAlbumPlayVideoHorizontalVoice = rootView.findViewById(id);
            if (ivAlbumPlayVideoHorizontalVoice == null) {
                break missingId;
            }

            id = R.id.iv_album_play_video_next_file;
            ImageView ivAlbumPlayVideoNextFile = rootView.findViewById(id);
            if (ivAlbumPlayVideoNextFile == null) {
                break missingId;
            }

            id = R.id.iv_album_play_video_play_or_pause;
            ImageView ivAlbumPlayVideoPlayOrPause = rootView.findViewById(id);
            if (ivAlbumPlayVideoPlayOrPause == null) {
                break missingId;
            }

            id = R.id.iv_album_play_video_previous_file;
            ImageView ivAlbumPlayVideoPreviousFile = rootView.findViewById(id);
            if (ivAlbumPlayVideoPreviousFile == null) {
                break missingId;
            }

            id = R.id.iv_album_play_video_share;
            ImageView ivAlbumPlayVideoShare = rootView.findViewById(id);
            if (ivAlbumPlayVideoShare == null) {
                break missingId;
            }

            id = R.id.iv_album_play_video_vertical_mode;
            ImageView ivAlbumPlayVideoVerticalMode = rootView.findViewById(id);
            if (ivAlbumPlayVideoVerticalMode == null) {
                break missingId;
            }

            id = R.id.iv_album_play_video_vertical_playmode;
            ImageView ivAlbumPlayVideoVerticalPlaymode = rootView.findViewById(id);
            if (ivAlbumPlayVideoVerticalPlaymode == null) {
                break missingId;
            }

            id = R.id.iv_album_play_video_vertical_screenshot;
            ImageView ivAlbumPlayVideoVerticalScreenshot = rootView.findViewById(id);
            if (ivAlbumPlayVideoVerticalScreenshot == null) {
                break missingId;
            }

            id = R.id.iv_album_play_video_vertical_view_horizontal;
            ImageView ivAlbumPlayVideoVerticalViewHorizontal = rootView.findViewById(id);
            if (ivAlbumPlayVideoVerticalViewHorizontal == null) {
                break missingId;
            }

            id = R.id.iv_album_play_video_vertical_voice;
            ImageView ivAlbumPlayVideoVerticalVoice = rootView.findViewById(id);
            if (ivAlbumPlayVideoVerticalVoice == null) {
                break missingId;
            }

            id = R.id.iv_album_video_horizontal_play_control_next;
            ImageView ivAlbumVideoHorizontalPlayControlNext = rootView.findViewById(id);
            if (ivAlbumVideoHorizontalPlayControlNext == null) {
                break missingId;
            }

            id = R.id.iv_album_video_horizontal_play_control_play_or_pause;
            ImageView ivAlbumVideoHorizontalPlayControlPlayOrPause = rootView.findViewById(id);
            if (ivAlbumVideoHorizontalPlayControlPlayOrPause == null) {
                break missingId;
            }

            id = R.id.iv_album_video_horizontal_play_control_previous;
            ImageView ivAlbumVideoHorizontalPlayControlPrevious = rootView.findViewById(id);
            if (ivAlbumVideoHorizontalPlayControlPrevious == null) {
                break missingId;
            }

            // Checks run in a fixed order, so when several views are absent only the first one in
            // this sequence is reported. Fixing it may reveal the next.
            id = R.id.iv_popup_horizontal_playmode_setting_cell_1;
            ImageView ivPopupHorizontalPlaymodeSettingCell1 = rootView.findViewById(id);
            if (ivPopupHorizontalPlaymodeSettingCell1 == null) {
                break missingId;
            }

            id = R.id.iv_popup_horizontal_playmode_setting_cell_2;
            ImageView ivPopupHorizontalPlaymodeSettingCell2 = rootView.findViewById(id);
            if (ivPopupHorizontalPlaymodeSettingCell2 == null) {
                break missingId;
            }

            id = R.id.ll_album_play_video_control;
            LinearLayout llAlbumPlayVideoControl = rootView.findViewById(id);
            if (llAlbumPlayVideoControl == null) {
                break missingId;
            }

            id = R.id.ll_album_play_video_next_file;
            LinearLayout llAlbumPlayVideoNextFile = rootView.findViewById(id);
            if (llAlbumPlayVideoNextFile == null) {
                break missingId;
            }

            id = R.id.ll_album_play_video_play_or_pause;
            LinearLayout llAlbumPlayVideoPlayOrPause = rootView.findViewById(id);
            if (llAlbumPlayVideoPlayOrPause == null) {
                break missingId;
            }

            id = R.id.ll_album_play_video_previous_file;
            LinearLayout llAlbumPlayVideoPreviousFile = rootView.findViewById(id);
            if (llAlbumPlayVideoPreviousFile == null) {
                break missingId;
            }

            id = R.id.ll_album_play_video_progress_control;
            LinearLayout llAlbumPlayVideoProgressControl = rootView.findViewById(id);
            if (llAlbumPlayVideoProgressControl == null) {
                break missingId;
            }

            id = R.id.ll_album_video_horizontal_play_control;
            LinearLayout llAlbumVideoHorizontalPlayControl = rootView.findViewById(id);
            if (llAlbumVideoHorizontalPlayControl == null) {
                break missingId;
            }

            id = R.id.ll_album_video_horizontal_right_menu;
            LinearLayout llAlbumVideoHorizontalRightMenu = rootView.findViewById(id);
            if (llAlbumVideoHorizontalRightMenu == null) {
                break missingId;
            }

            // The generic findViewById result is cast to the declared local type at assignment. A
            // view with this ID of an unrelated class fails here rather than at the later null
            // check.
            id = R.id.pb_album_video_play_progressbar;
            ProgressBar pbAlbumVideoPlayProgressbar = rootView.findViewById(id);
            if (pbAlbumVideoPlayProgressbar == null) {
                break missingId;
            }

            // A plain SeekBar declared under this ID would fail this assignment, because
            // AppCompatSeekBar is a subclass of SeekBar, not the other way round.
            id = R.id.seek_bar_album_play_video;
            AppCompatSeekBar seekBarAlbumPlayVideo = rootView.findViewById(id);
            if (seekBarAlbumPlayVideo == null) {
                break missingId;
            }

            id = R.id.tv_album_play_video_end_time;
            TextView tvAlbumPlayVideoEndTime = rootView.findViewById(id);
            if (tvAlbumPlayVideoEndTime == null) {
                break missingId;
            }

            id = R.id.tv_album_play_video_play_or_pause;
            TextView tvAlbumPlayVideoPlayOrPause = rootView.findViewById(id);
            if (tvAlbumPlayVideoPlayOrPause == null) {
                break missingId;
            }

            id = R.id.tv_album_play_video_start_time;
            TextView tvAlbumPlayVideoStartTime = rootView.findViewById(id);
            if (tvAlbumPlayVideoStartTime == null) {
                break missingId;
            }

            id = R.id.tv_album_play_video_title;
            TextView tvAlbumPlayVideoTitle = rootView.findViewById(id);
            if (tvAlbumPlayVideoTitle == null) {
                break missingId;
            }

            id = R.id.tv_album_video_play_time;
            TextView tvAlbumVideoPlayTime = rootView.findViewById(id);
            if (tvAlbumVideoPlayTime == null) {
                break missingId;
            }

            // Because the local is typed View, no class mismatch is possible for this lookup. Only
            // the ID's absence can fail it.
            id = R.id.view_split_line_vertical_mode;
            View viewSplitLineVerticalMode = rootView.findViewById(id);
            if (viewSplitLineVerticalMode == null) {
                break missingId;
            }

            // Last lookup. Past this point every local is non-null, which is what the constructor
            // relies on.
            id = R.id.view_split_line_vertical_playmode;
            View viewSplitLineVerticalPlaymode = rootView.findViewById(id);
            if (viewSplitLineVerticalPlaymode == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all children are found. A root of
            // another class therefore throws a ClassCastException here, never a missing-ID error.
            // The arguments follow the constructor's parameter order exactly.
            return new DialogAlbumPlayVideoBinding((ConstraintLayout) rootView, btnAlbumPlayVideoBack,
                    clAlbumPlayVideoHorizontalShareDelete, clAlbumPlayVideoTopBar, clPlayVideoShareDelete,
                    flAlbumPlayerContainer, flBlackBackground, glAlbumPlayVideoHorizontalLeftBottom,
                    glAlbumPlayVideoHorizontalLeftTop, ibtAdjustFull, ibtGunBallDisplayFull, ibtPictureCtrlFull,
                    ibtSwitchFull, ivAlbumPlayVideoDelete, ivAlbumPlayVideoHorizontalDelete,
                    ivAlbumPlayVideoHorizontalScreenshot, ivAlbumPlayVideoHorizontalShare,
                    ivAlbumPlayVideoHorizontalViewVertical, ivAlbumPlayVideoHorizontalVoice,
                    ivAlbumPlayVideoNextFile, ivAlbumPlayVideoPlayOrPause, ivAlbumPlayVideoPreviousFile,
                    ivAlbumPlayVideoShare, ivAlbumPlayVideoVerticalMode, ivAlbumPlayVideoVerticalPlaymode,
                    ivAlbumPlayVideoVerticalScreenshot, ivAlbumPlayVideoVerticalViewHorizontal,
                    ivAlbumPlayVideoVerticalVoice, ivAlbumVideoHorizontalPlayControlNext,
                    ivAlbumVideoHorizontalPlayControlPlayOrPause, ivAlbumVideoHorizontalPlayControlPrevious,
                    ivPopupHorizontalPlaymodeSettingCell1, ivPopupHorizontalPlaymodeSettingCell2,
                    llAlbumPlayVideoControl, llAlbumPlayVideoNextFile, llAlbumPlayVideoPlayOrPause,
                    llAlbumPlayVideoPreviousFile, llAlbumPlayVideoProgressControl,
                    llAlbumVideoHorizontalPlayControl, llAlbumVideoHorizontalRightMenu,
                    pbAlbumVideoPlayProgressbar, seekBarAlbumPlayVideo, tvAlbumPlayVideoEndTime,
                    tvAlbumPlayVideoPlayOrPause, tvAlbumPlayVideoStartTime, tvAlbumPlayVideoTitle,
                    tvAlbumVideoPlayTime, viewSplitLineVerticalMode, viewSplitLineVerticalPlaymode);
        }
        // getResourceName turns the numeric ID into its readable resource name, of the form
        // package:id/entry, so the message shows the layout name rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning a partly filled binding, so no caller ever holds an instance
        // with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
