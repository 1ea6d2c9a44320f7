package com.ralnoto.bjaf.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.RecordPlayBackListAdapter;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.entities.network.UCloudRecRequest;
import com.ralnoto.bjaf.json.UCloudRecCatalogJsonParse;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.widgets.bean.HourPickers;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Playback screen for device and cloud recordings. Network results come back as messages: arg1 is
 * 10000 for success or 10001 for failure, and arg2 carries an error code. A code of -1 means a
 * network, HTTP or parsing failure.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private LoginHandle mLoginHandle;
    private int mRecordPlayPostion;
    private boolean mIsSuccessfullySearchRec;
    private boolean mIsSearchCloudRec;
    private boolean mIsTimeAxis;
    private boolean mIsReplaying;
    private int mRecPlayMode;
    private OptionsPickerView mHourPickerView;
    private List<HourPickers> mHourPickers;


    ArrayList<HashMap<String, Object>> mRecDatalist;
    private RecordPlayBackListAdapter mRecordAdapter;
    private ArrayList<RecordVideoInfo> mSegmentFileList;

    /**
     * Asks whether the device channel has cloud service. On success the raw response is forwarded
     * under "msgData" with message 10100 and is parsed by the handler. Without network, only the
     * failure layout is shown and no message is sent.
     */
    private void getUserCloudServcieStatus(int channelIndex) {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            OkHttpUtil.checkDeviceBindingStatusNew(channelIndex, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A cancelled call posts nothing, so the cancels in stopGetCloudServiceInfo
                    // also silence any pending result.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // The body can be read only once, so it is read into a string here before
                        // any other use.
                        String responseData = response.body() != null ? response.body().string() : null;
                        if (responseData != null && !call.isCanceled()) {
                            Bundle data = new Bundle();
                            data.putString("msgData", responseData);
                            // 10000 = success, 10001 = failure
                            sendMsgWithBundle(10100, 10000, 0, data);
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
        } else {
            showToast(getString(R.string.str_no_network), 0);
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the cloud record host list and reports through message 10309. The global list is
     * cleared and refilled, so it holds at most one entry after a success.
     */
    private void getHost() {
        if (GlobalDefines.canRequestDataFromNetwork(this)) {
            OkHttpUtil.getUCloudRecHostList(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.i("PBTEST", "run: getHost() -> fail");
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = response.body() != null ? response.body().string() : null;
                        if (responseData != null && !call.isCanceled()) {
                            LogUtil.i("PBTEST", "run: getHost() -> successful -> responseDatas = " + responseData);
                            Gson gson = new Gson();
                            UCloudRecHostListJsonParse jsonParse = null;
                            try {
                                jsonParse = gson.fromJson(responseData, UCloudRecHostListJsonParse.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                sendFailureMsg(-1);
                            }
                            if (jsonParse != null) {
                                int result = jsonParse.getResult();
                                int error_code = jsonParse.getError_code();
                                // This service signals success with result 0 and error_code 0. The
                                // record catalog further down uses result 200 instead.
                                if (result == 0) {
                                    if (error_code == 0) {
                                        if (jsonParse.getData() != null) {
                                            // Other screens read GlobalDefines.sUCloudRecHostList.
                                            // It is reused rather than replaced, so those readers
                                            // keep the same list object.
                                            if (GlobalDefines.sUCloudRecHostList == null) {
                                                GlobalDefines.sUCloudRecHostList = new ArrayList<>();
                                            } else {
                                                GlobalDefines.sUCloudRecHostList.clear();
                                            }
                                            GlobalDefines.sUCloudRecHostList.add(jsonParse.getData());
                                            LogUtil.i("PBTEST", "run: getHost() -> successful -> sendMessage");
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
            showToast(getString(R.string.str_no_network), 0);
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects getHost to have succeeded first. It reads entry 0 of the global host list, so a null
     * or empty list throws here.
     */
    private void getUCloudRecByDeviceID(int deviceID) {
        LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID()");
        UCloudRecRequest request = new UCloudRecRequest();
        request.setHost(GlobalDefines.sUCloudRecHostList.get(0).getList());
        // Only page 1 is requested, with up to 3000 entries. A device listed beyond that page is
        // reported as not found (code 2).
        request.setPageSize(3000);
        request.setType(1);
        request.setPage(1);

        OkHttpUtil.getUCloudRecData(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> fail");
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = response.body() != null ? response.body().string() : null;
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> successful -> responseDatas = " + responseData);
                        Gson gson = new Gson();
                        UCloudRecCatalogJsonParse jsonParse = null;
                        try {
                            jsonParse = gson.fromJson(responseData, UCloudRecCatalogJsonParse.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonParse != null) {
                            if (jsonParse.getResult() == 200) {
                                // Code 2 means the account has no cloud recordings for this
                                // device, whether the list is empty or the device is absent from
                                // it.
                                if (jsonParse.getData() == null || jsonParse.getData().size() <= 0) {
                                    sendFailureMsg(2);
                                } else {
                                    LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ");
                                    // Exactly one message is sent. Success is sent on the first
                                    // matching device_id and the loop stops. Failure is sent only
                                    // when the last entry is checked without a match. For example,
                                    // with 3 entries and a match at index 1, one success is sent
                                    // and index 2 is never checked.
                                    for (int i = 0; i < jsonParse.getData().size(); i++) {
                                        if (jsonParse.getData().get(i).getDevice_id() == deviceID) {
                                            LogUtil.i("PBTEST", "run: getUCloudRecByDeviceID() -> successful -> jsonParse.getData().size() > 0 ,存在ID:" + jsonParse.getData().get(i).getDevice_id());
                                            sendMsg(10302, 10000, 0);
                                            break;
                                        } else if (i == (jsonParse.getData().size() - 1)) {
                                            sendFailureMsg(2);
                                        }
                                    }
                                }
                            } else {
                                // Any result other than 200 is passed on as the error code.
                                sendFailureMsg(jsonParse.getResult());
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

            private void sendFailureMsg(int error_code) {
                sendMsg(10302, 10001, error_code);
            }
        });
    }

    /**
     * Cancels all three cloud requests, so their callbacks post nothing more, and hides every
     * cloud status layout.
     */
    private void stopGetCloudServiceInfo() {
        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
        OkHttpUtil.cancelCheckDeviceBandStatusNew();
        OkHttpUtil.cancelGetUCloudRecHostList();
        OkHttpUtil.cancelGetUCloudRecData();
        if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
        }
        if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
        }
        if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
            binding.llEnterUcloudLayout.setVisibility(View.GONE);
        }
    }

    //日历控件--回到普通事件聚合模式界面
    private void showReturnFormCalendarListener() {
        // Moves the calendar to the date shown so that it opens on that page next time.
        if (binding.calendarNormalPlayer != null) {
            binding.calendarNormalPlayer.setPageForData(binding.tvRecordDate.getText().toString());
        }
        binding.llRecordCalendar.setVisibility(View.GONE);
        binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
        if (mIsTimeAxis) {
            // Mode 1 is the time axis and mode 2 is event aggregation. Mode 1 needs
            // mSegmentFileList to be non-null once a search has succeeded.
            if (mRecPlayMode == 1 && mIsSuccessfullySearchRec) {
                // With no segments the ruler stays hidden, so an empty day shows no time axis.
                if (mSegmentFileList.size() != 0) {
                    LogUtil.i("xdt_test_20201215", "3");
                    binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                    searchRecordSucceed();
                }
            } else if (mRecPlayMode == 2 && mIsSuccessfullySearchRec) {
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds 25 options. Index 0 is "all day" and index i+1 is labelled with hour i; for example,
     * index 5 is labelled "4". Items are appended without clearing, so calling this twice
     * duplicates them.
     */
    private void initOptionData() {
        mHourPickers.add(new HourPickers(0, getResources().getString(R.string.str_cloud_all_day)));
        for (int i = 0; i < 24; i++) {
            mHourPickers.add(new HourPickers(i + 1, i + " " + getResources().getString(R.string.str_cloud_hour)));
        }
    }

    //初始化小时选择对话框
    private void initSelectHourDialog() {
        initOptionData();
        mHourPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                LogUtil.i("NormalPlayerActivity", "initSelectHourDialog: options1 = " + options1);
                binding.tvNormalSelectHour.setText(mHourPickers.get(options1).getHour());
                int hour;
                // Converts a picker index back to an hour. Index 0 maps to 24, which the views
                // treat as all day, and index n maps to n-1; for example, index 5 gives hour 4.
                // This must stay in step with initOptionData.
                if (options1 == 0) {
                    hour = 24;
                } else {
                    hour = options1 - 1;
                }
                if (mIsSearchCloudRec) {
                    initCloudRecEventAggregateView(hour);
                } else {
                    initRecEventAggregateView(hour, true);
                }
            }
        })
                .setLayoutRes(R.layout.dialog_custom_hour_picker_view, new CustomListener() {
                    @Override
                    public void customLayout(View view) {
                        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hideSelectHourDialog();
                            }
                        });

                        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData triggers onOptionsSelect. The cancel button dismisses
                                // without it, so nothing changes.
                                mHourPickerView.returnData();
                                hideSelectHourDialog();
                            }
                        });
                    }
                }).isDialog(true)
                .setLabels("", "", "")
                .setTextColorCenter(getResources().getColor(R.color.color_0081e2))
                .setLineSpacingMultiplier(2)
                .setContentTextSize(20)
                .build();
        mHourPickerView.setPicker(mHourPickers);
    }

    private void showSelectHourDialog() {
        if (mHourPickerView == null || binding.tvNormalSelectHour == null) {
            return;
        }
        // Pre-selects the entry whose label matches the shown text. If no label matches, the
        // picker keeps its previous selection.
        for (int i = 0; i < mHourPickers.size(); i++) {
            if (getResources().getString(R.string.str_cloud_all_day).equals(binding.tvNormalSelectHour.getText().toString())) {
                mHourPickerView.setSelectOptions(0);
                break;
            } else if (mHourPickers.get(i).getHour().equals(binding.tvNormalSelectHour.getText().toString())) {
                mHourPickerView.setSelectOptions(i);
                break;
            }
        }
        mHourPickerView.show();
    }

    private void hideSelectHourDialog() {
        if (mHourPickerView != null) {
            mHourPickerView.dismiss();
        }
    }

    /**
     * Switches to event aggregation. Time-axis segment loading and cloud searching are stopped
     * first so that their results cannot redraw the time axis views afterwards.
     */
    private void showEventAggregateModeViewListener() {
        stopGetRecordFilesSegmentThread();
        stopSearchCloudRecThread();
        mIsTimeAxis = false;
        binding.seekbarVertiialPlayback.setVisibility(View.VISIBLE);
        binding.seekbarCloudRecPlayerVertiial.setVisibility(View.VISIBLE);
        binding.seekbarHorizontalPlayerPlayback.setVisibility(View.VISIBLE);
        binding.trSeekbarHorizontal.setVisibility(View.GONE);
        binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
        // Start and end times are shown only when the device reports version 3 or higher.
        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);

            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        } else {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);

            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        }
        mRecPlayMode = 2;//1-时间聚合，2-按事件聚合
        binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
        binding.llRecordTimeAxisMode.setVisibility(View.GONE);
        binding.llNormalSelectHour.setVisibility(View.VISIBLE);

        // After a successful search, the list is rebuilt for the whole day (24) and the hour label
        // is reset to match.
        if (mIsSuccessfullySearchRec) {
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
            changeViewForGunBallSmallScreen();
            binding.tvNormalSelectHour.setText(getString(R.string.str_cloud_all_day));
            initRecEventAggregateView(24, false);
        }
        // Playback from the other mode is stopped, because its position does not apply to the
        // event list.
        if (mIsReplaying) {
            stopPlayBack();
        }
        // The last played item is highlighted again only if its index is still inside the current
        // list. A negative index or an index past the end skips this step.
        if (mRecordPlayPostion >= 0 && mRecDatalist != null && mRecordPlayPostion < mRecDatalist.size()) {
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


}
