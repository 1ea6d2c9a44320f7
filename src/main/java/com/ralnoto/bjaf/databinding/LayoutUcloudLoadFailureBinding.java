/*
 * Binds the layout_ucloud_load_failure tree: a ConstraintLayout root with a Button, an ImageView
 * and a TextView beneath it. inflate creates the tree and hands it to bind. bind resolves the
 * children by ID and returns a holder of final references. A missing child makes bind throw a
 * NullPointerException naming its resource ID.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class LayoutUcloudLoadFailureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnReload;

    @NonNull
    public final ConstraintLayout clRootLayout;

    @NonNull
    public final ImageView ivNoLogin;

    @NonNull
    public final TextView tvNoLogin;

    /**
     * Private; only bind constructs it, after its lookups succeed.
     */
    private LayoutUcloudLoadFailureBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnReload, @NonNull ConstraintLayout clRootLayout,
            @NonNull ImageView ivNoLogin, @NonNull TextView tvNoLogin) {
        this.rootView = rootView;
        this.btnReload = btnReload;
        this.clRootLayout = clRootLayout;
        this.ivNoLogin = ivNoLogin;
        this.tvNoLogin = tvNoLogin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUcloudLoadFailureBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach; the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUcloudLoadFailureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the root's layout attributes resolve without attaching;
        // when attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_ucloud_load_failure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUcloudLoadFailureBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            // If btn_reload is absent, id stays R.id.btn_reload and the block exits before the
            // root is cast or the other views are sought.
            id = R.id.btn_reload;
            Button btnReload = rootView.findViewById(id);
            if (btnReload == null) {
                break missingId;
            }

            // The root is cast in the middle of the sequence, not looked up, so clRootLayout and
            // rootView end up the same object; a non-ConstraintLayout root throws
            // ClassCastException here.
            ConstraintLayout clRootLayout = (ConstraintLayout) rootView;

            id = R.id.iv_no_login;
            ImageView ivNoLogin = rootView.findViewById(id);
            if (ivNoLogin == null) {
                break missingId;
            }

            id = R.id.tv_no_login;
            TextView tvNoLogin = rootView.findViewById(id);
            if (tvNoLogin == null) {
                break missingId;
            }

            return new LayoutUcloudLoadFailureBinding((ConstraintLayout) rootView, btnReload,
                    clRootLayout, ivNoLogin, tvNoLogin);
        }
        // Converts the saved integer ID to its resource name so the exception text identifies the
        // absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
