/*
 * XStream converter for Long that reads blank or whitespace-only text as null and passes any other
 * text to the parent parser.
 */
package com.ralvafen.pub.wincony.core.databinding.customconverter;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.thoughtworks.xstream.converters.basic.LongConverter;

/***
 * Long的converter: 空白字符串转为null
 */
public class CustomLongConverter extends LongConverter
{

    /**
     * str must not be null, since trim() is applied before the blank test.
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

}
