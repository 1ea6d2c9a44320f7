/*
 * A bottom dialog in which the user picks one of two connection options, WAN or LAN, and confirms.
 * Confirm starts disabled with a translucent colour and is enabled once either option row is
 * tapped; each tap swaps the two check icons and records the choice in mSelectedItemPosition.
 * Confirm passes that position to OnClickLister, leaving dismissal to the listener, or simply
 * dismisses when no listener is set.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CustomViewUtil;

public class SelectUseCaseDialog extends Dialog {
    private OnClickLister mOnClickLister;
    /**
     * Stays -1 until an option is tapped; the disabled confirm button keeps -1 from being sent in
     * normal use.
     */
    private int mSelectedItemPosition = -1;

    public SelectUseCaseDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public void setOnClickLister(OnClickLister onClickLister) {
        mOnClickLister = onClickLister;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_use_case);
        final ImageView ivWanConnectSelect = findViewById(R.id.iv_wan_connect_select);
        final ImageView ivLanConnectSelect = findViewById(R.id.iv_lan_connect_select);
        final Button btnConfirm = findViewById(R.id.btn_dialog_base_confirm);
        // Confirm is unusable until a choice exists; the colour change shows the disabled state,
        // since setEnabled alone is not relied on for the look.
        btnConfirm.setEnabled(false);
        btnConfirm.setTextColor(getContext().getResources().getColor(R.color.ColorBlueTranslucence));
        setLocation(getContext());
        findViewById(R.id.cl_wan_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedItemPosition = OnClickLister.SELECTED_ITEM_POSITION_WAN;
                ivWanConnectSelect.setImageResource(R.drawable.common_btn_select_nor);
                ivLanConnectSelect.setImageResource(R.drawable.common_btn_unselect_nor);
                btnConfirm.setEnabled(true);
                btnConfirm.setTextColor(getContext().getResources().getColor(R.color.ColorBlue));
            }
        });
        findViewById(R.id.cl_lan_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedItemPosition = OnClickLister.SELECTED_ITEM_POSITION_LAN;
                ivWanConnectSelect.setImageResource(R.drawable.common_btn_unselect_nor);
                ivLanConnectSelect.setImageResource(R.drawable.common_btn_select_nor);
                btnConfirm.setEnabled(true);
                btnConfirm.setTextColor(getContext().getResources().getColor(R.color.ColorBlue));
            }
        });
        findViewById(R.id.btn_dialog_base_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set the dialog stays open, so the listener must dismiss it
                // itself.
                if (mOnClickLister != null) {
                    mOnClickLister.onClickConfirm(mSelectedItemPosition);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Width is the shorter screen side, so the dialog keeps its portrait width in landscape, for
     * example 1080 on a 1080 by 2340 screen in either orientation.
     */
    public void setLocation(Context context) {
        final int w = CustomViewUtil.getScreenW(context);
        final int h = CustomViewUtil.getScreenH(context);
        final int dialogW = Math.min(w, h);
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = dialogW;
        getWindow().setAttributes(params);
    }

    /**
     * Position constants match the two option rows handled in onCreate: 0 for WAN and 1 for LAN.
     */
    public interface OnClickLister {
        int SELECTED_ITEM_POSITION_WAN = 0;
        int SELECTED_ITEM_POSITION_LAN = 1;
        void onClickConfirm(int mSelectedItemPosition);
    }
}
