/*
 * Binds the views of the fragment_smart_miniature layout into typed, final public fields, so
 * callers can reach each child without doing their own lookups. Control enters through either
 * inflate overload, which builds the view tree and passes its root to bind, or through bind
 * directly for a tree that already exists. bind checks all nineteen child ids under the root and
 * calls the private constructor only after every check passes, so any instance it returns holds a
 * non-null reference in every field. The root must be a ConstraintLayout, since bind casts it to
 * that type.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.ui.FeedbackButton;
import com.ralnoto.bjaf.widgets.LollipopFixedWebView;

public final class FragmentSmartMiniatureBinding implements ViewBinding {
    /**
     * Root of the bound tree. It is kept private and exposed only through getRoot, which narrows
     * the ViewBinding return type to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnOpenSmartMiniature;
    @NonNull
    public final ConstraintLayout clNetworkErrorLayout;
    @NonNull
    public final ConstraintLayout clPackageAndDevice;
    @NonNull
    public final ConstraintLayout clSmartMiniatureLoadFail;
    @NonNull
    public final FeedbackButton feedbackButton;
    @NonNull
    public final ImageView ivNetworkError;
    @NonNull
    public final ImageView ivSmartMiniatureOrder;
    @NonNull
    public final LinearLayout llBottomOpenSmartMiniature;
    @NonNull
    public final LinearLayout llWithoutPackage;
    @NonNull
    public final ProgressBar pbH5Pay;
    @NonNull
    public final RelativeLayout rlSmartMiniatureTitle;
    @NonNull
    public final RecyclerView rvBoundDevice;
    @NonNull
    public final RecyclerView rvUnusedPackage;
    @NonNull
    public final TextView tvBoundDeviceTitle;
    @NonNull
    public final TextView tvLoadFailTitle;
    @NonNull
    public final TextView tvNetworkError;
    @NonNull
    public final TextView tvUnusedPackageTitle;
    @NonNull
    public final View viewStatusBar;
    @NonNull
    public final LollipopFixedWebView wvH5Pay;

    /**
     * Private, so instances come only from bind after every lookup has succeeded. It stores each
     * argument as given and does no checks of its own.
     */
    private FragmentSmartMiniatureBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnOpenSmartMiniature, @NonNull ConstraintLayout clNetworkErrorLayout, @NonNull ConstraintLayout clPackageAndDevice, @NonNull ConstraintLayout clSmartMiniatureLoadFail, @NonNull FeedbackButton feedbackButton, @NonNull ImageView ivNetworkError, @NonNull ImageView ivSmartMiniatureOrder, @NonNull LinearLayout llBottomOpenSmartMiniature, @NonNull LinearLayout llWithoutPackage, @NonNull ProgressBar pbH5Pay, @NonNull RelativeLayout rlSmartMiniatureTitle, @NonNull RecyclerView rvBoundDevice, @NonNull RecyclerView rvUnusedPackage, @NonNull TextView tvBoundDeviceTitle, @NonNull TextView tvLoadFailTitle, @NonNull TextView tvNetworkError, @NonNull TextView tvUnusedPackageTitle, @NonNull View viewStatusBar, @NonNull LollipopFixedWebView wvH5Pay) {
        this.rootView = rootView;
        this.btnOpenSmartMiniature = btnOpenSmartMiniature;
        this.clNetworkErrorLayout = clNetworkErrorLayout;
        this.clPackageAndDevice = clPackageAndDevice;
        this.clSmartMiniatureLoadFail = clSmartMiniatureLoadFail;
        this.feedbackButton = feedbackButton;
        this.ivNetworkError = ivNetworkError;
        this.ivSmartMiniatureOrder = ivSmartMiniatureOrder;
        this.llBottomOpenSmartMiniature = llBottomOpenSmartMiniature;
        this.llWithoutPackage = llWithoutPackage;
        this.pbH5Pay = pbH5Pay;
        this.rlSmartMiniatureTitle = rlSmartMiniatureTitle;
        this.rvBoundDevice = rvBoundDevice;
        this.rvUnusedPackage = rvUnusedPackage;
        this.tvBoundDeviceTitle = tvBoundDeviceTitle;
        this.tvLoadFailTitle = tvLoadFailTitle;
        this.tvNetworkError = tvNetworkError;
        this.tvUnusedPackageTitle = tvUnusedPackageTitle;
        this.viewStatusBar = viewStatusBar;
        this.wvH5Pay = wvH5Pay;
    }

    /**
     * Returns the same root object that bind received, so a lookup through getRoot() reaches the
     * same children that the public fields hold.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attach. The returned root has no parent, so the caller must add
     * it to a container, and the layout's own root layout_* attributes have no parent from which
     * to build layout params at inflate time.
     */
    @NonNull
    public static FragmentSmartMiniatureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and hands its root to bind. When attachToParent is true, parent must be
     * non-null, because addView is called on it.
     */
    @NonNull
    public static FragmentSmartMiniatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. Parent then only supplies layout
        // params, and the return value is the layout's own root rather than parent. The add
        // follows as a separate step.
        View root = inflater.inflate(R.layout.fragment_smart_miniature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs the same checks as a direct bind call, so a layout missing any required id fails
        // here with the exception that bind throws.
        return bind(root);
    }

    /**
     * Precondition: rootView is the root of this layout's tree and is a ConstraintLayout. Each
     * lookup sets id first and then searches. A null result breaks out of the labelled block,
     * which skips the return and leaves id holding the id that failed.
     */
    @NonNull
    public static FragmentSmartMiniatureBinding bind(@NonNull View rootView) {
        // Every required view is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // The labelled block works as a forward jump. break missingId exits to the code after the
        // block, which runs only when a lookup has failed.
        missingId: {
            id = R.id.btn_open_smart_miniature;
            // findViewById also matches rootView itself and searches all its descendants. The
            // result is cast to the declared local type, so a view with this id but an
            // incompatible class raises ClassCastException instead of the missing-view error.
            Button btnOpenSmartMiniature = rootView.findViewById(id);
            if (btnOpenSmartMiniature == null) {
                break missingId;
            }

            id = R.id.cl_network_error_layout;
            ConstraintLayout clNetworkErrorLayout = rootView.findViewById(id);
            if (clNetworkErrorLayout == null) {
                break missingId;
            }

            id = R.id.cl_package_and_device;
            ConstraintLayout clPackageAndDevice = rootView.findViewById(id);
            if (clPackageAndDevice == null) {
                break missingId;
            }

            id = R.id.cl_smart_miniature_load_fail;
            ConstraintLayout clSmartMiniatureLoadFail = rootView.findViewById(id);
            if (clSmartMiniatureLoadFail == null) {
                break missingId;
            }

            id = R.id.feedback_button;
            FeedbackButton feedbackButton = rootView.findViewById(id);
            if (feedbackButton == null) {
                break missingId;
            }

            id = R.id.iv_network_error;
            ImageView ivNetworkError = rootView.findViewById(id);
            if (ivNetworkError == null) {
                break missingId;
            }

            id = R.id.iv_smart_miniature_order;
            ImageView ivSmartMiniatureOrder = rootView.findViewById(id);
            if (ivSmartMiniatureOrder == null) {
                break missingId;
            }

            id = R.id.ll_bottom_open_smart_miniature;
            LinearLayout llBottomOpenSmartMiniature = rootView.findViewById(id);
            if (llBottomOpenSmartMiniature == null) {
                break missingId;
            }

            id = R.id.ll_without_package;
            LinearLayout llWithoutPackage = rootView.findViewById(id);
            if (llWithoutPackage == null) {
                break missingId;
            }

            id = R.id.pb_h5_pay;
            ProgressBar pbH5Pay = rootView.findViewById(id);
            if (pbH5Pay == null) {
                break missingId;
            }

            id = R.id.rl_smart_miniature_title;
            RelativeLayout rlSmartMiniatureTitle = rootView.findViewById(id);
            if (rlSmartMiniatureTitle == null) {
                break missingId;
            }

            id = R.id.rv_bound_device;
            RecyclerView rvBoundDevice = rootView.findViewById(id);
            if (rvBoundDevice == null) {
                break missingId;
            }

            id = R.id.rv_unused_package;
            RecyclerView rvUnusedPackage = rootView.findViewById(id);
            if (rvUnusedPackage == null) {
                break missingId;
            }

            id = R.id.tv_bound_device_title;
            TextView tvBoundDeviceTitle = rootView.findViewById(id);
            if (tvBoundDeviceTitle == null) {
                break missingId;
            }

            id = R.id.tv_load_fail_title;
            TextView tvLoadFailTitle = rootView.findViewById(id);
            if (tvLoadFailTitle == null) {
                break missingId;
            }

            id = R.id.tv_network_error;
            TextView tvNetworkError = rootView.findViewById(id);
            if (tvNetworkError == null) {
                break missingId;
            }

            id = R.id.tv_unused_package_title;
            TextView tvUnusedPackageTitle = rootView.findViewById(id);
            if (tvUnusedPackageTitle == null) {
                break missingId;
            }

            id = R.id.view_status_bar;
            View viewStatusBar = rootView.findViewById(id);
            if (viewStatusBar == null) {
                break missingId;
            }

            id = R.id.wv_h5_pay;
            LollipopFixedWebView wvH5Pay = rootView.findViewById(id);
            if (wvH5Pay == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups returned non-null. The cast of rootView
            // throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentSmartMiniatureBinding((ConstraintLayout) rootView, btnOpenSmartMiniature,
                    clNetworkErrorLayout, clPackageAndDevice, clSmartMiniatureLoadFail, feedbackButton,
                    ivNetworkError, ivSmartMiniatureOrder, llBottomOpenSmartMiniature, llWithoutPackage,
                    pbH5Pay, rlSmartMiniatureTitle, rvBoundDevice, rvUnusedPackage, tvBoundDeviceTitle,
                    tvLoadFailTitle, tvNetworkError, tvUnusedPackageTitle, viewStatusBar, wvH5Pay);
        }
        // Example: if btn_open_smart_miniature is found but cl_network_error_layout is not, id
        // equals R.id.cl_network_error_layout here. The message then ends with that entry's full
        // resource name in package:type/entry form, finishing in id/cl_network_error_layout.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view reaches callers as a NullPointerException; bind itself never returns
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
