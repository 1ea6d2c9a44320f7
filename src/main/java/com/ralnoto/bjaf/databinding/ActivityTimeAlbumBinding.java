/*
 * Gives typed, final access to the views of the activity_time_album layout, whose root is a
 * ConstraintLayout. The inflate overloads build the view tree and delegate to bind. bind searches
 * the tree for each required id in a fixed order, converts the included top bar into a
 * LayoutTimeAlbumTopBarBinding, and only then calls the private constructor. A successfully built
 * object therefore has every field set to a live, non-null view. A layout that lacks any id
 * produces a NullPointerException naming that id instead of a partly filled binding.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.AlarmPicFooterView;
import com.ralnoto.bjaf.widgets.AlarmPicHeaderView;
import com.ralnoto.bjaf.widgets.CustomSwipeToLoadLayout;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

/**
 * Each public field is final and assigned once from a lookup in bind. Reading a field never
 * repeats the search, and the field always refers to the view that was present at bind time.
 */
public final class ActivityTimeAlbumBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout clDisplay;
    @NonNull
    public final FrameLayout flDisplay;
    @NonNull
    public final ImageButton ibtFullScreen;
    @NonNull
    public final ImageButton ibtPlay;
    @NonNull
    public final ImageButton ibtPlayCenter;
    @NonNull
    public final LayoutTimeAlbumTopBarBinding layoutTopBar;
    @NonNull
    public final LinearLayout llBottomMenu;
    @NonNull
    public final LinearLayout llNoWork;
    @NonNull
    public final LinearLayout llNotDownload;
    @NonNull
    public final LinearLayout llPlayBottomMenu;
    @NonNull
    public final LinearLayout llWorkType;
    @NonNull
    public final ProgressBar pbPlayProgressbar;
    @NonNull
    public final SeekBar seekBarProgress;
    @NonNull
    public final AlarmPicFooterView swipeLoadMoreFooter;
    @NonNull
    public final AlarmPicHeaderView swipeRefreshHeader;
    @NonNull
    public final RelativeLayout swipeTarget;
    @NonNull
    public final StickyGridHeadersGridView swipeTargetChild;
    @NonNull
    public final CustomSwipeToLoadLayout swipeToLoadLayoutTimeAlbum;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvGoDownloadWork;
    @NonNull
    public final TextView tvNoWork;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView tvRecording;
    @NonNull
    public final TextView tvWorkAll;
    @NonNull
    public final TextView tvWorkDownloaded;
    @NonNull
    public final TextView tvWorkNotDownload;

    /**
     * Private, so every instance comes through bind after all null checks. The constructor only
     * copies its arguments into the fields.
     */
    private ActivityTimeAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clDisplay,
            @NonNull FrameLayout flDisplay, @NonNull ImageButton ibtFullScreen, @NonNull ImageButton ibtPlay,
            @NonNull ImageButton ibtPlayCenter, @NonNull LayoutTimeAlbumTopBarBinding layoutTopBar,
            @NonNull LinearLayout llBottomMenu, @NonNull LinearLayout llNoWork, @NonNull LinearLayout llNotDownload,
            @NonNull LinearLayout llPlayBottomMenu, @NonNull LinearLayout llWorkType,
            @NonNull ProgressBar pbPlayProgressbar, @NonNull SeekBar seekBarProgress,
            @NonNull AlarmPicFooterView swipeLoadMoreFooter, @NonNull AlarmPicHeaderView swipeRefreshHeader,
            @NonNull RelativeLayout swipeTarget, @NonNull StickyGridHeadersGridView swipeTargetChild,
            @NonNull CustomSwipeToLoadLayout swipeToLoadLayoutTimeAlbum, @NonNull TextView tvDelete,
            @NonNull TextView tvGoDownloadWork, @NonNull TextView tvNoWork, @NonNull TextView tvProgress,
            @NonNull TextView tvRecording, @NonNull TextView tvWorkAll, @NonNull TextView tvWorkDownloaded,
            @NonNull TextView tvWorkNotDownload) {
        this.rootView = rootView;
        this.clDisplay = clDisplay;
        this.flDisplay = flDisplay;
        this.ibtFullScreen = ibtFullScreen;
        this.ibtPlay = ibtPlay;
        this.ibtPlayCenter = ibtPlayCenter;
        this.layoutTopBar = layoutTopBar;
        this.llBottomMenu = llBottomMenu;
        this.llNoWork = llNoWork;
        this.llNotDownload = llNotDownload;
        this.llPlayBottomMenu = llPlayBottomMenu;
        this.llWorkType = llWorkType;
        this.pbPlayProgressbar = pbPlayProgressbar;
        this.seekBarProgress = seekBarProgress;
        this.swipeLoadMoreFooter = swipeLoadMoreFooter;
        this.swipeRefreshHeader = swipeRefreshHeader;
        this.swipeTarget = swipeTarget;
        this.swipeTargetChild = swipeTargetChild;
        this.swipeToLoadLayoutTimeAlbum = swipeToLoadLayoutTimeAlbum;
        this.tvDelete = tvDelete;
        this.tvGoDownloadWork = tvGoDownloadWork;
        this.tvNoWork = tvNoWork;
        this.tvProgress = tvProgress;
        this.tvRecording = tvRecording;
        this.tvWorkAll = tvWorkAll;
        this.tvWorkDownloaded = tvWorkDownloaded;
        this.tvWorkNotDownload = tvWorkNotDownload;
    }

    /**
     * Returns the root that bind received, which contains the views of all other fields. This is
     * the view to put on screen or into a container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the root gets no parent layout params and is left unattached, so the
     * caller must attach getRoot() itself.
     */
    @NonNull
    public static ActivityTimeAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * inflate is always called with attachToRoot false, so it returns the layout's own root even
     * when a parent is given; the parent only provides layout params. Attaching is then done by
     * hand, so parent must be non-null whenever attachToParent is true, or addView fails.
     */
    @NonNull
    public static ActivityTimeAlbumBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_time_album, parent, false);
      if (attachToParent) {
        // Attaching happens before bind, so a bind failure leaves the inflated tree already inside
        // the parent.
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * findViewById searches rootView and all its descendants, so a required view may sit at any
     * depth. Example: if cl_display through layout_top_bar are found but ll_bottom_menu returns
     * null, id ends as R.id.ll_bottom_menu and the lookups after it are skipped.
     */
    @NonNull
    public static ActivityTimeAlbumBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // The label lets any failed lookup leave with one break, carrying the failing id to the
        // exception code below; the only normal exit is the return.
        missingId: {
            id = R.id.cl_display;
            ConstraintLayout clDisplay = rootView.findViewById(id);
            if (clDisplay == null) {
                break missingId;
            }

            id = R.id.fl_display;
            FrameLayout flDisplay = rootView.findViewById(id);
            if (flDisplay == null) {
                break missingId;
            }

            id = R.id.ibt_full_screen;
            ImageButton ibtFullScreen = rootView.findViewById(id);
            if (ibtFullScreen == null) {
                break missingId;
            }

            id = R.id.ibt_play;
            ImageButton ibtPlay = rootView.findViewById(id);
            if (ibtPlay == null) {
                break missingId;
            }

            id = R.id.ibt_play_center;
            ImageButton ibtPlayCenter = rootView.findViewById(id);
            if (ibtPlayCenter == null) {
                break missingId;
            }

            id = R.id.layout_top_bar;
            View layoutTopBar = rootView.findViewById(id);
            if (layoutTopBar == null) {
                break missingId;
            }
            // Only the include's root is null-checked here. LayoutTimeAlbumTopBarBinding.bind then
            // resolves the top bar's own children from that root, not from rootView.
            LayoutTimeAlbumTopBarBinding binding_layoutTopBar = LayoutTimeAlbumTopBarBinding.bind(layoutTopBar);

            id = R.id.ll_bottom_menu;
            LinearLayout llBottomMenu = rootView.findViewById(id);
            if (llBottomMenu == null) {
                break missingId;
            }

            id = R.id.ll_no_work;
            LinearLayout llNoWork = rootView.findViewById(id);
            if (llNoWork == null) {
                break missingId;
            }

            id = R.id.ll_not_download;
            LinearLayout llNotDownload = rootView.findViewById(id);
            if (llNotDownload == null) {
                break missingId;
            }

            id = R.id.ll_play_bottom_menu;
            LinearLayout llPlayBottomMenu = rootView.findViewById(id);
            if (llPlayBottomMenu == null) {
                break missingId;
            }

            id = R.id.ll_work_type;
            LinearLayout llWorkType = rootView.findViewById(id);
            if (llWorkType == null) {
                break missingId;
            }

            id = R.id.pb_play_progressbar;
            ProgressBar pbPlayProgressbar = rootView.findViewById(id);
            if (pbPlayProgressbar == null) {
                break missingId;
            }

            id = R.id.seek_bar_progress;
            SeekBar seekBarProgress = rootView.findViewById(id);
            if (seekBarProgress == null) {
                break missingId;
            }

            id = R.id.swipe_load_more_footer;
            // findViewById's generic result is cast to the variable's type on assignment. If a
            // view with this id exists but is not an AlarmPicFooterView, bind throws
            // ClassCastException here rather than the missing-view exception.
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

            id = R.id.swipe_target_child;
            // The same cast rule applies to this library widget: the id must belong to a
            // StickyGridHeadersGridView or a subclass of it.
            StickyGridHeadersGridView swipeTargetChild = rootView.findViewById(id);
            if (swipeTargetChild == null) {
                break missingId;
            }

            id = R.id.swipe_to_load_layout_time_album;
            CustomSwipeToLoadLayout swipeToLoadLayoutTimeAlbum = rootView.findViewById(id);
            if (swipeToLoadLayoutTimeAlbum == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = rootView.findViewById(id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_go_download_work;
            TextView tvGoDownloadWork = rootView.findViewById(id);
            if (tvGoDownloadWork == null) {
                break missingId;
            }

            id = R.id.tv_no_work;
            TextView tvNoWork = rootView.findViewById(id);
            if (tvNoWork == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = rootView.findViewById(id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_recording;
            TextView tvRecording = rootView.findViewById(id);
            if (tvRecording == null) {
                break missingId;
            }

            id = R.id.tv_work_all;
            TextView tvWorkAll = rootView.findViewById(id);
            if (tvWorkAll == null) {
                break missingId;
            }

            id = R.id.tv_work_downloaded;
            TextView tvWorkDownloaded = rootView.findViewById(id);
            if (tvWorkDownloaded == null) {
                break missingId;
            }

            id = R.id.tv_work_not_download;
            TextView tvWorkNotDownload = rootView.findViewById(id);
            if (tvWorkNotDownload == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The cast to ConstraintLayout throws
            // ClassCastException if the inflated layout's top element is a different type.
            return new ActivityTimeAlbumBinding((ConstraintLayout) rootView, clDisplay, flDisplay,
                    ibtFullScreen, ibtPlay, ibtPlayCenter, binding_layoutTopBar, llBottomMenu,
                    llNoWork, llNotDownload, llPlayBottomMenu, llWorkType, pbPlayProgressbar,
                    seekBarProgress, swipeLoadMoreFooter, swipeRefreshHeader, swipeTarget,
                    swipeTargetChild, swipeToLoadLayoutTimeAlbum, tvDelete, tvGoDownloadWork,
                    tvNoWork, tvProgress, tvRecording, tvWorkAll, tvWorkDownloaded, tvWorkNotDownload);
        }
        // Converts the failing numeric id into its package:type/entry resource name, so the
        // message shows which layout id was not found.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers need not catch it; a layout that does not match this binding fails
        // immediately at bind time instead of at a field's first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
