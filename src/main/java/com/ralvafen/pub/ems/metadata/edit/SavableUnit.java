package com.ralvafen.pub.ems.metadata.edit;

/**
 * For {@code Metadata metadata} support edit.
 * @see Metadata
 *
 */
public interface SavableUnit {
	public String getFilepath();
	public void setFilepath(String filepath);
	public String getFileName();
}
