/*
 * Adds a string level marker, empty rather than null by default, to an organ value object.
 */
package com.ralvafen.foundation.app.sys.sysmgmt.ds;

public class OrganTreeVO extends CompanyOrganVO {
	private String levelNum = "";  // 判断是哪一层

	public String getLevelNum() {
		return levelNum;
	}

	public void setLevelNum(String levelNum) {
		this.levelNum = levelNum;
	}

}
