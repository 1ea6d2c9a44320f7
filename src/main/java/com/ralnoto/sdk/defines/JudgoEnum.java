/*
 * Shared int codes where 1 means on or yes and 10 means off or no, leaving 0 for no support.
 */
package com.ralnoto.sdk.defines;

public class JudgoEnum {
    public static final int SUPPORT_NO = 0;
    public static final int SWITCH_ON = 1;
    public static final int SWITCH_OFF = 10;
    public static final int PRI_ON = 1;
    public static final int PRI_OFF = 10;
    public static final int RESULT_YES = 1;
    public static final int RESULT_NO = 10;
}
