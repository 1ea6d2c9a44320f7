/*
 * Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout, not served by any registry): a
 * layout that refreshes on a pull-down and loads more on a pull-up. Its children are found by
 * their ids: swipe_refresh_header (a SwipeTrigger and SwipeRefreshTrigger), swipe_target (the
 * content) and swipe_load_more_footer (a SwipeLoadMoreFooterLayout); header and footer are
 * optional. The content moves with the finger; released past the header's (footer's) height it
 * stays there, the trigger is told and the OnRefreshListener (OnLoadMoreListener) is called;
 * released short of it, it moves back. setRefreshing(true) / setLoadingMore(true) only show the
 * state, without calling the listener; setRefreshing(false) / setLoadingMore(false) end it.
 */
package com.aspsine.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;
    /** Drag distance per finger distance. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 200;

    private View mHeaderView;
    private View mTargetView;
    private View mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private int mStatus = STATUS_DEFAULT;
    /** How far the content is moved: > 0 shows the header, < 0 the footer. */
    private int mOffset;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderView = childById("swipe_refresh_header");
        mTargetView = childById("swipe_target");
        mFooterView = childById("swipe_load_more_footer");
    }

    private View childById(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshEnabled = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    public void setRefreshing(boolean refreshing) {
        if (mHeaderView == null) {
            return;
        }
        if (refreshing) {
            if (mStatus == STATUS_REFRESHING) {
                return;
            }
            mStatus = STATUS_REFRESHING;
            trigger(mHeaderView).onPrepare();
            animateTo(mHeaderView.getMeasuredHeight(), false, new Runnable() {
                @Override
                public void run() {
                    if (mHeaderView instanceof SwipeRefreshTrigger) {
                        ((SwipeRefreshTrigger) mHeaderView).onRefresh();
                    }
                }
            });
        } else if (mStatus == STATUS_REFRESHING) {
            mStatus = STATUS_DEFAULT;
            trigger(mHeaderView).onComplete();
            animateTo(0, true, resetOf(mHeaderView));
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (mFooterView == null) {
            return;
        }
        if (loadingMore) {
            if (mStatus == STATUS_LOADING_MORE) {
                return;
            }
            mStatus = STATUS_LOADING_MORE;
            trigger(mFooterView).onPrepare();
            animateTo(-mFooterView.getMeasuredHeight(), false, new Runnable() {
                @Override
                public void run() {
                    if (mFooterView instanceof SwipeLoadMoreFooterLayout) {
                        ((SwipeLoadMoreFooterLayout) mFooterView).onLoadMore();
                    }
                }
            });
        } else if (mStatus == STATUS_LOADING_MORE) {
            mStatus = STATUS_DEFAULT;
            trigger(mFooterView).onComplete();
            animateTo(0, true, resetOf(mFooterView));
        }
    }

    /** Whether the content can still scroll up, so a pull-down scrolls it instead. */
    protected boolean canChildScrollUp() {
        return mTargetView != null && mTargetView.canScrollVertically(-1);
    }

    /** Whether the content can still scroll down, so a pull-up scrolls it instead. */
    protected boolean canChildScrollDown() {
        return mTargetView != null && mTargetView.canScrollVertically(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;
        if (mTargetView != null) {
            measureChild(mTargetView, widthMeasureSpec, heightMeasureSpec);
            width = mTargetView.getMeasuredWidth() + paddingH;
            height = mTargetView.getMeasuredHeight() + paddingV;
        }
        width = resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - paddingH), MeasureSpec.EXACTLY);
        if (mTargetView != null) {
            mTargetView.measure(innerWidth, MeasureSpec.makeMeasureSpec(Math.max(0, height - paddingV), MeasureSpec.EXACTLY));
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mHeaderView != null) {
            mHeaderView.measure(innerWidth, unspecified);
        }
        if (mFooterView != null) {
            mFooterView.measure(innerWidth, unspecified);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mAnimator == null || !mAnimator.isRunning()) {
            // A refresh or load shown before the first layout (or before a size change) keeps
            // its header or footer in view.
            if (mStatus == STATUS_REFRESHING && mHeaderView != null) {
                mOffset = mHeaderView.getMeasuredHeight();
            } else if (mStatus == STATUS_LOADING_MORE && mFooterView != null) {
                mOffset = -mFooterView.getMeasuredHeight();
            }
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        int targetHeight = 0;
        if (mTargetView != null) {
            targetHeight = mTargetView.getMeasuredHeight();
            mTargetView.layout(left, top, left + mTargetView.getMeasuredWidth(), top + targetHeight);
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(), left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mFooterView != null) {
            mFooterView.layout(left, top + targetHeight, left + mFooterView.getMeasuredWidth(),
                    top + targetHeight + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfSwiped(ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    release();
                }
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taken so the moves that follow come here when no child wants them.
                mDownY = mLastY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfSwiped(ev.getY());
                    return true;
                }
                drag(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    release();
                }
                mDragging = false;
                return true;
            default:
                return mDragging;
        }
    }

    private void startDragIfSwiped(float y) {
        if (mStatus != STATUS_DEFAULT || (mAnimator != null && mAnimator.isRunning()) || !isEnabled()) {
            return;
        }
        float dy = y - mDownY;
        if (dy > mTouchSlop && mRefreshEnabled && mHeaderView != null && !canChildScrollUp()) {
            mStatus = STATUS_SWIPING_TO_REFRESH;
            trigger(mHeaderView).onPrepare();
        } else if (dy < -mTouchSlop && mLoadMoreEnabled && mFooterView != null && !canChildScrollDown()) {
            mStatus = STATUS_SWIPING_TO_LOAD_MORE;
            trigger(mFooterView).onPrepare();
        } else {
            return;
        }
        mDragging = true;
        mLastY = y;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void drag(float y) {
        int offset = mOffset + (int) ((y - mLastY) * DRAG_RATE);
        mLastY = y;
        if (mStatus == STATUS_SWIPING_TO_REFRESH) {
            setOffset(Math.max(0, offset));
            trigger(mHeaderView).onMove(mOffset, false, false);
        } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
            setOffset(Math.min(0, offset));
            trigger(mFooterView).onMove(mOffset, false, false);
        }
    }

    private void release() {
        if (mStatus == STATUS_SWIPING_TO_REFRESH) {
            trigger(mHeaderView).onRelease();
            int headerHeight = mHeaderView.getMeasuredHeight();
            if (headerHeight > 0 && mOffset >= headerHeight) {
                mStatus = STATUS_REFRESHING;
                animateTo(headerHeight, false, new Runnable() {
                    @Override
                    public void run() {
                        if (mHeaderView instanceof SwipeRefreshTrigger) {
                            ((SwipeRefreshTrigger) mHeaderView).onRefresh();
                        }
                        if (mRefreshListener != null) {
                            mRefreshListener.onRefresh();
                        }
                    }
                });
            } else {
                mStatus = STATUS_DEFAULT;
                animateTo(0, false, resetOf(mHeaderView));
            }
        } else if (mStatus == STATUS_SWIPING_TO_LOAD_MORE) {
            trigger(mFooterView).onRelease();
            int footerHeight = mFooterView.getMeasuredHeight();
            if (footerHeight > 0 && -mOffset >= footerHeight) {
                mStatus = STATUS_LOADING_MORE;
                animateTo(-footerHeight, false, new Runnable() {
                    @Override
                    public void run() {
                        if (mFooterView instanceof SwipeLoadMoreFooterLayout) {
                            ((SwipeLoadMoreFooterLayout) mFooterView).onLoadMore();
                        }
                        if (mLoadMoreListener != null) {
                            mLoadMoreListener.onLoadMore();
                        }
                    }
                });
            } else {
                mStatus = STATUS_DEFAULT;
                animateTo(0, false, resetOf(mFooterView));
            }
        }
    }

    /** Moves the content (and header and footer with it) to the given offset. */
    private void setOffset(int offset) {
        int dy = offset - mOffset;
        if (dy == 0) {
            return;
        }
        mOffset = offset;
        if (mHeaderView != null) {
            mHeaderView.offsetTopAndBottom(dy);
        }
        if (mTargetView != null) {
            mTargetView.offsetTopAndBottom(dy);
        }
        if (mFooterView != null) {
            mFooterView.offsetTopAndBottom(dy);
        }
        invalidate();
    }

    private void animateTo(final int offset, final boolean isComplete, final Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final View view = offset > 0 || mOffset > 0 ? mHeaderView : mFooterView;
        mAnimator = ValueAnimator.ofInt(mOffset, offset);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
                if (view != null) {
                    trigger(view).onMove(mOffset, isComplete, true);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mAnimator.start();
    }

    private Runnable resetOf(final View view) {
        return new Runnable() {
            @Override
            public void run() {
                trigger(view).onReset();
            }
        };
    }

    private static final SwipeTrigger NO_TRIGGER = new SwipeTrigger() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onMove(int y, boolean isComplete, boolean automatic) {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onReset() {
        }
    };

    private static SwipeTrigger trigger(View view) {
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : NO_TRIGGER;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends at the target so the content is not left half way.
        if (mAnimator != null) {
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }
}
