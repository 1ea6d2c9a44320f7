/*
 * A bottom-anchored dialog renders a QR code for the given content and shows the device ID in a
 * formatted label. It reports Save, Cancel or a back press to an OnBtnClickListener. Each of these
 * three paths dismisses the dialog before calling the listener. Outside touches are disabled, so
 * these are the only ways to close it. The content and device ID are held in fields so Save can
 * hand them back.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.sdk.tools.QRCodeUtils;

public class SaveQRCodeDialog extends Dialog implements View.OnClickListener {

    private TextView tvCancel, tvSave;
    private TextView tvDeviceID;
    private ImageView ivQrCode;
    private OnBtnClickListener mOnBtnClickListener = null;
    private Context mContext;
    private String mContent, mDeviceID;

    public SaveQRCodeDialog(Context context, String qrCodeContent, String strDeviceID, OnBtnClickListener onBtnClickListener) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mOnBtnClickListener = onBtnClickListener;
        mContent = qrCodeContent;
        mDeviceID = strDeviceID;
        init(context);
    }

    private void init(Context context) {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_save_qrcode);
        tvDeviceID = findViewById(R.id.tv_device_id);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSave = findViewById(R.id.tv_save);
        ivQrCode = findViewById(R.id.iv_qrcode);
        // The device ID is inserted into the save_qrcode_device_id format string.
        tvDeviceID.setText(mContext.getResources().getString(R.string.save_qrcode_device_id, mDeviceID));
        // Builds a 190 by 190 bitmap from the content; the trailing flag is passed through as
        // given.
        Bitmap bitmap = QRCodeUtils.createQRCodeBmp(mContent, 190, 190, false);
        // Memory and disk caching are both off, so Glide neither stores nor reuses the generated
        // bitmap; centerCrop fills the view and can trim its edges.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .centerCrop();
        Glide.with(mContext).load(bitmap).apply(options).into(ivQrCode);
        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        int width = CustomViewUtil.getScreenW(context);
        // Pins the window to the bottom edge with zero vertical offset and stretches it to the
        // full screen width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = width;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onClickCancel();
                }
                break;
            case R.id.tv_save:
                dismiss();
                if (mOnBtnClickListener != null) {
                    // Save passes back the same content and device ID that were given to the
                    // constructor.
                    mOnBtnClickListener.onClickSave(mContent, mDeviceID);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        dismiss();
        if (mOnBtnClickListener != null) {
            mOnBtnClickListener.onBackPressed();
        }
    }

    public interface OnBtnClickListener {
        void onClickSave(String strQrCodeContent, String strDeviceID);

        void onClickCancel();

        void onBackPressed();
    }
}
