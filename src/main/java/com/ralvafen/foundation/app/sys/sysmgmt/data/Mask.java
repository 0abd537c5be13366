/*
 * Carries one T_MASK row: each private field sits beside a COLUMN_NAME__ constant naming its
 * column, and the instance accessors store and return values without any checks.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.data;

public class Mask {
	public static final String TABLE_NAME = "T_MASK";

	// 父级ID
	public static final String COLUMN_NAME__PARENT_ID = "PARENT_ID";

	private String parentId;

	// 屏蔽ID
	public static final String COLUMN_NAME__MASK_ID = "MASK_ID";

	private String maskId;

	// 屏蔽名称
	public static final String COLUMN_NAME__MASK_NAME = "MASK_NAME";

	private String maskName;

	// 屏蔽号码
	public static final String COLUMN_NAME__MASK_CODE = "MASK_CODE";

	/**
	 * Boxed, so an unset code is null rather than 0, and unboxing it in that state throws
	 * NullPointerException.
	 */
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

	/**
	 * @return Returns the tableName.
	 */
	public static String getTableName() {
		// The static getters return the same constants the fields are declared beside, so callers
		// can get the table and column names without an instance.
		return TABLE_NAME;
	}

	/**
	 * @return Returns the columnNameMaskCode.
	 */
	public static String getColumnNameMaskCode() {
		// Returns exactly COLUMN_NAME__MASK_CODE, so renaming that constant's value changes what
		// this returns too.
		return COLUMN_NAME__MASK_CODE;
	}

	/**
	 * @return Returns the columnNameMaskId.
	 */
	public static String getColumnNameMaskId() {
		return COLUMN_NAME__MASK_ID;
	}

	/**
	 * @return Returns the columnNameMaskName.
	 */
	public static String getColumnNameMaskName() {
		return COLUMN_NAME__MASK_NAME;
	}

	/**
	 * @return Returns the columnNameParentId.
	 */
	public static String getColumnNameParentId() {
		return COLUMN_NAME__PARENT_ID;
	}
}
