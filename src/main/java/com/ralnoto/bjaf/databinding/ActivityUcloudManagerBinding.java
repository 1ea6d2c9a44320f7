/*
 * Gives typed access to the views of the activity_ucloud_manager layout. The inflate methods build
 * the view tree and pass its root to bind, which looks up each required child by id and hands all
 * of them to the private constructor. bind is the only way to get an instance, so every public
 * field is non-null once one exists. The included top bar is wrapped in its own
 * CommonTopBarBinding during that pass. If a view is missing, bind stops at the first one and
 * throws a NullPointerException naming that id, so no partial binding is returned.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.StorageCircleProgressBar_3;

/**
 * Holds references that are set once and never reassigned, so a single instance stays tied to the
 * one view tree it was bound from.
 */
public final class ActivityUcloudManagerBinding implements ViewBinding {
    /**
     * bind casts the view it receives to LinearLayout, so a layout whose root has another type
     * fails with ClassCastException, and only after every lookup has passed.
     */
    private final LinearLayout rootView;

    public final Button btnExpland;

    public final ConstraintLayout clEmptyLayout;

    /**
     * Stored as a nested binding rather than a raw view: bind finds the view with id
     * common_top_bar and wraps it before storing it.
     */
    public final CommonTopBarBinding commonTopBar;

    public final Guideline glCenter;

    public final LinearLayout llMainLayout;

    public final StorageCircleProgressBar_3 pbUcloudStorage;

    public final TabLayout tlMyUcloud;

    public final TextView tvCount;

    public final TextView tvLoopVideo;

    public final TextView tvPercent;

    public final TextView tvReopen;

    public final ViewPager vpFragment;

    /**
     * Private, so callers cannot pass null references in; bind reaches this only after every
     * lookup has returned a view.
     */
    private ActivityUcloudManagerBinding(LinearLayout rootView, Button btnExpland,
            ConstraintLayout clEmptyLayout, CommonTopBarBinding commonTopBar, Guideline glCenter,
            LinearLayout llMainLayout, StorageCircleProgressBar_3 pbUcloudStorage,
            TabLayout tlMyUcloud, TextView tvCount, TextView tvLoopVideo, TextView tvPercent,
            TextView tvReopen, ViewPager vpFragment) {
        this.rootView = rootView;
        this.btnExpland = btnExpland;
        this.clEmptyLayout = clEmptyLayout;
        this.commonTopBar = commonTopBar;
        this.glCenter = glCenter;
        this.llMainLayout = llMainLayout;
        this.pbUcloudStorage = pbUcloudStorage;
        this.tlMyUcloud = tlMyUcloud;
        this.tvCount = tvCount;
        this.tvLoopVideo = tvLoopVideo;
        this.tvPercent = tvPercent;
        this.tvReopen = tvReopen;
        this.vpFragment = vpFragment;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container to build the root's layout params from, and
     * the root is left unattached for the caller to place.
     */
    public static ActivityUcloudManagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUcloudManagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes false so the inflater uses parent only for layout params. Attaching
        // happens in the next step. If attachToParent is true, parent must be non-null, or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_ucloud_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root may already have been added to parent, so a missing id throws
        // while the tree is still attached.
        return bind(root);
    }

    public static ActivityUcloudManagerBinding bind(View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // A break skips the return and drops to the exception code after the block, with id still
        // set to the lookup that failed; the ids are checked in alphabetical order, and that order
        // decides which missing view is reported.
        missingId: {
            id = R.id.btn_expland;
            Button btnExpland = rootView.findViewById(id);
            if (btnExpland == null) {
                break missingId;
            }

            id = R.id.cl_empty_layout;
            ConstraintLayout clEmptyLayout = rootView.findViewById(id);
            if (clEmptyLayout == null) {
                break missingId;
            }

            id = R.id.common_top_bar;
            View commonTopBar = rootView.findViewById(id);
            if (commonTopBar == null) {
                break missingId;
            }
            // The nested binding is built before the remaining lookups, so any exception from this
            // call propagates before later ids are checked.
            CommonTopBarBinding binding_commonTopBar = CommonTopBarBinding.bind(commonTopBar);

            id = R.id.gl_center;
            Guideline glCenter = rootView.findViewById(id);
            if (glCenter == null) {
                break missingId;
            }

            id = R.id.ll_main_layout;
            LinearLayout llMainLayout = rootView.findViewById(id);
            if (llMainLayout == null) {
                break missingId;
            }

            id = R.id.pb_ucloud_storage;
            StorageCircleProgressBar_3 pbUcloudStorage = rootView.findViewById(id);
            if (pbUcloudStorage == null) {
                break missingId;
            }

            id = R.id.tl_my_ucloud;
            TabLayout tlMyUcloud = rootView.findViewById(id);
            if (tlMyUcloud == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = rootView.findViewById(id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_loop_video;
            TextView tvLoopVideo = rootView.findViewById(id);
            if (tvLoopVideo == null) {
                break missingId;
            }

            id = R.id.tv_percent;
            TextView tvPercent = rootView.findViewById(id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tv_reopen;
            TextView tvReopen = rootView.findViewById(id);
            if (tvReopen == null) {
                break missingId;
            }

            id = R.id.vp_fragment;
            ViewPager vpFragment = rootView.findViewById(id);
            if (vpFragment == null) {
                break missingId;
            }

            // Reached only when all twelve lookups have found a view.
            return new ActivityUcloudManagerBinding((LinearLayout) rootView, btnExpland,
                    clEmptyLayout, binding_commonTopBar, glCenter, llMainLayout, pbUcloudStorage,
                    tlMyUcloud, tvCount, tvLoopVideo, tvPercent, tvReopen, vpFragment);
        }
        // Example: if btn_expland is found but cl_empty_layout is not, id still equals
        // R.id.cl_empty_layout here. getResourceName then returns a name of the form
        // package:id/cl_empty_layout, and that name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
