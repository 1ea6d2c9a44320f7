/*
 * Carries one purchase order: the store order id, the server's order number, product id, purchase
 * token, developer payload, link, user, auto-renew flag and purchase state. It is Parcelable, so
 * it can travel between Android components in a Bundle or Intent. writeToParcel fixes the field
 * order, and both the Parcel constructor used by CREATOR and readFromParcel must read the fields
 * back in that same order.
 */
package com.ralnoto.bjaf.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfo implements Parcelable {
    private int autoRenew;//是否自动续费
    private int userId;//用户ID
    private int purchaseState;//支付状态
    private String fromApp;//应用标识
    private String orderId;//订单号，谷歌支付的订单号
    private String orderNoOrContractCode;//服务器订单号
    private String productId;//商品ID
    private String purchaseToken;
    private String developerPayload;
    private String googleLink;

    public int getAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(int autoRenew) {
        this.autoRenew = autoRenew;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public String getFromApp() {
        return fromApp;
    }

    public void setFromApp(String fromApp) {
        this.fromApp = fromApp;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getGoogleLink() {
        return googleLink;
    }

    public void setGoogleLink(String googleLink) {
        this.googleLink = googleLink;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order, three ints then seven strings, is the parcel layout. If a string were
        // inserted before productId here but not in both readers, productId would receive
        // purchaseToken's value and every later field would shift by one.
        dest.writeInt(this.autoRenew);
        dest.writeInt(this.userId);
        dest.writeInt(this.purchaseState);
        dest.writeString(this.fromApp);
        dest.writeString(this.orderId);
        dest.writeString(this.orderNoOrContractCode);
        dest.writeString(this.productId);
        dest.writeString(this.purchaseToken);
        dest.writeString(this.developerPayload);
        dest.writeString(this.googleLink);
    }

    /**
     * Refills an existing instance with the same reads as the Parcel constructor. Any change to
     * writeToParcel must be repeated in both places.
     */
    public void readFromParcel(Parcel source) {
        this.autoRenew = source.readInt();
        this.userId = source.readInt();
        this.purchaseState = source.readInt();
        this.fromApp = source.readString();
        this.orderId = source.readString();
        this.orderNoOrContractCode = source.readString();
        this.productId = source.readString();
        this.purchaseToken = source.readString();
        this.developerPayload = source.readString();
        this.googleLink = source.readString();
    }

    /**
     * Builds an empty order to be filled through the setters. Ints start at 0 and strings at null.
     */
    public OrderInfo() {
    }

    /**
     * CREATOR builds instances through this constructor. It reads in writeToParcel's order, and a
     * string written as null reads back as null.
     */
    protected OrderInfo(Parcel in) {
        this.autoRenew = in.readInt();
        this.userId = in.readInt();
        this.purchaseState = in.readInt();
        this.fromApp = in.readString();
        this.orderId = in.readString();
        this.orderNoOrContractCode = in.readString();
        this.productId = in.readString();
        this.purchaseToken = in.readString();
        this.developerPayload = in.readString();
        this.googleLink = in.readString();
    }

    /**
     * Parcelable unmarshalling needs this static field. Android looks it up by name to rebuild
     * OrderInfo objects from a Parcel.
     */
    public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new OrderInfo[size];
        }
    };

    @Override
    public String toString() {
        // Lists all ten fields, with strings in single quotes and the token and payload included.
        return "OrderInfo{" +
                "autoRenew=" + autoRenew +
                ", userId=" + userId +
                ", purchaseState=" + purchaseState +
                ", fromApp='" + fromApp + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderNoOrContractCode='" + orderNoOrContractCode + '\'' +
                ", productId='" + productId + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", developerPayload='" + developerPayload + '\'' +
                ", googleLink='" + googleLink + '\'' +
                '}';
    }
}
