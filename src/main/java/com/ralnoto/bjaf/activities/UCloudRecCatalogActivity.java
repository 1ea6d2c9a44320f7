/*
 * Hosts a stack of cloud-recording catalog fragments (device list, date, channel, recording files)
 * in one container and opens the payment page for cloud storage. The starting level comes from the
 * intent extras; each later level is built by nextUCloudRecCatalog from a tapped item and pushed
 * through addFragmentToBackStack, which hides the current fragment and keeps the top bar title in
 * step. Back presses go through onBackPressed and popFragment, which pop one level at a time and
 * leave the activity only when the stack is empty. Payment runs startGetH5PayLink, then
 * getH5PayLink, then a message that handleMessage turns into H5PayActivity or an error toast. A
 * broadcast receiver registered in onCreate and removed in onDestroy lets other screens close this
 * one.
 */
package com.ralnoto.bjaf.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityUcloudRecCatalogBinding;
import com.ralnoto.bjaf.entities.network.H5PayInfo;
import com.ralnoto.bjaf.entities.network.UCloudRecRequest;
import com.ralnoto.bjaf.fragments.UCloudRecChannelCatalogFragment;
import com.ralnoto.bjaf.fragments.UCloudRecDateCatalogFragment;
import com.ralnoto.bjaf.fragments.UCloudRecDeviceListCatalogFragment;
import com.ralnoto.bjaf.fragments.UCloudRecFileListCatalogFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.json.UCloudRecCatalogJsonParse;
import com.ralnoto.bjaf.json.UCloudRecHostListJsonParse;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UCloudRecCatalogActivity extends BaseActivity<ActivityUcloudRecCatalogBinding> {
	private static final String TAG = "UCloudRecCatalogActivity";
	/**
	 * Page number copied into every request built here; nothing in this class changes it from 1.
	 */
	private int mPage = 1;
	private static final String KEY_CATALOG_TYPE = "CATALOG_TYPE";
	private static final String KEY_DEVICE_ID = "DEVICE_ID";
	/**
	 * Catalog levels; the same values are compared with item types in nextUCloudRecCatalog and
	 * passed as the request type.
	 */
	public static final int DEVICE_CATALOG = 1;
	public static final int DATE_CATALOG = 2;
	public static final int CHANNEL_CATALOG = 3;
	public static final int REC_CATALOG = 4;
	private int mInitCatalogType = DEVICE_CATALOG;
	private int mDeviceID;
	private FinishReceiver mFinishReceiver = null;

	@Override
	protected void doInOnCreateMethod(Bundle savedInstanceState, Intent thisIntent) {
		if (thisIntent != null) {
			Bundle bundle = thisIntent.getExtras();
			if (bundle != null) {
				// Missing extras fall back to the device list and device id 0.
				mInitCatalogType = bundle.getInt(KEY_CATALOG_TYPE, DEVICE_CATALOG);
				mDeviceID = bundle.getInt(KEY_DEVICE_ID, 0);
				initView(mInitCatalogType, mDeviceID);
				binding.commonTopBar.btnRightCommonTopBar.setBackgroundResource(R.drawable.common_btn_edit_gray);
				// The right button starts hidden; nextUCloudRecCatalog shows it only for the
				// recording file level.
				binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
			}
		}
		GlobalDefines.sShowExpandTips = true;
		initReceiver();
	}

	@Override
	protected int[] bindClickId() {
		return new int[]{
				R.id.btn_left_common_top_bar,
		};
	}

	@Override
	protected void onClicked(View v) {
		onBackPressed();
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The loading dialog is dismissed for every message, before the code is checked.
		dismissLoadingDialog();
		switch (msg.what) {
			// 10115 is posted by getH5PayLink: arg1 10000 carries the link in obj, arg1 10001
			// carries the server error code in arg2 (-1 for network or parse failures).
			case 10115:
				LogUtil.i(TAG, "run: UCloudRecCatalogActivity -> dismissLoading 0");
				switch (msg.arg1) {
					case 10000:
						String buyLink = (String) msg.obj;
						if (!buyLink.equals("")) {
							H5PayActivity.actionStart(this, buyLink, 1);
						} else {
							showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
						}
						break;
					case 10001:
						// An error code of 401 goes to token handling instead of a toast.
						if (msg.arg2 == 401) {
							handleToken401();
						} else {
							showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
						}
						break;
				}
				break;
		}
	}

	/**
	 * 启动UCloudRecCatalogActivity方法
	 */
	public static void actionStart(Context context, int catalogType, int deviceID) {
		Intent intent = new Intent(context, UCloudRecCatalogActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_CATALOG_TYPE, catalogType);
		bundle.putInt(KEY_DEVICE_ID, deviceID);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Only the device-list and date levels can be the first screen; any other type adds no
	 * fragment.
	 */
	private void initView(int initCatalogType, int deviceID) {
		switch (initCatalogType) {
			case DEVICE_CATALOG:
				initDeviceListCatalog();
				break;
			case DATE_CATALOG:
				initDateListCatalog(deviceID);
				break;
		}
	}

	/**
	 * 初始化设备列表目录
	 */
	private void initDeviceListCatalog() {
		UCloudRecRequest ucloudRecRequest = new UCloudRecRequest();
		UCloudRecHostListJsonParse.DataBean hostBean;
		String HostString = "";
		// The host is the first entry of the shared host list; if the list or that entry is null,
		// an empty host is sent.
		if (GlobalDefines.sUCloudRecHostList != null) {
			hostBean = GlobalDefines.sUCloudRecHostList.get(0);
			if (hostBean != null) {
				HostString = hostBean.getList();
			}
		}
		ucloudRecRequest.setHost(HostString);
		ucloudRecRequest.setType(DEVICE_CATALOG);
		ucloudRecRequest.setPage(mPage);
		getSupportFragmentManager().beginTransaction().add(R.id.fl_ucloud_rec_catalog_container, UCloudRecDeviceListCatalogFragment.newInstance(ucloudRecRequest, 20)
			, UCloudRecDeviceListCatalogFragment.class.getSimpleName()).commit();
		binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_rec_text_top));
	}

	/**
	 * 设备日期列表
	 * @param device_id
	 */
	private void initDateListCatalog(int device_id) {
		UCloudRecRequest ucloudRecRequest = new UCloudRecRequest();
		ucloudRecRequest.setDeviceID(device_id);
		UCloudRecHostListJsonParse.DataBean hostBean;
		String HostString = "";
		if (GlobalDefines.sUCloudRecHostList != null) {
			hostBean = GlobalDefines.sUCloudRecHostList.get(0);
			if (hostBean != null) {
				HostString = hostBean.getList();
			}
		}
		ucloudRecRequest.setHost(HostString);
		ucloudRecRequest.setType(DATE_CATALOG);
		ucloudRecRequest.setPage(mPage);
		getSupportFragmentManager().beginTransaction().add(R.id.fl_ucloud_rec_catalog_container, UCloudRecDateCatalogFragment.newInstance(ucloudRecRequest, 20)
			, UCloudRecDateCatalogFragment.class.getSimpleName()).commit();
		binding.commonTopBar.tvTextCommonTopBar.setText(getCatalogTitle(device_id));
	}

	/**
	 * 目录加入fragment栈
	 * @param fragment
	 * @param title
	 */
	public void addFragmentToBackStack(Fragment fragment, String title) {
		if (fragment instanceof UCloudRecDeviceListCatalogFragment) {
			binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_rec_text_top));
		} else {
			// The title is only rewritten when it differs from the new one.
			if (!binding.commonTopBar.tvTextCommonTopBar.getText().equals(title)) {
				binding.commonTopBar.tvTextCommonTopBar.setText(title);
			}
		}
		// addToBackStack records the hide/add pair so a later pop undoes it; the four animations
		// are for enter, exit, pop enter and pop exit.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().addToBackStack(null)
				.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out);
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_ucloud_rec_catalog_container);
		// The current fragment is hidden, not replaced, so the previous level keeps its state and
		// reappears on pop; a fragment already added is only shown again.
		if (!fragment.isAdded()) {
			transaction.hide(currentFragment).add(R.id.fl_ucloud_rec_catalog_container, fragment).commit();
		} else {
			transaction.hide(currentFragment).show(fragment).commit();
		}
	}

	private String getCatalogTitle(int device_id) {
		DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(device_id);
		String title_result = "";
		if (deviceInfo == null) {
			title_result = String.valueOf(device_id);
		} else {
			// A blank name, or a name equal to the id, shows just the id: name "123" with id 123
			// gives "123", name "Door" with id 123 gives "Door 123". An unknown device shows the
			// requested id.
			if (deviceInfo.getStrName() == null || deviceInfo.getStrName().length() == 0 || deviceInfo.getStrName().equals(String.valueOf(deviceInfo.getnDevID()))) {
				title_result = String.valueOf(deviceInfo.getnDevID());
			} else {
				title_result = deviceInfo.getStrName() + " " + deviceInfo.getnDevID();
			}
		}
		return title_result;
	}

	/**
	 * 弹出fragment方法
	 */
	public void popFragment() {
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		// With nothing left on the back stack, the default back handling closes the activity
		// instead of going back through this class's override.
		if (supportFragmentManager.getBackStackEntryCount() == 0) {
			super.onBackPressed();
		} else {
			supportFragmentManager.popBackStack();
			// popBackStack is queued, so the count still includes the entry being popped; a count
			// of 1 means the first level is about to show again, and its title is restored when
			// that level is the device list.
			if ((supportFragmentManager.getBackStackEntryCount() == 1) && (mInitCatalogType == DEVICE_CATALOG)) {
				binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_rec_text_top));
			}
		}
	}

	@Override
	public void onBackPressed() {
		Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_ucloud_rec_catalog_container);
		// In the recording file list, back first leaves edit mode and stays on the page; only a
		// second back pops the level.
		if (currentFragment instanceof UCloudRecFileListCatalogFragment) {
			if (((UCloudRecFileListCatalogFragment) currentFragment).isEdit) {
				((UCloudRecFileListCatalogFragment) currentFragment).clickEdit(false, -1, -1);
				return;
			}
		}
		// The right button is hidden on every pop because only the file level uses it.
		binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
		popFragment();
	}

	/**
	 * 下一个目录方法
	 */
	public void nextUCloudRecCatalog(UCloudRecCatalogJsonParse.DataBean itemBean) {
		// Builds the next level's request from the tapped item; the item's type picks which
		// fragment is pushed.
		UCloudRecRequest ucloudRecRequest = new UCloudRecRequest();
		ucloudRecRequest.setChannel(itemBean.getChannel());
		ucloudRecRequest.setDate(itemBean.getDate());
		ucloudRecRequest.setDeviceID(itemBean.getDevice_id());
		ucloudRecRequest.setType(itemBean.getType());
		ucloudRecRequest.setPage(mPage);
		ucloudRecRequest.setHost(GlobalDefines.sUCloudRecHostList.get(0).getList());
		switch (itemBean.getType()) {
			case DEVICE_CATALOG:
				addFragmentToBackStack(UCloudRecDeviceListCatalogFragment.newInstance(ucloudRecRequest, 20), getCatalogTitle(itemBean.getDevice_id()));
				break;
			case DATE_CATALOG:
				addFragmentToBackStack(UCloudRecDateCatalogFragment.newInstance(ucloudRecRequest, 20), getCatalogTitle(itemBean.getDevice_id()));
				break;
			case CHANNEL_CATALOG:
				addFragmentToBackStack(UCloudRecChannelCatalogFragment.newInstance(ucloudRecRequest, 20), getCatalogTitle(itemBean.getDevice_id()));
				break;
			case REC_CATALOG:
				LogUtil.i(TAG, "run: REC_CATALOG -> GlobalDefines.sArea = " + GlobalDefines.sArea);
				// The right button is shown only when the pro flag is set, the customized flag is
				// clear and sArea is "cn"; both top bar buttons are handed to the file list
				// fragment.
				if (!GlobalConfiguration.isV380Pro || GlobalConfiguration.isCustomized || !GlobalDefines.sArea.equals("cn")) {
				} else {
					binding.commonTopBar.btnRightCommonTopBar.setVisibility(View.VISIBLE);
				}
				addFragmentToBackStack(UCloudRecFileListCatalogFragment.newInstance(ucloudRecRequest, 3000, binding.commonTopBar.btnLeftCommonTopBar, binding.commonTopBar.btnRightCommonTopBar), getCatalogTitle(itemBean.getDevice_id()));
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.i(TAG, "run: UCloudRecCatalogActivity -> onDestory");
		// The receiver is unregistered only if initReceiver created it.
		if (mFinishReceiver != null) {
			unregisterReceiver(mFinishReceiver);
		}
	}

	/**
	 * 支付开始-开始向H5获取支付连接方法
	 * @param from_type
	 * @param renew_id
	 */
	public void startGetH5PayLink(int from_type, int renew_id) {
		if (GlobalDefines.canRequestDataFromNetwork(this)) {
			//new 一个H5PayInfo对象
			H5PayInfo h5PayInfo = new H5PayInfo();

			// from_type 2 marks a renewal, which also sends renew_id; other values request a new
			// purchase.
			h5PayInfo.setRenew(from_type == 2);
			h5PayInfo.setFromApp(GlobalDefines.APP_TYPE);
			h5PayInfo.setLanguage(OkHttpUtil.getLanguage(this));

			h5PayInfo.setType("new-disk");
			if (from_type == 2) {
				h5PayInfo.setRenewID(renew_id);
			}
			h5PayInfo.setPrefers(OkHttpUtil.getDarkModeStatusString(this));

			// Overseas builds first check billing availability, with a loading dialog, and send
			// IapVer 1 only if it is available; other builds send 0 straight away.
			if (GlobalConfiguration.isOversea) {
				showLoadingDialog(false, "", null);
				checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
					@Override
					public void onAvailableCallback(final boolean available, final int responseCode) {
						LogUtil.i("GooglePlayPayActivityTEST", "UCloudRecCatalogActivity onResultCallBack " +
								"available = " + available + ", responseCode = " + responseCode);
						// The billing result is passed to mBaseActivityHandler before the dialog
						// is dismissed and the link request is started.
						mBaseActivityHandler.post(new Runnable() {
							@Override
							public void run() {
								dismissLoadingDialog();
								h5PayInfo.setIapVer(available ? 1 : 0);
								getH5PayLink(h5PayInfo);
							}
						});
					}
				});
			} else {
				h5PayInfo.setIapVer(0);
				getH5PayLink(h5PayInfo);
			}
		} else {
			showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
		}
	}

	private void getH5PayLink(H5PayInfo h5PayInfo) {
		// Cancelling the dialog cancels the request; the callbacks then check isCanceled and send
		// nothing.
		showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
			@Override
			public void onCancel() {
				OkHttpUtil.cancelGetH5PayLink();
			}
		});
		OkHttpUtil.getH5PayLink(h5PayInfo, new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				if (!call.isCanceled()) {
					sendFailureMsg(-1);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// A non-2xx response sends a failure message unless the call was cancelled.
				if (response.isSuccessful()) {
					String responseData = null;
					if (response.body() != null) {
						responseData = response.body().string();
					}
					LogUtil.i(TAG, "run: getH5Link -> onResponse -> responseData: " + responseData);
					if (responseData != null && !call.isCanceled()) {
						try {
							JSONObject jsonObject = new JSONObject(responseData);
							// A link is accepted only when both "result" and "error_code" are 0;
							// otherwise error_code becomes the failure code. A missing key throws
							// JSONException and reports -1.
							int result = jsonObject.getInt("result");
							int attach = jsonObject.getInt("error_code");
							if (result == 0 && attach == 0) {
								String http_link = jsonObject.getString("link");
								String google_link = jsonObject.getString("google_link");
								// The Google Play link is stored before the web link is checked,
								// so it is saved even when the web link is empty.
								SPUtil.setGooglePlayPaymentLink(UCloudRecCatalogActivity.this, google_link);
								if (!http_link.equals("")) {
									// arg2 is the error code, which is always 0 on this path.
									sendMsg(10115, 10000, attach, http_link);
								} else {
									sendFailureMsg(-1);
								}
							} else {
								sendFailureMsg(attach);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							LogUtil.e(TAG, "run: getH5PayLink -> onResponse exception: " + e.toString());
							sendFailureMsg(-1);
						}
					} else {
						if (!call.isCanceled()) {
							sendFailureMsg(-1);
						}
					}
				} else if (!call.isCanceled()) {
					sendFailureMsg(-1);
				}
			}

			private void sendFailureMsg(int errorCode) {
				sendMsg(10115, 10001, errorCode);
			}
		});
	}

	//对Activity的销毁事件进行监听
	private class FinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			//通过finish()方法销毁Activity
			finish();
		}
	}

	private void initReceiver() {
		mFinishReceiver = new FinishReceiver();
		//绑定Activity销毁的广播
		registerReceiver(mFinishReceiver , new IntentFilter("RECEIVER_FINISH_ACTIVITY"));
	}
}
