/*
 * Checks a proposed child name for an entity and returns an error message, or null when the name
 * is acceptable. isValid runs four checks in order: not blank, valid Java identifier, no clash
 * inside the entity, then no clash in any ancestor reached through getParent. A clash is a match
 * with the entity's key name, a property, a component or a reference role name. The child being
 * edited, held as curChild, is compared by identity and skipped, so it never clashes with itself.
 */
package com.ralvafen.pub.ems.web;

import com.ralvafen.pub.ems.metadata.EMSKey;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.Metadata;
import com.ralvafen.pub.ems.metadata.edit.ReferenceRelation;

import java.util.List;

/**
 * validate chidren name of entity
 * 
 */
public class EntityChildNameValidator {
	/**
	 * Entity whose own children are searched first, before its ancestors.
	 */
	private Entity entity;

	/**
	 * When null, no existing child is exempt from the clash checks.
	 */
	private Metadata curChild;

	/**
	 * Label put at the front of each message, e.g. "Property name must be specified".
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

	/**
	 * The value must be a String or the cast fails. The trimmed text is only used for the blank
	 * test, so " a" passes it and then fails the identifier check because a space cannot start an
	 * identifier.
	 */
	public String isValid(Object value) {
		String childName = (String) value;
		if (childName == null || childName.trim().length() == 0) {
			return name + " must be specified";
		}
		if (!validIdentifier(childName)) {
			return name + " must be valid";
		}
		if (isDuplicate(childName, entity)) {
			return name + " has been used";
		}
		if (isDuplicateInParent(childName, entity)) {
			return name + " has been used in parent entity";
		}

		return null;
	}

	/**
	 * Recurses up the parent chain until getParent returns null, so the name must be free in every
	 * ancestor, not just the direct parent.
	 */
	private boolean isDuplicateInParent(String childName, Entity entity) {
		Entity parent = entity.getParent();
		if (parent == null)
			return false;
		if (isDuplicate(childName, parent))
			return true;
		return isDuplicateInParent(childName, parent);
	}

	private boolean isDuplicate(String childName, Entity entity) {
		EMSKey key = entity.getKey();
		if (key != null && childName.equals(key.getName()) && key != curChild)
			return true;
		
		// Each later group is searched only when the earlier ones found no clash.
		boolean result = false;
		if (!result) {
			result = isDuplicateInList(childName, entity.getProperties());
		}
		if (!result) {
			result = isDuplicateInList(childName, entity.getComponents());
		}
		if (!result) {
			result = isDuplicateInReference(childName, entity.getReferences(),
					entity);
		}

		return result;
	}

	private boolean isDuplicateInList(String childName, List list) {
		for (int i = 0; i < list.size(); i++) {
			Metadata child = (Metadata) list.get(i);
			if (childName.equals(child.getName()) && child != curChild)
				return true;
		}
		return false;
	}

	/**
	 * A relation clashes only on the role whose entity is this one: with roleA set to the entity
	 * and roleAName "owner", the name "owner" clashes, but roleBName does not count unless roleB
	 * is the entity too.
	 */
	private boolean isDuplicateInReference(String childName, List list,
			Entity entity) {
		for (int i = 0; i < list.size(); i++) {
			ReferenceRelation child = (ReferenceRelation) list.get(i);
			if (entity == child.getRoleA()
					&& childName.equals(child.getRoleAName())
					&& child != curChild) {
				return true;
			}
			if (entity == child.getRoleB()
					&& childName.equals(child.getRoleBName())
					&& child != curChild) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Follows Java identifier rules: "1abc" fails on its first character, "a-b" fails on the '-',
	 * "_a1" passes.
	 */
	public boolean validIdentifier(String name) {
		if (name == null || name.length() == 0)
			return false;
		char[] chs = name.toCharArray();
		for (int i = 0; i < chs.length; i++) {
			if ((i == 0 && !Character.isJavaIdentifierStart(chs[i]))
					|| (i != 0 && !Character.isJavaIdentifierPart(chs[i])))
				return false;
		}
		return true;
	}
}
