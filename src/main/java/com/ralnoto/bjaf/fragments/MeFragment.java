/*
 * Builds the "me" tab of HomePageActivity: a list of entries that open other screens, each shown
 * or hidden from static flags in GlobalDefines and GlobalConfiguration. initViews fills every
 * section once, and onHiddenChanged, onResume and checkPermissionStorage refresh parts of it
 * again. Taps go through onClicked. The account-unbind flow runs showUnbindWeChatDialog, then
 * startUnbindWeChat, which sends an HTTP request; its result is posted back as
 * MSG_WHAT_UNBIND_WECHAT and handled in handleMessage. GlobalDefines.sWeChatMark is shared between
 * these steps: 20 makes the row offer unbinding, and a successful unbind sets it to 30.
 */
package com.ralnoto.bjaf.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.activities.ActivityManager;
import com.ralnoto.bjaf.activities.AlbumActivity;
import com.ralnoto.bjaf.activities.CommonQuestionsActivity;
import com.ralnoto.bjaf.activities.CommonSettingAboutActivity;
import com.ralnoto.bjaf.activities.CommonSettingAccountInfoActivity;
import com.ralnoto.bjaf.activities.CommonSettingActivity;
import com.ralnoto.bjaf.activities.H5PayActivity;
import com.ralnoto.bjaf.activities.HomePageActivity;
import com.ralnoto.bjaf.activities.LanDeviceHomePageActivity;
import com.ralnoto.bjaf.activities.LoginActivity;
import com.ralnoto.bjaf.activities.MyMessageActivity;
import com.ralnoto.bjaf.activities.UserAccountSettingActivity;
import com.ralnoto.bjaf.databinding.FragmentMeBinding;
import com.ralnoto.bjaf.defines.Constants;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.service.AdsInfoService;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.utils.CanClickUtil;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 我的
 */
public class MeFragment extends BaseFragment<FragmentMeBinding> {

    private static final String TAG = "MeFragment";
    /**
     * Set in onAttach by casting the host context, so attaching this fragment to any activity
     * other than HomePageActivity throws ClassCastException.
     */
    private HomePageActivity mActivity;
    /**
     * Built lazily on the first unbind request and reused for every later one.
     */
    private CommonBottomDialog mUnboundDialog = null;
    private SharedPreferences mSP = null;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (HomePageActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Each of these twelve ids has a matching case in onClicked, so any id added here needs a
        // case there too.
        return new int[]{
                R.id.tv_me_my_album,
                R.id.tv_me_my_message,
                R.id.cl_me_question,
                R.id.cl_me_setting,
                R.id.cl_me_account_info,
                R.id.cl_me_bind_account,
                R.id.cl_common_setting_about,
                R.id.cl_me_bind_wechat,
                R.id.iv_ucloud_ad,
                R.id.cl_feedback,
                R.id.cl_integral_entrance,
                R.id.cl_me_lan_connect
        };
    }

    @Override
    protected void onClicked(View v) {
        // Debounce: when CanClickUtil.isCanClick(500) returns false, the tap is dropped before any
        // navigation happens.
        if (!CanClickUtil.isCanClick(500)) {
            //防抖处理
            return;
        }
        switch (v.getId()) {
            case R.id.tv_me_my_album:
                checkPermissionStorage();
                break;
            case R.id.tv_me_my_message:
                // sAPPMode 0 is the local-management state, so there are no messages to show and
                // only a toast appears.
                if (GlobalDefines.sAPPMode == 0) {
                    //本地管理状态
                    mActivity.showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
                } else {
                    startActivity(new Intent(mActivity, MyMessageActivity.class));
                }
                break;
            case R.id.cl_me_question://常见问题
                startActivity(new Intent(mActivity, CommonQuestionsActivity.class));
                break;
            case R.id.cl_me_setting://设置
                startActivity(new Intent(mActivity, CommonSettingActivity.class));
                break;
            case R.id.cl_me_account_info://个人信息
                // In local mode, tapping the account entry finishes every activity and restarts at
                // login instead of opening account info.
                if (GlobalDefines.sAPPMode == 0) {
                    //本地管理状态
                    ActivityManager.getActivityManager().finishAllActivity();
                    LoginActivity.actionStart(mActivity);
                } else {
                    CommonSettingAccountInfoActivity.actionStart(mActivity);
                }
                break;
            case R.id.cl_me_bind_account://第三方登录绑定的账号密码
                UserAccountSettingActivity.actionStart(mActivity, true);
                break;
            case R.id.cl_me_bind_wechat://微信绑定
                // A mark of 20 means the row currently shows "bound", so the tap offers unbinding;
                // any other mark starts binding through the host activity.
                if (GlobalDefines.sWeChatMark == 20) {
                    showUnbindWeChatDialog();
                    return;
                }
                mActivity.bindWeChat();
                break;
            case R.id.cl_common_setting_about:
                CommonSettingAboutActivity.actionStart(mActivity);
                break;
            case R.id.iv_ucloud_ad://云平台广告
                GlobalDefines.sFromEnter = 12;
                LogUtil.i("CloudClicked", "我的-云服务banner sFromEnter = " + GlobalDefines.sFromEnter);
                // Switches the host's bottom tab bar to the tab at index 1 after recording the
                // entry source in GlobalDefines.sFromEnter.
                mActivity.getBottomTabBar().getTabAt(1).select();
                break;
            case R.id.cl_feedback://意见反馈
                LogUtil.i("xdt_test_20210429", "getFeedbackUrl= " + OkHttpUtil.getFeedbackUrl(mActivity));
                H5PayActivity.actionStart(mActivity, OkHttpUtil.getFeedbackUrl(mActivity), 6);
                break;
            case R.id.cl_integral_entrance://充值积分
                mActivity.goToIntegral(2);
                break;
            case R.id.cl_me_lan_connect: //局域网连接
                LanDeviceHomePageActivity.actionStart(mActivity, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews(View rootView) {
        // Runs each section initializer once; onHiddenChanged later refreshes only user info,
        // message badge, update badge and account rows.
        initUserInfo();
        initMsgNotice();
        initIntegralEntrance();
        initRefillCardAd();
        initFQA();
        initFeedback();
        initAppUpdateStatus();
        initUserAccountSetting();
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case Constants.MSG_WHAT_UNBIND_WECHAT:
                // The loading dialog opened by startUnbindWeChat is dismissed first, so it closes
                // on both success and failure.
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == Constants.MSG_CODE_COMMON_SUCCESSFUL) {
                    mActivity.showToast(getResources().getString(R.string.str_unbind_successfully), Toast.LENGTH_SHORT);
                    // Marking the account as unbound (30) and redrawing the label makes the next
                    // tap on the row start binding instead of unbinding.
                    GlobalDefines.sWeChatMark = 30;
                    updateWeChatBindingState();
                } else {
                    handleUnbindWeChatFailure(msg.arg2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理接口请求失败的情况
     */
    private void handleUnbindWeChatFailure(int errorCode) {
        // Codes the server sends that are not listed, and the -1 used for network or parse
        // failures, fall through to the generic failure toast unless they equal one of these
        // constants.
        switch (errorCode) {
            case Constants.ERROR_CODE_NOT_BIND_WECHAT:
                mActivity.showToast(getResources().getString(R.string.unbind_wechat_tips1), Toast.LENGTH_SHORT);
                break;
            case Constants.ERROR_CODE_NOT_BIND_PHONE_OR_EMAIL:
                mActivity.showToast(getResources().getString(R.string.unbind_wechat_tips2), Toast.LENGTH_SHORT);
                break;
            case Constants.RESULT_CODE_ERROR_IDENTITY:
                // An identity error is handed to the host's token handler instead of showing a
                // toast.
                mActivity.handleToken401();
                break;
            default:
                mActivity.showToast(getResources().getString(R.string.str_unbind_unsuccessfully), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void initUserInfo() {
        // 显示当前用户
        binding.tvMeAccount.setText(GlobalDefines.sAPPMode == 1
                ? GlobalDefines.sUsername : mActivity.getResources().getString(R.string.str_not_login));
        // The device count comes from DeviceManager when the view is built, so it only changes
        // when initUserInfo runs again.
        binding.tvMeDeviceCountDesc.setText(getString(R.string.str_device_count, DeviceManager.getInstance().getDeviceListSize()));
    }

    private void initMsgNotice() {
        if (GlobalDefines.sAPPMode == 0) {
            binding.ivMeMyMessageNotice.setVisibility(View.GONE);
        } else {
            // The badge follows the host's red-dot state, which showRedPot can also change later.
            binding.ivMeMyMessageNotice.setVisibility(mActivity.getRedPotShowStatus() ? View.VISIBLE : View.GONE);
        }
    }

    private void initIntegralEntrance() {
        // Both entries are always hidden here, even though the integral entry still has a click
        // case in onClicked.
        binding.clIntegralEntrance.setVisibility(View.GONE);
        binding.clNormalPlayerSubscribeCloudServiceLayout.setVisibility(View.GONE);
    }

    private void initAppUpdateStatus() {
        if (mActivity != null) {
            // Reads the static update flag on HomePageActivity, so the badge reflects whatever the
            // host set before this refresh.
            binding.ivHaveUpdata.setVisibility(HomePageActivity.sIsHaveAppUpdata ? View.VISIBLE : View.GONE);
        }
    }

    private void initRefillCardAd() {
        if (getContext() == null) {
            return;
        }
        // AdsInfoService gets the card layout along with the context and returns the label text to
        // show.
        binding.tvTheInternetCard.setText(AdsInfoService.isShowRefillCardAd(binding.clTheInternetCard, getContext()));
    }

    private void initFQA() {
        // Customized builds hide the common-questions entry.
        binding.clMeQuestion.setVisibility(GlobalConfiguration.isCustomized ? View.GONE : View.VISIBLE);
    }

    private void initFeedback() {
        LogUtil.i("MeFragment","GlobalDefines.sAPPMode = "+GlobalDefines.sAPPMode+
                "\nGlobalDefines.sOpinionSwitch = "+GlobalDefines.sOpinionSwitch);
        // Feedback is shown only when both the app mode and the opinion switch equal 1; for
        // example, mode 1 with switch 0 hides it and skips the label setup.
        if(GlobalDefines.sAPPMode != 1 || GlobalDefines.sOpinionSwitch != 1){
            binding.clFeedback.setVisibility(View.GONE);
            return;
        }
        // Chinese ("cn") gets the online-service label and every other language gets the feedback
        // label, using the same click target.
        if (GlobalDefines.getLanguageType(mActivity).equals("cn")) {//中文
            binding.tvFeedback.setText(getResources().getString(R.string.online_service));
        } else {//外文
            binding.tvFeedback.setText(getResources().getString(R.string.feedback));
        }
        binding.clFeedback.setVisibility(View.VISIBLE);
    }

    private void initUserAccountSetting() {
        // Reloads the username from app preferences under "login_user_name", keeping the current
        // value as the fallback when the key is absent.
        GlobalDefines.sUsername =  SPUtil.getAppSharePreferences(mActivity).getString("login_user_name", GlobalDefines.sUsername);
        // Third-party logins show the bound-account row and skip the binding row entirely; the
        // second branch needs mode 1, a mark other than 10, the isV380Pro flag and a
        // non-customized build.
        if (GlobalDefines.sAPPMode == 1 && GlobalDefines.isThirdLogin()){
            binding.clMeBindAccount.setVisibility(View.VISIBLE);
        } else if (GlobalDefines.sAPPMode == 1 && (GlobalDefines.sWeChatMark != 10)
                && GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized){
            // The label is redrawn before the row becomes visible, so it never shows stale text.
            updateWeChatBindingState();
            binding.clMeBindWechat.setVisibility(View.VISIBLE);
            //隐藏第三方登录账号信息
            binding.clMeBindAccount.setVisibility(View.GONE);
        } else {
            binding.clMeBindAccount.setVisibility(View.GONE);
            binding.clMeBindWechat.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.i("xdt_test_20200918", "onHiddenChanged.hidden = " + hidden);
        // Show/hide switching of tabs does not call onResume, so becoming visible again is when
        // user and account state get redrawn.
        if (!hidden) {
            initUserInfo();
            initMsgNotice();
            initAppUpdateStatus();
            initUserAccountSetting();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "MeFragment onResume");
        // The LAN entry appears only when the new platform is supported and DeviceManager reports
        // at least one LAN device; it is re-checked on every resume.
        boolean isShow = GlobalConfiguration.isSupportNewPlatform
                && DeviceManager.getInstance().getLanDeviceCount() > 0;
        binding.clMeLanConnect.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if (GlobalDefines.sIsJumpLanDeviceHomePage) {
            // The flag is cleared before starting the activity, so the jump happens once and not
            // on every later resume.
            GlobalDefines.sIsJumpLanDeviceHomePage = false;
            LanDeviceHomePageActivity.actionStart(mActivity, 1);
        }
    }

    /**
     * EasyPermissions calls this method again after the storage request is granted, so a grant
     * opens the album without another tap.
     */
    @AfterPermissionGranted(Constants.REQUEST_CODE_PERMISSION_STORAGE_ALBUM)
    private void checkPermissionStorage() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            // Have permission, do the thing!
            startActivity(new Intent(mActivity, AlbumActivity.class));
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_album_rationale),
                    Constants.REQUEST_CODE_PERMISSION_STORAGE_ALBUM, perms);
        }
        // Runs on every call, granted or not, so user info and account rows refresh after the
        // permission flow as well.
        initUserInfo();
        initUserAccountSetting();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Only a permanent denial of the album request leads to the app-settings dialog; an
        // ordinary denial just leaves the album closed.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)
                && requestCode == Constants.REQUEST_CODE_PERMISSION_STORAGE_ALBUM) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(R.string.str_permission_album_rationale_permanently_denied))
                    .setTitle(getString(R.string.str_necessary_permission)).build().show();
        }
    }

    /**
     * Public so the host can toggle the message badge directly when its alarm state changes.
     */
    public void showRedPot(boolean isRegistAlarm) {
        LogUtil.d(TAG, "showRedPot = " + isRegistAlarm);

        if (isRegistAlarm) {
            binding.ivMeMyMessageNotice.setVisibility(View.VISIBLE);
        } else {
            binding.ivMeMyMessageNotice.setVisibility(View.GONE);
        }
    }

    public void updateWeChatBindingState() {
        // 30 shows the unbound text in the heavier gray, 20 shows the bound text in the lighter
        // gray, and any other mark clears the label.
        switch (GlobalDefines.sWeChatMark) {
            case 30:
                binding.tvWechatBinddingState.setTextColor(getResources().getColor(R.color.ColorGrayHeavy));
                binding.tvWechatBinddingState.setText(getResources().getString(R.string.wechat_bind_state_no_bound));
                break;
            case 20:
                binding.tvWechatBinddingState.setTextColor(getResources().getColor(R.color.ColorGrayLight));
                binding.tvWechatBinddingState.setText(getResources().getString(R.string.wechat_bind_state_bound));
                break;
            default:
                binding.tvWechatBinddingState.setText("");
                break;
        }
    }

    private void showUnbindWeChatDialog() {
        if (mUnboundDialog == null) {
            mUnboundDialog = new CommonBottomDialog(mActivity)
                    .setContentText(mActivity.getResources().getString(R.string.unbind_wechat_tips))
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            // The dialog is dismissed before the request starts, so the loading
                            // dialog from startUnbindWeChat is not covered by it.
                            mUnboundDialog.dismiss();
                            startUnbindWeChat();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
        }
        mUnboundDialog.show();
    }

    private void startUnbindWeChat() {
        // Without network access it returns after a toast, before any loading dialog or request
        // exists.
        if (!GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
            return;
        }
        // Cancelling the loading dialog cancels the unbind call; the callbacks below then see
        // isCanceled() and post nothing.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelUnBindWeChat();
            }
        });

        OkHttpUtil.startUnBindWeChat(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "startUnBindWeChat onFailure exception: " + e.toString());
                // Failures after a user cancel are silent, so handleMessage never runs for a
                // request the user abandoned.
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read once into a string because an OkHttp response body can only
                    // be consumed once.
                    final String responseData = (response.body() != null ? response.body().string() : null);
                    if (responseData != null && !call.isCanceled()) {
                        LogUtil.i(TAG, "startUnBindWeChat onResponse responseData: " + responseData);
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // Success requires both fields to be zero; for example, result 0 with
                            // error_code 5 is posted as a failure carrying 5.
                            if (result == 0 && errorCode == 0) {
                                // arg2 here is always 0, since errorCode was just checked to be
                                // zero.
                                sendMsg(Constants.MSG_WHAT_UNBIND_WECHAT, Constants.MSG_CODE_COMMON_SUCCESSFUL, errorCode);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "startUnBindWeChat onResponse exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            // Gathers the failure posting in one place so every failure path reaches handleMessage
            // with the same what and arg1 and differs only in arg2.
            private void sendFailureMsg(int errorCode) {
                sendMsg(Constants.MSG_WHAT_UNBIND_WECHAT, Constants.MSG_CODE_COMMON_FAILURE, errorCode);
            }
        });
    }
}
