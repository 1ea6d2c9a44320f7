package com.ralnoto.bjaf.json;

import java.util.List;

/**
 * 用户已购买的云存储套餐列表返回体。Each entry has the shape of CloudStoragePlanJsonParse.
 */
public class CloudStorageUserListJsonParse extends BaseJsonParse {

    /**
     * Null when the answer carries no data.
     */
    private List<DataBean> data;

    /**
     * Check for null before iterating; an answer without data leaves this null.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One purchased plan, as described by CloudStoragePlanJsonParse.
     */
    public static class DataBean extends CloudStoragePlanJsonParse {
    }
}
