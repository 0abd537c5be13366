/*
 * XStream converter for BigDecimal: blank text reads as null, other text goes to the parent
 * parser, and output is written in plain decimal notation.
 */
package com.ralvafen.pub.wincony.core.databinding.customconverter;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.thoughtworks.xstream.converters.basic.BigDecimalConverter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/***
 * BigDecimal的converter: 空白字符串转为null, 输出时使用不带科学计数法的十进制格式
 */
public class CustomBigDecimalConverter extends BigDecimalConverter
{

    /**
     * Allows up to 25 fraction digits, with no grouping and no exponent, and Locale.ROOT fixes '.'
     * as the separator: 1E+3 prints as 1000, and 1.50 prints as 1.5.
     */
    private static final DecimalFormat df = new DecimalFormat("#.#########################",
            DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * str must not be null, since trim() runs before the blank test; "   " returns null.
     */
    public Object fromString(String str)
    {
        // 对于空白字符串,返回null
        if (StringUtils.isNullOrEmpty(str.trim()))
        {
            return null;
        }

        return super.fromString(str);

    }

    public String toString(Object obj)
    {
        // The static format is shared across threads and DecimalFormat is not synchronized, so
        // each call locks it; null is returned without formatting.
        synchronized (df)
        {
            return obj == null ? null : df.format(obj);
        }
    }

}
