package com.ralvafen.foundation.module.test.tag.meta;

import java.util.List;
import java.util.Map;

/**
 * tag meta data
 */
public class TagInfo implements Cloneable {
	/**
	 * Holds TagAttribute objects in tld order; the parser always sets a list, possibly empty.
	 */
	private List attributes;

	/**
	 * Null when the tld tag has no bodycontent element.
	 */
	private String bodyContent;

	private String info;

	private String name;

	private String tagClass;

	/**
	 * Never set by TagLibParser, so it stays null for parsed tags.
	 */
	private String teiClass;

	/**
	 * Never set by TagLibParser; copied along with the other properties when TagLibRepository
	 * builds a copy.
	 */
	private Map propValues;

	public List getAttributes() {
		return attributes;
	}

	/**
	 * body-content of a tag, when this sets to <b>empty</b>, it means that this
	 * tag have no body, it can not have body content.
	 *
	 * @return the body-content of a tag
	 */
	public String getBodyContent() {
		return bodyContent;
	}

	/**
	 * tag description, for information purpose usually.
	 *
	 * @return description of this tag
	 */
	public String getInfo() {
		return info;
	}

	/**
	 * tag name.
	 *
	 * @return the name of this tag
	 */
	public String getName() {
		return name;
	}

	/**
	 * tag class.
	 *
	 * @return the current tag class
	 */
	public String getTagClass() {
		return tagClass;
	}

	/**
	 * TagExtraInfo is used to provide extra information about a tag
	 *
	 * @return the TagExtraInfo class name
	 */
	public String getTeiClass() {
		return teiClass;
	}

	public void setAttributes(List attributes) {
		this.attributes = attributes;
	}

	public void setBodyContent(String bodyContent) {
		this.bodyContent = bodyContent;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTagClass(String tagClass) {
		this.tagClass = tagClass;
	}

	public void setTeiClass(String teiClass) {
		this.teiClass = teiClass;
	}

	public Map getPropValues() {
		return propValues;
	}

	public void setPropValues(Map propValues) {
		this.propValues = propValues;
	}

}
