/*
 * Shows a bottom-anchored, screen-wide dialog that explains why a device could not be reached or
 * what action is pending on it. The layout holds one content panel per situation. For each handled
 * code, setmFailType shows exactly one panel and sets the matching title and top icon. Views are
 * inflated and bound in every constructor, so the caller can construct the dialog and then pick a
 * type before or after showing it. Confirm and cancel go to an optional OnClickListion; without
 * one, both fall back to the dialog's standard back-key behaviour.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoto.bjaf.R;

public class LoginFailDialog extends Dialog implements View.OnClickListener {
    /**
     * Type codes accepted by setmFailType. The order, ID, verification and socket failure codes
     * all map to the same connection-failure panel. Device-offline and 4G-offline share the
     * offline panel but use different tips.
     */
    public static final int LOGIN_FAIL_DEVICE_OFFLINE = 0x01;
    public static final int LOGIN_FAIL_SOCKET_CONNECTION_FAIL = 0x02;
    public static final int LOGIN_FAIL_VERIFICATION_FAIL = 0x03;
    public static final int LOGIN_FAIL_ID_FAIL = 0x04;
    public static final int LOGIN_FAIL_ORDER_FAIL = 0x05;
    public static final int RESET_DEVICE = 0x06;
    public static final int RESTART_DEVICE = 0x07;
    public static final int LOGIN_FAIL_DOORBELL_OFFINE = 0x08;
    public static final int POWER_OFF_DEVICE = 0x09;
    public static final int CHARGING_DEVICE = 0x0A;
    public static final int LOGIN_FAIL_4G_OFFLINE = 0x0B;

    private ImageView ivTopIcon;
    private TextView tvConfirm;
    private TextView tvCancel;
    private LinearLayout llDeviceOffline;
    private LinearLayout llConnectionFail;
    private LinearLayout llResetDevice;
    private TextView tvTitle;
    private TextView tvOffLineTips1;
    private TextView tvOffLineTips2;
    private TextView tvOffLineTips3;
    private TextView tvOffLineTips4;
    private View viewCancelAndConfirm;
    private LinearLayout llResarttDevice;
    private LinearLayout llDoorBellOffine;
    /**
     * Holds the last code passed to setmFailType. No view is set from this default, so until
     * setmFailType is called the panels appear as the layout defines them.
     */
    private int mFailType = LOGIN_FAIL_DEVICE_OFFLINE;
    private OnClickListion onClickListion = null;
    /**
     * Read in init to decide whether the cancel button and viewCancelAndConfirm are shown. Only
     * the listener constructor sets it, and it must be assigned before init runs.
     */
    private boolean isShowCancel = false;
    private LinearLayout llDevicePowerOff;
    private LinearLayout llDeviceCharging;

    /**
     * Uses the DialogTheme style; the cancel button stays hidden because isShowCancel is still
     * false when init runs.
     */
    public LoginFailDialog(Context context) {
        super(context, R.style.DialogTheme);
        init();
    }

    protected LoginFailDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * The fields are assigned before init because init reads isShowCancel to decide whether the
     * cancel button appears.
     */
    public LoginFailDialog(Context context, boolean isShowCancel, OnClickListion onClickListion) {
        super(context, R.style.MyDialogStyle);
        this.onClickListion = onClickListion;
        this.isShowCancel = isShowCancel;
        init();
    }

    public LoginFailDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    /**
     * Each handled case sets one panel visible and the other six gone, then sets the title and
     * icon. A code not listed only updates mFailType and leaves the views as they were.
     */
    public void setmFailType(int failType) {
        mFailType = failType;
        switch (failType) {
            case LOGIN_FAIL_DOORBELL_OFFINE:
                llDeviceOffline.setVisibility(View.GONE);
                llConnectionFail.setVisibility(View.GONE);
                llResetDevice.setVisibility(View.GONE);
                llResarttDevice.setVisibility(View.GONE);
                llDoorBellOffine.setVisibility(View.VISIBLE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.GONE);
                tvTitle.setText(getContext().getString(R.string.doorbell_offline));
                ivTopIcon.setImageResource(R.drawable.icon_videocal_notconnected);
                break;
            case LOGIN_FAIL_ORDER_FAIL:
            case LOGIN_FAIL_ID_FAIL:
            case LOGIN_FAIL_VERIFICATION_FAIL:
            case LOGIN_FAIL_SOCKET_CONNECTION_FAIL:
                llDeviceOffline.setVisibility(View.GONE);
                llResetDevice.setVisibility(View.GONE);
                llResarttDevice.setVisibility(View.GONE);
                llConnectionFail.setVisibility(View.VISIBLE);
                llDoorBellOffine.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.GONE);

                tvTitle.setText(getContext().getString(R.string.device_connection_fail));
                ivTopIcon.setImageResource(R.drawable.devicelist_icon_fail);
                break;
            // The four tip lines are rewritten both here and in the 4G case, so switching between
            // the two offline types always shows the matching tips on the shared panel.
            case LOGIN_FAIL_DEVICE_OFFLINE:
                tvOffLineTips1.setText(R.string.login_fail_tips_1);
                tvOffLineTips2.setText(R.string.login_fail_tips_2);
                tvOffLineTips3.setText(R.string.login_fail_tips_3);
                tvOffLineTips4.setText(R.string.login_fail_tips_4);
                llDeviceOffline.setVisibility(View.VISIBLE);
                llConnectionFail.setVisibility(View.GONE);
                llResetDevice.setVisibility(View.GONE);
                llResarttDevice.setVisibility(View.GONE);
                llDoorBellOffine.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.GONE);

                tvTitle.setText(getContext().getString(R.string.device_offline));
                ivTopIcon.setImageResource(R.drawable.devicelist_icon_offline);
                break;
            case LOGIN_FAIL_4G_OFFLINE:
                tvOffLineTips1.setText(R.string.login_fail_tips_4g_1);
                tvOffLineTips2.setText(R.string.login_fail_tips_4g_2);
                tvOffLineTips3.setText(R.string.login_fail_tips_4g_3);
                tvOffLineTips4.setText(R.string.login_fail_tips_4g_4);
                llDeviceOffline.setVisibility(View.VISIBLE);
                llConnectionFail.setVisibility(View.GONE);
                llResetDevice.setVisibility(View.GONE);
                llResarttDevice.setVisibility(View.GONE);
                llDoorBellOffine.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.GONE);

                tvTitle.setText(getContext().getString(R.string.device_offline));
                ivTopIcon.setImageResource(R.drawable.adddevice_icon_offline_4g);
                break;
            case RESET_DEVICE:
                llDeviceOffline.setVisibility(View.GONE);
                llConnectionFail.setVisibility(View.GONE);
                llResetDevice.setVisibility(View.VISIBLE);
                llResarttDevice.setVisibility(View.GONE);
                llDoorBellOffine.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.GONE);
                tvTitle.setText(getContext().getString(R.string.reset_device));
                ivTopIcon.setImageResource(R.drawable.devicelist_icon_reset);
                break;
            case RESTART_DEVICE:
                llDeviceOffline.setVisibility(View.GONE);
                llConnectionFail.setVisibility(View.GONE);
                llResetDevice.setVisibility(View.GONE);
                llResarttDevice.setVisibility(View.VISIBLE);
                llDoorBellOffine.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.GONE);
                tvTitle.setText(getContext().getString(R.string.restart_device));
                ivTopIcon.setImageResource(R.drawable.devicelist_icon_restart);
                break;
            case POWER_OFF_DEVICE:
                llDeviceOffline.setVisibility(View.GONE);
                llConnectionFail.setVisibility(View.GONE);
                llResetDevice.setVisibility(View.GONE);
                llResarttDevice.setVisibility(View.GONE);
                llDoorBellOffine.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.VISIBLE);
                llDeviceCharging.setVisibility(View.GONE);
                tvTitle.setText(getContext().getString(R.string.device_power_off));
                ivTopIcon.setImageResource(R.drawable.adddevice_icon_off);
                break;
            case CHARGING_DEVICE:
                llDeviceOffline.setVisibility(View.GONE);
                llConnectionFail.setVisibility(View.GONE);
                llResetDevice.setVisibility(View.GONE);
                llResarttDevice.setVisibility(View.GONE);
                llDoorBellOffine.setVisibility(View.GONE);
                llDevicePowerOff.setVisibility(View.GONE);
                llDeviceCharging.setVisibility(View.VISIBLE);
                tvTitle.setText(getContext().getString(R.string.device_charging));
                ivTopIcon.setImageResource(R.drawable.adddevice_icon_charge);
                break;
        }
    }

    private void init() {
        // Inflating and binding here, from the constructors, means setmFailType can be called
        // right after construction without meeting null views.
        setContentView(R.layout.dialog_login_fail);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivTopIcon = (ImageView) findViewById(R.id.iv_top_icon);
        llDeviceOffline = (LinearLayout) findViewById(R.id.ll_device_offline);
        llConnectionFail = (LinearLayout) findViewById(R.id.ll_connection_fail);
        llResetDevice = (LinearLayout) findViewById(R.id.ll_reset_device);
        llResarttDevice = (LinearLayout) findViewById(R.id.ll_resartt_device);
        llDoorBellOffine = (LinearLayout) findViewById(R.id.ll_doorbell_offline);
        llDevicePowerOff = (LinearLayout) findViewById(R.id.ll_device_power_off);
        llDeviceCharging = (LinearLayout) findViewById(R.id.ll_device_charging);
        viewCancelAndConfirm = findViewById(R.id.view_cancel_and_confirm);
        tvOffLineTips1 = (TextView) findViewById(R.id.tv_login_fail_offline_tips_1);
        tvOffLineTips2 = (TextView) findViewById(R.id.tv_login_fail_offline_tips_2);
        tvOffLineTips3 = (TextView) findViewById(R.id.tv_login_fail_offline_tips_3);
        tvOffLineTips4 = (TextView) findViewById(R.id.tv_login_fail_offline_tips_4);
        tvConfirm.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        // viewCancelAndConfirm is shown and hidden together with the cancel button.
        if (isShowCancel) {
            tvCancel.setVisibility(View.VISIBLE);
            viewCancelAndConfirm.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
            viewCancelAndConfirm.setVisibility(View.GONE);
        }

        // Pins the window to the bottom edge and stretches it to the full pixel width of the
        // default display, as measured when the dialog is constructed.
        int width = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.y = 0;
        attributes.width = width;
        this.getWindow().setAttributes(attributes);
    }

    /**
     * With a listener, the back key only reports onClickCancel and leaves dismissing to the
     * listener. Without one, the default handling cancels the dialog if it is cancelable.
     */
    @Override
    public void onBackPressed() {
        if (onClickListion != null) {
            onClickListion.onClickCancel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel goes through onBackPressed, so the button and the back key share one path.
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_confirm:
                // Without a listener, confirm behaves like cancel and ends up in the default back
                // handling.
                if (onClickListion != null) {
                    onClickListion.onClickConfirm();
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * Callbacks for the two buttons. The dialog does not dismiss itself around these calls, so
     * implementations must close it when needed.
     */
    public interface OnClickListion {
        void onClickConfirm();

        void onClickCancel();
    }
}
