/*
 * Shows the about-V-coin page of the cloud account recharge screen purely from its bound layout:
 * it binds no click ids, ignores clicks and sets nothing up in initViews.
 */
package com.ralnoto.bjaf.fragments;

import android.view.View;

import com.ralnoto.bjaf.databinding.FragmentCloudServiceRechargeAboutBinding;

/**
 * 云账户充值界面的关于V币界面
 */
public class WalletAboutVCoinFragment extends BaseFragment<FragmentCloudServiceRechargeAboutBinding> {

    public static WalletAboutVCoinFragment newInstance() {
        return new WalletAboutVCoinFragment();
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(final View v) {

    }

    @Override
    public void initViews(View rootView) {
    }
}
