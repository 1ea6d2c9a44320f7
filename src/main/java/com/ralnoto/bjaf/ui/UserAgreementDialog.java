/*
 * Shows the first-launch agreement dialog: it inflates its layout, turns two phrases of the
 * agreement sentence into links to the user agreement and the privacy policy pages, and passes
 * confirm, cancel and back presses to the OnClickListener2 given to the constructor. The listener
 * is optional; without one the two buttons do nothing, and back falls through to the default
 * Dialog handling.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.UserAgreementActivity;
import com.ralnoto.bjaf.databinding.DialogUserAgreementBinding;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;

/**
 * 用户协议和隐私政策dialog（启动页首次展示）
 * The confirm button reports whether the agreement box is ticked; the dialog never closes itself,
 * the listener decides (it dismisses on a ticked confirm and exits the app on cancel or back).
 */
public class UserAgreementDialog extends Dialog {
    /**
     * May be null; every use checks it first.
     */
    private final OnClickListener2 mOnClickListener2;
    private DialogUserAgreementBinding binding;

    public UserAgreementDialog(Context context, OnClickListener2 onClickListener2) {
        super(context, R.style.MyDialogStyle);
        mOnClickListener2 = onClickListener2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogUserAgreementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only the two buttons (or back) leave this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getContext().getString(R.string.check_agreement_and_privacy));
        // Both link phrases are added to the same builder, which is only then set on tvContent.
        CustomViewUtil.setPortionClickText(getContext(), spannableStringBuilder,
                getContext().getString(R.string.user_agreement_3), new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // When CanClickUtil.isCanClick(500) returns false, the tap is dropped and
                        // no page opens.
                        if (!CanClickUtil.isCanClick(500)) {
                            return;
                        }
                        openAgreement("user", R.string.user_agreement_2);
                    }
                });
        CustomViewUtil.setPortionClickText(getContext(), spannableStringBuilder,
                getContext().getString(R.string.privacy_policy_3), new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!CanClickUtil.isCanClick(500)) {
                            return;
                        }
                        openAgreement("privacy", R.string.privacy_policy_2);
                    }
                });
        // A ClickableSpan gets no clicks unless the TextView has LinkMovementMethod.
        binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvContent.setText(spannableStringBuilder);
        binding.tvContent.setHighlightColor(getContext().getResources().getColor(R.color.color_invariant_00000000));

        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener2 != null) {
                    // The checkbox is read at the moment of the tap, and the dialog stays shown
                    // until the listener acts.
                    mOnClickListener2.onClickConfirm(binding.cbAgreement.isChecked());
                }
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener2 != null) {
                    mOnClickListener2.onClickCancel();
                }
            }
        });

        // Width is the shorter screen side, as in the other agreement dialog.
        int screenWidth = CustomViewUtil.getScreenW(getContext());
        int screenHeight = CustomViewUtil.getScreenH(getContext());
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, on a 1080 x 2400 px screen, min gives 1080 and 1080 * 0.85 gives 918 px;
        // the cast truncates any fraction.
        params.width = (int) (Math.min(screenWidth, screenHeight) * 0.85);
        getWindow().setAttributes(params);
    }

    /**
     * Sets both GlobalDefines flags before starting UserAgreementActivity, with the address from
     * OkHttpUtil.getUserAgreement for type "user" or "privacy" and the title string.
     */
    private void openAgreement(String type, int titleResId) {
        GlobalDefines.isManualSwitch = true;
        GlobalDefines.sIgnoreSwitchBackground = true;
        UserAgreementActivity.actionStart(getContext(), OkHttpUtil.getUserAgreement(type, getContext()),
                getContext().getString(titleResId));
    }

    @Override
    public void onBackPressed() {
        // With a listener, default back handling is skipped, so the dialog stays open unless the
        // listener dismisses it.
        if (mOnClickListener2 != null) {
            mOnClickListener2.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Callbacks for the confirm button, the cancel button and the back key; the dialog closes only
     * if the implementation dismisses it.
     */
    public interface OnClickListener2 {
        void onClickConfirm(boolean isChecked);

        void onClickCancel();

        void onBackPressed();
    }
}
