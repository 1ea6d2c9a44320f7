/*
 * Runs the app's splash screen: it shows a language-specific background, then gates startup on the
 * user agreement, optional root and signature checks, and then one-time SDK setup.
 * doInOnCreateMethod either calls appVerification directly or does so after the agreement dialog
 * is confirmed, and appVerification reaches initLaunch only when the enabled checks pass.
 * initLaunch builds two Runnables and posts the first on the background ImageView. That Runnable
 * records version data and hands over to showAdPage, which may show a cached ad image and post the
 * second Runnable. Every path ends in finishActivity, which picks the login or home screen from
 * the stored app mode. The two Runnables share the completion flags, the SharedPreferences editor
 * and the delay, and doInOnDestory removes any pending posts.
 */
package com.ralnoto.bjaf.activities;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.adapters.GuidePageAdapter;
import com.ralnoto.bjaf.databinding.ActivityLaunchBinding;
import com.ralnoto.bjaf.sdk.manager.PushManager;
import com.ralnoto.bjaf.service.AdsInfoService;
import com.ralnoto.bjaf.ui.CommonBottomDialog;
import com.ralnoto.bjaf.ui.UserAgreementDialog;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.informationCollection.LogCollectManager;
import com.ralnoto.bjaf.utils.informationCollection.LogDatabaseManager;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.SignatureVerification;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LaunchActivityWithoutADCustomized extends BaseActivity<ActivityLaunchBinding>{
    private static final String TAG = LaunchActivityWithoutADCustomized.class.getSimpleName();//打印日志的TAG

    /**
     * Set to true by the launch Runnable and the ad Runnable. initLaunch reads the pair to choose
     * which Runnable to post, or to finish at once.
     */
    private boolean mIsBackgroundFinished = false;
    private boolean mIsAdFinished = false;
    /**
     * Delay in milliseconds before the ad Runnable finishes the screen. It keeps 3000 only until
     * showAdPage replaces it with the stored ad duration in seconds times 1000.
     */
    private int mDuration = 3000;
    /**
     * Both Runnables stay null until showStartPage builds them, so the null checks in initLaunch
     * and doInOnDestory cover the time before launch setup.
     */
    private Runnable mLaunchTask;
    private Runnable mShowAdTask;

    private SharedPreferences mSp = null;
    private SharedPreferences.Editor mEditor = null;

    /**
     * Stays 0 until showAppropriatePage sets it to 3, so a click on the immediate-experience
     * button before then would store 0 as VERSION_CODE.
     */
    private int mVersionCode = 0;
    private String mCurrentLanguage = "cn";
    /**
     * Captured when the activity instance is created, not read from the package manager, so the
     * stored INSTALL_TIME is the start time of the first launch that saw a newer version.
     */
    private long mInstallTime = System.currentTimeMillis();

    private UserAgreementDialog mUserAgreementDialog = null;

    private GuidePageAdapter mGuidePageAdapter;
    private List<View> mBootPageList;
    private CommonBottomDialog mCommonBottomDialog = null;
    private CommonBottomDialog mPermissionDialog = null;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {

        // Hides the status and navigation bars for the splash. IMMERSIVE_STICKY lets a swipe
        // reveal them briefly without leaving immersive mode.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE|
                View.SYSTEM_UI_FLAG_FULLSCREEN|
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        //防止调起其它应用时重启
        if (!isTaskRoot()) {
            // When the activity is not the root of its task and was started by a launcher MAIN
            // intent, an existing task is already running the app. Finishing here returns the user
            // to that task instead of restarting the splash flow, and the early return skips all
            // setup.
            Intent intent2 = getIntent();
            String action = intent2.getAction();
            if (intent2.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return;
            }
        }

        // Memory and disk caching are turned off so the full-screen splash bitmap is decoded fresh
        // each time and not kept in Glide's caches. ARGB_8888 keeps full colour depth.
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.format(DecodeFormat.PREFER_ARGB_8888);

        //1.根据手机当前语言显示对应的背景图，2.编译的时候选择语言
        String currentLanguageCode = getResources().getString(R.string.common_language_code);
        mCurrentLanguage = currentLanguageCode;
        // The language code comes from a string resource chosen at build time, not from the device
        // locale. Only "cn" and "cht" get their own images, and any other value, such as "en",
        // uses the English image.
        switch (currentLanguageCode) {
        case "cn":
            Glide.with(this).load(R.drawable.startpage_ch).apply(options).into(binding.ivLaunchBackground);
            break;

        case "cht":
            Glide.with(this).load(R.drawable.startpage_cht).apply(options).into(binding.ivLaunchBackground);
            break;

        default://其它情况包括英文
            Glide.with(this).load(R.drawable.startpage_en).apply(options).into(binding.ivLaunchBackground);
            break;
        }

        // The accepted flag is recomputed from stored state on every launch and published in
        // GlobalDefines, so other screens read the same result.
        GlobalDefines.isAccepted = GlobalDefines.isAcceptUserAgreementAndPrivacy(this);
        LogUtil.e(TAG, "LaunchActivityWithoutADCustomized isAccepted = " + GlobalDefines.isAccepted);

        if (mSp == null) {
            mSp = SPUtil.getAppSharePreferences(this);
        }
        if (mEditor == null) {
            mEditor = mSp.edit();
        }

        // The preference store and editor must exist before this branch, because both the dialog
        // callbacks and the launch steps write through mEditor.
        if (GlobalDefines.isAccepted) {
            appVerification();
        } else {
            // Written before the agreement dialog appears, so the flag is already stored if the
            // user declines and the app exits.
            mEditor.putBoolean("KEY_COMMIT_REGID", true).apply();
            showUserAgreementAndPrivacyPolicDialog(this);
        }
    }

    @Override
    protected int[] bindClickId() {
        // The shared base class presumably routes clicks on these two view ids to onClicked.
        return new int[]{R.id.tv_launch_ad_skip, R.id.btn_immediate_experience};
    }

    @Override
    protected void onClicked(View v) {
        // Skip jumps straight to the next screen. The immediate-experience button first stores the
        // same version record that showAppropriatePage writes, then leaves.
        switch (v.getId()) {
            case R.id.tv_launch_ad_skip:
                finishActivity();
                break;

            case R.id.btn_immediate_experience:
                mEditor.putInt("VERSION_CODE", mVersionCode);
                mEditor.putInt("VERSION_NAME_MAP_VALUE", 1004);
                mEditor.putLong("INSTALL_TIME", mInstallTime);
                mEditor.apply();
                finishActivity();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pending Runnables are removed before the base teardown, so a delayed launch or ad task
        // cannot start another screen after this one is destroyed.
        doInOnDestory();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the key. Back is swallowed during the splash and the agreement
        // flow, and every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initLaunch() {
        LogUtil.i(TAG,
                "sNeedWebviewSetPath = " + GlobalDefines.sNeedWebviewSetPath
                        + "\n" + "sNeedInitJPush = " + GlobalDefines.sNeedInitJPush);

        // Both GlobalDefines flags are cleared by the methods they guard, so WebView path setup
        // and JPush init run at most once while those static values survive in the process.
        if (GlobalDefines.sNeedWebviewSetPath) {
            webViewSetPath();
        }

        if (GlobalDefines.sNeedInitJPush) {
            initJPush();
        }

        //一键登录开关
        mEditor.putBoolean("KEY_ONE_KEY_LOGIN_SWITCH", false).commit();

        // An absent VERSION_CODE reads as 0, which is below any positive
        // GlobalDefines.OLD_VERSION_CODE, so a fresh install also calls moveFile.
        int oldVersionCode = 0;
        if (mSp != null) {
            oldVersionCode = mSp.getInt("VERSION_CODE", 0);
        }
        if (oldVersionCode < GlobalDefines.OLD_VERSION_CODE) {
            moveFile();
        }
            LogUtil.e("xdt_test_20220613_1","sShowBindServiceDialog = true6");
            // Resets process-wide dialog and entry state at each launch, before the next screen
            // reads it.
            GlobalDefines.sShowBindServiceDialog = true;
            GlobalDefines.sForceShowBindServiceDialog = false;
            GlobalDefines.sOpinionSwitch = 0;
            GlobalDefines.sFromEnter = 0;

        // Requested before the splash timers start, so the ad info the service fetches can be
        // stored in time for a later launch, not necessarily this one.
        startGetAdInfoService();
        showStartPage();
        LogDatabaseManager.InitDataBase(getApplicationContext());
        LogCollectManager.checkLogDBAndSubmit();

            // On the normal first pass both flags are still false, so the skip label is hidden and
            // the launch Runnable is posted 2000 ms later. The other branches only matter if
            // initLaunch runs again after the flags change, for example a second time through the
            // permission path.
            if (! mIsBackgroundFinished && ! mIsAdFinished) {
                binding.tvLaunchAdSkip.setVisibility(View.GONE);

                if (mLaunchTask != null) {
                    LogUtil.i(TAG, "run: checkPermissions -> showLaunch");
                    binding.ivLaunchBackground.postDelayed(mLaunchTask, 2000);
                } else {
                    finishActivity();
                }
            } else if (! mIsAdFinished) {
                if (mShowAdTask != null) {
                    binding.ivLaunchBackground.postDelayed(mShowAdTask, mDuration);
                } else {
                    finishActivity();
                }
            } else {
                finishActivity();
            }
    }

    /* 用户协议和隐私政策dialog */
    public void showUserAgreementAndPrivacyPolicDialog(Context context) {
        // The confirm callback acts only when the checkbox is ticked. It stores the current
        // version code as the accepted agreement version, then rereads acceptance through
        // GlobalDefines so the stored value decides the next step.
        mUserAgreementDialog = new UserAgreementDialog(context, new UserAgreementDialog.OnClickListener2() {
            @Override
            public void onClickConfirm(boolean isChecked) {
                if (isChecked) {
                    mEditor.putInt("VERSION_CODE_USER_AGREEMENT", GlobalDefines.mVersionCode);
                    mEditor.apply();
                    mUserAgreementDialog.dismiss();
                    GlobalDefines.isAccepted = GlobalDefines.isAcceptUserAgreementAndPrivacy(context);
                    LogUtil.e(TAG, "run: showUserAgreementAndPrivacyPolicDialog -> user accepted -> isAccepted = " + GlobalDefines.isAccepted);

                    // If the recheck still reports not accepted, the flow skips verification and
                    // leaves the splash through finishActivity instead of reopening the dialog.
                    if (GlobalDefines.isAccepted) {
                        appVerification();
                    } else {
                        finishActivity();
                    }
                } else {
                    showToast(context.getResources().getString(R.string.one_key_accept_agreenment), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onClickCancel() {
                // Both cancel and back on the agreement dialog quit the app, so nothing past this
                // dialog runs without consent.
                exitApp(false);
            }

            @Override
            public void onBackPressed() {
                exitApp(false);
            }
        });
        mUserAgreementDialog.show();
    }

    /**
     * 应用校验
     */
    private void appVerification() {
        // The two GlobalConfiguration switches give four paths. A detected root always stops at
        // the exit dialog, a failed signature stops at its own dialog, and only a device that
        // passes every enabled check reaches initLaunch.
        if (GlobalConfiguration.isCheckRoot && GlobalConfiguration.isSignatureVerification) {
            //检查root & 签名校验
            LogUtil.i(TAG, "检查root & 签名校验");
            if (GlobalDefines.getRoot()) {
                showRootTips();
            } else {
                signatureVerification();
            }
        } else if (GlobalConfiguration.isCheckRoot) {
            //仅检查root
            LogUtil.i(TAG, "仅检查root");
            if (GlobalDefines.getRoot()) {
                showRootTips();
            } else {
                initLaunch();
            }
        } else if (GlobalConfiguration.isSignatureVerification) {
            //仅签名校验
            LogUtil.i(TAG, "仅签名校验");
            signatureVerification();
        } else {
            //不检查root & 不进行签名校验
            LogUtil.i(TAG, "不检查root & 不进行签名校验");
            initLaunch();
        }
    }

    /**
     * 校验root失败
     */
    private void showRootTips() {
        // The dialog is built once and reused. Outside taps cannot cancel it, and cancel does
        // nothing, so confirming and exiting is the only way out.
        if (mCommonBottomDialog == null) {
            mCommonBottomDialog = new CommonBottomDialog(this).setConfirmText(R.string.str_pc_login_close).setContentText(R.string.env_tips_content).setCanCancelOutsize(false).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    mCommonBottomDialog.dismiss();
                    exitApp(false);
                }

                @Override
                public void onClickCancel() {
                }
            });
        }
        mCommonBottomDialog.show();
    }

    //签名校验
    private CommonBottomDialog mSignatureVerificationDialog = null;

    private void signatureVerification() {
        // Compares the app's signing certificate against GlobalDefines.CER. A match continues to
        // initLaunch, and a mismatch blocks startup with an exit-only dialog.
        SignatureVerification signVer = new SignatureVerification(this, GlobalDefines.CER);
        if (signVer.check()) {
            initLaunch();
        } else {
            //显示签名校验弹出框
            if(mSignatureVerificationDialog == null) {
                mSignatureVerificationDialog = new CommonBottomDialog(this).setTitleText(R.string.illegal_certificate_title).setContentText(R.string.illegal_certificate_content).setContentTextGravity(Gravity.LEFT).setConfirmText(R.string.str_common_setting_exit).setCanCancelOutsize(false).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        mSignatureVerificationDialog.dismiss();
                        exitApp(false);
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
            }
            mSignatureVerificationDialog.show();
        }
    }

    private void showAdPage() {
        // An ad is shown only when all three stored values are usable: a non-zero ad version id, a
        // remaining count above zero, and an existing image file. An empty path fails the file
        // check, so any missing piece finishes at once.
        int adVerID = mSp.getInt("KEY_AD_VER_ID", 0);
        int launchFrequency = mSp.getInt("AD_LAUNCH_FREQUENCY", 0);
        String imageFile = mSp.getString("AD_LAUNCH_FILE_PATH", "");
        File bitmap = new File(imageFile);
        if (adVerID == 0 || launchFrequency <= 0 || ! bitmap.exists()) {
            finishActivity();
        } else {
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(true);
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.format(DecodeFormat.PREFER_ARGB_8888);

            LogUtil.e(TAG, "SHOW AD frequency = " + launchFrequency);
            // The stored duration is in seconds, so for example 5 gives a 5000 ms delay. A missing
            // value gives 0, which posts the finish task with no delay.
            mDuration = mSp.getInt("AD_LAUNCH_DURATION", 0) * 1000;
            Glide.with(this).load(bitmap).apply(options).into(binding.ivLaunchBackground);
            binding.tvLaunchAdSkip.setVisibility(View.VISIBLE);

            // Each display uses up one show. A stored count of 3 becomes 2, and once it reaches 0
            // the check above skips the ad on later launches.
            launchFrequency --;
            mEditor.putInt("AD_LAUNCH_FREQUENCY", launchFrequency).apply();

            // mShowAdTask must already be built by showStartPage, which initLaunch calls before
            // this path can run.
            binding.ivLaunchBackground.postDelayed(mShowAdTask, mDuration);
        }
    }

    private void showStartPage() {
        LogUtil.i(TAG, "run: showStartPage");
        // The launch Runnable marks the background stage done and then decides between the ad and
        // the next screen.
        mLaunchTask = new Runnable() {
            public void run() {
                mIsBackgroundFinished = true;
                showAppropriatePage();
            }
        };
        // The ad Runnable marks the ad stage done and always leaves the splash.
        mShowAdTask = new Runnable() {
            public void run() {
                mIsAdFinished = true;
                finishActivity();
            }
        };
    }

    private void showAppropriatePage() {
        if (mSp == null) {
            mSp = SPUtil.getAppSharePreferences(this);
        }
        // The current version code is fixed at 3 in code. When the stored code is lower, including
        // 0 on a fresh install, the version record is rewritten and an update log is submitted
        // with the old values.
        mVersionCode = 3;
        int oldVersionCode = mSp.getInt("VERSION_CODE", 0);
        int oldVersionNameMapValue = mSp.getInt("VERSION_NAME_MAP_VALUE", 0);
        long oldInstallTime = mSp.getLong("INSTALL_TIME", 0);
        GlobalDefines.sAPPMode = mSp.getInt("app_mode", 0);
        GlobalDefines.sUsername = mSp.getString("login_user_name", GlobalDefines.sUsername);
        LogUtil.i(TAG, "showAppropriatePage: " + mVersionCode + " "
                + 1004 + " " + mInstallTime + " "
                + oldVersionCode + " " + oldVersionNameMapValue + " " + oldInstallTime);
        // The old values are read before being overwritten so that submitAppUpdateLogInfo gets the
        // previous version, map value and install time along with the new install time.
        if (mVersionCode > oldVersionCode) {
            if (mEditor == null) {
                mEditor = mSp.edit();
            }
            mEditor.putInt("VERSION_CODE", mVersionCode);
            mEditor.putInt("VERSION_NAME_MAP_VALUE", 1004);
            mEditor.putLong("INSTALL_TIME", mInstallTime);
            mEditor.apply();
            LogCollectManager.submitAppUpdateLogInfo(oldVersionNameMapValue, oldInstallTime, mInstallTime, oldVersionCode);
        }
            // Always called, whether or not the version changed, so the ad decision happens on
            // every launch.
            showAdPage();
    }

    private void showGuidePage(int value) {
        // Hides the splash image and shows the pager. The indicator is set invisible rather than
        // gone, so it still takes its layout space.
        binding.ivLaunchBackground.setVisibility(View.GONE);
        binding.vpGuidePager.setVisibility(View.VISIBLE);
        binding.indicatorGuidePage.setVisibility(View.INVISIBLE);

        mBootPageList = new ArrayList<>();
        mGuidePageAdapter = new GuidePageAdapter(mBootPageList);
        View bootPage0 = LayoutInflater.from(LaunchActivityWithoutADCustomized.this).inflate(R.layout.activity_launch_boot_page, null);
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.format(DecodeFormat.PREFER_ARGB_8888);
        // The value picks the guide image: 0 for the Chinese image, 1 for the traditional Chinese
        // image and 2 for the other-language image. Any other value leaves the page without an
        // image.
        if (value == 0) {
            Glide.with(this).load(R.drawable.boot_page_ch).apply(options).into((ImageView) bootPage0.findViewById(R.id.iv_boot_page));
        } else if (value == 1){
            Glide.with(this).load(R.drawable.boot_page_cht).apply(options).into((ImageView) bootPage0.findViewById(R.id.iv_boot_page));
        } else if (value == 2){
            Glide.with(this).load(R.drawable.boot_page_other).apply(options).into((ImageView) bootPage0.findViewById(R.id.iv_boot_page));
        }
        mBootPageList.add(bootPage0);
        // Tapping the single guide page does the same as the immediate-experience button, storing
        // the version record and leaving the splash.
        bootPage0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.btnImmediateExperience.callOnClick();
            }
        });

        binding.vpGuidePager.setAdapter(mGuidePageAdapter);
        binding.indicatorGuidePage.attachToViewPager(binding.vpGuidePager);
        binding.vpGuidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The button shows only while the last page is scrolled and is hidden on any other
                // page. With one page, lastPosition is 0, so it appears on the first scroll event.
                int lastPosition = mBootPageList.size() - 1;

                if (position == lastPosition) {
                    binding.btnImmediateExperience.setVisibility(View.VISIBLE);
                }

                if (position != lastPosition && binding.btnImmediateExperience.getVisibility() == View.VISIBLE) {
                    binding.btnImmediateExperience.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void startGetAdInfoService() {
        if (Functions.isNetworkAvailable(getApplicationContext())) {
            Intent intentService = new Intent(this, AdsInfoService.class);
            // From Android O the service is started with startForegroundService, and
            // AdsInfoService must then call startForeground promptly. Without a network connection
            // no service is started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intentService);
            } else {
                startService(intentService);
            }
        }

    }

    private void finishActivity() {
        // app_mode is reread here rather than taken from showAppropriatePage, because the skip and
        // finish paths can reach this method without going through it.
        GlobalDefines.sAPPMode = mSp.getInt("app_mode", 0);
        LogUtil.i(TAG, "run: finishActivity -> GlobalDefines.sAPPMode = " + GlobalDefines.sAPPMode);
        // Mode 0, which is also the default when nothing is stored, opens the login screen. Any
        // other mode sets sWeChatMark to 10 and opens the home page. Either way the splash
        // finishes so it leaves the back stack.
        if (GlobalDefines.sAPPMode == 0) {
            LoginActivity.actionStart(this);
        } else {
            GlobalDefines.sWeChatMark = 10;
            Intent intent = new Intent(this, HomePageActivity.class);
            startActivity(intent);
        }
        finish();
    }

   /**
    * The annotation makes EasyPermissions call this method again once request code 8 is granted,
    * which matches the code passed to requestPermissions below.
    */
   @AfterPermissionGranted(8)
    private void checkNecessaryPermissions() {
        LogUtil.i(TAG, "run: checkNecessaryPermissions");
        // 通过 EasyPermissions 检查权限是否已获取
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Every branch ends in initLaunch, either at once or after the dialog or the system
        // prompt. Missing storage permission therefore delays startup but never blocks it.
        if (EasyPermissions.hasPermissions(LaunchActivityWithoutADCustomized.this, perms)) {
            LogUtil.i(TAG, "run: hasPermissions:" + "\n" +
                    "mIsBackgroupFinished" + mIsBackgroundFinished + "\n" +
                    "mIsAdFinished = " + mIsAdFinished + "\n" +
                    "sThirdAdType = " + GlobalDefines.sThirdAdType);
            // 已获得权限，继续初始化工作
            initLaunch();
        } else {
            // 没有申请过权限，现在去申请
            boolean isNoLongerPrompt = mSp.getBoolean("IS_NO_LONGER_PROMPT", false);
            LogUtil.i(TAG, "no perms isNoLongerPrompt = " + isNoLongerPrompt);
            // Once the user has declined the explanation dialog, or the system reports that no
            // rationale should be shown, launch continues without asking again.
            if (isNoLongerPrompt) {
                initLaunch();
            } else {
                // A missing timestamp reads as 0, so the first check always passes. After a
                // refusal, a launch one day later has a difference of 86400000 ms, which is not
                // above 172800000 (two days), so the dialog is skipped and launch goes on.
                long previousRefuseTimestamp = mSp.getLong("KEY_REFUSE_TIEMSTAMP", 0);
                long currentTimestamp = System.currentTimeMillis();
                LogUtil.i(TAG, "not permission refuseTimestamp = " + previousRefuseTimestamp + ", currentTimestamp = " + currentTimestamp);
                // 距上次拒绝超过两天才再次提示
                if (currentTimestamp - previousRefuseTimestamp > 172800000L) {
                    // Built once with the permission array captured from this call, and not
                    // cancellable by outside taps, so one of the two buttons decides the outcome.
                    if (mPermissionDialog == null) {
                        mPermissionDialog = new CommonBottomDialog(this)
                                .setCanCancelOutsize(false)
                                .setContentTextGravity(Gravity.LEFT).setTitleTextGravity(Gravity.LEFT)
                                .setCancelText(getResources().getString(R.string.str_common_not_search_nearby_device))
                                .setConfirmText(getResources().getString(R.string.str_confirm))
                                .setTitleText(getResources().getString(R.string.str_permission_launch_title))
                                .setContentText(getResources().getString(R.string.str_permission_launch_content))
                                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        mPermissionDialog.dismiss();
                                        EasyPermissions.requestPermissions(LaunchActivityWithoutADCustomized.this, getResources().getString(R.string.str_permission_launch_rationale), 8, perms);
                                    }

                                    @Override
                                    public void onClickCancel() {
                                        // Declining the explanation is stored permanently, so
                                        // later launches skip both the dialog and the two-day
                                        // timer.
                                        mEditor.putBoolean("IS_NO_LONGER_PROMPT", true).apply();
                                        initLaunch();
                                    }
                                });
                    }
                    mPermissionDialog.show();
                } else {
                    initLaunch();
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        long currentTimestamp = System.currentTimeMillis();
        LogUtil.e(TAG, "somePermissionPermanentlyDenied perms = " + perms.toString() + ", currentTimestamp = " + currentTimestamp);
        // Records when the refusal happened so the next prompt waits out the two-day window in
        // checkNecessaryPermissions.
        mEditor.putLong("KEY_REFUSE_TIEMSTAMP", currentTimestamp).apply();
        // A false result after a denial usually means the user chose not to be asked again, so
        // prompting is turned off for good. Launch continues in both cases.
        boolean shouldRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LogUtil.i(TAG, "onPermissionsDenied shouldShowRequestPermissionRationale = " + shouldRequest);
        if (!shouldRequest) {
            mEditor.putBoolean("IS_NO_LONGER_PROMPT", true).apply();
        }
        initLaunch();
    }

    /**
     * Android P 之前，WebView 可以多进程共同使用同一个缓存目录，Android P 之后，单进程单一目录，
     * 在使用 WebView 之前，需设置每个进程的缓存目录，否则在启动页以外的进程中使用 WebView 会崩溃。
     */
    private void webViewSetPath(){
        // The flag is cleared first, so the suffix is applied at most once.
        // WebView.setDataDirectorySuffix must be called before any WebView is used in the process.
        GlobalDefines.sNeedWebviewSetPath = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            LogUtil.e(TAG, "onCreate processName = " + processName);
            // The main process keeps the default WebView directory. Only secondary processes,
            // whose names differ from the package name, get their own suffix.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 初始化极光sdk
     */
    private void initJPush(){
        LogUtil.i(TAG, "初始化极光sdk");
        JPushInterface.setDebugMode(GlobalConfiguration.isBetaMode);
        // Keeps at most 5 notifications from this SDK in the notification bar.
        JPushInterface.setLatestNotificationNumber(this, 5);
        JPushInterface.init(this);
        // Cleared after init so later launches in the same process skip it.
        GlobalDefines.sNeedInitJPush = false;
        String regId = JPushInterface.getRegistrationID(this);
        // The registration id can still be empty right after init, in which case nothing is saved
        // here.
        if (!TextUtils.isEmpty(regId)) {
            PushManager.getInstance().savePushInfo(this, regId, "", PushManager.getInstance().getBrandType());
        }
    }


    private void doInOnDestory(){

        // Both removals are guarded, since the Runnables are null when the agreement or
        // verification flow never reached showStartPage.
        if (mLaunchTask != null) {
            binding.ivLaunchBackground.removeCallbacks(mLaunchTask);
        }
        if (mShowAdTask != null) {
            binding.ivLaunchBackground.removeCallbacks(mShowAdTask);
        }

    }
}
