/*
 * Holds the settings of one submit button as a plain serializable bean. Each setter stores its
 * value unchanged and each getter returns it, with no checks or defaults, so a property that was
 * never set reads back as null.
 */
package com.ralvafen.pub.wincony.designenv.button;

import java.io.Serializable;

/**
 * A helper class to store submit button information.
 */
public class SubmitButtonVO implements Serializable {

	/**
	 * Every numeric field here is boxed, so a value that was never set reads as null, not zero.
	 */
	private Long pageSectionId;
	private String name;
	private Long sectionType;
	/**
	 * No range check is made: a zero, negative or null width or height is kept as given.
	 */
	private Integer width;
	private Integer height;
	private String style;
	private String label;
	/**
	 * disabled and disabledExpr are stored separately, and nothing here keeps them in step or
	 * chooses one over the other.
	 */
	private Boolean disabled;
	private String disabledExpr;
	private String tag;
	private String onClick;
	private String action;
	private String method;
	private Boolean isCommon;

	public Long getPageSectionId() {
		return pageSectionId;
	}

	public void setPageSectionId(Long pageSectionId) {
		this.pageSectionId = pageSectionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getSectionType() {
		return sectionType;
	}

	public void setSectionType(Long sectionType) {
		this.sectionType = sectionType;
	}

	public Integer getWidth() {
		return width;
	}

	public void setWidth(Integer width) {
		this.width = width;
	}

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public Boolean getDisabled() {
		return disabled;
	}

	public void setDisabled(Boolean disabled) {
		this.disabled = disabled;
	}

	public String getDisabledExpr() {
		return disabledExpr;
	}

	public void setDisabledExpr(String disabledExpr) {
		this.disabledExpr = disabledExpr;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getOnClick() {
		return onClick;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * The getter and setter keep the "Is" prefix in their names, so bean tools see a property
	 * named isCommon, not common.
	 */
	public Boolean getIsCommon() {
		return isCommon;
	}

	public void setIsCommon(Boolean isCommon) {
		this.isCommon = isCommon;
	}

}
