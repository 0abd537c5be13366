/*
 * Compares a new and an old module by name and records name and schemaName. It pairs the modules'
 * entities by id into ComparedEntity children. Children live in an insertion-ordered map keyed by
 * the new and old entity ids joined together. They are filled through getComparedEntity, which
 * creates each pair once and returns the cached one on later calls. The children drive
 * childChanged and the entities section that getFormattedString writes inside the module element.
 */
package com.ralvafen.pub.ems.metadata.compare;

import com.ralvafen.pub.ems.metadata.EMSCompositeProperty;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ComparedModule extends ComparedMetadata<EMSModule> implements
		EMSModule {

	private static final long serialVersionUID = 4293002018898441796L;

	/**
	 * Filled by processChildren during the superclass constructor. It has no initializer, because
	 * an initializer would run after super(...) and replace the map.
	 */
	private LinkedHashMap<String, ComparedEntity> entities;

	public ComparedModule(EMSModule newMetadata, EMSModule oldMetadata) {
		// Uses the two-argument constructor, so the inherited module field stays null.
		super(newMetadata, oldMetadata);

	}

	/**
	 * Returns a new list in insertion order: paired and added entities first, then old-only
	 * entities.
	 */
	public List< ComparedEntity> getEMSEntities() {
		List< ComparedEntity> list = new ArrayList< ComparedEntity>();
		for (ComparedEntity element : entities.values()) {
			list.add(element);
		}
		return list;
	}

	public EMSEntity getEntity(String entityName) {
		return null;
	}

	public ComparedEntity getComparedEntity(EMSEntity newEntity,
			EMSEntity oldEntity) {
		// Examples of the key: new id A with old id A gives AA, an added entity B gives Bnull, and
		// a deleted entity C gives nullC.
		String key = (newEntity == null ? "null" : newEntity.getId());
		key += (oldEntity == null ? "null" : oldEntity.getId());
		ComparedEntity entity = entities.get(key);
		if (entity == null) {
			ComparedEntity ce = new ComparedEntity(newEntity, oldEntity, this);
			entities.put(key, ce);
			entity = ce;
		}

		return entity;
	}

	public String getName() {
		return null;
	}

	public String getSchemaName() {
		return null;
	}

	public String getDomainName() {
		return null;
	}

	/**
	 * Returns a fixed 0 rather than the changeType field. getChangeTypeName and getFormattedString
	 * read the field directly.
	 */
	public int getChangeType() {
		return 0;
	}

	@Override
	protected void processChildren(EMSModule newModule, EMSModule oldModule) {
		entities = new LinkedHashMap<String, ComparedEntity>();
		if (oldModule == null) {
			List newEntities = newModule.getEMSEntities();
			for (Iterator it = newEntities.iterator(); it.hasNext();) {
				EMSEntity et = (EMSEntity) it.next();
				getComparedEntity(et, null);
			}
			return;
		}
		if (newModule == null) {
			List entList = oldModule.getEMSEntities();
			for (Iterator it = entList.iterator(); it.hasNext();) {
				EMSEntity et = (EMSEntity) it.next();
				getComparedEntity(null, et);
			}
			return;
		}
		List newEntities = newModule.getEMSEntities();
		List oldEntities = oldModule.getEMSEntities();

		// Holds the ids of old entities already paired, so the second loop adds only old-only
		// entities, as deletions.
		Set<String> pairedIds = new HashSet<String>();

		for (Iterator it = newEntities.iterator(); it.hasNext();) {
			EMSEntity et = (EMSEntity) it.next();
			// Takes the first old entity with the same id, found by a linear search. The new
			// entity's id must be non-null.
			EMSEntity findEntity = findEntity(et.getId(), oldEntities);
			if (findEntity != null) {
				pairedIds.add(et.getId());
			}
			getComparedEntity(et, findEntity);
		}

		for (Iterator iter = oldEntities.iterator(); iter.hasNext();) {
			EMSEntity et = (EMSEntity) iter.next();

			if (pairedIds.contains(et.getId())) {
				continue;
			}
			getComparedEntity(null, et);
		}
	}

	protected EMSEntity findEntity(String id, List entities) {
		for (Iterator it = entities.iterator(); it.hasNext();) {
			EMSEntity et = (EMSEntity) it.next();
			if (id.equals(et.getId())) {
				return et;
			}
		}
		return null;
	}

	@Override
	protected void compareAttribute(EMSModule newModule, EMSModule oldModule) {

		// Each side is null-checked, so the same statements cover added, deleted and paired
		// modules.
		ComparedAttribute name = new ComparedAttribute("name", newModule == null ? null
				: newModule.getName(),
				oldModule == null ? null : oldModule.getName());
		lhm.put("name", name);

		ComparedAttribute schemaName = new ComparedAttribute("schemaName", newModule == null ? null
				: newModule.getSchemaName(),
				oldModule == null ? null : oldModule.getSchemaName());
		lhm.put("schemaName", schemaName);

	}

	@Override
	protected boolean checkUniqueKey(EMSModule newMetadata,
			EMSModule oldMetadata) {
		// The new module's name must be non-null. Modules with different names make the superclass
		// constructor throw.
		if (newMetadata.getName().equals(oldMetadata.getName())) {
			return true;
		}
		return false;
	}

	public String getFormattedString(int indent) {
		StringBuffer sb = new StringBuffer();
		sb.append(getIndentString(indent));
		sb.append("<module changeType=\"");
		sb.append(getChangeTypeName());
		sb.append("\">\n");

		formatAttributes(indent, sb);
		sb.append(getIndentString(indent + 1));
		sb.append("<entities>\n");
		// Entities print at indent + 2, in the order getComparedEntity first created them.
		for (Iterator iter = entities.values().iterator(); iter.hasNext();) {
			ComparedEntity element = (ComparedEntity) iter.next();
			sb.append(element.getFormattedString(indent + 2));
		}
		sb.append(getIndentString(indent + 1));
		sb.append("</entities>\n");

		sb.append(getIndentString(indent));
		sb.append("</module>\n");
		return sb.toString();
	}

	@Override
	protected boolean processChildChangedFlag() {
		// Returns true once any entity is not UNCHANGED or has changed children.
		for (Iterator iter = entities.values().iterator(); iter.hasNext();) {
			ComparedEntity element = (ComparedEntity) iter.next();
			if (getChildChanged(element)) {
				return true;
			}
		}
		return false;
	}

	public EMSCompositeProperty getCompositeProperty(String cpName) {
		return null;
	}

	public List<EMSCompositeProperty> getEMSCompositeProperties() {
		return null;
	}

}
