/*
 * Shows a confirmation dialog for formatting an SD card, with a cancel button and a confirm
 * button. In onStart the dialog is sized to 80% of the screen width over a transparent window
 * background. initView wires both buttons so that each click reports to the optional
 * FormatSDCardListner and then dismisses the dialog. The listener must be set through
 * setFomatSDCardListner before initView runs, because that is where the code picks between a
 * reporting handler and a plain-dismiss handler.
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

import com.ralnoto.bjaf.databinding.DialogFormatSdLayoutBinding;

public class FormatSDCardComfirmDialog extends BaseDialogFragment<DialogFormatSdLayoutBinding> {
    /**
     * Read only when initView builds the click handlers, so a listener set after that is never
     * called by the buttons already wired.
     */
    private FormatSDCardListner mListner;
    private Activity mActivity;

    public interface FormatSDCardListner {
        void onFormatCancel();

        void onFormatComfirm();
    }

    public static FormatSDCardComfirmDialog newInstance() {
        return new FormatSDCardComfirmDialog();
    }

    public void setFomatSDCardListner(FormatSDCardListner listner) {
        mListner = listner;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept so onStart can read the display metrics; the cast throws ClassCastException if the
        // host context is not an Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                // Clears the default window background so the area around the layout's content is
                // not filled.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is 80% of the display width, truncated to int, so 1080 px gives 864; the
            // height wraps the content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initView(View rootView) {
        initView();
    }

    @Override
    protected int[] bindClickId() {
        // Empty because the buttons get their listeners directly in initView rather than through
        // this hook.
        return new int[0];
    }

    private void initView() {
        // Taps outside the dialog are ignored, so a stray touch does not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);


        // With a listener, cancel reports onFormatCancel and then dismisses; without one it only
        // dismisses.
        if (mListner != null) {
            binding.btnDialogFromatCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListner.onFormatCancel();
                    FormatSDCardComfirmDialog.this.dismiss();
                }
            });
        } else {
            binding.btnDialogFromatCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FormatSDCardComfirmDialog.this.dismiss();
                }
            });
        }
        // Confirm follows the same pattern, calling onFormatComfirm before dismiss, so the
        // callback runs while the dialog is still showing.
        if (mListner != null) {
            binding.btnDialogFormatConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListner.onFormatComfirm();
                    FormatSDCardComfirmDialog.this.dismiss();
                }
            });
        } else {
            binding.btnDialogFormatConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FormatSDCardComfirmDialog.this.dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }

    @Override
    protected void onClicked(View v) {

    }
}
