/*
 * Shows the app-wide settings page inside CommonSettingActivity and ties each control to where its
 * value lives: the push switch to PushManager, the upgrade-check and nearby-search switches to the
 * app preferences, and the ad and screenshot options to SPUtil. initViews sets each switch from
 * its stored value before adding its listener, so showing the page never triggers a save. Taps on
 * the ids from bindClickId arrive in onClicked. It opens sub-pages on the activity's back stack,
 * starts other activities, clears the cache on a worker thread, or offers logout and exit.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.CommonSettingActivity;
import com.ralnoto.bjaf.activities.DeveloperOptionActivity;
import com.ralnoto.bjaf.activities.UserAgreementActivity;
import com.ralnoto.bjaf.databinding.FragmentCommonSettingMainBinding;
import com.ralnoto.bjaf.fragments.dialogfragments.LogoutAppOrAccountDialog;
import com.ralnoto.bjaf.sdk.manager.PushManager;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.File;

/*
 * 全局设置主页面: the app-wide switches (alarm push, device upgrade check, nearby device search,
 * personalized ads, screenshot optimization), the entries to area, language, cache, the agreement
 * pages and (developer builds) the developer options, and leaving the account or the app.
 */
public class CommonSettingMainFragment extends BaseFragment<FragmentCommonSettingMainBinding> {
    private static final String TAG = "CommonSettingMainFragment";

    /**
     * Set in onAttach and used by every click and switch handler, so these handlers depend on the
     * fragment being attached.
     */
    private CommonSettingActivity mActivity;

    public static CommonSettingMainFragment newInstance() {
        return new CommonSettingMainFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity = (CommonSettingActivity) context;
    }

    @Override
    public void initViews(View view) {
        // Kept final so the switch listeners below can write to the same preferences object.
        final SharedPreferences sp = SPUtil.getAppSharePreferences(mActivity);
        // The area belongs to the account, so it is offered only when logged in.
        binding.llCommonSettingArea.setVisibility(GlobalDefines.sAPPMode == 1 ? View.VISIBLE : View.GONE);
        binding.llDeveloperOptionRoot.setVisibility(GlobalConfiguration.isShowDeveloperOption ? View.VISIBLE : View.GONE);
        // The ad-free and cloud service entries have nothing to offer here.
        binding.llAdMarketingLayout.setVisibility(View.GONE);
        binding.clOpenServiceLayout.setVisibility(View.GONE);
        // Screenshot optimisation has no switch. Its row only shows the stored state as open or
        // closed text, and a tap in onClicked toggles it.
        showScreenshotOptimize(SPUtil.getScreenShotOptimizeSW(mActivity));

        // setChecked runs before the listener is set, so restoring the state neither saves it nor
        // sets up push again.
        binding.cbPushAppSwitch.setChecked(PushManager.isRecvMsg);
        binding.cbPushAppSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The static flag is updated first and then saved, and push is set up again with
                // the new state. The page reads this same flag back when it next opens.
                PushManager.isRecvMsg = isChecked;
                PushManager.getInstance().saveAlarmPushSettings(mActivity.getApplication());
                PushManager.getInstance().initPush(mActivity, isChecked);
            }
        });
        // A missing key defaults to true, so on a fresh install both device upgrade checking and
        // nearby device search start switched on.
        binding.cbDeviceUpdateSwitch.setChecked(sp.getBoolean(SPUtil.KEY_IS_CHECK_DEVICE_UPGRADE, true));
        binding.cbDeviceUpdateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply writes to disk asynchronously, keeping that work off the main thread.
                sp.edit().putBoolean(SPUtil.KEY_IS_CHECK_DEVICE_UPGRADE, isChecked).apply();
            }
        });
        binding.cbSearchNearbyDeviceSwitch.setChecked(sp.getBoolean(SPUtil.KEY_IS_SEARCH_NEARBY_DEVICE, true));
        binding.cbSearchNearbyDeviceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sp.edit().putBoolean(SPUtil.KEY_IS_SEARCH_NEARBY_DEVICE, isChecked).apply();
            }
        });
        binding.cbPersonalizedAdSwitch.setChecked(SPUtil.isSupportPersonalized(mActivity));
        binding.cbPersonalizedAdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtil.setSupportPersonalized(mActivity, isChecked);
            }
        });
    }

    private void showScreenshotOptimize(boolean isOpen) {
        binding.tvScreenshotOptimizeSwContent.setText(isOpen ? R.string.str_config_open : R.string.str_config_close);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.ll_common_setting_area, R.id.ll_common_setting_language, R.id.ll_common_setting_cache,
                R.id.ll_common_setting_screenshot_optimize, R.id.ll_developer_option, R.id.ll_privacy_policy,
                R.id.ll_user_agreement, R.id.tv_common_setting_exit};
    }

    @Override
    protected void onClicked(View view) {
        // The ids come from bindClickId; any id not handled below is ignored.
        int id = view.getId();
        if (id == R.id.ll_common_setting_area) {
            // Area and language open as fragments on the activity's back stack, so Back returns to
            // this page.
            mActivity.addFragmentToBackStack(CommonSettingAreaFragment.newInstance());
        } else if (id == R.id.ll_common_setting_language) {
            mActivity.addFragmentToBackStack(CommonSettingLanguageFragment.newInstance());
        } else if (id == R.id.ll_common_setting_cache) {
            clearCache();
        } else if (id == R.id.ll_common_setting_screenshot_optimize) {
            // Flips the stored value rather than the shown text, saves it, and updates the global
            // flag so running code sees the change at once. Only then does it refresh the row.
            boolean isOpen = !SPUtil.getScreenShotOptimizeSW(mActivity);
            SPUtil.setScreenshotOptimizeSW(mActivity, isOpen);
            GlobalDefines.sIsOpenScreenShotOptimize = isOpen;
            showScreenshotOptimize(isOpen);
        } else if (id == R.id.ll_developer_option) {
            DeveloperOptionActivity.actionStart(mActivity);
        } else if (id == R.id.ll_privacy_policy) {
            // Each agreement page gets its URL from OkHttpUtil by type and its title from a string
            // resource.
            UserAgreementActivity.actionStart(mActivity, OkHttpUtil.getUserAgreement(OkHttpUtil.TYPE_PRIVACY_PROLICY, mActivity),
                    getString(R.string.privacy_policy_2));
        } else if (id == R.id.ll_user_agreement) {
            UserAgreementActivity.actionStart(mActivity, OkHttpUtil.getUserAgreement(OkHttpUtil.TYPE_USER_AGREEMENT, mActivity),
                    getString(R.string.user_agreement_2));
        } else if (id == R.id.tv_common_setting_exit) {
            showLogoutDialog();
        }
    }

    /**
     * Deletes the files of the app's cache directory (downloaded images and the like) off the main
     * thread.
     */
    private void clearCache() {
        // Taken on the main thread before the worker starts, so the worker only needs the File.
        final File cacheDir = mActivity.getCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteContent(cacheDir);
                // The toast is posted through the fragment's handler so it shows off the worker
                // thread. It is skipped when that handler is null.
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.showToast(R.string.str_setting_success);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Works depth-first: a subdirectory is emptied before its own delete, because File.delete does
     * not remove a non-empty directory. The directory passed in stays and only its contents go.
     * listFiles returns null for a non-directory or on an I/O error, which ends that branch.
     */
    private static void deleteContent(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContent(file);
            }
            file.delete();
        }
    }

    private void showLogoutDialog() {
        // Both callbacks dismiss the dialog before handing off to the activity to log out or to
        // exit.
        LogoutAppOrAccountDialog dialog = LogoutAppOrAccountDialog.newInstance();
        dialog.setLogoutAppOrAccountDialogListener(new LogoutAppOrAccountDialog.LogoutAppOrAccountDialogListener() {
            @Override
            public void logout() {
                dialog.dismiss();
                mActivity.logout();
            }

            @Override
            public void exit() {
                dialog.dismiss();
                mActivity.exitApp(false);
            }
        });
        // Shown in the activity's fragment manager under the dialog's class name as its tag.
        dialog.show(mActivity.getSupportFragmentManager(), LogoutAppOrAccountDialog.class.getSimpleName());
    }
}
