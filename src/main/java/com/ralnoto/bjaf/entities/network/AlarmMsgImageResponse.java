/*
 * Holds an alarm image response: an int result, an int count and four strings, each stored and
 * returned exactly as set, with toString printing all six.
 */
package com.ralnoto.bjaf.entities.network;

public class AlarmMsgImageResponse {
    private int result;
    /**
     * Kept separately from p_set; nothing here derives one from the other or checks that they
     * agree.
     */
    private int p_count;
    private String p_set;
    private String param;
    private String server;
    /**
     * Every String field stays null until its setter runs, and toString then prints it as 'null'
     * inside the quotes.
     */
    private String image;

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return this.result;
    }

    public void setP_count(int p_count) {
        this.p_count = p_count;
    }

    public int getP_count() {
        return this.p_count;
    }

    public void setP_set(String p_set) {
        this.p_set = p_set;
    }

    public String getP_set() {
        return this.p_set;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getParam() {
        return this.param;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getServer() {
        return this.server;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "AlarmMsgImageResponse{" +
                "result=" + result +
                ", p_count=" + p_count +
                ", p_set='" + p_set + '\'' +
                ", param='" + param + '\'' +
                ", server='" + server + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
