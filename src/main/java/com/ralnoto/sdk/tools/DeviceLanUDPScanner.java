/*
 * Finds devices on the local network over UDP. Sender threads repeatedly broadcast a text search
 * command, and receiver threads collect the replies into a shared table keyed by device ID, which
 * callers read back as lists. One lazily made instance sits behind static methods that count
 * nested start and stop calls, so a search ends only when every starter has stopped. Each start
 * raises the volatile nSearchID and hands the new value to its threads; a thread loops only while
 * its stored ID still matches, so any later start or stop ends it, and it then closes and clears
 * the shared socket field it was using. Because the broadcast and receive sockets live in shared
 * fields, the threads of a new search wait until those of the old one have released them.
 */
package com.ralnoto.sdk.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.LanSearchResult;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * 用于搜索局域网内设备。
 * 
 */
public class DeviceLanUDPScanner {

	/**
	 * Length passed to each outgoing packet's constructor. setData then swaps in the command bytes
	 * and setLength uses their own length, so commands are not cut to 128 bytes.
	 */
	private static final int MAX_DATA_PACKET_LENGTH = 128;

	/**
	 * The group sender appends one random digit from 1 to 9, so a full command reads like
	 * NVGROUPSEARCH^100^5.
	 */
	private static String groupDeviceSearchCMD = "NVGROUPSEARCH^100^"; // 请求自组网搜索命令；

	/**
	 * Replies whose text starts with this are parsed as grouped devices, by both the group
	 * receiver and the all-device receiver.
	 */
	private static String groupDeviceSearchResponseCMD = "NVSEARCHRESULT^200"; // 回复自组网搜索响应命令

	/** 请求搜索命令。 */
	private static String searchCMD = "NVDEVSEARCH^100";
	/** 回复命令。 */
	private static String searchResponseCMD100 = "NVDEVRESULT^100";
	/** 回复命令。 */
	private static String searchResponseCMD200 = "NVDEVRESULT^200";

	/** 回复命令(新平台设备）。 */
	private static String searchResponseCMD300 = "NVDEVRESULT^300";

	/** 请求中继设备信息命令。 */
	private static String repeaterCMD = "NVGROUP^";

	/** 搜索命令发往的地址和端口（默认广播；不是广播地址时不再发往网卡的广播地址）。 */
	public static String sSearchAddress = "255.255.255.255";
	/**
	 * Target port only for the packet that the plain and group senders send to sSearchAddress. The
	 * packet to the interface broadcast address always goes to 10008, and the repeater sender uses
	 * 10018 for both of its packets.
	 */
	public static int sSearchPort = 10008;
	/** 为调度线程，跟踪搜索动作的状态。 */
	private static Integer nSearchCount = 0;

	/** 搜索网络类型(AP/STATION) */
	public static int NET_TYPE_AP = 10;
	public static int NET_TYPE_STATION = 11;
	/** 网络类型（AP/STATION）。 */

	private int nNetType = NET_TYPE_STATION;

	/** 唯一实例。 */
	private static DeviceLanUDPScanner scanner = null;

	/** 数据包缓冲区 */
	private byte[] buffer = new byte[MAX_DATA_PACKET_LENGTH];

	/** 搜索是否在进行，为循环而设置。 */
	private volatile int nSearchID = 0;
	/**
	 * Set by each start method and cleared by stopSearching. The static wrappers read it to decide
	 * whether to start threads, and checkSearchStat reports -1 while it is false. The threads
	 * never read it; they watch nSearchID instead.
	 */
	private boolean isSearching = false;

	/** 用来对AP(access point)进行UDP传输的套接字。 */
	private DatagramSocket      apUDPSocket   = null;
	private InetAddress         apServerAddress = null;
	private DatagramPacket      apDataPacket    = null;

	/** 用来对STATION(关联到某个访问点的站点)UDP广播的套接字。 */
	private DatagramSocket      stationUDPBroadcastSocket   = null;
	private InetAddress         stationServerAddress = null;
	private DatagramPacket      stationDataPacket    = null;
	/** 创建广播套接字的搜索ID；同一搜索的发送线程（全部设备搜索时有两个）共用该套接字。 */
	private volatile int        nBroadcastSocketSearchID = 0;
	/** 用来对STATION(关联到某个访问点的站点)进行UDP传输的套接字。 */

	private DatagramSocket      stationUDPReceiveSocket = null;

	/** 搜索结果的存放位置。 */
	private Hashtable<String, DeviceAsSearch> table = new Hashtable<String, DeviceAsSearch>();

	/**
	 * Modes for startSearching(int, int...): 0 runs the plain sender and receiver, 1 runs the
	 * group pair, and 2 runs both senders with one receiver that understands every reply kind.
	 */
	public static final int TYPE_SINGLE_DEVICE = 0;
	public static final int TYPE_GROUP_DEVICE = 1;
	public static final int TYPE_ALL_DEVICE = 2;
	public static final int TYPE_REPEATER = 3;
	/**
	 * Values for the first extra parameter of a group search, read by
	 * BroadcastReceiverThreadGroupDevice. 100 keeps every grouped device whose type is not 5, 101
	 * keeps only type 5, and any other value keeps all of them.
	 */
	public static final int TYPE_GROUP_SUIT = 100;
	public static final int TYPE_GROUP_REPEATER = 101;

	/* AP 和 STATION */
	/** 调度开始搜索动作。 */
	public static boolean startSearchingDevices() {
		// Under the class lock the instance is made if needed, threads start only when no search
		// is running, and nSearchCount goes up either way, so each caller must pair this with
		// exactly one stopSearchingDevices. Example: two screens call this; the second joins the
		// running search and the count goes from 1 to 2, then the first stop leaves 1 and the
		// search goes on.
		boolean bResult = false;
		synchronized (DeviceLanUDPScanner.class) {
			if (scanner == null) {
				scanner = new DeviceLanUDPScanner();
			}
			if (scanner != null) {
				if (!scanner.isSearching) {
					bResult = scanner.startSearching();
				}
				nSearchCount++;
				// The value returned is true whenever the instance exists, whatever startSearching
				// returned.
				bResult = true;
			}
		}
		LogUtils.i("searchLanTest",
				"startSearchingDevices -> bResult = " + bResult);
		return bResult;
	}

	/**
	 * Same counting as the overload without arguments; nType and extraParam go to
	 * startSearching(int, int...), and a TYPE_GROUP_DEVICE call needs at least one extra value.
	 * When a search of any mode is already running, nType is ignored and the caller just joins
	 * that search.
	 */
	public static boolean startSearchingDevices(int nType, int... extraParam) {
		boolean bResult = false;
		synchronized (DeviceLanUDPScanner.class) {
			if (scanner == null) {
				scanner = new DeviceLanUDPScanner();
			}
			if (scanner != null) {
				if (!scanner.isSearching) {
					bResult = scanner.startSearching(nType, extraParam);
				}
				nSearchCount++;
				bResult = true;
			}
		}
		LogUtils.i("searchLanTest",
				"startSearchingDevices -> bResult = " + bResult);
		return bResult;
	}

	/**
	 * Starts the repeater query with the same counting rules. The type, config ID and device ID
	 * end up in the command text. A running search of another mode is joined, not replaced.
	 */
	public static boolean startRepeaterNetwrokConfig(int nType, int configId, String deviceId) {
		boolean bResult = false;
		synchronized (DeviceLanUDPScanner.class) {
			if (scanner == null) {
				scanner = new DeviceLanUDPScanner();
			}
			if (scanner != null) {
				if (!scanner.isSearching) {
					bResult = scanner.startSearchingRepeater(nType, configId, deviceId);
				}
				nSearchCount++;
				bResult = true;
			}
		}
		LogUtils.i("searchLanTest",
				"startRepeaterNetwrokConfig -> bResult = " + bResult);
		return bResult;
	}

	/** 调度停止搜索动作。 */
	public static boolean stopSearchingDevices() {
		// Lowers the shared count and ends the threads only when it reaches zero. Calls beyond the
		// number of starts find the count at zero and change nothing. The result is true in every
		// case.
		LogUtils.i("searchLanTest", "stopSearchingDevices->");
		synchronized (DeviceLanUDPScanner.class) {
			if (scanner != null) {
				if (nSearchCount > 0) {
					nSearchCount--;
					if (nSearchCount == 0) {
						scanner.stopSearching();
					}
				}
			}
		}
		return true;
	}

	/** 检查搜索的状态。 */
	public static int checkSearchList() {
		// Returns 0 before any instance exists, otherwise whatever checkSearchStat reports.
		int nResult = 0;
		if (scanner != null) {
			nResult = scanner.checkSearchStat();
		}
		return nResult;
	}

	public static ArrayList<DeviceInfo> getDevicesList() {
		// Null before any instance exists; otherwise a fresh list of every device found so far.
		ArrayList<DeviceInfo> table = null;
		if (scanner != null) {
			table = scanner.getDevices();
		}
		return table;
	}

	public static ArrayList<DeviceInfo> getDevicesList(int repeaterConfig) {
		// Null before any instance exists; otherwise only the found devices whose config ID equals
		// repeaterConfig.
		ArrayList<DeviceInfo> table = null;
		if (scanner != null) {
			table = scanner.getDevices(repeaterConfig);
		}
		return table;
	}

	/** 列出搜索到的设备列表。 */
	private ArrayList<DeviceInfo> getDevices() {
		// Copies the table's values into a new list, walking the array backwards, so callers may
		// change the list without touching the table. The order is the Hashtable's own iteration
		// order reversed, which depends on hashing, not on when replies arrived. The cast holds
		// because the receivers store DeviceAsSearch objects, which this code also adds to
		// DeviceInfo lists.
		ArrayList<DeviceInfo> list = null;
		if (table != null) {
			list = new ArrayList<DeviceInfo>();
			Object[] aDevice = table.values().toArray();
			for (int i = aDevice.length - 1; i >= 0; i--) {
				list.add((DeviceInfo)aDevice[i]);
			}
		}
		return list;
	}

	/** 列出搜索到的中继设备列表。 */
	private ArrayList<DeviceInfo> getDevices(int repeaterConfig) {
		// Same backward copy as getDevices(), keeping only entries whose getnConfigId equals
		// repeaterConfig. When nothing matches, the list is empty rather than null.
		ArrayList<DeviceInfo> list = null;
		if (table != null) {
			list = new ArrayList<DeviceInfo>();
			Object[] aDevice = table.values().toArray();
			for (int i = aDevice.length - 1; i >= 0; i--) {
				DeviceAsSearch device = (DeviceAsSearch)aDevice[i];
				if (device != null && device.getnConfigId() == repeaterConfig) {
					list.add(device);
				}
			}
		}
		return list;
	}

	public static DeviceLanUDPScanner getScanner() {
		// Returns the shared instance, creating it on the first call; it starts no search.
		if (scanner == null) {
			scanner = new DeviceLanUDPScanner();
		}
		return scanner;
	}

	/**
	 * nSearchCount is left as it is, so later calls to stopSearchingDevices still count down from
	 * its old value.
	 */
	public static void reset() {
		// Does nothing if no scanner has been created yet; otherwise it ends the current threads
		// and clears isSearching.
		if (scanner != null) {
			scanner.stopSearching();
		}
	}

	public int checkSearchStat() {
		// -1 means no search is running and -2 means no table exists. Otherwise the result is the
		// number of distinct device IDs collected so far; for example, three devices that each
		// reply many times give 3.
		if (isSearching == false) {
			return -1;
		}
		if (table == null) {
			return -2;
		}
		return table.size();
	}

	public Hashtable<String, DeviceInfo> getDeviceList() {
		if (isSearching == false) {

		}
		return null;
	}

	/**
	 * 开始搜索，一旦开始，持续累积。希望停止的话，在调用 stopSearching()
	 * 
	 * @return 调用是否成功，即本函数调用正常，并没有错误，而不是搜索成败。
	 */
	public boolean startSearching() {
		// A running search is ended first so that its threads see a changed ID and leave.
		LogUtils.i("searchLanTest", "run: startSearching");
		if (isSearching) {
			stopSearching();
		}
		if (table == null) {
			table = new Hashtable<String, DeviceAsSearch>();
		}
		if (table != null) {
			LogUtils.i("SEARCH_PUT", "run: startSearching -> table clear ");
			// Clearing here drops the previous search's results as soon as a new search begins,
			// not when its first reply arrives.
			table.clear();
		}
		isSearching = true;
		// Example: with nSearchID at 4 and a search running, stopSearching makes it 5 and this
		// line makes it 6. The new threads carry 6, and threads still holding 4 or 5 exit on their
		// next check.
		nSearchID++;
		nNetType = NET_TYPE_STATION;

		// Both threads get the same ID value, so a single later start or stop ends the pair.
		new BroadcastSenderThread(nSearchID).start(); // 启动广播线程
		new BroadcastReceiverThread(nSearchID).start(); // 启动接收搜索结果的线程
		return true;

	}

	/**
	 * 开始搜索，一旦开始，持续累积。希望停止的话，在调用 stopSearching()
	 *
	 * @param type 搜索方式
	 * @return 调用是否成功，即本函数调用正常，并没有错误，而不是搜索成败。
	 */
	public boolean startSearching(int type, int... extraParam) {
		LogUtils.i("searchLanTest", "run: startSearching");
		if (isSearching) {
			stopSearching();
		}
		if (table == null) {
			table = new Hashtable<String, DeviceAsSearch>();
		}
		if (table != null) {
			LogUtils.i("SEARCH_PUT", "run: startSearching type -> table clear ");
			table.clear();
		}
		isSearching = true;
		nSearchID++;
		nNetType = NET_TYPE_STATION;

		// Types other than the three below start no threads. TYPE_GROUP_DEVICE reads
		// extraParam[0], so calling it with no extra value throws ArrayIndexOutOfBoundsException
		// after the table has already been cleared.
		switch (type) {
			case TYPE_GROUP_DEVICE:
				LogUtils.i("searchLanTest", "run: 自组网局域网搜索");
				new BroadcastSenderThreadGroupDevice(nSearchID).start();
				new BroadcastReceiverThreadGroupDevice(nSearchID, extraParam[0]).start();
				break;
			case TYPE_SINGLE_DEVICE:
				new BroadcastSenderThread(nSearchID).start(); // 启动广播线程
				new BroadcastReceiverThread(nSearchID).start(); // 启动接收搜索结果的线程
				break;
			case TYPE_ALL_DEVICE:
				// Both senders carry the same ID, so they share one broadcast socket through
				// nBroadcastSocketSearchID. The single all-device receiver handles binary, plain
				// and group replies on port 10009.
				new BroadcastSenderThread(nSearchID).start(); // 启动广播线程
				new BroadcastSenderThreadGroupDevice(nSearchID).start();
				new BroadcastReceiverThreadAllDevice(nSearchID).start(); // 启动接收搜索结果的线程
				break;

		}

		return true;

	}

	/**
	 * 获取中继设备信息
	 *
	 * @param nType 搜索方式
	 * @param nConfigID 中继配置信息
	 * @param nDeviceID 中继设备ID
	 * @return 调用是否成功，即本函数调用正常，并没有错误，而不是搜索成败。
	 */
	public boolean startSearchingRepeater(int nType, int nConfigID, String nDeviceID) {
		// Uses the same restart and clearing steps as startSearching, but its threads work on
		// their own ports: commands go to 10018 and replies are read on 10019.
		LogUtils.i("REPEATER_TEST", "run: startSearchingRepeater");
		if (isSearching) {
			stopSearching();
		}

		if (table == null) {
			table = new Hashtable<String, DeviceAsSearch>();
		}
		if (table != null) {
			LogUtils.i("SEARCH_PUT", "run: startSearchingRepeater -> table clear ");
			table.clear();
		}
		isSearching = true;
		nSearchID++;
		nNetType = NET_TYPE_STATION;

		new BroadcastSenderThreadRepeater(nSearchID, nType, nConfigID, nDeviceID).start(); // 启动广播线程
		new BroadcastReceiverThreadRepeater(nSearchID).start(); // 启动接收搜索结果的线程

		return true;

	}

	/**
	 * 停止搜索。
	 * 
	 * @return 调用是否成功，即本函数调用正常，并没有错误，而不是搜索成败。
	 */
	public boolean stopSearching() {
		LogUtils.w("searchLanTest", "run: stopSearching");
		// Raising the ID, rather than only clearing a flag, is what ends the threads. Each loop
		// compares its stored ID with nSearchID, so every thread of the current search leaves on
		// its next check and then closes the socket field it uses, if that field is still set. The
		// table is kept, so results stay readable after a stop until the next start clears them.
		nSearchID++;
		isSearching = false;
		return true;
	}

	private void setSearchID() {
		nSearchID++;
	}

	/**
	 * 获取设备的广播地址。
	 * 
	 * @param mContext
	 *            上下文。
	 * @return 获取到的IP地址。
	 * @throws UnknownHostException
	 */
	public static InetAddress getBroadcastAddress(Context mContext)
			throws UnknownHostException {
		// Falls back to the all-ones broadcast address when DhcpInfo is null. Otherwise it derives
		// the subnet broadcast address from the DHCP address and mask.
		WifiManager wifi = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcp = wifi.getDhcpInfo();
		if (dhcp == null) {
			return InetAddress.getByName("255.255.255.255");
		}

		int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
		byte[] quads = new byte[4];
		// The lowest byte becomes the first octet, which matches how DhcpInfo packs the address
		// into an int. Shifting by k*8 for k from 0 to 3 yields 192, 168, 1 and 255 in the example
		// above.
		for (int k = 0; k < 4; k++) {
			quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
		}
		return InetAddress.getByAddress(quads);
	}

	/**
	 * 初始化广播接收者所需要的结构。
	 * 
	 * @param m_nReceiverThreadID
	 *            接收者的标识。
	 * @return true 初始化成功。 false 初始化失败。
	 */
	private boolean initBroadcastSocket(int m_nReceiverThreadID) {
		// The while loop runs its body once and leaves at the break. The result is false only when
		// the broadcast socket or its target address cannot be made. A failure on the receive
		// socket is logged and leaves that field null, but the method still returns true.
		LogUtils.i("searchLanTest", "initBroadcastSocket: start");
		boolean bResult = true;
		while (bResult) {
			/* 对于STATION方式的广播发送者在本处进行初始化。 */
			try {
				// An existing socket is kept, so calling this again while the sockets are open
				// changes nothing.
				if (this.stationUDPBroadcastSocket == null) {
					this.stationUDPBroadcastSocket = new DatagramSocket( 10008 );
					this.stationUDPBroadcastSocket.setReuseAddress(true);
					this.stationServerAddress = InetAddress.getByName("255.255.255.255");
				}
			} catch (SocketException e) {
				try {
					if (stationUDPBroadcastSocket != null) {
						stationUDPBroadcastSocket.close();
					}
				} catch (Exception exp) {
				}
				stationUDPBroadcastSocket = null;
				bResult = false;
				LogUtils.i("searchLanTest", "run: initBroadcastSocket1 -> return " + bResult);
				return bResult;
			} catch (UnknownHostException e) {
				try {
					if (stationUDPBroadcastSocket != null) {
						stationUDPBroadcastSocket.close();
					}
				} catch (Exception exp) {
				}
				stationUDPBroadcastSocket = null;
				bResult = false;
				LogUtils.i("searchLanTest", "run: initBroadcastSocket2 -> return " + bResult);
				return bResult;
			}

			/* STATION方式的广播接收者在本处进行初始化。 */
			try {
				if (stationUDPReceiveSocket == null) {
					// Binds port 10009 with a 100 ms timeout here, while the receiver threads use
					// 200 ms when they open the same port themselves.
					stationUDPReceiveSocket = new DatagramSocket( 10009 );
					stationUDPReceiveSocket.setReuseAddress(true);
					stationUDPReceiveSocket.setReceiveBufferSize(16 * 1024);
					stationUDPReceiveSocket.setSoTimeout(100);
				}
			} catch (java.net.SocketException e) {
				LogUtils.i("searchLanTest", "stationUDPReceiveSocket SocketException " + e.toString());
				if (stationUDPReceiveSocket != null) {
					try {
						stationUDPReceiveSocket.close();
					} catch (Exception exp) {
					}
					stationUDPReceiveSocket = null;
				}
			}
			LogUtils.i("searchLanTest", "run: initBroadcastSocket3 -> return " + bResult);
			break;
		}

		return bResult;
	}

	private boolean releaseBroadcastSocket(int m_nReceiverThreadID) {
		// Closes both STATION sockets and clears their fields so that the next user recreates
		// them. An exception from the first close skips the second. The result is true in every
		// case.
		boolean bResult = true;
		try {
			if (stationUDPBroadcastSocket != null) {
				LogUtils.i("searchLanTest", "releaseBroadcastSocket: stationUDPBroadcastSocket.close");
				stationUDPBroadcastSocket.close();
				stationUDPBroadcastSocket = null;
			}
			if (stationUDPReceiveSocket != null) {
				LogUtils.i("searchLanTest", "releaseBroadcastSocket: stationUDPReceiveSocket.close");
				stationUDPReceiveSocket.close();
				stationUDPReceiveSocket = null;
			}

		} catch (Exception exp) {
		}
		return bResult;
	}

	/** 解析以 '^' 分隔的搜索回复字符串，得到设备信息；没有设备ID时返回 null。 */
	DeviceInfo parseDevice(String strData) {
		// StringTokenizer drops empty fields, so two adjacent '^' do not count as a field and
		// every later index shifts. Counting from 0, index 2 is the MAC, 3 is the IP, 9 is the
		// port and 12 is the numeric device ID.
		StringTokenizer tokenizer = new StringTokenizer(strData, "^");
		boolean bHasID = false;
		DeviceInfo info = null;
		String strName = null;
		String strIP = null;
		String strMac = null;
		int nIndex = 0;
		int nDevID = 0;
		// The port stays 8800 when field 9 is absent or is not a number.
		int nPort = 8800;
		while (tokenizer.hasMoreTokens()) {
			String strToken = tokenizer.nextToken();
			switch (nIndex) {
				case 2:
					strMac = strToken;
					break;
				case 3:
					strIP = strToken;
					break;
				case 9:
					nPort = 8800;
					try {
						nPort = Integer.parseInt(strToken);
					} catch (Exception e) {
					}
					break;
				case 12:
					// Unlike the port, a non-numeric ID is not caught: NumberFormatException
					// leaves the method.
					nDevID = Integer.parseInt(strToken);
					strName = "" + nDevID;
					bHasID = true;
					break;
			}
			nIndex++;
		}
		// Without a field 12 the reply gives no device and null is returned. Example: a reply with
		// at least thirteen non-empty fields and 1234 in field 12 yields a device named "1234",
		// with its IP from field 3 and its port from field 9.
		if (bHasID) {
			// The user name, empty password and host name built from the ID are fixed here, not
			// read from the reply.
			info = new DeviceInfo(0, nDevID, strName, strIP, nPort, "admin", "", strMac, nDevID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_SEARCH);
		}
		return info;
	}

	/**
	 * 中继设备信息请求的广播发送者线程。
	 */
	public class BroadcastSenderThreadRepeater extends Thread {

		/**
		 * Search ID given at creation; the send loop runs only while it equals nSearchID.
		 */
		private int m_nSenderThreadID = 0;

		private int mConfigType;

		private int mConfigID;

		private String mDeviceID;

		public BroadcastSenderThreadRepeater(int nSenderThreadID, int nConfigType, int nConfigID, String nDeviceID) {
			m_nSenderThreadID = nSenderThreadID;
			mConfigType = nConfigType;
			mConfigID = nConfigID;
			mDeviceID = nDeviceID;
		}

		@Override
		public void run() {
			LogUtils.i("REPEATER_TEST", "run: BroadcastSenderThreadRepeater -> run 0");
			DatagramPacket stationSearch2 = null;
			DatagramPacket stationSearch = null;
			try {
				byte bCmd[] = null;
				// Joins NVGROUP^, the device ID, the config type and the config ID with '^'. For
				// example, device 1234, type 3 and config 7 give NVGROUP^1234^3^7. getBytes uses
				// the platform default charset.
				String broadcastCMD = repeaterCMD + mDeviceID + "^" + mConfigType + "^" + mConfigID;
				LogUtils.e("REPEATER_TEST", "run: BroadcastSenderThreadRepeater -> broadcastCMD: " + broadcastCMD);
				bCmd = broadcastCMD.getBytes();
				/* STATION组网方式 */
				String broadcastIp2 = getRouteBroadcastIp();
				if (!TextUtils.isEmpty(broadcastIp2)) {
					stationSearch2 = new DatagramPacket( buffer, MAX_DATA_PACKET_LENGTH );
					stationSearch2.setData(bCmd);
					stationSearch2.setLength(bCmd.length);
					stationSearch2.setPort(10018);
					stationSearch2.setAddress( InetAddress.getByName( broadcastIp2 ) );
				}
				stationSearch = new DatagramPacket( buffer, MAX_DATA_PACKET_LENGTH );
				stationSearch.setData(bCmd);
				stationSearch.setLength(bCmd.length);
				stationSearch.setPort(10018);
				// This packet always goes to port 10018 on sSearchAddress, regardless of
				// sSearchPort.
				stationSearch.setAddress( InetAddress.getByName( sSearchAddress ) );
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				// An address that cannot be resolved ends the thread before it touches any socket.
				// A SocketException only logs; any packet not yet built stays null and the loop
				// skips it.
				return;
			}

			int loop = 0;
			boolean bSocketInited = false;
			// Each round sends the optional packet to the interface broadcast address, pauses 10
			// ms, sends to sSearchAddress, then pauses 100 ms, so roughly nine rounds run each
			// second until the ID changes.
			while (m_nSenderThreadID == nSearchID) {
				/* 套接字由其他线程占用时只等待。 */
				if (stationUDPBroadcastSocket != null && bSocketInited == false) {
					if (loop == 0) {
						LogUtils.i("REPEATER_TEST", "run: BroadcastSenderThreadRepeater -> stationUDPBroadcastSocket != null");
					}
					loop = 1;
					continue;
				}
				loop = 0;
				try {
					/* 初始化Socket。 */
					if (stationUDPBroadcastSocket == null) {
						stationUDPBroadcastSocket = new DatagramSocket( 10008 );
						stationUDPBroadcastSocket.setReuseAddress( true );
						bSocketInited = true;
					}

					if (stationUDPBroadcastSocket != null) {
						if (stationSearch2 != null) {
							try {
								// A failed send of the first packet is logged and the second
								// packet is still tried.
								stationUDPBroadcastSocket.send(stationSearch2);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						Thread.sleep(10);
						if (stationUDPBroadcastSocket != null && stationSearch != null) {
							stationUDPBroadcastSocket.send(stationSearch);
						}
					}

					Thread.sleep(100);
				} catch (SocketException e) {
					LogUtils.i("REPEATER_TEST", "run: BroadcastSenderThreadRepeater -> error SocketException " + e.toString());
					try {
						if (stationUDPBroadcastSocket != null) {
							stationUDPBroadcastSocket.close();
						}
					} catch (Exception e1) {
					}
					stationUDPBroadcastSocket = null;
				} catch (UnknownHostException e) {
					LogUtils.i("REPEATER_TEST", "run: BroadcastSenderThreadRepeater -> error UnknownHostException " + e.toString());
					try {
						if (stationUDPBroadcastSocket != null) {
							stationUDPBroadcastSocket.close();
						}
					} catch (Exception e1) {
					}
					stationUDPBroadcastSocket = null;
				} catch (IOException e) {
					LogUtils.i("REPEATER_TEST", "run: BroadcastSenderThreadRepeater -> error IOException " + e.toString());
					try {
						if (stationUDPBroadcastSocket != null) {
							stationUDPBroadcastSocket.close();
						}
					} catch (Exception e1) {
					}
					stationUDPBroadcastSocket = null;
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// On exit the socket is closed and cleared so that the next search's sender can bind
			// the port again.
			try {
				if (stationUDPBroadcastSocket != null) {
					LogUtils.i("REPEATER_TEST", "run: BroadcastSenderThreadRepeater -> stationUDPBroadcastSocket.close");
					stationUDPBroadcastSocket.close();
					stationUDPBroadcastSocket = null;
				}
			} catch (Exception e) {

			}
		}
	}

	public class BroadcastReceiverThreadRepeater extends Thread {

		/**
		 * Search ID given at creation; the receive loop ends once nSearchID differs from it.
		 */
		private int m_nReceiverThreadID = 0;

		public BroadcastReceiverThreadRepeater(int nReceiverThreadID) {
			m_nReceiverThreadID = nReceiverThreadID;
		}

		@Override
		public void run() {
			if (table == null) {
				table = new Hashtable<String, DeviceAsSearch>();
			}

			/** 接收缓冲区 */
			byte[] recvbuffer = new byte[4096];

			LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> run 0");
			boolean bSocketInited = false;
			int loop = 0;
			while (m_nReceiverThreadID == nSearchID) {

				/* 套接字由其他线程占用时只等待。 */
				if (stationUDPReceiveSocket != null && bSocketInited == false) {
					if (loop == 0) {
						LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> stationUDPReceiveSocket != null");
					}
					loop = 1;
					continue;
				}
				loop = 0;
				LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> run -> while");
				// The buffer is zeroed before each receive because the text is cut at the first
				// zero byte. Without this, bytes left over from a longer earlier reply would run
				// on after a shorter one.
				Arrays.fill(recvbuffer, (byte) 0);
				DatagramPacket lpPacket = new DatagramPacket( recvbuffer, recvbuffer.length );

				try {
					if(stationUDPReceiveSocket == null){
						// Repeater replies are read on port 10019. The 200 ms timeout plus the 100
						// ms pause after it means an idle thread re-checks nSearchID about every
						// 300 ms.
						stationUDPReceiveSocket = new DatagramSocket( 10019 );
						stationUDPReceiveSocket.setReuseAddress(true);
						stationUDPReceiveSocket.setReceiveBufferSize(16 * 1024);
						stationUDPReceiveSocket.setSoTimeout(200);
						bSocketInited = true;
					}

					if (stationUDPReceiveSocket != null) {
						stationUDPReceiveSocket.receive(lpPacket);
					}
					LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> receive " + lpPacket.getData().length);
				} catch (SocketTimeoutException e) {
					try {
						Thread.sleep(100);
						continue;
					} catch (InterruptedException e1) {
						LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> revice2 -> exception = " + e);
						continue;
					}
				} catch (java.io.IOException e) {
					// Any other I/O error ends the loop, including the one receive raises when the
					// socket is closed under it; the socket is then closed below.
					break;
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
					StringBuilder sb = new StringBuilder();
				// getData returns the whole 4096-byte buffer, not just the received length, which
				// is why the text is taken up to the first zero byte.
				byte[] data = lpPacket.getData();
				LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> Search Recv: size = " + data.length);
				LogUtils.e("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> receiveData: " + data.toString());
				for (int i = 0; i < data.length; i++) {
					if (data[i] == 0) {
						LogUtils.i("REPEATER_TEST", "BroadcastReceiverThread: break");
						break;
					} else {
						// Each byte becomes one char, so only ASCII text comes through exactly as
						// sent.
						sb.append((char) data[i]);
					}
				}
				LogUtils.e("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> str: " + sb.toString());
				// A reply counts if it contains NVGROUPRESULT^ anywhere, whereas the other
				// receivers require their reply text at the very start.
				if (sb.toString().contains("NVGROUPRESULT^")) {
					DeviceAsSearch parseRepeater = Functions.ParseRepeater( sb.toString() );
					if (parseRepeater != null) {
						LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> receive device:  " + parseRepeater.getnDevID());
						// The first reply for each device ID is stored and later ones are ignored.
						// The put is also skipped once nSearchID has moved on, so a late reply
						// cannot land in a table that a new search has just cleared.
						if (!table.containsKey(parseRepeater.getnDevID() + "")) {
							LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> receive put device to table: " + parseRepeater.getnDevID());
							if (nSearchID == m_nReceiverThreadID) {
								LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadRepeater -> nSearchID == m_nReceiverThreadID -> device: " + parseRepeater.getnDevID());
								table.put(parseRepeater.getnDevID() + "", parseRepeater);
							} else {
								LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadRepeater -> nSearchID != m_nReceiverThreadID not put!!! -> device: " + parseRepeater.getnDevID());
							}
						}
					}
				}

			}

			try {
				if (stationUDPReceiveSocket != null) {
					LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadRepeater -> stationUDPReceiveSocket.close");
					stationUDPReceiveSocket.close();
					stationUDPReceiveSocket = null;
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 广播发送者线程，在本地局域网内广播搜索命令。
	 */
	public class BroadcastSenderThread extends Thread {

		/**
		 * Search ID this sender serves. When this thread binds the socket, the ID is also written
		 * into nBroadcastSocketSearchID.
		 */
		private int m_nSenderThreadID = 0;

		@SuppressLint("HandlerLeak")
		private Handler handler;

		public BroadcastSenderThread(int nSenderThreadID) {
			m_nSenderThreadID = nSenderThreadID;
		}

		@Override
		public void run() {
			LogUtils.i("searchLanTest", "run: BroadcastSenderThread -> run 0");
			DatagramPacket stationSearch2 = null;
			DatagramPacket stationSearch = null;
			try {
				// The plain search command, sent unchanged every round.
				byte bCmd[] = searchCMD.getBytes();
				/* STATION组网方式 */
				String broadcastIp2 = getRouteBroadcastIp();
				if (!TextUtils.isEmpty(broadcastIp2)) {
					stationSearch2 = new DatagramPacket( buffer, MAX_DATA_PACKET_LENGTH );
					stationSearch2.setData(bCmd);
					stationSearch2.setLength(bCmd.length);
					// The interface-broadcast packet always targets port 10008, while the second
					// packet uses sSearchPort.
					stationSearch2.setPort(10008);
					stationSearch2.setAddress( InetAddress.getByName( broadcastIp2 ) );
				}
				stationSearch = new DatagramPacket( buffer, MAX_DATA_PACKET_LENGTH );
				stationSearch.setData(bCmd);
				stationSearch.setLength(bCmd.length);
				stationSearch.setPort(sSearchPort);
				stationSearch.setAddress( InetAddress.getByName( sSearchAddress ) );
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				return;
			}

			int loop = 0;
			boolean bSocketInited = false;
			while (m_nSenderThreadID == nSearchID) {

				/* 套接字由其他搜索的线程占用时只等待；同一搜索的发送线程共用它。 */
				if (stationUDPBroadcastSocket != null && bSocketInited == false && nBroadcastSocketSearchID != m_nSenderThreadID) {
					if (loop == 0) {
						LogUtils.i("searchLanTest", "BroadcastSenderThread: stationUDPBroadcastSocket != null");
					}
					loop = 1;
					continue;
				}
				loop = 0;
				try {
					/* 初始化Socket；同一搜索的发送线程在锁内只创建一个。 */
					synchronized (DeviceLanUDPScanner.this) {
						if (stationUDPBroadcastSocket == null) {
							stationUDPBroadcastSocket = new DatagramSocket( 10008 );
							stationUDPBroadcastSocket.setReuseAddress( true );
							nBroadcastSocketSearchID = m_nSenderThreadID;
							bSocketInited = true;
						}
					}

					if (stationUDPBroadcastSocket != null) {
						if (stationSearch2 != null) {
							try {
								stationUDPBroadcastSocket.send(stationSearch2);
							} catch (IOException e) {
								e.printStackTrace();
							} catch (Exception e){
						        LogUtils.e( "SEND_EXCEPTION" , "run: BroadcastSenderThread -> exception: " + e.toString() );
                            }
						}
						Thread.sleep(10);
						if (stationUDPBroadcastSocket != null && stationSearch != null) {
							stationUDPBroadcastSocket.send(stationSearch);
						}
					}

					Thread.sleep(100);
				} catch (SocketException e) {
					LogUtils.i("searchLanTest", "BroadcastSenderThread: error SocketException " + e.toString());
					try {
						if (stationUDPBroadcastSocket != null) {
							stationUDPBroadcastSocket.close();
						}
					} catch (Exception e1) {
					}
					stationUDPBroadcastSocket = null;
				} catch (UnknownHostException e) {
					LogUtils.i("searchLanTest", "BroadcastSenderThread: error UnknownHostException " + e.toString());
					try {
						if (stationUDPBroadcastSocket != null) {
							stationUDPBroadcastSocket.close();
						}
					} catch (Exception e1) {
					}
					stationUDPBroadcastSocket = null;
				} catch (IOException e) {
					LogUtils.i("searchLanTest", "BroadcastSenderThread: error IOException " + e.toString());
					try {
						if (stationUDPBroadcastSocket != null) {
							stationUDPBroadcastSocket.close();
						}
					} catch (Exception e1) {
					}
					stationUDPBroadcastSocket = null;
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// On exit the socket is closed and cleared so that the next search's senders can bind
			// port 10008 again.
			try {
				if (stationUDPBroadcastSocket != null) {
					LogUtils.i("searchLanTest", "BroadcastSenderThread: stationUDPBroadcastSocket.close");
					stationUDPBroadcastSocket.close();
					stationUDPBroadcastSocket = null;
				}
			} catch (Exception e) {

			}
		}

	}

	public class BroadcastReceiverThread extends Thread {

		/**
		 * Search ID given at creation; the receive loop ends once nSearchID differs from it.
		 */
		private int m_nReceiverThreadID = 0;

		@SuppressLint("HandlerLeak")
		private Handler handler;

		public BroadcastReceiverThread(int nReceiverThreadID) {
			m_nReceiverThreadID = nReceiverThreadID;
		}

		@Override
		public void run() {
			if (table == null) {
				table = new Hashtable<String, DeviceAsSearch>();
			}

			/** 接收缓冲区 */
			byte[] recvbuffer = new byte[4096];

			LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> run 0");
			boolean bSocketInited = false;
			int loop = 0;
			while (m_nReceiverThreadID == nSearchID) {

				/* 套接字由其他线程占用时只等待。 */
				if (stationUDPReceiveSocket != null && bSocketInited == false) {
					if (loop == 0) {
						LogUtils.i("searchLanTest", "BroadcastReceiverThread: stationUDPReceiveSocket != null");
					}
					loop = 1;
					continue;
				}
				loop = 0;
				LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> run -> while");
				// Zeroed for the same reason as in the repeater receiver: the text below stops at
				// the first zero byte.
				Arrays.fill(recvbuffer, (byte) 0);
				DatagramPacket lpPacket = new DatagramPacket( recvbuffer, recvbuffer.length );

				try {
					if(stationUDPReceiveSocket == null){
						// Port 10009 is also bound by the group and all-device receivers, which
						// share this field, so only one of them holds the port at a time.
						stationUDPReceiveSocket = new DatagramSocket( 10009 );
						stationUDPReceiveSocket.setReuseAddress(true);
						stationUDPReceiveSocket.setReceiveBufferSize(16 * 1024);
						stationUDPReceiveSocket.setSoTimeout(200);
						bSocketInited = true;
					}

					if (stationUDPReceiveSocket != null) {
						stationUDPReceiveSocket.receive(lpPacket);
					}
					LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> receive " + lpPacket.getData().length);
				} catch (SocketTimeoutException e) {
					try {
						Thread.sleep(100);
						continue;
					} catch (InterruptedException e1) {
						LogUtils.i("searchLanTest", "run: revice2 -> exception = " + e);
						continue;
					}
				} catch (java.io.IOException e) {
					break;
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				StringBuilder sb = new StringBuilder();
				byte[] data = lpPacket.getData();
				LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> Search Recv: size = " + data.length);
				// Binary replies are tried first. A command number is read from the start of the
				// buffer, and when it equals CMD_DEVICE_LAN_SCAN the packet goes to
				// Functions.parseResult. Each sub-device ID in the result becomes one table entry
				// that shares the result's IP, port and config ID.
				if(data != null && data.length >= 512){
					int nCMD = Functions.BytesToInt(data, 0);
					LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> nCMD = " + nCMD);
					if(nCMD == Defines.CMD_DEVICE_LAN_SCAN){
						LanSearchResult result = Functions.parseResult(data);
						LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> result = " + result + "subDevicCount = " + result.getnSubDeviceCount());
						if (result != null) {
							if (result.getnSubDeviceCount() > 0) {
								// Sub-devices are walked from the last index down. Only IDs above
								// zero are kept, and an ID already in the table is left untouched.
								for (int i = result.getnSubDeviceCount() - 1; i >= 0; i--) {
									int nDeviceID = result.getSubDeviceID(i);
									LogUtils.i("searchLanTest", "nDeviceID: " + nDeviceID);
									if (nDeviceID > 0 && nDeviceID < 99999999999L) {
										DeviceAsSearch parseDevice = new DeviceAsSearch(0, nDeviceID, result.getnConfigID(), "", result.getStrIP(), result.getnPort(), "admin", "", "A:B:C:D:E", nDeviceID+".nvdvr.net", Defines.SERVER_SAVE_TYPE_SEARCH);
										parseDevice.setnOnLineStat(101);
										parseDevice.setlOnLineStatChaneTime(System.currentTimeMillis());
										if (!table.containsKey(parseDevice.getnDevID() + "")) {
											LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThread -> device: " + parseDevice.getnDevID());
											table.put(parseDevice.getnDevID() + "", parseDevice);
										}
									}
								}
							}
						}
					}
				}
				// The same buffer is also read as text, so one packet could add entries both ways.
				// A packet whose first byte is zero gives empty text and matches none of the
				// checks below.
				for (int i = 0; i < data.length; i++) {
					if (data[i] == 0) {
						LogUtils.i("searchLanTest", "BroadcastReceiverThread: break");
						break;
					} else {
						sb.append((char) data[i]);
					}
				}

				// indexOf(...) == 0 means the text starts with that reply. Replies starting with
				// 100 or 200 are parsed the same way and marked platform type 1.
				if (sb.indexOf(searchResponseCMD100) == 0 || sb.indexOf(searchResponseCMD200) == 0) {
				    LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> data: " + sb.toString());
				    DeviceAsSearch parseDevice = Functions.ParseDevice(sb.toString());
					if (parseDevice != null) {
						parseDevice.setnOnLineStat(101);
						parseDevice.setlOnLineStatChaneTime(System.currentTimeMillis());
						parseDevice.setPlatformType(1);
						LogUtils.i("searchLanTest", "receive device1 = " + parseDevice.getnDevID());
						LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> 局域网搜索到的 deviceID = " + parseDevice.getnDevID());
						if (!table.containsKey(parseDevice.getnDevID() + "")) {
							LogUtils.i("searchLanTest", "receive device2 = " + parseDevice.getnDevID());
							table.put(parseDevice.getnDevID() + "", parseDevice);
						}
					}
				}else if (GlobalConfiguration.isSupportNewPlatform && sb.indexOf(searchResponseCMD300) == 0) {//系统支持并且是以 300开头的数据

				    // Replies starting with 300 are accepted only while
				    // GlobalConfiguration.isSupportNewPlatform is set; otherwise they are dropped.
				    // They are parsed like the others but marked DEVICE_PLATFORM_TYPE_NEW.
				    LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> data: " + sb.toString());
				    DeviceAsSearch parseDevice = Functions.ParseDevice(sb.toString());
					if (parseDevice != null) {
						parseDevice.setnOnLineStat(101);
						parseDevice.setlOnLineStatChaneTime(System.currentTimeMillis());
						parseDevice.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
						LogUtils.i("searchLanTest", "receive device1 = " + parseDevice.getnDevID());
						LogUtils.i("searchLanTest", "run: BroadcastReceiverThread -> 局域网搜索到的 deviceID = " + parseDevice.getnDevID());
						if (!table.containsKey(parseDevice.getnDevID() + "")) {
							LogUtils.i("searchLanTest", "receive device2 = " + parseDevice.getnDevID());
							table.put(parseDevice.getnDevID() + "", parseDevice);
						}
					}
				}

			}

			// Closing and clearing on exit frees port 10009 for the next search's receiver.
			try {
				if (stationUDPReceiveSocket != null) {
					LogUtils.i("searchLanTest", "run: revicer -> close socket");
					LogUtils.i("searchLanTest", "BroadcastReceiverThread: stationUDPReceiveSocket.close");
					stationUDPReceiveSocket.close();
					stationUDPReceiveSocket = null;
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Returns, as text, the broadcast address of the first non-loopback interface that has one. It
	 * returns null when none is found or when sSearchAddress is not the all-ones default, and then
	 * the senders send only their single packet to sSearchAddress. Interface listing errors
	 * surface as SocketException.
	 */
	private static String getRouteBroadcastIp() throws SocketException {
		System.setProperty("java.net.preferIPv4Stack", "true");
		if (!"255.255.255.255".equals(sSearchAddress)) return null;
		for (Enumeration<NetworkInterface> niEnum = NetworkInterface
				.getNetworkInterfaces(); niEnum != null && niEnum.hasMoreElements();) {
			NetworkInterface ni = niEnum.nextElement();
			if (!ni.isLoopback()) {
				for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
					// getBroadcast is null for addresses without a broadcast address, such as IPv6
					// ones, so those are skipped.
					if (interfaceAddress.getBroadcast() != null) {
						return interfaceAddress.getBroadcast().toString().substring(1);
					}
				}
			}
		}
		return null;
	}

	/**
	 * 自组网设备的广播发送者线程，在本地局域网内广播自组网搜索命令。
	 */
	public class BroadcastSenderThreadGroupDevice extends Thread {

		/**
		 * Search ID given at creation; it is compared with nSearchID every round and recorded in
		 * nBroadcastSocketSearchID when this thread binds.
		 */
		private int m_nSenderThreadID = 0;

		@SuppressLint("HandlerLeak")
		private Handler handler;

		public BroadcastSenderThreadGroupDevice(int nSenderThreadID) {
			m_nSenderThreadID = nSenderThreadID;
		}

		@Override
		public void run() {
			LogUtils.i("searchLanTest", "run: BroadcastSenderThread -> run 0");
			DatagramPacket stationSearch2 = null;
			DatagramPacket stationSearch = null;
			try {
				// Math.random() lies in [0,1), so the appended number is 1 to 9. A draw of 0.5
				// gives 4.5 + 1 = 5.5, cut to 5, making NVGROUPSEARCH^100^5. The digit is picked
				// once per thread and reused every round.
				byte bCmd[] = (groupDeviceSearchCMD + (int)((Math.random() * 9.0) + 1.0)).getBytes();
				/* STATION组网方式 */
				String broadcastIp2 = getRouteBroadcastIp();
				if (!TextUtils.isEmpty(broadcastIp2)) {
					stationSearch2 = new DatagramPacket( buffer, MAX_DATA_PACKET_LENGTH );
					stationSearch2.setData(bCmd);
					stationSearch2.setLength(bCmd.length);
					// Like the plain sender, the interface-broadcast packet targets 10008 and the
					// other packet uses sSearchPort.
					stationSearch2.setPort(10008);
					stationSearch2.setAddress( InetAddress.getByName( broadcastIp2 ) );
				}
				stationSearch = new DatagramPacket( buffer, MAX_DATA_PACKET_LENGTH );
				stationSearch.setData(bCmd);
				stationSearch.setLength(bCmd.length);
				stationSearch.setPort(sSearchPort);
				stationSearch.setAddress( InetAddress.getByName( sSearchAddress ) );
			} catch (SocketException e) {
				e.printStackTrace();
			} catch (UnknownHostException e) {
				return;
			}

			int loop = 0;
			boolean bSocketInited = false;
			while (m_nSenderThreadID == nSearchID) {

				/* 套接字由其他搜索的线程占用时只等待；同一搜索的发送线程共用它。 */
				if (stationUDPBroadcastSocket != null && bSocketInited == false && nBroadcastSocketSearchID != m_nSenderThreadID) {
					if (loop == 0) {
						LogUtils.i("searchLanTest", "BroadcastSenderThread: stationUDPBroadcastSocket != null");
					}
					loop = 1;
					continue;
				}
				loop = 0;
				try {
					/* 初始化Socket；同一搜索的发送线程在锁内只创建一个。 */
					synchronized (DeviceLanUDPScanner.this) {
						if (stationUDPBroadcastSocket == null) {
							stationUDPBroadcastSocket = new DatagramSocket( 10008 );
							stationUDPBroadcastSocket.setReuseAddress( true );
							nBroadcastSocketSearchID = m_nSenderThreadID;
							bSocketInited = true;
						}
					}

					if (stationUDPBroadcastSocket != null) {
						if (stationSearch2 != null) {
							try {
								stationUDPBroadcastSocket.send(stationSearch2);
							} catch (IOException e) {
								e.printStackTrace();
							} catch (Exception e){
                                LogUtils.e( "SEND_EXCEPTION" , "run: BroadcastSenderThreadGroupDevice -> exception: " + e.toString() );
                            }
						}
						Thread.sleep(10);
						if (stationUDPBroadcastSocket != null && stationSearch != null) {
							stationUDPBroadcastSocket.send(stationSearch);
						}
					}

					// A round lasts about 110 ms plus send time, matching the plain sender, so
					// both commands go out at a similar rate.
					Thread.sleep(100);
				} catch (SocketException e) {
					LogUtils.i("searchLanTest", "BroadcastSenderThread: error SocketException " + e.toString());
					try {
						if (stationUDPBroadcastSocket != null) {
							stationUDPBroadcastSocket.close();
						}
					} catch (Exception e1) {
					}
					stationUDPBroadcastSocket = null;
				} catch (UnknownHostException e) {
					LogUtils.i("searchLanTest", "BroadcastSenderThread: error UnknownHostException " + e.toString());
					try {
						if (stationUDPBroadcastSocket != null) {
							stationUDPBroadcastSocket.close();
						}
					} catch (Exception e1) {
					}
					stationUDPBroadcastSocket = null;
				} catch (IOException e) {
					LogUtils.i("searchLanTest", "BroadcastSenderThread: error IOException " + e.toString());
					try {
						if (stationUDPBroadcastSocket != null) {
							stationUDPBroadcastSocket.close();
						}
					} catch (Exception e1) {
					}
					// A failure closes the socket for both senders of the search; the next round
					// of either one rebinds it.
					stationUDPBroadcastSocket = null;
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// On exit the socket is closed and cleared so that port 10008 is free for the next
			// search.
			try {
				if (stationUDPBroadcastSocket != null) {
					LogUtils.i("searchLanTest", "BroadcastSenderThread: stationUDPBroadcastSocket.close");
					stationUDPBroadcastSocket.close();
					stationUDPBroadcastSocket = null;
				}
			} catch (Exception e) {

			}
		}

	}

	public class BroadcastReceiverThreadGroupDevice extends Thread {

		private int m_nReceiverThreadID = 0;

		/**
		 * Filter taken from the first extra parameter. It stays 0 with the one-argument
		 * constructor, and 0 falls to the default branch, which keeps every grouped device.
		 */
		private int mGroupType = 0;

		public BroadcastReceiverThreadGroupDevice(int nReceiverThreadID) {
			m_nReceiverThreadID = nReceiverThreadID;
		}

		public BroadcastReceiverThreadGroupDevice(int nReceiverThreadID, int nGroupType) {
			m_nReceiverThreadID = nReceiverThreadID;
			mGroupType = nGroupType;
		}

		@Override
		public void run() {
			if (table == null) {
				table = new Hashtable<String, DeviceAsSearch>();
			}

			/** 接收缓冲区 */
			byte[] recvbuffer = new byte[4096];

			LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadGroupDevice -> run 0");
			boolean bSocketInited = false;
			int loop = 0;
			while (m_nReceiverThreadID == nSearchID) {

				/* 套接字由其他线程占用时只等待。 */
				if (stationUDPReceiveSocket != null && bSocketInited == false) {
					if (loop == 0) {
						LogUtils.i("searchLanTest", "BroadcastReceiverThreadGroupDevice: stationUDPReceiveSocket != null");
					}
					loop = 1;
					continue;
				}
				loop = 0;
				LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadGroupDevice -> run -> while");
				// Zeroed so that the text below stops at the end of this reply and not at
				// leftovers from an earlier one.
				Arrays.fill(recvbuffer, (byte) 0);
				DatagramPacket lpPacket = new DatagramPacket( recvbuffer, recvbuffer.length );

				try {
					if(stationUDPReceiveSocket == null){
						// Shares port 10009 and the receive field with the plain and all-device
						// receivers.
						stationUDPReceiveSocket = new DatagramSocket( 10009 );
						stationUDPReceiveSocket.setReuseAddress(true);
						stationUDPReceiveSocket.setReceiveBufferSize(16 * 1024);
						stationUDPReceiveSocket.setSoTimeout(200);
						bSocketInited = true;
					}

					if (stationUDPReceiveSocket != null) {
						stationUDPReceiveSocket.receive(lpPacket);
					}
					LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadGroupDevice -> receive " + lpPacket.getData().length);
				} catch (SocketTimeoutException e) {
					try {
						Thread.sleep(100);
						continue;
					} catch (InterruptedException e1) {
						LogUtils.i("searchLanTest", "run: revice2 -> exception = " + e);
						continue;
					}
				} catch (java.io.IOException e) {
					break;
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			    	StringBuilder sb = new StringBuilder();
			    	byte[] data = lpPacket.getData();
			    	LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadGroupDevice -> Search Recv: size = " + data.length);
			    	for(int i = 0; i < data.length; i ++){
			    		if(data[i] == 0){
						LogUtils.i("searchLanTest", "BroadcastReceiverThread: break");
			    			break;
			    		}else{
			    			sb.append((char)data[i]);
			    		}
			    	}

				// Only text starting with NVSEARCHRESULT^200 is handled, through
				// Functions.ParseGroupDevice. No binary check is made in this receiver.
				if(sb.indexOf(groupDeviceSearchResponseCMD) == 0){
					DeviceAsSearch parseDevice = Functions.ParseGroupDevice(sb.toString());
					if (parseDevice != null) {
						LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadGroupDevice -> receive -> groupType = " + mGroupType  + ", device:  " + parseDevice.getnDevID());
						// Example: with mGroupType 100, a device of type 5 is dropped and any
						// other type is stored; with 101, only type 5 is stored; with any other
						// value, every parsed device is stored.
						switch (mGroupType) {
							case TYPE_GROUP_SUIT:
								// 设备类型 5 为单品中继设备
								if (parseDevice.getnDeviceType() != 5) {
									parseDevice.setnOnLineStat(101);
									parseDevice.setlOnLineStatChaneTime(System.currentTimeMillis());
									LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadGroupDevice -> 套装设备 receive put device to table: " + parseDevice.getnDevID());
									if (!table.containsKey(parseDevice.getnDevID() + "")) {
										LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadGroupDevice -> 添加套装设备 device: " + parseDevice.getnDevID());
										// Skipped once nSearchID has moved on, so replies that
										// arrive after a stop or restart stay out of the next
										// search's table.
										if (nSearchID == m_nReceiverThreadID) {
											table.put(parseDevice.getnDevID() + "", parseDevice);
										}
									}
								}
								break;
							case TYPE_GROUP_REPEATER:
								if (parseDevice.getnDeviceType() == 5) {
									parseDevice.setnOnLineStat(101);
									parseDevice.setlOnLineStatChaneTime(System.currentTimeMillis());
									LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadGroupDevice -> 单品中继设备 receive put device to table: " + parseDevice.getnDevID());
									if (!table.containsKey(parseDevice.getnDevID() + "")) {
										LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadGroupDevice -> 添加单品中继设备 device: " + parseDevice.getnDevID());
										if (nSearchID == m_nReceiverThreadID) {
											table.put(parseDevice.getnDevID() + "", parseDevice);
										}
									}
								}
								break;
							default:
								parseDevice.setnOnLineStat(101);
								parseDevice.setlOnLineStatChaneTime(System.currentTimeMillis());
								LogUtils.i("REPEATER_TEST", "run: BroadcastReceiverThreadGroupDevice -> receive put device to table: " + parseDevice.getnDevID());
								if (!table.containsKey(parseDevice.getnDevID() + "")) {
									LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadGroupDevice -> device: " + parseDevice.getnDevID());
									if (nSearchID == m_nReceiverThreadID) {
										table.put(parseDevice.getnDevID() + "", parseDevice);
									}
								}
								break;
						}

					}
				}

			}

			// Closing and clearing on exit frees port 10009 for the next receiver.
			try {
				if (stationUDPReceiveSocket != null) {
					LogUtils.i("searchLanTest", "run: revicer -> close socket");
					LogUtils.i("searchLanTest", "BroadcastReceiverThread: stationUDPReceiveSocket.close");
					stationUDPReceiveSocket.close();
					stationUDPReceiveSocket = null;
				}
			} catch (Exception e) {

			}
		}
	}

	public class BroadcastReceiverThreadAllDevice extends Thread {

		/**
		 * Search ID given at creation; the loop ends once nSearchID differs from it.
		 */
		private int m_nReceiverThreadID = 0;

		@SuppressLint("HandlerLeak")
		private Handler handler;

		public BroadcastReceiverThreadAllDevice(int nReceiverThreadID) {
			m_nReceiverThreadID = nReceiverThreadID;
		}

		@Override
		public void run() {
			if (table == null) {
				table = new Hashtable<String, DeviceAsSearch>();
			}

			/** 接收缓冲区 */
			byte[] recvbuffer = new byte[4096];

			LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice -> run 0");
			boolean bSocketInited = false;
			int loop = 0;
			while (m_nReceiverThreadID == nSearchID) {

				/* 套接字由其他线程占用时只等待。 */
				if (stationUDPReceiveSocket != null && bSocketInited == false) {
					if (loop == 0) {
						LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice: stationUDPReceiveSocket != null");
					}
					loop = 1;
					continue;
				}
				loop = 0;
				LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice -> run -> while");
				// Zeroed so that the text below stops at the end of this reply.
				Arrays.fill(recvbuffer, (byte) 0);
				DatagramPacket lpPacket = new DatagramPacket( recvbuffer, recvbuffer.length );

				try {
					if(stationUDPReceiveSocket == null){
						stationUDPReceiveSocket = new DatagramSocket( 10009 );
						stationUDPReceiveSocket.setReuseAddress(true);
						stationUDPReceiveSocket.setReceiveBufferSize(16 * 1024);
						stationUDPReceiveSocket.setSoTimeout(200);
						bSocketInited = true;
					}

					if (stationUDPReceiveSocket != null) {
						stationUDPReceiveSocket.receive(lpPacket);
					}
					LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice -> receive " + lpPacket.getData().length);
				} catch (SocketTimeoutException e) {
					try {
						Thread.sleep(100);
						continue;
					} catch (InterruptedException e1) {
						LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice -> revice2 -> exception = " + e);
						continue;
					}
				} catch (java.io.IOException e) {
					break;
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			    	StringBuilder sb = new StringBuilder();
			    	byte[] data = lpPacket.getData();
					LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice -> Search Recv: size = " + data.length);
					// The same binary LAN-scan handling as the plain receiver: every positive
					// sub-device ID becomes one entry sharing the result's IP, port and config ID.
					if(data != null && data.length >= 512){
						int nCMD = Functions.BytesToInt(data, 0);
						LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice -> nCMD = " + nCMD);
						if(nCMD == Defines.CMD_DEVICE_LAN_SCAN){
							LanSearchResult result = Functions.parseResult(data);
							LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice -> result = " + result);
							if (result != null) {
								if (result.getnSubDeviceCount() > 0) {
									for (int i = result.getnSubDeviceCount() - 1; i >= 0; i--) {
										int nDeviceID = result.getSubDeviceID(i);
										if (nDeviceID > 0 && nDeviceID < 99999999999L) {
											DeviceAsSearch parseDevice = new DeviceAsSearch(0, nDeviceID, result.getnConfigID(), "", result.getStrIP(), result.getnPort(), "admin", "", "A:B:C:D:E", nDeviceID+".nvdvr.net", Defines.SERVER_SAVE_TYPE_SEARCH);
											parseDevice.setnOnLineStat(101);
											parseDevice.setlOnLineStatChaneTime(System.currentTimeMillis());
											if (!table.containsKey(parseDevice.getnDevID() + "")) {
												table.put(parseDevice.getnDevID() + "", parseDevice);
											}
										}
									}
								}
							}
						}
					}
			    	for(int i = 0; i < data.length; i ++){
			    		if(data[i] == 0){
						LogUtils.i("searchLanTest", "BroadcastReceiverThreadAllDevice: break");
			    			break;
			    		}else{
			    			sb.append((char)data[i]);
			    		}
			    	}

					// Checks run in this order: group reply, then 100 or 200, then 300 when the
					// new platform is enabled. The prefixes differ, so a text matches at most one
					// branch. Group entries get no platform type here.
					if(sb.indexOf(groupDeviceSearchResponseCMD) == 0){
						LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice ->（自组网设备) data: " + sb.toString());
						DeviceAsSearch parseDevice = Functions.ParseGroupDevice(sb.toString());
						if (parseDevice != null) {
							parseDevice.setnOnLineStat(101);
							parseDevice.setlOnLineStatChaneTime(System.currentTimeMillis());
							LogUtils.i("searchLanTest", "receive device:  " + parseDevice.getnDevID());
							if (!table.containsKey(parseDevice.getnDevID() + "")) {
								LogUtils.i("searchLanTest", "receive put device to table: " + parseDevice.getnDevID());
								LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadAllDevice -> device: " + parseDevice.getnDevID());
								table.put(parseDevice.getnDevID() + "", parseDevice);
							}
						}
					}else if (sb.indexOf(searchResponseCMD100) == 0 || sb.indexOf(searchResponseCMD200) == 0) {//以100或200开头的数据
					    LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice ->(单品设备) data: " + sb.toString());
					    DeviceAsSearch parseDevice = Functions.ParseDevice(sb.toString());
						if (parseDevice != null) {
							parseDevice.setnOnLineStat(101);
							parseDevice.setlOnLineStatChaneTime(System.currentTimeMillis());
							parseDevice.setPlatformType(1);
							LogUtils.i("searchLanTest", "receive device1 = " + parseDevice.getnDevID());
							LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice -> 局域网搜索到的 deviceID = " + parseDevice.getnDevID());
							if (!table.containsKey(parseDevice.getnDevID() + "")) {
								LogUtils.i("searchLanTest", "receive device2 = " + parseDevice.getnDevID());
								LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadAllDevice 2 -> device: " + parseDevice.getnDevID());
								table.put(parseDevice.getnDevID() + "", parseDevice);
							}
						}
					}else if (GlobalConfiguration.isSupportNewPlatform && sb.indexOf(searchResponseCMD300) == 0) {
					    LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice ->(单品设备) data: " + sb.toString());
					    DeviceAsSearch parseDevice = Functions.ParseDevice(sb.toString());
						if (parseDevice != null) {
							parseDevice.setnOnLineStat(101);
							parseDevice.setlOnLineStatChaneTime(System.currentTimeMillis());
							parseDevice.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
							LogUtils.i("searchLanTest", "receive device1 = " + parseDevice.getnDevID());
							LogUtils.i("searchLanTest", "run: BroadcastReceiverThreadAllDevice -> 局域网搜索到的 deviceID = " + parseDevice.getnDevID());
							if (!table.containsKey(parseDevice.getnDevID() + "")) {
								LogUtils.i("searchLanTest", "receive device2 = " + parseDevice.getnDevID());
								LogUtils.e("SEARCH_PUT", "run: BroadcastReceiverThreadAllDevice 2 -> device: " + parseDevice.getnDevID());
								table.put(parseDevice.getnDevID() + "", parseDevice);
							}
						}
					}

			}

			// Closing and clearing on exit frees port 10009 for the next search's receiver.
			try {
				if (stationUDPReceiveSocket != null) {
					LogUtils.i("searchLanTest", "run: revicer -> close socket");
					LogUtils.i("searchLanTest", "BroadcastReceiverThread: stationUDPReceiveSocket.close");
					stationUDPReceiveSocket.close();
					stationUDPReceiveSocket = null;
				}
			} catch (Exception e) {

			}
		}
	}

}
