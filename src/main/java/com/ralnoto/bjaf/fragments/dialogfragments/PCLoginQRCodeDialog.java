/*
 * Confirms a PC login with a single answer: onStart sizes the window to 80% of the display width,
 * initView stops an outside touch from closing it, and every listed click dismisses it, with
 * confirm first notifying the listener.
 */
package com.ralnoto.bjaf.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogPcLoginQrCodeBinding;

/**
 * 电脑端扫码登录确认: after the phone scanned the PC client's login code, asks whether to let the
 * PC log in with this account. Confirm tells the listener (which sends the approval); cancel and
 * close only dismiss.
 */
public class PCLoginQRCodeDialog extends BaseDialogFragment<DialogPcLoginQrCodeBinding> {
    private Activity mAttachActivity;
    private OnPCLoginClickListener mLoginClickListener;

    public interface OnPCLoginClickListener {
        void onConfirm();
    }

    public void setLoginClickListener(OnPCLoginClickListener listener) {
        mLoginClickListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires an Activity host; onStart uses it to read the display size.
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
            // Example: a display 1080 pixels wide gives an 864-pixel dialog.
            window.setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initView(View rootView) {
        // An outside touch does not close the dialog; the back key still can.
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_pc_login_confirm, R.id.btn_pc_login_cancel, R.id.tv_pc_login_close};
    }

    @Override
    protected void onClicked(View v) {
        // Only the confirm button, and only when a listener is set, calls onConfirm; all three ids
        // then dismiss the dialog.
        if (v.getId() == R.id.btn_pc_login_confirm && mLoginClickListener != null) {
            mLoginClickListener.onConfirm();
        }
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
