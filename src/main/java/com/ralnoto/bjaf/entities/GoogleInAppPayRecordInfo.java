/*
 * Collects, for one in-app purchase attempt, the result code and end timestamp of each stage:
 * parsing the configured service packages, matching a product to a package, launching the billing
 * flow, the payment itself and verifying the order. It also keeps a reconnect count and a cached
 * unverified order. All state is plain mutable fields reached through getters and setters, with no
 * validation, ordering or derived values. Callers may fill the stages in any order, and toString
 * renders every field on one line.
 */
package com.ralnoto.bjaf.entities;

/**
 * 用于记录谷歌内购支付环节的各种状态及相关时间信息的实体类
 */
public class GoogleInAppPayRecordInfo {
    /**
     * Codes for matchPackageStatus. An int field starts at 0, so a record whose match stage was
     * never set reads as MATCH_STATUS_EXIST rather than as unset.
     */
    public static final int MATCH_STATUS_EXIST = 0;
    public static final int MATCH_STATUS_NOT_FOUND = 1;
    // 商品包名为空
    public static final int MATCH_STATUS_PACKAGE_NULL = 2;
    /**
     * A negative code, apart from the 0 to 2 match codes. Nothing in this class assigns it, so it
     * reaches a field only when a caller passes it to a setter such as setOrderCheckResult.
     */
    public static final int ORDER_CHECK_RESULT_CANCEL = -100;
    // 用户id
    private int userId;
    // 订阅是否续订， 0：非续订 1：续订
    private int autoRenew;
    // 服务器返回的订单号
    private String orderNoOrContractCode;
    // 商品ID
    private String productId;
    // 商品名称
    private String productLabel;
    // 商品折扣，可以为空
    private String productDiscount;
    // 后台配置的服务包解析时间戳
    private long prasePackageTimestamp;
    // 根据商品ID，描述符匹配服务商品结果
    private int matchPackageStatus;
    // 匹配服务包结束时间戳
    private long matchPackageTimestamp;
    // 启动购买流程环节的结果
    private int launchBillingFlowStatus;
    // 启动购买流程环节结束的时间戳
    private long launchBillingFlowTimestamp;
    // 支付环节的返回结果
    private int payResult;
    // 支付结束的时间戳
    private long payResultTimestamp;
    // 重连的次数
    private int reConnectCount;
    // 缓存未检验到订单信息
    private String orderCheckInfo;
    // 缓存未检验的订单信息存储时间戳
    private long orderCheckInfoTimestamp;
    // 订单检验结果
    private int orderCheckResult;
    // 订单检验失败返回提示信息
    private String orderCheckMsg;
    // 订单检验结束时间戳
    private long orderCheckResultTimestamp;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(int autoRenew) {
        this.autoRenew = autoRenew;
    }

    public String getOrderNoOrContractCode() {
        return orderNoOrContractCode;
    }

    public void setOrderNoOrContractCode(String orderNoOrContractCode) {
        this.orderNoOrContractCode = orderNoOrContractCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductLabel() {
        return productLabel;
    }

    public void setProductLabel(String productLabel) {
        this.productLabel = productLabel;
    }

    public String getProductDiscount() {
        return productDiscount;
    }

    public void setProductDiscount(String productDiscount) {
        this.productDiscount = productDiscount;
    }

    public long getPrasePackageTimestamp() {
        return prasePackageTimestamp;
    }

    /**
     * Stores the timestamp exactly as given. The class fixes no unit or clock, so the stage
     * timestamps are only comparable when they all come from the same source.
     */
    public void setPrasePackageTimestamp(long prasePackageTimestamp) {
        this.prasePackageTimestamp = prasePackageTimestamp;
    }

    public int getMatchPackageStatus() {
        return matchPackageStatus;
    }

    /**
     * Accepts any int and never checks it against the MATCH_STATUS_ constants, so an unknown code
     * is stored unchanged.
     */
    public void setMatchPackageStatus(int matchPackageStatus) {
        this.matchPackageStatus = matchPackageStatus;
    }

    public long getMatchPackageTimestamp() {
        return matchPackageTimestamp;
    }

    public void setMatchPackageTimestamp(long matchPackageTimestamp) {
        this.matchPackageTimestamp = matchPackageTimestamp;
    }

    public int getLaunchBillingFlowStatus() {
        return launchBillingFlowStatus;
    }

    /**
     * Any int is stored. The class defines no codes for the launch stage, and a status that is
     * never set stays 0.
     */
    public void setLaunchBillingFlowStatus(int launchBillingFlowStatus) {
        this.launchBillingFlowStatus = launchBillingFlowStatus;
    }

    public long getLaunchBillingFlowTimestamp() {
        return launchBillingFlowTimestamp;
    }

    public void setLaunchBillingFlowTimestamp(long launchBillingFlowTimestamp) {
        this.launchBillingFlowTimestamp = launchBillingFlowTimestamp;
    }

    public int getPayResult() {
        return payResult;
    }

    /**
     * Like the other status setters, this stores the value unchecked. An unset pay result is 0, so
     * a stored 0 cannot be told apart from never-set.
     */
    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public long getPayResultTimestamp() {
        return payResultTimestamp;
    }

    public void setPayResultTimestamp(long payResultTimestamp) {
        this.payResultTimestamp = payResultTimestamp;
    }

    public int getReConnectCount() {
        return reConnectCount;
    }

    /**
     * Overwrites the count rather than adding to it. A retry must read, add one and write back,
     * e.g. 2 becomes 3 only via setReConnectCount(getReConnectCount() + 1).
     */
    public void setReConnectCount(int reConnectCount) {
        this.reConnectCount = reConnectCount;
    }

    public String getOrderCheckInfo() {
        return orderCheckInfo;
    }

    /**
     * Keeps the cached order text as given. Null is allowed and later prints as 'null' in
     * toString.
     */
    public void setOrderCheckInfo(String orderCheckInfo) {
        this.orderCheckInfo = orderCheckInfo;
    }

    public long getOrderCheckInfoTimestamp() {
        return orderCheckInfoTimestamp;
    }

    public void setOrderCheckInfoTimestamp(long orderCheckInfoTimestamp) {
        this.orderCheckInfoTimestamp = orderCheckInfoTimestamp;
    }

    public int getOrderCheckResult() {
        return orderCheckResult;
    }

    public void setOrderCheckResult(int orderCheckResult) {
        this.orderCheckResult = orderCheckResult;
    }

    public String getOrderCheckMsg() {
        return orderCheckMsg;
    }

    public void setOrderCheckMsg(String orderCheckMsg) {
        this.orderCheckMsg = orderCheckMsg;
    }

    public long getOrderCheckResultTimestamp() {
        return orderCheckResultTimestamp;
    }

    public void setOrderCheckResultTimestamp(long orderCheckResultTimestamp) {
        this.orderCheckResultTimestamp = orderCheckResultTimestamp;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order. String fields are wrapped in single
        // quotes without escaping, and a null string shows as 'null', e.g. productDiscount='null'
        // when no discount was set.
        return "GoogleInAppPayRecordInfo{" +
                "userId=" + userId +
                ", autoRenew=" + autoRenew +
                ", orderNoOrContractCode='" + orderNoOrContractCode + '\'' +
                ", productId='" + productId + '\'' +
                ", productLabel='" + productLabel + '\'' +
                ", productDiscount='" + productDiscount + '\'' +
                ", prasePackageTimestamp=" + prasePackageTimestamp +
                ", matchPackageStatus=" + matchPackageStatus +
                ", matchPackageTimestamp=" + matchPackageTimestamp +
                ", launchBillingFlowStatus=" + launchBillingFlowStatus +
                ", launchBillingFlowTimestamp=" + launchBillingFlowTimestamp +
                ", payResult=" + payResult +
                ", payResultTimestamp=" + payResultTimestamp +
                ", reConnectCount=" + reConnectCount +
                ", orderCheckInfo='" + orderCheckInfo + '\'' +
                ", orderCheckInfoTimestamp=" + orderCheckInfoTimestamp +
                ", orderCheckResult=" + orderCheckResult +
                ", orderCheckMsg='" + orderCheckMsg + '\'' +
                ", orderCheckResultTimestamp=" + orderCheckResultTimestamp +
                '}';
    }
}
