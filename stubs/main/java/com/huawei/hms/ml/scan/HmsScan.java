/*
 * Stand-in for Huawei scan kit's HmsScan (not served by any registry): one decoded code, as
 * ZXing core reads it, with the scan-type constants the app passes.
 */
package com.huawei.hms.ml.scan;

public class HmsScan {
    /** Every format ZXing reads. */
    public static final int ALL_SCAN_TYPE = 0;
    public static final int QRCODE_SCAN_TYPE = 1;

    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public String toString() {
        return "HmsScan{" + originalValue + "}";
    }
}
