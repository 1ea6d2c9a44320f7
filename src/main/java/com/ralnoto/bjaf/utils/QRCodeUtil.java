/*
 * Composes a QR-code image for saving. It fills a white canvas sized to the screen width at a
 * 360:435 ratio and centres a background drawable on it. It then draws a device-id caption near
 * the drawable's top and places the QR code below the caption. It returns null if QR generation
 * fails.
 */
package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ralnoto.bjaf.R;

public class QRCodeUtil {
    private static final String TAG = "QRCodeUtils";

    /**
     * 生成4G设备保存到相册的二维码图片
     *
     * @param strQRContent 要放入二维码的内容
     * @param deviceId     设备ID
     */
    public static Bitmap create4GDeviceQRCodeImage(Context context, String strQRContent, String deviceId) {
        int qrWidth;
        int qrHeight;
        int screenW = CustomViewUtil.getScreenW(context);
        if (screenW > 0) {
            qrWidth = screenW;
            // For example, a 1080 px width gives 1080 × 435 / 360 = 1305 px of height.
            qrHeight = screenW * 435 / 360;

        } else {
            qrWidth = 1080;
            qrHeight = qrWidth * 435 / 360;
        }
        Bitmap backgroundBitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(backgroundBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.color_invariant_ffffff));
        canvas.drawRect(0, 0, qrWidth, qrHeight, paint);
        Bitmap contentBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_4g_qrcode_img_bg);

        int contentWidth = contentBitmap.getWidth();
        int contentHeight = contentBitmap.getHeight();
        canvas.drawBitmap(contentBitmap, (qrWidth - contentWidth) / (float) 2, (qrHeight - contentHeight) / (float) 2, paint);

        int sn_text_height = 60;
        // The text size scales with the drawable's width, reaching 60 px when the drawable is 980
        // px wide.
        paint.setTextSize(sn_text_height * contentWidth / 980.0F);
        String sn = context.getResources().getString(R.string.save_qrcode_device_id, deviceId);
        Rect snRect = new Rect();
        paint.getTextBounds(sn, 0, sn.length(), snRect);
        int margin_top = 66;
        // The caption's baseline sits at the drawable's top edge plus the text height plus 66 px,
        // and the caption is centred horizontally.
        canvas.drawText(sn, (qrWidth - snRect.width()) / (float) 2, (qrHeight - contentHeight) / (float) 2 + snRect.height() + margin_top, paint);

        float qrCode_margin = (qrHeight - contentHeight) / (float) 2 + snRect.height() + margin_top + 42;
        // The QR code is a square 180 px narrower than the drawable. The x offset (qrWidth -
        // contentWidth + 180) / 2 centres it with 90 px of the drawable showing on each side, and
        // its top is 42 px below the caption baseline.
        Bitmap qrcodeBitmapWithLogo = com.ralnoto.sdk.tools.QRCodeUtils.createQRCodeBmp(strQRContent, contentWidth - 180, contentWidth - 180, 1, false);
        if (qrcodeBitmapWithLogo == null) {
            return null;
        }
        canvas.drawBitmap(qrcodeBitmapWithLogo, (qrWidth - contentWidth + 180) / (float) 2, qrCode_margin, paint);
        canvas.save();
        canvas.restore();
        return backgroundBitmap;

    }
}
