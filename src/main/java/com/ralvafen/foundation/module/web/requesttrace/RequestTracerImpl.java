/*
 * Records an HTTP request as XML and replays that XML into a servlet test request simulator. dump
 * builds a RequestDump root holding Properties, Parameters and Cookies sections by string
 * building, escaping keys and values by hand; cookie objects are serialized with XStream. load
 * parses the XML with JDOM and walks each known section, rebuilding parameters, XStream-serialized
 * attributes and cookies, and request properties. One XStream instance, made in the constructor,
 * serves every serialize and deserialize call.
 */
package com.ralvafen.foundation.module.web.requesttrace;

import com.ralvafen.foundation.common.xstream.XmlUtils;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import servletunit.HttpServletRequestSimulator;

public class RequestTracerImpl implements RequestTracer {

	private final XStream xstream;	

	public RequestTracerImpl() {
		xstream = new XStream(new DomDriver());
	}

	public String dump(HttpServletRequest request) {
		String paramStr = fromParameters(request.getParameterNames(), request);
		// Request attributes are left out of the dump, so this adds nothing and no Attributes
		// element is written.
		String attrsStr = "";
		String cookieStr = fromCookies(request.getCookies());
		String reqProp = fromRequestProps(request);

		// Capacity is sized from the section lengths plus room for the root tags; StringBuffer
		// grows if that is short.
		StringBuffer sb = new StringBuffer(reqProp.length() + paramStr.length() + attrsStr.length() + cookieStr.length() + 26);
		sb.append("<RequestDump>");
		sb.append(reqProp);
		sb.append(paramStr);
		sb.append(attrsStr);
		sb.append(cookieStr);
		sb.append("</RequestDump>");

		return sb.toString();
	}

	protected String fromRequestProps(HttpServletRequest request) {
		StringBuffer sb = new StringBuffer(200);
		sb.append("<Properties>");
		// A getter that returns null, such as getAuthType on an unauthenticated request, yields an
		// empty string, so that property is simply absent from the XML.
		sb.append(fromReqProps("authType", request.getAuthType()));
		sb.append(fromReqProps("characterEncoding", request.getCharacterEncoding()));
		sb.append(fromReqProps("contentType", request.getContentType()));
		sb.append(fromReqProps("contextPath", request.getContextPath()));
		sb.append(fromReqProps("pathInfo", request.getPathInfo()));
		sb.append(fromReqProps("queryString", request.getQueryString()));
		sb.append(fromReqProps("requestURI", request.getRequestURI()));
		sb.append("</Properties>");
		return sb.toString();
	}

	/**
	 * For example key "contextPath" with value "/app" gives <property key="contextPath"
	 * value="/app"/>, which toRequestProps reads back by its key and value attributes.
	 */
	protected String fromReqProps(String key, String value) {
		if (value == null)
			return "";

		StringBuffer sb = new StringBuffer(20);
		sb.append("<property key=\"");
		sb.append(escapeXml(key));
		sb.append("\" value=\"");
		sb.append(escapeXml(value));
		sb.append("\"/>");
		return sb.toString();
	}

	protected String fromReqProps(String key, int value) {
		return fromReqProps(key, Integer.toString(value));
	}

	/**
	 * Wraps each attribute's XStream XML in an Attribute element carrying the escaped key;
	 * toAttributes reads this shape back by taking the first child of each element.
	 */
	protected String fromAttributes(HttpServletRequest request) {
		Enumeration keys = request.getAttributeNames();
		StringBuffer sb = new StringBuffer(500);
		sb.append("<Attributes>");
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			Object attr = request.getAttribute(key);
			sb.append("<Attribute key=\"");
			sb.append(escapeXml(key));
			sb.append("\">");
			sb.append(xstream.toXML(attr));
			sb.append("</Attribute>");
		}
		sb.append("</Attributes>");
		return sb.toString();
	}

	protected String fromParameters(Enumeration parameters, HttpServletRequest request) {	
		StringBuffer sb = new StringBuffer(500);
		sb.append("<Parameters>");
		while (parameters.hasMoreElements()) {
			String key = (String) parameters.nextElement();
			sb.append("<ParameterSet key=\"");
			sb.append(escapeXml(key));
			sb.append("\">");
			String[] values = request.getParameterValues(key);
			// getParameterValues returns every value of a repeated key. So ?a=1&a=2 becomes one
			// ParameterSet key="a" with two Parameter children, and toParameters rebuilds the same
			// array in order.
			for (int i = 0; i < values.length; i++) {
				sb.append("<Parameter value=\"");
				sb.append(escapeXml(values[i]));
				sb.append("\" />");
			}
			sb.append("</ParameterSet>");
		}
		sb.append("</Parameters>");
		return sb.toString();
	}

	protected String fromCookies(Cookie[] cookies) {
		// getCookies returns null when the request has no cookies; then no Cookies element is
		// written at all.
		if (cookies == null)
			return "";
		StringBuffer sb = new StringBuffer(500);
		sb.append("<Cookies>");
		for (int i = 0; i < cookies.length; i++) {
			// Each Cookie is written whole by XStream rather than escaped by hand; toCookies turns
			// each child element back into a Cookie the same way.
			sb.append(xstream.toXML(cookies[i]));
		}
		sb.append("</Cookies>");
		return sb.toString();
	}

	/**
	 * Escapes the characters that are special inside an XML attribute value.
	 */
	private static String escapeXml(String text) {
		if (text == null)
			return null;
		// & is replaced first so the ampersands added by later replacements are not escaped again.
		// For example a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Sections are looked up by name under the root, and missing ones are skipped, so XML without
	 * Attributes, as dump writes it, still loads. Properties are applied last, after parameters,
	 * attributes and cookies.
	 */
	public void load(String xml, HttpServletRequestSimulator request) throws Exception {
		Document doc = XmlUtils.toDocument(xml);
		Element e = doc.getRootElement().getChild("Parameters");
		if (e != null) {
			toParameters(e.getChildren(), request);
		}
		e = doc.getRootElement().getChild("Attributes");
		if (e != null) {
			toAttributes(e.getChildren(), request);
		}
		e = doc.getRootElement().getChild("Cookies");
		if (e != null) {
			toCookies(e.getChildren(), request);
		}
		e = doc.getRootElement().getChild("Properties");
		if (e != null) {
			toRequestProps(e.getChildren(), request);
		}
	}

	protected void toParameters(List params, HttpServletRequestSimulator request) {
		for (Iterator itr = params.iterator(); itr.hasNext();) {
			Element paramSet = (Element) itr.next();
			String name = paramSet.getAttributeValue("key");
			List paramValues = paramSet.getChildren();
			// The array follows the order of the Parameter children; a ParameterSet with no
			// children adds the name with an empty array.
			String[] values = new String[paramValues.size()];
			for (int i = 0; i < paramValues.size(); i++) {
				Element paramValue = (Element) paramValues.get(i);
				values[i] = paramValue.getAttributeValue("value");
			}
			request.addParameter(name, values);
		}
	}

	protected void toAttributes(List attrs, HttpServletRequestSimulator request) throws Exception {
		for (Iterator itr = attrs.iterator(); itr.hasNext();) {
			Element e = (Element) itr.next();
			String name = e.getAttributeValue("key");
			// Only the first child, the single serialized object, is read. An Attribute with no
			// child makes get(0) throw IndexOutOfBoundsException, which reaches the caller of
			// load.
			Element obj = (Element) e.getChildren().get(0);

			XMLOutputter out = new XMLOutputter();
			// The JDOM element is written back out as text so it can be passed to xstream.fromXML.
			Object o = xstream.fromXML(out.outputString(obj));
			request.setAttribute(name, o);
		}
	}

	protected void toCookies(List cookies, HttpServletRequestSimulator request) throws Exception {
		// An empty Cookies element leaves the simulator's cookies untouched rather than setting an
		// empty array.
		if (cookies.size() < 1)
			return;
		Cookie[] cookieArr = new Cookie[cookies.size()];
		int i = 0;
		for (Iterator itr = cookies.iterator(); itr.hasNext();) {
			Element e = (Element) itr.next();
			XMLOutputter out = new XMLOutputter();
			Object o = xstream.fromXML(out.outputString(e));
			// Throws ClassCastException if a child deserializes to anything other than a Cookie.
			cookieArr[i] = (Cookie) o;
			i++;

		}
		request.setCookies(cookieArr);
	}

	protected void toRequestProps(List props, HttpServletRequestSimulator request) throws Exception {
		for (Iterator itr = props.iterator(); itr.hasNext();) {
			Element e = (Element) itr.next();
			String key = e.getAttributeValue("key");
			String value = e.getAttributeValue("value");
			// BeanUtils sets the simulator property named by key. For example "requestURI" goes to
			// the matching setter with the string value, converted if the property type differs.
			BeanUtils.copyProperty(request, key, value);
		}
	}

}
