/*
 * Asks the user to confirm the device was reset before network setup. A tappable content line
 * toggles a check state, and the confirm button is enabled only while it is checked. Cancel
 * dismisses the dialog, while confirm only passes the dialog to the OnClickListener, which decides
 * whether to close it. The window is pinned to the bottom and sized to the shorter screen side.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CustomViewUtil;

/**
 * 配置热点前重置设备提示
 */
public class ConfigNetResetDevTipDialog extends Dialog {
    private ConfigNetResetDevTipDialog.OnClickListener mOnClickListener = null;
    /**
     * Check state shared by the content click handler and changeViewEnable. It starts unchecked,
     * so confirm starts disabled.
     */
    private boolean mIsSelected = false;

    public ConfigNetResetDevTipDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public ConfigNetResetDevTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfigNetResetDevTipDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ConfigNetResetDevTipDialog setOnClickListener(ConfigNetResetDevTipDialog.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Context context = getContext();
        setContentView(R.layout.dialog_config_net_reset_dev_tip);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvContent = findViewById(R.id.tv_content);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);

        tvTitle.setText(R.string.pls_reset_dev_before_config_net);
        tvContent.setText(R.string.i_already_reset_device);
        tvCancel.setText(R.string.str_cancel);
        tvConfirm.setText(R.string.str_confirm);
        // Runs once before the handlers are attached, so the unchecked icon and the disabled
        // confirm button match mIsSelected from the start.
        changeViewEnable(context, tvContent, tvConfirm);

        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and redraws: false to true enables confirm, and a second
                // tap disables it again.
                mIsSelected = !mIsSelected;
                changeViewEnable(context, tvContent, tvConfirm);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Confirm cannot fire while disabled, so the listener is reached only after the user has
        // checked the content line.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClickConfirm(ConfigNetResetDevTipDialog.this);
                }
            }
        });

        int screenWidth = CustomViewUtil.getScreenW(context);
        int screenHeight = CustomViewUtil.getScreenH(context);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.y = 0;
        // Using the shorter side keeps portrait width in landscape: for a 1080 by 2340 screen the
        // dialog is 1080 wide in either orientation.
        attributes.width = Math.min(screenWidth, screenHeight);
        getWindow().setAttributes(attributes);
    }

    /**
     * 刷新控件状态
     */
    private void changeViewEnable(Context context, TextView tvContent, TextView tvConfirm) {
        // Swaps the leading check drawable to match the state; the final setEnabled call is what
        // blocks or allows confirm clicks.
        if (mIsSelected) {
            tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.common_btn_select_nor, 0, 0, 0);
            tvConfirm.setTextColor(context.getResources().getColor(R.color.ColorGrayHeavy));
            tvConfirm.setTextColor(context.getResources().getColor(R.color.ColorBlue));
        } else {
            tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.common_btn_unselect_nor, 0, 0, 0);
            tvConfirm.setTextColor(context.getResources().getColor(R.color.ColorGrayNormal));
            tvConfirm.setTextColor(context.getResources().getColor(R.color.ColorBlueTranslucence));
        }
        tvConfirm.setEnabled(mIsSelected);
    }

    /**
     * Receives the dialog so the caller can dismiss it after acting on the confirmation.
     */
    public interface OnClickListener {
        void onClickConfirm(DialogInterface dialog);
    }
}
