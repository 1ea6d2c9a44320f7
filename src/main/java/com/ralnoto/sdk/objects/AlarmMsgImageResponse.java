/*
 * Mutable holder for an alarm message image response, with six fields, a no-arg constructor and a
 * getter/setter pair for each, and no validation or parsing of the contents.
 */
package com.ralnoto.sdk.objects;

public class AlarmMsgImageResponse {
    private int result;
    private int p_count;
    private String p_set;
    private String param;
    private String server;
    private String image;

    /**
     * Until setters run, result and p_count are zero and the strings null, so an unset result
     * looks the same as a zero one.
     */
    public AlarmMsgImageResponse() {
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setP_count(int p_count) {
        this.p_count = p_count;
    }

    public int getP_count() {
        return p_count;
    }

    public void setP_set(String p_set) {
        this.p_set = p_set;
    }

    public String getP_set() {
        return p_set;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getServer() {
        return server;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order and quotes the four strings.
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
