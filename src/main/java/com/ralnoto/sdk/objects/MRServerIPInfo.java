/*
 * Ties a device ID to the IP address it is connected through. Both values are set by the
 * constructor and can be changed through setters with no checks.
 */
package com.ralnoto.sdk.objects;

public class MRServerIPInfo {
	private int deviceID;
	private String connectedIP;

	public MRServerIPInfo(int deviceID, String connectedIP) {
		super();
		this.deviceID = deviceID;
		this.connectedIP = connectedIP;
	}

	public int getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}

	public String getConnectedIP() {
		return connectedIP;
	}

	public void setConnectedIP(String connectedIP) {
		this.connectedIP = connectedIP;
	}

}
