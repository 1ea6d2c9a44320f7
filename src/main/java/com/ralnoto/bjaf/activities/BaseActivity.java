/*
 * Every screen subclasses this and must pass a concrete ViewBinding type directly, because
 * onCreate reads that type argument by reflection, inflates it and routes the views of bindClickId
 * to onClicked before calling doInOnCreateMethod. onCreate also builds mBaseActivityHandler, a
 * main-looper handler that every helper depending on it needs. Toast and dialog helpers repost
 * themselves to the main thread through it, and the HTTP callbacks post their results to it too.
 * onStart and onStop keep a static count of started screens, which tells the doorbell polling loop
 * and the background flag whether the app is visible. Two network requests parse the same JSON
 * answer shape and route a 401 to handleToken401, which ends in logout.
 */
package com.ralnoto.bjaf.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogPayLoadingBinding;
import com.ralnoto.bjaf.databinding.ToastCustomViewBinding;
import com.ralnoto.bjaf.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.bjaf.entities.UCloudRecFileInfo;
import com.ralnoto.bjaf.fragments.dialogfragments.CheckDeviceUpgradeDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.NewVersionUpdateDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.OrderTypeSelectionDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.PaymentMethodDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.SearchNearbyDeviceDialog;
import com.ralnoto.bjaf.fragments.dialogfragments.UserProtrcolDialog;
import com.ralnoto.bjaf.sdk.manager.DatabaseManager;
import com.ralnoto.bjaf.sdk.manager.DeviceManager;
import com.ralnoto.bjaf.json.UCloudRecFileJsonParse;
import com.ralnoto.bjaf.ui.LoginFailDialog;
import com.ralnoto.bjaf.ui.SelectDeviceDialog;
import com.ralnoto.bjaf.ui.UCloudRecFileShareDialog;
import com.ralnoto.bjaf.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.bjaf.utils.GlobalDefines;
import com.ralnoto.bjaf.utils.LogUtil;
import com.ralnoto.bjaf.utils.OkHttpUtil;
import com.ralnoto.bjaf.utils.SPUtil;
import com.ralnoto.bjaf.utils.SystemStatusBar;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.SDKHelper;
import com.ralnoto.sdk.objects.AlarmMsgLatestRequest;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.IAlarmMessageCallback;
import com.ralnoto.sdk.push.PushMessageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import static com.ralnoto.bjaf.defines.Constants.REQUEST_CODE_PERMISSION_RECORD_AUDIO;
import static com.ralnoto.bjaf.defines.Constants.REQUEST_CODE_PERMISSION_STORAGE_DOWNLOAD;
import static com.ralnoto.bjaf.defines.Constants.REQUEST_CODE_PERMISSION_STORAGE_SAVE_IMAGE;
import static com.ralnoto.bjaf.defines.Constants.REQUEST_CODE_PERMISSION_STORAGE_SAVE_RECORD;

/**
 * The Activity twin of BaseFragment: T is read from the subclass's generic superclass at runtime,
 * so a subclass must extend BaseActivity with a concrete ViewBinding type directly. onCreate
 * inflates the binding, sets it as the content view, routes the ids of bindClickId to onClicked
 * and then calls doInOnCreateMethod. Every activity is kept in ActivityManager's stack while it
 * lives. Also holds what the screens share: the loading / confirm / pay-loading dialogs, toasts,
 * the handling of an expired login (HTTP 401), logout and exit, and the permission checks.
 */
public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity
        implements EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * Taken from the runtime class, so logs name the concrete screen, not BaseActivity.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Null until setViewBinding runs inside onCreate; from doInOnCreateMethod on it holds the
     * inflated layout.
     */
    protected T binding;
    /**
     * Created in onCreate, so sendMsg, startCheckDoorBellMsg and the off-main-thread paths of the
     * toast and dialog helpers throw a NullPointerException if called before then.
     */
    protected Handler mBaseActivityHandler;

    /**
     * On Xiaomi phones a system window (e.g. a permission prompt) pauses and resumes the activity
     * within a moment; the players compare mOnPauseTimestamp with the resume time and set
     * isSystemSwitch so that such a pause does not stop playback.
     */
    public boolean isXiaoMi;
    public boolean isSystemSwitch = false;
    public long mOnPauseTimestamp = 0;
    /**
     * The app went to the background while this activity was shown: no doorbell call screen can
     * open meanwhile, so the doorbell check waits and runs at once when the activity comes back.
     */
    public boolean isSwitchBackground = false;
    /**
     * Shared by every BaseActivity: onStart adds one and onStop takes one away, so zero means no
     * screen of this kind is started. When screen A opens screen B, B's onStart comes before A's
     * onStop, so the count goes 1, 2, 1 and does not touch zero while moving between screens.
     */
    private static int sStartedActivityCount = 0;

    /**
     * A running bind operation is asked to stop: its remaining messages are dropped.
     */
    public static boolean isStopOperation = false;
    /**
     * A doorbell call screen is showing, so another doorbell press does not open a second one.
     */
    public static boolean isShowingDoorbellCall = false;
    /**
     * The device list is showing (its fragment keeps this up to date): only then does a doorbell
     * press found by the doorbell check open the full-screen call.
     */
    public static boolean isShowFullScreenCall = false;
    /**
     * The message list must reload (a doorbell call was shown meanwhile).
     */
    public static boolean isNeedLoadBoorBellMsg = false;

    /**
     * No Google Play Billing service in this build: the check always answers "unavailable".
     */
    public static final int BILLING_RESPONSE_BILLING_UNAVAILABLE = 3;
    /**
     * Static, so every screen sees the value last recorded by any of them; only
     * setGooglePlayBillingAvailable writes it.
     */
    private static boolean sIsGooglePlayBillingAvailable = false;

    /**
     * Doorbell presses are looked for this often while startCheckDoorBellMsg runs; a press counts
     * while it is at most DOORBELL_CALL_VALID_MS old (or at most 5 s ahead of the phone clock).
     */
    public static final long DOORBELL_MSG_CHECK_INTERVAL_MS = 10 * 1000L;
    /**
     * Used three ways: as how far back the doorbell request looks, as the upper age limit in
     * isDoorBellCallValid, and as the last argument passed to DoorbellCallActivity.
     */
    public static final long DOORBELL_CALL_VALID_MS = 120 * 1000L;
    /**
     * Only messages whose nAlarmType equals this value are treated as doorbell presses by the
     * polling loop.
     */
    private static final int ALARM_TYPE_DOORBELL = 9;
    /**
     * Per screen: true between startCheckDoorBellMsg and stopChcekDoorBellMsg. Setting it false
     * stops the loop after the run in progress, because the runnable checks it before
     * rescheduling.
     */
    private boolean mIsCheckingDoorBellMsg = false;
    /**
     * One object is reused for every run, so removeCallbacks with this same reference removes the
     * pending run.
     */
    private final Runnable mCheckDoorBellMsgRunnable = new Runnable() {
        @Override
        public void run() {
            // checkDoorBellMsg only starts asynchronous requests and returns, so the next run is
            // scheduled about ten seconds after this one starts, whatever the requests take.
            checkDoorBellMsg();
            // The flag is read after the check, so a stop that came during the check ends the
            // loop; the null test covers a handler that was never created.
            if (mIsCheckingDoorBellMsg && mBaseActivityHandler != null) {
                mBaseActivityHandler.postDelayed(this, DOORBELL_MSG_CHECK_INTERVAL_MS);
            }
        }
    };

    /**
     * The window in which a second back press on the home page really exits.
     */
    private static final long EXIT_APP_INTERVAL_MS = 2000;
    /**
     * Zero at first, so the first press is always more than 2 s after it and only shows the hint.
     */
    private long mLastExitClickTimestamp = 0;

    /**
     * The fields below hold the dialog currently shown of each kind, so showing a new one can
     * dismiss the old and onDestroy can close them.
     */
    private LoadingDialog mLoadingDialog;
    private ConfirmAndCancelDialog mConfirmAndCancelDialog;
    private Dialog mPayLoadingDialog;
    private SelectDeviceDialog mSelectDeviceDialog;
    private SearchNearbyDeviceDialog mSearchNearbyDeviceDialog;
    private LoginFailDialog mLoginFailDialog;
    private UCloudRecFileShareDialog mUCloudRecFileShareDialog;
    /**
     * Kept so each new toast cancels the previous one instead of waiting behind it in the system
     * queue.
     */
    private Toast mToast;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, " onCreate invoke");
        // Registered first, so ActivityManager.finishAllActivity can reach this screen even while
        // the rest of onCreate is still running.
        ActivityManager.getActivityManager().addActivity(this);
        // Built before the content and doInOnCreateMethod, because a subclass may send messages or
        // show dialogs from doInOnCreateMethod, and both need the handler.
        mBaseActivityHandler = new BaseActivityHandler(this);
        // Compared without case, so any capitalisation of the manufacturer string sets the flag.
        isXiaoMi = "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
        // The status bar is coloured before the content view is set; a subclass override runs
        // here, before its own binding exists.
        setSystemStatusBar();
        // setViewBinding throws if the binding cannot be built, and then doInOnCreateMethod is
        // never reached.
        setContentView(setViewBinding());
        doInOnCreateMethod(savedInstanceState, getIntent());
    }

    /**
     * Calls the static inflate(LayoutInflater) of the binding class named by the generic argument
     * and binds the click ids.
     */
    @SuppressWarnings("unchecked")
    private View setViewBinding() {
        // getGenericSuperclass gives only the direct parent, so a screen extending another screen
        // sees that screen's type (often not parameterized) and ends in the exception below.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            try {
                // Index 0 is the single type argument T; a type variable instead of a real class
                // there would make this cast throw a ClassCastException.
                Class<T> clazz = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
                Method method = clazz.getMethod("inflate", LayoutInflater.class);
                // inflate is static, so invoke takes null as its receiver; the activity's own
                // LayoutInflater keeps the activity theme.
                binding = (T) method.invoke(null, getLayoutInflater());
            } catch (NoSuchMethodException | IllegalAccessException e) {
                // A missing or inaccessible inflate method only logs here and leaves binding null,
                // so the null test below ends onCreate with an IllegalArgumentException.
                LogUtil.e(TAG, "setViewBinding: " + e.toString());
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                // An exception thrown inside the layout inflation itself is unwrapped and rethrown
                // with the real cause attached.
                LogUtil.e(TAG, "setViewBinding: " + e.getCause());
                throw new IllegalStateException("inflating the binding failed", e.getCause());
            }
        }
        // Also reached when the generic superclass is not parameterized at all, since binding was
        // never set.
        if (binding == null) {
            throw new IllegalArgumentException("the subclass must extend BaseActivity<ConcreteBinding>");
        }
        View root = binding.getRoot();
        // Each id is searched under the binding's root, so views of included layouts are found as
        // long as they are in that tree.
        int[] ids = bindClickId();
        // Null and an empty array both attach no listeners.
        if (ids != null) {
            for (int id : ids) {
                // Every id must exist in the layout, or this throws.
                root.findViewById(id).setOnClickListener(this);
            }
        }
        return root;
    }

    /**
     * 初始化: runs at the end of onCreate with binding set.
     */
    protected abstract void doInOnCreateMethod(Bundle savedInstanceState, Intent intent);

    /**
     * 绑定点击ID: the views whose clicks go to onClicked; none by default.
     */
    protected int[] bindClickId() {
        // Subclasses that need clicks return their ids here; onClick then forwards every such
        // click to onClicked.
        return null;
    }

    /**
     * 作用同onClick方法
     */
    protected abstract void onClicked(View view);

    @Override
    public void onClick(View v) {
        // The activity itself is the listener of each id from bindClickId, so all those clicks
        // arrive here.
        onClicked(v);
    }

    /**
     * Colours the status bar before the content is set; a screen overrides it for another colour.
     */
    protected void setSystemStatusBar() {
        // The colour resource is turned into its colour value for the current theme before it is
        // passed on.
        SystemStatusBar.setStatusBarColor(this, getResources().getColor(R.color.ColorBackground));
    }

    /**
     * @param colorRes a colour resource id
     */
    public void setStatusBarColor(int colorRes) {
        // colorRes must be a resource id, not a colour value; getColor resolves it first.
        SystemStatusBar.setStatusBarColor(this, getResources().getColor(colorRes));
    }

    public void setWhiteStatusBat() {
        SystemStatusBar.setStatusBarColor(this, getResources().getColor(R.color.ColorWhite));
    }

    /**
     * 是否处于深色模式
     */
    public static boolean getDarkModeStatus(Context context) {
        // The mask keeps only the night bits of uiMode. Example: uiMode 0x21 (night yes 0x20 plus
        // normal type 0x01) & 0x30 gives 0x20, which equals UI_MODE_NIGHT_YES, so the result is
        // true.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // UI_MODE_NIGHT_UNDEFINED and UI_MODE_NIGHT_NO both give false.
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public Activity activity() {
        return this;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart comes before onStart, so the started count may still be zero here; the check
        // is posted to the main looper rather than run now, and the pending delayed run is removed
        // first so it does not run twice.
        if (isSwitchBackground && mIsCheckingDoorBellMsg) {
            mBaseActivityHandler.removeCallbacks(mCheckDoorBellMsgRunnable);
            mBaseActivityHandler.post(mCheckDoorBellMsgRunnable);
        }
        // Cleared even when polling is off, so a later return from the background starts fresh.
        isSwitchBackground = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        sStartedActivityCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clamped at zero, so an unmatched onStop cannot drive the count negative and hide the
        // next foreground phase.
        sStartedActivityCount = Math.max(0, sStartedActivityCount - 1);
        // Only the screen whose onStop brings the count to zero sets its isSwitchBackground;
        // screens stopped earlier keep false.
        if (sStartedActivityCount == 0) {
            isSwitchBackground = true;
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.d(TAG, " onDestroy invoke");
        // Polling stops first, so its runnable is not rescheduled while the screen is torn down.
        stopChcekDoorBellMsg();
        // The dismiss helpers run on the main thread here, so they act at once rather than
        // posting.
        dismissLoadingDialog();
        dismissPayLoadingDialog();
        dismissSelectDeviceDialog();
        if (mLoginFailDialog != null && mLoginFailDialog.isShowing()) {
            mLoginFailDialog.dismiss();
        }
        if (mUCloudRecFileShareDialog != null && mUCloudRecFileShareDialog.isShowing()) {
            mUCloudRecFileShareDialog.dismiss();
        }
        // Drops every pending post and message, such as reposted toasts or the doorbell runnable,
        // so none runs against the destroyed screen.
        if (mBaseActivityHandler != null) {
            mBaseActivityHandler.removeCallbacksAndMessages(null);
        }
        // Removed from the stack last, just before the framework destroy; after finishAllActivity
        // the stack is already empty and this removal does nothing.
        ActivityManager.getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    // ---------------------------------------------------------------------------------------
    // Messages
    // ---------------------------------------------------------------------------------------

    /**
     * 处理各自业务逻辑: messages sent through mBaseActivityHandler arrive here while the activity
     * is not finishing.
     */
    protected void handleMessage(Message msg) {
    }

    /**
     * obtainMessage takes a pooled Message already targeted at this handler; the message is
     * handled later on the main thread, even when sent from the main thread.
     */
    public void sendMsg(int what, int param1, int param2) {
        Message message = mBaseActivityHandler.obtainMessage();
        message.what = what;
        message.arg1 = param1;
        message.arg2 = param2;
        mBaseActivityHandler.sendMessage(message);
    }

    /**
     * Like the version above, with obj carrying any payload to handleMessage.
     */
    public void sendMsg(int what, int param1, int param2, Object obj) {
        Message message = mBaseActivityHandler.obtainMessage();
        message.what = what;
        message.arg1 = param1;
        message.arg2 = param2;
        message.obj = obj;
        mBaseActivityHandler.sendMessage(message);
    }

    /**
     * The bundle travels as the message data and is read back with msg.getData() in handleMessage.
     */
    public void sendMsgWithBundle(int what, int param1, int param2, Bundle bundle) {
        Message message = mBaseActivityHandler.obtainMessage();
        message.what = what;
        message.arg1 = param1;
        message.arg2 = param2;
        message.setData(bundle);
        mBaseActivityHandler.sendMessage(message);
    }

    /**
     * Static and holding the screen only weakly, so queued messages do not keep a closed screen in
     * memory.
     */
    private static class BaseActivityHandler extends Handler {
        private final WeakReference<BaseActivity> mActivityWeakReference;

        BaseActivityHandler(BaseActivity activity) {
            // Bound to the main looper, so messages are handled on the UI thread whichever thread
            // built the handler or sent them.
            super(Looper.getMainLooper());
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            BaseActivity activity = mActivityWeakReference.get();
            // Messages arriving after the screen is gone, or while it is finishing, are dropped
            // rather than delivered.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.handleMessage(msg);
            }
        }
    }

    private boolean isOnMainThread() {
        // On a thread without a looper, myLooper returns null, so this is false and the helpers
        // post to the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private boolean isShowable() {
        // Both checks are needed: isFinishing is true right after finish(), and isDestroyed only
        // after onDestroy.
        return !isFinishing() && !isDestroyed();
    }

    // ---------------------------------------------------------------------------------------
    // Toasts and dialogs (callable from any thread)
    // ---------------------------------------------------------------------------------------

    public void showToast(final String text, final int duration) {
        // Calls from a worker thread are reposted with the same arguments and handled again on the
        // main thread.
        if (!isOnMainThread()) {
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(text, duration);
                }
            });
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        // The application context is used, so the toast does not hold on to the screen after it
        // closes.
        mToast = Toast.makeText(getApplicationContext(), text, duration);
        mToast.show();
    }

    /**
     * @param duration Toast.LENGTH_SHORT (the default when left out) or Toast.LENGTH_LONG
     */
    public void showToast(int resId, int... duration) {
        // Example: showToast(id) gets an empty duration array and uses LENGTH_SHORT; showToast(id,
        // Toast.LENGTH_LONG) uses LENGTH_LONG; values after the first are ignored.
        showToast(getString(resId), duration != null && duration.length > 0 ? duration[0] : Toast.LENGTH_SHORT);
    }

    /**
     * A toast with an icon above its text (e.g. the tick after a device is bound).
     */
    public void showCustomToast(final int resId, final int duration, final int iconRes) {
        if (!isOnMainThread()) {
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    showCustomToast(resId, duration, iconRes);
                }
            });
            return;
        }
        if (mToast != null) {
            mToast.cancel();
        }
        // Inflated with the activity's inflater so the layout takes the screen's theme.
        ToastCustomViewBinding toastBinding = ToastCustomViewBinding.inflate(getLayoutInflater());
        toastBinding.tvContent.setText(resId);
        // The second argument is the top drawable, which is what puts the icon above the text.
        toastBinding.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        mToast = new Toast(getApplicationContext());
        // Centred on screen, not at the default bottom place.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(duration);
        mToast.setView(toastBinding.getRoot());
        mToast.show();
    }

    /**
     * Loading dialog that the back key cancels (then the listener is called).
     *
     * @param isCanCancelOutside a touch outside cancels it too
     * @param text               text under the progress; empty keeps the default text
     */
    public void showLoadingDialog(boolean isCanCancelOutside, String text,
                                  LoadingDialog.LoadingDialogOnCancelListener listener) {
        // The back key always cancels this variant; the cancel control method decides only about a
        // touch outside.
        showLoadDilaogWithCancelControl(isCanCancelOutside, true, text, listener);
    }

    /**
     * Like showLoadingDialog; the dismiss listener is called whenever the dialog goes away.
     */
    public void showLoadingDialog(boolean isCanCancelOutside, String text,
                                  LoadingDialog.LoadingDialogOnCancelListener listener,
                                  DialogInterface.OnDismissListener dismissListener) {
        // dismissListener is also called when dismissLoadingDialog closes the dialog, not only
        // when the user cancels it.
        showLoadingDialogInternal(isCanCancelOutside, true, text, listener, dismissListener);
    }

    /**
     * The loading dialog on the dark scan screen; its look follows the theme.
     */
    public void showLoadingDialogDark(boolean isCanCancelOutside, String text,
                                      LoadingDialog.LoadingDialogOnCancelListener listener) {
        // Same settings as the first showLoadingDialog; only the name differs.
        showLoadingDialogInternal(isCanCancelOutside, true, text, listener, null);
    }

    /**
     * @param cancelable false: neither the back key nor a touch outside closes it, only
     *                   dismissLoadingDialog
     */
    public void showLoadDilaogWithCancelControl(boolean isCanCancelOutside, boolean cancelable, String text,
                                                LoadingDialog.LoadingDialogOnCancelListener listener) {
        // All public loading variants end in showLoadingDialogInternal with a null dismiss
        // listener, except the one that takes it.
        showLoadingDialogInternal(isCanCancelOutside, cancelable, text, listener, null);
    }

    /**
     * Loading dialog of the device binding step.
     *
     * @param isCanCancelOutside a touch outside cancels it
     * @param isShowTitle        unused: the dialog has no title
     * @param isDarkMode         unused: its look follows the theme
     * @param cancelable         the back key cancels it
     */
    public void showLoadDialog(boolean isCanCancelOutside, boolean isShowTitle, boolean isDarkMode, String text,
                               boolean cancelable, LoadingDialog.LoadingDialogOnCancelListener listener) {
        // Only isCanCancelOutside, cancelable, text and listener reach the dialog.
        showLoadingDialogInternal(isCanCancelOutside, cancelable, text, listener, null);
    }

    private void showLoadingDialogInternal(final boolean isCanCancelOutside, final boolean cancelable,
                                           final String text,
                                           final LoadingDialog.LoadingDialogOnCancelListener listener,
                                           final DialogInterface.OnDismissListener dismissListener) {
        // The final parameters let the reposted runnable call this method again with the same
        // values on the main thread.
        if (!isOnMainThread()) {
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialogInternal(isCanCancelOutside, cancelable, text, listener, dismissListener);
                }
            });
            return;
        }
        // A screen that is finishing or destroyed shows nothing, and the listener is never called.
        if (!isShowable()) {
            return;
        }
        // At most one loading dialog is tracked: a second call closes the first before opening its
        // own.
        dismissLoadingDialog();
        final LoadingDialog dialog = LoadingDialog.newInstance(isCanCancelOutside, cancelable, text);
        dialog.setLoadingDialogOnCancelListener(new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // The field is cleared only if it still points at this dialog, so the cancel of an
                // older dialog cannot forget a newer one shown after it.
                if (mLoadingDialog == dialog) {
                    mLoadingDialog = null;
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // A null listener here simply sets none.
        dialog.setOnDismissListener(dismissListener);
        // Stored before show(), so a dismissLoadingDialog that comes right after still finds it.
        mLoadingDialog = dialog;
        dialog.show(getSupportFragmentManager(), LoadingDialog.class.getSimpleName());
    }

    /**
     * Like the show path, a call from a worker thread is reposted and runs again on the main
     * thread.
     */
    public void dismissLoadingDialog() {
        if (!isOnMainThread()) {
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                }
            });
            return;
        }
        if (mLoadingDialog != null) {
            LoadingDialog dialog = mLoadingDialog;
            // The field is cleared before the dismiss, so anything the dismissal triggers already
            // sees no current dialog.
            mLoadingDialog = null;
            // Allowing state loss lets the dismiss happen even after the screen saved its state,
            // for example when a network answer arrives while the app is in the background.
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Reports the tracked reference, not the window: true from show until dismissLoadingDialog or
     * a cancel through the wrapped listener.
     */
    public boolean isLoadingDialogShowing() {
        return mLoadingDialog != null;
    }

    /**
     * Waiting for a payment to complete: shown until dismissPayLoadingDialog, cannot be cancelled.
     */
    public void showPayLoadingDialog() {
        if (!isOnMainThread()) {
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    showPayLoadingDialog();
                }
            });
            return;
        }
        // A second call while the dialog shows does nothing, so repeated calls never stack
        // windows.
        if (!isShowable() || (mPayLoadingDialog != null && mPayLoadingDialog.isShowing())) {
            return;
        }
        mPayLoadingDialog = new Dialog(this);
        // The no-title feature must be requested before setContentView, which is why it comes
        // first.
        mPayLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPayLoadingDialog.setContentView(DialogPayLoadingBinding.inflate(getLayoutInflater()).getRoot());
        mPayLoadingDialog.setCancelable(false);
        mPayLoadingDialog.setCanceledOnTouchOutside(false);
        if (mPayLoadingDialog.getWindow() != null) {
            // A transparent window background leaves only the layout's own visuals on screen.
            mPayLoadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        mPayLoadingDialog.show();
    }

    public void dismissPayLoadingDialog() {
        if (!isOnMainThread()) {
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismissPayLoadingDialog();
                }
            });
            return;
        }
        if (mPayLoadingDialog != null) {
            if (mPayLoadingDialog.isShowing()) {
                mPayLoadingDialog.dismiss();
            }
            // Cleared even when the dialog was no longer showing, so the next showPayLoadingDialog
            // builds a fresh one.
            mPayLoadingDialog = null;
        }
    }

    /**
     * Shows a confirm dialog in place of the one shown before (see ConfirmAndCancelDialog).
     */
    public void showConfirmAndCancelDialog(boolean isShowTitle, boolean isShowContent, boolean isShowCancelBtn,
                                           String title, String content, boolean isCanCancelOutside,
                                           ConfirmAndCancelDialog.OnDialogButtonClickListener listener) {
        // Passing null for both button texts keeps the dialog's default labels.
        showConfirmAndCancelDialog(isShowTitle, isShowContent, isShowCancelBtn, title, content, isCanCancelOutside,
                null, null, listener);
    }

    /**
     * @param confirmText null keeps the default button text
     * @param cancelText  null keeps the default button text
     */
    public void showConfirmAndCancelDialog(final boolean isShowTitle, final boolean isShowContent,
                                           final boolean isShowCancelBtn, final String title,
                                           final String content, final boolean isCanCancelOutside,
                                           final String confirmText, final String cancelText,
                                           final ConfirmAndCancelDialog.OnDialogButtonClickListener listener) {
        if (!isOnMainThread()) {
            mBaseActivityHandler.post(new Runnable() {
                @Override
                public void run() {
                    showConfirmAndCancelDialog(isShowTitle, isShowContent, isShowCancelBtn, title, content,
                            isCanCancelOutside, confirmText, cancelText, listener);
                }
            });
            return;
        }
        // Nothing is shown for a finishing screen, and the listener then never fires.
        if (!isShowable()) {
            return;
        }
        // Replaces any confirm dialog shown before, so only one is tracked at a time.
        dismissConfirmAndCancelDialog();
        mConfirmAndCancelDialog = ConfirmAndCancelDialog.newInstance(isShowTitle, isShowContent, isShowCancelBtn,
                title, content, isCanCancelOutside, confirmText, cancelText);
        mConfirmAndCancelDialog.setOnDialogButtonClickListener(listener);
        mConfirmAndCancelDialog.show(getSupportFragmentManager(), ConfirmAndCancelDialog.class.getSimpleName());
    }

    /**
     * Runs on the calling thread, unlike the loading dialog helpers; the show path calls it from
     * the main thread.
     */
    public void dismissConfirmAndCancelDialog() {
        if (mConfirmAndCancelDialog != null) {
            ConfirmAndCancelDialog dialog = mConfirmAndCancelDialog;
            // Cleared before the dismiss, as in dismissLoadingDialog.
            mConfirmAndCancelDialog = null;
            dialog.dismissAllowingStateLoss();
        }
    }

    public void showNewVersionUpdateDialog(boolean isShowTitle, boolean isShowContent, boolean isShowCancelBtn,
                                           String title, String content, boolean isCanCancelOutside,
                                           String confirmText, String cancelText,
                                           NewVersionUpdateDialog.OnDialogButtonClickListener listener) {
        // No reference is kept, so nothing in this class dismisses this dialog later, and each
        // call adds another instance.
        if (!isShowable()) {
            return;
        }
        NewVersionUpdateDialog dialog = NewVersionUpdateDialog.newInstance(isShowTitle, isShowContent,
                isShowCancelBtn, title, content, isCanCancelOutside, confirmText, cancelText);
        dialog.setOnDialogButtonClickListener(listener);
        dialog.show(getSupportFragmentManager(), NewVersionUpdateDialog.class.getSimpleName());
    }

    /**
     * As with the update dialog, no reference is kept, and the screen does not close it in
     * onDestroy.
     */
    public void showUserProtrcolDialog(UserProtrcolDialog.OnUserProtrcolClickListener listener) {
        if (!isShowable()) {
            return;
        }
        UserProtrcolDialog dialog = UserProtrcolDialog.newInstance();
        dialog.setOnUserProtrcolListener(listener);
        dialog.show(getSupportFragmentManager(), UserProtrcolDialog.class.getSimpleName());
    }

    /**
     * Lets the user pick one of the devices (or says there is none to pick when isEmpty); stays
     * until dismissSelectDeviceDialog.
     */
    public void showSelectDeviceDialog(Context context, boolean cancelable, boolean isEmpty, String title,
                                       List<DeviceInfoWithAlarmMessage> deviceList,
                                       SelectDeviceDialog.OnDeviceSelectListener listener) {
        // The dialog is built with the given context, which need not be this screen.
        if (!isShowable()) {
            return;
        }
        // The previous selection dialog is closed, so the new device list replaces it.
        dismissSelectDeviceDialog();
        mSelectDeviceDialog = new SelectDeviceDialog(context, isEmpty, title, deviceList, listener);
        mSelectDeviceDialog.setCancelable(cancelable);
        mSelectDeviceDialog.show();
    }

    public void dismissSelectDeviceDialog() {
        if (mSelectDeviceDialog != null) {
            if (mSelectDeviceDialog.isShowing()) {
                mSelectDeviceDialog.dismiss();
            }
            mSelectDeviceDialog = null;
        }
    }

    /**
     * payWay and isSupportBalance are passed straight to the dialog, which decides what they
     * change.
     */
    public void showPaymentMethodDialog(String payWay, boolean isSupportBalance,
                                        PaymentMethodDialog.OnDialogButtonClickListener listener) {
        if (!isShowable()) {
            return;
        }
        PaymentMethodDialog dialog = PaymentMethodDialog.newInstance(payWay, isSupportBalance);
        dialog.setOnDialogButtonClickListener(listener);
        dialog.show(getSupportFragmentManager(), PaymentMethodDialog.class.getSimpleName());
    }

    public void showOrderTypeSelectionDialog(OrderTypeSelectionDialog.PayTypeSelectionListner listener) {
        if (!isShowable()) {
            return;
        }
        OrderTypeSelectionDialog dialog = OrderTypeSelectionDialog.newInstance();
        dialog.setPayTypeSelectionListner(listener);
        dialog.show(getSupportFragmentManager(), OrderTypeSelectionDialog.class.getSimpleName());
    }

    /**
     * A new dialog for each call; deviceId and isShowNotRemind go to the dialog unchanged.
     */
    public void showCheckDeviceUpgradeDialog(String deviceId, boolean isShowNotRemind,
                                             CheckDeviceUpgradeDialog.CheckDeviceUpgradeListner listener) {
        if (!isShowable()) {
            return;
        }
        CheckDeviceUpgradeDialog dialog = CheckDeviceUpgradeDialog.newInstance(deviceId, isShowNotRemind);
        dialog.setCheckDeviceUpgradeListner(listener);
        dialog.show(getSupportFragmentManager(), CheckDeviceUpgradeDialog.class.getSimpleName());
    }

    /**
     * Offers the nearby devices found; replaces the list shown before.
     */
    public void showSearchNearbyDeviceDialog(List<NearbyDeviceInfo> nearbyDeviceList,
                                             SearchNearbyDeviceDialog.NearbyDeviceListner listener) {
        if (!isShowable()) {
            return;
        }
        // The previous list is closed first, so one scan result replaces the other.
        dismissSearchNearbyDeviceDialog();
        mSearchNearbyDeviceDialog = SearchNearbyDeviceDialog.newInstance(nearbyDeviceList);
        mSearchNearbyDeviceDialog.setNearbyDeviceListner(listener);
        mSearchNearbyDeviceDialog.show(getSupportFragmentManager(), SearchNearbyDeviceDialog.class.getSimpleName());
    }

    public void dismissSearchNearbyDeviceDialog() {
        if (mSearchNearbyDeviceDialog != null) {
            SearchNearbyDeviceDialog dialog = mSearchNearbyDeviceDialog;
            // Cleared before the dismiss; allowing state loss lets a late scan result close it in
            // the background.
            mSearchNearbyDeviceDialog = null;
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Tells why the login to a device failed (LoginFailDialog's fail types).
     */
    public void showLoginFailDialog(int failType) {
        // A new dialog replaces any shown one, so two failures in a row show only the latest
        // reason.
        if (!isShowable()) {
            return;
        }
        if (mLoginFailDialog != null && mLoginFailDialog.isShowing()) {
            mLoginFailDialog.dismiss();
        }
        mLoginFailDialog = new LoginFailDialog(this);
        mLoginFailDialog.setmFailType(failType);
        mLoginFailDialog.show();
    }

    /**
     * Asks the server for the share link of a cloud recording and offers it in the share dialog;
     * onOperation runs once the user has shared (or closed the dialog).
     */
    public void getUCloudRecFileShareLink(UCloudRecFileInfo recFileInfo, UCloudRecFileShareDialog.OnOperation onOperation) {
        // The cheap null checks come first, because startShareLinkRequest already shows the
        // loading dialog; when it returns false no request is sent and a toast has told the user
        // why.
        if (recFileInfo == null || recFileInfo.getDataBean() == null || !startShareLinkRequest()) {
            return;
        }
        UCloudRecFileJsonParse.DataBean bean = recFileInfo.getDataBean();
        // The recording's date, device, time, length and bucket index from the parsed file data
        // make up the request.
        OkHttpUtil.getUcloudRecShareLink(this, bean.getDate(), bean.getDevice_id(), bean.getTime(),
                bean.getRec_time_length(), bean.getBucket_index(), shareLinkCallback(onOperation));
    }

    /**
     * Same for the cloud recording of an alarm message: the recording of the message's channel
     * from the message's video time on.
     */
    public void getUCloudRecFileShareLinkV2(ObjectAlarmMessage alarmMessage, UCloudRecFileShareDialog.OnOperation onOperation) {
        if (alarmMessage == null || !startShareLinkRequest()) {
            return;
        }
        // A negative channel is clamped to zero: channel -1 is sent as 0, channel 2 as 2.
        OkHttpUtil.getUcloudRecShareLinkV2(this, alarmMessage.getnDevID(), Math.max(alarmMessage.getnChannel(), 0),
                0, alarmMessage.getlVideoTimestamp(), alarmMessage.getnBucketIndex(), shareLinkCallback(onOperation));
    }

    private boolean startShareLinkRequest() {
        // Without a usable network no request starts and the caller returns at once.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(R.string.str_network_error);
            return false;
        }
        // Cancelling by the back key cancels both share-link requests, because the same dialog
        // serves both variants and the pending one is not known here.
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetUcloudRecShareLink();
                OkHttpUtil.cancelGetUcloudRecShareLinkV2();
            }
        });
        return true;
    }

    /**
     * The share link answer {"result":0,"error_code":0,"link":...} opens the share dialog; a 401
     * goes to handleToken401, anything else is a network error.
     */
    private Callback shareLinkCallback(final UCloudRecFileShareDialog.OnOperation onOperation) {
        // The callback can run off the main thread, so UI work is posted to mBaseActivityHandler;
        // dismissLoadingDialog and showToast repost themselves.
        return new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A cancelled call means the user backed out of the loading dialog, which is
                // already gone, so nothing more is shown.
                if (call.isCanceled()) {
                    return;
                }
                dismissLoadingDialog();
                showToast(R.string.str_network_error);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (call.isCanceled()) {
                    return;
                }
                dismissLoadingDialog();
                // The body is read once, before the checks; string() consumes it and an
                // IOException from it leaves onResponse.
                String body = response.body() != null ? response.body().string() : null;
                // Traces: an HTTP 401 is not successful, so the body is not parsed and the code
                // stays 401. HTTP 200 with result 0, error_code 0 and link "x" gives link "x".
                // HTTP 200 with result 1 and error_code 401 gives 401 from the body.
                int errorCode = response.code() == 401 ? 401 : -1;
                String link = null;
                if (response.isSuccessful() && body != null) {
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.optInt("result", -1) == 0 && json.optInt("error_code", -1) == 0) {
                            // optString gives an empty string when "link" is missing, which the
                            // posted check treats as a failure.
                            link = json.optString("link");
                        } else {
                            errorCode = json.optInt("error_code", -1);
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON leaves link null and errorCode at its HTTP
                        // value, so the user sees a network error.
                        LogUtil.e(TAG, "shareLinkCallback: " + e.toString());
                    }
                }
                // Copied into finals so the posted runnable can use them.
                final String finalLink = link;
                final int finalErrorCode = errorCode;
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A usable link wins over any error code, and only code 401 leads to the
                        // token dialog; every other outcome is a network error toast.
                        if (finalLink != null && !finalLink.isEmpty()) {
                            showUCloudRecFileShareDialog(finalLink, onOperation);
                        } else if (finalErrorCode == 401) {
                            handleToken401();
                        } else {
                            showToast(R.string.str_network_error);
                        }
                    }
                });
            }
        };
    }

    private void showUCloudRecFileShareDialog(String link, UCloudRecFileShareDialog.OnOperation onOperation) {
        if (!isShowable()) {
            return;
        }
        // An open share dialog is replaced, not stacked.
        if (mUCloudRecFileShareDialog != null && mUCloudRecFileShareDialog.isShowing()) {
            mUCloudRecFileShareDialog.dismiss();
        }
        mUCloudRecFileShareDialog = new UCloudRecFileShareDialog(this, link, onOperation);
        mUCloudRecFileShareDialog.show();
        // Placed after show(), because the location method returns early unless the dialog is
        // already showing with a window.
        setUCloudRecFileShareDialogLocation(this);
    }

    /**
     * Places the share dialog for the current orientation: along the bottom in portrait, along
     * the right side in landscape.
     */
    public void setUCloudRecFileShareDialogLocation(Activity activity) {
        // Does nothing when no share dialog is showing, so it can be called on any configuration
        // change.
        if (mUCloudRecFileShareDialog == null || !mUCloudRecFileShareDialog.isShowing()
                || mUCloudRecFileShareDialog.getWindow() == null) {
            return;
        }
        Window window = mUCloudRecFileShareDialog.getWindow();
        // Everything but landscape counts as portrait, including an undefined orientation.
        boolean portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        if (portrait) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            window.setGravity(Gravity.END);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Opens the points (积分) page: its link comes from the server.
     *
     * @param fromEnter which entrance was used
     */
    public void goToIntegral(int fromEnter) {
        // Same pattern as the share link: network check, a cancellable loading dialog, then a
        // request whose answer is posted to the main thread.
        if (!GlobalDefines.canRequestDataFromNetwork(this)) {
            showToast(R.string.str_network_error);
            return;
        }
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Only the points-link request is cancelled; the other requests keep running.
                OkHttpUtil.cancelGetIntegralLink();
            }
        });
        OkHttpUtil.getIntegralLink(this, fromEnter, 0, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                dismissLoadingDialog();
                showToast(R.string.str_network_error);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (call.isCanceled()) {
                    return;
                }
                dismissLoadingDialog();
                // The same answer format as shareLinkCallback; a change to one parser needs the
                // same change in the other.
                String body = response.body() != null ? response.body().string() : null;
                String link = null;
                int errorCode = response.code() == 401 ? 401 : -1;
                if (response.isSuccessful() && body != null) {
                    try {
                        JSONObject json = new JSONObject(body);
                        if (json.optInt("result", -1) == 0 && json.optInt("error_code", -1) == 0) {
                            link = json.optString("link");
                        } else {
                            errorCode = json.optInt("error_code", -1);
                        }
                    } catch (JSONException e) {
                        LogUtil.e(TAG, "goToIntegral: " + e.toString());
                    }
                }
                final String finalLink = link;
                final int finalErrorCode = errorCode;
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalLink != null && !finalLink.isEmpty()) {
                            // The link is opened in H5PayActivity; the last argument is passed on
                            // unchanged.
                            H5PayActivity.actionStart(BaseActivity.this, finalLink, 0);
                        } else if (finalErrorCode == 401) {
                            handleToken401();
                        } else {
                            showToast(R.string.str_network_error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Versions before GlobalDefines.OLD_VERSION_CODE kept screenshots and videos in the app's
     * folder; they are moved to the album folders (and shown in the gallery), off the main thread.
     */
    public void moveFile() {
        // The application context is captured so the thread does not keep this screen alive.
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String oldRoot = GlobalDefines.getFileDir();
                // No old root means nothing to move, so the thread ends.
                if (oldRoot == null) {
                    return;
                }
                // Images and videos are handled in turn on the same thread, from the image and
                // video subfolders of the old root.
                moveFolder(context, new File(oldRoot, "image"), new File(GlobalDefines.getImageFilePath()));
                moveFolder(context, new File(oldRoot, "video"), new File(GlobalDefines.getVideoFilePath()));
            }
        }).start();
    }

    private static void moveFolder(Context context, File fromDir, File toDir) {
        // listFiles gives null when the folder is missing or not a folder; both that and an empty
        // folder end here.
        File[] files = fromDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        // The target folder is created on demand; if that fails nothing is moved.
        if (!toDir.exists() && !toDir.mkdirs()) {
            return;
        }
        List<String> moved = new ArrayList<>();
        for (File file : files) {
            File target = new File(toDir, file.getName());
            // Only plain files move; subfolders are skipped, and a file whose name already exists
            // in the target stays where it is. Example: source a.jpg and b.jpg, target already has
            // b.jpg, so only a.jpg moves.
            if (file.isFile() && !target.exists() && file.renameTo(target)) {
                moved.add(target.getAbsolutePath());
            }
        }
        if (!moved.isEmpty()) {
            // Only the files really moved are passed to the media store, all in one call.
            GlobalDefines.updateMediaStore(context, moved.toArray(new String[0]));
        }
    }

    // ---------------------------------------------------------------------------------------
    // Login state
    // ---------------------------------------------------------------------------------------

    /**
     * 接口返回401, Token过期: the server no longer accepts the login. In account mode the doorbell
     * polling stops and a dialog that cannot be dismissed otherwise tells the user; confirming
     * logs out. Nothing happens in local mode.
     */
    public void handleToken401() {
        if (GlobalDefines.sAPPMode != 1) {
            return;
        }
        // Polling stops at once, so no further doorbell requests go out while the dialog waits.
        stopChcekDoorBellMsg();
        // No cancel button and no touch outside, and both buttons log out, so every way through
        // the dialog ends in logout.
        showConfirmAndCancelDialog(false, true, false, null, getString(R.string.str_login_token_overdue), false,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        logout();
                    }

                    @Override
                    public void onCancelClick() {
                        logout();
                    }
                });
    }

    /**
     * 退出登录: clears the stored login (app mode 0, token, user id, servers, user name) and the
     * user's data in memory, closes every screen and opens the login page.
     */
    public void logout() {
        LogUtil.i(TAG, "logout");
        stopChcekDoorBellMsg();
        // Account mode is switched back to 0 and every stored login key is removed in one edit.
        SharedPreferences.Editor editor = SPUtil.getAppSharePreferences(this).edit();
        editor.putInt("app_mode", 0);
        editor.remove("login_user_accesstoken");
        editor.remove("login_user_id");
        editor.remove("login_user_is_open_service");
        editor.remove("login_user_ecsip");
        editor.remove("login_user_ecsport");
        editor.remove("login_user_ecsip2");
        editor.remove("login_user_ecsport2");
        editor.remove("login_user_name");
        editor.remove("login_user_area");
        // commit writes synchronously, so the cleared values are stored before the in-memory data
        // is refreshed below.
        editor.commit();
        GlobalDefines.refreshUserData(this);
        // The SDK gets the now-current app mode and an empty token.
        SDKHelper.initAppToken(GlobalDefines.sAPPMode, "");
        GlobalDefines.sArea = "";
        GlobalDefines.sUCloudPlanInfoListJsonParse = null;
        GlobalDefines.sWeChatMark = 0;
        GlobalDefines.sIsFirstLoadUserDeviceList = true;
        GlobalDefines.sIsGetDeviceListFromService = true;
        // All screens are closed before the login page starts; the login page registers itself in
        // its own onCreate, so this clear does not reach it.
        ActivityManager.getActivityManager().finishAllActivity();
        // This screen is already finishing but can still start the login page.
        LoginActivity.actionStart(this);
    }

    /**
     * 退出应用
     *
     * @param isNeedConfirm true (the back key on the home page): the first press only tells the
     *                      user to press again, a second press within 2 s exits; false: exits now
     */
    public void exitApp(boolean isNeedConfirm) {
        long now = System.currentTimeMillis();
        // Example: a first press at 10000 ms with the stored time 0 gives 10000 > 2000, so the
        // time is stored and the hint shown. A second press at 11500 gives 1500 ≤ 2000 and exits.
        // A press at 13000 after that gives 3000 and only hints again.
        if (isNeedConfirm && now - mLastExitClickTimestamp > EXIT_APP_INTERVAL_MS) {
            mLastExitClickTimestamp = now;
            showToast(R.string.str_press_again_to_exit);
            return;
        }
        // Only the screens are finished here; the process keeps running, unlike
        // ActivityManager.AppExit.
        stopChcekDoorBellMsg();
        ActivityManager.getActivityManager().finishAllActivity();
    }

    // ---------------------------------------------------------------------------------------
    // Doorbell presses
    // ---------------------------------------------------------------------------------------

    /**
     * Starts looking for doorbell presses of the user's doorbells every
     * DOORBELL_MSG_CHECK_INTERVAL_MS; a recent press opens the call screen.
     */
    public void startCheckDoorBellMsg() {
        // Calling it again while polling runs has no effect, so only one loop exists per screen.
        if (mIsCheckingDoorBellMsg) {
            return;
        }
        mIsCheckingDoorBellMsg = true;
        // The first check runs at the next turn of the main loop, then every
        // DOORBELL_MSG_CHECK_INTERVAL_MS.
        mBaseActivityHandler.post(mCheckDoorBellMsgRunnable);
    }

    public void stopChcekDoorBellMsg() {
        mIsCheckingDoorBellMsg = false;
        // The null test lets this run from onDestroy or handleToken401 even before onCreate built
        // the handler.
        if (mBaseActivityHandler != null) {
            mBaseActivityHandler.removeCallbacks(mCheckDoorBellMsgRunnable);
        }
    }

    private void checkDoorBellMsg() {
        // Only in account mode, with no call showing, with some screen started and with network
        // access; when the app is in the background this returns early but the loop keeps
        // rescheduling, and onRestart triggers an immediate run.
        if (GlobalDefines.sAPPMode != 1 || isShowingDoorbellCall || sStartedActivityCount == 0
                || !GlobalDefines.canRequestDataFromNetwork(this)) {
            return;
        }
        List<DeviceInfoWithAlarmMessage> deviceList = DeviceManager.getInstance().getDeviceList();
        if (deviceList == null) {
            return;
        }
        // A copy is iterated, so changes to the device list during the loop do not disturb it.
        for (final DeviceInfoWithAlarmMessage deviceInfo : new ArrayList<>(deviceList)) {
            if (deviceInfo == null || !GlobalDefines.isDoorBellDevice(deviceInfo.getDeviceModel())) {
                continue;
            }
            AlarmMsgLatestRequest param = new AlarmMsgLatestRequest();
            // Asks only for messages from the last 120 s, and count 1 asks for at most the newest
            // of them.
            param.setFtime(System.currentTimeMillis() - DOORBELL_CALL_VALID_MS);
            param.setDid(deviceInfo.getnDevID());
            param.setCount(1);
            param.setType(0);
            param.setKey("");
            // A null user name or password is sent as an empty string.
            param.setUsr(deviceInfo.getStrUsername() == null ? "" : deviceInfo.getStrUsername());
            param.setPwd(deviceInfo.getStrPassword() == null ? "" : deviceInfo.getStrPassword());
            // Each doorbell gets its own request; the callback may come off the main thread, so
            // the call screen is opened through mBaseActivityHandler.
            PushMessageUtils.getLatestAlarmMessage(param, false, true, new IAlarmMessageCallback() {
                @Override
                public void onSuccess(int count, List<ObjectAlarmMessage> alarmMessageList) {
                    if (alarmMessageList == null) {
                        return;
                    }
                    for (final ObjectAlarmMessage message : alarmMessageList) {
                        // A message already stored under its save id and device id is skipped, so
                        // each press is handled once even though several polls within 120 s return
                        // it.
                        if (message == null || message.getnAlarmType() != ALARM_TYPE_DOORBELL
                                || DatabaseManager.isAlarmMessageExistQueryBySaveId(message.getnSaveID(), message.getnDevID())) {
                            continue;
                        }
                        // The press is stored before the age check, so a stale or unshown press is
                        // never offered again by a later poll.
                        DatabaseManager.AddAlarmMessage(message);
                        // The message's save time is compared with the phone clock when the answer
                        // arrives.
                        if (isDoorBellCallValid(message.getLSaveTime(), System.currentTimeMillis())) {
                            mBaseActivityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showDoorbellCall(deviceInfo, message);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(int code, String errorInfo) {
                    LogUtil.d(TAG, "checkDoorBellMsg onFailure: " + code + ", " + errorInfo);
                }
            });
        }
    }

    /**
     * A press saved at saveTime still rings at now: at most 120 s old, or at most 5 s ahead (clock
     * drift).
     */
    public static boolean isDoorBellCallValid(long saveTime, long now) {
        // Example with now 1,000,000: saved 900,000 gives age 100,000, valid; saved 870,000 gives
        // 130,000, too old; saved 1,003,000 gives -3,000, valid; saved 1,006,000 gives -6,000, too
        // far ahead.
        long age = now - saveTime;
        // Both ends are inclusive: an age of exactly -5,000 or 120,000 ms still counts.
        return age >= -5 * 1000L && age <= DOORBELL_CALL_VALID_MS;
    }

    private void showDoorbellCall(DeviceInfo deviceInfo, ObjectAlarmMessage message) {
        // Checked again on the main thread, because between the poll and this post the loop may
        // have stopped, another call may have opened, the device list may have closed or the
        // screen may be finishing.
        if (!mIsCheckingDoorBellMsg || isShowingDoorbellCall || !isShowFullScreenCall || !isShowable()) {
            return;
        }
        // The static flag is set before the call screen starts, so further presses in the same
        // batch or from other screens are dropped until something clears it.
        isShowingDoorbellCall = true;
        DoorbellCallActivity.actionStart(this, deviceInfo, false, false, false, message, "", DOORBELL_CALL_VALID_MS);
    }

    // ---------------------------------------------------------------------------------------
    // Features of the build
    // ---------------------------------------------------------------------------------------

    /**
     * 积分功能: switched on by the server for logged-in users.
     */
    public boolean isSupportIntegral() {
        // Both must hold: account mode and the server's switch.
        return GlobalDefines.sAPPMode == 1 && GlobalDefines.sIsOpenIntegralSwitch;
    }

    /**
     * Called with the availability and the billing response code behind it.
     */
    public interface GooglePlayBillingAvailableCallback {
        void onAvailableCallback(boolean available, int responseCode);
    }

    /**
     * Asks whether Google Play Billing can be used. There is no billing service in this build, so
     * the answer is always "unavailable" (BILLING_RESPONSE_BILLING_UNAVAILABLE), given at once.
     */
    public void checkGooglePlayBillingAvailable(GooglePlayBillingAvailableCallback callback) {
        // Recorded before the callback runs, so a callback that reads isGooglePlayBillingAvailable
        // already sees false.
        setGooglePlayBillingAvailable(false);
        if (callback != null) {
            // Runs synchronously on the caller's thread.
            callback.onAvailableCallback(false, BILLING_RESPONSE_BILLING_UNAVAILABLE);
        }
    }

    public void setGooglePlayBillingAvailable(boolean available) {
        // Static: the value holds for every screen, not only this one.
        sIsGooglePlayBillingAvailable = available;
    }

    public boolean isGooglePlayBillingAvailable() {
        return sIsGooglePlayBillingAvailable;
    }

    /**
     * Overseas builds pay through Google Play: the billing availability is checked (and recorded)
     * on entering the app.
     */
    public void checkGoogleLink() {
        if (GlobalConfiguration.isOversea) {
            // The callback is null because only the recorded value is wanted here.
            checkGooglePlayBillingAvailable(null);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Phone state
    // ---------------------------------------------------------------------------------------

    public boolean checkWifiSwitchStatus(Context context) {
        // The service is taken from the application context; a null manager counts as Wi-Fi off.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * GPS是否开启; below Android M it is not needed and counts as on.
     */
    public boolean getGpsStatus(Context context) {
        // Only from Android M on is the GPS provider asked; a null location manager counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LocationManager locationManager = (LocationManager) context.getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return true;
    }

    /**
     * Makes sure the screenshot folder exists; false when it cannot be created.
     */
    public boolean checkImageDir() {
        File dir = new File(GlobalDefines.getImageFilePath());
        // exists() is checked first, so an existing folder is never created again.
        return dir.exists() || dir.mkdirs();
    }

    // ---------------------------------------------------------------------------------------
    // Permissions (EasyPermissions); each check asks for what is missing and returns false
    // ---------------------------------------------------------------------------------------

    private boolean checkPermission(int requestCode, int rationaleRes, String... perms) {
        // With every permission granted it returns true and shows no prompt.
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        }
        // The request runs asynchronously and this returns false at once; the answer comes back
        // through onRequestPermissionsResult, and the caller must repeat its action once access is
        // granted.
        EasyPermissions.requestPermissions(this, getString(rationaleRes), requestCode, perms);
        return false;
    }

    public boolean checkPermissionStorageForDownload() {
        // The three storage checks ask for the same permission and differ only in request code,
        // which tells the callbacks which action asked.
        return checkPermission(REQUEST_CODE_PERMISSION_STORAGE_DOWNLOAD, R.string.str_permission_album_rationale,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean checkPermissionStorageForSaveImage() {
        return checkPermission(REQUEST_CODE_PERMISSION_STORAGE_SAVE_IMAGE, R.string.str_permission_album_rationale,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean checkPermissionStorageForSaveRecord() {
        return checkPermission(REQUEST_CODE_PERMISSION_STORAGE_SAVE_RECORD, R.string.str_permission_album_rationale,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean checkPermissionMic() {
        // The microphone check uses its own rationale text and request code.
        return checkPermission(REQUEST_CODE_PERMISSION_RECORD_AUDIO, R.string.str_permission_alarm_audio_coustom,
                Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions sorts the results and calls onPermissionsGranted or onPermissionsDenied
        // on this screen, which implements its callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only logs: nothing here repeats the action that asked for the permission.
        LogUtil.d(TAG, " onPermissionsGranted invoke requestCode = " + requestCode);
    }

    /**
     * A permission of the checks above refused for good: the user is offered the app settings.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtil.d(TAG, " onPermissionsDenied invoke requestCode = " + requestCode);
        int rationaleRes;
        // Each known request code picks the text shown in the settings dialog.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_STORAGE_DOWNLOAD:
            case REQUEST_CODE_PERMISSION_STORAGE_SAVE_IMAGE:
            case REQUEST_CODE_PERMISSION_STORAGE_SAVE_RECORD:
                rationaleRes = R.string.str_permission_album_rationale_permanently_denied;
                break;
            case REQUEST_CODE_PERMISSION_RECORD_AUDIO:
                rationaleRes = R.string.str_alarm_audio_coustom_permissions_denied;
                break;
            default:
                // Request codes not listed here get no settings dialog from this class.
                return;
        }
        // Only a permission refused with "don't ask again" leads to the settings dialog; a plain
        // refusal shows nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(rationaleRes))
                    .setTitle(getString(R.string.str_necessary_permission))
                    .build()
                    .show();
        }
    }
}
