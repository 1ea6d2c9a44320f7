package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogInputBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One-line text input with cancel and confirm. The views are bound in the constructor, so callers
 * can set the title, hint or text before show(). Confirm hands the trimmed text to the listener and
 * leaves closing to it; cancel closes the dialog.
 */
public class InputDialog extends Dialog implements View.OnClickListener {
    /**
     * Same bound GroupManagementActivity.setFilters puts on group names.
     */
    private static final int MAX_LENGTH = 20;
    private final DialogInputBinding binding;
    private OnClickListener2 mOnClickListener2;

    public InputDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        binding = DialogInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvCancel.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
        binding.ivDelete.setOnClickListener(this);
    }

    public TextView getTvTitle() {
        return binding.tvTitle;
    }

    public EditText getEtInput() {
        return binding.etInput;
    }

    public void setOnClickListener2(OnClickListener2 onClickListener2) {
        mOnClickListener2 = onClickListener2;
    }

    /**
     * Limits the input to the characters a name may hold (printable ASCII, CJK ideographs, '_'
     * and common full-width punctuation) and to MAX_LENGTH characters. A chunk holding any other
     * character is dropped whole.
     */
    public void setFilters() {
        InputFilter[] filters = {
                new InputFilter() {
                    // The class is negated, so a match is a character outside the allowed set. '
                    // -~' is the printable ASCII range from space to tilde.
                    Pattern pattern = Pattern.compile("[^：？、“”‘’！（）《》【】；￥。 -~\\u4E00-\\u9FA5_]");

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Returning "" drops the whole incoming chunk, and null accepts it as
                        // typed. A paste with one disallowed character loses all of its text.
                        Matcher matcher = pattern.matcher(source);
                        return matcher.find() ? "" : null;
                    }
                }, new InputFilter.LengthFilter(MAX_LENGTH)
        };
        // This replaces every filter already on the field, including any maxLength set in the
        // layout.
        binding.etInput.setFilters(filters);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (mOnClickListener2 != null) {
                // The text may be empty after trimming, so the listener has to check it. Confirm
                // never closes the dialog by itself.
                mOnClickListener2.onClickConfirm(binding.etInput.getText().toString().trim());
            }
        } else if (id == R.id.tv_cancel) {
            if (mOnClickListener2 != null) {
                // Cancel reports the trimmed text too, then always closes the dialog, with or
                // without a listener.
                mOnClickListener2.onClickCancel(binding.etInput.getText().toString().trim());
            }
            dismiss();
        } else if (id == R.id.iv_delete) {
            binding.etInput.setText("");
        }
    }

    public interface OnClickListener2 {
        void onClickConfirm(String inputText);

        void onClickCancel(String inputText);
    }
}
