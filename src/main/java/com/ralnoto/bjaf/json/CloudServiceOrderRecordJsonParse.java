package com.ralnoto.bjaf.json;

import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.ArrayList;

/**
 * 钱包消费订单记录返回体
 */
public class CloudServiceOrderRecordJsonParse extends BaseJsonParse {

    /**
     * result : 0
     * error_code : 0
     * data : [{"id":1,"amount":9.9,"time":1600000000,"pay_type":"wxpay","status":20,"new_product_name":"7天云存储","currency_type":"CNY"}]
     */

    private ArrayList<WalletData> data;

    /**
     * Returns the held list itself, not a copy, so changes through it alter this answer.
     */
    public ArrayList<WalletData> getData() {
        return data;
    }

    public void setData(ArrayList<WalletData> data) {
        this.data = data;
    }

    /**
     * One order. status uses the CloudOrderInfo ORDER_STATUS codes.
     */
    public static class WalletData {
        private int id;
        /**
         * amount is a float, so 9.9 is held approximately. Format it before showing it.
         */
        private float amount;
        private long time;
        private String pay_type;
        private int status;
        private String new_product_name;
        private String currency_type;

        public int getId() {
            return id;
        }

        public float getAmount() {
            return amount;
        }

        public long getTime() {
            return time;
        }

        /**
         * The order time as shown in the order list, the same text CloudOrderInfo.getDate gives
         * for this time. The list groups orders by its year (0-4) and month (5-7).
         */
        public String getTimeText() {
            // Orders and recharge records share this text, so they group by the same year and
            // month.
            return DatetimeUtils.getOrderDate(time);
        }

        public String getPay_type() {
            return pay_type;
        }

        public int getStatus() {
            return status;
        }

        public String getNew_product_name() {
            return new_product_name;
        }

        public String getCurrency_type() {
            return currency_type;
        }
    }
}
