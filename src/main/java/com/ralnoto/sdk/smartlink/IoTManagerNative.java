package com.ralnoto.sdk.smartlink;

public class IoTManagerNative 
{
	/**
	 * The native library loads on first use of this class; if it is missing, UnsatisfiedLinkError
	 * is thrown before any native method can run.
	 */
	static
	{
		System.loadLibrary("zerolink");
	}

	/**
	 * 获取版本信息
	 */
	public static native String getSmartConnectionVersion();

	/**
	 * 开启配置WIFI
	 * 
	 * @param ssid			wifi's ssid
	 * @param ssidLen		ssid's length
	 * @param password		wifi's password
	 * @param pwdLen		password's length
	 * @param bDelay		delay flag
	 */
	public static native int StartSmartConnection(byte ssid[],int ssidLen,byte password[],int pwdLen,byte bDelay);

	/**
	 * Stop smart connection
	 */
	public static native int StopSmartConnection();

	/**
	 * Scan the device in wifi
	 */
	public static native byte[][] Scan(String SSID,int nTimeOut,byte bReset);
}
