/*
 * Holds a cloud-service product response: result and error_code, two payment-way strings, a
 * protocol string and one product in DataBean. Only DataBean implements Parcelable, so the product
 * can be written to a Parcel on its own while this wrapper cannot. DataBean's constructor and
 * writeToParcel walk the same thirteen fields in the same order, which lets a parcel written by
 * one be read by the other.
 */
package com.ralnoto.bjaf.json;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain holder with no validation; fields stay 0 or null until the setters fill them.
 */
public class CloudServiceMallInfoJsonParse {

    /**
     * result : 0
     * error_code : 0
     * pay_way : wechat
     * pay_way2 : paypal
     * data : {"product_id":2,"product_name":"测试产品2","product_price":"0.02","brain":0,"notice":1,"package_valid_time":86400,"package_type":1,"record_save_day":1,"product_stock":9999,"foreign_language":"en","status":1,"currency_type":"CNY","v_price":"0.01"}
     */

    private int result;
    private int error_code;
    /**
     * pay_way and pay_way2 are separate strings; the sample fills both with different values, and
     * nothing here picks between them.
     */
    private String pay_way;
    private String pay_way2;
    /**
     * protocol is missing from the sample above and stays null until set.
     */
    private String protocol;
    /**
     * Holds a single product, not a list; the sample's data object maps onto DataBean key by key.
     */
    private DataBean data;

    public String getPay_way2() {
        return pay_way2;
    }

    public void setPay_way2(String pay_way2) {
        this.pay_way2 = pay_way2;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getPay_way() {
        return pay_way;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mirrors the sample's data object, plus an original_price field.
     */
    public static class DataBean implements Parcelable {
        /**
         * product_id : 2
         * product_name : 测试产品2
         * product_price : 0.02
         * brain : 0
         * notice : 1
         * package_valid_time : 86400
         * package_type : 1
         * record_save_day : 1
         * product_stock : 9999
         * foreign_language : en
         * status : 1
         * currency_type : CNY
         * v_price : 0.01
         */

        private int product_id;
        private String product_name;
        /**
         * Prices stay as the text sent, for example product_price "0.02" and v_price "0.01", so
         * comparing or summing them needs parsing first; BigDecimal keeps the two decimals exact
         * where double may not.
         */
        private String product_price;
        private String original_price;
        private int brain;
        private int notice;
        private int package_valid_time;
        private int package_type;
        private int record_save_day;
        /**
         * product_stock is a plain int; nothing here decrements or checks it.
         */
        private int product_stock;
        private String foreign_language;
        /**
         * status and the other int flags keep the server's numbers as sent; no constants are
         * defined for them.
         */
        private int status;
        private String currency_type;
        private String v_price;

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public void setProduct_price(String product_price) {
            this.product_price = product_price;
        }

        public int getBrain() {
            return brain;
        }

        public void setBrain(int brain) {
            this.brain = brain;
        }

        public int getNotice() {
            return notice;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }

        public int getPackage_valid_time() {
            return package_valid_time;
        }

        public void setPackage_valid_time(int package_valid_time) {
            this.package_valid_time = package_valid_time;
        }

        public int getPackage_type() {
            return package_type;
        }

        public void setPackage_type(int package_type) {
            this.package_type = package_type;
        }

        public int getRecord_save_day() {
            return record_save_day;
        }

        public void setRecord_save_day(int record_save_day) {
            this.record_save_day = record_save_day;
        }

        public int getProduct_stock() {
            return product_stock;
        }

        public void setProduct_stock(int product_stock) {
            this.product_stock = product_stock;
        }

        public String getForeign_language() {
            return foreign_language;
        }

        public void setForeign_language(String foreign_language) {
            this.foreign_language = foreign_language;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCurrency_type() {
            return currency_type;
        }

        public void setCurrency_type(String currency_type) {
            this.currency_type = currency_type;
        }

        public String getV_price() {
            return v_price;
        }

        public void setV_price(String v_price) {
            this.v_price = v_price;
        }

        /**
         * Reads ints and strings in the exact order writeToParcel writes them; changing one side
         * alone shifts every later field, so dropping the brain read would put brain's value into
         * notice.
         */
        public DataBean(Parcel in) {
            product_id = in.readInt();
            product_name = in.readString();
            product_price = in.readString();
            brain = in.readInt();
            notice = in.readInt();
            package_valid_time = in.readInt();
            package_type = in.readInt();
            record_save_day = in.readInt();
            product_stock = in.readInt();
            foreign_language = in.readString();
            status = in.readInt();
            currency_type = in.readString();
            v_price = in.readString();
        }

        /**
         * The Parcel constructor depends on this order, from product_id first to v_price last.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(product_id);
            dest.writeString(product_name);
            dest.writeString(product_price);
            dest.writeInt(brain);
            dest.writeInt(notice);
            dest.writeInt(package_valid_time);
            dest.writeInt(package_type);
            dest.writeInt(record_save_day);
            dest.writeInt(product_stock);
            dest.writeString(foreign_language);
            dest.writeInt(status);
            dest.writeString(currency_type);
            dest.writeString(v_price);
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable requires this field under the name CREATOR; createFromParcel delegates to the
         * Parcel constructor and newArray allocates a DataBean array of the given size.
         */
        public static final Creator CREATOR = new Creator() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
