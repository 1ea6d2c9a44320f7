package com.ralnoto.bjaf.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import com.ralnoto.bjaf.entities.network.SubscribeMsgRequset;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.HttpUtils;

import java.io.IOException;
import okhttp3.Callback;
import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtil {

	public static void updateDevice(final int platformType, final int id, final String username, final String password,
									final String cloudName, final int cloudType, final int groupid, final Callback callback) {
		if (callback == null) {
			return;
		}
		if (((platformType < Defines.DEVICE_PLATFORM_TYPE_NEW) && TextUtils.isEmpty(username)) || id == 0 || password == null) {
			callback.onFailure(getCustomCall(), new IOException("Illegal Parameter"));
			return;
		}
		final String strRandKey = Functions.getCharAndNumr(8);
		// the password is encrypted with a random key prefix that is sent along as randkey
		final String strEncodePwd = Aes.encode2(password, strRandKey + "KEYPART1");
		final long lTimeStamp = System.currentTimeMillis() / 1000;
		final String strDataToSign = "accesstoken=" + GlobalDefines.sAccessToken + "&deviceaccount=" + username
				+ "&deviceid=" + id + "&devicemodel=" + cloudType + "&devicepassword=" + strEncodePwd + "&groupid=" + groupid
				+ "&nickname=" + cloudName
				+ "&randkey=" + strRandKey
				+ "&timestamp=" + lTimeStamp + "&ver=2SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("timestamp", "" + lTimeStamp);
			jsonRequest.put("sign", GlobalDefines.md5(strDataToSign));
			jsonRequest.put("deviceaccount", username);
			jsonRequest.put("deviceid", id);
			jsonRequest.put("devicemodel", cloudType);
			jsonRequest.put("devicepassword", strEncodePwd);
			jsonRequest.put("nickname", cloudName);
			jsonRequest.put("groupid", groupid);
			jsonRequest.put("ver", 2);
			jsonRequest.put("randkey", strRandKey);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("device/update-info", jsonRequest, "TAG_UPDATE_DEVICE", callback);
	}

	public static void cancelUpdateDevice() {
		cancel("TAG_UPDATE_DEVICE");
	}

	public static void updateShareInfo(final int iDeviceID, final String strUsername, final String strPassword, final String strNickName, final Callback callback) {
		if(callback == null) {
			return;
		}
		final JSONObject jsonRequest = new JSONObject();
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("username", strUsername);
			jsonObject.put("password", strPassword);
			jsonObject.put("nickname", strNickName);
			final String strEncode = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
			final long lTimeStamp = System.currentTimeMillis() / 1000;
			final String strDataToSign = "accesstoken=" + GlobalDefines.sAccessToken + "&device_id=" + iDeviceID + "&share_id=0&str=" + strEncode + "&timestamp=" + lTimeStamp + "&type=updateSIGN_SECRET";
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("device_id", iDeviceID);
			jsonRequest.put("share_id", 0);
			jsonRequest.put("str", strEncode);
			jsonRequest.put("timestamp", lTimeStamp);
			jsonRequest.put("type", "update");
			jsonRequest.put("sign", GlobalDefines.md5(strDataToSign));
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("share/authorized", jsonRequest, "TAG_UPDATE_SHARE_INFO", callback);
	}

	public static void getWalletBalance(final Callback callback) {
		if (callback == null) {
			return;
		}
		final long lTimeStamp = System.currentTimeMillis() / 1000;
		final String strDataToSign = "accesstoken=" + GlobalDefines.sAccessToken + "&timestamp=" + lTimeStamp + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("timestamp", lTimeStamp);
			jsonRequest.put("sign", GlobalDefines.md5(strDataToSign));
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("wallet/balance", jsonRequest, "TAG_WALLET_BALANCE", callback);
	}

	public static void cancelGetWalletBalance() {
		cancel("TAG_WALLET_BALANCE");
	}

	@Deprecated
	public static void checkDeviceBindingStatus(final int deviceId, final Callback callback) {
		if (callback == null) {
			return;
		}
		final long time = System.currentTimeMillis() / 1000;
		final String dataToSign = "accesstoken=" + GlobalDefines.sAccessToken + "&deviceid=" + deviceId + "&timestamp=" + time + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("deviceid", deviceId);
			jsonRequest.put("sign", GlobalDefines.md5(dataToSign));
			jsonRequest.put("timestamp", time);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("url/belong", jsonRequest, "TAG_CHECK_BAND_STATUS", callback);
	}

	public static void cancelCheckDeviceBandStatus() {
		cancel("TAG_CHECK_BAND_STATUS");
	}

	public static void checkDeviceBindingStatusNew(final int deviceId, final Callback callback) {
		if (callback == null) {
			return;
		}
		final long time = System.currentTimeMillis() / 1000;
		final String dataToSign = "deviceid=" + deviceId + "&timestamp=" + time + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("deviceid", deviceId);
			jsonRequest.put("sign", GlobalDefines.md5(dataToSign));
			jsonRequest.put("timestamp", time);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("tlv/belong", jsonRequest, "TAG_CHECK_BAND_STATUS", callback);
	}

	@Deprecated
	public static void cancelCheckDeviceBandStatusNew() {
		cancel("TAG_CHECK_BAND_STATUS");
	}

	public static void checkDeviceBindingStatus2(final int deviceId, final Callback callback) {
		if (callback == null) {
			return;
		}
		final long time = System.currentTimeMillis() / 1000;
		final String dataToSign = "accesstoken=" + GlobalDefines.sAccessToken + "&deviceid=" + deviceId + "&timestamp=" + time + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("deviceid", deviceId);
			jsonRequest.put("sign", GlobalDefines.md5(dataToSign));
			jsonRequest.put("timestamp", time);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("device/info", jsonRequest, "TAG_CHECK_BAND_STATUS_2", callback);
	}

	public static void cancelCheckDeviceBandStatus2() {
		cancel("TAG_CHECK_BAND_STATUS_2");
	}

	public static void renewUserToken(final Callback callback) {
		if (callback == null) {
			return;
		}
		final long time = System.currentTimeMillis() / 1000;
		final String dataToSign = "accesstoken=" + GlobalDefines.sAccessToken + "&timestamp=" + time + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("timestamp", time);
			jsonRequest.put("sign", GlobalDefines.md5(dataToSign));
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("user/get-new-token", jsonRequest, "TAG_RENEW_USER_TOKEN", callback);
	}

	public static void setUserAccount(final String strAccount, final String strPassword, final String strValidCode, final Callback callback) {
		if(callback == null) {
			return;
		}
		String encryptTextHex;
		try {
			final byte[] encrypted = GlobalDefines.encrypt(strPassword.getBytes(), HttpUtils.sEncryptionKey.getBytes());
			encryptTextHex = GlobalDefines.byte2Hex(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		final long time = System.currentTimeMillis() / 1000;
		final String dataToSign = "accesstoken=" + GlobalDefines.sAccessToken + "&password=" + encryptTextHex + "&timestamp=" + time + "&username=" + strAccount + "&validcode=" + strValidCode + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("password", encryptTextHex);
			jsonRequest.put("timestamp", time);
			jsonRequest.put("username", strAccount);
			jsonRequest.put("validcode", strValidCode);
			jsonRequest.put("sign", GlobalDefines.md5(dataToSign));
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("user/third-set-username", jsonRequest, "TAG_SET_USER_ACCOUNT", callback);
	}

	public static void subscribeMsg(final SubscribeMsgRequset subscribeMsgRequset, Callback callback) {
		if (callback == null) {
			return;
		}
		final JSONObject jsonRequest = new JSONObject();
		final JSONObject jsonData = new JSONObject();
		final JSONObject jsonContent = new JSONObject();
		try {
			jsonRequest.put("touser", subscribeMsgRequset.getTouser());
			jsonRequest.put("template_id", subscribeMsgRequset.getTemplate_id());
			jsonRequest.put("url", subscribeMsgRequset.getUrl());
			jsonRequest.put("scene", subscribeMsgRequset.getScene());
			jsonRequest.put("title", subscribeMsgRequset.getTitle());
			jsonContent.put("value", subscribeMsgRequset.getValue());
			jsonContent.put("color", subscribeMsgRequset.getColor());
			jsonData.put("content", jsonContent);
			jsonRequest.put("data", jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		String requestUrl = "https://api.weixin.qq.com/cgi-bin/message/template/subscribe?access_token="
				+subscribeMsgRequset.getAccess_token();
		LogUtil.e("OkHttpUtil"
				, "run: subcribeMsg -> jsonRequest = " + jsonRequest.toString());
		doPostRequestWithoutHost(requestUrl, jsonRequest, "TAG_WECHAT_SUBSCRIBE_MSG", callback);
	}

	public static void getWechatAccessToken(final Callback callback) {
		if (callback == null) {
			return;
		}
		final String strRequestUrl = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=" + GlobalDefines.WECHAT_APP_ID
				+ "&secret=" + GlobalDefines.WECHAT_APP_SECRET;
		doGetRequest(strRequestUrl, "TAG_GET_WECHAT_ACCESS_TOEKN", callback);
	}

	public static void getWeChatAuthorizeAccessToken(final String authCode, final Callback callback) {
		if (callback == null) {
			return;
		}
		final String strRequestUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + GlobalDefines.WECHAT_APP_ID
				+ "&secret=" + GlobalDefines.WECHAT_APP_SECRET
				+ "&code=" + authCode
				+ "&grant_type=authorization_code";
		doGetRequest(strRequestUrl, "TAG_GET_WECHAT_AUTHORIZE_ACCESS_TOKEN", callback);
	}

	public static void cancelGetWeChatAuthorizeAccessToken() {
		cancel("TAG_GET_WECHAT_AUTHORIZE_ACCESS_TOKEN");
	}

	public static void getWeChatAuthorizeUserInfo(final String accessToken, final String openId, final Callback callback) {
		if (callback == null) {
			return;
		}
		final String strRequestUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken +
				"&openid=" + openId;
		doGetRequest(strRequestUrl, "TAG_GET_WECHAT_AUTHORIZE_USER_INFO", callback);
	}

	public static void cancelGetWeChatAuthorizeUserInfo() {
		cancel("TAG_GET_WECHAT_AUTHORIZE_USER_INFO");
	}

	public static void getH5Link(final Context context, final Callback callback) {
		if(context == null || callback == null) {
			return;
		}
		final String strLanguage = getLanguage(context);
		final String strPrefers = getDarkModeStatusString(context);
		final long lTimeStamp = System.currentTimeMillis() / 1000;
		final String dataToSign = "accesstoken=" + GlobalDefines.sAccessToken
				+ "&from_app=" + GlobalDefines.APP_TYPE
				+ "&language=" + strLanguage
				+ "&prefers=" + strPrefers
				+ "&timestamp=" + lTimeStamp + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("from_app", GlobalDefines.APP_TYPE);
			jsonRequest.put("language", strLanguage);
			jsonRequest.put("prefers", strPrefers);
			jsonRequest.put("sign", GlobalDefines.md5(dataToSign));
			jsonRequest.put("timestamp", lTimeStamp);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("h5/get-link", jsonRequest, "TAG_GET_H5_LINK", callback);
	}

	public static void cancelGetH5Link() {
		cancel("TAG_GET_H5_LINK");
	}

	public static void getIntegralLink(final Context context, final int iFromEnter, final int iSignRemind, final Callback callback) {
		if(context == null || callback == null) {
			return;
		}
		final String strLanguage = getLanguage(context);
		final String strPrefers = getDarkModeStatusString(context);
		final long lTimeStamp = System.currentTimeMillis() / 1000;
		final String dataToSign = "accesstoken=" + GlobalDefines.sAccessToken
				+ "&app_version=" + GlobalDefines.sReleaseVersion
				+ "&from_app=" + GlobalDefines.APP_TYPE
				+ "&from_enter=" + iFromEnter
				+ "&language=" + strLanguage
				+ "&prefers=" + strPrefers
				+ "&sign_remind=" + iSignRemind
				+ "&timestamp=" + lTimeStamp + "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("app_version", GlobalDefines.sReleaseVersion);
			jsonRequest.put("from_app", GlobalDefines.APP_TYPE);
			jsonRequest.put("from_enter", iFromEnter);
			jsonRequest.put("language", strLanguage);
			jsonRequest.put("prefers", strPrefers);
			jsonRequest.put("sign_remind", iSignRemind);
			jsonRequest.put("sign", GlobalDefines.md5(dataToSign));
			jsonRequest.put("timestamp", lTimeStamp);
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("h5/get-link", jsonRequest, "TAG_GET_INTEGRAL_LINK", callback);
	}

	public static void cancelGetIntegralLink() {
		cancel("TAG_GET_INTEGRAL_LINK");
	}

	public static void getCityZoneList(final String language, final Callback callback) {
		if(callback == null) {
			return;
		}
		final String requestUrl = "http://timezone.example/time/?language=" + language;
		LogUtil.i("OkHttpUtil", "requestUrl = " + requestUrl);
		doGetRequest(requestUrl, "TAG_GET_CITY_ZONE_LIST", callback);
	}

	public static void cancelGetCityZoneList() {
		cancel("TAG_GET_CITY_ZONE_LIST");
	}

	public static void getFirmwareUpdateStatus(final boolean isNewServer, final int iDeviceID, final int iStatus, final long lUpdateId, final Callback callback) {
		if(callback == null) {
			return;
		}
		String url;
		if(isNewServer) {
			url = GlobalConfiguration.sIsAssignIotDevOTAServer
					? GlobalConfiguration.sAssignIotDevOTAServer
					: HttpUtils.IOT_HTTPS_DEV_OTA_PREFIX;
			url = url
					+ "/state?dev_id=" + iDeviceID
					+ "&status=" + iStatus
					+ "&update_id=" + lUpdateId;
		} else {
			url = "http://firmware-update.example/state.php?dev_id=" + iDeviceID;
		}
		LogUtil.i("xdt_test_20201030"
				, "getCityFirmwareUpdateStatus.url = " + url);
		doGetRequest(url, "TAG_GET_FIRMWARE_UPDATE_STATUS", callback);
	}

	public static void cancelCityFirmwareUpdateStatus() {
		cancel("TAG_GET_FIRMWARE_UPDATE_STATUS");
	}

	public static void getAlarmContact(final int iDeviceID, final Callback callback) {
		if(callback == null) {
			return;
		}
		cancelGetAlarmContact();
		final long lTimeStamp = System.currentTimeMillis() / 1000;
		final String strDataToSign = "accesstoken=" + GlobalDefines.sAccessToken
				+ "&deviceid=" + iDeviceID
				+ "&timestamp=" + lTimeStamp
				+ "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("deviceid", iDeviceID);
			jsonRequest.put("timestamp", lTimeStamp);
			jsonRequest.put("sign", GlobalDefines.md5(strDataToSign));
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("notice/get-alarm", jsonRequest, "TAG_GET_ALARM_CONTACT", callback);
	}

	private static void cancelGetAlarmContact() {
		cancel("TAG_GET_ALARM_CONTACT");
	}

	public static void setAlarmContact(final int iDeviceID, final String strLanguageCode, final String strContactDetails, final Callback callback) {
		if(callback == null) {
			return;
		}
		cancelSetAlarmContact();
		final long lTimeStamp = System.currentTimeMillis() / 1000;
		final String strDataToSign = "accesstoken=" + GlobalDefines.sAccessToken
				+ "&contactdetails=" + strContactDetails
				+ "&deviceid=" + iDeviceID
				+ "&language=" + strLanguageCode
				+ "&timestamp=" + lTimeStamp
				+ "SIGN_SECRET";
		final JSONObject jsonRequest = new JSONObject();
		try {
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("contactdetails", strContactDetails);
			jsonRequest.put("deviceid", iDeviceID);
			jsonRequest.put("language", strLanguageCode);
			jsonRequest.put("timestamp", lTimeStamp);
			jsonRequest.put("sign", GlobalDefines.md5(strDataToSign));
		} catch (JSONException e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		doPostRequest("notice/set-alarm", jsonRequest, "TAG_SET_ALARM_CONTACT", callback);
	}

	public static void cancelSetAlarmContact() {
		cancel("TAG_SET_ALARM_CONTACT");
	}

	public static void getUcloudRecShareLink(final Context context, final int iDate, final int iDeviceID,
											 final int iFrom, final int iLength, final int iBucketIndex, final Callback callback) {
		if (callback == null) {
			return;
		}
		cancelGetUcloudRecShareLink();
		final JSONObject jsonRequest = new JSONObject();
		try {
			final long lTimeStamp = System.currentTimeMillis() / 1000;
			final String strDataToSign = "accesstoken=" + GlobalDefines.sAccessToken
					+ "&bucketindex=" + iBucketIndex
					+ "&date=" + iDate
					+ "&deviceid=" + iDeviceID
					+ "&from=" + iFrom
					+ "&language=" + getLanguage(context)
					+ "&length=" + iLength
					+ "&prefers=" + getDarkModeStatusString(context)
					+ "&timestamp=" + lTimeStamp + "SIGN_SECRET";

			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("bucketindex", iBucketIndex);
			jsonRequest.put("date", iDate);
			jsonRequest.put("deviceid", iDeviceID);
			jsonRequest.put("from", iFrom);
			jsonRequest.put("prefers", getDarkModeStatusString(context));
			jsonRequest.put("language", getLanguage(context));
			jsonRequest.put("length", iLength);
			jsonRequest.put("timestamp", lTimeStamp);
			jsonRequest.put("sign", GlobalDefines.md5(strDataToSign));
		} catch (final Exception e) {
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		LogUtil.d("OkHttpUtil", "getUcloudRecShareLink: json=" + jsonRequest);
		doPostRequest("share/disk-video", jsonRequest, "TAG_GET_UCLOUD_REC_SHARE_LINK", callback);
	}

	public static void cancelGetUcloudRecShareLink() {
		cancel("TAG_GET_UCLOUD_REC_SHARE_LINK");
	}

	public static void getUcloudRecShareLinkV2(final Context context, final int iDeviceID, final int iChannelID,
											   final long lOffset, final long lTimeStampBegin, final int iBucketIndex, final Callback callback) {
		LogUtil.i("xdt_test_2201125", "getUcloudRecShareLinkV2");
		if (callback == null) {
			return;
		}
		cancelGetUcloudRecShareLinkV2();
		final JSONObject jsonRequest = new JSONObject();
		try {
			final long lTimeStamp = System.currentTimeMillis() / 1000;
			final String strDataToSign = "accesstoken=" + GlobalDefines.sAccessToken
					+ "&bucketindex=" + iBucketIndex
					+ "&channel=" + iChannelID
					+ "&deviceid=" + iDeviceID
					+ "&from=" + lTimeStampBegin
					+ "&language=" + getLanguage(context)
					+ "&offset=" + lOffset
					+ "&prefers=" + getDarkModeStatusString(context)
					+ "&timestamp=" + lTimeStamp + "SIGN_SECRET";
			jsonRequest.put("accesstoken", GlobalDefines.sAccessToken);
			jsonRequest.put("bucketindex", iBucketIndex);
			jsonRequest.put("channel", iChannelID);
			jsonRequest.put("deviceid", iDeviceID);
			jsonRequest.put("from", lTimeStampBegin);
			jsonRequest.put("offset", lOffset);
			jsonRequest.put("prefers", getDarkModeStatusString(context));
			jsonRequest.put("language", getLanguage(context));
			jsonRequest.put("timestamp", lTimeStamp);
			jsonRequest.put("sign", GlobalDefines.md5(strDataToSign));
		} catch (final Exception e) {
			LogUtil.i("xdt_test_2201125", "Exception = " + e.toString());
			e.printStackTrace();
			callback.onFailure(getCustomCall(), new IOException(e.toString()));
			return;
		}
		LogUtil.i("xdt_test_2201125", "jsonRequest = " + jsonRequest.toString());
		doPostRequest("share/disk-video-v2", jsonRequest, "TAG_GET_UCLOUD_REC_SHARE_LINK_V2", callback);
	}

	public static void cancelGetUcloudRecShareLinkV2() {
		LogUtil.i("xdt_test_2201125", "cancelGetUcloudRecShareLinkV2");
		cancel("TAG_GET_UCLOUD_REC_SHARE_LINK_V2");
	}
}
