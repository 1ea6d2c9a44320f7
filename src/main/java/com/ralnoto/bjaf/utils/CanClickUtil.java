/*
 * Debounces clicks through one static timestamp that both overloads read and set, so an accepted
 * call through either one restarts the window for both.
 */
package com.ralnoto.bjaf.utils;

/**
 * @Description 防抖动点击工具类
 */
public class CanClickUtil {
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    
    public static boolean isCanClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        // Only an accepted call moves lastClickTime, and the first call passes because the field
        // starts at zero.
        if (Math.abs(currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
        } else {
            flag = false;
        }
        return flag;
    }
    
    public static boolean isCanClick(int intervalTime) {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) >= intervalTime) {
            lastClickTime = currentTime;
        } else {
            flag = false;
        }
        return flag;
    }
    
}
