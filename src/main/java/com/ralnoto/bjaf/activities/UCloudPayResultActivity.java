/*
 * Shows whether a cloud-plan payment succeeded, based on a boolean passed by actionStart inside
 * the "package_data" bundle under "PAYRESULT". On success it sets the shared
 * sIsNeedRefreshUCloudData flag and shows an upgrade entry unless the build is customized. The
 * success button and the back key set refreshCloudServiceType before closing; the fail button
 * closes without setting it.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityUcloudPayResultBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.sdk.GlobalConfiguration;

public class UCloudPayResultActivity extends BaseActivity<ActivityUcloudPayResultBinding> {
    @Override
    protected void doInOnCreateMethod(Bundle bundle, @Nullable Intent intent) {
        // If the intent or its bundle is missing, initView never runs and both result layouts keep
        // their layout-file visibility.
        if (intent != null) {
            final Bundle package_data = intent.getBundleExtra("package_data");
            if (package_data != null) {
                boolean pay_result = package_data.getBoolean("PAYRESULT", false);
                initView(pay_result);
            }
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_ucloud_pay_successful,
                R.id.btn_ucloud_pay_fail,
                R.id.btn_updata_ai_ucloud
        };
    }

    @Override
    protected void onClicked(@NonNull View view) {
        switch (view.getId()) {
            case R.id.btn_ucloud_pay_successful:
                // This flag is separate from sIsNeedRefreshUCloudData, which initView has already
                // set on success.
                GlobalDefines.refreshCloudServiceType = true;
                finish();
                break;
            case R.id.btn_ucloud_pay_fail:
                finish();
                break;
            case R.id.btn_updata_ai_ucloud:
                // The upgrade button requests a pay link of type "disk-vip" through H5PayActivity
                // and leaves this screen open.
                H5PayActivity.startGetH5PayLink("disk-vip", this);
                break;
            default:
                break;
        }
    }

    public static void actionStart(Context context, boolean pay_result) {
        Intent intent = new Intent(context, UCloudPayResultActivity.class);
        Bundle package_data = new Bundle();
        package_data.putBoolean("PAYRESULT", pay_result);
        intent.putExtra("package_data", package_data);
        context.startActivity(intent);
    }

    private void initView(boolean pay_result) {
        if (pay_result) {
            //定制版本隐藏升级入口
            if (GlobalConfiguration.isCustomized){
                binding.btnUpdataAiUcloud.setVisibility(View.GONE);
                binding.tvUpdataAiUcloud.setVisibility(View.GONE);
            }else {
                binding.btnUpdataAiUcloud.setVisibility(View.VISIBLE);
                binding.tvUpdataAiUcloud.setVisibility(View.VISIBLE);
            }

            // This is a different flag from the manager screen's sIsNeedRefreshUCloudManagerData,
            // so this screen does not make that screen refetch.
            GlobalDefines.sIsNeedRefreshUCloudData = true;
            binding.clUcloudPaySuccessfulLayout.setVisibility(View.VISIBLE);
            binding.clUcloudPayFailLayout.setVisibility(View.GONE);
        } else {
            binding.clUcloudPaySuccessfulLayout.setVisibility(View.GONE);
            binding.clUcloudPayFailLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back sets the same flag as the success button, even when the payment failed.
        GlobalDefines.refreshCloudServiceType = true;
        super.onBackPressed();
    }
}
