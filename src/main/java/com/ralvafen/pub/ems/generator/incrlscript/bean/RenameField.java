package com.ralvafen.pub.ems.generator.incrlscript.bean;

/**
 * A column renamed by an entity update: its old and new names.
 */
public class RenameField {

	/**
	 * Both names start null and are set separately; nothing here checks that they differ or are
	 * non-empty.
	 */
	private String oldColumnName;
	private String newColumnName;

	public String getOldColumnName() {
		return oldColumnName;
	}

	public void setOldColumnName(String oldColumnName) {
		this.oldColumnName = oldColumnName;
	}

	public String getNewColumnName() {
		return newColumnName;
	}

	public void setNewColumnName(String newColumnName) {
		this.newColumnName = newColumnName;
	}
}
