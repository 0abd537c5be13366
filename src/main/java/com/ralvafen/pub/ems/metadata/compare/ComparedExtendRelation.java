/*
 * Compares the parent extend relation of two entity versions. It records the parent's id and full
 * class name as attributes and holds the ComparedEntity that stands for the pair of parent
 * entities. It has no children of its own, and its changed flag is taken from that parent entity.
 */
package com.ralvafen.pub.ems.metadata.compare;

import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSExtendRelation;
import com.ralvafen.pub.ems.metadata.EMSRelation;

public class ComparedExtendRelation extends ComparedMetadata<EMSExtendRelation> implements EMSExtendRelation {
	private static final long serialVersionUID = -8158961203472178336L;
	private ComparedEntity parentEntity;
	/**
	 * pEntity comes from the caller rather than from the two relations; ComparedEntity obtains it
	 * from the module.
	 */
	public ComparedExtendRelation(EMSExtendRelation newMetadata, EMSExtendRelation oldMetadata, ComparedEntity pEntity){
		super(newMetadata, oldMetadata);
		parentEntity = pEntity;
	}
	/**
	 * Any two relations count as matching, since the owning entity only pairs its single parent
	 * relation.
	 */
	protected boolean checkUniqueKey(EMSExtendRelation newMetadata, EMSExtendRelation oldMetadata) {
		return true;
	}

	/**
	 * Records the parent id and full class name under fixed keys. getParent on each relation that
	 * is present must return non-null, or these calls fail.
	 */
	protected void compareAttribute(EMSExtendRelation newMetadata, EMSExtendRelation oldMetadata) {
		ComparedAttribute parent;
		ComparedAttribute parentName ;
		if(newMetadata == null){
			parent = new ComparedAttribute("PARENT ENTITY ID",null,oldMetadata.getParent().getId());
			lhm.put("PARENT ENTITY ID",parent);
			parentName = new ComparedAttribute("PARENT ENTITY",null,oldMetadata.getParent().getFullClassName());
			lhm.put("PARENT ENTITY",parentName);
			return;
		}
		if(oldMetadata == null){
			parent = new ComparedAttribute("PARENT ENTITY ID",newMetadata.getParent().getId(),null);
			lhm.put("PARENT ENTITY ID",parent);
			parentName = new ComparedAttribute("PARENT ENTITY",newMetadata.getParent().getFullClassName(),null);
			lhm.put("PARENT ENTITY",parentName);
			return;
		}
		
		parent = new ComparedAttribute("PARENT ENTITY ID",newMetadata.getParent().getId(),oldMetadata.getParent().getId());
		lhm.put("PARENT ENTITY ID",parent);
		parentName = new ComparedAttribute("PARENT ENTITY",newMetadata.getParent().getFullClassName(),oldMetadata.getParent().getFullClassName());
		lhm.put("PARENT ENTITY",parentName);
		
	}

	protected void processChildren(EMSExtendRelation newMetadata, EMSExtendRelation oldMetadata) {
		//do nothing
	}

	public EMSEntity getChild() {
		return null;
	}

	public EMSEntity getParent() {
		return parentEntity;
	}

	public EMSRelation.RelationType getRelationType() {
		return null;
	}
	
	public String getName(){
		return null;
	}
	
	public String getFormattedString(int indent){
		StringBuffer sb = new StringBuffer();
		sb.append(getIndentString(indent));
		sb.append("<extend changeType=\"");
		sb.append(getChangeTypeName());
		sb.append("\">\n");
		formatAttributes(indent,sb);
		sb.append(getIndentString(indent+1));
		sb.append("<parent_entity>\n");
		sb.append(getIndentString(indent+2));
		// Prints the values parentEntity returns from getNewAttribute for id and name, joined by
		// four dashes. parentEntity must be non-null here.
		sb.append(parentEntity.getNewAttribute("id"));
		sb.append("----");
		sb.append(parentEntity.getNewAttribute("name"));
		sb.append(getIndentString(indent+1));
		sb.append("</parent_entity>\n");
		sb.append(getIndentString(indent));
		sb.append("</extend>\n");
		return sb.toString();
	}
	
	/**
	 * Reports a change only through getChildChanged on the parent entity; the relation's own
	 * attributes are not checked here.
	 */
	protected boolean processChildChangedFlag() {
		if(getChildChanged(parentEntity))
			return true;
		return false;
	}
	
}
