/*
 * Holds a single size constant for recording segments.
 */
package com.ralnoto.sdk.defines;

public class BufferSizeEnum {
    public static final int REC_SEGMENT_SIZE = 13; //录像片段大小
}
