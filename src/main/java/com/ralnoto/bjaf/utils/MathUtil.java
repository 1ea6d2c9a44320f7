/*
 * Float arithmetic done through BigDecimal. Each operand is built from the float's decimal string
 * form, so the short printed value is used rather than its exact binary value. The result is
 * converted back to float, and each call logs its arguments and result at debug level.
 */
package com.ralnoto.bjaf.utils;

import java.math.BigDecimal;

public class MathUtil {
    private static final String TAG = "MathUtil";
    /**
     * 提供精确加法计算
     * @param f1 被加数
     * @param f2 加数
     * @return 两个参数的和
     */
    public static float addFloat(float f1,float f2){
        LogUtil.d(TAG, "addFloat() called with: f1 = [" + f1 + "], f2 = [" + f2 + "]");
        // Float.toString turns 0.1f into "0.1" rather than the long binary expansion new
        // BigDecimal(0.1f) would give. NaN or an infinity makes the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal a1 = new BigDecimal(Float.toString(f1));
        BigDecimal b1 = new BigDecimal(Float.toString(f2));
        // For example, 0.1f + 0.2f is computed as 0.1 + 0.2 = 0.3, which returns 0.3f.
        float result = a1.add(b1).floatValue();
        LogUtil.d(TAG, "addFloat() returned: " + result);
        return result;
    }
    /**
     * 提供精确减法运算
     * @param f1 被减数
     * @param f2 减数
     * @return 两个参数的差
     */
    public static float subtractFloat(float f1,float f2){
        LogUtil.d(TAG, "subtractFloat() called with: f1 = [" + f1 + "], f2 = [" + f2 + "]");
        BigDecimal a1 = new BigDecimal(Float.toString(f1));
        BigDecimal b1 = new BigDecimal(Float.toString(f2));
        float result = a1.subtract(b1).floatValue();
        LogUtil.d(TAG, "subtractFloat() returned: " + result);
        return result;

    }
    /**
     * 提供精确乘法运算
     * @param f1 被乘数
     * @param f2 乘数
     * @return 两个参数的积
     */
    public static float multiplyFloat(float f1,float f2){
        LogUtil.d(TAG, "multiplyFloat() called with: f1 = [" + f1 + "], f2 = [" + f2 + "]");
        BigDecimal a1 = new BigDecimal(Float.toString(f1));
        BigDecimal b1 = new BigDecimal(Float.toString(f2));
        float result = a1.multiply(b1).floatValue();
        LogUtil.d(TAG, "multiplyFloat() returned: " + result);
        return result;
    }
    /**
     * 提供精确的除法运算
     * @param f1 被除数
     * @param f2 除数
     * @return 两个参数的商
     */
    public static float divideFloat(float f1,float f2){
        LogUtil.d(TAG, "divideFloat() called with: f1 = [" + f1 + "], f2 = [" + f2 + "]");
        BigDecimal a1 = new BigDecimal(Float.toString(f1));
        BigDecimal b1 = new BigDecimal(Float.toString(f2));
        // A scale of 20 with HALF_UP rounding lets non-terminating quotients such as 1/3 complete
        // instead of throwing. A zero divisor still throws ArithmeticException.
        float answer = a1.divide(b1, 20, BigDecimal.ROUND_HALF_UP).floatValue();
        LogUtil.d(TAG, "divideFloat() returned: " + answer);
        return answer;
    }




}
