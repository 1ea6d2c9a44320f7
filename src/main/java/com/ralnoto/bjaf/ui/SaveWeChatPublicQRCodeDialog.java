/*
 * Uses the same bottom-anchored, full-width layout as the device QR dialog but renders a larger
 * code with a logo from a drawable resource. Save passes back only the content. Outside touches do
 * nothing. Cancel, Save and the back key each dismiss the dialog first and then call the matching
 * listener method.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.QRCodeUtils;

public class SaveWeChatPublicQRCodeDialog extends Dialog implements View.OnClickListener {

    private TextView tvCancel, tvSave;
    private ImageView ivQrCode;
    private OnBtnClickListener mOnBtnClickListener = null;
    private Context mContext;
    private String mContent;

    public SaveWeChatPublicQRCodeDialog(Context context, String qrCodeContent, OnBtnClickListener onBtnClickListener) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mOnBtnClickListener = onBtnClickListener;
        mContent = qrCodeContent;
        init(context);
    }

    private void init(Context context) {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_save_wechat_public_qrcode);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSave = findViewById(R.id.tv_save);
        ivQrCode = findViewById(R.id.iv_qrcode);
        // Creates a 480 by 480 bitmap combined with the logo_qrcode image; the numeric and boolean
        // arguments are passed through unchanged.
        Bitmap bitmap = QRCodeUtils.createQRCodeBmpWithLogo(mContent, 480, 480, 0, false, false, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_qrcode));
        // SIZE_ORIGINAL keeps Glide at the bitmap's own size, and fitCenter keeps the whole image
        // visible, unlike the centerCrop used for the device code. Caching is off here as well.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .fitCenter();
        Glide.with(mContext).load(bitmap).apply(options).into(ivQrCode);
        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        int width = CustomViewUtil.getScreenW(context);
        // Anchors the window to the bottom with no vertical offset and sets it to the full screen
        // width.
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
                    // Only the content goes back to the listener, because this dialog has no
                    // device ID.
                    mOnBtnClickListener.onClickSave(mContent);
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
        void onClickSave(String strQrCodeContent);

        void onClickCancel();

        void onBackPressed();
    }
}
