/*
 * Builds QR code bitmaps with the Huawei HMS scan kit's ScanUtil.buildBitmap and composes them
 * onto larger poster images. createQRCodeBmp makes a plain black-on-white code.
 * createQRCodeBmpWithLogo renders the code at a higher error-correction level, then passes it
 * through addLogo and, if asked, getRoundedCornerBitmap; each of these draws onto a new bitmap.
 * The two poster methods draw a resource background onto a new ARGB_8888 canvas and centre a
 * generated code horizontally on it. The class keeps no state beyond the log tag, so the methods
 * can be called in any order.
 */
package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.ralnoto.bjaf.R;
import com.ralnoto.sdk.tools.LogUtils;

/**
 * @file: QRCodeUtils.java
 * @description: 二维码生成工具类
 */
public class QRCodeUtils {
    private static final String TAG = "QRCodeUtils";

    /**
     * 创建二维码位图
     *
     * @param content        字符串内容
     * @param qrcodeWidth    位图宽
     * @param qrcodeHeight   位图高
     * @param isMarginRemove 白边是否去除
     * @return 二维码位图
     */
    public static Bitmap createQRCodeBmp(String content, int qrcodeWidth, int qrcodeHeight,
                                         boolean isMarginRemove) {
        // Delegates with margin 0, so the code has no white border whether or not isMarginRemove
        // is set.
        return createQRCodeBmp(content, qrcodeWidth, qrcodeHeight, 0, isMarginRemove);
    }

    /**
     * 创建二维码位图
     *
     * @param content        字符串内容
     * @param margin         白边大小
     * @param qrcodeWidth    位图宽
     * @param qrcodeHeight   位图高
     * @param isMarginRemove 白边是否去除
     * @return 二维码位图
     */
    public static Bitmap createQRCodeBmp(String content, int qrcodeWidth, int qrcodeHeight,
                                         int margin, boolean isMarginRemove) {
        // Null or empty content returns null before the size check.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        // Zero or negative dimensions also return null without calling the encoder.
        if (qrcodeWidth > 0 && qrcodeHeight > 0) {
            Bitmap bm = null;
            // isMarginRemove overrides margin: true forces 0, and false uses margin as given.
            // Level L is the lowest error-correction level, and nothing is drawn over this code.
            HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                    .setBitmapBackgroundColor(Color.WHITE)
                    .setBitmapColor(Color.BLACK)
                    .setBitmapMargin(isMarginRemove ? 0 : margin)
                    .setQRErrorCorrection(HmsBuildBitmapOption.ErrorCorrectionLevel.L)
                    .create();
            try {
                // An encoding failure is logged and leaves bm null, so callers must handle a null
                // result.
                bm = ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, qrcodeWidth, qrcodeHeight, options);
            } catch (WriterException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "createQRCodeBmpHW -- 参数不合法");
            }
            return bm;
        } else {
            return null;
        }
    }

    /**
     * 创建带logo的二维码位图
     *
     * @param content           字符串内容
     * @param margin            白边大小
     * @param qrcodeWidth       位图宽
     * @param qrcodeHeight      位图高
     * @param isMarginRemove    白边是否去除
     * @param isNeedRoundCorner 是否需要圆角
     * @param logo              二维码中的 logo
     * @return 二维码位图
     */
    public static Bitmap createQRCodeBmpWithLogo(String content, int qrcodeWidth, int qrcodeHeight,
                                                 int margin, boolean isMarginRemove, boolean isNeedRoundCorner,
                                                 Bitmap logo) {
        Bitmap bm = null;
        LogUtil.i(TAG, "createQRCodeBmpWithLogo width = " + qrcodeWidth + ", height = " + qrcodeHeight);
        if (TextUtils.isEmpty(content)) {
            return bm;
        }

        if (qrcodeWidth > 0 && qrcodeHeight > 0) {
            // Level Q, higher than the plain variant's L, lets the code still decode when addLogo
            // covers its centre with a logo about a fifth of the code's width.
            HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                    .setBitmapBackgroundColor(Color.WHITE)
                    .setBitmapColor(Color.BLACK)
                    .setBitmapMargin(isMarginRemove ? 0 : margin)
                    .setQRErrorCorrection(HmsBuildBitmapOption.ErrorCorrectionLevel.Q)
                    .create();
            try {
                bm = ScanUtil.buildBitmap(content, HmsScan.QRCODE_SCAN_TYPE, qrcodeWidth, qrcodeHeight, options);
                // addLogo returns the code unchanged when logo is null, and null when bm is null.
                // getRoundedCornerBitmap then catches the null failure and returns that null.
                bm = addLogo(bm, logo);
                if (isNeedRoundCorner) {
                    bm = getRoundedCornerBitmap(bm);
                }
                return bm;
            } catch (WriterException e) {
                e.printStackTrace();
                LogUtils.e(TAG, "createQRCodeBmpHW -- 参数不合法");
            }
            // Reached only after a WriterException.
            return null;
        } else {
            return bm;
        }
    }

    /**
     * Sizes the poster to the screen width at a 360:435 ratio, so a width of 720 gives a height of
     * 870. When the width is unknown, it falls back to 1080x1305, which has the same ratio.
     */
    public static Bitmap create4GDeviceQRCodeImage(Context context, String content, String device) {
        int bitmapW;
        int bitmapH;
        int screenW = CustomViewUtil.getScreenW(context);
        if (screenW > 0) {
            bitmapW = screenW;
            bitmapH = screenW * 435 / 360;
        } else {
            bitmapW = 1080;
            bitmapH = 1305;
        }
        Bitmap bitmap = Bitmap.createBitmap(bitmapW, bitmapH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.color_invariant_ffffff));
        // Fills the whole poster with the resource colour before the background image is centred
        // over it, so any area outside the image keeps this fill.
        canvas.drawRect(0, 0, bitmapW, bitmapH, paint);
        Bitmap qrCodeImageBg = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.img_4g_qrcode_img_bg);
        //画背景
        canvas.drawBitmap(qrCodeImageBg, (bitmapW - qrCodeImageBg.getWidth()) / 2.0f,
                (bitmapH
                        - qrCodeImageBg.getHeight()) / 2.0f, paint);
        // Text size scales with the background width: a 980 px background gives 60 px text, and a
        // 490 px one gives 30 px.
        paint.setTextSize(qrCodeImageBg.getWidth() * (60) / (980.0f));
        String deviceText = context.getResources().getString(R.string.save_qrcode_device_id,
                device);
        //画id
        Rect textRect = new Rect();
        paint.getTextBounds(deviceText, 0, deviceText.length(), textRect);
        // drawText takes y as the baseline, so the text sits its own height plus 66 px below the
        // background's top edge, centred by its measured width.
        canvas.drawText(deviceText, (bitmapW - textRect.width()) / 2.0f, (bitmapH
                        - qrCodeImageBg.getHeight()) / 2.0f + (textRect.height()) + 66,
                paint);
        //画二维码
        Bitmap bitmapQrCode = QRCodeUtils.createQRCodeBmp(content,
                qrCodeImageBg.getWidth() - (180),
                qrCodeImageBg.getWidth() - (180), 1, false);
        // The code is square, 180 px narrower than the background, with margin 1. An x of (bitmapW
        // - bgWidth + 180)/2 centres it, and its top is 42 px below the text baseline. If encoding
        // fails, the poster is returned without a code.
        if (bitmapQrCode != null) {
            canvas.drawBitmap(bitmapQrCode, (bitmapW - qrCodeImageBg.getWidth() + (180)) / 2.0f,
                    (bitmapH - qrCodeImageBg.getHeight()) / 2.0f + (textRect.height()) + (66) + (
                            42), paint);
        }
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap addLogo(Bitmap src, Bitmap logo) {
        // A null source gives null, and a null logo gives the source itself rather than a new
        // bitmap.
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A zero-sized code gives null, while a zero-sized logo leaves the code as is. Checking
        // the logo width here also keeps the scale computation from dividing by zero.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return src;
        }

        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        // The scale factor makes the logo one fifth of the code width. A 500 px code and a 200 px
        // logo give 0.5, so the logo is drawn 100 px wide; its height uses the same factor, which
        // keeps its aspect ratio.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // The code is drawn before the scale is applied, so only the logo is scaled.
            canvas.drawBitmap(src, 0, 0, null);
            // Scaling about the code's centre, then drawing the logo centred in unscaled
            // coordinates, keeps the logo's centre on the code's centre.
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, paint);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure discards the bitmap and returns null instead of a partial image.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

    /**
     * Composes a poster the size of a background resource, with a rounded, logo-bearing QR code of
     * accountId drawn on it.
     */
    public static Bitmap createWeChatQRCodeImage(Context context, String accountId) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setColor(context.getResources().getColor(R.color.color_invariant_ffffff));
        Bitmap mainBg = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.set_img_gzhbg2);
        // 画布的大小
        int canvasW = mainBg.getWidth();
        int canvasH = mainBg.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(canvasW, canvasH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(mainBg, 0, 0, paint);

        // 画二维码位置
        int sizeBgQR = canvasW - 150 * 2;
        // The code's side is the canvas width minus 150 px on each side, so a 1080 px canvas gives
        // 780. The code uses margin 1.
        Bitmap qrCodeBmp = QRCodeUtils.createQRCodeBmpWithLogo(accountId,
                sizeBgQR, sizeBgQR, 1, false,
                true, BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.logo_qrcode));
        if (qrCodeBmp != null) {
            float qrBitmapRealX = (canvasW - qrCodeBmp.getWidth()) / 2.0f;
            // The code is centred horizontally and shifted 114 px below the vertical centre. If
            // generation fails, only the background is returned.
            float qrBitmapRealY = (canvasH - qrCodeBmp.getHeight()) / 2.0f + 114;
            canvas.drawBitmap(qrCodeBmp, qrBitmapRealX, qrBitmapRealY, paint);
        }

        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * Returns a copy whose corners, with a 14 px radius, are transparent. On any exception,
     * including a null input, it logs and returns the input itself.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            float roundPx = 14;
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);

            // An opaque rounded rectangle is drawn on the cleared canvas first, and SRC_IN then
            // keeps the bitmap's pixels only inside that shape. Drawing the bitmap first would
            // leave square corners.
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (Exception e) {
            LogUtil.e(TAG, "getRoundedCornerBitmap exception: " + e.toString());
            return bitmap;
        }
    }
}
