/*
 * Pairs a command number with its result code in public fields, and toString prints both.
 */
package com.ralnoto.sdk.objects;

public class ForwardResponse {
    public int cmd;
    public int result;

    @Override
    public String toString() {
        return "ForwardResponse{" +
                "cmd=" + cmd +
                ", result=" + result +
                '}';
    }
}
