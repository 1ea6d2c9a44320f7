/*
 * Pull-to-refresh header for a SwipeToLoadLayout list, made of an arrow icon, a progress bar and a
 * status text. While the user drags, onMove flips the arrow with a rotate animation and swaps the
 * pull and release texts. onRefresh swaps the arrow for the progress bar, onComplete hides both
 * and shows the end text, and onReset returns to the starting pull state. The mIsRotate flag
 * records which way the arrow points, so each animation starts only once per crossing.
 */
package com.ralnoto.bjaf.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.ralnoto.bjaf.R;

public class AlarmPicHeaderView extends FrameLayout implements SwipeTrigger, SwipeRefreshTrigger {

    private ImageView mIvRefreshIcon;
    private ProgressBar mPbRefreshProgressBar;
    private TextView mTvRefreshStatus;

    /**
     * Turns the arrow when the drag passes the header height, and the reset animation turns it
     * back.
     */
    private Animation mRotateAnimation;
    private Animation mRotateAnimationReset;
    /**
     * True once the up rotation has started. Cleared by the reverse rotation, onComplete and
     * onReset.
     */
    private boolean mIsRotate;

    public TextView getmTvRefreshStatus() {
        return mTvRefreshStatus;
    }

    public AlarmPicHeaderView(Context context) {
        this(context, null);
    }

    public AlarmPicHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmPicHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with no parent, so its root's layout_ attributes are not applied and addView
        // uses FrameLayout's default match-parent parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_header_alarm_pic, null);
        mIvRefreshIcon = (ImageView) view.findViewById(R.id.iv_refresh_icon);
        mPbRefreshProgressBar = (ProgressBar) view.findViewById(R.id.pb_refresh_progress_bar);
        mTvRefreshStatus = (TextView) view.findViewById(R.id.tv_refresh_status);
        addView(view);
        mRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_up);
        mRotateAnimationReset = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_down);
    }

    @Override
    public void onRefresh() {
        // Clearing first stops any running rotation, so no animation keeps going on the arrow once
        // it is hidden.
        mIvRefreshIcon.clearAnimation();
        // The arrow is hidden once refreshing starts and is shown again in onReset.
        mIvRefreshIcon.setVisibility(GONE);
        mPbRefreshProgressBar.setVisibility(VISIBLE);
        mTvRefreshStatus.setText(getResources().getString(R.string.str_list_refreshing_2));
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // A downward drag arrives as positive y. With a height of 150, y = 200 shows the release
        // text and turns the arrow up once, and a later y = 100 shows the pull text and turns it
        // back. A y equal to the height changes nothing.
        if (!isComplete) {
            mPbRefreshProgressBar.setVisibility(GONE);
            if (y > getHeight()) {
                mTvRefreshStatus.setText(getResources().getString(R.string.str_list_refresh_release_2));
                // The flag stops the animation from restarting on every move event past the
                // threshold.
                if (!mIsRotate) {
                    mIvRefreshIcon.clearAnimation();
                    mIvRefreshIcon.startAnimation(mRotateAnimation);
                    mIsRotate = true;
                }
            } else if (y < getHeight()) {
                mTvRefreshStatus.setText(getResources().getString(R.string.str_list_refresh_pull_2));
                if (mIsRotate) {
                    mIvRefreshIcon.clearAnimation();
                    mIvRefreshIcon.startAnimation(mRotateAnimationReset);
                    mIsRotate = false;
                }
            }
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        // The flag is cleared so the next drag starts from the unrotated state.
        mIsRotate = false;
        mIvRefreshIcon.clearAnimation();
        mIvRefreshIcon.setVisibility(GONE);
        mPbRefreshProgressBar.setVisibility(GONE);
        mTvRefreshStatus.setText(getResources().getString(R.string.str_list_refresh_end));
    }

    @Override
    public void onReset() {
        mIsRotate = false;
        mIvRefreshIcon.clearAnimation();
        mIvRefreshIcon.setVisibility(VISIBLE);
        mPbRefreshProgressBar.setVisibility(GONE);
        mTvRefreshStatus.setText(getResources().getString(R.string.str_list_refresh_pull_2));
    }
}
