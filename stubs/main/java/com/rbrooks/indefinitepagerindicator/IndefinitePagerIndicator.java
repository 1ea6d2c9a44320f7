/*
 * Stand-in for IndefinitePagerIndicator (com.rbrooks.indefinitepagerindicator, not served by any
 * registry): a row of dots, one per page of the ViewPager it is attached to, with the current
 * page's dot highlighted. With more pages than fit, a window of dots follows the current page
 * and the dots at its ends are drawn smaller.
 */
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class IndefinitePagerIndicator extends View {
    private static final int MAX_DOTS = 5;
    private static final float DOT_RADIUS_DP = 4f;
    private static final float SMALL_DOT_RADIUS_DP = 2.5f;
    private static final float DOT_SPACING_DP = 10f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mSelectedColor = 0xFF0081E2;
    private int mDotColor = 0xFFBDBDBD;
    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private int mCurrent;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The dots change only when a page is selected. Unlike the library, they do not move
            // with the scroll offset during a swipe.
            mCurrent = position;
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener mAdapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            watch(newAdapter);
        }
    };

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        // The attributes are passed only to View. Dot count, radii, spacing and colours stay at
        // the fixed values above, unlike the library, which reads them from XML attributes.
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void attachToViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterListener);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            watch(null);
        } else {
            viewPager.addOnPageChangeListener(mPageListener);
            viewPager.addOnAdapterChangeListener(mAdapterListener);
            mCurrent = viewPager.getCurrentItem();
            watch(viewPager.getAdapter());
        }
        requestLayout();
        invalidate();
    }

    private void watch(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        mObserver.onChanged();
    }

    private int pageCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int shown = Math.min(pageCount(), MAX_DOTS);
        int width = (int) (Math.max(0, shown - 1) * DOT_SPACING_DP * mDensity + 2 * DOT_RADIUS_DP * mDensity)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * DOT_RADIUS_DP * mDensity) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        if (count == 0) {
            return;
        }
        int shown = Math.min(count, MAX_DOTS);
        // The window of shown pages keeps the current page inside, centred when it can.
        int first = Math.max(0, Math.min(mCurrent - shown / 2, count - shown));
        float spacing = DOT_SPACING_DP * mDensity;
        float startX = getWidth() / 2f - (shown - 1) * spacing / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < shown; i++) {
            int page = first + i;
            boolean edge = (i == 0 && first > 0) || (i == shown - 1 && page < count - 1);
            float radius = (edge ? SMALL_DOT_RADIUS_DP : DOT_RADIUS_DP) * mDensity;
            mPaint.setColor(page == mCurrent ? mSelectedColor : mDotColor);
            canvas.drawCircle(startX + i * spacing, y, radius, mPaint);
        }
    }
}
