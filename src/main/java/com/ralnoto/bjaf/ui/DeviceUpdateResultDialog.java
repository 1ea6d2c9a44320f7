package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoto.bjaf.R;

public class DeviceUpdateResultDialog extends Dialog {
    private static final String TAG = "DeviceUpdateResultDialog";
    /**
     * Package-visible, so code in this package can set the icon and texts directly once the dialog
     * is constructed.
     */
    ImageView ivUpdateIcon;
    TextView tvUpdateTitle;
    TextView tvUpdatePrompt;
    TextView tvIKnow;
    private Context mContext;

    public DeviceUpdateResultDialog(Context context) {
        // Uses the LoginDlg style when no theme is given.
        super(context, R.style.LoginDlg);
        mContext = context;
        init();
    }

    public DeviceUpdateResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    protected DeviceUpdateResultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_device_update_result);

        ivUpdateIcon = findViewById(R.id.iv_update_icon);
        tvUpdateTitle = findViewById(R.id.tv_update_title);
        tvUpdatePrompt = findViewById(R.id.tv_update_prompt);
        tvIKnow = findViewById(R.id.tv_i_know);

        tvIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
