/*
 * Scroll listener for a list with a linear layout that asks for the next page when the last item
 * comes into view. A loading flag blocks new requests until the item count has grown by at least
 * pageSize since the previous one; onLoadMore receives pages 1, 2, 3 and so on.
 */
package com.ralnoto.bjaf.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
    private int firstVisibleItem,  totalItemCount;
    private int visibleItemCount;
    private int currentPage = 0;
    private int previousTotal = 0;
    private boolean loading = true;
    private int pageSize = 0;
    private LinearLayoutManager mLinearLayoutManager;

    public EndLessOnScrollListener(LinearLayoutManager linearLayoutManager, int pageSize) {
        this.mLinearLayoutManager = linearLayoutManager;
        this.pageSize = pageSize;
    }

    public abstract void onLoadMore(int page);


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();


        if (loading) {
            //判断现在已获取到的总数是否比前一次的总数多出至少一页
            if (totalItemCount - previousTotal >= pageSize) {
                loading = false;
                previousTotal = totalItemCount;

            }
        }
        // The last item is visible when total minus visible children is at most the first visible
        // position. For example, pageSize 10, total 10 and 5 visible from position 5 gives 5 <= 5
        // and requests page 1. A page shorter than pageSize leaves loading true, so no later page
        // is requested.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem) && totalItemCount >= pageSize) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }
}
