package com.ralnoto.bjaf.json;

/**
 * 购买云服务套餐下单返回体。string holds the pay parameters handed to the WeChat or Alipay
 * payment, link the web pay page.
 */
public class CloudServicePurchasePackageJsonParse extends BaseJsonParse {

    /**
     * result : 0
     * error_code : 0
     * order_id : 1024
     * service_id : 12
     * link : web pay page
     * string : encoded pay parameters
     */

    private int order_id;
    private int service_id;
    private String link;
    private String string;

    /**
     * order_id and service_id read 0 when the answer omits them, since int fields default to 0.
     */
    public int getOrder_id() {
        return order_id;
    }

    public int getService_id() {
        return service_id;
    }

    public String getLink() {
        return link;
    }

    public String getString() {
        return string;
    }
}
