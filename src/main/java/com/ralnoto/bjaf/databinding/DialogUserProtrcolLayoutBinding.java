/*
 * Binds the dialog_user_protrcol_layout layout. It holds a confirm button, a close ImageView,
 * title and content texts, and a nested ConstraintLayout alongside the ConstraintLayout root. Both
 * inflate overloads feed bind. bind performs every lookup before calling the private constructor,
 * so each public field is non-null whenever an instance exists.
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

public final class DialogUserProtrcolLayoutBinding implements ViewBinding {
    /**
     * Reached by casting the bound view in bind, not by an id lookup. It is a separate reference
     * from clCloudServiceUserProtrcol even though both are ConstraintLayouts.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnUserProtrcolConfirm;

    @NonNull
    public final ConstraintLayout clCloudServiceUserProtrcol;

    @NonNull
    public final ImageView ivCloseBtn;

    @NonNull
    public final TextView tvDialogUserProtrcolContent;

    @NonNull
    public final TextView tvDialogUserProtrcolTitle;

    /**
     * Private, so the only path to an instance goes through bind's null checks.
     */
    private DialogUserProtrcolLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnUserProtrcolConfirm,
            @NonNull ConstraintLayout clCloudServiceUserProtrcol, @NonNull ImageView ivCloseBtn,
            @NonNull TextView tvDialogUserProtrcolContent,
            @NonNull TextView tvDialogUserProtrcolTitle) {
        this.rootView = rootView;
        this.btnUserProtrcolConfirm = btnUserProtrcolConfirm;
        this.clCloudServiceUserProtrcol = clCloudServiceUserProtrcol;
        this.ivCloseBtn = ivCloseBtn;
        this.tvDialogUserProtrcolContent = tvDialogUserProtrcolContent;
        this.tvDialogUserProtrcolTitle = tvDialogUserProtrcolTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUserProtrcolLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUserProtrcolLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. The parent, when given, contributes layout
        // params, and addView below does the attaching only when requested.
        View root = inflater.inflate(R.layout.dialog_user_protrcol_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUserProtrcolLayoutBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the exception can name the missing view.
        int id;
        // Lookups stop at the first null and break out with id still set. The exception therefore
        // reports exactly one view, the earliest missing in this order.
        missingId: {
            id = R.id.btn_user_protrcol_confirm;
            Button btnUserProtrcolConfirm = rootView.findViewById(id);
            if (btnUserProtrcolConfirm == null) {
                break missingId;
            }

            // This inner ConstraintLayout is found by id like any other child. Its type matches
            // the root's, but it is a distinct view.
            id = R.id.cl_cloud_service_user_protrcol;
            ConstraintLayout clCloudServiceUserProtrcol = rootView.findViewById(id);
            if (clCloudServiceUserProtrcol == null) {
                break missingId;
            }

            id = R.id.iv_close_btn;
            ImageView ivCloseBtn = rootView.findViewById(id);
            if (ivCloseBtn == null) {
                break missingId;
            }

            id = R.id.tv_dialog_user_protrcol_content;
            TextView tvDialogUserProtrcolContent = rootView.findViewById(id);
            if (tvDialogUserProtrcolContent == null) {
                break missingId;
            }

            id = R.id.tv_dialog_user_protrcol_title;
            TextView tvDialogUserProtrcolTitle = rootView.findViewById(id);
            if (tvDialogUserProtrcolTitle == null) {
                break missingId;
            }

            return new DialogUserProtrcolLayoutBinding((ConstraintLayout) rootView,
                    btnUserProtrcolConfirm, clCloudServiceUserProtrcol, ivCloseBtn,
                    tvDialogUserProtrcolContent, tvDialogUserProtrcolTitle);
        }
        // Converts the int id to its full resource name for the message. An id with no matching
        // resource would make this call throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
