/*
 * Groups a result code, a device ability object and a DeviceConfigInfo so they can travel together
 * as one value. All three are plain get/set properties with no checks, and the two objects stay
 * null until set.
 */
package com.ralnoto.sdk.objects;

import com.ralnoto.sdk.setting.DeviceConfigInfo;

public class IoTDevAbilityAndStatus{
	
	private int result;
	private IoTDevAbility ability;
	private DeviceConfigInfo configInfo;
	
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public IoTDevAbility getAbility() {
		return ability;
	}
	public void setAbility(IoTDevAbility ability) {
		this.ability = ability;
	}
	public DeviceConfigInfo getConfigInfo() {
		return configInfo;
	}
	public void setConfigInfo(DeviceConfigInfo configInfo) {
		this.configInfo = configInfo;
	}
}
