package com.ralvafen.pub.ems.generator.incrlscript.bean;

import com.ralvafen.pub.ems.generator.sql.bean.ColumnSqlBean;

/**
 * A column in its new form, as inherited from ColumnSqlBean, plus its previous not-null flag,
 * default, comment and database type, so a change can be compared against the old definition.
 */
public class UpdateField extends ColumnSqlBean {
    /**
     * Defaults to false until set, so a column whose old state was never recorded reads as
     * nullable before.
     */
    private boolean oldNotNull;
    private String oldDefaultValue;
    private String oldComment;
    private String oldDbType;

    /**
     * @return Returns the oldComment.
     */
    public String getOldComment() {
        return oldComment;
    }

    /**
     * @param oldComment The oldComment to set.
     */
    public void setOldComment(String oldComment) {
        this.oldComment = oldComment;
    }

    /**
     * @return Returns the oldDbType.
     */
    public String getOldDbType() {
        return oldDbType;
    }

    /**
     * @param oldDbType The oldDbType to set.
     */
    public void setOldDbType(String oldDbType) {
        this.oldDbType = oldDbType;
    }

    /**
     * @return Returns the oldDefaultValue.
     */
    public String getOldDefaultValue() {
        return oldDefaultValue;
    }

    /**
     * @param oldDefaultValue The oldDefaultValue to set.
     */
    public void setOldDefaultValue(String oldDefaultValue) {
        this.oldDefaultValue = oldDefaultValue;
    }

    /**
     * @return Returns the oldNotNull.
     */
    public boolean isOldNotNull() {
        return oldNotNull;
    }

    /**
     * @param oldNotNull The oldNotNull to set.
     */
    public void setOldNotNull(boolean oldNotNull) {
        this.oldNotNull = oldNotNull;
    }
}
