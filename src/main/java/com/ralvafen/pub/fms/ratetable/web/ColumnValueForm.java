/*
 * Carries the fields of one column value edit request: the operation code, the table, item and
 * column ids, and the equal, min and max values with a description, all as strings. setColumnValue
 * copies only the value fields onto a ColumnValue. The ids, operation type and table name stay on
 * the form for the caller to read.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.framework.GenericForm;

public class ColumnValueForm extends GenericForm {

    private static final long serialVersionUID = -9060314697282679544L;

    /**
     * These codes 1 to 7 are compared with operationType. They are a separate set from the
     * OPERATION_TYPE constants in ClickAndOperateType2ActionTypeCommutator, which use 122 to 124,
     * so the two should not be mixed.
     */
    public static final int OPERATION_TYPE_ADD = 1;

    public static final int OPERATION_TYPE_DELETE = 2;

    public static final int OPERATION_TYPE_SAVED = 3;

    public static final int OPERATION_TYPE_SELECT = 4;

    public static final int OPERATION_TYPE_UPDATE = 5;

    public static final int OPERATION_TYPE_NEW = 6;

    public static final int OPERATION_TYPE_DELETE_ALL = 7;
    
    /**
     * A fixed key name shared by code that stores or reads the error message.
     */
    public static final String ERR_MESSAGE = "column_value_err_message";

    /**
     * operation type identification
     */
    private int operationType;

    /**
     * name of ratetable to display
     */
    private String ratetableName;

    /**
     * id of operating item
     */
    private String id;

    /**
     * id of corresponding column
     */
    private String columnID;

    /**
     * equal value
     */
    private String equalValue;

    /**
     * min value
     */
    private String minValue;

    /**
     * max value
     */
    private String maxValue;

    /**
     * description of this columnValue
     */
    private String valueDesc;

    public String getRatetableName() {
        return ratetableName;
    }

    public void setRatetableName(String ratetableName) {
        this.ratetableName = ratetableName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOperationType() {
        return operationType;
    }

    /**
     * If this is never set, operationType stays 0, which matches none of the codes 1 to 7 above.
     */
    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public String getColumnID() {
        return columnID;
    }

    public void setColumnID(String columnID) {
        this.columnID = columnID;
    }

    public String getEqualValue() {
        return equalValue;
    }

    public void setEqualValue(String equalValue) {
        this.equalValue = equalValue;
    }

    public String getMinValue() {
        return minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public String getValueDesc() {
        return valueDesc;
    }

    public void setValueDesc(String valueDesc) {
        this.valueDesc = valueDesc;
    }

    /**
     * Passes the four value fields through as they are, nulls included. The id, columnID and
     * operation type are not written. cv is dereferenced directly, so it must not be null.
     */
    public void setColumnValue(ColumnValue cv) {
        cv.setEquatedValue(equalValue);
        cv.setMinValue(minValue);
        cv.setMaxValue(maxValue);
        cv.setValueDesc(valueDesc);
    }
}
