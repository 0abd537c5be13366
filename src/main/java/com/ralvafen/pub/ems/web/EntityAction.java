/*
 * Handles the entity metadata editor's Struts requests, keeping the edit state in the HTTP session
 * between requests. EDIT loads the existing entity as a baseline and a working copy, and lays the
 * working copy's properties out as parallel string arrays on the form. The field operations change
 * both the working entity and those arrays, saving a draft after each successful change. SUBMIT
 * compares the working copy with the baseline, then generates, builds, runs, deploys, backs up and
 * persists the change. The other operations read session attributes that EDIT sets, so EDIT must
 * come first.
 */
package com.ralvafen.pub.ems.web;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.pub.ems.deploy.BackupResult;
import com.ralvafen.pub.ems.deploy.Deploy;
import com.ralvafen.pub.ems.generator.builder.Builder;
import com.ralvafen.pub.ems.generator.controller.GeneratorController;
import com.ralvafen.pub.ems.generator.incrlscript.ISGenerator;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.ems.metadata.BizType;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.compare.Change;
import com.ralvafen.pub.ems.metadata.compare.ComparedEntity;
import com.ralvafen.pub.ems.metadata.compare.ComparedModule;
import com.ralvafen.pub.ems.metadata.edit.EditMode;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.Module;
import com.ralvafen.pub.ems.metadata.edit.Property;
import com.ralvafen.pub.ems.metadata.persistence.BizTypeLoader;
import com.ralvafen.pub.ems.metadata.persistence.MetadataNotFoundException;
import com.ralvafen.pub.ems.metadata.persistence.MetadataPersister;
import com.ralvafen.pub.ems.metadata.util.MetadataUtil;
import com.ralvafen.pub.ems.runtime.metadata.ModuleInfo;
import com.ralvafen.pub.ems.runtime.metadata.ModuleLocator;
import com.ralvafen.pub.ems.runtime.metadata.RuntimeMetaLoader;
import com.ralvafen.pub.ems.util.ArrayUtil;
import com.ralvafen.pub.ems.util.EMSConfig;
import com.ralvafen.pub.util.DBUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EntityAction extends GenericAction {
	/**
	 * Session key for the entity loaded from existing metadata; it is null when none exists and is
	 * the baseline compared against at submit.
	 */
	private static final String OLD_ENTITY = "OLD_ENTITY";
	/**
	 * Session key for the working entity that field edits change, save as a draft and finally
	 * deploy.
	 */
	private static final String NEW_ENTITY = "NEW_ENTITY";
	/**
	 * Session key for the combined property list: parent properties first, unless the parent is
	 * ignored, then the entity's own. Position i in this list matches position i in every form
	 * field array.
	 */
	private static final String NEW_PROS = "NEW_PROS";
	private static final Log log = Log.getLogger(EntityAction.class);

	/**
	 * Dispatches on oprType. An unrecognised value falls through to the main page, like the field
	 * operations do.
	 */
	public ActionForward process(ActionMapping map, ActionForm actionForm,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		EntityForm form = (EntityForm) actionForm;
		// Writing straight to the response and returning null sends no forward, so the main page
		// is not rendered.
		if (form.getOprType() == null) {
			response.getWriter().println("Please pass in oprType parameter!");
			return null;
		}
		if (form.getOprType().equals("EDIT")) {
			// The request is rejected only when both names are missing; if just one is present it
			// still reaches processEdit.
			if (form.getModuleName() == null && form.getEntityName() == null) {
				response.getWriter().println(
						"Please pass in moduleName and entityName parameters!");
				return null;
			}
			processEdit(request, form);
			clearFieldAttributes(form);
		} else if (form.getOprType().equals("ADD_FIELD")) {
			clearFieldAttributes(form);
		} else if (form.getOprType().equals("SAVE_FIELD")) {
			addOrUpdateField(request, form);
		} else if (form.getOprType().equals("SUBMIT")) {
			// A failed submit falls through, so the main page shows again with MSG set by
			// saveMetadataModel.
			if (saveMetadataModel(request, form))
				return map.findForward("goBack");
		} else if (form.getOprType().equals("DELETE_FIELD")) {
			deleteField(request, form);
		} else if (form.getOprType().equals("SELECT_FIELD")) {
			selectField(form);
		} else if (form.getOprType().equals("BACK")) {
			return map.findForward("goBack");
		}
		// The business type name list is rebuilt for every request that renders the main page.
		initBizTypes(request);
		return map.findForward("main");
	}

	/**
	 * Copies the selected row of each parallel array into the single edit fields. The loop does
	 * not stop at a match, so with duplicate ids the last one wins. With no match, the edit fields
	 * stay unchanged.
	 */
	private void selectField(EntityForm form) {
		for (int i = 0; i < form.getFieldIDs().length; i++) {
			if (form.getSelectedFieldId().equals(form.getFieldIDs()[i])) {
				form.setEditFieldID(form.getFieldIDs()[i]);
				form.setEditFNameEditable(form.getFieldNamesEditable()[i]);
				form.setEditFieldLabel(form.getFieldLabels()[i]);
				form.setEditFieldBizType(form.getFieldBizTypes()[i]);
				form.setEditFBizTypeEditable(form.getFieldBizTypesEditable()[i]);
				form.setEditFieldNotNull(form.getFieldNotNulls()[i]);
				form.setEditFNotNullEditable(form.getFieldNotNullsEditable()[i]);
				form.setEditFieldDefault(form.getFieldDefaults()[i]);
				form.setEditFDefaultEditable(form.getFieldDefaultsEditable()[i]);
			}
		}
	}

	/**
	 * Runs the submit pipeline step by step. It returns true when nothing changed or every step
	 * succeeded. On the first failed step it sets MSG and returns false.
	 */
	private boolean saveMetadataModel(HttpServletRequest request,
			EntityForm form) {
		// This is null when the setting is missing or blank, and a null schema skips the grant
		// step below.
		String schemaName = getDefaultSchema();
		Entity currentEntity = (Entity) request.getSession().getAttribute(
				NEW_ENTITY);
		currentEntity.setDisplayName(form.getEntityLabel());
		currentEntity.setDescription(form.getEntityDesc());
		
		Entity oldEntity = (Entity) request.getSession()
				.getAttribute(OLD_ENTITY);
		Module module = currentEntity.getModule();
		module.setSchemaName(schemaName);
		// With no baseline entity, the old and new modules are the same object, so the module
		// comparison is made against itself.
		Module oldModule = (oldEntity == null) ? module : oldEntity
				.getModule();
		oldModule.setSchemaName(schemaName);
		ComparedModule cModule = new ComparedModule(module, oldModule);
		ComparedEntity comparedEnt = new ComparedEntity(currentEntity,
				oldEntity, cModule);
		log.info("ComparedEntity: " + comparedEnt);
		// change type 1: unchanged
		if ((comparedEnt.getChangeType() == Change.UNCHANGED)
				&& !comparedEnt.isChildChanged()) {
			log.info("The ems entity is unchanged");
			return true;
		}
		// Cleaning is turned off only while the rollback script is generated and turned back on
		// afterwards, so every other generation step in this method runs with it on.
		EMSGeneratorConfig.setCleanBeforeGenerate(true);
		if (!GeneratorController.generateWithIncrlScript(module, comparedEnt,
				"script.ddl", "incrlscript.ddl")) {
			request.setAttribute("MSG",
					"EMS generation error, please see the log file!");
			return false;
		}
		EMSGeneratorConfig.setCleanBeforeGenerate(false);
		// The rollback script is written before any SQL runs, so each later failure can undo the
		// change with runRollbackSql.
		if (!generateIncrlRollbkSql(currentEntity, oldEntity,
				"incrlscript_rb.ddl", schemaName)) {
			request.setAttribute(
					"MSG",
					"EMS generation incremental rollback sql error, please see the log file!");
			return false;
		}

		EMSGeneratorConfig.setCleanBeforeGenerate(true);
		log.info("Builder Class...");
		try {
			Builder.buildClass();
		} catch (Exception e) {
			request.setAttribute("MSG",
					"EMS build class error,please see the log file!");
			return false;
		}
		log.info("Execute Incremental Sql...");
		// runIncrementalSql, grantPrivilege and deployEntity all return null on success and error
		// text on failure. That text is escaped with escapeJavaScript before it goes into MSG.
		String sqlResult = Deploy.runIncrementalSql("incrlscript.ddl",
				"incrlscript_rb.ddl");
		if (sqlResult != null) {
			request.setAttribute("MSG", "EMS execute incremental sql error, "
					+ StringUtils.escapeJavaScript(sqlResult));
			return false;
		}
		
		// change type 3: newly inserted entity
		if(comparedEnt.getChangeType() == Change.ADDED) {
			if(schemaName != null) {
				log.info("Grant privilege and create synonym...");
				String grantResult = Deploy.grantPrivilege(schemaName);
				if(grantResult != null) {
					// The incremental SQL has already run by this point, so the rollback script is
					// applied before the error is reported.
					Deploy.runRollbackSql("incrlscript_rb.ddl");
					request.setAttribute("MSG", "EMS create synonym for table error, "
							+ StringUtils.escapeJavaScript(grantResult));
					return false;					
				}
			}
		}
		
		log.info("DeployEntity...");
		String deployResult = Deploy.deployEntity(currentEntity);
		if (deployResult != null) {
			Deploy.runRollbackSql("incrlscript_rb.ddl");
			request.setAttribute("MSG", "EMS deployment error, "
					+ StringUtils.escapeJavaScript(deployResult));
			return false;
		}
		
		log.info("BackupArtifacts...");
		// One folder name is used for the artifact backup and both metadata snapshots. The
		// snapshot flagged true is taken before the entity file is saved, and the one flagged
		// false after.
		String folderName = BackupResult.genFolderName();
		if (!BackupResult.backup(folderName)) {
			Deploy.runRollbackSql("incrlscript_rb.ddl");
			request.setAttribute("MSG",
					"EMS backup artifacts error, please see the log file!");
			return false;
		}
		String moduleName = currentEntity.getModule().getName();
		String entityName = currentEntity.getName();
		BackupResult.backupMeta(folderName, moduleName, entityName, true);
		
		// The schema name was set only for generation and deployment, so it is cleared before the
		// entity is written to file.
		module.setSchemaName(null);
		MetadataPersister.saveEntity2File(currentEntity);
		// The draft is deleted only after the entity file has been saved.
		MetadataPersister.deleteDraftFile(currentEntity);
		BackupResult.backupMeta(folderName, moduleName, entityName, false);
		return true;
	}

	/**
	 * Builds the comparison in reverse, with the old entity as the current side and the new one as
	 * the baseline, so the script is generated in the opposite direction. On a new entity the
	 * current side is null. Returns false, after logging, only on a RuntimeException.
	 */
	private boolean generateIncrlRollbkSql(Entity newEntity, Entity oldEntity,
			String incrlScriptFileName, String schemaName) {
		Module newModule = newEntity.getModule();
		newModule.setSchemaName(schemaName);
		Module oldModule = (oldEntity == null) ? newModule : oldEntity
				.getModule();
		oldModule.setSchemaName(schemaName);
		ComparedModule reverseModule = new ComparedModule(oldModule, newModule);	// 注意 先old后new
		ComparedEntity reverseCompEntity = new ComparedEntity(oldEntity,
				newEntity, reverseModule);	// 注意 先old后new
		ISGenerator isGenerator = new ISGenerator();
		try {
			// The new module is passed as the module context even though the comparison is
			// reversed.
			isGenerator.setEntity(reverseCompEntity, incrlScriptFileName,
					newModule);
			isGenerator.setRollback(true);
			isGenerator.generate();
			return true;
		} catch (RuntimeException e) {
			log.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * A null selectedFieldId means a new field is added; otherwise the selected field is updated
	 * in place.
	 */
	private void addOrUpdateField(HttpServletRequest request, EntityForm form) {
		Entity currentEntity = (Entity) request.getSession().getAttribute(
				NEW_ENTITY);

		if (form.getSelectedFieldId() == null) {
			// A new property is created outside the core layer in extend-edit mode, so toFieldName
			// derives its name from the label.
			Property pro = new Property(currentEntity, false,
					EditMode.EXTEND_EDIT);
			// The name is derived before validation, so the validators check the generated name,
			// not anything the user typed.
			toFieldName(form, pro);

			// The existing property is passed as null here and as the edited property in the
			// update branch.
			EntityChildNameValidator nameValidator = new EntityChildNameValidator(
					currentEntity, null);
			// The default value is checked only when the name passes, so at most one message is
			// shown.
			String message = nameValidator.isValid(form.getEditFieldName());
			if (message == null) {
				PropertyDefaultValueValidator defaultValueValidator = new PropertyDefaultValueValidator(
						form.getEditFieldBizType());
				message = defaultValueValidator.isValid(form
						.getEditFieldDefault());
			}
			if (message != null) {
				request.setAttribute("MSG", message);
				return;
			}
			// The id is generated only after validation, so rejected input adds nothing to the
			// entity or the arrays.
			String id = MetadataUtil.generateId();
			pro.setId(id);
			updateField(form, pro);
			currentEntity.addProperty(pro);
			// All twelve arrays get one entry, keeping every index aligned with the property just
			// added to the entity.
			form.setFieldIDs(ArrayUtil.append(form.getFieldIDs(), id));
			form.setRemovables(ArrayUtil.append(form.getRemovables(), Boolean
					.toString(pro.canRemovable())));
			form.setFieldNames(ArrayUtil.append(form.getFieldNames(), form
					.getEditFieldName()));
			form.setFieldNamesEditable(ArrayUtil.append(form
					.getFieldNamesEditable(), Boolean.toString(pro
					.canEditProperty("name"))));
			form.setFieldLabels(ArrayUtil.append(form.getFieldLabels(), form
					.getEditFieldLabel()));
			form.setFieldLabelsEditable(ArrayUtil.append(form
					.getFieldLabelsEditable(), Boolean.toString(pro
					.canEditProperty("displayName"))));
			form.setFieldBizTypes(ArrayUtil.append(form.getFieldBizTypes(),
					form.getEditFieldBizType()));
			form.setFieldBizTypesEditable(ArrayUtil.append(form
					.getFieldBizTypesEditable(), Boolean.toString(pro
					.canEditProperty("bizType"))));
			form.setFieldNotNulls(ArrayUtil.append(form.getFieldNotNulls(),
					form.getEditFieldNotNull()));
			form.setFieldNotNullsEditable(ArrayUtil.append(form
					.getFieldNotNullsEditable(), Boolean.toString(pro
					.canEditProperty("notNull"))));
			form.setFieldDefaults(ArrayUtil.append(form.getFieldDefaults(),
					form.getEditFieldDefault()));
			form.setFieldDefaultsEditable(ArrayUtil.append(form
					.getFieldDefaultsEditable(), Boolean.toString(pro
					.canEditProperty("defaultValue"))));
		} else {
			int index = getSelectIndex(form);
			// The combined list is rebuilt from this request's ignoreParentName values before it
			// is indexed, so the index counts parent properties when they are included.
			setAllProsToSession(currentEntity, request);
			Property pro = (Property) ((List) request.getSession()
					.getAttribute(NEW_PROS)).get(index);
			toFieldName(form, pro);

			EntityChildNameValidator nameValidator = new EntityChildNameValidator(
					currentEntity, pro);
			String message = nameValidator.isValid(form.getEditFieldName());
			if (message == null) {
				PropertyDefaultValueValidator defaultValueValidator = new PropertyDefaultValueValidator(
						form.getEditFieldBizType());
				message = defaultValueValidator.isValid(form
						.getEditFieldDefault());
			}
			if (message != null) {
				request.setAttribute("MSG", message);
				return;
			}
			updateField(form, pro);
			// Only the value arrays are updated; the removable and editable flags keep the values
			// they had when the field was added or loaded.
			form.getFieldNames()[index] = form.getEditFieldName();
			form.getFieldLabels()[index] = form.getEditFieldLabel();
			form.getFieldBizTypes()[index] = form.getEditFieldBizType();
			form.getFieldNotNulls()[index] = form.getEditFieldNotNull();
			form.getFieldDefaults()[index] = form.getEditFieldDefault();
		}
		// The entity label and description are taken from the form on every field change, so the
		// draft saved below carries them too.
		currentEntity.setDisplayName(form.getEntityLabel());
		currentEntity.setDescription(form.getEntityDesc());
		clearFieldAttributes(form);
		MetadataPersister.saveEntity2DraftFile(currentEntity);
	}

	/**
	 * Copies the edit fields onto the property. notNull is true only for the text "true", ignoring
	 * case. A null or empty default is stored as null.
	 */
	private void updateField(EntityForm form, Property pro) {
		pro.setName(form.getEditFieldName());
		pro.setDisplayName(form.getEditFieldLabel());
		// The name is looked up among the business types already loaded by BizTypeLoader.
		pro.setBizType(BizTypeLoader.getLoadedBizType(form.getEditFieldBizType()));
		pro.setNotNull(Boolean.valueOf(form.getEditFieldNotNull()));
		if (form.getEditFieldDefault() != null && form.getEditFieldDefault().length() > 0)
			pro.setDefaultValue(form.getEditFieldDefault());
		else
			pro.setDefaultValue(null);
	}

	/**
	 * Core-layer properties keep their current name. For any other property the name is "p_", then
	 * up to 27 label characters with each non-identifier character replaced by '_', then "_e".
	 * Example: "Due Date" gives "p_Due_Date_e". A 40-character label is cut to 27 characters,
	 * giving 31 in all, which fits the 32-character buffer.
	 */
	private void toFieldName(EntityForm form, Property pro) {
		if (!pro.isCoreLayer()) {
			char[] chars = form.getEditFieldLabel().toCharArray();
			StringBuffer sb = new StringBuffer(32).append("p_");
			for (int i = 0; i < chars.length; i++) {
				if (Character.isJavaIdentifierPart(chars[i]))
					sb.append(chars[i]);
				else
					sb.append('_');
				// The check comes after the append, so characters at indexes 0 through 26 are
				// kept: 27 in all.
				if (i >= 26)
					break;
			}
			sb.append("_e");
			form.setEditFieldName(sb.toString());
		} else {
			form.setEditFieldName(pro.getName());
		}
	}

	/**
	 * Removes the selected field from the working entity and the same index from all twelve
	 * arrays, then saves a draft. A field whose removable flag is "false", ignoring case, is
	 * refused with only the edit fields cleared.
	 */
	private void deleteField(HttpServletRequest request, EntityForm form) {
		Entity currentEntity = (Entity) request.getSession().getAttribute(
				NEW_ENTITY);
		int index = getSelectIndex(form);
		if (form.getRemovables()[index].equalsIgnoreCase("false")) {
			request.setAttribute("MSG", "Can't remove the selected column!");
			clearFieldAttributes(form);
			return;
		}
		setAllProsToSession(currentEntity, request);
		Property pro = (Property) ((List) request.getSession().getAttribute(
				NEW_PROS)).get(index);
		pro.removeMe();
		form.setFieldIDs(ArrayUtil.remove(form.getFieldIDs(), index));
		form.setRemovables(ArrayUtil.remove(form.getRemovables(), index));
		form.setFieldNames(ArrayUtil.remove(form.getFieldNames(), index));
		form.setFieldNamesEditable(ArrayUtil.remove(form
				.getFieldNamesEditable(), index));
		form.setFieldLabels(ArrayUtil.remove(form.getFieldLabels(), index));
		form.setFieldLabelsEditable(ArrayUtil.remove(form
				.getFieldLabelsEditable(), index));
		form.setFieldBizTypes(ArrayUtil.remove(form.getFieldBizTypes(), index));
		form.setFieldBizTypesEditable(ArrayUtil.remove(form
				.getFieldBizTypesEditable(), index));
		form.setFieldNotNulls(ArrayUtil.remove(form.getFieldNotNulls(), index));
		form.setFieldNotNullsEditable(ArrayUtil.remove(form
				.getFieldNotNullsEditable(), index));
		form.setFieldDefaults(ArrayUtil.remove(form.getFieldDefaults(), index));
		form.setFieldDefaultsEditable(ArrayUtil.remove(form
				.getFieldDefaultsEditable(), index));
		currentEntity.setDisplayName(form.getEntityLabel());
		currentEntity.setDescription(form.getEntityDesc());
		clearFieldAttributes(form);
		MetadataPersister.saveEntity2DraftFile(currentEntity);
	}

	/**
	 * Returns the first position whose id equals the selected id, or 0 when none matches, the same
	 * result as a match on the first row.
	 */
	private int getSelectIndex(EntityForm form) {
		String selFID = form.getSelectedFieldId();
		String fIDs[] = form.getFieldIDs();
		int index = 0;
		for (int i = 0; i < fIDs.length; i++) {
			if (selFID.equals(fIDs[i])) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Resets the edit fields for a fresh entry: every editable flag becomes "true" and notNull
	 * becomes "false".
	 */
	private void clearFieldAttributes(EntityForm form) {
		form.setSelectedFieldId(null);
		form.setEditFieldID(null);
		form.setEditFieldName(null);
		form.setEditFNameEditable("true");
		form.setEditFieldLabel(null);
		form.setEditFLabelEditable("true");
		form.setEditFieldBizType(null);
		form.setEditFBizTypeEditable("true");
		form.setEditFieldNotNull("false");
		form.setEditFNotNullEditable("true");
		form.setEditFieldDefault(null);
		form.setEditFDefaultEditable("true");
	}

	/**
	 * Loads the baseline and the working entity, fills the form and arrays from the combined
	 * property list, then loads business types from the database. needsDefaultValue is true only
	 * when a baseline entity exists.
	 */
	private void processEdit(HttpServletRequest request, EntityForm form)
			throws SQLException, ClassNotFoundException, Exception {
		RuntimeMetaLoader oldLoader = new RuntimeMetaLoader();
		ModuleInfo moduleInfo = ModuleLocator.getModuleInfo(form
				.getModuleName());
		try {
			EMSEntity oldEntity = oldLoader.loadEntity(form.getModuleName(),
					form.getEntityName(), moduleInfo.getFilePath());
			request.getSession().setAttribute(OLD_ENTITY, oldEntity);
			form.setNeedsDefaultValue(true);
		} catch (MetadataNotFoundException ex) {
			// no existing metadata for this entity
			request.getSession().setAttribute(OLD_ENTITY, null);
			form.setNeedsDefaultValue(false);
		}
		// A second load, with the extra true argument, produces the working copy stored under
		// NEW_ENTITY.
		RuntimeMetaLoader loader = new RuntimeMetaLoader();
		EMSEntity entity = loader.loadEntity(form.getModuleName(), form
				.getEntityName(), moduleInfo.getFilePath(), true);
		request.getSession().setAttribute(NEW_ENTITY, entity);
		form.setEntityDesc(entity.getDescription());
		form.setEntityLabel(entity.getDisplayName());
		form.setEntityID(entity.getId());
		setAllProsToSession(entity, request);
		List pros = (List) request.getSession().getAttribute(NEW_PROS);
		int size = pros.size();
		String fieldIDs[] = new String[size];
		String removables[] = new String[size];
		String fieldNames[] = new String[size];
		String fieldNamesEditable[] = new String[size];
		String fieldLabels[] = new String[size];
		String fieldLabelsEditable[] = new String[size];
		String fieldBizTypes[] = new String[size];
		String fieldBizTypesEditable[] = new String[size];
		String fieldNotNulls[] = new String[size];
		String fieldNotNullsEditable[] = new String[size];
		String fieldDefaults[] = new String[size];
		String fieldDefaultsEditable[] = new String[size];
		int i = 0;
		// i advances in step with the iterator, so each array slot matches the same position in
		// NEW_PROS.
		for (Iterator iter = pros.iterator(); iter.hasNext(); i++) {
			Property el = (Property) iter.next();
			fieldIDs[i] = el.getId();
			removables[i] = Boolean.toString(el.canRemovable());
			fieldNames[i] = el.getName();
			fieldNamesEditable[i] = Boolean.toString(el
					.canEditProperty("name"));
			fieldLabels[i] = el.getDisplayName();
			fieldLabelsEditable[i] = Boolean.toString(el
					.canEditProperty("displayName"));
			fieldBizTypes[i] = el.getBizType().getName();
			fieldBizTypesEditable[i] = Boolean.toString(el
					.canEditProperty("bizType"));
			fieldNotNulls[i] = Boolean.toString(el.isNotNull());
			fieldNotNullsEditable[i] = Boolean.toString(el
					.canEditProperty("notNull"));
			fieldDefaults[i] = el.getDefaultValue();
			//ignore modify default value of extend field.
			if (EditMode.EXTEND_EDIT == el.getCurrentEditMode()) {
				// Properties in extend-edit mode always get a default-editable flag of "false",
				// whatever canEditProperty reports.
				fieldDefaultsEditable[i] = Boolean.toString(false);
			} else {
				fieldDefaultsEditable[i] = Boolean.toString(el
					.canEditProperty("defaultValue"));
			}
		}
		
		form.setFieldIDs(fieldIDs);
		form.setRemovables(removables);
		form.setFieldNames(fieldNames);
		form.setFieldNamesEditable(fieldNamesEditable);
		form.setFieldLabels(fieldLabels);
		form.setFieldLabelsEditable(fieldLabelsEditable);
		form.setFieldBizTypes(fieldBizTypes);
		form.setFieldBizTypesEditable(fieldBizTypesEditable);
		form.setFieldNotNulls(fieldNotNulls);
		form.setFieldNotNullsEditable(fieldNotNullsEditable);
		form.setFieldDefaults(fieldDefaults);
		form.setFieldDefaultsEditable(fieldDefaultsEditable);
		// The DBean is released in finally whether loading succeeds or fails; the catch only
		// rethrows the exception unchanged.
		DBean db = new DBean(false, false);
		if (!db.connect())
			throw new Exception("Create DBean error!");
		Connection con = null;
		try {
			con = db.getConnection();
			BizTypeLoader.loadBizType(con);
		} catch (Exception e) {
			throw e;
		} finally {
			DBUtils.clear(null, null, db);
		}
	}

	/**
	 * Stores the combined list under NEW_PROS and returns true. For a null entity it returns false
	 * and leaves the attribute as it was. Example: a parent with 3 properties and an entity with 2
	 * gives 5 entries, parent first; listing the parent's name in ignoreParentName gives only the
	 * 2.
	 */
	private Boolean setAllProsToSession(EMSEntity currentEntity,
			HttpServletRequest request) {
		if (currentEntity == null) {
			return false;
		}
		EMSEntity parentEntity = currentEntity.getParent();
		List pros = currentEntity.getProperties();
		List combinePros = new ArrayList();
		if (null != parentEntity) {
			String parentName = parentEntity.getName();
			if (!checkParentNotIgnore(parentName, request)) {
				List parentPros = parentEntity.getProperties();
				combinePros.addAll(parentPros);
			}
		}
		combinePros.addAll(pros);
		request.getSession().setAttribute(NEW_PROS, combinePros);
		return true;
	}

	/**
	 * Returns true when the parent's name is among the request's ignoreParentName values, and the
	 * caller then leaves the parent's properties out.
	 */
	private Boolean checkParentNotIgnore(String parentName,
			HttpServletRequest request) {
		String[] ignores = request.getParameterValues("ignoreParentName");
		return hasContain(parentName, ignores);
	}

	/**
	 * Exact, case-sensitive match. A null name or a null or empty array gives false.
	 */
	private Boolean hasContain(String parentName, String[] ignores) {
		Boolean hasContain = false;
		if (parentName == null)
			return hasContain;
		if (ignores == null)
			return hasContain;
		if (ignores.length == 0)
			return hasContain;
		for (String str : ignores) {
			if (str.equals(parentName))
				hasContain = true;
		}
		return hasContain;
	}

	/**
	 * Reloads business types and puts their names under BIZTYPE, in the collection's iteration
	 * order.
	 */
	private void initBizTypes(HttpServletRequest request) {
		RuntimeMetaLoader.loadBizType();
		Collection bizTypes = BizTypeLoader.listBizType();
		String bTs[] = new String[bizTypes.size()];
		int j = 0;
		for (Iterator iter = bizTypes.iterator(); iter.hasNext(); j++) {
			BizType element = (BizType) iter.next();
			bTs[j] = element.getName();
		}
		request.setAttribute("BIZTYPE", bTs);
	}

	/**
	 * A blank or whitespace-only setting, or any exception while reading it, gives null.
	 */
	private String getDefaultSchema() {
		try {
			String schemaName = EMSConfig
					.getEMSProperties("ems.web.default.schema");
			if ((schemaName != null) && (schemaName.trim().length() == 0))
				schemaName = null;
			return schemaName;
		} catch (Exception e) {
			return null;
		}
	}
}
