/*
 * Shows the user's cloud plans in two swipeable pages, one from WalletUCloudPlanListFragment and
 * one from WalletCloudStoragePlanListFragment, each with a titled tab. initView runs the steps in
 * a fixed order: the title, then the fragment and title lists, then the pager adapter built from
 * those lists, then the tab strip bound to the pager. The constants UCLOUD and CLOUD_STORAGE are
 * the positions shared by both lists, the adapter and the tabs.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityUcloudUserPlanBinding;
import com.ralnoto.bjaf.fragments.WalletCloudStoragePlanListFragment;
import com.ralnoto.bjaf.fragments.WalletUCloudPlanListFragment;

import java.util.ArrayList;
import java.util.List;

public class WalletUserPlanActivity extends BaseActivity<ActivityUcloudUserPlanBinding> {

    private final String TAG = "UCloudUserPlanActivity";
    /**
     * These are used as list indices, so they must stay 0 and 1 in adding order;
     * ArrayList.add(index, item) throws if an index skips past the current size.
     */
    private final int UCLOUD = 0;
    private final int CLOUD_STORAGE = 1;
    private List<Fragment> mFragmentList = null;
    private List<String> mTabTitleList = null;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, WalletUserPlanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initView();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View v) {
        // Only the top-bar back button is bound, so every click here means going back.
        onBackPressed();
    }

    private void initView() {
        initTopBar();
        initData();
        initViewPager();
        initTabLayout();
    }

    private void initTopBar() {
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_wallet_cloud_service_plan));
    }

    private void initData() {
        mFragmentList = new ArrayList<>();
        // Fragments and titles are added at matching indices, so pager position 1 gets the cloud
        // storage fragment and its title.
        mFragmentList.add(UCLOUD, WalletUCloudPlanListFragment.newInstance());
        mFragmentList.add(CLOUD_STORAGE, WalletCloudStoragePlanListFragment.newInstance());

        mTabTitleList = new ArrayList<>();
        mTabTitleList.add(UCLOUD, getResources().getString(R.string.str_fragment_ucloud));
        mTabTitleList.add(CLOUD_STORAGE, getResources().getString(R.string.str_cloud_storage));
    }

    private void initViewPager() {
        // The adapter keeps references to these same lists, so initData must run first. Otherwise
        // getCount sees a null list and the pager shows no pages.
        PlanViewPagerAdapter planViewPagerAdapter = new PlanViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTabTitleList);
        binding.vpUcloudUserPlan.setAdapter(planViewPagerAdapter);
    }

    private void initTabLayout() {
        TabLayout.Tab ucloudTab = binding.tlUcloudUserPlan.newTab();
        TabLayout.Tab cloudStorageTab = binding.tlUcloudUserPlan.newTab();
        binding.tlUcloudUserPlan.addTab(ucloudTab, UCLOUD, true);
        binding.tlUcloudUserPlan.addTab(cloudStorageTab, CLOUD_STORAGE, false);
        // setupWithViewPager rebuilds the tab strip from the adapter, taking each tab's text from
        // getPageTitle and keeping tab selection and swiping in step.
        binding.tlUcloudUserPlan.setupWithViewPager(binding.vpUcloudUserPlan);
        binding.tlUcloudUserPlan.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private class PlanViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragmentList = null;
        private List<String> mTabTitleList = null;

        public PlanViewPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList, List<String> mTabTitleList) {
            super(fm);
            this.mFragmentList = mFragmentList;
            this.mTabTitleList = mTabTitleList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Counts the activity's list rather than this adapter's field. Both refer to the same
            // list once initData has run, and a null list yields 0 pages.
            return WalletUserPlanActivity.this.mFragmentList == null ? 0 : WalletUserPlanActivity.this.mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitleList.get(position);
        }
    }
}
