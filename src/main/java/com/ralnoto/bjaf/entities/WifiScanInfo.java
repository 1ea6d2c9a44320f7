/*
 * Pairs an Android Wi-Fi scan result with a type flag that marks it as a Wi-Fi network or a
 * hotspot.
 */
package com.ralnoto.bjaf.entities;

import android.net.wifi.ScanResult;

public class WifiScanInfo {

	// Wifi 扫描的信息
	private ScanResult mScanResult;

	public static final int TYPE_WIFI = 1; // wifi
	public static final int TYPE_AP = 2; // 热点

	// wifi类型
	private int mWifiType;

	public WifiScanInfo() {

	}

	public WifiScanInfo(ScanResult scanResult, int wifiType) {
		this.mScanResult = scanResult;
		this.mWifiType = wifiType;
	}

	public ScanResult getScanResult() {
		return mScanResult;
	}

	public void setScanResult(ScanResult scanResult) {
		this.mScanResult = scanResult;
	}

	public int getWifiType() {
		return mWifiType;
	}

	public void setWifiType(int wifiType) {
		this.mWifiType = wifiType;
	}

	@Override
	public String toString() {
		return "WifiScanInfo{" +
				"mScanResult=" + mScanResult +
				", mWifiType=" + mWifiType +
				'}';
	}
}
