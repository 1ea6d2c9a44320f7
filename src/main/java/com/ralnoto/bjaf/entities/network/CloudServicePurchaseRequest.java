/*
 * Collects the inputs of a cloud service purchase into a bean whose fields carry an m prefix that
 * the getters and setters drop, for example mProductID behind getProductID.
 */
package com.ralnoto.bjaf.entities.network;

public class CloudServicePurchaseRequest {

    /**
     * 所购套餐ID
     */
    private int mProductID;

    /**
     * 所购云服务整体ID
     */
    private int mServiceID;

    /**
     * 语言
     */
    private String mLanguageType;

    /**
     * 购买套餐的数量
     */
    private int mPackageCount;

    /**
     * 支付方式
     */
    private String mPayWay;

    /**
     * 支付密码的MD5
     */
    private String mMD5PayPassword;

    /**
     * 是否为续费套餐
     */
    private Boolean mIsRenewPackage;

    public int getProductID() {
        return mProductID;
    }

    public void setProductID(int productID) {
        this.mProductID = productID;
    }

    public int getServiceID() {
        return mServiceID;
    }

    public void setServiceID(int serviceID) {
        this.mServiceID = serviceID;
    }

    public String getLanguageType() {
        return mLanguageType;
    }

    public void setLanguageType(String languageType) {
        this.mLanguageType = languageType;
    }

    public int getPackageCount() {
        return mPackageCount;
    }

    public void setPackageCount(int packageCount) {
        this.mPackageCount = packageCount;
    }

    public String getPayWay() {
        return mPayWay;
    }

    public void setPayWay(String payWay) {
        this.mPayWay = payWay;
    }

    /**
     * Stores whatever string is passed; no hashing happens here, so the caller supplies the
     * already computed MD5 value.
     */
    public String getMD5PayPassword() {
        return mMD5PayPassword;
    }

    public void setMD5PayPassword(String MD5PayPassword) {
        this.mMD5PayPassword = MD5PayPassword;
    }

    /**
     * mIsRenewPackage is a boxed Boolean, so it stays null until set, and unboxing the result of
     * getIsRenewPackage into a boolean then throws NullPointerException; the int fields start at 0
     * instead.
     */
    public Boolean getIsRenewPackage() {
        return mIsRenewPackage;
    }

    public void setIsRenewPackage(Boolean isRenewPackage) {
        this.mIsRenewPackage = isRenewPackage;
    }
}
