package com.ralnoto.bjaf.json;

import com.ralnoto.sdk.tools.DatetimeUtils;

import java.util.List;

/**
 * 钱包充值记录返回体
 */
public class CloudServiceRechargeRecordJsonParse extends BaseJsonParse {

    /**
     * result : 0
     * error_code : 0
     * data : [{"amount":10,"time":1600000000}]
     */

    private List<RechargeRecord> data;

    public List<RechargeRecord> getData() {
        return data;
    }

    public static class RechargeRecord {
        /**
         * A whole number, unlike the float order amount; the example recharge of 10 arrives as 10.
         */
        private int amount;
        private long time;

        public int getAmount() {
            return amount;
        }

        public long getTime() {
            return time;
        }

        /**
         * The recharge time in the order date text; the list groups records by its year (0-4)
         * and month (5-7).
         */
        public String getDate() {
            // Uses the same text as order dates, so recharges group by year and month like orders.
            return DatetimeUtils.getOrderDate(time);
        }
    }
}
