/*
 * Holds an int pos_mark_cnt and a List<Integer> pos_mark_details, stored and returned as given.
 * The count is never checked against the list size, and the list stays null until its setter runs.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class PtzPresetUseJsonParse {
    private int pos_mark_cnt;
    private List<Integer> pos_mark_details;

    public int getPos_mark_cnt() {
        return pos_mark_cnt;
    }

    public void setPos_mark_cnt(int pos_mark_cnt) {
        this.pos_mark_cnt = pos_mark_cnt;
    }

    public List<Integer> getPos_mark_details() {
        return pos_mark_details;
    }

    public void setPos_mark_details(List<Integer> pos_mark_details) {
        this.pos_mark_details = pos_mark_details;
    }

    @Override
    public String toString() {
        return "PtzPresetUseJsonParse{" +
                "pos_mark_cnt=" + pos_mark_cnt +
                ", pos_mark_details=" + pos_mark_details +
                '}';
    }
}
