/*
 * Shows one device's time-album screen: the storage package card, the current timed-photography
 * task or preset templates, and actions to renew, create or stop a task, open the album, or unbind
 * the device. initViews reads the EnterParams arguments, resolves the DeviceInfo, builds the
 * package card and presets, and starts getSceneList. The OkHttp callbacks pass their results to
 * the UI in one of three ways: Runnables posted to mBaseFragmentHandler, runOnUiThread, or sendMsg
 * messages that handleMessage dispatches by what code. The cloud-recording helpers fill shared
 * GlobalDefines lists (host list, day file list, hour groups) before a player screen is launched.
 * Refresh flags in GlobalDefines carry state between this screen and others.
 */
package com.ralnoto.bjaf.fragments;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.BaseActivity;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.activities.H5PayActivity;
import com.ralnoto.bjaf.activities.SmartMiniatureManagerActivity;
import com.ralnoto.bjaf.activities.TimeAlbumActivity;
import com.ralnoto.bjaf.activities.UCloudRecCatalogActivity;
import com.ralnoto.bjaf.activities.UCloudRecNormalPlayerActivity;
import com.ralnoto.bjaf.activities.UCloudRecPanoPlayerActivity;
import com.ralnoto.bjaf.adapters.CloudVideoDeviceListAdapter;
import com.ralnoto.bjaf.adapters.CloudVideoImageListAdapter;
import com.ralnoto.bjaf.adapters.PresetTimeTemplateAdapter;
import com.ralnoto.bjaf.adapters.SavedTimeTaskAdapter;
import com.ralnoto.bjaf.databinding.FragmentSmartMiniatureManagerBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.TimeBacktrackingDetail;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.entities.UCloudRecGroupInfo;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.entities.network.UCloudRecRequest;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.DeviceSettingEditInputDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.UCloudUnbindDeviceEditInputDialog;
import com.ralnoto.bjaf.json.BaseJsonParse;
import com.ralnoto.bjaf.json.GetTimeBacktrackingSceneListResultJsonParse;
import com.ralnoto.bjaf.json.MrBaseResultJsonParse;
import com.ralnoto.bjaf.json.TimePackageListJsonParse;
import com.ralnoto.bjaf.json.TimeSceneListDataBean;
import com.ralnoto.bjaf.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.DimenUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Must be hosted by SmartMiniatureManagerActivity: onAttach casts the context to it, and nearly
 * every UI action (loading dialog, toasts, token handling, navigation, finishing) goes through
 * mManagerActivity.
 */
public class SmartMiniatureManagerFragment extends BaseFragment<FragmentSmartMiniatureManagerBinding> {
    private static final String TAG = "SmartMiniatureManagerFragment";
    /**
     * 是否支持定时摄影
     */
    public final static int SUPPORT_TAB_TYPE_TIME = 1;
    /**
     * 是否支持智能袖珍
     */
    public final static int SUPPORT_TAB_TYPE_MINIATURE = 2;
    /**
     * 是否支持智能袖珍和定时摄影
     */
    public final static int SUPPORT_TAB_TYPE_MINIATURE_TIME = 3;
    /**
     * 是否支持和显示智能袖珍和定时摄影
     */
    private int mSupportTabType = 0;
    /**
     * Set in onAttach, so it is available before initViews and every click or callback uses it.
     */
    private SmartMiniatureManagerActivity mManagerActivity;
    /**
     * Lets onResume skip its refresh logic on the resume that follows initViews, since initViews
     * has already called getSceneList.
     */
    private boolean mIsFirstResume = true;
    /**
     * Read from the fragment arguments in initViews. If it or its dataBean is null, the root view
     * is hidden and no other setup runs, so later code that reads mEnterParams.dataBean relies on
     * that check having passed.
     */
    private EnterParams mEnterParams;
    /**
     * Looked up first in the in-memory device list, then in the database. It may stay null; then
     * gotoTimeSceneSetting does nothing and the renew request sends an empty nickname.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Copied from mEnterParams.did. It is the device id for the scene list, the stop-task request
     * and the album screen.
     */
    private int mEnterDid;
    /**
     * Selects the sunrise and sunset interval values in initPresetTemplate, so it must be set
     * before that call.
     */
    private boolean mIs4gDevice;
    /**
     * 录像主机列表
     */
    private String host = "";
    /**
     * 当前的目录方案，1，录像目录（不包含录像） 2，全部录像目录
     */
    private int mInitCatalogType = 1;
    /**
     * 所获取文件数据的设备ID
     */
    private int mDeviceID = 0;
    /**
     * 录像时间戳，根据此时间戳查询当天的录像列表信息
     */
    private int mTime = 0;
    /**
     * 图片id
     */
    private int mId = 0;
    /**
     * 当前的录像文件列表的位置
     */
    private int recPosition = 0;
    /**
     * 是否有缩略图
     */
    private boolean isHaveThumb = false;
    /**
     * 云电视中一个请求的类型
     */
    private OperationType mOperationType = OperationType.ALL_VIDEO;
    /**
     * Notified after getImageInfo rewrites deviceInfoList; that notification is skipped while this
     * field is null.
     */
    private CloudVideoDeviceListAdapter mCloudVideoDeviceListAdapter = null;
    /**
     * Per-device rows whose image lists getImageInfo replaces. Response keys are matched to rows
     * by device id compared as a string.
     */
    private ArrayList<CloudVideoDeviceListAdapter.ItemInfo> deviceInfoList = new ArrayList<>();
    /**
     * 定时摄影预设模板的适配器
     */
    private PresetTimeTemplateAdapter mPresetTimeTemplateAdapter = null;
    /**
     * 预设模板的详情列表
     */
    private final List<TimeBacktrackingDetail> mPresetTimeBackingDetailList = new ArrayList<>();
    /**
     * 已保存任务列表的适配器
     */
    private SavedTimeTaskAdapter mSavedTimeTaskAdapter = null;
    /**
     * 已保存的关于“定时摄影”的模板列表
     */
    private final List<TimeSceneListDataBean> mTimeSceneListDataBeanList = new ArrayList<>();
    /**
     * 当前所有视频列表的密钥
     */
    private String mKey = "";
    /**
     * Set to true when any file loaded by getDayRecByDeviceID has rec_type 4, and nothing here
     * resets it. The file-list handler falls back on it when the plan's miniature_off does not
     * already mark the recording as miniature.
     */
    private boolean isExistMiniatureRecord;
    /**
     * 是否拥有我的作品
     */
    private boolean mIsHasMyWork = false;

    /**
     * 启动方式
     *
     * @param params 启动参数
     * @return {@link SmartMiniatureManagerFragment}
     */
    public static SmartMiniatureManagerFragment newInstance(final EnterParams params) {
        SmartMiniatureManagerFragment fragment = new SmartMiniatureManagerFragment();

        Bundle bundle = new Bundle();
        // The key must match the one initViews reads back; EnterParams.CREATOR rebuilds the object
        // from this Parcelable.
        bundle.putParcelable("key_enter_params", params);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host is any other activity, which stops the fragment
        // from attaching.
        mManagerActivity = (SmartMiniatureManagerActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Each id here has a matching case in onClicked.
        return new int[]{R.id.btn_left_common_top_bar,
                R.id.tv_package_renew, R.id.tv_create_new_time_recording, R.id.tv_refresh_time_data,
                R.id.tv_view_my_time_recording,
                R.id.btn_unbind_device
        };
    }

    @Override
    protected void onClicked(View view) {
        // Clicks rejected by CanClickUtil.isCanClick(500) are dropped before any action, so rapid
        // repeated taps start at most one request or screen.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                mManagerActivity.onBackPressed();
                break;
            case R.id.tv_refresh_time_data:
                // Reloads the scene list behind a loading dialog. This button is only visible
                // after a failed load (see initTimeBackView).
                getSceneList(true);
                break;
            case R.id.tv_create_new_time_recording:
                // Template type 0 opens the setting screen with no preset chosen; the preset cards
                // pass their types 1 to 5 instead.
                gotoTimeSceneSetting(0);
                break;
            case R.id.tv_package_renew:
                // Relies on initViews having found a non-null dataBean. Its disk_life id becomes
                // the renew id of the payment-link request, and a missing device gives an empty
                // name.
                getH5Link(mEnterParams.did, mDeviceInfo != null ? mDeviceInfo.getStrName() : "", mEnterParams.dataBean.getDisk_life_id());
                break;
            case R.id.tv_view_my_time_recording:
                // Opens the album only while storage permission is held; otherwise it asks for the
                // permission first.
                checkPermissionStorage();
                break;
            case R.id.btn_unbind_device:
                // Chooses the confirmation flow or the password flow depending on the login type.
                unbindDevice();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume follows initViews, which already loaded the scenes, so only later
        // resumes re-check them, and only while the main scroll view is visible.
        if (!mIsFirstResume) {
            if (binding.nsvMiniatureAndTime.getVisibility() == View.VISIBLE) {
                switch (mSupportTabType) {
                    case SUPPORT_TAB_TYPE_TIME:
                    case SUPPORT_TAB_TYPE_MINIATURE_TIME:
                        // Another screen can set this global flag to force a reload. It is cleared
                        // before the reload so the reload happens once.
                        if (GlobalDefines.sIsNeedRefreshSmartMiniatureDetailPageData) {
                            GlobalDefines.sIsNeedRefreshSmartMiniatureDetailPageData = false;
                            getSceneList(true);
                        } else {
                            // Only the first saved scene is checked. Once its end time in seconds
                            // has passed, the list is reloaded so the finished task drops out.
                            // Example: end 1000 and now 1000 s gives 1000 >= 1000, so the list
                            // reloads.
                            if (mTimeSceneListDataBeanList.size() > 0
                                    && System.currentTimeMillis() / 1000 >= mTimeSceneListDataBeanList.get(0).getScene().getEnd()) {
                                getSceneList(true);
                            } else {
                                if (mSavedTimeTaskAdapter != null) {
                                    // Otherwise the existing rows are only rebound, with no
                                    // network call.
                                    mSavedTimeTaskAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Set after the check, so only the very first resume is skipped.
        mIsFirstResume = false;
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops the scene-list callback from acting, because both of its callbacks
        // return early on a cancelled call.
        OkHttpUtil.cancelGetTimeBacktrackingSceneList();

        super.onDestroyView();
    }

    @Override
    public void initViews(View root) {
        mManagerActivity.setTitle(R.string.time_album);
        int statusHeight = 0;
        // getIdentifier returns 0 when the dimen is missing, and getDimensionPixelSize then
        // throws; the exception is swallowed and statusHeight stays 0.
        try {
            Resources resources = getResources();
            int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusHeight = resources.getDimensionPixelSize(resId);
        } catch (Exception ignored) {
        }

        if (statusHeight < 0) {
            statusHeight = DimenUtil.dp2px(mManagerActivity, 40);
        }
        LogUtil.d(TAG, "initViews: statusHeight=" + statusHeight);
        // Moves the custom top bar below the status bar by its height in pixels.
        binding.llTopBar.setPadding(0, statusHeight, 0, 0);
        binding.layoutTopBar.btnLeftCommonTopBar.setBackgroundResource(R.drawable.common_btn_back_gary_30);
        binding.layoutTopBar.tvTextCommonTopBar.setText(R.string.time_album);
        binding.layoutTopBar.tvTextCommonTopBar.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
        binding.layoutTopBar.viewSplitBottom.setVisibility(View.GONE);
        binding.layoutTopBar.getRoot().setBackgroundColor(getResources().getColor(R.color.color_invariant_00000000));

        Bundle bundle = getArguments();
        if (bundle != null) {
            mEnterParams = bundle.getParcelable("key_enter_params");
        }

        // Without entry params or package data nothing can be shown. The whole layout is hidden
        // and the rest of setup, including the scene request, is skipped.
        if (mEnterParams == null || mEnterParams.dataBean == null) {
            binding.getRoot().setVisibility(View.GONE);

            return;
        }
        mEnterDid = mEnterParams.did;
        // 从设备列表中查找设备信息，找不到再从数据库获取
        for (int i = 0; i < DeviceManager.getInstance().getDeviceListSize(); i++) {
            // Linear scan of the live device list by device id; the loop stops at the first match.
            DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance().getDeviceList().get(i);
            if (deviceInfo.getnDevID() == mEnterParams.did) {
                // The cast relies on the list element also being a DeviceInfo.
                mDeviceInfo = (DeviceInfo) DeviceManager.getInstance().getDeviceList().get(i);
                break;
            }
        }

        // Falls back to a database lookup when the device is not in the live list; the result may
        // still be null.
        if (mDeviceInfo == null) {
            mDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mEnterParams.did);
        }

        // Must run before initPresetTemplate, which reads this value to pick preset intervals.
        mIs4gDevice = mEnterParams.dataBean.isIs4g();

        binding.nsvMiniatureAndTime.setVisibility(View.VISIBLE);

        // Order matters: the package card and the preset list are ready before getSceneList's
        // result calls initTimeBackView, which binds mPresetTimeBackingDetailList to its adapter.
        initPackageInfoView();
        initPresetTemplate();

        // Only timed-photography mode is set here; onResume's refresh logic runs for this value
        // and for the combined value.
        mSupportTabType = SUPPORT_TAB_TYPE_TIME;
        showTimeBackView();
        getSceneList(true);
    }

    /**
     * Handles the UI side of the network requests. Callbacks call sendMsg with a what code, a
     * result code in arg1, an error code in arg2 and an optional object. Each case dismisses the
     * loading dialog before acting on the result.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // Renewal-link result from getH5Link: arg1 10000 carries the link in obj, and 10001
            // carries the server error code or -1 in arg2.
            case 10115: {
                mManagerActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 10000: {
                        String h5PayLink = (String) msg.obj;
                        // getH5Link only sends a non-empty link, so the empty branch here is a
                        // second guard that shows the network-error toast.
                        if(!h5PayLink.equals("")) {
                            H5PayActivity.actionStart(mManagerActivity, h5PayLink, 7);
                        } else {
                            mManagerActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                    case 10001:
                        int errorCodeH5Pay = msg.arg2;
                        switch (errorCodeH5Pay) {
                            // Error 401 goes to this fragment's handleToken401, which acts only in
                            // app mode 1; every other code shows the network-error toast.
                            case 401:
                                handleToken401();
                                break;
                            default:
                                mManagerActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
            break;
            // Day file list from getDayRecByDeviceID, now stored in
            // GlobalDefines.sUCloudAllRecFileList; recPosition selects the file to play.
            case Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_FILE_LIST: {
                mManagerActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        if (GlobalDefines.sUCloudAllRecFileList != null) {
                            // Bounds check, so a recPosition left over from an earlier load cannot
                            // index past a shorter list; when it is out of range nothing is
                            // opened.
                            if (recPosition >= 0 && recPosition < GlobalDefines.sUCloudAllRecFileList.size()) {
                                UCloudRecFileInfo ucloudRecFileInfo = GlobalDefines.sUCloudAllRecFileList.get(recPosition);
                                if (ucloudRecFileInfo == null) {
                                    return;
                                }
                                if (ucloudRecFileInfo.getDataBean() != null) {
                                    LogUtil.i("SmartMiniatureManagerFragmentCLICK", "handleMessage date: " + ucloudRecFileInfo.getDataBean().getDate() + ", id: " + ucloudRecFileInfo.getDataBean().getId());
                                }
                                int camType = ucloudRecFileInfo.getDataBean().getCam_type();
                                // Default used when no plan entry matches this device; 30 is
                                // outside the miniature set checked below.
                                int miniature = 30;
                                if (GlobalDefines.sUCloudPlanInfoListJsonParse != null && GlobalDefines.sUCloudPlanInfoListJsonParse.getData2() != null) {
                                    // Scans every plan entry without stopping, so if several share
                                    // the file's device id, the last one's miniature_off is used.
                                    for (UCloudPlanInfoListJsonParse.Data2Bean bean : GlobalDefines.sUCloudPlanInfoListJsonParse.getData2()) {
                                        if (bean != null && bean.getDevice_id() == ucloudRecFileInfo.getDataBean().getDevice_id()) {
                                            miniature = bean.getMiniature_off();
                                        }
                                    }
                                }
                                LogUtil.i(TAG, "mRecFileExpandListAdapter->onRecFileClick: miniature = " + miniature);

                                boolean isMiniatureRec = (miniature == 10 || miniature == 20);// miniature_off 为 10 或 20 时视为智能袖珍录像
                                if (!isMiniatureRec) {
                                    isMiniatureRec = isExistMiniatureRecord;// 再判断是否存在智能录像记录
                                }
                                GlobalDefines.sIsJumpFormHomePage = true;
                                // cam_type 0 opens the normal player; any other value opens the
                                // panoramic player and passes cam_type along. Both players receive
                                // the device id, the list position and the mKey from the same
                                // load.
                                if (camType == 0) {
                                    LogUtil.i("SmartMiniatureManagerFragmentCLICK", "handleMessage action date: " + ucloudRecFileInfo.getDataBean().getDate() + ", time: " + ucloudRecFileInfo.getDataBean().getRec_time() + ", id: " + ucloudRecFileInfo.getDataBean().getId() + ", recPosition = " + recPosition);
                                    UCloudRecNormalPlayerActivity.actionStart(mManagerActivity, ucloudRecFileInfo.getDataBean().getDevice_id(), recPosition, mKey, isMiniatureRec);
                                } else {
                                    UCloudRecPanoPlayerActivity.actionStart(mManagerActivity, ucloudRecFileInfo.getDataBean().getDevice_id(), recPosition, mKey, camType, isMiniatureRec);
                                }
                            }
                        }
                        break;
                    default:
                        // Any non-success result shows the network-error toast, whatever arg2
                        // holds.
                        switch (msg.arg2) {
                            default:
                                mManagerActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                break;
                        }
                        break;
                }
            }
            break;
            // Unbind result from startUnbindDevice. On success obj holds the password that was
            // sent; on failure arg2 holds the server code or -1.
            case Constants.MSG_WHAT_UCLOUD_DEVICE_SETTINGS_UNBIND: {
                mManagerActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        unBindDeviceSuccess(String.valueOf(msg.obj));
                        break;
                    case Constants.MSG_CODE_COMMON_FAILURE:
                        unBindDeviceFailure(msg.arg2);
                        break;
                }
            }
            break;
            // Host list from getUCloudRecHostList. On success, host and
            // GlobalDefines.sUCloudRecHostList are already filled, and mOperationType, stored when
            // the request started, chooses the next step.
            case Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST: {
                LogUtil.e(TAG, "run: dmiss 2");
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> dismissLoading 01");
                mManagerActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case Constants.MSG_CODE_COMMON_SUCCESSFUL:
                        // ALL_VIDEO opens the catalog screen, PLAY_VIDEO loads the day's files for
                        // playback, and GET_THUMAIL loads image thumbnails; all of them use the
                        // host that was just stored.
                        switch (mOperationType) {
                            case ALL_VIDEO:
                                UCloudRecCatalogActivity.actionStart(mManagerActivity, mInitCatalogType, mDeviceID);
                                break;
                            case PLAY_VIDEO:
                                getDayRecByDeviceID();
                                break;
                            case GET_THUMAIL:
                                getImageInfo();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        handleHostListFailure(msg.arg2);// 请求主机列表接口失败
                        break;
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Styles the package card from dataBean's end time in seconds. Within seven days of expiry the
     * card uses the red expiring look and a renew-now label; otherwise it uses the blue in-use
     * look.
     */
    private void initPackageInfoView() {
        if (mEnterParams.dataBean == null) {
            return;
        }
        // 7*24*60*60 = 604800 s. Example: end_time = now + 3 days makes end_time − 604800 ≤ now,
        // so the expiring branch runs; end_time = now + 10 days does not. A package that has
        // already expired also takes the expiring branch.
        if (mEnterParams.dataBean.getEnd_time() - 7 * 24 * 60 * 60 <= System.currentTimeMillis() / 1000) {
            binding.ivPackageInfoBg.setBackgroundResource(R.drawable.cloud_timephoto_img_bg_expiring);
            binding.ivPackageInfoBgProjection.setBackgroundResource(R.drawable.cloud_timephoto_img_bg_projection_expiring);
            binding.tvPackageUseState.setBackgroundResource(R.drawable.shape_red_left_11dp);
            binding.tvPackageUseState.setText(R.string.str_the_failure);
            binding.tvPackageRenew.setText(R.string.str_immediately_renewal);
            binding.tvPackageRenew.setTextColor(getResources().getColor(R.color.ColorRed));
        } else {
            binding.ivPackageInfoBg.setBackgroundResource(R.drawable.cloud_timephoto_img_bg_nor);
            binding.ivPackageInfoBgProjection.setBackgroundResource(R.drawable.cloud_timephoto_img_bg_projection_nor);
            binding.tvPackageUseState.setBackgroundResource(R.drawable.shape_blue_left_11dp);
            binding.tvPackageUseState.setText(R.string.str_in_use);
            binding.tvPackageRenew.setText(R.string.ucloud_renew_btn);
            binding.tvPackageRenew.setTextColor(getResources().getColor(R.color.ColorBlue));
        }

        binding.tvPackageExpireDate.setText(getString(R.string.ucloud_overdue_time, DatetimeUtils.getUcloudDate(mEnterParams.dataBean.getEnd_time())));
        // The capacity fields are hidden but keep their layout space, because INVISIBLE is used
        // rather than GONE.
        binding.tvPackageRemainingCapacity.setVisibility(View.INVISIBLE);
        binding.tvPackageRemainingCapacityUnits.setVisibility(View.INVISIBLE);
        binding.tvPackageRemainingCapacityTitle.setVisibility(View.INVISIBLE);
        // The projection shadow image is hidden in dark mode and shown otherwise.
        if (BaseActivity.getDarkModeStatus(mManagerActivity)) {
            binding.ivPackageInfoBgProjection.setVisibility(View.INVISIBLE);
        } else {
            binding.ivPackageInfoBgProjection.setVisibility(View.VISIBLE);
        }
    }

    private void initMiniatureView() {
    }

    private void showMiniatureView() {
        LogUtil.d(TAG, "showMiniatureView() called");
    }

    /**
     * 获取录像视频或图片列表
     *
     * @param operationType 获取的数据类型，录像视频/图片
     */
    private void getUCloudRecHostList(OperationType operationType) {
        // Stored first, because the host-list handler branches on it when the response arrives.
        mOperationType = operationType;
        if (GlobalDefines.canRequestDataFromNetwork(mManagerActivity)) {// 如果可以通过网络发送请求
            LogUtil.i(TAG, "run: getUCloudRecHostList -> showLoading ");
            // Thumbnail loads run without a blocking dialog. Other types show a cancellable
            // dialog, and cancelling it aborts the request.
            if (mOperationType != OperationType.GET_THUMAIL) {
                LogUtil.i("LoadingTAG", "run: UCloudFragment -> getUCloudRecHostList -> showLoading");
                mManagerActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        cancelGetUCloudRecHostList();
                    }
                });
            }

            OkHttpUtil.getUCloudRecHostList(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Cancelled calls send no message, so cancelling through the dialog is silent.
                    if (!call.isCanceled()) {// 如果请求没有被取消
                        sendFailureMsg(-1);// 发送失败回调
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "run: getUCloudRecHostList -> responseData : " + responseData);
                        if (responseData != null) {
                            if (!call.isCanceled()) {
                                Gson gson = new Gson();
                                UCloudRecHostListJsonParse ucloudRecHostListJsonParse = null;
                                try {
                                    ucloudRecHostListJsonParse = gson.fromJson(responseData, UCloudRecHostListJsonParse.class);
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    sendFailureMsg(-1);
                                }

                                if (ucloudRecHostListJsonParse != null) {
                                    int result = ucloudRecHostListJsonParse.getResult();
                                    int error_code = ucloudRecHostListJsonParse.getError_code();

                                    // Success needs result 0, error_code 0 and a data object. A
                                    // non-zero result or error_code forwards error_code to
                                    // handleHostListFailure; a missing data object forwards -1.
                                    if (result == 0) {
                                        if (error_code == 0) {
                                            if (ucloudRecHostListJsonParse.getData() != null) {
                                                // The shared host list is created on first use and
                                                // cleared otherwise, so after this step it holds
                                                // only the latest data object.
                                                if (GlobalDefines.sUCloudRecHostList == null) {
                                                    GlobalDefines.sUCloudRecHostList = new ArrayList<>();
                                                } else {
                                                    GlobalDefines.sUCloudRecHostList.clear();
                                                }
                                                GlobalDefines.sUCloudRecHostList.add(ucloudRecHostListJsonParse.getData());
                                                // Kept in this fragment for the file and image
                                                // requests that follow a successful host load.
                                                host = ucloudRecHostListJsonParse.getData().getList();
                                                sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST, Constants.MSG_CODE_COMMON_SUCCESSFUL, error_code);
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
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int value) {
                    sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_HOST_LIST, Constants.MSG_CODE_COMMON_FAILURE, value);
                }
            });

        } else {
            mManagerActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 取消获取主机列表信息的网络请求
     */
    private void cancelGetUCloudRecHostList() {
        OkHttpUtil.cancelGetUCloudRecHostList();
    }

    /**
     * Maps host-list error codes to the UI. The identity error goes to the activity's token
     * handling, -1 shows no-network, and 21013 shows the no-bound-device message; any other code
     * shows nothing.
     */
    private void handleHostListFailure(int value) {
        switch (value) {
            case Constants.RESULT_CODE_ERROR_IDENTITY:// token验证失败
                mManagerActivity.handleToken401();
                break;
            case -1:
                mManagerActivity.showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
                break;
            case 21013:
                mManagerActivity.showToast(getString(R.string.str_had_no_band_device), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 根据设备的id，日期，主机列表来获取录像文件。
     */
    private void getDayRecByDeviceID() {
        // The request is built from fields that must already be set: mInitCatalogType, mDeviceID,
        // mTime in seconds, and host from the host-list response.
        UCloudRecRequest ucloudRecRequest = new UCloudRecRequest();
        ucloudRecRequest.setType(mInitCatalogType);
        ucloudRecRequest.setDeviceID(mDeviceID);
        // mTime is in seconds. Multiplying by 1000L widens to long before the conversion to
        // milliseconds, which avoids int overflow for current timestamps.
        ucloudRecRequest.setDate(DatetimeUtils.getRecDateFormat(mTime * 1000L));
        ucloudRecRequest.setHost(host);
        ucloudRecRequest.setPage(1);
        // Asks for a single page of up to 3000 files, so the whole day is expected in one
        // response.
        ucloudRecRequest.setPageSize(3000);
        mManagerActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetUCloudRecData();
            }
        });
        // Cancelling the dialog aborts this request, and a cancelled call sends no message.
        OkHttpUtil.getUCloudRecData(ucloudRecRequest, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "run: getDayRecByDeviceID -> onFailure -> exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.e(TAG, "run: getDayRecByDeviceID -> responseData: " + responseData);
                    if (responseData != null) {
                        if (!call.isCanceled()) {
                            Gson gson = new Gson();
                            UCloudRecFileJsonParse ucloudRecFileJsonParse = null;
                            try {
                                ucloudRecFileJsonParse = gson.fromJson(responseData, UCloudRecFileJsonParse.class);
                                if (ucloudRecFileJsonParse != null) {
                                    int result = ucloudRecFileJsonParse.getResult();
                                    // Success here is result 200, unlike the 0/0 convention of the
                                    // host-list and unbind responses.
                                    if (result == 200) {
                                        if (ucloudRecFileJsonParse.getData() != null) {
                                            if (ucloudRecFileJsonParse.getData().size() > 0) {
                                                // The shared list is replaced rather than added to.
                                                if (GlobalDefines.sUCloudAllRecFileList.size() > 0) {
                                                    GlobalDefines.sUCloudAllRecFileList.clear();
                                                }
                                                // Sorted with the data beans' own compareTo before
                                                // positions are assigned, so each file's position
                                                // equals its index after sorting.
                                                Collections.sort(ucloudRecFileJsonParse.getData());
                                                for (int i = 0; i < ucloudRecFileJsonParse.getData().size(); i++) {
                                                    UCloudRecFileInfo ucloudRecFileInfo = new UCloudRecFileInfo();
                                                    ucloudRecFileInfo.setDataBean(ucloudRecFileJsonParse.getData().get(i));
                                                    // rec_type 4 marks this load as containing miniature
                                                    // records; see isExistMiniatureRecord.
                                                    if (ucloudRecFileJsonParse.getData().get(i).getRec_type() == 4) {
                                                        isExistMiniatureRecord = true;
                                                    }
                                                    ucloudRecFileInfo.setPosition(i);
                                                    GlobalDefines.sUCloudAllRecFileList.add(i, ucloudRecFileInfo);
                                                    LogUtil.e(TAG, "mId: " + mId + ", id: " +
                                                            ucloudRecFileInfo.getDataBean().getId());
                                                    // The file whose id equals mId becomes recPosition.
                                                    // If no id matches, recPosition keeps its previous
                                                    // value.
                                                    if (mId == ucloudRecFileInfo.getDataBean().getId()) {
                                                        recPosition = i;
                                                        LogUtil.e("SmartMiniatureManagerFragmentCLICK", "run: 当前选中的文件 position = " + i
                                                                + ", time: " + ucloudRecFileInfo.getDataBean().getRec_time() + ", id = "
                                                                + ucloudRecFileInfo.getDataBean().getId());
                                                    }

                                                }
                                                // Hour groups are rebuilt from the freshly filled
                                                // list before the success message is sent, so both
                                                // shared group lists match the file list by the time
                                                // the handler runs.
                                                sortRecFileByTime(GlobalDefines.sUCloudAllRecFileList);
                                                // The key from this response is passed to whichever
                                                // player opens these files.
                                                mKey = ucloudRecFileJsonParse.getKey();
                                                sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_FILE_LIST, Constants.MSG_CODE_COMMON_SUCCESSFUL, result);
                                            } else {
                                                sendFailureMsg(-1);
                                            }
                                        } else {
                                            sendFailureMsg(-1);
                                        }
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(-1);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        }
                    }
                }
            }

            private void sendFailureMsg(int value) {
                sendMsg(Constants.MSG_WHAT_GET_UCLOUD_REC_CATALOG_FILE_LIST, Constants.MSG_CODE_COMMON_FAILURE, value);
            }
        });
    }

    /**
     * 按整点划分视频录像文件成不同的组
     *
     * @param ucloudRecFileInfoList 源数据
     */
    private void sortRecFileByTime(List<UCloudRecFileInfo> ucloudRecFileInfoList) {
        // Both shared group lists are cleared and then rebuilt side by side: entry k of
        // sUCloudRecGroupList holds an hour's title and range, and entry k of
        // sUCloudGroupRecItemList holds that hour's files.
        if (GlobalDefines.sUCloudRecGroupList.size() > 0) {
            GlobalDefines.sUCloudRecGroupList.clear();
        }
        if (GlobalDefines.sUCloudGroupRecItemList.size() > 0) {
            GlobalDefines.sUCloudGroupRecItemList.clear();
        }
        if (ucloudRecFileInfoList.size() > 0) {
            // getTime is read as an HHMMSS-style integer, and the hour is whatever precedes the
            // last four digits. Examples: 153000 gives '15', 93000 gives '09', 4500 gives '00';
            // more than six digits gives '23'.
            String time = String.valueOf(ucloudRecFileInfoList.get(0).getDataBean().getTime());
            String hour;
            if (time.length() <= 4) {
                hour = "00";
            } else if (time.length() == 5) {
                hour = "0" + time.substring(0, 1);
            } else if (time.length() == 6) {
                hour = time.substring(0, 2);
            } else {
                hour = "23";
            }
            int iHour = Integer.valueOf(hour);
            UCloudRecGroupInfo ucloudRecGroupInfo = new UCloudRecGroupInfo();
            // Example: hour 9 gives the title '09:00-10:00' with start 9 and end 10; hour 23 gives
            // end 24.
            int endHour = iHour + 1;
            String end = String.valueOf(endHour);
            if (end.length() < 2) {
                end = "0" + end;
            }
            String groupTitle = hour + ":00-" + end + ":00";
            ucloudRecGroupInfo.setGroupTitle(groupTitle);
            ucloudRecGroupInfo.setStartTime(iHour);
            ucloudRecGroupInfo.setEndTime(endHour);
            GlobalDefines.sUCloudRecGroupList.add(ucloudRecGroupInfo);
            List<UCloudRecFileInfo> itemList = new ArrayList<>();

            // Groups are built from the latest hour downward. A new hour is found by counting
            // iHour down from the current group, so files are expected in descending time order,
            // and hours with no files get no group.
            for (int i = 0; i < ucloudRecFileInfoList.size(); i++) {
                String s = String.valueOf(ucloudRecFileInfoList.get(i).getDataBean().getTime());
                String h;
                if (s.length() <= 4) {
                    h = "00";
                } else if (s.length() == 5) {
                    // Unlike the first block, no '0' is prepended here; the parsed number is the
                    // same.
                    h = s.substring(0, 1);
                } else if (s.length() == 6) {
                    h = s.substring(0, 2);
                } else {
                    h = "23";
                }
                // 获取当前录像文件的哪个小时
                int ih = Integer.valueOf(h);
                if (ih == iHour) {// 获取当前录像文件的小时与前一录像的小时相比较
                    itemList.add(ucloudRecFileInfoList.get(i));// 如果相同，则将当前录像文件添加到相应组
                    // An open group is only stored when a different hour starts or at the last
                    // file, so this check stores the final group.
                    if (i == ucloudRecFileInfoList.size() - 1) {// 保证最后的录像文件被添加到相应组
                        GlobalDefines.sUCloudGroupRecItemList.add(itemList);
                    }
                } else {// 如果不一样，则添加新的分组
                    // Stores the finished group before starting a new item list.
                    GlobalDefines.sUCloudGroupRecItemList.add(itemList);
                    itemList = new ArrayList<>();
                    boolean isInHour = false;
                    // Each pass moves iHour and endHour down one hour, and only the pass where
                    // iHour reaches the file's hour adds a group. Example: going from 15 to a file
                    // at hour 9 takes six passes and adds the single group '09:00-10:00' with
                    // start 9 and end 10.
                    while (!isInHour) {// 对前面没有录像视频的整点进行添加分组
                        iHour--;
                        endHour--;
                        if (iHour >= 0) {
                            if (ih == iHour) {
                                String t = String.valueOf(ih);
                                if (t.length() <= 1) {
                                    t = "0" + t;
                                }
                                // ih is incremented only to build the end label; it is not
                                // compared again for this file.
                                ih++;
                                String end1 = String.valueOf(ih);
                                if (end1.length() <= 1) {
                                    end1 = "0" + end1;
                                }
                                String groupTitle1 = t + ":00-" + end1 + ":00";
                                ucloudRecGroupInfo = new UCloudRecGroupInfo();
                                ucloudRecGroupInfo.setGroupTitle(groupTitle1);// 设置分组的标题
                                ucloudRecGroupInfo.setStartTime(iHour);// 开始时间
                                ucloudRecGroupInfo.setEndTime(endHour);// 结束时间
                                GlobalDefines.sUCloudRecGroupList.add(ucloudRecGroupInfo);
                                isInHour = true;
                                itemList.add(ucloudRecFileInfoList.get(i));
                                if (i == ucloudRecFileInfoList.size() - 1) {
                                    GlobalDefines.sUCloudGroupRecItemList.add(itemList);
                                }
                            }
                        } else {
                            // If iHour drops below 0 without a match, the search stops and this
                            // file is placed in no group.
                            break;
                        }
                    }
                }
            }
        }
    }

    private void getImageInfo() {
        // Marks that thumbnails were requested. The request uses the logged-in user id and the
        // host from the host-list response.
        isHaveThumb = true;
        LogUtil.i("xdt_test_20210522", "getImageInfo");
        OkHttpUtil.getUserUCloudImageInfo(GlobalDefines.sLoginUserId, host, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.i("xdt_test_20210522", "onFailure = " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                LogUtil.i("xdt_test_20210522", "onResponse = " + body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int result = jsonObject.optInt("result");
                    LogUtil.i("xdt_test_20210522", "result = " + result);
                    // Only result 200 is processed; any other result, or a JSONException, leaves
                    // the rows unchanged.
                    if (result == 200) {
                        JSONObject dataJson = jsonObject.optJSONObject("data");
                        // Each key under data is a device id and is matched against deviceInfoList
                        // as a string.
                        Iterator<String> keys = dataJson.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            LogUtil.i("xdt_test_20210522", "deviceId = " + key);

                            // 遍历所有的设备
                            for (int i = 0; i < deviceInfoList.size(); i++) {
                                // 找到对应的设备
                                String deviceId = String.valueOf(deviceInfoList.get(i).getDeviceId());
                                if (deviceId.equals(key)) {
                                    // 更新该设备的图片
                                    // 先清空数据再添加
                                    deviceInfoList.get(i).getDataList().clear();
                                    // 下一层的数据，先取外层的天数信息
                                    JSONObject deviceJson = dataJson.getJSONObject(key);
                                    LogUtil.e(TAG, "device info: " + deviceJson.toString());
                                    // Replaces the row's days text and image items with this
                                    // response's values for that device.
                                    deviceInfoList.get(i).setDays(deviceJson.optString("days"));
                                    deviceInfoList.get(i).getDataList().clear();
                                    JSONArray dataArr = deviceJson.optJSONArray("items");
                                    if (dataArr != null) {
                                        for (int j = 0; j < dataArr.length(); j++) {
                                            JSONObject itemData = dataArr.optJSONObject(j);
                                            CloudVideoImageListAdapter.ItemInfo itemInfo = new CloudVideoImageListAdapter.ItemInfo();
                                            // Fields are read with opt methods, so a missing id or
                                            // rec_time becomes 0 and a missing image_url becomes
                                            // an empty string.
                                            itemInfo.setId(itemData.optInt("id"));
                                            itemInfo.setDeviceID(key);
                                            itemInfo.setTime(itemData.optInt("rec_time"));
                                            itemInfo.setImageUrl(itemData.optString("image_url"));
                                            deviceInfoList.get(i).getDataList().add(itemInfo);
                                        }
                                        // Items are sorted with their own compareTo after the list
                                        // is filled.
                                        Collections.sort(deviceInfoList.get(i).getDataList());
                                    }
                                    // Only the first row with a matching id is updated for each
                                    // key.
                                    break;
                                }
                            }
                        }
                        // The adapter refresh is posted to mBaseFragmentHandler rather than run
                        // inside the callback; nothing is posted if the handler or the adapter is
                        // null.
                        if (mBaseFragmentHandler != null && mCloudVideoDeviceListAdapter != null) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mCloudVideoDeviceListAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showTimeBackView() {
        LogUtil.d(TAG, "showTimeBackView() called");
    }

    /**
     * Loads the device's timed-photography scenes and rebuilds the section. isShowLoading decides
     * both whether the dialog is shown here and whether the result handlers dismiss it.
     */
    private void getSceneList(final boolean isShowLoading) {
        if (isShowLoading) {
            mManagerActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetTimeBacktrackingSceneList();
                }
            });
        }

        // The call can be cancelled from the dialog or from onDestroyView. Both callbacks return
        // early on a cancelled call, so nothing touches the view afterwards.
        OkHttpUtil.getTimeBacktrackingSceneList(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken, mEnterDid, 1, 1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "getTimeBacktrackingSceneList-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (call.isCanceled()) {
                    return;
                }

                doOnFail(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d(TAG, "getTimeBacktrackingSceneList-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (call.isCanceled()) {
                    return;
                }

                if (!response.isSuccessful()) {
                    doOnFail(-1);
                    return;
                }

                String body = null;
                if (response.body() != null) {
                    body = response.body().string();
                }

                LogUtil.d(TAG, "getTimeBacktrackingSceneList-onResponse: body=" + body);
                GetTimeBacktrackingSceneListResultJsonParse parse = null;
                try {
                    parse = new Gson().fromJson(body, GetTimeBacktrackingSceneListResultJsonParse.class);
                } catch (Exception ignored) {
                }

                // A parse exception is swallowed and handled like a null result, as failure code
                // -1.
                if (parse == null) {
                    doOnFail(-1);
                    return;
                }

                // On success the list is rebuilt to hold at most one scene: the one nearest the
                // end of the server list whose type is 'video' in any letter case, whose ctrl is 0
                // and whose end is after now.
                if (parse.getCode() == ResultCode.TIME_RETROSPECT_OK) {
                    mIsHasMyWork = false;
                    mTimeSceneListDataBeanList.clear();
                    TimeSceneListDataBean mTimeSceneList = null;
                    if (parse.getData() != null && parse.getData().getScenes() != null) {
                        // Walks the list backwards and stops at the first entry that qualifies.
                        // Example: for [A video ctrl 0 future, B photo, C video ctrl 0 past], C
                        // fails the end check, B fails the type check, and A is kept.
                        for (int i = parse.getData().getScenes().size() - 1; i >= 0; i--) {
                            if (parse.getData().getScenes().get(i) != null
                                    && parse.getData().getScenes().get(i).getScene() != null
                                    && "video".equalsIgnoreCase(parse.getData().getScenes().get(i).getScene().getType())
                                    && parse.getData().getScenes().get(i).getCtrl() == 0
                                    && parse.getData().getScenes().get(i).getScene() != null
                                    && parse.getData().getScenes().get(i).getScene().getEnd() > (System.currentTimeMillis() / 1000)) {
                                mTimeSceneList = parse.getData().getScenes().get(i);
                                break;
                            }
                        }
                        if (mTimeSceneList != null) {
                            mTimeSceneListDataBeanList.add(mTimeSceneList);
                        }
                        // mIsHasMyWork shows whether the server returned any scene at all, whether
                        // or not it qualified.
                        if (parse.getData().getScenes().size() > 0) {
                            mIsHasMyWork = true;
                        }
                    }

                    // The list is rebuilt here in the callback, but the views are updated on the
                    // handler.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowLoading) {
                                mManagerActivity.dismissLoadingDialog();
                            }
                            initTimeBackView(false);
                        }
                    });
                } else {
                    doOnFail(parse.getCode());
                }
            }

            // Failure path: dismisses the dialog if it was shown, switches the section to the
            // retry state, then runs token handling for the token error code or shows a generic
            // failure toast. -1 covers transport, HTTP and parse failures.
            private void doOnFail(final int errCode) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowLoading) {
                            mManagerActivity.dismissLoadingDialog();
                        }
                        initTimeBackView(true);

                        if (errCode == ResultCode.TIME_RETROSPECT_ERR_ACCOUNT_TOKEN) {
                            handleToken401();
                        } else {
                            mManagerActivity.showToast(R.string.str_notice_result_failed);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the five preset cards in display order with template types 1 to 5; a tapped card's
     * type is what gotoTimeSceneSetting passes on. Durations, intervals and their unit codes are
     * stored as given, for the setting screen.
     */
    private void initPresetTemplate() {
        TimeBacktrackingDetail sunriseDetail = new TimeBacktrackingDetail();
        sunriseDetail.setTemplateType(1);
        sunriseDetail.setTemplateIconResId(R.drawable.timephoto_icon_sunup_50);
        sunriseDetail.setTemplateAdapterIconResId(R.drawable.cloud_timephoto_icon_sunup);
        sunriseDetail.setTemplateName(getString(R.string.preset_scene_sunrise));
        sunriseDetail.setWorkName(getString(R.string.preset_scene_sunrise));
        sunriseDetail.setDuration(0);
        sunriseDetail.setDurationUnit(0);
        // Sunrise and sunset use interval 1 with unit code 1 on 4G devices, and interval 10 with
        // unit code 0 otherwise; the other presets do not depend on mIs4gDevice.
        sunriseDetail.setInterval(mIs4gDevice ? 1 : 10);
        sunriseDetail.setIntervalUnit(mIs4gDevice ? 1 : 0);

        TimeBacktrackingDetail sunsetDetail = new TimeBacktrackingDetail();
        sunsetDetail.setTemplateType(2);
        sunsetDetail.setTemplateIconResId(R.drawable.timephoto_icon_sunset_50);
        sunsetDetail.setTemplateAdapterIconResId(R.drawable.cloud_timephoto_icon_sunset);
        sunsetDetail.setTemplateName(getString(R.string.preset_scene_sunset));
        sunsetDetail.setWorkName(getString(R.string.preset_scene_sunset));
        sunsetDetail.setDuration(0);
        sunsetDetail.setDurationUnit(0);
        sunsetDetail.setInterval(mIs4gDevice ? 1 : 10);
        sunsetDetail.setIntervalUnit(mIs4gDevice ? 1 : 0);

        TimeBacktrackingDetail blossomDetail = new TimeBacktrackingDetail();
        blossomDetail.setTemplateType(3);
        blossomDetail.setTemplateIconResId(R.drawable.timephoto_icon_flower_50);
        blossomDetail.setTemplateAdapterIconResId(R.drawable.cloud_timephoto_icon_flower);
        blossomDetail.setTemplateName(getString(R.string.preset_scene_blossom));
        blossomDetail.setWorkName(getString(R.string.preset_scene_blossom));
        blossomDetail.setDuration(10);
        blossomDetail.setDurationUnit(3);
        blossomDetail.setInterval(5);
        blossomDetail.setIntervalUnit(1);

        TimeBacktrackingDetail petTimeDetail = new TimeBacktrackingDetail();
        petTimeDetail.setTemplateType(4);
        petTimeDetail.setTemplateIconResId(R.drawable.timephoto_icon_pet_50);
        petTimeDetail.setTemplateAdapterIconResId(R.drawable.cloud_timephoto_icon_pet);
        petTimeDetail.setTemplateName(getString(R.string.preset_scene_pet_time));
        petTimeDetail.setWorkName(getString(R.string.preset_scene_pet_time));
        petTimeDetail.setDuration(1);
        petTimeDetail.setDurationUnit(3);
        petTimeDetail.setInterval(1);
        petTimeDetail.setIntervalUnit(1);

        TimeBacktrackingDetail changingSituationDetail = new TimeBacktrackingDetail();
        changingSituationDetail.setTemplateType(5);
        changingSituationDetail.setTemplateIconResId(R.drawable.timephoto_icon_cloud_50);
        changingSituationDetail.setTemplateAdapterIconResId(R.drawable.cloud_timephoto_icon_cloud);
        changingSituationDetail.setTemplateName(getString(R.string.preset_scene_changing_situation));
        changingSituationDetail.setWorkName(getString(R.string.preset_scene_changing_situation));
        changingSituationDetail.setDuration(2);
        changingSituationDetail.setDurationUnit(3);
        changingSituationDetail.setInterval(1);
        changingSituationDetail.setIntervalUnit(1);

        // Cleared first so a repeated call does not duplicate cards. The list object itself stays
        // the same, which keeps an existing adapter bound to it.
        mPresetTimeBackingDetailList.clear();
        mPresetTimeBackingDetailList.add(sunriseDetail);
        mPresetTimeBackingDetailList.add(sunsetDetail);
        mPresetTimeBackingDetailList.add(blossomDetail);
        mPresetTimeBackingDetailList.add(petTimeDetail);
        mPresetTimeBackingDetailList.add(changingSituationDetail);
    }

    /**
     * Switches the section between three states. An error shows the retry button and the create
     * panel without presets; a saved running scene shows the saved-task list; otherwise the create
     * panel with preset cards is shown.
     */
    private void initTimeBackView(boolean hasNetWorkError) {
        // A null binding makes this a no-op, for results that arrive while there is no view.
        if (binding == null) {
            return;
        }
        changeTimeBackTabView();

        if (hasNetWorkError) {
            binding.tvCreateNewTimeRecording.setVisibility(View.GONE);
            binding.rvPresetSceneTemplate.setVisibility(View.GONE);
            binding.tvRefreshTimeData.setVisibility(View.VISIBLE);
            binding.llCreateScene.setVisibility(View.VISIBLE);
            binding.rvSavedSceneTemplate.setVisibility(View.GONE);
        } else {
            binding.tvCreateNewTimeRecording.setVisibility(View.VISIBLE);
            binding.rvPresetSceneTemplate.setVisibility(View.VISIBLE);
            binding.tvRefreshTimeData.setVisibility(View.GONE);
            if (mTimeSceneListDataBeanList != null && mTimeSceneListDataBeanList.size() > 0) {
                binding.llCreateScene.setVisibility(View.GONE);
                binding.rvSavedSceneTemplate.setVisibility(View.VISIBLE);

                // Adapters are created once over the fragment's own lists and afterwards only
                // notified, so those lists must be changed in place, never replaced.
                if (mSavedTimeTaskAdapter == null) {
                    mSavedTimeTaskAdapter = new SavedTimeTaskAdapter(mTimeSceneListDataBeanList, new SavedTimeTaskAdapter.ClickListener() {
                        @Override
                        public void onStopClicked(int position, TimeSceneListDataBean item) {
                            // Stopping asks for confirmation first; only confirm sends the stop
                            // request with this scene's id, and cancel does nothing.
                            new CommonDialog(mAttachActivity, true,
                                    getString(R.string.stop_recording_task),
                                    true, getString(R.string.stop_recording_task_desc),
                                    true, new CommonDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm() {
                                    doStopTask(item.getId());
                                }

                                @Override
                                public void onClickCancel() {
                                }
                            }).show();
                        }
                    });
                    binding.rvSavedSceneTemplate.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, RecyclerView.VERTICAL, false));
                    binding.rvSavedSceneTemplate.setAdapter(mSavedTimeTaskAdapter);
                } else {
                    mSavedTimeTaskAdapter.notifyDataSetChanged();
                }
            } else {
                binding.llCreateScene.setVisibility(View.VISIBLE);
                binding.rvSavedSceneTemplate.setVisibility(View.GONE);

                if (mPresetTimeTemplateAdapter == null) {
                    mPresetTimeTemplateAdapter = new PresetTimeTemplateAdapter(mPresetTimeBackingDetailList, new PresetTimeTemplateAdapter.ClickListener() {
                        @Override
                        public void onItemClicked(int position, TimeBacktrackingDetail item) {
                            gotoTimeSceneSetting(item.getTemplateType());
                        }
                    });
                    // Preset cards scroll horizontally, while saved tasks scroll vertically.
                    binding.rvPresetSceneTemplate.setLayoutManager(new CustomLinearLayoutManager(mAttachActivity, RecyclerView.HORIZONTAL, false));
                    binding.rvPresetSceneTemplate.setAdapter(mPresetTimeTemplateAdapter);
                } else {
                    mPresetTimeTemplateAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 停止当前正在运行的定时摄影任务
     *
     * @param sceneId 定时摄影任务的id
     */
    private void doStopTask(final String sceneId) {
        LogUtil.d(TAG, "doStopTask() called with: sceneId = [" + sceneId + "]");
        // A null id sends nothing and shows no dialog.
        if (sceneId == null) {
            return;
        }

        mManagerActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelCtrlTimeBacktrackingScene();
            }
        });

        OkHttpUtil.ctrlTimeBacktrackingScene(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken, mEnterDid, sceneId,
                1, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.d(TAG, "ctrlTimeBacktrackingScene-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                        doOnFail(-1);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.d(TAG, "ctrlTimeBacktrackingScene-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        if (call.isCanceled()) {
                            return;
                        }

                        if (!response.isSuccessful()) {
                            doOnFail(-1);
                            return;
                        }

                        String body = null;
                        if (response.body() != null) {
                            body = response.body().string();
                        }

                        LogUtil.d(TAG, "ctrlTimeBacktrackingScene-onResponse: body=" + body);
                        MrBaseResultJsonParse parse = null;
                        try {
                            parse = new Gson().fromJson(body, MrBaseResultJsonParse.class);
                        } catch (Exception ignored) {
                        }

                        if (parse == null) {
                            doOnFail(-1);
                            return;
                        }

                        // On success the scene is removed locally by id instead of reloading the
                        // list, and only the first match is removed. The section is then redrawn,
                        // and it shows the create panel once the list is empty.
                        if (parse.getCode() == ResultCode.TIME_RETROSPECT_OK) {
                            for (int i = 0; i < mTimeSceneListDataBeanList.size(); i++) {
                                if (sceneId.equals(mTimeSceneListDataBeanList.get(i).getId())) {
                                    mTimeSceneListDataBeanList.remove(i);
                                    break;
                                }
                            }

                            // This path updates the UI through runOnUiThread on the attached
                            // activity, not through the fragment handler.
                            mAttachActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mManagerActivity.dismissLoadingDialog();
                                    initTimeBackView(false);
                                }
                            });

                        } else {
                            doOnFail(parse.getCode());
                        }
                    }

                    // Every failure, server codes included, shows the same failure toast; there is
                    // no token handling here.
                    private void doOnFail(final int errCode) {
                        mAttachActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mManagerActivity.dismissLoadingDialog();
                                mManagerActivity.showToast(R.string.str_setting_failure);
                            }
                        });
                    }
                });
    }

    /**
     * Opens the setting screen with enter type 1, the chosen template and this package's dataBean.
     * It does nothing while mDeviceInfo is null.
     */
    private void gotoTimeSceneSetting(int templateType) {
        LogUtil.d(TAG, "gotoTimeSceneSetting() called with: templateType = [" + templateType + "]");
        if (mDeviceInfo == null) {
            return;
        }

        DeviceConfigSettingTimeBacktrackingFragment.EnterParams enterParams = new DeviceConfigSettingTimeBacktrackingFragment.EnterParams();
        enterParams.enterType = 1;
        enterParams.selectedTemplate = templateType;
        enterParams.dataBean = mEnterParams.dataBean;
        // Clears the AI human-detect info on the shared device configuration before launching.
        if(GlobalDefines.sDeviceConfigure != null) {
            GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
        }
        DeviceConfigSettingActivity.actionStartForTimePhoto(mAttachActivity, mDeviceInfo, null, enterParams);
    }

    /**
     * 获取H5套餐页面的地址
     */
    public void getH5Link(int did, String nickName, int renewID) {
        // Requests the renewal payment-page link and delivers it as message 10115. Without a
        // network only a toast is shown.
        if (GlobalDefines.canRequestDataFromNetwork(mManagerActivity)) {
            mManagerActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelGetH5PayLink();
                }
            });

            // Request fields: a renewal of type 'disk-life', the app type, the language and
            // dark-mode preference from the current context, plus the renew id, the device id and
            // a non-null nickname.
            H5PayInfo h5PayInfo = new H5PayInfo();
            h5PayInfo.setRenew(true);
            h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
            h5PayInfo.setLanguage(OkHttpUtil.getLanguage(mManagerActivity));
            h5PayInfo.setType("disk-life");

            h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(mManagerActivity));
            h5PayInfo.setRenewID(renewID);
            h5PayInfo.setDid(did);
            h5PayInfo.setNickName(nickName == null ? "" : nickName);

            // Both callbacks send nothing when the call was cancelled from the loading dialog.
            OkHttpUtil.getH5PayLink(h5PayInfo, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        LogUtil.i(TAG, "run: getH5Link -> onResponse -> responseData: " + responseData);
                        if (responseData != null) {
                            if (!call.isCanceled()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    // getInt and getString throw JSONException for missing keys,
                                    // and that is reported as failure -1, the same as a malformed
                                    // body.
                                    int result = jsonObject.getInt("result");
                                    int errorCode = jsonObject.getInt("error_code");
                                    // Success needs result 0, error_code 0 and a non-empty link.
                                    // Otherwise the error code, or -1, is sent with arg1 10001.
                                    if (result == 0 && errorCode == 0) {
                                        String h5Link = jsonObject.getString("link");
                                        if(!h5Link.equals("")) {
                                            sendMsg(10115, 10000, errorCode, h5Link);
                                        } else {
                                            sendFailureMsg(-1);
                                        }
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.e(TAG, "run: getH5PayLink -> onResponse exception: " + e.toString());
                                    sendFailureMsg(-1);
                                }
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                private void sendFailureMsg(int value) {
                    sendMsg(10115, 10001, value);
                }
            });
        } else {
            mManagerActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Token-expiry handling for this screen. It acts only in app mode 1: it stops the doorbell
     * message check and shows the login-expired dialog, and either button logs out.
     */
    public void handleToken401() {
        if (GlobalDefines.sAPPMode != 1) {
            return;
        }

        mManagerActivity.stopChcekDoorBellMsg();
        mManagerActivity.showConfirmAndCancelDialog(false, true, false, null,
                getString(R.string.str_login_token_overdue), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        mManagerActivity.logout();
                    }

                    @Override
                    public void onCancelClick() {
                        mManagerActivity.logout();
                    }
                });
    }

    @AfterPermissionGranted(Constants.REQUEST_CODE_PERMISSION_STORAGE_TIME_ALBUM)//申请读写SD卡权限
    private void checkPermissionStorage() {
        String[] params = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mManagerActivity, params)) {
            // Have permission, do the thing!
            TimeAlbumActivity.EnterParams enterParams = new TimeAlbumActivity.EnterParams();
            // The album opens for the device this screen was entered with.
            enterParams.did = mEnterDid;
            TimeAlbumActivity.actionStart(mManagerActivity, enterParams);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_album_rationale), Constants.REQUEST_CODE_PERMISSION_STORAGE_TIME_ALBUM, params);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Only a permanent denial of the album request brings up the system settings dialog; an
        // ordinary denial does nothing more.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (requestCode == Constants.REQUEST_CODE_PERMISSION_STORAGE_TIME_ALBUM) {
                new AppSettingsDialog.Builder(this).setRationale(getString(R.string.str_permission_album_rationale_permanently_denied)).setTitle(getString(R.string.str_necessary_permission)).build().show();
            }
        }
    }

    /**
     * 解绑设备成功
     */
    private void unBindDeviceSuccess(String password) {
        // Flags the home page and cloud data for refresh, shows a toast, then closes the manager
        // activity; the password argument is not used.
        GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        mManagerActivity.showToast(R.string.str_unbind_successfully);
        mManagerActivity.finish();
    }

    /**
     * 解绑设备失败
     *
     * @param value 错误码
     */
    private void unBindDeviceFailure(int value) {
        // -1 and unknown codes show the unbind-failure toast; the identity error goes to the
        // activity's token handling; 21007 shows the wrong-password text; 21011 is handled exactly
        // like success.
        switch (value) {
            case -1:
                mManagerActivity.showToast(getString(R.string.str_ucloud_unbind_failure), Toast.LENGTH_SHORT);
                break;
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                mManagerActivity.handleToken401();
                break;
            case 21007:
                mManagerActivity.showToast(getString(R.string.str_config_ap_wifi_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 21011:
                unBindDeviceSuccess(null);
                break;
            default:
                mManagerActivity.showToast(getString(R.string.str_ucloud_unbind_failure), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 解绑设备
     */
    private void unbindDevice() {
        // Third-party logins confirm with a plain dialog and send an empty password; other logins
        // must enter their login password.
        if (GlobalDefines.isThirdLogin()) {
            showConfirmAndCancelDialog();
        } else {
            showVerifyPasswordDialog();
        }

    }

    /**
     * 第三方登录验证
     */
    private void showConfirmAndCancelDialog() {
        mManagerActivity.showConfirmAndCancelDialog(false, true, true, "",
                getResources().getString(R.string.str_ucloud_whether_unbind_device), false, getResources().getString(R.string.str_confirm),
                getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // Sends an empty password for third-party accounts; cancel does nothing.
                        startUnbindDevice("");
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    /**
     * 输入密码验证
     */
    private void showVerifyPasswordDialog() {
        // The prompt text includes GlobalDefines.sUsername.
        UCloudUnbindDeviceEditInputDialog dialog = UCloudUnbindDeviceEditInputDialog.newInstance(getResources().getString(R.string.str_deactivate),
                getResources().getString(R.string.str_ucloud_unbind_device_prompt, GlobalDefines.sUsername),
                getString(R.string.str_ucloud_unbind_device_hint), true, false);
        FragmentManager fragmentManager = getFragmentManager();
        // The dialog is shown only when there is a fragment manager and a live activity, but the
        // listener is attached in either case.
        if (fragmentManager != null) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show(fragmentManager, DeviceSettingEditInputDialog.class.getSimpleName());
            }
        }
        dialog.setEditDialogListener(new UCloudUnbindDeviceEditInputDialog.EditDialogListener() {

            @Override
            public void confirm(String dialogContent, boolean isCheck) {
                // Accepts 6 to 40 characters. Shorter, longer, empty or null input only shows a
                // hint. Example: 'abc12' (5 characters) is rejected, while 'abc123' is sent.
                if (dialogContent == null || dialogContent.equals("") || dialogContent.length() < 6 || dialogContent.length() > 40) {
                    mManagerActivity.showToast(getResources().getString(R.string.str_delete_device_hint), Toast.LENGTH_SHORT);
                } else {
                    startUnbindDevice(dialogContent);
                }
            }
        });
    }

    /**
     * 解绑设备网络请求
     *
     * @param password 登录密码，第三方登录时为空
     */
    private void startUnbindDevice(String password) {
        // Sends the unbind request for mEnterParams.did. Cancelling the dialog aborts it, and a
        // cancelled call sends no message.
        LogUtil.d(TAG, "startUnbindDevice() called");
        mManagerActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelUnBindTimeDevice();
            }
        });

        OkHttpUtil.unBindTimeDevice(mEnterParams.did, password, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "run: unBindUCloudDevice -> onFailure -> exception: " + e.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.i(TAG, "startUnbindDevice response -> " + responseData);
                    if (responseData != null) {
                        if (!call.isCanceled()) {
                            Gson gson = new Gson();
                            BaseJsonParse baseJsonParse = null;
                            try {
                                baseJsonParse = gson.fromJson(responseData, BaseJsonParse.class);
                                if (baseJsonParse != null) {
                                    int result = baseJsonParse.getResult();
                                    int errorCode = baseJsonParse.getError_code();
                                    // Success is result 0 and error_code 0, and the password is
                                    // sent along in obj to unBindDeviceSuccess. Other codes go to
                                    // unBindDeviceFailure.
                                    if (result == 0 && errorCode == 0) {
                                        sendMsg(Constants.MSG_WHAT_UCLOUD_DEVICE_SETTINGS_UNBIND, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode, password);
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } else {
                                    if (!call.isCanceled()) {
                                        sendFailureMsg(-1);
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "run: unBindUCloudDevice -> onResponse -> exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int value) {
                sendMsg(Constants.MSG_WHAT_UCLOUD_DEVICE_SETTINGS_UNBIND, Constants.MSG_CODE_COMMON_FAILURE, value);
            }
        });
    }

    /**
     * 请求类型
     */
    private enum OperationType {
        /**
         * 获取全部视频
         */
        ALL_VIDEO,
        /**
         * 播放录像
         */
        PLAY_VIDEO,
        /**
         * 获取缩略图
         */
        GET_THUMAIL
    }

    /**
     * {@link SmartMiniatureManagerFragment}入口参数
     */
    public static class EnterParams implements Parcelable {
        /**
         * 设备ID
         */
        public int did;

        /**
         * {@link TimePackageListJsonParse.DataBean}
         */
        public TimePackageListJsonParse.DataBean dataBean;

        public EnterParams() {
        }

        /**
         * Reads the fields in the same order writeToParcel writes them, did and then dataBean; the
         * two methods must change together.
         */
        protected EnterParams(Parcel in) {
            did = in.readInt();
            // The DataBean class loader lets the nested Parcelable be rebuilt.
            dataBean = in.readParcelable(TimePackageListJsonParse.DataBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(did);
            dest.writeParcelable(dataBean, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by bundle.getParcelable in initViews to rebuild the params from the arguments.
         */
        public static final Creator<EnterParams> CREATOR = new Creator<EnterParams>() {
            @Override
            public EnterParams createFromParcel(Parcel in) {
                return new EnterParams(in);
            }

            @Override
            public EnterParams[] newArray(int size) {
                return new EnterParams[size];
            }
        };
    }

    private void changeTimeBackTabView() {
    }
}
