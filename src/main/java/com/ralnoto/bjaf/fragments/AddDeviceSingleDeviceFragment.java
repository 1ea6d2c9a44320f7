/*
 * Offers the ways to add a single camera and routes each choice to the host AddDeviceActivity. The
 * QR, AP and smart-link choices go through its location-permission checks, and the AP and
 * smart-link ones first set its config type. The connected choice pushes
 * AddDeviceConnectedDeviceFragment. A no-voice help panel replaces the choice list with slide
 * animations, and backMethod swaps it back before it pops the back stack or finishes the activity.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.AddDeviceActivity;
import com.ralnoto.bjaf.databinding.FragmentAddDeviceSingleDeviceBinding;

public class AddDeviceSingleDeviceFragment extends BaseFragment<FragmentAddDeviceSingleDeviceBinding > {
    private AddDeviceActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AddDeviceActivity, and every click path relies on
        // it.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.cl_qr_selection,
                R.id.cl_ap_selection,
                R.id.cl_station_selection,
                R.id.cl_connected_selection,
                R.id.tv_no_voice_prompts


        };
    }

    @Override
    protected void onClicked(View view) {
        // The QR choice does not set a config type, unlike the AP and smart-link choices.
        switch (view.getId()){
            case R.id.btn_left_common_top_bar:
                backMethod();
                break;
            case R.id.cl_qr_selection:// 二维码配网
                mActivity.checkPermissionLocationQr();
                break;
            case R.id.cl_ap_selection://ap定位
                mActivity.setmConfigType(AddDeviceActivity.ConfigType.AP);
                mActivity.checkPermissionLocationAp();
                break;
            case R.id.cl_station_selection:// smart config
                    mActivity.setmConfigType(AddDeviceActivity.ConfigType.SMART_LINK);
                    mActivity.checkPermissionLocationSmartLink();
                break;
            case R.id.cl_connected_selection:
                mActivity.addFragmentToBackStack(AddDeviceConnectedDeviceFragment.newInstance());
                break;
            case R.id.tv_no_voice_prompts:// 无语音提示
                // The title change, visibility swap and animations here are undone step by step in
                // backMethod.
                binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_add_device_no_voice0));
                binding.clNoVoicePromptsLayout.setVisibility(View.VISIBLE);
                binding.clNoVoicePromptsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
                binding.clAddSingleDeviceSelectionLayout.setVisibility(View.GONE);
                binding.clAddSingleDeviceSelectionLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
                break;


        }
    }

    @Override
    public void initViews(View view) {
        //顶部title
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.single_camera));

        // 无语音模式布局
        binding.clAddSingleDeviceSelectionLayout.setVisibility(View.VISIBLE);
        // Each entry starts on the choice list with the help panel hidden.
        binding.clNoVoicePromptsLayout.setVisibility(View.GONE);
        // Html.fromHtml lets the string resources carry markup for these three help lines.
        binding.tvAddDeviceNoVoice1.setText(Html.fromHtml(getString(R.string.str_add_device_no_voice1)));
        binding.tvAddDeviceNoVoice2.setText(Html.fromHtml(getString(R.string.str_add_device_no_voice2)));
        binding.tvAddDeviceNoVoice3.setText(Html.fromHtml(getString(R.string.str_add_device_no_voice3)));

    }

    public static AddDeviceSingleDeviceFragment newInstance(){
        return new AddDeviceSingleDeviceFragment();
    }

    public  void backMethod(){
        // An open help panel is closed first. Otherwise an empty back stack finishes the activity,
        // and a non-empty one has its top entry popped.
        if (binding.clNoVoicePromptsLayout.getVisibility() == View.VISIBLE) {
            binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.single_camera));
            binding.clNoVoicePromptsLayout.setVisibility(View.GONE);
            binding.clNoVoicePromptsLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
            binding.clAddSingleDeviceSelectionLayout.setVisibility(View.VISIBLE);
            binding.clAddSingleDeviceSelectionLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        } else if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            mActivity.finish();
        } else {
            mActivity.getSupportFragmentManager().popBackStack();
        }
    }
}
