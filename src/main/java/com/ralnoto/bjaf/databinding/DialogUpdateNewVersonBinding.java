/*
 * Binds the dialog_update_new_verson layout and exposes its two buttons, the top image, and the
 * title and content texts through final fields set once in a private constructor. Both inflate
 * overloads funnel into bind. bind checks every required child in turn, then either returns a
 * complete binding or throws naming the first missing view.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogUpdateNewVersonBinding implements ViewBinding {
    /**
     * bind casts the received root to LinearLayout. A layout whose root is another type fails with
     * a ClassCastException instead of the missing-view exception.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnDialogUpdateVersionNow;

    @NonNull
    public final Button btnDialogUpdateVersonLater;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final TextView tvNewVersionDialogBaseContent;

    @NonNull
    public final TextView tvNewVersionDialogTitle;

    private DialogUpdateNewVersonBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnDialogUpdateVersionNow, @NonNull Button btnDialogUpdateVersonLater,
            @NonNull ImageView ivTop, @NonNull TextView tvNewVersionDialogBaseContent,
            @NonNull TextView tvNewVersionDialogTitle) {
        this.rootView = rootView;
        this.btnDialogUpdateVersionNow = btnDialogUpdateVersionNow;
        this.btnDialogUpdateVersonLater = btnDialogUpdateVersonLater;
        this.ivTop = ivTop;
        this.tvNewVersionDialogBaseContent = tvNewVersionDialogBaseContent;
        this.tvNewVersionDialogTitle = tvNewVersionDialogTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUpdateNewVersonBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for callers with no parent: the view is inflated detached and without
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdateNewVersonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params, and attaching is done with addView below.
        // Requesting attachment with a null parent reaches addView on null.
        View root = inflater.inflate(R.layout.dialog_update_new_verson, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdateNewVersonBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the exception can name the missing view.
        int id;
        // A labeled block replaces nested ifs. For example, if iv_top and
        // tv_new_version_dialog_title are both absent, the break fires at iv_top's lookup, so the
        // message names iv_top.
        missingId: {
            id = R.id.btn_dialog_update_version_now;
            Button btnDialogUpdateVersionNow = rootView.findViewById(id);
            if (btnDialogUpdateVersionNow == null) {
                break missingId;
            }

            id = R.id.btn_dialog_update_verson_later;
            Button btnDialogUpdateVersonLater = rootView.findViewById(id);
            if (btnDialogUpdateVersonLater == null) {
                break missingId;
            }

            id = R.id.iv_top;
            ImageView ivTop = rootView.findViewById(id);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.tv_new_version_dialog_base_content;
            TextView tvNewVersionDialogBaseContent = rootView.findViewById(id);
            if (tvNewVersionDialogBaseContent == null) {
                break missingId;
            }

            id = R.id.tv_new_version_dialog_title;
            TextView tvNewVersionDialogTitle = rootView.findViewById(id);
            if (tvNewVersionDialogTitle == null) {
                break missingId;
            }

            return new DialogUpdateNewVersonBinding((LinearLayout) rootView,
                    btnDialogUpdateVersionNow, btnDialogUpdateVersonLater, ivTop,
                    tvNewVersionDialogBaseContent, tvNewVersionDialogTitle);
        }
        // A missing view is reported as a NullPointerException carrying the resource name, not as
        // a null field later on.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
