package com.ralnoto.bjaf.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.entities.network.UCloudRecRequest;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.json.UCloudRecCatalogJsonParse;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.widgets.CloudServicePopupWindow;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

// Cloud recording search flow, the cloud service host and catalog requests, and switching
// between time-axis and event-aggregate playback views.
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding>
        implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static HSFileDownloader mRecFileDownloader;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();//历史cell——事件聚合模式下云录像数据列表

    private boolean mIsReplaying;
    private int mRecordPlayPostion;
    private boolean mIsSearchCloudRec = false;
    private boolean mIsSuccessfullySearchRec;
    private boolean mIsTimeAxis;                           // 是否是时间轴模式
    private boolean mIsSupportTimeAxis;
    private RecSegment mRecSegment;
    private RecordFileInfo mRecordFileInfo;
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();
    private int mRecPlayMode;
    private boolean mIsVideoClickable;                     // 是否支持摄像头或播放器点击
    private boolean mWaitForSearchRec;

    private RecordPlayBackListAdapter mRecordAdapter;
    private boolean mHourWithoutRec = false;

    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<>();
    private int mDLFileListPosition = 0;
    CloudServicePopupWindow mCloudServicePopupWindow;

    /**
     * 1) 如果正在查询则取消查询并显示查询失败界面
     * 2）显示设备不支持云服务界面
     */
    private void showNotSupportCloudServiceLayout() {
        // Runs again from the download-confirm callback, so everything below must tolerate being
        // entered twice.
        LogUtil.i("PanoPlayerActivity","run: showNotSupportCloudServiceLayout");
        // 正在下载录像时，先确认是否取消下载
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel),
                    true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // Stops the file at mDLFileListPosition, then re-enters this method;
                            // with the download stopped, the guard above no longer returns early.
                            stopDownLoadRec(mDLFileListPosition);
                            // 重新请求
                            showNotSupportCloudServiceLayout();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
            return;
        }

        // Re-read from preferences on every call so a login or logout made elsewhere is seen here.
        // Only mode 1 may reach the cloud-service layout.
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).getInt("app_mode", 0);
        if(GlobalDefines.sAPPMode != 1){
            showToast(getString(R.string.str_not_login_toast),0);
            return;
        }
        
        // Shared devices are refused before any state is cleared, so the current playback keeps
        // running.
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE){
            showToast(getString(R.string.str_share_device_permission_deny),0);
            return;
        }

        // Cleared before the binding check, so even an early return leaves the search marked as
        // not successful.
        mIsSuccessfullySearchRec = false;
        if (binding == null || binding.ivVerticalPlaybackSdcard == null) {
            return;
        }

        // 录像列表界面还原
        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);

        // 全局变量清空
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.tvTime.setText("");
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");

        binding.llSelectHour.setVisibility(View.VISIBLE);
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);

        // The flag is set before the stops below, so they run while a cloud search is marked as in
        // progress.
        mIsSearchCloudRec = true;
        // Live play, card playback and cloud playback are all stopped, along with both search
        // threads, so no callback can redraw the lists hidden below.
        stopPlay();
        stopPlayBack();
        stopPlayCloudBack();
        stopRecFileSearcherThread();
        stopGetRecordFilesSegmentThread();

        mWaitForSearchRec = true;

        // Forces event-aggregate state; the time-ruler view is hidden next to match it.
        mIsTimeAxis = false;
        // 隐藏两个列表
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);

        binding.llFailToSearchRec.setVisibility(View.GONE);
        if (binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        }

        if (binding.llVerticalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
        }
        // Screen rotation and video clicks stay disabled while the not-supported layout is
        // showing.
        stopScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
        mIsVideoClickable = false;

        // Puts the view into the search-failed state first; the not-bound and no-record layouts
        // are then hidden, so only the not-supported layout remains.
        searchRecordFail();

        // 隐藏未绑定云服务和无云录像界面
        binding.llNotBindCloudService.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);

        binding.rlRecDateTypeLayout.setVisibility(View.GONE);
        //显示不支持云服务界面
        binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.VISIBLE);
    }

    private void showTimeAxisModeViewListener() {
        // The card search thread is stopped even when the device turns out not to support the time
        // axis.
        stopRecFileSearcherThread();

        if (!mIsSupportTimeAxis) {
            showToast(getString(R.string.str_device_not_support_time_axis), Toast.LENGTH_SHORT);
            return;
        }
        binding.seekbarVertiialPlayback.setVisibility(View.GONE);
        binding.seekbarHorizontalPlayback.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);

        mIsTimeAxis = true;
        // Play mode 1 means time axis; showEventAggregateModeViewListener sets 2.
        mRecPlayMode = 1;
        binding.llRecordEventAggregateMode.setVisibility(View.GONE);
        binding.llRecordTimeAxisMode.setVisibility(View.VISIBLE);
        binding.llSelectHour.setVisibility(View.GONE);
        // Results are redrawn only when the last search succeeded. Otherwise the view keeps
        // whatever failure or empty layout it had.
        if (mIsSuccessfullySearchRec) {
            // Records that the selected hour had no recordings before hiding that layout, because
            // the time axis shows the whole segment list instead.
            if (binding.llNoSearchCloudRec.getVisibility() == View.VISIBLE) {
                mHourWithoutRec = true;
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
            }
            binding.recyclerviewRecord.setVisibility(View.GONE);
            // The ruler and restart button are shown only when at least one segment exists; with
            // an empty list both stay as they were.
            if (mSegmentFileList.size() != 0) {
                binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                searchRecordSucceed();
                binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
            }
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        }
        // Playback started in the other mode is stopped, so the user must pick a position again on
        // the ruler.
        if (mIsReplaying) {
            // 停止录像回放
            stopPlayBack();
        }
    }

    private void showEventAggregateModeViewListener() {
        // 停止时间轴搜索的线程
        stopGetRecordFilesSegmentThread();
        mIsTimeAxis = false;

        binding.seekbarVertiialPlayback.setVisibility(View.VISIBLE);
        binding.seekbarHorizontalPlayback.setVisibility(View.VISIBLE);
        mRecPlayMode = 2;
        binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
        binding.llRecordTimeAxisMode.setVisibility(View.GONE);
        binding.llSelectHour.setVisibility(View.VISIBLE);

        // 判断下登录协议版本，如果>=3，则直接显示开始和结束时间；否则，不显示
        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        } else {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        }


        if (mIsSuccessfullySearchRec) {
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
            binding.timerulerviewVertical.setVisibility(View.GONE);

            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);

            binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
            binding.tvSelectHour.setText(getString(R.string.str_cloud_all_day));

            // Rebuilds the list for the whole day; 24 goes with the "all day" label set just
            // above.
            initRecEventAggregateView(24,false);
        }

        if (mIsReplaying) {
            // 停止录像回放
            stopPlayBack();
        }

        LogUtil.i("PanoPlayerActivity", "position = " + mRecordPlayPostion);
        // Restores the selection only when the saved position is a valid index into mRecDatalist;
        // a negative or out-of-range value leaves the list as it is.
        if (binding != null && mRecordPlayPostion >= 0 && mRecDatalist != null && mRecordPlayPostion < mRecDatalist.size()) {
            if (mRecordAdapter != null) {
                mRecordAdapter.setSelectedPosition(mRecordPlayPostion);
                mRecordAdapter.notifyDataSetChanged();
            }
            if (binding.recyclerviewRecord != null) {
                binding.recyclerviewRecord.scrollToPosition(mRecordPlayPostion);
            }
            binding.ivVerticalRestartPlay.setVisibility(View.VISIBLE);
        }
    }

    private void showCloudServiceIntroduce() {
        // The popup is created once and reused on later calls.
        if(mCloudServicePopupWindow == null){
            mCloudServicePopupWindow = new CloudServicePopupWindow(this);
        }
        mCloudServicePopupWindow.show(binding.llSubscribeOtherCloudService);
    }

    /**
     * 检查设备在目标账号是否有开通云服务
     * @param deviceID 设备ID
     */
    private void getUserCloudServcieStatus(int deviceID) {
        // 网络可用才能获取数据
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // The result is posted as message 10100: arg 10000 carries the raw body in "msgData",
            // arg 10001 means failure.
            OkHttpUtil.checkDeviceBindingStatusNew(deviceID, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A cancelled call posts nothing, so stopGetCloudServiceInfo can cancel
                    // without triggering the failure layout.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            // The response body can be read only once, so it is kept in
                            // responseDatas.
                            responseDatas = response.body().string();
                        }
                        if (responseDatas != null && !call.isCanceled()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("msgData", responseDatas);
                            sendMsgWithBundle(10100, 10000, 0, bundle);
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int error_code) {
                    sendMsg(10100, 10001, error_code);
                }
            });
        } else { // 网络不可用
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            // With no network, the spinner is hidden and the failed layout shown right away,
            // without any request.
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求uCloud云服务器，获取UCloud的网址列表
     */
    private void getHost() {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            // Answers as message 10309. On success the global host list holds exactly one entry,
            // which getUCloudRecByDeviceID reads with get(0).
            OkHttpUtil.getUCloudRecHostList(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("PBTEST","run: getHost() -> fail");
                    if (!call.isCanceled())
                        sendFailureMsg(-1);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseDatas = null;
                        if (response.body() != null) {
                            responseDatas = response.body().string();
                        }
                        if (responseDatas != null && !call.isCanceled()) {
                            LogUtil.i("PBTEST","run: getHost() -> successful -> responseDatas = " + responseDatas);
                            Gson gson = new Gson();
                            UCloudRecHostListJsonParse jsonParse = null;
                            try {
                                jsonParse = gson.fromJson(responseDatas, UCloudRecHostListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }

                            if (jsonParse != null) {
                                int result = jsonParse.getResult();
                                int error_code = jsonParse.getError_code();
                                // This service signals success with result 0 and error_code 0. The
                                // catalog request below uses result 200 instead.
                                if (result == 0) {
                                    if (error_code == 0) {
                                        if (jsonParse.getData() != null) {
                                            // The shared list is cleared rather than replaced, so
                                            // anyone holding the same list object sees the new
                                            // host.
                                            if (GlobalDefines.sUCloudRecHostList == null) {
                                                GlobalDefines.sUCloudRecHostList =  new ArrayList<>();
                                            } else {
                                                GlobalDefines.sUCloudRecHostList.clear();
                                            }
                                            GlobalDefines.sUCloudRecHostList.add(jsonParse.getData());

                                            // 消息响应为正确
                                            LogUtil.i("PBTEST","run: getHost() -> successful -> sendMessage");
                                            // The success message is posted only after the host
                                            // list is filled, so its handler can read the new host
                                            // at once.
                                            sendMsg(10309, 10000, error_code);
                                        } else {
                                            sendFailureMsg(-1);
                                        }
                                    } else {
                                        sendFailureMsg(error_code);
                                    }
                                } else {
                                    sendFailureMsg(error_code);
                                }

                            } else {
                                sendFailureMsg(-1);
                            }
                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                private void sendFailureMsg(int error_code) {
                    sendMsg(10309, 10001, error_code);
                }
            });
        } else {
            // 网络不可用
            showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查自己是否有开通服务，且设备在目标云服务账号之内
     * @param currentDeviceID 设备ID
     *
     * MSG_DATA_OK  存在
     * MSG_DATA_FAIL  不存在/未开通/异常错误
     */
    private void getUCloudRecByDeviceID(int currentDeviceID){
        LogUtil.i("PBTEST","run: getUCloudRecByDeviceID()");
        UCloudRecRequest ucloudRecRequest = new UCloudRecRequest();
        // Requires a prior successful getHost; an empty or null host list throws here.
        ucloudRecRequest.setHost(GlobalDefines.sUCloudRecHostList.get(0).getList());
        // Only page 1 with up to 3000 entries is requested, so a device beyond that page is
        // reported as absent.
        ucloudRecRequest.setPageSize(3000);
        ucloudRecRequest.setType(1);
        ucloudRecRequest.setPage(1);

        OkHttpUtil.getUCloudRecData(ucloudRecRequest, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("PBTEST","run: getUCloudRecByDeviceID() -> fail");
                if (!call.isCanceled())
                    sendFailureMsg(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseDatas = null;
                    if (response.body() != null) {
                        responseDatas = response.body().string();
                    }
                    if (responseDatas != null && !call.isCanceled()) {
                        LogUtil.i("PBTEST","run: getUCloudRecByDeviceID() -> successful -> responseDatas = " + responseDatas);
                        Gson gson = new Gson();
                        UCloudRecCatalogJsonParse ucloudRecCatalogJsonParse = null;
                        try {
                            ucloudRecCatalogJsonParse = gson.fromJson(responseDatas, UCloudRecCatalogJsonParse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (ucloudRecCatalogJsonParse != null) {
                            int result = ucloudRecCatalogJsonParse.getResult();
                            // Answers as message 10302; failure code 2 means the catalog has no
                            // entry for this device.
                            if (result == 200) {
                                if(ucloudRecCatalogJsonParse.getData().size()>0) {
                                    LogUtil.i("PBTEST","run: getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ");
                                    for (int i = 0; i < ucloudRecCatalogJsonParse.getData().size(); i++) {
                                        // The first match posts success and returns, so at most
                                        // one message is sent per response.
                                        if (ucloudRecCatalogJsonParse.getData().get(i).getDevice_id() == currentDeviceID) {
                                            LogUtil.i("PBTEST","run: getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ,存在ID:" + ucloudRecCatalogJsonParse.getData().get(i).getDevice_id());
                                            sendMsg(10302, 10000, 0);
                                            return;
                                        }
                                        // Failure is posted only after the last entry has been
                                        // checked without a match. For example, with 5 entries it
                                        // fires at i == 4.
                                        if(i == ucloudRecCatalogJsonParse.getData().size() - 1){
                                            sendFailureMsg(2);
                                        }
                                    }
                                }else {
                                    sendFailureMsg(2);
                                }
                            } else {
                                // Any result other than 200 is passed on as the failure code so
                                // the handler can tell the cases apart.
                                sendFailureMsg(ucloudRecCatalogJsonParse.getResult());
                            }

                        } else if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            private void sendFailureMsg(int i) {
                sendMsg(10302, 10001, i);
            }
        });
    }

    /**
     * 取消获取云服务状态网络请求，三个请求全部停止
     */
    private void stopGetCloudServiceInfo() {
        // Cancels all three cloud requests. Because of the isCanceled checks in the callbacks,
        // none of them post a message afterwards.
        binding.pbSearchRecProgressbar.setVisibility(View.GONE);

        OkHttpUtil.cancelCheckDeviceBandStatusNew();
        OkHttpUtil.cancelGetUCloudRecHostList ();
        OkHttpUtil.cancelGetUCloudRecData();

        // The tips layout is hidden together with the subscribe guide, since it is only shown as
        // part of that guide.
        if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
        }
        if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
        }

        if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
            binding.llEnterUcloudLayout.setVisibility(View.GONE);
        }
    }
}
