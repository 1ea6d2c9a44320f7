package com.ralnoto.bjaf.json;

/**
 * 兑换套餐信息返回体。data is one plan in the same shape as CloudStoragePlanJsonParse.
 */
public class CloudServicePageageInfoJsonParse extends BaseJsonParse {

    private DataBean data;

    /**
     * Callers reach the plan fields through CloudStoragePlanJsonParse, which DataBean extends.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * The plan body is the one CloudStoragePlanJsonParse describes; this name is kept for the
     * callers.
     */
    public static class DataBean extends CloudStoragePlanJsonParse {
    }
}
