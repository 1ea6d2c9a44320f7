/*
 * Gives typed references to the views of the activity_h5pay layout, so callers use fields instead
 * of ID lookups. Both inflate overloads end in bind, which searches the root for 18 required IDs
 * in a fixed order, wraps the common_top_bar view in its own binding, and constructs the instance
 * only if every lookup succeeds. A missing ID ends in a NullPointerException naming that ID, and a
 * root that is not a LinearLayout fails at the final cast. All fields are final, so an instance
 * stays tied to the hierarchy it was bound to.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.LollipopFixedWebView;

/**
 * Final, with a private constructor, so every instance comes from bind and has all 19 of its
 * references set to non-null values.
 */
public final class ActivityH5payBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clIntegralTopBar;

    @NonNull
    public final ConstraintLayout clIntegralTopBarWithBg;

    @NonNull
    public final ConstraintLayout clNetworkErrorLayout;

    /**
     * Holds the nested binding that bind builds from the common_top_bar view, not the view itself;
     * the top bar's children are reached through it.
     */
    @NonNull
    public final CommonTopBarBinding commonTopBar;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivIntegralBack;

    @NonNull
    public final ImageView ivIntegralBackWithBg;

    @NonNull
    public final ImageView ivNetworkError;

    @NonNull
    public final LinearLayout llAiServiceTopbar;

    @NonNull
    public final LinearLayout llIntegralTopBar;

    @NonNull
    public final LinearLayout llIntegralTopBarWithBg;

    @NonNull
    public final ProgressBar pbH5Pay;

    @NonNull
    public final TextView tvAiTitle;

    @NonNull
    public final TextView tvIntegralTitle;

    @NonNull
    public final TextView tvIntegralTitleWithBg;

    @NonNull
    public final TextView tvNetworkError;

    /**
     * Typed as plain View, so any view class declared under view_ai_service passes bind; a caller
     * that needs a subclass's methods must cast it.
     */
    @NonNull
    public final View viewAiService;

    /**
     * Typed as the project's LollipopFixedWebView, so the layout must declare that class or a
     * subclass for wv_h5_pay; any other class there fails the checked assignment in bind with
     * ClassCastException.
     */
    @NonNull
    public final LollipopFixedWebView wvH5Pay;

    /**
     * Called only from bind, with the arguments in this exact order. Several neighbours share a
     * type, such as the three ConstraintLayouts and the four TextViews, so swapping two of them
     * would compile but bind the wrong views to fields.
     */
    private ActivityH5payBinding(
            @NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clIntegralTopBar,
            @NonNull ConstraintLayout clIntegralTopBarWithBg,
            @NonNull ConstraintLayout clNetworkErrorLayout,
            @NonNull CommonTopBarBinding commonTopBar,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivIntegralBack,
            @NonNull ImageView ivIntegralBackWithBg,
            @NonNull ImageView ivNetworkError,
            @NonNull LinearLayout llAiServiceTopbar,
            @NonNull LinearLayout llIntegralTopBar,
            @NonNull LinearLayout llIntegralTopBarWithBg,
            @NonNull ProgressBar pbH5Pay,
            @NonNull TextView tvAiTitle,
            @NonNull TextView tvIntegralTitle,
            @NonNull TextView tvIntegralTitleWithBg,
            @NonNull TextView tvNetworkError,
            @NonNull View viewAiService,
            @NonNull LollipopFixedWebView wvH5Pay
    ) {
        this.rootView = rootView;
        this.clIntegralTopBar = clIntegralTopBar;
        this.clIntegralTopBarWithBg = clIntegralTopBarWithBg;
        this.clNetworkErrorLayout = clNetworkErrorLayout;
        this.commonTopBar = commonTopBar;
        this.ivBack = ivBack;
        this.ivIntegralBack = ivIntegralBack;
        this.ivIntegralBackWithBg = ivIntegralBackWithBg;
        this.ivNetworkError = ivNetworkError;
        this.llAiServiceTopbar = llAiServiceTopbar;
        this.llIntegralTopBar = llIntegralTopBar;
        this.llIntegralTopBarWithBg = llIntegralTopBarWithBg;
        this.pbH5Pay = pbH5Pay;
        this.tvAiTitle = tvAiTitle;
        this.tvIntegralTitle = tvIntegralTitle;
        this.tvIntegralTitleWithBg = tvIntegralTitleWithBg;
        this.tvNetworkError = tvNetworkError;
        this.viewAiService = viewAiService;
        this.wvH5Pay = wvH5Pay;
    }

    /**
     * Returns the root under its concrete LinearLayout type, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * For use without a parent: the root is inflated without a parent's layout params and not
     * attached anywhere, so the caller adds getRoot() to the screen.
     */
    @NonNull
    public static ActivityH5payBinding inflate(@NonNull LayoutInflater inflater) {
        // attachToParent must be false here; true with a null parent would throw at addView in the
        // other overload.
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, the inflater uses it only to build layout params for the root;
     * attaching is a separate step. attachToParent set to true requires a non-null parent, since
     * addView is called on it unchecked.
     */
    @NonNull
    public static ActivityH5payBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is always false so the inflater returns the layout's own root instead of parent;
        // bind must receive that root, which it casts to LinearLayout.
        View root = inflater.inflate(R.layout.activity_h5pay, parent, false);
        // Attaching after inflation adds root as the last child of parent and leaves the returned
        // view unchanged.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding at once means a layout missing any of the 18 required IDs fails on inflation
        // rather than on first use of a field.
        return bind(root);
    }

    /**
     * Works on a freshly inflated root or on one supplied by the caller. findViewById checks
     * rootView itself as well as its descendants, and keeps the first match when an ID repeats.
     */
    @NonNull
    public static ActivityH5payBinding bind(@NonNull View rootView) {
        // Reassigned before every lookup, so a fall-through leaves it holding the ID of the first
        // view not found; the throw at the end builds its message from it.
        int id;
        // Each lookup is nested one level deeper than the one before. Any null result skips the
        // rest, drops out of this labelled block and reaches the throw, while full success returns
        // from the innermost level.
        missingId: {
            id = R.id.cl_integral_top_bar;
            ConstraintLayout clIntegralTopBar = rootView.findViewById(id);
            if (clIntegralTopBar != null) {
                id = R.id.cl_integral_top_bar_with_bg;
                ConstraintLayout clIntegralTopBarWithBg = rootView.findViewById(id);
                if (clIntegralTopBarWithBg != null) {
                    id = R.id.cl_network_error_layout;
                    ConstraintLayout clNetworkErrorLayout = rootView.findViewById(id);
                    if (clNetworkErrorLayout != null) {
                        id = R.id.common_top_bar;
                        // Looked up as a plain View because only the binding made from it is kept.
                        View commonTopBar = rootView.findViewById(id);
                        if (commonTopBar != null) {
                            // The nested binding is created in the middle of the chain; if any of
                            // the 14 lookups after it fails, the binding is simply discarded.
                            CommonTopBarBinding commonTopBarBinding = CommonTopBarBinding.bind(commonTopBar);
                            id = R.id.iv_back;
                            ImageView ivBack = rootView.findViewById(id);
                            if (ivBack != null) {
                                id = R.id.iv_integral_back;
                                ImageView ivIntegralBack = rootView.findViewById(id);
                                if (ivIntegralBack != null) {
                                    id = R.id.iv_integral_back_with_bg;
                                    ImageView ivIntegralBackWithBg = rootView.findViewById(id);
                                    if (ivIntegralBackWithBg != null) {
                                        id = R.id.iv_network_error;
                                        ImageView ivNetworkError = rootView.findViewById(id);
                                        if (ivNetworkError != null) {
                                            id = R.id.ll_ai_service_topbar;
                                            LinearLayout llAiServiceTopbar = rootView.findViewById(id);
                                            if (llAiServiceTopbar != null) {
                                                id = R.id.ll_integral_top_bar;
                                                LinearLayout llIntegralTopBar = rootView.findViewById(id);
                                                if (llIntegralTopBar != null) {
                                                    id = R.id.ll_integral_top_bar_with_bg;
                                                    LinearLayout llIntegralTopBarWithBg = rootView.findViewById(id);
                                                    if (llIntegralTopBarWithBg != null) {
                                                        id = R.id.pb_h5_pay;
                                                        ProgressBar pbH5Pay = rootView.findViewById(id);
                                                        if (pbH5Pay != null) {
                                                            id = R.id.tv_ai_title;
                                                            TextView tvAiTitle = rootView.findViewById(id);
                                                            if (tvAiTitle != null) {
                                                                id = R.id.tv_integral_title;
                                                                TextView tvIntegralTitle = rootView.findViewById(id);
                                                                if (tvIntegralTitle != null) {
                                                                    id = R.id.tv_integral_title_with_bg;
                                                                    TextView tvIntegralTitleWithBg = rootView.findViewById(id);
                                                                    if (tvIntegralTitleWithBg != null) {
                                                                        id = R.id.tv_network_error;
                                                                        TextView tvNetworkError = rootView.findViewById(id);
                                                                        if (tvNetworkError != null) {
                                                                            id = R.id.view_ai_service;
                                                                            // Declared as View, so this check passes for any
                                                                            // view class carrying the ID; only its absence makes
                                                                            // bind fail.
                                                                            View viewAiService = rootView.findViewById(id);
                                                                            if (viewAiService != null) {
                                                                                id = R.id.wv_h5_pay;
                                                                                // Assigning to a LollipopFixedWebView local checks
                                                                                // the found view's class, so a different class here
                                                                                // throws ClassCastException rather than the
                                                                                // missing-view exception.
                                                                                LollipopFixedWebView wvH5Pay = rootView.findViewById(id);
                                                                                if (wvH5Pay != null) {
                                                                                    // Reached only after all 18 lookups are non-null;
                                                                                    // the cast of rootView is the final check and fails
                                                                                    // with ClassCastException if the root is not a
                                                                                    // LinearLayout.
                                                                                    return new ActivityH5payBinding(
                                                                                            (LinearLayout) rootView,
                                                                                            clIntegralTopBar,
                                                                                            clIntegralTopBarWithBg,
                                                                                            clNetworkErrorLayout,
                                                                                            commonTopBarBinding,
                                                                                            ivBack,
                                                                                            ivIntegralBack,
                                                                                            ivIntegralBackWithBg,
                                                                                            ivNetworkError,
                                                                                            llAiServiceTopbar,
                                                                                            llIntegralTopBar,
                                                                                            llIntegralTopBarWithBg,
                                                                                            pbH5Pay,
                                                                                            tvAiTitle,
                                                                                            tvIntegralTitle,
                                                                                            tvIntegralTitleWithBg,
                                                                                            tvNetworkError,
                                                                                            viewAiService,
                                                                                            wvH5Pay
                                                                                    );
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
        // Example: if cl_integral_top_bar is present but cl_integral_top_bar_with_bg is absent, id
        // holds the second ID, none of the 16 later IDs is checked, and the message ends with its
        // full package:id/cl_integral_top_bar_with_bg name from rootView's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
