/*
 * Represents one cloud order: id, amount, timestamp, pay type, product name, status code and
 * currency type. It also formats the date and price for display. It implements Parcelable through
 * the writeToParcel, Parcel constructor and CREATOR trio, so it can be passed between Android
 * components.
 */
package com.ralnoto.bjaf.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.tools.DatetimeUtils;

public class CloudOrderInfo implements Parcelable {
    /**
     * These are order status codes compared against mStatus. Paid is 20, refund requested is 50,
     * refund failed is 60 and refunded is 70.
     */
    public static final int ORDER_STATUS_ALREADY_PAY = 20;//已经付款
    public static final int ORDER_STATUS_REFUNDING = 50;//退款申请中
    public static final int ORDER_STATUS_REFUND_FAILED = 60;//退款失败
    public static final int ORDER_STATUS_REFUNDED = 70;//退款完成
    private int mID;
    private float mAmount;
    private long mTimestamp;
    private String mPayType;
    private String mProductName;
    private int mStatus;
    private String mCurrencyType;

    /**
     * Date formatting is delegated entirely to DatetimeUtils.getOrderDate, using the raw
     * timestamp.
     */
    public String getDate() {
        return DatetimeUtils.getOrderDate(mTimestamp);
    }

    /**
     * Places the currency after the amount only for "V" or "v", and before it otherwise. For
     * example, 12.5 with "V" gives "12.5V", while 12.5 with "USD" gives "USD12.5". The float is
     * printed by string concatenation, so 10 shows as "10.0". mCurrencyType must be non-null, or
     * equals throws.
     */
    public String getPriceText() {
        String priceText = "";
        if (mCurrencyType.equals("V") || mCurrencyType.equals("v")) {
            priceText += mAmount + mCurrencyType;
        } else {
            priceText += mCurrencyType + mAmount;
        }
        return priceText;
    }

    public int getID() {
        return mID;
    }

    public void setID(int ID) {
        mID = ID;
    }

    public float getAmount() {
        return mAmount;
    }

    public void setAmount(float amount) {
        mAmount = amount;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public String getPayType() {
        return mPayType;
    }

    public void setPayType(String payType) {
        mPayType = payType;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public String getCurrencyType() {
        return mCurrencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.mCurrencyType = currencyType;
    }

    public CloudOrderInfo() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only primitives and strings, with no file
        // descriptors.
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor exactly. Reordering
     * or adding a field on only one side shifts every value read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mID);
        dest.writeFloat(this.mAmount);
        dest.writeLong(this.mTimestamp);
        dest.writeString(this.mPayType);
        dest.writeString(this.mProductName);
        dest.writeInt(this.mStatus);
        dest.writeString(this.mCurrencyType);
    }

    /**
     * Reads fields back in the same order writeToParcel wrote them. Android calls this through
     * CREATOR.createFromParcel.
     */
    protected CloudOrderInfo(Parcel in) {
        this.mID = in.readInt();
        this.mAmount = in.readFloat();
        this.mTimestamp = in.readLong();
        this.mPayType = in.readString();
        this.mProductName = in.readString();
        this.mStatus = in.readInt();
        this.mCurrencyType = in.readString();
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR. It rebuilds instances
     * from a Parcel and allocates typed arrays of the requested size.
     */
    public static final Parcelable.Creator<CloudOrderInfo> CREATOR = new Parcelable.Creator<CloudOrderInfo>() {
        @Override
        public CloudOrderInfo createFromParcel(Parcel source) {
            return new CloudOrderInfo(source);
        }

        @Override
        public CloudOrderInfo[] newArray(int size) {
            return new CloudOrderInfo[size];
        }
    };
}
