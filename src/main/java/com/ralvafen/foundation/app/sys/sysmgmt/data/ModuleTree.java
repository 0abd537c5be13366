package com.ralvafen.foundation.app.sys.sysmgmt.data;

/**
 * Module row extended with its depth in the tree, read from the LEVEL_NUM column.
 */
public class ModuleTree extends Module {

	public static final String COLUMN_NAME__LEVEL_NUM = "LEVEL_NUM";
	//树结构级别
	private String levelNum = "";
	public ModuleTree() {
		super();
	}
	/**
	 * @return Returns the levelNum.
	 */
	public String getLevelNum()
	{
		return levelNum;
	}
	/**
	 * @param levelNum The levelNum to set.
	 */
	public void setLevelNum(String levelNum)
	{
		this.levelNum = levelNum;
	}
}
