/*
 * Bitmap helpers turn packed 3-byte RGB data into opaque ARGB_8888 bitmaps, resize them, and stamp
 * text onto a copy. createBitmap runs convertByteToColor, which uses convertByteToInt per channel,
 * then builds a w-by-h bitmap and rescales it. AddTimeAndThermalWatermark draws the source onto a
 * new bitmap and overlays two strings. The scaleBitmap overloads recycle their input after
 * producing a new bitmap.
 */
package com.ralnoto.sdk.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class NVBitmap {
    public static Bitmap createBitmap(byte[] pbRgbData, int w, int h) {
        Bitmap bmp = null;
        int[] argbArray = convertByteToColor(pbRgbData);
        if (argbArray == null) {
            return null;
        }

        // The stride is w, so the color array must hold at least w*h entries, one per byte triple.
        bmp = Bitmap.createBitmap(argbArray, 0, w, w, h, Bitmap.Config.ARGB_8888);
        // Output is always 640x640 with filtering, whatever w and h are, so the aspect ratio is
        // not kept.
        bmp = Bitmap.createScaledBitmap(bmp, 640, 640, true);

        return bmp;
    }

    public static Bitmap AddTimeAndThermalWatermark(Bitmap originalBitmap , String thermalValue , String time){
        //创建一个新的和SRC长度宽度一样的位图
        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newBitmap);
        //在 0，0坐标开始画入src
        cv.drawBitmap(originalBitmap, 0, 0, null);

        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setTextSize(20);
        //开始加入文字
        cv.drawText(time,20,30,p);
        // The second string starts 200 pixels left of the right edge on the same baseline as the
        // time, e.g. x=440 on a 640-wide image.
        cv.drawText(thermalValue,originalBitmap.getWidth()-200,30,p);
        cv.save();
        cv.restore();
        return newBitmap;
    }

    public static int[] convertByteToColor(byte[] data) {
        int size = data.length;
        if (size == 0) {
            return null;
        }
        boolean hasSpare = (size % 3 != 0);
        // One color per full triple plus one more when bytes remain, e.g. 7 bytes give 3 colors.
        int[] color = new int[hasSpare ? (size / 3 + 1) : (size / 3)];

        int sp = 0;
        if (hasSpare) {
            for (int i = 0; i < color.length - 1; i++) {
                sp = i * 3;
                // Bytes are read in red, green, blue order with alpha forced to 0xFF, e.g. 0x10,
                // 0x20, 0x30 give 0xFF102030.
                color[i] = (0xFF << 24) | (convertByteToInt(data[sp]) << 16) | (convertByteToInt(data[sp + 1]) << 8) | convertByteToInt(data[sp + 2]);
            }
            // The extra slot is opaque black; the leftover one or two bytes are not read.
            color[color.length - 1] = 0xFF << 24;
        } else {
            for (int i = 0; i < color.length; i++) {
                sp = i * 3;
                color[i] = (0xFF << 24) | (convertByteToInt(data[sp]) << 16) | (convertByteToInt(data[sp + 1]) << 8) | convertByteToInt(data[sp + 2]);
            }
        }
        return color;
    }

    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }

    private static Bitmap scaleBitmap(Bitmap src, float scale) {
        Bitmap result = null;

        if (src == null) {
            return result;
        }

        int width = src.getWidth();
        int height = src.getHeight();

        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);
        result = Bitmap.createBitmap(src, 0, 0, width, height, matrix, false);
        // createBitmap can return the source itself, so the source is recycled only when a
        // distinct bitmap came back.
        if (result.equals(src)) {
            return result;
        } else {
            src.recycle();
            return result;
        }
    }

    public static int convertByteToInt(int value) {
        // Recombining the two nibbles maps a sign-extended byte into 0..255, e.g. byte -1 gives
        // 15*16+15 = 255.
        return (((value >> 4) & 0x0F) * 16 + (value & 0x0F));
    }
}
