/*
 * Carries the data for removing schema items from one table: its name, its primary key name,
 * columns and foreign keys gathered through the add methods, and a list of dropped indexes. The
 * dropTable flag sits beside these lists. The list getters hand back the stored lists themselves,
 * not copies.
 */
package com.ralvafen.pub.ems.generator.incrlscript.bean;

import com.ralvafen.pub.ems.generator.sql.bean.ColumnSqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.ForeignKeySqlBean;

import java.util.ArrayList;
import java.util.List;

public class DeleteEntity {
	/**
	 * Defaults to false until setDropTable is called.
	 */
	private boolean dropTable;

    private String tableName;
    private String pkName;
    private List<ColumnSqlBean> fields = new ArrayList<ColumnSqlBean>(0);
	private List<ForeignKeySqlBean> foreignKeys = new ArrayList<ForeignKeySqlBean>(
			0);

    /**
     * This list is raw and has no add method, so it is filled through the getter or replaced whole
     * through setDeletedIndexs.
     */
    private List deletedIndexs = new ArrayList(0);

    public String getPkName() {
        return pkName;
    }

    public void setPkName(String pkName) {
        this.pkName = pkName;
    }

    public List getFields() {
        return fields;
    }

	/**
	 * @return Returns the foreignKeys.
	 */
	public List getForeignKeys() {
		return foreignKeys;
	}

    public void addField(ColumnSqlBean columnBean) {
        fields.add(columnBean);
    }

    /**
     * @param fkBean The foreign key to add.
     */
	public void addForeignKey(ForeignKeySqlBean fkBean) {
        foreignKeys.add(fkBean);
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

	/**
	 * @return Returns the dropTable.
	 */
	public boolean isDropTable() {
		return dropTable;
	}
	/**
	 * @param dropTable The dropTable to set.
	 */
	public void setDropTable(boolean dropTable) {
		this.dropTable = dropTable;
	}

    public List getDeletedIndexs() {
        return deletedIndexs;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show up here; passing
     * null makes getDeletedIndexs return null.
     */
    public void setDeletedIndexs(List deletedIndexs) {
        this.deletedIndexs = deletedIndexs;
    }
}
