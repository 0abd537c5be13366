/*
 * Reads a tag library descriptor stream into a TagLib. parse first reads the stream, strips the
 * DOCTYPE declaration and builds a JDOM tree. It then reads the shortname and walks each tag
 * element, making a TagInfo per tag and a TagAttribute per attribute child. One shared instance
 * serves all callers, and parse keeps its working state in local variables.
 */
package com.ralvafen.foundation.module.test.tag.meta;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.BooleanUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

/**
 * parse tld file
 */
public class TagLibParser {
	/**
	 * These absolute paths are evaluated from the document root, whatever context element is
	 * passed.
	 */
	private static final String XPATH_TAGLIB_TAGS = "/taglib/tag";

	private static final String XPATH_TAGLIB_SHORTNAME = "/taglib/shortname";

	/**
	 * Relative names, each selecting direct children of the tag or attribute element given as
	 * context.
	 */
	private static final String XPATH_TAG_ATTRIBUTE = "attribute";

	private static final String XPATH_TAG_BODY_CONTENT = "bodycontent";

	private static final String XPATH_TAG_CLASS = "tagclass";

	private static final String XPATH_TAG_NAME = "name";

	private static final String XPATH_TAG_ATTR_NAME = "name";

	private static final String XPATH_TAG_ATTR_RTEXPRVALUE = "rtexprvalue";

	private static final String XPATH_TAG_ATTR_REQUIRED = "required";

	/**
	 * Returned by every newInstance call; the protected constructor means other code reaches it
	 * only through that method or a subclass.
	 */
	private static final TagLibParser parser = new TagLibParser();

	protected TagLibParser() {
		// do nothing
	}

	/**
	 * @return <code>TagLibParser</code> instance
	 */
	public static TagLibParser newInstance() {
		return parser;
	}

	/**
	 * A descriptor without a shortname element fails with NullPointerException at getTextTrim. The
	 * shortname is trimmed, while tag names and classes below keep their surrounding whitespace.
	 */
	public TagLib parse(InputStream in) throws Exception {
		SAXBuilder builder = new SAXBuilder();
		Document doc = builder.build(removeDocType(in));
		Element root = doc.getRootElement();

		TagLib taglib = new TagLib();
		Element stNameNode = (Element) XPath.selectSingleNode(root,
				XPATH_TAGLIB_SHORTNAME);
		String shortName = stNameNode.getTextTrim();
		taglib.setShortName(shortName);
		taglib.setTags(getTagInfos(root));
		return taglib;
	}

	/**
	 * Reads the caller's stream to its end in 2048-byte chunks before any parsing starts.
	 */
	private InputStream removeDocType(InputStream in) throws Exception {
		StringBuffer tld = new StringBuffer();
		byte[] buf = new byte[2048];
		int c = 0;

		while ((c = in.read(buf, 0, 2048)) > -1) {
			tld.append(new String(buf, 0, c));
		}

		// Deletes every DOCTYPE declaration the pattern matches, so the builder receives the
		// descriptor without one.
		String result = tld.toString().replaceAll(
				"\\x3c\\x21DOCTYPE([^\\x3e])*\\x3e", "");
		return new ByteArrayInputStream(result.getBytes());
	}

	private List getTagInfos(Element node) throws Exception {
		// A descriptor with no tag elements yields an empty list, not null.
		List nodes = XPath.selectNodes(node, XPATH_TAGLIB_TAGS);
		List tagInfos = new ArrayList();

		Iterator itr = nodes.iterator();
		while (itr.hasNext()) {
			Element tmpNode = (Element) itr.next();
			TagInfo tagInfo = getTagInfo(tmpNode);
			tagInfos.add(tagInfo);
		}

		return tagInfos;
	}

	private TagInfo getTagInfo(Element node) throws Exception {
		TagInfo tag = new TagInfo();
		Element tmpNode = (Element) XPath.selectSingleNode(node,
				XPATH_TAG_NAME);
		// The name and tagclass elements are required: when one is missing, tmpNode is null and
		// the following getText throws NullPointerException.
		tag.setName(tmpNode.getText());
		tmpNode = (Element) XPath.selectSingleNode(node, XPATH_TAG_CLASS);
		tag.setTagClass(tmpNode.getText());
		tmpNode = (Element) XPath.selectSingleNode(node,
				XPATH_TAG_BODY_CONTENT);
		// bodycontent is optional; when it is absent the field stays null.
		if (tmpNode != null) {
			tag.setBodyContent(tmpNode.getText());
		}
		// Attributes keep document order; a tag without any gets an empty list.
		tag.setAttributes(getTagAttrs(XPath.selectNodes(node,
				XPATH_TAG_ATTRIBUTE)));

		return tag;
	}

	private List getTagAttrs(List nodes) throws Exception {
		List attrs = new ArrayList();
		Element tmpNode = null;

		Iterator itr = nodes.iterator();
		while (itr.hasNext()) {
			Element node = (Element) itr.next();
			TagAttribute attr = new TagAttribute();
			tmpNode = (Element) XPath.selectSingleNode(node,
					XPATH_TAG_ATTR_NAME);
			// A missing name element throws NullPointerException.
			attr.setName(tmpNode.getText());
			tmpNode = (Element) XPath.selectSingleNode(node,
					XPATH_TAG_ATTR_REQUIRED);
			// Text such as "true", "yes" or "on" maps to TRUE; unrecognised text gives null.
			// An absent required element defaults to FALSE.
			attr.setRequired(tmpNode == null ? Boolean.FALSE : BooleanUtils
					.toBooleanObject(tmpNode.getText()));
			// rtexprvalue uses the same defaulting as required above.
			tmpNode = (Element) XPath.selectSingleNode(node,
					XPATH_TAG_ATTR_RTEXPRVALUE);
			attr.setReExprValue(tmpNode == null ? Boolean.FALSE : BooleanUtils
					.toBooleanObject(tmpNode.getText()));

			attrs.add(attr);
		}

		return attrs;
	}

}
