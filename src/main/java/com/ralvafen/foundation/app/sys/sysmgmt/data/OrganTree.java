/*
 * Adds a tree level string, starting empty rather than null, to the fields inherited from
 * CompanyOrgan.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.data;

public class OrganTree extends CompanyOrgan {

	public static final String COLUMN_NAME__LEVEL_NUM = "LEVEL_NUM";

	//树结构级别
	private String levelNum = "";
	public OrganTree() {
		super();
	}
	public String getLevelNum()
	{
		return levelNum;
	}
	public void setLevelNum(String levelNum)
	{
		this.levelNum = levelNum;
	}
}
