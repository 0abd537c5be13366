/*
 * Checks a proposed reference relation name against every reference of every entity in the module.
 * It returns an error message on a clash, or null when the name is accepted. The id marks the
 * relation being edited, so a relation keeping its own name is not flagged.
 */
package com.ralvafen.pub.ems.metadata.persistence;

import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.Module;
import com.ralvafen.pub.ems.metadata.edit.ReferenceRelation;

import java.util.List;

public class ReferenceNameValidator {
	private Module module;
	private String id;

	public ReferenceNameValidator(Module module, String id) {
		this.module = module;
		this.id = id;
	}

	public String isValid(Object value) {
		String name = (String) value;
		// Blank or null names are accepted here rather than rejected.
		if (name == null || name.trim().length() == 0) {
			return null;
		}
		if (isDuplicate(name)) {
			return "Relation name has been used";
		}
		return null;
	}

	private boolean isDuplicate(String name) {
		// Without a module there is nothing to compare, so the name never counts as a duplicate.
		if (module == null) {
			return false;
		}
		List<Entity> entities = module.getEMSEntities();
		for (int i = 0; i < entities.size(); i++) {
			Entity entity = entities.get(i);
			List<ReferenceRelation> refs = entity.getReferences();
			for (int k = 0; k < refs.size(); k++) {
				ReferenceRelation ref = refs.get(k);
				if (name.equals(ref.getName())) {
					// A match counts only when it belongs to a relation with a different id.
					if (!ref.getId().equals(id)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
