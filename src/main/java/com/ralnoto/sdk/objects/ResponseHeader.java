/*
 * Holds header fields as public mutable values, with no checks on range or size.
 */
package com.ralnoto.sdk.objects;

public class ResponseHeader {
    public int cmd;
    public short version;
    public byte secureType;
    public int dataSize;

    @Override
    public String toString() {
        // Prints cmd in decimal and hex, so 258 gives "258(0x102)" and -1 gives "-1(0xffffffff)".
        return "ResponseHeader{" +
                "cmd=" + cmd +
                "(0x" + Integer.toHexString(cmd) +
                "), version=" + version +
                ", secureType=" + secureType +
                ", dataSize=" + dataSize +
                '}';
    }
}
