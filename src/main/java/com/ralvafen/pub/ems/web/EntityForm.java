/*
 * Holds the state of the entity editing page as plain properties with getters and setters and no
 * logic of its own. It carries the entity's identity and texts, one String array per column for
 * the listed fields, single values for the field being edited, and page data such as the title and
 * the back and cancel URLs. Most flags are kept as the strings "true" or "false"; only
 * needsDefaultValue is a boolean.
 */
package com.ralvafen.pub.ems.web;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 *Form to edit entity.<br>
 * 
 */
public class EntityForm extends GenericForm {
	/**
	 * Fixed serialization version; change it only when previously serialized instances should no
	 * longer be readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The form declares these operation codes but never compares them with oprType itself, so the
	 * meaning of each lies with the code that reads them.
	 */
	public final static String EDIT = "EDIT";

	public final static String SUBMIT = "SUBMIT";

	public final static String ADD_FIELD = "ADD_FIELD";

	public final static String SAVE_FIELD = "SAVE_FIELD";

	public final static String DELETE_FIELD = "DELETE_FIELD";

	public final static String SELECT_FIELD = "SELECT_FIELD";
	
	public final static String BACK = "BACK";

	/**
	 * Stored as given, with no check against the codes above.
	 */
	private String oprType;

	/**
	 * Module and entity identity, plus the entity's label and description text.
	 */
	private String moduleName;

	private String entityID;

	private String entityName;

	private String entityLabel;

	private String entityDesc;

	/**
	 * Every array starts as null, not empty. Nothing here keeps the arrays the same length, so
	 * code that reads them by a shared index relies on whoever fills them to keep them aligned.
	 */
	private String[] removables;

	private String[] fieldIDs;

	private String[] fieldNames;

	/**
	 * The editable arrays hold string flags per field, also null until set.
	 */
	private String[] fieldNamesEditable;

	private String[] fieldLabels;

	private String[] fieldLabelsEditable;

	private String[] fieldBizTypes;

	private String[] fieldBizTypesEditable;

	private String[] fieldNotNulls;

	private String[] fieldNotNullsEditable;

	private String[] fieldDefaults;

	private String[] fieldDefaultsEditable;

	/**
	 * The edited field's values; its flags start at "true" and its not-null value at "false", so a
	 * fresh form has those values until a setter changes them.
	 */
	private String editFieldID;

	private String editFieldName;

	private String editFNameEditable = "true";

	private String editFieldLabel;

	private String editFLabelEditable = "true";

	private String editFieldBizType;

	private String editFBizTypeEditable = "true";

	private String editFieldNotNull = "false";

	private String editFNotNullEditable = "true";

	private String editFieldDefault;

	private String editFDefaultEditable = "true";

	/**
	 * Default heading, used unless setTitle replaces it.
	 */
	private String title = "EMS Management-Metadata Entity Information";
	
	/**
	 * Both URLs stay null unless a caller sets them.
	 */
	private String backUrl;
	
	private String cancelUrl;
	
	/**
	 * Kept apart from editFieldID; nothing in the form copies one into the other.
	 */
	private String selectedFieldId;
	
	/**
	 * Defaults to false.
	 */
	private boolean needsDefaultValue;
	
	public boolean isNeedsDefaultValue() {
		return needsDefaultValue;
	}

	public void setNeedsDefaultValue(boolean needsDefaultValue) {
		this.needsDefaultValue = needsDefaultValue;
	}

	public String getSelectedFieldId() {
		return selectedFieldId;
	}

	public void setSelectedFieldId(String selectedFieldId) {
		this.selectedFieldId = selectedFieldId;
	}

	public String getBackUrl() {
		return backUrl;
	}

	public void setBackUrl(String backUrl) {
		this.backUrl = backUrl;
	}

	public String getCancelUrl() {
		return cancelUrl;
	}

	public void setCancelUrl(String cancelUrl) {
		this.cancelUrl = cancelUrl;
	}

	public String getEditFieldBizType() {
		return editFieldBizType;
	}

	public void setEditFieldBizType(String editFieldBizType) {
		this.editFieldBizType = editFieldBizType;
	}

	public String getEditFieldDefault() {
		return editFieldDefault;
	}

	public void setEditFieldDefault(String editFieldDefault) {
		this.editFieldDefault = editFieldDefault;
	}

	public String getEditFieldID() {
		return editFieldID;
	}

	public void setEditFieldID(String editFieldID) {
		this.editFieldID = editFieldID;
	}

	public String getEditFieldLabel() {
		return editFieldLabel;
	}

	public void setEditFieldLabel(String editFieldLabel) {
		this.editFieldLabel = editFieldLabel;
	}

	public String getEditFieldName() {
		return editFieldName;
	}

	public void setEditFieldName(String editFieldName) {
		this.editFieldName = editFieldName;
	}

	public String getEntityDesc() {
		return entityDesc;
	}

	public void setEntityDesc(String entityDesc) {
		this.entityDesc = entityDesc;
	}

	public String getEntityID() {
		return entityID;
	}

	public void setEntityID(String entityID) {
		this.entityID = entityID;
	}

	public String getEntityLabel() {
		return entityLabel;
	}

	public void setEntityLabel(String entityLabel) {
		this.entityLabel = entityLabel;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	/**
	 * Array getters and setters pass the same array reference in and out without copying, so
	 * changing an element after a set or get changes the form's state.
	 */
	public String[] getFieldBizTypes() {
		return fieldBizTypes;
	}

	public void setFieldBizTypes(String[] fieldBizTypes) {
		this.fieldBizTypes = fieldBizTypes;
	}

	public String[] getFieldDefaults() {
		return fieldDefaults;
	}

	public void setFieldDefaults(String[] fieldDefaults) {
		this.fieldDefaults = fieldDefaults;
	}

	public String[] getFieldIDs() {
		return fieldIDs;
	}

	public void setFieldIDs(String[] fieldIDs) {
		this.fieldIDs = fieldIDs;
	}

	public String[] getFieldLabels() {
		return fieldLabels;
	}

	public void setFieldLabels(String[] fieldLabels) {
		this.fieldLabels = fieldLabels;
	}

	public String[] getFieldNames() {
		return fieldNames;
	}

	public void setFieldNames(String[] fieldNames) {
		this.fieldNames = fieldNames;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Replaces the default heading; null is stored as given.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getOprType() {
		return oprType;
	}

	public void setOprType(String oprType) {
		this.oprType = oprType;
	}

	/**
	 * Returns the stored string, not a boolean; any string set here, including null, comes back
	 * unchanged.
	 */
	public String getEditFieldNotNull() {
		return editFieldNotNull;
	}

	public void setEditFieldNotNull(String editFieldNotNull) {
		this.editFieldNotNull = editFieldNotNull;
	}

	public String[] getFieldNotNulls() {
		return fieldNotNulls;
	}

	public void setFieldNotNulls(String[] fieldNotNulls) {
		this.fieldNotNulls = fieldNotNulls;
	}

	/**
	 * The edit flags below hold strings and start as "true" until a setter changes them.
	 */
	public String getEditFBizTypeEditable() {
		return editFBizTypeEditable;
	}

	public void setEditFBizTypeEditable(String editFBizTypeEditable) {
		this.editFBizTypeEditable = editFBizTypeEditable;
	}

	public String getEditFDefaultEditable() {
		return editFDefaultEditable;
	}

	public void setEditFDefaultEditable(String editFDefaultEditable) {
		this.editFDefaultEditable = editFDefaultEditable;
	}

	public String getEditFLabelEditable() {
		return editFLabelEditable;
	}

	public void setEditFLabelEditable(String editFLabelEditable) {
		this.editFLabelEditable = editFLabelEditable;
	}

	public String getEditFNameEditable() {
		return editFNameEditable;
	}

	public void setEditFNameEditable(String editFNameEditable) {
		this.editFNameEditable = editFNameEditable;
	}

	public String getEditFNotNullEditable() {
		return editFNotNullEditable;
	}

	public void setEditFNotNullEditable(String editFNotNullEditable) {
		this.editFNotNullEditable = editFNotNullEditable;
	}

	public String[] getFieldBizTypesEditable() {
		return fieldBizTypesEditable;
	}

	public void setFieldBizTypesEditable(String[] fieldBizTypesEditable) {
		this.fieldBizTypesEditable = fieldBizTypesEditable;
	}

	public String[] getFieldDefaultsEditable() {
		return fieldDefaultsEditable;
	}

	public void setFieldDefaultsEditable(String[] fieldDefaultsEditable) {
		this.fieldDefaultsEditable = fieldDefaultsEditable;
	}

	public String[] getFieldLabelsEditable() {
		return fieldLabelsEditable;
	}

	public void setFieldLabelsEditable(String[] fieldLabelsEditable) {
		this.fieldLabelsEditable = fieldLabelsEditable;
	}

	public String[] getFieldNamesEditable() {
		return fieldNamesEditable;
	}

	public void setFieldNamesEditable(String[] fieldNamesEditable) {
		this.fieldNamesEditable = fieldNamesEditable;
	}

	public String[] getFieldNotNullsEditable() {
		return fieldNotNullsEditable;
	}

	public void setFieldNotNullsEditable(String[] fieldNotNullsEditable) {
		this.fieldNotNullsEditable = fieldNotNullsEditable;
	}

	/**
	 * Null until set, like every array in this form.
	 */
	public String[] getRemovables() {
		return removables;
	}

	public void setRemovables(String[] removables) {
		this.removables = removables;
	}
}
