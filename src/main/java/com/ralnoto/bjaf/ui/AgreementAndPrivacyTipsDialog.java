/*
 * A bottom sheet that asks the user to accept or decline terms and whose body text carries two
 * clickable phrases. onCreate inflates the layout, wires the agree and disagree buttons, builds
 * the span text through CustomViewUtil.setPortionClickText, and sizes the window to the shorter
 * screen side. Every user action is reported to the listener passed to the constructor. The two
 * buttons close the dialog first, while taps on the phrases leave it open and are throttled by
 * CanClickUtil. Outside taps do not close it, but setCancelable is left at its default, so the
 * back key still cancels it.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.CustomViewUtil;

/**
 * 用户协议和隐私政策提示Dialog
 */
public class AgreementAndPrivacyTipsDialog extends Dialog
{
    /**
     * May be null; every callback checks it before calling, so the dialog still works without a
     * listener.
     */
    private OnButtonClickListener mOnButtonClickListener = null;

    private TextView tvAgree;

    private TextView tvDisagree;

    private TextView tvContent;

    public AgreementAndPrivacyTipsDialog(Context context,
            OnButtonClickListener onButtonClickListener)
    {
        super(context, R.style.MyDialogStyle);
        mOnButtonClickListener = onButtonClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init(this.getContext());
    }

    private void init(Context context)
    {
        setContentView(R.layout.dialog_agreement_and_privacy_bottom);
        setLocation(context);
        tvDisagree = findViewById(R.id.tv_disagree);
        tvAgree = findViewById(R.id.tv_agree);
        tvContent = findViewById(R.id.tv_content);
        tvDisagree.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Dismissing before the callback means the listener runs with this dialog already
                // closing and can safely show another screen.
                dismiss();
                if (mOnButtonClickListener != null)
                {
                    mOnButtonClickListener.onDisagreeClick();
                }
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
                if (mOnButtonClickListener != null)
                {
                    mOnButtonClickListener.onAgreeClick();
                }
            }
        });

        // The full prompt is appended first so the following helper calls have text in which to
        // attach the agreement and privacy spans.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getContext().getString(R.string.check_agreement_and_privacy));
        CustomViewUtil.setPortionClickText(getContext(),
                spannableStringBuilder,
                getContext().getString(R.string.user_agreement_3),
                new ClickableSpan()
                {
                    @Override
                    public void onClick(View widget)
                    {
                        // A tap that CanClickUtil.isCanClick(500) rejects is dropped; link taps
                        // never dismiss the dialog.
                        if (!CanClickUtil.isCanClick(500))
                        {
                            return;
                        }
                        if (mOnButtonClickListener != null)
                        {
                            mOnButtonClickListener.onAgreementClick();
                        }
                    }
                });

        CustomViewUtil.setPortionClickText(getContext(),
                spannableStringBuilder,
                getContext().getString(R.string.privacy_policy_3),
                new ClickableSpan()
                {
                    @Override
                    public void onClick(View widget)
                    {
                        if (!CanClickUtil.isCanClick(500))
                        {
                            return;
                        }
                        if (mOnButtonClickListener != null)
                        {
                            mOnButtonClickListener.onPrivacyClick();
                        }
                    }
                });

        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod; without it
        // the phrases are drawn but taps do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableStringBuilder);
        // Replaces the default highlight drawn behind a pressed span with this colour resource.
        tvContent.setHighlightColor(getContext().getResources().getColor(R.color.color_invariant_00000000));

        setLocation(context);

        setCanceledOnTouchOutside(false);
    }

    /**
     * Width is min(screen width, screen height), e.g. 720x1600 gives 720, and the window is
     * anchored to the bottom with no vertical offset.
     */
    public void setLocation(Context context)
    {
        int screenWidth = CustomViewUtil.getScreenW(context);
        int screenHeight = CustomViewUtil.getScreenH(context);
        int dialogWidth = screenWidth;
        if (screenWidth < screenHeight)
        {
            dialogWidth = screenWidth;
        }
        else
        {
            dialogWidth = screenHeight;
        }
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // 设置显示在底部
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = dialogWidth;
        getWindow().setAttributes(params);
    }

    public interface OnButtonClickListener
    {
        void onDisagreeClick();
        void onAgreeClick();
        void onAgreementClick();
        void onPrivacyClick();
    }
}
