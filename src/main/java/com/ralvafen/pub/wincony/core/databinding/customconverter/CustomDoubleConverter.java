/*
 * XStream converter for Double: blank text reads as null, other text goes to the parent parser,
 * and output is plain decimal notation instead of exponent form.
 */
package com.ralvafen.pub.wincony.core.databinding.customconverter;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.thoughtworks.xstream.converters.basic.DoubleConverter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/***
 * Double的converter: 空白字符串转为null, 输出时使用不带科学计数法的十进制格式
 */
public class CustomDoubleConverter extends DoubleConverter
{

    /**
     * Allows up to 25 fraction digits with no exponent: 1.0E10 prints as 10000000000, and digits
     * past the 25th fraction place are rounded.
     */
    private static final DecimalFormat df = new DecimalFormat("#.#########################",
            DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * str must not be null, since trim() runs before the blank test.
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
        if (obj == null)
        {
            return null;
        }
        // The format is static and not synchronized, so formatting is done while holding its lock.
        synchronized (df)
        {
            return df.format(obj);
        }
    }

}
