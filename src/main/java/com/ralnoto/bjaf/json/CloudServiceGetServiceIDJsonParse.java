/*
 * Adds only data.service_id to result and error_code; it is read as getData().getService_id(),
 * e.g. 12 for the sample.
 */
package com.ralnoto.bjaf.json;

/**
 * 通过订单号获取套餐服务ID的返回体
 */
public class CloudServiceGetServiceIDJsonParse extends BaseJsonParse {

    /**
     * result : 0
     * error_code : 0
     * data : {"service_id":12}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int service_id;

        public int getService_id() {
            return service_id;
        }
    }
}
