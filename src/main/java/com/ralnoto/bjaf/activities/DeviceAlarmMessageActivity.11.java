package com.ralnoto.bjaf.activities;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMessageBinding;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.AlarmMsgLatestRequest;
import com.ralnoto.sdk.objects.AlarmMsgMoreRequest;
import com.ralnoto.sdk.objects.AlarmMsgRequestParamV2;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.IAlarmMessageCallback;
import com.ralnoto.sdk.push.PushMessageUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding> implements OnRefreshListener, OnLoadMoreListener, View.OnTouchListener {

    private int mDeviceID;
    private String mDeviceUsername;
    private String mDevicePassword;
    private long mSelectDateStartTime;
    private long mSelectDateEndTime;
    private String mSelectDate;
    private boolean mIsLoadingLatest = false;
    private boolean mIsLoadingMore = false;
    private List<ObjectAlarmMessage> mAlarmMessageListList = new ArrayList<>();
    public DeviceInfo mDeviceInfo;
    private boolean isNeedShowDoorBellCall = false;
    private ObjectAlarmMessage mDoorBellAlarmMsg = null;
    /**
     * Sorts newest first by save time, so index 0 is the newest message and the last index is the
     * oldest. Later requests take their time bounds from those two ends, so this order must hold
     * after every insert. A null entry compares as equal, so nulls stay put rather than throwing.
     */
    private void sortList(List<ObjectAlarmMessage> alarmMessageList){
        LogUtil.d("DeviceAlarmMessageActivity","sortList");
        if(alarmMessageList != null && alarmMessageList.size() > 0){
            Collections.sort(alarmMessageList, new Comparator<ObjectAlarmMessage>() {
                @Override
                public int compare(ObjectAlarmMessage lhs, ObjectAlarmMessage rhs) {
                    //  从大到小
                    if(lhs==null||rhs==null){
                        return 0;
                    }
                    // Compares explicitly instead of subtracting, because the difference of two
                    // long timestamps cast to int could overflow and flip the sign.
                    return lhs.getLSaveTime() > rhs.getLSaveTime() ? -1 : (lhs.getLSaveTime() < rhs.getLSaveTime() ? 1 : 0);
                }
            });
        }
    }
    /**
     * Merges up to count stored messages for the device in [timeFrom, timeTo] into the shown list.
     * A message whose saveID is already listed is skipped, so calling this again after each
     * refresh adds no duplicates. The list is re-sorted afterwards.
     */
    private void loadMessageFromDB(int deviceId, long timeFrom, long timeTo, int count) {
        LogUtil.e("DeviceAlarmMessageActivity", "loadMessageFromDB");
        ObjectAlarmMessage[] alarmMsgArray = DatabaseManager.GetAlarmMessage(deviceId, count, timeFrom, timeTo);
        if (alarmMsgArray != null && alarmMsgArray.length > 0) {
            // 按saveID去重后加入列表
            for (int i = alarmMsgArray.length - 1; i >= 0; i--) {
                ObjectAlarmMessage m = alarmMsgArray[i];
                boolean duplicateFlag = false;
                for (int j = 0; j < mAlarmMessageListList.size(); j++) {
                    if (mAlarmMessageListList.get(j).getnSaveID() == m.getnSaveID()) {
                        duplicateFlag = true;
                        break;
                    }
                }
                if(!duplicateFlag){
                    LogUtil.i("DeviceAlarmMessageActivity", "loadMessageFromDB: message = " + m.toString());
                    mAlarmMessageListList.add(m);
                }
            }
            // 对list进行排序，确保从新到旧
            sortList(mAlarmMessageListList);
        } else {
            LogUtil.e("DeviceAlarmMessageActivity", "loadMessageFromDB 没有本地数据");
        }
    }
    /**
     * Unlike loadMessageFromDB, this leaves the shown list untouched and returns a fresh mutable
     * copy, so the caller may remove from it. It returns null, not an empty list, when nothing is
     * stored.
     */
    private List<ObjectAlarmMessage> getMessageListFromDB(int deviceId, long timeFrom, long timeTo, int count) {
        LogUtil.e("DeviceAlarmMessageActivity", "getMessageListFromDB");
        ObjectAlarmMessage[] alarmMsgArray = DatabaseManager.GetAlarmMessage(deviceId, count, timeFrom, timeTo);
        if (alarmMsgArray != null && alarmMsgArray.length > 0) {
            LogUtil.d("DeviceAlarmMessageActivity", "getMessageListFromDB alarmMessages = " + alarmMsgArray.toString());
            return new ArrayList<>(Arrays.asList(alarmMsgArray));
        } else {
            LogUtil.e("DeviceAlarmMessageActivity", "getMessageListFromDB 没有本地数据");
            return null;
        }
    }
    /**
     * Asks for up to 10 messages newer than the newest one shown, or from the start of the
     * selected day when the list is empty. Results are saved to the database, then the list is
     * rebuilt from the database.
     */
    private void loadLatestMessage() {
        isNeedLoadBoorBellMsg = false;
        LogUtil.e("DeviceAlarmMessageActivity", "loadLatestMessage");
        long timeFrom;
        if (mAlarmMessageListList.size() > 0) {
            LogUtil.d("DeviceAlarmMessageActivity", "----- loadLatestMessage " + mSelectDate + " list size = " + mAlarmMessageListList.size());
            // Index 0 is the newest entry only because sortList keeps the list in descending time
            // order.
            timeFrom = mAlarmMessageListList.get(0).getLSaveTime();
        } else {
            LogUtil.d("DeviceAlarmMessageActivity", "----- loadLatestMessage " +
                    mSelectDate + " list size = 0");
            timeFrom = mSelectDateStartTime;
        }
        mIsLoadingLatest = true;
        IAlarmMessageCallback importAlarmMessageCallback =  new IAlarmMessageCallback() {
            @Override
            public void onFailure(int type,String errorInfo) {
                LogUtil.d("DeviceAlarmMessageActivity","loadLatestMessage-onFailure() called with: errorCode = [" + type + "], error = ["
                        + errorInfo + "]");
                // Every failure type posts what 20 / arg1 22. Only type 1 also sets obj to false.
                if (type == 1) {
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = 20;
                    message.arg1 = 22;
                    message.obj = false;
                    mBaseActivityHandler.sendMessage(message);
                } else if(type == 2){
                    LogUtil.d("DeviceAlarmMessageActivity", "loadLatestMessage TextUtils.isEmpty(responseResult)!!!->");
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = 20;
                    message.arg1 = 22;
                    mBaseActivityHandler.sendMessage(message);
                } else if(type == 3){
                    LogUtil.d("DeviceAlarmMessageActivity", "loadLatestMessage onResponse 请求失败 !isSuccessful() -> code = " +errorInfo+" msg = "+errorInfo);
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = 20;
                    message.arg1 = 22;
                    mBaseActivityHandler.sendMessage(message);

                }else if(type == 4){
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = 20;
                    message.arg1 = 22;
                    mBaseActivityHandler.sendMessage(message);
                }
            }
            @Override
            public void onSuccess(int responseCode,List<ObjectAlarmMessage> alarmMessageList) {
                // Response code 10 drops the shown list, so the database reload below rebuilds it
                // from scratch.
                if(responseCode == 10){
                    mAlarmMessageListList.clear();
                }
                if(alarmMessageList!=null){
                    ObjectAlarmMessage m;
                    for(int i =0;i<alarmMessageList.size();i++){
                        m = alarmMessageList.get(i);
                        // Only messages not yet in the database are stored and checked for a
                        // doorbell call, so a message fetched twice never raises the call twice.
                        boolean isAdd = DatabaseManager.isAlarmMessageExistQueryBySaveId(m.getnSaveID(),m.getnDevID());
                        if(isAdd){
                            LogUtil.w("DeviceAlarmMessageActivity", "数据库已存在 saveID = " + m.getnSaveID() + " time = " + m.getLSaveTime());
                        }else{
                            LogUtil.w("DeviceAlarmMessageActivity", "添加到数据库 saveID = " + m.getnSaveID() + " time = " + m.getLSaveTime());
                            DatabaseManager.AddAlarmMessage(m);
                            if(m.getnAlarmType() == 9){
                                long currentTimestamp = System.currentTimeMillis();
                                String alarmTime = m.getStrAlarmTime();
                                long saveTimestamp = m.getLSaveTime();
                                // Age of the doorbell alarm in ms. The call is offered only if the
                                // age is from -5 s to 120 s. For example, saved 30 s ago gives
                                // 30000, inside the window. Saved 10 s "in the future" because of
                                // clock skew gives -10000, outside it. Saved 3 min ago gives
                                // 180000, also outside.
                                long interval = currentTimestamp - saveTimestamp;
                                long effectiveDuration = 120 * 1000L;
                                long effectiveDurationBF = -5 * 1000L;
                                LogUtil.i("DoorBellMsgTAG", "alarmTime: " + alarmTime +
                                        "\ncurrentTimestamp = " + currentTimestamp +
                                        "\ninterval = " + interval +
                                        "\neffective duration = " + effectiveDuration +
                                        "\neffective duration bf = " + effectiveDurationBF +
                                        "\nsaveTimestamp = " + saveTimestamp +
                                        "\nisShowingDoorbellCall = " + isShowingDoorbellCall);
                                if (interval >= effectiveDurationBF && interval <= effectiveDuration) {
                                    // While a doorbell call is already showing, a newer one is not
                                    // queued. The last qualifying message in the batch wins.
                                    if (!isShowingDoorbellCall) {
                                        isNeedShowDoorBellCall = true;
                                        mDoorBellAlarmMsg = m;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reloads from the database over the whole selected day, with a limit of 10. This
                // way stored and newly fetched messages both appear, deduplicated by saveID.
                loadMessageFromDB(mDeviceID, mSelectDateStartTime, mSelectDateEndTime, 10);
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = 20;
                message.arg1 = 21;
                message.arg2 = responseCode;
                mBaseActivityHandler.sendMessage(message);
            }
        };
        if (mDeviceInfo != null &&
                mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            AlarmMsgRequestParamV2 param = new AlarmMsgRequestParamV2();
            param.setToken(GlobalDefines.sAccessToken);
            param.setUid(GlobalDefines.sLoginUserId);
            param.setDid(mDeviceID);
            param.setType(0);
            param.setCount(10);
            param.setsTime(timeFrom);
            // An end time of -1 is passed for the latest-message request, unlike loadMoreMessage,
            // which always sends a bounded end.
            param.seteTime(-1);

            PushMessageUtils.getLatestAlarmMessageV2(param, true, importAlarmMessageCallback);
        } else {
            AlarmMsgLatestRequest param = new AlarmMsgLatestRequest();
            param.setFtime(timeFrom);
            param.setDid(mDeviceID);
            param.setCount(10);
            param.setType(0);
            param.setKey("");
            // Empty or null credentials are sent as "" rather than null.
            if (!TextUtils.isEmpty(mDeviceUsername)) {
                param.setUsr(mDeviceUsername);
            } else {
                param.setUsr("");
            }
            if (!TextUtils.isEmpty(mDevicePassword)) {
                param.setPwd(mDevicePassword);
            } else {
                param.setPwd("");
            }
            LogUtil.i("DeviceAlarmMessageActivity", "loadLatestMessage deviceName: " + param.getUsr());
            PushMessageUtils.getLatestAlarmMessage(param, true, false, importAlarmMessageCallback);
        }
    }
    /**
     * With isLoadLatest set, the range runs from the newest shown message to the end of the day.
     * Otherwise it runs from the start of the day up to the oldest shown message, which pages
     * backwards. An empty list uses the whole selected day either way.
     */
    private void loadMoreMessage(boolean isLoadLatest) {
        LogUtil.e("DeviceAlarmMessageActivity", "loadMoreMessage");
        long tFrom;
        long tTo;
        if(isLoadLatest){
            if (mAlarmMessageListList != null && mAlarmMessageListList.size() > 0) {
                tFrom = mAlarmMessageListList.get(0).getLSaveTime();
                tTo = mSelectDateEndTime;
            } else {
                tFrom = mSelectDateStartTime;
                tTo = mSelectDateEndTime;
            }
        }else{
            if (mAlarmMessageListList != null && mAlarmMessageListList.size() > 0) {
                tFrom = mSelectDateStartTime;
                // The last index is the oldest entry, given the descending sort.
                tTo = mAlarmMessageListList.get(mAlarmMessageListList.size() - 1).getLSaveTime();
            } else {
                tFrom = mSelectDateStartTime;
                tTo = mSelectDateEndTime;
            }
        }
        LogUtil.i("DeviceAlarmMessageActivity", "run: loadMoreMessage -> startTime: " + tFrom + ", endTime: " + tTo);
        mIsLoadingMore = true;
        // These copies are fixed, so the anonymous callback can capture them and read the same
        // range that was requested.
        long startTime = tFrom;
        long endTime = tTo;
        IAlarmMessageCallback importAlarmMessageCallback = new IAlarmMessageCallback() {
            @Override
            public void onFailure(int type,String errorInfo) {
                // Only type 1 falls back to the database. The other failure types post what 3 /
                // arg1 5 and leave the list as it is.
                if (type == 1) {
                    loadMoreFailedFormNetwork();
                } else if (type == 2) {
                    LogUtil.e("DeviceAlarmMessageActivity", " onResponse -> !TextUtils.isEmpty(strResponse)" + errorInfo);
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = 3;
                    message.arg1 = 5;
                    mBaseActivityHandler.sendMessage(message);
                } else if(type == 3){
                    LogUtil.d("DeviceAlarmMessageActivity", "loadLatestMessage onResponse 请求失败 !isSuccessful() -> code = " +errorInfo+" msg = "+errorInfo);
                    LogUtil.e("DeviceAlarmMessageActivity", " onResponse -> !response.isSuccessful() code = " + errorInfo);
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = 3;
                    message.arg1 = 5;
                    mBaseActivityHandler.sendMessage(message);
                } else if( type == 4){
                    LogUtil.e("DeviceAlarmMessageActivity", " onResponse -> !response.isSuccessful() code = " + errorInfo);
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = 3;
                    message.arg1 = 5;
                    mBaseActivityHandler.sendMessage(message);
                }
            }

            // Offline fallback: reads up to 10 stored messages in the requested range, drops any
            // already shown (by saveID), and appends the rest. The handler gets arg1 13 when
            // stored data exists and 14 when there is none.
            private void loadMoreFailedFormNetwork() {
                List<ObjectAlarmMessage> msgList = getMessageListFromDB(mDeviceID, startTime, endTime, 10);
                if (msgList != null && msgList.size() > 0) {
                    for (int i = 0; i < msgList.size(); i++) {
                        ObjectAlarmMessage msgLocal = msgList.get(i);
                        for (int j = 0; j < mAlarmMessageListList.size(); j++) {
                            ObjectAlarmMessage msgNetwork = mAlarmMessageListList.get(j);
                            if (msgLocal.getnSaveID() == msgNetwork.getnSaveID()) {
                                msgList.remove(msgLocal);
                                // 移除后下一个元素移到当前位置，需重新检查
                                i--;
                                break;
                            }
                        }
                    }
                    LogUtil.i("DeviceAlarmMessageActivity", "加载更多网络获取失败，从数据库获取数据添加到列表 = " + msgList.size());
                    sortList(msgList);
                    if (mAlarmMessageListList.size() == 0) {
                        mAlarmMessageListList.addAll(msgList);
                    } else {
                        // Inserting at size() appends, so these older messages go after the ones
                        // already shown.
                        mAlarmMessageListList.addAll(mAlarmMessageListList.size(), msgList);
                    }
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = 12;
                    message.arg1 = 13;
                    mBaseActivityHandler.sendMessage(message);
                } else {
                    Message message = mBaseActivityHandler.obtainMessage();
                    message.what = 12;
                    message.arg1 = 14;
                    mBaseActivityHandler.sendMessage(message);
                }
            }

            @Override
            public void onSuccess(int responseCode,List<ObjectAlarmMessage> alarmMessageList) {
                int emptyCode = 4;
                if(alarmMessageList!=null){
                    for (int i = 0; i < alarmMessageList.size(); i++) {
                        ObjectAlarmMessage m = alarmMessageList.get(i);
                        // When a message is already stored, the stored copy replaces the network
                        // copy at the same index. Removing and then re-adding at i keeps the size
                        // and positions, so the loop index stays valid.
                        ObjectAlarmMessage dbMsg = DatabaseManager.getAlarmMessageBySaveId(m.getnSaveID(), m.getnDevID());
                        if (dbMsg != null) {
                            LogUtil.i("DeviceAlarmMessageActivity", "数据库已存在 saveID = " + m.getnSaveID() + " time = " + m.getLSaveTime() + " getStrAlarmTime = " + m.getStrAlarmTime() + " " + m.getnBucketIndex());
                            alarmMessageList.remove(m);
                            alarmMessageList.add(i, dbMsg);
                        } else {
                            LogUtil.i("DeviceAlarmMessageActivity", "添加到数据库 saveID = " + m.getnSaveID() + " time = " + m.getLSaveTime() + " getStrAlarmTime = " + m.getStrAlarmTime() + " " + m.getnBucketIndex());
                            DatabaseManager.AddAlarmMessage(m);
                        }
                    }
                    LogUtil.i("DeviceAlarmMessageActivity", "添加到数据库 size = " + alarmMessageList.size());
                    sortList(alarmMessageList);
                    if (mAlarmMessageListList.size() == 0) {
                        mAlarmMessageListList.addAll(alarmMessageList);
                    } else {
                        LogUtil.i("DeviceAlarmMessageActivity", "run: 筛选 -> 移除前convertDataList: " + alarmMessageList);
                        // Walks backwards, so removing index i does not shift the entries that are
                        // still to be checked.
                        for (int i = alarmMessageList.size() - 1; i >= 0; i--) {
                            long networkSaveID = alarmMessageList.get(i).getnSaveID();
                            LogUtil.i("DeviceAlarmMessageActivity", "run: 筛选 -> networkSaveID：" + networkSaveID);
                            for (int j = 0; j < mAlarmMessageListList.size(); j++) {
                                if (mAlarmMessageListList.get(j).getnSaveID() == networkSaveID) {
                                    LogUtil.i("DeviceAlarmMessageActivity", "run: 筛选 -> 存在相同的 -> saveID: " + mAlarmMessageListList.get(j).getnSaveID());
                                    alarmMessageList.remove(i);
                                    break;
                                }
                            }
                        }
                        if (alarmMessageList.size() > 0) {
                            // Appends at the end, since a load-more page holds messages older than
                            // everything shown.
                            mAlarmMessageListList.addAll(mAlarmMessageListList.size(), alarmMessageList);
                        } else {
                            // Code 15 tells the handler that the page held only messages already
                            // shown. Code 4 is the normal result, and is also sent when the
                            // response list is null.
                            emptyCode = 15;
                        }
                        LogUtil.i("DeviceAlarmMessageActivity", "run: 筛选 -> 移除后convertDataList: " + alarmMessageList);
                    }
                }
                LogUtil.i("DeviceAlarmMessageActivity", "dateList size = " + mAlarmMessageListList.size());
                Message message = mBaseActivityHandler.obtainMessage();
                message.what = 3;
                message.arg1 = emptyCode;
                message.arg2 = responseCode;
                mBaseActivityHandler.sendMessage(message);
            }
        };
        if (mDeviceInfo != null &&
                mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            AlarmMsgRequestParamV2 param = new AlarmMsgRequestParamV2();
            param.setToken(GlobalDefines.sAccessToken);
            param.setUid(GlobalDefines.sLoginUserId);
            param.setDid(mDeviceID);
            param.setType(0);
            param.setCount(10);
            param.setsTime(tFrom);
            // Both ends are bounded here. On the backward page, tTo is the oldest shown save time,
            // so the server returns messages older than or equal to it. Any duplicates are dropped
            // by the saveID filter above.
            param.seteTime(tTo);

            PushMessageUtils.getMoreAlarmMessageV2(param, importAlarmMessageCallback);
        } else {
            AlarmMsgMoreRequest param = new AlarmMsgMoreRequest();
            param.setStime(tFrom);
            param.setEtime(tTo);
            param.setDid(mDeviceID);
            param.setCount(10);
            param.setType(0);
            param.setKey("");
            if (!TextUtils.isEmpty(mDeviceUsername)) {
                param.setUsr(mDeviceUsername);
            } else {
                param.setUsr("");
            }
            if (!TextUtils.isEmpty(mDevicePassword)) {
                param.setPwd(mDevicePassword);
            } else {
                param.setPwd("");
            }
            LogUtil.i("DeviceAlarmMessageActivity", "loadMoreMessage deviceName: " + param.getUsr());
            PushMessageUtils.getMoreAlarmMessage(param, true, false, importAlarmMessageCallback);
        }
    }

}
