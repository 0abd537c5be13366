/*
 * Maps one T_MODULE row field by field: its module and parent ids, name, number, code, url, type,
 * list order, and three flag columns held as stored text. Nothing is derived or checked here, and
 * every field is null until set.
 */
package com.ralvafen.foundation.module.security.menu.data;

import java.io.Serializable;

/**
 * One row of T_MODULE as the menu and module DAOs read and write it (flags as the stored Y/N text).
 */
public class TModule implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * parentId and moduleId are Strings and may be null; this class does not enforce that a parent
	 * row exists.
	 */
	private String parentId;

	private String moduleId;

	private String moduleName;

	/**
	 * financial, leaf and batchSentive keep the stored text, so callers compare it to the expected
	 * flag values themselves, and a null means the column was empty or never read.
	 */
	private String financial;

	private String leaf;

	private String url;

	/**
	 * listOrder and moduleType are Integer rather than int, so a NULL column can stay null instead
	 * of turning into 0.
	 */
	private Integer listOrder;

	private String moduleNo;

	private Integer moduleType;

	private String moduleCode;

	private String batchSentive;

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

	public String getFinancial() {
		return financial;
	}

	public void setFinancial(String financial) {
		this.financial = financial;
	}

	public String getLeaf() {
		return leaf;
	}

	public void setLeaf(String leaf) {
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

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getBatchSentive() {
		return batchSentive;
	}

	public void setBatchSentive(String batchSentive) {
		this.batchSentive = batchSentive;
	}

}
