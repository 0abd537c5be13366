/*
 * Turns a compared metadata tree, for one entity or a whole module, into an incremental SQL script
 * or its rollback script. setModule or setEntity must be called first to record the compared
 * metadata, the target module and the output file name; generate() then classifies each entity by
 * change type into three pools of create, delete and update beans. Those pools, the module and an
 * ISqlUtil helper form the template model, which is rendered into a file in the incremental script
 * output folder. The pools are instance fields that generate() only appends to, so they accumulate
 * across calls on the same object.
 */
package com.ralvafen.pub.ems.generator.incrlscript;

import com.ralvafen.pub.ems.generator.biztype.BizTypeDictionaryFactory;
import com.ralvafen.pub.ems.generator.console.Console;
import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.incrlscript.bean.CreateEntity;
import com.ralvafen.pub.ems.generator.incrlscript.bean.DeleteEntity;
import com.ralvafen.pub.ems.generator.incrlscript.bean.RenameField;
import com.ralvafen.pub.ems.generator.incrlscript.bean.UpdateEntity;
import com.ralvafen.pub.ems.generator.incrlscript.bean.UpdateField;
import com.ralvafen.pub.ems.generator.sql.bean.ColumnSqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.IndexSqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.KeySqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.TableSqlBean;
import com.ralvafen.pub.ems.generator.template.TemplateGenerator;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.ems.generator.util.Util;
import com.ralvafen.pub.ems.metadata.BizType;
import com.ralvafen.pub.ems.metadata.EMSEntity;
import com.ralvafen.pub.ems.metadata.EMSModule;
import com.ralvafen.pub.ems.metadata.EMSSingleKey;
import com.ralvafen.pub.ems.metadata.compare.Change;
import com.ralvafen.pub.ems.metadata.compare.ComparedAttribute;
import com.ralvafen.pub.ems.metadata.compare.ComparedComponent;
import com.ralvafen.pub.ems.metadata.compare.ComparedEntity;
import com.ralvafen.pub.ems.metadata.compare.ComparedExtendRelation;
import com.ralvafen.pub.ems.metadata.compare.ComparedIndex;
import com.ralvafen.pub.ems.metadata.compare.ComparedKey;
import com.ralvafen.pub.ems.metadata.compare.ComparedMetadata;
import com.ralvafen.pub.ems.metadata.compare.ComparedModule;
import com.ralvafen.pub.ems.metadata.compare.ComparedProperty;
import com.ralvafen.pub.ems.util.NamingUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ISGenerator extends TemplateGenerator {
	/**
	 * Generator type codes held in generatorType; -1 means neither setter has run yet.
	 */
	private final static int GEN_ENTITY_IS = 1;
	private final static int GEN_MODULE_IS = 2;
	private static final Console console = Console.getConsole();
	private static final String IS_SQL_TEMPLATE = "incrlscript/incremental-sql.script.ftl";
	private static final String IS_ROLLBACK_SQL_TEMPLATE = "incrlscript/incl-sql-rollback.script.ftl";
	private ComparedMetadata metadata;
	private EMSModule module;
	/**
	 * Set by setModule, setEntity or setGeneratorType; generate() rejects -1, and any value other
	 * than the two codes passes that check but collects nothing, so only empty pools are rendered.
	 */
	private int generatorType = -1;
	private String fileName;
	
	/**
	 * Chooses the rollback template instead of the forward one and changes the log wording; it
	 * does not change how the pools are built.
	 */
	private boolean rollbackSql;

	/**
	 * Filled by EntityAdded, EntityDeleted and EntityUpdated respectively and handed to the
	 * template as CreatingPool, DeletingPool and UpdatingPool.
	 */
	private List<CreateEntity> createEntityPool = new ArrayList<CreateEntity>(0);
	private List<DeleteEntity> deleteEntityPool = new ArrayList<DeleteEntity>(0);
	private List<UpdateEntity> updateEntityPool = new ArrayList<UpdateEntity>(0);

	@Override
	public void generate() {
		if (generatorType == -1) {
			throw new EMSGeneratorException(
					"Please set ComparedModule or ComparedEntity first!");
		}
		
		if (generatorType == GEN_ENTITY_IS) {
			genEntityIncrlScript((ComparedEntity) metadata);
		}

		// Module entities are sorted by id first so that the script lists tables in a repeatable
		// order rather than in the module's list order.
		if (generatorType == GEN_MODULE_IS) {
			List entities = sortMetaWithId(((ComparedModule) metadata)
					.getEMSEntities());

			Iterator iter = entities.iterator();
			while (iter.hasNext()) {
				ComparedEntity element = (ComparedEntity) iter.next();
				genEntityIncrlScript(element);
			}
		}

		
	    String msg = rollbackSql ? "incremental rollback script" : "incremental script";
		
		try {

			console.hint();
			console.info("IncrlScriptGenerator: going to generate " + msg + "...");

			if(rollbackSql){
				setTemplate(IS_ROLLBACK_SQL_TEMPLATE);
			}else{
				setTemplate(IS_SQL_TEMPLATE);
			}
			
			// The output folder is prepared before the writer opens the file inside it.
			clearSqlFolder();
			// The argument is the file name field itself, so getISFileWriter's date-based fallback
			// name is used only when that field is null.
			Writer out = getISFileWriter(this.fileName);
			Map root = new HashMap();

			root.put("DeletingPool", deleteEntityPool);
			root.put("CreatingPool", createEntityPool);
			root.put("UpdatingPool", updateEntityPool);
			root.put("module", module);
			root.put("util", new ISqlUtil());
			this.process(root, out);
			out.close();

			console.info("IncrlScriptGenerator: generate " + msg + " successfully.");
		} catch (EMSGeneratorException emsEx) {
			console.error("IncrlScriptGenerator: encounter exception when generate " + msg, emsEx);
			throw emsEx;
		} catch (Exception e) {
			console.error("IncrlScriptGenerator: encounter exception when generate " + msg, e);
			throw new EMSGeneratorException(e);
		}
	}

	private void genEntityIncrlScript(ComparedEntity entity) {
		// An entity that is itself unchanged still gets an update bean when a child item changed;
		// any change type not listed adds nothing to the pools.
		switch (entity.getChangeType()) {
		case Change.UNCHANGED:
			if (entity.isChildChanged()) {
				EntityUpdated(entity);
			}
			break;
		case Change.UPDATED:
			EntityUpdated(entity);
			break;
		case Change.ADDED:
			EntityAdded(entity);
			break;
		case Change.DELETED:
			EntityDeleted(entity);
			break;
		default:
			break;
		}
	}

	private void EntityUpdated(ComparedEntity entity) {
		String tableName;

		// The target table is the root ancestor's when the entity has a superclass and the root's
		// new persistence type is not CLASS_TO_TABLE; otherwise it is the entity's own table,
		// built from its new name and tableName.
		ComparedEntity parent = getSuperestComparedEntity(entity);
		UpdateEntity ue = new UpdateEntity();

		/* update table name*/
		if (!(parent == entity || parent
				.getNewAttribute("persistenceType") == EMSEntity.CLASS_TO_TABLE)) {
			tableName = NamingUtil.createTableName((String) parent
					.getNewAttribute("name"), (String) parent
					.getNewAttribute("tableName"));
			ue.setTableName(tableName);
		} else {
			tableName = NamingUtil.createTableName((String) entity
					.getNewAttribute("name"), (String) entity
					.getNewAttribute("tableName"));
			ue.setTableName(tableName);
		}
		
		/* update primary key */
		ComparedKey key = (ComparedKey) entity.getKey();
		// The three key cases record what the template needs: a changed key may swap a sequence
		// and move the primary key, an added key only sets addedPK, a deleted key only sets
		// deletedPK.
		if (key != null) {
			switch (key.getChangeType()) {
			case Change.UPDATED:
				ComparedAttribute valueType = key
						.getComparedAttribute("valueType");
				// Only one of the two sequence names is set: an old value type of SEQUENCE drops
				// the old sequence, and any other old value creates one from the new attributes.
				if (valueType != null && !valueType.equalVersion()) {
					// A sequence name is built from the old key attributes when it is dropped (old
					// value type SEQUENCE), and from the new key attributes when it is added.
					if (valueType.getOldValue().equals(EMSSingleKey.SEQUENCE )) {
						ue.setDeletedSeqName(NamingUtil
								.createSequenceName(
										(String) key
												.getOldAttribute("columnName"),
										(String) key
												.getOldAttribute("sequenceName")));
					} else {
						ue.setAddedSeqName(NamingUtil
								.createSequenceName(
										(String) key
												.getNewAttribute("columnName"),
										(String) key
												.getNewAttribute("sequenceName")));
					}
				}
				ComparedAttribute colName = key
						.getComparedAttribute("columnName");
				// A changed key column is recorded as dropping the primary key on the old column
				// name and adding it on the new one.
				if (colName != null && !colName.equalVersion()) {
					String oldColName = NamingUtil
							.createColumnName(
									(String) key
											.getOldAttribute("name"),
									(String) key
											.getOldAttribute("columnName"),
									null);
					String newColName = NamingUtil
							.createColumnName(
									(String) key
											.getNewAttribute("name"),
									(String) key
											.getNewAttribute("columnName"),
									null);
					ue.setDeletedPK(oldColName);
					ue.setAddedPK(newColName);
				}
				break;
			case Change.ADDED:
				ue
						.setAddedPK(NamingUtil
								.createColumnName(
										(String) key
												.getNewAttribute("name"),
										(String) key
												.getNewAttribute("columnName"),
										null));
				break;
			case Change.DELETED:
				ue
						.setDeletedPK(NamingUtil
								.createColumnName(
										(String) key
												.getOldAttribute("name"),
										(String) key
												.getOldAttribute("columnName"),
										null));
				break;
			default:
				break;
			}
		}
		
		/* update fields */
		
		List properties = sortMetaWithId(entity.getProperties());
		// Properties are visited in id order; each updated one always yields an UpdateField, and a
		// rename entry is added in front of it only when the derived column name changed.
		for (Iterator iter = properties.iterator(); iter.hasNext();) {
			ComparedProperty pro = (ComparedProperty) iter.next();
			
			switch (pro.getChangeType()) {
			case Change.UPDATED:
				String oldColName = NamingUtil
						.createColumnName((String) pro
								.getOldAttribute("name"),
								(String) pro
										.getOldAttribute("columnName"),
								null);
				String newColName = NamingUtil
						.createColumnName((String) pro
								.getNewAttribute("name"),
								(String) pro
										.getNewAttribute("columnName"),
								null);
				// Both names go through createColumnName the same way, so a change in either name
				// or columnName counts as a rename; the UpdateField built next carries the new
				// column name.
				if (!newColName.equals(oldColName)) {
					RenameField rf = new RenameField();
					rf.setOldColumnName(oldColName);
					rf.setNewColumnName(newColName);
					ue.addRenameField(rf);
					UpdateField aColBean = buildUpdateField(pro);
					ue.addUpdatedField(aColBean);
					
				} else {
					UpdateField aColBean = buildUpdateField(pro);
					ue.addUpdatedField(aColBean);
				}
				break;
				
			case Change.ADDED:
				ColumnSqlBean aColBean = buildFieldWithNewAttr(pro);
				ue.addAddedField(aColBean);
				break;
				
			case Change.DELETED:
				// A deleted property needs only its old column name.
				ue.addDeletedField(NamingUtil
						.createColumnName((String) pro
								.getOldAttribute("name"),
								(String) pro
										.getOldAttribute("columnName"),
								null));
				break;
			default:
				break;
			}
		}
		
		/* update indexes */
		List indexes = sortMetaWithId(entity.getIndexes());
		// Indexes are visited in id order; only added indexes produce output, so deleted or
		// changed indexes leave the update bean untouched.
		for (Iterator iter = indexes.iterator(); iter.hasNext();) {
			ComparedIndex element = (ComparedIndex) iter.next();
			switch (element.getChangeType()) {
				// Added indexes go to the update bean, which writes one create index statement each.
				case Change.ADDED :
					IndexSqlBean index = new IndexSqlBean();
					index.setName((String) element
							.getNewAttribute("name"));
					index
							.setUnique(((Boolean) element
									.getNewAttribute("unique"))
									.booleanValue());
					index.setColumnNames(buildIndexColumnNames(element));
					ue.getAddedIndexs().add(index);
					break;
				default :
					break;
			}
		}

		// add to the pool
		updateEntityPool.add(ue);
	}

	// the column names of an index's properties, from their new attributes
	private String[] buildIndexColumnNames(ComparedIndex index) {
		// Column names follow the index's property order and use each property's new name and
		// columnName.
		List<ComparedProperty> indexProperties = index.getProperties();
		String[] columnNames = new String[indexProperties.size()];
		for (int i = 0; i < columnNames.length; i++) {
			ComparedProperty pro = indexProperties.get(i);
			columnNames[i] = NamingUtil.createColumnName((String) pro
					.getNewAttribute("name"), (String) pro
					.getNewAttribute("columnName"), null);
		}
		return columnNames;
	}

	// build a column with the new attributes
	private ColumnSqlBean buildFieldWithNewAttr(ComparedProperty pro) {
		// notNull must be present as a Boolean; a null attribute would fail on unboxing. The
		// database type is looked up in the business type dictionary from the new bizType.
		ColumnSqlBean aColBean = new ColumnSqlBean();
		String colName = NamingUtil
				.createColumnName((String) pro
						.getNewAttribute("name"), (String) pro
						.getNewAttribute("columnName"), null);
		aColBean.setColumnName(colName);
		aColBean
				.setNotNull(((Boolean) pro.getNewAttribute("notNull"))
						.booleanValue());
		aColBean.setDefaultValue((String) pro
				.getNewAttribute("defaultValue"));
		aColBean.setComment((String) pro
				.getNewAttribute("description"));
		aColBean
				.setDbType(BizTypeDictionaryFactory.createBizTypeDictionary()
						.getDBType(
								(BizType) pro
										.getNewAttribute("bizType")));
		return aColBean;
	}

	/**
	 * Same column as buildFieldWithNewAttr but from the old attributes; used for deleted entities,
	 * whose new attributes are absent.
	 */
	private ColumnSqlBean buildFieldWithOldAttr(ComparedProperty pro) {
		ColumnSqlBean aColBean = new ColumnSqlBean();
		String colName = NamingUtil
				.createColumnName((String) pro
						.getOldAttribute("name"), (String) pro
						.getOldAttribute("columnName"), null);
		aColBean.setColumnName(colName);
		aColBean
				.setNotNull(((Boolean) pro.getOldAttribute("notNull"))
						.booleanValue());
		aColBean.setDefaultValue((String) pro
				.getOldAttribute("defaultValue"));
		aColBean.setComment((String) pro
				.getOldAttribute("description"));
		aColBean
				.setDbType(BizTypeDictionaryFactory.createBizTypeDictionary()
						.getDBType(
								(BizType) pro
										.getOldAttribute("bizType")));
		return aColBean;
	}

    /**
     * Holds the new definition and the old notNull, default, comment and database type side by
     * side so that ISqlUtil can tell which parts differ; the column name is the new one only.
     */
    private UpdateField buildUpdateField(ComparedProperty pro) {

		UpdateField aColBean = new UpdateField();

		String colName = NamingUtil.createColumnName((String) pro
				.getNewAttribute("name"), (String) pro
				.getNewAttribute("columnName"), null);
		aColBean.setColumnName(colName);

		aColBean.setNotNull(((Boolean) pro
				.getNewAttribute("notNull")).booleanValue());
		aColBean.setDefaultValue((String) pro
				.getNewAttribute("defaultValue"));
		aColBean.setComment((String) pro
				.getNewAttribute("description"));
		aColBean.setDbType(BizTypeDictionaryFactory.createBizTypeDictionary()
				.getDBType(
						(BizType) pro.getNewAttribute("bizType")));

		aColBean.setOldNotNull(((Boolean) pro
				.getOldAttribute("notNull")).booleanValue());
		aColBean.setOldDefaultValue((String) pro
				.getOldAttribute("defaultValue"));
		aColBean.setOldComment((String) pro
				.getOldAttribute("description"));
		aColBean.setOldDbType(BizTypeDictionaryFactory
				.createBizTypeDictionary().getDBType(
						(BizType) pro.getOldAttribute("bizType")));

		return aColBean;
	}


	/**
	 * A subclass stored in its root's table gets no TableSqlBean: its columns go to the
	 * CreateEntity as plain added fields under the root table's name. Otherwise a full table bean
	 * is built with key, columns and indexes.
	 */
	private void EntityAdded(ComparedEntity entity) {
		String tableName;

		ComparedEntity parent = getSuperestComparedEntity(entity);
		CreateEntity ce = new CreateEntity();

		TableSqlBean tableBean = null;

		if (!(parent == entity || parent
				.getNewAttribute("persistenceType") == EMSEntity.CLASS_TO_TABLE)) {
			tableName = NamingUtil.createTableName((String) parent
					.getNewAttribute("name"), (String) parent
					.getNewAttribute("tableName"));
			ce.setTableName(tableName);
		} else {
			tableName = NamingUtil.createTableName((String) entity
					.getNewAttribute("name"), (String) entity
					.getNewAttribute("tableName"));
			
			tableBean = new TableSqlBean();
			tableBean.setTableName(tableName);
			ce.setTable(tableBean);
		}

		ComparedKey key = (ComparedKey) entity.getKey();
		// A primary key is built only for an entity that owns its table; its column is fixed as
		// number(19) not null, the key name is derived from the table name, and the sequence name
		// from the key column name and the new sequenceName.
		if (key != null && tableBean != null) {
			KeySqlBean keyBean = new KeySqlBean();
			keyBean.setPkName(NamingUtil.createPKName(tableBean.getTableName()));
			ColumnSqlBean col = new ColumnSqlBean();
			col.setColumnName(NamingUtil.createColumnName((String) key
					.getNewAttribute("name"), (String) key
					.getNewAttribute("columnName"), null));
			col.setDbType("number(19)");
			col.setNotNull(true);
			keyBean.setSequence(NamingUtil.createSequenceName(col
					.getColumnName(), (String) key
					.getNewAttribute("sequenceName")));
			List<ColumnSqlBean> colList = new ArrayList<ColumnSqlBean>();
			colList.add(col);
			keyBean.setColumns(colList);
			tableBean.setKey(keyBean);
		}

		List properties = sortMetaWithId(entity.getProperties());
		for (Iterator iter = properties.iterator(); iter.hasNext();) {
			ComparedProperty pro = (ComparedProperty) iter.next();
			ColumnSqlBean aColBean = buildFieldWithNewAttr(pro);
			// Columns go into the new table when there is one, else onto the shared table as added
			// fields.
			if(tableBean != null){
				tableBean.addColumn(aColBean);
			}else{
				ce.addField(aColBean);
			}
		}

		List<ComparedMetadata> indexes = sortMetaWithId(entity.getIndexes());
		List<IndexSqlBean> indexBeans = new ArrayList<IndexSqlBean>();
		

		for (Iterator iter = indexes.iterator(); iter.hasNext();) {
			ComparedIndex element = (ComparedIndex) iter.next();
			IndexSqlBean index = new IndexSqlBean();
			index.setName((String) element.getNewAttribute("name"));
			index.setUnique(((Boolean) element.getNewAttribute("unique"))
					.booleanValue());
			index.setColumnNames(buildIndexColumnNames(element));
			indexBeans.add(index);
		}
		// Index beans are built for every index but attached only when the entity owns a table;
		// for a subclass sharing its root's table the list is discarded.
		if(tableBean != null){
			tableBean.addIndexes(indexBeans);
		}

		// add to the pool
		createEntityPool.add(ce);
	}

	/**
	 * Works from old attributes only. A subclass stored in its root's table is marked dropTable
	 * false so that only its columns are removed; otherwise the whole table is dropped.
	 */
	private void EntityDeleted(ComparedEntity entity) {
		String tableName;

		ComparedEntity parent = getSuperestComparedEntity(entity);
		DeleteEntity de = new DeleteEntity();

		/* drop table name*/
		if (!(entity == parent || parent
				.getOldAttribute("persistenceType") == EMSEntity.CLASS_TO_TABLE)) {
			tableName = NamingUtil.createTableName((String) parent
					.getOldAttribute("name"), (String) parent
					.getOldAttribute("tableName"));
			de.setTableName(tableName);
			de.setDropTable(false);
		} else {
			tableName = NamingUtil.createTableName((String) entity
					.getOldAttribute("name"), (String) entity
					.getOldAttribute("tableName"));
			de.setTableName(tableName);
			de.setDropTable(true);
		}
		

		/* primary key */
		ComparedKey key = (ComparedKey) entity.getKey();
		if (key != null) {
			// The key's old name attribute is stored as is, without going through NamingUtil.
			de.setPkName((String)key.getOldAttribute("name"));
		}
		
		/* fields */
		
		List properties = sortMetaWithId(entity.getProperties());
		for (Iterator iter = properties.iterator(); iter.hasNext();) {
			ComparedProperty pro = (ComparedProperty) iter.next();
			// Every old property is listed as a column to remove, in id order.
			ColumnSqlBean buildFieldWithOldAttr = buildFieldWithOldAttr(pro);
			de.addField(buildFieldWithOldAttr);
		}

		// add to the pool
		deleteEntityPool.add(de);
	}

	/**
	 * Follows parent relations recursively and returns the topmost ancestor, or the entity itself
	 * when it has no parent relation.
	 */
	private ComparedEntity getSuperestComparedEntity(ComparedEntity entity) {
		ComparedExtendRelation pRelation = (ComparedExtendRelation) entity
				.getParentRelation();
		if (pRelation == null) {
			return entity;
		}
		return getSuperestComparedEntity((ComparedEntity) pRelation.getParent());
	}

	// insertion sort by id, ascending
	private List<ComparedMetadata> sortMetaWithId(List list) {
		// Each element is inserted before the first already placed element whose id is greater or
		// equal, so elements with equal ids end up in reverse of their input order.
		List<ComparedMetadata> result = new ArrayList<ComparedMetadata>(list
				.size());

		for (int i = 0; i < list.size(); i++) {
			ComparedMetadata meta = (ComparedMetadata) list.get(i);
			String id = getId(meta);
			int k;
			for (k = 0; k < result.size(); k++) {
				String tmpId = getId(result.get(k));
				// Ids compare as strings, not numbers: with ids "10", "9" and "2" the result is
				// "10", "2", "9".
				if (tmpId.compareTo(id) >= 0) {
					break;
				}
			}
			result.add(k, meta);
		}
		return result;
	}

	/**
	 * Only entities, properties, components and indexes have an id; any other type yields the
	 * empty string. The old id is preferred and the new one is used when the old is absent, as for
	 * added items.
	 */
	private String getId(ComparedMetadata meta) {
		String idPropertyName = null;
		if (meta instanceof ComparedEntity) {
			idPropertyName = "id";
		} else if (meta instanceof ComparedProperty) {
			idPropertyName = "id";
		} else if (meta instanceof ComparedComponent) {
			idPropertyName = "id";
		} else if (meta instanceof ComparedIndex) {
			idPropertyName = "id";
		}
		String id = "";
		if (idPropertyName != null) {
			// If both the old and the new id are missing, null is returned instead of the empty
			// string.
			id = (String) meta.getOldAttribute(idPropertyName);
			if (id == null) {
				id = (String) meta.getNewAttribute(idPropertyName);
			}
		}
		return id;
	}

	/**
	 * Validates all three arguments before any field changes, so a rejected call leaves the
	 * previous setup intact; then selects module generation.
	 */
	public void setModule(ComparedModule cModule, String fileName,
			EMSModule module) {
		if (cModule == null) {
			throw new EMSGeneratorException("Can't pass in null ComparedModule!");
		}
		if (module == null) {
			throw new EMSGeneratorException("Can't pass in null EMSModule!");
		}
		if(fileName == null){
			throw new EMSGeneratorException("Can't pass in null fileName!");
		}
		this.metadata = cModule;
		this.module = module;
		generatorType = GEN_MODULE_IS;
		this.fileName = fileName;
	}
	/**
	 * Same checks as setModule, but selects generation for the single entity.
	 */
	public void setEntity(ComparedEntity entity, String fileName,
			EMSModule module) {
		if (module == null) {
			throw new EMSGeneratorException("Can't pass in null EMSModule!");
		}
		
		if (entity == null) {
			throw new EMSGeneratorException("Can't pass in null ComparedModule!");
		}
		if(fileName == null){
			throw new EMSGeneratorException("Can't pass in null fileName!");
		}
		this.metadata = entity;
		this.module = module;
		generatorType = GEN_ENTITY_IS;
		this.fileName = fileName;
	}
	
	

	private void clearSqlFolder() {
		console
		.info("IncrlScriptGenerator: going to prepare the incremental script output folder...");
		Util.prepareFolder(EMSGeneratorConfig.getOutIncrlScriptDir());
	}

	/**
	 * Replaces only the module given to the template; the compared metadata, file name and
	 * generator type are unchanged.
	 */
	public void setModule(EMSModule module) {
		this.module = module;
	}
	
	
	/**
	 * 
	 * @param generatorType the generatorType to set
	 */
	public void setGeneratorType(int generatorType) {
		// Sets the type directly, without the null checks of setModule and setEntity, so the
		// metadata field must already hold the matching compared type before generate() casts it.
		this.generatorType = generatorType;
	}
	
	
	/**
	 * @return the rollbackSql
	 */
	public boolean isRollback() {
		return rollbackSql;
	}


	/**
	 * @param b the rollbackSql to set
	 */
	public void setRollback(boolean b) {
		// Must be set before generate() to pick the rollback template.
		this.rollbackSql = b;
	}

	private Writer getISFileWriter(String moduleName) throws IOException {
		String tmpFileName;
		// The configured file name wins; only without one is a name built from the argument, the
		// date string from Util.getDateStr() and the suffix ".ddl.sql".
		tmpFileName = fileName != null ? fileName : moduleName  + "_" + Util.getDateStr() + ".ddl.sql"; 
		// The name is appended directly to the output folder path, so that path must end with a
		// separator.
		tmpFileName = EMSGeneratorConfig.getOutIncrlScriptDir() + tmpFileName;
		FileWriter out = new FileWriter(tmpFileName);
		return out;
	}


	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		// Unlike the two setters, this accepts null, which makes getISFileWriter build the
		// date-based name.
		this.fileName = fileName;
	}
	
}
