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

/**
 * Fragment that walks the user through adding a device over its hotspot, Wi-Fi selection, reset,
 * PIN code or WPS. The start type passed to newInstance picks the first layout shown.
 */
public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {
	private static final String TAG = "AddDeviceApFragment";
	private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
	private static final int REQUEST_CODE_FOR_QRCODE = 2;

	private static final String KEY_START_TYPE = "KEY_START_TYPE";
	public static final int START_TYPE_AP = 1;
	public static final int START_TYPE_NEARBY = 2;
	public static final int START_TYPE_WIFI_LOW_POWER = 3;
	public static final int START_TYPE_WIFI_LOW_POWER_FROM_QR = 4;
	public static final int START_TYPE_DOOR_BELL = 5;
	public static final int START_TYPE_GUN_DEVICE = 6;

	private static final int RESULT_DEVICE_NETWORK_CONFIG_OK = 1;
	private static final int RESULT_DEVICE_SEARCH_OK = 2;
	private static final int RESULT_DEVICE_SEARCH_FAIL = 3;
	private static final int RESULT_DEVICE_LAN_LOGIN_FAILED = 0;
	private static final int RESULT_DEVICE_LAN_LOGIN_LOGINHANDLE_NULL = -1;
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

	public static final int WIFI_SETTING_REQUEST_CODE = 11;
	private static final int RE_CONNECT_HOST_MAX = 10;
	private int mStartType = START_TYPE_AP;
	private ScanResult mWifiScanResult, mIoTDevApScanResult, mHotspotScanResult;
	private String mApSSID, mIoTDevApSSID;
	private int mCurrentLayoutType = LAYOUT_TYPE_CONNECT_AP;
	/**
	 * Starts at RE_CONNECT_HOST_MAX (10) and is meant to count down the reconnect attempts left.
	 */
	private int reConnectToHostCount = RE_CONNECT_HOST_MAX;
	private Runnable mCheckNetworkRunnable;
	/**
	 * These flags are static, so they are shared by every instance and keep their values after
	 * this fragment is recreated.
	 */
	private static boolean mIsConnectingToHotspot, mIsReConnectingToHotspot;
	private int mDeviceId;
	private String mBindToken;
	private DeviceInfo mDeviceInfo;
	private AddDeviceActivity mActivity;
	private String mApPassword = "", mWifiPassword = "";
	private String mFastPin;
	private CommonInputDialog mUserNameOrPwdInputDialog, mWiFiPwdInputDialog, mHotspotPwdInputDialog;
	private ConnectivityManager.NetworkCallback networkCallback;
	private long startConfigTime = 0;
	private boolean mIsIotDeviceFormNearby, mIsConfigingToWifi, mIsStateGetting = false;
	private int mGetStateID, mConfigHotspotToWifiID, mSendWPSThreadId, mQueryIoTDevConfigNetWayThreadId;
	private ProgressCountDownTimer mProgressCountDownTimer;
	private int mLoginTimes = 1;
	private List<WifiScanInfo> mScanInfoWifi = new ArrayList<>();
	private AddDeviceApAdapter mAddDeviceApAdapter;
	private ConnectivityManager connectivityManager;
	private int mPlatform;
	private String mNeedConnectAPName;
	private boolean mIsPinCodeSending;
	private int mSendPinCodeThreadId;
	private Timer mBroadcastPinCodeTimer;
	private int mBroadcastPinCodeId;
	private static String sStrDeviceIDForCheck;
	private static boolean sIsTimerFinish;

	/**
	 * Holds the fragment only weakly, so a pending countdown does not keep a destroyed fragment
	 * alive. If the fragment has already been collected, onFinish does nothing.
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
			AddDeviceApFragment apFragment = mWeakReference.get();
			LogUtil.d(TAG, "ConnectHotTimer onFinish: fragment=" + apFragment);
			if (apFragment != null) {
				// When the countdown runs out, the flow falls back to asking the user to connect
				// to the hotspot by hand.
				apFragment.connectWifiManually();
			}
		}
	}

	private ConnectHotTimer mConnectHotTimer;

	private CommonBottomDialog mCommonBottomDialog = null;
	private boolean isGoToConnectAP = false;
	private boolean isShowNotification = false;
	private CommonBottomDialog mConnectedNotSpecifiedAPTipDialog;
	private MediaPlayer mTipSoundPlayer;
	private boolean mIsKnowSupportConfigNetWay;
	private int mKnowSupportConfigNetWayDid;
	private int mKnowSupportConfigNetWay;
	private final int WPS_TIMEOUT = 120;

	public static AddDeviceApFragment newInstance() {
		// With no arguments, mStartType keeps its START_TYPE_AP default.
		return new AddDeviceApFragment();
	}

	public static AddDeviceApFragment newInstance(int startType) {
		AddDeviceApFragment fragment = new AddDeviceApFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_START_TYPE, startType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be an AddDeviceActivity, or this cast throws ClassCastException. onCreate
		// and initViews rely on mActivity being set here first.
		mActivity = (AddDeviceActivity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts a Wi-Fi scan early, so the lists read in notifyDataChange have data by the time
		// the layouts are shown.
		mActivity.scanWifiList();
		connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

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

	@Override
	protected void onClicked(View v) {
		switch (v.getId()) {
			case R.id.btn_left_common_top_bar:
				backMethod();
				break;
			case R.id.ibt_refresh_ap:
				refreshWifiList();
				break;
			case R.id.iv_bind_fail:
			case R.id.iv_connect_fail:
				mActivity.scanWifiList();
				showConnectWifiLayout();
				break;
			case R.id.iv_bind_timeout:
				showBindTimeoutResetDialog();
				break;
			case R.id.iv_bind_success:
				mActivity.showLoadDilaogWithCancelControl(false, false, getString(R.string.adding_device), new LoadingDialog.LoadingDialogOnCancelListener() {
					@Override
					public void onCancel() {
						mActivity.stopBindStatusQueryThread();
					}
				});
				// Polls the bind status for up to 60000 ms, and results come back through
				// mBaseFragmentHandler. Cancelling the loading dialog stops the polling thread.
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
			case R.id.btn_instruct_light_flashing:
				// The reset-light step only moves on to the light layout for low-power Wi-Fi
				// devices coming from the reset layout. Every other case goes straight to Wi-Fi
				// selection.
				if (mCurrentLayoutType == LAYOUT_TYPE_RESET_DEVICE && mStartType == START_TYPE_WIFI_LOW_POWER) {
					showResetLightLayout();
				} else {
					showConnectWifiLayout();
				}
				break;
			case R.id.tv_confirm_pin_code:
				sendPinCode(null);
				break;
			case R.id.tv_wps_try_again:
				showConnectWifiLayout();
				break;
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

	@Override
	public void initViews(View view) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			// If the arguments lack the key, getInt returns 0. That matches no start type, so the
			// switch falls to the Wi-Fi layout.
			mStartType = arguments.getInt(KEY_START_TYPE);
		}
		binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		binding.rvApAndWifi.setLayoutManager(layoutManager);
		if (mActivity != null) {
			// A device id of 0 means there is no device from a QR code. Code that needs a known
			// device checks for a non-zero id.
			mDeviceId = mActivity.mDeviceQR != null ? mActivity.mDeviceQR.getDeviceId() : 0;
			mPlatform = mActivity.mPlatform;
			mBindToken = mActivity.mBindToken;
			mFastPin = mActivity.mDeviceQR != null ? mActivity.mDeviceQR.getStrFastPin() : null;
			if (mActivity.mDeviceQR != null && mActivity.mDeviceQR.getDeviceId() != 0) {
				// The device hotspot name depends on the product type in the QR code
				if (mActivity.mDeviceQR.getProductType() == 1) {
					mNeedConnectAPName = "MV" + mActivity.mDeviceQR.getDeviceId();
				} else if (mActivity.mDeviceQR.getProductType() == 2) {
					mNeedConnectAPName = GlobalDefines.DEVICE_AP_START_NAME_HSC_ + mActivity.mDeviceQR.getDeviceId();
				}
				// Remembers which config ways this device id supports, taken from the QR code, so
				// they need not be queried again for the same device.
				mIsKnowSupportConfigNetWay = true;
				mKnowSupportConfigNetWayDid = mActivity.mDeviceQR.getDeviceId();
				mKnowSupportConfigNetWay = mActivity.mDeviceQR.getConfigList();
			}
		}
		// START_TYPE_AP and START_TYPE_NEARBY both use the default branch and begin at Wi-Fi
		// selection.
		switch (mStartType) {
			case START_TYPE_WIFI_LOW_POWER:
				showResetLayout();
				break;
			case START_TYPE_WIFI_LOW_POWER_FROM_QR:
				// A Wi-Fi network already picked during the QR step skips Wi-Fi selection and goes
				// straight to the hotspot step.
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
		if (mStartType == START_TYPE_NEARBY) {
			ScanResult nearbyScanResult = com.ralnoto.bjaf.utils.GlobalDefines.sScanResult;
			// A nearby device found without a scan result but with a positive id is treated as an
			// IoT device, and its hotspot name is built from that id.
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
			// Below Android Q, the nearby scan result is kept and a non-IoT hotspot is selected
			// right away. From Q on, this is left to configNetWorkForAndroidQ and network binding.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				mHotspotScanResult = nearbyScanResult;
				if (!mIsIotDeviceFormNearby) {
					onHotspotSelected(nearbyScanResult);
				}
			}
		}
		new EditTextUtil(binding.enterDeviceId.etDeviceIdManual, binding.enterDeviceId.ivCleanDeviceIdManual, null);
		if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
			binding.configLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim_night.json");
			binding.configLayout.lvConnecting.setImageAssetsFolder("add_device_config_images_night");
		} else {
			binding.configLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim.json");
			binding.configLayout.lvConnecting.setImageAssetsFolder("add_device_config_images");
		}
		// Older platforms only do networking, so the step 4 label omits binding. Newer platforms
		// and nearby IoT devices also bind.
		if (mPlatform < Defines.DEVICE_PLATFORM_TYPE_NEW && !mIsIotDeviceFormNearby) {
			binding.tvStep4.setText(R.string.add_device_networking);
		} else {
			binding.tvStep4.setText(R.string.add_device_networking_binding);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with unBindNetwork in onStop, so network binding lasts only while the fragment is
		// visible.
		bindNetwork();
	}

	@Override
	public void onResume() {
		super.onResume();
		notifyDataChange();
		// Runs on every resume, so returning from the system Wi-Fi settings re-checks which
		// network is connected.
		configNetWorkForAndroidQ();
	}

	@Override
	public void onStop() {
		super.onStop();
		unBindNetwork();
		if (networkCallback != null) {
			networkCallback = null;
		}
		// Pin-code broadcasting and sending are stopped whenever the fragment leaves the screen,
		// so no thread keeps sending in the background.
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mActivity != null) {
			mActivity.stopDeviceSearchThread();
		}
		if (mTipSoundPlayer != null) {
			// The player is only stopped in onStop, so it can still be used after a restart. It is
			// released here, when it is no longer needed.
			mTipSoundPlayer.release();
		}
	}

	private void refreshWifiList() {
		LogUtil.d(TAG, "refreshWifiList() called");
		startRefreshAnimation();
		mActivity.scanWifiList();
		notifyDataChange();
	}

	private void initWifiList() {
		LogUtil.d(TAG, "initWifiList() called");
		// Rebuilds the list from the activity's scan each time. Entries with no scan result or an
		// empty SSID, such as hidden networks, are dropped.
		mScanInfoWifi.clear();
		for (WifiScanInfo info : mActivity.mScanInfoWifi) {
			if (info != null && info.getScanResult() != null && !TextUtils.isEmpty(info.getScanResult().SSID)) {
				mScanInfoWifi.add(info);
			}
		}
	}

	private void notifyDataChange() {
		LogUtil.d(TAG, "notifyDataChange() called");
		// The Wi-Fi layout checks the filtered list size. Every other layout checks the activity's
		// device hotspot list instead.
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
	 * EasyPermissions calls this method again once the camera permission is granted, so the
	 * scanner opens without a second tap.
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

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		super.onPermissionsDenied(requestCode, perms);
		// Once the permission is permanently denied, the system prompt no longer appears, so the
		// user is sent to the app settings instead.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			LogUtil.e(TAG, "somePermissionPermanentlyDenied perms = " + perms.toString());
			new AppSettingsDialog.Builder(this)
					.setRationale(getString(R.string.str_permission_camera_rationale_permanently_denied))
					.setTitle(getString(R.string.str_necessary_permission))
					.build()
					.show();
		}
	}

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
}
