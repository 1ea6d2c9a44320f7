/*
 * Builds a configurable update prompt with a title, a content text, an optional "later" button and
 * a confirm button, all driven by options that newInstance stores in the fragment arguments.
 * initView reads those options back, sets texts and visibility, and wires the buttons. Each button
 * calls the optional OnDialogButtonClickListener and then dismisses. onStart sizes the window to
 * 80% of the screen width over a transparent background. The listener must be set before initView
 * runs, because initView decides there whether the handlers report to it.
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

import com.ralnoto.bjaf.databinding.DialogUpdateNewVersonBinding;

public class NewVersionUpdateDialog extends BaseDialogFragment<DialogUpdateNewVersonBinding> {
    /**
     * Checked only once, in initView, so a listener set after the view is built is never called.
     */
    private OnDialogButtonClickListener mClickListener;
    /**
     * Bundle keys written by newInstance and read by initView; the two sides must use the same key
     * for each option.
     */
    private static final String KEY_SHOW_TITLE = "KEY_SHOW_TITLE";
    private static final String KEY_SHOW_CONTENT = "KEY_SHOW_CONTENT";
    private static final String KEY_CAN_CANCEL_OUTSIDE = "KEY_CAN_CANCEL_OUTSIDE";
    private static final String KEY_SHOW_NEGATIVE_BUTTON = "KEY_SHOW_NEGATIVE_BUTTON";
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String KEY_TEXT_CONFIRM = "KEY_TEXT_CONFIRM";
    private static final String KEY_TEXT_CANCEL = "KEY_TEXT_CANCEL";

    private Activity mAttachActivity;

    public interface OnDialogButtonClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        this.mClickListener = listener;
    }

    public static NewVersionUpdateDialog newInstance(boolean isShowTitle,
                                                     boolean isShowContent,
                                                     boolean isShowCancelBtn,
                                                     String title,
                                                     String content,
                                                     boolean isCanCancelOutside,
                                                     String confirmText,
                                                     String cancelText) {
        // Options go into the arguments rather than fields, so the framework restores them if the
        // fragment is recreated.
        final Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_TITLE, isShowTitle);
        bundle.putBoolean(KEY_SHOW_CONTENT, isShowContent);
        bundle.putBoolean(KEY_SHOW_NEGATIVE_BUTTON, isShowCancelBtn);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_CONTENT , content);
        bundle.putString(KEY_TEXT_CANCEL , cancelText);
        bundle.putString(KEY_TEXT_CONFIRM , confirmText);
        bundle.putBoolean(KEY_CAN_CANCEL_OUTSIDE , isCanCancelOutside);

        final NewVersionUpdateDialog dialog = new NewVersionUpdateDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; onStart uses it to read display
        // metrics.
        mAttachActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            DisplayMetrics dm = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 80% of the display width, truncated to int, so 720 px gives 576; the height
            // wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initView(View rootView) {
        // Without arguments nothing below runs, so texts, visibility and click handlers stay as
        // the layout defines them.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to true, so an absent flag shows that part, or allows
            // cancelling by an outside tap.
            final boolean isShowTitle = bundle.getBoolean(KEY_SHOW_TITLE, true);
            final boolean isShowContent = bundle.getBoolean(KEY_SHOW_CONTENT, true);
            final boolean isShowNegativeButton = bundle.getBoolean(KEY_SHOW_NEGATIVE_BUTTON, true);
            final boolean isCanceledOnTouchOutside = bundle.getBoolean(KEY_CAN_CANCEL_OUTSIDE ,true);
            // A null text keeps the layout's text. The cancel text is applied even when that
            // button is hidden further down.
            final String textCancel = bundle.getString(KEY_TEXT_CANCEL);
            final String textConfirm = bundle.getString(KEY_TEXT_CONFIRM);
            if (textCancel != null){
                binding.btnDialogUpdateVersonLater.setText(textCancel);
            }
            if (textConfirm != null){
                binding.btnDialogUpdateVersionNow.setText(textConfirm);
            }
            getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            if (isShowTitle) {
                binding.tvNewVersionDialogTitle.setVisibility(View.VISIBLE);
                final String title = bundle.getString(KEY_TITLE);
                // A null or empty title keeps the layout's default title text.
                if (!TextUtils.isEmpty(title)) {
                    binding.tvNewVersionDialogTitle.setText(title);
                }
                // With no content below the title, the bottom padding is set equal to the top
                // padding so the title sits evenly; a top of 24 and a bottom of 0 become 24 and
                // 24.
                if (!isShowContent) {
                    binding.tvNewVersionDialogTitle.setPadding(
                            binding.tvNewVersionDialogTitle.getPaddingLeft(),
                            binding.tvNewVersionDialogTitle.getPaddingTop(),
                            binding.tvNewVersionDialogTitle.getPaddingRight(),
                            binding.tvNewVersionDialogTitle.getPaddingTop()
                    );
                }
            } else {
                binding.tvNewVersionDialogTitle.setVisibility(View.GONE);
            }
            if (isShowContent) {
                binding.tvNewVersionDialogBaseContent.setVisibility(View.VISIBLE);
                final String content = bundle.getString(KEY_CONTENT);
                // As with the title, an empty content string leaves the layout's text in place.
                if (!TextUtils.isEmpty(content)) {
                    binding.tvNewVersionDialogBaseContent.setText(content);
                }
            } else {
                binding.tvNewVersionDialogBaseContent.setVisibility(View.GONE);
            }

            // When hidden, the cancel button gets no click handler at all.
            if (isShowNegativeButton) {
                binding.btnDialogUpdateVersonLater.setVisibility(View.VISIBLE);
                // With a listener, onCancelClick runs before dismiss; without one the button only
                // dismisses.
                if (mClickListener != null) {
                    binding.btnDialogUpdateVersonLater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mClickListener.onCancelClick();
                            dismiss();
                        }
                    });
                } else {
                    binding.btnDialogUpdateVersonLater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    });
                }
            } else {
                binding.btnDialogUpdateVersonLater.setVisibility(View.GONE);
            }
            // The confirm button's visibility is never changed here, and it always dismisses,
            // after calling onConfirmClick when a listener exists.
            if (mClickListener != null) {
                binding.btnDialogUpdateVersionNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mClickListener.onConfirmClick();
                        dismiss();
                    }
                });
            } else {
                binding.btnDialogUpdateVersionNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
            }
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }

    @Override
    protected int[] bindClickId() {
        // Empty because every button handler is set directly in initView.
        return new int[0];
    }

    @Override
    protected void onClicked(View v) {

    }
}
