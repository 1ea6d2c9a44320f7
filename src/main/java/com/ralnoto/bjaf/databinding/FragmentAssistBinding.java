/*
 * Binds the fragment_assist layout, rooted at a LinearLayout, to four typed references: a
 * FrameLayout container, a progress bar, a ConstraintLayout top section, and a nested binding for
 * an included loading-failure layout. bind looks the views up in field order and wraps the
 * included view in its own binding as soon as it is found. It throws, naming the id, at the first
 * view that is absent. inflate inflates detached, optionally attaches the result to the parent,
 * and then delegates to bind.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class FragmentAssistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flWebviewContainer;

    /**
     * Unlike the other fields, this is a binding object rather than a view; the included layout's
     * own views are reached through it.
     */
    @NonNull
    public final CommonLoadingFailureLayoutBinding loadingFailureLayout;

    @NonNull
    public final ProgressBar pbAssist;

    @NonNull
    public final ConstraintLayout viewTop;

    private FragmentAssistBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flWebviewContainer,
            @NonNull CommonLoadingFailureLayoutBinding loadingFailureLayout,
            @NonNull ProgressBar pbAssist, @NonNull ConstraintLayout viewTop) {
        this.rootView = rootView;
        this.flWebviewContainer = flWebviewContainer;
        this.loadingFailureLayout = loadingFailureLayout;
        this.pbAssist = pbAssist;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAssistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAssistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached only after inflation so that the binding keeps the inflated root;
        // inflating with attachment on would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_assist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAssistBinding bind(@NonNull View rootView) {
        // Look up each required view; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.fl_webview_container;
            FrameLayout flWebviewContainer = rootView.findViewById(id);
            if (flWebviewContainer == null) {
                break missingId;
            }

            // The included layout is found by the id given to its include element, and that view
            // then becomes the root searched by the nested binding.
            id = R.id.loading_failure_layout;
            View loadingFailureLayout = rootView.findViewById(id);
            if (loadingFailureLayout == null) {
                break missingId;
            }
            // The included view is bound right away, so the nested binding's lookups run under
            // that view before the remaining ids here are checked.
            CommonLoadingFailureLayoutBinding binding_loadingFailureLayout = CommonLoadingFailureLayoutBinding.bind(loadingFailureLayout);

            id = R.id.pb_assist;
            ProgressBar pbAssist = rootView.findViewById(id);
            if (pbAssist == null) {
                break missingId;
            }

            id = R.id.view_top;
            ConstraintLayout viewTop = rootView.findViewById(id);
            if (viewTop == null) {
                break missingId;
            }

            // The cast needs rootView to be this layout's LinearLayout root; any other view class
            // fails with ClassCastException.
            return new FragmentAssistBinding((LinearLayout) rootView, flWebviewContainer,
                    binding_loadingFailureLayout, pbAssist, viewTop);
        }
        // Reached only by a break, with id still holding the lookup that failed, for example
        // R.id.pb_assist if the progress bar is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
