/*
 * Asks for one value, usually a password, before an unbind and reports it to a listener.
 * newInstance packs the title, prompt, hint and two flags into arguments. initView reads them to
 * set the texts, hide an empty prompt, mask the field and show the reveal checkbox only for
 * password input, and show the forget-password link. onClicked reports the text and the checkbox
 * state on confirm, clears the field, or opens the account password reset.
 */
package com.ralnoto.bjaf.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.ResetAccountPasswordActivity;
import com.ralnoto.bjaf.databinding.DialogUcloudUnbindDeviceEditInputLayoutBinding;

/**
 * 解绑设备前验证账号密码: a title, a prompt and one input field. With isPasswordInput the field is
 * masked and the check box shows it in clear; isShowForgetPassword adds the link to the account
 * password reset. Confirm hands the input and the check box state to the listener (which checks
 * the input and sends the request) and dismisses; cancel only dismisses.
 */
public class UCloudUnbindDeviceEditInputDialog extends BaseDialogFragment<DialogUcloudUnbindDeviceEditInputLayoutBinding> {
    /**
     * Argument keys shared by newInstance, which writes them, and initView, which reads them.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String KEY_HINT = "KEY_HINT";
    private static final String KEY_IS_PASSWORD_INPUT = "KEY_IS_PASSWORD_INPUT";
    private static final String KEY_IS_SHOW_FORGET_PASSWORD = "KEY_IS_SHOW_FORGET_PASSWORD";

    private Activity mAttachActivity;
    /**
     * May stay null; confirm then only dismisses.
     */
    private EditDialogListener mEditDialogListener;

    public interface EditDialogListener {
        void confirm(String dialogContent, boolean isCheck);
    }

    public static UCloudUnbindDeviceEditInputDialog newInstance(String title, String content, String hint,
                                                                boolean isPasswordInput, boolean isShowForgetPassword) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        bundle.putString(KEY_HINT, hint);
        bundle.putBoolean(KEY_IS_PASSWORD_INPUT, isPasswordInput);
        bundle.putBoolean(KEY_IS_SHOW_FORGET_PASSWORD, isShowForgetPassword);
        UCloudUnbindDeviceEditInputDialog dialog = new UCloudUnbindDeviceEditInputDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setEditDialogListener(EditDialogListener listener) {
        mEditDialogListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; onStart and the forget-password
        // link both use it.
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
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 80% of the display width, e.g. 1080 px gives 864 px.
            window.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Without arguments initView sets nothing, and this early return also skips
            // setCanceledOnTouchOutside below, so outside taps keep the dialog's default
            // behaviour.
            return;
        }
        binding.tvDialogBaseTitle.setText(bundle.getString(KEY_TITLE));
        String content = bundle.getString(KEY_CONTENT);
        binding.tvDialogBaseContent.setText(content);
        // TextUtils.isEmpty covers both null and "", so a missing prompt hides the content line.
        binding.tvDialogBaseContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        binding.etEditInput.setHint(bundle.getString(KEY_HINT));
        // Defaults to true when the key is absent, although newInstance always writes it.
        boolean isPasswordInput = bundle.getBoolean(KEY_IS_PASSWORD_INPUT, true);
        // For plain input the checkbox is hidden and gets no listener, yet confirm still reports
        // its isChecked value.
        binding.cbEditInputPasswordVisible.setVisibility(isPasswordInput ? View.VISIBLE : View.GONE);
        if (isPasswordInput) {
            binding.etEditInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.cbEditInputPasswordVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    binding.etEditInput.setTransformationMethod(isChecked
                            ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                    // Keeps the cursor at the end of the text after the switch.
                    binding.etEditInput.setSelection(binding.etEditInput.getText().length());
                }
            });
        }
        binding.tvForgetAccountPassword.setVisibility(bundle.getBoolean(KEY_IS_SHOW_FORGET_PASSWORD, false) ? View.VISIBLE : View.GONE);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_dialog_base_confirm, R.id.btn_dialog_base_cancel, R.id.iv_delete, R.id.tv_forget_account_password};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_dialog_base_confirm) {
            if (mEditDialogListener != null) {
                // isCheck is the reveal checkbox state, i.e. whether the password was shown in
                // clear; the text is passed untrimmed.
                mEditDialogListener.confirm(binding.etEditInput.getText().toString(), binding.cbEditInputPasswordVisible.isChecked());
            }
            dismiss();
        } else if (id == R.id.btn_dialog_base_cancel) {
            // Cancel only dismisses; the listener has no cancel callback.
            dismiss();
        } else if (id == R.id.iv_delete) {
            // Clears the field without closing the dialog.
            binding.etEditInput.setText("");
        } else if (id == R.id.tv_forget_account_password) {
            // The logged-in user resets the account password.
            ResetAccountPasswordActivity.actionStart(mAttachActivity, true);
            // The dialog closes once the reset screen is started, and no listener call is made.
            dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
