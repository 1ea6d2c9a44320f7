package com.ralnoto.sdk.setting;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.json.IoTDevAbilityJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.ForwardResponse;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.IoTDevAbilityAndStatus;
import com.ralnoto.sdk.objects.ResponseHeader;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceConfigSetting {

	public static IoTDevAbility getDeviceAbilityFormDeviceByAP() {
		LoginHandle loginHandle = new LoginHandle();
		loginHandle.setbInLan(true);
		loginHandle.setMRMode(false);
		loginHandle.setStrIP("192.168.1.1");
		loginHandle.setStrLanIP("192.168.1.1");
		loginHandle.setnPort(8089);
		loginHandle.setSid(0);
		loginHandle.setsKey(null);
		
		return getDeviceAbilityFormDevice(false, loginHandle);
	}
	
	public static IoTDevAbility getDeviceAbilityFormDevice(LoginHandle loginHandle) {
		return getDeviceAbilityFormDevice(true, loginHandle);
	}
	
	public static IoTDevAbility getDeviceAbilityFormDevice(boolean isLan, LoginHandle loginHandle) {
		IoTDevAbility ret = new IoTDevAbility();
		ret.setResult(-257);
		
		if (loginHandle == null) {
			LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: loginHandle is null!");
			return ret;
		}
		
		boolean isMR = loginHandle.isMRMode();
		boolean isLanPass = loginHandle.isLanPassMode();
		String strTrsDomain = null;
		String strIp = loginHandle.getStrLanIP();
		int nPort = 8089;
		
		CallSignalHttpsResult callSignalHttpsResult = null;
		Socket socket = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		
		for (int i = 0; i < 2; i++) {
			if (isMR) { // 如果是中转服务模式
				callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), 
						loginHandle.getModel(), (byte) 6, 30 * 1000);
				if (callSignalHttpsResult == null
						|| callSignalHttpsResult.getResult() != 256) {
					LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
					continue;
				}
				strTrsDomain = callSignalHttpsResult.getDomain();
				strIp = callSignalHttpsResult.getTRSIP();
				nPort = callSignalHttpsResult.getTRSPort();
			}
			
			// 连接透传服务
			if (strTrsDomain == null || strTrsDomain.length() == 0) {
				socket = Functions.connectToServer(strIp, nPort, 5000);
			} else {
				socket = Functions.connectToServer(strTrsDomain, nPort, 5000);
				if (socket == null) {
					socket = Functions.connectToServer(strIp, nPort, 5000);
				}
			}
			if (socket != null || isMR || isLanPass) {
				break;
			} else {
				isMR = true;
			}
		}// for

		LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: socket=" + socket);
		if (socket == null) {
			LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: socket is null!");
			return ret;
		}
		
		boolean isGetStreamOk = false;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				isGetStreamOk = true;
			}
		} catch (IOException e) {
			// 取流失败时不发请求，直接关闭连接
		}
		if (isGetStreamOk) {
			// 向透传发起转发请求
			// 建立透传请求到TR
			if (isMR) {
				byte[] request = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
				if (request == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: createFrowardRequestBuffer is null!");
					return ret;
				}
				
				try {
					outputStream.write(request, 0, request.length);
					outputStream.flush();
				} catch (IOException e) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: send forward req fail! e=" + e.toString());
					return ret;
				}
				
				byte[] responseBuffer = new byte[64];
				Arrays.fill(responseBuffer, (byte) 0);
				int nReadSize = Functions.readBuffer(inputStream, responseBuffer, 0, responseBuffer.length, 5000);
				LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: read forward resp size=" + nReadSize);
				ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(responseBuffer);
				LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
				if (forwardResponse == null
						|| forwardResponse.cmd != 1101) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return ret;
				}
				if (forwardResponse.result != 1000) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return ret;
				}
			}
			
			// 透传请求获取设备能力
			{
				byte version = 1;
				byte secureType = (byte) (isLan ? 2 : 0);
				byte sid = (byte) loginHandle.getSid();
				byte nMagic = 0;
				int randID = Protocol.createRandomId();
				JSONObject objData = new JSONObject();
				byte[] data = Protocol.createCommonJsonRequestBuffer(isMR, version, 
						939722776, 
						197386, 
						(short) 1, 
						secureType, 
						sid, nMagic, randID, objData, loginHandle.getsKey());
				LogUtils.d("DeviceConfigSetting", new Object[] { "getDeviceAbilityFormDevice: param version=" + version 
						+ ", secure=" + secureType
						+ ", sid=" + sid 
						+ ", magic=" + nMagic
						+ ", randId=" + randID
						+ ", json=" + objData });
				if (data == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: create send data buffer is null!");
					return ret;
				}
				
				try {
					outputStream.write(data, 0, data.length);
					outputStream.flush();
				} catch (IOException e) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: send TR data fail! e=" + e.toString());
					return ret;
				}
				
				byte[] respBuffer = new byte[16];
				Arrays.fill(respBuffer, (byte) 0);
				int readSize = Functions.readBuffer(inputStream, respBuffer, 0, respBuffer.length, 8000);
				LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: read TR header size=" + readSize);
				ResponseHeader respHeader = Protocol.parseResponseHeader(respBuffer);
				LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
				if (respHeader == null
						|| respHeader.cmd != 939722776) { // 响应头解析错误
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: TR respHeader is error!");
					return ret;
				}
				
				if (respHeader.dataSize > 0) {
					byte[] data2 = new byte[respHeader.dataSize];
					Arrays.fill(data2, (byte) 0);
					readSize = Functions.readBuffer(inputStream, data2, 0, data2.length, 8000);
					LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: read TR data size=" + readSize  + ", dataHex=" + Functions.byte2hex(data2));
					if (readSize < respHeader.dataSize) {
						LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: read TR data size error. (" + readSize + ", " + respHeader.dataSize + ")");
						Functions.closeSocket(socket, inputStream, outputStream);
						return ret;
					}
					
					String jsonData = Protocol.decryptJsonData(data2, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
					LogUtils.d("DeviceConfigSetting", "getDeviceAbilityFormDevice: TR jsonData=" + jsonData);
					
					IoTDevAbilityJsonParse jsonParse = null;
					try {
						jsonParse = new Gson().fromJson(jsonData, IoTDevAbilityJsonParse.class);
					} catch (Exception e) {
						LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: parse record json fail! e=" + e.toString());
					}
					
					if (jsonParse == null) {
						LogUtils.e("DeviceConfigSetting", "getDeviceAbilityFormDevice: json parse is null!");
						Functions.closeSocket(socket, inputStream, outputStream);
						return ret;
					}
					
					if (Protocol.isResultOk(jsonParse, version, randID, respHeader, 197387)) {
						if (jsonParse.getResult().getCode() != 1000) {
							ret.setResult(jsonParse.getResult().getCode());
						} else {
							ret.setResult(256);
							if (jsonParse.getData() != null) {
								ret.setStream(jsonParse.getData().getStream());
								ret.setImage(jsonParse.getData().getImage());
								ret.setCtrl(jsonParse.getData().getCtrl());
								ret.setLight(jsonParse.getData().getLight());
								ret.setNet(jsonParse.getData().getNet());
								ret.setAlert(jsonParse.getData().getAlert());
								ret.setMisc(jsonParse.getData().getMisc());
							}
						}
					}
				}// if
			}
		}
		
		if (isMR) {
			Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
		}

		Functions.closeSocket(socket, inputStream, outputStream);
		
		return ret;
	}

	public static IoTDevAbilityAndStatus getDevAbilityAndStatus(
			LoginHandle loginHandle) {
		IoTDevAbilityAndStatus ret = new IoTDevAbilityAndStatus();
		ret.setResult(-257);
		
		if (loginHandle == null) {
			LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: loginHandle is null!");
			return ret;
		}
		
		boolean isMR = loginHandle.isMRMode();
		boolean isLanPass = loginHandle.isLanPassMode();
		String strTrsDomain = null;
		String strIp = loginHandle.getStrLanIP();
		int nPort = 8089;
		
		CallSignalHttpsResult callSignalHttpsResult = null;
		Socket socket = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		
		for (int i = 0; i < 2; i++) {
			if (isMR) { // 如果是中转服务模式
				callSignalHttpsResult = LoginHelper.callSignalFromHttpsSync(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), 
						loginHandle.getModel(), (byte) 6, 30 * 1000);
				if (callSignalHttpsResult == null
						|| callSignalHttpsResult.getResult() != 256) {
					LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: call signal fail! result=" + (callSignalHttpsResult != null ? callSignalHttpsResult.getResult() : null));
					continue;
				}
				strTrsDomain = callSignalHttpsResult.getDomain();
				strIp = callSignalHttpsResult.getTRSIP();
				nPort = callSignalHttpsResult.getTRSPort();
			} 
			
			// 连接透传服务
			if (strTrsDomain == null || strTrsDomain.length() == 0) {
				socket = Functions.connectToServer(strIp, nPort, 5000);
			} else {
				socket = Functions.connectToServer(strTrsDomain, nPort, 5000);
				if (socket == null) {
					socket = Functions.connectToServer(strIp, nPort, 5000);
				}
			}
			if (socket != null || isMR || isLanPass) {
				break;
			} else {
				isMR = true;
			}
		}// for

		LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: socket=" + socket);
		if (socket == null) {
			LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: socket is null!");
			return ret;
		}
		
		boolean isGetStreamOk = false;
		try {
			if (socket.isConnected()) {
				outputStream = socket.getOutputStream();
				inputStream = socket.getInputStream();
				isGetStreamOk = true;
			}
		} catch (IOException e) {
			// 取流失败时不发请求，直接关闭连接
		}
		if (isGetStreamOk) {
			// 向透传发起转发请求
			// 建立透传请求到TR
			if (isMR) {
				byte[] request = Protocol.createForwardRequestBuffer(loginHandle.getnDeviceID(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
				if (request == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: createFrowardRequestBuffer is null!");
					return ret;
				}
				
				try {
					outputStream.write(request, 0, request.length);
					outputStream.flush();
				} catch (IOException e) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: send forward req fail! e=" + e.toString());
					return ret;
				}
				
				byte[] responseBuffer = new byte[64];
				Arrays.fill(responseBuffer, (byte) 0);
				int nReadSize = Functions.readBuffer(inputStream, responseBuffer, 0, responseBuffer.length, 5000);
				LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: read forward resp size=" + nReadSize);
				ForwardResponse forwardResponse = Protocol.parseForwardResponseHeader(responseBuffer);
				LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: forwardResp=" + (forwardResponse != null ? forwardResponse.toString() : null));
				if (forwardResponse == null
						|| forwardResponse.cmd != 1101) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return ret;
				}
				if (forwardResponse.result != 1000) {
					Functions.closeSocket(socket, inputStream, outputStream);
					return ret;
				}
			}
			
			// 能力请求与状态请求共用同一个randID
			int randID = Protocol.createRandomId();
			
			// 透传请求获取设备能力
			{
				byte version = 1;
				byte secureType = 2;
				byte sid = (byte) loginHandle.getSid();
				byte nMagic = 0;
				JSONObject objData = new JSONObject();
				byte[] data = Protocol.createCommonJsonRequestBuffer(isMR, version, 
						939722776, 
						197386, 
						(short) 1, 
						secureType, 
						sid, nMagic, randID, objData, loginHandle.getsKey());
				LogUtils.d("DeviceConfigSetting", new Object[] { "getDevAbilityAndStatus: param version=" + version 
						+ ", secure=" + secureType
						+ ", sid=" + sid 
						+ ", magic=" + nMagic
						+ ", randId=" + randID
						+ ", json=" + objData });
				if (data == null) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: create send data buffer is null!");
					return ret;
				}
				
				try {
					outputStream.write(data, 0, data.length);
					outputStream.flush();
				} catch (IOException e) {
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: send TR data fail! e=" + e.toString());
					return ret;
				}
				
				byte[] respBuffer = new byte[16];
				Arrays.fill(respBuffer, (byte) 0);
				int readSize = Functions.readBuffer(inputStream, respBuffer, 0, respBuffer.length, 8000);
				LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: read TR header size=" + readSize);
				ResponseHeader respHeader = Protocol.parseResponseHeader(respBuffer);
				LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
				if (respHeader == null
						|| respHeader.cmd != 939722776) { // 响应头解析错误
					Functions.closeSocket(socket, inputStream, outputStream);
					LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: TR respHeader is error!");
					return ret;
				}
				
				if (respHeader.dataSize > 0) {
					byte[] data2 = new byte[respHeader.dataSize];
					Arrays.fill(data2, (byte) 0);
					readSize = Functions.readBuffer(inputStream, data2, 0, data2.length, 8000);
					LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: read TR data size=" + readSize  + ", dataHex=" + Functions.byte2hex(data2));
					if (readSize < respHeader.dataSize) {
						LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: read TR data size error. (" + readSize + ", " + respHeader.dataSize + ")");
						Functions.closeSocket(socket, inputStream, outputStream);
						return ret;
					}
					
					String jsonData = Protocol.decryptJsonData(data2, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
					LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: TR jsonData=" + jsonData);
					
					IoTDevAbilityJsonParse jsonParse = null;
					try {
						jsonParse = new Gson().fromJson(jsonData, IoTDevAbilityJsonParse.class);
					} catch (Exception e) {
						LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: parse record json fail! e=" + e.toString());
					}
					
					if (jsonParse == null) {
						LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: json parse is null!");
						Functions.closeSocket(socket, inputStream, outputStream);
						return ret;
					}
					
					IoTDevAbility ability = new IoTDevAbility();
					ability.setResult(-257);
					if (Protocol.isResultOk(jsonParse, version, randID, respHeader, 197387)) {
						if (jsonParse.getResult().getCode() != 1000) {
							ability.setResult(jsonParse.getResult().getCode());
						} else {
							ability.setResult(256);
							if (jsonParse.getData() != null) {
								ability.setStream(jsonParse.getData().getStream());
								ability.setImage(jsonParse.getData().getImage());
								ability.setCtrl(jsonParse.getData().getCtrl());
								ability.setLight(jsonParse.getData().getLight());
								ability.setNet(jsonParse.getData().getNet());
								ability.setAlert(jsonParse.getData().getAlert());
								ability.setMisc(jsonParse.getData().getMisc());
							}
						}
						
						ret.setAbility(ability);
					}
				}// if
			}
			
			// 透传请求获取设备状态
			{
				DeviceConfigInfo configInfo = new DeviceConfigInfo();
				configInfo.setnResult(-257);

				List<Long> listTemp = IoT_DEV_STATUS_DPID_LIST;
				
				// 每次最多请求10个dpid
				int nGetTime = listTemp.size()/10;
				int nLeft = listTemp.size()%10;
				if (nLeft>0) {
					nGetTime++;
				}
				for (int i = 0; i < nGetTime; i++) {
					byte version = 1;
					byte secureType = 2;
					byte sid = (byte) loginHandle.getSid();
					byte nMagic = 0;
					JSONArray array = new JSONArray();
					if (i==nGetTime-1 && nLeft>0) {
						for (int j = 0; j < nLeft; j++) {
							array.put(listTemp.get(i*10+j));
						}
						
					} else {
						for (int j = 0; j < 10; j++) {
							array.put(listTemp.get(i*10+j));
						}
					}
					
					JSONObject objData = new JSONObject();
					try {
						objData.put("dplist", array);
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: put TR data json fail! e=" + e.toString());
					}
					byte[] data = Protocol.createCommonJsonRequestBuffer(isMR, version, 
							939722776, 
							197376, 
							(short) 1, 
							secureType, 
							sid, nMagic, randID, objData, loginHandle.getsKey());
					LogUtils.d("DeviceConfigSetting", new Object[] { "getDevAbilityAndStatus: param version=" + version 
							+ ", secure=" + secureType
							+ ", sid=" + sid 
							+ ", magic=" + nMagic
							+ ", randId=" + randID
							+ ", json=" + objData.toString() });
					if (data == null) {
						Functions.closeSocket(socket, inputStream, outputStream);
						LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: create send data buffer is null!");
						return ret;
					}
					
					try {
						outputStream.write(data, 0, data.length);
						outputStream.flush();
					} catch (IOException e) {
						Functions.closeSocket(socket, inputStream, outputStream);
						LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: send TR data fail! e=" + e.toString());
						return ret;
					}
					
					byte[] respBuffer = new byte[16];
					Arrays.fill(respBuffer, (byte) 0);
					int readSize = Functions.readBuffer(inputStream, respBuffer, 0, respBuffer.length, 8000);
					LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: read TR header size=" + readSize);
					
					ResponseHeader respHeader = Protocol.parseResponseHeader(respBuffer);
					LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: TR respHeader=" + (respHeader != null ? respHeader.toString() : null));
					if (respHeader == null
							|| respHeader.cmd != 939722776) { // 响应头解析错误
						Functions.closeSocket(socket, inputStream, outputStream);
						LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: TR respHeader is error!");
						return ret;
					}
					
					if (respHeader.dataSize > 0) {
						byte[] data2 = new byte[respHeader.dataSize];
						Arrays.fill(data2, (byte) 0);
						readSize = Functions.readBuffer(inputStream, data2, 0, data2.length, 8000);
						LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: read TR data size=" + readSize  + ", dataHex=" + Functions.byte2hex(data2));
						if (readSize < respHeader.dataSize) {
							LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: read TR data size error. (" + readSize + ", " + respHeader.dataSize + ")");
							Functions.closeSocket(socket, inputStream, outputStream);
							return ret;
						}
						
						String jsonData = Protocol.decryptJsonData(data2, respHeader.dataSize, respHeader.secureType, loginHandle.getsKey());
						LogUtils.d("DeviceConfigSetting", "getDevAbilityAndStatus: TR jsonData=" + jsonData);
						
						GetConfigResultJsonParse jsonParse = null;
						try {
							jsonParse = new Gson().fromJson(jsonData, GetConfigResultJsonParse.class);
						} catch (Exception e) {
							LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: parse record json fail! e=" + e.toString());
						}
						
						if (jsonParse == null) {
							LogUtils.e("DeviceConfigSetting", "getDevAbilityAndStatus: json parse is null!");
							Functions.closeSocket(socket, inputStream, outputStream);
							return ret;
						}
						if (Protocol.isResultOk(jsonParse, version, randID, respHeader, 197377)) {
							if (jsonParse.getResult().getCode() != 1000) {
								configInfo.setnResult(jsonParse.getResult().getCode());
							} else {
								configInfo.setnResult(256);
								if (jsonParse.getData() != null) {
									configInfo = parseDeviceConfig(configInfo, jsonParse.getData().getDplist_result());
								}
							}
							
							ret.setConfigInfo(configInfo);
						}
					}// if
				}
			}
			
			ret.setResult(256);
		}
		
		if (isMR) {
			Protocol.sendShutDown(outputStream, (byte) loginHandle.getSid());
		}

		Functions.closeSocket(socket, inputStream, outputStream);
		
		return ret;
	}

}
