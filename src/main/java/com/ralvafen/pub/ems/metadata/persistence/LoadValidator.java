/*
 * Validates pieces of a parsed metadata XML file against the entity built so far, throwing
 * MetadataException with the file name on the first violation. Each valid method handles one XML
 * element type. The core-layer flag decides whether a clash with an existing child is a duplicate
 * within the same layer or a custom-layer override that must keep the core name. Child names are
 * checked by EntityChildNameValidator and relation names by ReferenceNameValidator, and the
 * setters let one instance be reused across entities and files.
 */
package com.ralvafen.pub.ems.metadata.persistence;

import com.ralvafen.pub.ems.metadata.MetadataException;
import com.ralvafen.pub.ems.metadata.edit.Component;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.Key;
import com.ralvafen.pub.ems.metadata.edit.Property;
import com.ralvafen.pub.ems.metadata.xml.ComponentType;
import com.ralvafen.pub.ems.metadata.xml.EntityType;
import com.ralvafen.pub.ems.metadata.xml.IndexType;
import com.ralvafen.pub.ems.metadata.xml.ModuleType;
import com.ralvafen.pub.ems.metadata.xml.PropertyType;
import com.ralvafen.pub.ems.metadata.xml.RelationType;

/**
 * <p>
 * Title: LoadValidator
 * </p>
 * 
 */
public class LoadValidator {

	private Entity entity;

	private String filename;

	/**
	 * A null value skips the module-name comparison in validModule; entityName works the same way
	 * in validEntity.
	 */
	private String moduleName;

	private String entityName;

	/**
	 * True while reading a core-layer file and false for a custom-layer file; it is compared
	 * against each existing child's isCoreLayer.
	 */
	private boolean currentIsCore;

	public LoadValidator(Entity entity, String filename, String moduleName, String entityName, boolean currentIsCore) {
		this.entity = entity;
		this.filename = filename;
		this.moduleName = moduleName;
		this.entityName = entityName;
		this.currentIsCore = currentIsCore;
	}

	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public void setCurrentIsCore(boolean currentIsCore) {
		this.currentIsCore = currentIsCore;
	}

	public void validModule(ModuleType xmlData) {
		if (moduleName != null &&
				!moduleName.equals(xmlData.getName()))
			throw new MetadataException("The module name is not consistent with " + moduleName + ", file: " + filename);
		if (currentIsCore != xmlData.getCore())
			throw new MetadataException("The core flag of module is violative, file: " + filename);
	}

	public void validEntity(EntityType xmlData) {
		if (entityName != null && !entityName.equals(xmlData.getName()))
			throw new MetadataException("The entity name is violative, file: " + filename);
	}

	/**
	 * In the custom layer, supplying an id element is rejected when the entity already has a
	 * core-layer key.
	 */
	public void validEntityKey(EntityType.Id xmlData) {
		Key key = entity.getKey();
		if (!currentIsCore) {
			if (xmlData != null && key != null && key.isCoreLayer()) {
				throw new MetadataException("The entity key can't be customized in custom layer, file: " + filename);
			}
		}
	}

	/**
	 * A property with the same id in the other layer must keep its name. For example, a core
	 * property with id 3 named "amount" may be re-declared in the custom file only as "amount".
	 * The existing property is then passed as curChild so it is not counted as its own duplicate.
	 */
	public void validProperty(PropertyType xmlData) {
		Property property = entity.getProperty(xmlData.getId());
		if (property != null) {
			if (property.isCoreLayer() == currentIsCore) {
				throw new MetadataException("The property [id=" + xmlData.getId() + "] duplicate, file: " + filename);
			}
			if (property.isCoreLayer() != currentIsCore) {
				if (!property.getName().equals(xmlData.getName()))
					throw new MetadataException("The name of property [id=" + xmlData.getId()
							+ "] conflict with core layer, file: " + filename);
			}
		}
		EntityChildNameValidator validator = (new EntityChildNameValidator(entity, property));
		String result = validator.isValid(xmlData.getName());
		if (result != null)
			throw new MetadataException("The property [id=" + xmlData.getId() + "] validate failure. error: " + result
					+ ", file: " + filename);
	}

	public void validComponent(ComponentType xmlData) {
		Component component = entity.getComponent(xmlData.getId());
		if (component != null) {
			if (component.isCoreLayer() == currentIsCore) {
				throw new MetadataException("The component [id=" + xmlData.getId() + "] duplicate, file: " + filename);
			}
			if (component.isCoreLayer() != currentIsCore) {
				if (!component.getName().equals(xmlData.getName()))
					throw new MetadataException("The name of component [id=" + xmlData.getId()
							+ "] conflict with core layer, file: " + filename);
			}
		}
		EntityChildNameValidator validator = (new EntityChildNameValidator(
				"Component reference name", entity, component));
		String result = validator.isValid(xmlData.getName());
		if (result != null)
			throw new MetadataException("The component [id=" + xmlData.getId() + "] validate failure. error: " + result
					+ ", file: " + filename);
	}

	/**
	 * The target name is checked only when the target declares navigation, and with no current
	 * child, so any existing child of the entity with that name is a clash.
	 */
	public void validRelation(RelationType xmlData) {
		ReferenceNameValidator nameValidator = new ReferenceNameValidator(
				entity.getModule(), xmlData.getId());
		String result = nameValidator.isValid(xmlData.getName());
		if (result == null) {
			RelationType.Target targetData = xmlData.getTarget();
			if (targetData.isSetNavigation()) {
				EntityChildNameValidator targetValidator = new EntityChildNameValidator("Target name", entity, null);
				result = targetValidator.isValid(targetData.getName());
			}
		}
		if (result != null)
			throw new MetadataException("The relation [id=" + xmlData.getId() + "] validate failure. error: " + result
					+ ", file: " + filename);
	}

	public void validIndex(IndexType xmlData) {

	}

}
