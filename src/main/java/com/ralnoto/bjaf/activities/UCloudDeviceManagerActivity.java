/*
 * Hosts one of three device-management fragments in a single container and keeps the shared
 * top-bar title in step with the fragment on screen. A caller launches it through an actionStart
 * overload, which packs the view type and device values into a nested Bundle. doInOnCreateMethod
 * unpacks them into fields and hands the view type to initView, which adds the matching fragment
 * only when the container is empty. Later screens are pushed with addFragmentToBackStack, and each
 * back press pops that stack before the activity itself finishes.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.AcitvityUcloudDeviceManagerBinding;
import com.ralnoto.bjaf.fragments.UCloudAddDeviceFragment;
import com.ralnoto.bjaf.fragments.UCloudBoundDeviceFragment;
import com.ralnoto.bjaf.fragments.UCloudDeviceSettingsFragment;

public class UCloudDeviceManagerActivity extends BaseActivity<AcitvityUcloudDeviceManagerBinding> {

    /**
     * Selects which fragment initView adds; any value other than 1 or 2 falls through to the
     * add-device screen.
     */
    public static final int VIEW_TYPE_ADD_DEVICE = 0;
    public static final int VIEW_TYPE_BIND_DEVICE = 1;
    public static final int VIEW_TYPE_DEVICE_SETTING = 2;

    /**
     * Keys of the nested Bundle stored under KEY_BUNDLE_EXTRAS; the public ones can also be read
     * or written by other classes.
     */
    private static final String KEY_VIEW_TYPE = "key_view_type";
    private static final String KEY_BUNDLE_EXTRAS = "key_bundle_extras";
    private static final String KEY_POSITION = "key_position";
    private static final String KEY_DEVICE_ID = "key_device_id";
    private static final String KEY_RECORD_STATUS = "key_record_status";
    private static final String KEY_RECORD_RESOLUTION = "key_record_resolution";
    public static final String KEY_RECORD_MINIATURE = "key_record_miniature";
    public static final String KEY_BRAIN = "key_brain";
    public static final String KEY_DEVICE_TYPE = "key_device_type";
    /**
     * Copied from the launch Bundle and used only for the device-setting view, where all seven are
     * passed unchanged to UCloudDeviceSettingsFragment.newInstance.
     */
    private int mBrainStatus;
    private int mDeviceType;
    private int mMiniatureStatus;
    private int mBindDeviceListPosition;
    private int mBindDeviceID;
    private int mBindDeviceRecordStatus;
    private int mRecodeResoulation;


    /**
     * Only the top bar's left button is registered, so onClicked treats every click as a back
     * press.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Without the nested Bundle nothing below runs and no fragment is added; the no-argument
        // actionStart launches it this way.
        if (intent != null) {
            Bundle extras = intent.getBundleExtra(KEY_BUNDLE_EXTRAS);
            if (extras != null) {
                int viewType = extras.getInt(KEY_VIEW_TYPE, VIEW_TYPE_ADD_DEVICE);
                mBindDeviceID = extras.getInt(KEY_DEVICE_ID, 0);
                mBindDeviceListPosition = extras.getInt(KEY_POSITION, 0);
                mBindDeviceRecordStatus = extras.getInt(KEY_RECORD_STATUS, 0);
                // The five-argument actionStart never writes the miniature, brain or device-type
                // keys, so those fields take the defaults 30, 30 and 10 here.
                mRecodeResoulation = extras.getInt(KEY_RECORD_RESOLUTION, 10);
                mMiniatureStatus = extras.getInt(KEY_RECORD_MINIATURE, 30);
                mBrainStatus = extras.getInt(KEY_BRAIN, 30);
                mDeviceType = extras.getInt(KEY_DEVICE_TYPE, 10);
                initView(viewType);
            }
        }
    }

    @Override
    protected void onClicked(View v) {
        onBackPressed();
    }

    /**
     * After a recreation the FragmentManager has already restored the previous fragment, so
     * findFragmentById is non-null and no second fragment is added; only the title is set again
     * from that fragment's type.
     */
    private void initView(int viewType) {
        final FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Fragment mFramentFormStack = mFragmentManager.findFragmentById(R.id.fl_ucloud_device_manager_container);
        if (null == mFramentFormStack) {
            switch (viewType) {
                case VIEW_TYPE_ADD_DEVICE:
                default:
                    initAddDeviceView();
                    break;
                case VIEW_TYPE_BIND_DEVICE:
                    initBoundDeviceView();
                    break;
                case VIEW_TYPE_DEVICE_SETTING:
                    // These fields are set in doInOnCreateMethod just before initView is called.
                    initDeviceSettingsView(mBindDeviceListPosition, mBindDeviceID, mBindDeviceRecordStatus, mRecodeResoulation, mMiniatureStatus, mBrainStatus, mDeviceType);
                    break;
            }
        } else {
            mFragmentTransaction.show(mFramentFormStack);
            if (mFramentFormStack instanceof UCloudAddDeviceFragment) {
                binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_more_menu_add_device));
            } else if (mFramentFormStack instanceof UCloudBoundDeviceFragment) {
                binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_banged_device));
            } else if (mFramentFormStack instanceof UCloudDeviceSettingsFragment) {
                binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_banged_device));
            }
        }

    }

    /**
     * Omits the miniature, brain and device-type values, so the receiving side falls back to its
     * defaults.
     */
    public static void actionStart(Context context, int viewType, int position, int deviceID, int deviceRecordStatus, int recodeResoulation) {
        Intent intent = new Intent(context, UCloudDeviceManagerActivity.class);
        Bundle extras = new Bundle();
        extras.putInt(KEY_VIEW_TYPE, viewType);
        extras.putInt(KEY_POSITION, position);
        extras.putInt(KEY_DEVICE_ID, deviceID);
        extras.putInt(KEY_RECORD_STATUS, deviceRecordStatus);
        extras.putInt(KEY_RECORD_RESOLUTION, recodeResoulation);
        intent.putExtra(KEY_BUNDLE_EXTRAS, extras);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, int viewType, int position, int deviceID, int deviceRecordStatus, int recodeResoulation, int recodeMiniature, int recodeBrain, int deviceType) {
        Intent intent = new Intent(context, UCloudDeviceManagerActivity.class);
        Bundle extras = new Bundle();
        extras.putInt(KEY_VIEW_TYPE, viewType);
        extras.putInt(KEY_POSITION, position);
        extras.putInt(KEY_DEVICE_ID, deviceID);
        extras.putInt(KEY_RECORD_STATUS, deviceRecordStatus);
        extras.putInt(KEY_RECORD_RESOLUTION, recodeResoulation);
        extras.putInt(KEY_RECORD_MINIATURE, recodeMiniature);
        extras.putInt(KEY_BRAIN, recodeBrain);
        extras.putInt(KEY_DEVICE_TYPE, deviceType);
        intent.putExtra(KEY_BUNDLE_EXTRAS, extras);
        context.startActivity(intent);
    }

    /**
     * Sends no Bundle, so the activity opens with an empty container.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, UCloudDeviceManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 初始化添加设备页面，加载 {@link UCloudAddDeviceFragment }
     */
    private void initAddDeviceView() {
        // The initial fragment is added without addToBackStack, so the back stack count stays 0
        // while it is shown.
        UCloudAddDeviceFragment ucloudAddDeviceFragment = UCloudAddDeviceFragment.newInstance();
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.fl_ucloud_device_manager_container, ucloudAddDeviceFragment, UCloudAddDeviceFragment.class.getSimpleName()).commit();
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_more_menu_add_device));
    }

    private void initDeviceSettingsView(int position, int deviceID, int recordStatus, int recodeResoulation, int recodeMiniature, int recodeBrain, int deviceType) {
        UCloudDeviceSettingsFragment ucloudDeviceSettingsFragment = UCloudDeviceSettingsFragment.newInstance(position, deviceID, recordStatus, recodeResoulation, recodeMiniature, recodeBrain, deviceType);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.fl_ucloud_device_manager_container, ucloudDeviceSettingsFragment, UCloudDeviceSettingsFragment.class.getSimpleName()).commit();
        // The settings screen reached from launch gets the str_settings title.
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_settings));
    }

    private void initBoundDeviceView() {
        UCloudBoundDeviceFragment mUCloudBoundDeviceFragment = UCloudBoundDeviceFragment.newInstance();
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.fl_ucloud_device_manager_container, mUCloudBoundDeviceFragment, UCloudBoundDeviceFragment.class.getSimpleName()).commit();
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_banged_device));
    }

    /**
     * Every back press, including the top-bar button, goes through popFragment.
     */
    @Override
    public void onBackPressed() {
        popFragment();
    }

    /**
     * The title changes only for the settings and add-device fragments; any other fragment keeps
     * the current title.
     */
    public void addFragmentToBackStack(Fragment fragment) {
        if (fragment instanceof UCloudDeviceSettingsFragment) {
            binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_ucloud_device_setting));
        } else if (fragment instanceof UCloudAddDeviceFragment) {
            binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_more_menu_add_device));
        }
        // replace swaps out the current fragment, and addToBackStack lets popBackStack bring it
        // back. setCustomAnimations is called before replace because it applies only to operations
        // added after it; the four animations cover enter, exit, pop-enter and pop-exit.
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_ucloud_device_manager_container, fragment, fragment.getClass().getSimpleName())
                .commit();
    }

    public void popFragment() {
        // For example, on the launch screen the count is 0 and back finishes the activity; after
        // one addFragmentToBackStack call the count is 1, so back pops to the launch fragment and
        // the next back finishes.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Overloads Activity.setTitle(CharSequence). A String argument selects this version, which
     * writes the top-bar text instead of the window title.
     */
    public void setTitle(String title) {
        binding.commonTopBar.tvTextCommonTopBar.setText(title);
    }
}
