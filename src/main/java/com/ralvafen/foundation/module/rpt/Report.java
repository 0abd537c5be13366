package com.ralvafen.foundation.module.rpt;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.io.InputStream;
import java.text.NumberFormat;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;

/**
 * Base class for report outputs: XML loading and text helpers; subclasses write the report in
 * print.
 */
public abstract class Report
{

    /**
     * 从指定的文件中得到XML Document 对象。
     * @param sUrl String 文件名
     * @return Document XML Document Object
     * @throws GenericException
     */
    public Document toDocument(String sUrl) throws GenericException
    {
        Document document = null;
        try
        {
            SAXBuilder saxBuilder = new SAXBuilder();
            // 禁止解析外部实体
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // sUrl is read as a system id (URI or file path), not as XML text.
            document = saxBuilder.build(sUrl);
            return document;
        }
        catch (Exception ex)
        {
            // Every failure, parse errors included, is wrapped into a GenericException by
            // ExceptionFactory.
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * 从输入流中得到XML 的Document对象
     * @param in InputStream 输入流
     * @return Document  XML Document Object
     * @throws GenericException
     */
    public Document toDocument(InputStream in) throws GenericException
    {
        Document document = null;
        try
        {
            SAXBuilder saxBuilder = new SAXBuilder();
            // 禁止解析外部实体
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            document = saxBuilder.build(in);
            return document;
        }
        catch (Exception ex)
        {
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * 输出报表
     * @param data XML Document  报表数据
     * @param styleSheet XML Document 报表定义
     * @throws GenericException
     */
    public abstract void print(Document data, Document styleSheet) throws GenericException;

    /**
     * 根据 XML的Document对象 生成报表样式
     * @param doc Document
     * @return ReportStyle
     * @throws GenericException
     */
    protected ReportStyle getStyle(Document doc) throws GenericException
    {
        ReportStyle style = null;
        try
        {
            style = new ReportStyle(doc);
            return style;
        }
        catch (Exception ex)
        {
            throw ExceptionFactory.parse(ex);
        }

    }

    /**
     * 返回数值的精度
     * @param d double
     * @param floatDigit int
     * @return String
     */
    protected String getPrecision(double d, int floatDigit)
    {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(floatDigit);
        numberFormat.setMinimumFractionDigits(floatDigit);
        return numberFormat.format(d);
    }

    /**
     * 使用新字串来替换 str 中的指定字串 sOld
     * @param str String 要替换的字串
     * @param sOld String 被替换的字串
     * @param sNew String 新的字串
     * @return String  结果字符串
     */
    protected String replaceStr(String str, String sOld, String sNew)
    {
        // Each occurrence of sOld as a whole string is replaced, so replaceStr("a--b", "-", "+")
        // gives "a++b" and replaceStr(" a", " ", "&nbsp;") gives "&nbsp;a".
        return str.replace(sOld, sNew);
    }
}
