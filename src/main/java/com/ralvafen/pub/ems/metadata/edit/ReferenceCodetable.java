package com.ralvafen.pub.ems.metadata.edit;

import com.ralvafen.pub.ems.metadata.EMSOuterReference;
import com.ralvafen.pub.ems.metadata.EMSReferenceCodetable;

import java.io.Serializable;

/**
 * For {@code Metadata metadata} support edit.
 * Codetable is not supported yet, so nameSpace returns "" and getName returns null.
 *
 */
public class ReferenceCodetable extends OuterReference implements EMSReferenceCodetable, Serializable{
	private static final long serialVersionUID = 1230695127003211730L;

	public ReferenceCodetable(boolean isCoreLayer, EditMode currentEditMode) {
		super(isCoreLayer, currentEditMode);
	}
	
	@Override
	public EMSOuterReference.OuterReferenceType getReferenceType() {
		return EMSOuterReference.REFERENCE_CODETABLE;
	}

	/**
	 * Always empty, unlike ReferenceRelation, which builds its name space from both role entities.
	 */
	String nameSpace(){
		return "";
	}

	@Override
	public String getName() { 
		return null;
	}	
	@Override
	public void setName(String name) {
	}
}
