/*
 * Stand-in for Huawei scan kit's WriterException (not served by any registry): thrown by
 * ScanUtil.buildBitmap when the content cannot be encoded.
 */
package com.huawei.hms.hmsscankit;

public class WriterException extends Exception {
    public WriterException(String message) {
        super(message);
    }

    public WriterException(Throwable cause) {
        super(cause);
    }
}
