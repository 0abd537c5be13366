/*
 * XStream converter that writes a Date as its epoch-millisecond count in decimal and reads that
 * count back, so the stored value does not depend on time zone. A null Date and empty text map to
 * each other.
 */
package com.ralvafen.pub.wincony.core.databinding.customconverter;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.thoughtworks.xstream.converters.basic.DateConverter;

import java.util.Date;

/**
 * 完全使用long value来保存与转化Date类型的值.
 */

@SuppressWarnings("unchecked")
public class CustomDateConverter extends DateConverter
{

    public CustomDateConverter()
    {
        super();
    }

    public boolean canConvert(Class type)
    {
        // Subclasses of Date are accepted as well.
        return Date.class.isAssignableFrom(type);
    }

    public Object fromString(String str)
    {

        if (StringUtils.isNullOrEmpty(str))
        {
            return null;
        }
        // For example, "1000" gives one second after the epoch. Text is not trimmed, so whitespace
        // or non-numeric text throws NumberFormatException.
        return new Date(Long.parseLong(str));

    }

    public String toString(Object obj)
    {
        if (obj == null)
        {
            return "";
        }

        Date date = (Date) obj;
        return String.valueOf((date).getTime());
    }
}
