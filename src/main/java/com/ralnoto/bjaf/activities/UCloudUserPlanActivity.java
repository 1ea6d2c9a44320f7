/*
 * Shows the user's cloud plans in two swipeable tabs, one for plans in use and one for expired
 * plans. On create it sets the title, then fills a fragment list and a title list whose indexes
 * match USING and OVERDUE. It hands both lists to a FragmentStatePagerAdapter on the ViewPager and
 * then links the TabLayout to that pager. The lists must be filled before the adapter is built,
 * because the adapter keeps the same list objects and reads pages, count and titles from them. The
 * only click target is the top-bar back button.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityUcloudUserPlanBinding;
import com.ralnoto.bjaf.fragments.UCloudExpiredPlanFragment;
import com.ralnoto.bjaf.fragments.UCloudUsingPlanFragment;

import java.util.ArrayList;
import java.util.List;

public class UCloudUserPlanActivity extends BaseActivity<ActivityUcloudUserPlanBinding> {

    private final String TAG = UCloudUserPlanActivity.this.getClass().getSimpleName();

    /**
     * USING and OVERDUE are both list indexes and tab positions, so the fragment and title lists
     * stay parallel.
     */
    private final int USING = 0;
    private final int OVERDUE = 1;
    private UCloudUsingPlanFragment mUsingPlanFragment;
    private UCloudExpiredPlanFragment mOverduePlanFragment;
    private List<Fragment> mFragmentList = null;
    private List<String> mTabTitleList = null;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // The steps in initView run in order: data first, because the adapter takes the lists;
        // pager next, because setupWithViewPager needs the adapter.
        initView();
    }

    @Override
    protected void onClicked(View v) {
        onBackPressed();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    /**
     * Starts the page with no extras; everything it shows is built locally.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, UCloudUserPlanActivity.class);
        context.startActivity(intent);
    }

    private void initView(){
        initTopBar();
        initData();
        initViewPager();
        initTabLayout();
    }

    private void initTopBar(){
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_recharge_user_package));
    }

    private void initData(){
        mFragmentList = new ArrayList<>();

        mUsingPlanFragment = UCloudUsingPlanFragment.newInstance();
        mOverduePlanFragment = UCloudExpiredPlanFragment.newInstance();

        // List.add(index, element) on an empty list only accepts index 0 and then 1, so USING must
        // be added before OVERDUE or an IndexOutOfBoundsException is thrown.
        mFragmentList.add(USING, mUsingPlanFragment);
        mFragmentList.add(OVERDUE, mOverduePlanFragment);

        mTabTitleList = new ArrayList<>();
        mTabTitleList.add(USING, getResources().getString(R.string.str_in_use));
        mTabTitleList.add(OVERDUE, getResources().getString(R.string.str_overdue));
    }

    private void initViewPager(){
        PackageViewPagerAdapter mPackageViewPagerAdapter = new PackageViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mTabTitleList);
        binding.vpUcloudUserPlan.setAdapter(mPackageViewPagerAdapter);
    }

    private void initTabLayout(){
        TabLayout.Tab tab_using = binding.tlUcloudUserPlan.newTab();
        TabLayout.Tab tab_overdue = binding.tlUcloudUserPlan.newTab();

        binding.tlUcloudUserPlan.addTab(tab_using, USING, true);
        binding.tlUcloudUserPlan.addTab(tab_overdue, OVERDUE, false);

        // setupWithViewPager rebuilds the tabs from the adapter and takes each tab's text from
        // getPageTitle, so the pager's count and titles decide the tabs shown.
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

    /**
     * Serves the shared lists by position: page 0 is the in-use fragment titled with the in-use
     * string, page 1 the expired one.
     */
    private class PackageViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragmentList = null;
        private List<String> mTabTitleList = null;

        public PackageViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> mFragmentList, List<String> mTabTitleList) {
            super(fm);
            this.mFragmentList = mFragmentList;
            this.mTabTitleList = mTabTitleList;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages; getItem and getPageTitle assume a non-null list and a
            // position below this count.
            return (mFragmentList == null) ? 0 : mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title list must be at least as long as the fragment list, or a title lookup for
            // the last page throws.
            return mTabTitleList.get(position);
        }
    }
}
