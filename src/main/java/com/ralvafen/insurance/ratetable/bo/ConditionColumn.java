/*
 * Holds one condition column of a rate table: its allowed values, which are exact values or
 * min..max ranges depending on isScope, and finds which stored values match an input. Each value
 * is kept twice, in a list that is sorted lazily for searching and in a map keyed by the value's
 * toString, which rejects duplicates and serves direct lookups. setDataType must be called before
 * values are created or compared, because it picks the DataTypeHelper used for parsing and
 * comparing. search sends exact columns to a binary search and scoped columns to a linear range
 * test, and both return keys of matching values together with the special "other" and "unrelated"
 * keys.
 */
package com.ralvafen.insurance.ratetable.bo;

import com.ralvafen.insurance.common.datatype.DataType;
import com.ralvafen.insurance.common.datatype.DataTypeHelper;
import com.ralvafen.insurance.common.datatype.ScopeType;
import com.ralvafen.insurance.common.utils.Assert;
import com.ralvafen.insurance.ratetable.utils.RateTableDataType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionColumn implements Serializable, Cloneable {

    private static final long serialVersionUID = -3256491462666499613L;

    private String name = "";
    
    private String desc = "";
    
    /**
     * Chooses between exact values and ranges; the create and getDefined methods assert on it, so
     * calling the wrong kind fails.
     */
    private boolean isScope;
    
    private String codeTable;

    /**
     * Passed to testScope in equalOrIn to decide whether each bound is inclusive; the default
     * includes both bounds.
     */
    private ScopeType scopeType = ScopeType.INCLUDE_LOWER_INCLUDE_UPPER;
    
    /**
     * The list and the map always hold the same values; map keys look like "10", "1..5", "other"
     * or "unrelated".
     */
    private List<ConditionColumnValue> columnValues = new ArrayList<ConditionColumnValue>();
    private Map<String, ConditionColumnValue> columnValuesMap = new HashMap<String, ConditionColumnValue>();

    private DataType dataType = null;
    
    /**
     * Set to false by every successful add, so the next search re-sorts the list before the binary
     * search runs.
     */
    private boolean isSort = false;
    
    public void setDataType(DataType dataType) {
		this.dataType = dataType;
		// Only values created after this call get the new helper; values already stored keep the
		// helper they were built with.
		this.dataTypeHelper = RateTableDataType.getDataTypeHelper(dataType);
	}

	private DataTypeHelper dataTypeHelper = null;

    
    
    public DataTypeHelper getDataTypeHelper() {
        return dataTypeHelper;
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getDesc() {
        return desc;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }



	public boolean isScope() {
		return isScope;
	}



	public void setScope(boolean scope) {
		isScope = scope;
	}



	public String getCodeTable() {
		return codeTable;
	}



	public void setCodeTable(String codeTable) {
		this.codeTable = codeTable;
	}



	public ScopeType getScopeType() {
		return scopeType;
	}



	public void setScopeType(ScopeType scopeType) {
		this.scopeType = scopeType;
	}


    /**
     * A value whose toString key is already present is ignored, and the first object stays; for
     * example, adding "5" twice keeps one entry.
     */
    public void addColumnValue(ConditionColumnValue columnValue) {
        if (!columnValuesMap.containsKey(columnValue.toString())) {
            columnValues.add(columnValue);
            isSort = false;
            columnValuesMap.put(columnValue.toString(), columnValue);
        }
    }

    /**
     * Sorts with ConditionColumnValue.compareTo, which puts "other" and "unrelated" after every
     * regular value; the searches below rely on that order.
     */
    public void sortColumnValue() {
        if (!isSort) {
            Collections.sort(columnValues);
            isSort = true;
        }
    }

    /**
     * Returns the internal list itself; changes made through it do not reach the map or the sort
     * flag.
     */
    public List<ConditionColumnValue> getColumnValues() {
        return columnValues;
    }

    /**
     * The lookup uses the exact string key, so the text must match the stored value's toString.
     */
    public ConditionColumnValue getDefinedEquatedColumnValue(String equatedValue) {
        Assert.isFalse(isScope);
        return columnValuesMap.get(equatedValue);
    }
    
    /**
     * The key is built in the same "min..max" form that ConditionColumnValue.toString gives for
     * ranges.
     */
    public ConditionColumnValue getDefinedScopedColumnValue(String minValue,String maxValue) {
        Assert.isTrue(isScope);
        String key = minValue + ".." + maxValue;
        return columnValuesMap.get(key);
    }    
    
    /**
     * The copy gets its own list and map, filled with clones of every value.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Adding the clones through addColumnValue rebuilds the map keys and marks the copy
        // unsorted when it has values; a cloned sentinel still prints "other" or "unrelated", so
        // the special-key checks keep working.
        ConditionColumn another = (ConditionColumn) super.clone();
        another.columnValues = new ArrayList<ConditionColumnValue>();
        another.columnValuesMap = new HashMap<String, ConditionColumnValue>();
        for (int i = 0; i < columnValues.size(); i++) {
            ConditionColumnValue scopeValue = columnValues.get(i);
            another.addColumnValue((ConditionColumnValue) scopeValue.clone());
        }
        return another;
    }

    @Override
    public String toString() {
        // Only the name is shown; values and type are left out.
        return "Column[ columnName=" + name + "]";
    }
    
    /**
     *  Add column value EquatedValue
     * 
     */
    public void addEquatedValue(String equatedValue) {
        addEquatedValue(equatedValue, null);
    }
    
    public void addEquatedValue(String equatedValue, String desc) {
        ConditionColumnValue valueVO = createEquatedValue(equatedValue, desc);
        addColumnValue(valueVO);
    }
    
    
    public void addScopedValue(String minValue, String maxValue) {
        addScopedValue(minValue, maxValue, null);
    }
    
    public void addScopedValue(String minValue, String maxValue, String desc) {
        ConditionColumnValue valueVO = createScopedValue(minValue, maxValue, desc);
        addColumnValue(valueVO);
    }    

    /**
     *  Create a new columnValue EquatedValue
     * 
     */
    
    public ConditionColumnValue createEquatedValue(String equatedValue) {
    	// Normalises the text with RateTableDataType.subZeroAndDot for this column's data type;
    	// the overload that takes desc does not apply this step.
    	equatedValue = RateTableDataType.subZeroAndDot(equatedValue, dataType);
    	return createEquatedValue(equatedValue, null);
    }
    
    public ConditionColumnValue createEquatedValue(String equatedValue, String desc) {
        Assert.isFalse(isScope());
        return ConditionColumnValue.createEquatedValue(equatedValue, desc, dataTypeHelper);
    }
    
    /**
     * Create a new scoped columnValue after normalizing both bounds
     * 
     */
    public ConditionColumnValue createScopedValue(String minValue, String maxValue) {
    	// Both bounds are normalised before the range value is built, which keeps the map key
    	// consistent with later normalised lookups.
    	minValue = RateTableDataType.subZeroAndDot(minValue, dataType);
    	maxValue = RateTableDataType.subZeroAndDot(maxValue, dataType);
    	return createScopedValue(minValue, maxValue, null);
    }
    
    public ConditionColumnValue createScopedValue(String minValue, String maxValue, String desc) {
        Assert.isTrue(isScope());
        return ConditionColumnValue.createScopedValue(minValue, maxValue, desc, dataTypeHelper);
    }


    /**
     * A null input returns only "unrelated" when the column defines it; otherwise null goes on to
     * the type-specific search.
     */
    public List<String> search(Object value) {
        List<String> columnValues = new ArrayList<String>();
        if (value == null) {
            if (columnValuesMap.containsKey(ConditionColumnValue.VALUE_UNRELEATED.toString())) {
                columnValues.add(ConditionColumnValue.VALUE_UNRELEATED.toString());
                return columnValues;
            }

        }
        if (isScope()) {
            return searchScopeValue(value);
        } else {
            return biSearch(value);
        }
    }

    /**
     * Binary search over the exact values that returns the matching value object, or null when
     * nothing matches or the column is empty.
     */
    public ConditionColumnValue find(String value) {
    	
        sortColumnValue();
        if (getColumnValues().size() == 0) {
            return null;
        }

        // "unrelated" and "other" sort last and are skipped by the binary search
        int end = getColumnValues().size();
        if (columnValuesMap.containsKey(ConditionColumnValue.VALUE_UNRELEATED.toString())) {
            end = end - 1;
        }
        if (columnValuesMap.containsKey(ConditionColumnValue.VALUE_OTHER.toString())) {
            end = end - 1;
        }
        // end now indexes the last regular value; for example, with 5 values including "other" and
        // "unrelated", the search covers indexes 0 to 2.
        end = end - 1;
        int begin = 0;

        if (end >= 0) {
            while (begin <= end) {
                int mid = (end + begin) / 2;
                ConditionColumnValue node = getColumnValues().get(mid);
                // A negative result means the input sorts before this node, so the search
                // continues in the lower half.
                int cm = compare(value, node);
                if (cm == 0) {
                    return node;
                } else if (cm < 0) {
                    end = mid - 1;
                } else {
                    begin = mid + 1;
                }
            }
        }

        return null;
    }
    
    /**
     * Linear scan for a range whose parsed bounds both test equal to the given bounds; returns
     * null when none match.
     */
    public ConditionColumnValue find(String minValue,String maxValue) {
        sortColumnValue();
        int end = getColumnValues().size();
        if (columnValuesMap.containsKey(ConditionColumnValue.VALUE_UNRELEATED.toString())) {
            end = end - 1;
        }
        if (columnValuesMap.containsKey(ConditionColumnValue.VALUE_OTHER.toString())) {
            end = end - 1;
        }
    
        // Stops before the trailing special values; when only special values exist, the loop does
        // not run.
        for(int i = 0; i < end; i++){
    		ConditionColumnValue columnValue = getColumnValues().get(i);
    		Object minValueObj = getDataTypeHelper().string2Object(minValue);
    		Object maxValueObj = getDataTypeHelper().string2Object(maxValue);
    		if(dataTypeHelper.testEqual(getDataTypeHelper().string2Object(columnValue.getMinValue()),minValueObj))
    		if(dataTypeHelper.testEqual(getDataTypeHelper().string2Object(columnValue.getMaxValue()),maxValueObj))
    			return columnValue;
    	}
    	return null;
    }

    /**
     * Returns at most one matched key, then "other" only when nothing matched, then "unrelated"
     * whenever it is defined. With 1, 2, 3, "other" and "unrelated", an input of 2 gives ["2",
     * "unrelated"] and an input of 4 gives ["other", "unrelated"].
     */
    public List<String> biSearch(Object value) {

        List<String> mappedColumnValueKeys = new ArrayList<String>();
        sortColumnValue();
        if (getColumnValues().size() == 0) {
            return mappedColumnValueKeys;
        }
        int end = getColumnValues().size();
        if (columnValuesMap.containsKey(ConditionColumnValue.VALUE_UNRELEATED.toString())) {
            end = end - 1;
        }
        if (columnValuesMap.containsKey(ConditionColumnValue.VALUE_OTHER.toString())) {
            end = end - 1;
        }
        end = end - 1;
        int begin = 0;

        if (end >= 0) {
            while (begin <= end) {
                int mid = (end + begin) / 2;
                ConditionColumnValue node = getColumnValues().get(mid);
                int cm = compare(value, node);
                if (cm == 0) {
                    mappedColumnValueKeys.add(node.toString());
                    break;
                } else if (cm < 0) {
                    end = mid - 1;
                } else {
                    begin = mid + 1;
                }
            }
        }
        if (mappedColumnValueKeys.size() == 0) {
            if (columnValuesMap.containsKey(ConditionColumnValue.VALUE_OTHER.toString())) {
                mappedColumnValueKeys.add(ConditionColumnValue.VALUE_OTHER.toString());
            }

        }
        if (columnValuesMap.containsKey(ConditionColumnValue.VALUE_UNRELEATED.toString())) {
            mappedColumnValueKeys.add(ConditionColumnValue.VALUE_UNRELEATED.toString());
        }
        return mappedColumnValueKeys;
    }

    /**
     * Tests every range because more than one can contain the input; with 0..10 and 5..20, the
     * input 7 returns both keys, and then "unrelated" if it is defined.
     */
    public List<String> searchScopeValue(Object value) {
        List<String> mappedColumnValueKeys = new ArrayList<String>();
        sortColumnValue();
        int end = getColumnValues().size();
        if (columnValuesMap.containsKey(ConditionColumnValue.VALUE_UNRELEATED.toString())) {
            end = end - 1;
        }
        if (columnValuesMap.containsKey(ConditionColumnValue.VALUE_OTHER.toString())) {
            end = end - 1;
        }
        for (int i = 0; i < end; i++) {
            ConditionColumnValue columnValue = getColumnValues().get(i);
            if (equalOrIn(value, columnValue)) {
                mappedColumnValueKeys.add(columnValue.toString());
            }
        }
        if (mappedColumnValueKeys.size() == 0) {
            if (columnValuesMap.containsKey(ConditionColumnValue.VALUE_OTHER.toString())) {
                mappedColumnValueKeys.add(ConditionColumnValue.VALUE_OTHER.toString());
            }
        }
        if (columnValuesMap.containsKey(ConditionColumnValue.VALUE_UNRELEATED.toString())) {
            mappedColumnValueKeys.add(ConditionColumnValue.VALUE_UNRELEATED.toString());
        }

        return mappedColumnValueKeys;
    }

    /**
     * String inputs are parsed with the helper first; other objects go to compareTo unchanged, and
     * the stored equated text is parsed each time.
     */
    public int compare(Object value, ConditionColumnValue comValue) {
    	if(value instanceof String)
    		value = getDataTypeHelper().string2Object((String)value);
        return getDataTypeHelper().compareTo(value, getDataTypeHelper().string2Object(
                         comValue.getEquatedValue()));
    }

    /**
     * Both bounds are parsed from text on each call, and scopeType decides whether reaching a
     * bound counts as inside.
     */
    public boolean equalOrIn(Object value, ConditionColumnValue comValue) {
    	if(value instanceof String)
    		value = getDataTypeHelper().string2Object((String)value);
        return getDataTypeHelper().testScope(
        		value,
        		getDataTypeHelper().string2Object(comValue.getMinValue()),
        		getDataTypeHelper().string2Object(comValue.getMaxValue()),
        		scopeType	
        );
    }

}
