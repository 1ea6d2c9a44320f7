/*
 * Reads and writes a device's list of time-backtracking entries over TCP using fixed-size binary
 * frames: 256 bytes when talking to the device, 412 bytes when going through the relay server.
 * getTimeBacktrackingConfig checks its inputs and picks an order. Inside the LAN it asks the
 * device first and uses the server route only on a null or -257 result; outside the LAN it does
 * the reverse. setTimeBacktrackingConfig hands off to startSetTimeBacktrackingConfigThreadFunc,
 * which connects directly or through the relay, writes one set frame and polls for the reply for
 * up to about 20 seconds. The static counter sThreadId is shared between that method and
 * stopSetTimeBacktrackingConfigThreadFunc so that a pending set can be abandoned.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.IOManager;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has only static members; the one piece of mutable state is sThreadId.
 */
public class DeviceTimeBacktrackingSetting
{
   private static final String TAG = "DeviceTimeBacktrackingSetting";
   // 每条延时摄影配置在应答中占用的字节数: 1 + 32 + 8 + 8 + 4 * 4
   private static final int TIME_BACKTRACKING_INFO_SIZE = 65;
   /**
    * Generation counter for set calls. Each startSetTimeBacktrackingConfigThreadFunc call takes a
    * new value, and stopSetTimeBacktrackingConfigThreadFunc bumps it. It is a plain static int,
    * read and written without locking.
    */
   private static int sThreadId = 0;

   /**
    * Returns -274 when the device, the handle or a positive device ID is missing, and -273 when
    * the username is empty. It returns null when the port is not positive or the login handle's
    * version is below Functions.SETTING_VERSION. Otherwise it returns whatever the chosen route or
    * routes produced.
    */
   public static TimeBacktrackingConfigInfo getTimeBacktrackingConfig(DeviceInfo deviceInfo, LoginHandle loginHandle)
   {
      LogUtils.d(TAG, "getTimeBacktrackingConfig() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "]");
      TimeBacktrackingConfigInfo _resualtTimeBacktrackingConfigInfo = null;

      if (deviceInfo == null || loginHandle == null || deviceInfo.getnDevID() <= 0)
      {
         _resualtTimeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
         _resualtTimeBacktrackingConfigInfo.setResult(-274);
         return _resualtTimeBacktrackingConfigInfo;
      }

      if (deviceInfo.getnPort() > 0)
      {
         String strUserName = deviceInfo.getStrUsername();
         if (strUserName != null && strUserName.length() > 0)
         {
            // The converted password is used only by the server route; the device route
            // authenticates with the numeric login handle instead.
            String strPassword = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
            if (loginHandle.getVersion() >= Functions.SETTING_VERSION)
            {
               if (loginHandle.isbInLan())
               {
                  // 局域网内先从设备获取，失败再通过服务器获取
                  _resualtTimeBacktrackingConfigInfo = getTimeBacktrackingConfigFromDevice(deviceInfo.getnDevID(), deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle.getlHandle());
                  // Only -257 (or null) triggers the second route. A device error code copied from
                  // a reply is returned as it is, without trying the server.
                  if (_resualtTimeBacktrackingConfigInfo == null || _resualtTimeBacktrackingConfigInfo.getResult() == -257)
                  {
                     _resualtTimeBacktrackingConfigInfo = getTimeBacktrackingConfigFromServer(deviceInfo.getnDevID(), deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(), strPassword);
                  }
               }
               else
               {
                  _resualtTimeBacktrackingConfigInfo = getTimeBacktrackingConfigFromServer(deviceInfo.getnDevID(), deviceInfo.getStrDomain(), deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(), strPassword);
                  if (_resualtTimeBacktrackingConfigInfo == null || _resualtTimeBacktrackingConfigInfo.getResult() == -257)
                  {
                     _resualtTimeBacktrackingConfigInfo = getTimeBacktrackingConfigFromDevice(deviceInfo.getnDevID(), deviceInfo.getStrIP(), deviceInfo.getnPort(), loginHandle.getlHandle());
                  }
               }
            }
         }
         else
         {
            _resualtTimeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
            _resualtTimeBacktrackingConfigInfo.setResult(-273);
            return _resualtTimeBacktrackingConfigInfo;
         }
      }
      // Reaching here with null means neither route ran: the port was not positive or the version
      // check failed.
      LogUtils.d(TAG, "getTimeBacktrackingConfig() returned: " + _resualtTimeBacktrackingConfigInfo);
      return _resualtTimeBacktrackingConfigInfo;
   }

   public static int setTimeBacktrackingConfig(DeviceInfo deviceInfo, LoginHandle loginHandle, TimeBacktrackingConfigInfo timeBacktrackingConfigInfo)
   {
      int _nResult = -257;
      // A null check only; all real work and result codes come from
      // startSetTimeBacktrackingConfigThreadFunc, which reads the login handle's fields without
      // checking them for null.
      if (deviceInfo == null || loginHandle == null || timeBacktrackingConfigInfo == null)
      {
         return _nResult;
      }

      return startSetTimeBacktrackingConfigThreadFunc(deviceInfo, loginHandle, timeBacktrackingConfigInfo);
   }

   /**
    * 先尝试从设备中获取设备信息
    */
   private static TimeBacktrackingConfigInfo getTimeBacktrackingConfigFromDevice(int deviceID,
                                                                          String strDeviceLocalIP,
                                                                          int nDeviceLocalPort,
                                                                          long lLoginHandle)
   {
      // The result starts at -257, so every early exit (no socket, no streams, failed write, short
      // reply, unexpected command) reports -257. getTimeBacktrackingConfig reads that value as the
      // cue to try the other route.
      TimeBacktrackingConfigInfo timeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
      timeBacktrackingConfigInfo.setResult(-257);
      int _nCmd = 0;
      int _nResult = 0;
      int _nCount = 0;
      boolean _bResult = true;
      int _nReadSize = 0;
      byte[] _sendbyteData = new byte[256];
      byte[] _recvbyteData = new byte[256];

      // Connects to the device's own IP and port with a 2000 ms timeout.
      Socket _socket = Functions.connectToServer(strDeviceLocalIP, nDeviceLocalPort, 2000);
      if (_socket == null)
      {
         LogUtils.e(TAG, "getTimeBacktrackingConfigFromDevice: socket is null.");
         return timeBacktrackingConfigInfo;
      }

      OutputStream os = null;
      InputStream is = null;
      try
      {
         if (!_socket.isConnected())
         {
            _bResult = false;
         }
         else
         {
            os = _socket.getOutputStream();
            is = _socket.getInputStream();
         }
      }
      catch (IOException e)
      {
         LogUtils.e(TAG, "getTimeBacktrackingConfigFromDevice: e=" + e.toString());
         _bResult = false;
      }

      if (_bResult)
      {
         int _nSize = 0;

         Arrays.fill(_sendbyteData, (byte) 0);
         // 获取延时摄影配置的请求命令
         Functions.IntToBytes(Defines.NV_IPC_TIME_BACKTRACKING_GET_REQUEST, _sendbyteData, _nSize);
         _nSize += 4;
         Functions.IntToBytes(deviceID, _sendbyteData, _nSize);
         _nSize += 4;

         _sendbyteData[_nSize++] = 1; //区分是从设备获取还是从服务器获取参数

         Functions.IntToBytes(lLoginHandle, _sendbyteData, _nSize);
         _nSize += 4;

         try
         {
            os.write(_sendbyteData, 0, 256);
            os.flush();
         }
         catch (IOException e)
         {
            LogUtils.e(TAG, "getTimeBacktrackingConfigFromDevice: e=" + e.toString());
            Functions.closeSocket(_socket, is, os);
            return timeBacktrackingConfigInfo;
         }

         Arrays.fill(_recvbyteData, (byte) 0);
         // Waits up to 4000 ms for a full 256-byte reply. Anything shorter is ignored, which
         // leaves the result at -257.
         _nReadSize = Functions.readBuffer(is, _recvbyteData, 0, 256, 4000);
         LogUtils.d(TAG, "getTimeBacktrackingConfigFromDevice: recv size=" + _nReadSize);

         if (_nReadSize >= 256)
         {
            _nSize = 0; // 起始位置
            _nCmd = Functions.BytesToInt(_recvbyteData, _nSize);
            _nSize += 4; // 起始位置向后偏移4位

            _nResult = Functions.BytesToInt(_recvbyteData, _nSize);
            _nSize += 4; // 起始位置向后偏移4位
            LogUtils.d(TAG, "getTimeBacktrackingConfigFromDevice: recv cmd=" + _nCmd + " " + _nResult);

            // 488: 获取延时摄影配置的应答, 1001: 成功
            if (_nCmd == Defines.NV_IPC_TIME_BACKTRACKING_GET_RESPONSE)
            {
               if (_nResult == 1001)
               {
                  // 256 is the success code this class hands to callers, distinct from the
                  // device's own 1001.
                  timeBacktrackingConfigInfo.setResult(256);
                  // The entry count is the single byte at offset 8, taken as a signed Java byte.
                  timeBacktrackingConfigInfo.setCount(_recvbyteData[_nSize++]);
                  List<TimeBacktrackingConfigInfo.TimeBacktrackingInfo> timeBacktrackingInfoList = new ArrayList<TimeBacktrackingConfigInfo.TimeBacktrackingInfo>();
                  byte bTemp[] = new byte[32];
                  // Each entry takes 65 bytes and the entries start at offset 9, so the bounds
                  // check stops at three entries in a 256-byte reply. Worked: 9+65=74, 139, 204; a
                  // fourth would end at 269, past 256. A larger count is cut short without an
                  // error.
                  for (int i = 0; i < timeBacktrackingConfigInfo.getCount() && _nSize + TIME_BACKTRACKING_INFO_SIZE <= _recvbyteData.length; i++)
                  {
                     TimeBacktrackingConfigInfo.TimeBacktrackingInfo timeBacktrackingInfo = new TimeBacktrackingConfigInfo.TimeBacktrackingInfo();

                     timeBacktrackingInfo.setType(_recvbyteData[_nSize++]);

                     // The name sits in a fixed 32-byte slot and its length is found inside that
                     // slot. A zero length leaves the entry's name at its default, but the offset
                     // still moves past all 32 bytes.
                     _nCount = Functions.getStringLenghtInBuffer(_recvbyteData, _nSize, 32);
                     if (_nCount > 0)
                     {
                        Arrays.fill(bTemp, (byte) 0);
                        System.arraycopy(_recvbyteData, _nSize, bTemp, 0, _nCount);
                        timeBacktrackingInfo.setName(Functions.stringFormBufferUTF8(bTemp, _nCount));
                     }
                     _nSize += 32;

                     // Start and startReal each occupy an 8-byte slot. Each is read with
                     // BytesToInt from the beginning of its slot, then the offset skips the whole
                     // 8 bytes.
                     timeBacktrackingInfo.setStart(Functions.BytesToInt(_recvbyteData, _nSize));
                     _nSize += 8;

                     timeBacktrackingInfo.setStartReal(Functions.BytesToInt(_recvbyteData, _nSize));
                     _nSize += 8;

                     timeBacktrackingInfo.setEndOffSet(Functions.BytesToInt(_recvbyteData, _nSize));
                     _nSize += 4;

                     timeBacktrackingInfo.setTaskDuration(Functions.BytesToInt(_recvbyteData, _nSize));
                     _nSize += 4;

                     timeBacktrackingInfo.setTaskShotInterval(Functions.BytesToInt(_recvbyteData, _nSize));
                     _nSize += 4;

                     timeBacktrackingInfo.setNextTaskInterval(Functions.BytesToInt(_recvbyteData, _nSize));
                     _nSize += 4;

                     timeBacktrackingInfoList.add(timeBacktrackingInfo);
                  }

                  timeBacktrackingConfigInfo.setTimeBacktrackingInfoList(timeBacktrackingInfoList);
               }
               else
               {
                  // On a non-1001 result, the int at offset 8 (right after command and result) is
                  // the error description, and it becomes the returned result.
                  _nResult = Functions.BytesToInt(_recvbyteData, 8);
                  LogUtils.d(TAG, "getTimeBacktrackingConfigFromDevice: recv desc=" + _nResult);
                  timeBacktrackingConfigInfo.setResult(_nResult);
               }
            }
         }
      }
      // Every path that got a socket and did not fail on the write ends here, so the socket and
      // both streams are released once.
      Functions.closeSocket(_socket, is, os);
      return timeBacktrackingConfigInfo;
   }

   /**
    * Fetches the same list through the relay server, which carries an inner get request for the
    * device. strMRServer and nMRPort go to connectToMRServer as given; getTimeBacktrackingConfig
    * passes null and 0. The connect timeout is 8000 ms.
    */
   private static TimeBacktrackingConfigInfo getTimeBacktrackingConfigFromServer(int nDeviceID,
                                                                                 String strDeviceDomain,
                                                                                 int nDevicePort,
                                                                                 String strMRServer,
                                                                                 int nMRPort,
                                                                                 String strDeviceUsername,
                                                                                 String strDevicePassword)
   {

      TimeBacktrackingConfigInfo timeBacktrackingConfigInfo = new TimeBacktrackingConfigInfo();
      timeBacktrackingConfigInfo.setResult(-257);
      int _nCmd = 0;
      int _nResult = 0;
      int _nCount = 0;
      boolean _bResult = true;
      int _nReadSize = 0;
      int nSize = 0;
      byte[] _sendbyteData = new byte[412];
      byte[] _recvbyteData = new byte[412];
      // Default 112 zero bytes. If there is no password, or encryption throws, these zeros supply
      // the 100 bytes copied after the inner command.
      byte[] sendbyte = new byte[112];

      Socket _socket = Functions.connectToMRServer(strMRServer, nMRPort, 8000, nDeviceID);
      if (_socket == null)
      {
         LogUtils.e(TAG, "getTimeBacktrackingConfigFromServer: socket is null.");
         return timeBacktrackingConfigInfo;
      }

      OutputStream os = null;
      InputStream is = null;
      try
      {
         if (!_socket.isConnected())
         {
            _bResult = false;
         }
         else
         {
            os = _socket.getOutputStream();
            is = _socket.getInputStream();
         }
      }
      catch (IOException e)
      {
         LogUtils.e(TAG, "getTimeBacktrackingConfigFromServer: e=" + e.toString());
         _bResult = false;
      }

      if (_bResult)
      {

         Arrays.fill(_sendbyteData, (byte) 0);

         // 通过服务器转发的请求命令
         Functions.IntToBytes(Defines.NV_IPC_REMOTE_GET_REQUEST, _sendbyteData, nSize);
         nSize += 4;

         Functions.IntToBytes(Defines.OS_PHONE_TYPE, _sendbyteData, nSize);
         nSize += 4;

         if (strDeviceDomain != null)
         {
            // The domain is copied in the platform default charset at its full length while the
            // slot is fixed at 50 bytes, so it must fit in 50 bytes. The username slot below holds
            // 32.
            System.arraycopy(strDeviceDomain.getBytes(), 0, _sendbyteData, nSize, strDeviceDomain.getBytes().length);
            nSize += 50;
         }
         else
         {
            nSize += 50;
         }

         Functions.IntToBytes(nDevicePort, _sendbyteData, nSize);
         nSize += 4;

         if (strDeviceUsername != null)
         {
            System.arraycopy(strDeviceUsername.getBytes(), 0, _sendbyteData, nSize, strDeviceUsername.getBytes().length);
            nSize += 32;
         }
         else
         {
            nSize += 32;
         }

         Arrays.fill(sendbyte, (byte) 0);

         if (strDevicePassword != null)
         {
            // Password block with a password: four fixed bytes, a 16-character random code, then
            // the first 12 bytes of the encrypted password. That is 4+16+12 = 32, the same width
            // the null branch skips.
            _sendbyteData[nSize++] = 127;
            _sendbyteData[nSize++] = 111;
            _sendbyteData[nSize++] = 95;
            _sendbyteData[nSize++] = 100;

            String strRandomCode = Functions.getCharAndNumr(16);
            System.arraycopy(strRandomCode.getBytes(), 0, _sendbyteData, nSize, strRandomCode.getBytes().length);
            nSize += 16;

            try
            {
               byte[] _tmp;
               // The password is encrypted twice, first with LoginHelper.sRandomKey and then with
               // the random code written just above. If either step throws, the error is logged,
               // the 12 bytes stay zero and the offset still advances 12.
               _tmp = Functions.encrypt(strDevicePassword.getBytes(), LoginHelper.sRandomKey.getBytes());
               sendbyte = Functions.encrypt(_tmp, strRandomCode.getBytes());
               System.arraycopy(sendbyte, 0, _sendbyteData, nSize, 12);
            }
            catch (Exception e)
            {
               LogUtils.e(TAG, "getTimeBacktrackingConfigFromServer: e-" + e.toString());
            }
            nSize += 12;
         }
         else
         {
            nSize += 32;
         }

         Functions.IntToBytes(nDeviceID, _sendbyteData, nSize);
         nSize += 4;

         Functions.IntToBytes(Defines.NV_IPC_TIME_BACKTRACKING_GET_REQUEST, _sendbyteData, nSize);
         nSize += 4;

         // 加密密码的剩余部分
         System.arraycopy(sendbyte, 12, _sendbyteData, nSize, sendbyte.length - 12);
         nSize += (sendbyte.length - 12);

         try
         {
            os.write(_sendbyteData, 0, 412);
            os.flush();
         }
         catch (IOException e)
         {
            LogUtils.e(TAG, "getTimeBacktrackingConfigFromServer: e=" + e.toString());
            Functions.closeSocket(_socket, is, os);
            return timeBacktrackingConfigInfo;
         }

         Arrays.fill(_recvbyteData, (byte) 0);
         // Waits up to 8000 ms and needs a full 412-byte reply before parsing.
         _nReadSize = Functions.readBuffer(is, _recvbyteData, 0, 412, 8000);
         LogUtils.d(TAG, "getTimeBacktrackingConfigFromServer: readSize=" + _nReadSize);
         if (_nReadSize >= 412)
         {
            nSize = 0; // 起始位置
            _nCmd = Functions.BytesToInt(_recvbyteData, nSize);
            nSize += 4; // 起始位置向后偏移4位

            _nResult = Functions.BytesToInt(_recvbyteData, nSize);
            nSize += 4; // 起始位置向后偏移4位
            LogUtils.d(TAG, "getTimeBacktrackingConfigFromServer: recv cmd=" + _nCmd + " " + _nResult);

            if (_nCmd == Defines.NV_IPC_TIME_BACKTRACKING_GET_RESPONSE)
            {
               if (_nResult == 1001)
               {
                  timeBacktrackingConfigInfo.setResult(256);
                  timeBacktrackingConfigInfo.setCount(_recvbyteData[nSize++]);
                  LogUtils.d(TAG, "getTimeBacktrackingConfigFromServer: count=" + _recvbyteData[nSize - 1]);
                  List<TimeBacktrackingConfigInfo.TimeBacktrackingInfo> timeBacktrackingInfoList = new ArrayList<TimeBacktrackingConfigInfo.TimeBacktrackingInfo>();
                  byte bTemp[] = new byte[32];
                  // With 412 bytes and entries starting at offset 9, at most six entries fit.
                  // Worked: 9+6×65=399 ≤ 412, and a seventh would end at 464.
                  for (int i = 0; i < timeBacktrackingConfigInfo.getCount() && nSize + TIME_BACKTRACKING_INFO_SIZE <= _recvbyteData.length; i++)
                  {
                     TimeBacktrackingConfigInfo.TimeBacktrackingInfo timeBacktrackingInfo = new TimeBacktrackingConfigInfo.TimeBacktrackingInfo();

                     timeBacktrackingInfo.setType(_recvbyteData[nSize++]);

                     _nCount = Functions.getStringLenghtInBuffer(_recvbyteData, nSize, 32);
                     if (_nCount > 0)
                     {
                        Arrays.fill(bTemp, (byte) 0);
                        System.arraycopy(_recvbyteData, nSize, bTemp, 0, _nCount);
                        timeBacktrackingInfo.setName(Functions.stringFormBufferUTF8(bTemp, _nCount));
                     }
                     nSize += 32;

                     timeBacktrackingInfo.setStart(Functions.BytesToInt(_recvbyteData, nSize));
                     nSize += 8;

                     timeBacktrackingInfo.setStartReal(Functions.BytesToInt(_recvbyteData, nSize));
                     nSize += 8;

                     timeBacktrackingInfo.setEndOffSet(Functions.BytesToInt(_recvbyteData, nSize));
                     nSize += 4;

                     timeBacktrackingInfo.setTaskDuration(Functions.BytesToInt(_recvbyteData, nSize));
                     nSize += 4;

                     timeBacktrackingInfo.setTaskShotInterval(Functions.BytesToInt(_recvbyteData, nSize));
                     nSize += 4;

                     timeBacktrackingInfo.setNextTaskInterval(Functions.BytesToInt(_recvbyteData, nSize));
                     nSize += 4;

                     timeBacktrackingInfoList.add(timeBacktrackingInfo);
                  }

                  timeBacktrackingConfigInfo.setTimeBacktrackingInfoList(timeBacktrackingInfoList);
               }
               else
               {
                  _nResult = Functions.BytesToInt(_recvbyteData, 8);
                  LogUtils.d(TAG, "getTimeBacktrackingConfigFromServer: recv desc=" + _nResult);
                  timeBacktrackingConfigInfo.setResult(_nResult);
               }
            }
         }
      }

      // The socket and streams are closed here on every path past the write.
      Functions.closeSocket(_socket, is, os);
      return timeBacktrackingConfigInfo;
   }

   /**
    * 通过设备的IP来设置
    */
   @Deprecated
   private static int setTimeBacktrackingConfigFromDevice(DeviceInfo deviceInfo, long loginHandle, TimeBacktrackingConfigInfo timeBacktrackingConfigInfo)
   {
      // Direct set to the device address in deviceInfo, with a 5000 ms connect timeout. Returns
      // 256 on a 474 reply carrying 1001, the reply's description on a 474 reply with any other
      // result, and -257 otherwise.
      int _nResult = -257;
      int _nCmd = 0;
      boolean _bResult = true;
      int _nReadSize = 0;
      if (deviceInfo == null || timeBacktrackingConfigInfo == null)
      {
         return _nResult;
      }
      byte[] _sendbyteData = new byte[256];
      Socket _socket = Functions.connectToServer(deviceInfo.getStrIP(), deviceInfo.getnPort(), 5000, deviceInfo.getnDevID());
      if (_socket == null)
      {
         LogUtils.e(TAG, "setTimeBacktrackingConfigFromDevice: socket is null!!!");
         return -257;
      }
      OutputStream os = null;
      InputStream is = null;
      try
      {
         if (!_socket.isConnected())
         {
            _bResult = false;
         }
         else
         {
            os = _socket.getOutputStream();
            is = _socket.getInputStream();
         }
      }
      catch (IOException e)
      {
         _bResult = false;
      }
      if (_bResult)
      {
         int _nSize = 0;
         Arrays.fill(_sendbyteData, (byte) 0);
         // Frame offsets: 0 command 374, 4 device ID, 8 flag byte, 9 login handle, 13 the config's
         // flag, 17 entry count byte, 18 onward entries of 65 bytes each. Only three entries fit
         // in 256 bytes.
         Functions.IntToBytes(374, _sendbyteData, _nSize);
         _nSize += 4;

         Functions.IntToBytes(deviceInfo.getnDevID(), _sendbyteData, _nSize);
         _nSize += 4;

         // 标志位只占一个字节，其余三个字节由后面的登录句柄覆盖
         Functions.IntToBytes(1, _sendbyteData, _nSize);
         _nSize += 1;

         Functions.IntToBytes(loginHandle, _sendbyteData, _nSize);
         _nSize += 4;

         Functions.IntToBytes(timeBacktrackingConfigInfo.getFlag(), _sendbyteData, _nSize);
         _nSize += 4;

         List<TimeBacktrackingConfigInfo.TimeBacktrackingInfo> timeBacktrackingInfoList = timeBacktrackingConfigInfo.getTimeBacktrackingInfoList();

         // The list size is cast to a byte. Nothing here limits the list to the number of entries
         // the frame can hold.
         _sendbyteData[_nSize++] = (byte) (timeBacktrackingInfoList != null ? timeBacktrackingInfoList.size() : 0);

         if (timeBacktrackingInfoList != null)
         {
            for (int i = 0; i < timeBacktrackingInfoList.size(); i++)
            {
               _sendbyteData[_nSize++] = (byte) timeBacktrackingInfoList.get(i).getType();
               // Name bytes are copied at full length into a 32-byte slot, so each name must be
               // non-null and at most 32 bytes in the default charset.
               System.arraycopy(timeBacktrackingInfoList.get(i).getName().getBytes(), 0, _sendbyteData, _nSize, timeBacktrackingInfoList.get(i).getName().getBytes().length);
               _nSize += 32;
               Functions.LongToBytes(timeBacktrackingInfoList.get(i).getStart(), _sendbyteData, _nSize);
               _nSize += 8;
               Functions.LongToBytes(timeBacktrackingInfoList.get(i).getStartReal(), _sendbyteData, _nSize);
               _nSize += 8;
               Functions.IntToBytes(timeBacktrackingInfoList.get(i).getEndOffSet(), _sendbyteData, _nSize);
               _nSize += 4;
               Functions.IntToBytes(timeBacktrackingInfoList.get(i).getTaskDuration(), _sendbyteData, _nSize);
               _nSize += 4;
               Functions.IntToBytes(timeBacktrackingInfoList.get(i).getTaskShotInterval(), _sendbyteData, _nSize);
               _nSize += 4;
               Functions.IntToBytes(timeBacktrackingInfoList.get(i).getNextTaskInterval(), _sendbyteData, _nSize);
               _nSize += 4;
            }
         }

         try
         {
            os.write(_sendbyteData, 0, 256);
            os.flush();
         }
         catch (IOException e)
         {
            e.printStackTrace();
            Functions.closeSocket(_socket, is, os);
            return -257;
         }

         Arrays.fill(_sendbyteData, (byte) 0);
         // Reuses the send buffer for the reply. Unlike the getters, any positive read size is
         // parsed.
         _nReadSize = Functions.readBuffer(is, _sendbyteData, 0, 256, 4000);
         LogUtils.d(TAG, "setTimeBacktrackingConfigFromDevice: readSize = " + _nReadSize);
         if (_nReadSize > 0)
         {
            _nCmd = Functions.BytesToInt(_sendbyteData, 0);
            int nSize = 4;
            int _nRet = Functions.BytesToInt(_sendbyteData, nSize);
            nSize += 4;
            int _nDesc = Functions.BytesToInt(_sendbyteData, nSize);
            LogUtils.d(TAG, "setTimeBacktrackingConfigFromDevice: " + _nCmd + " " + _nRet + " " + _nDesc);
            // Only a 474 reply changes the result; any other command leaves -257.
            if (_nCmd == 474)
            {
               if (_nRet == 1001)
               {
                  _nResult = 256;
               }
               else
               {
                  _nResult = _nDesc;
               }
            }
         }
      }
      Functions.closeSocket(_socket, is, os);
      return _nResult;
   }

   /**
    * Relay-server set. The outer header matches the getter's up to offset 130. Then come the inner
    * set command, the config's flag, the count byte and the 65-byte entries. The server address
    * passed to connectToMRServer is null with port 0, plus an empty int array.
    */
   @Deprecated
   private static int setTimeBacktrackingConfigFromServer(DeviceInfo deviceInfo, TimeBacktrackingConfigInfo timeBacktrackingConfigInfo)
   {
      int _nResult = -257;
      byte[] sendbyte = new byte[412];
      int nSize = 0;
      int _nCmd = 0;
      boolean _bResult = true;
      int _nReadSize = 0;
      int nPort = 0;
      byte[] recvByte = new byte[412];
      if (deviceInfo == null || timeBacktrackingConfigInfo == null)
      {
         return _nResult;
      }
      String strPassword = GlobalDefines.changeDevPwd(deviceInfo.getStrPassword());
      String _strServer = null;
      int iDevID = deviceInfo.getnDevID();
      int[] mInt = new int[0];
      OutputStream os = null;
      InputStream is = null;
      Socket _socket = Functions.connectToMRServer(_strServer, nPort, 5000, iDevID, mInt);
      if (_socket == null)
      {
         return -257;
      }
      try
      {
         if (!_socket.isConnected())
         {
            _bResult = false;
         }
         else
         {
            os = _socket.getOutputStream();
            is = _socket.getInputStream();
         }

      }
      catch (IOException e)
      {
         _bResult = false;
      }
      if (_bResult)
      {
         Arrays.fill(sendbyte, (byte) 0);
         Functions.IntToBytes(Defines.NV_IPC_REMOTE_SET_REQUEST, sendbyte, nSize);
         nSize += 4;
         Functions.IntToBytes(Defines.OS_PHONE_TYPE, sendbyte, nSize);
         nSize += 4;
         String strDomain = deviceInfo.getStrDomain();
         if (strDomain != null)
         {
            System.arraycopy(strDomain.getBytes(), 0, sendbyte, nSize, strDomain.getBytes().length);
            nSize += 50;
         }
         else
         {
            nSize += 50;
         }
         Functions.IntToBytes(deviceInfo.getnPort(), sendbyte, nSize);
         nSize += 4;
         if (deviceInfo.getStrUsername() != null)
         {
            System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0, sendbyte, nSize, deviceInfo.getStrUsername().getBytes().length);
            nSize += 32;
         }
         else
         {
            nSize += 32;
         }
         byte[] _bytePassword = new byte[112];
         Arrays.fill(_bytePassword, (byte) 0);
         if (strPassword != null)
         {
            sendbyte[nSize++] = 127;
            sendbyte[nSize++] = 111;
            sendbyte[nSize++] = 95;
            sendbyte[nSize++] = 100;
            String strRandomCode = Functions.getCharAndNumr(16);
            System.arraycopy(strRandomCode.getBytes(), 0, sendbyte, nSize, strRandomCode.getBytes().length);
            nSize += 16;
            try
            {
               byte[] byteTemp;
               byteTemp = Functions.encrypt(strPassword.getBytes(), LoginHelper.sRandomKey.getBytes());
               _bytePassword = Functions.encrypt(byteTemp, strRandomCode.getBytes());
               System.arraycopy(_bytePassword, 0, sendbyte, nSize, 12);
            }
            catch (Exception e)
            {
               e.printStackTrace();
               LogUtils.d(TAG, "setTimeBacktrackingConfigFromServer: e = " + e.toString());
            }
            nSize += 12;
         }
         else
         {
            nSize += 32;
         }
         Functions.IntToBytes(deviceInfo.getnDevID(), sendbyte, nSize);
         nSize += 4;
         int nCmd = 0;
         nCmd = Defines.NV_IPC_TIME_BACKTRACKING_SET_REQUEST;
         Functions.IntToBytes(nCmd, sendbyte, nSize);
         nSize += 4;
         Functions.IntToBytes(timeBacktrackingConfigInfo.getFlag(), sendbyte, nSize);
         nSize += 4;

         List<TimeBacktrackingConfigInfo.TimeBacktrackingInfo> timeBacktrackingInfoList = timeBacktrackingConfigInfo.getTimeBacktrackingInfoList();

         sendbyte[nSize++] = (byte) (timeBacktrackingInfoList != null ? timeBacktrackingInfoList.size() : 0);

         if (timeBacktrackingInfoList != null)
         {
            for (int i = 0; i < timeBacktrackingInfoList.size(); i++)
            {
               sendbyte[nSize++] = (byte) timeBacktrackingInfoList.get(i).getType();
               System.arraycopy(timeBacktrackingInfoList.get(i).getName().getBytes(), 0, sendbyte, nSize, timeBacktrackingInfoList.get(i).getName().getBytes().length);
               nSize += 32;
               Functions.LongToBytes(timeBacktrackingInfoList.get(i).getStart(), sendbyte, nSize);
               nSize += 8;
               Functions.LongToBytes(timeBacktrackingInfoList.get(i).getStartReal(), sendbyte, nSize);
               nSize += 8;
               Functions.IntToBytes(timeBacktrackingInfoList.get(i).getEndOffSet(), sendbyte, nSize);
               nSize += 4;
               Functions.IntToBytes(timeBacktrackingInfoList.get(i).getTaskDuration(), sendbyte, nSize);
               nSize += 4;
               Functions.IntToBytes(timeBacktrackingInfoList.get(i).getTaskShotInterval(), sendbyte, nSize);
               nSize += 4;
               Functions.IntToBytes(timeBacktrackingInfoList.get(i).getNextTaskInterval(), sendbyte, nSize);
               nSize += 4;
            }
         }
         // 加密密码的剩余部分放在固定位置
         System.arraycopy(_bytePassword, 12, sendbyte, 216, _bytePassword.length - 12);
         try
         {
            os.write(sendbyte, 0, 412);
            os.flush();
         }
         catch (IOException e)
         {
            e.printStackTrace();
            Functions.closeSocket(_socket, is, os);
            return -257;
         }
         Arrays.fill(recvByte, (byte) 0);
         _nReadSize = Functions.readBuffer(is, recvByte, 0, 412, 4000);
         LogUtils.d(TAG, "setTimeBacktrackingConfigFromServer: readSize = " + _nReadSize);
         if (_nReadSize > 0)
         {
            nSize = 0; // 起始位置
            _nCmd = Functions.BytesToInt(recvByte, nSize);
            nSize += 4; // 起始位置向后偏移4位

            int _nRet = Functions.BytesToInt(recvByte, nSize);
            nSize += 4; // 起始位置向后偏移4位

            // The third int goes straight into the result. A matching command with a non-1001
            // result therefore returns that description; a matching command with 1001 returns 256.
            _nResult = Functions.BytesToInt(recvByte, nSize);
            LogUtils.d(TAG, "setTimeBacktrackingConfigFromServer: " + _nCmd + " " + _nRet + " " + _nResult);
            if (_nCmd == Defines.NV_IPC_TIME_BACKTRACKING_SET_RESPONSE)
            {
               if (_nRet == 1001)
               {
                  _nResult = 256;
               }
            }
            else
            {
               _nResult = -257;
            }
         }
         else
         {
            _nResult = -257;
         }
      }
      Functions.closeSocket(_socket, is, os);
      return _nResult;
   }

   /**
    * Main set path. It connects directly or through the relay, performs the relay setup handshake
    * when in MR mode, writes one 256-byte set frame and then polls for the set response. Returns
    * 256, the device's description code, 259 when no reply arrives in time, or -257 on any earlier
    * failure. Every return inside the try still passes through the finally block, which closes the
    * streams and the socket.
    */
   public static int startSetTimeBacktrackingConfigThreadFunc(DeviceInfo deviceInfo, LoginHandle loginHandle, TimeBacktrackingConfigInfo timeBacktrackingConfigInfo)
   {
      LogUtils.d(TAG, "startSetTimeBacktrackingConfigThreadFunc() called with: deviceInfo = [" + deviceInfo + "], loginHandle = [" + loginHandle + "], timeBacktrackingConfigInfo = [" + timeBacktrackingConfigInfo + "]");
      // strSrvIP 服务器IP地址
      String strSrvIP = loginHandle.getStrIP();
      final String strHostIP = loginHandle.getStrLanIP();
      final int nPort = loginHandle.getnPort();
      boolean _bMRMode = loginHandle.isMRMode();
      String _strServer = loginHandle.getStrMRServer();
      int nMRPort = loginHandle.getnMRPort();
      String strDomain = loginHandle.getStrDomain();
      final int nDevID = loginHandle.getnDeviceID();
      final long lLoginHandle = loginHandle.getlHandle();
      final long lTokenSession = loginHandle.getlTokenSession();
      final int _nPhoneType = Defines.PHONE_TYPE_ANDROID;
      String strUsername = loginHandle.getStrUsername();
      String strPassword = GlobalDefines.changeDevPwd(loginHandle.getStrPassword());
      // Claims a new generation. If another call to this method or to
      // stopSetTimeBacktrackingConfigThreadFunc changes sThreadId, the checks against nThreadID
      // below make this call return -257.
      final int nThreadID = ++sThreadId;
      int _nResult = -257;
      int _nCmd = 0;
      int _nRet = 0;
      int _nReadSize = 0;
      byte[] sendbyte = new byte[256];
      byte[] recvByte = new byte[256];
      boolean bConnected = false;
      int _nSize = 0;
      Socket _socket = null;
      OutputStream os = null;
      InputStream is = null;
      try
      {
         if (_bMRMode)
         {
            // MR mode uses the relay connect with a null server, port 0 and an 8000 ms timeout.
            // Direct mode uses the login handle's server IP and port with 2000 ms.
            _socket = Functions.connectToMRServer(null, 0, 8000, nDevID);
         }
         else
         {
            _socket = Functions.connectToServer(strSrvIP, nPort, 2000);
         }
         if (_socket == null)
         {
            LogUtils.e(TAG, "startSetTimeBacktrackingConfigThreadFunc: socket is null.");
            return -257;
         }
         // Gives the socket up to three checks, sleeping 50 ms after each failed one, so at most
         // 150 ms extra.
         for (int i = 0; i < 3; i++)
         {
            if (_socket.isConnected())
            {
               bConnected = true;
               break;
            }
            else
            {
               Thread.sleep(50);
            }
         }
         if (nThreadID != sThreadId)
         {
            return -257;
         }
         if (!bConnected)
         {
            LogUtils.e(TAG, "startSetTimeBacktrackingConfigThreadFunc: connect fail.");
            return -257;
         }
         os = _socket.getOutputStream();
         is = _socket.getInputStream();
         if (os == null || is == null)
         {
            LogUtils.e(TAG, "startSetTimeBacktrackingConfigThreadFunc: get stream fail.");
            return -257;
         }

         if (_bMRMode)
         {
            // 先通过服务器建立转发通道
            Arrays.fill(sendbyte, (byte) 0);
            // Setup frame offsets: 0 command 161, 4 phone type, 8 domain (50 bytes), 58 port, 62
            // username (32 bytes), 94 random code (16 bytes), 110 the encrypted password at its
            // full length.
            Functions.IntToBytes(161, sendbyte, 0);
            _nSize += 4;
            Functions.IntToBytes(_nPhoneType, sendbyte, _nSize);
            _nSize += 4;
            if (strDomain != null)
            {
               System.arraycopy(strDomain.getBytes(), 0, sendbyte, _nSize, strDomain.getBytes().length);
               _nSize += 50;
            }
            else
            {
               _nSize += 50;
            }
            Functions.IntToBytes(nPort, sendbyte, _nSize);
            _nSize += 4;
            if (strUsername != null)
            {
               System.arraycopy(strUsername.getBytes(), 0, sendbyte, _nSize, strUsername.getBytes().length);
               _nSize += 32;
            }
            else
            {
               _nSize += 32;
            }

            String strRandomCode = Functions.getCharAndNumr(16);
            System.arraycopy(strRandomCode.getBytes(), 0, sendbyte, _nSize, strRandomCode.getBytes().length);
            _nSize += 16;
            try
            {
               byte[] byteTemp;
               // If strPassword is null or encryption throws, the exception is only printed and
               // the setup frame is sent without password bytes.
               byteTemp = Functions.encrypt(strPassword.getBytes(), LoginHelper.sRandomKey.getBytes());
               byte[] _bytePassword = Functions.encrypt(byteTemp, strRandomCode.getBytes());
               System.arraycopy(_bytePassword, 0, sendbyte, _nSize, _bytePassword.length);
               _nSize += _bytePassword.length;
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
            // Sends the setup frame up to three times. After each send it makes up to three checks
            // of 2000 ms for at least 256 readable bytes, so the worst case is 3×3×2 s = 18 s
            // before giving up on the wait.
            for (int i = 0; i < 3 && nThreadID == sThreadId; i++)
            {
               os.write(sendbyte, 0, 256);
               os.flush();

               for (int nC = 3; nThreadID == sThreadId && nC > 0; nC--)
               {
                  _nReadSize = IOManager.checkReadForDataSize(is, 16, 2000);
                  if (_nReadSize >= 256)
                  {
                     break;
                  }
                  LogUtils.e(TAG, "startSetTimeBacktrackingConfigThreadFunc: checkReadForDataSize=" + _nReadSize);
               }

               if (_nReadSize >= 256)
               {
                  break;
               }
            }
            if (nThreadID != sThreadId)
            {
               return -257;
            }

            Arrays.fill(recvByte, (byte) 0);
            // Reads the 256-byte setup reply with a 4000 ms limit. Only a negative read size
            // aborts here; the reply must then carry command 161 and result 1001.
            _nReadSize = Functions.readBuffer(is, recvByte, 0, 256, 4000);
            if (_nReadSize < 0)
            {
               LogUtils.e(TAG, "startSetTimeBacktrackingConfigThreadFunc: mr readSize= " + _nReadSize);
               return -257;
            }
            _nCmd = Functions.BytesToInt(recvByte, 0);
            _nRet = Functions.BytesToInt(recvByte, 4);
            LogUtils.d(TAG, "startSetTimeBacktrackingConfigThreadFunc: mr recv cmd=" + _nCmd + ", result=" + _nRet);

            if (_nCmd != 161 || _nRet != 1001)
            {
               return -257;
            }
         }

         // The same buffer is reused, so it is cleared and the offset reset before the set frame
         // is built.
         Arrays.fill(sendbyte, (byte) 0);
         _nSize = 0;

         // Set frame: 0 command, 4 device ID, 8 flag byte, then 4 bytes of login handle only when
         // in the LAN, then the config's flag, its uid, a count byte and the 65-byte entries.
         Functions.IntToBytes(Defines.NV_IPC_TIME_BACKTRACKING_SET_REQUEST, sendbyte, _nSize);
         _nSize += 4;

         Functions.IntToBytes(deviceInfo.getnDevID(), sendbyte, _nSize);
         _nSize += 4;

         sendbyte[_nSize++] = 1; //区分从设备设置还是从服务器设置参数

         if (loginHandle.isbInLan())
         {
            Functions.IntToBytes(loginHandle.getlHandle(), sendbyte, _nSize);
            _nSize += 4;
         }

         Functions.IntToBytes(timeBacktrackingConfigInfo.getFlag(), sendbyte, _nSize);
         _nSize += 4;

         Functions.IntToBytes(timeBacktrackingConfigInfo.getUid(), sendbyte, _nSize);
         _nSize += 4;

         List<TimeBacktrackingConfigInfo.TimeBacktrackingInfo> timeBacktrackingInfoList = timeBacktrackingConfigInfo.getTimeBacktrackingInfoList();

         // Entries start at offset 18 outside the LAN or 22 inside it, so three fit (ending at 213
         // or 217). A fourth runs past the 256-byte buffer; the exception lands in the catch below
         // and the method returns -257.
         sendbyte[_nSize++] = (byte) (timeBacktrackingInfoList != null ? timeBacktrackingInfoList.size() : 0);

         if (timeBacktrackingInfoList != null)
         {
            for (int nIndex = 0; nIndex < timeBacktrackingInfoList.size(); nIndex++)
            {
               sendbyte[_nSize++] = (byte) timeBacktrackingInfoList.get(nIndex).getType();

               // Each name must be non-null and at most 32 bytes, the width of its slot.
               System.arraycopy(timeBacktrackingInfoList.get(nIndex).getName().getBytes(), 0, sendbyte, _nSize, timeBacktrackingInfoList.get(nIndex).getName().getBytes().length);
               _nSize += 32;

               // Start and startReal are written as 8-byte longs, while the other four values take
               // 4 bytes each: 1+32+8+8+16 = 65.
               Functions.LongToBytes(timeBacktrackingInfoList.get(nIndex).getStart(), sendbyte, _nSize);
               _nSize += 8;

               Functions.LongToBytes(timeBacktrackingInfoList.get(nIndex).getStartReal(), sendbyte, _nSize);
               _nSize += 8;

               Functions.IntToBytes(timeBacktrackingInfoList.get(nIndex).getEndOffSet(), sendbyte, _nSize);
               _nSize += 4;

               Functions.IntToBytes(timeBacktrackingInfoList.get(nIndex).getTaskDuration(), sendbyte, _nSize);
               _nSize += 4;

               Functions.IntToBytes(timeBacktrackingInfoList.get(nIndex).getTaskShotInterval(), sendbyte, _nSize);
               _nSize += 4;

               Functions.IntToBytes(timeBacktrackingInfoList.get(nIndex).getNextTaskInterval(), sendbyte, _nSize);
               _nSize += 4;
            }
         }

         try
         {
            os.write(sendbyte, 0, 256);
            os.flush();
         }
         catch (IOException e)
         {
            e.printStackTrace();
            LogUtils.e(TAG, "startSetTimeBacktrackingConfigThreadFunc: e=" + e.toString());
            Functions.closeSocket(_socket, is, os);
            // 已经关闭，finally 中不再重复关闭
            _socket = null;
            os = null;
            is = null;
            return -257;
         }
         // A stop request or a newer call that arrived during the write ends this call here with
         // -257. From this point on, the counter is no longer checked.
         if (nThreadID != sThreadId)
         {
            return -257;
         }
         // 等待超时的结果
         _nResult = 259;
         // 40 rounds of 500 ms gives about 20 seconds of waiting for the set response.
         for (int n = 0; n < 40; n++)
         {
            Thread.sleep(500);
            Arrays.fill(recvByte, (byte) 0);
            // Reads only when data is already waiting. Each read takes up to 256 bytes and is
            // parsed as one reply starting at offset 0.
            int available = is.available();
            LogUtils.d(TAG, "startSetTimeBacktrackingConfigThreadFunc: recv loop=" + n + ", available = " + available);

            if (available > 0)
            {
               _nReadSize = is.read(recvByte);
               LogUtils.d(TAG, "startSetTimeBacktrackingConfigThreadFunc: recv readSize = " + _nReadSize);

               if (_nReadSize > 0)
               {
                  _nCmd = Functions.BytesToInt(recvByte, 0);
                  _nRet = Functions.BytesToInt(recvByte, 4);
                  int _nDesc = Functions.BytesToInt(recvByte, 8);
                  LogUtils.i(TAG, "startSetTimeBacktrackingConfigThreadFunc: recv cmd = " + _nCmd + " " + _nRet + " " + _nDesc);

                  // Any other command is ignored and the loop keeps waiting.
                  if (_nCmd == Defines.NV_IPC_TIME_BACKTRACKING_SET_RESPONSE)
                  {
                     if (_nRet == 1001)
                     {
                        _nResult = 256;
                     }
                     else
                     {
                        _nResult = _nDesc;
                     }
                     return _nResult;
                  }
               }
            }
            // 发送心跳包
            Functions.IntToBytes(188, recvByte, 0);
            LogUtils.d(TAG, "startSetTimeBacktrackingConfigThreadFunc: send alive.");
            os.write(recvByte, 0, 256);
            os.flush();
         }
         _nResult = 259;
         return _nResult;
      }
      catch (Exception e)
      {
         e.printStackTrace();
         LogUtils.e(TAG, "startSetTimeBacktrackingConfigThreadFunc: e=" + e.toString());
      }
      finally
      {
         LogUtils.d(TAG, "startSetTimeBacktrackingConfigThreadFunc: finally");
         // Streams and the socket are nulled after a failed write, so those paths skip the second
         // close here.
         if (os != null)
         {
            try
            { // 关闭服务器输出流资源
               os.close();
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
         }
         if (is != null)
         {
            try
            { // 关闭服务器输入流资源
               is.close();
            }
            catch (Exception e)
            {
               e.printStackTrace();
            }
         }
         IOManager.closeSocket(_socket);
      }
      return _nResult;
   }

   /**
    * Only bumps the counter. A running set call notices at its next check and returns -257. Those
    * checks sit after connecting, during the relay handshake and right after the set frame is
    * written; the reply poll does not look at the counter.
    */
   public static void stopSetTimeBacktrackingConfigThreadFunc()
   {
      sThreadId++;
   }
}
