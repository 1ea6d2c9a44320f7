/*
 * Resolves forwarding-server lists and caches them in one static list, keyed either by model name
 * or by device id, with every cache reader and writer locked on the class. The async request
 * methods sign and post a JSON body through OkHttpUtils. The sync variants wrap them, block on a
 * LockObj until the callback parses the reply, and return a preset result filled via copy(). The
 * parse methods build DispatchHttpResult objects and also store fresh cache entries, which the
 * getters serve until an entry is 60 seconds old and then drop. getNextDispatchTransInfo walks a
 * returned list to pick the host after the one in use.
 */
package com.ralnoto.sdk.tools;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.json.DispatchHttpJsonParse;
import com.ralnoto.sdk.json.DispatchHttpJsonParseNew;
import com.ralnoto.sdk.objects.DispatchHttpResult;
import com.ralnoto.sdk.objects.DispatchInfo;
import com.ralnoto.sdk.objects.DispatchTransInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DispatchUtils {
    private static final String TAG = "DispatchUtils";
    /**
     * Cache lifetime in milliseconds (60 * 1000 = 60 s). Getters compare now minus lastUpdateTime
     * against it with >=, so an entry exactly 60000 ms old is already expired.
     */
    private static long DISPATCH_INTERVAL = 60 * 1000;
    /**
     * Shared by both lookup styles: model-keyed entries from setDispatchInfo and deviceId-keyed
     * entries from setDispatchInfoNew sit side by side. Each method that touches it is static
     * synchronized and so serializes on the class object; volatile only covers the reference.
     */
    private static volatile ArrayList<DispatchInfo> mDispatchInfoArrayList = new ArrayList<>();

    /**
     * Upserts by model. A cached entry with the same model is replaced wholesale in its position,
     * otherwise the new one is appended, so there is at most one entry per model. Null or empty
     * models are ignored.
     */
    public static synchronized void setDispatchInfo(DispatchInfo dispatchInfo) {
        LogUtils.d(TAG, "setDispatchInfo() called with: dispatchInfo = [" + dispatchInfo + "]");

        if (dispatchInfo == null || dispatchInfo.getModel() == null || dispatchInfo.getModel().length() == 0) {
            return;
        }

        boolean modelExist = false;

        for (int i = 0; i < mDispatchInfoArrayList.size(); i++) {
            if (dispatchInfo.getModel().equals(mDispatchInfoArrayList.get(i).getModel())) {
                mDispatchInfoArrayList.set(i, dispatchInfo);
                modelExist = true;
                break;
            }
        }

        if (!modelExist) {
            mDispatchInfoArrayList.add(dispatchInfo);
        }
    }

    /**
     * Returns deepCopy of the cached entry for model, or null if there is none. A match whose
     * lastUpdateTime is at least DISPATCH_INTERVAL old is removed and null is returned. For
     * example, an entry stored at 10000 ms and queried at 70000 ms gives 60000 >= 60000, so it is
     * evicted.
     */
    public static synchronized DispatchInfo getDispatchInfo(String model) {
        if (model == null || model.length() == 0) {
            return null;
        }

        DispatchInfo dispatchInfo = null;

        for (int i = 0; i < mDispatchInfoArrayList.size(); i++) {
            if (model.equals(mDispatchInfoArrayList.get(i).getModel())) {
                if (System.currentTimeMillis() - mDispatchInfoArrayList.get(i).getLastUpdateTime() >= DISPATCH_INTERVAL) {
                    // Breaking right after remove avoids reading index i, which now holds the
                    // following element.
                    mDispatchInfoArrayList.remove(i);
                    break;
                }

                if (mDispatchInfoArrayList.get(i) != null) {
                    dispatchInfo = mDispatchInfoArrayList.get(i).deepCopy();
                }

                break;
            }
        }

        return dispatchInfo;
    }

    /**
     * A configured forward server short-circuits everything: the object held in
     * GlobalConfiguration is returned, even for a null model. Otherwise a fresh result is built
     * from the unexpired cache entry, with result 256 and a list of deepCopy'd dispatches that
     * skips nulls. A missing or expired entry yields null. An entry with a null dispatch list
     * yields result 256 with no list set.
     */
    public static synchronized DispatchHttpResult getDispatchHttpResult(String model) {
        LogUtils.d(TAG, "getDispatchHttpResult() called with: model = [" + model + "]");

        if (GlobalConfiguration.sIsAssignIotForwardServer) {
            return GlobalConfiguration.sAssignIotForwardServer;
        }

        if (model == null || model.length() == 0) {
            return null;
        }

        DispatchHttpResult dispatchHttpResult = null;

        for (int i = 0; i < mDispatchInfoArrayList.size(); i++) {
            if (model.equals(mDispatchInfoArrayList.get(i).getModel())) {
                LogUtils.d(TAG, "getDispatchHttpResult: updateTime=" + mDispatchInfoArrayList.get(i).getLastUpdateTime() + ", sysTime=" + System.currentTimeMillis() + ", diffTime=" + (System.currentTimeMillis() - mDispatchInfoArrayList.get(i).getLastUpdateTime()));

                if (System.currentTimeMillis() - mDispatchInfoArrayList.get(i).getLastUpdateTime() >= DISPATCH_INTERVAL) {
                    mDispatchInfoArrayList.remove(i);
                    break;
                }

                dispatchHttpResult = new DispatchHttpResult();
                dispatchHttpResult.setResult(256);

                if (mDispatchInfoArrayList.get(i).getDispatchList() != null) {
                    List<DispatchHttpResult.Dispatch> dispatchList = new ArrayList<>();
                    for (DispatchHttpResult.Dispatch dispatch : mDispatchInfoArrayList.get(i).getDispatchList()) {
                        if (dispatch != null) {
                            dispatchList.add(dispatch.deepCopy());
                        }
                    }

                    dispatchHttpResult.setDispatchList(dispatchList);
                }

                break;
            }
        }

        return dispatchHttpResult;
    }

    /**
     * Picks the host to try after nowDispatch, treating each Dispatch as two candidates in order,
     * domain then ip. With an empty nowDispatch, the first non-null entry with a domain (else an
     * ip) wins. Example with [A{d1,i1}, B{d2,i2}]: null gives d1, d1 gives i1, i1 gives d2, d2
     * gives i2, and i2 gives null. A nowDispatch that matches nothing also gives null.
     */
    public static DispatchTransInfo getNextDispatchTransInfo(String nowDispatch, List<DispatchHttpResult.Dispatch> dispatchList) {
        LogUtils.d(TAG, "getNextDispatchTransInfo() called with: currentHost = [" + nowDispatch + "], dispatchList = [" + dispatchList + "]");

        DispatchTransInfo dispatchTransInfo = null;

        if (dispatchList == null || dispatchList.size() == 0) {
            return dispatchTransInfo;
        }

        for (int i = 0; i < dispatchList.size(); i++) {
            DispatchHttpResult.Dispatch dispatch = dispatchList.get(i);

            if (dispatch == null) {
                continue;
            }

            if (nowDispatch == null || nowDispatch.length() == 0) {
                if (dispatch.getDomain() != null && dispatch.getDomain().length() != 0) {
                    dispatchTransInfo = new DispatchTransInfo();
                    dispatchTransInfo.setBaseInfo(dispatch);
                    dispatchTransInfo.setHost(dispatch.getDomain());
                    break;
                } else if (dispatch.getIp() != null && dispatch.getIp().length() != 0) {
                    dispatchTransInfo = new DispatchTransInfo();
                    dispatchTransInfo.setBaseInfo(dispatch);
                    dispatchTransInfo.setHost(dispatch.getIp());
                    break;
                }
            } else {
                if (nowDispatch.equals(dispatch.getDomain())) {
                    // Clearing nowDispatch switches later iterations to the first-candidate
                    // branch, so if this entry has no ip, the next entry's domain or ip is chosen
                    // instead.
                    nowDispatch = null;

                    if (dispatch.getIp() != null && dispatch.getIp().length() != 0) {
                        dispatchTransInfo = new DispatchTransInfo();
                        dispatchTransInfo.setBaseInfo(dispatch);
                        dispatchTransInfo.setHost(dispatch.getIp());
                        break;
                    }
                } else if (nowDispatch.equals(dispatch.getIp())) {
                    // The ip is this entry's last candidate, so the next entry supplies the
                    // answer.
                    nowDispatch = null;
                }
            }
        }

        LogUtils.d(TAG, "getNextDispatchTransInfo() returned: " + dispatchTransInfo);
        return dispatchTransInfo;
    }

    /**
     * Returns true once the POST is handed to OkHttpUtils, not when it succeeds; the outcome
     * arrives only through callback. Returns false without sending for a null or empty modelList,
     * a null callback, or a JSON error.
     */
    public static boolean dispatchFromHttpAsync(List<String> modelList, Callback callback) {
        LogUtils.d(TAG, "dispatchFromHttpAsync() called with: modelList = [" + modelList + "], callback = [" + callback + "]");

        if (modelList == null || modelList.size() <= 0 || callback == null) {
            return false;
        }

        // Seconds, not milliseconds. This one reading feeds both the signature and the timestamp
        // query parameter.
        long timeStamp = System.currentTimeMillis() / 1000;

        JSONObject requestObj = new JSONObject();
        JSONArray modelArray = new JSONArray();

        try {
            for (String model : modelList) {
                modelArray.put(model);
            }

            requestObj.put("models", modelArray);
        } catch (JSONException e) {
            return false;
        }

        LogUtils.d(TAG, "dispatchFromHttpAsync: requestObj=" + requestObj.toString());

        // A configured dispatch server overrides the built-in HttpUtils prefix.
        String urlHead = GlobalConfiguration.sIsAssignIotDispatchServer ? GlobalConfiguration.sAssignIotDispatchServer : HttpUtils.IOT_HTTP_DISPATCH_PREFIX;
        // Two-stage MD5: first over the request JSON text plus a fixed string and the path, then
        // over that digest plus the timestamp. It hashes requestObj.toString() from the same
        // requestObj that is posted below.
        String temp = GlobalDefines.md5(requestObj.toString() + "DISPATCH_SIGNATURE_SECRET" + "/v1/app/getservice");
        String signature = GlobalDefines.md5(temp + timeStamp);
        String requestUrl = urlHead + "/v1/app/getservice?signature=" + signature + "&timestamp=" + timeStamp;

        OkHttpUtils.doPostRequestWithoutHost(requestUrl, null, requestObj, "TAG_DISPATCH", callback);

        LogUtils.d(TAG, "dispatchFromHttpAsync() returned: " + true);
        return true;
    }

    /**
     * Blocking wrapper around dispatchFromHttpAsync. The result starts at -257 and keeps that
     * value on network failure or when the request is rejected (no wait happens then). Otherwise
     * it holds what parseDispatchResp produced, provided the callback copied it in before waitLock
     * returned. Negative timeouts are clamped to 0 before reaching waitLock.
     */
    public static DispatchHttpResult dispatchFromHttpSync(List<String> modelList, int timeout) {
        LogUtils.d(TAG, "dispatchFromHttpSync() called with: modelList = [" + modelList + "], timeout = [" + timeout + "]");

        timeout = Math.max(timeout, 0);

        LockObj lockObj = new LockObj();
        DispatchHttpResult dispatchHttpResult = new DispatchHttpResult();
        dispatchHttpResult.setResult(-257);

        boolean result = dispatchFromHttpAsync(modelList, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "dispatchFromHttpSync-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                lockObj.notifyUnlock();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d(TAG, "dispatchFromHttpSync-onResponse() called with: call = [" + call + "], response = [" + response + "]");

                // Parsing here also refreshes the model cache through setDispatchInfo, so a sync
                // call feeds later getDispatchHttpResult lookups too.
                DispatchHttpResult respDispatchHttpResult = parseDispatchResp(call, response);
                dispatchHttpResult.copy(respDispatchHttpResult);

                // Released only after the copy, so the woken thread reads the filled result.
                lockObj.notifyUnlock();
            }
        });

        if (result) {
            lockObj.waitLock(timeout);
        }

        LogUtils.d(TAG, "dispatchFromHttpSync() returned: " + dispatchHttpResult);
        return dispatchHttpResult;
    }

    /**
     * Turns an HTTP reply into a DispatchHttpResult and caches it per model. The result stays -257
     * for a missing or unsuccessful response, a null body, unparsable JSON, a code other than
     * 1400, or code 1400 with no services. Only code 1400 with at least one service sets 256.
     */
    public static DispatchHttpResult parseDispatchResp(Call call, Response response) throws IOException {
        LogUtils.d(TAG, "parseDispatchResp() called with: call = [" + call + "], response = [" + response + "]");

        DispatchHttpResult dispatchHttpResult = new DispatchHttpResult();
        dispatchHttpResult.setResult(-257);

        if (response == null || !response.isSuccessful()) {
            LogUtils.d(TAG, "parseDispatchResp() returned: " + dispatchHttpResult);
            return dispatchHttpResult;
        }

        // An OkHttp body can be read only once, so strBody is the single copy used from here on.
        String strBody = response.body() != null ? response.body().string() : null;
        LogUtils.d(TAG, "parseDispatchResp: onResponse: strBody=" + strBody);

        if (strBody == null) {
            LogUtils.d(TAG, "parseDispatchResp() returned: " + dispatchHttpResult);
            return dispatchHttpResult;
        }

        DispatchHttpJsonParse dispatchHttpJsonParse = null;

        try {
            Gson gson = new Gson();
            dispatchHttpJsonParse = gson.fromJson(strBody, DispatchHttpJsonParse.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "parseDispatchResp: onResponse: formJson exception=" + e.toString());
            dispatchHttpJsonParse = null;
        }

        LogUtils.d(TAG, "parseDispatchResp: onResponse: parse=" + (dispatchHttpJsonParse != null ? dispatchHttpJsonParse.toString() : null));

        if (dispatchHttpJsonParse == null) {
            LogUtils.d(TAG, "parseDispatchResp() returned: " + dispatchHttpResult);
            return dispatchHttpResult;
        }

        if (dispatchHttpJsonParse.getCode() != 1400) {
            dispatchHttpResult.setResult(-257);
        } else if (dispatchHttpJsonParse.getServices() != null && dispatchHttpJsonParse.getServices().size() > 0) {
            dispatchHttpResult.setResult(256);

            List<DispatchHttpResult.Dispatch> dispatchList = new ArrayList<>();
            List<DispatchInfo> dispatchInfoList = new ArrayList<>();

            // Services are grouped by model into fresh DispatchInfo entries stamped with the
            // current time. For example, services m1:a, m2:b, m1:c give the returned list [a, b,
            // c] and cache entries m1:[a, c] and m2:[b]. The cache holds what deepCopy returns
            // rather than the instances handed back to the caller.
            for (DispatchHttpJsonParse.ServiceObject serviceObject : dispatchHttpJsonParse.getServices()) {
                DispatchHttpResult.Dispatch dispatch = new DispatchHttpResult.Dispatch();
                dispatch.setModel(serviceObject.getModel());
                dispatch.setDomain(serviceObject.getDomain());
                dispatch.setIp(serviceObject.getIp());
                dispatch.setCallPort(serviceObject.getCall_port());
                dispatch.setTransPort(serviceObject.getTrans_port());

                dispatchList.add(dispatch);

                int index = -1;

                for (int i = 0; i < dispatchInfoList.size(); i++) {
                    // Only non-empty models can be merged. A service with a null or empty model
                    // gets an entry of its own, which setDispatchInfo then ignores.
                    if (dispatchInfoList.get(i).getModel() != null && dispatchInfoList.get(i).getModel().length() != 0 && dispatchInfoList.get(i).getModel().equals(serviceObject.getModel())) {
                        index = i;
                        break;
                    }
                }

                if (index == -1) {
                    DispatchInfo dispatchInfo = new DispatchInfo();
                    dispatchInfo.setModel(serviceObject.getModel());
                    dispatchInfo.setLastUpdateTime(System.currentTimeMillis());
                    dispatchInfo.setDispatchList(new ArrayList<DispatchHttpResult.Dispatch>());
                    dispatchInfo.getDispatchList().add(dispatch.deepCopy());

                    dispatchInfoList.add(dispatchInfo);
                } else {
                    dispatchInfoList.get(index).getDispatchList().add(dispatch.deepCopy());
                }
            }

            dispatchHttpResult.setDispatchList(dispatchList);

            // Each entry replaces the whole cached entry for its model. Models absent from this
            // reply keep their older entries until they expire.
            for (int i = 0; i < dispatchInfoList.size(); i++) {
                setDispatchInfo(dispatchInfoList.get(i));
            }
        }

        LogUtils.d(TAG, "parseDispatchResp() returned: " + dispatchHttpResult);
        return dispatchHttpResult;
    }

    /**
     * Same upsert as setDispatchInfo but keyed by deviceId; a deviceId of 0 is ignored.
     */
    public static synchronized void setDispatchInfoNew(DispatchInfo dispatchInfo) {
        LogUtils.d(TAG, "setDispatchInfoNew() called with: dispatchInfo = [" + dispatchInfo + "]");

        if (dispatchInfo == null || dispatchInfo.getDeviceId() == 0) {
            return;
        }

        boolean modelExist = false;

        for (int i = 0; i < mDispatchInfoArrayList.size(); i++) {
            if (dispatchInfo.getDeviceId() == mDispatchInfoArrayList.get(i).getDeviceId()) {
                mDispatchInfoArrayList.set(i, dispatchInfo);
                modelExist = true;
                break;
            }
        }

        if (!modelExist) {
            mDispatchInfoArrayList.add(dispatchInfo);
        }
    }

    /**
     * The deviceId-keyed twin of getDispatchHttpResult, with the same forward-server
     * short-circuit, expiry and copying rules. A deviceId of 0 returns null.
     */
    public static synchronized DispatchHttpResult getDispatchHttpResultNew(int deviceId) {
        LogUtils.d(TAG, "getDispatchHttpResultNew() called with: did = [" + deviceId + "]");

        if (GlobalConfiguration.sIsAssignIotForwardServer) {
            return GlobalConfiguration.sAssignIotForwardServer;
        }

        if (deviceId == 0) {
            return null;
        }

        DispatchHttpResult dispatchHttpResult = null;

        for (int i = 0; i < mDispatchInfoArrayList.size(); i++) {
            if (deviceId == mDispatchInfoArrayList.get(i).getDeviceId()) {
                LogUtils.d(TAG, "getDispatchHttpResultNew: updateTime=" + mDispatchInfoArrayList.get(i).getLastUpdateTime() + ", sysTime=" + System.currentTimeMillis() + ", diffTime=" + (System.currentTimeMillis() - mDispatchInfoArrayList.get(i).getLastUpdateTime()));

                if (System.currentTimeMillis() - mDispatchInfoArrayList.get(i).getLastUpdateTime() >= DISPATCH_INTERVAL) {
                    mDispatchInfoArrayList.remove(i);
                    break;
                }

                dispatchHttpResult = new DispatchHttpResult();
                dispatchHttpResult.setResult(256);

                if (mDispatchInfoArrayList.get(i).getDispatchList() != null) {
                    List<DispatchHttpResult.Dispatch> dispatchList = new ArrayList<>();
                    for (DispatchHttpResult.Dispatch dispatch : mDispatchInfoArrayList.get(i).getDispatchList()) {
                        if (dispatch != null) {
                            dispatchList.add(dispatch.deepCopy());
                        }
                    }

                    dispatchHttpResult.setDispatchList(dispatchList);
                }

                break;
            }
        }

        return dispatchHttpResult;
    }

    /**
     * Requests the stream server for one device. The platform value is 20001 when newPlatform is
     * true, else 10001. Returns false for deviceId 0, a null callback, or a JSON error; true only
     * means the POST was handed off.
     */
    public static boolean dispatchFromHttpAsyncNew(int deviceId, boolean newPlatform, Callback callback) {
        LogUtils.d(TAG, "dispatchFromHttpAsyncNew() called with: did = [" + deviceId + "], callback = [" + callback + "]");

        if (deviceId == 0 || callback == null) {
            return false;
        }

        long timeStamp = System.currentTimeMillis() / 1000;

        JSONObject requestObj = new JSONObject();

        // The sign is SHA-1 over this query-style string followed by a fixed string. For example,
        // deviceId 42, newPlatform false and timestamp 100 sign
        // "dev_id=42&platform=10001&timestamp=100" plus that suffix. It uses the same deviceId,
        // platform and timestamp that go into requestObj.
        String md5String = "dev_id=" + deviceId + "&platform=" + (newPlatform ? 20001 : 10001) + "&timestamp=" + timeStamp + "DISPATCH_SIGN_SECRET_NEW";

        try {
            requestObj.put("dev_id", deviceId);
            requestObj.put("platform", newPlatform ? 20001 : 10001);
            requestObj.put("timestamp", timeStamp);
            requestObj.put("sign", GlobalDefines.sha1(md5String));
        } catch (JSONException e) {
            return false;
        }

        LogUtils.d(TAG, "dispatchFromHttpAsyncNew: requestObj=" + requestObj.toString());

        // Overridable as in dispatchFromHttpAsync. No query parameters are added, because the sign
        // travels in the body.
        String urlHead = GlobalConfiguration.sIsAssignIotDispatchServerNew ? GlobalConfiguration.sAssignIotDispatchServerNew : HttpUtils.IOT_HTTP_DISPATCH_PREFIX_NEW;
        String requestUrl = urlHead + "/api/v1/get_stream_server";

        OkHttpUtils.doPostRequestWithoutHost(requestUrl, null, requestObj, "TAG_DISPATCH_NEW", callback);

        LogUtils.d(TAG, "dispatchFromHttpAsyncNew() returned: " + true);
        return true;
    }

    /**
     * Blocking wrapper with the same -257 default, timeout clamping and wake-up rules as
     * dispatchFromHttpSync, but parsing with parseDispatchRespNew.
     */
    public static DispatchHttpResult dispatchFromHttpSyncNew(int deviceId, boolean newPlatform, int timeout) {
        LogUtils.d(TAG, "dispatchFromHttpSyncNew() called with: did = [" + deviceId + "], timeout = [" + timeout + "]");

        timeout = Math.max(timeout, 0);

        LockObj lockObj = new LockObj();
        DispatchHttpResult dispatchHttpResult = new DispatchHttpResult();
        dispatchHttpResult.setResult(-257);

        boolean result = dispatchFromHttpAsyncNew(deviceId, newPlatform, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(TAG, "dispatchFromHttpSyncNew-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                lockObj.notifyUnlock();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.d(TAG, "dispatchFromHttpSyncNew-onResponse() called with: call = [" + call + "], response = [" + response + "]");

                DispatchHttpResult respDispatchHttpResult = parseDispatchRespNew(deviceId, newPlatform, call, response);
                dispatchHttpResult.copy(respDispatchHttpResult);

                lockObj.notifyUnlock();
            }
        });

        if (result) {
            lockObj.waitLock(timeout);
        }

        LogUtils.d(TAG, "dispatchFromHttpSyncNew() returned: " + dispatchHttpResult);
        return dispatchHttpResult;
    }

    /**
     * Requires code 2000 and a non-empty data array for result 256; anything else leaves -257. All
     * parsed dispatches go into a single DispatchInfo for deviceId, stamped with the current time,
     * and each dispatch is tagged with deviceId and newPlatform.
     */
    public static DispatchHttpResult parseDispatchRespNew(int deviceId, boolean newPlatform, Call call, Response response) throws IOException {
        LogUtils.d(TAG, "parseDispatchRespNew() called with: call = [" + call + "], response = [" + response + "]");

        DispatchHttpResult dispatchHttpResult = new DispatchHttpResult();
        dispatchHttpResult.setResult(-257);

        if (response == null || !response.isSuccessful()) {
            LogUtils.d(TAG, "parseDispatchRespNew() returned: " + dispatchHttpResult);
            return dispatchHttpResult;
        }

        String strBody = response.body() != null ? response.body().string() : null;
        LogUtils.d(TAG, "parseDispatchRespNew: onResponse: strBody=" + strBody);

        if (strBody == null) {
            LogUtils.d(TAG, "parseDispatchRespNew() returned: " + dispatchHttpResult);
            return dispatchHttpResult;
        }

        DispatchHttpJsonParseNew dispatchHttpJsonParseNew = null;

        try {
            Gson gson = new Gson();
            dispatchHttpJsonParseNew = gson.fromJson(strBody, DispatchHttpJsonParseNew.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "parseDispatchRespNew: onResponse: formJson exception=" + e.toString());
            dispatchHttpJsonParseNew = null;
        }

        LogUtils.d(TAG, "parseDispatchRespNew: onResponse: jsonParse=" + (dispatchHttpJsonParseNew != null ? dispatchHttpJsonParseNew.toString() : null));

        if (dispatchHttpJsonParseNew == null) {
            LogUtils.d(TAG, "parseDispatchRespNew() returned: " + dispatchHttpResult);
            return dispatchHttpResult;
        }

        if (dispatchHttpJsonParseNew.getCode() != 2000) {
            dispatchHttpResult.setResult(-257);
        } else if (dispatchHttpJsonParseNew.getData() != null && dispatchHttpJsonParseNew.getData().size() > 0) {
            dispatchHttpResult.setResult(256);

            List<DispatchHttpResult.Dispatch> dispatchList = new ArrayList<>();
            DispatchInfo dispatchInfo = new DispatchInfo();
            dispatchInfo.setDeviceId(deviceId);
            dispatchInfo.setLastUpdateTime(System.currentTimeMillis());
            dispatchInfo.setDispatchList(new ArrayList<DispatchHttpResult.Dispatch>());

            for (DispatchHttpJsonParseNew.DataBean dataBean : dispatchHttpJsonParseNew.getData()) {
                // Null entries are skipped. Code 2000 with only null entries therefore still
                // returns 256 with an empty list, and the check below leaves the cache untouched.
                if (dataBean == null) {
                    continue;
                }

                DispatchHttpResult.Dispatch dispatch = new DispatchHttpResult.Dispatch();
                dispatch.setDid(deviceId);
                dispatch.setNewPlatform(newPlatform);
                dispatch.setDomain(dataBean.getDomain());
                dispatch.setIp(dataBean.getIp());

                // Ports are left unset when tp is absent.
                if (dataBean.getTp() != null) {
                    dispatch.setCallPort(dataBean.getTp().getCall_port());
                    dispatch.setTransPort(dataBean.getTp().getTrans_port());
                }

                dispatchList.add(dispatch);

                dispatchInfo.getDispatchList().add(dispatch.deepCopy());
            }

            dispatchHttpResult.setDispatchList(dispatchList);

            // Caching is skipped for an empty list, so an existing entry for this device is not
            // replaced by one with no dispatches.
            if (dispatchInfo.getDispatchList().size() > 0) {
                setDispatchInfoNew(dispatchInfo);
            }
        }

        LogUtils.d(TAG, "parseDispatchRespNew() returned: " + dispatchHttpResult);
        return dispatchHttpResult;
    }
}
