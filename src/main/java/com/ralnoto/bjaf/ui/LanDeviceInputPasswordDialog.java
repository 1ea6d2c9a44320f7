/*
 * The constructor inflates and wires everything. Because of that, the setters work at once and can
 * run before show(); each returns the dialog for chaining. The password starts masked, and the
 * checkbox switches between masked and plain text. Confirm passes the text on but leaves the
 * dialog open for the listener to close.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogLanDeviceInputPasswordBinding;

/**
 * Asks for a LAN device's password. The views are bound in the constructor, so the chained setters
 * work before show(). Confirm hands the typed password to the listener, which closes the dialog;
 * cancel just closes it.
 */
public class LanDeviceInputPasswordDialog extends Dialog implements View.OnClickListener {
    private final DialogLanDeviceInputPasswordBinding binding;
    private OnClickLister mListener;

    public LanDeviceInputPasswordDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        binding = DialogLanDeviceInputPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        binding.btnDialogBaseCancel.setOnClickListener(this);
        binding.btnDialogBaseConfirm.setOnClickListener(this);
        binding.ivDelete.setOnClickListener(this);
        binding.etEditInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        binding.cbEditInputPasswordVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.etEditInput.setTransformationMethod(isChecked
                        ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Puts the caret at the end of the text after the switch, so typing continues from
                // there.
                binding.etEditInput.setSelection(binding.etEditInput.getText().length());
            }
        });
    }

    public LanDeviceInputPasswordDialog setTitle(String title) {
        binding.tvDialogBaseTitle.setText(title);
        return this;
    }

    public LanDeviceInputPasswordDialog setContent(String content) {
        binding.tvDialogBaseContent.setText(content);
        // Also forces the content line visible, whatever its visibility was before.
        binding.tvDialogBaseContent.setVisibility(View.VISIBLE);
        return this;
    }

    public LanDeviceInputPasswordDialog setContentGravity(int gravity) {
        binding.tvDialogBaseContent.setGravity(gravity);
        return this;
    }

    public LanDeviceInputPasswordDialog setInputHint(String hint) {
        binding.etEditInput.setHint(hint);
        return this;
    }

    public LanDeviceInputPasswordDialog setListener(OnClickLister listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_dialog_base_confirm) {
            if (mListener != null) {
                // The text is passed untrimmed, so spaces typed into the password stay in it. This
                // branch does not dismiss.
                mListener.onClickConfirm(binding.etEditInput.getText().toString());
            }
        } else if (id == R.id.btn_dialog_base_cancel) {
            dismiss();
        } else if (id == R.id.iv_delete) {
            // Clears the field without closing the dialog.
            binding.etEditInput.setText("");
        }
    }

    public interface OnClickLister {
        void onClickConfirm(String password);
    }
}
