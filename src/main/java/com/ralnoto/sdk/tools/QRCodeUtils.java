package com.ralnoto.sdk.tools;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR codes the SDK builds: the Wi-Fi configuration code a camera scans from the phone screen,
 * and the plain code bitmap (ZXing).
 */
public class QRCodeUtils {
    private static final String TAG = "QRCodeUtils";

    /**
     * Content of a Wi-Fi configuration code: a JSON object with the code type ("type"), the
     * config id the camera answers the LAN search with ("cid"), the Wi-Fi name and password
     * ("ssid", "pwd") and, for a cloud account, the bind token ("token", left out when empty).
     */
    public static String createQRConfigNetContent(int type, int configID, String bindToken, String ssid, String password) {
        JSONObject content = new JSONObject();
        try {
            content.put("type", type);
            content.put("cid", configID);
            // A null Wi-Fi name or password becomes "", so "ssid" and "pwd" are always present.
            content.put("ssid", ssid != null ? ssid : "");
            content.put("pwd", password != null ? password : "");
            if (bindToken != null && bindToken.length() > 0) {
                content.put("token", bindToken);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "createQRConfigNetContent: " + e.toString());
        }
        return content.toString();
    }

    public static Bitmap createConfigNetQRCodeBitmap(int type, int configID, String bindToken, String ssid, String password,
                                                     int width, int height) {
        // Margin 0, so no quiet zone. ZXing may still pad with white when the size is not a whole
        // multiple of the module count.
        return createQRCodeBmp(createQRConfigNetContent(type, configID, bindToken, ssid, password), width, height, false);
    }

    public static Bitmap createQRCodeBmp(String content, int width, int height, boolean isMarginRemove) {
        return createQRCodeBmp(content, width, height, 0, isMarginRemove);
    }

    /**
     * Black on white QR code of width x height pixels with a quiet zone of margin modules;
     * isMarginRemove crops every white border so the modules fill the bitmap. Null for empty
     * content, a size that is not positive, or content that does not fit.
     */
    public static Bitmap createQRCodeBmp(String content, int width, int height, int margin, boolean isMarginRemove) {
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level L has the least error correction and the most room for data, so long content fits
        // with larger modules.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
        // A negative margin is treated as 0.
        hints.put(EncodeHintType.MARGIN, isMarginRemove ? 0 : Math.max(margin, 0));
        BitMatrix matrix;
        try {
            // The matrix is at least width x height. It is larger when the code needs more modules
            // than pixels.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            LogUtils.e(TAG, "createQRCodeBmp: " + e.toString());
            return null;
        }
        int left = 0;
        int top = 0;
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        if (isMarginRemove) {
            // {left, top, width, height} of the black modules; null when there are none.
            int[] rect = matrix.getEnclosingRectangle();
            if (rect != null) {
                left = rect[0];
                top = rect[1];
                matrixWidth = rect[2];
                matrixHeight = rect[3];
            }
        }
        // One ARGB int per pixel: 400 x 400 is 160,000 ints, 640 KB.
        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                pixels[y * matrixWidth + x] = matrix.get(left + x, top + y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        // A cropped or oversized matrix is scaled back to the requested size. Filtering off keeps
        // the module edges hard.
        if (matrixWidth != width || matrixHeight != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        }
        return bitmap;
    }

    /**
     * Model text of a model id in a device QR code. The table of the cameras' model codes is not
     * in the SDK: the id's decimal text is returned (null for a missing id, below 0).
     */
    public static String getDevModel(int modelId) {
        // For example, 5 gives "5".
        return modelId < 0 ? null : String.valueOf(modelId);
    }

    /**
     * Model id of a model text, the inverse of getDevModel; -1 when the text is no model id.
     */
    public static int getDevModelId(String model) {
        if (model == null) {
            return -1;
        }
        try {
            // Surrounding spaces are ignored: " 12 " gives 12.
            return Integer.parseInt(model.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
