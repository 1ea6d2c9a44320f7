/*
 * Callback that receives a channel's recorded video list and total file count.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.RecordVideoInfo;

import java.util.ArrayList;

public interface IRecFileCallback {
    void onReceiveFile(int channel, int fileTotalCount, ArrayList<RecordVideoInfo> listVideoInfo);
}
