/*
 * Carries one T_MODULE row, each field beside a COLUMN_NAME__ constant for its column, with
 * accessors that store and return values unchecked. Five fields start with defaults instead of
 * null, so a freshly built module already has financial, leaf, list order, type and batch values
 * before any setter runs. ModuleTree extends it with a tree level string.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.data;

public class Module {
	public static final String TABLE_NAME = "T_MODULE";

	public static final String COLUMN_NAME__PARENT_ID = "PARENT_ID";

	private String parentId;

	// 模块ID
	public static final String COLUMN_NAME__MODULE_ID = "MODULE_ID";

	private String moduleId;

	// 模块名称
	public static final String COLUMN_NAME__MODULE_NAME = "MODULE_NAME";

	private String moduleName;

	// 是否收费项
	public static final String COLUMN_NAME__FINANCIAL = "FINANCIAL";

	/**
	 * Starts FALSE; a setter given null replaces the default, and unboxing that null would then
	 * throw.
	 */
	private Boolean financial = Boolean.FALSE;

	// 是否叶子结点
	public static final String COLUMN_NAME__LEAF = "LEAF";

	/**
	 * A new module counts as a leaf until a setter says otherwise.
	 */
	private Boolean leaf = Boolean.TRUE;

	// 模块路径
	public static final String COLUMN_NAME__URL = "URL";

	private String url;

	// 模块序号
	public static final String COLUMN_NAME__LIST_ORDER = "LIST_ORDER";

	/**
	 * Defaults to 0, so modules never given an order all share the same value.
	 */
	private Integer listOrder = new Integer(0);

	// 模块类别
	public static final String COLUMN_NAME__MODULE_TYPE = "MODULE_TYPE";

	/**
	 * Defaults to 1 for any module whose type is never set.
	 */
	private Integer moduleType = new Integer(1);

	// 模块code
	public static final String COLUMN_NAME__MODULE_NO = "MODULE_NO";

	private String moduleNo;

	// 是否支持批处理
	public static final String COLUMN_NAME__BATCH_SENTIVE = "BATCH_SENTIVE";

	/**
	 * Starts FALSE, like financial, and null can replace it through the setter.
	 */
	private Boolean batchSentive = Boolean.FALSE;

	/**
	 * @return Returns the batchSentive.
	 */
	public Boolean getBatchSentive() {
		return batchSentive;
	}

	/**
	 * @param batchSentive
	 *            The batchSentive to set.
	 */
	public void setBatchSentive(Boolean batchSentive) {
		this.batchSentive = batchSentive;
	}

	public Boolean getFinancial() {
		return financial;
	}

	public void setFinancial(Boolean financial) {
		this.financial = financial;
	}

	public Boolean getLeaf() {
		return leaf;
	}

	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}

	public Integer getListOrder() {
		return listOrder;
	}

	public void setListOrder(Integer listOrder) {
		this.listOrder = listOrder;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getModuleNo() {
		return moduleNo;
	}

	public void setModuleNo(String moduleNo) {
		this.moduleNo = moduleNo;
	}

	public Integer getModuleType() {
		return moduleType;
	}

	public void setModuleType(Integer moduleType) {
		this.moduleType = moduleType;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
