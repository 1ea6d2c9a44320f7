/*
 * A modal dialog pinned to the bottom of the screen with three tappable text views, each of which
 * forwards its tap to a caller-supplied listener and then closes the dialog. onCreate inflates the
 * layout, wires the three views to the shared onClick, and sizes the window through setLocation.
 * The back key and outside touches are both disabled. Within this class, the dialog closes only
 * when one of those taps arrives while a listener is set.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.LogUtil;

public class AdSwitchBottomDialog extends Dialog implements
        View.OnClickListener
{
    private TextView tvCancel;

    private TextView tvConfirm;

    private TextView tvContent;

    private OnBtnClickListener onBtnClickListener;

    public AdSwitchBottomDialog(Context context)
    {
        super(context, R.style.MyDialogStyle);

    }

    /**
     * Returns this so the listener can be chained onto construction; a null listener turns every
     * tap into a no-op.
     */
    public AdSwitchBottomDialog setOnClickListener(
            OnBtnClickListener onBtnClickListener)
    {
        this.onBtnClickListener = onBtnClickListener;
        return this;
    }

    /**
     * Width is the shorter screen side, so 1080x2340 and 2340x1080 both give 1080 and the dialog
     * keeps its portrait width in landscape; it reads getWindow, so it needs the window that
     * exists once the dialog is created.
     */
    public void setLocation(Context context)
    {
        int screenWidth = CustomViewUtil.getScreenW(context);
        int screenHeight = CustomViewUtil.getScreenH(context);
        int dialogWidth = screenWidth;
        if (screenWidth < screenHeight)
        {
            dialogWidth = screenWidth;
        }
        else
        {
            dialogWidth = screenHeight;
        }
        LogUtil.i("xdt_test_20201207", "w = " + screenWidth + ",h = "
                + screenHeight + ",width = " + dialogWidth);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // 设置显示在底部
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = dialogWidth;

        getWindow().setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init(this.getContext());
    }

    private void init(Context context)
    {
        setContentView(R.layout.dialog_ad_switch_bottom);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvContent = findViewById(R.id.tv_content);
        tvContent.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        setLocation(context);
        // Together with setCancelable(false), the user can only leave through the three views,
        // which needs a listener to be set.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_content:
                // dismiss sits inside the null check, so without a listener the tap is ignored and
                // the dialog stays open.
                if (onBtnClickListener != null)
                {
                    onBtnClickListener.onClickOpenService();
                    dismiss();
                }
                
                break;
            case R.id.tv_cancel:
                if (onBtnClickListener != null)
                {
                    onBtnClickListener.onClickCancel();
                    dismiss();
                }
                break;
            case R.id.tv_confirm:
                if (onBtnClickListener != null)
                {
                    onBtnClickListener.onClickConfirm();
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface OnBtnClickListener
    {
        void onClickOpenService();

        void onClickCancel();

        void onClickConfirm();
    }
}
