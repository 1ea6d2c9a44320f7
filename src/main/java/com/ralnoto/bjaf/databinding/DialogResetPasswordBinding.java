/*
 * Binds the dialog_reset_password layout under a LinearLayout root: two PasswordEditText fields,
 * one plain EditText, five ImageViews and two TextViews. Either inflate overload passes the new
 * root to bind. bind resolves the ten IDs in a fixed order and runs the private constructor only
 * after all are found. If any is missing, it throws a NullPointerException naming the first
 * missing ID, and no binding is returned.
 */
package com.ralnoto.bjaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.widgets.PasswordEditText;

public final class DialogResetPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as the app's PasswordEditText, so the view with ID et_config_pwd must be that class.
     * Otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final PasswordEditText etConfigPwd;
    @NonNull
    public final PasswordEditText etNewPwd;
    /**
     * Unlike the two password fields, this one is a plain EditText, so PasswordEditText-specific
     * methods are not available on it.
     */
    @NonNull
    public final EditText etUserName;
    @NonNull
    public final ImageView ivConfigPwdDelete;
    @NonNull
    public final ImageView ivConfigPwdShow;
    @NonNull
    public final ImageView ivNewPwdDelete;
    @NonNull
    public final ImageView ivNewPwdShow;
    @NonNull
    public final ImageView ivUsernamePwdDelete;
    /**
     * Filled from tv_cancel, the same ID name the record dialog uses. Each bind searches only its
     * own root, so the two never mix.
     */
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvConfirm;

    /**
     * Stores the references unchecked, in the order bind supplies them; the nullness rules are
     * enforced only by bind.
     */
    private DialogResetPasswordBinding(@NonNull LinearLayout rootView,
            @NonNull PasswordEditText etConfigPwd, @NonNull PasswordEditText etNewPwd,
            @NonNull EditText etUserName, @NonNull ImageView ivConfigPwdDelete,
            @NonNull ImageView ivConfigPwdShow, @NonNull ImageView ivNewPwdDelete,
            @NonNull ImageView ivNewPwdShow, @NonNull ImageView ivUsernamePwdDelete,
            @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.etConfigPwd = etConfigPwd;
        this.etNewPwd = etNewPwd;
        this.etUserName = etUserName;
        this.ivConfigPwdDelete = ivConfigPwdDelete;
        this.ivConfigPwdShow = ivConfigPwdShow;
        this.ivNewPwdDelete = ivNewPwdDelete;
        this.ivNewPwdShow = ivNewPwdShow;
        this.ivUsernamePwdDelete = ivUsernamePwdDelete;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach. addView attaches afterwards when requested, so a
     * true attachToParent with a null parent throws a NullPointerException there.
     */
    @NonNull
    public static DialogResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_reset_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogResetPasswordBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is updated before each lookup, so a break out of this block leaves it holding the ID
        // that was not found.
        missingId: {
            id = R.id.et_config_pwd;
            PasswordEditText etConfigPwd = rootView.findViewById(id);
            if (etConfigPwd == null) {
                break missingId;
            }

            id = R.id.et_new_pwd;
            PasswordEditText etNewPwd = rootView.findViewById(id);
            if (etNewPwd == null) {
                break missingId;
            }

            id = R.id.et_user_name;
            EditText etUserName = rootView.findViewById(id);
            if (etUserName == null) {
                break missingId;
            }

            id = R.id.iv_config_pwd_delete;
            ImageView ivConfigPwdDelete = rootView.findViewById(id);
            if (ivConfigPwdDelete == null) {
                break missingId;
            }

            id = R.id.iv_config_pwd_show;
            ImageView ivConfigPwdShow = rootView.findViewById(id);
            if (ivConfigPwdShow == null) {
                break missingId;
            }

            id = R.id.iv_new_pwd_delete;
            ImageView ivNewPwdDelete = rootView.findViewById(id);
            if (ivNewPwdDelete == null) {
                break missingId;
            }

            id = R.id.iv_new_pwd_show;
            ImageView ivNewPwdShow = rootView.findViewById(id);
            if (ivNewPwdShow == null) {
                break missingId;
            }

            id = R.id.iv_username_pwd_delete;
            ImageView ivUsernamePwdDelete = rootView.findViewById(id);
            if (ivUsernamePwdDelete == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = rootView.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = rootView.findViewById(id);
            if (tvConfirm == null) {
                break missingId;
            }

            // Reached only after all ten lookups have succeeded. The cast requires the root to be
            // a LinearLayout, and the argument order has to match the constructor because several
            // arguments share the ImageView or PasswordEditText type.
            return new DialogResetPasswordBinding((LinearLayout) rootView, etConfigPwd, etNewPwd,
                    etUserName, ivConfigPwdDelete, ivConfigPwdShow, ivNewPwdDelete, ivNewPwdShow,
                    ivUsernamePwdDelete, tvCancel, tvConfirm);
        }
        // Looks up the resource name of the missing ID so the exception message reads, for
        // example, a name ending in id/et_new_pwd.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
