/*
 * Shows a tip about checking the hardware version. Its confirm text, the top bar back button and
 * the system back key all end in onBackPressed, which opens HomePageActivity.
 */
package com.ralnoto.bjaf.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityDeviceUpdateTipsBinding;

public class DeviceUpdateTipsActivity extends BaseActivity<ActivityDeviceUpdateTipsBinding> {
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getText(R.string.str_check_hardware_version));
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.tv_device_update_tips_ikonw, R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.tv_device_update_tips_ikonw || id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        }
    }

    /**
     * Because every exit path lands here, leaving this screen always launches HomePageActivity
     * before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }
}
