/*
 * Shows a confirmation dialog with the user-agreement text, a close button, a confirm button and
 * the clickable agreement text itself. The text is rendered from an HTML string resource. onAttach
 * keeps the host Activity, which onStart uses to size the window to 80% of the display width over
 * a transparent background. initView wires each of the three views to dismiss the dialog, first
 * calling the matching OnUserProtrcolClickListener method when a listener is set. That choice is
 * made when initView runs, so setOnUserProtrcolListener must be called before then for the
 * callbacks to fire.
 */
package com.ralnoto.bjaf.fragments.dialogfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.databinding.DialogUserProtrcolLayoutBinding;

/**
 * 用户协议确认
 */
public class UserProtrcolDialog extends BaseDialogFragment<DialogUserProtrcolLayoutBinding> {

    /**
     * Host Activity saved in onAttach; onStart reads its window manager for the display size, so
     * onStart depends on onAttach having run first.
     */
    private Activity mAttachActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the dialog is attached to a Context that is not an
        // Activity.
        mAttachActivity = (Activity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            //获取设备的宽高 PX值，不受分辨率影响
            DisplayMetrics dm = new DisplayMetrics();
            mAttachActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            //宽
            int dialogWidth = (int) (dm.widthPixels * 0.8);
            //高
            int dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Width is 80% of the display width in pixels, truncated to int, so 1080 px gives 864;
            // height wraps the content.
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);//设置dialog的宽高
        }
    }

    public static UserProtrcolDialog newInstance() {
        return new UserProtrcolDialog();
    }

    /**
     * No ids are handed to the base class here; the three clickable views get their listeners
     * directly in initView, which is why onClicked stays empty.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{};
    }

    @Override
    protected void onClicked(View v) {

    }

    @Override
    public void initView(@Nullable View rootView) {
        binding.tvDialogUserProtrcolContent.setText(Html.fromHtml(getString(R.string.str_cloud_service_user_protrcol_content)));
        // A tap outside the dialog leaves it open, so only the three click handlers below dismiss
        // it from a tap.
        getDialog().setCanceledOnTouchOutside(false);
        //取消才执行事件
        if (mClickListener != null) {
            binding.ivCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onCancelClick();
                    dismiss();
                }
            });
        } else {
            binding.ivCloseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        //确定才执行事件
        if (mClickListener != null) {
            binding.btnUserProtrcolConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onConfirmClick();
                    dismiss();
                }
            });
        } else {
            binding.btnUserProtrcolConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        //点击内容才执行事件
        if (mClickListener != null) {
            binding.tvDialogUserProtrcolContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onUserProtrcolClick();
                    dismiss();
                }
            });
        } else {
            binding.tvDialogUserProtrcolContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Set by setOnUserProtrcolListener; if it is still null when initView runs, each click only
     * dismisses the dialog and no callback is made.
     */
    private OnUserProtrcolClickListener mClickListener;

    // 自定义view后，使用的接口回调
    public void setOnUserProtrcolListener(OnUserProtrcolClickListener clickListener) {
        mClickListener = clickListener;
    }

    public interface OnUserProtrcolClickListener {
        void onCancelClick();

        void onConfirmClick();

        void onUserProtrcolClick();
    }

    /**
     * Shows the dialog through DialogFragmentUtlis.show instead of DialogFragment's own show.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        DialogFragmentUtlis.show(this, manager, tag);
    }
}
