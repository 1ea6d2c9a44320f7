/*
 * A tips dialog shows HTML-formatted scan instructions above an animated GIF, with a single button
 * that closes it.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnoto.bjaf.R;

public class ScanQeCodeTipsDialog extends Dialog {

    public ScanQeCodeTipsDialog(Context context) {
        super(context, R.style.DialogTheme);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_scan_qr_code_tips);
        // The button routes through onBackPressed, which by default cancels the dialog, so it
        // closes just like the back key.
        findViewById(R.id.tv_i_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_scan_qr_code_tips)).setText(Html.fromHtml(context.getString(R.string.add_device_scan_qr_code_tips)));
        ImageView ivScanGif = findViewById(R.id.iv_scan_gif);
        Glide.with(context)
                .asGif()
                .load(R.drawable.adddevice_scan_gif_scanqrcode)
                .into(ivScanGif);
        // The width comes from the default display. Unlike the save dialogs, no gravity is set
        // here, so the theme decides the placement.
        int screenWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y = 0;
        params.width = screenWidth;
        getWindow().setAttributes(params);
    }
}
