package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.util.Base64;
import com.ralnoto.bjaf.entities.network.ADStatisticData;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.HttpUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import okhttp3.Callback;
import okhttp3.FormBody;
import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtil {

    // 提交广告统计信息
    public static void AdStatisticalReport(ADStatisticData data, Callback callback) {
        if (callback == null) {
            return;
        }

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("app_id", data.getAppId());
            jsonRequest.put("ver", data.getVer());
            jsonRequest.put("start_cool", data.getStartCool());
            jsonRequest.put("start_hot", data.getStartHot());
            jsonRequest.put("ad_switch", data.getAdSwitch());
            jsonRequest.put("ad_server_failure", data.getAdServerFailure());
            jsonRequest.put("adhub_sdk_init", data.getAdHubSdkInit());
            jsonRequest.put("adhub_request", data.getAdHubRequest());
            jsonRequest.put("adhub_show", data.getAdHubShow());
            jsonRequest.put("ad_free_count", data.getFreeAd());
            jsonRequest.put("adhub_notification_request", data.getAdHubNotificationRequest());
            jsonRequest.put("adhub_notification_show", data.getAdHbNotificationShow());
            jsonRequest.put("ad_type", data.getAdType());
        } catch (JSONException e) {
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }

        LogUtil.i("OkHttpUtil", "AdStatisticalReport -> params: " + jsonRequest.toString());

        String url;
        try {
            url = "http://adstatistics.example/ad/statistics.php" + "?param=" + URLEncoder.encode(jsonRequest.toString(), "UTF-8");
            LogUtil.e("OkHttpUtil", "AdStatisticalReport -> url: " + url);
        } catch (UnsupportedEncodingException e) {
            callback.onFailure(getCustomCall(), new IOException(e.toString()));
            return;
        }
        LogUtil.i("OkHttpUtil", "AdStatisticalReport -> url: " + url);

        doGetRequest(url, "TAG_AD_STATISTICS", callback);
    }

	//广告领取成功回调
	public static void closeAD(Callback callback) {
		if (callback == null) {
			return;
		}

		long timeStamp = System.currentTimeMillis() / 1000;
		String sign = "timestamp=" + timeStamp + "&user_id=" + GlobalDefines.sLoginUserId + "<AD_SIGN_SALT>";

		LogUtil.i("OkHttpUtil", "run: closeAD -> sign: " + sign);
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("sign", GlobalDefines.md5(sign));
			jsonRequest.put("timestamp", timeStamp);
			jsonRequest.put("user_id", GlobalDefines.sLoginUserId);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		LogUtil.i("OkHttpUtil", "run: closeAD -> params: " + jsonRequest.toString());
		doPostRequestWithoutHost("http://promotionad.example/onAdFreeTime.php", jsonRequest, "TAG_CLOSE_THIRD_AD", callback);
	}

	public static void cancelCloseAD() {
		cancel("TAG_CLOSE_THIRD_AD");
	}

	//获取TopOn默认广告配置
	public static void getTopOnDefaultConfig(String appId, Callback callback) {
		if (callback == null) {
			return;
		}

		doGetRequest(appId, "TAG_GET_TOPON_DEFAULT_CONFIG", callback);
	}

	public static void getAlarmImgData(String url, Callback callback) {
		if (callback == null) {
			return;
		}

		doGetRequest(url, "TAG_GET_ALARM_IMG_DATA", callback);
	}

	//submitInformationCollection 提交信息采集上传
	public static void submitInformationCollection(String string, int code_id, Callback callback) {
		if (callback == null) {
			return;
		}

		// 取消上次的请求
		cancelSubmitInformationCollection();

		// 生成9位随机数作为密钥前缀
		SecureRandom random = new SecureRandom();
		int secret_key = random.nextInt(999999999);
		while (secret_key < 100000000) {
			secret_key = random.nextInt(999999999);
		}

		Aes.keyBytes = secret_key + "KEY_SFX";
		String strEncrypt = Aes.encode2(string);

		LogUtil.e("LogCollectManager", "strEncrypt=" + strEncrypt + ",key=" + Aes.keyBytes);
		FormBody.Builder builder = new FormBody.Builder();
		try {
			if (GlobalDefines.sAPPMode == 0) {
				builder.add("key", Functions.getNewMac());
			} else {
				builder.add("key", String.valueOf(GlobalDefines.sUsername));
			}
			builder.add("type", String.valueOf(code_id));
			builder.add("msg", strEncrypt);
			builder.add("secret_key", String.valueOf(secret_key));
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		doPostRequest2("http://logreport.example/bug.php", builder, "TAG_SUBMIT_INFORMATION_COLLECTION", callback);
	}

	public static void cancelSubmitInformationCollection() {
		cancel("TAG_SUBMIT_INFORMATION_COLLECTION");
	}

	public static void submitLogInfo(String str, Callback callback) {
		LogUtil.i("LogCollectManager", "submitLogInfo: " + str);
		if (callback == null) {
			return;
		}

		FormBody.Builder builder = new FormBody.Builder();
		try {
			String strEncrypt = Base64.encodeToString(str.getBytes(), Base64.NO_WRAP);

			LogUtil.i("LogCollectManager", "strEncrypt=" + strEncrypt);
			builder.add("et", "2");
			builder.add("ky", "null");
			builder.add("msg", strEncrypt);
			builder.add("ver", "110");
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		doPostRequest2("http://logs.example:9191/v1/log", builder, "TAG_SUBMIT_LOG_INFO", callback);
	}
	public static void cancelSubmitLogInfo() {
		cancel("TAG_SUBMIT_LOG_INFO");
	}

	//账号登陆
	public static void accountLogin(String username, String password, Callback callback) {
		if (callback == null){
			return;
		}

		// 取消上次的请求
		cancelAccountLogin();

		// 通过AES加密获取密钥，再用md5获取sign
		String encryptPwd;
		try {
			encryptPwd = GlobalDefines.byte2Hex(GlobalDefines.encrypt(password.getBytes(), HttpUtils.sEncryptionKey.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		long timestamp = System.currentTimeMillis() / 1000;
		String sign = "password=" + encryptPwd + "&phonetoken=100&timestamp=" + timestamp + "&username=" + username + "<API_SIGN_SALT>";
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("username", username);
			jsonRequest.put("password", encryptPwd);
			jsonRequest.put("phonetoken", "100");
			jsonRequest.put("sign", GlobalDefines.md5(sign));
			jsonRequest.put("timestamp", timestamp);
		} catch (JSONException e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("user/login", jsonRequest, "TAG_ACCOUNT_LOGIN", callback);
	}

	public static void cancelAccountLogin() {
		cancel("TAG_ACCOUNT_LOGIN");
	}

	//第三方登录
	public static void thirdLogin(String openType, String openid, boolean isUseUnionId, String unionId, Callback callback) {
		LogUtil.i("OkHttpUtil", "thirdLogin onpenType = " + openType + ", openId: " + openid + ", isNeedUnionId = " + isUseUnionId + ", unionId: " + unionId);

		if (callback == null) {
			return;
		}

		// 取消上次的请求
		cancelThirdLogin();

		long timestamp = System.currentTimeMillis() / 1000;
		String sign = isUseUnionId ?
				("openid=" + openid + "&opentype=" + openType + "&timestamp=" + timestamp + "&unionid=" + unionId + "<API_SIGN_SALT>") :
				("openid=" + openid + "&opentype=" + openType + "&timestamp=" + timestamp + "<API_SIGN_SALT>");

		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("opentype", openType);
			jsonRequest.put("openid", openid);
			jsonRequest.put("sign", GlobalDefines.md5(sign));
			jsonRequest.put("timestamp", timestamp);
			if (isUseUnionId) {
				jsonRequest.put("unionid", unionId);
			}
		} catch (JSONException e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		doPostRequest("user/third-login", jsonRequest, "TAG_THIRD_LOGIN", callback);
	}

	public static void cancelThirdLogin() {
		cancel("TAG_THIRD_LOGIN");
	}

	//一键登陆
	public static void oneKeyLogin(String result, Callback callback) {
		if (callback == null) {
			return;
		}

		long timestamp = System.currentTimeMillis() / 1000;
		String sign = "timestamp=" + timestamp + "&token=" + result + "&type=android" + "<API_SIGN_SALT>";

		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("sign", GlobalDefines.md5(sign));
			jsonRequest.put("timestamp", timestamp);
			jsonRequest.put("token", result);
			jsonRequest.put("type", "android");
		} catch (JSONException e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		LogUtil.e("OkHttpUtil", "run: oneKeyLogin -> timestamp: " + timestamp);
		doPostRequest("user/easy-login", jsonRequest, "TAG_ONE_KEY_LOGIN", callback);
	}

	public static void cancelOneKeyLogin() {
		cancel("TAG_ONE_KEY_LOGIN");
	}

	//获取注销URL
	public static String getAccountCancelUrl(Context context){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token",GlobalDefines.sAccessToken);
			jsonObject.put("model", OkHttpUtil.getDarkModeStatusString(context));
			jsonObject.put("language",OkHttpUtil.getLanguage(context));
			jsonObject.put("fromapp",GlobalDefines.APP_TYPE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String aes = Aes.encode2(jsonObject.toString(),"YOUR_AES_KEY_16B");
		LogUtil.i("url_test_20210223","aes = "+aes);

		String urlendcode = toURLEncoded(aes);
		LogUtil.i("url_test_20210223","urlendcode = "+urlendcode);
		return "http://gift.example/cancel/#/?param="+urlendcode;
	}

	/**
	 * UrlEncode编码
	 *
	 * @param str 要编码的字符串
	 * @return 返回编码后的字符串
	 */
	public static String toURLEncoded(String str) {
		if (str == null || str.equals("")) {
			LogUtil.i("url_test_20210223", "toURLEncoded error:" + str);
			return "";
		}
		try {
			str = URLEncoder.encode(new String(str.getBytes(), "UTF-8"), "UTF-8");
			return str;
		} catch (Exception exception) {
			LogUtil.i("url_test_20210223", "toURLEncoded error:" + str + exception);
		}
		return "";
	}

	/**
	 * UrlDecode解码
	 *
	 * @param str 要解码的字符串
	 * @return 返回解码的字符串
	 */
	public static String toURLDecoded(String str) {
		if (str == null || str.equals("")) {
			LogUtil.i("url_test_20210223", "toURLDecoded error:" + str);
			return "";
		}
		try {
			str = java.net.URLDecoder.decode(new String(str.getBytes(), "UTF-8"), "UTF-8");
			return str;
		} catch (Exception exception) {
			LogUtil.i("url_test_20210223", "toURLDecoded error:" + str + exception);
		}
		return "";
	}

	//一键登陆手机号密码设置
	public static void oneKeyLoginPasswordSetting(String accessToken, String password, Callback callback) {
		if (callback == null) {
			return;
		}

		// 取消上次的请求
		cancelOneKeyLoginPwdSetting();

		// 通过AES加密获取密钥，再用md5获取sign
		String strEncrypt;
		try {
			strEncrypt = GlobalDefines.byte2Hex(GlobalDefines.encrypt(password.getBytes(), HttpUtils.sEncryptionKey.getBytes()));
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		long timestamp = System.currentTimeMillis() / 1000;
		String sign = "accesstoken=" + accessToken + "&newpassword=" + strEncrypt + "&timestamp=" + timestamp
				+ "<API_SIGN_SALT>";
		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", accessToken);
			jsonRequest.put("newpassword", strEncrypt);
			jsonRequest.put("sign", GlobalDefines.md5(sign));
			jsonRequest.put("timestamp", timestamp);
		} catch (JSONException e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		LogUtil.e("OkHttpUtil", "run: oneKeyLoginPasswordSetting -> timestamp: " + timestamp);

		doPostRequest("user/easy-login-set-password", jsonRequest, "TAG_ONE_KEY_LOGIN_PWD_SETTING", callback);
	}

	public static void cancelOneKeyLoginPwdSetting() {
		cancel("TAG_ONE_KEY_LOGIN_PWD_SETTING");
	}

	//获取验证码
	public static void getVerifyCode(String username, String codeType, String language, int regitsterType, Callback callback) {
		if (callback == null){
			return;
		}

		cancelGetVerifyCode();  // 取消上次的请求
		JSONObject jsonRequest = new JSONObject();
		long timestamp = System.currentTimeMillis() / 1000;
		switch (regitsterType) {
			case 0: { // 手机
				try {
					String sign = "codetype=" + codeType + "&country_code=86&language=" + language + "&target=" + username + "&timestamp=" + timestamp + "<API_SIGN_SALT>";
					jsonRequest.put("codetype", codeType);
					jsonRequest.put("target", username);
					jsonRequest.put("country_code", "86");
					jsonRequest.put("language", language);
					jsonRequest.put("sign", GlobalDefines.md5(sign));
					jsonRequest.put("timestamp", timestamp + "");
				} catch (JSONException e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				} catch (Exception e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				}
				break;
			}

			case 1: { // 邮箱
				try {
					String sign = "codetype=" + codeType + "&language=" + language + "&target=" + username + "&timestamp=" + timestamp + "<API_SIGN_SALT>";
					jsonRequest.put("codetype", codeType);
					jsonRequest.put("target", username);
					jsonRequest.put("language", language);
					jsonRequest.put("sign", GlobalDefines.md5(sign));
					jsonRequest.put("timestamp", timestamp + "");
				} catch (JSONException e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				} catch (Exception e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				}
				break;
			}

			default:
				break;
		}

		doPostRequest("tool/send-valid-code", jsonRequest, "TAG_GET_VERIFICATION_CODE", callback);
	}

	public static void getVerifyCode(String username, String codeType, String language, Callback callback) {
		if (callback == null) {
			return;
		}

		// 取消上次的请求
		cancelGetVerifyCode();

		JSONObject jsonRequest = new JSONObject();
		long timestamp = System.currentTimeMillis() / 1000;
		try {
			String sign = "codetype=" + codeType + "&language=" + language + "&target=" + username + "&timestamp=" + timestamp + "<API_SIGN_SALT>";
			jsonRequest.put("codetype", codeType);
			jsonRequest.put("target", username);
			jsonRequest.put("language", language);
			jsonRequest.put("sign", GlobalDefines.md5(sign));
			jsonRequest.put("timestamp", timestamp);
		} catch (JSONException e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		} catch (Exception e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		LogUtil.i("OkHttpUtil", "run: 获取验证码 params: " + jsonRequest.toString());

		doPostRequest("tool/send-valid-code", jsonRequest, "TAG_GET_VERIFICATION_CODE", callback);
	}

	public static void cancelGetVerifyCode() {
		cancel("TAG_GET_VERIFICATION_CODE");
	}

	//校验验证码
	public static void checkVerifyCode(String username, String verificationCode, String codeType, Callback callback) {
		if (callback == null){
			return;
		}

		cancelCheckVerifyCode();  //取消上次的请求
		long timestamp = System.currentTimeMillis() / 1000;
		String sign = "codetype=" + codeType + "&target=" + username + "&timestamp=" + timestamp + "&validcode=" + verificationCode + "<API_SIGN_SALT>";

		JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("target", username);
			jsonRequest.put("validcode", verificationCode);
			jsonRequest.put("codetype", codeType);
			jsonRequest.put("sign", GlobalDefines.md5(sign));
			jsonRequest.put("timestamp", timestamp);
		} catch (JSONException e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		} catch (Exception e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		LogUtil.i ("OkHttpUtil", "run: 校验验证码 -> responseData: " + jsonRequest.toString());

		doPostRequest("tool/check-code", jsonRequest, "TAG_CHECK_VERIFICATION_CODE", callback);
	}

	public static void cancelCheckVerifyCode() {
		cancel("TAG_CHECK_VERIFICATION_CODE");
	}

	//账号注册
	public static void accountRegister(String username, String password, String user_position, String verificationCode, int register_type, Callback callback){
		if (callback == null){
			return;
		}

		// 取消上次的请求
		cancelAccountRegister();

		// 通过AES加密获取密钥，再用md5获取sign
		String strEncrypt;
		try {
			strEncrypt = GlobalDefines.byte2Hex(GlobalDefines.encrypt(password.getBytes(), HttpUtils.sEncryptionKey.getBytes()));
		} catch (Exception e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		JSONObject jsonRequest = new JSONObject();
		long timestamp = System.currentTimeMillis() / 1000;
		String url = "";

		switch (register_type) {
			case 0: { // 手机
				try {
					String sign = "country_code=86&mobile=" + username + "&password=" + strEncrypt + "&timestamp=" + timestamp
							+ "&user_position=" + user_position + "&username=" + username + "&validcode=" + verificationCode
							+ "<API_SIGN_SALT>";

					jsonRequest.put("mobile", username);
					jsonRequest.put("country_code", "86");
					jsonRequest.put("username", username);
					jsonRequest.put("password", strEncrypt);
					jsonRequest.put("user_position", user_position);
					jsonRequest.put("validcode", verificationCode);
					jsonRequest.put("sign", GlobalDefines.md5(sign));
					jsonRequest.put("timestamp", timestamp + "");

					url = "user/register";
				} catch (JSONException e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				} catch (Exception e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				}
				break;
			}

			case 1: { // 邮箱
				try {
					String sign = "email=" + username + "&password=" + strEncrypt + "&timestamp=" + timestamp
							+ "&user_position=" + user_position + "&username=" + username + "&validcode=" + verificationCode
							+ "<API_SIGN_SALT>";

					jsonRequest.put("email", username);
					jsonRequest.put("username", username);
					jsonRequest.put("password", strEncrypt);
					jsonRequest.put("user_position", user_position);
					jsonRequest.put("validcode", verificationCode);
					jsonRequest.put("sign", GlobalDefines.md5(sign));
					jsonRequest.put("timestamp", timestamp + "");

					url = "user/email-register";
				} catch (JSONException e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				} catch (Exception e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				}
				break;
			}

			default:
				break;
		}

		doPostRequest(url, jsonRequest, "TAG_ACCOUNT_REGISTER", callback);
	}

	public static void accountRegisterNew(String username, String password, String user_position, String verificationCode, int register_type, Callback callback) {
		LogUtil.i("OkHttpUtil", "run: accountRegister -> "
				+ ",userPosition: " + user_position + " ,verificationCode: " + verificationCode + " ,registerType: " + register_type);

		if (callback == null) {
			return;
		}

		// 取消上次的请求
		cancelAccountRegister();

		// 通过AES加密获取密钥，再用md5获取sign
		String strEncrypt;
		try {
			strEncrypt = GlobalDefines.byte2Hex(GlobalDefines.encrypt(password.getBytes(), HttpUtils.sEncryptionKey.getBytes()));
		} catch (Exception e) {
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}

		JSONObject jsonRequest = new JSONObject();
		long timestamp = System.currentTimeMillis() / 1000;
		String url = "";
		switch (register_type) {
			case 0: { // 手机
				try {
					String sign = "mobile=" + username + "&password=" + strEncrypt + "&timestamp=" + timestamp
							+ "&user_position=" + user_position + "&username=" + username + "&validcode=" + verificationCode
							+ "<API_SIGN_SALT>";

					jsonRequest.put("mobile", username);
					jsonRequest.put("username", username);
					jsonRequest.put("password", strEncrypt);
					jsonRequest.put("user_position", user_position);
					jsonRequest.put("validcode", verificationCode);
					jsonRequest.put("sign", GlobalDefines.md5(sign));
					jsonRequest.put("timestamp", timestamp);

					url = "user/register";
				} catch (JSONException e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				} catch (Exception e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				}
				break;
			}

			case 1: { // 邮箱
				try {
					String sign = "email=" + username + "&password=" + strEncrypt + "&timestamp=" + timestamp
							+ "&user_position=" + user_position + "&username=" + username + "&validcode=" + verificationCode +
							"<API_SIGN_SALT>";

					jsonRequest.put("email", username);
					jsonRequest.put("username", username);
					jsonRequest.put("password", strEncrypt);
					jsonRequest.put("user_position", user_position);
					jsonRequest.put("validcode", verificationCode);
					jsonRequest.put("sign", GlobalDefines.md5(sign));
					jsonRequest.put("timestamp", timestamp);

					url = "user/email-register";
				} catch (JSONException e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				} catch (Exception e) {
					callback.onFailure(getCustomCall(), new IOException(e.toString()));
					return;
				}
				break;
			}

			default:
				break;
		}

		LogUtil.i ("OkHttpUtil", "run: 账号注册 -> step3 -> params: " + jsonRequest.toString());

		doPostRequest(url, jsonRequest, "TAG_ACCOUNT_REGISTER", callback);
	}

	public static void cancelAccountRegister() {
		cancel("TAG_ACCOUNT_REGISTER");
	}

}
