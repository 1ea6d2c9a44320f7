/*
 * The setters store the title, content and second-button texts in fields. onCreate inflates the
 * layout and copies over only the texts that were set. It then wires both buttons and pins the
 * window to the bottom. A tap maps the button to a type and hands it to the listener, which must
 * dismiss the dialog itself; without a listener the dialog just closes.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogQrConfigNetBottomBinding;
import com.ralnoto.bjaf.utils.CustomViewUtil;

/**
 * Bottom dialog of the QR-code network setup offering a switch to AP setup (TYPE_USE_AP_CONFIG) or
 * another try (TYPE_TRY_AGAIN). The setters keep their values until onCreate builds the views; the
 * listener gets the dialog and closes it itself.
 */
public class QRConfigNetBottomDialog extends Dialog implements View.OnClickListener {
    public static final int TYPE_USE_AP_CONFIG = 10;
    public static final int TYPE_TRY_AGAIN = 11;

    /**
     * A null in these fields means the layout's own text is left as it is.
     */
    private String mTitle = null;
    private String mContent = null;
    private String mCancelText = null;
    private IClickListener mIClickListener = null;

    public QRConfigNetBottomDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public QRConfigNetBottomDialog setTitleText(int resId) {
        // Resolved at call time through the dialog's context.
        mTitle = getContext().getString(resId);
        return this;
    }

    public QRConfigNetBottomDialog setContentText(int resId) {
        mContent = getContext().getString(resId);
        return this;
    }

    /**
     * An empty text hides the content line.
     */
    public QRConfigNetBottomDialog setContentText(String content) {
        mContent = content;
        return this;
    }

    /**
     * Label of the second button (TYPE_TRY_AGAIN); the layout's label stays when this is not set.
     */
    public QRConfigNetBottomDialog setCancelText(int resId) {
        mCancelText = getContext().getString(resId);
        return this;
    }

    public QRConfigNetBottomDialog setOnClickListener(IClickListener listener) {
        mIClickListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogQrConfigNetBottomBinding binding = DialogQrConfigNetBottomBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (mTitle != null) {
            binding.tvTitle.setText(mTitle);
        }
        if (mContent != null) {
            binding.tvContent.setText(mContent);
            // An empty string still replaces the text but hides the line; null leaves both the
            // text and its visibility alone.
            binding.tvContent.setVisibility(TextUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);
        }
        if (mCancelText != null) {
            binding.btnTryAgain.setText(mCancelText);
        }
        binding.btnUseApConfig.setOnClickListener(this);
        binding.btnTryAgain.setOnClickListener(this);

        int w = CustomViewUtil.getScreenW(getContext());
        int h = CustomViewUtil.getScreenH(getContext());
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.y = 0;
        // Uses the shorter screen side, so in landscape the sheet keeps its portrait width.
        lp.width = Math.min(w, h);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the AP button counts as TYPE_TRY_AGAIN; only the two buttons have
        // this listener.
        int type = v.getId() == R.id.btn_use_ap_config ? TYPE_USE_AP_CONFIG : TYPE_TRY_AGAIN;
        if (mIClickListener != null) {
            // The dialog stays open unless the listener dismisses it.
            mIClickListener.onClick(this, type);
        } else {
            dismiss();
        }
    }

    public interface IClickListener {
        /**
         * type is TYPE_USE_AP_CONFIG (10) or TYPE_TRY_AGAIN (11).
         */
        void onClick(DialogInterface dialog, int type);
    }
}
