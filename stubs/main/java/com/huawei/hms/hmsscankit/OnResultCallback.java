/*
 * Stand-in for Huawei scan kit's OnResultCallback (not served by any registry): receives the codes
 * RemoteView decodes from the camera preview.
 */
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
