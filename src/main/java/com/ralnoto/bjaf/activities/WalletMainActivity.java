/*
 * Hosts the wallet pages as fragments in one container and keeps the top-bar title matched to the
 * page shown. actionStart puts a view type in a bundle under "package_data". On create, that type
 * picks the first fragment to add, unless the container already holds a fragment; in that case the
 * fragment is shown and the title is set from its class. addFragmentToBackStack slides to a new
 * page on the back stack, and popFragment undoes one step. The back key and the left top-bar
 * button both go through popFragment, which leaves the activity only when the back stack is empty.
 */
package com.ralnoto.bjaf.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityCloudServiceRechargeBinding;
import com.ralnoto.bjaf.fragments.WalletAboutVCoinFragment;
import com.ralnoto.bjaf.fragments.WalletMainFragment;
import com.ralnoto.bjaf.fragments.WalletOrderRecordFragment;
import com.ralnoto.bjaf.fragments.WalletPayPasswordSettingFragment;
import com.ralnoto.bjaf.fragments.WalletRechargeRecordFragment;
import com.ralnoto.bjaf.utils.GlobalDefines;

public class WalletMainActivity extends BaseActivity<ActivityCloudServiceRechargeBinding> {

    private static final String TAG = WalletMainActivity.class.getSimpleName();

    /**
     * View types read in initView; any other value matches no case, so no fragment is added.
     */
    public static final int VIEW_TYPE_WALLET_HOME_PAGE = 0X00;
    public static final int VIEW_TYPE_PAY_PASSWORD_SETTING = 0X01;
    public static final int VIEW_TYPE_ORDER = 0X02;

    public static void actionStart(Context context, int finalViewType) {
        Intent intent = new Intent(context, WalletMainActivity.class);
        // 新建Bundle
        Bundle bundle = new Bundle();
        bundle.putInt(GlobalDefines.WALLET_VIEW_TYPE, finalViewType);
        // The view type travels inside a nested bundle, so doInOnCreateMethod must read it with
        // getBundleExtra under the same key.
        intent.putExtra("package_data", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Without the "package_data" bundle, initView is never called and the container stays
        // empty.
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("package_data");
            if (bundle != null) {
                // A missing type falls back to the wallet home page.
                int viewType = bundle.getInt(GlobalDefines.WALLET_VIEW_TYPE, VIEW_TYPE_WALLET_HOME_PAGE);
                initView(viewType);
            }
        }
    }

    @Override
    protected void onClicked(View v) {
        // The left top-bar button is the only bound click, so every click goes back through
        // popFragment.
        onBackPressed();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    private void initView(final int viewType) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment is already in the container when the FragmentManager has restored it after
        // the activity was recreated; only then is the else branch taken.
        Fragment fragment = fm.findFragmentById(R.id.fl_cloud_recharge_container);
        if (fragment == null) {
            switch (viewType) {
                case VIEW_TYPE_WALLET_HOME_PAGE:
                    initWalletHomePage();
                    break;
                case VIEW_TYPE_PAY_PASSWORD_SETTING:
                    initPayPasswordSettings();
                    break;
                case VIEW_TYPE_ORDER:
                    initOrderPage();
                    break;
            }
        } else {
            ft.show(fragment);
            // No branch matches WalletMainFragment, so for the home page the title keeps its
            // current text.
            if (fragment instanceof WalletPayPasswordSettingFragment) {
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_recharge_password_setting));
            } else if (fragment instanceof WalletRechargeRecordFragment) {
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_recharge_recharge_record));
            } else if (fragment instanceof WalletOrderRecordFragment) {
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_order_manager));
            } else if (fragment instanceof WalletAboutVCoinFragment) {
                binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_recharge_introduce_v));
            }
        }
    }

    private void initWalletHomePage() {
        WalletMainFragment WalletMainFragment = com.ralnoto.bjaf.fragments.WalletMainFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        // The home page is tagged with its class's simple name, like the pages added by
        // addFragmentToBackStack.
        fm.beginTransaction().add(R.id.fl_cloud_recharge_container, WalletMainFragment, com.ralnoto.bjaf.fragments.WalletMainFragment.class.getSimpleName()).commit();
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_recharge_account));
    }

    private void initOrderPage() {
        WalletOrderRecordFragment orderRecordFragment = WalletOrderRecordFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(R.id.fl_cloud_recharge_container, orderRecordFragment, WalletOrderRecordFragment.class.getSimpleName()).commit();
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_order_manager));
    }

    private void initPayPasswordSettings() {
        WalletPayPasswordSettingFragment payPasswordSettingFragment = WalletPayPasswordSettingFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        // This page is added without a tag, unlike the home and order pages.
        fm.beginTransaction().add(R.id.fl_cloud_recharge_container, payPasswordSettingFragment).commit();
        binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_recharge_password_setting));
    }

    /**
     * 为这个碎片加页面切换动画
     *
     * @param nextFragment : 下一个页面
     */
    public void addFragmentToBackStack(Fragment nextFragment) {
        if (nextFragment instanceof WalletPayPasswordSettingFragment) {
            binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_recharge_password_setting));
        } else if (nextFragment instanceof WalletRechargeRecordFragment) {
            binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_recharge_recharge_record));
        } else if (nextFragment instanceof WalletOrderRecordFragment) {
            binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_order_manager));
        } else if (nextFragment instanceof WalletAboutVCoinFragment) {
            binding.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_recharge_introduce_v));
        }
        // The title is set before the commit, which applies later. addToBackStack lets
        // popBackStack undo this replace. The four animations are for enter, exit, pop-enter and
        // pop-exit, in that order.
        getSupportFragmentManager().beginTransaction().addToBackStack(null).setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out).replace(R.id.fl_cloud_recharge_container, nextFragment, nextFragment.getClass().getSimpleName()).commit();
    }

    /**
     * 返回上一页
     */
    public void popFragment() {
        // Every back step clears the global pay-password flag.
        if (GlobalDefines.sSetPayPassword) {
            GlobalDefines.sSetPayPassword = false;
        }
        // super.onBackPressed is called here instead of onBackPressed, because this class's
        // onBackPressed calls popFragment and would loop.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
            // 默认为钱包主页标题
            binding.tvTextCommonTopBar.setText(R.string.str_cloud_service_recharge_account);
            // Hides the right button and shows the top bar again after a pop, undoing changes made
            // through getTopBar and getRightCommonTopBar.
            if (binding.btnRightCommonTopBar.getVisibility() == View.VISIBLE) {
                binding.btnRightCommonTopBar.setVisibility(View.INVISIBLE);
            }
            if (binding.rlTopBar.getVisibility() != View.VISIBLE) {
                binding.rlTopBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        popFragment();
    }

    /**
     * Exposes the top bar so a hosted page can change its visibility; popFragment makes it visible
     * again.
     */
    public RelativeLayout getTopBar() {
        return binding.rlTopBar;
    }

    public TextView getRightCommonTopBar() {
        return binding.btnRightCommonTopBar;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }
}
