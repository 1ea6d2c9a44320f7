/*
 * Groups a container, a Lottie animation view, an image view and two text views with an int view
 * type, so they can be passed around and updated as one unit. The object holds strong references,
 * keeping those views reachable for as long as it lives.
 */
package com.ralnoto.bjaf.entities;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

public class MultiDeviceStatusViewInfo {

    private LinearLayout linearLayout;
    private LottieAnimationView lottieAnimationView;
    private ImageView imageView;
    private TextView tvTip;
    private TextView textView;
    private int viewType;

    /**
     * Stores the five views as passed, with no null check on any argument. It does not set
     * viewType, which stays 0 until setViewType is called.
     */
    public MultiDeviceStatusViewInfo(LinearLayout linearLayout, LottieAnimationView lottieAnimationView, ImageView imageView, TextView tvTip, TextView textView) {
        this.linearLayout = linearLayout;
        this.lottieAnimationView = lottieAnimationView;
        this.imageView = imageView;
        this.tvTip = tvTip;
        this.textView = textView;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public LottieAnimationView getLottieAnimationView() {
        return lottieAnimationView;
    }

    public void setLottieAnimationView(LottieAnimationView lottieAnimationView) {
        this.lottieAnimationView = lottieAnimationView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getTvTip() {
        return tvTip;
    }

    public void setTvTip(TextView tvTip) {
        this.tvTip = tvTip;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
