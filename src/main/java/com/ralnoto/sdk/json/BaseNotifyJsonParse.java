/*
 * Read-only holder for the common header of a notification: an id, a channel, a method id and a
 * timestamp, with no setters or constructor, so each field reads 0 unless reflection fills it.
 */
package com.ralnoto.sdk.json;

public class BaseNotifyJsonParse {
    private int id;
    private int chn;
    private int method_id;
    private long ts;

    public int getId() {
        return id;
    }

    public int getChn() {
        return chn;
    }

    public int getMethodId() {
        return method_id;
    }

    public long getTs() {
        return ts;
    }

    /**
     * The method id is printed in decimal and in hex, so a method_id of 255 shows as "255(0xff)".
     */
    @Override
    public String toString() {
        return "BaseNotifyJsonParse{" +
                "id=" + id +
                ", chn=" + chn +
                ", method_id=" + method_id + "(0x" + Integer.toHexString(method_id) + ")" +
                ", ts=" + ts +
                '}';
    }
}
