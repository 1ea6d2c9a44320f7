/*
 * Collects a retried user name and password for a device whose login failed, and shows the
 * wrong-password count. The count can arrive before or after the view exists: setPwdFailAmount
 * stores it and redraws only when binding is set, and initView draws it from the stored field. The
 * password field starts masked, and a checkbox switches it between masked and clear text.
 * onClicked passes the typed values to the listener on confirm, clears a field from its reset icon
 * and toggles the forget-password tips.
 */
package com.ralnoto.bjaf.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.ralnoto.bjaf.databinding.DialogFailToLoginLayoutBinding;

/**
 * 设备登录失败（用户名或密码错误）: asks again for the device's user name and password after a
 * login was refused. setPwdFailAmount shows how many wrong passwords were already entered for the
 * device; "forget password" unfolds the reset tips. Confirm hands both values to the listener,
 * which retries the login; cancel and close tell the listener and dismiss.
 */
public class SettingFailToLoginDialog extends BaseDialogFragment<DialogFailToLoginLayoutBinding> {
    private Activity mAttachActivity;
    private OnDialogButtonClickListener mClickListener;
    /**
     * A value of zero or less hides the count text. The field keeps a count that is set before the
     * view exists.
     */
    private int mPwdFailAmount = 0;

    public interface OnDialogButtonClickListener {
        void onConfirmClick(String username, String password);

        void onCancelClick();
    }

    public static SettingFailToLoginDialog newInstance() {
        return new SettingFailToLoginDialog();
    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        mClickListener = listener;
    }

    /**
     * pwdFailAmount is the count of wrong passwords kept for deviceId. May be called before the
     * view exists; the count is shown once the view is built.
     */
    public void setPwdFailAmount(int deviceId, int pwdFailAmount) {
        mPwdFailAmount = pwdFailAmount;
        // binding is null until the view is built; in that case initView calls showPwdFailAmount
        // itself.
        if (binding != null) {
            showPwdFailAmount();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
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
            // Width is 85% of the display width, e.g. 1080 px gives 918 px; height wraps the
            // content.
            window.setLayout((int) (dm.widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initView(View rootView) {
        getDialog().setCanceledOnTouchOutside(false);
        // The tips start hidden on every view build; tv_forget_pwd toggles them.
        binding.clForgetPwdTips.setVisibility(View.GONE);
        binding.etEditInputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.cbEditInputPasswordVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.etEditInputPwd.setTransformationMethod(isChecked
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Keeps the cursor at the end of the password after the switch.
                binding.etEditInputPwd.setSelection(binding.etEditInputPwd.getText().length());
            }
        });
        showPwdFailAmount();
    }

    private void showPwdFailAmount() {
        if (mPwdFailAmount > 0) {
            // E.g. a count of 3 is formatted into str_device_pwd_fail_times and shown.
            binding.tvPwdErrTimes.setText(getString(R.string.str_device_pwd_fail_times, mPwdFailAmount));
            binding.tvPwdErrTimes.setVisibility(View.VISIBLE);
        } else {
            binding.tvPwdErrTimes.setVisibility(View.GONE);
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_dialog_base_confirm, R.id.btn_dialog_base_cancel, R.id.iv_close,
                R.id.iv_edit_input_username_reset, R.id.iv_edit_input_pwd_reset, R.id.tv_forget_pwd};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_dialog_base_confirm) {
            if (mClickListener != null) {
                // The user name is trimmed, but the password is passed exactly as typed, spaces
                // included.
                mClickListener.onConfirmClick(binding.etEditInputUsername.getText().toString().trim(),
                        binding.etEditInputPwd.getText().toString());
            }
            // Dismisses after confirm whether or not the fields are empty; this dialog does no
            // input checks.
            dismiss();
        } else if (id == R.id.btn_dialog_base_cancel || id == R.id.iv_close) {
            if (mClickListener != null) {
                mClickListener.onCancelClick();
            }
            dismiss();
        } else if (id == R.id.iv_edit_input_username_reset) {
            binding.etEditInputUsername.setText("");
        } else if (id == R.id.iv_edit_input_pwd_reset) {
            binding.etEditInputPwd.setText("");
        } else if (id == R.id.tv_forget_pwd) {
            // Each tap flips the tips between shown and hidden.
            binding.clForgetPwdTips.setVisibility(binding.clForgetPwdTips.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
