/*
 * Hosts one of three smart-miniature screens in the fl_container slot, chosen by a view type
 * passed in a nested extras bundle. actionStart packs EnterParams into that bundle.
 * doInOnCreateMethod copies it into fields, and initView switches on mViewType to add the bind,
 * album or device-setting fragment. Each fragment is added only when the container is empty, so a
 * recreated activity keeps the fragment already there. Public methods let other code retitle the
 * top bar and push screens onto the back stack. Both the back key and the top bar's back button
 * pop that stack first and close the activity only when it is empty.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivitySmartMiniatureManagerBinding;
import com.ralnoto.bjaf.fragments.MiniatureDeviceSettingFragment;
import com.ralnoto.bjaf.fragments.SmartMiniatureBindFragment;
import com.ralnoto.bjaf.fragments.SmartMiniatureManagerFragment;
import com.ralnoto.bjaf.json.TimePackageListJsonParse;

import java.util.ArrayList;

public class SmartMiniatureManagerActivity extends BaseActivity<ActivitySmartMiniatureManagerBinding> {
    private static final String TAG = SmartMiniatureManagerActivity.class.getSimpleName();

    /**
     * All launch values travel inside one Bundle stored under this key, not as separate intent
     * extras.
     */
    private static final String KEY_EXTRA_BUNDLE = "KEY_EXTRA_BUNDLE";

    /*智慧微缩绑定相机*/
    public static final int VIEW_TYPE_SMART_MINIATURE_BIND = 1;
    /*智慧微缩*/
    public static final int VIEW_TYPE_SMART_MINIATURE = 2;
    /*微缩相机设置*/
    public static final int VIEW_TYPE_DEVICE_SETTING = 3;

    private static final String KEY_VIEW_TYPE = "KEY_VIEW_TYPE";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_PACKAGE_DATA_BEAN = "KEY_PACKAGE_DATA_BEAN";
    private static final String KEY_DISK_FILE_ID = "KEY_DISK_FILE_ID";
    private static final String KEY_BOUND_DID_LIST = "KEY_BOUND_DID_LIST";

    /**
     * 0 matches none of the VIEW_TYPE constants, so a launch without extras adds no fragment and
     * leaves the container blank.
     */
    private int mViewType = 0;
    private int mDeviceId = 0;
    private TimePackageListJsonParse.DataBean mPackageDataBean = null;
    private int mDiskFileId = 0;
    private ArrayList<Integer> mBoundDidList = null;

    public static void actionStart(Context context, EnterParams enterParams) {
        Intent intent = new Intent(context, SmartMiniatureManagerActivity.class);
        // With null params nothing is attached, and every field keeps its default of 0 or null.
        if (enterParams != null) {
            Bundle extraBundle = new Bundle();
            extraBundle.putInt(KEY_VIEW_TYPE, enterParams.viewType);
            extraBundle.putInt(KEY_DEVICE_ID, enterParams.did);
            extraBundle.putParcelable(KEY_PACKAGE_DATA_BEAN, enterParams.dataBean);
            extraBundle.putInt(KEY_DISK_FILE_ID, enterParams.diskFileId);
            extraBundle.putIntegerArrayList(KEY_BOUND_DID_LIST, enterParams.boundDidList);
            intent.putExtra(KEY_EXTRA_BUNDLE, extraBundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle arg0, Intent intent) {
        if (intent != null) {
            Bundle extraBundle = intent.getBundleExtra(KEY_EXTRA_BUNDLE);
            if (extraBundle != null) {
                mViewType = extraBundle.getInt(KEY_VIEW_TYPE, 0);
                mDeviceId = extraBundle.getInt(KEY_DEVICE_ID, 0);
                // Null when the caller left dataBean unset; the album and settings screens read
                // this field.
                mPackageDataBean = extraBundle.getParcelable(KEY_PACKAGE_DATA_BEAN);
                mDiskFileId = extraBundle.getInt(KEY_DISK_FILE_ID, 0);
                mBoundDidList = extraBundle.getIntegerArrayList(KEY_BOUND_DID_LIST);
            }
        }
        initView();
    }

    @Override
    protected void onClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        popFragment();
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_container);
        if (fragment != null) {
            fragmentTransaction.show(fragment);
        }
        switch (mViewType) {
            case VIEW_TYPE_SMART_MINIATURE_BIND:
                initSmartMiniatureBindView();
                break;
            case VIEW_TYPE_SMART_MINIATURE:
                initSmartMiniatureView();
                break;
            case VIEW_TYPE_DEVICE_SETTING:
                initDeviceSettingsView();
                break;
            default:
                break;
        }
    }

    private void initSmartMiniatureBindView() {
        binding.layoutTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.selsect_device));
        // Skipped when the container already holds a fragment, so recreating the activity does not
        // stack a duplicate on the restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            addFragment(SmartMiniatureBindFragment.newInstance(mDiskFileId, mBoundDidList));
        }
    }

    private void initSmartMiniatureView() {
        binding.layoutTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.time_album));
        // The top bar is hidden and the status bar made transparent; with the LAYOUT_FULLSCREEN
        // flag set below, the fragment draws beneath the status bar.
        binding.layoutTopBar.getRoot().setVisibility(View.GONE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The dark-mode path leaves out LIGHT_STATUS_BAR, so status bar icons stay light on a dark
        // background.
        if (getDarkModeStatus(this)) {
            //夜间模式下状态栏使用浅色字体
            initDarkStatusBar();
        } else {
            //非夜间模式下状态栏使用深色字体
            initLightStatusBar();
        }

        SmartMiniatureManagerFragment.EnterParams enterParams = new SmartMiniatureManagerFragment.EnterParams();
        enterParams.did = mDeviceId;
        enterParams.dataBean = mPackageDataBean;
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            addFragment(SmartMiniatureManagerFragment.newInstance(enterParams));
        }
    }

    private void initDeviceSettingsView() {
        binding.layoutTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_settings));
        MiniatureDeviceSettingFragment.EnterParams enterParams = new MiniatureDeviceSettingFragment.EnterParams();
        enterParams.did = mDeviceId;
        // This view type needs a non-null dataBean in EnterParams, because is4g is read from it
        // here.
        enterParams.is4g = mPackageDataBean.isIs4g();
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            addFragment(MiniatureDeviceSettingFragment.newInstance(enterParams));
        }
    }

    private void initLightStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons, which stay readable over
        // light content.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );
    }

    private void initDarkStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
    }

    @Override
    public void setTitle(int resId) {
        binding.layoutTopBar.tvTextCommonTopBar.setText(resId);
    }

    public void setTitle(String title) {
        binding.layoutTopBar.tvTextCommonTopBar.setText(title);
    }

    /**
     * Adds without a back stack entry, so back from this first screen finds a count of 0 and
     * closes the activity. The tag is the fragment's simple class name.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().
                beginTransaction().
                add(R.id.fl_container, fragment, fragment.getClass().getSimpleName()).
                commit();
    }

    /**
     * Replace plus addToBackStack lets popFragment bring the previous screen back. The four
     * animations are, in order, enter and exit for the push, then enter and exit for the pop.
     */
    public void addFragmentToBackStack(Fragment fragment) {
        getSupportFragmentManager().
                beginTransaction().
                addToBackStack(null).
                setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out).
                replace(R.id.fl_container, fragment, fragment.getClass().getSimpleName()).
                commit();
    }

    public void popFragment() {
        // With an empty back stack the default back handling runs and closes the activity;
        // otherwise only the top pushed fragment is removed.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
        };
    }

    /**
     * The bind screen reads only diskFileId and boundDidList. The album screen reads did and
     * dataBean. The settings screen reads did and dataBean's is4g flag. viewType selects among
     * these.
     */
    public static class EnterParams{
        public int viewType;
        public int did;
        public TimePackageListJsonParse.DataBean dataBean;
        public int diskFileId;
        public ArrayList<Integer> boundDidList;
    }
}
