/*
 * Inflates the dialog_unbind_service layout and keeps direct references to its views: the cancel
 * and confirm buttons, the verification-code button and its EditText, the LinearLayout around that
 * input, the title and content texts, and two divider views. Both inflate overloads end in bind.
 * Callers that already hold the view tree can call bind directly. bind looks up every child by id
 * before building the instance, so a binding never exists with a missing view. All fields are
 * final and set once in the private constructor.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;

public final class DialogUnbindServiceBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind casts whatever view it receives to
     * ConstraintLayout, so a root of another type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnDialogBaseCancel;

    @NonNull
    public final Button btnDialogBaseConfirm;

    @NonNull
    public final Button btnGetVerifyCode;

    @NonNull
    public final EditText etInputVerifyCode;

    @NonNull
    public final LinearLayout llEditInputLayout;

    @NonNull
    public final TextView tvDialogBaseContent;

    @NonNull
    public final TextView tvUnbindDialogTitle;

    @NonNull
    public final View viewSplitDialogBaseHorizontal;

    @NonNull
    public final View viewSplitDialogBaseVertical;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found in the tree.
     */
    private DialogUnbindServiceBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnDialogBaseCancel, @NonNull Button btnDialogBaseConfirm,
            @NonNull Button btnGetVerifyCode, @NonNull EditText etInputVerifyCode,
            @NonNull LinearLayout llEditInputLayout, @NonNull TextView tvDialogBaseContent,
            @NonNull TextView tvUnbindDialogTitle, @NonNull View viewSplitDialogBaseHorizontal,
            @NonNull View viewSplitDialogBaseVertical) {
        this.rootView = rootView;
        this.btnDialogBaseCancel = btnDialogBaseCancel;
        this.btnDialogBaseConfirm = btnDialogBaseConfirm;
        this.btnGetVerifyCode = btnGetVerifyCode;
        this.etInputVerifyCode = etInputVerifyCode;
        this.llEditInputLayout = llEditInputLayout;
        this.tvDialogBaseContent = tvDialogBaseContent;
        this.tvUnbindDialogTitle = tvUnbindDialogTitle;
        this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
        this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUnbindServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false. The root is inflated without parent layout params and left
        // detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUnbindServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, even when attaching. The parent only supplies layout
        // params, and the add happens explicitly below. A true attachToParent therefore needs a
        // non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_unbind_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUnbindServiceBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the exception can name the missing view.
        int id;
        // Each step sets id before calling findViewById. On the first null, the break skips the
        // constructor and lands on the exception while id still holds the failed lookup. The order
        // is fixed, so if several views are missing, only the first in this order is reported.
        missingId: {
            id = R.id.btn_dialog_base_cancel;
            Button btnDialogBaseCancel = rootView.findViewById(id);
            if (btnDialogBaseCancel == null) {
                break missingId;
            }

            id = R.id.btn_dialog_base_confirm;
            Button btnDialogBaseConfirm = rootView.findViewById(id);
            if (btnDialogBaseConfirm == null) {
                break missingId;
            }

            id = R.id.btn_get_verify_code;
            Button btnGetVerifyCode = rootView.findViewById(id);
            if (btnGetVerifyCode == null) {
                break missingId;
            }

            id = R.id.et_input_verify_code;
            EditText etInputVerifyCode = rootView.findViewById(id);
            if (etInputVerifyCode == null) {
                break missingId;
            }

            id = R.id.ll_edit_input_layout;
            LinearLayout llEditInputLayout = rootView.findViewById(id);
            if (llEditInputLayout == null) {
                break missingId;
            }

            id = R.id.tv_dialog_base_content;
            TextView tvDialogBaseContent = rootView.findViewById(id);
            if (tvDialogBaseContent == null) {
                break missingId;
            }

            id = R.id.tv_unbind_dialog_title;
            TextView tvUnbindDialogTitle = rootView.findViewById(id);
            if (tvUnbindDialogTitle == null) {
                break missingId;
            }

            id = R.id.view_split_dialog_base_horizontal;
            View viewSplitDialogBaseHorizontal = rootView.findViewById(id);
            if (viewSplitDialogBaseHorizontal == null) {
                break missingId;
            }

            id = R.id.view_split_dialog_base_vertical;
            View viewSplitDialogBaseVertical = rootView.findViewById(id);
            if (viewSplitDialogBaseVertical == null) {
                break missingId;
            }

            return new DialogUnbindServiceBinding((ConstraintLayout) rootView, btnDialogBaseCancel,
                    btnDialogBaseConfirm, btnGetVerifyCode, etInputVerifyCode, llEditInputLayout,
                    tvDialogBaseContent, tvUnbindDialogTitle, viewSplitDialogBaseHorizontal,
                    viewSplitDialogBaseVertical);
        }
        // Turns the numeric id into its full resource name, in the form package:id/entry, so the
        // message names the layout entry rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
