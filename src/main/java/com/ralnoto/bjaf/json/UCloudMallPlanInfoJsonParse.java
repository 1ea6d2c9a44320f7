package com.ralnoto.bjaf.json;

import java.util.List;

/**
 * uCloud商城套餐列表返回体 (product-disk/list). The head (result, error_code) and the plan list are
 * those of CloudServiceMallListJsonParse, whose DataBean is this class's DataBean too; data2 lists
 * the capacity types (disk + unit) the plans come in.
 */
public class UCloudMallPlanInfoJsonParse extends CloudServiceMallListJsonParse {

    /**
     * result : 0
     * error_code : 0
     * currency_type : CNY
     * pay_way : alipay-wxpay
     * pay_way2 : Vcoin
     * protocol : clause page URL with a query string
     * data : [{"product_id":1,"product_price":"99","original_price":"129","v_price":"99","original_v_price":"129","hot":20,"package_type":3,"package_valid_time":1,"disk":100,"unit":"GB"}]
     * data2 : [{"disk":100,"unit":"GB"}]
     */

    private String currency_type;
    private String pay_way;
    private String pay_way2;
    private String protocol;
    private List<Data2Bean> data2;

    public String getCurrency_type() {
        return currency_type;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getPay_way2() {
        return pay_way2;
    }

    public String getProtocol() {
        return protocol;
    }

    public List<Data2Bean> getData2() {
        return data2;
    }

    /**
     * One capacity type; a plan belongs to it when both disk and unit match.
     */
    public static class Data2Bean {
        private int disk;
        private String unit;

        public int getDisk() {
            return disk;
        }

        public String getUnit() {
            return unit;
        }
    }
}
