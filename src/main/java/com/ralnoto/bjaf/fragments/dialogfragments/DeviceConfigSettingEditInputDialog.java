/*
 * Shows a title, a user-name field and a masked password field, filled in from the newInstance
 * arguments. onAttach keeps the activity so that onStart can size the window to 80% of the display
 * width. initView fills the fields and stops an outside touch from closing the dialog. onClicked
 * dispatches on the ids listed in bindClickId: it clears a field, toggles the masking, or on
 * confirm reads both fields for the listener before dismissing.
 */
package com.ralnoto.bjaf.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogEditInputLayoutBinding;

/**
 * 设备账号输入: asks for a device's user name and password. The eye icon shows the password in
 * clear; confirm hands both values to the listener and dismisses, cancel only dismisses.
 */
public class DeviceConfigSettingEditInputDialog extends BaseDialogFragment<DialogEditInputLayoutBinding> {
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_USERNAME = "KEY_USERNAME";

    private Activity mAttachActivity;
    private EditDialogListener mEditDialogListener;
    /**
     * Tracks the eye toggle. It starts false to match the masking set in initView, and as a plain
     * field it is not kept across a recreation.
     */
    private boolean mIsPasswordVisible = false;

    public interface EditDialogListener {
        void confirm(String username, String password);
    }

    public static DeviceConfigSettingEditInputDialog newInstance(String title, String username) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_USERNAME, username);
        DeviceConfigSettingEditInputDialog dialog = new DeviceConfigSettingEditInputDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setEditDialogListener(EditDialogListener listener) {
        mEditDialogListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; onStart later reads the display through this field.
        mAttachActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            DisplayMetrics dm = new DisplayMetrics();
            // Example: a display 720 pixels wide gives a 576-pixel dialog; the height follows the
            // content.
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing title or user name reaches setText as null, which TextView shows as empty.
            binding.tvDialogBaseTitle.setText(bundle.getString(KEY_TITLE));
            binding.etEditInputUsername.setText(bundle.getString(KEY_USERNAME));
        }
        // The password always starts masked, and the password field is never filled in from the
        // arguments.
        binding.etEditInputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // An outside touch does not close the dialog; the buttons and the back key still do.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_dialog_base_confirm, R.id.btn_dialog_base_cancel, R.id.iv_edit_input_username_reset,
                R.id.iv_edit_input_pwd_reset, R.id.iv_edit_input_pwd_visibility};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_dialog_base_confirm) {
            if (mEditDialogListener != null) {
                // The user name is trimmed of surrounding spaces; the password is passed exactly
                // as typed, spaces included.
                mEditDialogListener.confirm(binding.etEditInputUsername.getText().toString().trim(),
                        binding.etEditInputPwd.getText().toString());
            }
            // Dismisses whether or not a listener is set.
            dismiss();
        } else if (id == R.id.btn_dialog_base_cancel) {
            dismiss();
        } else if (id == R.id.iv_edit_input_username_reset) {
            binding.etEditInputUsername.setText("");
        } else if (id == R.id.iv_edit_input_pwd_reset) {
            binding.etEditInputPwd.setText("");
        } else if (id == R.id.iv_edit_input_pwd_visibility) {
            mIsPasswordVisible = !mIsPasswordVisible;
            // HideReturnsTransformationMethod shows the characters in clear;
            // PasswordTransformationMethod masks them.
            binding.etEditInputPwd.setTransformationMethod(mIsPasswordVisible
                    ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end after the transformation method changes, so typing
            // continues after the last character.
            binding.etEditInputPwd.setSelection(binding.etEditInputPwd.getText().length());
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Shown through DialogFragmentUtlis like the other dialogs here, so repeated show calls on
        // one instance add it only once.
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
