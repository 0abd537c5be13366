package com.ralvafen.pub.ems.metadata.edit;

/**
 * For {@code Metadata metadata} support edit.
 * @see Metadata
 *
 */
public interface Removable {
	public void removeMe();
	public void undoRemoveMe();
}
