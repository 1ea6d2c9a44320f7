package com.ralnoto.bjaf.interfaces;

import com.ralnoto.bjaf.widgets.RefreshLayout;

/**
 * Header view driven by RefreshLayout through the refresh states below.
 */
public interface RefreshHeader {
    /**
     * 下拉刷新初始状态
     * 该状态表示未处于下拉刷新的状态
     */
    void reset();

    /**
     * The user is dragging but has not yet released to refresh.
     */
    void pull();

    /**
     * Refresh is running. The header stays shown until complete is called.
     */
    void refreshing();

    /**
     * 标记下拉刷新操作完毕
     */
    void complete();

    /**
     * 该方法用于通知Header，用户拉下拉条移动的位置。
     *
     * @param percent      当前位置所占总下拉比率（可能大于1）
     * @param y            当前位置
     * @param totaldis     设定的总下拉距离
     * @param moveYIsMinus Y方向移动量是否为负
     * @param state        当前下拉刷新状态
     */
    void onPositionChange(float percent, float y, float totaldis, boolean moveYIsMinus, RefreshLayout.State state);
}
