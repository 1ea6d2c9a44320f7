package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogImageAdBinding;

/**
 * Shows one advertising image. A tap on the image goes to the caller's listener, which decides
 * where the ad leads and dismisses the dialog; the close button only dismisses.
 */
public class ImageAdDialog extends Dialog {
    private final String mImageUrl;
    private final View.OnClickListener mOnImageClickListener;
    private DialogImageAdBinding binding;

    public ImageAdDialog(Context context, String imageUrl, View.OnClickListener onImageClickListener) {
        super(context, R.style.MyDialogStyle);
        mImageUrl = imageUrl;
        mOnImageClickListener = onImageClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogImageAdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Touches outside the dialog are ignored; it closes only through the close button or the
        // caller's listener.
        setCanceledOnTouchOutside(false);
        Glide.with(getContext()).load(mImageUrl).into(binding.ivAdContent);
        // Nothing here dismisses after an image tap, so the dialog stays open unless the listener
        // closes it.
        binding.ivAdContent.setOnClickListener(mOnImageClickListener);
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
