/*
 * Binds the views of the dialog_lan_device_input_password layout to typed final fields, so callers
 * reach each child without their own findViewById calls. Both inflate overloads build the view
 * tree and hand it to bind. bind looks up ten required children by id and either returns a filled
 * instance or throws, naming the first id it could not find. Instances never change after
 * construction, and getRoot hands back the LinearLayout at the top of the tree.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

/**
 * 输入设备登录密码
 */
public final class DialogLanDeviceInputPasswordBinding implements ViewBinding {
    /**
     * Top of the inflated tree; it is private, so callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnDialogBaseCancel;

    @NonNull
    public final Button btnDialogBaseConfirm;

    @NonNull
    public final CheckBox cbEditInputPasswordVisible;

    /**
     * Typed as the project's PasswordEditText. The element with id et_edit_input must be that
     * widget or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final PasswordEditText etEditInput;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final LinearLayout llEditInputLayout;

    @NonNull
    public final TextView tvDialogBaseContent;

    @NonNull
    public final TextView tvDialogBaseTitle;

    @NonNull
    public final View viewSplitDialogBaseHorizontal;

    @NonNull
    public final View viewSplitDialogBaseVertical;

    /**
     * Private, so bind is the only creator, and it has already checked that no argument is null.
     */
    private DialogLanDeviceInputPasswordBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
            @NonNull CheckBox cbEditInputPasswordVisible, @NonNull PasswordEditText etEditInput,
            @NonNull ImageView ivDelete, @NonNull LinearLayout llEditInputLayout,
            @NonNull TextView tvDialogBaseContent, @NonNull TextView tvDialogBaseTitle,
            @NonNull View viewSplitDialogBaseHorizontal,
            @NonNull View viewSplitDialogBaseVertical) {
        this.rootView = rootView;
        this.btnDialogBaseCancel = btnDialogBaseCancel;
        this.btnDialogBaseConfirm = btnDialogBaseConfirm;
        this.cbEditInputPasswordVisible = cbEditInputPasswordVisible;
        this.etEditInput = etEditInput;
        this.ivDelete = ivDelete;
        this.llEditInputLayout = llEditInputLayout;
        this.tvDialogBaseContent = tvDialogBaseContent;
        this.tvDialogBaseTitle = tvDialogBaseTitle;
        this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
        this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLanDeviceInputPasswordBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflater builds no LayoutParams for the root from its layout_
        // attributes, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLanDeviceInputPasswordBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so inflate returns the new root; with true it would
        // return parent, and bind would search the wrong view. When attachToParent is true, parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_lan_device_input_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLanDeviceInputPasswordBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the failed view.
        // Checks stop at the first failure; with both buttons absent, only btn_dialog_base_cancel
        // is reported.
        missingId: {
            id = R.id.btn_dialog_base_cancel;
            Button btnDialogBaseCancel = rootView.findViewById(R.id.btn_dialog_base_cancel);
            if (btnDialogBaseCancel == null) {
                break missingId;
            }

            id = R.id.btn_dialog_base_confirm;
            Button btnDialogBaseConfirm = rootView.findViewById(R.id.btn_dialog_base_confirm);
            if (btnDialogBaseConfirm == null) {
                break missingId;
            }

            id = R.id.cb_edit_input_password_visible;
            CheckBox cbEditInputPasswordVisible = rootView.findViewById(R.id.cb_edit_input_password_visible);
            if (cbEditInputPasswordVisible == null) {
                break missingId;
            }

            id = R.id.et_edit_input;
            PasswordEditText etEditInput = rootView.findViewById(R.id.et_edit_input);
            if (etEditInput == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = rootView.findViewById(R.id.iv_delete);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ll_edit_input_layout;
            LinearLayout llEditInputLayout = rootView.findViewById(R.id.ll_edit_input_layout);
            if (llEditInputLayout == null) {
                break missingId;
            }

            id = R.id.tv_dialog_base_content;
            TextView tvDialogBaseContent = rootView.findViewById(R.id.tv_dialog_base_content);
            if (tvDialogBaseContent == null) {
                break missingId;
            }

            id = R.id.tv_dialog_base_title;
            TextView tvDialogBaseTitle = rootView.findViewById(R.id.tv_dialog_base_title);
            if (tvDialogBaseTitle == null) {
                break missingId;
            }

            id = R.id.view_split_dialog_base_horizontal;
            View viewSplitDialogBaseHorizontal = rootView.findViewById(R.id.view_split_dialog_base_horizontal);
            if (viewSplitDialogBaseHorizontal == null) {
                break missingId;
            }

            id = R.id.view_split_dialog_base_vertical;
            View viewSplitDialogBaseVertical = rootView.findViewById(R.id.view_split_dialog_base_vertical);
            if (viewSplitDialogBaseVertical == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null. The cast needs a LinearLayout
            // root; any other root type throws ClassCastException here instead of the missing-view
            // exception.
            return new DialogLanDeviceInputPasswordBinding((LinearLayout) rootView, btnDialogBaseCancel,
                    btnDialogBaseConfirm, cbEditInputPasswordVisible, etEditInput, ivDelete, llEditInputLayout,
                    tvDialogBaseContent, tvDialogBaseTitle, viewSplitDialogBaseHorizontal,
                    viewSplitDialogBaseVertical);
        }
        // This is reached only through a break. getResourceName turns the numeric id into its full
        // name for the message, for example "com.ralnoto.bjaf:id/iv_delete".
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a required view fails here, at bind time, rather than later when a
        // field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
