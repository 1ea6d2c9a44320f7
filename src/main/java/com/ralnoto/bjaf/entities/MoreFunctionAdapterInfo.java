/*
 * Holds an int view type and view status for one grid item. Both are set in the constructor and
 * can be replaced later, with no check on either value.
 */
package com.ralnoto.bjaf.entities;

/**
 * GridView的Item类
 */

public class MoreFunctionAdapterInfo {

    private int viewType;

    private int viewStatus;

    /**
     * 构造函数
     *
     * @param viewType
     * @param viewStatus
     */
    public MoreFunctionAdapterInfo(int viewType, int viewStatus) {
        this.viewType = viewType;
        this.viewStatus = viewStatus;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

}
