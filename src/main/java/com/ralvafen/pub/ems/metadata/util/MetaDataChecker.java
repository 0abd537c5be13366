package com.ralvafen.pub.ems.metadata.util;

import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSProperty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Checks entity metadata before code is generated from it. Errors stop the generation: an entity
 * without a name, two entities of the same name, two properties of the same name in one entity,
 * a property without a business type. A root entity without a key is only warned about.
 * Each check starts with empty message lists.
 */
public class MetaDataChecker {

	private List<String> errors = new ArrayList<String>();

	private List<String> warnings = new ArrayList<String>();

	/**
	 * A null list leaves both lists empty. An entity with a blank name is reported once and skips
	 * the remaining checks, so its properties go unchecked. Only entities without a parent are
	 * checked for a key.
	 */
	public void check(List entities) {
		errors = new ArrayList<String>();
		warnings = new ArrayList<String>();
		if (entities == null) {
			return;
		}
		Set<String> entityNames = new HashSet<String>();
		for (Object o : entities) {
			EMSEntity<? extends EMSProperty> entity = (EMSEntity<? extends EMSProperty>) o;
			String name = entity.getName();
			if (name == null || name.trim().length() == 0) {
				errors.add("An entity has no name.");
				continue;
			}
			if (!entityNames.add(name)) {
				errors.add("Entity [" + name + "] is defined more than once.");
			}
			if (entity.getParent() == null && entity.getKey() == null) {
				warnings.add("Entity [" + name + "] has no key.");
			}
			Set<String> propertyNames = new HashSet<String>();
			for (EMSProperty property : entity.getProperties()) {
				// A property with a null name is accepted once; a second null name in the same
				// entity is reported as a duplicate.
				if (!propertyNames.add(property.getName())) {
					errors.add("Property [" + property.getName() + "] of entity [" + name
							+ "] is defined more than once.");
				}
				if (property.getBizType() == null) {
					errors.add("Property [" + property.getName() + "] of entity [" + name
							+ "] has no business type.");
				}
			}
		}
	}

	public boolean hasError() {
		return !errors.isEmpty();
	}

	public boolean hasWarnning() {
		return !warnings.isEmpty();
	}

	/**
	 * Each check replaces the lists, so a list fetched earlier keeps the old messages.
	 */
	public List<String> getErrorMsgs() {
		return errors;
	}

	public List<String> getWarnningMsgs() {
		return warnings;
	}
}
