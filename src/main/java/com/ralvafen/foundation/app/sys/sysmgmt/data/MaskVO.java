/*
 * Holds one mask's id, its parent's id, a name and a numeric code as a serializable bean, with
 * every field starting null and changed only through its plain getter and setter.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.data;

/**
 * Mask value object handed out by MaskDS; one T_MASK row.
 */
public class MaskVO implements java.io.Serializable {

	/**
	 * Serialized copies carry this number and must match it to be read back, so review it when the
	 * field set changes.
	 */
	private static final long serialVersionUID = 1L;

	private String parentId;
	private String maskId;
	private String maskName;
	private Integer maskCode;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getMaskId() {
		return maskId;
	}

	public void setMaskId(String maskId) {
		this.maskId = maskId;
	}

	public String getMaskName() {
		return maskName;
	}

	public void setMaskName(String maskName) {
		this.maskName = maskName;
	}

	public Integer getMaskCode() {
		return maskCode;
	}

	public void setMaskCode(Integer maskCode) {
		this.maskCode = maskCode;
	}
}
