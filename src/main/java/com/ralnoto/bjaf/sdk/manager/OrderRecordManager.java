/*
 * Wraps DatabaseManager's order-record calls in a lazily created singleton and turns an add into
 * an insert or update, keyed by the record's order number or contract code. Each instance method
 * is synchronized on the one instance, so an existence check and the write after it are not
 * interleaved with other calls through this class. Delete reports its outcome, while add only logs
 * it.
 */
package com.ralnoto.bjaf.sdk.manager;

import android.text.TextUtils;

import com.ralnoto.bjaf.entities.GoogleInAppPayRecordInfoLocal;
import com.ralnoto.bjaf.utils.LogUtil;

import java.util.List;

public class OrderRecordManager {
    private final static String TAG = "GooglePlayPayActivityTEST";

    /**
     * volatile lets other threads see a fully built instance under the double-checked locking
     * below.
     */
    private static volatile OrderRecordManager sOrderManager = null;

    public static void initialize() {
        if (sOrderManager == null) {
            synchronized (OrderRecordManager.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (sOrderManager == null) {
                    sOrderManager = new OrderRecordManager();
                }
            }
        }
    }

    public static OrderRecordManager getInstance() {
        if (sOrderManager == null) {
            initialize();
        }

        return sOrderManager;
    }

    /**
     * Null input does nothing; the database result is only logged.
     */
    public synchronized void addOrderRecordInfo(GoogleInAppPayRecordInfoLocal orderRecordInfoLocal) {
        if (orderRecordInfoLocal != null) {
            if (DatabaseManager.isOrderRecordInfoExist(orderRecordInfoLocal.getOrderNoOrContractCode())) {
                boolean updateOrderRecordInfoResult = DatabaseManager.updateOrderRecordInfo(orderRecordInfoLocal);
                LogUtil.i(TAG, "已存在，addOrderRecordInfo updateOrderInfo result = " + updateOrderRecordInfoResult);
            } else {
                boolean addOrderRecordInfoResult = DatabaseManager.addOrderRecordInfo(orderRecordInfoLocal);
                LogUtil.i(TAG, "不存在，addOrderRecordInfo addOrderRecordInfo result = " + addOrderRecordInfoResult);
            }
        }
    }

    /**
     * Returns false for a null or empty number, for a number not stored, or when the database
     * delete fails.
     */
    public synchronized boolean deleteOrderRecordInfo(String orderNo) {
        boolean deleteResult = false;

        if (!TextUtils.isEmpty(orderNo)) {
            if (DatabaseManager.isOrderRecordInfoExist(orderNo)) {
                deleteResult = DatabaseManager.deleteOrderRecordInfo(orderNo);
                LogUtil.i(TAG, "deleteOrderRecordInfo result = " + deleteResult);
            } else {
                LogUtil.e(TAG, "deleteOrderRecordInfo 数据库不存在此订单记录");
            }
        } else {
            LogUtil.e(TAG, "deleteOrderRecordInfo orderInfo = null");
        }

        return deleteResult;
    }

    /**
     * Returns DatabaseManager's list directly.
     */
    public synchronized List<GoogleInAppPayRecordInfoLocal> getAllLocalOrderRecordInfo() {
        List<GoogleInAppPayRecordInfoLocal> allLocalOrderRecordInfoList = DatabaseManager.getAllLocalOrderRecordInfo();

        return allLocalOrderRecordInfoList;
    }
}
