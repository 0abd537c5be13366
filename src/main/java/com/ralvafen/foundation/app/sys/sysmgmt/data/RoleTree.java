package com.ralvafen.foundation.app.sys.sysmgmt.data;

/**
 * A role read as a node of the role hierarchy, with its parent and tree level.
 */
public class RoleTree extends Role {

	private String parentId;
	/**
	 * levelNum is text, so compare levels with equals against strings such as "1", not
	 * numerically.
	 */
	private String levelNum;

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getLevelNum() {
		return levelNum;
	}

	public void setLevelNum(String levelNum) {
		this.levelNum = levelNum;
	}
}
