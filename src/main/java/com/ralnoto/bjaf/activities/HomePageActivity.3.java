package com.ralnoto.bjaf.activities;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.ActivityHomePageBinding;
import com.ralnoto.bjaf.entities.network.ShareNewsResponse;
import com.ralnoto.bjaf.fragments.CloudServiceFragment;
import com.ralnoto.bjaf.fragments.DeviceListFragment;
import com.ralnoto.bjaf.fragments.MeFragment;
import com.ralnoto.bjaf.fragments.UCloudFragment;
import com.ralnoto.bjaf.fragments.dialogfragments.AreaSelectionDialog;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.ImageAdDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.sdk.GlobalConfiguration;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen host that reacts to results posted to handleMessage: service links, WeChat binding,
 * accepting or refusing shared devices, user area and the share/news payload. The static flags are
 * read and reset across the app.
 */
public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {

    public static boolean isLoginActivityAccess = false;
    /**
     * Set back to true after a shared device is accepted so the next load counts as a first load
     * again.
     */
    public static boolean sIsFirstLoadShareMsgOrAddShareDevice = true;

    private ShareNewsResponse mShareNewsResponse;
    private AreaSelectionDialog mAreaSelectionDialog;
    private String mArea;
    private SharedPreferences mSp;
    private SharedPreferences.Editor mEditor;
    private DeviceListFragment mDeviceListFragment;
    private CommonBottomDialog shareDeviceDialog;
    private ImageAdDialog imageAdDialog;
    private int shareDeviceId;
    private int shareId;
    private boolean isShowShareDialog;

    /**
     * 是否有消息红点
     */
    private boolean isShowNewsRedPot;

    /**
     * 是否已经调用刷新Token接口
     */
    public boolean isOnRenewToken;

    public boolean isShowUserPositionDialog;

    private void startBindWeChat(String str_openid, String unionid) {
        LogUtil.e("WECHAT_TEST", "run: homepage -> openid = " + str_openid + ", unionID = " + unionid);
        showLoadDilaogWithCancelControl(false, false
                , getResources().getString(R.string.str_binding_device), null);
        OkHttpUtil.startBindWeChat(str_openid, unionid, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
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
                    LogUtil.e("WECHAT_TEST", "run: homepage -> startBindWeChat -> responseData = " + responseData);
                    // A cancelled call posts nothing at all, so the handler never sees a result
                    // for it, and the loading dialog stays up until something else dismisses it.
                    if (responseData == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // getInt throws JSONException when either key is missing or not a
                            // number, which the catch below turns into the generic failure with
                            // code -1.
                            int result = jsonObject.getInt("result");
                            int errorCode = jsonObject.getInt("error_code");
                            // Success needs both result and error_code to be 0; any other pair is
                            // reported with error_code as the failure code, so a 401 here leads to
                            // handleToken401 in the handler.
                            if (result == 0 && errorCode == 0) {
                                sendMsg(10123, 10000, errorCode);
                            } else {
                                sendFailureMsg(errorCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sendFailureMsg(-1);
                        }


                    }
                } else {
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // Every failure path of the WeChat binding posts message 10123 with arg1 10001 and the
            // error code in arg2, where -1 stands for a network, parse or empty-body failure.
            private void sendFailureMsg(int errorCode) {
                sendMsg(10123, 10001, errorCode);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10115:
                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 0");
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String link = bundle.getString("link");
                        String type = bundle.getString("type");
                        if (!TextUtils.isEmpty(link)) {
                            // arg2 of 100 means the link is opened inside the current container
                            // fragment instead of a new screen; when that fragment is neither
                            // cloud fragment, the link is dropped without feedback.
                            if (msg.arg2 == 100) {
                                LogUtil.i("dbg_test_20210526", "MSG_ARG_OPEN_SERVICE = " + link);
                                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
                                if (fragment != null && fragment instanceof UCloudFragment) {
                                    UCloudFragment uCloudFragment = (UCloudFragment) fragment;
                                    uCloudFragment.initWebView(link);
                                } else if (fragment != null && fragment instanceof CloudServiceFragment) {
                                    CloudServiceFragment uCloudFragment = (CloudServiceFragment) fragment;
                                    uCloudFragment.initWebView(link);

                                }
                            } else {
                                if (GlobalConfiguration.isV380Pro) {
                                    // type is read without a null check, so a bundle that has a
                                    // link but no "type" throws a NullPointerException here in
                                    // V380Pro builds.
                                    if (type.equals("disk-vip")) {
                                        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
                                            // The AI service page is left out only while the brain
                                            // plan has days left (0 or more) and its type is not
                                            // 10; when the plan info is null, the previous static
                                            // value is kept.
                                            if (GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_last_days() >= 0
                                                    && GlobalDefines.sUCloudPlanInfoListJsonParse.getBrain_type() != 10) {
                                                H5PayActivity.isAIServiceIncludingPage = false;
                                            } else {
                                                H5PayActivity.isAIServiceIncludingPage = true;
                                            }
                                        }
                                    } else {
                                        H5PayActivity.isAIServiceIncludingPage = false;
                                    }
                                    H5PayActivity.actionStart(HomePageActivity.this, link, 1);
                                } else {
                                    // These flags are set before leaving for the external browser
                                    // so the app handles the return to foreground with them in
                                    // place; the V380Pro branch opens the in-app H5 page instead.
                                    GlobalDefines.sIgnoreSwitchBackground = true;
                                    GlobalDefines.refreshCloudServiceType = true;
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(link));
                                    startActivity(intent);
                                }
                            }
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), 0);
                        }
                    } else {
                        showToast(getResources().getString(R.string.str_network_error), 0);
                    }

                } else {
                    if (msg.arg1 == 10001) {
                        if (msg.arg2 == 401) {
                            handleToken401();
                        } else {
                            showToast(getResources().getString(R.string.str_network_error), 0);
                        }
                    }
                }
                break;
            case 10123:
                // 绑定微信
                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 01");
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    // 20 is the value written here after a successful binding; MeFragment reads
                    // the bind state again just below, so the order matters.
                    GlobalDefines.sWeChatMark = 20;
                    showToast(getResources().getString(R.string.operate_successfully), 0);

                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);

                    if (fragment instanceof MeFragment) {
                        MeFragment meFragment = (MeFragment) fragment;
                        meFragment.updateWeChatBindingState();
                    }


                } else {
                    int errorCode = msg.arg2;
                    if (errorCode == 401) {
                        handleToken401();
                    } else {
                        switch (errorCode) {
                            // 36001 and 36002 are server codes for the WeChat account or the user
                            // account already being bound; any other code gets the generic
                            // bind-failure toast.
                            case 36001:
                                showToast(getResources().getString(R.string.wechat_had_bound), 0);
                                break;
                            case 36002:
                                showToast(getResources().getString(R.string.account_had_bound_wechat), 0);
                                break;
                            default:
                                showToast(getResources().getString(R.string.str_ucloud_bind_failure), 0);
                                break;
                        }
                    }
                }

                break;
            case 10135:
                LogUtil.i("LoadingTAG", "run: HomePageActivity -> dismissLoading 02");
                dismissLoadingDialog();
                // The share dialog is closed on both success and failure, so a refused or failed
                // share never leaves it on screen.
                if (shareDeviceDialog != null)
                    shareDeviceDialog.dismiss();
                if (msg.arg1 == 10000) {
                    // After a share is accepted, the device list is fetched again; the fragment's
                    // visibility is passed along so the refresh matches whether the list is on
                    // screen.
                    sIsFirstLoadShareMsgOrAddShareDevice = true;
                    if (mDeviceListFragment != null) {
                        mDeviceListFragment.startGetUserDeviceListThread(mDeviceListFragment.isVisible());
                    }
                } else {
                    handleShareOperationFailure(msg.arg2);
                }
                break;
            case 10139:
                dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    isShowUserPositionDialog = false;
                    if (mAreaSelectionDialog != null) {
                        mAreaSelectionDialog.dismiss();
                    }
                    mArea = (String) msg.obj;
                    LogUtil.i("HomePageActivity", "run: handlemessage -> userPosition = " + mArea);
                    // A null area is stored as "", so the key always exists after this commit, and
                    // the getString fallback below is only a formality.
                    if (mArea == null) {
                        mEditor.putString("login_user_area", "");
                    } else {
                        mEditor.putString("login_user_area", mArea);
                    }
                    // commit() is synchronous, so the read of the same key that follows sees the
                    // new value; apply() would also be seen in memory, but commit also guarantees
                    // it is on disk.
                    mEditor.commit();
                    GlobalDefines.sArea = mSp.getString("login_user_area", GlobalDefines.sArea);
                    LogUtil.d("HomePageActivity", "run: loadShareNews 00");
                    // Share/news depends on the area, so it is reloaded right after the area is
                    // saved.
                    loadShareNews();
                    if (mDeviceListFragment != null) {
                        mDeviceListFragment.initIntegralEntrance();
                    }
                } else if (msg.arg2 == 401) {
                    handleToken401();
                } else {
                    showToast(getResources().getString(R.string.str_network_error), 0);
                }
                break;
            case 10401:
                // 10401 asks for share/news again on success; a failure other than 401 is dropped
                // silently.
                if (msg.arg1 == 10000) {
                    loadShareNews();
                } else {
                    if (msg.arg2 == 401) {
                        handleToken401();
                    }
                }

                break;
            case 10412:
                // 分享消息
                LogUtil.e("HomePageActivity", "run: load share/news handlemessage");
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    String strResponse = null;
                    if (bundle != null) {
                        strResponse = bundle.getString("msgData");
                    }
                    if (strResponse == null) {
                        // These early returns leave the handler without any UI change, so an empty
                        // or unparsable payload leaves the notice type cleared to "" by the next
                        // line.
                        return;
                    }
                    LogUtil.i("HomePageActivity", "run: share/news -> handlemessage -> strResponse: " + strResponse);
                    // The notice type is cleared before parsing, so a response without a notice
                    // leaves it empty rather than keeping the last one.
                    GlobalDefines.getsNoticeBean().setType("");
                    ShareNewsResponse shareNewsResponse;
                    try {
                        shareNewsResponse = new Gson().fromJson(strResponse, ShareNewsResponse.class);
                    } catch (Exception e) {
                        shareNewsResponse = null;
                        e.printStackTrace();
                        LogUtil.e("HomePageActivity", "run: share/new exception1: " + e.toString());
                    }
                    if (shareNewsResponse == null) {
                        return;
                    }

                    if (GlobalConfiguration.isOversea) {
                        String googleLink = shareNewsResponse.getGoogle_link();
                        LogUtil.i("GooglePlayPayActivityTEST", "分享消息 googleLink: " + googleLink);
                        SPUtil.setGooglePlayPaymentLink(HomePageActivity.this, googleLink);
                    }


                    if (shareNewsResponse.getNotice() != null) {
                        GlobalDefines.getsNoticeBean().setType(shareNewsResponse.getNotice().getType());
                        GlobalDefines.getsNoticeBean().setExpire_time(shareNewsResponse.getNotice().getExpire_time());
                    }
                    GlobalDefines.setTips(shareNewsResponse.getTips());
                    if (mDeviceListFragment != null) {
                        mDeviceListFragment.setRightTopRedDot();
                    }


                    GlobalDefines.mark = shareNewsResponse.getMark();

                    //设置标记
                    TextView tv_mark = null;
                    if (binding != null && binding.bottomTabBar != null
                            && binding.bottomTabBar.getTabAt(1) != null
                            && binding.bottomTabBar.getTabAt(1).getCustomView() != null) {
                        tv_mark = binding.bottomTabBar.getTabAt(1).getCustomView().findViewById(R.id.tv_mark);
                    }
                    if (tv_mark != null) {
                        // This throws if getMark() returned null, because mark is dereferenced
                        // directly; an empty string hides the badge on tab 1.
                        if (!GlobalDefines.mark.equals("")) {
                            tv_mark.setVisibility(View.VISIBLE);
                            tv_mark.setText(GlobalDefines.mark);
                        } else {
                            tv_mark.setVisibility(View.GONE);
                        }
                    }


                    // The try also covers a null png from getFree_event, which would otherwise
                    // crash in isEmpty.
                    try {
                        //弹出free_event广告
                        //加了try, catch，万一没有某项蒙板任务也不至于应用崩溃
                        if (shareNewsResponse.getFree_event() != null) {
                            String png = shareNewsResponse.getFree_event().getPng();
                            int type = shareNewsResponse.getFree_event().getType();
                            // Type 10 never shows the ad. Once created, the dialog is never
                            // rebuilt, so later responses cannot show a second free-event ad while
                            // this activity lives.
                            if (!png.isEmpty() && type != 10) {
                                if (imageAdDialog == null) {
                                    String link = shareNewsResponse.getFree_event().getLink();
                                    imageAdDialog = new ImageAdDialog(HomePageActivity.this, png + "&" + OkHttpUtil.getLangeuageAndMode(HomePageActivity.this), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Type 20 triggers getFreeEvent and leaves the dialog
                                            // open; any other type opens the link and then
                                            // dismisses the dialog.
                                            if (type == 20) {
                                                getFreeEvent();
                                            } else {
                                                if (GlobalConfiguration.isV380Pro && !GlobalConfiguration.isCustomized) {
                                                    H5PayActivity.sIsBreakCloudService = true;
                                                    H5PayActivity.actionStart(HomePageActivity.this, link, 0);
                                                } else {
                                                    GlobalDefines.sIgnoreSwitchBackground = true;
                                                    GlobalDefines.refreshCloudServiceType = true;
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.setData(Uri.parse(link));
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    HomePageActivity.this.startActivity(intent);
                                                }
                                                imageAdDialog.dismiss();
                                            }
                                        }
                                    });

                                    // The nearby-device search dialog is closed first so the ad is
                                    // not stacked over it.
                                    dismissSearchNearbyDeviceDialog();
                                    imageAdDialog.show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e("HomePageActivity", "e = " + e.toString());
                        e.printStackTrace();
                    }


                    mShareNewsResponse = shareNewsResponse;
                    String str_request_token = "";
                    switch (shareNewsResponse.getResult()) {
                        case 0:
                            GlobalDefines.sIsOpenService = shareNewsResponse.getIs_open_service();
                            List<ShareNewsResponse.ShareNewBean> shareNewBeanList = shareNewsResponse.getData();
                            int msgVer = shareNewsResponse.getMsg_ver();
                            if (mSp == null) {
                                mSp = SPUtil.getAppSharePreferences(this);
                            }

                            // The red dot shows only when the server msg_ver is above the stored
                            // KEY_MY_MESSAGE_MSG_VER (default 0) and sAPPMode is 1. For example,
                            // stored 3 and server 5 turns it on.
                            if (mSp.getInt("KEY_MY_MESSAGE_MSG_VER", 0) < msgVer
                                    && GlobalDefines.sAPPMode == 1) {
                                isShowNewsRedPot = true;
                            } else {
                                isShowNewsRedPot = false;
                            }
                            showNewsRedPot(isShowNewsRedPot);
                            if (shareNewBeanList != null) {
                                LogUtil.i("dbg_test_20211012", "shareNewBeanList.size() = " + shareNewBeanList.size());
                                if (shareNewBeanList.size() > 0) {
                                    for (int i = 0; i < shareNewBeanList.size(); i++) {
                                        ShareNewsResponse.ShareNewBean shareNewBean = shareNewBeanList.get(i);
                                        boolean b1 = DeviceManager.getInstance().
                                                isValidDeviceID(String.valueOf(shareNewBean.getDevice_id()));
                                        boolean b2 = !DeviceManager.getInstance().isDeviceExistInList(shareNewBean.getDevice_id());
                                        LogUtil.i("dbg_test_20211012", "shareNewBean.getStatus() = " + shareNewBean.getStatus()
                                                + ",isLoginActivityAccess = " + isLoginActivityAccess
                                                + ",b1 = " + b1 + ",b2 = " + b2);
                                        // A prompt is shown only for status 10 shares whose device
                                        // ID is valid and not already in the local list, and never
                                        // right after arriving from login.
                                        if (!isLoginActivityAccess && shareNewBean.getStatus() == 10 && b1 && b2) {
                                            LogUtil.i("dbg_test_20211012", "shareDeviceDialog == null? = " + (shareDeviceDialog == null));
                                            // A single dialog is reused for every share. Its
                                            // buttons act on the shareId and shareDeviceId fields,
                                            // not on the loop variable, so they always refer to
                                            // the last share that was shown.
                                            if (shareDeviceDialog == null) {
                                                shareDeviceDialog = new CommonBottomDialog(HomePageActivity.this).setTopIconId(R.drawable.share_icon_device)
                                                        .setCancelTextColor(R.color.ColorRed).setConfirmTextColor(R.color.ColorBlue)
                                                        .setConfirmText(R.string.str_accept).setCancelText(R.string.str_refuse)
                                                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                                            @Override
                                                            public void onClickConfirm() {
                                                                LogUtil.i("dbg_test_20201104", "shareId = " + shareId + ",shareDeviceId = " + shareDeviceId);
                                                                shareHander("add", shareId, String.valueOf(shareDeviceId));
                                                                shareDeviceDialog.dismiss();
                                                            }

                                                            @Override
                                                            public void onClickCancel() {
                                                                shareHander("del", shareId, String.valueOf(shareDeviceId));
                                                            }
                                                        });
                                            }
                                            LogUtil.i("dbg_test_20201028", "show = " + shareDeviceDialog.isShowing());
                                            // 设备列表可见且弹窗未显示，或被要求强制显示时弹出分享弹窗
                                            if ((mDeviceListFragment != null && mDeviceListFragment.isVisible() && !shareDeviceDialog.isShowing()) || isShowShareDialog) {
                                                isShowShareDialog = false;
                                                shareDeviceDialog.setContentText(getString(R.string.share_device_content,
                                                        shareNewBean.getFrom_username()));
                                                shareDeviceDialog.setTitleText(getString(R.string.save_qrcode_device_id, "" + shareNewBean.getDevice_id()));
                                                shareDeviceId = shareNewBean.getDevice_id();
                                                shareId = shareNewBean.getShare_id();
                                                LogUtil.i("dbg_test_20201104", "shareId = " + shareId + ",shareDeviceId = " + shareDeviceId);
                                                shareDeviceDialog.show();
                                            }

                                        }
                                    }
                                    // The login-entry suppression lasts for one non-empty share
                                    // list only; after that it is cleared.
                                    if (isLoginActivityAccess) {
                                        isLoginActivityAccess = false;
                                    }
                                }
                                // This runs whenever the list is non-null, even when it is empty.
                                updateListDataAndUI();
                            }
                            break;
                        case 401:
                            if (msg.getData() != null) {
                                // On a 401, the request token is taken from the message bundle
                                // rather than the parsed body; an empty value is still passed on
                                // to startRenewUserToken.
                                str_request_token = msg.getData().getString("request_token", "");
                            }
                            LogUtil.i("REFRESH_TOKEN", "run: HomepageActivity -> share/news -> 401 -> isOnRenewToken = " + isOnRenewToken
                                    + ", hasRequestToken: " + !TextUtils.isEmpty(str_request_token));
                            startRenewUserToken(str_request_token);
                            break;
                        default:
                            LogUtil.e("HomePageActivity", "run: load share/news failure");

                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void handleShareOperationFailure(int err) {
        if (err == 401) {
            handleToken401();
        } else {
            switch (err) {
                // 分享设备信息不存在
                case 28005:
                    showToast(getResources().getString(R.string.str_my_message_handle_record_not_found), 0);
                    break;
                default:
                    showToast(getResources().getString(R.string.str_my_message_handle_failed), 0);
                    break;
            }
        }
    }


}
