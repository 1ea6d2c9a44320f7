package com.ralnoto.bjaf.fragments;

import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.adapters.AddDeviceApAdapter;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.bjaf.entities.WifiScanInfo;
import com.ralnoto.bjaf.utils.LogUtil;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * mCurrentLayoutType records which layout is showing: 1 is the hotspot step, 2 is Wi-Fi selection,
 * 6 is reset, 7 is the indicator light and 8 is the light help page.
 */
public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {
    private ConnectHotTimer mConnectHotTimer;
    private int mCurrentLayoutType;
    private AddDeviceApAdapter mAddDeviceApAdapter;

    private List<WifiScanInfo> mScanInfoWifi;
    private AddDeviceActivity mActivity;

    /**
     * Countdown that, when it runs out, falls back to manual Wi-Fi connection; ticks only log the
     * remaining milliseconds.
     */
    static class ConnectHotTimer extends CountDownTimer {

        WeakReference<AddDeviceApFragment> mWeakReference;

        public ConnectHotTimer(AddDeviceApFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onTick: " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onFinish: ");
            // The timer holds the fragment only weakly, so a countdown that outlives the fragment
            // does not keep it in memory; if it has been collected, the finish is silently
            // dropped.
            final AddDeviceApFragment fragment = mWeakReference.get();
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onFinish: fragment=" + fragment);
            if (fragment != null) {
                fragment.connectWifiManually();
            }
        }
    }

    /**
     * Generic reset step (layout type 6): step 1 is active, every later step is disabled and
     * greyed, and only the reset panel is visible.
     */
    private void showResetLayout() {
        LogUtil.d("AddDeviceApFragment", "showResetLayout() called");
        // reset device layout
        mCurrentLayoutType = 6;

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
     * Doorbell variant of the reset step, also layout type 6; it shows tvStep1Reset in place of
     * tvStep1 and an HTML-formatted tip, so the tip string may carry markup.
     */
    private void showDoorBellDeviceResetLayout() {
        LogUtil.d("AddDeviceApFragment", "showDoorBellDeviceResetLayout() called");
        // reset device layout
        mCurrentLayoutType = 6;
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
     * Gun-camera variant of the reset step, layout type 6; identical to the doorbell variant apart
     * from the animation and tip text.
     */
    private void showGunDeviceResetLayout() {
        LogUtil.d("AddDeviceApFragment", "showGunDeviceResetLayout() called");
        // reset device layout
        mCurrentLayoutType = 6;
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
     * Indicator-light step (layout type 7); it changes only the tip, the button text and the
     * "light not flashing" link, leaving the step indicators as the reset step set them.
     */
    private void showResetLightLayout() {
        LogUtil.d("AddDeviceApFragment", "showResetLightLayout() called");
        // reset light layout
        mCurrentLayoutType = 7;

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
     * Light help page (layout type 8); it only makes its scroll view visible and hides nothing
     * else, so the views around it keep whatever state the previous layout left.
     */
    private void showResetLightDescriptionLayout() {
        LogUtil.d("AddDeviceApFragment", "showResetLightDescriptionLayout() called");
        // light description layout
        mCurrentLayoutType = 8;

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.instruct_light_description_title);
        Glide.with(this).asGif().load(R.drawable.adddevice_lowpower_img_tips1).into(binding.ivLightNotFlashingTips1);
        Glide.with(this).asGif().load(R.drawable.adddevice_lowpower_img_tips2).into(binding.ivLightNotFlashingTips2);

        binding.svLightNotFlashing.setVisibility(View.VISIBLE);
    }

    /**
     * Device hotspot step (layout type 1): steps 1 and 2 are shown as done or current, and both
     * step-1 variants are selected, because either one may be the visible one.
     */
    private void showConnectApLayout() {
        LogUtil.d("AddDeviceApFragment", "showConnectApLayout() called");
        // connect device hotspot layout
        mCurrentLayoutType = 1;

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        // Only the view binding is checked here; every later binding access in this method assumes
        // the layout provides these step views.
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

        // From Android 10 (API 29) the hotspot is chosen through selectAP() instead of the in-app
        // scan list, so the list and adapter below are only built on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selectAP();
        } else {
            binding.llApAndWifiList.setVisibility(View.VISIBLE);
            binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);

            mAddDeviceApAdapter = new AddDeviceApAdapter(mActivity.mScanInfoAP, new AddDeviceApAdapter.IClickListener() {
                @Override
                public void onItemClick(final int pos, final int type, final WifiScanInfo wifiScanInfo) {
                    LogUtil.d("AddDeviceApFragment", "onItemClick() called with: pos = [" + pos + "], type = [" + type + "], wifiScanInfo = [" + wifiScanInfo + "]");
                    // Entries without a scan result are ignored, so a tap on such a row does
                    // nothing.
                    if (wifiScanInfo != null
                            && wifiScanInfo.getScanResult() != null) {
                        onHotspotSelected(wifiScanInfo.getScanResult());
                    }
                }
            });
            binding.rvApAndWifi.setAdapter(mAddDeviceApAdapter);

            binding.tvNoAp.setText(R.string.add_device_no_ap_try_refresh);
            // Either the list or the "no hotspot, try refresh" hint is shown, never both; an empty
            // scan result shows only the hint.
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
     * Home Wi-Fi selection step (layout type 2): step 2 stays enabled but unselected, and the
     * hotspot icon turns grey again.
     */
    private void showConnectWifiLayout() {
        LogUtil.d("AddDeviceApFragment", "showConnectWifiLayout() called");
        // connect wifi layout
        mCurrentLayoutType = 2;

        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);

        // A hotspot countdown still running from the hotspot step would otherwise fire
        // connectWifiManually() after the user has already moved on to choosing a Wi-Fi network.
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

        // The list must be rebuilt before it is reordered and handed to the adapter; the adapter
        // is recreated on every entry to this layout and always reflects the freshly built
        // mScanInfoWifi.
        initWifiList();
        moveCurrentWiFiToTop();
        mAddDeviceApAdapter = new AddDeviceApAdapter(mScanInfoWifi, new AddDeviceApAdapter.IClickListener() {
            @Override
            public void onItemClick(final int pos, final int type, final WifiScanInfo wifiScanInfo) {
                LogUtil.d("AddDeviceApFragment", "onItemClick() called with: pos = [" + pos + "], type = [" + type + "], wifiScanInfo = [" + wifiScanInfo + "]");
                // Unlike the hotspot list, a null scan result is passed on here, so onWifiSelected
                // must accept one.
                if (wifiScanInfo != null) {
                    onWifiSelected(wifiScanInfo.getScanResult(), true);
                }
            }
        });
        binding.rvApAndWifi.setAdapter(mAddDeviceApAdapter);

        binding.tvNoAp.setText(R.string.add_device_no_wifi_try_refresh);
        // Same rule as the hotspot list: an empty Wi-Fi list hides the list and shows the "no
        // Wi-Fi, try refresh" hint.
        if (mScanInfoWifi.size() > 0) {
            binding.rvApAndWifi.setVisibility(View.VISIBLE);
            binding.tvNoAp.setVisibility(View.GONE);
        } else {
            binding.rvApAndWifi.setVisibility(View.GONE);
            binding.tvNoAp.setVisibility(View.VISIBLE);
        }
    }
}
