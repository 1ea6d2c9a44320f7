package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * 图片工具
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    /**
     * Decodes the image behind a content/file uri, scaled down by a power of two so that it is not
     * much larger than maxWidth x maxHeight. Returns null when the uri cannot be read or decoded.
     */
    public static Bitmap decodeUri(Context context, Uri uri, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass consumes its stream, so the pixels are read from a second stream.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            LogUtil.e(TAG, "decodeUri: " + e.toString());
            return null;
        }
        // Bounds must be positive. Both sides have to stay at least the bounds.
        int sampleSize = 1;
        // Example: 4000x3000 with bounds 1000x750 gives 2, then 4 (1000x750). 8 would go below, so
        // 4 is used.
        while (options.outWidth / (sampleSize * 2) >= maxWidth
                && options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        // If the bounds pass read nothing, outWidth is -1, the size stays 1 and this decode
        // returns null.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            LogUtil.e(TAG, "decodeUri: " + e.toString());
            return null;
        }
    }
}
