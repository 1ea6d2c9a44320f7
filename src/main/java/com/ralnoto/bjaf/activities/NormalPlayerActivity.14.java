package com.ralnoto.bjaf.activities;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.YzwAdapter;
import com.ralnoto.bjaf.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.CheckDeviceUpgradeDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.DateFormatUtils;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.CloudServiceHelper;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import com.ralnoto.sdk.tools.ScreenUtils;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Player screen for one device. It also drives the device's recorded-video search, both on the
 * local card and in the cloud, and shows the cloud-service and firmware-upgrade prompts. All of
 * these results come back through handleMessage, which runs on the UI thread.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private int mDeviceID;
    boolean mIsDeviceHadBound = false;
    private DeviceInfo mDeviceInfo;
    private boolean mIsReplaying;
    private HSMediaPlayer mPanoPlayer;
    private YzwAdapter mYzwHorizontalAdapter;
    private YzwAdapter mYzwVerticalAdapter;
    private SparseArray<PTZXPoint> mYzwSparseArray;
    private LoginHandle mLoginHandle;
    private boolean mIsSuccessfullySearchRec;
    private ArrayList<RecordFileInfo> mFileList;
    private boolean mIsSupportTimeAxis;
    private float mTimeLen;
    private boolean mIsSearchTFCardListSucceed;
    private ArrayList<RecordVideoInfo> mSegmentFileList;
    private boolean mIsSearchCloudRec;
    private ArrayList<RecordFileInfo> mCloudRecfileList;
    private int HAS_NEW_VERSION;
    private int DEVICE_UPDATE;
    private boolean mWaitForSearchRec;
    private boolean mBoud;

    /**
     * Dispatches on msg.what first and then on msg.arg1. The order of the else-if chain matters
     * because arg1 values such as 0, 2, 3 and 263 are only checked when none of the earlier what
     * codes matched. A message whose what matches an earlier branch never reaches the arg1
     * branches, even if its arg1 would match one of them.
     */
    @Override
    protected void handleMessage(Message msg) {
        // The loading dialog is dismissed on every message before any branch runs. This means any
        // reply, including one a branch ignores, ends the wait indicator.
        dismissLoadingDialog();
        LogUtil.i("xdt_test_20200421", new Object[]{"handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj});
        // When the login handle expires, login is repeated off the UI thread because
        // Functions.SettingLogin can block and throw IOException. The retry loop makes at most 3
        // attempts. It stops early only when the new handle reports 256 and a player exists to
        // receive it.
        if (msg.what == 10602) {
            //重新登录刷新LoginHandle，并更新播放器中的LoginHandle
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int retryCount = 0;
                    int RETRY_MAX_COUNT = 3;
                    while (retryCount < RETRY_MAX_COUNT) {
                        try {
                            LogUtil.i("NormalPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle start");
                            // mLoginHandle is assigned from this worker thread while the UI thread
                            // also reads it, for example when building the log file name. It is
                            // reassigned on every attempt, even one that fails.
                            mLoginHandle = Functions.SettingLogin(mDeviceInfo, NormalPlayerActivity.this);
                            LogUtil.i("NormalPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: update handle end");
                            // If mPanoPlayer is null, the loop still uses all 3 attempts because
                            // the break is never reached.
                            if (mPanoPlayer != null && mLoginHandle != null) {
                                LogUtil.i("NormalPlayerActivity", "update login handle " + mLoginHandle.getnResult() + " " + mLoginHandle.getlHandle());
                                if (mLoginHandle.getnResult() == 256) {
                                    mPanoPlayer.updateLoginHandle(mLoginHandle);
                                    break;
                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // An IOException also counts as an attempt, so a device that is
                        // unreachable ends the loop after 3 tries.
                        retryCount += 1;
                    }
                }
            }).start();
        } else if (msg.what == 257) {
            LogUtil.i("UPDATETEST", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj);
            // Only arg2 == 1000 triggers the upgrade prompt. Any other result for 257 is logged
            // and dropped.
            if (msg.arg2 == 1000) { //有新版本
                LogUtil.i("UPDATETEST", "提示用户有更新");
                DEVICE_UPDATE = HAS_NEW_VERSION;
                // Accepting the prompt starts the update thread, closes this screen and opens
                // DeviceUpdateTipsActivity. Ignoring it records the check time for this device ID.
                showCheckDeviceUpgradeDialog(String.valueOf(mDeviceID), true, new CheckDeviceUpgradeDialog.CheckDeviceUpgradeListner() {
                    @Override
                    public void onClickToConnect() {
                        startVersionUpdateThread();
                        finish();
                        Intent intent = new Intent(NormalPlayerActivity.this, DeviceUpdateTipsActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickIgnore() {
                        updateLastCheckTime(String.valueOf(mDeviceID));
                    }
                });
            }
        } else if (msg.what == 10100) {
            // Cloud replies are acted on only while the cloud tab is active. If the user has
            // switched to card records, a late reply is dropped.
            if (mIsSearchCloudRec) {
                switch (msg.arg1) {
                    case 10000:
                        String data = msg.getData().getString("msgData");

                        try {
                            JSONObject result = new JSONObject(data);
                            int getResult = result.getInt("result");
                            int getErrorCode = result.getInt("error_code");
                            LogUtil.i("PBTEST", "步骤1：result = " + getResult + ", errorCode = " + getErrorCode);
                            // result 10005 with error_code 25003 means the device is not bound.
                            // The flow still looks up the record host, with mBoud false, so cloud
                            // records can be checked anyway.
                            if ((getResult == 10005) && (getErrorCode == 25003)) {
                                LogUtil.i("PBTEST", "步骤1 -> 没绑定 -> 查询云盘是否有该设备的录像记录(先getHost)");
                                // mBoud is read later, in the 10309 host reply. It must be set
                                // before getHost() so that reply picks the correct branch.
                                mBoud = false;
                                getHost();
                            } else if ((getResult == 0) && (getErrorCode == 0)) {
                                int bindUserId = result.getInt("userid");
                                String type = result.getString("type");
                                int recordType = result.optInt("record_type");
                                LogUtil.i("PBTEST", "步骤1查询结果：已绑定，userID = " + bindUserId + ",我的userID = " + GlobalDefines.sLoginUserId + ",type = " + type + ", recordType=" + recordType);
                                if (bindUserId == GlobalDefines.sLoginUserId) {
                                    // The record_type bits are tested in order 4, then 1, then 2.
                                    // A value with bit 4 set does nothing even if bits 1 or 2 are
                                    // also set. For example, 5 takes the first branch and 3 takes
                                    // the own-binding branch.
                                    if (((recordType & 0x4) == 0x4)) {
                                        //record_type含4时不处理
                                    } else if ((((recordType & 0x1) == 0x1))) {
                                        //自己绑定
                                        LogUtil.i("PBTEST", "run: 自己绑定了云盘");
                                        mBoud = true;
                                        getHost();
                                    } else if ((recordType & 0x2) == 0x2) {
                                        // The UI work is posted back to the handler and rechecked
                                        // against isFinishing and mIsSearchCloudRec, because the
                                        // tab or the activity may have changed before the runnable
                                        // runs.
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isFinishing()) {
                                                    return;
                                                }
                                                if (mIsSearchCloudRec) {
                                                    // searchRecordSucceed and searchRecordFail are both
                                                    // called on this path. The final UI state depends on
                                                    // whatever the second call does.
                                                    searchRecordSucceed();
                                                    LogUtil.i("PBTEST", "run: 自己绑定了时光");

                                                    binding.pbSearchRecProgressbar.setVisibility(View.GONE);

                                                    if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                                                        binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                                                        binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                                                    }

                                                    if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                                                        binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                                                    }
                                                    binding.llEnterUcloudLayout.setVisibility(View.VISIBLE);

                                                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                                                    binding.llFailToSearchRec.setVisibility(View.GONE);
                                                    searchRecordFail();
                                                }
                                            }
                                        });
                                    }
                                } else {
                                    // When the device is bound by another user, it is treated like
                                    // an unbound device for the host lookup.
                                    mBoud = false;
                                    getHost();
                                }
                            } else {
                                //查询录像信息失败
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 10001:
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        handleUserCloudServiceErrorCode(msg.arg2);
                        break;
                }
            }
        } else if (msg.what == 10309) {
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST, msg.arg1 = " + msg.arg1 + ",msg.arg2 = " + msg.arg2);
            if (mIsSearchCloudRec) {
                searchRecordSucceed();
                switch (msg.arg1) {
                    case 10000:
                        // Own binding shows the entry into the cloud service page. Otherwise the
                        // flow goes on to query cloud records by device ID, which answers with
                        // 10302.
                        if (mBoud) {
                            LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口成功 -> 自己绑定");
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                            }

                            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                            }
                            binding.llEnterUcloudLayout.setVisibility(View.VISIBLE);

                            binding.llNoSearchCloudRec.setVisibility(View.GONE);
                            binding.llFailToSearchRec.setVisibility(View.GONE);
                            searchRecordFail();
                        } else {
                            LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口成功 -> 未绑定或被他人绑定");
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
                            getUCloudRecByDeviceID(mDeviceInfo.getnDevID());
                        }

                        break;
                    case 10001:
                        LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口失败 -> msg.arg2 = " + msg.arg2);
                        // The binding null check guards only this failure path. The other branches
                        // use the binding views directly.
                        if (binding.pbSearchRecProgressbar != null) {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            handleGetHostListData(msg.arg2);
                        }
                        break;
                }
            }

        } else if (msg.what == 10302) {
            // Result of the cloud record catalog query. A success shows the cloud entry layout,
            // and a failure is passed on with its arg2 code.
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, msg.arg1 = " + msg.arg1);
            if (mIsSearchCloudRec) {
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                searchRecordSucceed();
                switch (msg.arg1) {
                    case 10000:
                        if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE) {
                            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                        }

                        if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
                        }
                        binding.llEnterUcloudLayout.setVisibility(View.VISIBLE);

                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llFailToSearchRec.setVisibility(View.GONE);
                        searchRecordFail();
                        break;
                    case 10001:
                        handleGetUCloudRecData(msg.arg2);
                        break;
                }
            }
        } else if (msg.what == 10115) {
            switch (msg.arg1) {
                case 10000:
                    String paymentGatewayUrl = (String) msg.obj;
                    // An empty URL is treated as a network error. A non-empty URL leaves this
                    // screen after starting either the in-app pay page or the browser.
                    if (!paymentGatewayUrl.equals("")) {
                        if (GlobalConfiguration.isV380Pro) {
                            H5PayActivity.actionStart(this, paymentGatewayUrl, 1);

                        } else {
                            // These flags are set before leaving for the external browser. Coming
                            // back from the browser is then not treated as an ordinary background
                            // switch, and the cloud service type is refreshed.
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            GlobalDefines.refreshCloudServiceType = true;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(paymentGatewayUrl));
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
                case 10001:
                    if (msg.arg2 == 401) {
                        //token过期
                        LogUtil.e("NormalPlayerActivity", "run 401-03");
                        handleToken401();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
            }

        } else if ((msg.arg1 == 1 || msg.arg1 == 6) && binding.pbProgressbar != null) {
            binding.pbProgressbar.setVisibility(View.VISIBLE);
            changeViewEnable(false);
        } else if (msg.arg1 == 0 && binding.pbProgressbar != null) {
            binding.pbProgressbar.setVisibility(View.GONE);
            changeViewEnable(true);
        } else if (msg.arg1 == 3) {
            // Result of saving a preset position. Only 256 counts as device success. Even then the
            // local record is updated only if a frame could be captured for its thumbnail.
            if (msg.arg2 == 256) {
                // For this message, msg.obj must be an Integer preset index. Any other type makes
                // the cast throw.
                int yzwIndex = (Integer) msg.obj;
                boolean isUpdateLocalResult = false;
                Bitmap bitmap = getPTZXImage();
                if (bitmap != null) {
                    isUpdateLocalResult = DeviceManager.getInstance().updateYzwInfo(mDeviceID, yzwIndex, bitmap, mYzwSparseArray);
                }
                if (isUpdateLocalResult) {
                    showToast(getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                    if (mYzwVerticalAdapter != null) {
                        mYzwVerticalAdapter.notifyItemChanged(yzwIndex);
                    }
                    if (mYzwHorizontalAdapter != null) {
                        mYzwHorizontalAdapter.notifyItemChanged(yzwIndex);
                    }
                } else {
                    showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                }
                // Preset-setting mode is left on both the success and failure paths.
                stopSetYzwLocation();
            } else {
                stopSetYzwLocation();
                showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
            }
        } else if (msg.arg1 == 272) {
            if (binding.pbSearchRecProgressbar != null) {
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            }
            // Timeline segment results are ignored while the cloud tab is active or when arg2 is
            // 0. Each message appends a filtered batch, so results that arrive in several parts
            // add up in mSegmentFileList.
            if ((msg.arg2 != 0) && (!mIsSearchCloudRec)) {
                Bundle bundle = msg.getData();
                ArrayList<RecordVideoInfo> list = bundle.getParcelableArrayList("device_param");
                if ((mSegmentFileList != null) && (list != null) && (list.size() > 0)) {
                    List<RecordVideoInfo> l = GlobalDefines.filterRecordVideoInfo(list);
                    mSegmentFileList.addAll(l);
                    /*设置依照时间降序排列*/
                    try {
                        // The timestamps are compared as decimal strings, not as numbers. The
                        // order is descending only while all values have the same number of
                        // digits. For example, "999" sorts above "1000".
                        Collections.sort(mSegmentFileList, new Comparator<RecordVideoInfo>() {
                            @Override
                            public int compare(RecordVideoInfo info1, RecordVideoInfo info2) {
                                if (info1 != null && info2 != null) {
                                    return String.valueOf(info2.getRecSegment().getNvtStartTime().getlTime()).compareToIgnoreCase(String.valueOf(info1.getRecSegment().getNvtStartTime().getlTime()));
                                }
                                return 0;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (msg.arg1 == 273) {
            if (GlobalConfiguration.isBetaMode) {
                // In beta mode the elapsed time of the card search is written to a per-device log
                // file, named after the device ID when a login handle exists.
                long timeFee = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                logInfo.type = 4;
                if (mLoginHandle != null) {
                    logInfo.fileName = mLoginHandle.getnDeviceID() + ".txt";
                } else {
                    logInfo.fileName = "unknownDid.txt";
                }
                logInfo.msg = "time=" + timeFee;
                SaveLogToDisk.getInstance().addLogInfo2(logInfo);
            }

            // Whatever the outcome, the search-finished message clears the wait flag and the
            // spinner.
            mWaitForSearchRec = false;
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            switch (msg.arg2) {
                // -100 also marks the time axis as unsupported. The other failure codes leave
                // mIsSupportTimeAxis unchanged.
                case -100:
                    mIsSuccessfullySearchRec = false;
                    mIsSupportTimeAxis = false;
                    showToast(getString(R.string.str_device_not_support_time_axis), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -10:
                    mIsSuccessfullySearchRec = false;
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -1:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_today_no_record), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -2:
                    mIsSuccessfullySearchRec = false;
                    // When no card is found, a bound device shows a plain "no card" notice. An
                    // unbound one shows the cloud-subscription banner and tips.
                    if (mIsDeviceHadBound) {
                        binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                        showToast(getString(R.string.no_tf_card_was_detected), Toast.LENGTH_SHORT);
                        binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                        binding.tvNoSearchCloudRec.setText(getString(R.string.no_tf_card_was_detected));
                    } else {
                        binding.llSubscribeCloudServiceLayout.setVisibility(View.VISIBLE);
                        Glide.with(this).asBitmap().load(R.drawable.banner_img_scro1).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                // The banner height is scaled to full screen width while keeping
                                // the image's aspect ratio. For example, a 750×300 image on a
                                // 1080-pixel-wide screen gives 1080*300/750 = 432.
                                int actualHeight = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) * height / width;
                                if (binding.ivBottomAd != null) {
                                    ViewGroup.LayoutParams layoutParams = binding.ivBottomAd.getLayoutParams();
                                    int padding = DimenUtil.dp2px(NormalPlayerActivity.this, 36);
                                    layoutParams.height = actualHeight;
                                    // The width is reduced by 36dp of padding but the height is
                                    // not. The displayed ratio therefore differs slightly from the
                                    // computed one.
                                    layoutParams.width = ScreenUtils.getScreenWidth(NormalPlayerActivity.this) - padding;
                                    binding.ivBottomAd.setImageBitmap(resource);
                                }
                            }
                        });
                        binding.tvTitle.setText(getString(R.string.open_ucloud_tips_6));
                        binding.tvContent.setText(getString(R.string.open_ucloud_tips_7));
                        binding.llNoOpenUcloudTips.setVisibility(View.VISIBLE);
                        binding.ivNoOpenUcloudTips.setImageResource(R.drawable.replay_icon_notfcard);
                        binding.tvNoOpenUcloudTips.setText(getString(R.string.open_ucloud_tips_5));
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    }
                    binding.llFailToSearchRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -3:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_record_exception), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case -4:
                    mIsSuccessfullySearchRec = false;
                    showToast(getString(R.string.str_device_id_error), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case 259:
                    mIsSuccessfullySearchRec = false;
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
                case 256:
                    // Only 256 counts as success and builds the time ruler and event views. The
                    // default case treats every unlisted code as failure.
                    mIsSuccessfullySearchRec = true;
                    binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                    initRecTimeRulersView();
                    initRecEventAggregateView();
                    binding.llFailToSearchRec.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordSucceed();
                    break;
                default:
                    mIsSuccessfullySearchRec = false;
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    break;
            }
        } else if (msg.what == 10600) {
            if (msg.arg1 == 262) {
                // This is the card file list reply. It is discarded if the cloud tab became active
                // meanwhile.
                if (mIsSearchCloudRec) {
                    return;
                }
                if (GlobalConfiguration.isBetaMode) {
                    long timeFee = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                    SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                    logInfo.type = 4;
                    if (mLoginHandle != null) {
                        logInfo.fileName = mLoginHandle.getnDeviceID() + ".txt";
                    } else {
                        logInfo.fileName = "unknownDid.txt";
                    }
                    logInfo.msg = "time=" + timeFee;
                    SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                }

                // searchRecordSucceed runs before the result is checked, and the failure branches
                // then call searchRecordFail.
                searchRecordSucceed();
                mWaitForSearchRec = false;
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                LogUtil.i("xhm_test", "!mIsSearchCloudRec");
                if (msg.arg2 == -257) {
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    return;
                } else if (msg.arg2 == 0) {
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    return;
                } else {
                    // -999 means no records. It shows the failure layout only if no earlier batch
                    // succeeded, so a list already shown stays visible.
                    if (msg.arg2 == -999) {
                        if (!mIsSearchTFCardListSucceed) {
                            binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                            binding.recyclerviewRecord.setVisibility(View.GONE);
                            binding.llNoSearchCloudRec.setVisibility(View.GONE);
                            searchRecordFail();
                        }
                        return;
                    }

                    if (msg.arg2 != -999) {
                        LogUtil.i("xhm_test", "msg.arg2 != RecordFileHelper.NO_REC_VALUE");
                        Bundle bundle = msg.getData();

                        if (bundle == null) {
                            LogUtil.i("xhm_test", "data == null");
                            return;
                        }
                        ArrayList<RecordFileInfo> list = bundle.getParcelableArrayList("device_param");

                        // An empty or missing list counts as failure. mIsSearchTFCardListSucceed
                        // is set only when at least one file arrives and is never cleared here.
                        if ((list != null) && (list.size() > 0)) {
                            mIsSearchTFCardListSucceed = true;
                            binding.llFailToSearchRec.setVisibility(View.GONE);
                            binding.llNoSearchCloudRec.setVisibility(View.GONE);
                            binding.llNotBindCloudService.setVisibility(View.GONE);
                        } else {
                            binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                            binding.recyclerviewRecord.setVisibility(View.GONE);
                            binding.llNoSearchCloudRec.setVisibility(View.GONE);
                            searchRecordFail();
                        }

                        if ((list != null) && (mFileList != null) && (list.size() > 0)) {
                            // The adapter is detached before mFileList is cleared and refilled, so
                            // the list view never binds to the list while it changes.
                            binding.recyclerviewRecord.setAdapter(null);
                            mFileList.clear();
                            mFileList.addAll(list);
                            /*设置依照时间降序排列*/
                            try {
                                Collections.sort(mFileList, new Comparator<RecordFileInfo>() {
                                    @Override
                                    public int compare(RecordFileInfo info1, RecordFileInfo info2) {
                                        if (info1 != null && info2 != null) {
                                            // This is the same string comparison as the segment
                                            // sort. File timestamps with different digit counts do
                                            // not sort by time.
                                            return String.valueOf(info2.getFileTimestamp()).compareToIgnoreCase(String.valueOf(info1.getFileTimestamp()));
                                        }
                                        return 0;
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.i("xhm_test", "mFileList size = " + mFileList.size());
                            initRecEventAggregateView();
                        }
                    }
                }

            }
        } else if (msg.what == 10601) {
            if (msg.arg1 == 262) {
                // This is the cloud file list reply, and it is acted on only while the cloud tab
                // is active.
                if (!mIsSearchCloudRec) {
                    return;
                }
                searchRecordSucceed();
                mWaitForSearchRec = false;
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                LogUtil.i("xhm_test", "mIsSearchCloudRec");
                if (msg.arg2 == 0) {
                    mCloudRecfileList.clear();
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    searchRecordFail();
                } else if (msg.arg2 == -257) {
                    // -257 shows the network error only when no record list is on screen yet.
                    // Records already displayed are kept.
                    if (binding.recyclerviewRecord.getVisibility() != View.VISIBLE) {
                        showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                } else {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        ArrayList<RecordFileInfo> list = bundle.getParcelableArrayList("device_param");
                        binding.recyclerviewRecord.setAdapter(null);
                        // The list is cleared even if the reply carries none. An empty cloud list
                        // then shows neither the records nor the failure layout.
                        mCloudRecfileList.clear();
                        if (list != null)
                            mCloudRecfileList.addAll(list);
                        if ((mCloudRecfileList != null) && (mCloudRecfileList.size() > 0)) {
                            LogUtil.i("CloudRec", "mCloudRecfileList size = " + mCloudRecfileList.size());
                            if (binding.llNoSearchCloudRec.getVisibility() == View.VISIBLE) {
                                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                            }
                            initCloudRecEventAggregateView();
                        }
                    } else {
                        LogUtil.i("CloudRec", " Bundle = null");
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                }

            }
        } else if (msg.arg1 == 2) {
            LogUtil.i("NormalPlayerActivity", "MSG_SET_SEEKBAR_VALUE mIsReplaying = " + mIsReplaying + " msg.arg2 = " + msg.arg2);
            // Playback progress is a percentage, from 0 to 100, and it is applied to all three
            // seek bars so the portrait, cloud and landscape views stay in step.
            if (mIsReplaying) {
                int progress = msg.arg2;
                binding.seekbarVertiialPlayback.setProgress(progress);
                binding.seekbarCloudRecPlayerVertiial.setProgress(progress);
                binding.seekbarHorizontalPlayerPlayback.setProgress(progress);
                if (mTimeLen > 0.0f) {
                    // 按进度百分比换算当前播放时间
                    int playTime = (int) (mTimeLen * progress / 100.0f);
                    String playTimeText = DateFormatUtils.formatPlayBackVideoTime(playTime);
                    binding.txtVertiialPlaybackStartTime.setText(playTimeText);
                    binding.txtCloudRecPlayerVertiialStartTime.setText(DateFormatUtils.formatPlayBackVideoTime2(playTime));
                    binding.txtHorizontalPlaybackStartTime.setText(playTimeText);
                }
            }
        } else if (msg.arg1 == 629) {
            // Binding state reply. It decides mIsDeviceHadBound, which card-search code -2 reads
            // later. If the data is missing or malformed, it is treated as not bound by another
            // user and the previous mIsDeviceHadBound is kept.
            boolean isDeviceHadBoundOther = false;
            dismissLoadingDialog();
            String data = msg.getData().getString("msgData");

            if (data != null) {
                try {
                    JSONObject object = new JSONObject(data);
                    // result and error_code arrive as strings here and are parsed to int. A
                    // non-numeric value throws NumberFormatException, which this catch does not
                    // handle.
                    String getResult = object.getString("result");
                    String getErrorCode = object.getString("error_code");
                    int userid = object.getInt("userid");
                    int result = Integer.valueOf(getResult).intValue();
                    int errorCode = Integer.valueOf(getErrorCode).intValue();
                    LogUtil.i("xdt_test_20200618", "getResult = " + result
                            + ",getErrorCode = " + errorCode
                            + ",userid = " + userid
                            + ",GlobalDefines.sLoginUserId = " + GlobalDefines.sLoginUserId);
                    if ((result == 0) && (errorCode == 0)) {
                        mIsDeviceHadBound = true;
                        if (userid != GlobalDefines.sLoginUserId) {
                            isDeviceHadBoundOther = true;
                        }
                    } else {
                        mIsDeviceHadBound = false;
                        isDeviceHadBoundOther = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            clickCloudResListener(isDeviceHadBoundOther);
        } else if (msg.what == 77) {
            dismissLoadingDialog();
            switch (msg.arg1) {
                case 1001:
                    // The cloud storage page opens only when international payment is supported or
                    // the area is "cn". The support flag is reset after opening, so each entry
                    // needs a new check.
                    if (CloudServiceHelper._nIsSupportInternationPay || GlobalDefines.sArea.equals("cn")) {
                        CloudStorageActivity.actionStart(this, mDeviceInfo);
                        CloudServiceHelper._nIsSupportInternationPay = false;
                        finish();
                    } else {
                        showToast(getString(R.string.str_cloud_service_version_judgment), Toast.LENGTH_SHORT);
                    }
                    break;
                case 1012:
                    showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                    CloudServiceHelper._nIsSupportInternationPay = false;
                    break;
                //获取token出错
                case 2001:
                    // Every token failure clears the international-payment flag, so a failed
                    // attempt does not leave the cloud storage path enabled.
                    if (CloudServiceHelper._nIsSupportInternationPay) {
                        CloudServiceHelper._nIsSupportInternationPay = false;
                    }
                    switch (msg.arg2) {
                        case 1011:
                        case 1012:
                            LogUtil.i("getToken", "用户名和密码错误");
                            showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                            break;
                        case 1100:
                            showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                            break;
                        case 1101:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                        case 1103:
                            showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                            break;
                        default:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                    }
                    break;
                //获取token失败
                case 2002:
                    if (CloudServiceHelper._nIsSupportInternationPay) {
                        CloudServiceHelper._nIsSupportInternationPay = false;
                    }
                    switch (msg.arg2) {
                        case 1100:
                            showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                            break;
                        case 1101:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                        case 1103:
                            showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                            break;
                        // -11 and -12 are only logged, with no toast, because the token request is
                        // repeated.
                        case -11:
                        case -12:
                            LogUtil.i("getToken", "Handle Error getToken again!");
                            break;
                        default:
                            showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                            break;
                    }
                    break;
                case 2003:
                    showToast(getString(R.string.str_device_had_bound_other), Toast.LENGTH_SHORT);
                    if (CloudServiceHelper._nIsSupportInternationPay) {
                        CloudServiceHelper._nIsSupportInternationPay = false;
                    }
                    break;
                default:
                    CloudServiceHelper._nIsSupportInternationPay = false;
                    switch (msg.arg2) {
                        case -100:
                            showToast(getString(R.string.str_cloud_service_device_no_support), Toast.LENGTH_SHORT);
                            break;
                        case 0:
                            showToast(getString(R.string.str_other_user_binding_device), Toast.LENGTH_SHORT);
                            break;
                        case 1011:
                        case 1012:
                            showToast(getString(R.string.str_username_or_pwd_error), Toast.LENGTH_SHORT);
                            break;
                        default:
                            showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            break;
                    }
                    break;
            }
        } else if (msg.arg1 == 263) {
            dismissLoadingDialog();
            switch (msg.arg2) {
                case -260:
                    showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case -261:
                    showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                case 4097:
                case 4098:
                case 4099:
                    showToast(getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                    break;
                case 4100:
                    showToast(getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                    break;
                case 4101:
                    showToast(getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                    break;
                case 4102:
                    showToast(getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                    break;
                case 4103:
                    showToast(getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                    break;
                default:
                    showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        } else if (msg.what == -4) {
            dismissLoadingDialog();
        }
    }
}
