/*
 * Builds a confirm/cancel dialog with an optional title and message, which can also be stretched
 * across the bottom of the screen. All setup happens once in init, which every constructor calls
 * after super. For that reason the full constructor must store its arguments before init can read
 * them. A tap on either button calls the matching listener method and then dismisses the dialog.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.DimenUtil;

/**
 * 通用Dialog
 */
public class CommonDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle, tvContent, tvCancel, tvConfirm;
    /**
     * Because these default to true while the strings stay null, the two shorter constructors show
     * an empty title and an empty message rather than hiding them.
     */
    private boolean isHaveTitle = true;//是否有标题
    private boolean isHaveContent = true;//是否有内容
    private String strTitle, strContent;
    private OnClickListener mOnClickListener;
    private boolean isShowAsBottom = false; // true:全宽显示在底部, false:普通居中显示

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);

        init();
    }

    protected CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        init();
    }

    /**
     * Fields are assigned before init because init reads them to set texts, visibility and window
     * placement; calling init first would apply only the defaults.
     */
    public CommonDialog(Context context, boolean isHaveTitle, String strTitle, boolean isHaveContent, String strContent, boolean isShowAsBottom, OnClickListener onClickListener) {
        super(context, R.style.MyDialogStyle);

        this.isHaveTitle = isHaveTitle;
        this.strTitle = strTitle;
        this.isHaveContent = isHaveContent;
        this.strContent = strContent;
        this.isShowAsBottom = isShowAsBottom;
        this.mOnClickListener = onClickListener;

        init();
    }

    private void init() {
        setContentView(R.layout.dialog_common);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        // Null strings show as empty text rather than being passed to setText.
        tvTitle.setText(strTitle == null ? "" : strTitle);
        tvContent.setText(strContent == null ? "" : strContent);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // Hidden views use GONE so they take no space in the layout.
        if (isHaveTitle) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        if (isHaveContent) {
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // In bottom mode the width is the display's pixel width, and with BOTTOM gravity y counts
        // up from the bottom edge, so the window sits 10dp above it.
        if (isShowAsBottom && getContext().getSystemService(Context.WINDOW_SERVICE) != null) {
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager windowManager = dialogWindow.getWindowManager();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;

                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();

                layoutParams.gravity = Gravity.BOTTOM;    //将位置设置为底部
                layoutParams.y = DimenUtil.dp2px(getContext(), 10);
                layoutParams.width = screenWidth;

                getWindow().setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss, so it still sees the dialog open; with a null listener
        // the tap just closes the dialog.
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (mOnClickListener != null) {
                    mOnClickListener.onClickCancel();
                }
                dismiss();
                break;

            case R.id.tv_confirm:
                if (mOnClickListener != null) {
                    mOnClickListener.onClickConfirm();
                }
                dismiss();
                break;
        }
    }

    /**
     * Callbacks for the two buttons; the dialog dismisses itself after either one returns.
     */
    public interface OnClickListener {
        void onClickCancel();

        void onClickConfirm();
    }
}
