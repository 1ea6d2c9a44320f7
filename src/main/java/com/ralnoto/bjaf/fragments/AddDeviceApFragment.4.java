package com.ralnoto.bjaf.fragments;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.bjaf.ui.CustomPinCodeView;
import com.ralnoto.bjaf.utils.LogUtil;

/**
 * Fragment that swaps among add-device screens by toggling visibility on one binding; each show*
 * method records a numeric screen code in mCurrentLayoutType before redrawing.
 */
public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {
    private AddDeviceActivity mActivity;

    /**
     * Screen code of the layout last shown: 3 Wi-Fi config, 4 config failure, 5 manual device ID,
     * 9 PIN entry, 10 WPS pairing, 11 WPS timeout.
     */
    private int mCurrentLayoutType;
    private void showWifiConfigLayout() {
        LogUtil.d("AddDeviceApFragment", "showWifiConfigingLayout() called");
        // 切换到Wi-Fi配置界面
        mCurrentLayoutType = 3;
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
        // Only the config and failure screens show llCommonAddDeviceConfig; the PIN and WPS
        // screens hide it even though they still set fields inside configLayout.
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);

        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.str_config_connect_timeout_desc);

        // This screen shows the old-platform block; the PIN and WPS screens show svNewPlatform
        // instead, so the two are always set as a pair.
        binding.configLayout.llOldPlatform.setVisibility(View.VISIBLE);
        binding.configLayout.svNewPlatform.setVisibility(View.GONE);
    }

    /**
     * did is used only in the log line; the PIN screen does not depend on it.
     */
    private void showPinCodeLayout(int did) {
        LogUtil.d("AddDeviceApFragment", "showPinCodeLayout() called with: did = [" + did + "]");
        // 切换到设备pin码输入界面
        mCurrentLayoutType = 9;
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

        // Clear and re-enable the PIN view before attaching the listener, so input left from an
        // earlier visit cannot fire onInputFinish at once.
        binding.customPinCodeView.clearInput();
        binding.customPinCodeView.setInputEnable(true);
        // A new listener replaces the old one on each call, so repeated visits do not stack
        // callbacks.
        binding.customPinCodeView.setOnInputChangeListener(new CustomPinCodeView.OnInputChangeListener() {
            @Override
            public void onInputChanged(String input) {

            }

            // Once the PIN is fully entered it is sent right away, with no confirm button;
            // sendPinCode gets null here rather than a view.
            @Override
            public void onInputFinish(String finishInput) {
                sendPinCode(null);
            }
        });
    }
    /**
     * showPressKeyGuide picks between the press-the-key guide and the fast-pairing animation; both
     * branches show the same tips container.
     */
    private void showWPSLayout(boolean showPressKeyGuide) {
        LogUtil.d("AddDeviceApFragment", "showWPSLayout() called with: showPressKeyGuide = [" + showPressKeyGuide + "]");
        // 切换到设备WPS配对界面
        mCurrentLayoutType = 10;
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

        // Each branch sets its own aspect ratio before loading the GIF, so the image view matches
        // that animation's frame, e.g. 327:163 is about 2:1 wide, 326:273 close to square.
        if (showPressKeyGuide) {
            binding.tvWpsTopTitle.setText(R.string.please_bind_device);
            binding.tvWpsTopTips.setText(R.string.wps_pls_bind_device_tips);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivWpsTips.getLayoutParams();
            // getLayoutParams can return null before the view is attached; the ratio is then
            // skipped, but the GIF still loads.
            if (layoutParams != null) {
                layoutParams.dimensionRatio = "h,327:163";
                binding.ivWpsTips.setLayoutParams(layoutParams);
            }
            // Glide is tied to the host activity, so the load stops with the activity's lifecycle;
            // mActivity must be set before this runs.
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

        // Hide the timeout parts here, since this screen and the timeout screen share clWpsLayout
        // and a return from timeout would leave them showing.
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
     * Reuses the WPS container with timeout text; the guide image is hidden and the timeout
     * description, icon and bottom bar are shown.
     */
    private void showWPSTimeoutLayout() {
        LogUtil.d("AddDeviceApFragment", "showWPSTimeoutLayout() called");
        // 切换到WPS配对超时界面
        mCurrentLayoutType = 11;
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
            // Hiding clWpsTipsIv leaves the last loaded GIF in ivWpsTips; showWPSLayout sets the
            // image again when it shows the container.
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
     * Unlike the other screens this does not reset tvStep2 or tvStep3 clickability or tvStep4
     * text, and leaves clAndroid10ApConnectLayout as it was, so those keep the values from the
     * screen shown before.
     */
    private void showWifiConfigFailLayout() {
        LogUtil.d("AddDeviceApFragment", "showWifiConfigFailLayout() called");
        // 切换到Wi-Fi配置失败界面
        mCurrentLayoutType = 4;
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

        // Swap connecting for failure inside the same config block; the timeout text set earlier
        // stays as it was.
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Like the failure screen, this leaves step clickability, step 4 text and the Android 10 AP
     * layout untouched, and configLayout is hidden as a whole rather than per child.
     */
    private void showManualEnterDeviceIdLayout() {
        LogUtil.d("AddDeviceApFragment", "showManualEnterDeviceIdLayout() called");
        // 切换到手动输入设备ID界面
        mCurrentLayoutType = 5;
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
}
