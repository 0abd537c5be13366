/*
 * Static helpers over JDOM and related XML libraries. They apply an XSL file to an XML string,
 * serialize JDOM documents and elements, parse strings or files into documents, run XPath queries,
 * and map XML onto a bean with Betwixt. Each call builds its own parser, transformer or XPath
 * object, so calls share no state apart from the logger.
 */
package com.ralvafen.foundation.common.xstream;

import com.ralvafen.foundation.core.logging.Log;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.betwixt.io.BeanReader;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

/**
 * XML工具类。
 */

public class XmlUtils
{

    private static Log logger = Log.getLogger(XmlUtils.class);
    static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

    static final String CLASS = "class";

    static final String DEFINE_IN = "define_in";

    private XmlUtils()
    {
    }

    /**
     * The stylesheet is read from the given file path and compiled on every call. The input string
     * is transformed in memory and the output returned as text.
     */
    public static String transform(String sXml, String sXslFileName)
        throws Exception
    {
        TransformerFactory tFactory = TransformerFactory.newInstance();
        Transformer transformer = tFactory.newTransformer(new StreamSource(
            new File(sXslFileName)));
        StringReader sr = new StringReader(sXml);
        StringWriter sw = new StringWriter();
        transformer.transform(new StreamSource(sr), new StreamResult(sw));

        return sw.toString();
    }

    public static String toString(Document doc)
        throws Exception
    {
        XMLOutputter out = new XMLOutputter();
        return out.outputString(doc);
    }

    public static String toString(Element element)
        throws Exception
    {
        XMLOutputter out = new XMLOutputter();
        return out.outputString(element);
    }

    public static Document toDocument(String sXML)
        throws Exception
    {
        Document document = null;
        try
        {
            // 根据传入值创建XML文档。
            SAXBuilder saxBuilder = new SAXBuilder();
            // 禁止解析外部实体
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            StringReader stringIn = new StringReader(sXML);
            document = saxBuilder.build(stringIn);
        }
        catch (Exception ex)
        {
            // Prints the trace and rethrows the same exception, so callers still see the failure.
            ex.printStackTrace();
            
            throw ex;
        }

        return document;
    }

    /**
     * Uses the same parser settings as the string overload, but exceptions propagate without being
     * printed.
     */
    public static Document toDocument(File file) throws Exception
    {
        Document document = null;
      
            // 根据传入值创建XML文档。
            SAXBuilder saxBuilder = new SAXBuilder();
            // 禁止解析外部实体
            saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            
            document = saxBuilder.build(file);
        

        return document;
    }
    /**
     * childPath is compiled on every call. An absolute path such as "/root/a1/a2" is resolved from
     * the document root whatever element is passed, so in main it returns both a2 elements under
     * a1.
     */
    public static List getChildren(Element element, String childPath)
        throws Exception
    {
        XPath xPath = XPath.newInstance(childPath);
        return xPath.selectNodes(element);
    }

    /**
     * Returns the first match, or null when nothing matches. A match that is not an Element, such
     * as text or an attribute, fails the cast.
     */
    public static Element getChild(Element element, String childPath)
        throws Exception
    {
        XPath xPath = XPath.newInstance(childPath);
        return (Element) xPath.selectSingleNode(element);
    }

    /**
     * Registers destClass under the part of its name after the last dot, so "a.b.Order" becomes
     * "Order" and the XML root element must use that name. Primitive properties are read from
     * child elements rather than attributes, and id/idref matching is off.
     */
    public static Object toBean(String xmlInfo, Class destClass)
        throws Exception
    {
        String className = destClass.getName();
        String beanName = className.substring(className.lastIndexOf(".") + 1,
            className.length());
        StringReader xmlReader = new StringReader(xmlInfo);
        BeanReader beanReader = new BeanReader();
        beanReader.getXMLIntrospector().setAttributesForPrimitives(false);
        beanReader.setMatchIDs(false);
        try
        {
            beanReader.registerBeanClass(beanName, destClass);
            return beanReader.parse(xmlReader);
        }
        catch (Exception ex)
        {
            logger.error("Encountering an exception while convert xml to bean.", ex);
            throw ex;
        }
    }

    /**
     * Parses a small sample and prints "abc" and "abc1" from /root/a1/a2, then "def" from
     * /root/a3/a2.
     */
    public static void main(String[] argv)
        throws Exception
    {
        String xml = "<root><a1><a2>abc</a2><a2>abc1</a2></a1><a3><a2>def</a2></a3></root>";
        Document doc = XmlUtils.toDocument(xml);
        List l = XmlUtils.getChildren(doc.getRootElement(), "/root/a1/a2");
        Iterator iter = l.iterator();
        while (iter.hasNext())
        {
            Element e = (Element) iter.next();
            System.out.println(e.getText());
        }
        XPath.newInstance("/root");
        System.out.print(XmlUtils.getChild(doc.getRootElement(), "/root/a3/a2")
            .getText());

    }
}
