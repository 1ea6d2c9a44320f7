package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.CallSignalHttpsResult;

/**
 * 用于呼叫设置 & 免打扰设置回调
 */
public interface ICallSignalCallback {
    /**
     * 呼叫设置信息回调
     *
     * @param returnCode      返回状态码
     * @param callSignalResult 呼叫设置信息实体
     */
    void onCallSignal(int returnCode, CallSignalHttpsResult callSignalResult);
}
