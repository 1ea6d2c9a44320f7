/*
 * Plain data holder for one entry of a grouped list: the group's name text, a flag marking whether
 * the entry heads its group, and a price kept as an unparsed string.
 */
package com.ralnoto.bjaf.utils;

public class DecorationTitle {
    String timeText;             //分组的名字
    /**
     * Defaults to false until setFirst(true) is called.
     */
    boolean first;
    String   price;



    /**
     * 获取组别的名字
     *
     * @return
     */
    public String getTimeText() {
        return timeText;
    }

    /**
     * 设置组别的名字
     *
     * @param timeText
     */
    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    /**
     * 是否是头部
     *
     * @return 是否是头部
     */
    public boolean isFirst() {
        return first;
    }

    /**
     * 设置是否头部
     *
     * @param first 是否第一个
     */
    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
