/*
 * Holds one module as a serializable bean: its id and its parent's id, a name, a url, a list
 * position, a type code and three flags. Every value is read and written through plain getters and
 * setters, and the flags and numbers start non-null so a new module has usable defaults.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

/**
 * Module (menu entry) value object handed out by ModuleDS; one T_MODULE row.
 */
public class ModuleVO implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String parentId;
	private String moduleId;
	private String moduleName;
	/**
	 * The flags start non-null: financial and batchSentive FALSE, leaf TRUE, so a new module reads
	 * as a non-financial leaf until set otherwise.
	 */
	private Boolean financial = Boolean.FALSE;
	private Boolean leaf = Boolean.TRUE;
	private String url;
	/**
	 * listOrder starts at 0 and moduleType at 1; each is a fresh Integer object, so compare them
	 * with equals or intValue, not ==.
	 */
	private Integer listOrder = new Integer(0);
	private Integer moduleType = new Integer(1);
	private String moduleNo;
	private Boolean batchSentive = Boolean.FALSE;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getListOrder() {
		return listOrder;
	}

	public void setListOrder(Integer listOrder) {
		this.listOrder = listOrder;
	}

	public Integer getModuleType() {
		return moduleType;
	}

	public void setModuleType(Integer moduleType) {
		this.moduleType = moduleType;
	}

	public String getModuleNo() {
		return moduleNo;
	}

	public void setModuleNo(String moduleNo) {
		this.moduleNo = moduleNo;
	}

	public Boolean getBatchSentive() {
		return batchSentive;
	}

	public void setBatchSentive(Boolean batchSentive) {
		this.batchSentive = batchSentive;
	}
}
