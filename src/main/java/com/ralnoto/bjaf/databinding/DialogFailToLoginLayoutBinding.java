/*
 * Holds typed references to the views of the failed-login dialog layout. That layout has username
 * and password inputs with reset icons, a password visibility checkbox, a forgot-password tips
 * block, an error-count label and cancel/confirm buttons. Callers get an instance from inflate,
 * which builds the tree from R.layout.dialog_fail_to_login_layout and passes it to bind, or they
 * call bind directly on a tree they already have. bind finds each required child by ID in a fixed
 * order and throws at the first one absent, so a returned binding has every field non-null. All
 * references are final and set once in the private constructor.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

/**
 * Each public field is one child view of the layout, declared with the type that bind assigns it
 * to, so callers can use widget methods without casting.
 */
public final class DialogFailToLoginLayoutBinding implements ViewBinding {
    /**
     * Root of the bound tree, exposed only through getRoot; bind casts the incoming view to
     * RelativeLayout, so the layout's top element must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnDialogBaseCancel;

    @NonNull
    public final Button btnDialogBaseConfirm;

    @NonNull
    public final CheckBox cbEditInputPasswordVisible;

    @NonNull
    public final ConstraintLayout clForgetPwdTips;

    /**
     * Declared as the app's PasswordEditText, so the element with ID et_edit_input_pwd must be
     * that widget or a subclass, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final PasswordEditText etEditInputPwd;

    @NonNull
    public final EditText etEditInputUsername;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivEditInputPwdReset;

    @NonNull
    public final ImageView ivEditInputUsernameReset;

    @NonNull
    public final LinearLayout llBottomBtn;

    @NonNull
    public final TextView tvDialogBaseTitle;

    @NonNull
    public final TextView tvForgetPwd;

    @NonNull
    public final TextView tvForgetPwdTips1;

    @NonNull
    public final TextView tvForgetPwdTips2;

    @NonNull
    public final TextView tvForgetPwdTips3;

    @NonNull
    public final TextView tvPwdErrTimes;

    @NonNull
    public final TextView txtPassword;

    @NonNull
    public final TextView txtUsername;

    /**
     * The two separators are held as plain View, so only generic View operations such as
     * visibility changes are available without a cast.
     */
    @NonNull
    public final View viewSplitDialogBaseHorizontal;

    @NonNull
    public final View viewSplitDialogBaseVertical;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument;
     * the constructor just stores the references.
     */
    private DialogFailToLoginLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDialogBaseCancel,
            @NonNull Button btnDialogBaseConfirm, @NonNull CheckBox cbEditInputPasswordVisible,
            @NonNull ConstraintLayout clForgetPwdTips, @NonNull PasswordEditText etEditInputPwd,
            @NonNull EditText etEditInputUsername, @NonNull ImageView ivClose, @NonNull ImageView ivEditInputPwdReset,
            @NonNull ImageView ivEditInputUsernameReset, @NonNull LinearLayout llBottomBtn,
            @NonNull TextView tvDialogBaseTitle, @NonNull TextView tvForgetPwd, @NonNull TextView tvForgetPwdTips1,
            @NonNull TextView tvForgetPwdTips2, @NonNull TextView tvForgetPwdTips3, @NonNull TextView tvPwdErrTimes,
            @NonNull TextView txtPassword, @NonNull TextView txtUsername,
            @NonNull View viewSplitDialogBaseHorizontal, @NonNull View viewSplitDialogBaseVertical) {
        this.rootView = rootView;
        this.btnDialogBaseCancel = btnDialogBaseCancel;
        this.btnDialogBaseConfirm = btnDialogBaseConfirm;
        this.cbEditInputPasswordVisible = cbEditInputPasswordVisible;
        this.clForgetPwdTips = clForgetPwdTips;
        this.etEditInputPwd = etEditInputPwd;
        this.etEditInputUsername = etEditInputUsername;
        this.ivClose = ivClose;
        this.ivEditInputPwdReset = ivEditInputPwdReset;
        this.ivEditInputUsernameReset = ivEditInputUsernameReset;
        this.llBottomBtn = llBottomBtn;
        this.tvDialogBaseTitle = tvDialogBaseTitle;
        this.tvForgetPwd = tvForgetPwd;
        this.tvForgetPwdTips1 = tvForgetPwdTips1;
        this.tvForgetPwdTips2 = tvForgetPwdTips2;
        this.tvForgetPwdTips3 = tvForgetPwdTips3;
        this.tvPwdErrTimes = tvPwdErrTimes;
        this.txtPassword = txtPassword;
        this.txtUsername = txtUsername;
        this.viewSplitDialogBaseHorizontal = viewSplitDialogBaseHorizontal;
        this.viewSplitDialogBaseVertical = viewSplitDialogBaseVertical;
    }

    /**
     * Returns the same RelativeLayout that bind received; this is the top of the tree, the view a
     * caller places in a window or container.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes get no container to be resolved
     * against and nothing is attached; the caller places getRoot() itself.
     */
    @NonNull
    public static DialogFailToLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, the inflater uses it only to build layout params for the root, and
     * attachment happens afterwards through addView. If attachToParent is true, parent must be
     * non-null, because addView is called on it.
     */
    @NonNull
    public static DialogFailToLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching. With true it would return the parent
        // rather than the layout root, and bind needs the layout root.
        View root = inflater.inflate(R.layout.dialog_fail_to_login_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFailToLoginLayoutBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the ID that failed, and the code
        // after the block reports that ID.
        int id;
        // Labelled block: any null lookup breaks out of it, skips the constructor call and falls
        // through to the throw below. Reaching the return means every lookup succeeded.
        missingId: {
            id = R.id.btn_dialog_base_cancel;
            // findViewById searches rootView and its descendants and returns null when no view has
            // this ID. The result is cast to the declared type on assignment, so a view of another
            // class with this ID throws ClassCastException instead.
            Button btnDialogBaseCancel = rootView.findViewById(id);
            if (btnDialogBaseCancel == null) {
                break missingId;
            }

            id = R.id.btn_dialog_base_confirm;
            Button btnDialogBaseConfirm = rootView.findViewById(id);
            if (btnDialogBaseConfirm == null) {
                break missingId;
            }

            id = R.id.cb_edit_input_password_visible;
            CheckBox cbEditInputPasswordVisible = rootView.findViewById(id);
            if (cbEditInputPasswordVisible == null) {
                break missingId;
            }

            id = R.id.cl_forget_pwd_tips;
            ConstraintLayout clForgetPwdTips = rootView.findViewById(id);
            if (clForgetPwdTips == null) {
                break missingId;
            }

            id = R.id.et_edit_input_pwd;
            PasswordEditText etEditInputPwd = rootView.findViewById(id);
            if (etEditInputPwd == null) {
                break missingId;
            }

            id = R.id.et_edit_input_username;
            EditText etEditInputUsername = rootView.findViewById(id);
            if (etEditInputUsername == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_edit_input_pwd_reset;
            ImageView ivEditInputPwdReset = rootView.findViewById(id);
            if (ivEditInputPwdReset == null) {
                break missingId;
            }

            id = R.id.iv_edit_input_username_reset;
            ImageView ivEditInputUsernameReset = rootView.findViewById(id);
            if (ivEditInputUsernameReset == null) {
                break missingId;
            }

            id = R.id.ll_bottom_btn;
            LinearLayout llBottomBtn = rootView.findViewById(id);
            if (llBottomBtn == null) {
                break missingId;
            }

            id = R.id.tv_dialog_base_title;
            TextView tvDialogBaseTitle = rootView.findViewById(id);
            if (tvDialogBaseTitle == null) {
                break missingId;
            }

            id = R.id.tv_forget_pwd;
            TextView tvForgetPwd = rootView.findViewById(id);
            if (tvForgetPwd == null) {
                break missingId;
            }

            id = R.id.tv_forget_pwd_tips_1;
            TextView tvForgetPwdTips1 = rootView.findViewById(id);
            if (tvForgetPwdTips1 == null) {
                break missingId;
            }

            id = R.id.tv_forget_pwd_tips_2;
            TextView tvForgetPwdTips2 = rootView.findViewById(id);
            if (tvForgetPwdTips2 == null) {
                break missingId;
            }

            id = R.id.tv_forget_pwd_tips_3;
            TextView tvForgetPwdTips3 = rootView.findViewById(id);
            if (tvForgetPwdTips3 == null) {
                break missingId;
            }

            id = R.id.tv_pwd_err_times;
            TextView tvPwdErrTimes = rootView.findViewById(id);
            if (tvPwdErrTimes == null) {
                break missingId;
            }

            id = R.id.txt_password;
            TextView txtPassword = rootView.findViewById(id);
            if (txtPassword == null) {
                break missingId;
            }

            id = R.id.txt_username;
            TextView txtUsername = rootView.findViewById(id);
            if (txtUsername == null) {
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

            // The cast needs the root to be a RelativeLayout; any other root type throws
            // ClassCastException here, even after all child lookups have passed.
            return new DialogFailToLoginLayoutBinding((RelativeLayout) rootView, btnDialogBaseCancel,
                    btnDialogBaseConfirm, cbEditInputPasswordVisible, clForgetPwdTips, etEditInputPwd,
                    etEditInputUsername, ivClose, ivEditInputPwdReset, ivEditInputUsernameReset, llBottomBtn,
                    tvDialogBaseTitle, tvForgetPwd, tvForgetPwdTips1, tvForgetPwdTips2, tvForgetPwdTips3,
                    tvPwdErrTimes, txtPassword, txtUsername, viewSplitDialogBaseHorizontal,
                    viewSplitDialogBaseVertical);
        }
        // getResourceName turns the numeric id into the resource's full package:type/entry name,
        // so the error message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here rather than returning null means callers cannot receive a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
