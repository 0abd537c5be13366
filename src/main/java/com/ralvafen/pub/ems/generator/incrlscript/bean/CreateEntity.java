/*
 * Carries the data for creating one table: a name, a TableSqlBean, and the columns and foreign
 * keys gathered through the add methods. The getters return the live lists as raw types, so
 * callers see later additions and can change the contents directly.
 */
package com.ralvafen.pub.ems.generator.incrlscript.bean;

import com.ralvafen.pub.ems.generator.sql.bean.ColumnSqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.ForeignKeySqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.TableSqlBean;

import java.util.ArrayList;
import java.util.List;

public class CreateEntity {
    private String tableName;
    private TableSqlBean table;

    /**
     * Starts empty; addField appends in call order and keeps duplicates, and addForeignKey does
     * the same for foreignKeys.
     */
    private List<ColumnSqlBean> fields = new ArrayList<ColumnSqlBean>(0);

    private List<ForeignKeySqlBean> foreignKeys = new ArrayList<ForeignKeySqlBean>(0);

    public TableSqlBean getTable() {
        return table;
    }

    public void setTable(TableSqlBean table) {
        this.table = table;
    }

    public List getForeignKeys() {
        return this.foreignKeys;
    }

    public void addForeignKey(ForeignKeySqlBean fkBean) {
        this.foreignKeys.add(fkBean);
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public List getFields() {
        return fields;
    }

    public void addField(ColumnSqlBean columnBena) {
        this.fields.add(columnBena);
    }

}
