package com.ralnoto.bjaf.activities;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityDeviceAlarmMessageBinding;
import com.ralnoto.bjaf.entities.network.AlarmMsgImageRequest;
import com.ralnoto.bjaf.entities.network.AlarmMsgImageResponse;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.AlarmImageResult;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.NVCryptor;
import com.ralnoto.sdk.tools.OkHttpUtils;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceAlarmMessageActivity extends BaseActivity<ActivityDeviceAlarmMessageBinding> implements OnRefreshListener, OnLoadMoreListener, View.OnTouchListener {

    public DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private int mLoginID;
    private int mAlarmLargeImageV20ID = 0;
    private int mAlarmImageGetThumbnailID = 100;
    private CommonBottomDialog mPrivateModeTipsDialog = null;

    private static class SingleTapGesture extends GestureDetector.SimpleOnGestureListener {

        private WeakReference<DeviceAlarmMessageActivity> mWeakReference;

        public SingleTapGesture(DeviceAlarmMessageActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            DeviceAlarmMessageActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.getRequestedOrientation();
            }
            return false;
        }

    }

    private static class AlarmLargeImageV20Thread extends Thread {

        private int threadID = -100;
        private WeakReference<DeviceAlarmMessageActivity> mWeakReference;
        private ObjectAlarmMessage alarmMessage;
        private int position, deviceID;
        private String username, password;
        private boolean isGetThumbnail;

        public AlarmLargeImageV20Thread(int threadID, DeviceAlarmMessageActivity activity, ObjectAlarmMessage alarmMessage, int position, int deviceID, String username, String password, boolean isGetThumbnail) {
            this.threadID = threadID;
            mWeakReference = new WeakReference<>(activity);
            this.alarmMessage = alarmMessage;
            this.position = position;
            this.deviceID = deviceID;
            this.username = username;
            this.password = password;
            this.isGetThumbnail = isGetThumbnail;
        }

        @Override
        public void run() {
            DeviceAlarmMessageActivity activity = mWeakReference.get();
            if (activity != null) {
                LogUtil.i("DeviceAlarmMessageActivity", "run: 获取大图 level=" + alarmMessage.getnAlarmLevel()+", thumbnail="+isGetThumbnail+", format="+alarmMessage.getaFormat()+", codec="+alarmMessage.getVideoCodec());
                if (alarmMessage.getnAlarmLevel() == 20) {
                    LogUtil.i("DeviceAlarmMessageActivity", "run: 获取大图 -》 新版本 "+isGetThumbnail);
                    getFromNewVersion(activity, isGetThumbnail);
                } else {
                    LogUtil.i("DeviceAlarmMessageActivity", "run: 获取大图 -》 旧版本");
                    getFromOldVersion(activity);
                }
            }
        }

        private void getFromOldVersion(DeviceAlarmMessageActivity activity) {
            LogUtil.d("DeviceAlarmMessageActivity", "AlarmLargeImageV20Thread getFromOldVersion = " + alarmMessage.getnAlarmLevel());
            String strUsername = "";
            if (!TextUtils.isEmpty(username)) {
                strUsername = new String(Base64.encode(username.getBytes(), Base64.NO_WRAP));
            }
            String strPasswd = "";
            String pwd = com.ralnoto.sdk.tools.GlobalDefines.changeDevPwd(password);
            if (!TextUtils.isEmpty(pwd)) {
                strPasswd = new String(Base64.encode(pwd.getBytes(), Base64.NO_WRAP));
            }
            Gson gson = new Gson();
            String strParam = gson.toJson(new AlarmMsgImageRequest(alarmMessage.getnDevID(), alarmMessage.getnSaveID(), 2, strUsername, "", strPasswd, alarmMessage.getbHasPosition(), alarmMessage.getLSaveTime()));
            LogUtil.d("DeviceAlarmMessageActivity", "AlarmLargeImageV20Thread strParam length = " + strParam.length());
            strParam = NVCryptor.Encode(strParam);
            Map<String, String> mapParam = new HashMap<>();
            mapParam.put("param", strParam);
            mapParam.put("type", "1");
            String strRequestResult = null;
            if (alarmMessage.getStrImageIp() != null) {
                strRequestResult = HttpUtils.submitPostData(alarmMessage.getStrImageIp(), PushMessageUtils._nAlarmPort_http, "/GetAlarmMsg/NVGetAlarmPictureByID", mapParam);
            }
            if (TextUtils.isEmpty(strRequestResult)) {
                if (! GlobalConfiguration.sIsAssignGetAlarmPicHost) {
                    for (int i = 0; i < 3; i++) {
                        LogUtil.i("DeviceAlarmMessageActivity", "isGetThumbnail1 = " + isGetThumbnail + ",mAlarmImageGetThumbnailID = " + activity.mAlarmImageGetThumbnailID + ",mAlarmLargeImageV20ID = " + activity.mAlarmLargeImageV20ID + ",threadID = " + threadID);
                        if (isGetThumbnail ? activity.mAlarmImageGetThumbnailID == threadID : activity.mAlarmLargeImageV20ID == threadID) {
                            strRequestResult = HttpUtils.submitPostData(PushMessageUtils.getAlarmServerByIndex2(i), PushMessageUtils._nAlarmPort_http, "/GetAlarmMsg/NVGetAlarmPictureByID", mapParam);
                        } else {
                            break;
                        }
                        if (!TextUtils.isEmpty(strRequestResult)) {
                            break;
                        }
                    }
                } else {
                    strRequestResult = HttpUtils.submitPostData(GlobalConfiguration.sAssignGetAlarmPicIp,
                            GlobalConfiguration.sAssignGetAlarmPicPort, "/GetAlarmMsg/NVGetAlarmPictureByID", mapParam);
                }
            }
            LogUtil.i("DeviceAlarmMessageActivity", "AlarmLargeImageV20Thread old version strRequestResult 1 = " + strRequestResult);
            if (TextUtils.isEmpty(strRequestResult)) {
                handleAlarmImageResultFailed();
            } else {
                AlarmMsgImageResponse alarmMsgImageResponse = null;
                try {
                    alarmMsgImageResponse = gson.fromJson(strRequestResult, AlarmMsgImageResponse.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    handleAlarmImageResultFailed();
                    return;
                }
                LogUtil.i("DeviceAlarmMessageActivity", "AlarmLargeImageV20Thread old version alarmMsgImageResponse = " + alarmMsgImageResponse.toString());
                int nResult = alarmMsgImageResponse.getResult();
                if (nResult == 0) { //Need Request Private Image By portocol NVGetAlarmPictureByPath
                    int nPCount = alarmMsgImageResponse.getP_count();
                    String strPositionSet = alarmMsgImageResponse.getP_set();
                    String strParamNew = alarmMsgImageResponse.getParam();
                    String strImageIp = alarmMsgImageResponse.getServer();
                    if (!TextUtils.isEmpty(strImageIp)) {
                        JSONObject paramObj;
                        try {
                            paramObj = new JSONObject();
                            paramObj.put("param", strParamNew);
                            paramObj.put("did", deviceID);
                            paramObj.put("aid", alarmMessage.getnSaveID());
                            strParamNew = NVCryptor.Encode(paramObj.toString());
                            mapParam.clear();
                            mapParam.put("param", strParamNew);
                            mapParam.put("type", "1");
                            strRequestResult = HttpUtils.submitPostData(strImageIp, PushMessageUtils._nAlarmPort_http, "/GetAlarmMsg/NVGetAlarmPictureByPath", mapParam);
                            LogUtil.d("DeviceAlarmMessageActivity", "AlarmLargeImageV20Thread old version strRequestResult 2 = " + strRequestResult);
                            if (!TextUtils.isEmpty(strRequestResult)) {
                                JSONObject jResult = new JSONObject(strRequestResult);
                                int nResult2 = jResult.getInt("result");
                                if (nResult2 == 1) {
                                    String image = null;
                                    try {
                                        image = jResult.getString("image");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (TextUtils.isEmpty(image)) {
                                        handleAlarmImageResultFailed();
                                    } else {
                                        Bitmap bitmap = Functions.decodeStringtoBitmap(image);
                                        if (bitmap == null) {
                                            handleAlarmImageResultFailed();
                                        } else {
                                            AlarmImageResult alarmImageResult = new AlarmImageResult();
                                            alarmImageResult.setaImage(bitmap);
                                            alarmImageResult.setnPCount(nPCount);
                                            alarmImageResult.setStrPositionSet(strPositionSet);
                                            alarmImageResult.setnReuslt(256);
                                            alarmImageResult.setHasAi(alarmMessage.getbHasPosition());
                                            handleAlarmImageResultSuccess(alarmImageResult, position, isGetThumbnail);
                                        }
                                    }
                                } else {
                                    handleAlarmImageResultFailed();
                                }
                            } else {
                                handleAlarmImageResultFailed();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handleAlarmImageResultFailed();
                        }
                    } else {
                        handleAlarmImageResultFailed();
                    }
                } else if (nResult == 1) {
                    //直接获取到图片
                    LogUtil.e("DeviceAlarmMessageActivity", "旧版获取大图，直接获取到图片");
                    String image = null;
                    try {
                        image = alarmMsgImageResponse.getImage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(image)) {
                        Bitmap bitmap = Functions.decodeStringtoBitmap(image);
                        if (bitmap == null) {
                            handleAlarmImageResultFailed();
                        } else {
                            AlarmImageResult alarmImageResult = new AlarmImageResult();
                            alarmImageResult.setaImage(bitmap);
                            alarmImageResult.setnPCount(alarmMsgImageResponse.getP_count());
                            alarmImageResult.setStrPositionSet(alarmMsgImageResponse.getP_set());
                            alarmImageResult.setnReuslt(256);
                            alarmImageResult.setHasAi(alarmMessage.getbHasPosition());
                            handleAlarmImageResultSuccess(alarmImageResult, position, isGetThumbnail);
                        }
                    } else {
                        handleAlarmImageResultFailed();
                    }
                }
            }
        }

        private void getFromNewVersion(DeviceAlarmMessageActivity activity, boolean isGetThumbnail) {
            LogUtil.d("DeviceAlarmMessageActivity", "AlarmLargeImageV20Thread getFromNewVersion = " + alarmMessage.getnAlarmLevel());
            AlarmImageResult alarmImageResult;
            if (alarmMessage.getaFormat() == 1) {
                alarmImageResult = PushMessageUtils.getAlarmImageForShortVideo(alarmMessage, GlobalDefines.sAccessToken, username, password, isGetThumbnail);
            } else if (activity != null && activity.mDeviceInfo != null && activity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                alarmImageResult = PushMessageUtils.getAlarmImageV2(alarmMessage, GlobalDefines.sAccessToken, isGetThumbnail);
            } else {
                alarmImageResult = PushMessageUtils.getAlarmImage(alarmMessage, username, password, isGetThumbnail);
            }
            if (alarmImageResult != null && alarmImageResult.getnResult() == 256) {
                LogUtil.i("DeviceAlarmMessageActivity", "ALARM_VERSION_OSS_20 --------- ok " + position + ", " + alarmMessage.getStrAlarmTime() + ", " + isGetThumbnail);
                alarmImageResult.setHasAi(alarmMessage.getbHasPosition());
                handleAlarmImageResultSuccess(alarmImageResult, position, isGetThumbnail);
            } else {
                if (alarmImageResult != null && alarmImageResult.getnResult() != 11111 && activity.mAlarmLargeImageV20ID == threadID) {
                    LogUtil.i("DeviceAlarmMessageActivity", "ALARM_VERSION_OSS_20 --------- fail --> get again ");
                    if (alarmMessage.getaFormat() == 1) {
                        alarmImageResult = PushMessageUtils.getAlarmImageForShortVideo(alarmMessage, GlobalDefines.sAccessToken, username, password, isGetThumbnail);
                    } else if (activity != null && activity.mDeviceInfo != null && activity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        alarmImageResult = PushMessageUtils.getAlarmImageV2(alarmMessage, GlobalDefines.sAccessToken, isGetThumbnail);
                    } else {
                        alarmImageResult = PushMessageUtils.getAlarmImage(alarmMessage, username, password, isGetThumbnail);
                    }
                    if (alarmImageResult != null && alarmImageResult.getnReuslt() == 256) {
                        LogUtil.i("DeviceAlarmMessageActivity", "ALARM_VERSION_OSS_20 --------> get again ok");
                        alarmImageResult.setHasAi(alarmMessage.getbHasPosition());
                        handleAlarmImageResultSuccess(alarmImageResult, position, isGetThumbnail);
                    } else {
                        LogUtil.i("DeviceAlarmMessageActivity", "ALARM_VERSION_OSS_20 --------> get again fail");
                        handleAlarmImageResultFailed();
                    }
                } else {
                    LogUtil.i("DeviceAlarmMessageActivity", "ALARM_VERSION_OSS_20 --------> fail");
                    handleAlarmImageResultFailed();
                }
            }
        }

        private void handleAlarmImageResultSuccess(AlarmImageResult alarmImageResult, int position, boolean isGetThumbnail) {
            DeviceAlarmMessageActivity activity = mWeakReference.get();
            if (activity != null) {
                LogUtil.i("DeviceAlarmMessageActivity", "isGetThumbnail2 = " + isGetThumbnail + ",mAlarmImageGetThumbnailID = " + activity.mAlarmImageGetThumbnailID + ",mAlarmLargeImageV20ID = " + activity.mAlarmLargeImageV20ID + ",threadID = " + threadID);
            }
            if (activity == null || !(isGetThumbnail ? !activity.isFinishing() : activity.mAlarmLargeImageV20ID == threadID)) {
                return;
            }
            if (alarmImageResult != null) {
                alarmImageResult.setThumbnail(isGetThumbnail);
                Message msg = activity.mBaseActivityHandler.obtainMessage();
                msg.what = 6;
                msg.arg1 = 7;
                msg.arg2 = position;
                msg.obj = alarmImageResult;
                activity.mBaseActivityHandler.sendMessage(msg);
            }
        }

        private void handleAlarmImageResultFailed() {
            DeviceAlarmMessageActivity activity = mWeakReference.get();
            if (!isGetThumbnail) {
                if (activity == null || activity.mAlarmLargeImageV20ID != threadID) {
                    return;
                }
                LogUtil.d("DeviceAlarmMessageActivity", "AlarmLargeImageV20Thread handleAlarmImageResultFailed");
                Message msg = activity.mBaseActivityHandler.obtainMessage();
                msg.what = 6;
                msg.arg1 = 8;
                activity.mBaseActivityHandler.sendMessage(msg);
            }
        }
    }

    private class LoginThread extends Thread {

        private int mLoginThreadID;
        private DeviceInfo mDeviceInfo;
        public LoginThread(int loginID, DeviceInfo deviceInfo) {
            LogUtil.i("DeviceAlarmMessageActivity", "new LoginThread+ loginID=" + loginID);
            mLoginThreadID = loginID;
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            InfoCollectManager.clearLoginConditionsInfo();
            LogUtil.i("DeviceAlarmMessageActivity", "LoginThread-->run,mLoginThreadID=" + mLoginThreadID + ",fragment.mLoginID=" + mLoginID);
            LoginHandle loginHandle = null;
            for (int i = 0; i < 3; i++) {
                if (mLoginID != mLoginThreadID) {
                    break;
                }
                LogUtil.i("DeviceAlarmMessageActivity", "LoginThread-->run,Functions.settingLogin");
                loginHandle = Functions.settingLogin(DeviceAlarmMessageActivity.this, mDeviceInfo);
                if (mLoginID != mLoginThreadID) {
                    dismissLoadingDialog();
                    return;
                }
                if (loginHandle != null) {
                    if (loginHandle.getnResult() == 256) {
                        LogUtil.d("DeviceAlarmMessageActivity", "LoginThread 登录成功");
                        mLoginHandle = loginHandle;
                        if (mBaseActivityHandler != null) {
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (GlobalDefines.isSupportPrivateMode(mLoginHandle)
                                            && GlobalDefines.isOpenPrivateMode(mLoginHandle.getPrivateMode())) {
                                        dismissLoadingDialog();
                                        mPrivateModeTipsDialog = new CommonBottomDialog(DeviceAlarmMessageActivity.this)
                                                .setContentText(R.string.private_mode_opening_tips)
                                                .setCancelText(R.string.str_cancel)
                                                .setConfirmText(R.string.str_confirm)
                                                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                                    @Override
                                                    public void onClickConfirm() {
                                                        mPrivateModeTipsDialog.dismiss();
                                                        exitPrivateMode();
                                                    }

                                                    @Override
                                                    public void onClickCancel() {

                                                    }
                                                });
                                        mPrivateModeTipsDialog.show();
                                    } else {
                                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                stopDeviceConfigureManagerThread();
                                            }
                                        });
                                        startDeviceConfigureManagerThread();
                                    }

                                }
                            });
                        }
                        return;
                    } else if (loginHandle.getnResult() == 1103) {
                        //公钥过期，获取公钥，重新登录
                        LogUtil.d("xdt_test_20210315", "LoginThread 新平台设备登录失败，公钥过期");
                        if (mDeviceInfo != null && mLoginID == mLoginThreadID) {
                            LockObj lockObj = new LockObj();
                            OkHttpUtils.getDevicePKey(mDeviceInfo.getnDevID(), new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtil.d("DeviceAlarmMessageActivity", "LoginThread-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                    lockObj.notifyUnlock();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    LogUtil.d("DeviceAlarmMessageActivity", "LoginThread-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                    String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                    if (pKey != null && mDeviceInfo != null) {
                                        mDeviceInfo.setpKey(pKey);
                                    }
                                    lockObj.notifyUnlock();
                                }
                            });
                            lockObj.waitLock(30 * 1000L);
                        }
                    }
                }
            }
            if (loginHandle == null || loginHandle.getnResult() == -257) {
                LogUtil.i("DeviceAlarmMessageActivity", "LoginThread 登录失败 error code -257");
            }
            if (mBaseActivityHandler != null) {
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.str_operation_failed);
                        dismissLoadingDialog();
                    }
                });
            }
        }


    }

}
