package com.ralnoto.sdk.json;

/**
 * Common envelope of the replies of the IoT cloud servers (key exchange, call signal, online
 * bind, LAN password reset): a code for the whole request (for example 7400 or 7406 from the
 * bind server) and its message. Subclasses add the reply's own fields beside these; none of them
 * may be called code or msg.
 */
public class BaseMRResultJsonParse {
    /**
     * Covers the request as a whole, not any single item inside the reply.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Shows only code and msg; a subclass that adds fields needs its own toString for them to
     * appear in logs.
     */
    @Override
    public String toString() {
        return "BaseMRResultJsonParse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
