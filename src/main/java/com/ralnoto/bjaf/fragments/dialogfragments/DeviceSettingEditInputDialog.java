/*
 * Edits one device setting value in a dialog whose title, prefilled text, hint and password mode
 * come from the newInstance arguments. onStart sizes the window to 80% of the display width
 * through the activity kept in onAttach. initView fills the field and, in password mode, masks it
 * and wires the check box that unmasks it. onClicked handles confirm, cancel and the clear icon,
 * and the value entered reaches the caller only through the listener on confirm.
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
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogDeviceSettingEditInputLayoutBinding;

/**
 * 设备设置单项输入: a title and one input field, masked when isPasswordInput (the check box then
 * shows it in clear). Confirm hands the input to the listener and dismisses; cancel only
 * dismisses.
 */
public class DeviceSettingEditInputDialog extends BaseDialogFragment<DialogDeviceSettingEditInputLayoutBinding> {
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_TEXT = "KEY_TEXT";
    private static final String KEY_HINT = "KEY_HINT";
    /**
     * When true, initView masks the field and shows the visibility check box; when false, the
     * check box is hidden and the text is shown plain.
     */
    private static final String KEY_IS_PASSWORD_INPUT = "KEY_IS_PASSWORD_INPUT";

    private Activity mAttachActivity;
    private EditDialogListener mEditDialogListener;

    public interface EditDialogListener {
        void confirm(String dialogContent);
    }

    /**
     * text fills the field in advance and hint shows while the field is empty; either may be null.
     */
    public static DeviceSettingEditInputDialog newInstance(String title, String text, String hint, boolean isPasswordInput) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_TEXT, text);
        bundle.putString(KEY_HINT, hint);
        bundle.putBoolean(KEY_IS_PASSWORD_INPUT, isPasswordInput);
        DeviceSettingEditInputDialog dialog = new DeviceSettingEditInputDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setEditDialogListener(EditDialogListener listener) {
        mEditDialogListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; onStart reads the display size through this field.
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
            // Example: a display 1440 pixels wide gives (int)(1440 * 0.8) = 1152 pixels, with the
            // height wrapping the content.
            window.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Without arguments nothing below runs, including the outside-touch setting at the
            // end.
            return;
        }
        binding.tvDialogBaseTitle.setText(bundle.getString(KEY_TITLE));
        String text = bundle.getString(KEY_TEXT);
        // A null text leaves the field as inflated; otherwise the cursor goes after the text, so
        // "abc" puts it at position 3.
        if (text != null) {
            binding.etEditInput.setText(text);
            binding.etEditInput.setSelection(text.length());
        }
        // A null hint clears any hint the layout set.
        binding.etEditInput.setHint(bundle.getString(KEY_HINT));
        // Defaults to plain input when the key is missing.
        boolean isPasswordInput = bundle.getBoolean(KEY_IS_PASSWORD_INPUT, false);
        binding.cbEditInputPasswordVisible.setVisibility(isPasswordInput ? View.VISIBLE : View.GONE);
        if (isPasswordInput) {
            binding.etEditInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // The field starts masked; checking the box shows the text in clear and unchecking it
            // masks the text again.
            binding.cbEditInputPasswordVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    binding.etEditInput.setTransformationMethod(isChecked
                            ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                    // Returns the cursor to the end after the transformation method changes.
                    binding.etEditInput.setSelection(binding.etEditInput.getText().length());
                }
            });
        }
        // Only the buttons or the back key close the dialog, not a touch outside.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_dialog_base_confirm, R.id.btn_dialog_base_cancel, R.id.iv_delete};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_dialog_base_confirm) {
            if (mEditDialogListener != null) {
                // The text is passed untrimmed, exactly as it is in the field, and may be empty.
                mEditDialogListener.confirm(binding.etEditInput.getText().toString());
            }
            dismiss();
        } else if (id == R.id.btn_dialog_base_cancel) {
            dismiss();
        } else if (id == R.id.iv_delete) {
            // Clearing the field leaves the dialog open.
            binding.etEditInput.setText("");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
