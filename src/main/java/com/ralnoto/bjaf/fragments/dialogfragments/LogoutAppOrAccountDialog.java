/*
 * Offers two rows, one to log out the user and one to exit the app, and forwards a tap on either
 * to an optional LogoutAppOrAccountDialogListener. It does not dismiss itself. The row ids are
 * supplied by bindClickId and taps are handled in onClicked. In onStart the window wraps its
 * content, and when GlobalDefines.sAPPMode is 0 the logout row and its divider are hidden, leaving
 * only the exit row.
 */
package com.ralnoto.bjaf.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogLogoutAppOrAccountBinding;
import com.ralnoto.bjaf.utils.GlobalDefines;

public class LogoutAppOrAccountDialog extends BaseDialogFragment<DialogLogoutAppOrAccountBinding> {
    private Activity mAttachActivity;

    /**
     * Read at click time rather than at view setup, so it may be set any time before a tap; while
     * null, both rows do nothing.
     */
    private LogoutAppOrAccountDialogListener mLisenter;

    public interface LogoutAppOrAccountDialogListener {
        void logout();

        void exit();
    }

    public static LogoutAppOrAccountDialog newInstance() {
        return new LogoutAppOrAccountDialog();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mAttachActivity = (Activity) context;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected int[] bindClickId() {
        // Ids of the two rows whose taps are handled in onClicked.
        return new int[]{R.id.rl_logout_user, R.id.rl_exit_app};
    }

    @Override
    protected void onClicked(View v) {
        // Neither branch dismisses the dialog; closing it is left to the listener or the user.
        switch (v.getId()) {
            case R.id.rl_logout_user:
                if (mLisenter != null) {
                    mLisenter.logout();
                }
                break;
            case R.id.rl_exit_app:
                if (mLisenter != null) {
                    mLisenter.exit();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This only hides views; nothing here makes them visible again when the mode is not 0.
            if (GlobalDefines.sAPPMode == 0) {
                binding.rlLogoutUser.setVisibility(View.GONE);
                binding.viewSplitDialogBaseHorizontal.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setLogoutAppOrAccountDialogListener(LogoutAppOrAccountDialogListener lisenter) {
        mLisenter = lisenter;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
