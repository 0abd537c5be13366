/*
 * XStream converter that stores a Date as yyyyMMddHHmmss text and parses that text back. Each
 * thread gets its own SimpleDateFormat from a static ThreadLocal shared by all instances, so
 * fromString and toString can run at the same time. A shared instance is also available through
 * getInstance. Milliseconds are not written, so a round trip truncates the value to whole seconds.
 */
package com.ralvafen.pub.wincony.core.databinding.customconverter;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.thoughtworks.xstream.converters.basic.DateConverter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 完全使用文本格式(yyyyMMddHHmmss)来保存与转化Date类型的值
 */
@SuppressWarnings("unchecked")
public class CustomDateConverterDSTFixed extends DateConverter
{

    // SimpleDateFormat不是线程安全的,每个线程各用一个实例
    private static ThreadLocal threadLocalSDF = new ThreadLocal();

    /**
     * Creates this thread's formatter on first use and caches it for later calls; the formatter
     * uses the JVM default time zone.
     */
    private SimpleDateFormat getDateFormat()
    {
        SimpleDateFormat SDF = (SimpleDateFormat) threadLocalSDF.get();
        if (SDF == null)
        {
            SDF = new SimpleDateFormat("yyyyMMddHHmmss");
            threadLocalSDF.set(SDF);
        }
        return SDF;
    }

    public CustomDateConverterDSTFixed()
    {
        super();
    }

    // 共享的单例实例
    private static CustomDateConverterDSTFixed instance = new CustomDateConverterDSTFixed();

    /**
     * Returns the instance built when the class loads; the constructor is public, so other
     * instances can exist alongside it.
     */
    public static CustomDateConverterDSTFixed getInstance()
    {
        return instance;
    }

    public boolean canConvert(Class type)
    {
        return Date.class.isAssignableFrom(type);
    }

    /**
     * Empty text yields null; text that cannot be parsed surfaces as an unchecked RuntimeException
     * that wraps the ParseException.
     */
    public Object fromString(String str)
    {
        if (StringUtils.isNullOrEmpty(str))
        {
            return null;
        }
        try
        {
            SimpleDateFormat SDF = this.getDateFormat();
            return SDF.parse(str);
        }
        catch (ParseException e)
        {
            throw new RuntimeException(e);
        }

    }

    /**
     * A null Date is written as the empty string, which fromString reads back as null.
     */
    public String toString(Object obj)
    {
        if (obj == null)
        {
            return "";
        }

        Date date = (Date) obj;
        return this.getDateFormat().format(date);
    }
}
