/*
 * Holds the decoded reply of a product list call: an outer result code, an error code and a list
 * of DataBean entries. Each entry describes one package with its name, prices kept as text, two
 * counts, a currency, a hot flag, a package type and a duration. The outer object is filled
 * through setters or field writes and read back unchanged through getters, and nothing here
 * validates or converts values. DataBean can also travel in an Android Parcel: writeToParcel
 * writes eight fields in a fixed order, and its Parcel constructor reads them back in that same
 * order.
 */
package com.ralnoto.bjaf.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 云服务商城时间列表json解析
 */
public class CloudServiceMallListJsonParse {

    /**
     * result : 200
     * error_code : 0
     * data : [{"product_id":1,"product_name":"7天AI事件标签","product_price":"29.9","brain":6,"notice":10,"foreign_language":"NA","currency_type":"CNY","v_price":"29.9"},{"product_id":2,"product_name":"30天AI事件标签","product_price":"99","brain":20,"notice":30,"foreign_language":"NA","currency_type":"CNY","v_price":"6.6"},{"product_id":6,"product_name":"1年AI事件标签","product_price":"359","brain":60,"notice":120,"foreign_language":"NA","currency_type":"CNY","v_price":"1.8"}]
     */

    private int result;
    private int error_code;
    /**
     * Null until set. getData returns this field itself, so callers must null-check it before
     * iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One product entry. Its only constructor takes a Parcel, so Java code calling new DataBean
     * must supply one.
     */
    public static class DataBean implements Parcelable {
        /**
         * product_id : 1
         * product_name : 7天AI事件标签
         * product_price : 29.9
         * brain : 6
         * notice : 10
         * foreign_language : NA
         * currency_type : CNY
         * v_price : 29.9
         * hot : 20
         * original_price : 99
         * package_type : 1
         * package_valid_time : 365
         */
        // 普通
        public static final int NO_HOT = 10;
        // 热
        public static final int HAVE_HOT = 20;
        // 套餐类型：1-天
        public static final int PACKAGE_TYPE_DAY = 1;
        // 套餐类型：2-月
        public static final int PACKAGE_TYPE_MONTH = 2;
        // 套餐类型：3-年
        public static final int PACKAGE_TYPE_YEAR = 3;

        private int product_id;
        private String product_name;
        /**
         * Prices are text such as 29.9. Arithmetic or sorting needs parsing first, and string
         * order differs from numeric order (for example, "99" sorts after "359").
         */
        private String product_price;
        private int brain;
        private int notice;
        private String foreign_language;
        private String currency_type;
        private String v_price;
        /**
         * Meant to match NO_HOT (10) or HAVE_HOT (20). A key absent from the data leaves 0, which
         * matches neither.
         */
        private int hot;
        private String original_price;
        /**
         * Compared against PACKAGE_TYPE_DAY, PACKAGE_TYPE_MONTH or PACKAGE_TYPE_YEAR (1, 2, 3),
         * and reads as 0 when unset. package_valid_time beside it is a plain integer, such as 365
         * in the sample.
         */
        private int package_type;
        private int package_valid_time;
        // uCloud套餐 (UCloudMallPlanInfoJsonParse): capacity, its unit and the original price in V coins
        private int disk;
        private String unit;
        private String original_v_price;

        /**
         * disk, unit and original_v_price have getters but no setters, so only code that writes
         * the fields directly can fill them. They are also left out of the parcel and of toString.
         */
        public int getDisk() {
            return disk;
        }

        public String getUnit() {
            return unit;
        }

        public String getOriginal_v_price() {
            return original_v_price;
        }

        public int getPackage_type() {
            return package_type;
        }

        public void setPackage_type(int package_type) {
            this.package_type = package_type;
        }

        public int getPackage_valid_time() {
            return package_valid_time;
        }

        public void setPackage_valid_time(int package_valid_time) {
            this.package_valid_time = package_valid_time;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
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

        public String getForeign_language() {
            return foreign_language;
        }

        public void setForeign_language(String foreign_language) {
            this.foreign_language = foreign_language;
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
         * Reads the eight parcelled fields in exactly the order writeToParcel writes them. hot,
         * original_price, package_type, package_valid_time, disk, unit and original_v_price are
         * not read, so they hold 0 or null in the rebuilt copy.
         */
        public DataBean(Parcel in) {
            this.product_id = in.readInt();
            this.product_name = in.readString();
            this.product_price = in.readString();
            this.brain = in.readInt();
            this.notice = in.readInt();
            this.foreign_language = in.readString();
            this.currency_type = in.readString();
            this.v_price = in.readString();
        }

        /**
         * Lets Parcel readers rebuild entries. createFromParcel delegates to the Parcel
         * constructor, and newArray allocates a DataBean array of the requested size for bulk
         * reads.
         */
        public static final Creator CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public Object[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads are positional. Any field added here or reordered must change the Parcel
         * constructor the same way, or every later value is read into the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.product_id);
            dest.writeString(this.product_name);
            dest.writeString(this.product_price);
            dest.writeInt(this.brain);
            dest.writeInt(this.notice);
            dest.writeString(this.foreign_language);
            dest.writeString(this.currency_type);
            dest.writeString(this.v_price);
        }

        /**
         * Lists every field except disk, unit and original_v_price.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "product_id=" + product_id +
                    ", product_name='" + product_name + '\'' +
                    ", product_price='" + product_price + '\'' +
                    ", brain=" + brain +
                    ", notice=" + notice +
                    ", foreign_language='" + foreign_language + '\'' +
                    ", currency_type='" + currency_type + '\'' +
                    ", v_price='" + v_price + '\'' +
                    ", hot=" + hot +
                    ", original_price='" + original_price + '\'' +
                    ", package_type=" + package_type +
                    ", package_valid_time=" + package_valid_time +
                    '}';
        }
    }
}
