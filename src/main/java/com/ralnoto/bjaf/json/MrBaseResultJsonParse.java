package com.ralnoto.bjaf.json;

/**
 * Head of the time backtracking config server's answers. Only code is read; 2600 means success.
 */
public class MrBaseResultJsonParse {

    /**
     * code : 2600
     */

    private int code;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "MrBaseResultJsonParse{" +
                "code=" + code +
                '}';
    }
}
