/*
 * Hosts the settings screens as fragments in one container under a shared top bar, whose title
 * follows the fragment shown. initViews adds the main settings fragment. Fragments then call
 * addFragmentToBackStack to slide in a sub-page and popFragment to go back. The top-bar button and
 * the back key both route through onBackPressed to popFragment.
 */
package com.ralnoto.bjaf.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCommonSettingBinding;
import com.ralnoto.bjaf.fragments.CommonSettingAreaFragment;
import com.ralnoto.bjaf.fragments.CommonSettingLanguageFragment;
import com.ralnoto.bjaf.fragments.CommonSettingMainFragment;
import com.ralnoto.bjaf.fragments.DeveloperOptionFragment;

public class CommonSettingActivity extends BaseActivity<ActivityCommonSettingBinding> {

    private static final String TAG = CommonSettingActivity.class.getSimpleName();

    @Override
    protected void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
        // SOFT_INPUT_ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(@NonNull View view) {
        onBackPressed();
    }

    private void initViews() {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.str_me_setting);
        // init default fragments
        if (getSupportFragmentManager().findFragmentById(R.id.fl_common_setting_container) == null) {
            initMainFragment();
        }
    }

    private void initMainFragment() {
        CommonSettingMainFragment fragment = CommonSettingMainFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_common_setting_container, fragment, CommonSettingMainFragment.class.getSimpleName())
                .commit();
    }

    /**
     * Only the area, language and developer-option fragments change the title; any other fragment
     * keeps the current title. The four animations are enter, exit, pop-enter and pop-exit, so a
     * sub-page slides in from the right and slides back out to the right when popped.
     */
    public void addFragmentToBackStack(Fragment newFragment) {
        if (newFragment instanceof CommonSettingAreaFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.str_my_setting_area_selection);
        }else if (newFragment instanceof CommonSettingLanguageFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getString(R.string.language));
        }else if (newFragment instanceof DeveloperOptionFragment) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText("开发者选项");
        }
        // 添加到返回栈
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(
                        R.anim.slide_right_in, R.anim.slide_left_out,
                        R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_common_setting_container, newFragment, newFragment.getClass().getSimpleName())
                .commit();
    }

    public void popFragment() {
        // An empty back stack means the main fragment is showing, so back leaves the activity.
        // Otherwise one entry is popped and the main title restored. For example, opening area
        // from main gives a count of 1, and popping returns to main.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.str_me_setting);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_common_setting_container);
        if (fragment instanceof CommonSettingLanguageFragment){
            // When the static CommonSettingLanguageFragment.sSettingLanguage flag is true on the
            // language page, the whole activity finishes instead of popping back to the main
            // settings.
            if (CommonSettingLanguageFragment.sSettingLanguage){
                finish();
                return;
            }
        }
        popFragment();
    }


}
