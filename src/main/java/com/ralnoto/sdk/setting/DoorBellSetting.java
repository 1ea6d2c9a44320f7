/*
 * Asks a doorbell to play one of its quick-reply tones by sending a fixed-size binary request over
 * TCP, either straight to the device or through a relay server reached by device ID.
 * doorbellQuickReply checks its inputs, picks the first route from the login handle's LAN flag and
 * falls back to the other route. Both private senders follow the same pattern: connect, write one
 * zero-padded buffer, read one reply into that same buffer, decode three ints from its head and
 * close the socket. Results are 256 for success, the reply's description code for a device-side
 * error, and -257 for anything else.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class DoorBellSetting {
	private static final String TAG = "DoorBellSetting";

	//cmd = 0x183, value = 1时，设备播放应答铃声
	public static int doorbellQuickReply(DeviceInfo deviceInfo, LoginHandle loginHandle, short iQuickReplyIndex){
		LogUtils.d(TAG, "doorbellQuickReply() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], responseId = [" + iQuickReplyIndex + "]");
		// Null arguments return -257 at once, the same code both senders give for connection or
		// reply failure.
		if (deviceInfo == null || loginHandle == null) {
			return -257;
		}
		int iResult;
		// try the other route when the first one fails with -257
		if (loginHandle.isbInLan()) {
			iResult = doorbellQuickReplyFromDevice(deviceInfo, loginHandle.getlHandle(), iQuickReplyIndex);
			// Only exactly -257 triggers the fallback; 256 or a description code taken from the
			// reply is returned without trying the other route.
			if (iResult == -257) {
				iResult = doorbellQuickReplyFromServer(deviceInfo, iQuickReplyIndex);
			}
		} else {
			iResult = doorbellQuickReplyFromServer(deviceInfo, iQuickReplyIndex);
			if (iResult == -257) {
				iResult = doorbellQuickReplyFromDevice(deviceInfo, loginHandle.getlHandle(), iQuickReplyIndex);
			}
		}
		return iResult;
	}
	
	private static int doorbellQuickReplyFromDevice(DeviceInfo deviceInfo, long lLoginHandle, short iQuickReplyIndex) {
		LogUtils.i(TAG, "doorbellQuickReplyFromDevice");
		// Stays -257 unless a reply carrying the matching response command arrives.
		int iResult = -257;
		Socket netClientSocket;
		// iReadSize is used only as a flag: it is set to 0 when the streams could not be obtained,
		// which skips the request and goes straight to closing the socket.
		int iSocketReadSize, iReadSize = 1;
		int iDeviceReturnValue, iDeviceRequestType, iDeviceRequestDesc;
		OutputStream outputStream = null;
		InputStream inputStream = null;

		// create TCP socket connection
		netClientSocket = Functions.connectToServer(deviceInfo.getStrIP(),
				deviceInfo.getnPort(), 5000,
				deviceInfo.getnDevID());
		if (netClientSocket == null) {
			return iResult;
		} else {
			try {
				if (netClientSocket.isConnected()) {
					outputStream = netClientSocket.getOutputStream();
					inputStream = netClientSocket.getInputStream();
				} else {
					inputStream = null;
					iReadSize = 0;
				}
			} catch (IOException e1) {
				iReadSize = 0;
			}
			if (iReadSize == 0) {
				// connect to the socket failed.
			} else {
				// Request layout: command at offset 0, device ID at 4, value 1 at 8, login handle
				// at 9 and the reply index as a short at 13; the rest of the 256 bytes stay zero
				// and are sent as well.
				byte[] buffer = new byte[256];
				Arrays.fill(buffer, (byte) 0);
				Functions.IntToBytes(Defines.NV_IPC_QUICK_RESPONSE_SET_REQUEST,
						buffer, 0);
				Functions.IntToBytes(deviceInfo.getnDevID(),
						buffer, 4);
				Functions.IntToBytes(1, buffer, 8);
				Functions.IntToBytes(lLoginHandle, buffer, 9);
				Functions.ShortToBytes(iQuickReplyIndex, buffer, 13);
				try {
					outputStream.write(buffer, 0, buffer.length);
					outputStream.flush();
				} catch (IOException e) {
					e.printStackTrace();
					// A failed write closes the socket here and returns -257 without reading a
					// reply.
					Functions.closeSocket(netClientSocket, inputStream, outputStream);
					return iResult;
				}

				// The request buffer is reused for the reply, so it is zeroed first; a short read
				// leaves zeros in any fields it did not reach.
				Arrays.fill(buffer, (byte) 0);
				iSocketReadSize = Functions.readBuffer(inputStream, buffer, 0,
						buffer.length, 4000);
				LogUtils.d(TAG, "doorbellQuickReplyFromDevice readSize = " + iSocketReadSize);
				if (iSocketReadSize > 0) {
					iDeviceRequestType = Functions.BytesToInt(buffer, 0);
					iDeviceReturnValue = Functions.BytesToInt(buffer, 4);
					iDeviceRequestDesc = Functions.BytesToInt(buffer, 8);
					LogUtils.d(TAG, "doorbellQuickReplyFromDevice resCmd = " + iDeviceRequestType + ", resValue = " + iDeviceReturnValue + ", desc = " + iDeviceRequestDesc);
					// A reply with any other command leaves -257. Example: matching command and
					// value 1001 gives 256; matching command, value 0 and description 5 gives 5.
					if (iDeviceRequestType == Defines.NV_IPC_QUICK_RESPONSE_SET_RESPONSE) {
						if (iDeviceReturnValue == 1001) {
							iResult = 256;
						} else {
							iResult = iDeviceRequestDesc;
						}
					}
				}
			}
		}
		Functions.closeSocket(netClientSocket, inputStream, outputStream);
		return iResult;
	}

	private static int doorbellQuickReplyFromServer(DeviceInfo deviceInfo, short iQuickReplyIndex) {
		LogUtils.i(TAG, "doorbellQuickReplyFromServer");
		int iResult = -257;
		String strPwd = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
		int iRemoteDevID = deviceInfo.getnDevID();
		int iHomeServerBackup[] = new int[0];
		OutputStream outputStream = null;
		InputStream inputStream = null;
		Socket netClientSocket;
		int iSocketReadSize, iReadSize = 1;
		int iDeviceReturnValue, iDeviceRequestType, iDeviceRequestDesc;

		// Connects by device ID alone, passing no host, port 0 and an empty backup array.
		netClientSocket = Functions.connectToMRServer(null, 0, 5000, iRemoteDevID, iHomeServerBackup);
		if (netClientSocket == null) {
			return iResult;
		} else {
			try {
				if (netClientSocket.isConnected()) {
					outputStream = netClientSocket.getOutputStream();
					inputStream = netClientSocket.getInputStream();
				} else {
					inputStream = null;
					iReadSize = 0;
				}
			} catch (IOException e1) {
				iReadSize = 0;
			}
			if (iReadSize == 0) {
				// connect to the socket failed.
			} else {
				// Relay request layout in 412 bytes: outer command at 0, phone type at 4, domain
				// bytes from 8, port at 58, username bytes from 62, a marker at 94 to 97, a
				// 16-character salt at 98, the first 12 encrypted bytes at 114, device ID at 126,
				// inner quick-reply command at 130, value at 134, index at 135 and the remaining
				// encrypted bytes from 216.
				byte[] buffer = new byte[412];
				Arrays.fill(buffer, (byte) 0);
				Functions.IntToBytes(Defines.NV_IPC_REMOTE_SET_REQUEST,
						buffer, 0);
				Functions.IntToBytes(Defines.OS_PHONE_TYPE,
						buffer, 4);
				String strHomeServer = deviceInfo.getStrDomain();
				if (strHomeServer != null) {
					System.arraycopy(strHomeServer.getBytes(), 0, buffer,
							8,
							strHomeServer.getBytes().length);
				}
				Functions.IntToBytes(deviceInfo.getnPort(), buffer,
						58);
				if (deviceInfo.getStrUsername() != null) {
					System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0,
							buffer, 62, deviceInfo
									.getStrUsername().getBytes().length);
				}
				// Starts as 112 zero bytes, so when no password is set or encryption throws, the
				// copy at 216 still writes 100 zero bytes.
				byte[] pwdEncriptData = new byte[112];
				Arrays.fill(pwdEncriptData, (byte) 0);

				if (strPwd != null) {
					// encryption marker followed by the salt
					buffer[94] = 127;
					buffer[95] = 111;
					buffer[96] = 95;
					buffer[97] = 100;
					String strSalt = Functions.getCharAndNumr(16);
					System.arraycopy(strSalt.getBytes(), 0, buffer,
							98,
							strSalt.getBytes().length);
					try {
						// The password goes through Functions.encrypt twice, first with
						// LoginHelper.sRandomKey and then with the fresh salt; an exception is
						// only logged and the zero-filled array is kept.
						byte[] pwdMD5 = Functions.encrypt(strPwd.getBytes(), LoginHelper.sRandomKey.getBytes());
						pwdEncriptData = Functions.encrypt(pwdMD5, strSalt.getBytes());
						System.arraycopy(pwdEncriptData, 0, buffer,
							114,
							12);
					} catch (Exception e) {
						e.printStackTrace();
						LogUtils.e(TAG, "doorbellQuickReplyFromServer exception: " + e.toString());
					}
				}

				Functions.IntToBytes(deviceInfo.getnDevID(), buffer,
						126);
				// request type
				Functions.IntToBytes(Defines.NV_IPC_QUICK_RESPONSE_SET_REQUEST, buffer,
						130);
				// request value
				buffer[134] = (byte) 1;
				Functions.ShortToBytes(iQuickReplyIndex, buffer, 135);
				
				// Bytes 0 to 11 of the encrypted data went to offset 114 above; everything from
				// byte 12 onward goes here, which for the 112-byte default is 100 bytes ending at
				// offset 316.
				System.arraycopy(pwdEncriptData,
						12, buffer,
						216, pwdEncriptData.length
								- 12);
				try {
					outputStream.write(buffer, 0, buffer.length);
					outputStream.flush();
				} catch (IOException e) {
					e.printStackTrace();
					Functions.closeSocket(netClientSocket, inputStream, outputStream);
					return iResult;
				}

				Arrays.fill(buffer, (byte) 0);
				iSocketReadSize = Functions.readBuffer(inputStream, buffer, 0,
						buffer.length, 4000);
				LogUtils.d(TAG, "doorbellQuickReplyFromServer readSize = " + iSocketReadSize);
				// Decoding matches the direct route: same offsets, 1001 maps to 256, any other
				// value gives the description code, and an unmatched command keeps -257.
				if (iSocketReadSize > 0) {
					iDeviceRequestType = Functions.BytesToInt(buffer, 0);
					iDeviceReturnValue = Functions.BytesToInt(buffer, 4);
					iDeviceRequestDesc = Functions.BytesToInt(buffer, 8);
					LogUtils.d(TAG, "doorbellQuickReplyFromServer resCmd = " + iDeviceRequestType + ", resValue = " + iDeviceReturnValue + ", desc = " + iDeviceRequestDesc);
					if (iDeviceRequestType == Defines.NV_IPC_QUICK_RESPONSE_SET_RESPONSE) {
						if (iDeviceReturnValue == 1001) {
							iResult = 256;
						} else {
							iResult = iDeviceRequestDesc;
						}
					}
				}
			}
		}
		Functions.closeSocket(netClientSocket, inputStream, outputStream);
		return iResult;
	}
}
