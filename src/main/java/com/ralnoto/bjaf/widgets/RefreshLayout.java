package com.ralnoto.bjaf.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.ralnoto.bjaf.interfaces.RefreshHeader;
import com.ralnoto.bjaf.utils.DimenUtil;

/**
 * 下拉刷新布局
 * <p>
 * Pull-to-refresh around one content view. Pulling down while the content is at its top moves
 * the content and the header (set with setRefreshHeader) down at half the finger's speed. Once the
 * pull passes the header's height plus the move-down offset, onPull is called; releasing there
 * keeps the header shown, changes to REFRESHING and calls onRefresh, releasing earlier slides
 * back. refreshComplete ends a refresh: onComplete is called and the header slides away. A header
 * that implements RefreshHeader also follows every state and position. A disabled layout does not
 * react to pulls.
 */
public class RefreshLayout extends FrameLayout {
    private static final String TAG = "RefreshLayout";
    /**
     * Content moves half the finger's distance. Example: 200 px of finger gives an offset of 100
     * px.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Milliseconds for every slide, back to 0 or to the header's height.
     */
    private static final int ANIMATION_DURATION = 200;

    private View mHeader;
    private int mMoveDownOffset;
    /**
     * Cycle: RESET, PULL, REFRESHING, COMPLETE, RESET. A pull released short goes from PULL back
     * to RESET.
     */
    private State mState = State.RESET;
    private OnRefreshListener mRefreshListener;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mIsDragging;
    private boolean mIsOverTrigger;
    private float mOffset;
    private ValueAnimator mAnimator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Sets the view shown above the content while pulling; a previous header is removed.
     */
    public void setRefreshHeader(View header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        // Index 0 puts the header before the content, so it is drawn underneath and getContentView
        // skips it.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // Places the new header at the current offset; at offset 0 it sits fully above the top.
        moveTo(mOffset);
    }

    /**
     * Extra distance in dp, beyond the header's height, that a pull must reach to refresh.
     */
    public void setMoveDownOffset(int moveDownOffset) {
        // Converted to px once, here. Example: 20 dp is 40 px at density 2.
        mMoveDownOffset = DimenUtil.dp2px(getContext(), moveDownOffset);
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * Ends a running refresh.
     */
    public void refreshComplete() {
        // Only from REFRESHING; a second call, or a call with no refresh running, does nothing.
        if (mState != State.REFRESHING) {
            return;
        }
        changeState(State.COMPLETE);
        if (mRefreshListener != null) {
            mRefreshListener.onComplete(mHeader);
        }
        // RESET is entered only after the slide ends; until then the state stays COMPLETE and
        // pulls are ignored.
        animateTo(0, State.RESET);
    }

    private int getHeaderHeight() {
        // Measured height is 0 before the first measure, so the trigger is then only the move-down
        // offset.
        return mHeader == null ? 0 : mHeader.getMeasuredHeight();
    }

    private int getTriggerDistance() {
        return getHeaderHeight() + mMoveDownOffset;
    }

    /**
     * The first child that is not the header is the content; any further children are not moved.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeader) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canContentScrollUp() {
        View content = getContentView();
        // -1 asks whether the content can still scroll toward its top; if it can, the pull belongs
        // to the content.
        return content != null && content.canScrollVertically(-1);
    }

    private void moveTo(float offset) {
        mOffset = offset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (mHeader != null) {
            // At offset 0 the header lies its full height above the top; at offset equal to its
            // height it is flush. Example: height 120, offset 60 gives -60.
            mHeader.setTranslationY(offset - getHeaderHeight());
            if (mHeader instanceof RefreshHeader) {
                // Fraction of the trigger reached, 0 when the trigger is 0 to avoid dividing by
                // it. Example: trigger 150, offset 75 gives 0.5.
                float trigger = getTriggerDistance();
                ((RefreshHeader) mHeader).onPositionChange(trigger > 0 ? offset / trigger : 0, offset, trigger, false, mState);
            }
        }
    }

    private void changeState(State state) {
        mState = state;
        if (mHeader instanceof RefreshHeader) {
            RefreshHeader header = (RefreshHeader) mHeader;
            switch (state) {
                case RESET:
                    header.reset();
                    break;
                case PULL:
                    header.pull();
                    break;
                case REFRESHING:
                    header.refreshing();
                    break;
                case COMPLETE:
                    header.complete();
                    break;
            }
        }
    }

    /**
     * Slides to the offset; endState, when not null, is entered once the slide has finished.
     */
    private void animateTo(float target, final State endState) {
        // Cancels a running slide first so two animators never write the offset at once.
        cancelAnimation();
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // cancel is followed by onAnimationEnd, so without this flag a cancelled slide would
            // still enter its end state.
            private boolean isCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                isCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isCanceled && endState != null) {
                    changeState(endState);
                }
            }
        });
        mAnimator.start();
    }

    private void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or completing, touches go to the content and a new pull cannot start.
        if (!isEnabled() || mHeader == null || mState == State.REFRESHING || mState == State.COMPLETE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Starts only on a downward move beyond the touch slop with the content at its
                // top; upward moves never start a pull.
                if (!mIsDragging && ev.getY() - mDownY > mTouchSlop && !canContentScrollUp()) {
                    mIsDragging = true;
                    mIsOverTrigger = false;
                    cancelAnimation();
                    // Re-based here so the offset starts at 0 instead of jumping by the slop.
                    mDownY = ev.getY();
                    changeState(State.PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                break;
        }
        // True takes the rest of the gesture from the content and sends it to onTouchEvent.
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mIsDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0 so moving back above the start never pushes the content up.
                // Example: 80 px down gives 40.
                float offset = Math.max(0, (ev.getY() - mDownY) * DRAG_RATE);
                moveTo(offset);
                // onPull fires once per crossing, not on every move past the trigger.
                if (!mIsOverTrigger && offset >= getTriggerDistance()) {
                    // Far enough: releasing now refreshes.
                    mIsOverTrigger = true;
                    if (mRefreshListener != null) {
                        mRefreshListener.onPull(mHeader);
                    }
                } else if (offset < getTriggerDistance()) {
                    mIsOverTrigger = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                // Uses the last offset applied in ACTION_MOVE, not the release point.
                if (mOffset >= getTriggerDistance()) {
                    changeState(State.REFRESHING);
                    // Settles with the header fully shown; null keeps REFRESHING until
                    // refreshComplete.
                    animateTo(getHeaderHeight(), null);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh(mHeader);
                    }
                } else {
                    animateTo(0, State.RESET);
                }
                return true;
        }
        // Other actions, such as a second finger, are consumed while dragging.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header's height is known only after measuring, so positions are recomputed after
        // every layout.
        moveTo(mOffset);
    }

    /**
     * 下拉刷新状态
     */
    public enum State {
        /**
         * 初始状态
         */
        RESET,
        /**
         * 下拉中
         */
        PULL,
        /**
         * 刷新中
         */
        REFRESHING,
        /**
         * 刷新完成
         */
        COMPLETE
    }

    /**
     * 下拉刷新监听，参数为刷新头
     */
    public interface OnRefreshListener {
        /**
         * The pull has gone far enough that releasing refreshes.
         */
        void onPull(View view);

        /**
         * Released past the trigger: the refresh starts.
         */
        void onRefresh(View view);

        /**
         * refreshComplete was called.
         */
        void onComplete(View view);
    }
}
