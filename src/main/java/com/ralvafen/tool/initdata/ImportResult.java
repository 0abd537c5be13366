/*
 * Carries the outcome of a SQL import and converts it to and from a small XML form: toString
 * writes an error element with line, fileName, info and sqlData children, and parseErrorMsg reads
 * those children back. The result type is not part of the XML, so a parsed instance keeps the
 * default SUCCESS value of 0.
 */
package com.ralvafen.tool.initdata;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.apache.commons.lang.StringUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ImportResult {

	public static final int SUCCESS = 0;

	public static final int FAIL = 1;

	private int resultType;

	private int errorLine;

	private String fileName;

	private String sqlData;

	private String errorInfo;

	public int getResultType() {
		return resultType;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public int getErrorLine() {
		return errorLine;
	}

	public void setErrorLine(int errorLine) {
		this.errorLine = errorLine;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}

	/**
	 * Each child element is optional; a missing one leaves the field at its default, while a line
	 * whose text is not an integer fails with NumberFormatException, rethrown as RuntimeException.
	 */
	public static ImportResult parseErrorMsg(String msg) {
		ImportResult result = new ImportResult();
		SAXBuilder builder = new SAXBuilder();
		// never resolve external entities
		builder.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// msg.getBytes() uses the platform default charset for the parser input.
		ByteArrayInputStream inS = new ByteArrayInputStream(msg.getBytes());
		try {
			Document doc = builder.build(inS);
			Element root = doc.getRootElement();
			Element el = (Element) XPath.selectSingleNode(root, "/error/line");
			if (el != null) {
				result.setErrorLine(Integer.parseInt(el.getText()));
			}
			el = (Element) XPath.selectSingleNode(root, "/error/info");
			if (el != null) {
				result.setErrorInfo(el.getText());
			}
			el = (Element) XPath.selectSingleNode(root, "/error/fileName");
			if (el != null) {
				result.setFileName(el.getText());
			}
			el = (Element) XPath.selectSingleNode(root, "/error/sqlData");
			if (el != null) {
				result.setSqlData(el.getText());
			}
		} catch (Exception e) {
			throw new RuntimeException("Fail to parse import error msg!", e);
		}
		return result;
	}

	/**
	 * Info and SQL text are wrapped in CDATA only when not blank, so SQL containing < or & needs
	 * no escaping; the line is always written, and a null fileName is appended as the text null.
	 * The initial buffer size is only a capacity hint.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(errorInfo == null ? 20 : errorInfo
				.length());
		sb.append("<error>\n");
		sb.append("  <line>");
		sb.append(errorLine);
		sb.append("</line>\n");
		sb.append("  <fileName>");
		sb.append(fileName);
		sb.append("</fileName>\n");
		sb.append("  <info>");
		if (StringUtils.isNotBlank(errorInfo)) {
			sb.append("<![CDATA[");
			sb.append(errorInfo);
			sb.append("]]>");
		}
		sb.append("</info>\n");
		sb.append("  <sqlData>");
		if (StringUtils.isNotBlank(sqlData)) {
			sb.append("<![CDATA[");
			sb.append(sqlData);
			sb.append("]]>");
		}
		sb.append("</sqlData>\n");
		sb.append("</error>");
		return sb.toString();
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getSqlData() {
		return sqlData;
	}

	public void setSqlData(String sqlData) {
		this.sqlData = sqlData;
	}

}
