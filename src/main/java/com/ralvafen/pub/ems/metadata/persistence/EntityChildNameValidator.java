/*
 * Checks a candidate name for a child of an entity (property, component or reference role) and
 * returns an error message, or null when the name is acceptable. isValid tests for emptiness, then
 * Java identifier syntax, then clashes within the entity, then clashes in each ancestor entity.
 * The element being validated, curChild, is compared by identity and skipped, so re-validating an
 * existing child under its own name does not report it as a duplicate.
 */
package com.ralvafen.pub.ems.metadata.persistence;

import com.ralvafen.pub.ems.metadata.EMSKey;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.Metadata;
import com.ralvafen.pub.ems.metadata.edit.ReferenceRelation;

import java.util.List;

/**
 * <p>
 * Title: EntityChildNameValidator
 * </p>
 * 
 */
public class EntityChildNameValidator {

	private Entity entity;

	private Metadata curChild;

	/**
	 * Label placed at the start of each error message, for example "Property name has been used".
	 */
	private String name;

	public EntityChildNameValidator(Entity entity, Metadata curChild) {
		this("Property name", entity, curChild);
	}

	public EntityChildNameValidator(String childName, Entity entity,
			Metadata curChild) {
		this.entity = entity;
		this.curChild = curChild;
		this.name = childName;
	}

	public String isValid(Object value) {
		String childName = (String) value;
		if (childName == null || childName.trim().length() == 0)
			return name + " must be specified";
		if (!validIdentifier(childName))
			return name + " must be valid";
		if (isDuplicate(childName, entity))
			return name + " has been used";
		if (isDuplicateInParent(childName, entity))
			return name + " has been used in parent entity";
		return null;
	}

	private boolean isDuplicateInParent(String childName, Entity entity) {
		Entity parent = entity.getParent();
		if (parent == null)
			return false;
		if (isDuplicate(childName, parent))
			return true;
		return isDuplicateInParent(childName, parent);
	}

	/**
	 * The key, properties, components and references are checked in that order, and the first
	 * match wins.
	 */
	private boolean isDuplicate(String childName, Entity entity) {
		EMSKey key = entity.getKey();
		if (key != null && childName.equals(key.getName()) && key != curChild)
			return true;
		boolean result = false;
		if (!result)
			result = isDuplicateInList(childName, entity.getProperties());
		if (!result)
			result = isDuplicateInList(childName, entity.getComponents());
		if (!result)
			result = isDuplicateInReference(childName, entity.getReferences(),
					entity);
		return result;
	}

	private boolean isDuplicateInList(String childName, List<? extends Metadata> list) {
		for (int i = 0; i < list.size(); i++) {
			Metadata child = list.get(i);
			if (childName.equals(child.getName())
					&& child != curChild)
				return true;
		}
		return false;
	}

	/**
	 * A reference claims a role name only on the side where this entity plays that role, so a
	 * relation's roleB name does not clash when this entity is only roleA.
	 */
	private boolean isDuplicateInReference(String childName, List<ReferenceRelation> list, Entity entity) {
		for (int i = 0; i < list.size(); i++) {
			ReferenceRelation child = list.get(i);
			if (entity == child.getRoleA()
					&& childName.equals(child.getRoleAName())
					&& child != curChild)
				return true;
			if (entity == child.getRoleB()
					&& childName.equals(child.getRoleBName())
					&& child != curChild)
				return true;
		}
		return false;
	}

	/**
	 * The first character must be a Java identifier start and the rest must be identifier parts,
	 * so "_a1" passes and "1a" fails.
	 */
	public boolean validIdentifier(String name) {
		if (name == null || name.length() == 0)
			return false;
		char[] chs = name.toCharArray();
		for (int i = 0; i < chs.length; i++) {
			if (i == 0) {
				if (!Character.isJavaIdentifierStart(chs[i]))
					return false;
			}
			else {
				if (!Character.isJavaIdentifierPart(chs[i]))
					return false;
			}
		}
		return true;
	}
}
