/*
 * Shows a tabbed pager of up to three child fragments, UCloudFragment, CloudStorageFragment and
 * SmartMiniatureFragment, with the set chosen by a service-type argument. initViews first maps
 * that type onto tab indices. Only when GlobalDefines.sAPPMode is 1 does initData fill parallel
 * title and fragment lists at those indices, after which initTitleBar wires them to the ViewPager
 * and TabLayout. Tab changes write the shared GlobalDefines flags sIsCloud and
 * sIsNeedDealDirectJumpSmartMiniature and forward hidden state to the matching child. sIsCloud and
 * sIsJumpSmartMiniature are read back during setup and in onHiddenChanged to pick a tab, and the
 * public methods forward to a child only once it exists.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.ActivityManager;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.LoginActivity;
import com.ralnoto.bjaf.activities.OrderManagementActivity;
import com.ralnoto.bjaf.databinding.FragmentCloudServiceBinding;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudServiceFragment extends BaseFragment<FragmentCloudServiceBinding> {
    private static final String TAG = "CloudServiceFragment";
    private static final String KEY_SERVICE_TYPE = "key_service_type";
    public static final int CLOUD_SERVICE_TYPE_UCLOUD_STORAGE = 1;//优视云储存（只有优视云和云存储）
    public static final int CLOUD_SERVICE_TYPE_UCLOUD_SMART = 2;//优视云智能(只有优视云和时光相册)
    public static final int CLOUD_SERVICE_TYPE_CLOUD_SMART = 3;//云智能（只有云存储和智能相册） 优视云对应的位置为空
    public static final int CLOUD_SERVICE_TYPE_UCLOUD_STORAGE_SMART = 4;
    /**
     * Starts as type 1; initViews overwrites it from the arguments bundle and also falls back to 1
     * when the key is missing.
     */
    private int mServiceType = CLOUD_SERVICE_TYPE_UCLOUD_STORAGE;
    private HomePageActivity mHomePageActivity;
    /**
     * Tab positions of each child, rewritten in initViews, where -1 marks a child that has no tab
     * for the current type. A type outside 1..4 keeps these defaults, but initData then adds no
     * pages and the pager stays empty.
     */
    private int TAB_UCLOUD = 0;
    private int TAB_CLOUD_STORAGE = 1;
    private int TAB_SMART_MINIATURE = 2;
    /**
     * Parallel lists indexed by tab position: entry i of each list is the title and the page for
     * tab i, so both must be filled at the same indices.
     */
    private List<String> mTabTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Direct references let tab callbacks and forwarding methods reach each child. Each stays null
     * when its tab is not built, including whenever sAPPMode is not 1.
     */
    private UCloudFragment mUCloudFragment = null;
    private CloudStorageFragment mCloudStorageFragment = null;
    private SmartMiniatureFragment mSmartMiniatureFragment = null;

    /**
     * Stores the type in the arguments bundle so it can be read back in initViews.
     */
    public static CloudServiceFragment newInstance(int serviceType) {
        CloudServiceFragment fragment = new CloudServiceFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_SERVICE_TYPE, serviceType);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Does nothing until initData has created the UCloud child, which happens only for types 1, 2
     * and 4 in app mode 1.
     */
    public void initWebView(String url){
    	if (null != mUCloudFragment){
            mUCloudFragment.initWebView(url);
        }
    }
    /**
     * Passes false to the child, behind the same null guard as initWebView.
     */
    public void showBindServiceDialog() {//显示关联服务的dialog
        if (null != mUCloudFragment){
            mUCloudFragment.showBindServiceDialog(false);
        }
    }
    public void setNoSwipe(){
        // Guards against calls made before the view binding exists.
        if (null==binding){
            return;
        }
        binding.vpCloudService.setCanSwipe(false);
    }

    public void scrollToCloud() {
        if (null == binding) {
            return;
        }
        // Example: type 1 builds 2 tabs and TAB_CLOUD_STORAGE is 1, so 2 >= 2 selects tab 1. For
        // type 2, TAB_CLOUD_STORAGE is -1 and the check becomes count >= 0, which passes, but
        // getTabAt(-1) returns null, so nothing is selected.
        int i = binding.tlCloudService.getTabCount();
        LogUtil.i("JPushReceiverNew", "run: scrollToCloud -> tabCount = " + i);
        if (i >= TAB_CLOUD_STORAGE + 1) {
            TabLayout.Tab tabAt = binding.tlCloudService.getTabAt(TAB_CLOUD_STORAGE);
            if (tabAt != null) {
                tabAt.select();
            }
        }
    }

    public int getCurrentServerType() {
        return mServiceType;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a HomePageActivity.
        // mHomePageActivity is later used to start login and in onDestroy.
        mHomePageActivity = (HomePageActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_go_login, R.id.iv_order};
    }

    @Override
    protected void onClicked(View view) {
        // Any click is dropped when isCanClick(500) returns false.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_go_login: {
                // Finishes the tracked activities first, then starts login from the home page
                // activity.
                ActivityManager.getActivityManager().finishAllActivity();
                LoginActivity.actionStart(mHomePageActivity);
                break;
            }
            case R.id.iv_order:
                OrderManagementActivity.actionStart(mAttachActivity);
                break;
        }
    }

    @Override
    public void initViews(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mServiceType = arguments.getInt(KEY_SERVICE_TYPE, 1);
        }
        LogUtil.d(TAG, "initViews: mServiceType=" + mServiceType);
        // Each branch places the available children at consecutive positions from 0. For type 3,
        // for example, the storage tab moves to 0 and the smart tab to 1.
        if (mServiceType == CLOUD_SERVICE_TYPE_UCLOUD_STORAGE) {//优视云储存（只有优视云和云存储）
            TAB_UCLOUD = 0;
            TAB_CLOUD_STORAGE = 1;
            TAB_SMART_MINIATURE = -1;
        } else if (mServiceType == CLOUD_SERVICE_TYPE_UCLOUD_SMART) {//优视云智能(只有优视云和时光相册)
            TAB_UCLOUD = 0;
            TAB_CLOUD_STORAGE = -1;
            TAB_SMART_MINIATURE = 1;
        } else if (mServiceType == CLOUD_SERVICE_TYPE_CLOUD_SMART) {//云智能（只有云存储和智能相册） 优视云对应的位置为空
            TAB_UCLOUD = -1;
            TAB_CLOUD_STORAGE = 0;
            TAB_SMART_MINIATURE = 1;
        } else if (mServiceType == CLOUD_SERVICE_TYPE_UCLOUD_STORAGE_SMART) {//优视云储存智能，都有
            TAB_UCLOUD = 0;
            TAB_CLOUD_STORAGE = 1;
            TAB_SMART_MINIATURE = 2;
        }

        // Outside app mode 1 only the experience layout is shown. No pager, lists or child
        // fragments are built, so later tab lookups find no tabs.
        if (GlobalDefines.sAPPMode == 1) {
            GlobalDefines.sIsFirstLoadTwoType = true;
            binding.llExperienceLayout.setVisibility(View.GONE);
            binding.llLoginLayout.setVisibility(View.VISIBLE);
            initData();
            initTitleBar();
        } else {
            binding.llExperienceLayout.setVisibility(View.VISIBLE);
            binding.llLoginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "run: CloudServiceFragment -> onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "run: onHiddenChanged -> hidden = " + hidden);
        // sIsCloud takes priority over sIsJumpSmartMiniature. A switch happens only when the
        // wanted tab is not already selected, and for an absent tab (index -1) getTabAt returns
        // null, leaving the selection unchanged.
        if (GlobalDefines.sIsCloud
                && binding.tlCloudService.getSelectedTabPosition() != TAB_CLOUD_STORAGE) {
            LogUtil.i(TAG, "run: onHiddenChanged -> 切换到云存储");
            TabLayout.Tab tabAt = binding.tlCloudService.getTabAt(TAB_CLOUD_STORAGE);
            if (tabAt != null) {
                tabAt.select();
            }
        } else if (GlobalDefines.sIsJumpSmartMiniature
                && binding.tlCloudService.getSelectedTabPosition() != TAB_SMART_MINIATURE) {
            LogUtil.i(TAG, "run: onHiddenChanged -> 切换到时光相册");
            TabLayout.Tab tabAt = binding.tlCloudService.getTabAt(TAB_SMART_MINIATURE);
            if (tabAt != null) {
                tabAt.select();
            }
        }
        // Hiding passes true to every built child, but showing passes false only to the child of
        // the selected tab, so unselected pages stay hidden.
        if (hidden) {
            for (Fragment fragment : mFragmentList) {
                fragment.onHiddenChanged(true);
            }
        } else {
            setChildFragmentHiddenChange(null, false);
        }
    }

    public void setHaveCent() {//设置id与中心连上了
        // Forwarded only when the storage child exists, which means types 1, 3 and 4.
        if (mCloudStorageFragment != null) {
            mCloudStorageFragment.setHaveCent();
        }
    }

    /**
     * Must run after initViews has set the tab indices, since List.add(index, item) inserts at
     * them. Indices have to be added in ascending order, or add throws IndexOutOfBoundsException.
     * Existing child instances are reused rather than recreated.
     */
    private void initData() {
        if (mServiceType == CLOUD_SERVICE_TYPE_UCLOUD_STORAGE) {
            mTabTitleList.add(TAB_UCLOUD, getResources().getString(R.string.cloud_video));
            mTabTitleList.add(TAB_CLOUD_STORAGE, getResources().getString(R.string.str_cloud_storage));
            if (null == mUCloudFragment) {
                mUCloudFragment = UCloudFragment.newInstance(false);
            }
            mFragmentList.add(TAB_UCLOUD, mUCloudFragment);
            if (null == mCloudStorageFragment) {
                mCloudStorageFragment = new CloudStorageFragment(false);
            }
            mFragmentList.add(TAB_CLOUD_STORAGE, mCloudStorageFragment);
        } else if (mServiceType == CLOUD_SERVICE_TYPE_UCLOUD_SMART) {
            mTabTitleList.add(TAB_UCLOUD, getResources().getString(R.string.cloud_video));
            mTabTitleList.add(TAB_SMART_MINIATURE, getResources().getString(R.string.time_album));
            if (null == mUCloudFragment) {
                mUCloudFragment = UCloudFragment.newInstance(false);
            }
            mFragmentList.add(TAB_UCLOUD, mUCloudFragment);
            if (mSmartMiniatureFragment == null) {
                mSmartMiniatureFragment = SmartMiniatureFragment.newInstance(false);
            }
            // A plain append lands at index 1 here, which equals TAB_SMART_MINIATURE for this
            // type.
            mFragmentList.add(mSmartMiniatureFragment);
        } else if (mServiceType == CLOUD_SERVICE_TYPE_CLOUD_SMART) {
            mTabTitleList.add(TAB_CLOUD_STORAGE, getResources().getString(R.string.str_cloud_storage));
            mTabTitleList.add(TAB_SMART_MINIATURE, getResources().getString(R.string.time_album));
            if (null == mCloudStorageFragment) {
                mCloudStorageFragment = new CloudStorageFragment(false);
            }
            mFragmentList.add(TAB_CLOUD_STORAGE, mCloudStorageFragment);
            if (mSmartMiniatureFragment == null) {
                mSmartMiniatureFragment = SmartMiniatureFragment.newInstance(false);
            }
            mFragmentList.add(mSmartMiniatureFragment);
        } else if (mServiceType == CLOUD_SERVICE_TYPE_UCLOUD_STORAGE_SMART) {
            mTabTitleList.add(TAB_UCLOUD, getResources().getString(R.string.cloud_video));
            mTabTitleList.add(TAB_CLOUD_STORAGE, getResources().getString(R.string.str_cloud_storage));
            mTabTitleList.add(TAB_SMART_MINIATURE, getResources().getString(R.string.time_album));
            if (null == mUCloudFragment) {
                mUCloudFragment = UCloudFragment.newInstance(false);
            }
            mFragmentList.add(TAB_UCLOUD, mUCloudFragment);
            if (null == mCloudStorageFragment) {
                mCloudStorageFragment = new CloudStorageFragment(false);
            }
            mFragmentList.add(TAB_CLOUD_STORAGE, mCloudStorageFragment);
            if (mSmartMiniatureFragment == null) {
                mSmartMiniatureFragment = SmartMiniatureFragment.newInstance(false);
            }
            mFragmentList.add(mSmartMiniatureFragment);
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.i("LoadingTAG", "run: CloudServiceFragment -> onDestroy");
        // Dismissed before super.onDestroy, using the activity reference set in onAttach.
        mHomePageActivity.dismissLoadingDialog();
        super.onDestroy();
        try {
            // Removes the children from the child fragment manager. commitAllowingStateLoss lets
            // the commit proceed even after state has been saved, and any exception is logged
            // instead of propagated.
            if (mUCloudFragment != null || mCloudStorageFragment != null || mSmartMiniatureFragment != null) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                if (mUCloudFragment != null) {
                    fragmentTransaction.remove(mUCloudFragment);
                }
                if (mCloudStorageFragment != null) {
                    fragmentTransaction.remove(mCloudStorageFragment);
                }
                if (mSmartMiniatureFragment != null) {
                    fragmentTransaction.remove(mSmartMiniatureFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "run: cloudServiceFragment ->> remove -> exception: " + e);
        }
    }

    private void initTitleBar() {
        // getItem hands back the prebuilt instances from mFragmentList rather than creating new
        // pages.
        binding.vpCloudService.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList != null ? mFragmentList.size() : 0;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitleList.get(position);
            }

            // 页面切走时不销毁子Fragment
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        // setupWithViewPager creates one tab per page, using getPageTitle as its text. The
        // listener below is added afterwards, so the initial selection made here does not reach
        // it.
        binding.tlCloudService.setupWithViewPager(binding.vpCloudService);
        binding.tlCloudService.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LogUtil.d(TAG, "onTabSelected() called with: tab = [" + tab + "], pos=" + tab.getPosition());
                // sIsCloud is true only while the storage tab is selected. For a type without a
                // storage tab the index is -1, so every selection sets it false.
                GlobalDefines.sIsCloud = tab.getPosition() == TAB_CLOUD_STORAGE;
                // While a jump to the smart album is pending, sIsNeedDealDirectJumpSmartMiniature
                // is left untouched.
                if (!GlobalDefines.sIsJumpSmartMiniature) {
                    GlobalDefines.sIsNeedDealDirectJumpSmartMiniature = tab.getPosition() == TAB_SMART_MINIATURE;
                }
                // Tells the newly selected child it is shown; onTabUnselected tells the previous
                // child it is hidden.
                setChildFragmentHiddenChange(tab, false);
                // clickWebPauseVideoPlay is called both when the UCloud tab is selected and when
                // it is unselected.
                if (tab.getPosition() == TAB_UCLOUD && mUCloudFragment != null) {
                    mUCloudFragment.clickWebPauseVideoPlay();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LogUtil.d(TAG, "onTabUnselected() called with: tab = [" + tab + "], pos=" + tab.getPosition());
                setChildFragmentHiddenChange(tab, true);
                if (tab.getPosition() == TAB_UCLOUD && mUCloudFragment != null) {
                    mUCloudFragment.clickWebPauseVideoPlay();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                LogUtil.d(TAG, "onTabReselected() called with: tab = [" + tab + "], pos=" + tab.getPosition());
            }
        });
        // Only the three-tab type stretches its tabs to fill the width and clears the padding of
        // each tab view.
        if (mServiceType == CLOUD_SERVICE_TYPE_UCLOUD_STORAGE_SMART) {
            binding.tlCloudService.setTabGravity(TabLayout.GRAVITY_FILL);

            for (int i = 0; i < binding.tlCloudService.getTabCount(); i++) {
                TabLayout.Tab tab = binding.tlCloudService.getTabAt(i);
                if (tab != null) {
                    ViewCompat.setPaddingRelative(tab.view, 0, 0, 0, 0);
                }
            }
        }      
        // Uses the same priority as onHiddenChanged: sIsCloud first, then sIsJumpSmartMiniature. A
        // select() here goes through the listener above, so it updates the flags and the
        // children's hidden state.
        if(GlobalDefines.sIsCloud){
            TabLayout.Tab tabAt = binding.tlCloudService.getTabAt(TAB_CLOUD_STORAGE);
            if (tabAt != null) {
                tabAt.select();
            }
            LogUtil.i(TAG, "run: cloudServieFragment -> selectPostiong =  "+binding.tlCloudService.getSelectedTabPosition());
        }else if(GlobalDefines.sIsJumpSmartMiniature){
            if (binding.tlCloudService.getSelectedTabPosition() != TAB_SMART_MINIATURE) {
                TabLayout.Tab tabAt = binding.tlCloudService.getTabAt(TAB_SMART_MINIATURE);
                if (tabAt != null) {
                    tabAt.select();
                }
            }
            LogUtil.i(TAG, "run: cloudServieFragment -> selectPostiong =  "+binding.tlCloudService.getSelectedTabPosition());
        }
        
    }

    /**
     * A null tab means the currently selected one. If nothing is selected, getSelectedTabPosition
     * gives -1 and getTabAt returns null, so the method returns without effect.
     */
    private void setChildFragmentHiddenChange(TabLayout.Tab tab, boolean isHide) {
        if (tab == null) {
            tab = binding.tlCloudService.getTabAt(binding.tlCloudService.getSelectedTabPosition());
        }
        if (tab == null) {
            return;
        }
        // Indices of absent tabs are -1 and never match a real position, so at most one branch
        // applies. Example: for type 3 with position 1, the UCloud check (-1) and the storage
        // check (0) fail, and TAB_SMART_MINIATURE (1) matches.
        if (tab.getPosition() == TAB_UCLOUD) {
            if (mUCloudFragment != null) {
                mUCloudFragment.onHiddenChanged(isHide);
            }
        } else if (tab.getPosition() == TAB_CLOUD_STORAGE) {
            if (mCloudStorageFragment != null) {
                mCloudStorageFragment.onHiddenChanged(isHide);
            }
        } else if (tab.getPosition() == TAB_SMART_MINIATURE) {
            if (mSmartMiniatureFragment != null) {
                mSmartMiniatureFragment.onHiddenChanged(isHide);
            }
        }
    }
}
