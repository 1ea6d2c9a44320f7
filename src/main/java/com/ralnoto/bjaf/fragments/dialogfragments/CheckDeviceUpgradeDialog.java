/*
 * Asks the user whether to act on a new firmware version, passes "upgrade" or "ignore" to the
 * listener and then dismisses itself. When the arguments ask for it, a "do not remind" box is
 * shown, and on either button its state is saved to SPUtil.KEY_IS_CHECK_DEVICE_UPGRADE before the
 * listener runs. The attached activity supplies the screen width in onStart and the context for
 * the preferences.
 */
package com.ralnoto.bjaf.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogCheckDeviceUpgradeLayoutBinding;
import com.ralnoto.bjaf.utils.SPUtil;

/**
 * 设备固件升级提示: tells that the device has a new firmware version. "Upgrade" and "ignore" go to
 * the listener (the player starts the upgrade, or records the time of this check for the device).
 * When isShowNotRemind is set, the "do not remind again" box is shown; ticking it turns off the
 * upgrade check (SPUtil.KEY_IS_CHECK_DEVICE_UPGRADE, the same switch the update prompt list uses).
 */
public class CheckDeviceUpgradeDialog extends BaseDialogFragment<DialogCheckDeviceUpgradeLayoutBinding> {
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_IS_SHOW_NOT_REMIND = "KEY_IS_SHOW_NOT_REMIND";

    private Activity mAttachActivity;
    private CheckDeviceUpgradeListner mListener;

    public interface CheckDeviceUpgradeListner {
        void onClickToConnect();

        void onClickIgnore();
    }

    public static CheckDeviceUpgradeDialog newInstance(String deviceId, boolean isShowNotRemind) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DEVICE_ID, deviceId);
        bundle.putBoolean(KEY_IS_SHOW_NOT_REMIND, isShowNotRemind);
        CheckDeviceUpgradeDialog dialog = new CheckDeviceUpgradeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setCheckDeviceUpgradeListner(CheckDeviceUpgradeListner listener) {
        mListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mAttachActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            DisplayMetrics dm = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 80% of the screen width, truncated to int; on a screen 1080 pixels wide
            // that is 864 pixels, and the height follows the content.
            window.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        // Missing arguments count as false, so the box and its label stay hidden.
        boolean isShowNotRemind = bundle != null && bundle.getBoolean(KEY_IS_SHOW_NOT_REMIND, false);
        binding.cbNotSearchNearbyDevice.setVisibility(isShowNotRemind ? View.VISIBLE : View.GONE);
        binding.tvNotSearchNearbyDevice.setVisibility(isShowNotRemind ? View.VISIBLE : View.GONE);
        // A tap outside the dialog does not close it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_to_connect, R.id.btn_ignore, R.id.tv_not_search_nearby_device};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.tv_not_search_nearby_device) {
            // Tapping the label toggles the box as a tap on the box would, and leaves the dialog
            // open.
            binding.cbNotSearchNearbyDevice.toggle();
            return;
        }
        // When the box is hidden, the stored switch is left as it is.
        if (binding.cbNotSearchNearbyDevice.getVisibility() == View.VISIBLE) {
            // Ticked means "do not remind", so the saved value is the opposite: ticked saves false
            // and unticked saves true.
            saveCheckUpgradeSwitch(!binding.cbNotSearchNearbyDevice.isChecked());
        }
        if (mListener != null) {
            if (id == R.id.btn_to_connect) {
                mListener.onClickToConnect();
            } else {
                mListener.onClickIgnore();
            }
        }
        // The dialog closes even when no listener is set.
        dismiss();
    }

    private void saveCheckUpgradeSwitch(boolean isCheck) {
        SharedPreferences sp = SPUtil.getAppSharePreferences(mAttachActivity.getApplicationContext());
        // A missing key reads as true (check on), and the value is written only when it differs
        // from the stored one.
        if (sp.getBoolean(SPUtil.KEY_IS_CHECK_DEVICE_UPGRADE, true) != isCheck) {
            sp.edit().putBoolean(SPUtil.KEY_IS_CHECK_DEVICE_UPGRADE, isCheck).apply();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
