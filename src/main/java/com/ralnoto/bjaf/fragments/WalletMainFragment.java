/*
 * Shows the signed-in account name and the wallet balance, and sends taps on the wallet menu rows
 * either to other activities or to fragments pushed onto the host's back stack. The balance is
 * requested through OkHttpUtil.getWalletBalance from initViews and again on every onResume. The
 * callback parses the JSON reply and reports through sendMsg with what 10160. handleMessage then
 * either renders the balance or passes an arg2 of 401 to the activity. The host must be a
 * WalletMainActivity, because onAttach casts the context and the click and error paths call its
 * methods.
 */
package com.ralnoto.bjaf.fragments;

import android.content.Context;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.WalletMainActivity;
import com.ralnoto.bjaf.activities.WalletRechargeVCoinActivity;
import com.ralnoto.bjaf.activities.WalletUserPlanActivity;
import com.ralnoto.bjaf.databinding.FragmentWalletMainBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletMainFragment extends BaseFragment<FragmentWalletMainBinding> {

    private static final String TAG = "WalletMainFragment";

    /**
     * Host captured in onAttach; it is the Context for starting activities and the owner of the
     * back stack the menu fragments go onto.
     */
    private WalletMainActivity mActivity;

    public static WalletMainFragment newInstance() {
        WalletMainFragment fragment = new WalletMainFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if this fragment is attached to any other activity type.
        mActivity = (WalletMainActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Taps on these views are delivered to onClicked, which switches on the same ids.
        return new int[]{
                R.id.iv_user_head_portrait,
                R.id.tv_top_up,
                R.id.rl_recharge_password_setting,
                R.id.rl_recharge_recharge_record,
                R.id.rl_recharge_order_record,
                R.id.rl_recharge_user_package,
                R.id.tv_about_v
        };
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_top_up:
                WalletRechargeVCoinActivity.actionStart(mActivity);
                break;
            case R.id.rl_recharge_password_setting:
                mActivity.addFragmentToBackStack(WalletPayPasswordSettingFragment.newInstance());
                break;
            case R.id.rl_recharge_recharge_record:
                mActivity.addFragmentToBackStack(WalletRechargeRecordFragment.newInstance());
                break;
            case R.id.rl_recharge_order_record:
                break;
            case R.id.rl_recharge_user_package:
                WalletUserPlanActivity.actionStart(mActivity);
                break;
            case R.id.tv_about_v:
                mActivity.addFragmentToBackStack(WalletAboutVCoinFragment.newInstance());
                break;
        }
    }

    @Override
    public void initViews(View rootView) {
        binding.tvAccount.setText(GlobalDefines.sUsername);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches whenever the fragment resumes, for example after returning from the recharge
        // activity that tv_top_up opens.
        startGetUserWalletBalance();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10160: {
                // arg1 is 10000 only on a parsed success; failures carry 10001 with the server
                // error_code or -1 in arg2. Only 401 gets handling, and any other failure leaves
                // the previously shown balance in place.
                if (msg.arg1 == 10000) {
                    String balance = (String) msg.obj;
                    if (balance != null) {
                        //显示钱包余额
                        showWalletBalance(balance);
                    }
                } else if (msg.arg2 == 401) {
                    mActivity.handleToken401();
                }
                break;
            }
            default:
                break;
        }
    }

    private void loadData() {
        startGetUserWalletBalance();
    }

    private void showWalletBalance(String balance) {
        // The balance string fills the format argument of the resource, and Html.fromHtml lets
        // that resource carry markup.
        binding.tvWalletBalance.setText(Html.fromHtml(getResources().getString(R.string.str_cloud_service_recharge_wallet_balance, balance)));
    }

    /**
     * 获取用户钱包余额
     */
    private void startGetUserWalletBalance() {
        OkHttpUtil.getWalletBalance(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "getWalletBalance onFailure exception: " + e.toString());
                // A cancelled call reports nothing, so no failure message follows a cancel.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    // The body is read once with string(); a null body or a cancelled call falls
                    // to the else branch, which again reports only if the call was not cancelled.
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i(TAG, "getWalletBalance onResponse responseData: " + responseData);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // Success needs both result and error_code to be 0. Otherwise the
                            // server code becomes arg2; for example, error_code 401 ends in
                            // handleToken401.
                            if (result == 0 && errorCode == 0) {
                                String balance = jsonObject.getString("balance");
                                // getString throws JSONException when balance is missing rather
                                // than returning null, so a missing field lands in the catch and
                                // reports -1.
                                if (balance != null) {
                                    sendMsg(10160, 10000, errorCode, balance);
                                }
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "getWalletBalance onResponse exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // Failures are sent with arg1 10001 and no obj, so handleMessage never reads obj for
            // them.
            private void sendFailureMsg(int errorCode) {
                sendMsg(10160, 10001, errorCode);
            }
        });
    }
}
