/*
 * A dialog pinned to the bottom shows a message and a close button that is held behind a countdown
 * in seconds. While the countdown runs, the button shows the seconds left and the apply-for-card
 * link is hidden. show(time, msg, deviceId, iccid) stores its arguments, resets the view state in
 * init and shows the dialog. The close button and the back key both only call
 * listener.onClickClose with the seconds left, and dismissing is left to the listener.
 */
package com.ralnoto.bjaf.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.CustomViewUtil;
import com.ralnoto.bjaf.utils.LogUtil;

public class CountDownDialog extends Dialog {

    private String content;
    /**
     * Decremented once per tick and set to 0 at finish, so onClickClose receives the seconds still
     * remaining.
     */
    private int time;//等待倒计时时间，单位：秒

    private CountDownTimer countDownTimer;

    private CountDownDialog.OnClickListener listener;
    TextView tvConfirm;
    TextView tvApplyForTakeCard;

    private int deviceId;
    private String iccId = "";

    public CountDownDialog(Context context, CountDownDialog.OnClickListener l) {
        super(context, R.style.MyDialogStyle);
        // Content is set in the constructor so setLocation can size the window now and init can
        // find the views before the dialog is first shown.
        setContentView(R.layout.dialog_count_down);
        setLocation(context);
        setCanceledOnTouchOutside(false);
        this.listener = l;
    }

    /**
     * Each call cancels any earlier CountDownTimer before starting a new one, so only one timer
     * runs at a time.
     */
    public void show(int time, String msg, int deviceId, String iccid) {
        this.content = msg;
        this.time = time;
        this.deviceId = deviceId;
        iccId = iccid;
        init();
        show();
    }

    private void init() {
        // Views and their click handlers are bound only on the first init; later calls reuse them.
        if (tvConfirm == null) {
            tvConfirm = findViewById(R.id.tv_confirm);
            tvConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Routes the close button through onBackPressed, so both paths report the
                    // remaining time the same way.
                    onBackPressed();
                }
            });
        }
        if (tvApplyForTakeCard == null) {
            tvApplyForTakeCard = findViewById(R.id.tv_apply_for_take_card);
            tvApplyForTakeCard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickApplyForTakeCard();
                    }
                }
            });
        }

        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);

        LogUtil.i("xdt_test_20211014", "init.time = " + time);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A positive time starts a timer of time seconds that ticks once a second; zero or a
        // negative value shows the closed state at once.
        if (time > 0) {
            countDownTimer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.i("xdt_test_20210925", "onTick.millisUntilFinished = "
                            + millisUntilFinished);
                    if (tvConfirm != null) {
                        // Text updates are posted to the button's message queue rather than
                        // applied directly in the timer callback.
                        tvConfirm.post(new Runnable() {

                            @Override
                            public void run() {
                                tvApplyForTakeCard.setVisibility(View.GONE);
                                tvConfirm.setTextColor(tvConfirm.getContext().getResources().getColor(R.color.color_999999));
                                // Shows the current value and then decrements it, so each tick
                                // shows one less than the one before, starting from the value
                                // passed to show.
                                tvConfirm.setText(Html.fromHtml(getContext().getString(R.string.close_count_down_tips, time--)));
                            }
                        });
                    }
                }

                @Override
                public void onFinish() {
                    LogUtil.i("xdt_test_20210925", "onFinish");
                    if (tvConfirm != null) {
                        tvConfirm.post(new Runnable() {
                            @Override
                            public void run() {
                                // Resets time so a close after the countdown reports 0 even if
                                // fewer ticks ran than the starting value.
                                time = 0;
                                tvConfirm.setTextColor(tvConfirm.getContext().getResources().getColor(R.color.color_666666));
                                tvConfirm.setText(R.string.str_pc_login_close);
                                tvApplyForTakeCard.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }.start();
        } else {
            tvConfirm.setTextColor(tvConfirm.getContext().getResources().getColor(R.color.color_666666));
            tvConfirm.setText(R.string.str_pc_login_close);
            tvApplyForTakeCard.setVisibility(View.VISIBLE);
        }
    }

    public void setLocation(Context context) {
        int screenWidth = CustomViewUtil.getScreenW(context);
        int screenHeight = CustomViewUtil.getScreenH(context);
        // Width is the shorter screen side, so in landscape the dialog keeps its portrait width.
        int dialogWidth = screenWidth < screenHeight ? screenWidth : screenHeight;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.y = 0;
        params.width = dialogWidth;
        getWindow().setAttributes(params);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default handling, so the back key does not dismiss the dialog; it only
        // reports the remaining seconds.
        LogUtil.i("xdt_test_20210925", "onBackPressed");
        if (listener != null) {
            listener.onClickClose(time);
        }
    }

    /**
     * onClickClose gets the remaining countdown seconds, 0 once the countdown has finished.
     * onClickApplyForTakeCard fires from the link that becomes visible after the countdown.
     */
    public interface OnClickListener {
        void onClickClose(int time);

        void onClickApplyForTakeCard();
    }
}
