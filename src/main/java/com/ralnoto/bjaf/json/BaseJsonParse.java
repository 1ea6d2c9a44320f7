package com.ralnoto.bjaf.json;

/**
 * Head shared by the billing server's answers: result and error_code, both 0 on success.
 */
public class BaseJsonParse {

    /**
     * result : 0
     * error_code : 0
     */

    private int result;
    /**
     * Both getters read 0 when a key is missing, because int fields start at 0. That looks the
     * same as success.
     */
    private int error_code;

    public int getResult() {
        return result;
    }

    public int getError_code() {
        return error_code;
    }

    @Override
    public String toString() {
        return "BaseJsonParse{" +
                "result=" + result +
                ", error_code=" + error_code +
                '}';
    }
}
