/*
 * Gives typed access to the 15 views of the course player layout, plus its root, after checking
 * that each one is present. inflate builds R.layout.activity_demo_course_player and passes the
 * root to bind. bind looks up ids one at a time, wraps the top bar in its own binding, and builds
 * the object only when every lookup succeeds; the first absent id raises a NullPointerException
 * naming it. The result holds only final references into that one tree.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.FullScreenVideoView;

/**
 * The root here is a LinearLayout. The private constructor makes bind the only way to get an
 * instance, and every field is assigned once there and never changes.
 */
public final class ActivityDemoCoursePlayerBinding implements ViewBinding {
    /**
     * These two are declared first but passed to the constructor after ivDemoCourseVoice, so bind
     * must match constructor arguments by position, not by the order of this field list.
     */
    @NonNull
    public final LinearLayout llDemoCourseBottom;
    @NonNull
    public final LinearLayout llDemoCourseDesc;
    @NonNull
    private final LinearLayout rootView;
    /**
     * A nested binding, not a view, built from the view found under common_top_bar by
     * CommonTopBarBinding.bind.
     */
    @NonNull
    public final CommonTopBarBinding commonTopBar;
    @NonNull
    public final FrameLayout flDemoCoursePlayerContainer;
    @NonNull
    public final ImageView ivDemoCourseChangeOrientation;
    @NonNull
    public final ImageView ivDemoCourseOthersIcon;
    @NonNull
    public final ImageView ivDemoCoursePlayPause;
    @NonNull
    public final ImageView ivDemoCourseVoice;
    @NonNull
    public final ProgressBar pbDemoCourse;
    /**
     * RecyclerView from androidx; its rows come from an adapter the caller sets, not from children
     * declared in the layout.
     */
    @NonNull
    public final RecyclerView recyclerDemoCourseOthers;
    @NonNull
    public final RelativeLayout rlDemoCourseBottomMenu;
    @NonNull
    public final RelativeLayout rlDemoCourseOthers;
    @NonNull
    public final TextView tvDemoCourseDesc;
    @NonNull
    public final TextView tvDemoCourseOthersTitle;
    /**
     * Custom video class from the app's widgets package; the layout must declare that class for
     * this id, or the typed lookup fails with ClassCastException.
     */
    @NonNull
    public final FullScreenVideoView videoViewDemoCourse;

    /**
     * Parameters run rootView first, then in bind's lookup order. With four ImageViews, two
     * TextViews, two RelativeLayouts and two LinearLayouts besides the root, a swapped pair still
     * compiles and wires the wrong view.
     */
    private ActivityDemoCoursePlayerBinding(@NonNull LinearLayout rootView, @NonNull CommonTopBarBinding commonTopBar, @NonNull FrameLayout flDemoCoursePlayerContainer, @NonNull ImageView ivDemoCourseChangeOrientation, @NonNull ImageView ivDemoCourseOthersIcon, @NonNull ImageView ivDemoCoursePlayPause, @NonNull ImageView ivDemoCourseVoice, @NonNull LinearLayout llDemoCourseBottom, @NonNull LinearLayout llDemoCourseDesc, @NonNull ProgressBar pbDemoCourse, @NonNull RecyclerView recyclerDemoCourseOthers, @NonNull RelativeLayout rlDemoCourseBottomMenu, @NonNull RelativeLayout rlDemoCourseOthers, @NonNull TextView tvDemoCourseDesc, @NonNull TextView tvDemoCourseOthersTitle, @NonNull FullScreenVideoView videoViewDemoCourse) {
        this.rootView = rootView;
        this.commonTopBar = commonTopBar;
        this.flDemoCoursePlayerContainer = flDemoCoursePlayerContainer;
        this.ivDemoCourseChangeOrientation = ivDemoCourseChangeOrientation;
        this.ivDemoCourseOthersIcon = ivDemoCourseOthersIcon;
        this.ivDemoCoursePlayPause = ivDemoCoursePlayPause;
        this.ivDemoCourseVoice = ivDemoCourseVoice;
        this.llDemoCourseBottom = llDemoCourseBottom;
        this.llDemoCourseDesc = llDemoCourseDesc;
        this.pbDemoCourse = pbDemoCourse;
        this.recyclerDemoCourseOthers = recyclerDemoCourseOthers;
        this.rlDemoCourseBottomMenu = rlDemoCourseBottomMenu;
        this.rlDemoCourseOthers = rlDemoCourseOthers;
        this.tvDemoCourseDesc = tvDemoCourseDesc;
        this.tvDemoCourseOthersTitle = tvDemoCourseOthersTitle;
        this.videoViewDemoCourse = videoViewDemoCourse;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDemoCoursePlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDemoCoursePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that the layout root, not parent, is returned.
        // Attaching happens below, and a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.activity_demo_course_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDemoCoursePlayerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.common_top_bar;
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar != null) {
                // The top bar is the first lookup here, so its nested binding checks its own
                // children before any other id on this screen.
                CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);
                id = R.id.fl_demo_course_player_container;
                FrameLayout flDemoCoursePlayerContainer = rootView.findViewById(id);
                if (flDemoCoursePlayerContainer != null) {
                    id = R.id.iv_demo_course_change_orientation;
                    ImageView ivDemoCourseChangeOrientation = rootView.findViewById(id);
                    if (ivDemoCourseChangeOrientation != null) {
                        id = R.id.iv_demo_course_others_icon;
                        ImageView ivDemoCourseOthersIcon = rootView.findViewById(id);
                        if (ivDemoCourseOthersIcon != null) {
                            id = R.id.iv_demo_course_play_pause;
                            ImageView ivDemoCoursePlayPause = rootView.findViewById(id);
                            if (ivDemoCoursePlayPause != null) {
                                id = R.id.iv_demo_course_voice;
                                ImageView ivDemoCourseVoice = rootView.findViewById(id);
                                if (ivDemoCourseVoice != null) {
                                    id = R.id.ll_demo_course_bottom;
                                    LinearLayout llDemoCourseBottom = rootView.findViewById(id);
                                    if (llDemoCourseBottom != null) {
                                        id = R.id.ll_demo_course_desc;
                                        LinearLayout llDemoCourseDesc = rootView.findViewById(id);
                                        if (llDemoCourseDesc != null) {
                                            id = R.id.pb_demo_course;
                                            ProgressBar pbDemoCourse = rootView.findViewById(id);
                                            if (pbDemoCourse != null) {
                                                id = R.id.recycler_demo_course_others;
                                                RecyclerView recyclerDemoCourseOthers = rootView.findViewById(id);
                                                if (recyclerDemoCourseOthers != null) {
                                                    id = R.id.rl_demo_course_bottom_menu;
                                                    RelativeLayout rlDemoCourseBottomMenu = rootView.findViewById(id);
                                                    if (rlDemoCourseBottomMenu != null) {
                                                        id = R.id.rl_demo_course_others;
                                                        RelativeLayout rlDemoCourseOthers = rootView.findViewById(id);
                                                        if (rlDemoCourseOthers != null) {
                                                            id = R.id.tv_demo_course_desc;
                                                            TextView tvDemoCourseDesc = rootView.findViewById(id);
                                                            if (tvDemoCourseDesc != null) {
                                                                id = R.id.tv_demo_course_others_title;
                                                                TextView tvDemoCourseOthersTitle = rootView.findViewById(id);
                                                                if (tvDemoCourseOthersTitle != null) {
                                                                    id = R.id.video_view_demo_course;
                                                                    FullScreenVideoView videoViewDemoCourse = rootView.findViewById(id);
                                                                    if (videoViewDemoCourse != null) {
                                                                        // The root is cast to LinearLayout only after all 15
                                                                        // lookups succeed, so a root of another type fails
                                                                        // here with ClassCastException.
                                                                        return new ActivityDemoCoursePlayerBinding((LinearLayout) rootView, binding_commonTopBar, flDemoCoursePlayerContainer, ivDemoCourseChangeOrientation, ivDemoCourseOthersIcon, ivDemoCoursePlayPause, ivDemoCourseVoice, llDemoCourseBottom, llDemoCourseDesc, pbDemoCourse, recyclerDemoCourseOthers, rlDemoCourseBottomMenu, rlDemoCourseOthers, tvDemoCourseDesc, tvDemoCourseOthersTitle, videoViewDemoCourse);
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
        // Reached only when a lookup returned null, with id still holding that lookup's id. For
        // example, a layout without pb_demo_course yields a message ending in id/pb_demo_course,
        // and no view after it is checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
