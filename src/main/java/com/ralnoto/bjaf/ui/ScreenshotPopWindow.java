/*
 * Shows a small popup above an anchor view with a preview of a saved screenshot or a video, then
 * hides it after `showTime` milliseconds. `showPic` and `showVideo` both go through `show`. A
 * finished file is loaded from its path and the countdown starts at once. A video that is still
 * downloading shows a thumbnail and a downloading text instead, and the countdown waits for
 * `downloadSucceed`. The tips view and the single countdown are shared by these calls, and
 * `dismiss` always cancels the countdown.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoto.bjaf.R;

import java.io.File;

public class ScreenshotPopWindow extends PopupWindow {
    private static final String TAG = "ScreenshotPopWindow";
    private Context mContext;
    private TextView tvTips;
    private CountDownTimer countDownTimer;

    /**
     * Delay in milliseconds before auto-dismiss; it is also the timer's tick interval, so the
     * timer only marks the deadline.
     */
    private long showTime;

    public ScreenshotPopWindow(Context context, long showTime) {
        this.mContext = context;
        this.showTime = showTime;
    }

    private void show(View anchorView, String path, Bitmap bitmap, boolean isVideo, boolean isDownVideo) {
        // Closing an open popup first cancels its timer, so a second call replaces the popup
        // instead of stacking windows or countdowns.
        if (isShowing()) dismiss();
        View popWindow = LayoutInflater.from(mContext).inflate(R.layout.dialog_screenshot_show, null);
        tvTips = popWindow.findViewById(R.id.tv_tips);
        ImageView ivImage = popWindow.findViewById(R.id.iv_screenshot_pic);

        // Zero specs are UNSPECIFIED, so the content reports its natural height, which the offset
        // below needs before the window lays it out.
        popWindow.measure(0, 0);
        setContentView(popWindow);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        // The drop-down sits below the anchor; shifting it up by anchor height plus popup height
        // plus 2 places it above with a 2 px gap, e.g. anchor 100 and popup 300 give -402.
        showAsDropDown(anchorView, 0, -(anchorView.getMeasuredHeight() + popWindow.getMeasuredHeight() + 2));
        // Default text, replaced only in the downloading-video branch.
        tvTips.setText(mContext.getText(R.string.saved_to_album));
        if (isVideo) {
            // No timer here: the popup stays until `downloadSucceed` or `dismiss`.
            if (isDownVideo) {
                tvTips.setText(mContext.getText(R.string.is_downloading));
                if (bitmap != null) ivImage.setImageDrawable(new BitmapDrawable(mContext.getResources(), bitmap));
                else ivImage.setImageResource(R.drawable.alarmnews_icon_defaultimg);
            } else {
                showScreenshot(path, ivImage);
                startTimer();
            }
            // The video tag is shown in both video branches.
            popWindow.findViewById(R.id.iv_video_tag).setVisibility(View.VISIBLE);
        } else {
            showScreenshot(path, ivImage);
            startTimer();
        }
    }

    /**
     * Skips both memory and disk caches, so a new file written to the same path shows its new
     * content.
     */
    private void showScreenshot(String path, ImageView ivImage) {
        File imgFile = new File(path);
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .centerInside();
        Glide.with(mContext)
                .load(imgFile)
                .apply(requestOptions)
                .into(ivImage);
    }

    public void showPic(View anchorView, String path, boolean isDownPic) {
        show(anchorView, path, null, false, isDownPic);
    }

    public void showVideo(View anchorView, String path, Bitmap bitmap, boolean isDownVideo) {
        show(anchorView, path, bitmap, true, isDownVideo);
    }
    /**
     * Needs an earlier `show`, which sets `tvTips`; e.g. 42 shows the downloading text followed by
     * "(42%)".
     */
    public void updataProgress(int progress) {
        tvTips.setText(mContext.getText(R.string.is_downloading) + "(" + progress + "%)");
    }

    /**
     * Ends the downloading state and starts the auto-dismiss countdown from now.
     */
    public void downloadSucceed() {
        tvTips.setText(mContext.getText(R.string.saved_to_album));
        startTimer();
    }

    @Override
    public void dismiss() {
        // The guard lets the timer's `onFinish` and callers both call this without calling
        // `super.dismiss` twice.
        if (!isShowing()) return;
        super.dismiss();
        stopTimer();
    }

    private void startTimer() {
        // Cancelling first keeps at most one countdown alive.
        stopTimer();
        countDownTimer = new CountDownTimer(showTime, showTime) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                if (isShowing()) {
                    dismiss();
                }
                // Cleared here too because `dismiss` is skipped, and so does not clear it, when
                // the popup is already hidden.
                countDownTimer = null;
            }
        }.start();
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
