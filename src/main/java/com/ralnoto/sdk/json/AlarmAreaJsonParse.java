/*
 * Carries an alarm area: two integer counts and a flat list of integers, each behind a plain
 * getter and setter pair.
 */
package com.ralnoto.sdk.json;

import java.util.List;

public class AlarmAreaJsonParse {
    private int alarm_area_row_cnt;
    private int alarm_area_line_cnt;
    /**
     * No code here ties the list size to the two counts, and setAlarmArea keeps the caller's list
     * reference, so later edits to that list show through getAlarmArea.
     */
    private List<Integer> alarm_area;
    public int getAlarmAreaRowCnt(){
        return alarm_area_row_cnt;
    }
    public void setAlarmAreaRowCnt(int cnt){
        this.alarm_area_row_cnt = cnt;
    }
    public int getAlarmAreaLineCnt(){
        return alarm_area_line_cnt;
    }
    public void setAlarmAreaLineCnt(int cnt){
        this.alarm_area_line_cnt = cnt;
    }
    public List<Integer> getAlarmArea(){
        return alarm_area;
    }
    public void setAlarmArea(List<Integer> list){
        this.alarm_area = list;
    }
}
