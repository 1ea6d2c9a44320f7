/*
 * Shows a form with a username field and two password fields, and reports the entered values to an
 * OnConfirmListener. init inflates the layout and routes the button and icon clicks to onClick.
 * Text watchers hide each password's clear icon while its field is empty, and two flags track
 * whether each password is currently revealed. setInfo and setListener are called after
 * construction. Confirming does not dismiss the dialog, so the listener decides when to close it,
 * while Cancel dismisses it first.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.EditTextUtil;

public class ResetPasswordDialog extends Dialog implements View.OnClickListener {
    private TextView tvCancel, tvConfirm;
    private ImageView ivNewPwdDelete;
    private ImageView ivNewPwdShow;
    private ImageView ivConfigPwdDelete;
    private ImageView ivConfigPwdShow;
    private ImageView ivUsernamePwdDelete;
    private OnConfirmListener mOnConfirmListener;
    private EditText etNewPwd;
    private EditText etUseName;
    private EditText etConfigPwd;
    /**
     * When true, the next tap on the matching eye icon reveals that password; the flag flips on
     * every tap and both flags start true.
     */
    private boolean isShowNewPwd = true;
    private boolean isShowConfigPwd = true;
    /**
     * Helper built around the username field and its clear icon; that icon gets no click listener
     * here, so only this helper receives it.
     */
    private EditTextUtil etuUseName;

    /**
     * Callback for the two buttons; onConfirm receives all three fields already trimmed.
     */
    public interface OnConfirmListener {
        void onConfirm(String userName, String newPwd, String configPwd);

        void onCancel();
    }

    public ResetPasswordDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        init();
    }

    public void setInfo(String userName) {
        // A null or empty name falls back to "admin", so the field is never left blank by this
        // call.
        if (TextUtils.isEmpty(userName)) {
            etUseName.setText("admin");
        } else {
            etUseName.setText(userName);
        }
        // Places the cursor after the inserted name.
        etUseName.setSelection(etUseName.getText().length());
    }

    public void setListener(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    private void init() {
        setContentView(R.layout.dialog_reset_password);
        etUseName = findViewById(R.id.et_user_name);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etConfigPwd = (EditText) findViewById(R.id.et_config_pwd);
        ivNewPwdDelete = (ImageView) findViewById(R.id.iv_new_pwd_delete);
        ivNewPwdShow = (ImageView) findViewById(R.id.iv_new_pwd_show);
        ivConfigPwdDelete = (ImageView) findViewById(R.id.iv_config_pwd_delete);
        ivConfigPwdShow = (ImageView) findViewById(R.id.iv_config_pwd_show);
        ivUsernamePwdDelete = findViewById(R.id.iv_username_pwd_delete);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ivNewPwdDelete.setOnClickListener(this);
        ivNewPwdShow.setOnClickListener(this);
        ivConfigPwdDelete.setOnClickListener(this);
        ivConfigPwdShow.setOnClickListener(this);
        initListener();
        // Runs before any setInfo call, so it only positions the cursor after text the layout may
        // already supply.
        etUseName.setSelection(etUseName.getText().length());
        etuUseName = new EditTextUtil(etUseName, ivUsernamePwdDelete, null);

    }

    private void initListener() {
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any of these conditions means the field is empty; the clear icon hides and
                // reappears as soon as one character is typed.
                if (charSequence == null || charSequence.length() == 0 || "".equals(charSequence.toString())) {
                    ivNewPwdDelete.setVisibility(View.GONE);
                } else {
                    ivNewPwdDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etConfigPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The same rule applies to the confirmation field and its own clear icon.
                if (charSequence == null || charSequence.length() == 0 || "".equals(charSequence.toString())) {
                    ivConfigPwdDelete.setVisibility(View.GONE);
                } else {
                    ivConfigPwdDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Values are trimmed, so leading or trailing spaces typed into a password are dropped
            // before the listener sees them.
            case R.id.tv_confirm:
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(etUseName.getText().toString().trim(), etNewPwd.getText().toString().trim(), etConfigPwd.getText().toString().trim());
                }
                break;
            case R.id.tv_cancel:
                // Dismissal comes before onCancel, so the listener runs while the dialog is
                // already closing.
                dismiss();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onCancel();
                }
                break;
            case R.id.iv_new_pwd_delete:
                // Clearing the text fires the watcher above, which hides this clear icon again.
                if (etNewPwd != null) {
                    etNewPwd.setText("");
                }
                break;
            case R.id.iv_new_pwd_show:
                // To reveal, it switches the icon to the shown image and displays plain text. The
                // cursor is put back at the end because swapping the transformation method can
                // move it.
                if (isShowNewPwd) {
                    ivNewPwdShow.setImageResource(R.drawable.common_btn_pwshow);
                    etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etNewPwd.setSelection(etNewPwd.getText().length());
                    isShowNewPwd = false;
                } else {
                    // To mask again, it restores the hidden icon and the password transformation,
                    // again keeping the cursor at the end.
                    ivNewPwdShow.setImageResource(R.drawable.common_btn_pwhide);
                    etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etNewPwd.setSelection(etNewPwd.getText().length());
                    isShowNewPwd = true;
                }

                break;
            case R.id.iv_config_pwd_delete:
                if (etConfigPwd != null) {
                    etConfigPwd.setText("");
                }
                break;
            case R.id.iv_config_pwd_show:
                // Mirrors the new-password toggle for the confirmation field, using its own flag.
                if (isShowConfigPwd) {
                    ivConfigPwdShow.setImageResource(R.drawable.common_btn_pwshow);
                    etConfigPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etConfigPwd.setSelection(etConfigPwd.getText().length());
                    isShowConfigPwd = false;
                } else {
                    ivConfigPwdShow.setImageResource(R.drawable.common_btn_pwhide);
                    etConfigPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etConfigPwd.setSelection(etConfigPwd.getText().length());
                    isShowConfigPwd = true;
                }
                break;
            default:
                break;
        }
    }
}
