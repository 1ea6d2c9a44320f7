package com.ralnoto.bjaf.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.activities.CaptureActivity;
import com.ralnoto.bjaf.adapters.AddDeviceApAdapter;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.bjaf.entities.WifiScanInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.CommonInputDialog;
import com.ralnoto.bjaf.utils.EditTextUtil;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.GlobalDefines;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import android.app.Activity;
import android.content.DialogInterface;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.widget.Toast;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.SaveLogToDisk;
import android.text.Html;
import com.bumptech.glide.Glide;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.bjaf.ui.CustomPinCodeView;
import android.os.Handler;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.utils.SPUtil;
import android.content.SharedPreferences;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.provider.Settings;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import java.util.Collections;
import java.util.Comparator;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.view.animation.AnimationUtils;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.tools.Functions;
import java.util.TimerTask;
import com.ralnoto.bjaf.activities.BaseActivity;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.QRCodeUtils;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.SearchStateResult;
import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.sdk.setting.NetworkConfigInfo;
import java.util.Iterator;

public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {
	private static final String TAG = "AddDeviceApFragment";
	private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
	private static final int REQUEST_CODE_FOR_QRCODE = 2;

	/**
	 * Argument key for the start mode; initViews reads it, and a fragment built with the
	 * no-argument newInstance keeps START_TYPE_AP.
	 */
	private static final String KEY_START_TYPE = "KEY_START_TYPE";
	/**
	 * Start modes. initViews picks the first screen from them: reset screens for the low-power,
	 * door-bell and gun modes, the hotspot step for a QR low-power start that already has a
	 * network, and the Wi-Fi list otherwise. backMethod uses them to return to the matching reset
	 * screen, and START_TYPE_NEARBY also reuses a hotspot found by an earlier scan.
	 */
	public static final int START_TYPE_AP = 1;
	public static final int START_TYPE_NEARBY = 2;
	public static final int START_TYPE_WIFI_LOW_POWER = 3;
	public static final int START_TYPE_WIFI_LOW_POWER_FROM_QR = 4;
	public static final int START_TYPE_DOOR_BELL = 5;
	public static final int START_TYPE_GUN_DEVICE = 6;

	/**
	 * Values carried in Message.arg2 when arg1 is 1. ConfigHotspotToWifiThread and
	 * GetDeviceStateRunnable send RESULT_DEVICE_SEARCH_OK with the found DeviceInfo in obj.
	 * GetDeviceStateRunnable sends RESULT_DEVICE_SEARCH_FAIL, which makes dealWithSearchResult
	 * query the server again.
	 */
	private static final int RESULT_DEVICE_NETWORK_CONFIG_OK = 1;
	private static final int RESULT_DEVICE_SEARCH_OK = 2;
	private static final int RESULT_DEVICE_SEARCH_FAIL = 3;
	private static final int RESULT_DEVICE_LAN_LOGIN_FAILED = 0;
	private static final int RESULT_DEVICE_LAN_LOGIN_LOGINHANDLE_NULL = -1;
	/**
	 * Screen identifiers kept in mCurrentLayoutType. Every show...Layout method sets it before
	 * touching views, and backMethod, notifyDataChange, onActivityResult, apNetworkStateChanged
	 * and configNetWorkForAndroidQ branch on it, so a new screen needs its own constant plus a
	 * back-navigation branch.
	 */
	private static final int LAYOUT_TYPE_CONNECT_AP = 1;
	private static final int LAYOUT_TYPE_CONNECT_WIFI = 2;
	private static final int LAYOUT_TYPE_CONNECT_NETWORKING = 3;
	private static final int LAYOUT_TYPE_CONNECT_NETWORK_FAIL = 4;
	private static final int LAYOUT_TYPE_MANUAL_ENTER_DEVICE_ID = 5;
	private static final int LAYOUT_TYPE_RESET_DEVICE = 6;
	private static final int LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT = 7;
	private static final int LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT_DESCRIPTION = 8;
	private static final int LAYOUT_TYPE_PIN_CODE = 9;
	private static final int LAYOUT_TYPE_WPS = 10;
	private static final int LAYOUT_TYPE_WPS_TIMEOUT = 11;

	/**
	 * Request code for the system Wi-Fi settings screen opened from connectWifiManually; the
	 * matching branch in onActivityResult re-checks which network the phone is on.
	 */
	public static final int WIFI_SETTING_REQUEST_CODE = 11;
	/**
	 * Budget for reConnectToHostCount: reConnectToSpecifiedWifi spends one unit per retry and
	 * gives up when none is left.
	 */
	private static final int RE_CONNECT_HOST_MAX = 10;
	private int mStartType = START_TYPE_AP;
	/**
	 * mWifiScanResult is the home network the device should join, mHotspotScanResult is the device
	 * hotspot picked before Android 10, and mIoTDevApScanResult is the hotspot recorded for the
	 * PIN and WPS paths so that the reconnect dialog can rejoin it.
	 */
	private ScanResult mWifiScanResult, mIoTDevApScanResult, mHotspotScanResult;
	/**
	 * mApSSID holds the hotspot name as plain text and is used in place of mHotspotScanResult by
	 * reConnectToSpecifiedWifi. mIoTDevApSSID is the name that checkIsConnectedSpecifiedAP
	 * compares the current connection against.
	 */
	private String mApSSID, mIoTDevApSSID;
	private int mCurrentLayoutType = LAYOUT_TYPE_CONNECT_AP;
	private int reConnectToHostCount = RE_CONNECT_HOST_MAX;
	/**
	 * Created lazily by startCheckNetwork. It reposts itself every 5 s while a server status query
	 * runs, and stopGetDeviceStateFromServer removes its pending posts.
	 */
	private Runnable mCheckNetworkRunnable;
	/**
	 * Static, so shared by every instance. One flag is set while the phone joins the device
	 * hotspot and the other while it rejoins it; apNetworkStateChanged ignores connection events
	 * unless one of them is set.
	 */
	private static boolean mIsConnectingToHotspot, mIsReConnectingToHotspot;
	/**
	 * Device id from the scanned QR code, 0 when the flow did not start from one. A positive value
	 * switches the tip texts and the network-choice checks to their known-device branches.
	 */
	private int mDeviceId;
	/**
	 * Server-issued token that must be present before PIN and WPS requests go out;
	 * showAndBroadcastPinCode and requestWPS return without doing anything while it is empty.
	 * getBindToken fills it and also writes it back to the activity.
	 */
	private String mBindToken;
	/**
	 * Device the LAN login targets. It is built from the digits after the first two characters of
	 * an "MV" hotspot name, with the device hotspot IP, port 8800 and user "admin". The
	 * login-retry logic changes its credentials, and they are copied onto the found device at the
	 * end.
	 */
	private DeviceInfo mDeviceInfo;
	private AddDeviceActivity mActivity;
	/**
	 * mApPassword is the hotspot password, reused when the hotspot is rejoined. mWifiPassword is
	 * the home-network password; it is also saved in SharedPreferences under the network's SSID
	 * and prefilled the next time that network is chosen.
	 */
	private String mApPassword = "", mWifiPassword = "";
	/**
	 * Fast PIN from the QR code. When it is non-empty, the PIN path sends it at once instead of
	 * broadcasting, and WPS sends it with the first request.
	 */
	private String mFastPin;
	private CommonInputDialog mUserNameOrPwdInputDialog, mWiFiPwdInputDialog, mHotspotPwdInputDialog;
	/**
	 * Callback registered by bindNetwork; it unregisters itself on the first available Wi-Fi
	 * network.
	 */
	private ConnectivityManager.NetworkCallback networkCallback;
	/**
	 * Seconds since the epoch at which the network settings were pushed; GetDeviceStateRunnable
	 * passes it to the server status query.
	 */
	private long startConfigTime = 0;
	/**
	 * mIsIotDeviceFormNearby marks a nearby start whose hotspot has the HSC prefix (or for which
	 * only a device id is known), which changes the tips and the bind-token decision.
	 * mIsStateGetting keeps the network check rescheduling while a server query runs.
	 */
	private boolean mIsIotDeviceFormNearby, mIsConfigingToWifi, mIsStateGetting = false;
	/**
	 * Generation counters. Starting a job increments one and hands the new value to the job;
	 * cancel paths increment it again. A job that later sees a different value stops, or drops its
	 * result, instead of touching the screen.
	 */
	private int mGetStateID, mConfigHotspotToWifiID, mSendWPSThreadId, mQueryIoTDevConfigNetWayThreadId;
	/**
	 * Two-minute progress timer, created lazily by configHotspotToWifi and then cancelled and
	 * restarted for each attempt. Its tick at 40% starts the server check, and its finish ends the
	 * attempt on the failure screen.
	 */
	private ProgressCountDownTimer mProgressCountDownTimer;
	/**
	 * Number of the next LAN-login attempt. It starts at 1 and dealWithLoginResult advances it to
	 * choose between default, stored and user-typed credentials.
	 */
	private int mLoginTimes = 1;
	/**
	 * Filtered view of the activity's Wi-Fi scan list. initWifiList clears and refills this same
	 * list object, so the adapter built in showConnectWifiLayout keeps seeing current data after
	 * notifyDataSetChanged.
	 */
	private List<WifiScanInfo> mScanInfoWifi = new ArrayList<>();
	/**
	 * Adapter for whichever list the current step shows; showConnectApLayout (before Android 10)
	 * and showConnectWifiLayout each replace it.
	 */
	private AddDeviceApAdapter mAddDeviceApAdapter;
	private ConnectivityManager connectivityManager;
	private int mPlatform;
	/**
	 * Hotspot name the user is told to join, filled from the QR code or the nearby scan. When it
	 * is empty, the tips show only a name prefix.
	 */
	private String mNeedConnectAPName;
	/**
	 * Set while sendPinCode's request runs, so a failing broadcast tick does not switch the view
	 * to the stopped state underneath it.
	 */
	private boolean mIsPinCodeSending;
	/**
	 * Ids for the PIN jobs: mSendPinCodeThreadId belongs to sendPinCode, and mBroadcastPinCodeId
	 * belongs to the repeating broadcast on mBroadcastPinCodeTimer.
	 */
	private int mSendPinCodeThreadId;
	private Timer mBroadcastPinCodeTimer;
	private int mBroadcastPinCodeId;
	/**
	 * Static so that the static ProgressCountDownTimer can write them. One is the device id string
	 * that failed server queries are retried with; the other records whether the two-minute timer
	 * has ended. dealWithSearchResult retries only while sIsTimerFinish is false and the id is
	 * non-empty.
	 */
	private static String sStrDeviceIDForCheck;
	private static boolean sIsTimerFinish;

	/**
	 * Timeout for joining the device hotspot: connectToHotspot runs it for 30 s with 1 s ticks,
	 * and only its finish acts, by calling connectWifiManually. The fragment is held weakly so
	 * that a pending timer does not keep it reachable.
	 */
	static class ConnectHotTimer extends CountDownTimer {
		WeakReference<AddDeviceApFragment> mWeakReference;

		public ConnectHotTimer(AddDeviceApFragment addDeviceApFragment, long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			mWeakReference = new WeakReference<>(addDeviceApFragment);
		}

		@Override
		public void onTick(long l) {
			LogUtil.d(TAG, "ConnectHotTimer onTick: " + l);
		}

		@Override
		public void onFinish() {
			LogUtil.d(TAG, "ConnectHotTimer onFinish: ");
			// The fragment may already have been collected; in that case the timeout does nothing.
			AddDeviceApFragment apFragment = mWeakReference.get();
			LogUtil.d(TAG, "ConnectHotTimer onFinish: fragment=" + apFragment);
			if (apFragment != null) {
				apFragment.connectWifiManually();
			}
		}
	}

	/**
	 * Current hotspot-join timeout. connectToHotspot replaces it with a new timer, and
	 * reConnectToSpecifiedWifi restarts the existing one. A completed join, a move back to the
	 * Wi-Fi list, or cancelConnectTimer cancels it.
	 */
	private ConnectHotTimer mConnectHotTimer;

	/**
	 * Bottom dialog asking the user to join the hotspot. It is built once, by goToConnectAP or
	 * showConnectAPTips, whichever runs first, and keeps that method's listener; it gets new
	 * content text before each show.
	 */
	private CommonBottomDialog mCommonBottomDialog = null;
	/**
	 * Set when the user is sent to the system Wi-Fi settings. configNetWorkForAndroidQ and
	 * showNotification act only while it is set, and getCurrentWifi clears it after checking the
	 * connection.
	 */
	private boolean isGoToConnectAP = false;
	/**
	 * Limits showNotification to one notification per trip to the settings screen; each new trip
	 * clears it.
	 */
	private boolean isShowNotification = false;
	/**
	 * Shown when the phone is on a different network than the recorded device hotspot; a new one
	 * replaces any that is still showing.
	 */
	private CommonBottomDialog mConnectedNotSpecifiedAPTipDialog;
	/**
	 * Player for the tip sounds. playTipSound releases the previous player before creating the
	 * next, onStop stops it, and onDestroy releases it.
	 */
	private MediaPlayer mTipSoundPlayer;
	/**
	 * Cached config ways for device mKnowSupportConfigNetWayDid: bit 1 for PIN code and bit 32 for
	 * WPS. They are filled from the QR code in initViews or from the device's answer in
	 * querySupperConfigNetWay, and they replace a second device query when the hotspot's id
	 * matches.
	 */
	private boolean mIsKnowSupportConfigNetWay;
	private int mKnowSupportConfigNetWayDid;
	private int mKnowSupportConfigNetWay;
	private final int WPS_TIMEOUT = 120;

	/**
	 * Builds the fragment without arguments, so initViews keeps START_TYPE_AP and opens on the
	 * Wi-Fi list.
	 */
	public static AddDeviceApFragment newInstance() {
		return new AddDeviceApFragment();
	}

	/**
	 * Passes the start mode in the arguments bundle, which is kept when the system recreates the
	 * fragment.
	 */
	public static AddDeviceApFragment newInstance(int startType) {
		AddDeviceApFragment fragment = new AddDeviceApFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_START_TYPE, startType);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Stores the host as AddDeviceActivity; the cast throws ClassCastException for any other host.
	 * onCreate relies on this field because onAttach runs first.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (AddDeviceActivity) context;
	}

	/**
	 * Starts a Wi-Fi scan before the views exist, so the lists have entries by the time initViews
	 * builds them, and caches the ConnectivityManager used by the network checks.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity.scanWifiList();
		connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Ids that receive click handling. onClicked switches over the same set, so a clickable id
	 * must be added in both places.
	 */
	@Override
	protected int[] bindClickId() {
		return new int[]{
				R.id.btn_left_common_top_bar,
				R.id.ibt_refresh_ap,
				R.id.ll_connect_layout,
				R.id.btn_common_config_retry,
				R.id.btn_common_config_next,
				R.id.iv_clean_device_id_manual,
				R.id.iv_scan_qrcode_manual,
				R.id.btn_confirm_manual,
				R.id.tv_step_2,
				R.id.tv_step_3,
				R.id.btn_connect_ap,
				R.id.tv_instruct_light_not_flashing,
				R.id.btn_instruct_light_flashing,
				R.id.tv_confirm_pin_code,
				R.id.iv_connect_fail, R.id.iv_bind_fail, R.id.iv_bind_timeout, R.id.iv_bind_success,
				R.id.tv_connect_fail_tip, R.id.tv_bind_fail_tip, R.id.tv_bind_timeout_tip,
				R.id.tv_bind_success_tip,
				R.id.tv_wps_try_again,
		};
	}

	/**
	 * Routes clicks by view id. The fail, timeout and success tiles act as navigation, and the tip
	 * texts below them act as sound triggers.
	 */
	@Override
	protected void onClicked(View v) {
		switch (v.getId()) {
			case R.id.btn_left_common_top_bar:
				backMethod();
				break;
			case R.id.ibt_refresh_ap:
				refreshWifiList();
				break;
			// Both failure tiles start again from the home-network choice with a fresh scan.
			case R.id.iv_bind_fail:
			case R.id.iv_connect_fail:
				mActivity.scanWifiList();
				showConnectWifiLayout();
				break;
			case R.id.iv_bind_timeout:
				showBindTimeoutResetDialog();
				break;
			// Restarts the 60-second bind-status query with the current token and device id. Its
			// answer arrives on mBaseFragmentHandler and is handled by dealWithSearchResult;
			// cancelling the loading dialog stops the query.
			case R.id.iv_bind_success:
				mActivity.showLoadDilaogWithCancelControl(false, false, getString(R.string.adding_device), new LoadingDialog.LoadingDialogOnCancelListener() {
					@Override
					public void onCancel() {
						mActivity.stopBindStatusQueryThread();
					}
				});
				mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, 60000L, mBaseFragmentHandler);
				break;
			case R.id.iv_clean_device_id_manual:
				binding.enterDeviceId.etDeviceIdManual.setText("");
				break;
			case R.id.iv_scan_qrcode_manual:
				checkPermissionCamera();
				break;
			case R.id.btn_confirm_manual:
				addDeviceManually();
				break;
			case R.id.btn_common_config_retry:
				mActivity.scanWifiList();
				showConnectWifiLayout();
				break;
			// Going back to step 2 makes step 3 clickable, so the user can jump forward again
			// without choosing a network.
			case R.id.tv_step_2:
				showConnectWifiLayout();
				binding.tvStep3.setClickable(true);
				break;
			case R.id.tv_step_3:
				showConnectApLayout();
				break;
			case R.id.btn_connect_ap:
				goToConnectAP();
				break;
			case R.id.btn_common_config_next:
				showManualEnterDeviceIdLayout();
				break;
			case R.id.tv_instruct_light_not_flashing:
				showResetLightDescriptionLayout();
				break;
			// On the low-power reset screen this leads to the light check; from the light screen
			// or the door-bell and gun reset screens it goes on to the Wi-Fi list.
			case R.id.btn_instruct_light_flashing:
				if (mCurrentLayoutType == LAYOUT_TYPE_RESET_DEVICE && mStartType == START_TYPE_WIFI_LOW_POWER) {
					showResetLightLayout();
				} else {
					showConnectWifiLayout();
				}
				break;
			// A null fast PIN makes sendPinCode read the four typed digits instead.
			case R.id.tv_confirm_pin_code:
				sendPinCode(null);
				break;
			case R.id.tv_wps_try_again:
				showConnectWifiLayout();
				break;
			// Each of the four tip texts plays its own sound through playTipSound, stopping any
			// sound that is still playing.
			case R.id.tv_connect_fail_tip:
				playTipSound(1);
				break;
			case R.id.tv_bind_fail_tip:
				playTipSound(2);
				break;
			case R.id.tv_bind_timeout_tip:
				playTipSound(3);
				break;
			case R.id.tv_bind_success_tip:
				playTipSound(4);
				break;
			default:
				break;
		}
	}

	/**
	 * Reads the start mode, copies the device facts from the activity, picks the first screen and
	 * sets up the animation and step-4 label; it runs after onAttach and onCreate, so mActivity is
	 * set.
	 */
	@Override
	public void initViews(View view) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			mStartType = arguments.getInt(KEY_START_TYPE);
		}
		binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		binding.rvApAndWifi.setLayoutManager(layoutManager);
		// Device facts come from the activity: id and fast PIN from its parsed QR code (0 and null
		// without one), plus the platform type and any bind token it already holds.
		if (mActivity != null) {
			mDeviceId = mActivity.mDeviceQR != null ? mActivity.mDeviceQR.getDeviceId() : 0;
			mPlatform = mActivity.mPlatform;
			mBindToken = mActivity.mBindToken;
			mFastPin = mActivity.mDeviceQR != null ? mActivity.mDeviceQR.getStrFastPin() : null;
			// With an id from the QR code, the expected hotspot name and the config-way bits are
			// known up front, so querySupperConfigNetWay can skip asking the device when the
			// joined hotspot carries the same id.
			if (mActivity.mDeviceQR != null && mActivity.mDeviceQR.getDeviceId() != 0) {
				// The device hotspot name depends on the product type in the QR code
				if (mActivity.mDeviceQR.getProductType() == 1) {
					mNeedConnectAPName = "MV" + mActivity.mDeviceQR.getDeviceId();
				} else if (mActivity.mDeviceQR.getProductType() == 2) {
					mNeedConnectAPName = GlobalDefines.DEVICE_AP_START_NAME_HSC_ + mActivity.mDeviceQR.getDeviceId();
				}
				mIsKnowSupportConfigNetWay = true;
				mKnowSupportConfigNetWayDid = mActivity.mDeviceQR.getDeviceId();
				mKnowSupportConfigNetWay = mActivity.mDeviceQR.getConfigList();
			}
		}
		// First screen by start mode; START_TYPE_AP and START_TYPE_NEARBY fall to the default
		// branch and open on the Wi-Fi list.
		switch (mStartType) {
			case START_TYPE_WIFI_LOW_POWER:
				showResetLayout();
				break;
			case START_TYPE_WIFI_LOW_POWER_FROM_QR:
				// A QR low-power start may already carry the home network and password chosen on
				// the activity; with a network present it skips straight to the hotspot step.
				mWifiScanResult = mActivity.mSelectedWiFiScanResult;
				mWifiPassword = mActivity.mSelectedWiFiPassword;
				if (mWifiScanResult != null) {
					showConnectApLayout();
				} else {
					showConnectWifiLayout();
				}
				break;
			case START_TYPE_DOOR_BELL:
				showDoorBellDeviceResetLayout();
				break;
			case START_TYPE_GUN_DEVICE:
				showGunDeviceResetLayout();
				break;
			default:
				showConnectWifiLayout();
				break;
		}
		// Nearby start: if the global scan left only a device id, the HSC hotspot name is built
		// from it and the device is treated as HSC. Otherwise the scan result's SSID decides, and
		// it also becomes the hotspot name to show.
		if (mStartType == START_TYPE_NEARBY) {
			ScanResult nearbyScanResult = com.ralnoto.bjaf.utils.GlobalDefines.sScanResult;
			if (nearbyScanResult == null && com.ralnoto.bjaf.utils.GlobalDefines.sScanResultDeviceId > 0) {
				mIsIotDeviceFormNearby = true;
				mNeedConnectAPName = GlobalDefines.DEVICE_AP_START_NAME_HSC_
						+ com.ralnoto.bjaf.utils.GlobalDefines.sScanResultDeviceId;
			} else {
				mIsIotDeviceFormNearby = nearbyScanResult != null && nearbyScanResult.SSID != null
						&& nearbyScanResult.SSID.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_);
				if (nearbyScanResult != null) {
					mNeedConnectAPName = nearbyScanResult.SSID;
				}
			}
			// Before Android 10 the hotspot is remembered and, for a non-HSC hotspot, joined at
			// once. Because the screen is still the Wi-Fi list, onHotspotSelected and
			// apNetworkStateChanged both stop after the join; configuration starts when confirming
			// the home password calls onHotspotSelected again and finds the hotspot already
			// connected.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				mHotspotScanResult = nearbyScanResult;
				if (!mIsIotDeviceFormNearby) {
					onHotspotSelected(nearbyScanResult);
				}
			}
		}
		new EditTextUtil(binding.enterDeviceId.etDeviceIdManual, binding.enterDeviceId.ivCleanDeviceIdManual, null);
		// Picks the night or day variant of the connecting animation and its image folder.
		if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
			binding.configLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim_night.json");
			binding.configLayout.lvConnecting.setImageAssetsFolder("add_device_config_images_night");
		} else {
			binding.configLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim.json");
			binding.configLayout.lvConnecting.setImageAssetsFolder("add_device_config_images");
		}
		// Step 4 reads "networking" only for old-platform devices that did not come from a nearby
		// HSC hotspot; the others also bind. The config, PIN and WPS screens set this label again
		// for their own path.
		if (mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW && !mIsIotDeviceFormNearby) {
			binding.tvStep4.setText(R.string.add_device_networking);
		} else {
			binding.tvStep4.setText(R.string.add_device_networking_binding);
		}
	}

	/**
	 * Binds the process to a Wi-Fi network each time the fragment starts; onStop undoes the
	 * binding.
	 */
	@Override
	public void onStart() {
		super.onStart();
		bindNetwork();
	}

	/**
	 * Refreshes the list and, on Android 10 and later, checks whether the user has come back from
	 * the system settings on the device hotspot.
	 */
	@Override
	public void onResume() {
		super.onResume();
		notifyDataChange();
		configNetWorkForAndroidQ();
	}

	/**
	 * Undoes the network binding and stops work tied to the visible screen: the PIN broadcast
	 * timer, any pending PIN send, the join-tip dialog and the tip sound. The config-way query is
	 * cut off by bumping its counter, so a result arriving after this is dropped.
	 */
	@Override
	public void onStop() {
		super.onStop();
		unBindNetwork();
		if (networkCallback != null) {
			networkCallback = null;
		}
		stopBroadcastPinCode();
		stopSendPinCode();
		if (mCommonBottomDialog != null && mCommonBottomDialog.isShowing()) {
			mCommonBottomDialog.dismiss();
		}
		if (mTipSoundPlayer != null) {
			mTipSoundPlayer.stop();
		}
		// Invalidates any running config-way query thread
		mQueryIoTDevConfigNetWayThreadId++;
	}

	/**
	 * Stops the activity's device search and frees the sound player, which onStop had only
	 * stopped.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mActivity != null) {
			mActivity.stopDeviceSearchThread();
		}
		if (mTipSoundPlayer != null) {
			mTipSoundPlayer.release();
		}
	}

	/**
	 * Spins the refresh icon, asks the activity for a new scan and redraws with whatever results
	 * the activity holds at this moment.
	 */
	private void refreshWifiList() {
		LogUtil.d(TAG, "refreshWifiList() called");
		startRefreshAnimation();
		mActivity.scanWifiList();
		notifyDataChange();
	}

	/**
	 * Copies the activity's list into mScanInfoWifi, dropping null entries and entries with no
	 * scan result or an empty SSID.
	 */
	private void initWifiList() {
		LogUtil.d(TAG, "initWifiList() called");
		mScanInfoWifi.clear();
		for (WifiScanInfo info : mActivity.mScanInfoWifi) {
			if (info != null && info.getScanResult() != null && !TextUtils.isEmpty(info.getScanResult().SSID)) {
				mScanInfoWifi.add(info);
			}
		}
	}

	/**
	 * On the Wi-Fi step the list is rebuilt and the connected network moved first; on other steps
	 * only the empty-state view follows the size of the activity's hotspot list. In both cases the
	 * current adapter is told to redraw.
	 */
	private void notifyDataChange() {
		LogUtil.d(TAG, "notifyDataChange() called");
		if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
			initWifiList();
			moveCurrentWiFiToTop();
			if (mScanInfoWifi.size() > 0) {
				binding.rvApAndWifi.setVisibility(View.VISIBLE);
				binding.tvNoAp.setVisibility(View.GONE);
			} else {
				binding.rvApAndWifi.setVisibility(View.GONE);
				binding.tvNoAp.setVisibility(View.VISIBLE);
			}
		} else if (mActivity.mScanInfoAP.size() > 0) {
			binding.rvApAndWifi.setVisibility(View.VISIBLE);
			binding.tvNoAp.setVisibility(View.GONE);
		} else {
			binding.rvApAndWifi.setVisibility(View.GONE);
			binding.tvNoAp.setVisibility(View.VISIBLE);
		}
		if (mAddDeviceApAdapter != null) {
			mAddDeviceApAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opens the QR scanner (scanner type 1) when the camera permission is held, otherwise requests
	 * it. The annotation makes EasyPermissions call this method again once the permission is
	 * granted, so the scan starts without a second tap.
	 */
	@AfterPermissionGranted(REQUEST_CODE_PERMISSION_CAMERA)
	private void checkPermissionCamera() {
		String[] perms = {Manifest.permission.CAMERA};
		if (EasyPermissions.hasPermissions(mActivity, perms)) {
			Intent intent = new Intent(mActivity, CaptureActivity.class);
			intent.putExtra("KEY_SCANNER_TYPE", 1);
			startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
		} else {
			EasyPermissions.requestPermissions(this, getString(R.string.str_permission_camera_rationale),
					REQUEST_CODE_PERMISSION_CAMERA, perms);
		}
	}

	/**
	 * Only a permanent denial leads to the app-settings dialog; an ordinary denial leaves the
	 * manual id field as it is.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		super.onPermissionsDenied(requestCode, perms);
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			LogUtil.e(TAG, "somePermissionPermanentlyDenied perms = " + perms.toString());
			new AppSettingsDialog.Builder(this)
					.setRationale(getString(R.string.str_permission_camera_rationale_permanently_denied))
					.setTitle(getString(R.string.str_necessary_permission))
					.build()
					.show();
		}
	}

	/**
	 * Messages with arg1 0 carry a failed LAN login from ConfigHotspotToWifiThread. Messages with
	 * arg1 1, or with what 34, go to the search-result handler, which also covers the bind-status
	 * codes 10 and 11.
	 */
	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
		// arg1 tells which kind of result the message carries
		if (msg.arg1 == 0) {
			dealWithLoginResult(msg);
		} else if (msg.arg1 == 1 || msg.what == 34) {
			dealWithSearchResult(msg);
		}
	}

    /**
     * arg2 holds the LAN login result. -1 (no login handle), -257 and any code not listed here
     * spend one reconnect attempt, -260 and -261 go through the credential retries, and -263 and
     * -259 end the attempt with the failure screen and a toast.
     */
    private void dealWithLoginResult(Message msg) {
        LogUtil.d("AddDeviceApFragment", "dealWithLoginResult() called with: msg = [" + msg + "]");
        switch (msg.arg2) {
            case -1:
            case -257:
                reConnectToSpecifiedWifi();
                break;

            case -261:
            case -260:
                // The running attempt is stopped first, without the failure screen, so a retry can
                // restart it. With isV380Pro set, attempt 1 retries with fixed default credentials
                // (mLoginTimes becomes 2), attempt 2 tries the stored record (3), and later
                // attempts prompt; without the flag, attempt 1 tries the stored record (2) and
                // later attempts prompt.
                cancelWifiConfig(false);
                //V380 pro 需要先使用默认的admin/123456
                if (GlobalConfiguration.isV380Pro && mLoginTimes == 1) {
                    mLoginTimes = 2;
                    mDeviceInfo.setStrUsername("admin");
                    mDeviceInfo.setStrPassword("123456");
                    configHotspotToWifi(mWifiScanResult, mWifiPassword);
                }
                //V380 pro 的admin/123456不正确或非V380pro首次登录失败时，先尝试已保存的用户名密码，否则弹出密码输入弹窗
                else if ((GlobalConfiguration.isV380Pro && mLoginTimes == 2) || (!GlobalConfiguration.isV380Pro && mLoginTimes == 1)) {
                    mLoginTimes = GlobalConfiguration.isV380Pro ? 3 : 2;
                    //从本地设备列表读取已保存的用户名密码
                    boolean getDeviceFromServer = false;
                    // The stored record is looked up by device id in the local database. If the
                    // device list is empty, mDeviceInfo is null, or no record exists, the user is
                    // prompted instead.
                    if (!DeviceManager.getInstance().isDeviceListEmpty() && mDeviceInfo != null) {
                        DeviceInfo deviceFromDBByDevID = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceInfo.getnDevID());
                        if (deviceFromDBByDevID != null) {
                            getDeviceFromServer = true;
                            mDeviceInfo.setStrUsername(deviceFromDBByDevID.getStrUsername());
                            mDeviceInfo.setStrPassword(deviceFromDBByDevID.getStrPassword());
                            LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 2");
                            configHotspotToWifi(mWifiScanResult, mWifiPassword);
                        }
                    }
                    // Despite its name, this is true only when a local record was found and a
                    // retry was started.
                    if (!getDeviceFromServer) {
                        handleUserNameOrPwdError();
                    }
                }
                //其他弹输入框
                else {
                    LogUtil.i("AddDeviceApFragment", "AP快配弹出密码输入框");
                    handleUserNameOrPwdError();
                }
                break;
            // Both codes end the attempt: cancelWifiConfig(true) forces the timer finish, which
            // shows the failure screen, and no retry is made.
            case -263:
                cancelWifiConfig(true);
                mActivity.showToast(mActivity.getString(R.string.str_result_login_device_id_error), Toast.LENGTH_SHORT);
                break;
            case -259:
                cancelWifiConfig(true);
                mActivity.showToast(mActivity.getString(R.string.str_result_login_verify_error), Toast.LENGTH_SHORT);
                break;
            // Any other login result is handled like -1 and -257.
            default:
                reConnectToSpecifiedWifi();
                break;
        }
    }

    /**
     * Asks for a username and password in a two-field dialog, with the username prefilled as
     * "admin". The dialog cannot be cancelled by touching outside or by the back key, so the user
     * must press one of its buttons.
     */
    private void handleUserNameOrPwdError() {
        LogUtil.d("AddDeviceApFragment", "handleUserNameOrPwdError() called");
        mUserNameOrPwdInputDialog = new CommonInputDialog(mActivity)
                .setType(2)
                .setDialogTitle(R.string.str_username_or_pwd_error)
                .setEtText("admin")
                .setClickListener(new CommonInputDialog.IClickListener() {
                    // Clicks are ignored, apart from closing the dialog, while the fragment is not
                    // visible. OK retries configuration with the typed credentials; Cancel rescans
                    // and returns to the hotspot step.
                    @Override
                    public void onClick(DialogInterface dialog, int type, String... etText) {
                        LogUtil.d("AddDeviceApFragment", "onClick() called with: dialog = [" + dialog + "], type = [" + type + "], etText = [" + etText + "], isVisible=" + AddDeviceApFragment.this.isVisible());
                        if (AddDeviceApFragment.this.isVisible()) {
                            if (type == DialogInterface.BUTTON_POSITIVE) {
                                // Both fields are needed; with fewer, nothing is retried and the
                                // dialog just closes.
                                if (etText != null && etText.length > 1) {
                                    // Invalid text reopens a fresh dialog instead of retrying, so
                                    // the user stays in this loop until valid credentials are
                                    // entered or Cancel is pressed.
                                    if (!DeviceManager.getInstance().isValidDeviceUserName(etText[0])
                                            || !DeviceManager.getInstance().isValidDevicePwd(etText[1])) {
                                        dialog.dismiss();
                                        handleUserNameOrPwdError();
                                        return;
                                    }
                                    if (mDeviceInfo != null) {
                                        mDeviceInfo.setStrUsername(etText[0]);
                                        mDeviceInfo.setStrPassword(etText[1]);
                                        LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 3");
                                        configHotspotToWifi(mWifiScanResult, mWifiPassword);
                                    }
                                }
                            } else if (type == DialogInterface.BUTTON_NEGATIVE) {
                                mActivity.scanWifiList();
                                showConnectApLayout();
                            }
                        }
                        dialog.dismiss();
                    }
                });
        mUserNameOrPwdInputDialog.setCanceledOnTouchOutside(false);
        mUserNameOrPwdInputDialog.setCancelable(false);
        mUserNameOrPwdInputDialog.show();
    }

    /**
     * arg2 selects the outcome: 2 and 10 are successes, 3 is a failed server query, and 11 ends
     * the bind-status wait.
     */
    private void dealWithSearchResult(Message msg) {
        LogUtil.d("AddDeviceApFragment", "dealWithSearchResult() called with: msg = [" + msg + "]");
        switch (msg.arg2) {
            // Code 2 comes from the LAN search or the server check with a DeviceInfo in obj, and
            // 10 also shows the bind-success toast. Either one ends all pending work: the loading
            // dialog, the bind-status query, the configuration attempt and the server checks.
            case RESULT_DEVICE_SEARCH_OK:
            case 10:
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                    mActivity.stopBindStatusQueryThread();
                    if (msg.arg2 == 10) {
                        mActivity.showCustomToast(R.string.bind_success, Toast.LENGTH_SHORT, R.drawable.adddevice_icon_tick_32);
                    }
                }
                cancelWifiConfig(false);
                stopGetDeviceStateFromServer();
                DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                if (deviceInfo != null) {
                    // In beta mode the milliseconds since the last config, PIN or WPS send
                    // (sSendApConfigNetActionTimestamp) are written to a per-device log file.
                    if (GlobalConfiguration.isBetaMode) {
                        long l = System.currentTimeMillis() - com.ralnoto.bjaf.utils.GlobalDefines.sSendApConfigNetActionTimestamp;
                        SaveLogToDisk.LogInfo logInfo = new SaveLogToDisk.LogInfo();
                        logInfo.type = 3;
                        logInfo.fileName = deviceInfo.getnDevID() + ".txt";
                        logInfo.msg = "did=" + deviceInfo.getnDevID() + ", type=ap, time=" + l;
                        SaveLogToDisk.getInstance().addLogInfo2(logInfo);
                    }
                    // New-platform devices are added only when sAPPMode is 1. The nickname screen
                    // is pushed after a second, and only if the activity is not finishing; in
                    // other app modes nothing is pushed.
                    if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        if (com.ralnoto.bjaf.utils.GlobalDefines.sAPPMode == 1) {
                            deviceInfo.setDeviceTypeSync(1);
                            DeviceManager.getInstance().addDeviceFromIotPlatformBindStatusSearch(deviceInfo);
                            final NewDeviceSetNicknameFragment fragment = NewDeviceSetNicknameFragment.newInstance();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("KEY_REFRESH_LIST", true);
                            bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                            bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                            bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);
                            fragment.setArguments(bundle);
                            mBaseFragmentHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mActivity != null && !mActivity.isFinishing()) {
                                        mActivity.addFragmentToBackStack(fragment);
                                    }
                                }
                            }, 1000);
                        }
                    } else {
                        // Old-platform devices are added from the AP config result, and the
                        // nickname screen is pushed at once with the credentials the login
                        // succeeded with.
                        deviceInfo.setDeviceTypeSync(1);
                        DeviceManager.getInstance().addDeviceFromApConfigSuccess(deviceInfo);
                        final NewDeviceSetNicknameFragment fragment = NewDeviceSetNicknameFragment.newInstance();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("KEY_REFRESH_LIST", true);
                        bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                        bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                        fragment.setArguments(bundle);
                        mActivity.addFragmentToBackStack(fragment);
                    }
                }
                break;
            // Each failed server query starts another while the timer runs, so queries repeat back
            // to back until one succeeds or onFinish sets sIsTimerFinish and clears the id.
            case RESULT_DEVICE_SEARCH_FAIL:
                if (!sIsTimerFinish) {
                    if (!TextUtils.isEmpty(sStrDeviceIDForCheck)) {
                        LogUtil.i("AddDeviceApFragment", "准备重新查询");
                        startGetDeviceStateFromServer(sStrDeviceIDForCheck);
                    }
                }
                break;
            // 11 ends the bind-status wait: on the WPS step the WPS timeout screen is shown, and
            // on any other step the networking-failure screen.
            case 11:
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                    mActivity.stopBindStatusQueryThread();
                }
                if (mCurrentLayoutType == LAYOUT_TYPE_WPS) {
                    showWPSTimeoutLayout();
                } else {
                    showWifiConfigFailLayout();
                }

                break;
        }
    }

    /**
     * Retries the configuration after a failed login, rejoining the hotspot first if the phone has
     * left it. Each call spends one of reConnectToHostCount's attempts; onHotspotSelected sets the
     * count to 10, so the eleventh call gives up.
     */
    private void reConnectToSpecifiedWifi() {
        LogUtil.d("AddDeviceApFragment", "reConnectToSpecifiedWifi: reConnectToHostCount=" + reConnectToHostCount);
        if (reConnectToHostCount > 0) {
            reConnectToHostCount--;
            LogUtil.d("AddDeviceApFragment", "reConnectToSpecifiedWifi: " + mActivity.getmWifiManager() + " " + mHotspotScanResult);
            // Because && binds tighter than ||, this returns when there is no WifiManager or when
            // neither the hotspot scan result nor mApSSID is known.
            if (mActivity.getmWifiManager() == null || mHotspotScanResult == null && mApSSID == null) {
                return;
            }
            WifiInfo connectionInfo = mActivity.getmWifiManager().getConnectionInfo();
            // A completed connection to another network means the phone has left the hotspot.
            // Before Android 10 the hotspot is rejoined with the saved password under the
            // restarted 30-second timeout; from Android 10 on, nothing is done here. A matching or
            // not yet completed connection falls through to the retry.
            if (connectionInfo != null && connectionInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                String ssid = connectionInfo.getSSID();
                String targetSSID = "\"" + (mHotspotScanResult != null ? mHotspotScanResult.SSID : mApSSID) + "\"";
                LogUtil.d("AddDeviceApFragment", "reConnectToSpecifiedWifi: " + targetSSID + " " + ssid);
                //未连接到指定SSID时发起连接
                if (!targetSSID.equals(ssid)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                mIsReConnectingToHotspot = false;
                                if (mConnectHotTimer != null) {
                                    mConnectHotTimer.cancel();
                                }
                            }
                        });
                        mIsReConnectingToHotspot = true;
                        mActivity.connectToSpecifiedWifi(1, mHotspotScanResult.SSID, mApPassword, mHotspotScanResult.capabilities);
                        if (mConnectHotTimer != null) {
                            mConnectHotTimer.cancel();
                            mConnectHotTimer.start();
                        }
                    }
                    return;
                }
            }
            //已连接到指定SSID或无当前连接信息时发起配网
            sIsTimerFinish = false;
            mIsConfigingToWifi = true;
            DeviceScanner.reset();
            mConfigHotspotToWifiID++;
            new ConfigHotspotToWifiThread(mConfigHotspotToWifiID, AddDeviceApFragment.this, mWifiScanResult, mWifiPassword).start();
        } else {
            // All attempts are spent: the login-failed toast is shown and the attempt ends on the
            // failure screen.
            mActivity.showToast(getString(R.string.str_result_login_failed), Toast.LENGTH_SHORT);
            cancelWifiConfig(true);
        }
    }

    /**
     * Handles the return from the system Wi-Fi settings and from the QR scanner.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("AddDeviceApFragment", "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        switch (requestCode) {
            // Back from the system Wi-Fi settings, the flow continues only if the phone is now
            // connected to the hotspot it tried to join. Every other outcome rescans and shows the
            // hotspot step again, or the Wi-Fi step for a nearby start that was still on it.
            case WIFI_SETTING_REQUEST_CODE:
                if (mActivity.getmWifiManager() == null) {
                    return;
                }
                WifiInfo connectionInfo = mActivity.getmWifiManager().getConnectionInfo();
                if (connectionInfo == null) {
                    mActivity.scanWifiList();
                    if (mStartType == START_TYPE_NEARBY && mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                        showConnectWifiLayout();
                    } else {
                        showConnectApLayout();
                    }
                    break;
                }
                if (connectivityManager == null) {
                    connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                }
                NetworkInfo activeNetwork = null;
                if (connectivityManager != null) {
                    activeNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                }
                if (activeNetwork == null) {
                    mActivity.scanWifiList();
                    if (mStartType == START_TYPE_NEARBY && mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                        showConnectWifiLayout();
                    } else {
                        showConnectApLayout();
                    }
                    break;
                }
                if (connectionInfo.getSSID() != null && mHotspotScanResult != null
                        && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                    if (connectionInfo.getSSID().equals("\"" + mHotspotScanResult.SSID + "\"")) {
                        mActivity.dismissLoadingDialog();
                        // The device id is the SSID after its first two characters, so
                        // "MV12345678" gives 12345678. A remainder that is not a number throws, is
                        // caught, and leaves mDeviceInfo as it was.
                        String s = mHotspotScanResult.SSID.substring(2);
                        try {
                            mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(s), s, LoginHelper.sAPDeviceIP, 8800, "admin", "", null, null, 0);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // A nearby start that is still on the Wi-Fi step only needed the join;
                        // configuration waits until the home network is chosen.
                        if (mStartType == START_TYPE_NEARBY && mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                            break;
                        }
                        if (mHotspotScanResult.SSID.startsWith("MV")) {
                            configHotspotToWifi(mWifiScanResult, mWifiPassword);
                        }
                        //支持新平台时查询设备配网方式
                        else if (GlobalConfiguration.isSupportNewPlatform && mHotspotScanResult.SSID.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                            querySupperConfigNetWay(mHotspotScanResult, mHotspotScanResult.SSID);
                        }
                    } else {
                        mActivity.scanWifiList();
                        if (mStartType == START_TYPE_NEARBY && mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                            showConnectWifiLayout();
                        } else {
                            showConnectApLayout();
                        }
                    }
                } else {
                    mActivity.scanWifiList();
                    if (mStartType == START_TYPE_NEARBY && mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                        showConnectWifiLayout();
                    } else {
                        showConnectApLayout();
                    }
                }
                break;
            // Scanner result for the manual id field. A code whose parsed QR has product type 2 is
            // refused with a toast; any other code goes into the field with the cursor at its end.
            // Cancelling does nothing.
            case REQUEST_CODE_FOR_QRCODE:
                LogUtil.d("AddDeviceApFragment", "onActivityResult requestCode = " + requestCode + "，resultCode = " + resultCode);
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null) {
                            String strDeviceID = data.getStringExtra("KEY_QR_CODE");
                            DeviceQR deviceQR = (DeviceQR) data.getSerializableExtra("KEY_DEVICE_QR");
                            if (strDeviceID != null) {
                                LogUtil.d("AddDeviceApFragment", "onActivityResult strDeviceID = " + strDeviceID + ", deviceQR=" + deviceQR);
                                if (deviceQR == null || deviceQR.getProductType() != 2) {
                                    binding.enterDeviceId.etDeviceIdManual.setText(strDeviceID);
                                    binding.enterDeviceId.etDeviceIdManual.setSelection(binding.enterDeviceId.etDeviceIdManual.getText().length());
                                } else {
                                    mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                                }
                            } else {
                                mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                            }
                        } else {
                            mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                        }
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                        break;
                }
                break;
        }
    }

    /**
     * Adds the typed id through DeviceManager with user "admin" and an empty password. Success
     * opens the nickname screen; an existing device opens the home page for that id and closes
     * this activity; an invalid id or any other result shows a toast.
     */
    private void addDeviceManually() {
        String strDeviceID = binding.enterDeviceId.etDeviceIdManual.getText().toString().trim();
        switch (DeviceManager.getInstance().addDeviceFromManually(strDeviceID, "admin", "")) {
            case DeviceManager.MANUALLY_ADD_DEVICE_SUCCESS:
                NewDeviceSetNicknameFragment fragment = NewDeviceSetNicknameFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_REFRESH_LIST", true);
                bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", Integer.parseInt(strDeviceID));
                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
                bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                fragment.setArguments(bundle);
                mActivity.addFragmentToBackStack(fragment);
                break;
            case DeviceManager.MANUALLY_ADD_DEVICE_ID_INVALID:
                mActivity.showToast(mActivity.getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            case DeviceManager.MANUALLY_ADD_DEVICE_ALREADY_EXIST:
                mActivity.showToast(getResources().getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                intent.putExtra("KEY_REFRESH_LIST", true);
                intent.putExtra("device_id", Integer.parseInt(strDeviceID));
                mActivity.startActivity(intent);
                mActivity.finish();
                break;
            default:
                mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * Low-power reset screen. Step 1 uses the plain label, steps 2 to 4 are disabled, and step 3
     * shows the grey hotspot icon, with the reset GIF and a button confirming the reset. The three
     * reset screens differ only in the step-1 label, the GIF and the tip text.
     */
    private void showResetLayout() {
        LogUtil.d("AddDeviceApFragment", "showResetLayout() called");
        // reset device layout
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE;

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1Reset.setVisibility(View.GONE);
        binding.tvStep1.setVisibility(View.VISIBLE);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(false);
        binding.tvStep2.setEnabled(false);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_hotspot_gray, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);
        Glide.with(this).asGif().load(R.drawable.adddevice_lowpower_img_reset).into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(getString(R.string.reset_device_tips));
        binding.tvInstructLightNotFlashing.setVisibility(View.GONE);
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device);

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    /**
     * Door-bell reset screen: same step state as showResetLayout, but with the reset variant of
     * the step-1 label and the door-bell GIF and HTML tip.
     */
    private void showDoorBellDeviceResetLayout() {
        LogUtil.d("AddDeviceApFragment", "showDoorBellDeviceResetLayout() called");
        // reset device layout
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1Reset.setVisibility(View.VISIBLE);
        binding.tvStep1.setVisibility(View.GONE);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(false);
        binding.tvStep2.setEnabled(false);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_hotspot_gray, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);
        Glide.with(this).asGif().load(R.drawable.adddevice_icon_reset4).into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(Html.fromHtml(getResources().getString(R.string.add_device_doorbell_rest_tips)));
        binding.tvInstructLightNotFlashing.setVisibility(View.GONE);
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device);
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    /**
     * Gun-device reset screen, built like the door-bell one with its own GIF and HTML tip.
     */
    private void showGunDeviceResetLayout() {
        LogUtil.d("AddDeviceApFragment", "showGunDeviceResetLayout() called");
        // reset device layout
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1Reset.setVisibility(View.VISIBLE);
        binding.tvStep1.setVisibility(View.GONE);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(false);
        binding.tvStep2.setEnabled(false);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_hotspot_gray, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);
        Glide.with(this).asGif().load(R.drawable.adddevice_icon_reset3).into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(Html.fromHtml(getResources().getString(R.string.add_device_gun_device_rest_tips)));
        binding.tvInstructLightNotFlashing.setVisibility(View.GONE);
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device);
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    /**
     * Indicator-light check for the low-power mode. The "not flashing" link opens the description,
     * and the button goes on to the Wi-Fi list.
     */
    private void showResetLightLayout() {
        LogUtil.d("AddDeviceApFragment", "showResetLightLayout() called");
        // reset light layout
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT;

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        Glide.with(this).asGif().load(R.drawable.adddevice_lowpower_img_light).into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(Html.fromHtml(getString(R.string.reset_device_light_tips)));
        binding.tvInstructLightNotFlashing.setVisibility(View.VISIBLE);
        binding.btnInstructLightFlashing.setText(R.string.instruct_light_flashing);

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    /**
     * Lays the light-not-flashing help over the light screen and changes the title; back returns
     * to showResetLightLayout.
     */
    private void showResetLightDescriptionLayout() {
        LogUtil.d("AddDeviceApFragment", "showResetLightDescriptionLayout() called");
        // light description layout
        mCurrentLayoutType = LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT_DESCRIPTION;

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.instruct_light_description_title);
        Glide.with(this).asGif().load(R.drawable.adddevice_lowpower_img_tips1).into(binding.ivLightNotFlashingTips1);
        Glide.with(this).asGif().load(R.drawable.adddevice_lowpower_img_tips2).into(binding.ivLightNotFlashingTips2);

        binding.svLightNotFlashing.setVisibility(View.VISIBLE);
    }

    /**
     * Step 3, joining the device hotspot. From Android 10 on the list is not used: selectAP checks
     * the current connection and otherwise shows join instructions. Before that, the activity's
     * hotspot scan list is shown, and tapping an entry calls onHotspotSelected.
     */
    private void showConnectApLayout() {
        LogUtil.d("AddDeviceApFragment", "showConnectApLayout() called");
        // connect device hotspot layout
        mCurrentLayoutType = LAYOUT_TYPE_CONNECT_AP;

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        if (binding.tvStep2 == null) return;

        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(true);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.adddevice_process_icon_hotspot, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(false);

        binding.tvSelectApTitle.setText(R.string.add_device_pls_select_device_ap);

        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selectAP();
        } else {
            binding.llApAndWifiList.setVisibility(View.VISIBLE);
            binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);

            mAddDeviceApAdapter = new AddDeviceApAdapter(mActivity.mScanInfoAP, new AddDeviceApAdapter.IClickListener() {
                @Override
                public void onItemClick(final int pos, final int type, final WifiScanInfo wifiScanInfo) {
                    LogUtil.d("AddDeviceApFragment", "onItemClick() called with: pos = [" + pos + "], type = [" + type + "], wifiScanInfo = [" + wifiScanInfo + "]");
                    if (wifiScanInfo != null
                            && wifiScanInfo.getScanResult() != null) {
                        onHotspotSelected(wifiScanInfo.getScanResult());
                    }
                }
            });
            binding.rvApAndWifi.setAdapter(mAddDeviceApAdapter);

            binding.tvNoAp.setText(R.string.add_device_no_ap_try_refresh);
            if (mActivity.mScanInfoAP.size() > 0) {
                binding.rvApAndWifi.setVisibility(View.VISIBLE);
                binding.tvNoAp.setVisibility(View.GONE);
            } else {
                binding.rvApAndWifi.setVisibility(View.GONE);
                binding.tvNoAp.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Step 2, choosing the home network. The hotspot timer is cancelled first so that a pending
     * 30-second timeout cannot open the manual-connect dialog on this screen. A tap calls
     * onWifiSelected with the 5 GHz check on.
     */
    private void showConnectWifiLayout() {
        LogUtil.d("AddDeviceApFragment", "showConnectWifiLayout() called");
        // connect wifi layout
        mCurrentLayoutType = LAYOUT_TYPE_CONNECT_WIFI;

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);

        if (mConnectHotTimer != null) {
            mConnectHotTimer.cancel();
        }

        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.adddevice_process_icon_hotspot_gray, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);

        binding.tvSelectApTitle.setText(R.string.add_device_pls_select_device_wifi);
        binding.llSelectApTitle.setVisibility(View.VISIBLE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.llApAndWifiList.setVisibility(View.VISIBLE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);

        initWifiList();
        moveCurrentWiFiToTop();
        mAddDeviceApAdapter = new AddDeviceApAdapter(mScanInfoWifi, new AddDeviceApAdapter.IClickListener() {
            @Override
            public void onItemClick(final int pos, final int type, final WifiScanInfo wifiScanInfo) {
                LogUtil.d("AddDeviceApFragment", "onItemClick() called with: pos = [" + pos + "], type = [" + type + "], wifiScanInfo = [" + wifiScanInfo + "]");
                if (wifiScanInfo != null) {
                    onWifiSelected(wifiScanInfo.getScanResult(), true);
                }
            }
        });
        binding.rvApAndWifi.setAdapter(mAddDeviceApAdapter);

        binding.tvNoAp.setText(R.string.add_device_no_wifi_try_refresh);
        if (mScanInfoWifi.size() > 0) {
            binding.rvApAndWifi.setVisibility(View.VISIBLE);
            binding.tvNoAp.setVisibility(View.GONE);
        } else {
            binding.rvApAndWifi.setVisibility(View.GONE);
            binding.tvNoAp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Progress screen for the LAN configuration of an "MV" device. It uses the old-platform part
     * of the config layout and sets step 4 to the networking label.
     */
    private void showWifiConfigLayout() {
        LogUtil.d("AddDeviceApFragment", "showWifiConfigingLayout() called");
        // 切换到Wi-Fi配置界面
        mCurrentLayoutType = LAYOUT_TYPE_CONNECT_NETWORKING;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        // 连接设备AP
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        // WPS重置设备
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        // 选择Wi-Fi
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        // 输入密码
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        binding.tvStep3.setClickable(false);
        // 设备联网
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setText(R.string.add_device_networking);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);

        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.str_config_connect_timeout_desc);

        binding.configLayout.llOldPlatform.setVisibility(View.VISIBLE);
        binding.configLayout.svNewPlatform.setVisibility(View.GONE);
    }

    /**
     * PIN screen for HSC devices. The input is cleared and enabled, and entering the last digit
     * sends the PIN at once through sendPinCode(null); the listener is replaced on each call.
     */
    private void showPinCodeLayout(int did) {
        LogUtil.d("AddDeviceApFragment", "showPinCodeLayout() called with: did = [" + did + "]");
        // 切换到设备pin码输入界面
        mCurrentLayoutType = LAYOUT_TYPE_PIN_CODE;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        // 连接设备AP
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        // 选择Wi-Fi
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        // 输入密码
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        binding.tvStep3.setClickable(false);
        // 设备绑定
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setText(R.string.add_device_networking_binding);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.VISIBLE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);

        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.pls_confirm_device_clew_tone);

        binding.configLayout.llOldPlatform.setVisibility(View.GONE);
        binding.configLayout.svNewPlatform.setVisibility(View.VISIBLE);

        binding.customPinCodeView.clearInput();
        binding.customPinCodeView.setInputEnable(true);
        binding.customPinCodeView.setOnInputChangeListener(new CustomPinCodeView.OnInputChangeListener() {
            @Override
            public void onInputChanged(String input) {

            }

            @Override
            public void onInputFinish(String finishInput) {
                sendPinCode(null);
            }
        });
    }

    /**
     * WPS waiting screen. sendWPS passes true when no fast PIN was sent, which shows the
     * press-the-key guide, and false after a fast-PIN request, which shows the binding animation.
     */
    private void showWPSLayout(boolean showPressKeyGuide) {
        LogUtil.d("AddDeviceApFragment", "showWPSLayout() called with: showPressKeyGuide = [" + showPressKeyGuide + "]");
        // 切换到设备WPS配对界面
        mCurrentLayoutType = LAYOUT_TYPE_WPS;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        // 连接设备AP
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        // 选择Wi-Fi
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        // 输入密码
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        binding.tvStep3.setClickable(false);
        // 设备绑定
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setText(R.string.add_device_networking_binding);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.VISIBLE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);

        if (showPressKeyGuide) {
            binding.tvWpsTopTitle.setText(R.string.please_bind_device);
            binding.tvWpsTopTips.setText(R.string.wps_pls_bind_device_tips);
            // The "h," prefix lets ConstraintLayout derive the image height from its width, so the
            // 327:163 and 326:273 ratios keep each GIF's shape.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivWpsTips.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.dimensionRatio = "h,327:163";
                binding.ivWpsTips.setLayoutParams(layoutParams);
            }
            Glide.with(mActivity).asGif().load(R.drawable.adddevice_icon_reset5).into(binding.ivWpsTips);
            binding.clWpsTipsIv.setVisibility(View.VISIBLE);
        }else{
            binding.tvWpsTopTitle.setText(R.string.wps_device_binding_title);
            binding.tvWpsTopTips.setText(R.string.wps_device_binding_tips);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivWpsTips.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.dimensionRatio = "h,326:273";
                binding.ivWpsTips.setLayoutParams(layoutParams);
            }
            Glide.with(mActivity).asGif().load(R.drawable.adddevice_icon_fastpin).into(binding.ivWpsTips);
            binding.clWpsTipsIv.setVisibility(View.VISIBLE);
        }

        binding.tvWpsTimeoutDescTitle.setVisibility(View.GONE);
        binding.tvWpsTimeoutDescContent.setVisibility(View.GONE);
        binding.ivWpsTimeout.setVisibility(View.GONE);
        binding.llWpsBottom.setVisibility(View.GONE);

        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.pls_confirm_device_clew_tone);

        binding.configLayout.llOldPlatform.setVisibility(View.GONE);
        binding.configLayout.svNewPlatform.setVisibility(View.VISIBLE);
    }

    /**
     * WPS timeout screen, shown by dealWithSearchResult when the bind-status wait ends with 11 on
     * the WPS step. It hides the GIF and shows the timeout texts and the bottom bar whose link
     * returns to the Wi-Fi list.
     */
    private void showWPSTimeoutLayout() {
        LogUtil.d("AddDeviceApFragment", "showWPSTimeoutLayout() called");
        // 切换到WPS配对超时界面
        mCurrentLayoutType = LAYOUT_TYPE_WPS_TIMEOUT;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        // 连接设备AP
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        // 选择Wi-Fi
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        // 输入密码
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        binding.tvStep3.setClickable(false);
        // 设备绑定
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setText(R.string.add_device_networking_binding);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.VISIBLE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);

            binding.tvWpsTopTitle.setText(R.string.wps_wait_timeout_title);
            binding.tvWpsTopTips.setText(R.string.wps_wait_timeout_tips);
            binding.clWpsTipsIv.setVisibility(View.GONE);

        binding.tvWpsTimeoutDescTitle.setVisibility(View.VISIBLE);
        binding.tvWpsTimeoutDescContent.setVisibility(View.VISIBLE);
        binding.ivWpsTimeout.setVisibility(View.VISIBLE);
        binding.llWpsBottom.setVisibility(View.VISIBLE);
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.pls_confirm_device_clew_tone);

        binding.configLayout.llOldPlatform.setVisibility(View.GONE);
        binding.configLayout.svNewPlatform.setVisibility(View.VISIBLE);

    }

    /**
     * Networking failure screen, shown by ProgressCountDownTimer.onFinish (only while the fragment
     * is visible) or by a bind-status timeout on any step other than WPS. Retry returns to the
     * Wi-Fi list, and Next opens manual id entry.
     */
    private void showWifiConfigFailLayout() {
        LogUtil.d("AddDeviceApFragment", "showWifiConfigFailLayout() called");
        // 切换到Wi-Fi配置失败界面
        mCurrentLayoutType = LAYOUT_TYPE_CONNECT_NETWORK_FAIL;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        // 连接设备AP
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        // WPS重置设备
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        // 选择Wi-Fi
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        // 输入密码
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        // 设备联网
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);

        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Manual id entry screen, reached through the Next button on the failure screen; back returns
     * to the Wi-Fi list.
     */
    private void showManualEnterDeviceIdLayout() {
        LogUtil.d("AddDeviceApFragment", "showManualEnterDeviceIdLayout() called");
        // 切换到手动输入设备ID界面
        mCurrentLayoutType = LAYOUT_TYPE_MANUAL_ENTER_DEVICE_ID;
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        // 连接设备AP
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        // WPS重置设备
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        // 选择Wi-Fi
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        // 输入密码
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_finnish, 0, 0);
        // 设备联网
        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.VISIBLE);
    }

    /**
     * 监听wifi网络状态
     * @param state 连接状态
     */
    public void apNetworkStateChanged(NetworkInfo.State state) {
        // Reacts to network state changes reported from outside the fragment. On API 29 and later
        // it only tries the post-join notification. Below that it continues configuration once the
        // phone has finished joining the hotspot that this flow asked for.
        LogUtil.d("AddDeviceApFragment", "apNetworkStateChanged() called with: state = [" + state + "]");
        if(Build.VERSION.SDK_INT >= 29){
            showNotification();
            return;
        }

        // 如果连接到了某个wifi
        if (NetworkInfo.State.CONNECTED.equals(state)) {
            if(mActivity.getmWifiManager() == null){
                return;
            }
            WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            LogUtil.d("AddDeviceApFragment", "apNetworkStateChanged: wifiInfo=" + wifiInfo);
            if (wifiInfo == null || wifiInfo.getSSID() == null) {
                return;
            }
            // supplicant(请求者)
            SupplicantState supplicantState = wifiInfo.getSupplicantState();
            // Only a completed join to the selected hotspot, while a join or rejoin is pending,
            // counts. WifiInfo reports the SSID in quotes, hence the quoted comparison.
            if (supplicantState == SupplicantState.COMPLETED && mHotspotScanResult != null && (mIsConnectingToHotspot || mIsReConnectingToHotspot)) {
                String hotSpotSSID = mHotspotScanResult.SSID;
                LogUtil.d("AddDeviceApFragment", "apNetworkStateChanged: wifiSSID=" + wifiInfo.getSSID() + " hotSpotSSID=" + hotSpotSSID);
                if (wifiInfo.getSSID().equals("\"" + hotSpotSSID + "\"")) {
                    mActivity.dismissLoadingDialog();
                    if (mIsConnectingToHotspot) {
                        mIsConnectingToHotspot = false;
                        if (mConnectHotTimer != null) {
                            mConnectHotTimer.cancel();
                        }
                        if (mStartType == START_TYPE_NEARBY && mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                            LogUtil.e("AddDeviceApFragment", "run return");
                            return;
                        }
                        if (hotSpotSSID.startsWith("MV")) {
                            showWifiConfigLayout();
                            String deviceSerStr = hotSpotSSID.substring(2);
                            try {
                                mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceSerStr), deviceSerStr, LoginHelper.sAPDeviceIP, 8800, "admin", "", null, null, 0);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Configuration waits 500 ms after the join, or 5 s on Android 5.0 and
                        // older, before logging in or querying the device.
                        long delayedtime = 500;
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                            delayedtime = 5000;
                        }
                        LogUtil.e("AddDeviceApFragment", "run: delayedtime = " + delayedtime);
                        // new Handler() binds to the looper of the calling thread. The Runnable
                        // reads mHotspotScanResult when it runs, not when it is posted.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 1");
                                if (mHotspotScanResult.SSID.startsWith("MV")) {
                                    configHotspotToWifi(mWifiScanResult, mWifiPassword);
                                } else if (GlobalConfiguration.isSupportNewPlatform && mHotspotScanResult.SSID.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                                    //如果是hsc热点才调用该接口
                                    querySupperConfigNetWay(mHotspotScanResult, mHotspotScanResult.SSID);
                                }
                            }
                        }, delayedtime);
                    } else if (mIsReConnectingToHotspot) {
                        // A rejoin after a lost connection goes straight back to configuration
                        // after 500 ms, without the nearby-step check and without building a new
                        // DeviceInfo.
                        mIsReConnectingToHotspot = false;
                        if (mConnectHotTimer != null) {
                            mConnectHotTimer.cancel();
                        }
                        if (hotSpotSSID.startsWith("MV")) {
                            showWifiConfigLayout();
                        }
                        //延迟500ms后再执行配网流程
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 1");
                                if (mHotspotScanResult.SSID.startsWith("MV")) {
                                    configHotspotToWifi(mWifiScanResult, mWifiPassword);
                                } else if (GlobalConfiguration.isSupportNewPlatform && mHotspotScanResult.SSID.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                                    //如果是hsc热点才调用该接口
                                    querySupperConfigNetWay(mHotspotScanResult, mHotspotScanResult.SSID);
                                }
                            }
                        }, 500);
                    }
                }
            }
        }

    }

    /**
     * 手机wifi状态发生变化
     *
     * @param wifiState wifi状态
     */
    public void onWifiStateChanged(int wifiState) {
        // Only redraws the lists; the state value is used just for logging.
        LogUtil.d("AddDeviceApFragment", "onWifiStateChanged() called with: wifiState = [" + wifiState + "]");
        notifyDataChange();
    }

    /**
     * Stops the current configuration attempt. With isShowAlert, onFinish is also called directly:
     * it sets sIsTimerFinish, clears the check id, calls back here with false, shows the failure
     * screen if the fragment is visible, and stops server checks. The id bump makes
     * ConfigHotspotToWifiThread's loops exit and drop their results.
     */
    private void cancelWifiConfig(boolean isShowAlert) {
        LogUtil.e("AddDeviceApFragment", "cancelWifiConfig");
        if (mProgressCountDownTimer != null) {
            mProgressCountDownTimer.cancel();
            if (isShowAlert) {
                mProgressCountDownTimer.onFinish();
            }
        }
        mConfigHotspotToWifiID++;
        mIsConfigingToWifi = false;
        DeviceScanner.reset();
    }

    /**
     * Runs when the 30-second hotspot timeout ends. It clears both join flags and offers to open
     * the system Wi-Fi settings under WIFI_SETTING_REQUEST_CODE so the user can join by hand;
     * declining leaves the current screen as it is.
     */
    private void connectWifiManually() {
        LogUtil.d("AddDeviceApFragment", "connectWifiManually() called");
        // 连接热点超时：提示用户到WiFi设置页面手动连接热点
        try {
            if (mConnectHotTimer != null) {
                mConnectHotTimer.cancel();
            }
            mActivity.dismissLoadingDialog();
            mIsConnectingToHotspot = false;
            mIsReConnectingToHotspot = false;
            mActivity.showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_config_ap_wifi_connect_failed), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    try {
                        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                        mActivity.startActivityForResult(intent, WIFI_SETTING_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelClick() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts joining a chosen device hotspot. It needs a non-null result, a WifiManager and Wi-Fi
     * switched on, and it remembers the hotspot before checking the connection. If the phone is
     * already on that hotspot, configuration starts at once; otherwise the join is made, asking
     * for a password first unless the hotspot is open.
     */
    private void onHotspotSelected(ScanResult scanResult) {
        LogUtil.d("AddDeviceApFragment", "onHotspotSelected() called with: scanResult = [" + scanResult + "]");
        if (scanResult == null) {
            return;
        }
        if(mActivity.getmWifiManager() == null){
            return;
        }
        if (!mActivity.getmWifiManager().isWifiEnabled()) {
            mActivity.showToast(getString(R.string.str_config_ap_wifi_disable), Toast.LENGTH_SHORT);
            return;
        }
        // Each new selection restores the full budget of ten reconnect attempts.
        reConnectToHostCount = 10;
        mHotspotScanResult = scanResult;
        mApSSID = scanResult.SSID;
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo == null) {
            return;
        }
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) {
            return;
        }
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo == null) {
            return;
        }
        String selectedScanSSID = scanResult.SSID;
        LogUtil.i("AddDeviceApFragment", "onHotspotSelected: network state=" + wifiNetworkInfo.getState() + " " + wifiInfo.getSupplicantState() + " SSID=" + wifiInfo.getSSID() + " " + mHotspotScanResult.SSID);
        // The phone counts as connected when NetworkInfo is CONNECTED or the supplicant has
        // COMPLETED; only then is the current SSID compared.
        if (wifiNetworkInfo.getState() == NetworkInfo.State.CONNECTED || SupplicantState.COMPLETED.equals(wifiInfo.getSupplicantState())) {
            // 判断是否已连接到所选热点
            String currentSSID = wifiInfo.getSSID();
            selectedScanSSID = "\"" + selectedScanSSID + "\"";
            LogUtil.i("AddDeviceApFragment", "onHotspotSelected: currentSSID=" + currentSSID + " selectedSSID=" + selectedScanSSID);
            if (selectedScanSSID.equals(currentSSID)) {
                LogUtil.i("AddDeviceApFragment", "onHotspotSelected: hot spot already connect!");
                mActivity.dismissLoadingDialog();
                mIsConnectingToHotspot = false;
                if (mStartType == START_TYPE_NEARBY && mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                    return;
                }
                if (mHotspotScanResult.SSID.startsWith("MV")) {
                    String deviceSerStr = mHotspotScanResult.SSID.substring(2);
                    try {
                        mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceSerStr), deviceSerStr, LoginHelper.sAPDeviceIP, 8800, "admin", "", null, null, 0);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    configHotspotToWifi(mWifiScanResult, mWifiPassword);
                } else if (GlobalConfiguration.isSupportNewPlatform && mHotspotScanResult.SSID.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                    //如果是hsc热点才调用该接口
                    querySupperConfigNetWay(mHotspotScanResult, mHotspotScanResult.SSID);
                }
                return;
            }
        }
        // encryptCodeOfCapabilities returns 1 for an open network; every other value prompts for a
        // password of up to 32 characters.
        int type = mActivity.encryptCodeOfCapabilities(scanResult.capabilities);
        LogUtil.i("AddDeviceApFragment", "onHotspotSelected: capabilitise" + scanResult.capabilities + " type=" + type);
        //type=1：无加密 type不等于1的都当做有加密
        if (type != 1) {
            LogUtil.i("AddDeviceApFragment", "onHotspotSelected: need password!");

            mHotspotPwdInputDialog = new CommonInputDialog(mActivity)
                    .setType(1)
                    .setDialogTitle(mHotspotScanResult.SSID)
                    .setEtText("")
                    .setEtHint(R.string.str_config_ap_wifi_pwd_hint)
                    .setEtTextMaxLength(32)
                    .setClickListener(new CommonInputDialog.IClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int type, String... etText) {
                            LogUtil.d("AddDeviceApFragment","CommonInputDialog: onClick() called with: dialog = [" + dialog + "], type = [" + type + "], etText = [" + etText + "], isVisible=" + AddDeviceApFragment.this.isVisible());

                            // Only OK on a visible fragment starts the join. The typed text may be
                            // empty, in which case the join is tried without a password.
                            if((AddDeviceApFragment.this.isVisible()) && (type == DialogInterface.BUTTON_POSITIVE)&&(etText != null) && (etText.length > 0)) {
                                connectToHotspot(mHotspotScanResult, etText[0]);
                            }
                                dialog.dismiss();
                        }
                    });
            mHotspotPwdInputDialog.show();
        } else {
            LogUtil.d("AddDeviceApFragment", "onHotspotSelected: do not need password!");
            connectToHotspot(scanResult, "");
        }
    }

    /**
     * 连接wifi(热点wifi)
     * @param scanResult 扫描wifi返回的结果
     * @param hotspotPwd wifi密码
     */
    private void connectToHotspot(ScanResult scanResult, String hotspotPwd) {
        // Asks the activity to join the hotspot and arms the 30-second timeout.
        // apNetworkStateChanged then finishes the join, and if the timeout fires first,
        // connectWifiManually takes over.
        LogUtil.d("AddDeviceApFragment", "connectToHotspot() called with: scanResult = [" + scanResult + "], hotspotPwd = [" + (hotspotPwd == null || hotspotPwd.isEmpty() ? hotspotPwd : "***") + "]");

        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                LogUtil.d("AddDeviceApFragment", "connectToHotspot: showLoadingDialog: onCancel() called");
                if (mIsConnectingToHotspot) {
                    mIsConnectingToHotspot = false;
                    if (mConnectHotTimer != null) {
                        mConnectHotTimer.cancel();
                    }
                }
            }
        });
        // The flag is raised before the join request, so apNetworkStateChanged recognises the
        // resulting connection event.
        mIsConnectingToHotspot = true;
        mApPassword = hotspotPwd;
        // This class passes mode 1 for hotspot joins and mode 2 for joins to the home network.
        mActivity.connectToSpecifiedWifi(1,scanResult.SSID, hotspotPwd, scanResult.capabilities);
        // A new timer is created on every call, replacing the reference to the previous one.
        mConnectHotTimer = new ConnectHotTimer(this, 30000, 1000);
        mConnectHotTimer.start();
    }

    private void onWifiSelected(final ScanResult scanResult, boolean isNeedShow5G) {
        // Records the chosen home network and prefills its password from SharedPreferences, keyed
        // by SSID. It needs a WifiManager with Wi-Fi switched on, and it shows the 5 GHz tip
        // before the password dialog.
        LogUtil.d("AddDeviceApFragment", "onWifiSelected() called with: scanResult = [" + scanResult + "]");
        if (scanResult == null) {
            return;
        }
        mWifiScanResult = scanResult;
        mWifiPassword = SPUtil.getAppSharePreferences(mActivity).getString(scanResult.SSID, "");
        if(mActivity.getmWifiManager() == null){
            return;
        }
        if (!mActivity.getmWifiManager().isWifiEnabled()) {
            mActivity.showToast(getString(R.string.str_config_ap_wifi_disable), Toast.LENGTH_SHORT);
            return;
        }
        // With isNeedShow5G set, the activity may show a 5 GHz tip and return true, which ends
        // this call. The tip's support-5G button calls back here with the check off.
        boolean isContinue = isNeedShow5G && mActivity.show5GWifiTips(scanResult.SSID, mActivity.isSupport5GConfigNet(), new AddDeviceActivity.OnClickListener() {
            @Override
            public void onClickSupport5G() {
                onWifiSelected(scanResult, false);
            }
        });
        if (isContinue) {
            return;
        }
        int type = mActivity.encryptCodeOfCapabilities(scanResult.capabilities);
        LogUtil.i("AddDeviceApFragment", "onWifiSelected: capabilitise" + scanResult.capabilities + " type=" + type);
        //type=1：无加密 type不等于1的都当做有加密
        if (type != 1) {
            LogUtil.i("AddDeviceApFragment", "onWifiSelected: need password!");

            mWiFiPwdInputDialog = new CommonInputDialog(mActivity)
                    .setType(1)
                    .setDialogTitle(mWifiScanResult.SSID)
                    .setEtText(mWifiPassword)
                    .setEtHint(R.string.str_config_ap_wifi_pwd_hint)
                    .setEtTextMaxLength(32)
                    .setClickListener(new CommonInputDialog.IClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int type, String... etText) {
                            LogUtil.d("AddDeviceApFragment", "CommonInputDialog: onClick() called with: dialog = [" + dialog + "], type = [" + type + "], etText = [" + etText + "], isVisible=" + AddDeviceApFragment.this.isVisible());
                            // Only OK on a visible fragment is handled; any other click just
                            // closes the dialog.
                            if ((AddDeviceApFragment.this.isVisible()) && (type == DialogInterface.BUTTON_POSITIVE)&&(etText != null) && (etText.length > 0)) {
                                mWifiPassword = etText[0];
                                // An empty password closes the dialog and shows the activity's
                                // empty-password tip. A password shorter than 8 characters only
                                // shows a toast and leaves the dialog open, so "abc1234" (7
                                // characters) is refused.
                                if (mWifiPassword.equals("") || mWifiPassword.length() == 0) {
                                    dialog.dismiss();
                                    mActivity.showEmptyPwdTips();
                                    return;
                                }

                                if (mWifiPassword.length() < 8) {
                                    mActivity.showToast(getResources().getString(R.string.str_pwd_less_than_eight), Toast.LENGTH_SHORT);
                                    return;
                                }

                                // The accepted password is saved under the SSID so that the next
                                // selection of this network is prefilled.
                                SPUtil.getAppSharePreferences(mActivity).edit().putString(mWifiScanResult.SSID, mWifiPassword).apply();
                                // A bind token is fetched first when none is held, the device is
                                // not an old-platform one known from the QR code, the start is not
                                // a plain nearby one, and the phone is not already on an "MV"
                                // hotspot. It is fetched only in app mode 1 with new-platform
                                // support; otherwise the flow goes straight to the hotspot step,
                                // selecting the remembered hotspot for a nearby start.
                                if ((!(mDeviceId > 0 && mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW)&&(mBindToken == null || mBindToken.length() == 0))
                                        && (mStartType != START_TYPE_NEARBY || mIsIotDeviceFormNearby) && !getCurrentWiFiName().startsWith("MV")) {
                                    if (com.ralnoto.bjaf.utils.GlobalDefines.sAPPMode == 1 && GlobalConfiguration.isSupportNewPlatform) {
                                        getBindToken(1);
                                    } else {
                                        showConnectApLayout();
                                        if (mStartType == START_TYPE_NEARBY) {
                                            onHotspotSelected(mHotspotScanResult);
                                        }
                                    }
                                } else {
                                    showConnectApLayout();
                                    if (mStartType == START_TYPE_NEARBY) {
                                        onHotspotSelected(mHotspotScanResult);
                                    }
                                }
                            }
                            dialog.dismiss();
                        }
                    });
            mWiFiPwdInputDialog.show();
        } else {
            LogUtil.d("AddDeviceApFragment", "onWifiSelected: do not need password!");
            // An open home network is not configured at all; only the empty-password tip is shown.
            mActivity.showEmptyPwdTips();

        }
    }

    /**
     * 通过wifi配置设备
     * @param scanResult 要配置的wifi
     * @param s wifi密码
     */
    private void configHotspotToWifi(ScanResult scanResult, String s) {
        // Starts a LAN configuration attempt: it shows the progress screen, starts a fresh
        // 120-second timer with 600 ms ticks, and launches ConfigHotspotToWifiThread under a new
        // id. Callers set mDeviceInfo first; if it is null, the thread reports login result -1,
        // which leads to reConnectToSpecifiedWifi.
        LogUtil.d("AddDeviceApFragment", "configHotspotToWifi() called with: scanResult = [" + scanResult + "], password = [" + (s == null || s.isEmpty() ? s : "***") + "]");
        showWifiConfigLayout();
        //倒计时时间
        if (mProgressCountDownTimer == null) {
            mProgressCountDownTimer = new ProgressCountDownTimer(120000, 600, this);
        } else {
            mProgressCountDownTimer.cancel();
        }
        mProgressCountDownTimer.start();
        sIsTimerFinish = false;

        // Marks the attempt as running and clears the LAN scanner's previous results before the
        // thread starts polling it.
        mIsConfigingToWifi = true;
        DeviceScanner.reset();
        LogUtil.i("AddDeviceApFragment", "start configHotspotToWifi");
        mConfigHotspotToWifiID++;
        final ConfigHotspotToWifiThread task = new ConfigHotspotToWifiThread(mConfigHotspotToWifiID, this, scanResult, s);
        task.start();
    }

    /**
     * Public way to drop a pending hotspot join: the timeout is cancelled and both join flags are
     * cleared, without the manual-connect dialog.
     */
    public void cancelConnectTimer() {
        LogUtil.d("AddDeviceApFragment", "connectWifiManually() called");
        try {
            if (mConnectHotTimer != null) {
                mConnectHotTimer.cancel();
            }
            mIsConnectingToHotspot = false;
            mIsReConnectingToHotspot = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back navigation by screen. The hotspot step, failure screen and manual entry return to the
     * Wi-Fi list; the light screens step back toward their reset screen; the other cases are
     * handled in the branches below.
     */
    public void backMethod() {
        if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_AP) {
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_NETWORKING) {
            // Leaving the progress screen forces the timer finish, which cancels the attempt and
            // stops server checks. The failure screen it may set is replaced at once by the Wi-Fi
            // list.
            cancelWifiConfig(true);
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_NETWORK_FAIL) {
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_MANUAL_ENTER_DEVICE_ID) {
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT) {
            if (mStartType == START_TYPE_WIFI_LOW_POWER) {
                showResetLayout();
            } else if (mStartType == START_TYPE_DOOR_BELL) {
                showDoorBellDeviceResetLayout();
            } else if (mStartType == START_TYPE_GUN_DEVICE) {
                showGunDeviceResetLayout();
            }
        } else if (mCurrentLayoutType == LAYOUT_TYPE_RESET_DEVICE_INSTRUCT_LIGHT_DESCRIPTION) {
            showResetLightLayout();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_PIN_CODE) {
            // Leaving the PIN step stops the broadcast timer before returning to the Wi-Fi list.
            stopBroadcastPinCode();
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == LAYOUT_TYPE_WPS || mCurrentLayoutType == LAYOUT_TYPE_WPS_TIMEOUT) {
            // Leaving either WPS screen stops the activity's bind-status query.
            mActivity.stopBindStatusQueryThread();
            showConnectWifiLayout();
        } else {
            // From the Wi-Fi step, the reset-first modes return to their reset screen. Every other
            // case closes any open input dialogs and pops the back stack, finishing the activity
            // when the stack is empty.
            if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_WIFI) {
                if (mStartType == START_TYPE_WIFI_LOW_POWER) {
                    showResetLayout();
                    return;
                } else if (mStartType == START_TYPE_DOOR_BELL) {
                    showDoorBellDeviceResetLayout();
                    return;
                } else if (mStartType == START_TYPE_GUN_DEVICE) {
                    showGunDeviceResetLayout();
                    return;
                }
            }
            if (mUserNameOrPwdInputDialog != null) {
                mUserNameOrPwdInputDialog.dismiss();
            }
            if (mHotspotPwdInputDialog != null) {
                mHotspotPwdInputDialog.dismiss();
            }
            if (mWiFiPwdInputDialog != null) {
                mWiFiPwdInputDialog.dismiss();
            }
            LogUtil.d("AddDeviceApFragment", "backMethod: " + mActivity.getSupportFragmentManager().getBackStackEntryCount());
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    /**
     * One 500 ms spin of the refresh icon around its centre, with a linear interpolator and no
     * repeat.
     */
    private void startRefreshAnimation() {
        Animation refreshAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        refreshAnim.setInterpolator(lin);
        refreshAnim.setDuration(500);
        refreshAnim.setRepeatCount(0);
        refreshAnim.setFillAfter(false);
        if (binding != null && binding.ibtRefreshAp != null) {
            binding.ibtRefreshAp.startAnimation(refreshAnim);
        }
    }

    /**
     * Starts one server status query under a new id and marks querying as active, which keeps
     * startCheckNetwork's runnable rescheduling.
     */
    private void startGetDeviceStateFromServer(String strSn) {
        mGetStateID++;
        mIsStateGetting = true;
        new Thread(new GetDeviceStateRunnable(this, mGetStateID, strSn)).start();
    }

    /**
     * Invalidates any running server query by bumping the id, stops the network-check
     * rescheduling, and removes a pending check.
     */
    private void stopGetDeviceStateFromServer() {
        mGetStateID++;
        mIsStateGetting = false;
        if (mCheckNetworkRunnable != null) {
            mBaseFragmentHandler.removeCallbacks(mCheckNetworkRunnable);
        }
    }

    /**
     * Requests a Wi-Fi-transport network. On the first onAvailable the whole process is bound to
     * it, so its sockets use that Wi-Fi network instead of the system default, and the callback
     * unregisters itself. Below Android 6.0 the older setProcessDefaultNetwork call does the same.
     */
    private void bindNetwork() {
        try {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            NetworkRequest networkRequest = builder.build();
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    LogUtil.i("AddDeviceApFragment", "onAvailable: " + network.toString());
                    // bindProcessToNetwork exists from Android 6.0; the static call is the route
                    // for older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (connectivityManager != null) {
                            connectivityManager.bindProcessToNetwork(network);
                        }
                    } else {
                        ConnectivityManager.setProcessDefaultNetwork(network);
                    }
                    if (connectivityManager != null) {
                        connectivityManager.unregisterNetworkCallback(this);
                    }
                }
            };
            if (connectivityManager != null) {
                connectivityManager.requestNetwork(networkRequest, networkCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null restores the system's default routing for the process; it runs on every onStop.
     */
    private void unBindNetwork() {
        try {
            if (connectivityManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (connectivityManager != null) {
                        connectivityManager.bindProcessToNetwork(null);
                    }
                } else {
                    ConnectivityManager.setProcessDefaultNetwork(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the network the phone is connected to to the head of mScanInfoWifi; it needs at least
     * two entries and a WifiManager. The comparator passes its arguments to Boolean.compare in
     * reverse, so a matching info1 against a non-matching info2 gives compare(false, true) = -1
     * and sorts first. Collections.sort is stable, so the other entries keep their scan order.
     */
    private void moveCurrentWiFiToTop() {
        LogUtil.d("AddDeviceApFragment", "moveCurrentWiFiToTop() called");
        if (mScanInfoWifi.size() > 1 && mActivity.getmWifiManager() != null) {
            WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            if (wifiInfo != null) {
                try {
                    // Entries with the connected SSID sort first; two entries that both match or
                    // both don't compare as 0.
                    Collections.sort(mScanInfoWifi, new Comparator<WifiScanInfo>() {
                        @Override
                        public int compare(WifiScanInfo info1, WifiScanInfo info2) {
                            return Boolean.compare(("\"" + info2.getScanResult().SSID + "\"").equals(wifiInfo.getSSID()),
                                    ("\"" + info1.getScanResult().SSID + "\"").equals(wifiInfo.getSSID()));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Android 10+ step-3 button. While the KEY_SHOW_CONNECT_AP_TIPS preference is true (its
     * default), a tip dialog explains which hotspot to join; confirming opens the system Wi-Fi
     * settings, and cancelling turns the tip off for good. With the tip off, the settings open
     * directly. Both routes set isGoToConnectAP, so onResume checks the connection on return.
     */
    private void goToConnectAP() {
        SharedPreferences mAppSharePreferences = SPUtil.getAppSharePreferences(mActivity);
        SharedPreferences.Editor mAppSharePreferencesEditor = mAppSharePreferences.edit();
        if (mAppSharePreferences.getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true)) {
            // The dialog and its listeners are built only once; later calls only change its text.
            if (mCommonBottomDialog == null) {
                mCommonBottomDialog = new CommonBottomDialog(mActivity)
                        .setCancelText(R.string.str_common_not_search_nearby_device)
                        .setConfirmText(R.string.str_ucloud_i_known)
                        .setContentText(R.string.go_to_connect_ap_tips)
                        .setCanCancelOutsize(false)
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                mCommonBottomDialog.dismiss();
                                isGoToConnectAP = true;
                                isShowNotification = false;
                                Intent systemIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                systemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                startActivity(systemIntent);
                            }

                            @Override
                            public void onClickCancel() {
                                mAppSharePreferencesEditor.putBoolean("KEY_SHOW_CONNECT_AP_TIPS", false).apply();
                            }
                        });
            }
            // Text choice: with a QR id, new-platform devices name the HSC hotspot (or the HSC
            // prefix without underscores) and other devices name the hotspot or "MV". Without an
            // id, nearby starts follow the same split on mIsIotDeviceFormNearby, and other starts
            // get the generic tips2 or tips3 text depending on new-platform support.
            if (mDeviceId > 0) {
                if (GlobalConfiguration.isSupportNewPlatform && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                    } else {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", "")));
                    }
                } else {
                    if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                    } else {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, "MV"));
                    }
                }
            } else {
                if (mStartType == START_TYPE_NEARBY) {
                    if (GlobalConfiguration.isSupportNewPlatform && mIsIotDeviceFormNearby) {
                        if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                            mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                        } else {
                            mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", "")));
                        }
                    } else {
                        if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                            mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                        } else {
                            mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, "MV"));
                        }
                    }
                } else {
                    mCommonBottomDialog.setContentText(GlobalConfiguration.isSupportNewPlatform ? R.string.go_to_connect_ap_tips2 : R.string.go_to_connect_ap_tips3);
                }
            }
            mCommonBottomDialog.show();
        } else {
            // The same flags as the dialog's confirm button are set before opening the settings.
            isGoToConnectAP = true;
            isShowNotification = false;
            Intent systemIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            systemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(systemIntent);
        }
    }

    /**
     * Shows the join-tip dialog after a return from settings on the wrong network, with the same
     * text choice as goToConnectAP. If goToConnectAP created the dialog, its listeners apply; if
     * this method creates it, Cancel does nothing and Confirm opens the settings without the task
     * flags.
     */
    private void showConnectAPTips() {
        if (mCommonBottomDialog == null) {
            mCommonBottomDialog = new CommonBottomDialog(mActivity)
                    .setCancelText(R.string.str_common_not_search_nearby_device)
                    .setConfirmText(R.string.str_ucloud_i_known)
                    .setContentText(R.string.go_to_connect_ap_tips)
                    .setCanCancelOutsize(false)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            mCommonBottomDialog.dismiss();
                            isGoToConnectAP = true;
                            Intent systemIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(systemIntent);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
        }
        if (mDeviceId > 0) {
            if (GlobalConfiguration.isSupportNewPlatform && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                    mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                } else {
                    mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", "")));
                }
            } else {
                if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                    mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                } else {
                    mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, "MV"));
                }
            }
        } else {
            if (mStartType == START_TYPE_NEARBY) {
                if (GlobalConfiguration.isSupportNewPlatform && mIsIotDeviceFormNearby) {
                    if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                    } else {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", "")));
                    }
                } else {
                    if (!TextUtils.isEmpty(mNeedConnectAPName)) {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, mNeedConnectAPName));
                    } else {
                        mCommonBottomDialog.setContentText(getString(R.string.go_to_connect_ap_tips_iot, "MV"));
                    }
                }
            } else {
                mCommonBottomDialog.setContentText(GlobalConfiguration.isSupportNewPlatform ? R.string.go_to_connect_ap_tips2 : R.string.go_to_connect_ap_tips3);
            }
        }
        mCommonBottomDialog.show();
    }

    /**
     * Android 10+ check run from onResume. It acts only on the hotspot step, or on the PIN step
     * after a trip to the settings. A connected Wi-Fi is examined at once; otherwise, after a trip
     * to the settings, a connecting dialog is shown and getCurrentWifi runs once more after 2 s,
     * whatever the state then.
     */
    private void configNetWorkForAndroidQ() {
        LogUtil.e("AddDeviceApFragment", "run: configNetWorkForAndroidQ");
        if (Build.VERSION.SDK_INT >= 29) {
            if (mCurrentLayoutType == LAYOUT_TYPE_CONNECT_AP
                    || (mCurrentLayoutType == LAYOUT_TYPE_PIN_CODE && isGoToConnectAP)) {
                ConnectivityManager systemService = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWiFiNetworkInfo = null;
                if (systemService != null) {
                    mWiFiNetworkInfo = systemService.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                }
                if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    getCurrentWifi();
                } else {
                    LogUtil.e("AddDeviceApFragment", "run: configNetWorkForAndroidQ -> wifi未连接");
                    // Without a trip to the settings, a disconnected Wi-Fi leads to nothing here.
                    if (mBaseFragmentHandler != null && isGoToConnectAP) {
                        mActivity.showLoadDilaogWithCancelControl(false, false, getResources().getString(R.string.str_connecting), null);
                        mBaseFragmentHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissLoadingDialog();
                                getCurrentWifi();
                            }
                        }, 2000);
                    }
                }
            }
        }
    }

    /**
     * Decides, after the user has been in the settings, whether the phone is now on a device
     * hotspot, and starts configuration or the config-way query if so; otherwise it may show the
     * join-tip dialog again. mApSSID is set to the current name, whatever it is.
     */
    private void getCurrentWifi() {
        LogUtil.e("AddDeviceApFragment", "run: getCurrentWifi");
        if (mActivity.getmWifiManager() == null) {
            isGoToConnectAP = false;
            return;
        }
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo != null) {
            String wiFiName = wifiInfo.getSSID().replace("\"", "");
            LogUtil.e("AddDeviceApFragment", "wifi: " + wiFiName + ", mWifiScanResult = " + mWifiScanResult + ", mWifiPassword = "
                    + (TextUtils.isEmpty(mWifiPassword) ? "" : "***") + ", did=" + mDeviceId + ", platform=" + mPlatform);
            mApSSID = wiFiName;
            // Nothing starts unless the SSID is readable (not the "<unknown ssid>" placeholder), a
            // home network has been chosen and its password is non-empty; open home networks
            // therefore never get past this point.
            if (!"<unknown ssid>".equals(wiFiName) && mWifiScanResult != null && !mWifiPassword.equals("")) {
                // With a QR id, "MV" hotspots are configured only for old-platform devices, and
                // HSC hotspots are queried only for new-platform ones; any other pairing falls to
                // the join-tip dialog.
                if (mDeviceId > 0) {
                    if (mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW && wiFiName.startsWith("MV")) {
                        String deviceID = wiFiName.substring(2);
                        LogUtil.e("AddDeviceApFragment", "run: 准备配置 -> deviceID = " + deviceID);
                        try {
                            mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceID), deviceID, LoginHelper.sAPDeviceIP,
                                    8800, "admin", "", null, null, 0);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        configHotspotToWifi(mWifiScanResult, mWifiPassword);
                    } else if (GlobalConfiguration.isSupportNewPlatform
                            && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW
                            && wiFiName.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                        querySupperConfigNetWay(null, wiFiName);
                    } else {
                        if (isGoToConnectAP && SPUtil.getAppSharePreferences(mActivity).getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true)) {
                            showConnectAPTips();
                        }
                    }
                } else {
                    // Without a QR id, the hotspot name alone decides: "MV" is configured over the
                    // LAN, the HSC prefix is queried when new-platform support is on, and anything
                    // else may show the tip.
                    if (wiFiName.startsWith("MV")) {
                        String deviceID = wiFiName.substring(2);
                        LogUtil.e("AddDeviceApFragment", "run: 准备配置 -> deviceID = " + deviceID);
                        try {
                            mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceID), deviceID, LoginHelper.sAPDeviceIP,
                                    8800, "admin", "", null, null, 0);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        configHotspotToWifi(mWifiScanResult, mWifiPassword);
                    } else if (GlobalConfiguration.isSupportNewPlatform
                            && wiFiName.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                        querySupperConfigNetWay(null, wiFiName);
                    } else {
                        if (isGoToConnectAP && SPUtil.getAppSharePreferences(mActivity).getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true)) {
                            showConnectAPTips();
                        }
                    }
                }
            } else {
                if (isGoToConnectAP && SPUtil.getAppSharePreferences(mActivity).getBoolean("KEY_SHOW_CONNECT_AP_TIPS", true)) {
                    showConnectAPTips();
                }
            }
        }
        // Cleared on every path past the WifiManager check, so one return from the settings is
        // examined only once.
        isGoToConnectAP = false;
    }

    /**
     * Current SSID without its quotes, or an empty string when there is no WifiManager or no
     * connection info.
     */
    private String getCurrentWiFiName() {
        if (mActivity.getmWifiManager() == null) {
            return "";
        }
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo != null) {
            return wifiInfo.getSSID().replace("\"", "");
        }
        return "";
    }

    /**
     * Android 10+ part of the hotspot step: if Wi-Fi is connected to an "MV" or HSC hotspot and a
     * home network with a password has been chosen, configuration or the config-way query starts
     * directly. Every other state shows the instructions for joining the hotspot in the system
     * settings.
     */
    private void selectAP() {
        LogUtil.e("AddDeviceApFragment", "run: selectAP");
        ConnectivityManager systemService = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (systemService != null) {
            NetworkInfo mWiFiNetworkInfo = systemService.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                if (mActivity.getmWifiManager() == null) {
                    return;
                }
                WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
                if (wifiInfo != null) {
                    String wiFiName = wifiInfo.getSSID().replace("\"", "");
                    LogUtil.e("AddDeviceApFragment", "wifi: " + wiFiName + ", mWifiScanResult = " + mWifiScanResult + ", mWifiPassword = "
                            + (TextUtils.isEmpty(mWifiPassword) ? "" : "***"));
                    if (!"<unknown ssid>".equals(wiFiName) && mWifiScanResult != null && !mWifiPassword.equals("")) {
                        if (wiFiName.startsWith("MV")) {
                            String deviceID = wiFiName.substring(2);
                            LogUtil.e("AddDeviceApFragment", "run: 准备配置 -> deviceID = " + deviceID);
                            try {
                                mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceID), deviceID, LoginHelper.sAPDeviceIP,
                                        8800, "admin", "", null, null, 0);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            configHotspotToWifi(mWifiScanResult, mWifiPassword);
                        } else if (GlobalConfiguration.isSupportNewPlatform
                                && wiFiName.startsWith(GlobalDefines.DEVICE_AP_START_NAME_HSC_)) {
                            querySupperConfigNetWay(mWifiScanResult, wiFiName);
                        } else {
                            showSelectAPLayout();
                        }
                    } else {
                        LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 0");
                        showSelectAPLayout();
                    }
                } else {
                    LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 1");
                    showSelectAPLayout();
                }
            } else {
                LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 2");
                showSelectAPLayout();
            }
        } else {
            LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 3");
            showSelectAPLayout();
        }
    }

    /**
     * Fills the Android 10+ instructions. The text names mNeedConnectAPName, or only a prefix (the
     * HSC prefix without underscores, or "MV") when it is empty, in a dark or light variant. The
     * image is the _ch one when the common_language_code string is "cn" and the _en one otherwise.
     * The selection list is then hidden in favour of this layout.
     */
    private void showSelectAPLayout() {
        if (mDeviceId > 0) {
            if (GlobalConfiguration.isSupportNewPlatform && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2
                                , GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", ""))));
                    } else {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName)));
                    }
                } else {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2
                                , GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", ""))));
                    } else {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot, mNeedConnectAPName)));
                    }
                }

                // For HSC devices the image switches to the hsc variant only when new-platform
                // support is on.
                if (this.getResources().getString(R.string.common_language_code).equals("cn")) {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.isSupportNewPlatform ? R.drawable.adddevice_img_ap_android_hsc_ch : R.drawable.adddevice_img_ap_android_ch);
                } else {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.isSupportNewPlatform ? R.drawable.adddevice_img_ap_android_hsc_en : R.drawable.adddevice_img_ap_android_en);
                }
            } else {
                // APName中带MV字样的摄像机
                if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2, "MV")));
                    } else {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName)));
                    }
                } else {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2, "MV")));
                    } else {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot, mNeedConnectAPName)));
                    }
                }

                if (this.getResources().getString(R.string.common_language_code).equals("cn")) {
                    binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_ch);
                } else {
                    binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_en);
                }
            }
        } else {
            if (mStartType == START_TYPE_NEARBY) {
                if (GlobalConfiguration.isSupportNewPlatform && mIsIotDeviceFormNearby) {
                    // APName中并非带MV字样的摄像机
                    if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                        if (TextUtils.isEmpty(mNeedConnectAPName)) {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2
                                    , GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", ""))));
                        } else {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName)));
                        }
                    } else {
                        if (TextUtils.isEmpty(mNeedConnectAPName)) {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2
                                    , GlobalDefines.DEVICE_AP_START_NAME_HSC_.replace("_", ""))));
                        } else {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot, mNeedConnectAPName)));
                        }
                    }

                    if (this.getResources().getString(R.string.common_language_code).equals("cn")) {
                        binding.ivConnectApTips.setImageResource(GlobalConfiguration.isSupportNewPlatform ? R.drawable.adddevice_img_ap_android_hsc_ch : R.drawable.adddevice_img_ap_android_ch);
                    } else {
                        binding.ivConnectApTips.setImageResource(GlobalConfiguration.isSupportNewPlatform ? R.drawable.adddevice_img_ap_android_hsc_en : R.drawable.adddevice_img_ap_android_en);
                    }
                } else {
                    // APName中带MV字样的摄像机
                    if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                        if (TextUtils.isEmpty(mNeedConnectAPName)) {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2, "MV")));
                        } else {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName)));
                        }
                    } else {
                        if (TextUtils.isEmpty(mNeedConnectAPName)) {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2, "MV")));
                        } else {
                            binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot, mNeedConnectAPName)));
                        }
                    }

                    if (this.getResources().getString(R.string.common_language_code).equals("cn")) {
                        binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_ch);
                    } else {
                        binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_en);
                    }
                }
            } else {
                if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                    binding.tvConnectApTips.setText(Html.fromHtml(getString(GlobalConfiguration.isSupportNewPlatform ? R.string.ap_connect_tips_dark2 : R.string.ap_connect_tips_dark3)));
                } else {
                    binding.tvConnectApTips.setText(Html.fromHtml(getString(GlobalConfiguration.isSupportNewPlatform ? R.string.ap_connect_tips2 : R.string.ap_connect_tips3)));
                }

                if (this.getResources().getString(R.string.common_language_code).equals("cn")) {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.isSupportNewPlatform ? R.drawable.adddevice_img_ap_android_hsc_ch : R.drawable.adddevice_img_ap_android_ch);
                } else {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.isSupportNewPlatform ? R.drawable.adddevice_img_ap_android_hsc_en : R.drawable.adddevice_img_ap_android_en);
                }
            }
        }

        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the push time in whole seconds; the value it replaces is only logged.
     */
    private void setStartConfigTime(){
        LogUtil.d("AddDeviceApFragment", "setStartConfigTime: startConfigTime=" + startConfigTime + ", " + System.currentTimeMillis());
        startConfigTime = System.currentTimeMillis() / 1000;
    }

    /**
     * 发送通知
     */
    public synchronized void showNotification() {
        // Posts a notification once the phone is on a device hotspot after the user was sent to
        // the system settings, so that tapping it returns to the app. It is synchronized because
        // network events may call it repeatedly, and it posts at most once per trip.
        LogUtil.i("AddDeviceApFragment", "run: showNotification -> isShowNotify = " + isShowNotification);
        if (isShowNotification || !isGoToConnectAP) {
            return;
        }
        if (mActivity.getmWifiManager() == null) {
            return;
        }

        final WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo == null) {
            return;
        }
        String wifiName = wifiInfo.getSSID().replace("\"", "");
        LogUtil.e("AddDeviceApFragment", "run: showNotification -> wifiName: " + wifiName);
        final String AP_START_NAME_NEW = "MV";
        // Only "MV" hotspots trigger it; HSC hotspots and the unreadable-SSID placeholder do not.
        if ("<unknown ssid>".equals(wifiName) || !wifiName.startsWith(AP_START_NAME_NEW)) {
            LogUtil.e("AddDeviceApFragment", "run: 当前连接的WiFi不符合条件");
            return;
        }

        LogUtil.e("AddDeviceApFragment", "run: showNotification -> isGoToConnectAP = " + isGoToConnectAP);
        NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (null == manager) {
            return;
        }
        // Marked before posting, so the next network event in the same trip returns early.
        isShowNotification = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8.0 及以上
            Notification.Builder builder = new Notification.Builder(mActivity, "ap_connected");
            builder.setContentTitle(getResources().getString(R.string.connected_ap_successful));
            builder.setContentText(getResources().getString(R.string.connected_ap_content));
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.ic_launch_icon);
            Intent hangIntent = new Intent(Intent.ACTION_MAIN);
            hangIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The content intent relaunches the activity by its package name plus its local class
            // name, as a launcher intent.
            hangIntent.setComponent(new ComponentName(mActivity.getPackageName(), mActivity.getPackageName() + "." + mActivity.getLocalClassName()));
            hangIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            PendingIntent hangPendingIntent;
            // Android 12 and later require a mutability flag on a PendingIntent, so FLAG_IMMUTABLE
            // is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                hangPendingIntent = PendingIntent.getActivity(mActivity, 0, hangIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                hangPendingIntent = PendingIntent.getActivity(mActivity, 0, hangIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.setContentIntent(hangPendingIntent);
            Notification notification = builder.build();
            // A fixed id, so a later notification replaces this one instead of stacking.
            manager.notify(2021, notification);
        } else {
            // 8.0 以下 使用默认方式
            Notification.Builder builder = new Notification.Builder(mActivity);
            builder.setTicker(getResources().getString(R.string.connected_ap_successful));
            builder.setContentTitle(getResources().getString(R.string.connected_ap_successful));
            builder.setContentText(getResources().getString(R.string.connected_ap_content));
            builder.setWhen(System.currentTimeMillis());
            builder.setAutoCancel(true);
            builder.setSmallIcon(R.drawable.ic_launch_icon);
            Intent hangIntent = new Intent(Intent.ACTION_MAIN);
            hangIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            hangIntent.setComponent(new ComponentName(mActivity.getPackageName(), mActivity.getPackageName() + "." + mActivity.getLocalClassName()));
            hangIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            builder.setContentIntent(PendingIntent.getActivity(mActivity, 0, hangIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            Notification notification = builder.build();
            manager.notify(2021, notification);
        }
    }

    /**
     * Shows or hides the network-error banner every 5 s while server querying is active, animating
     * only when the visibility changes. The first check runs 5 s after this call, and the runnable
     * stops rescheduling once mIsStateGetting is false.
     */
    private void startCheckNetwork() {
        LogUtil.d("AddDeviceApFragment", "startCheckNetwork() called");
        if (mCheckNetworkRunnable == null) {
            mCheckNetworkRunnable = new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("AddDeviceApFragment", "startCheckNetwork-run() called");
                    if (mActivity == null || binding == null)
                        return;
                    if (!Functions.isNetworkAvailable(mActivity)) {
                        if (binding.configLayout.tvNetworkError.getVisibility() != View.VISIBLE) {
                            binding.configLayout.tvNetworkError.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                            binding.configLayout.tvNetworkError.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (binding.configLayout.tvNetworkError.getVisibility() == View.VISIBLE) {
                            binding.configLayout.tvNetworkError.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                            binding.configLayout.tvNetworkError.setVisibility(View.GONE);
                        }
                    }
                    if (mIsStateGetting) {
                        mBaseFragmentHandler.postDelayed(mCheckNetworkRunnable, 5000);
                    }
                }
            };
        }
        mBaseFragmentHandler.postDelayed(mCheckNetworkRunnable, 5000);
    }

    /**
     * Entry to the PIN path. It needs a bind token, records the hotspot for the connection checks,
     * and shows the PIN screen. A fast PIN from the QR code is sent directly; otherwise the
     * broadcast loop starts with a loading dialog.
     */
    private void showAndBroadcastPinCode(ScanResult apScanResult, String ssid) {
        LogUtil.d("AddDeviceApFragment", "showAndBroadcastPinCode() called with: apScanResult = [" + apScanResult + "], ssid = [" + ssid + "]");
        if (mBindToken == null || mBindToken.length() == 0) {
            return;
        }
        mIoTDevApScanResult = apScanResult;
        mIoTDevApSSID = ssid;
        int deviceId = GlobalDefines.parseDeviceIDFormAPName(ssid);
        showPinCodeLayout(deviceId);

        // With a fast PIN no broadcast runs unless that send fails, in which case sendPinCode
        // starts it.
        if (mFastPin != null && mFastPin.length() > 0) {
            sendPinCode(mFastPin);
        } else {
           startBroadcastPinCode(true);
        }
    }

    /**
     * 更新播放PIN码相关的布局view状态
     *
     * @param isPlaying 是否播放
     * @param errCode   错误码
     */
    private void changePinCodePlayView(boolean isPlaying, int errCode) {
        // Playing shows the broadcasting label with a sound icon and enables input; stopped shows
        // the red restart label and disables input. errCode is only logged.
        LogUtil.d("AddDeviceApFragment", "changePinCodePlayView() called with: isPlaying = [" + isPlaying + "], errCode = [" + errCode + "]");
        if (isPlaying) {
            binding.tvPlayPinCode.setText(R.string.broadcasting);
            binding.tvPlayPinCode.setTextColor(getResources().getColor(R.color.ColorSecondary));
            binding.tvPlayPinCode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.adddevice_icon_sound_30, 0, 0, 0);
            binding.tvPlayPinCode.setVisibility(View.VISIBLE);
            binding.customPinCodeView.setInputEnable(true);
        } else {
            binding.tvPlayPinCode.setText(R.string.broadcast_timeout_restart);
            binding.tvPlayPinCode.setTextColor(getResources().getColor(R.color.ColorRed));
            binding.tvPlayPinCode.setCompoundDrawablesRelativeWithIntrinsicBounds(0
                    , 0, 0, 0);
            binding.tvPlayPinCode.setVisibility(View.VISIBLE);
            binding.customPinCodeView.setInputEnable(false);
        }
    }

    /**
     * 启动循环广播PIN码
     *
     * @param isShowLoading true表示显示loading
     */
    private void startBroadcastPinCode(boolean isShowLoading) {
        // The pre-increment gives this loop a new id, so callbacks still queued from an earlier
        // loop see a mismatch and do nothing.
        broadcastPinCode(++mBroadcastPinCodeId, isShowLoading);
    }

    /**
     * 停止循环广播PIN码
     */
    private void stopBroadcastPinCode() {
        // Bumps the id so that queued callbacks and the next tick's request loop bail out, cancels
        // the timer and hides the status label.
        mBroadcastPinCodeId++;
        if (mBroadcastPinCodeTimer != null) {
            mBroadcastPinCodeTimer.cancel();
        }
        binding.tvPlayPinCode.setVisibility(View.GONE);
    }

    /**
     * 循环发送PIN码信息
     *
     * @param threadId      本次广播的ID
     * @param isShowLoading 是否显示loading
     */
    private void broadcastPinCode(int threadId, boolean isShowLoading) {
        // Repeats a mode-1 request every 10 s, starting immediately, on a java.util.Timer thread,
        // with results posted to the main handler. If the phone has left the recorded hotspot, the
        // loop stops and the user is asked to rejoin. A result of 1000 shows the playing state;
        // anything else shows the stopped state.
        LogUtil.d("AddDeviceApFragment", "broadcastPinCode() called with: threadId = [" + threadId + "], isShowLoading = [" + isShowLoading + "]");
        if (isShowLoading) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
        }
        if (mBroadcastPinCodeTimer != null) {
            mBroadcastPinCodeTimer.cancel();
        }
        mBroadcastPinCodeTimer = new Timer();
        mBroadcastPinCodeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The tick runs on the Timer thread, so every view change is posted to
                // mBaseFragmentHandler.
                if (!checkIsConnectedSpecifiedAP()) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isShowLoading) {
                                mActivity.dismissLoadingDialog();
                            }
                            mBroadcastPinCodeTimer.cancel();
                            showConnectSpecifiedAPDialog();
                        }
                    });
                    return;
                }
                int result = 0;
                // At most two requests per tick: a -257 result is retried once, and any other
                // result ends the loop. A bumped id stops it before the next request.
                for (int i = 0; i < 2; i++) {
                    if (threadId != mBroadcastPinCodeId) {
                        break;
                    }
                    result = LoginHelper.requestBindIotDeviceByAP(
                            1, null, 0,
                            "", com.ralnoto.bjaf.utils.GlobalDefines.sLoginUserId, 0);
                    LogUtil.d("AddDeviceApFragment", "broadcastPinCode: result=" + result);
                    // 返回-257时再试一次
                    if (result == -257) {
                        continue;
                    }
                    break;
                }
                // For example, a first request returning -257 and a second returning 1000 leads to
                // the playing state on that tick.
                if (result == 1000) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId == mBroadcastPinCodeId) {
                                if (isShowLoading) {
                                    mActivity.dismissLoadingDialog();
                                }
                                changePinCodePlayView(true, 0);
                            }
                        }
                    });
                } else {
                    final int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mBroadcastPinCodeId) {
                                return;
                            }
                            if (isShowLoading) {
                                mActivity.dismissLoadingDialog();
                            }
                            // While sendPinCode is running, a failed tick leaves the view alone.
                            if (mIsPinCodeSending) {
                                return;
                            }
                            changePinCodePlayView(false, finalResult);

                        }
                    });
                }
            }
        }, 0, 10000);

    }

/**
 * Sends the PIN (fast or typed) with the network config content; requires being on the recorded
 * hotspot. On 1000 or 1107 the broadcast stops, the phone rejoins the home network and the
 * 60-second bind-status wait starts; other results are reported and, for a fast PIN, fall back to
 * broadcasting.
 */
private void sendPinCode(String fastPin) {
        LogUtil.d("AddDeviceApFragment", "sendPinCode() called with: fastPin = [" + fastPin + "]");
        if (!checkIsConnectedSpecifiedAP()) {
            showConnectSpecifiedAPDialog();
            return;
        }
        // 检查格式是否合法
        int pinCodeInt = 0;
        // A typed PIN must be exactly four characters that parse to a non-zero int: "0123" gives
        // 123 and is accepted, while "0000" and "12a4" both end as 0 and are refused. With a fast
        // PIN the int stays 0.
        if (fastPin == null) {
            String inputText = binding.customPinCodeView.getInputText();
            if (inputText == null || inputText.length() != 4) {
                mActivity.showToast(R.string.please_input_correct_pin_code);
                return;
            }
            try {
                pinCodeInt = Integer.parseInt(inputText);
            } catch (Exception ignored) {
            }
            if (pinCodeInt == 0) {
                mActivity.showToast(R.string.please_input_correct_pin_code);
                return;
            }
        }

        mIsPinCodeSending = true;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        int finalPinCodeInt = pinCodeInt;
        // The content carries the bind token and the home network's SSID and password;
        // mWifiScanResult must have been set by an earlier network choice.
        final String mQrConfigNetContent = QRCodeUtils.createQRConfigNetContent(0, 0, mBindToken, mWifiScanResult.SSID, mWifiPassword);
        com.ralnoto.bjaf.utils.GlobalDefines.sSendApConfigNetActionTimestamp = System.currentTimeMillis();
        int threadId = ++mSendPinCodeThreadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = 0;
                // Up to three requests, repeated only for -257 and only while this send is still
                // current.
                for (int i = 0; i < 3 && threadId == mSendPinCodeThreadId; i++) {
                    result = LoginHelper.requestBindIotDeviceByAP(2, fastPin, finalPinCodeInt, mQrConfigNetContent, com.ralnoto.bjaf.utils.GlobalDefines.sLoginUserId, 0L);
                    LogUtil.d("AddDeviceApFragment", "sendPinCode-run: result=" + result);
                    if (result != -257) {
                        break;
                    }
                }
                // Success: the broadcast stops, the phone is sent back to the home network (mode
                // 2), and a non-cancellable binding dialog is shown whose cancel stops the
                // bind-status query.
                if (result == 1000
                        || result == 1107) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendPinCodeThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            stopBroadcastPinCode();
                            mActivity.connectToSpecifiedWifi(2, mWifiScanResult.SSID, mWifiPassword, mWifiScanResult.capabilities);
                            mActivity.showLoadDialog(false, false, BaseActivity.getDarkModeStatus(mActivity), getString(R.string.device_binding), true, new LoadingDialog.LoadingDialogOnCancelListener() {
                                @Override
                                public void onCancel() {
                                    mActivity.stopBindStatusQueryThread();
                                }
                            });
                            // The bind-status wait starts 500 ms later, after the rejoin has been
                            // requested, and lasts up to 60 s.
                            mBaseFragmentHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, 60000L, mBaseFragmentHandler);
                                }
                            }, 500L);
                        }
                    });
                } else {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendPinCodeThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            // A failed fast PIN falls back to the broadcast so the user can type
                            // the PIN. A typed PIN gets a toast (a separate one for 1119) and the
                            // input is cleared.
                            if (fastPin != null) {
                                startBroadcastPinCode(true);
                                return;
                            }
                            if (finalResult != 1119) {
                                mActivity.showToast(R.string.send_pin_code_fail);
                                binding.customPinCodeView.clearInput();
                            } else {
                                mActivity.showToast(R.string.pin_code_error);
                                binding.customPinCodeView.clearInput();
                            }
                        }
                    });
                }
                // Cleared on the worker thread after the result has been posted.
                mIsPinCodeSending = false;
            }
        }).start();
    }

    /**
     * Bumping the id makes a running send skip its remaining retries and drop its posted result.
     */
    private void stopSendPinCode() {
        mSendPinCodeThreadId++;
    }

    /**
     * Fetches a bind token from the server over OkHttp, showing a loading dialog whose cancel
     * cancels the request. The callback runs on an OkHttp thread, so UI work hops through
     * runOnUiThread. On success, type 1 continues to the hotspot step.
     */
    private void getBindToken(int type) {
        LogUtil.d ("AddDeviceApFragment", "getBindToken() called with: type = [" + type + "]");
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetAuthorizeToken();
            }
        });
        OkHttpUtil.getAuthorizeToken(0, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d ("AddDeviceApFragment", "getAuthorizeToken:onFailure: " + e.toString());
                // A cancelled call is silent; other failures close the dialog and show the
                // network-error toast.
                if (call.isCanceled()) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(R.string.str_network_error);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d ("AddDeviceApFragment", "getAuthorizeToken:onResponse: " + response.toString());
                // The loading dialog is closed before the cancel check, so a late response still
                // removes it.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                    }
                });

                if (call.isCanceled()) {
                    return;
                }

                int isAuthToken = -1;
                int errorCode = -1;
                String bindToken = null;
                // All three keys must parse; a missing key throws JSONException, which keeps the
                // defaults of -1 and null and leads to the error toasts below.
                if (response.isSuccessful()) {
                    String responseString = null;
                    ResponseBody body = response.body();
                    if (body != null) {
                        responseString = body.string();
                    }
                    LogUtil.d("AddDeviceApFragment", "getAuthorizeToken:onResponse: " + responseString);

                    if (responseString != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            isAuthToken = jsonObject.getInt("result");
                            errorCode = jsonObject.getInt("error_code");
                            bindToken = jsonObject.getString("bind_token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Only result 0, error_code 0 and a token count as success; the token goes to both
                // the fragment and the activity.
                if (isAuthToken == 0 && errorCode == 0 && bindToken != null) {
                    mBindToken = bindToken;
                    mActivity.mBindToken = bindToken;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (type == 1) {
                                showConnectApLayout();
                                if (mStartType == START_TYPE_NEARBY) {
                                    onHotspotSelected(mHotspotScanResult);
                                }
                            }
                        }
                    });
                } else {
                    // Known error codes map to their own toasts. Any other failure, including a
                    // non-2xx reply that leaves both codes at -1, shows the connect-to-a-network
                    // toast.
                    if (errorCode == 37001) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.str_server_error);
                            }
                        });
                    } else if (errorCode == 37004) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.device_bound);
                            }
                        });
                    } else if (errorCode == 37005) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.device_had_bound_other);
                            }
                        });
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.net_error_connect_to_available_net_first);
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Lenient check: it returns true when no hotspot is recorded or the current name is empty, and
     * false only on a known mismatch. With the recorded hotspot "X", a current name "" gives true
     * and "Home" gives false.
     */
    private boolean checkIsConnectedSpecifiedAP() {
        String curWiFi = getCurrentWiFiName();
        LogUtil.d("AddDeviceApFragment", "checkIsConnectedSpecifiedAP: curWiFi=" + curWiFi + ", ap=" + mIoTDevApSSID);
        return mIoTDevApSSID == null || TextUtils.isEmpty(curWiFi) || mIoTDevApSSID.equals(curWiFi);

    }

    /**
     * Asks the user to rejoin the recorded hotspot, whose name is appended to the message. On
     * Android 10 and later the system settings open with the notification flags reset; earlier
     * versions rejoin through onHotspotSelected, which returns at once if no hotspot result was
     * recorded.
     */
    private void showConnectSpecifiedAPDialog() {
        LogUtil.d("AddDeviceApFragment", "showConnectSpecifiedAPDialog() called");
        if (mConnectedNotSpecifiedAPTipDialog != null && mConnectedNotSpecifiedAPTipDialog.isShowing()) {
            mConnectedNotSpecifiedAPTipDialog.dismiss();
        }
        mConnectedNotSpecifiedAPTipDialog = new CommonBottomDialog(mActivity)
                .setTitleText(R.string.not_connect_to_dev_ap)
                .setContentText(getString(R.string.not_connect_to_dev_ap_pls_connect_first) + mIoTDevApSSID)
                .setConfirmText(R.string.str_confirm)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        dialog.dismiss();
                        // Same flags as goToConnectAP, so onResume and showNotification treat this
                        // trip like the first.
                        if (Build.VERSION.SDK_INT >= 29) {
                            isGoToConnectAP = true;
                            isShowNotification = false;
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(intent);
                        } else {
                            onHotspotSelected(mIoTDevApScanResult);
                        }
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
        mConnectedNotSpecifiedAPTipDialog.show();
    }

    /**
     * After a bind timeout, asks the user to reset the device; confirming rescans and returns to
     * the Wi-Fi list.
     */
    private void showBindTimeoutResetDialog() {
        LogUtil.d("AddDeviceApFragment", "showBindTimeoutResetDialog() called");
        new CommonBottomDialog(mActivity)
                .setContentText(R.string.pls_reset_device_until_hear_sound)
                .setConfirmText(R.string.i_already_reset_device)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        dialog.dismiss();
                        mActivity.scanWifiList();
                        showConnectWifiLayout();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                })
                .show();
    }

    /**
     * @param type 1: 配网失败 2: 绑定失败 3: 绑定超时 4: 绑定成功
     */
    private void playTipSound(int type) {
        // Releases any earlier player before creating the next, so at most one exists. An unknown
        // type leaves no player, and MediaPlayer.create may return null, in which case nothing
        // plays.
        LogUtil.d("AddDeviceApFragment", "playTipSound() called with: type = [" + type + "]");
        if (mTipSoundPlayer != null) {
            if (mTipSoundPlayer.isPlaying()) {
                mTipSoundPlayer.stop();
            }
            mTipSoundPlayer.release();
            mTipSoundPlayer = null;
        }
        if (type == 1) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.net_connect_fail);
        } else if (type == 2) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_fail);
        } else if (type == 3) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_timeout);
        } else if (type == 4) {
            mTipSoundPlayer = MediaPlayer.create(mActivity, R.raw.bind_success);
        }
        if (mTipSoundPlayer != null) {
            mTipSoundPlayer.setLooping(false);
            mTipSoundPlayer.start();
        }
    }

    /**
     * Decides between the PIN and WPS paths for an HSC hotspot. A cached answer for the same
     * non-zero device id is used directly; otherwise the device is asked on a worker thread whose
     * results are posted back only while its id is current. Cancelling the loading dialog bumps
     * the id.
     */
    private void querySupperConfigNetWay(ScanResult apScanResult, String ssid) {
        LogUtil.d("AddDeviceApFragment", "querySupperConfigNetWay() called with: apScanResult = [" + apScanResult + "], ssid = [" + ssid + "]");
        int did = GlobalDefines.parseDeviceIDFormAPName(ssid);
        LogUtil.d("AddDeviceApFragment", "querySupperConfigNetWay: did=" + did + ", " + mKnowSupportConfigNetWayDid + ", " + mIsKnowSupportConfigNetWay + ", " + mKnowSupportConfigNetWay);
        // PIN is preferred over WPS; if neither bit is set, nothing happens.
        if (mIsKnowSupportConfigNetWay && did != 0 && did == mKnowSupportConfigNetWayDid) {
            if ((mKnowSupportConfigNetWay & 1) == 1) {
                showAndBroadcastPinCode(apScanResult, ssid);
            } else if ((mKnowSupportConfigNetWay & 32) == 32) {
                requestWPS(apScanResult, ssid);
            }
            return;
        }
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mQueryIoTDevConfigNetWayThreadId++;
            }
        });
        // The id is taken after the dialog's cancel listener is set, so a cancel bumps past it.
        int threadId = ++mQueryIoTDevConfigNetWayThreadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                IoTDevAbility devAbility = null;
                // Up to three reads, 500 ms apart, stopping early on 256 or 1110; a null or other
                // result is read again.
                for (int i = 0; i < 3; i++) {
                    if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                        return;
                    }
                    devAbility = DeviceConfigSetting.getDeviceAbilityFormDeviceByAP();
                    LogUtil.d("AddDeviceApFragment", "querySupperConfigNetWay-run: devAbility=" + devAbility);
                    if (devAbility != null && (devAbility.getResult() == 256 || devAbility.getResult() == 1110)) {
                        break;
                    } else {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                    return;
                }
                if (devAbility == null) {
                    doOnFail(-1);
                    return;
                } else if (devAbility.getResult() == 256) {
                    // 256 carries the ability flags, which become the cached bits: PIN gives 1,
                    // WPS gives 32, both give 33, and the PIN path wins when both are set.
                    mKnowSupportConfigNetWayDid = did;
                    mIsKnowSupportConfigNetWay = true;
                    mKnowSupportConfigNetWay = 0;
                    if (devAbility.isSupportConfigNetByPinCode()) {
                        mKnowSupportConfigNetWay |= 1;
                    }
                    if (devAbility.isSupportConfigNetByWPS()) {
                        mKnowSupportConfigNetWay |= 32;
                    }
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();

                                if ((mKnowSupportConfigNetWay & 1) == 1) {
                                    showAndBroadcastPinCode(apScanResult, ssid);
                                } else if ((mKnowSupportConfigNetWay & 32) == 32) {
                                    requestWPS(apScanResult, ssid);
                                }
                            }
                        });
                    }
                } else if (devAbility.getResult() == 1110) {
                    // 1110 is cached as PIN only.
                    mKnowSupportConfigNetWayDid = did;
                    mIsKnowSupportConfigNetWay = true;
                    mKnowSupportConfigNetWay = 0;
                    mKnowSupportConfigNetWay |= 1;
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                                    return;
                                }
                                mActivity.dismissLoadingDialog();

                                showAndBroadcastPinCode(apScanResult, ssid);
                            }
                        });
                    }
                } else {
                    // Any other final result, like a null one, falls back to the PIN path without
                    // caching.
                    doOnFail(devAbility.getResult());
                }
            }

            // Posts the PIN-path fallback, still guarded by the thread id.
            private void doOnFail(int result) {
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mQueryIoTDevConfigNetWayThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();

                            showAndBroadcastPinCode(apScanResult, ssid);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Entry to the WPS path. It needs a bind token, records the hotspot for the connection checks,
     * and sends the fast PIN with the first request when there is one.
     */
    private void requestWPS(ScanResult apScanResult, String ssid) {
        LogUtil.d("AddDeviceApFragment", "requestWPS() called with: apScanResult = [" + apScanResult + "], ssid = [" + ssid + "]");
        if (mBindToken == null || mBindToken.length() == 0) {
            return;
        }
        mIoTDevApScanResult = apScanResult;
        mIoTDevApSSID = ssid;
        sendWPS(mFastPin != null && mFastPin.length() > 0 ? mFastPin : null);
    }

    /**
     * Sends the WPS request with the network config content, passing 120 as its last argument. It
     * requires being on the recorded hotspot. On 1000 the WPS screen is shown, the phone rejoins
     * the home network and the bind-status wait starts; failures are routed below.
     */
    private void sendWPS(final String fastPin) {
        LogUtil.d("AddDeviceApFragment", "sendWPS() called with: fastPin = [" + fastPin + "]");
        if (!checkIsConnectedSpecifiedAP()) {
            showConnectSpecifiedAPDialog();
            return;
        }
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // do nothing
            }
        });
        final String mQrConfigNetContent = QRCodeUtils.createQRConfigNetContent(0, 0, mBindToken, mWifiScanResult.SSID, mWifiPassword);
        com.ralnoto.bjaf.utils.GlobalDefines.sSendApConfigNetActionTimestamp = System.currentTimeMillis();
        final int threadId = ++mSendWPSThreadId;
        Thread sendWpsThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int result = 0;
                // Up to three requests, repeated 500 ms apart only for -257 and only while this
                // send is current.
                for (int i = 0; i < 3; i++) {
                    if (threadId != mSendWPSThreadId) {
                        return;
                    }
                    result = LoginHelper.requestBindIotDeviceByAP(3, fastPin, 0, mQrConfigNetContent,
                            com.ralnoto.bjaf.utils.GlobalDefines.sLoginUserId, 120L);
                    LogUtil.d("AddDeviceApFragment", "sendWPS-run: result=" + result);
                    if (result != -257) {
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The guide is shown only when no fast PIN was sent.
                if (result == 1000) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendWPSThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            showWPSLayout(fastPin == null || fastPin.length() == 0);
                            mActivity.connectToSpecifiedWifi(2, mWifiScanResult.SSID, mWifiPassword,
                                    mWifiScanResult.capabilities);
                            // The bind-status wait starts 5 s later and lasts up to 120 s.
                            mBaseFragmentHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, 120 * 1000,
                                            mBaseFragmentHandler);
                                }
                            }, 5000);
                        }
                    });
                } else {
                    final int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendWPSThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            // 1118 asks for a device reset. A failed fast-PIN request is retried
                            // once without the PIN; because a PIN-less failure goes to a dialog,
                            // at most one automatic retry happens. A phone that has left the
                            // hotspot is asked to rejoin.
                            if (finalResult == 1118) {
                                showWPSResetDialog();
                            } else {
                                if (fastPin != null) {
                                    sendWPS(null);
                                } else if (!checkIsConnectedSpecifiedAP()) {
                                    showConnectSpecifiedAPDialog();
                                } else {
                                    showSendWPSFailDialog();
                                }
                            }
                        }
                    });
                }
            }
        });
        sendWpsThread.start();
    }

    /**
     * Informational only: Confirm just closes it and leaves the user on the current step.
     */
    private void showWPSResetDialog() {
        LogUtil.d("AddDeviceApFragment", "showWPSResetDialog() called");
        new CommonBottomDialog(mActivity)
                .setTitleText(R.string.wps_exist_config_net_pls_reset)
                .setConfirmText(R.string.str_confirm)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog commonBottomDialog) {
                        commonBottomDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {
                    }
                })
                .show();
    }

    /**
     * Offers a manual retry of WPS without a fast PIN.
     */
    private void showSendWPSFailDialog() {
        LogUtil.d("AddDeviceApFragment", "showSendWPSFailDialog() called");
        new CommonBottomDialog(mActivity)
                .setTitleText(R.string.wps_send_timeout_whether_try)
                .setConfirmText(R.string.str_try_again)
                .setCancelText(R.string.str_cancel)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog commonBottomDialog) {
                        commonBottomDialog.dismiss();
                        sendWPS(null);
                    }

                    @Override
                    public void onClickCancel() {
                    }
                })
                .show();

    }

    /**
     * One LAN configuration attempt. It logs into the device, pushes the home network, waits for
     * the phone to rejoin that network, then polls the LAN scanner until the device appears. Every
     * stage checks its id against mConfigHotspotToWifiID and quits quietly once the id has
     * changed. Only login failures and the final success send Messages; other failures leave the
     * outcome to the progress timer.
     */
    private static class ConfigHotspotToWifiThread extends Thread {

        private int mThreadID;
        private ScanResult mScanResult;
        private String mWifiPwd;
        private WeakReference<AddDeviceApFragment> mWeakReference;

        public ConfigHotspotToWifiThread(int threadID, AddDeviceApFragment addDeviceFragment, ScanResult scanResult, String wifiPwd) {
            mThreadID = threadID;
            mScanResult = scanResult;
            mWifiPwd = wifiPwd;
            mWeakReference = new WeakReference<>(addDeviceFragment);
        }

        @Override
        public void run() {
            // Once run starts, the fragment is held strongly in a local for the whole attempt; the
            // weak reference matters only before that.
            AddDeviceApFragment addDeviceFragment = mWeakReference.get();
            if (addDeviceFragment == null || addDeviceFragment.mConfigHotspotToWifiID != mThreadID) {
                return;
            }
            LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 1");
            com.ralnoto.bjaf.utils.GlobalDefines.sSendApConfigNetActionTimestamp = System.currentTimeMillis();
            // LAN login in mode 2 against mDeviceInfo; a null mDeviceInfo gives no handle, which
            // is reported as -1.
            LoginHandle loginHandle = addDeviceFragment.mDeviceInfo != null ? LoginHelper.lanLogin(addDeviceFragment.mDeviceInfo, 2) : null;
            LogUtil.e("AddDeviceApFragment", "ConfigHotspotToWifiThread run: mConfigHotspotToWifiID = "
                    + addDeviceFragment.mConfigHotspotToWifiID + ", mThreadID = " + mThreadID);
            // A failed login is reported as arg1 0, with the result in arg2, only if this attempt
            // is still current; a cancelled attempt ends silently.
            if (loginHandle == null || loginHandle.getnResult() != 256
                    || addDeviceFragment.mConfigHotspotToWifiID != mThreadID) {
                if (addDeviceFragment.mConfigHotspotToWifiID == mThreadID) {
                    LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 9");
                    Message message = addDeviceFragment.mBaseFragmentHandler.obtainMessage();
                    message.arg1 = 0;
                    message.arg2 = loginHandle != null ? loginHandle.getnResult() : -1;
                    addDeviceFragment.mBaseFragmentHandler.sendMessage(message);
                }
                return;
            }

            LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 2");
            // Without a home network the attempt stops after the login with no message, and the
            // two-minute timer ends the flow.
            if (mScanResult == null) {
                return;
            }

            LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 2-1");
            String wifiNameString = mScanResult.SSID;
            String capStr = mScanResult.capabilities;
            // Recorded just before the push, so the server status query asks about the time after
            // it.
            addDeviceFragment.setStartConfigTime();

            // Pushes the home network's SSID and password in mode 1002. A failure ends the thread
            // silently; the timer, or a success from the server check started at 40%, then decides
            // the outcome.
            NetworkConfigInfo networkConfigInfo = DeviceNetworkSetting.setNetworkConfig(loginHandle, addDeviceFragment.mDeviceInfo,
                    1002, wifiNameString, mWifiPwd);
            LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread: 2-2 networkConfigInfo="
                    + (networkConfigInfo != null ? networkConfigInfo.toString() : null));
            if (networkConfigInfo == null || networkConfigInfo.getnResult() != 256
                    || addDeviceFragment.mConfigHotspotToWifiID != mThreadID) {
                return;
            }

            LogUtil.i("AddDeviceApFragment", "ConfigHotspotToWifiThread: 3");
            // The phone itself then rejoins the home network, using mode 2.
            addDeviceFragment.mActivity.connectToSpecifiedWifi(2, wifiNameString, mWifiPwd, capStr);
            boolean isWifiConnected = false;
            // Wait until the phone has joined the configured wifi
            while (addDeviceFragment.mConfigHotspotToWifiID == mThreadID
                    && addDeviceFragment.mActivity.getmWifiManager() != null) {
                // Checked every 300 ms. The loop ends only on a completed join to the quoted SSID,
                // when the attempt is cancelled, or when the WifiManager is gone.
                WifiInfo wifiInfo = addDeviceFragment.mActivity.getmWifiManager().getConnectionInfo();
                if (wifiInfo != null) {
                    LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread wifiName = " + wifiInfo.getSSID() + ", "
                            + wifiNameString);
                    if (("\"" + wifiNameString + "\"").equals(wifiInfo.getSSID())
                            && SupplicantState.COMPLETED.equals(wifiInfo.getSupplicantState())) {
                        LogUtil.e("AddDeviceApFragment", "ConfigHotspotToWifiThread success " + wifiNameString);
                        isWifiConnected = true;
                        break;
                    }
                }
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 4");
            if (!isWifiConnected || addDeviceFragment.mConfigHotspotToWifiID != mThreadID) {
                LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 8");
                return;
            }

            LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 5");
            // The LAN scanner is then polled until it lists a device whose id equals
            // mDeviceInfo's, or until the attempt is cancelled; a null or empty list is simply
            // polled again.
            DeviceInfo deviceInfo = null;
            boolean isDeviceFoundInLan = false;
            while (addDeviceFragment.mConfigHotspotToWifiID == mThreadID) {
                ArrayList<DeviceInfo> listFromLan = DeviceScanner.getDeviceListFromLan();
                if (listFromLan == null || listFromLan.size() <= 0) {
                    continue;
                }
                Iterator<DeviceInfo> iterator = listFromLan.iterator();
                while (iterator.hasNext()) {
                    DeviceInfo deviceInfo1 = iterator.next();
                    LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread->run: getDeviceListFromLan="
                            + (deviceInfo1 != null ? deviceInfo1.getnDevID() : null));
                    if (deviceInfo1 != null && addDeviceFragment.mDeviceInfo != null
                            && deviceInfo1.getnDevID() == addDeviceFragment.mDeviceInfo.getnDevID()) {
                        isDeviceFoundInLan = true;
                        deviceInfo = deviceInfo1;
                        break;
                    }
                }
                if (isDeviceFoundInLan) {
                    break;
                }
            }
            if (!isDeviceFoundInLan || addDeviceFragment.mConfigHotspotToWifiID != mThreadID) {
                LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 7");
                return;
            }

            LogUtil.d("AddDeviceApFragment", "ConfigHotspotToWifiThread 6");
            Message message = addDeviceFragment.mBaseFragmentHandler.obtainMessage();
            message.arg1 = 1;
            message.arg2 = RESULT_DEVICE_SEARCH_OK;
            // Before being sent as a search success, the found entry takes the credentials the
            // login succeeded with and the model reported by the login handle.
            if (addDeviceFragment.mDeviceInfo != null) {
                deviceInfo.setStrUsername(addDeviceFragment.mDeviceInfo.getStrUsername());
                deviceInfo.setStrPassword(addDeviceFragment.mDeviceInfo.getStrPassword());
            }
            deviceInfo.setDeviceModel(loginHandle.getDeviceType());
            message.obj = deviceInfo;
            addDeviceFragment.mBaseFragmentHandler.sendMessage(message);
        }
    }

    /**
     * One server status query for a device id, run on its own thread by
     * startGetDeviceStateFromServer. A result is sent only while its searchThreadID still matches
     * mGetStateID; failures send RESULT_DEVICE_SEARCH_FAIL so that dealWithSearchResult can start
     * the next query.
     */
    private static class GetDeviceStateRunnable implements Runnable {

        private WeakReference<AddDeviceApFragment> weakReference;
        private String deviceID;
        private int searchThreadID;

        public GetDeviceStateRunnable(AddDeviceApFragment addDeviceFragment, int searchId, String deviceId) {
            this.weakReference = new WeakReference<>(addDeviceFragment);
            this.deviceID = deviceId;
            this.searchThreadID = searchId;
        }

        @Override
        public void run() {
            AddDeviceApFragment addFragment = weakReference.get();
            if (addFragment == null || addFragment.mGetStateID != searchThreadID) {
                return;
            }

            SearchStateResult searchStateResult = null;
            DeviceInfo deviceInfo = null;
            try {
                // Builds a query object from the id string with fixed LAN defaults. A non-numeric
                // id leaves it null, which is reported as a failure and so retried while the timer
                // runs.
                deviceInfo = new DeviceInfo(-1, Integer.parseInt(this.deviceID), deviceID,
                        "192.168.1.1", 8800, "admin", "", "",
                        deviceID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (deviceInfo != null) {
                LogUtil.d("AddDeviceApFragment", "GetDeviceStateRunnable() run: startConfigTime=" + addFragment.startConfigTime);
                searchStateResult = LoginHelper.getSearchStatFromMR(deviceInfo, addFragment.startConfigTime);
            }
            // Dropped if stopGetDeviceStateFromServer or a newer start bumped the id during the
            // query.
            if (addFragment.mGetStateID != searchThreadID) {
                return;
            }
            // Success needs result 1001 and online state 1; anything else sends
            // RESULT_DEVICE_SEARCH_FAIL.
            if (searchStateResult == null
                    || searchStateResult.getnResult() != 1001
                    || searchStateResult.getnOnlineStat() != 1) {
                LogUtil.d("AddDeviceApFragment", "GetDeviceStateRunnable: run: 查询失败");
                Message message = addFragment.mBaseFragmentHandler.obtainMessage();
                message.arg1 = 1;
                message.arg2 = RESULT_DEVICE_SEARCH_FAIL;
                addFragment.mBaseFragmentHandler.sendMessage(message);
            } else {
                deviceInfo.setnOnLineStat(searchStateResult.getnOnlineStat());
                deviceInfo.setStrIP(searchStateResult.getnServerIP());
                // The success message is sent only when mDeviceInfo exists to supply credentials;
                // otherwise no message is sent and no retry follows.
                if (addFragment.mDeviceInfo != null) {
                    deviceInfo.setStrUsername(addFragment.mDeviceInfo.getStrUsername());
                    deviceInfo.setStrPassword(addFragment.mDeviceInfo.getStrPassword());
                    Message message = addFragment.mBaseFragmentHandler.obtainMessage();
                    message.arg1 = 1;
                    message.arg2 = RESULT_DEVICE_SEARCH_OK;
                    message.obj = deviceInfo;
                    addFragment.mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Two-minute progress timer for the LAN path. At 40% it starts server-side checks that run
     * beside the LAN search; at the end it marks the attempt finished, cancels it, and shows the
     * failure screen. It holds the fragment weakly.
     */
    private static class ProgressCountDownTimer extends CountDownTimer {

        private static final String TAG = "AddDeviceApFragment$ProgressCountDownTimer";
        private WeakReference<AddDeviceApFragment> mWeakReference;
        private long mMillisInFuture;
        private float mStartProgress = 0;

        public ProgressCountDownTimer(long millisInFuture, long countDownInterval,
                                      AddDeviceApFragment addDeviceFragment) {
            super(millisInFuture, countDownInterval);
            this.mWeakReference = new WeakReference<>(addDeviceFragment);
            this.mMillisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d(TAG, "onTick() called with: millisUntilFinished = [" + millisUntilFinished + "]");
            AddDeviceApFragment addDeviceFragment = mWeakReference.get();
            // Progress is elapsed time over the total. Rounding makes the 40% test true for
            // elapsed times from 47,400 ms to just under 48,600 ms, a 1.2 s window that 600 ms
            // ticks hit once or twice. A second hit restarts the status query under a new id,
            // dropping the first, and schedules another network check.
            mStartProgress = (mMillisInFuture - millisUntilFinished) * 1f / mMillisInFuture;

            //进度到40%时，开始查询设备是否在线并检查网络
            if (Math.round(mStartProgress * 100) == 40) {
                // Needs the fragment and mDeviceInfo; the id string saved here is what failed
                // queries are retried with.
                if (addDeviceFragment != null && addDeviceFragment.mDeviceInfo != null) {
                    sStrDeviceIDForCheck = String.valueOf(addDeviceFragment.mDeviceInfo.getnDevID());
                    if (!TextUtils.isEmpty(sStrDeviceIDForCheck)) {
                        addDeviceFragment.startGetDeviceStateFromServer(sStrDeviceIDForCheck);
                        addDeviceFragment.startCheckNetwork();
                    }
                }
            }
        }

        /**
         * Runs at the deadline, or when cancelWifiConfig(true) calls it directly.
         */
        @Override
        public void onFinish() {
            LogUtil.d(TAG, "ProgressCountDownTimer onFinish ");
            AddDeviceApFragment addDeviceFragment = mWeakReference.get();
            LogUtil.d(TAG, "ProgressCountDownTimer onFinish: fragment=" + addDeviceFragment);
            if (addDeviceFragment != null) {
                // Setting the finish flag and clearing the id stops dealWithSearchResult from
                // starting more queries; the failure screen is shown only while the fragment is
                // visible.
                sIsTimerFinish = true;
                sStrDeviceIDForCheck = null;
                addDeviceFragment.cancelWifiConfig(false);
                //网络配置失败
                if (addDeviceFragment.isVisible()) {
                    addDeviceFragment.showWifiConfigFailLayout();
                }
                addDeviceFragment.stopGetDeviceStateFromServer();
            }
        }
    }
}
