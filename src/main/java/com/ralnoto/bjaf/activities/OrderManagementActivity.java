/*
 * Shows an order tab and a renewal tab over one ViewPager, reusing fragments the fragment manager
 * already holds and creating only the missing ones. initData fills the title and fragment lists
 * before initTitleBar builds the adapter that reads them. getLink fetches a link and passes its
 * contract_link2 value to the renewal fragment through the base handler. The tab listener tracks
 * the selected tab so the back button is routed to that tab's fragment instead of closing the
 * activity directly.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityOrderManagementBinding;
import com.ralnoto.bjaf.fragments.OrderFragment;
import com.ralnoto.bjaf.fragments.RenewFragment;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * desc   : 订单管理Activity
 */
public class OrderManagementActivity extends BaseActivity<ActivityOrderManagementBinding> {
    private final static String TAG = "OrderManagementActivity";

    /**
     * The constants serve as positions in both lists and in the TabLayout.
     */
    private final static int TAB_ORDER = 0;//订单
    private final static int TAB_RENEW= 1;//续费

    private List<String> mTabTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private OrderFragment orderFragment = null;
    private RenewFragment renewFragment = null;
    /**
     * Written by the tab listener and read by onBackPressed to pick the fragment.
     */
    private int selectTab = TAB_ORDER;

    /**
     * 页面跳转
     *
     * @param ctx
     */
    public static void actionStart(Context ctx) {
        Intent intent = new Intent(ctx, OrderManagementActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // initData must run first because the adapter built in initTitleBar reads mTabTitleList
        // and mFragmentList.
        initData();
        initTitleBar();
        getLink();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.iv_group_icon_2};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_group_icon_2:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // The activity defines no messages of its own, so handling is left to the base class.
        super.handleMessage(msg);
    }

    /**
     * 数据初始化
     */
    private void initData() {

        mTabTitleList.add(TAB_ORDER, getResources().getString(R.string.str_order));
        mTabTitleList.add(TAB_RENEW, getResources().getString(R.string.str_ucloud_package_renew));
        // Fragments the manager already holds, for example after the activity is recreated, are
        // reused so the pager does not get a second copy of either page.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFragment) {
                orderFragment = (OrderFragment) fragment;
            } else if (fragment instanceof RenewFragment) {
                renewFragment = (RenewFragment) fragment;
            }
        }
        if (orderFragment == null) {
            orderFragment = OrderFragment.newInstance();
        }
        //订单
        mFragmentList.add(TAB_ORDER, orderFragment);
        LogUtil.i("dev_test_20201107", "OrderFragment.newInstance()");
        //续费
        if (renewFragment == null) {
            renewFragment = RenewFragment.newInstance();
        }
        mFragmentList.add(TAB_RENEW, renewFragment);
        LogUtil.i("dev_test_20201107", "RenewFragment.newInstance()");
    }

    /**
     * 初始化titleBar
     */
    private void initTitleBar(){
        binding.viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                // With both fragments added this returns 2, matching the two titles.
                return mFragmentList != null ? mFragmentList.size() : 0;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitleList.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.destroyItem(container, position, object);
            }
        });
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        //默认选择订单
        binding.tabLayout.getTabAt(TAB_ORDER).select();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void getLink() {
        OkHttpUtil.getH5Link(this, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String strResponse = response.body().string();
                LogUtil.i("dev_test_20201107", "getLink.strResponse = " + strResponse);
                try {
                    // Parsing runs on the OkHttp callback thread; the fragment call is posted to
                    // mBaseActivityHandler so it runs on that handler's thread instead.
                    JSONObject jsonObject = new JSONObject(strResponse);
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // optString returns an empty string when contract_link2 is absent, so
                            // the fragment then receives "" rather than null.
                            renewFragment.setHomepageUrl(jsonObject.optString("contract_link2"));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the selected tab's fragment; the activity itself does not call super
        // here, so it never finishes on its own from this method.
        switch (selectTab) {
            case TAB_ORDER:
                if (null != orderFragment){
                    orderFragment.onBackPressed();
                }
                break;
            case TAB_RENEW:
                if (null != renewFragment) {
                    renewFragment.onBackPressed();
                }
                break;
            default:
                break;
        }
    }
}
