package com.ralnoto.bjaf.json;

import com.ralnoto.sdk.tools.DatetimeUtils;

/**
 * 订单退款信息返回体
 */
public class CloudServiceRefundInfoJsonParse extends BaseJsonParse {

    /**
     * result : 0
     * error_code : 0
     * refund_no : 退款单号
     * refund_trade_no : 退款流水号
     * pay_type : wxpay
     * time : 1600000000
     */

    private String refund_no;
    private String refund_trade_no;
    private String pay_type;
    /**
     * time has no raw getter. Callers get it only as text through getTimeText.
     */
    private long time;

    public String getRefund_no() {
        return refund_no;
    }

    public String getRefund_trade_no() {
        return refund_trade_no;
    }

    public String getPay_type() {
        return pay_type;
    }

    /**
     * The refund time in the same text as the order dates.
     */
    public String getTimeText() {
        return DatetimeUtils.getOrderDate(time);
    }
}
