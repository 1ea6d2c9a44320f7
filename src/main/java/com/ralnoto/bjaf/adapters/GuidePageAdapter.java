/*
 * Pages through a prebuilt list of views for a ViewPager: a page's view is added to the container
 * when it is shown and removed when it is destroyed. Each view also serves as its own page key.
 */
package com.ralnoto.bjaf.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter {
    private List<View> mBootPageList;

    public GuidePageAdapter(List<View> mBootPageList) {
        this.mBootPageList = mBootPageList;
    }

    @Override
    public int getCount() {
        // Throws if constructed with a null list.
        return mBootPageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(mBootPageList.get(position));
        // Returning the view itself as the key is why isViewFromObject can simply compare
        // references.
        return mBootPageList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mBootPageList.get(position));
    }
}
