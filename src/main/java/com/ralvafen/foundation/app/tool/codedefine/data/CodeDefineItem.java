/*
 * Serializable holder for one row of a code table: table name, code value, the two names read from
 * the string resource table, and the constant name. The DAO fills it from the item query, and the
 * page receives it under "codeTableItems".
 */
package com.ralvafen.foundation.app.tool.codedefine.data;

import java.io.Serializable;

public class CodeDefineItem implements Serializable{
	private String tableName;
	private String codeValue;
	private String codeCnName;
	private String codeEnName;
	private String constName;
	
	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getCodeValue() {
		return codeValue;
	}
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	public String getCodeCnName() {
		return codeCnName;
	}
	public void setCodeCnName(String codeCnName) {
		this.codeCnName = codeCnName;
	}
	public String getCodeEnName() {
		return codeEnName;
	}
	public void setCodeEnName(String codeEnName) {
		this.codeEnName = codeEnName;
	}
	public String getConstName() {
		return constName;
	}
	public void setConstName(String constName) {
		this.constName = constName;
	}
	
	
}
