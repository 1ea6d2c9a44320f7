package com.ralnoto.bjaf.json;

import java.util.List;

/**
 * Adds a list of TimeSceneListDataBean entries on top of MrBaseResultJsonParse. Its toString
 * prints the list, then appends the parent's text.
 */
public class QueryTimeBacktrackingResultJsonParse extends MrBaseResultJsonParse{
    private List<TimeSceneListDataBean> data;

    public List<TimeSceneListDataBean> getData() {
        return data;
    }

    public void setData(List<TimeSceneListDataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "QueryTimeBacktrackingResultJsonParse{" +
                "data=" + data +
                "} " + super.toString();
    }
}
