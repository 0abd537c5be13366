package com.ralvafen.foundation.app.sys.sysmgmt.ds;

/**
 * ModuleVO with the tree level from findAllModuleToTree.
 */
public class ModuleTreeVO extends ModuleVO {

	public ModuleTreeVO() {
		super();
	}
	
	/** This property is the level number. */
	private String levelNum = "";

	/**
	 * @return Returns the levelNum.
	 */
	public String getLevelNum() {
		return levelNum;
	}
	/**
	 * @param levelNum The levelNum to set.
	 */
	public void setLevelNum(String levelNum) {
		this.levelNum = levelNum;
	}
}
