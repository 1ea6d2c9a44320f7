package com.ralnoto.bjaf.entities;

/**
 * A Google in-app pay record kept in the local database until it is uploaded: the user, the
 * order number it is stored under, and the record itself as text (sent as the "log").
 */
public class GoogleInAppPayRecordInfoLocal {
    private int userId;
    private String orderNoOrContractCode;
    private String data;

    /**
     * All three fields are set only here and have no setters, so a changed record is a new object.
     */
    public GoogleInAppPayRecordInfoLocal(int userId, String orderNoOrContractCode, String data) {
        this.userId = userId;
        this.orderNoOrContractCode = orderNoOrContractCode;
        this.data = data;
    }

    public int getUserId() {
        return userId;
    }

    public String getOrderNoOrContractCode() {
        return orderNoOrContractCode;
    }

    public String getData() {
        return data;
    }

    /**
     * Prints data in full, so one log line carries the whole record text.
     */
    @Override
    public String toString() {
        return "GoogleInAppPayRecordInfoLocal{" +
                "userId=" + userId +
                ", orderNoOrContractCode='" + orderNoOrContractCode + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
