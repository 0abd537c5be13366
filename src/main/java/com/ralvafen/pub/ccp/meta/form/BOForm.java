package com.ralvafen.pub.ccp.meta.form;

import com.ralvafen.pub.ccp.meta.reflect.form.CategoryForm;

/**
 * A business object of the BO wizard, search and view pages; the entity fields pick and filter
 * the entity the BO is built on.
 */
public class BOForm extends CategoryForm {

	private static final long serialVersionUID = 1L;

	private String boId;
	private String name;
	private String label;
	private String description;
	private String entityId;
	private String entityName;
	private String entityLabel;
	private String entityDomain;
	private String entityModule;
	private String entityCategory;

	/**
	 * The most specific entity category level that is filled: entity category, then entity module,
	 * otherwise the entity domain as it is.
	 */
	public String getRealEntityCategoryId() {
		// Blank means null or whitespace only, e.g. category "  " with module "m" gives "m".
		if (entityCategory != null && entityCategory.trim().length() > 0) {
			return entityCategory;
		}
		if (entityModule != null && entityModule.trim().length() > 0) {
			return entityModule;
		}
		// The domain has no blank check, so the result may be null or blank.
		return entityDomain;
	}

	public String getBoId() {
		return boId;
	}

	public void setBoId(String boId) {
		this.boId = boId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getEntityLabel() {
		return entityLabel;
	}

	public void setEntityLabel(String entityLabel) {
		this.entityLabel = entityLabel;
	}

	public String getEntityDomain() {
		return entityDomain;
	}

	public void setEntityDomain(String entityDomain) {
		this.entityDomain = entityDomain;
	}

	public String getEntityModule() {
		return entityModule;
	}

	public void setEntityModule(String entityModule) {
		this.entityModule = entityModule;
	}

	public String getEntityCategory() {
		return entityCategory;
	}

	public void setEntityCategory(String entityCategory) {
		this.entityCategory = entityCategory;
	}
}
