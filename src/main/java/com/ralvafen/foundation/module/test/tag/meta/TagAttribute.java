package com.ralvafen.foundation.module.test.tag.meta;

/**
 *  tag attribute meta data
 */
public class TagAttribute {
	private String name;

	/**
	 * Set from the tld "rtexprvalue" element; the parser stores FALSE when that element is absent.
	 */
	private Boolean reExprValue;

	/**
	 * Left null when the tld "required" text is not a recognised boolean word.
	 */
	private Boolean required;

	/**
	 *  attribute name
	 * @return attribute name
	 */
	public String getName() {
		return name;
	}

	/**
	 * whether can express(dynamic compute) the attribute value, an runtime value
	 * can express herself when this is true;
	 *
	 * @return the rtexprvalue property value of this attribute
	 */
	public Boolean getReExprValue() {
		return reExprValue;
	}

	/**
	 * whether the attribute is required
	 *
	 * @return the required property value of this attribute
	 */
	public Boolean getRequired() {
		return required;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReExprValue(Boolean reExprValue) {
		this.reExprValue = reExprValue;
	}

	public void setRequired(Boolean required) {
		this.required = required;
	}

}
