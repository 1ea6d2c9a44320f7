package com.ralnoto.sdk.tools;

import com.ralnoto.sdk.GlobalConfiguration;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form posts to the alarm and push servers, and the URL prefixes of the platform services. The
 * prefixes end without a slash; callers append "/v1/...". Each one is overridden by its
 * GlobalConfiguration.sAssign... value where the caller checks that flag.
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    /**
     * Milliseconds: 10 * 1000 is 10 s, for the connection and for each read.
     */
    private static final int READ_TIMEOUT = 10 * 1000;
    /**
     * Alarm pictures are larger; their reads get more time.
     */
    private static final int READ_TIMEOUT_ALARM_MSG = 30 * 1000;

    /**
     * Key the account passwords are encrypted with before they are sent. Withheld: placeholder.
     */
    public static String sEncryptionKey = "YOUR_16_BYTE_KEY";

    /**
     * Billing system (cloud storage, wallet, account) prefix, ending with "/"; set by initialize().
     */
    public static String BILLING_SYSTEM_REQUEST_PREFIX = "";
    /**
     * Ends with "/", unlike the IoT prefixes below.
     */
    private static final String BILLING_SYSTEM_REQUEST_PREFIX_HTTPS = "https://bjc.cloud.example/";

    public static final String IOT_HTTP_DISPATCH_PREFIX = "http://iot-dispatch.cloud.example";
    public static final String IOT_HTTP_DISPATCH_PREFIX_NEW = "http://iot-dispatch2.cloud.example";
    public static final String IOT_HTTP_REQUEST_BIND_DEVICE_PREFIX = "http://iot-bind.cloud.example";
    public static final String IOT_HTTP_DEV_MODEL_PREFIX = "http://iot-devmodel.cloud.example";
    public static final String IOT_HTTPS_KEY_EXCHANGE_PREFIX = "https://iot-keyexchange.cloud.example";
    public static final String IOT_HTTPS_DEV_OTA_PREFIX = "https://iot-ota.cloud.example";

    /**
     * Picks the billing prefix: the assigned one when set, else the customized https host.
     */
    public static void initialize() {
        if (GlobalConfiguration.sIsAssignHttpRequestPrefix) {
            BILLING_SYSTEM_REQUEST_PREFIX = GlobalConfiguration.HTTP_REQUEST_PREFIX_ASSIGN;
        } else if (GlobalConfiguration.isCustomized && GlobalConfiguration.isUseHttps) {
            BILLING_SYSTEM_REQUEST_PREFIX = BILLING_SYSTEM_REQUEST_PREFIX_HTTPS;
        } else {
            // Neither applies: the prefix is reset to empty, also when initialize() runs again.
            BILLING_SYSTEM_REQUEST_PREFIX = "";
        }
        LogUtils.d(TAG, "initialize: billing prefix = " + BILLING_SYSTEM_REQUEST_PREFIX);
    }

    /**
     * POSTs the parameters form-encoded to http://host:port + path; the response body, or null
     * on any failure or a status other than 200.
     */
    public static String submitPostData(String host, int port, String path, Map<String, String> params) {
        return post("http", host, port, path, params, READ_TIMEOUT);
    }

    public static String submitPostDataHttps(String host, int port, String path, Map<String, String> params) {
        return post("https", host, port, path, params, READ_TIMEOUT);
    }

    public static String submitPostDataHttpAlarmMsg(String host, int port, String path, Map<String, String> params) {
        return post("http", host, port, path, params, READ_TIMEOUT_ALARM_MSG);
    }

    public static String submitPostDataHttpsAlarmMsg(String host, int port, String path, Map<String, String> params) {
        return post("https", host, port, path, params, READ_TIMEOUT_ALARM_MSG);
    }

    /**
     * "a=1&b=x%20y": the parameters URL-encoded in UTF-8, in the map's order.
     */
    static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            // No parameters: an empty body, still posted with Content-Length 0.
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, "encodeParams: " + e.toString());
        }
        return sb.toString();
    }

    private static String post(String scheme, String host, int port, String path, Map<String, String> params, int readTimeout) {
        // An empty host returns before any connection is opened.
        if (host == null || host.length() == 0) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            // The path is appended right after host:port, so it should begin with "/". A port of
            // -1 picks the scheme's default.
            URL url = new URL(scheme, host, port, path == null ? "" : path);
            // Encoded before connecting, so Content-Length is the exact byte count of what is
            // written.
            byte[] body = encodeParams(params).getBytes("UTF-8");
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod("POST");
            // Needed for getOutputStream() to send a request body.
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("Content-Length", String.valueOf(body.length));
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.flush();
            out.close();
            // Read after the body is written. Any status but 200, 204 included, gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.w(TAG, "post " + url + " status " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                result.write(buffer, 0, n);
            }
            in.close();
            // The whole body is held in memory and decoded as UTF-8, whatever charset the server
            // names.
            return result.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.w(TAG, "post " + host + ":" + port + path + " fail: " + e.toString());
            return null;
        } finally {
            // Runs on every exit: success, non-200 and IOException.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
