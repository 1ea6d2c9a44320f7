/*
 * Shows exactly one of three panels: a load-failure panel, a no-device panel or the
 * cloud-service-not-supported panel. The left top-bar button is hidden and the title comes from a
 * string resource. The flags set by setNetFailed and setNoDevice are read only by showLayout,
 * which runs from initViews, so they must be set before the views are initialised; setting them
 * later does not change what is shown. The reload button runs the listener passed to the
 * constructor or newInstance.
 */
package com.ralnoto.bjaf.fragments;

import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.FragmentNonsupportCloudServiceBinding;

/**
 * 未勾选支持云存储特性的界面
 */

public class NonsupportCloudServiceFragment extends BaseFragment<FragmentNonsupportCloudServiceBinding> {
    private boolean isNetFailed = false;
    private boolean isNoDevice = false;
    /**
     * Null when the no-argument constructor is used, so the reload button then gets no click
     * listener.
     */
    private View.OnClickListener mOnclickReloadListener;

    public NonsupportCloudServiceFragment() {
    }

    public NonsupportCloudServiceFragment(View.OnClickListener onclickReloadListener) {
        mOnclickReloadListener = onclickReloadListener;
    }


    /**
     * 获取该fragment 实例的方法
     */
    public static NonsupportCloudServiceFragment newInstance(View.OnClickListener mOnclickReloadListener) {
        return new NonsupportCloudServiceFragment(mOnclickReloadListener);
    }


    @Override
    public void initViews(View view) {
        view.findViewById(R.id.btn_left_common_top_bar).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.btn_reload).setOnClickListener(mOnclickReloadListener);
        binding.commonTopBar.tvTextCommonTopBar.setText(getString(R.string.device_list_cloud_service));
        // Applies the flags that were set before the views existed.
        showLayout();
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View view) {

    }

    public void setNetFailed(boolean netFailed) {
        isNetFailed = netFailed;
    }

    public void setNoDevice(boolean noDevice) {
        isNoDevice = noDevice;
    }

    private void showLayout() {
        // Returns early if the binding or any of the three panels is missing, so calling this
        // before the views exist does nothing.
        if (binding == null || binding.llNonsupportCloudService == null || binding.clLoadFail == null || binding.llNoDevice == null) {
            return;
        }
        // A network failure takes precedence: with both flags true, only the load-failure panel is
        // shown.
        if (isNetFailed) {
            binding.llNonsupportCloudService.setVisibility(View.GONE);
            binding.clLoadFail.setVisibility(View.VISIBLE);
            binding.llNoDevice.setVisibility(View.GONE);
        } else if (isNoDevice) {
            binding.llNonsupportCloudService.setVisibility(View.GONE);
            binding.clLoadFail.setVisibility(View.GONE);
            binding.llNoDevice.setVisibility(View.VISIBLE);
        } else {
            binding.llNonsupportCloudService.setVisibility(View.VISIBLE);
            binding.clLoadFail.setVisibility(View.GONE);
            binding.llNoDevice.setVisibility(View.GONE);
        }
    }
}
