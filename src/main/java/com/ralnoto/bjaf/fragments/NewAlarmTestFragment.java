/*
 * Lets a user edit an alarm timer JSON config and send it to a device. initViews prefills the
 * editor from the globally cached device configuration when the activity's login handle reports
 * version 3 or higher and the global info flag is set. Pressing set checks nothing beyond JSON
 * parsing. On a background thread it gets a login handle, wraps the text under the alarm timer
 * data point and calls setConfigInfoNewPlatform, then posts a toast with the outcome through
 * mBaseFragmentHandler. The host must be a DeviceConfigSettingActivity whose mLoginHandle is not
 * null, since initViews reads it directly.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.DeviceConfigSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentNewAlarmTestBinding;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewAlarmTestFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

public class NewAlarmTestFragment extends BaseFragment<FragmentNewAlarmTestBinding> {
    private static final String TAG = "NewAlarmTestFragment";
    /**
     * Cast from the context in onAttach; the activity's device info and login handle are read from
     * it on both the UI thread and the worker thread.
     */
    private DeviceConfigSettingActivity mActivity;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment NewAlarmTestFragment.
     */
    public static NewAlarmTestFragment newInstance() {
        return new NewAlarmTestFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_get, R.id.btn_set};
    }

    @Override
    protected void onClicked(View view) {
        // Clicks that CanClickUtil.isCanClick(500) rejects are dropped before any branch runs.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();
        } else if (id == R.id.btn_set) {
            // The loading dialog is shown before the worker starts, and each return path of the
            // worker dismisses it through onSuccess or onFail.
            mActivity.showLoadingDialog(false, "", null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LoginHandle mLoginHandle;
                    // New-platform devices reuse the activity's existing login handle; older
                    // devices, or a null device info, log in again through loginForSetting.
                    if (mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        mLoginHandle = mActivity.mLoginHandle;
                    } else {
                        mLoginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
                    }
                    // A result of 256 counts as a successful login here and as a successful set
                    // below.
                    if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                        List<JSONObject> listSetJson = new ArrayList<>();
                        JSONObject value;
                        try {
                            // Invalid text such as abc makes JSONObject throw, which reports code
                            // -3 and stops. Code -2 means no config result came back, and -1 means
                            // there was no login handle.
                            value = new JSONObject(binding.etConfig.getText().toString().trim());
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFail(-3, "输入json格式错误");
                            return;
                        }
                        // The parsed object is sent as the only entry of the list, keyed by the
                        // alarm timer data point.
                        listSetJson.add(DeviceConfigSetting.createJSONObjectValueJsonObj(Protocol.DPID_ALARM_TIMER_INFO, value));
                        DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(mActivity.mDeviceInfo, mLoginHandle, listSetJson);
                        if (deviceConfigInfo != null) {
                            if (deviceConfigInfo.getnResult() == 256) {
                                onSuccess();
                            } else {
                                onFail(deviceConfigInfo.getnResult(), "设置失败");
                            }
                        } else {
                            onFail(-2, "设置失败");
                        }
                    } else {
                        onFail(mLoginHandle != null ? mLoginHandle.getnResult() : -1, "登录失败");
                    }
                }

                private void onSuccess() {
                    // Results are posted to mBaseFragmentHandler rather than applied on the worker
                    // thread.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast("设置成功", Toast.LENGTH_SHORT);
                        }
                    });
                }

                public void onFail(int errCode, String message) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast("设置失败：code=" + errCode + ", msg=" + message, Toast.LENGTH_SHORT);
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void initViews(View view) {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText("新平台新报警协议调试");
        binding.etConfig.setText("");
        // The field is prefilled only when the login handle version is 3 or more and the global
        // flag is set; a null alarm info leaves it empty.
        if (mActivity.mLoginHandle.getVersion() >= 3 && GlobalDefines.sIsSuccessfullyGetDeviceInfoV60) {
            if (GlobalDefines.sDeviceConfigure.getAlarmInfo() == null) {
                return;
            }
            binding.etConfig.setText(new Gson().toJson(GlobalDefines.sDeviceConfigure.getAlarmInfo().getAlarmTimeGetJsonParse()));
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back pops this fragment and returns true, the same as the top bar's left button.
        mActivity.popFragment();
        return true;
    }
}
