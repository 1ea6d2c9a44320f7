/*
 * Stand-in for Android-PickerView's OptionsPickerView (not served by any registry): a picker that
 * shows the app's own layout (its WheelViews have the ids options1, options2 and options3), lists
 * the options on the first wheel and, on returnData(), reports the chosen rows to the
 * OnOptionsSelectListener. Shown as a bottom dialog, or over the activity's content when not a
 * dialog.
 */
package com.bigkoo.pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.List;

/**
 * Inflates the app's layout, finds its three wheels by id name, fills only the first wheel, and
 * hands the rows the wheels show to the listener on returnData().
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final boolean mIsDialog;
    private final View mContentView;
    private final WheelView[] mWheels = new WheelView[3];
    private Dialog mDialog;

    private OptionsPickerView(Builder builder) {
        mContext = builder.context;
        mListener = builder.listener;
        mIsDialog = builder.isDialog;
        mContentView = LayoutInflater.from(mContext).inflate(builder.layoutRes, null, false);
        for (int i = 0; i < 3; i++) {
            int id = mContext.getResources().getIdentifier("options" + (i + 1), "id", mContext.getPackageName());
            View wheel = id == 0 ? null : mContentView.findViewById(id);
            if (wheel instanceof WheelView) {
                mWheels[i] = (WheelView) wheel;
                mWheels[i].setLabel(builder.labels[i]);
                mWheels[i].setTextColorCenter(builder.textColorCenter);
                mWheels[i].setLineSpacingMultiplier(builder.lineSpacingMultiplier);
                mWheels[i].setTextSize(builder.contentTextSize);
            }
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(mContentView);
        }
    }

    /**
     * One list of options: the first wheel lists it, the other two are hidden.
     */
    public void setPicker(List<T> options) {
        if (mWheels[0] != null) {
            mWheels[0].setItems(options);
            mWheels[0].setCurrentItem(0);
        }
        for (int i = 1; i < 3; i++) {
            if (mWheels[i] != null) {
                mWheels[i].setVisibility(View.GONE);
            }
        }
    }

    public void setSelectOptions(int option1) {
        if (mWheels[0] != null) {
            mWheels[0].setCurrentItem(option1);
        }
    }

    /**
     * Reports the rows the wheels show now to the listener.
     */
    public void returnData() {
        if (mListener != null) {
            mListener.onOptionsSelect(current(0), current(1), current(2), mContentView);
        }
    }

    private int current(int wheel) {
        WheelView view = mWheels[wheel];
        return view == null || view.getVisibility() != View.VISIBLE ? 0 : view.getCurrentItem();
    }

    /**
     * The stub adds or shows the panel at once, with no slide-in animation, where the library
     * animates it in; dismiss() likewise removes it at once, with no slide-out.
     */
    public void show() {
        if (mIsDialog) {
            if (mDialog == null) {
                mDialog = new Dialog(mContext);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(mContentView);
                Window window = mDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            mDialog.show();
        } else if (mContentView.getParent() == null && mContext instanceof Activity) {
            ViewGroup content = ((Activity) mContext).findViewById(android.R.id.content);
            content.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int layoutRes;
        private CustomListener customListener;
        private boolean isDialog;
        private final String[] labels = {"", "", ""};
        private int textColorCenter = 0xFF2A2A2A;
        private float lineSpacingMultiplier = 1.6f;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels[0] = label1;
            labels[1] = label2;
            labels[2] = label3;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            lineSpacingMultiplier = multiplier;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
