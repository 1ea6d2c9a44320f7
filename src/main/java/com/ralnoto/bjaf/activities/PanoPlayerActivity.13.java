package com.ralnoto.bjaf.activities;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.CheckDeviceUpgradeDialog;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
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
 * Player screen that reacts to login, upgrade, cloud-binding, TF-card search and cloud-record
 * search results, all delivered through handleMessage on the base activity handler.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Holds zero unless assigned elsewhere, so the assignment to DEVICE_UPDATE in the upgrade
     * branch copies whatever value this field has at that moment.
     */
    private int HAS_NEW_VERSION;// 有新版本
    private int DEVICE_UPDATE;// 设备版本更新
    private boolean mIsSuccessfullySearchRec;
    private boolean mIsSearchTimeRecord;
    private boolean mIsSearchCloudRec = false;
    private boolean mIsSearchTFCardListSucceed;
    private boolean mIsSupportTimeAxis;
    private boolean mIsReplaying;
    private int mDeviceID;
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mPanoPlayer;
    /**
     * Time-axis segments, appended across several 272 messages and re-sorted newest first after
     * each batch; it is never cleared in this method.
     */
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();
    /**
     * TF-card file list; it is replaced wholesale only when a 10600/262 message carries a
     * non-empty list.
     */
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();
    /**
     * Cloud file list; every 10601/262 result that is not -257 clears it before refilling, so an
     * empty or missing list leaves it empty.
     */
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<>();
    boolean mIsDeviceHadBound;
    private boolean mWaitForSearchRec;
    private boolean mBoud;

    @Override
    protected void handleMessage(Message msg) {

        // Any incoming message dismisses the loading dialog first, whichever branch handles it.
        dismissLoadingDialog();
        LogUtil.i("xdt_test_20200421", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj);
        // Branches test msg.what and msg.arg1 in one else-if chain, so order decides meaning: a
        // message whose what matches none of the earlier checks falls through to the arg1 tests
        // (1, 6, 0, 272, 273, 2, 629). A new branch placed before them can swallow player progress
        // messages.
        if (msg.what == 10602) {
            // MSG_WHAT_LOGIN_HANDLE_EXPIRED: 重新登录，最多尝试3次
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int tryCount = 0;
                    while (tryCount++ < 3) {
                        try {
                            LogUtil.i("PanoPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: " + "update handle start");
                            // mLoginHandle is written from this worker thread while other branches
                            // read it on the main thread.
                            mLoginHandle = Functions.SettingLogin(mDeviceInfo, PanoPlayerActivity.this);
                            LogUtil.i("PanoPlayerActivity", "MSG_WHAT_LOGIN_HANDLE_EXPIRED: " + "update handle end");
                            if (mPanoPlayer != null && mLoginHandle != null) {
                                LogUtil.i("PanoPlayerActivity", "update login handle " + mLoginHandle.getnResult() + " " + mLoginHandle.getlHandle());
                                if (mLoginHandle.getnResult() == 0x100) {
                                    mPanoPlayer.updateLoginHandle(mLoginHandle);
                                    return;
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } else if (msg.what == 257) {
            LogUtil.i("UPDATETEST", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2 + " ogj = " + msg.obj);
            // Only arg2 == 1000 shows the upgrade dialog; any other value of a 257 message is
            // logged and ignored.
            if (msg.arg2 == 1000) {
                LogUtil.i("UPDATETEST", "提示用户有更新（pano）");
                DEVICE_UPDATE = HAS_NEW_VERSION;
                showCheckDeviceUpgradeDialog(String.valueOf(mDeviceID), true, new CheckDeviceUpgradeDialog.CheckDeviceUpgradeListner() {
                    @Override
                    public void onClickToConnect() {
                        // The update thread is started before this activity finishes and before
                        // the tips screen opens.
                        startVersionUpdateThread();
                        PanoPlayerActivity.this.finish();
                        Intent intent = new Intent(PanoPlayerActivity.this, DeviceUpdateTipsActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickIgnore() {
                        // Ignoring records the check time for this device ID, so the prompt timing
                        // depends on updateLastCheckTime.
                        updateLastCheckTime(String.valueOf(mDeviceID));
                    }
                });
            }
        } else if (msg.what == 10100) {
            // Binding-query results are dropped unless the cloud tab is active. This keeps a late
            // reply from changing the TF-card views.
            if (mIsSearchCloudRec) {
                switch (msg.arg1) {
                    case 10000:
                        String msgData = msg.getData().getString("msgData");
                        try {
                            JSONObject jsonObject = new JSONObject(msgData);
                            // getInt throws JSONException if a key is missing; the catch below
                            // then swallows it and no view is updated.
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            LogUtil.i("PBTEST", "步骤1：result = " + result + ", errorCode = " + errorCode);
                            // The combination 10005/25003 means not bound: mBoud is set to false
                            // and host lookup still runs, so the unbound path can go on to query
                            // records by device ID.
                            if (result == 10005 && errorCode == 25003) {//没绑定（查询云盘是否有该设备的录像记录(先getHost)
                                LogUtil.i("PBTEST", "步骤1 -> 没绑定 -> 查询云盘是否有该设备的录像记录(先getHost)");
                                mBoud = false;
                                getHost();
                            } else if (result == 0 && errorCode == 0) {//result = 0 && errorCode = 0 已绑定
                                int userId = jsonObject.getInt("userid");
                                String type = jsonObject.getString("type");
                                // optInt gives 0 when record_type is absent, and with no bits set
                                // neither cloud path is taken.
                                int recordType = jsonObject.optInt("record_type");
                                LogUtil.i("PBTEST", "步骤1查询结果：已绑定，userID = " + userId + ",我的userID = " + GlobalDefines.sLoginUserId + ",type = " + type+", recordType="+recordType);
                                // Only a binding that belongs to the logged-in user is checked
                                // against recordType bits; a binding by someone else is treated
                                // the same as unbound.
                                if (userId == GlobalDefines.sLoginUserId) {
                                    //自己的绑定----------
                                    if ((recordType & 4) != 4) {
                                        if ((recordType & 1) == 1) {
                                            LogUtil.i("PBTEST", "run: 自己绑定了云盘");
                                            mBoud = true;
                                            getHost();
                                        } else if ((recordType & 2) == 2) {
                                            // Posted rather than run directly; the post is skipped
                                            // if the activity is finishing and rechecks
                                            // mIsSearchCloudRec, since the tab may have changed by
                                            // the time it runs.
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isFinishing()) {
                                                        return;
                                                    }
                                                    //设置正则在搜索云录像中
                                                    if (mIsSearchCloudRec) {
                                                        // searchRecordSucceed is called and searchRecordFail
                                                        // follows at the end of the same block. The second
                                                        // call decides the final state, so the two calls
                                                        // must not be reordered.
                                                        searchRecordSucceed();
                                                        LogUtil.i("PBTEST", "run: 自己绑定了时光");
                                                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                                        if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                                                            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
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
                                    }
                                } else {
                                    mBoud = false;
                                    getHost();
                                }
                            } else {
                                // Any other result/error pair shows the cloud-service failure
                                // layout.
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                binding.llCloudServiceFailedLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 10001:
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        // 10001 means the request itself failed; msg.arg2 carries the code passed
                        // to handleUserCloudServiceErrorCode.
                        handleUserCloudServiceErrorCode(msg.arg2);
                        break;

                    default:
                        break;
                }
            }
        } else if (msg.what == 10309) {
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST, msg.arg1 = " + msg.arg1 + ",msg.arg2 = " + msg.arg2);
            //设置正则在搜索云录像中
            if (mIsSearchCloudRec) {
                searchRecordSucceed();
                switch (msg.arg1) {
                    case 10001: {
                        LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口失败 -> msg.arg2 = " + msg.arg2);
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        handleGetHostListData(msg.arg2);
                        break;
                    }
                    case 10000: {
                        // mBoud comes from the 10100 step, so this branch trusts that the binding
                        // reply arrived first. A host reply that comes without one sees the
                        // default false and takes the unbound path.
                        if (mBoud) {
                            LogUtil.i("PBTEST", "run: handleMessage -> 获取IP端口成功 -> 自己绑定");
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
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
                            // Unbound or bound by another user: the records are fetched by device
                            // ID, and the answer arrives as msg.what 10302.
                            getUCloudRecByDeviceID(mDeviceInfo.getnDevID());

                        }

                        break;
                    }
                    default:
                        break;
                }
            }
        } else if (msg.what == 10302) {
            LogUtil.i("PBTEST", "run: handleMessage msg.what = Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST, msg.arg1 = " + msg.arg1);
            //设置正则在搜索云录像中
            if (mIsSearchCloudRec) {
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                searchRecordSucceed();
                switch (msg.arg1) {
                    case 10001: {
                        handleGetUCloudRecData(msg.arg2);
                        break;
                    }

                    case 10000: {
                        if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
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
                    }
                    default:
                        break;
                }
            }
        } else if (msg.what == 10115) {
            switch (msg.arg1) {
                case 10000: {
                    String h5Url = (String) msg.obj;
                    // A null obj would throw here; an empty URL is reported as a network error.
                    if (!h5Url.equals("")) {
                        if (GlobalConfiguration.isV380Pro) {
                            H5PayActivity.actionStart(this, h5Url, 1);
                        } else {
                            //html5支付
                            GlobalDefines.sIgnoreSwitchBackground = true;
                            GlobalDefines.refreshCloudServiceType = true;
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(h5Url);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                        // The activity finishes on both payment routes once the URL is handed off.
                        finish();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
                }

                case 10001: {
                    int errorCode = msg.arg2;
                    // A 401 goes to token handling; any other error shows only the network error
                    // toast.
                    if (errorCode == 401) {
                        LogUtil.e("PanoPlayerActivity", "run 401-03");
                        handleToken401();
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                    break;
                }
            }
        } else if (msg.arg1 == 1 || msg.arg1 == 6) {
            binding.pbProgressbar.setVisibility(View.VISIBLE);
            changeViewEnable(false);
            LogUtil.d("PanoPlayerActivity", "mPbProgressBar.setVisibility(View.VISIBLE);");
        } else if (msg.arg1 == 0) {
            binding.pbProgressbar.setVisibility(View.GONE);
            changeViewEnable(true);
            LogUtil.d("PanoPlayerActivity", "mPbProgressBar.setVisibility(View.GONE);");
        } else if (msg.arg1 == 272) {
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);

            // arg2 != 0 is checked before the list is read; segment batches are ignored while the
            // cloud tab is active.
            if (msg.arg2 != 0 && !mIsSearchCloudRec) {
                Bundle bundle = msg.getData();
                ArrayList<RecordVideoInfo> segmentList = bundle.getParcelableArrayList("device_param");

                if (null != mSegmentFileList && null != segmentList && segmentList.size() > 0) {
                    LogUtil.i("RecSegment", "segmentList.size() FileCount " + segmentList.size() + " " + msg.arg1 + " segmentList = " + segmentList);
                    // Results are filtered before merging, and batches are appended rather than
                    // replacing the list, so repeated batches can add the same segment again.
                    List<RecordVideoInfo> tempList = GlobalDefines.filterRecordVideoInfo(segmentList);
                    mSegmentFileList.addAll(tempList);
                    try {
                        // Sorted newest first by comparing start times as strings. This matches
                        // numeric order only while every value has the same number of digits:
                        // "999" sorts above "1000". The non-short-circuit & still evaluates both
                        // null checks. A null element gives 0, so it stays roughly in place.
                        Collections.sort(mSegmentFileList, new Comparator<RecordVideoInfo>() {
                            public int compare(RecordVideoInfo obj1, RecordVideoInfo obj2) {//降序
                                if (obj1 != null & obj2 != null) {
                                    return String.valueOf(obj2.getRecSegment().getNvtStartTime().getlTime()).compareToIgnoreCase(String.valueOf(obj1.getRecSegment().getNvtStartTime().getlTime()));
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
            LogUtil.i("test_rect_search", "HANDLE_MSG_CODE_GET_RECORD_SEGMENT_FILES_END msg arg2 = " + msg.arg2);
            // Beta builds log how long the TF search took since sStartSearchTFRecTimestamp. The
            // file is named after the device ID, or unknownDid.txt if there is no login handle.
            if (GlobalConfiguration.isBetaMode) {
                long duration = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                SaveLogToDisk.LogInfo logItemInfo = new SaveLogToDisk.LogInfo();
                logItemInfo.type = 4;
                String fileName = "unknownDid.txt";
                if (null != mLoginHandle) {
                    fileName = mLoginHandle.getnDeviceID() + ".txt";
                }
                logItemInfo.fileName = fileName;
                logItemInfo.msg = "time=" + duration;
                SaveLogToDisk.getInstance().addLogInfo2(logItemInfo);
            }
            // The end of the search clears the wait flag and the spinner before arg2 is examined,
            // so every outcome leaves the search finished.
            mWaitForSearchRec = false;
            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
            switch (msg.arg2) {
                // 256 is the only success code. It marks the time-record mode and builds both the
                // ruler view and the aggregate view.
                case 256:
                    mIsSuccessfullySearchRec = true;
                    mIsSearchTimeRecord = true;
                    initRecTimeRulersView();
                    initRecEventAggregateView();
                    binding.llFailToSearchRec.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordSucceed();
                    break;
                case -100:
                    //不支援时光轴机种
                    mIsSupportTimeAxis = false;
                    showToast(getString(R.string.str_device_not_support_time_axis), Toast.LENGTH_SHORT);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.recyclerviewRecord.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    searchRecordFail();
                    showEventAggregateModeViewListener();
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
                case -2:
                    //没插入 SD 卡
                    mIsSuccessfullySearchRec = false;
                    // With no TF card, an unbound device shows the cloud subscription guide with a
                    // banner; a bound device shows only the no-card notice.
                    if (!mIsDeviceHadBound) {
                        binding.llSubscribeCloudServiceGuide.setVisibility(View.VISIBLE);
                        Glide.with(this).asBitmap().load(R.drawable.banner_img_scro1).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int bitResWidth = resource.getWidth();
                                int bitResHeight = resource.getHeight();
                                // The banner height keeps the bitmap's aspect ratio at full screen
                                // width. For example, a 1080 px screen and a 750x300 image give
                                // 1080*300/750 = 432. The width is then set narrower by 36 dp, so
                                // the aspect ratio is not kept exactly.
                                int height = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) * bitResHeight / bitResWidth;
                                // The guard covers a Glide callback that arrives after the view
                                // state has gone.
                                if (null != binding && null != binding.ivBottomAd) {
                                    ViewGroup.LayoutParams iv_bottom_adParams = binding.ivBottomAd.getLayoutParams();
                                    int marginWidth = DimenUtil.dp2px(PanoPlayerActivity.this, 36.0F);
                                    iv_bottom_adParams.height = height;
                                    iv_bottom_adParams.width = ScreenUtils.getScreenWidth(PanoPlayerActivity.this) - marginWidth;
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
                    } else {
                        binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                        showToast(getString(R.string.no_tf_card_was_detected), Toast.LENGTH_SHORT);
                        binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                        binding.tvNoSearchCloudRec.setText(getString(R.string.no_tf_card_was_detected));
                    }
                    binding.llFailToSearchRec.setVisibility(View.GONE);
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
                // -10, 259 and any unlisted code all go to the generic failure view.
                case -10:
                case 259:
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
                // A TF file-list reply is ignored once the user is on the cloud tab.
                if (mIsSearchCloudRec) {
                    return;
                }
                if (GlobalConfiguration.isBetaMode) {
                    long duration = System.currentTimeMillis() - GlobalDefines.sStartSearchTFRecTimestamp;
                    SaveLogToDisk.LogInfo logItemInfo = new SaveLogToDisk.LogInfo();
                    logItemInfo.type = 4;
                    String fileName = "unknownDid.txt";
                    if (null != mLoginHandle) {
                        fileName = mLoginHandle.getnDeviceID() + ".txt";
                    }
                    logItemInfo.fileName = fileName;
                    logItemInfo.msg = "time=" + duration;
                    SaveLogToDisk.getInstance().addLogInfo2(logItemInfo);
                }
                searchRecordSucceed();
                mWaitForSearchRec = false;
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                LogUtil.e("xhm_test", "!mIsSearchCloudRec" + msg.arg2);
                // -257, 0 and -999 all end in failure views. -999 is ignored once an earlier reply
                // in this session has already listed files.
                if (msg.arg2 == -257) {
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    binding.tvNoSearchCloudRec.setText(getString(R.string.str_cloud_not_search_record_file));
                    searchRecordFail();
                } else if (msg.arg2 == 0) {
                    // The failure view is shown only when the no-record notice is not already
                    // visible; the notice is then hidden in every case.
                    if (binding.llNoSearchCloudRec.getVisibility() != View.VISIBLE) {
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                } else if (msg.arg2 == -999) {
                    if (!mIsSearchTFCardListSucceed) {
                        if (binding.llNoSearchCloudRec.getVisibility() != View.VISIBLE) {
                            binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                            searchRecordFail();
                        }
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    }
                } else if (msg.arg2 != -999) {
                    Bundle bundle = msg.getData();
                    // A missing bundle returns here, leaving the spinner hidden with neither
                    // result view changed.
                    if (null == bundle) {
                        return;
                    }
                    ArrayList<RecordFileInfo> fileList = bundle.getParcelableArrayList("device_param");
                    if (fileList == null || fileList.size() <= 0) {
                        if (binding.llNoSearchCloudRec.getVisibility() != View.VISIBLE) {
                            binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                            searchRecordFail();
                        }
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    } else {
                        mIsSearchTFCardListSucceed = true;
                        binding.llFailToSearchRec.setVisibility(View.GONE);
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llNotBindCloudService.setVisibility(View.GONE);
                    }
                    // The old list is replaced only for a non-empty result, so an empty reply
                    // keeps earlier files in mFileList. The adapter is detached first so the view
                    // does not bind to a list that is changing.
                    if (null != fileList && null != mFileList && fileList.size() > 0 && null != binding.recyclerviewRecord) {
                        binding.recyclerviewRecord.setAdapter(null);
                        mFileList.clear();
                        mFileList.addAll(fileList);
                        try {
                            // Newest first by timestamp compared as strings; this holds only while
                            // timestamps have equal digit counts.
                            Collections.sort(mFileList, new Comparator<RecordFileInfo>() {
                                public int compare(RecordFileInfo obj1, RecordFileInfo obj2) {//降序
                                    if (obj1 != null && obj2 != null) {
                                        return String.valueOf(obj2.getFileTimestamp()).compareToIgnoreCase(String.valueOf(obj1.getFileTimestamp()));
                                    }
                                    return 0;
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        initRecEventAggregateView();
                    }
                }
            }
        } else if (msg.what == 10601) {
            // 找录像文件《====================================
            if (msg.arg1 == 262) {
                // This is the cloud counterpart of 10600 and is ignored unless the cloud tab is
                // active.
                if (!mIsSearchCloudRec) {
                    return;
                }
                searchRecordSucceed();
                mWaitForSearchRec = false;
                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                if (msg.arg2 == 0) {
                    mCloudRecfileList.clear();
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                    searchRecordFail();
                } else if (msg.arg2 == -257) {
                    // -257 shows the network error only when no list is on screen, so a visible
                    // earlier result is kept.
                    if (binding.recyclerviewRecord.getVisibility() != View.VISIBLE) {
                        showToast(getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                        binding.llFailToSearchRec.setVisibility(View.VISIBLE);
                        searchRecordFail();
                    }
                } else {
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        ArrayList<RecordFileInfo> fileList = bundle.getParcelableArrayList("device_param");
                        binding.recyclerviewRecord.setAdapter(null);
                        mCloudRecfileList.clear();
                        if (fileList != null) {
                            mCloudRecfileList.addAll(fileList);
                        }
                        // An empty or null list leaves the adapter detached and the cloud list
                        // empty, with no failure view shown.
                        if (null != mCloudRecfileList && mCloudRecfileList.size() > 0) {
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
            // 只有在回放中才要设置
            LogUtil.i("PanoPlayerActivity", "MSG_SET_SEEKBAR_VALUE " + "mIsReplaying = " + mIsReplaying + " msg.arg2 = " + msg.arg2);
            // Progress updates arrive during live view too, but they move the seek bars only while
            // replaying.
            if (mIsReplaying) {
                int progress = msg.arg2;
                binding.seekbarVertiialPlayback.setProgress(progress);
                binding.seekbarHorizontalPlayback.setProgress(progress);
            }
        } else if (msg.arg1 == 629) {
            dismissLoadingDialog();
            String msgData = msg.getData().getString("msgData");
            boolean isDeviceUsedByOtherUser = false;
            int getResult = -1;
            int getErrorCode = 0;
            if (msgData != null) {
                try {
                    JSONObject jsonObject = new JSONObject(msgData);
                    String result = jsonObject.getString("result");
                    String errorCode = jsonObject.getString("error_code");
                    int userId = jsonObject.getInt("userid");
                    // Integer.valueOf throws NumberFormatException for non-numeric strings, and
                    // only JSONException is caught. On a parse failure, mIsDeviceHadBound keeps
                    // its previous value.
                    getResult = Integer.valueOf(result);
                    getErrorCode = Integer.valueOf(errorCode);
                    LogUtil.i("xdt_test_20200618", "getResult = " + getResult + "," + "getErrorCode = " + getErrorCode + "," + "userid = " + userId + "," + "GlobalDefines.sLoginUserId = " + GlobalDefines.sLoginUserId);
                    if (getResult == 0 && getErrorCode == 0) {
                        mIsDeviceHadBound = true;
                        // This is a bound device whose owner is not the logged-in user. The flag
                        // decides what clickCloudResListener does, and it stays false on any
                        // failure.
                        isDeviceUsedByOtherUser = userId != GlobalDefines.sLoginUserId;
                    } else {
                        mIsDeviceHadBound = false;
                        isDeviceUsedByOtherUser = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            clickCloudResListener(isDeviceUsedByOtherUser);
        } else if (msg.what == -4) {
            dismissLoadingDialog();
        }
    }
}
