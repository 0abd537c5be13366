/*
 * Turns an HBM data model into an SQL data model for DDL generation. buildSqlModule walks the
 * module's entities, buildSqlTables decides which entities get a table, and buildSqlTable
 * assembles each table from several parts: the entity's id, its properties, components and
 * relations, and, under hierarchy persistence, its sub-entities. Once the whole module is built,
 * checkSqlData throws EMSGeneratorException if a table name, a column name within a table, a key
 * sequence or a foreign key name repeats. The static helpers hbmUtil and sqlUtil are shared by
 * every call.
 */
package com.ralvafen.pub.ems.generator.sql;

import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.generator.hbm.HbmDataModel;
import com.ralvafen.pub.ems.generator.hbm.HbmUtil;
import com.ralvafen.pub.ems.generator.hbm.bean.ComponentHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.EntityHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.FieldHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.IDHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.IndexHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.ModuleHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.PropertyHbmBean;
import com.ralvafen.pub.ems.generator.hbm.bean.RelationHbmBean;
import com.ralvafen.pub.ems.generator.sql.bean.ColumnSqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.ForeignKeySqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.IndexSqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.KeySqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.ModuleSqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.TableSqlBean;
import com.ralvafen.pub.ems.generator.util.Constant;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.ems.util.NamingUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SqlDataModelConverter {
	private static final HbmUtil hbmUtil = new HbmUtil();
	private static final SqlUtil sqlUtil = new SqlUtil();

	/**
	 * Validation runs only after the full module is built, so a duplicate anywhere throws and no
	 * model is returned.
	 */
	public static SqlDataModel createSqlDataModel(HbmDataModel hbmDataModel) {
		SqlDataModel sqlModel = new SqlDataModel();

		ModuleSqlBean sqlModule = buildSqlModule(hbmDataModel
				.getModule());
		checkSqlData(sqlModule);
		sqlModel.setModule(sqlModule);

		return sqlModel;
	}

	private static void checkSqlData(ModuleSqlBean sqlModule) {
		checkTable(sqlModule);
		checkSequences(sqlModule);
		checkForeignKeys(sqlModule);
	}

	/**
	 * One set spans every table, and it holds both inner and outer keys, so foreign key names must
	 * be unique across the whole module. For example, if two tables both produce a key named X,
	 * the exception names the second table.
	 */
	private static void checkForeignKeys(ModuleSqlBean sqlModule) {
		Set<String> fks = new HashSet<String>();
		List<TableSqlBean> tList = sqlModule.getTables();
		for (TableSqlBean table : tList) {
			List<ForeignKeySqlBean> ifList = table.getInnerForeignKeys();
			for (ForeignKeySqlBean fk : ifList) {
				if (!fks.add(fk.getForeignKeyName()))
					throw new EMSGeneratorException(
							"duplicate generated or assigned foreign key name for "
									+ sqlModule.getName()
									+ "."
									+ table.getTableName()
									+ ": " + fk.getForeignKeyName());
			}
			List<ForeignKeySqlBean> ofList = table.getOuterForeignKeys();
			for (ForeignKeySqlBean fk : ofList) {
				if (!fks.add(fk.getForeignKeyName()))
					throw new EMSGeneratorException(
							"duplicate generated or assigned foreign key name for "
									+ sqlModule.getName()
									+ "."
									+ table.getTableName()
									+ ": " + fk.getForeignKeyName());
			}
		}
	}

	private static void checkSequences(ModuleSqlBean sqlModule) {
		Set<String> sequences = new HashSet<String>();
		Iterator<String> iter = sqlUtil.getSequenceIterator(sqlModule);
		while (iter.hasNext()) {
			String sequence = iter.next();
			if (!sequences.add(sequence))
				throw new EMSGeneratorException(
						"duplicate generated or assigned sequence name for "
								+ sqlModule.getName() + ": " + sequence);
		}
	}

	/**
	 * Names are compared as exact strings in a HashSet, so "ORDERS" and "orders" do not count as
	 * duplicates here.
	 */
	private static void checkTable(ModuleSqlBean sqlModule) {
		Set<String> tableNames = new HashSet<String>();
		for (TableSqlBean table : sqlModule.getTables()) {

			if (!tableNames.add(table.getTableName()))
				throw new EMSGeneratorException(
						"duplicate generated or assigned table names for "
								+ sqlModule.getName() + ": "
								+ table.getTableName());

			checkColumnNames(table);
		}
	}

	/**
	 * Key columns go into the list first, so a regular column that repeats a key column's name is
	 * reported as the duplicate. The comparison is case-sensitive, unlike isContainColumn.
	 */
	private static void checkColumnNames(TableSqlBean table) {
		Set<String> columnNames = new HashSet<String>();
		List<ColumnSqlBean> checkList = new ArrayList<ColumnSqlBean>();
		checkList.addAll(table.getKey().getColumns());
		checkList.addAll(table.getColumns());

		for (ColumnSqlBean column : checkList) {
			if (!columnNames.add(column.getColumnName())) {
				throw new EMSGeneratorException(
						"duplicate generated or assigned column names for "
								+ table.getTableName() + ": "
								+ column.getColumnName());
			}
		}

	}

	private static ModuleSqlBean buildSqlModule(
			ModuleHbmBean hbmModule) {
		ModuleSqlBean module = new ModuleSqlBean();
		module.setName(hbmModule.getName());
		module.setSchemaName(hbmModule.getSchemaName());
		module.setTableList(buildSqlTables(hbmModule.getEntities()));
		return module;
	}

	private static List<TableSqlBean> buildSqlTables(
			List<EntityHbmBean> entities) {
		List<TableSqlBean> sqlTables = new LinkedList<TableSqlBean>();
		for (EntityHbmBean entity : entities) {
			// Comparing top with entity by identity separates root entities (top == entity) from
			// sub-entities.
			EntityHbmBean top = hbmUtil.getTopEntity(entity);
			// sub entities sharing the top entity's table (persistence type 12) get no table of their own
			if (top == entity
					|| (top != entity && top.getPersistenceType() != Constant.PERSISTENCE_TYPE_HIERARCHY)) {
				TableSqlBean table = buildSqlTable(entity);
				sqlTables.add(table);
			}
		}
		return sqlTables;
	}

	/**
	 * The order matters. Properties are gathered before the columns are built from them. Foreign
	 * keys are added after all columns. dealWithDuplicatePKFK and mergeColumns run last, so they
	 * see every column and key that was added.
	 */
	private static TableSqlBean buildSqlTable(EntityHbmBean entity) {

		TableSqlBean table = new TableSqlBean();
		table.setTableName(entity.getTableName());
		table.setComment(entity.getComment());
		table.setKey(buildSqlKey(entity));

		// getAllHbmProperties fills this list with the entity's name. Under hierarchy persistence
		// it also adds each sub-entity name it recursed into.
		List<String> containedEntities = new LinkedList<String>();
		List<PropertyHbmBean> properties = getAllHbmProperties(entity,
				containedEntities);
		table.addContainedEntities(containedEntities);

		table.addColumns(buildSqlColumns(properties));
		table.addRefColumns(buildSqlRelationColumns(entity.getRelations()));
		table.addRefColumns(buildSqlReferencedRelationColumns(entity
				.getReferencedRelations()));
		// Under hierarchy persistence, sub-entities get no table of their own. Their relation
		// columns, at every depth, are therefore added to this table.
		if(entity.getSubEntities()!= null && entity.getSubEntities().size()>0 && entity.getPersistenceType() == Constant.PERSISTENCE_TYPE_HIERARCHY){
			addSubRelations(entity.getSubEntities(),table);
		}
		// discriminator: if needed, add to its own table or shared super table
		if (hbmUtil.needsDiscriminator(entity)) {
			table.addColumn(TableSqlBean.discriminatorColumn);
		}

		// Audit columns go only on entities that extend nothing, and only when the config flag is
		// on. A column already present with the same name and type is not added twice. A
		// same-named column with a different type does not count as present.
		if (entity.getExtend() == null && EMSGeneratorConfig.isEmsMappingAuditField()) {
			if (!isContainColumn(table, TableSqlBean.versionColumn))
				table.addColumn(TableSqlBean.versionColumn);

			if (!isContainColumn(table, TableSqlBean.insertTimeColumn))
				table.addColumn(TableSqlBean.insertTimeColumn);

			if (!isContainColumn(table, TableSqlBean.updateTimeColumn))
				table.addColumn(TableSqlBean.updateTimeColumn);

			if (!isContainColumn(table, TableSqlBean.recorderIdColumn))
				table.addColumn(TableSqlBean.recorderIdColumn);

			if (!isContainColumn(table, TableSqlBean.updaterIdColumn))
				table.addColumn(TableSqlBean.updaterIdColumn);
		}
		table.addIndexes(buildSqlIndexes(entity.getIndexes()));
		table.addInnerForeignKeys(buildSqlForeignKeys(entity.getRelations()));
		table.addInnerForeignKeys(buildSqlReferencedForeignKeys(entity
				.getReferencedRelations()));

		// When the top entity uses class persistence, this table's key columns also become a
		// foreign key. That key references the top entity's table, not the direct parent's, and is
		// named from this table and those columns.
		if (entity.getExtend() != null) {
			EntityHbmBean top = hbmUtil.getTopEntity(entity);
			if (top.getPersistenceType() == Constant.PERSISTENCE_TYPE_CLASS) {
				ForeignKeySqlBean fk = new ForeignKeySqlBean();
				List<String> fkList = new ArrayList<String>();
				for (ColumnSqlBean key : table.getKey().getColumns()) {
					fkList.add(key.getColumnName());
				}
				fk.setColumns(fkList);
				fk.setForeignKeyName(NamingUtil.createFKName(
						entity.getTableName(), fk.getColumns()));
				fk.setReferencedTableName(top.getTableName());
				table.addInnerForeignKey(fk);
			}
		}
		// Outer keys come from the same property list used for the columns, so sub-entity and
		// component properties can contribute them too.
		table.addOuterForeignKeys(buildSqlOuterForeignKeys(properties));

		//handle the duplicate definition of foreign key
		table.dealWithDuplicatePKFK();

		table.mergeColumns();
		return table;
	}

	/**
	 * Both the name and the DB type must match, ignoring case. For example, "VERSION"/"NUMBER"
	 * matches an existing "version"/"number", but "version"/"INTEGER" does not.
	 */
	private static boolean isContainColumn(TableSqlBean table,
			ColumnSqlBean column) {
		for (ColumnSqlBean anCol : table.getColumns()) {
			if (column.getColumnName().equalsIgnoreCase(anCol.getColumnName())
					&& column.getDbType().equalsIgnoreCase(anCol.getDbType()))
				return true;
		}
		return false;
	}

	/**
	 * Recurses through the sub-entities at any depth, adding their relation columns to the one
	 * shared table. Foreign keys for these relations are not built here.
	 */
	private static void addSubRelations(List<EntityHbmBean> children, TableSqlBean table) {
		for(EntityHbmBean child:children){
			table.addRefColumns(buildSqlRelationColumns(child.getRelations()));
			table.addRefColumns(buildSqlReferencedRelationColumns(child.getReferencedRelations()));
			if(child.getSubEntities()!=null && child.getSubEntities().size()>0)
				addSubRelations(child.getSubEntities(), table);
		}
	}

	/**
	 * Covers relations where this entity is the referenced side. Both the key's name and its
	 * referenced table come from the relation's from-entity table, and its columns come from the
	 * relation's FK field list.
	 */
	private static Collection<ForeignKeySqlBean> buildSqlReferencedForeignKeys(
			List<RelationHbmBean> relList) {
		List<ForeignKeySqlBean> list = new ArrayList<ForeignKeySqlBean>();
		for (RelationHbmBean hbmRelation : relList) {
			if (hbmUtil.needsReferencedForeignKey(hbmRelation)) {
				ForeignKeySqlBean foreignKey = new ForeignKeySqlBean();
				buildRelationColumns(hbmRelation, foreignKey);
				foreignKey.setForeignKeyName(NamingUtil.createFKName(
						hbmRelation.getFromEntity().getTableName(), foreignKey
								.getColumns()));
				foreignKey.setReferencedTableName(hbmRelation.getFromEntity()
						.getTableName());
				list.add(foreignKey);
			}
		}
		return list;
	}

	private static void buildRelationColumns(RelationHbmBean hbmRelation,
			ForeignKeySqlBean foreignKey) {
		foreignKey.setColumns(getReferenceColumns(hbmRelation));
	}

	/**
	 * Keeps the order of the relation's FK field list, so the column order in the key follows it.
	 */
	private static List<String> getReferenceColumns(RelationHbmBean hbmRelation) {
		List<String> fkColumns = new ArrayList<String>();
		for (Iterator<IDHbmBean> i = hbmRelation.getFkFieldList()
				.iterator(); i.hasNext();) {
			fkColumns.add(i.next().getColumnName());
		}
		return fkColumns;
	}

	/**
	 * These columns are NOT NULL when the from side is mandatory or the relation is a composition.
	 */
	private static Collection<ColumnSqlBean> buildSqlReferencedRelationColumns(
			List<RelationHbmBean> relList) {

		List<ColumnSqlBean> list = new ArrayList<ColumnSqlBean>();
		for (RelationHbmBean hbmRelation : relList) {
			if (hbmUtil.needsReferencedForeignKey(hbmRelation)) {
				for (IDHbmBean o : hbmRelation
						.getFkFieldList()) {
					ColumnSqlBean column = new ColumnSqlBean();
					column.setColumnName(o.getColumnName());
					column.setComment(hbmRelation
							.getComment());
					column.setDbType(o.getSqlType());
					column.setNotNull(hbmRelation
							.isFromMandatory()
							|| hbmRelation.isComposition());
					list.add(column);
				}
			}
		}
		return list;
	}

	/**
	 * These columns are NOT NULL only when the to side of the relation is mandatory.
	 */
	private static List<ColumnSqlBean> buildSqlRelationColumns(
			List<RelationHbmBean> relList) {

		List<ColumnSqlBean> list = new ArrayList<ColumnSqlBean>();
		for (RelationHbmBean hbmRelation : relList) {
			if (hbmUtil.needsForeignKey(hbmRelation)) {
				for (IDHbmBean o : hbmRelation
						.getFkFieldList()) {
					ColumnSqlBean column = new ColumnSqlBean();
					column.setColumnName(o.getColumnName());
					column.setComment(hbmRelation
							.getComment());
					column.setDbType(o.getSqlType());
					column.setNotNull(hbmRelation.isToMandatory());
					list.add(column);
				}
			}
		}
		return list;
	}

	/**
	 * Builds one single-column key for each property that has a reference table. The field name is
	 * the column, and the key name comes from the table of the property's own entity.
	 */
	private static List<ForeignKeySqlBean> buildSqlOuterForeignKeys(
			List<PropertyHbmBean> properties) {
		List<ForeignKeySqlBean> list = new ArrayList<ForeignKeySqlBean>();
		for (PropertyHbmBean hbmProperty : properties) {
			if (hbmProperty.getReferenceTable() != null) {

				ForeignKeySqlBean foreignKey = new ForeignKeySqlBean();

				List<String> fkList = new ArrayList<String>();
				fkList.add(hbmProperty.getField().getName());

				foreignKey.setColumns(fkList);
				foreignKey.setForeignKeyName(NamingUtil.createFKName(hbmProperty
						.getEntity().getTableName(), foreignKey.getColumns()));
				foreignKey.setReferencedTableName(hbmProperty
						.getReferenceTable());

				list.add(foreignKey);
			}

		}
		return list;
	}

	private static List<IndexSqlBean> buildSqlIndexes(
			List<IndexHbmBean> iList) {
		List<IndexSqlBean> list = new ArrayList<IndexSqlBean>(0);
		for (IndexHbmBean hbmIndex : iList) {
			IndexSqlBean index = new IndexSqlBean();
			index.setName(hbmIndex.getName());
			index.setUnique(hbmIndex.isUnique());
			index.setColumnNames(hbmIndex.getColumnNames());
			list.add(index);
		}
		return list;
	}

	private static List<ForeignKeySqlBean> buildSqlForeignKeys(
			List<RelationHbmBean> relList) {
		List<ForeignKeySqlBean> list = new ArrayList<ForeignKeySqlBean>();
		for (RelationHbmBean hbmRelation : relList) {
			if (hbmUtil.needsForeignKey(hbmRelation)) {
				ForeignKeySqlBean foreignKey = new ForeignKeySqlBean();
				buildRelationColumns(hbmRelation, foreignKey);
				foreignKey.setForeignKeyName(NamingUtil.createFKName(
						hbmRelation.getFromEntity().getTableName(), foreignKey
								.getColumns()));
				foreignKey.setReferencedTableName(hbmRelation.getToEntity()
						.getTableName());
				list.add(foreignKey);
			}
		}
		return list;
	}

	/**
	 * Builds one column per property, in list order, copying the field's name, comment, DB type,
	 * default value and not-null flag.
	 */
	private static List<ColumnSqlBean> buildSqlColumns(
			List<PropertyHbmBean> properties) {
		List<ColumnSqlBean> columns = new LinkedList<ColumnSqlBean>();
		for (PropertyHbmBean bean : properties) {
			FieldHbmBean field = bean.getField();
			ColumnSqlBean column = new ColumnSqlBean();
			column.setColumnName(field.getName());
			column.setComment(field.getComment());
			column.setDbType(field.getDbType());
			column.setDefaultValue(field.getDefaultValue());
			column.setNotNull(field.getNotNull());
			columns.add(column);
		}
		return columns;
	}

	/**
	 * Returns the entity's own properties without the readonly ones, then every component property
	 * (no readonly filter), then the sub-entity properties. The entity's name is added to
	 * containedEntities before the sub-entities' names.
	 */
	private static List<PropertyHbmBean> getAllHbmProperties(
			EntityHbmBean entity, List<String> containedEntities) {
		List<PropertyHbmBean> properties = new ArrayList<PropertyHbmBean>();
		List<PropertyHbmBean> pList = entity.getProperties();
		for (PropertyHbmBean bean : pList) {
			if (!hbmUtil.isReadonlyProperty(entity, bean)) {
				properties.add(bean);
			}
		}
		List<ComponentHbmBean> cList = entity.getComponents();
		for (ComponentHbmBean hbmComponent : cList) {
			List<PropertyHbmBean> pList2 = hbmComponent.getProperties();
			for (PropertyHbmBean bean : pList2) {
					properties.add(bean);
			}
		}

		containedEntities.add(entity.getName());
		properties.addAll(getSubHbmEntityProps(entity, containedEntities));

		return properties;
	}

	/**
	 * Returns an empty list unless the given entity uses hierarchy persistence. Each recursion
	 * level checks its own entity's type, so grandchildren are included only when the sub-entity
	 * also uses hierarchy persistence. The walk is depth-first, and each sub-entity's name is
	 * added after its own properties.
	 */
	private static Collection<PropertyHbmBean> getSubHbmEntityProps(
			EntityHbmBean entity, List<String> containedEntities) {
		List<PropertyHbmBean> props = new LinkedList<PropertyHbmBean>();
		if (entity.getPersistenceType() != Constant.PERSISTENCE_TYPE_HIERARCHY)
			return props;
		List<EntityHbmBean> eList = entity.getSubEntities();
		for (EntityHbmBean subEntity : eList) {
			for (PropertyHbmBean bean : subEntity.getProperties()) {
				if (!hbmUtil.isReadonlyProperty(subEntity, bean))
					props.add(bean);
			}
			containedEntities.add(subEntity.getName());
			props.addAll(getSubHbmEntityProps(subEntity, containedEntities));
		}
		return props;
	}

	/**
	 * Root entities always get a key. A sub-entity gets its own key only when the top entity uses
	 * class persistence. Every other sub-entity gets null.
	 */
	private static KeySqlBean buildSqlKey(
			EntityHbmBean hbmEntity) {

		if (hbmEntity.getExtend() != null) {
			EntityHbmBean top = hbmUtil.getTopEntity(hbmEntity);
			if (top.getPersistenceType() == Constant.PERSISTENCE_TYPE_CLASS) {
				KeySqlBean key = buildKeyColumn(hbmEntity.getId());
				key.setPkName(NamingUtil.createPKName(hbmEntity.getTableName()));
				return key;
			}

			return null;
		}

		KeySqlBean key = buildKeyColumn(hbmEntity.getId());
		key.setPkName(NamingUtil.createPKName(hbmEntity.getTableName()));
		return key;
	}

	/**
	 * A sequence is set only when the id is not assigned. A composite id yields one NOT NULL
	 * column per part; otherwise a single NOT NULL column is produced.
	 */
	private static KeySqlBean buildKeyColumn(IDHbmBean id) {
		KeySqlBean key = new KeySqlBean();
		if (!id.isAssign())
			key.setSequence(id.getSequenceName());

		List<ColumnSqlBean> colList = new ArrayList<ColumnSqlBean>();
		if (id.isCompositeId()) {
			for (IDHbmBean o : id.getIdList()) {
				ColumnSqlBean col = new ColumnSqlBean();
				col.setColumnName(o.getColumnName());
				col.setDbType(o.getSqlType());
				col.setNotNull(true);
				colList.add(col);
			}
		} else {
			ColumnSqlBean col = new ColumnSqlBean();
			col.setColumnName(id.getColumnName());
			col.setDbType(id.getSqlType());
			col.setNotNull(true);
			colList.add(col);
		}
		key.setColumns(colList);
		return key;
	}
}
