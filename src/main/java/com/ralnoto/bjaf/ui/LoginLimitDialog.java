/*
 * Shows a bottom-anchored notice that login is limited, with a live countdown of the seconds left.
 * The setters chain and mostly just store text, colour, cancel behaviour and duration. onCreate
 * runs on first show: it inflates the layout, applies the stored values and starts a
 * CountDownTimer that ticks once a second. Each tick rewrites the content with the remaining
 * seconds. The dialog dismisses itself when the timer finishes, or when confirm is pressed after
 * the callback is notified.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * @ClassName: LoginLimitDialog
 * @Description: 登录账号, 限制登录
 */
public class LoginLimitDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "LoginLimitDialog";

    private TextView tvContent;
    private TextView tvTitle;
    private TextView tvConfirm;

    private OnItemClickCallback onItemClickCallback;
    private String title = "";
    private String content = "";
    private String confirm = "";
    /**
     * A colour resource id, resolved to an actual colour in init.
     */
    private int textColorConfirm = R.color.ColorBlue;
    private boolean canCancelOutsize = true;//点击区域外天机的时候是否可以退出
    private LimitTimer mTimer = null;
    /**
     * Countdown length in seconds. At the default of 0 the timer finishes at once, and the dialog
     * dismisses as soon as it is created.
     */
    private int totalTime = 0;

    public LoginLimitDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public LoginLimitDialog setTitleText(int id) {
        if (getContext() != null) {
            this.title = getContext().getString(id);
        }
        return this;
    }

    /**
     * Before onCreate this only stores the text; afterwards it also renders the text as HTML,
     * though the next timer tick replaces it with the countdown text.
     */
    public LoginLimitDialog setContentTextWithColor(int id) {
        if (getContext() != null) {
            this.content = getContext().getString(id);
            if (tvContent != null) {
                tvContent.setText(Html.fromHtml(content));
            }
        }
        return this;
    }

    public LoginLimitDialog setContentTextWithColor(String content) {
        this.content = content;
        if (tvContent != null) {
            tvContent.setText(Html.fromHtml(content));
        }
        return this;
    }

    public LoginLimitDialog setConfirmTextColor(int colorId) {
        textColorConfirm = colorId;
        return this;
    }

    /**
     * Writes to tvConfirm directly, which is only bound in init, so call it after the dialog has
     * been created.
     */
    public LoginLimitDialog setConfirmTextColor(ColorStateList colorStateList) {
        tvConfirm.setTextColor(colorStateList);
        return this;
    }

    public LoginLimitDialog setConfirmText(int id) {
        if (getContext() != null) {
            this.confirm = getContext().getString(id);
        }
        return this;
    }

    public LoginLimitDialog setTotalTime(int total) {
        this.totalTime = total;
        return this;
    }

    public LoginLimitDialog setConfirmText(String text) {
        this.confirm = text;
        return this;
    }

    public LoginLimitDialog setOnClickListener(OnItemClickCallback callback) {
        this.onItemClickCallback = callback;
        return this;
    }

    public LoginLimitDialog setCanCancelOutsize(boolean canCancelOutsize) {
        this.canCancelOutsize = canCancelOutsize;
        return this;
    }

    public LoginLimitDialog setTitleText(String text) {
        this.title = text;
        return this;
    }

    /**
     * Uses the shorter screen side as the width, so the dialog is equally wide in either
     * orientation: a 1920×1080 screen gives 1080.
     */
    public void setLocation(Context context) {
        int smallWidth;
        int width = CustomViewUtil.getScreenW(context);
        int height = CustomViewUtil.getScreenH(context);
        if (width >= height) {
            smallWidth = height;
        } else {
            smallWidth = width;
        }
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.y = 0;
        attributes.width = smallWidth;
        this.getWindow().setAttributes(attributes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_login_limit);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content3);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(this);
        // Resolves the stored resource id to a colour at this point, so setConfirmTextColor(int)
        // only has an effect if called before the dialog is created.
        tvConfirm.setTextColor(context.getResources().getColor(textColorConfirm));
        tvTitle.setText(title);
        tvContent.setText(Html.fromHtml(content));
        tvConfirm.setText(confirm);

        setLocation(context);
        setCanceledOnTouchOutside(canCancelOutsize);
        setCancelable(canCancelOutsize);
        LogUtil.i(TAG, "run: init -> totalTime = " + totalTime);
        // Converts seconds to milliseconds in long arithmetic; for example, 60 gives 60000 ms,
        // ticking once a second.
        mTimer = new LimitTimer(this, totalTime * 1000L, 1000L);
        mTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Notifies the callback first, then dismisses whether or not a callback is set.
            case R.id.tv_confirm:
                if (onItemClickCallback != null) {
                    onItemClickCallback.onClickConfirm();
                }
                dismiss();
                break;
            default:
                break;
        }

    }

    public interface OnItemClickCallback {
        void onClickConfirm();
    }

    private class LimitTimer extends CountDownTimer {
        /**
         * The timer reaches the dialog through this reference and does nothing once it is cleared.
         */
        WeakReference<LoginLimitDialog> mWeakReference;

        public LimitTimer(LoginLimitDialog dialog, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.i(TAG, "run: onTick -> millisUntilFinished = " + millisUntilFinished);
            LoginLimitDialog dialog = mWeakReference.get();
            if (dialog != null && dialog.tvContent != null) {
                // Integer division rounds down, so 59987 ms left shows as 59.
                int second = (int) (millisUntilFinished / 1000);
                // Formats the content string with the seconds and parses it as HTML, replacing
                // whatever text the setters put there.
                String str = dialog.getContext().getResources().getString(R.string.str_login_limit_content, second);
                dialog.tvContent.setText(Html.fromHtml(str));
            }
        }

        @Override
        public void onFinish() {
            LogUtil.i(TAG, "run: onFinish");
            LoginLimitDialog dialog = mWeakReference.get();
            // Closing at the end of the countdown means the dialog never outlives totalTime unless
            // dismissed sooner.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

}
