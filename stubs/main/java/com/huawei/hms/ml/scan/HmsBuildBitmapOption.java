/*
 * Stand-in for Huawei scan kit's HmsBuildBitmapOption (not served by any registry): colours,
 * margin and error correction of a code bitmap built by ScanUtil.buildBitmap.
 */
package com.huawei.hms.ml.scan;

import android.graphics.Color;

public class HmsBuildBitmapOption {

    /**
     * The library's enum also has M and H; this stub offers only L and Q.
     */
    public enum ErrorCorrectionLevel {
        L, Q
    }

    public final int backgroundColor;
    public final int color;
    public final int margin;
    public final ErrorCorrectionLevel errorCorrectionLevel;

    private HmsBuildBitmapOption(Creator c) {
        backgroundColor = c.backgroundColor;
        color = c.color;
        margin = c.margin;
        errorCorrectionLevel = c.errorCorrectionLevel;
    }

    public static class Creator {
        private int backgroundColor = Color.WHITE;
        private int color = Color.BLACK;
        private int margin = 1;
        private ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;

        public Creator setBitmapBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Creator setBitmapColor(int color) {
            this.color = color;
            return this;
        }

        public Creator setBitmapMargin(int margin) {
            this.margin = margin;
            return this;
        }

        public Creator setQRErrorCorrection(ErrorCorrectionLevel level) {
            errorCorrectionLevel = level;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(this);
        }
    }
}
