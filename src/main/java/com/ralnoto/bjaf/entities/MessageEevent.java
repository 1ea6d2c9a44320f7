/*
 * Carries either an update flag or a layout case through an event bus. Each constructor sets just
 * one of them, leaving the other at false or 0 until its setter is called.
 */
package com.ralnoto.bjaf.entities;

/**
 * 未读信息变化Eventbus传递对象
 */

public class MessageEevent {

    //更新动作
    private boolean mToUpdate;

    //布局类型
    private int mLayoutCase;

    public MessageEevent(boolean toUpdate) {
        this.mToUpdate = toUpdate;
    }

    public MessageEevent(int layoutCase) {
        this.mLayoutCase = layoutCase;
    }

    public boolean isToUpdate() {
        return mToUpdate;
    }

    public void setToUpdate(boolean toUpdate) {
        this.mToUpdate = toUpdate;
    }

    public int getmLayoutCase() {
        return mLayoutCase;
    }

    public void setmLayoutCase(int layoutCase) {
        this.mLayoutCase = layoutCase;
    }
}
