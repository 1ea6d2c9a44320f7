/*
 * Load-more footer for a SwipeToLoadLayout list, showing a progress bar and a status text. The
 * layout's callbacks switch the text between pull, release, loading and end messages. Only
 * onLoadMore shows the progress bar, and each override calls the parent first.
 */
package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.ralnoto.bjaf.R;

public class AlarmPicFooterView extends SwipeLoadMoreFooterLayout {
    private ProgressBar mProgressBar;
    private TextView mTvLoadMoreStatus;

    public TextView getmTvLoadMoreStatus() {
        return mTvLoadMoreStatus;
    }

    public AlarmPicFooterView(Context context) {
        this(context, null);
    }

    public AlarmPicFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmPicFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, so the root's layout_ attributes are dropped and addView
        // attaches it with default layout parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_footer_alarm_pic, null, false);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_load_more_progress_bar);
        mTvLoadMoreStatus = (TextView) view.findViewById(R.id.tv_load_more_status);
        addView(view);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        mProgressBar.setVisibility(VISIBLE);
        mTvLoadMoreStatus.setText(getResources().getString(R.string.str_list_loadmoring_2));
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        mProgressBar.setVisibility(GONE);
        mTvLoadMoreStatus.setText(getResources().getString(R.string.str_list_loadmore_pull));
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        super.onMove(y, isComplete, automatic);
        // Pull-up distances arrive as negative y, and past the footer's height the text asks for
        // release. With a height of 120, y = -150 gives the release text and y = -80 the pull
        // text. At exactly y = -120 the text is left unchanged.
        if (!isComplete) {
            mProgressBar.setVisibility(GONE);
            if (y < -getHeight()) {
                mTvLoadMoreStatus.setText(getResources().getString(R.string.str_list_loadmore_release));
            } else if (y > -getHeight()) {
                mTvLoadMoreStatus.setText(getResources().getString(R.string.str_list_loadmore_pull));
            }
        }
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // The end text set here stays until onReset or onPrepare restores the pull text.
        mProgressBar.setVisibility(GONE);
        mTvLoadMoreStatus.setText(getResources().getString(R.string.str_list_loadmore_end));
    }

    @Override
    public void onReset() {
        super.onReset();
        mProgressBar.setVisibility(GONE);
        mTvLoadMoreStatus.setText(getResources().getString(R.string.str_list_loadmore_pull));
    }
}
