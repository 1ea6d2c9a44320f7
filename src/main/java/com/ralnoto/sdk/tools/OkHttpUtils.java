/*
 * Builds signed JSON POST requests for a device cloud and sends them asynchronously through one
 * shared, lazily created OkHttpClient. Each public request method reads the current time in
 * seconds and assembles a JSON body. It hashes a parameter string, or the body text plus the
 * timestamp, with GlobalDefines.md5 and a salt. It then picks a host, either a GlobalConfiguration
 * override or a HttpUtils default, and hands off to a doPost method. Each request carries a
 * constant tag so its cancel method can stop it through the dispatcher. Results arrive only
 * through the OkHttp Callback, except in getDevicePKeySync, which waits on a lock object until the
 * callback fires.
 */
package com.ralnoto.sdk.tools;

import android.util.Base64;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Protocol;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Timeout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtils {
	/**
	 * Log tag passed to LogUtils.
	 */
	private static final String TAG = "OkHttpUtils";
	
	/**
	 * Each TAG_ constant is set as the OkHttp request tag for one kind of call, so the matching
	 * cancel method can find those calls. All calls in flight with the same tag are cancelled
	 * together, not just the latest one.
	 */
	private static final String TAG_GET_DEVICE_PUBLIC_KEY = "TAG_GET_DEVICE_PUBLIC_KEY";
	/**
	 * 设备固件无线升级检查
	 */
	private static final String TAG_CHECK_DEVICE_OTA = "TAG_CHECK_DEVICE_OTA";
	/**
	 * 获取长时移动侦测云存储加密密钥
	 */
	private static final String TAG_GET_ALARM_UCLOUD_SKEY = "TAG_GET_ALARM_UCLOUD_SKEY";
	/**
	 * 请求IoT在线绑定设备
	 */
	private static final String TAG_REQUEST_BIND_DEVICE = "TAG_REQUEST_BIND_DEVICE";
	/**
	 * 查询IoT设备是否处于PIN码绑定模式
	 */
	private static final String TAG_QUERY_IOT_DEVICE_IN_PINCODE_MODE = "TAG_QUERY_IOT_DEVICE_IN_PINCODE_MODE";
	/**
	 * 查询设备云平台信息
	 */
	private static final String TAG_QUERY_DEVICE_PLATFORM_INFO = "TAG_QUERY_DEVICE_PLATFORM_INFO";
	/**
	 * 重置局域网密码
	 */
	private static final String TAG_RESET_LAN_PASS = "TAG_RESET_LAN_PASS";

	/** Data point IDs requested together with the device platform info. **/
	private static final List<Long> DEVICE_NET_CONFIG_INFO_DPID_LIST =
	        Arrays.asList(10L, 20L, 30L);

	/**
	 * Shared client reused by every request. It stays null until initOkHttp3 or getInstance first
	 * runs, and while it is null cancel and cancelAll do nothing.
	 */
	private static OkHttpClient sOkHttpClient;

	/**
	 * Creates the client once. The outer null check skips locking on later calls, and the second
	 * check inside the class lock stops two threads that both saw null from building two clients.
	 * Reads and writes time out after 10 seconds, connecting after 5.
	 */
	public static void initOkHttp3() {
		if (sOkHttpClient == null) {
			synchronized (OkHttpUtils.class) {
				if (sOkHttpClient == null) {
					sOkHttpClient = new OkHttpClient.Builder()
							.readTimeout(10, TimeUnit.SECONDS)
							.writeTimeout(10, TimeUnit.SECONDS)
							.connectTimeout(5, TimeUnit.SECONDS)
							.build();
				}
			}
		}
	}

	/**
	 * Creates the client on first use, so callers need not call initOkHttp3 beforehand.
	 */
	public static OkHttpClient getInstance() {
		if (sOkHttpClient == null) {
			initOkHttp3();
		}
		return sOkHttpClient;
	}

	/**
	 * Walks both the queued and the running lists and cancels each call whose request tag equals
	 * the given tag. It locks on the class, the same monitor initOkHttp3 uses.
	 */
	public synchronized static void cancel(Object tag) {
		if (tag != null && sOkHttpClient != null) {
			Dispatcher dispatcher = sOkHttpClient.dispatcher();
			List<Call> queuedCalls = dispatcher.queuedCalls();
			for (Call call : queuedCalls) {
				if (tag.equals(call.request().tag())) {
					call.cancel();
				}
			}
			List<Call> runningCalls = dispatcher.runningCalls();
			for (Call call : runningCalls) {
				if (tag.equals(call.request().tag())) {
					call.cancel();
				}
			}
		}
	}

	/**
	 * Cancels every queued and running call on the shared client, whatever its tag.
	 */
	public synchronized static void cancelAll() {
		if (sOkHttpClient != null) {
			sOkHttpClient.dispatcher().cancelAll();
		}
	}

	public static void getDevicePKey(int did, Callback callback) {
		LogUtils.d(TAG, "getDevicePKey() called with: deviceId = [" + did + "], callback = [" + callback + "]");
		// A null callback means no request is sent and nothing is reported.
		if (callback == null) {
			
			return;
		}

		long curSecs = System.currentTimeMillis() / 1000L;
		
		// The signed string joins the fields with & and appends the salt directly. For example,
		// deviceid 7 at second 1000 gives accesstoken=<token>&deviceid=7&timestamp=1000 followed
		// by the salt. The body below repeats the same token, id and timestamp.
		String sign = "accesstoken=" + GlobalDefines.sAccessToken
				+ "&deviceid=" + did
				+ "&timestamp=" + curSecs
				+ "YOUR_DEVICE_PKEY_SIGN_SALT";

		
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("accesstoken", GlobalDefines.sAccessToken);
			jsonObj.put("deviceid", did);
			jsonObj.put("timestamp", curSecs);
			jsonObj.put("sign", GlobalDefines.md5(sign));
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error is reported through the same callback, with a Call whose request()
			// returns null. Code in onFailure therefore cannot rely on call.request().
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		// doPostRequest prefixes this relative path with the billing server prefix.
		doPostRequest("device/renew-public-key", jsonObj, TAG_GET_DEVICE_PUBLIC_KEY, callback);
	}

	public static void cancelGetDevicePKey() {
		cancel(TAG_GET_DEVICE_PUBLIC_KEY);
	}

	// 同步方法获取设备公钥
	// timeout: 超时设置，到达超时时间，本次获取失败
	public static String getDevicePKeySync(int did, int timeout) {
		LogUtils.d(TAG, "getDevicePKeySync() called with: did = [" + did + "], timeout = [" + timeout + "]");
		// A negative timeout is clamped to 0 before it reaches waitLock.
		if (timeout < 0) {
			timeout = 0;
		}

		final LockObj lockObj = new LockObj();
		// A one-element array lets the callback, which runs on an OkHttp thread, hand the parsed
		// key back to this thread.
		final String[] pkey = {null};
		getDevicePKey(did, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				lockObj.notifyUnlock();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The response is parsed before unlocking, so pkey[0] is already set when the
				// waiting thread resumes. On failure it stays null.
				pkey[0] = parseDevicePKeyResp(call, response);
				lockObj.notifyUnlock();
			}
		});

		// Blocks the calling thread until a callback releases lockObj or waitLock gives up after
		// the timeout. The key, or null, is then read from pkey.
		lockObj.waitLock(timeout);
		return pkey[0];
	}

	public static String parseDevicePKeyResp(Call call, Response response) throws IOException {
		LogUtils.d(TAG, "parseDevicePKeyResp() called with: call = [" + call + "], response = [" + response + "]");

		// A non-2xx or null response gives null rather than an exception.
		if (response == null || !response.isSuccessful()) {
			return null;
		}

		String strBody = null;
		if (response.body() != null) {
			// string() reads and consumes the body, so it can be read only once per response.
			strBody = response.body().string();
		}
		LogUtils.d(TAG, "parseDevicePKeyResp: strBody=" + strBody);
		if (strBody == null) {
			return null;
		}

		// The -1 defaults make the success check fail if parsing stops early. For example, result
		// 0 and error_code 0 with no public_key makes getString throw, leaving pKey null, so null
		// is returned.
		int result = -1;
		int errorCode = -1;
		String pKey = null;
		try {
			JSONObject responseJson = new JSONObject(strBody);
			result = responseJson.getInt("result");
			errorCode = responseJson.getInt("error_code");
			pKey = responseJson.getString("public_key");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A key is returned only when both result and error_code are 0.
		if (result == 0 && errorCode == 0) {
			return pKey;
		}

		return null;
	}

	public static void checkDeviceOTA(int did, String model, String language, Callback callback) {
		LogUtils.d(TAG, "checkDeviceOTA() called with: did = [" + did + "], model = [" + model + "], language = [" + language + "], callback = [" + callback + "]");
		// A null callback means no request is sent.
		if (callback == null) {
			
			return;
		}

		long curSecs = System.currentTimeMillis() / 1000L;
		
		// sign=MD5(按字段名排序拼接的参数串 + 盐值)
		String sign = "dev_id=" + did
				+ "&language=" + language
				+ "&model=" + model
				+ "&timestamp=" + curSecs
				+ "&token=" + GlobalDefines.sAccessToken
				+ "YOUR_OTA_SIGN_SALT";

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("token", GlobalDefines.sAccessToken);
			jsonObj.put("dev_id", did);
			jsonObj.put("model", model);
			jsonObj.put("language", language);
			jsonObj.put("timestamp", curSecs);
			jsonObj.put("sign", GlobalDefines.md5(sign));
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		
		// The whole JSON text is Base64-encoded without line breaks and sent as the body string,
		// which is why the String overload of doPostRequestWithoutHost is used. getBytes() uses
		// the platform default charset.
		String jsonStr = jsonObj.toString();
		String requestJsonStr = Base64.encodeToString(jsonStr.getBytes(), Base64.NO_WRAP);

		// The host is the configured OTA server when sIsAssignIotDevOTAServer is set, otherwise
		// the HttpUtils default. No extra headers are sent.
		doPostRequestWithoutHost((GlobalConfiguration.sIsAssignIotDevOTAServer ? GlobalConfiguration.sAssignIotDevOTAServer : HttpUtils.IOT_HTTPS_DEV_OTA_PREFIX)
            + "/checkDev", null, requestJsonStr, TAG_CHECK_DEVICE_OTA, callback);
	}

	public static void cancelCheckDeviceOTA() {
		cancel(TAG_CHECK_DEVICE_OTA);
	}


    public static void getAlarmUCloudSKey(String devServer, int uid, int did, int ch, int rid, int bid, long vid, Callback callback) {
        LogUtils.d(TAG, "getAlarmUCloudSKey() called with: host = [" + devServer + "], uid = [" + uid + "], did = [" + did + "], channel = ["
            + ch + "], rid = [" + rid + "], bid = [" + bid + "], vid = [" + vid + "], callback = [" + callback + "]");
        if (callback == null) {
            return;
        }

        long curSecs = System.currentTimeMillis() / 1000L;

        // sign=MD5(按字段名排序拼接的参数串 + 盐值)，rand 不参与签名
        String content = "access_token=" + GlobalDefines.sAccessToken
            + "&bucket_index=" + bid
            + "&channel=" + ch
            + "&device_id=" + did
            + "&timestamp=" + curSecs
            + "&user_id=" + uid
            + "&video_id=" + vid
            + "YOUR_ALARM_SKEY_SIGN_SALT";

        // The body carries the same token, ids, channel and timestamp as the signed content, with
        // the hash stored under sign.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("access_token", GlobalDefines.sAccessToken);
            jsonObj.put("user_id", uid);
            jsonObj.put("device_id", did);
            jsonObj.put("channel", ch);
            jsonObj.put("rand", rid);
            jsonObj.put("bucket_index", bid);
            jsonObj.put("video_id", vid);
            jsonObj.put("timestamp", curSecs);
            jsonObj.put("sign", GlobalDefines.md5(content));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        String deviceShareKeyUrl = "https://" + (GlobalConfiguration.sIsAssignIotGetAlarmUCloudSKeyServer ?
            GlobalConfiguration.sAssignIotGetAlarmUCloudSKeyServer : devServer) + "/queryAlarmShareKey";
        LogUtils.d(TAG, "getAlarmUCloudSKey: url=" + deviceShareKeyUrl);

        doPostRequestWithoutHost(deviceShareKeyUrl, null, jsonObj, TAG_GET_ALARM_UCLOUD_SKEY, callback);
    }

    public static void cancelGetAlarmUCloudSKey() {
        cancel(TAG_GET_ALARM_UCLOUD_SKEY);
    }

    /**
     * 请求IoT在线绑定设备
     * @param did 设备ID
     * @param callback okhttp 回调
     */
	public static void requestBindIotOnlineDevice(int did, int uid, int gid, int bindType,
	                                              String bindKey, int cloudDomain, String cloudServer, long timeout,
	                                              long perpetualSKey, Callback callback) {
		// A null callback means no request is sent.
		if (callback == null) {
			return;
		}

        long curSecs = System.currentTimeMillis() / 1000L;

		// The request has two parts: mr, holding params.device_id, and tr, a common header that
		// Protocol builds from uid, gid and the bind info.
		JSONObject mrJsonObj = new JSONObject();
		JSONObject paramsJsonObj = new JSONObject();
		JSONObject trJsonObj = null;
        JSONObject reqJsonObj = new JSONObject();
		try {
		    paramsJsonObj.put("device_id", did);
		    mrJsonObj.put("params", paramsJsonObj);

		    trJsonObj = Protocol.createCommonJsonHeader(uid, 196868, gid,
                    Protocol.createBindInfoJsonObj(bindType, bindKey, cloudDomain, cloudServer, timeout, perpetualSKey));

            reqJsonObj.put("mr", mrJsonObj);
		    reqJsonObj.put("tr", trJsonObj);
		} catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        LogUtils.d(TAG, "requestBindDevice: jsonStr=" + reqJsonObj.toString());

        // signature = MD5(MD5(json + timestamp) + secret)
        String signature = GlobalDefines.md5(GlobalDefines.md5(reqJsonObj.toString() + curSecs) + "YOUR_BIND_SIGN_SECRET");

        // The signature hashes reqJsonObj.toString(), the same text doPostRequestWithoutHost later
        // sends as the body, so the object must not change between signing and sending. The
        // signature and timestamp travel in the query string. The override server is used when
        // sIsAssignIotOnlineBindServer is set.
        String requestBindDeviceUrl = (GlobalConfiguration.sIsAssignIotOnlineBindServer ? GlobalConfiguration.sAssignIotOnlineBindServer :
            HttpUtils.IOT_HTTP_REQUEST_BIND_DEVICE_PREFIX) + "/v1/app/bind" +
            "?signature=" + signature + "&timestamp=" + curSecs;

		doPostRequestWithoutHost(requestBindDeviceUrl, null, reqJsonObj, TAG_REQUEST_BIND_DEVICE, callback);
	}

    public static void cancelRequestBindIotOnlineDevice() {
	    cancel(TAG_REQUEST_BIND_DEVICE);
    }

    /**
     * 查询设备是否处于PIN码绑定模式
     * @param did 设备ID
     * @param callback 回调
     */
    public static void queryIotDeviceIsInPinCodeMode(int did, Callback callback) {
        // Posts to the same bind endpoint with the same signing as requestBindIotOnlineDevice, but
        // the body has only the mr part and no tr header. A null callback means no request is
        // sent.
        if (callback == null) {
            return;
        }

        long curSecs = System.currentTimeMillis() / 1000L;

        JSONObject mrJsonObj = new JSONObject();
        JSONObject paramsJsonObj = new JSONObject();
        JSONObject reqJsonObj = new JSONObject();
        try {
            paramsJsonObj.put("device_id", did);
            mrJsonObj.put("params", paramsJsonObj);

            reqJsonObj.put("mr", mrJsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        LogUtils.d(TAG, "queryIotDeviceIsInPinCodeMode: jsonStr=" + reqJsonObj.toString());

        String signature = GlobalDefines.md5(GlobalDefines.md5(reqJsonObj.toString() + curSecs) + "YOUR_BIND_SIGN_SECRET");

        String requestBindDeviceUrl = (GlobalConfiguration.sIsAssignIotOnlineBindServer ? GlobalConfiguration.sAssignIotOnlineBindServer :
            HttpUtils.IOT_HTTP_REQUEST_BIND_DEVICE_PREFIX) + "/v1/app/bind" +
            "?signature=" + signature + "&timestamp=" + curSecs;

        doPostRequestWithoutHost(requestBindDeviceUrl, null, reqJsonObj, TAG_QUERY_IOT_DEVICE_IN_PINCODE_MODE, callback);
    }

    public static void cancelQueryIotDeviceInPinCodeMode() {
        cancel(TAG_QUERY_IOT_DEVICE_IN_PINCODE_MODE);
    }


    /**
     * Asks for the platform and model of one device plus data points 10, 20 and 30, without
     * ability. A null callback means no request is sent.
     */
    public static void queryDevicePlatformInfo(int did, Callback callback) {
        if (callback == null) {
            return;
        }

        getDeviceCloudInfo(Collections.singletonList(did), true, true, false, DEVICE_NET_CONFIG_INFO_DPID_LIST, TAG_QUERY_DEVICE_PLATFORM_INFO, callback);
    }

    public static void cancelQueryDevicePlatformInfo() {
        cancel(TAG_QUERY_DEVICE_PLATFORM_INFO);
    }

    /**
     * Builds a body with dids, the platform, model and ability flags, optional dps and a
     * timestamp. Flags that are false are left out rather than sent as false. A null or empty
     * didList, or a null callback, returns without ever calling the callback.
     */
    private static void getDeviceCloudInfo(List<Integer> didList, boolean platform, boolean model, boolean ability, List<Long> dpidList, String tag, Callback callback) {
        if (didList == null || didList.size() == 0 || callback == null) {
            return;
        }

        long curSecs = System.currentTimeMillis() / 1000L;

        // Signature = MD5(MD5(json + timestamp) + secret)，放在请求头中
        JSONObject reqJsonObj = new JSONObject();
        JSONArray didsJson = new JSONArray();
        JSONArray dpsJsonArray = null;
        try {
            if (didList != null && didList.size() > 0) {
                for (Integer did : didList) {
                    didsJson.put(did);
                }
            }

            // dps is added only for a non-null, non-empty id list.
            if (dpidList != null && dpidList.size() > 0) {
                dpsJsonArray = new JSONArray();
                for (Long item : dpidList) {
                    dpsJsonArray.put(item);
                }
            }

            reqJsonObj.put("dids", didsJson);

            if (platform) {
                reqJsonObj.put("platform", true);
            }

            if (model) {
                reqJsonObj.put("model", true);
            }

            if (ability) {
                reqJsonObj.put("ability", true);
            }

            if (dpsJsonArray != null) {
                reqJsonObj.put("dps", dpsJsonArray);
            }

            // The timestamp sits in the body and is also appended to the JSON text before hashing.
            reqJsonObj.put("timestamp", curSecs);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtils.d(TAG, "getDeviceCloudInfo: [" + reqJsonObj + "]");

        // Here the signature goes in a Signature header, unlike the query-string signatures above.
        // For queryDevicePlatformInfo(42), the body holds dids [42], platform and model true, dps
        // [10,20,30] and the timestamp. That exact text plus the timestamp is hashed.
        String signature = GlobalDefines.md5(GlobalDefines.md5(reqJsonObj.toString() + curSecs) + "YOUR_CLOUD_SIGN_SECRET");
        List<HttpHeader> headers = new ArrayList<>();
        headers.add(new HttpHeader("Signature", signature));

        doPostRequestWithoutHost((GlobalConfiguration.sIsAssignIotDevModelServer ? GlobalConfiguration.sAssignIotDevModelServer :
            HttpUtils.IOT_HTTP_DEV_MODEL_PREFIX) + "/v1/app/devcloudinfo", headers, reqJsonObj, tag, callback);
    }

    /**
     * Sends the device id with rdh and rcpk to the key exchange server. The timestamp appears only
     * in the signature and the query string, not in the body.
     */
    public static void resetLanPass(int did, String rdh, String rcpk, Callback callback) {
        long curSecs = System.currentTimeMillis() / 1000L;

        JSONObject reqJsonObj = new JSONObject();
        try {
            reqJsonObj.put("access_token", "");
            reqJsonObj.put("device_id", did);
            reqJsonObj.put("rdh", rdh);
            reqJsonObj.put("rcpk", rcpk);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        LogUtils.d(TAG, "resetLanPass: requestObj=" + reqJsonObj.toString());

        String signature = GlobalDefines.md5(GlobalDefines.md5(reqJsonObj.toString() + curSecs) + "YOUR_CLOUD_SIGN_SECRET");

        // The override server is used when sIsAssignIotKeyExchangeServer is set.
        String resetLanPassUrl = (GlobalConfiguration.sIsAssignIotKeyExchangeServer ? GlobalConfiguration.sAssignIotKeyExchangeServer :
            HttpUtils.IOT_HTTPS_KEY_EXCHANGE_PREFIX) + "/v1/app/ipc_verify" +
            "?signature=" + signature + "&timestamp=" + curSecs;

        doPostRequestWithoutHost(resetLanPassUrl, null, reqJsonObj, TAG_RESET_LAN_PASS, callback);
    }

    /**
     * Posts to the billing prefix plus uri. FORCE_NETWORK makes OkHttp skip any cache, and the tag
     * lets cancel find the call. enqueue returns at once, and the callback later runs on an OkHttp
     * worker thread.
     */
    public static void doPostRequest(String uri, JSONObject jsonObj, String tag, Callback callback) {

		MediaType xmlMediaType = MediaType.parse("application/json; charset=utf-8");
		RequestBody xmlRequestBody = RequestBody.create(xmlMediaType, jsonObj.toString());
		Request request = new Request.Builder()
				.url(HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + uri)
				.post(xmlRequestBody)
				.cacheControl(CacheControl.FORCE_NETWORK)
				.tag(tag)
				.build();
		getInstance().newCall(request).enqueue(callback);
	}

	/**
	 * Works like doPostRequest but takes a full URL and optional extra headers. Each HttpHeader is
	 * added with addHeader, so a repeated name yields repeated headers.
	 */
	public static void doPostRequestWithoutHost(String uriWithHost, List<HttpHeader> headers, JSONObject jsonObj, String tag, Callback callback) {

		MediaType xmlMediaType = MediaType.parse("application/json; charset=utf-8");
		RequestBody xmlRequestBody = RequestBody.create(xmlMediaType, jsonObj.toString());
        Request.Builder request = new Request.Builder()
            .url(uriWithHost)
            .post(xmlRequestBody)
            .cacheControl(CacheControl.FORCE_NETWORK)
            .tag(tag);

        if (headers != null && headers.size() > 0) {
            for (HttpHeader header : headers) {
                request.addHeader(header.name, header.value);
            }
        }

        Request req = request.build();
        getInstance().newCall(req).enqueue(callback);
	}

	/**
	 * This overload sends a ready-made string body, such as the Base64 payload from
	 * checkDeviceOTA, still labelled as JSON.
	 */
	public static void doPostRequestWithoutHost(String uriWithHost, List<HttpHeader> headers, String jsonBody, String tag, Callback callback) {

		MediaType xmlMediaType = MediaType.parse("application/json; charset=utf-8");
		RequestBody xmlRequestBody = RequestBody.create(xmlMediaType, jsonBody);
		Request.Builder request = new Request.Builder()
			.url(uriWithHost)
			.post(xmlRequestBody)
			.cacheControl(CacheControl.FORCE_NETWORK)
			.tag(tag);

		if (headers != null && headers.size() > 0) {
			for (HttpHeader header : headers) {
				request.addHeader(header.name, header.value);
			}
		}

		Request req = request.build();
		getInstance().newCall(req).enqueue(callback);
	}
	
	/**
	 * Builds a Call that is never executed; it is only passed to onFailure when a request body
	 * cannot be built. Each of its methods does nothing or returns null or false.
	 */
	private static Call getCustomCall() {
		Call call = new Call() {
			@Override
			public Request request() {
				return null;
			}

			@Override
			public Response execute() throws IOException {
				return null;
			}

			@Override
			public void enqueue(Callback responseCallback) {

			}

			@Override
			public void cancel() {

			}

			@Override
			public boolean isExecuted() {
				return false;
			}

			@Override
			public boolean isCanceled() {
				return false;
			}

			@Override
			public Call clone() {
				return null;
			}

			@Override
			public Timeout timeout() {
				return null;
			}
		};
		return call;
	}

	/**
	 * A header name and value pair, read directly by the doPostRequestWithoutHost overloads.
	 */
	public static class HttpHeader {
	    String name;
	    String value;

	    public HttpHeader(String name, String value) {
	        this.name = name;
	        this.value = value;
        }
    }
}
