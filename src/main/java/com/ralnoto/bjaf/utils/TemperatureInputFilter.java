/*
 * Filters typing in a temperature field, keeping the text to an optional minus sign, digits and at
 * most one digit after a single point. Returning an empty string rejects an insertion, and
 * returning the source accepts it.
 */
package com.ralnoto.bjaf.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemperatureInputFilter implements InputFilter {
    private static final String POINTER = ".";
    private static final String MIMUS = "-";
    private static final String ZERO = "0";
    private static final int POINTER_LENGTH = 1;
    private static final int MAX_VALUE = 200;
    private static final int MIN_VALUE = -10;
    // 可选负号,数字,可选的一个小数点,数字
    Pattern mPattern = Pattern.compile("-?[0-9]*\\.?[0-9]*");

    @Override
    public CharSequence filter(CharSequence source, int start,
                               int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        // An empty source is a deletion; returning an empty string lets it go through.
        if(TextUtils.isEmpty(sourceText)){
            return "";
        }
        // The pattern checks only the inserted text, not the resulting value, so the rules below
        // look at dest to judge position.
        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            }else {
                if(POINTER.equals(source.toString())) {  //只能输入一个小数点
                    return "";
                }
            }
            //小数点最多1位
            if ( (dend - destText.indexOf(POINTER)) > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            //没有输入小数点的情况下，只能输入小数点和数字，但是首位不能是小数点
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) { //第一个不能输入小数点
                    return "";
                }
                // A lone 0 may be followed only by a point, so "05" is refused but "0.5" is
                // allowed.
                if(!POINTER.equals(source.toString()) && ZERO.equals(destText)){ //首位为0时只能接小数点
                    return "";
                }
                if(MIMUS.equals(destText) && (POINTER.equals(source.toString()) || MIMUS.equals(source.toString()))) { //负号后不能输入小数点或负号
                    return "";
                }
            }
        }
        return sourceText;
    }
}
