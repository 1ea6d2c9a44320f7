/*
 * Requests 4G card data-flow info through OkHttpUtil.query4GFlow and reports a parsed
 * Device4GCardInfo through OnQuery4GFlow. Both query overloads share one response path: read the
 * body, parse it with Gson, and call onResponse only when an object is parsed and its code is
 * 1000; anything else goes to onFailure. show4gFlowDialog reads the first data entry's flow to
 * decide whether to show a recharge dialog, and returns that dialog or null.
 */
package com.ralnoto.bjaf.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.entities.Device4GCardInfo;
import com.ralnoto.bjaf.ui.CommonBottomDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * @file: Query4gFlowUtils.java
 * @description: 查询 4G 设备 流量
 */
public class Query4gFlowUtils {

    /**
     * Wraps the single id in a one-element array; the response handling matches the array
     * overload's.
     */
    public static void query4GFlow(int devId, final OnQuery4GFlow onQuery4GFlow) {
        OkHttpUtil.query4GFlow(new int[]{devId}, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures pass their IOException through. Every failure raised below
                // passes null instead, so a null exception marks a bad or rejected response.
                if (onQuery4GFlow != null) {
                    onQuery4GFlow.onFailure(call, e);
                }
                LogUtil.i("xdt_test_20200616", "query4GFlow.onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strResponse = null;
                if (response.body() != null) {
                    // The body is read into a string once, here. A missing or empty body counts as
                    // a failure.
                    strResponse = response.body().string();
                }
                if (strResponse == null || strResponse.equals("")) {
                    if (onQuery4GFlow != null) {
                        onQuery4GFlow.onFailure(call, null);
                    }
                } else {
                    LogUtil.i("xdt_test_20200616", "query4GFlow.strResponse = " + strResponse);
                    Gson gson = new Gson();
                    Device4GCardInfo device4GCardInfo = null;
                    try {
                        // Malformed JSON is caught and leaves the object null, which sends it to
                        // onFailure.
                        device4GCardInfo = gson.fromJson(strResponse, Device4GCardInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only code 1000 counts as success. A parsed reply with any other code is
                    // reported as a failure with a null exception.
                    if (onQuery4GFlow != null && device4GCardInfo != null &&
                            device4GCardInfo.getCode() == 1000) {
                        onQuery4GFlow.onResponse(device4GCardInfo);
                    } else if (onQuery4GFlow != null) {
                        onQuery4GFlow.onFailure(call, null);
                    }
                }

            }
        });
    }

    /**
     * Same flow as the single-id overload, for several ids in one request. A null listener is
     * allowed, and results are then only logged.
     */
    public static void query4GFlow(int[] devIds, final OnQuery4GFlow onQuery4GFlow) {
        OkHttpUtil.query4GFlow(devIds, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (onQuery4GFlow != null) {
                    onQuery4GFlow.onFailure(call, e);
                }
                LogUtil.i("xdt_test_20200616", "query4GFlow.onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String strResponse = null;
                if (response.body() != null) {
                    strResponse = response.body().string();
                }
                if (strResponse == null || strResponse.equals("")) {
                    if (onQuery4GFlow != null) {
                        onQuery4GFlow.onFailure(call, null);
                    }
                } else {
                    LogUtil.i("xdt_test_20200616", "query4GFlow.strResponse = " + strResponse);
                    Gson gson = new Gson();
                    Device4GCardInfo device4GCardInfo = null;
                    try {
                        device4GCardInfo = gson.fromJson(strResponse, Device4GCardInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (onQuery4GFlow != null && device4GCardInfo != null &&
                            device4GCardInfo.getCode() == 1000) {
                        onQuery4GFlow.onResponse(device4GCardInfo);
                    } else if (onQuery4GFlow != null) {
                        onQuery4GFlow.onFailure(call, null);
                    }
                }

            }
        });
    }

    /**
     * Returns null and shows nothing in either of two cases. The info, its data list or the first
     * entry's flow may be missing. Or the flow may be neither used up nor expired.
     */
    public static CommonBottomDialog show4gFlowDialog(Context context, Device4GCardInfo
            device4GCardInfo, CommonBottomDialog.OnClickListener listener) {
        CommonBottomDialog dialog = null;
        if (device4GCardInfo != null && device4GCardInfo.getData() != null &&
                device4GCardInfo.getData().size() > 0) {
            Device4GCardInfo.DataBean.FlowInfo mFlowInfo = device4GCardInfo.getData().get(0)
                    .getFlow();
            if (null != mFlowInfo) {
                // Remaining flow is total minus used; for example, a total of 100 with 100 used
                // gives 0, which selects dialog type 1.
                float remainFlow = mFlowInfo.getTotalFlow() - mFlowInfo.getUsedFlow();
                int dialogType = 0;
                // A total of exactly 999999 skips the remaining-flow check, so only an expire time
                // at or below 0 triggers the dialog. Any other total triggers it when either the
                // remaining flow or the expire time is at or below 0.
                if (mFlowInfo.getTotalFlow() == 999999) {
                    dialogType = mFlowInfo.getExpireTime() <= 0.00f ? 1 : 0;
                } else {
                    dialogType = remainFlow <= 0.00f ? 1 : 0;
                    if (dialogType == 0) {
                        dialogType = mFlowInfo.getExpireTime() <= 0.00f ? 1 : 0;
                    }
                }
                // A nonzero type builds a dialog whose acknowledge and recharge buttons report to
                // listener.
                if (dialogType != 0) {
                    dialog = new CommonBottomDialog(context)
                            .setCancelText(R.string.str_ucloud_i_known)
                            .setConfirmText(R.string.str_to_recharge)
                            .setOnClickListener(listener);
                    if (dialogType == 1) {
                        dialog.setContentText(R.string.no_traffic);
                    } else if (dialogType == 2) {
                        dialog.setContentTextWithColor(context.getString(R.string
                                .insufficient_residual_flow, (int) remainFlow));
                    } else {
                        dialog.setContentTextWithColor(context.getString(R.string
                                        .the_remaining_traffic_is_about_to_expire,
                                (int) mFlowInfo.getExpireTime()));
                    }
                    // The dialog is shown before it is returned, so callers receive it already
                    // visible.
                    dialog.show();
                }
            }
        }
        return dialog;
    }

    /**
     * Each OkHttp callback leads to exactly one of these calls when a listener is supplied.
     */
    public interface OnQuery4GFlow {
        void onFailure(Call call, IOException e);

        void onResponse(Device4GCardInfo device4GCardInfo);
    }
}
