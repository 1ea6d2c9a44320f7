package com.ralnoto.bjaf.fragments;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.tools.Functions;

import java.io.IOException;

public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {
    private AlarmAndPromptConfigThread mAlarmAndPromptConfigThread;
	private int mGetAlarmAndPromptConfigThreadID = 0;
	private DeviceConfigSettingActivity mActivity;
	private AlarmConfigInfo mAlarmAndPromptInfo;
	private boolean isShowMotionDetectionLayout, initView;
    private DeviceXParam mDeviceXParam;
	private boolean isGetConfigAfterModifyDetection;
	private boolean isSmokeDetectionModify;

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1);
		Bundle myBundle;
		switch (msg.what) {
			// result of reading the alarm and prompt configuration
			case 261: {
				mActivity.dismissLoadingDialog();
				LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT " + msg.arg1);
				switch (msg.arg1) {
					case 256: {
						binding.btnSave.setEnabled(true);
						binding.clAlarmArea.setEnabled(true);
						myBundle = msg.getData();
						if (myBundle != null) {
							AlarmConfigInfo device_param = (AlarmConfigInfo) myBundle.get("device_param");
							if (device_param != null) {
								mAlarmAndPromptInfo = device_param;
								showAfterGetAlarmConfigUI(device_param);
                                // The same three-way test on getIsAlarmOn() and the login version
                                // appears again when building the refresh intent below; values 1
                                // or 2, or 0 on a login at or above Functions.SETTING_VERSION,
                                // take the alarm-setting path, anything else the one-key
                                // alarm-and-prompt path. Keep both places in step.
                                if (mActivity.mDeviceInfo.getIsAlarmOn() != 1
                                        && mActivity.mDeviceInfo.getIsAlarmOn() != 2
                                        && !(mActivity.mDeviceInfo.getIsAlarmOn() == 0
                                        && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
                                    DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), device_param.isbMainAlarmSwitch());
                                } else {
                                    DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), device_param.isbMainAlarmSwitch());
                                }
								DeviceInfoWithAlarmMessage my_device = DeviceManager.getInstance()
										.queryDeviceFromListByDeviceId(mActivity.mDeviceInfo.getnDevID());
								if (my_device != null) {
									my_device.setlAlarmStatusChangeTime(System.currentTimeMillis());
								}
							}
						}
					}
					break;
					case -257: {
						// A read failure clears the shared modify flag so the activity does not
						// treat the screen as having unsaved edits.
						DeviceConfigSettingActivity.sIsModify = false;
						mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
					}
					break;
					case -261: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
					}
					break;
					case -260: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
					}
					break;
					case -259: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
					}
					break;
					case -262: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
					}
					break;
					case -276: {
						// This code triggers a fresh setting login on a background thread because
						// it performs network I/O; no retry of the read is started here.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}).start();
					}
					break;
					default: {
						DeviceConfigSettingActivity.sIsModify = false;
						mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
					}
					break;
				}
			}
			break;
			// result of formatting the SD card
			case 1: {
				mActivity.dismissLoadingDialog();
				// Only 1001 counts as a successful format; on success the global record state is
				// set to 1 when a configure object and record info exist.
				if (msg.arg1 == 1001) {
					mActivity.showToast(getString(R.string.str_format_sdcard_succeefully), Toast.LENGTH_LONG);
					if (null != GlobalDefines.sDeviceConfigure && null != GlobalDefines.sDeviceConfigure.getmRecordInfo()) {
						GlobalDefines.sDeviceConfigure.getmRecordInfo().setnRecordStat(1);
					}
				} else {
					mActivity.showToast(mActivity.getResources().getString(R.string.str_format_sdcard_failed), Toast.LENGTH_SHORT);
				}
			}
			break;
			case 263: {
				mActivity.dismissLoadingDialog();
				switch (msg.arg1) {
					case -261: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error),
												Toast.LENGTH_SHORT);
					}
					break;
					case -260: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4097: {
						mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4098: {
						mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4099: {
						mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4100: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4101: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4102: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4103: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version),
												Toast.LENGTH_SHORT);
					}
					break;
					default: {
						DeviceConfigSettingActivity.sIsModify = false;
						mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror),
												Toast.LENGTH_SHORT);
					}
					break;
				}
			}
			break;
			case 264: {
				mActivity.dismissLoadingDialog();
				switch (msg.arg1) {
					case -261: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error),
												Toast.LENGTH_SHORT);
					}
					break;
					case -260: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4097: {
						mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4098: {
						mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4099: {
						mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4100: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4101: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4102: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error),
												Toast.LENGTH_SHORT);
					}
					break;
					case 4103: {
						mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version),
												Toast.LENGTH_SHORT);
					}
					break;
					default: {
						DeviceConfigSettingActivity.sIsModify = false;
						mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror),
												Toast.LENGTH_SHORT);
					}
					break;
				}
			}
			break;
			// result of saving the alarm configuration
			case 262:
				LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "handleMessage isShowMotionDetectionLayout = " + isShowMotionDetectionLayout);
				// On a successful save with the motion detection layout shown and a configure
				// version of 4 or more, the loading dialog stays open because a configuration
				// reload follows; the 10609 branch closes it.
				if (GlobalDefines.sDeviceConfigure.getnVersion() < 4 ||
                        msg.arg1 != 256) {
					mActivity.dismissLoadingDialog();
				}
				// Without the motion detection layout nothing is reloaded after a successful save,
				// so the dialog is closed here whatever the version.
				if (!isShowMotionDetectionLayout && msg.arg1 == 256) {
					mActivity.dismissLoadingDialog();
				}
				binding.btnSave.setEnabled(true);
				switch (msg.arg1) {
					case 256:
						if (isShowMotionDetectionLayout) {
							updateAlarmStatus();
							DeviceConfigSettingActivity.sIsModify = false;
							// Marks the next 10609 result as belonging to this save, so a reload
							// started for any other reason is ignored by this fragment.
							isGetConfigAfterModifyDetection = true;
							mActivity.startGetDeviceConfigure(mBaseFragmentHandler);
						} else {
							if (mActivity.mIsLanPassMode) {
								mActivity.showToast(getResources().getString(R.string.str_alert_set_config_ok),
										Toast.LENGTH_SHORT);
								// Only when the saved switch differs from the stored status (2
								// counting as on) is the LAN list flagged for reload and the LAN
								// entry updated.
								if ((mActivity.mDeviceInfo.getIsAlarmOn() == 2) != binding.cbOpenAlarmSwitch.isChecked()) {
									GlobalDefines.sIsNeedReloadLanDeviceList = true;
									boolean updateAlarmRet = DeviceManager.getInstance().updateLanDeviceAlarmStatus(mActivity.mDeviceInfo.getnDevID(),
											binding.cbOpenAlarmSwitch.isChecked());
									LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "handleMessage: updateAlarmRet=" + updateAlarmRet);
								}
								// LAN pass mode ends here and returns, so no refresh intent is
								// sent to the home page.
								mActivity.finish();
								return;
							}
							Intent intent = new Intent(mActivity,
									HomePageActivity.class);
							intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM", true);
							intent.putExtra("alarm_open_or_close",
									binding.cbOpenAlarmSwitch.isChecked());
							intent.putExtra("fresh_alarm_item", true);
							intent.putExtra("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION",
									mActivity.mInfoListPosition);
							intent.putExtra("KEY_REFRESH_ALARM_STATUS_DEVICE_ID",
									mActivity.mDeviceInfo.getnDevID());
							int isAlarmOnTemp = mActivity.mDeviceInfo.getIsAlarmOn();
							LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "thread isAlarmOn = " + isAlarmOnTemp);
                            if (isAlarmOnTemp != 1
                                    && isAlarmOnTemp != 2
                                    && !(isAlarmOnTemp == 0
                                    && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
                                intent.putExtra("alarm_version_key", false);
                            } else {
                                intent.putExtra("alarm_version_key", true);
                            }
							DeviceInfoWithAlarmMessage my_device = DeviceManager.getInstance()
									.queryDeviceFromListByDeviceId(mActivity.mDeviceInfo.getnDevID());
							if (my_device != null) {
								my_device.setlAlarmStatusChangeTime(System.currentTimeMillis());
							}
							// The home page is started before this activity finishes, and the
							// extras let it refresh only the one list item for this device and its
							// alarm state.
							mActivity.startActivity(intent);
							mActivity.finish();
							mActivity.showToast(getResources().getString(R.string.str_alert_set_config_ok),
									Toast.LENGTH_SHORT);
						}
						break;
					case -257:
						DeviceConfigSettingActivity.sIsModify = false;
						mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
						mActivity.finish();
						break;
					case -261:
						mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
						break;
					case -260:
						mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
						break;
					case -259:
						mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
						break;
					case -262:
						mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
						break;
					case -276:
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}).start();
						break;
					default:
						DeviceConfigSettingActivity.sIsModify = false;
						mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
						break;
				}
				break;
			// device configuration reloaded
			case 10609:
                // The flag is cleared before the result is checked, so a failed reload also stops
                // later 10609 messages from being handled here.
                if (isGetConfigAfterModifyDetection) {
                    isGetConfigAfterModifyDetection = false;
                    if (msg.arg1 == 10000) {
                        // initView() runs before the V4 layouts are hidden and the status
                        // refreshed, so those updates apply to the rebuilt view.
                        initView();
                        mActivity.dismissLoadingDialog();
                        hideMotionDetectionLayoutV4();
                        hideSmokeDetectionLayoutV4();
                        updateAlarmStatus();
                    } else {
                        mActivity.dismissLoadingDialog();
                        // A failed reload after a saved change leaves the shown settings out of
                        // date, so the activity closes instead.
                        mActivity.finish();
                    }
                }
                break;
			// result of setting the smoke alarm contact
			case 10503: {
				mActivity.dismissLoadingDialog();
				if (msg.arg1 == 10000) {
                    // String.valueOf turns a null obj into the text "null", which is not empty and
                    // would be shown as the contact.
                    String contact = String.valueOf(msg.obj);
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "set contact: " + contact);
                    if (TextUtils.isEmpty(contact)) {
                        binding.tvSmokeDetectionContact.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                        binding.tvSmokeDetectionContactV4.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                    } else {
                        binding.tvSmokeDetectionContact.setText(contact);
                        binding.tvSmokeDetectionContactV4.setText(contact);
                    }
                    mActivity.showToast(getResources().getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
				} else if (msg.arg2 == 401) {
                    mActivity.handleToken401();
                } else if (msg.arg2 == 10006 ||
                        msg.arg2 == 21002) {
                    // The error wording depends on the language resource: "cn" builds mention
                    // email or phone, others only email.
                    if (getResources().getString(R.string.common_language_code).equals("cn")) {
                        mActivity.showToast(getResources().getString(R.string.str_email_or_phone_format_error), Toast.LENGTH_SHORT);
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_email_fromat_error), Toast.LENGTH_SHORT);
                    }
                } else {
                    mActivity.showToast(getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
				}
			}
			break;
			// result of reading the smoke alarm contact
			case 10502: {
				if (msg.arg1 == 10000) {
					String contact = String.valueOf(msg.obj);
					LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "contact: " + contact);
					if (TextUtils.isEmpty(contact)) {
                        binding.tvSmokeDetectionContact.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                        binding.tvSmokeDetectionContactV4.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                    } else {
                        binding.tvSmokeDetectionContact.setText(contact);
                        binding.tvSmokeDetectionContactV4.setText(contact);
					}
				} else if (msg.arg2 == 401) {
					mActivity.handleToken401();
                } else {
                    binding.tvSmokeDetectionContact.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
                    binding.tvSmokeDetectionContactV4.setText(mActivity.getResources().getString(R.string.setting_smoke_contact_tips));
				}
			}
			break;
			// result of setting the smoke sensitivity
			case 10504:
                // Below configure version 4 the result is applied locally and the layout redrawn
                // at once; from version 4 a success triggers a full configuration reload and the
                // dialog stays open until 10609 arrives.
                if (GlobalDefines.sDeviceConfigure.getnVersion() < 4) {
                    mActivity.dismissLoadingDialog();
                    if (msg.arg1 == 10000) {
                        GlobalDefines.sDeviceConfigure.getDeviceXParam().setnSmokeSensitivity(mDeviceXParam.getnSmokeSensitivity());
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
                    } else {
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    }
                    // Copies the global sensitivity back into the local copy, so on failure the
                    // local edit is undone and on success it is kept.
                    mDeviceXParam.setnSmokeSensitivity(GlobalDefines.sDeviceConfigure.getDeviceXParam().getnSmokeSensitivity());
                    showSmokeSettingLayout();
                } else {
                    if (msg.arg1 == 10000) {
                        GlobalDefines.sDeviceConfigure.getDeviceXParam().setnSmokeSensitivity(mDeviceXParam.getnSmokeSensitivity());
                        // Both flags must be set before the reload starts so the 10609 branch
                        // handles its result.
                        isSmokeDetectionModify = true;
                        isGetConfigAfterModifyDetection = true;
                        mActivity.startGetDeviceConfigure(mBaseFragmentHandler);
                    } else {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                    }
                }
				break;
			default:
				break;
		}
	}

	public void startGetAlarmAndPromptConfigThread() {
		if (mActivity.mDeviceInfo != null) {
			// Each start takes a new ID so a thread started earlier can tell from the current
			// value that its result is stale.
			mGetAlarmAndPromptConfigThreadID++;
			mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mActivity.mDeviceInfo, mGetAlarmAndPromptConfigThreadID);
			mAlarmAndPromptConfigThread.start();
		}
	}

	public void stopGetAlarmAndPromptConfigThread() {
		// Bumping the ID first makes any running thread's result stale even if the interrupt does
		// not stop its blocking call; with no thread started only the ID changes.
		mGetAlarmAndPromptConfigThreadID++;
		if (mAlarmAndPromptConfigThread != null) {
			mAlarmAndPromptConfigThread.interrupt();
		}
	}
}
