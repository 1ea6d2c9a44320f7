/*
 * Parses the text of a device QR code into fields and answers questions about the device model and
 * the network-setup methods it supports. The constructor picks a format by prefix. Content
 * starting "V380^" is split on '^' into positional fields. Content starting "HSC^" is read only
 * when the new-platform flag is on, and its second segment is a JSON object with numbered keys.
 * Any other content, including null or empty, leaves productType as PRODUCT_TYPE_UNKNOWN. The
 * model checks compare strModel against fixed codes and the isSupport checks test bits of
 * configList, so both give meaningful answers only after the constructor or the setters have
 * filled those fields.
 */
package com.ralnoto.sdk.objects;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.QRCodeUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class DeviceQR implements Serializable
{
	public static final int 	PRODUCT_TYPE_UNKNOWN 		= 0;
	public static final int		PRODUCT_TYPE_V380			= 1;
	public static final int		PRODUCT_TYPE_NV380			= 2;
	public static final int		PRODUCT_LINE_ID_V380			= 1;

	public static final String DEVICE_MODEL_WIFI_LOW_POWER  = "HsJZPFLp";
	public static final String DEVICE_MODEL_DOORBELL = "DgYw93M8";
	public static final String DEVICE_MODEL_GUN_DEVICE = "HsJZBTLp";
	public static final String DEVICE_MODEL_GUN_BALL_DEVICE_4G = "HsAkQQFG";
	public static final String DEVICE_MODEL_GUN_BALL_DEVICE_WIFI = "HsAkQQWG";

	public static final String DEVICE_QR_CONTENT_START_V380 = "V380^";

	public static final String DEVICE_QR_CONTENT_START_HSV = "HSC^";

	/**
	 * Bit flags combined into configList, one bit each; for example configList 3 is 0x1 | 0x2, so
	 * AP and QR setup are supported and smart link is not.
	 */
	public static final int		CONFIG_TYPE_AP				= 0x00000001;
	public static final int		CONFIG_TYPE_QR				= 0x00000002;
	public static final int		CONFIG_TYPE_SMART_LINK		= 0x00000004;
	public static final int		CONFIG_TYPE_4G				= 0x00000008;
	public static final int		CONFIG_TYPE_5G_WIFI				= 0x00000010;
	public static final int		CONFIG_TYPE_WPS				= 0x00000020;

	/**
	 * Holds one of the PRODUCT_TYPE_* values, chosen by the constructor from the content prefix.
	 */
	int productType;
	int deviceId;
	/**
	 * Stays 0 when the value is absent or not numeric, and then every isSupport check returns
	 * false.
	 */
	int configList;
	int firstConfig;
	String content = null;
	/**
	 * Each str field keeps the text form of a value, and the matching int field keeps its parsed
	 * number where one exists.
	 */
	String strDeviceId = null;
	String strModel = null;
	String strConfigList = null;
	String strFirstConfig = null;
	String strFactoryId = null;
	String strDate = null;
	/**
	 * For new-format content, modelId becomes -1 when the JSON lacks key "3"; otherwise it keeps
	 * the parsed value or 0.
	 */
	int productLineId = 0;
	int modelId = 0;
	int subProductId = 0;
	String strFastPin = null;
	String strPwd = null;

	/**
	 * The constructor never sets this; only the setter changes it from false.
	 */
	private boolean isSplicingCreate = false;

	/**
	 * Calling equals on the constant lets a null strModel give false instead of throwing.
	 */
	public boolean isWiFiLowPower()
	{
		return DEVICE_MODEL_WIFI_LOW_POWER.equals(strModel);
	}

	public boolean isDoorBell()
	{
		return DEVICE_MODEL_DOORBELL.equals(strModel);
	}

	public boolean isGunDevice()
	{
		return DEVICE_MODEL_GUN_DEVICE.equals(strModel);
	}

	public boolean isGunBallDevice4G()
	{
		return DEVICE_MODEL_GUN_BALL_DEVICE_4G.equals(strModel);
	}

	public boolean isGunBallDeviceWiFi()
	{
		return DEVICE_MODEL_GUN_BALL_DEVICE_WIFI.equals(strModel);
	}

	/**
	 * The mask-and-compare is true only when this one bit is set, whatever the other bits hold.
	 */
	public boolean isSupportAPConfig()
	{
		return (configList & CONFIG_TYPE_AP) == CONFIG_TYPE_AP;
	}

	public boolean isSupportQRConfig()
	{
		return (configList & CONFIG_TYPE_QR) == CONFIG_TYPE_QR;
	}

	public boolean isSupportSmartLinkConfig()
	{
		return (configList & CONFIG_TYPE_SMART_LINK) == CONFIG_TYPE_SMART_LINK;
	}

	public boolean isSupport4gConfig()
	{
		return (configList & CONFIG_TYPE_4G) == CONFIG_TYPE_4G;
	}

	public boolean isSupport5gConfig()
	{
		return (configList & CONFIG_TYPE_5G_WIFI) == CONFIG_TYPE_5G_WIFI;
	}

	public boolean isSplicingCreate() {
		return isSplicingCreate;
	}

	public void setSplicingCreate(boolean splicingCreate) {
		isSplicingCreate = splicingCreate;
	}

	public int getProductType()
	{
		return productType;
	}

	public void setProductType(int productType)
	{
		this.productType = productType;
	}

	public int getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId(int deviceId)
	{
		this.deviceId = deviceId;
	}

	public int getConfigList()
	{
		return configList;
	}

	public void setConfigList(int configList)
	{
		this.configList = configList;
	}

	public int getFirstConfig()
	{
		return firstConfig;
	}

	public void setFirstConfig(int firstConfig)
	{
		this.firstConfig = firstConfig;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getStrDeviceId()
	{
		return strDeviceId;
	}

	public void setStrDeviceId(String strDeviceId)
	{
		this.strDeviceId = strDeviceId;
	}

	public String getStrModel()
	{
		return strModel;
	}

	public void setStrModel(String strModel)
	{
		this.strModel = strModel;
	}

	public String getStrConfigList()
	{
		return strConfigList;
	}

	public void setStrConfigList(String strConfigList)
	{
		this.strConfigList = strConfigList;
	}

	public String getStrFirstConfig()
	{
		return strFirstConfig;
	}

	public void setStrFirstConfig(String strFirstConfig)
	{
		this.strFirstConfig = strFirstConfig;
	}

	public String getStrFactoryId()
	{
		return strFactoryId;
	}

	public void setStrFactoryId(String strFactoryId)
	{
		this.strFactoryId = strFactoryId;
	}

	public String getStrDate()
	{
		return strDate;
	}

	public void setStrDate(String strDate)
	{
		this.strDate = strDate;
	}

	public String getStrFastPin()
	{
		return strFastPin;
	}

	public void setStrFastPin(String strFastPin)
	{
		this.strFastPin = strFastPin;
	}

	public int getProductLineId()
	{
		return productLineId;
	}

	public void setProductLineId(int productLineId)
	{
		this.productLineId = productLineId;
	}

	public int getSubProductId()
	{
		return subProductId;
	}

	public int getModelId()
	{
		return modelId;
	}

	public void setModelId(int modelId)
	{
		this.modelId = modelId;
	}

	public void setSubProductId(int subProductId)
	{
		this.subProductId = subProductId;
	}

	public String getStrPwd()
	{
		return strPwd;
	}

	public void setStrPwd(String strPwd)
	{
		this.strPwd = strPwd;
	}

	public DeviceQR(String strContent)
	{
		content = strContent;
		// Null or empty content skips all parsing and is marked unknown.
		if (content !=null && content.length() != 0) {
			if (strContent.startsWith(DEVICE_QR_CONTENT_START_V380)) {
				productType = PRODUCT_TYPE_V380;
				// The caret is escaped because split takes a regex. For "V380^12345^M^3^2" this
				// gives deviceId 12345, strModel "M", configList 3 and firstConfig 2, and the
				// later fields stay null.
				String[] arContent = strContent.split("\\^");
				if (arContent != null) {
					// V380^deviceId^model^configList^firstConfig^factoryId^date^fastPin
					if (arContent.length > 1) {
						strDeviceId = arContent[1];
						try {
							// If parsing fails, deviceId stays 0 while strDeviceId still holds the
							// raw text.
							deviceId = Integer.parseInt(strDeviceId);
						}
						catch (Exception ex1) {
						}
					}
					// Each segment is optional, so short content fills only its leading fields;
					// String.split also drops trailing empty segments.
					if (arContent.length > 2) {
						strModel = arContent[2];
					}
					if (arContent.length > 3) {
						strConfigList = arContent[3];
						try {
							configList = Integer.parseInt(strConfigList);
						}
						catch (Exception ex1) {
						}
					}
					if (arContent.length > 4) {
						strFirstConfig = arContent[4];
						try {
							firstConfig = Integer.parseInt(strFirstConfig);
						}
						catch (Exception ex1) {
						}
					}
					if (arContent.length > 5) {
						strFactoryId = arContent[5];
					}
					if (arContent.length > 6) {
						strDate = arContent[6];
					}
					if (arContent.length > 7) {
						strFastPin = arContent[7];
					}
				}
			}else if (GlobalConfiguration.isSupportNewPlatform && strContent.startsWith(DEVICE_QR_CONTENT_START_HSV)){
				// Without the flag, HSC content falls through to the unknown branch below.
				productType = PRODUCT_TYPE_NV380;
				String[] arContent = strContent.split("\\^");
				// Content with no second segment keeps productType NV380 with every other field at
				// its default.
				if (arContent.length > 1){
					try {
						JSONObject jsonObject = new JSONObject(arContent[1]);
						// optInt returns 0 and optString returns an empty string for missing keys,
						// so absent values do not throw.
						deviceId = jsonObject.optInt("1");
						productLineId = jsonObject.optInt("2");
						modelId =	jsonObject.has("3") ? jsonObject.optInt("3"):-1;
						subProductId = jsonObject.optInt("4");
						configList = jsonObject.optInt("5");
						firstConfig = jsonObject.optInt("6");
						strFastPin = jsonObject.optString("7");
						strPwd = jsonObject.optString("8");

						// The string fields are rebuilt from the parsed numbers so callers can
						// read the same getters for both formats, and the model checks compare
						// against whatever QRCodeUtils.getDevModel returns.
						strDeviceId = String.valueOf(deviceId);
						strModel = QRCodeUtils.getDevModel(modelId);
						strConfigList = String.valueOf(configList);
						strFirstConfig = String.valueOf(firstConfig);
					} catch (Exception e) {
						// When parsing fails, for example on malformed JSON, fields assigned
						// before the failure keep their values and the rest stay at their
						// defaults.
						e.printStackTrace();
					}
				}
			}
			else
			{
				productType = PRODUCT_TYPE_UNKNOWN;
			}
		}
		else
		{
			productType = PRODUCT_TYPE_UNKNOWN;
		}
	}
	/**
	 * Prints every field, including the raw content.
	 */
	@Override
	public String toString() {
		return "DeviceQR{" +
				"productType=" + productType +
				", deviceId=" + deviceId +
				", configList=" + configList +
				", firstConfig=" + firstConfig +
				", content='" + content + '\'' +
				", strDeviceId='" + strDeviceId + '\'' +
				", strModel='" + strModel + '\'' +
				", strConfigList='" + strConfigList + '\'' +
				", strFirstConfig='" + strFirstConfig + '\'' +
				", strFactoryId='" + strFactoryId + '\'' +
				", strDate='" + strDate + '\'' +
				", productLineId=" + productLineId +
				", modelId=" + modelId +
				", subProductId=" + subProductId +
				", strFastPin='" + strFastPin + '\'' +
				", strPwd='" + strPwd + '\'' +
				'}';
	}
}
