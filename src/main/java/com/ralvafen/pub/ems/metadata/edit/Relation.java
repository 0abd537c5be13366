package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSRelation;

/**
 * For {@code Metadata metadata} support edit.
 * @see Metadata
 *
 */
public abstract class Relation extends Metadata implements EMSRelation {
	private static final long serialVersionUID = -6321209419008606836L;

	protected Relation(boolean isCoreLayer, EditMode currentEditMode) {
		super(isCoreLayer, currentEditMode);
	}
}
