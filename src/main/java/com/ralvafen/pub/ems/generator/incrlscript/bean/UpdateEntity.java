/*
 * Carries the changes to apply to one existing table. Columns can be added, dropped, changed or
 * renamed, and the primary key, sequence, foreign keys and indexes can be dropped or added. Each
 * kind of change lives in its own list or string field, filled through add or set methods and read
 * back through getters that return the live lists. Items added as full beans keep their
 * definitions, while dropped columns and dropped indexes are kept by name only.
 */
package com.ralvafen.pub.ems.generator.incrlscript.bean;

import com.ralvafen.pub.ems.generator.sql.bean.ColumnSqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.ForeignKeySqlBean;
import com.ralvafen.pub.ems.generator.sql.bean.IndexSqlBean;

import java.util.ArrayList;
import java.util.List;

public class UpdateEntity {

    private String tableName;

    private List<ColumnSqlBean> addedFields = new ArrayList<ColumnSqlBean>(0);

    /**
     * Only column names are kept for dropped columns, unlike addedFields, which holds full
     * ColumnSqlBean definitions.
     */
    private List<String> deletedFields = new ArrayList<String>(0);

    /**
     * Filled through addUpdatedField, which takes UpdateField, a ColumnSqlBean subclass that also
     * holds the column's previous not-null flag, default, comment and type.
     */
    private List<ColumnSqlBean> updatedFields = new ArrayList<ColumnSqlBean>(0);

    /**
     * Filled through addRenameField in call order.
     */
    private List<RenameField> renameFields = new ArrayList<RenameField>(0);

    /**
     * The dropped and added primary key, the dropped and added sequence, and the fields below stay
     * null until their setters are called.
     */
    private String deletedPK;

    private String addedPK;

    private String deletedSeqName;

    private String addedSeqName;

    /**
     * Dropped foreign keys are kept as full beans, not as names.
     */
    private List<ForeignKeySqlBean> deletedFKs = new ArrayList<ForeignKeySqlBean>(0);

    private List<ForeignKeySqlBean> addedFKs = new ArrayList<ForeignKeySqlBean>(0);

    /**
     * Neither index list has an add method; callers add to the list returned by getAddedIndexs or
     * getDeletedIndexs.
     */
    private List<IndexSqlBean> addedIndexs = new ArrayList<IndexSqlBean>(0);
    private List<String> deletedIndexs = new ArrayList<String>(0);

    public List getAddedIndexs() {
        return this.addedIndexs;
    }

    public List getDeletedIndexs() {
        return this.deletedIndexs;
    }

    /**
     * @return Returns the addedPK.
     */
    public String getAddedPK() {
        return addedPK;
    }

    /**
     * @param addedPK The addedPK to set.
     */
    public void setAddedPK(String addedPK) {
        this.addedPK = addedPK;
    }

    public List getAddedFields() {
        return addedFields;
    }

    public List getAddedFKs() {
        return this.addedFKs;
    }

    public List getDeletedFields() {
        return this.deletedFields;
    }

    public List getDeletedFKs() {
        return this.deletedFKs;
    }

    public List getUpdatedFields() {
        return this.updatedFields;
    }

    public String getDeletedPK() {
        return deletedPK;
    }

    public void setDeletedPK(String deletedPK) {
        this.deletedPK = deletedPK;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * Returns the same list object as getAddedFields.
     */
    public List getFileds() {
        return addedFields;
    }

    public void addAddedField(ColumnSqlBean columnBean) {
        this.addedFields.add(columnBean);
    }

    public void addDeletedField(String columnName) {
        this.deletedFields.add(columnName);
    }

    /**
     * The UpdateField is stored in a list typed as ColumnSqlBean; readers must cast back to
     * UpdateField to reach the old values.
     */
    public void addUpdatedField(UpdateField columnBean) {
        updatedFields.add(columnBean);
    }

    public void addAddedFK(ForeignKeySqlBean fkBean) {
        this.addedFKs.add(fkBean);
    }

    public void addDeletedFK(ForeignKeySqlBean fkBean) {
        this.deletedFKs.add(fkBean);
    }

    public List getRenameFields() {
        return renameFields;
    }

    public void addRenameField(RenameField rField) {
        this.renameFields.add(rField);
    }

    /**
     * @return Returns the addedSeqName.
     */
    public String getAddedSeqName() {
        return addedSeqName;
    }

    /**
     * @param addedSeqName The addedSeqName to set.
     */
    public void setAddedSeqName(String addedSeqName) {
        this.addedSeqName = addedSeqName;
    }

    /**
     * @return Returns the deletedSeqName.
     */
    public String getDeletedSeqName() {
        return deletedSeqName;
    }

    /**
     * @param deletedSeqName The deletedSeqName to set.
     */
    public void setDeletedSeqName(String deletedSeqName) {
        this.deletedSeqName = deletedSeqName;
    }

}
