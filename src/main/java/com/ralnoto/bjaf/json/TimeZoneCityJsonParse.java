package com.ralnoto.bjaf.json;

import java.util.List;

/**
 * 城市时区列表返回体. time is the city's zone text, which the time setting screen turns into a zone
 * index and offset.
 */
public class TimeZoneCityJsonParse extends BaseJsonParse {

    /**
     * result : 0
     * error_code : 0
     * data : [{"name":"北京","time":"(UTC+08:00)"}]
     */

    private List<CityBean> data;

    public List<CityBean> getData() {
        return data;
    }

    public static class CityBean {
        private String name;
        private String time;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }
    }
}
