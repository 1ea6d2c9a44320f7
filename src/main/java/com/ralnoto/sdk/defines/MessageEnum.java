/*
 * Message type codes 101 to 103: playback segment end, expired login handle and frame read end.
 */
package com.ralnoto.sdk.defines;

public class MessageEnum {
    public static final int MSG_TYPE_PLAYBACK_SEGMENT_FINISH = 101;
    public static final int MSG_TYPE_LOGIN_HANDLE_EXPIRED = 102;
    public static final int MSG_TYPE_READ_FRAME_FINISH = 103;
}
