/*
 * An InputFilter that keeps typed text to digits with at most one dot, two decimal places and a
 * value no greater than Integer.MAX_VALUE. Returning "" drops the insertion, and returning the
 * source accepts it.
 */
package com.fennoren.ziliao.common;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    private static final String DOT = ".";
    private static final String ZERO = "0";
    private static final int DECIMAL_DIGITS = 2;// 小数的位数
    private static final int MAX_VALUE = 2147483647;

    // 只允许数字和小数点
    private Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    /**
     * 限制两位小数
     *
     * @param source 输入的字符
     * @param dest   dest是原来的数字
     * @param dstart dstart是光标的位置
     * @param dend   dend是光标的位置
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();//原来的字符串

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        //验证输入
        Matcher matcher = numberPattern.matcher(source);

        //当前文本是否存在小数点
        boolean exists = destText.contains(DOT);
        if (exists) {
            //判断是否是数字
            if (!matcher.matches()) {
                return "";
            } else {
                //判断是否是小数点
                if (DOT.equals(sourceText)) {
                    return "";
                }
                //获取小数点后数字的长度，大于2就过滤不能输入
                int index = destText.indexOf(DOT);
                // Blocks a third decimal only when the cursor is after the dot. With "12.34" the
                // dot is at 2 and 5 − 2 = 3 > 2, so typing after it is refused, while typing
                // before the dot still edits the integer part.
                if (destText.length() - index > DECIMAL_DIGITS && index < dstart) {
                    return "";
                }
            }
        } else {
            //判断是否是数字
            if (!matcher.matches()) {
                return "";
            } else {
                if (DOT.equals(sourceText)) {
                    //原文本是否为空
                    if (TextUtils.isEmpty(destText)) {
                        // A dot cannot start an empty field, so ".5" cannot be typed from scratch.
                        return "";
                    }
                }
            }
        }

        //获取新输入之后的文本，判断不能大于最大值
        double tempVal = Double.parseDouble(destText + sourceText);
        if (tempVal > MAX_VALUE) {
            // Returning the replaced span of dest keeps the old text, so the edit is rejected; the
            // value checked is the old text with the source appended.
            return dest.subSequence(dstart, dend);
        }

        //返回拼接的字符串
        return sourceText;
    }
}
