/*
 * Popup offering three stream choices, HD, SD and Auto, reported to a listener as codes 1, 0 and
 * 2. The layout is inflated and measured once in the constructor so that show can use its measured
 * size. show marks the current stream as selected and places the popup centred just above a given
 * view. Clicking an option only notifies the listener; the popup itself does not dismiss in that
 * handler.
 */
package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnoto.bjaf.R;
import com.ralnoto.bjaf.utils.LogUtil;

public class StreamSelectPopupWindow extends PopupWindow {
    private static final String TAG = "StreamSelectPopupWindow";
    private TextView mTvHD;
    private TextView mTvSD;
    private TextView mTvAuto;
    private View mRootView;
    private IOnClickListener mIOnClickListener;

    public StreamSelectPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.pw_stream_select, null, false);
        setContentView(mRootView);

        // Measures with no size limits, so getMeasuredWidth and getMeasuredHeight in show hold the
        // content's natural size.
        mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and touchable outside, with no background drawable.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);

        mTvHD = mRootView.findViewById(R.id.tv_hd);
        mTvSD = mRootView.findViewById(R.id.tv_sd);
        mTvAuto = mRootView.findViewById(R.id.tv_auto);

        mTvHD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option reports its code only when a listener has been set; otherwise the
                // click does nothing.
                if (mIOnClickListener != null) {
                    mIOnClickListener.onStreamClick(1);
                }
            }
        });

        mTvSD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnClickListener != null) {
                    mIOnClickListener.onStreamClick(0);
                }
            }
        });

        mTvAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnClickListener != null) {
                    mIOnClickListener.onStreamClick(2);
                }
            }
        });
    }

    public void setOnClickListener(IOnClickListener iOnClickListener) {
        mIOnClickListener = iOnClickListener;
    }

    /**
     * 在 showAtView 上方居中显示，并选中当前码流
     */
    public void show(int stream,View showAtView) {
        LogUtil.d(TAG, "show() called with: stream = [" + stream + "], showAtView = [" + showAtView + "]");

        // Exactly one option is selected for codes 0, 1 or 2; any other value leaves all three
        // unselected.
        if (stream == 2) {
            mTvAuto.setSelected(true);
            mTvHD.setSelected(false);
            mTvSD.setSelected(false);
        } else {
            mTvAuto.setSelected(false);
            mTvHD.setSelected(stream == 1);
            mTvSD.setSelected(stream == 0);
        }
        int[] locationInWindow = new int[2];
        showAtView.getLocationInWindow(locationInWindow);
        LogUtil.d(TAG, "show: locationInWindow=" + locationInWindow[0] + " " + locationInWindow[1]);
        // Centres the popup horizontally on the anchor and places its bottom 40 px above the
        // anchor's top, in window coordinates. Example: anchor at (300, 800), 100 wide, popup 160
        // by 120: x = 300 + 50 - 80 = 270, y = 800 - 120 - 40 = 640.
        showAtLocation(showAtView, Gravity.NO_GRAVITY,
                locationInWindow[0] + (showAtView.getWidth() / 2) - (mRootView.getMeasuredWidth() / 2),
                locationInWindow[1] - mRootView.getMeasuredHeight() - 40);
        update();
    }

    public interface IOnClickListener {
        /**
         * 码流类型点击
         * @param streamType 0 = sd, 1 = hd, 2 = auto
         */
        void onStreamClick(int streamType);
    }
}
