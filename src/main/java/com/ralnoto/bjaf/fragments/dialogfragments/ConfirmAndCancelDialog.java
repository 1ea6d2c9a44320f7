/*
 * Builds a two-button confirm/cancel dialog whose options all travel in the fragment's arguments
 * bundle. newInstance packs the flags and texts, and onCreate turns the outside-cancel flag into
 * the fragment's cancelable state. onStart clears the window background and sizes the window
 * through resetWidth, and initView applies the texts, visibility and click handling to the bound
 * layout. The host registers its listener separately, after creating the instance, and showing
 * goes through DialogFragmentUtlis instead of the plain DialogFragment path.
 */
package com.ralnoto.bjaf.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.bjaf.databinding.DialogBaseLayoutBinding;

/**
 * 确认/取消对话框, the sibling of NewVersionUpdateDialog, set up entirely from its arguments
 * bundle. Its text and visibility options come back when the fragment is recreated, but the click
 * listener does not. Each button calls the listener (when set) and then dismisses.
 */
public class ConfirmAndCancelDialog extends BaseDialogFragment<DialogBaseLayoutBinding> {
    /**
     * Read at click time rather than when initView runs, so a listener set after the dialog is
     * shown still receives the clicks; while it is null the buttons only dismiss.
     */
    private OnDialogButtonClickListener mClickListener;
    /**
     * Bundle keys for the newInstance arguments; each is read back in onCreate or initView, so one
     * constant serves both the writing and the reading side.
     */
    private static final String KEY_SHOW_TITLE = "KEY_SHOW_TITLE";
    private static final String KEY_SHOW_CONTENT = "KEY_SHOW_CONTENT";
    private static final String KEY_CAN_CANCEL_OUTSIDE = "KEY_CAN_CANCEL_OUTSIDE";
    private static final String KEY_SHOW_NEGATIVE_BUTTON = "KEY_SHOW_NEGATIVE_BUTTON";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String KEY_TEXT_CONFIRM = "KEY_TEXT_CONFIRM";
    private static final String KEY_TEXT_CANCEL = "KEY_TEXT_CANCEL";

    /**
     * Set in onAttach and used only by resetWidth to read the display size; resetWidth returns
     * early while it is still null.
     */
    private Activity mAttachActivity;

    /**
     * Both callbacks fire just before the dialog dismisses itself; onCancelClick can only fire
     * when the cancel button is shown.
     */
    public interface OnDialogButtonClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * An empty title or content keeps the layout text.
     */
    public static ConfirmAndCancelDialog newInstance(boolean isShowTitle,
                                                     boolean isShowContent,
                                                     boolean isShowCancelBtn,
                                                     String title,
                                                     String content,
                                                     boolean isCanCancelOutside) {
        // Delegates with null button texts, so both buttons keep the labels from the layout.
        return newInstance(isShowTitle, isShowContent, isShowCancelBtn, title, content, isCanCancelOutside, null, null);
    }

    /**
     * Pass null for confirmText or cancelText to keep the layout's default button labels.
     */
    public static ConfirmAndCancelDialog newInstance(boolean isShowTitle,
                                                     boolean isShowContent,
                                                     boolean isShowCancelBtn,
                                                     String title,
                                                     String content,
                                                     boolean isCanCancelOutside,
                                                     String confirmText,
                                                     String cancelText) {
        final Bundle bundle = new Bundle();
        // A null text is stored as it is; initView tests only for null, so any non-null string
        // replaces the label, and an empty string replaces it with nothing.
        bundle.putString(KEY_TEXT_CONFIRM, confirmText);
        bundle.putString(KEY_TEXT_CANCEL, cancelText);
        bundle.putBoolean(KEY_SHOW_TITLE, isShowTitle);
        bundle.putBoolean(KEY_SHOW_CONTENT, isShowContent);
        bundle.putBoolean(KEY_SHOW_NEGATIVE_BUTTON, isShowCancelBtn);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT, content);
        bundle.putBoolean(KEY_CAN_CANCEL_OUTSIDE, isCanCancelOutside);

        // The options go into the arguments rather than into fields, because the arguments bundle
        // is what the fragment manager hands back when it recreates the fragment.
        final ConfirmAndCancelDialog dialog = new ConfirmAndCancelDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws a
        // ClassCastException here.
        mAttachActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // A dialog that a touch outside may not close cannot be closed with the back key either:
        // only its buttons close it.
        setCancelable(bundle == null || bundle.getBoolean(KEY_CAN_CANCEL_OUTSIDE, true));
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // getDialog and getWindow may return null, so each is checked before use.
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // Removes the default dialog window background, so only what the layout itself
                // draws is visible.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
        // The width is set again on every start, so the dialog follows the display width each time
        // it returns to the foreground.
        resetWidth();
    }

    /**
     * Sets the width to 80% of the current display width (height wraps the content); called again
     * by the host after a rotation.
     */
    public void resetWidth() {
        final Dialog dialog = getDialog();
        // Does nothing before attach or when no dialog window exists, so the host may call it at
        // any point.
        if (dialog == null || dialog.getWindow() == null || mAttachActivity == null) {
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080-pixel-wide display gives (int)(1080 * 0.8) = 864 pixels; the cast drops
        // any fraction.
        dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView(View rootView) {
        final Bundle bundle = getArguments();
        // Without arguments initView stops here, before any click listener is attached, and the
        // layout stays as inflated.
        if (bundle == null) {
            return;
        }
        // Each flag defaults to true when its key is absent, the same default that onCreate uses.
        final boolean isShowTitle = bundle.getBoolean(KEY_SHOW_TITLE, true);
        final boolean isShowContent = bundle.getBoolean(KEY_SHOW_CONTENT, true);
        final boolean isShowNegativeButton = bundle.getBoolean(KEY_SHOW_NEGATIVE_BUTTON, true);
        final boolean isCanceledOnTouchOutside = bundle.getBoolean(KEY_CAN_CANCEL_OUTSIDE, true);
        // This and the fragment's cancelable state come from the same flag, so a touch outside and
        // the back key are either both allowed or both blocked.
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        final String textConfirm = bundle.getString(KEY_TEXT_CONFIRM);
        final String textCancel = bundle.getString(KEY_TEXT_CANCEL);
        // Null means the caller kept the layout label (see newInstance).
        if (textConfirm != null) {
            binding.btnDialogBaseConfirm.setText(textConfirm);
        }
        if (textCancel != null) {
            binding.btnDialogBaseCancel.setText(textCancel);
        }
        if (isShowTitle) {
            binding.tvDialogBaseTitle.setVisibility(View.VISIBLE);
            final String title = bundle.getString(KEY_TITLE);
            // TextUtils.isEmpty treats null and the empty string alike, so either one keeps the
            // layout's title text while the view stays visible.
            if (!TextUtils.isEmpty(title)) {
                binding.tvDialogBaseTitle.setText(title);
            }
        } else {
            binding.tvDialogBaseTitle.setVisibility(View.GONE);
        }
        if (isShowContent) {
            binding.tvDialogBaseContent.setVisibility(View.VISIBLE);
            final String content = bundle.getString(KEY_CONTENT);
            if (!TextUtils.isEmpty(content)) {
                binding.tvDialogBaseContent.setText(content);
            }
        } else {
            binding.tvDialogBaseContent.setVisibility(View.GONE);
        }
        // Without the cancel button its divider goes too, and the confirm button is alone.
        if (isShowNegativeButton) {
            binding.btnDialogBaseCancel.setVisibility(View.VISIBLE);
            binding.viewSplitDialogBaseVertical.setVisibility(View.VISIBLE);
            // The cancel listener is attached only when the button is visible.
            binding.btnDialogBaseCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before the dismiss, so the fragment is still attached
                    // while the callback runs.
                    if (mClickListener != null) {
                        mClickListener.onCancelClick();
                    }
                    // dismissAllowingStateLoss does not throw when the host has already saved its
                    // state, for example when a click lands while the activity is stopping.
                    dismissAllowingStateLoss();
                }
            });
        } else {
            binding.btnDialogBaseCancel.setVisibility(View.GONE);
            binding.viewSplitDialogBaseVertical.setVisibility(View.GONE);
        }
        // The confirm button is wired under every flag combination, so even a non-cancelable
        // dialog always has a button that closes it.
        binding.btnDialogBaseConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onConfirmClick();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Routed through DialogFragmentUtlis, which skips a second add of the same instance and
        // commits allowing state loss once the manager has saved its state.
        DialogFragmentUtlis.show(this, manager, tag);
    }

    @Override
    protected int[] bindClickId() {
        // No ids are returned: both buttons get their own listeners in initView, so onClicked
        // below stays empty.
        return new int[0];
    }

    @Override
    protected void onClicked(View v) {

    }
}
