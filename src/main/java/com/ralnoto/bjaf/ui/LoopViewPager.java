/*
 * setAdapter wraps the caller's adapter in LoopPagerAdapter. The wrapper reports LAPS copies of
 * the adapter's pages and maps each page back by taking its position modulo the real count. The
 * overridden position methods and the listener wrappers convert between these page positions and
 * the adapter's own: toRealPosition goes one way and toLoopPosition the other. mListeners
 * remembers which wrapper belongs to which caller listener, so removal can find it.
 */
package com.ralnoto.bjaf.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 循环ViewPager
 * <p>
 * A ViewPager that goes round: after the adapter's last page comes its first again, both ways.
 * The adapter is wrapped in one of many laps of its pages and the pager starts in the middle
 * lap. Callers only see the adapter's own positions: setCurrentItem takes a position modulo the
 * page count and moves to the nearest page showing it, getCurrentItem and the page change
 * listeners give positions from 0 to count - 1.
 */
public class LoopViewPager extends ViewPager {
    private static final String TAG = "LoopViewPager";
    /**
     * The wrapper reports count * LAPS pages; with 5 pages the start in the middle lies 25000
     * pages from either end.
     */
    private static final int LAPS = 10000;

    private LoopPagerAdapter mLoopAdapter;
    /**
     * Maps each caller listener to the wrapper registered in its place.
     */
    private final Map<OnPageChangeListener, OnPageChangeListener> mListeners = new HashMap<>();

    public LoopViewPager(@NonNull Context context) {
        super(context);
    }

    public LoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        mLoopAdapter = adapter == null ? null : new LoopPagerAdapter(adapter);
        super.setAdapter(mLoopAdapter);
        if (mLoopAdapter != null && mLoopAdapter.getRealCount() > 0) {
            // Starts on the first page of the middle lap, whose real position is 0; e.g. 5 pages
            // give page 25000. With no pages the pager is left where it is.
            super.setCurrentItem(mLoopAdapter.getRealCount() * (LAPS / 2), false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The caller's item is first turned into the nearest page showing it, so a smooth scroll
        // moves at most about half a lap.
        super.setCurrentItem(toLoopPosition(item), smoothScroll);
    }

    @Override
    public int getCurrentItem() {
        // super.getCurrentItem() is the page within the laps; e.g. 25003 with 5 pages gives 3.
        return toRealPosition(super.getCurrentItem());
    }

    @Override
    public void addOnPageChangeListener(@NonNull final OnPageChangeListener listener) {
        OnPageChangeListener wrapper = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each position handed to the caller is reduced modulo the count; offsets and the
                // scroll state pass through unchanged.
                listener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        mListeners.put(listener, wrapper);
        super.addOnPageChangeListener(wrapper);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        OnPageChangeListener wrapper = mListeners.remove(listener);
        // A listener with no wrapper is removed as it is.
        super.removeOnPageChangeListener(wrapper != null ? wrapper : listener);
    }

    private int toRealPosition(int loopPosition) {
        int count = mLoopAdapter == null ? 0 : mLoopAdapter.getRealCount();
        // Page positions are not negative, so plain % gives 0 to count - 1. With no adapter or no
        // pages the result is 0.
        return count == 0 ? 0 : loopPosition % count;
    }

    /**
     * The page nearest to the current one that shows the position modulo the page count; of two
     * equally near pages the later one is taken.
     */
    private int toLoopPosition(int item) {
        int count = mLoopAdapter == null ? 0 : mLoopAdapter.getRealCount();
        if (count == 0) {
            // With no pages there is nothing to map, so the item goes to the pager unchanged.
            return item;
        }
        int current = super.getCurrentItem();
        // Brings any int, including a negative one, into the range 0 to count - 1; e.g. -1 with 5
        // pages gives 4.
        int real = ((item % count) + count) % count;
        // This is the same real position within the current lap. E.g. with 5 pages, current 25000
        // and item 4, target is 25004. That is 4 ahead, more than 5 / 2 = 2, so it moves one lap
        // back to 24999, one page before.
        int target = current - current % count + real;
        if (target - current > count / 2) {
            target -= count;
        } else if (current - target > count / 2) {
            target += count;
        }
        // Keeps the target within 0 to count * LAPS - 1 at the outer ends of the laps.
        return Math.max(0, Math.min(target, mLoopAdapter.getCount() - 1));
    }

    /**
     * Hands each page of the laps to the wrapped adapter at its own position.
     */
    private static class LoopPagerAdapter extends PagerAdapter {
        private final PagerAdapter mAdapter;

        LoopPagerAdapter(PagerAdapter adapter) {
            mAdapter = adapter;
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Forwards the wrapped adapter's change notices so the pager hears about them.
                    notifyDataSetChanged();
                }
            });
        }

        int getRealCount() {
            return mAdapter.getCount();
        }

        @Override
        public int getCount() {
            return getRealCount() * LAPS;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each lap reuses the wrapped adapter's pages by position modulo the real count; e.g.
            // with 5 pages, 25007 creates page 2.
            return mAdapter.instantiateItem(container, position % getRealCount());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mAdapter.destroyItem(container, position % getRealCount(), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return mAdapter.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            mAdapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            mAdapter.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            mAdapter.setPrimaryItem(container, position % getRealCount(), object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return mAdapter.getItemPosition(object);
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            return mAdapter.saveState();
        }

        @Override
        public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            mAdapter.restoreState(state, loader);
        }
    }
}
