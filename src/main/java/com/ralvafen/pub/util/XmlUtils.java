package com.ralvafen.pub.util;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Facade over the foundation XmlUtils. Parsing and serialization errors surface as the declared
 * Exception.
 */
public class XmlUtils {
    private XmlUtils() {
        // May not be instantiated
    }

    /**
     * 转换工具
     * 
     * @param sXml
     *            输入的报文
     * @param sXslFileName
     *            xsl文件名
     * @return 转化后的xml
     * @throws Exception
     */
    public static String transform(String sXml, String sXslFileName) throws Exception {
        // The XSL file name is forwarded as given. How it is resolved is up to the foundation.
        return com.ralvafen.foundation.common.xstream.XmlUtils.transform(sXml, sXslFileName);
    }

    /**
     * @param doc
     * @return a string representation of the document
     * @throws Exception
     */
    public static String toString(Document doc) throws Exception {
        return com.ralvafen.foundation.common.xstream.XmlUtils.toString(doc);
    }

    /**
     * 
     * @param element
     * @return a string representation of the element
     * @throws Exception
     */
    public static String toString(Element element) throws Exception {
        return com.ralvafen.foundation.common.xstream.XmlUtils.toString(element);
    }

    /**
     * Converts an XML string to a JDOM Document
     * 
     * @param sXML
     *            string containing the XML to be parsed.
     * @return XML document
     * @throws Exception
     */
    public static Document toDocument(String sXML) throws Exception {
        return com.ralvafen.foundation.common.xstream.XmlUtils.toDocument(sXML);
    }

    /**
     * 
     * @param file
     * @return XML document
     * @throws Exception
     */
    public static Document toDocument(File file) throws Exception {
        return com.ralvafen.foundation.common.xstream.XmlUtils.toDocument(file);
    }

    /**
     * get the children element of element with the childPath
     * 
     * @param childPath
     *            path of the child elements to find
     * @return Element List
     * @throws Exception
     */
    public static List getChildren(Element element, String childPath) throws Exception {
        // Returns a raw List. Callers cast each entry.
        return com.ralvafen.foundation.common.xstream.XmlUtils.getChildren(element, childPath);
    }

    public static Element getChild(Element element, String childPath) throws Exception {
        return com.ralvafen.foundation.common.xstream.XmlUtils.getChild(element, childPath);
    }

    /**
     * The result must be cast to destClass by the caller.
     */
    public static Object toBean(String xmlInfo, Class destClass) throws Exception {
        return com.ralvafen.foundation.common.xstream.XmlUtils.toBean(xmlInfo, destClass);
    }

    /**
     * Not supported.
     * 
     * @param bean
     * @param alias
     * @return never returns
     * @throws Exception
     */
    public static String toXml(Object bean, Map alias) throws Exception {
        // Always throws, whatever the arguments. The exception is unchecked despite the declared
        // Exception.
        throw new UnsupportedOperationException("Don't support this method");
    }
    
    /**
     * Same as toXml: always throws UnsupportedOperationException.
     */
    public static String poToXml(Object bean, Map alias) throws Exception {
        throw new UnsupportedOperationException("Don't support this method");
    }
}
