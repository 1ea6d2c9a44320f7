package com.ralnoto.bjaf.json;

import java.util.List;

/**
 * 手机号国家/地区区号列表返回体 (tool/get-country-code)
 */
public class PhoneRegionJsonParse extends BaseJsonParse {

    /**
     * result : 0
     * error_code : 0
     * data : [{"name":"中国","code":"86"}]
     */

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
