/*
 * Shows the user's cloud-storage plans in two tabs, each a CloudStoragePlanFragment, one created
 * with setUse(false) and one with setUse(true). initView builds the fragments and titles, sets up
 * the ViewPager and TabLayout, and shows a loading dialog. Cancelling that dialog calls
 * OkHttpUtil.cancelGetUserCloudPlanList. When a message with what 10200 arrives in handleMessage,
 * the dialog closes and both fragments are refreshed or switched to a failure view according to
 * arg1 and arg2. The pager adapter writes back the fragment instances it actually attaches, so
 * these calls reach the fragments on screen.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityUcloudUserPlanBinding;
import com.ralnoto.bjaf.fragments.CloudStoragePlanFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudStorageUserPlanActivity extends BaseActivity<ActivityUcloudUserPlanBinding> {
    private final String TAG = "CloudStorageUserPlanActivity";

    /**
     * Index 0 holds the fragment made with setUse(false), titled str_unused. Index 1 holds the
     * setUse(true) fragment, titled str_using.
     */
    final private int USING = 0;
    final private int OVERDUE = 1;
    private CloudStoragePlanFragment mUnusedPlanFragment;
    private CloudStoragePlanFragment mUsingPlanFragment;
    private List<Fragment> mFragmentList = null;
    private List<String> mTabTitleList = null;

    public static void actionStart(Context context) {
        Intent actionIntent = new Intent(context, CloudStorageUserPlanActivity.class);
        context.startActivity(actionIntent);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent thisIntent) {
        initView();
    }

    @Override
    protected void onClicked(View view) {
        this.onBackPressed();
    }

    private void initView() {
        // The order matters: initData builds the lists the pager adapter receives, and the pager
        // must have its adapter before initTabLayout links the tabs to it.
        initTopBar();
        initData();
        initViewPager();
        initTabLayout();
        // Cancelling the loading dialog cancels the pending plan-list request through
        // stopGetUserPlanList.
        showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetUserPlanList();
            }
        });
    }

    private void initTopBar() {
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_plan_list_title));
    }

    private void initData() {
        mFragmentList = new ArrayList<>();
        mUnusedPlanFragment = CloudStoragePlanFragment.newInstance();
        mUnusedPlanFragment.setUse(false);
        mUsingPlanFragment = CloudStoragePlanFragment.newInstance();
        mUsingPlanFragment.setUse(true);
        // add(index, …) on an empty list only works in ascending order, so index 0 must be filled
        // before index 1. The same applies to the title list.
        mFragmentList.add(USING, mUnusedPlanFragment);
        mFragmentList.add(OVERDUE, mUsingPlanFragment);

        mTabTitleList = new ArrayList<>();
        // 两个tabView
        mTabTitleList.add(USING, getResources().getString(R.string.str_unused));
        mTabTitleList.add(OVERDUE, getResources().getString(R.string.str_using));
    }

    private void stopGetUserPlanList() {
        OkHttpUtil.cancelGetUserCloudPlanList();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 10200 is handled, and it always dismisses the loading dialog first. arg1 10000
        // refreshes both fragments, arg1 10001 sends the code in arg2 to
        // handleGetUserPlanListFailure, and other arg1 values do nothing more.
        switch (msg.what) {
            case 10200:
                dismissLoadingDialog();
                switch (msg.arg1) {
                    case 10000:
                        mUsingPlanFragment.notifyData();
                        mUnusedPlanFragment.notifyData();
                        break;
                    case 10001:
                        handleGetUserPlanListFailure(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    private void handleGetUserPlanListFailure(int ret) {
        // 401 goes to handleToken401, and 23001 refreshes both fragments as arg1 10000 does. Any
        // other code shows a network error toast and puts both fragments in their load-failure
        // view.
        switch (ret) {
            case 401:
                handleToken401();
                break;
            case 23001:
                mUsingPlanFragment.notifyData();
                mUnusedPlanFragment.notifyData();
                break;
            default:
                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                mUnusedPlanFragment.showLoadFailView();
                mUsingPlanFragment.showLoadFailView();
                break;
        }
    }

    private void initViewPager() {
        // The adapter shares mFragmentList with the activity, so its set() calls in
        // instantiateItem also update the activity's list.
        PackageViewPagerAdapter packageViewPagerAdapter = new PackageViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTabTitleList);
        binding.vpUcloudUserPlan.setAdapter(packageViewPagerAdapter);
    }

    private void initTabLayout() {
        TabLayout.Tab usingTabView = binding.tlUcloudUserPlan.newTab();
        TabLayout.Tab oveduTabView = binding.tlUcloudUserPlan.newTab();
        binding.tlUcloudUserPlan.addTab(usingTabView, USING, true);
        binding.tlUcloudUserPlan.addTab(oveduTabView, OVERDUE, false);
        // setupWithViewPager rebuilds the tabs from the adapter, so the visible titles come from
        // getPageTitle rather than from the two tabs added above.
        binding.tlUcloudUserPlan.setupWithViewPager(binding.vpUcloudUserPlan);
        binding.tlUcloudUserPlan.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private class PackageViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragmentList = null;
        private List<String> mTabTitleList = null;

        public PackageViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList, List<String> tabTitleList) {
            super(fm);
            this.mFragmentList = fragmentList;
            this.mTabTitleList = tabTitleList;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // FragmentStatePagerAdapter can hand back a fragment restored from saved state instead
            // of the one getItem built. Storing the returned instance in the list and in the
            // activity fields keeps notifyData and showLoadFailView aimed at the attached
            // fragment. Position 1 gets setUse(true) again on whatever instance comes back;
            // position 0 gets no setUse call here.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragmentList.set(position, fragment);
            if (position == USING) {
                mUnusedPlanFragment = (CloudStoragePlanFragment) fragment;
            } else if (position == OVERDUE) {
                mUsingPlanFragment = (CloudStoragePlanFragment) fragment;
                mUsingPlanFragment.setUse(true);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Returns 0 when no fragment list was given.
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitleList.get(position);
        }
    }
}
