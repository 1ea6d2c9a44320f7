/*
 * Collects diagnostic records of connection attempts in static state, so no instance is needed. It
 * tracks four records, each under its own lock: a login record, an online-state record, a shared
 * rolling list of recent dispatch servers, and a cloud service record. The login and online-state
 * records each hold dispatch and forward server entries. Callers create a record first, append
 * server entries, and then mark the newest entry with a result or an error; action type arrays
 * decide which record a mark goes to. The getters return clones, and the login and online-state
 * getters also attach the finished entries of the shared list.
 */
package com.ralnoto.sdk.tools;

import com.ralnoto.sdk.objects.CloudServiceLogInfo;
import com.ralnoto.sdk.objects.LoginLogInfo;

import java.util.ArrayList;
import java.util.List;

public class InfoCollectManager {
    private static final String TAG = "InfoCollectManager";

    /**
     * Values written into an entry's error code. Every result method stores SOCKET_SUCCESS as the
     * error code of a successful exchange, and the getters keep only shared entries whose error
     * code is nonzero.
     */
    public static final int SOCKET_SUCCESS = 10000;
    public static final int ERROR_TYPE_SOCKET_IS_NULL = 10001;
    public static final int ERROR_TYPE_SOCKET_IS_NOT_CONNECT = 10002;
    public static final int ERROR_TYPE_GET_STREAM_ERROR = 10003;
    public static final int ERROR_TYPE_SEND_DATA_ERROR = 10004;
    public static final int ERROR_TYPE_RECEIVE_DATA_ERROR = 10005;
    public static final int ERROR_TYPE_CMD_ERROR = 10006;

    /**
     * Kinds of address passed as ipType to createForwardInfo and the save*ForwardInfo methods;
     * this class only stores them.
     */
    public static final int IP_TYPE_MR_SERVER_DOMAIN = 1;
    public static final int IP_TYPE_MR_SERVER_IP = 2;
    public static final int IP_TYPE_FORWARD_SERVER = 3;
    public static final int IP_TYPE_SAVE_SERVER = 4;

    /**
     * Action type arrays carry a flow kind at index 0 (LOGIN_WAN, OTHER_DISPATCH or ONLINE_STATUS)
     * and a stage at index 1 (DISPATCH or FORWARD). For example {14, 12} names the forward stage
     * of the online-state flow.
     */
    public static final int ACTION_TYPE_LOGIN_WAN = 10;
    public static final int ACTION_TYPE_DISPATCH = 11;
    public static final int ACTION_TYPE_FORWARD = 12;
    public static final int ACTION_TYPE_OTHER_DISPATCH = 13;
    public static final int ACTION_TYPE_ONLINE_STATUS = 14;

    /**
     * Step numbers passed to saveCloudServiceInfo; the class records whichever step it is given
     * and does not check their order.
     */
    public static final int CLOUD_SERVICE_STEP_CHECK_BIND_STATUS = 1;
    public static final int CLOUD_SERVICE_STEP_GET_TOKEN = 2;
    public static final int CLOUD_SERVICE_STEP_PREPARE_BIND = 3;
    public static final int CLOUD_SERVICE_STEP_GET_TOKEN_AGAIN = 4;
    public static final int CLOUD_SERVICE_STEP_ACTIVATE = 5;
    public static final int CLOUD_SERVICE_STEP_CHECK_BIND_STATUS_AGAIN = 6;

    /**
     * Service kinds passed as type to createCloudServiceInfo.
     */
    public static final int CLOUD_SERVICE_TYPE_CLOUD_STORAGE = 1;
    public static final int CLOUD_SERVICE_TYPE_CLOUD_DISK = 2;

    /**
     * Each record has its own lock object, and the field it guards is written only inside that
     * lock. Where two locks nest, the login or online-state lock is outer and the dispatch lock
     * inner; keep that order in new code to avoid deadlock.
     */
    private static final Object mLoginLockObject = new Object();
    private static volatile LoginLogInfo sLoginLogInfo;
    private static final Object mOnlineStateLockObject = new Object();
    private static volatile LoginLogInfo sOnlineStateLogInfo;
    private static final Object mDispatchLockObject = new Object();
    /**
     * Rolling list of the most recent dispatch servers, shared by all flows; saveDispatchInfo and
     * setDispatchInfo cap it at five entries.
     */
    private static volatile List<LoginLogInfo.DispatchServer> sDispatchServerList = new ArrayList<>();
    private static final Object mCloudServiceLockObject = new Object();
    /**
     * Stays null until createCloudServiceInfo runs, so cloud step results saved before that are
     * dropped.
     */
    private static volatile CloudServiceLogInfo sCloudServiceInfo = null;

    /**
     * Checks only index 0; an empty array gives false rather than throwing, but a null array
     * throws NullPointerException.
     */
    public static boolean isCollectionLoginActionType(int[] actionTypes) {
        return actionTypes.length > 0 && actionTypes[0] == ACTION_TYPE_LOGIN_WAN;
    }

    /**
     * Stage checks read index 1, so a one-element array such as {10} is neither dispatch nor
     * forward.
     */
    public static boolean isDispatchActionType(int[] actionTypes) {
        return actionTypes.length > 1 && actionTypes[1] == ACTION_TYPE_DISPATCH;
    }

    public static boolean isForwardActionType(int[] actionTypes) {
        return actionTypes.length > 1 && actionTypes[1] == ACTION_TYPE_FORWARD;
    }

    public static boolean isOtherDispatchActionType(int[] actionTypes) {
        return actionTypes.length > 0 && actionTypes[0] == ACTION_TYPE_OTHER_DISPATCH;
    }

    public static boolean isOnlineStatusActionType(int[] actionTypes) {
        return actionTypes.length > 0 && actionTypes[0] == ACTION_TYPE_ONLINE_STATUS;
    }

    /**
     * Builds an entry stamped with the current wall-clock time in milliseconds without storing it;
     * hand it to setDispatchInfo or a flow's set*DispatchInfo to record it. Passing the same
     * instance to two of them puts one shared object in both lists, so a mark through either list
     * changes both.
     */
    public static LoginLogInfo.DispatchServer createDispatchInfo(String ip, int port) {
        LoginLogInfo.DispatchServer dispatchServer = new LoginLogInfo.DispatchServer();
        dispatchServer.setIp(ip);
        dispatchServer.setPort(port);
        dispatchServer.setDispatchTime(System.currentTimeMillis());
        return dispatchServer;
    }

    /**
     * Forward counterpart of createDispatchInfo; nothing is stored.
     */
    public static LoginLogInfo.ForwardServer createForwardInfo(int ipType, String ip, int port) {
        LoginLogInfo.ForwardServer forwardServer = new LoginLogInfo.ForwardServer();
        forwardServer.setIpType(ipType);
        forwardServer.setIp(ip);
        forwardServer.setPort(port);
        forwardServer.setForwardTime(System.currentTimeMillis());
        return forwardServer;
    }

    /**
     * Replaces any earlier login record and discards its entries. The login time is taken here, so
     * call this before the other login save methods; while the record is null they do nothing.
     */
    public static void createLoginInfo(int deviceID) {
        synchronized (mLoginLockObject) {
            sLoginLogInfo = new LoginLogInfo();
            sLoginLogInfo.setDeviceID(deviceID);
            sLoginLogInfo.setLoginTime(System.currentTimeMillis());
        }
    }

    /**
     * The entry is built outside the lock, so only the append is held under it. It is dropped
     * silently when no login record exists.
     */
    public static void saveLoginDispatchInfo(String ip, int port) {
        LoginLogInfo.DispatchServer dispatchServer = new LoginLogInfo.DispatchServer();
        dispatchServer.setIp(ip);
        dispatchServer.setPort(port);
        dispatchServer.setDispatchTime(System.currentTimeMillis());
        synchronized (mLoginLockObject) {
            if (sLoginLogInfo != null && sLoginLogInfo.getDispatchServerList() != null) {
                sLoginLogInfo.getDispatchServerList().add(dispatchServer);
            }
        }
    }
    /**
     * Appends the caller's own instance, so later changes the caller makes to it show up in the
     * record.
     */
    public static void setLoginDispatchInfo(LoginLogInfo.DispatchServer dispatchServer) {
        synchronized (mLoginLockObject) {
            if (sLoginLogInfo != null && sLoginLogInfo.getDispatchServerList() != null) {
                sLoginLogInfo.getDispatchServerList().add(dispatchServer);
            }
        }
    }

    /**
     * Adds a timestamped forward entry. The result and error methods below mark whatever
     * getLastForwardServer returns, so call this before them for each attempt.
     */
    public static void saveLoginForwardInfo(int ipType, String ip, int port) {
        LoginLogInfo.ForwardServer forwardServer = new LoginLogInfo.ForwardServer();
        forwardServer.setIpType(ipType);
        forwardServer.setIp(ip);
        forwardServer.setPort(port);
        forwardServer.setForwardTime(System.currentTimeMillis());
        synchronized (mLoginLockObject) {
            if (sLoginLogInfo != null && sLoginLogInfo.getForwardServersList() != null) {
                sLoginLogInfo.getForwardServersList().add(forwardServer);
            }
        }
    }

    /**
     * Marks the last forward entry as answered: it stores the command, result code and value and
     * sets the error code to SOCKET_SUCCESS, overwriting any error code written earlier for that
     * entry.
     */
    public static void saveLoginResultInfo(int cmd, int resultCode, int resultValue) {
        synchronized (mLoginLockObject) {
            if (sLoginLogInfo != null && sLoginLogInfo.getLastForwardServer() != null) {
                sLoginLogInfo.getLastForwardServer().setCmd(cmd);
                sLoginLogInfo.getLastForwardServer().setResultCode(resultCode);
                sLoginLogInfo.getLastForwardServer().setResultValue(resultValue);
                sLoginLogInfo.getLastForwardServer().setErrorCode(SOCKET_SUCCESS);
            }
        }
    }

    /**
     * Records a failure on the last forward entry. A later saveLoginResultInfo on the same entry
     * replaces the error code with SOCKET_SUCCESS but leaves errorDesc as it is.
     */
    public static void saveLoginErrorInfo(int errorCode, String errorDesc) {
        synchronized (mLoginLockObject) {
            if (sLoginLogInfo != null && sLoginLogInfo.getLastForwardServer() != null) {
                sLoginLogInfo.getLastForwardServer().setErrorCode(errorCode);
                sLoginLogInfo.getLastForwardServer().setErrorDesc(errorDesc);
            }
        }
    }

    /**
     * Returns null when no login record exists. Otherwise it rebuilds the record's other-dispatch
     * list from the shared rolling list, keeping clones of entries whose error code is nonzero,
     * and then returns the record's clone(). For example, shared entries marked 10000, 0 and 10004
     * attach two entries. The stored record keeps this list until the next call.
     */
    public static LoginLogInfo getLoginConditionsFromWAN() {
        synchronized (mLoginLockObject) {
            if (sLoginLogInfo != null) {
                // The dispatch lock is nested inside the login lock, matching the lock order noted
                // at the fields.
                synchronized (mDispatchLockObject) {
                    List<LoginLogInfo.DispatchServer> otherDispatchServerList = new ArrayList<>();
                    for (LoginLogInfo.DispatchServer server : sDispatchServerList) {
                        if (server.getErrorCode() != 0) {
                            otherDispatchServerList.add(server.clone());
                        }
                    }
                    sLoginLogInfo.setOtherDispatchServerList(otherDispatchServerList);
                }
                return sLoginLogInfo.clone();
            }
        }
        return null;
    }

    /**
     * After this the login save methods are no-ops until createLoginInfo runs again.
     */
    public static void clearLoginConditionsInfo() {
        synchronized (mLoginLockObject) {
            if (sLoginLogInfo != null) {
                sLoginLogInfo = null;
            }
        }
    }

    /**
     * The online-state record mirrors the login record under its own lock, so the two flows can be
     * tracked at the same time without blocking each other.
     */
    public static void createOnlineStateInfo(int deviceID) {
        synchronized (mOnlineStateLockObject) {
            sOnlineStateLogInfo = new LoginLogInfo();
            sOnlineStateLogInfo.setDeviceID(deviceID);
            sOnlineStateLogInfo.setLoginTime(System.currentTimeMillis());
        }
    }

    /**
     * Same as saveLoginDispatchInfo, but for the online-state record.
     */
    public static void saveOnlineStateDispatchInfo(String ip, int port) {
        LoginLogInfo.DispatchServer dispatchServer = new LoginLogInfo.DispatchServer();
        dispatchServer.setIp(ip);
        dispatchServer.setPort(port);
        dispatchServer.setDispatchTime(System.currentTimeMillis());
        synchronized (mOnlineStateLockObject) {
            if (sOnlineStateLogInfo != null && sOnlineStateLogInfo.getDispatchServerList() != null) {
                sOnlineStateLogInfo.getDispatchServerList().add(dispatchServer);
            }
        }
    }

    /**
     * Appends the caller's own instance to the online-state record, or does nothing when no record
     * exists.
     */
    public static void setOnlineStateDispatchInfo(LoginLogInfo.DispatchServer dispatchServer) {
        synchronized (mOnlineStateLockObject) {
            if (sOnlineStateLogInfo != null && sOnlineStateLogInfo.getDispatchServerList() != null) {
                sOnlineStateLogInfo.getDispatchServerList().add(dispatchServer);
            }
        }
    }

    /**
     * Adds a timestamped forward entry that the online-state result and error methods then mark.
     */
    public static void saveOnlineStateForwardInfo(int ipType, String ip, int port) {
        LoginLogInfo.ForwardServer forwardServer = new LoginLogInfo.ForwardServer();
        forwardServer.setIpType(ipType);
        forwardServer.setIp(ip);
        forwardServer.setPort(port);
        forwardServer.setForwardTime(System.currentTimeMillis());
        synchronized (mOnlineStateLockObject) {
            if (sOnlineStateLogInfo != null && sOnlineStateLogInfo.getForwardServersList() != null) {
                sOnlineStateLogInfo.getForwardServersList().add(forwardServer);
            }
        }
    }

    /**
     * Sets SOCKET_SUCCESS as the error code after storing the result, overwriting any earlier
     * error code on that forward entry.
     */
    public static void saveOnlineStateResultInfo(int cmd, int resultCode, int resultValue) {
        synchronized (mOnlineStateLockObject) {
            if (sOnlineStateLogInfo != null && sOnlineStateLogInfo.getLastForwardServer() != null) {
                sOnlineStateLogInfo.getLastForwardServer().setCmd(cmd);
                sOnlineStateLogInfo.getLastForwardServer().setResultCode(resultCode);
                sOnlineStateLogInfo.getLastForwardServer().setResultValue(resultValue);
                sOnlineStateLogInfo.getLastForwardServer().setErrorCode(SOCKET_SUCCESS);
            }
        }
    }

    /**
     * Writes the error code and description onto the online-state record's last forward entry.
     */
    public static void saveOnlineStateErrorInfo(int errorCode, String errorDesc) {
        synchronized (mOnlineStateLockObject) {
            if (sOnlineStateLogInfo != null && sOnlineStateLogInfo.getLastForwardServer() != null) {
                sOnlineStateLogInfo.getLastForwardServer().setErrorCode(errorCode);
                sOnlineStateLogInfo.getLastForwardServer().setErrorDesc(errorDesc);
            }
        }
    }

    /**
     * Same steps as getLoginConditionsFromWAN, with the online-state lock as the outer lock around
     * the dispatch lock.
     */
    public static LoginLogInfo getOnlineStateLoginConditionsInfo() {
        synchronized (mOnlineStateLockObject) {
            if (sOnlineStateLogInfo != null) {
                synchronized (mDispatchLockObject) {
                    List<LoginLogInfo.DispatchServer> otherDispatchServerList = new ArrayList<>();
                    for (LoginLogInfo.DispatchServer server : sDispatchServerList) {
                        if (server.getErrorCode() != 0) {
                            otherDispatchServerList.add(server.clone());
                        }
                    }
                    sOnlineStateLogInfo.setOtherDispatchServerList(otherDispatchServerList);
                }
                return sOnlineStateLogInfo.clone();
            }
        }
        return null;
    }


    /**
     * Appends to the shared list and drops the oldest entry first when the list already holds
     * five. With entries A to E, adding F removes A at index 0 and leaves B to F.
     */
    public static void saveDispatchInfo(String ip, int port) {
        LoginLogInfo.DispatchServer dispatchServer = new LoginLogInfo.DispatchServer();
        dispatchServer.setIp(ip);
        dispatchServer.setPort(port);
        dispatchServer.setDispatchTime(System.currentTimeMillis());
        synchronized (mDispatchLockObject) {
            if (sDispatchServerList.size() < 5) {
                sDispatchServerList.add(dispatchServer);
            } else {
                sDispatchServerList.remove(0);
                sDispatchServerList.add(dispatchServer);
            }
        }
    }
    /**
     * Applies the same five-entry window to a caller-built entry.
     */
    public static void setDispatchInfo(LoginLogInfo.DispatchServer dispatchServer) {
        synchronized (mDispatchLockObject) {
            if (sDispatchServerList.size() < 5) {
                sDispatchServerList.add(dispatchServer);
            } else {
                sDispatchServerList.remove(0);
                sDispatchServerList.add(dispatchServer);
            }
        }
    }

    /**
     * Marks the newest shared entry, then the last dispatch entry of the flow named at index 0: 10
     * goes to the login record, 14 to the online-state record, and anything else only to the
     * shared list. The locks are taken one after another, not nested, so the two marks are not
     * atomic together.
     */
    public static void saveDispatchResultInfo(int[] actionTypes, int cmd) {
        synchronized (mDispatchLockObject) {
            if (sDispatchServerList.size() > 0) {
                sDispatchServerList.get(sDispatchServerList.size() - 1).setCmd(cmd);
                sDispatchServerList.get(sDispatchServerList.size() - 1).setErrorCode(SOCKET_SUCCESS);
            }
        }
        if (isCollectionLoginActionType(actionTypes)) {
            synchronized (mLoginLockObject) {
                if (sLoginLogInfo != null && sLoginLogInfo.getLastDispatchServer() != null) {
                    sLoginLogInfo.getLastDispatchServer().setCmd(cmd);
                    sLoginLogInfo.getLastDispatchServer().setErrorCode(SOCKET_SUCCESS);
                }
            }
        } else if (isOnlineStatusActionType(actionTypes)) {
            synchronized (mOnlineStateLockObject) {
                if (sOnlineStateLogInfo != null && sOnlineStateLogInfo.getLastDispatchServer() != null) {
                    sOnlineStateLogInfo.getLastDispatchServer().setCmd(cmd);
                    sOnlineStateLogInfo.getLastDispatchServer().setErrorCode(SOCKET_SUCCESS);
                }
            }
        }
    }

    /**
     * Marks only the shared list; the flow records are marked by setLoginDispatchResultInfo or
     * setOnlineStateDispatchResultInfo.
     */
    public static void setDispatchResultInfo(int cmd) {
        synchronized (mDispatchLockObject) {
            if (sDispatchServerList.size() > 0) {
                sDispatchServerList.get(sDispatchServerList.size() - 1).setCmd(cmd);
                sDispatchServerList.get(sDispatchServerList.size() - 1).setErrorCode(SOCKET_SUCCESS);
            }
        }
    }
    /**
     * Sets the command and SOCKET_SUCCESS on the login record's last dispatch entry only.
     */
    public static void setLoginDispatchResultInfo( int cmd) {
        synchronized (mLoginLockObject) {
            if (sLoginLogInfo != null && sLoginLogInfo.getLastDispatchServer() != null) {
                sLoginLogInfo.getLastDispatchServer().setCmd(cmd);
                sLoginLogInfo.getLastDispatchServer().setErrorCode(SOCKET_SUCCESS);
            }
        }
    }
    /**
     * Sets the command and SOCKET_SUCCESS on the online-state record's last dispatch entry only.
     */
    public static void setOnlineStateDispatchResultInfo(int cmd){
        synchronized (mOnlineStateLockObject) {
            if (sOnlineStateLogInfo != null && sOnlineStateLogInfo.getLastDispatchServer() != null) {
                sOnlineStateLogInfo.getLastDispatchServer().setCmd(cmd);
                sOnlineStateLogInfo.getLastDispatchServer().setErrorCode(SOCKET_SUCCESS);
            }
        }
    }

    /**
     * Error counterpart of saveDispatchResultInfo, routed by index 0 the same way; the shared list
     * is marked for every action type, including an empty array.
     */
    public static void saveDispatchErrorInfo(int[] actionTypes, int errorCode, String errorDesc) {
        synchronized (mDispatchLockObject) {
            if (sDispatchServerList.size() > 0) {
                sDispatchServerList.get(sDispatchServerList.size() - 1).setErrorCode(errorCode);
                sDispatchServerList.get(sDispatchServerList.size() - 1).setErrorDesc(errorDesc);
            }
        }

        if (isCollectionLoginActionType(actionTypes)) {
            synchronized (mLoginLockObject) {
                if (sLoginLogInfo != null && sLoginLogInfo.getLastDispatchServer() != null) {
                    sLoginLogInfo.getLastDispatchServer().setErrorCode(errorCode);
                    sLoginLogInfo.getLastDispatchServer().setErrorDesc(errorDesc);
                }
            }
        } else if (isOnlineStatusActionType(actionTypes)) {
            synchronized (mOnlineStateLockObject) {
                if (sOnlineStateLogInfo != null && sOnlineStateLogInfo.getLastDispatchServer() != null) {
                    sOnlineStateLogInfo.getLastDispatchServer().setErrorCode(errorCode);
                    sOnlineStateLogInfo.getLastDispatchServer().setErrorDesc(errorDesc);
                }
            }
        }
    }

    /**
     * Marks only the newest shared entry; an empty list is left unchanged.
     */
    public static void setDispatchErrorInfo(int errorCode, String errorDesc) {
        synchronized (mDispatchLockObject) {
            if (sDispatchServerList.size() > 0) {
                sDispatchServerList.get(sDispatchServerList.size() - 1).setErrorCode(errorCode);
                sDispatchServerList.get(sDispatchServerList.size() - 1).setErrorDesc(errorDesc);
            }
        }
    }
    /**
     * Marks the login record's last dispatch entry, not the forward entry that saveLoginErrorInfo
     * marks.
     */
    public static void setLoginErrorInfo(int errorCode, String errorDesc) {
        synchronized (mLoginLockObject) {
            if (sLoginLogInfo != null && sLoginLogInfo.getLastDispatchServer() != null) {
                sLoginLogInfo.getLastDispatchServer().setErrorCode(errorCode);
                sLoginLogInfo.getLastDispatchServer().setErrorDesc(errorDesc);
            }
        }
    }
    /**
     * Marks the online-state record's last dispatch entry, not its forward entry.
     */
    public static void setOnlineStateErrorInfo(int errorCode, String errorDesc) {
        synchronized (mOnlineStateLockObject) {
            if (sOnlineStateLogInfo != null && sOnlineStateLogInfo.getLastDispatchServer() != null) {
                sOnlineStateLogInfo.getLastDispatchServer().setErrorCode(errorCode);
                sOnlineStateLogInfo.getLastDispatchServer().setErrorDesc(errorDesc);
            }
        }
    }

    /**
     * Fills a new list under the lock with each shared entry's clone(). An empty shared list
     * yields an empty list, not null.
     */
    public static List<LoginLogInfo.DispatchServer> getDispatchServerConditionsList() {
        List<LoginLogInfo.DispatchServer> dispatchServerList = new ArrayList<>();
        synchronized (mDispatchLockObject) {
            for (LoginLogInfo.DispatchServer server : sDispatchServerList) {
                dispatchServerList.add(server.clone());
            }
        }
        return dispatchServerList;
    }

    /**
     * Routes the address by both indexes, and the first match wins: {14, 11} online dispatch, {14,
     * 12} online forward, {10, 11} login dispatch, {10, 12} login forward, {13, 11} newest shared
     * entry. Any other pair, such as {13, 12}, stores nothing.
     */
    public static void saveIPv6Info(int[] actionTypes, String ipv6) {
        if (isOnlineStatusActionType(actionTypes) && isDispatchActionType(actionTypes)) {
            synchronized (mOnlineStateLockObject) {
                if (sOnlineStateLogInfo != null && sOnlineStateLogInfo.getLastDispatchServer() != null) {
                    sOnlineStateLogInfo.getLastDispatchServer().setIpv6(ipv6);
                }
            }
        }else if (isOnlineStatusActionType(actionTypes) && isForwardActionType(actionTypes)) {
            synchronized (mOnlineStateLockObject) {
                if (sOnlineStateLogInfo != null && sOnlineStateLogInfo.getLastForwardServer() != null) {
                    sOnlineStateLogInfo.getLastForwardServer().setIpv6(ipv6);
                }
            }
        }else if(isCollectionLoginActionType(actionTypes)&&isDispatchActionType(actionTypes)){
            synchronized (mLoginLockObject) {
                if (sLoginLogInfo != null && sLoginLogInfo.getLastDispatchServer() != null) {
                    sLoginLogInfo.getLastDispatchServer().setIpv6(ipv6);
                }
            }
        } else if (isCollectionLoginActionType(actionTypes) && isForwardActionType(actionTypes)) {
            synchronized (mLoginLockObject) {
                if (sLoginLogInfo != null && sLoginLogInfo.getLastForwardServer() != null) {
                    sLoginLogInfo.getLastForwardServer().setIpv6(ipv6);
                }
            }
            }else if (isOtherDispatchActionType(actionTypes) && isDispatchActionType(actionTypes)) {
                synchronized (mDispatchLockObject) {
                    if (sDispatchServerList.size() > 0) {
                        sDispatchServerList.get(sDispatchServerList.size() - 1).setIpv6(ipv6);
                    }
                }
            }
    }

    /**
     * For the flow records this uses the same first-match routing as saveIPv6Info, but a {13, x}
     * array marks no flow record.
     */
    public static void saveErrorInfo(int[] actionTypes, int errorCode, String errorDesc) {
        if (isOnlineStatusActionType(actionTypes) && isDispatchActionType(actionTypes)) {
            synchronized (mOnlineStateLockObject) {
                if (sOnlineStateLogInfo != null && sOnlineStateLogInfo.getLastDispatchServer() != null) {
                    sOnlineStateLogInfo.getLastDispatchServer().setErrorCode(errorCode);
                    sOnlineStateLogInfo.getLastDispatchServer().setErrorDesc(errorDesc);
                }
            }
        } else if (isOnlineStatusActionType(actionTypes) && isForwardActionType(actionTypes)) {
            synchronized (mOnlineStateLockObject) {
                if (sOnlineStateLogInfo != null && sOnlineStateLogInfo.getLastForwardServer() != null) {
                    sOnlineStateLogInfo.getLastForwardServer().setErrorCode(errorCode);
                    sOnlineStateLogInfo.getLastForwardServer().setErrorDesc(errorDesc);
                }
            }
            }else if (isCollectionLoginActionType(actionTypes) && isDispatchActionType(actionTypes)) {
                synchronized (mLoginLockObject) {
                    if (sLoginLogInfo != null && sLoginLogInfo.getLastDispatchServer() != null) {
                        sLoginLogInfo.getLastDispatchServer().setErrorCode(errorCode);
                        sLoginLogInfo.getLastDispatchServer().setErrorDesc(errorDesc);
                    }
                }
            }else if (isCollectionLoginActionType(actionTypes) && isForwardActionType(actionTypes)) {
                synchronized (mLoginLockObject) {
                    if (sLoginLogInfo != null && sLoginLogInfo.getLastForwardServer() != null) {
                        sLoginLogInfo.getLastForwardServer().setErrorCode(errorCode);
                        sLoginLogInfo.getLastForwardServer().setErrorDesc(errorDesc);
                    }
                }
            }


        // Runs apart from the chain above: any array with 11 at index 1 also marks the newest
        // shared entry, so {10, 11} marks both the login record and the shared list.
        if (isDispatchActionType(actionTypes)) {
            synchronized (mDispatchLockObject) {
                if (sDispatchServerList.size() > 0) {
                    sDispatchServerList.get(sDispatchServerList.size() - 1).setErrorCode(errorCode);
                    sDispatchServerList.get(sDispatchServerList.size() - 1).setErrorDesc(errorDesc);
                }
            }
        }
    }

    /**
     * Replaces any earlier cloud record; the timestamp is the creation time.
     */
    public static void createCloudServiceInfo(int type, int deviceID) {
        synchronized (mCloudServiceLockObject) {
            sCloudServiceInfo = new CloudServiceLogInfo();
            sCloudServiceInfo.setType(type);
            sCloudServiceInfo.setDeviceID(deviceID);
            sCloudServiceInfo.setTimestamp(System.currentTimeMillis());
        }
    }

    /**
     * Appends one result entry per call, in call order; nothing is stored while no cloud record
     * exists.
     */
    public static void saveCloudServiceInfo(int step, int errorType, int errorCode, int HTTPCode) {
        CloudServiceLogInfo.CloudServiceResultInfo cloudServiceResultInfo = new CloudServiceLogInfo.CloudServiceResultInfo();
        cloudServiceResultInfo.setStep(step);
        cloudServiceResultInfo.setErrorType(errorType);
        cloudServiceResultInfo.setResult(errorCode);
        cloudServiceResultInfo.setErrorCode(HTTPCode);
        synchronized (mCloudServiceLockObject) {
            if (sCloudServiceInfo != null && sCloudServiceInfo.getDataBeanList() != null) {
                sCloudServiceInfo.getDataBeanList().add(cloudServiceResultInfo);
            }
        }
    }

    /**
     * Returns the record's clone() taken under the lock, or null before createCloudServiceInfo has
     * run.
     */
    public static CloudServiceLogInfo getCloudServiceConditionsInfo() {
        synchronized (mCloudServiceLockObject){
        if(sCloudServiceInfo!=null){
            return sCloudServiceInfo.clone();
        }
        }
        return null;
    }

    /**
     * Returns the literal text "null" instead of a null reference when no record exists, so
     * callers always get a string.
     */
    public static String getCloudServiceConditionsInfoString() {
        CloudServiceLogInfo cloudServiceLogInfo = getCloudServiceConditionsInfo();
        if (cloudServiceLogInfo != null) {
            return cloudServiceLogInfo.toString();
        }else {
            return "null";
        }

    }
}
