/*
 * Account-info settings screen: it shows the signed-in username, opens the password-reset screen
 * or a web page for closing the account, and hides the password row for third-party logins. Other
 * screens open it through actionStart. initViews runs from doInOnCreateMethod, and onClicked
 * routes the three bound ids.
 */
package com.ralnoto.bjaf.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCommonSettingAccountInfoBinding;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;

/**
 * 账号信息
 * - 修改登录密码
 * - 注销
 */
public class CommonSettingAccountInfoActivity extends  BaseActivity<ActivityCommonSettingAccountInfoBinding>{


    /**
     * No new-task flag is added, so the context passed in is expected to be an Activity.
     */
    public static void actionStart(@NonNull Context context){
        Intent intent = new Intent();
        intent.setClass(context, CommonSettingAccountInfoActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
        initViews();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.rl_common_setting_reset_password,
                R.id.btn_left_common_top_bar,
                R.id.cl_close_account,
        };
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onClicked(@NonNull View view) {
        // Every click, whatever its id, is dropped when CanClickUtil.isCanClick(500) returns
        // false, so the switch below runs only for accepted clicks.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }

        switch (view.getId()){
            case R.id.btn_left_common_top_bar:
                onBackPressed();
                break;
            case R.id.cl_close_account:
                // Account closing is done on a web page. The URL comes from OkHttpUtil and is
                // handed to H5PayActivity together with the value 3.
                H5PayActivity.actionStart(this, OkHttpUtil.getAccountCancelUrl(this), 3);
                break;
            case R.id.rl_common_setting_reset_password:
                CommonSettingResetPasswordActivity.actionStart(this);
                break;
        }

    }

    public void initViews(){
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_common_setting_account_info);
        // 账号
        binding.tvAccountInfo.setText(GlobalDefines.sUsername);
        // 如果用户使用第三方账号登录, 隐藏修改登录密码行;
        if (GlobalDefines.isThirdLogin()){
            binding.rlCommonSettingResetPassword.setVisibility(View.GONE);
        }
    }

}
