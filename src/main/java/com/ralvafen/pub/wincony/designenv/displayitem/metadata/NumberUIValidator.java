/*
 * Computes the largest and smallest decimal values that a numeric column of a given precision and
 * scale can hold, as BigDecimal, with optional cutting of fraction digits. Every max and min
 * variant goes through getMaxNumberTruncDecimalDigits, and each min is the negated max.
 */
package com.ralvafen.pub.wincony.designenv.displayitem.metadata;

import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;

import java.math.BigDecimal;

public class NumberUIValidator extends UIDataValidator {

	/**
     * 获取模型表达范围内的数据最大值
     * 
     * @param precision
     * @param scale
     * @return
     */
    public static BigDecimal getMaxNumber(int precision, int scale) {
        return getMaxNumberTruncDecimalDigits(precision, scale, Integer.MAX_VALUE);
    }

    public static BigDecimal getMaxNumberDropDecimalDigits(int precision, int scale) {
        return getMaxNumberTruncDecimalDigits(precision, scale, 0);
    }
    
    /**
     * Builds the value as a string of nines: (precision minus scale) digits before the point, then
     * min(scale, trunc) digits after it. For precision 5 and scale 2 the result is 999.99, or 999
     * when trunc is 0. For precision 3 and scale 3 it is 0.999. A scale larger than the precision
     * throws.
     */
    public static BigDecimal getMaxNumberTruncDecimalDigits(int precision, int scale,int trunc){
        String value = "0";// 整数部分为0的情况
        if (precision >= scale) {
            int integerDegree = precision - scale;
            if (integerDegree > 0) {
                // 构造整数部分
                value = "";
                value = convertDegreesTo9(integerDegree);
            }
            // Integer.MAX_VALUE as trunc keeps the full scale, and 0 drops the fraction part.
            scale = scale>trunc?trunc:scale; 
            if (scale > 0) {
                value += ".";
                value += convertDegreesTo9(scale);
            }
        } else {
            throw new WcRuntimeException("precision:" + precision + "; scale:"
                    + scale + ". p should bigger than s");
        }
        return new BigDecimal(value);
    }

    public static BigDecimal getMinNumberDropDecimalDigits(int precision, int scale) {
        return getMaxNumberDropDecimalDigits(precision, scale).negate();
    }

    /**
     * 获取模型表达范围内的数据最小值
     * 
     * @param precision
     * @param scale
     * @return
     */
    public static BigDecimal getMinNumber(int precision, int scale) {
        return getMaxNumber(precision, scale).negate();
    }
    
    public static BigDecimal getMinNumberTruncDecimalDigits(int precision, int scale,int trunc) {
        BigDecimal bd = getMaxNumberTruncDecimalDigits(precision, scale,trunc);
        return bd.negate();
    }

    private static String convertDegreesTo9(int degreeNum) {
        String value = "";
        for (int i = 0; i < degreeNum; i++) {
            value += "9";
        }
        return value;
    }

}
