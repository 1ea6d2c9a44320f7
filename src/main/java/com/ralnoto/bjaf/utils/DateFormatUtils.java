/*
 * Formats a count of seconds as zero-padded clock text: 3725 gives 01:02:05 in the first method
 * and 62:05 in the second, whose minutes are not capped.
 */
package com.ralnoto.bjaf.utils;

/**
 * @Description 时间格式化工具类
 */
public class DateFormatUtils {
    
    public static String formatPlayBackVideoTime(int currentPosition) {
        return String.format("%02d:%02d:%02d", currentPosition / 60 / 60, currentPosition / 60 % 60, currentPosition % 60);
    }
    
    public static String formatPlayBackVideoTime2(int currentPosition) {
        return String.format("%02d:%02d", currentPosition / 60, currentPosition % 60);
    }
}
