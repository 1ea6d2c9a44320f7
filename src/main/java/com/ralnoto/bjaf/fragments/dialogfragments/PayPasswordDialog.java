/*
 * A plain Dialog, not a fragment, that builds its view binding in onCreate. It wires the back
 * icon, the forgot-password link and the password view's text callback, then docks the window to
 * the bottom edge with a width equal to the shorter screen side. The password reaches the caller
 * only through EnterPasswordInterface, which must be set before the sixth digit is typed.
 */
package com.ralnoto.bjaf.fragments.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.WalletMainActivity;
import com.ralnoto.bjaf.databinding.DialogPayPasswordBinding;
import com.ralnoto.bjaf.interfaces.EnterPasswordInterface;
import com.ralnoto.bjaf.ui.CustomerPasswordView;
import com.ralnoto.bjaf.utils.CustomViewUtil;

/**
 * 支付密码输入框: collects the six-digit wallet payment password and hands it to the
 * EnterPasswordInterface as soon as the sixth digit is typed (the caller dismisses the dialog and
 * starts the payment). "Forget password" opens the wallet's payment password settings.
 */
public class PayPasswordDialog extends Dialog {
    /**
     * Input counts as complete at exactly six characters; shorter input only waits for more.
     */
    public static final int PAY_PASSWORD_LENGTH = 6;

    private final Context mContext;
    private EnterPasswordInterface mEnterPasswordInterface;
    private DialogPayPasswordBinding binding;

    public PayPasswordDialog(Context context) {
        // MyDialogStyle supplies the window style from resources.
        super(context, R.style.MyDialogStyle);
        mContext = context;
    }

    public void setEnterPasswordInterface(EnterPasswordInterface enterPasswordInterface) {
        mEnterPasswordInterface = enterPasswordInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so binding stays null until the dialog is first created.
        binding = DialogPayPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBacktrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismisses first, then opens the wallet activity on its payment-password settings
                // view.
                WalletMainActivity.actionStart(mContext, WalletMainActivity.VIEW_TYPE_PAY_PASSWORD_SETTING);
            }
        });
        binding.psdEditText.setOnTextInputListenr(new CustomerPasswordView.OnTextInputListenr() {
            @Override
            public void onTextChange(String password) {
                // Fires whenever the reported text has exactly six characters and does not
                // dismiss, so the dialog stays open until the caller closes it.
                if (password.length() == PAY_PASSWORD_LENGTH && mEnterPasswordInterface != null) {
                    mEnterPasswordInterface.enterPayPassword(password);
                }
            }
        });

        int w = CustomViewUtil.getScreenW(mContext);
        int h = CustomViewUtil.getScreenH(mContext);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // A y offset of 0 puts the window flush against the bottom edge.
        lp.y = 0;
        // The width is the shorter screen side: on a 1920x1080 screen the dialog is 1080 pixels
        // wide in either orientation.
        lp.width = Math.min(w, h);
        getWindow().setAttributes(lp);
    }
}
