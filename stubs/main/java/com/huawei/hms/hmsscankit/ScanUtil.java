/*
 * Stand-in for Huawei scan kit's ScanUtil (not served by any registry): decoding a bitmap and
 * building a QR-code bitmap, both handed on to ZXing core.
 */
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class ScanUtil {

    /**
     * Returns the code found in the bitmap, or an empty array when there is none.
     */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        if (bitmap == null) {
            return new HmsScan[0];
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int scanType = options == null ? HmsScan.ALL_SCAN_TYPE : options.scanType;
        boolean tryHarder = options != null && options.photoMode;
        return decode(new RGBLuminanceSource(width, height, pixels), scanType, tryHarder);
    }

    /**
     * Decodes one camera preview frame (NV21; its Y plane is what ZXing reads).
     */
    static HmsScan[] decodeFrame(byte[] nv21, int width, int height, int scanType) {
        return decode(new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false),
                scanType, false);
    }

    private static HmsScan[] decode(LuminanceSource source, int scanType, boolean tryHarder) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only the QR type narrows the search. Any other type value falls through to all formats,
        // so asking for a single barcode type can still return codes of other formats, unlike the
        // library, which restricts results to the requested types.
        if (scanType == HmsScan.QRCODE_SCAN_TYPE) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        if (tryHarder) {
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return new HmsScan[]{new HmsScan(result.getText())};
        } catch (NotFoundException e) {
            return new HmsScan[0];
        } finally {
            reader.reset();
        }
    }

    /**
     * Builds a QR-code bitmap of the given size. Only {@link HmsScan#QRCODE_SCAN_TYPE} can be built.
     */
    public static Bitmap buildBitmap(String content, int type, int width, int height,
                                     HmsBuildBitmapOption options) throws WriterException {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            throw new WriterException("content is empty or size is not positive");
        }
        // The library can also build barcodes such as EAN-13, Code 128, DataMatrix and PDF417.
        // This stub throws for every type but QR.
        if (type != HmsScan.QRCODE_SCAN_TYPE) {
            throw new WriterException("only QR codes can be built, type " + type);
        }
        if (options == null) {
            options = new HmsBuildBitmapOption.Creator().create();
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, options.margin);
        hints.put(EncodeHintType.ERROR_CORRECTION,
                options.errorCorrectionLevel == HmsBuildBitmapOption.ErrorCorrectionLevel.Q
                        ? ErrorCorrectionLevel.Q : ErrorCorrectionLevel.L);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            throw new WriterException(e);
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? options.color : options.backgroundColor;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
