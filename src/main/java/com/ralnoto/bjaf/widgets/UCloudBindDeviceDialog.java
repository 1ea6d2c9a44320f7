/*
 * A title-less dialog that offers two actions, a bind button and a close icon. Every constructor
 * passes its arguments to Dialog, keeps the context and calls init. init inflates the layout and
 * registers the dialog itself as the click listener for both views, so onClick chooses the action
 * by view id.
 */
package com.ralnoto.bjaf.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.UCloudDeviceManagerActivity;

public class UCloudBindDeviceDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so the bind action can start the device manager screen after the dialog is dismissed.
     */
    private Context mContext;
    private Button mBtnToBind;
    private ImageView mIvClose;

    public UCloudBindDeviceDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public UCloudBindDeviceDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    protected UCloudBindDeviceDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    private void init() {
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ucloud_bind_device);
        mBtnToBind = findViewById(R.id.btn_to_bind);
        mIvClose = findViewById(R.id.iv_close);
        mBtnToBind.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_to_bind:
                dismiss();
                UCloudDeviceManagerActivity.actionStart(mContext, 0, 0, 0, 0, 10);
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
