/*
 * Bottom sheet offering two setup choices: network configuration, or communicating through AP
 * mode. Tapping either one calls the matching listener method, if a listener is set, and then
 * dismisses. The sheet width is the smaller screen dimension, so in landscape it does not span the
 * whole long edge.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CustomViewUtil;

public class NetworkConfigDialog extends Dialog {

    private OnSelectionClickListener mListener = null;
    private Context mContext;

    /**
     * The listener may be null; taps then only close the dialog.
     */
    public NetworkConfigDialog(Context context, OnSelectionClickListener listener) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mListener = listener;
        init();
    }

    private void init() {
        // The views are wired in the constructor, so the dialog is ready before show is called.
        setContentView(R.layout.dialog_network_config);

        TextView networkConfig = (TextView) findViewById(R.id.tv_network_config);
        TextView communicate = (TextView) findViewById(R.id.tv_communicate);

        networkConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onNetworkConfigClick();
                }
                dismiss();
            }
        });
        communicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCommunicateUseAPClick();
                }
                dismiss();
            }
        });


        int screenWidth = CustomViewUtil.getScreenW(mContext);
        int screenHeight = CustomViewUtil.getScreenH(mContext);
        // Uses the shorter side. For example, a 1920x1080 landscape screen gives a 1080 px wide
        // sheet.
        if (screenWidth >= screenHeight) {
            screenWidth = screenHeight;
        }

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        lp.width = screenWidth;
        getWindow().setAttributes(lp);
    }

    /**
     * Reports which of the two options the user picked.
     */
    public interface OnSelectionClickListener {
        void onNetworkConfigClick();

        void onCommunicateUseAPClick();
    }
}
