package com.ralnoto.bjaf.fragments.dialogfragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.bjaf.databinding.DialogLoadingNewBinding;

/**
 * 加载中对话框, shown by BaseActivity.showLoadingDialog / showLoadDilaogWithCancelControl. Its
 * options come from the arguments bundle; the cancel listener does not survive a recreation.
 * A cancel (back key, or a touch outside when allowed) reaches the listener; a dismiss by code does
 * not.
 */
public class LoadingDialog extends BaseDialogFragment<DialogLoadingNewBinding> {
    private static final String KEY_CAN_CANCEL_OUTSIDE = "KEY_CAN_CANCEL_OUTSIDE";
    private static final String KEY_CANCELABLE = "KEY_CANCELABLE";
    private static final String KEY_CONTENT = "KEY_CONTENT";

    private LoadingDialogOnCancelListener mOnCancelListener;
    /**
     * Both listeners are held only in memory and are lost when the fragment is recreated.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    public interface LoadingDialogOnCancelListener {
        void onCancel();
    }

    /**
     * @param isCanCancelOutside a touch outside cancels the dialog
     * @param cancelable         the back key cancels the dialog
     * @param content            text under the progress; empty keeps the layout's text
     */
    public static LoadingDialog newInstance(boolean isCanCancelOutside, boolean cancelable, String content) {
        final Bundle bundle = new Bundle();
        // When read back, the touch-outside flag defaults to false and the back-key flag defaults
        // to true.
        bundle.putBoolean(KEY_CAN_CANCEL_OUTSIDE, isCanCancelOutside);
        bundle.putBoolean(KEY_CANCELABLE, cancelable);
        bundle.putString(KEY_CONTENT, content);
        final LoadingDialog dialog = new LoadingDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setLoadingDialogOnCancelListener(LoadingDialogOnCancelListener listener) {
        mOnCancelListener = listener;
    }

    /**
     * Called whenever the dialog goes away, cancelled or dismissed.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // DialogFragment applies its own cancelable flag to the dialog, so it is set here and not on
        // the dialog.
        setCancelable(bundle == null || bundle.getBoolean(KEY_CANCELABLE, true));
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // The screen behind stays undimmed, like a toast-style progress.
                window.setDimAmount(0f);
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        final Bundle bundle = getArguments();
        // With no arguments a touch outside keeps the dialog default, and the layout's text stays.
        if (bundle == null) {
            return;
        }
        // A missing key means a touch outside does not cancel the dialog.
        getDialog().setCanceledOnTouchOutside(bundle.getBoolean(KEY_CAN_CANCEL_OUTSIDE, false));
        final String content = bundle.getString(KEY_CONTENT);
        if (!TextUtils.isEmpty(content)) {
            binding.txtLoadingDialog.setText(content);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // DialogFragment follows a cancel with a dismiss, so a cancel reaches both listeners. A
        // dismiss by code reaches only the dismiss listener.
        super.onCancel(dialog);
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Super runs first, so the fragment's removal is already under way when the listener runs.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void onClicked(View v) {

    }
}
