/*
 * Holds an operator code (1–4) and a network code (10–16) for one connection and combines them
 * into a single detail code from 20 to 47. The setters store any int without checking it.
 * getNetworkDetail reads the pair from the instance passed in, not from this one. It picks a block
 * of seven codes by operator: mobile 20–26, unicom 27–33, telecom 34–40, and any other operator
 * value 41–47. Within a block the offset follows the NETWORK_TYPE order, and the result is -1 when
 * no instance is given.
 */
package com.ralnoto.sdk.tools;

public class ConnectNetworkInfo {

    /**
     * Operator codes 1–4; getNetworkDetail treats any value other than 1, 2 or 3 like the unknown
     * operator.
     */
    public static final int OPERATOR_TYPE_CHINA_MOBILE = 1;

    public static final int OPERATOR_TYPE_CHINA_UNICOM = 2;

    public static final int OPERATOR_TYPE_CHINA_TELECOM = 3;

    public static final int OPERATOR_TYPE_UNKNOWN = 4;

    /**
     * Stays OPERATOR_TYPE_UNKNOWN until setOperatorType is called.
     */
    private int mOperatorType = OPERATOR_TYPE_UNKNOWN;

    /**
     * Network codes 10–16; their order fixes the offset inside each detail block below.
     */
    public static final int NETWORK_TYPE_WIFI = 10;

    public static final int NETWORK_TYPE_MOBILE = 11;

    public static final int NETWORK_TYPE_MOBILE_4G = 12;

    public static final int NETWORK_TYPE_MOBILE_3G = 13;

    public static final int NETWORK_TYPE_MOBILE_2G = 14;

    public static final int NETWORK_TYPE_NO_CONNECT = 15;

    public static final int NETWORK_TYPE_MOBILE_UNKNOWN = 16;

    /**
     * Stays the unknown mobile type until setNetworkType is called.
     */
    private int mNetworkType = NETWORK_TYPE_MOBILE_UNKNOWN;

    /**
     * 移动
     */
    public static final int CHINA_MOBILE_WIFI = 20;
    /**
     * For a listed network type the code is 20 + (network − 10), e.g. 13 (3G) gives 23.
     */
    public static final int CHINA_MOBILE_MOBILE = 21;
    public static final int CHINA_MOBILE_4G = 22;
    public static final int CHINA_MOBILE_3G = 23;
    public static final int CHINA_MOBILE_2G = 24;
    public static final int CHINA_MOBILE_NO_CONNECT = 25;
    public static final int CHINA_MOBILE_MOBILE_UNKNOWN = 26;

    /**
     * 联通
     */
    public static final int CHINA_UNICOM_WIFI = 27;
    /**
     * Codes 27–33, following the same offsets: 27 + (network − 10).
     */
    public static final int CHINA_UNICOM_MOBILE = 28;
    public static final int CHINA_UNICOM_4G = 29;
    public static final int CHINA_UNICOM_3G = 30;
    public static final int CHINA_UNICOM_2G = 31;
    public static final int CHINA_UNICOM_NO_CONNECT = 32;
    public static final int CHINA_UNICOM_MOBILE_UNKNOWN = 33;

    /**
     * 电信
     */
    public static final int CHINA_TELECOM_WIFI = 34;
    /**
     * Codes 34–40, following the same offsets: 34 + (network − 10).
     */
    public static final int CHINA_TELECOM_MOBILE = 35;
    public static final int CHINA_TELECOM_4G = 36;
    public static final int CHINA_TELECOM_3G = 37;
    public static final int CHINA_TELECOM_2G = 38;
    public static final int CHINA_TELECOM_NO_CONNECT = 39;
    public static final int CHINA_TELECOM_MOBILE_UNKNOWN = 40;

    /**
     * 未知运营商
     */
    public static final int UNKNOWN_OPERATOR_WIFI = 41;
    /**
     * Codes 41–47 are used for OPERATOR_TYPE_UNKNOWN and any operator value outside 1–3.
     */
    public static final int UNKNOWN_OPERATOR_MOBILE = 42;
    public static final int UNKNOWN_OPERATOR_4G = 43;
    public static final int UNKNOWN_OPERATOR_3G = 44;
    public static final int UNKNOWN_OPERATOR_2G = 45;
    public static final int UNKNOWN_OPERATOR_NO_CONNECT = 46;
    public static final int UNKNOWN_OPERATOR_MOBILE_UNKNOWN = 47;

    public int getOperatorType() {
        return mOperatorType;
    }

    /**
     * Any value is accepted; values outside 1–3 end up in the unknown-operator block.
     */
    public void setOperatorType(int mOperatorType) {
        this.mOperatorType = mOperatorType;
    }

    public int getNetworkType() {
        return mNetworkType;
    }

    /**
     * Values outside 10–15 map to the unknown code of their operator block.
     */
    public void setNetworkType(int mNetworkType) {
        this.mNetworkType = mNetworkType;
    }

    @Override
    public String toString() {
        return ("operatorType = " + mOperatorType + " networkType = " + mNetworkType);
    }

    /**
     * Classifies the argument, not this object, so classifying an instance itself takes
     * info.getNetworkDetail(info). Every branch assigns a code, so a non-null argument always
     * yields 20–47.
     */
    public int getNetworkDetail(ConnectNetworkInfo connectNetworkInfo) {
        int detailNetworkType = CHINA_TELECOM_MOBILE_UNKNOWN;
        if (connectNetworkInfo != null) {
            int mOperatorType = connectNetworkInfo.getOperatorType();
            int mNetworkType = connectNetworkInfo.getNetworkType();
            // Example: operator 1 with network 12 (4G) gives CHINA_MOBILE_4G, 22.
            if (mOperatorType == OPERATOR_TYPE_CHINA_MOBILE) {
                switch (mNetworkType) {
                    case NETWORK_TYPE_WIFI: {
                        detailNetworkType = CHINA_MOBILE_WIFI;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE: {
                        detailNetworkType = CHINA_MOBILE_MOBILE;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE_4G: {
                        detailNetworkType = CHINA_MOBILE_4G;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE_3G: {
                        detailNetworkType = CHINA_MOBILE_3G;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE_2G: {
                        detailNetworkType = CHINA_MOBILE_2G;
                        break;
                    }
                    case NETWORK_TYPE_NO_CONNECT: {
                        detailNetworkType = CHINA_MOBILE_NO_CONNECT;
                        break;
                    }
                    // Catches NETWORK_TYPE_MOBILE_UNKNOWN and any unlisted value, e.g. 99 gives
                    // 26.
                    default:
                        detailNetworkType = CHINA_MOBILE_MOBILE_UNKNOWN;
                        break;
                }
            } else if (mOperatorType == OPERATOR_TYPE_CHINA_UNICOM) {
                switch (mNetworkType) {
                    case NETWORK_TYPE_WIFI: {
                        detailNetworkType = CHINA_UNICOM_WIFI;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE: {
                        detailNetworkType = CHINA_UNICOM_MOBILE;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE_4G: {
                        detailNetworkType = CHINA_UNICOM_4G;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE_3G: {
                        detailNetworkType = CHINA_UNICOM_3G;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE_2G: {
                        detailNetworkType = CHINA_UNICOM_2G;
                        break;
                    }
                    case NETWORK_TYPE_NO_CONNECT: {
                        detailNetworkType = CHINA_UNICOM_NO_CONNECT;
                        break;
                    }
                    default:
                        detailNetworkType = CHINA_UNICOM_MOBILE_UNKNOWN;
                        break;
                }
            } else if (mOperatorType == OPERATOR_TYPE_CHINA_TELECOM) {
                switch (mNetworkType) {
                    case NETWORK_TYPE_WIFI: {
                        detailNetworkType = CHINA_TELECOM_WIFI;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE: {
                        detailNetworkType = CHINA_TELECOM_MOBILE;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE_4G: {
                        detailNetworkType = CHINA_TELECOM_4G;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE_3G: {
                        detailNetworkType = CHINA_TELECOM_3G;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE_2G: {
                        detailNetworkType = CHINA_TELECOM_2G;
                        break;
                    }
                    case NETWORK_TYPE_NO_CONNECT: {
                        detailNetworkType = CHINA_TELECOM_NO_CONNECT;
                        break;
                    }
                    default:
                        detailNetworkType = CHINA_TELECOM_MOBILE_UNKNOWN;
                        break;
                }
            } else {
                switch (mNetworkType) {
                    case NETWORK_TYPE_WIFI: {
                        detailNetworkType = UNKNOWN_OPERATOR_WIFI;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE: {
                        detailNetworkType = UNKNOWN_OPERATOR_MOBILE;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE_4G: {
                        detailNetworkType = UNKNOWN_OPERATOR_4G;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE_3G: {
                        detailNetworkType = UNKNOWN_OPERATOR_3G;
                        break;
                    }
                    case NETWORK_TYPE_MOBILE_2G: {
                        detailNetworkType = UNKNOWN_OPERATOR_2G;
                        break;
                    }
                    case NETWORK_TYPE_NO_CONNECT: {
                        detailNetworkType = UNKNOWN_OPERATOR_NO_CONNECT;
                        break;
                    }
                    default:
                        detailNetworkType = UNKNOWN_OPERATOR_MOBILE_UNKNOWN;
                        break;
                }
            }
        } else {
            // -1 lies outside the 20–47 range, so callers can tell a null argument from a real
            // classification.
            detailNetworkType = -1;
        }
        return detailNetworkType;
    }
}
