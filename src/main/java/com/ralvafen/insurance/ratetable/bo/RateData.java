/*
 * Holds one row of a rate table: for each condition column the value this row applies to, and the
 * row's result values by result name. The put methods resolve column names through the owning
 * Ratetable and reuse a value already defined on that column or create and register a new one, so
 * the column's value set grows as rows are added. setRatetable must be called before any
 * name-based put method. The getters return copies of the maps, so callers cannot change the row
 * through them.
 */
package com.ralvafen.insurance.ratetable.bo;

import java.util.HashMap;
import java.util.Map;

public class RateData {
	
    private String id;
    private Ratetable ratetable;

    /**
     * Keyed by condition column name; each row holds one value per column.
     */
    public Map<String, ConditionColumnValue> conditionColumnValueMap = new HashMap<String, ConditionColumnValue>();
    private Map<String, Object> resultMap = new HashMap<String, Object>();

    
    

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Ratetable getRatetable() {
        return ratetable;
    }

    public void setRatetable(Ratetable ratetable) {
        this.ratetable = ratetable;
    }

    /**
     * The new map shares the value objects, so only adding or removing entries is kept apart from
     * the row.
     */
    public Map<String, Object> getResultMap() {
    	return new HashMap<String, Object>(resultMap);
    }
    
    public Map<String, ConditionColumnValue> getConditionColumnValueMap() {
        return new HashMap<String, ConditionColumnValue>(conditionColumnValueMap);
    }
    
    /**
     * The lookup uses the raw string, and a miss creates the value through the normalising factory
     * and registers it on the column.
     */
    public void putConditionColumnValue(String columnName,String equatedValue){
    	ConditionColumn conditionColumn = ratetable.getColumnByName(columnName);
    	ConditionColumnValue columnVaule = conditionColumn.getDefinedEquatedColumnValue(equatedValue);
    	if(columnVaule == null){
            columnVaule = conditionColumn.createEquatedValue(equatedValue);
            conditionColumn.addColumnValue(columnVaule);
        }
        conditionColumnValueMap.put(columnName, columnVaule);
    	
    }
    
    /**
     * Repeated calls add no duplicate, because the column already holds the "other" key after the
     * first call.
     */
    public void putOtherConditionColumnValue(String columnName){
    	ConditionColumn conditionColumn = ratetable.getColumnByName(columnName);
    	conditionColumn.addColumnValue(ConditionColumnValue.VALUE_OTHER);
        conditionColumnValueMap.put(columnName, ConditionColumnValue.VALUE_OTHER);
    	
    }
    
    public void putUnrelatedConditionColumnValue(String columnName){
    	ConditionColumn conditionColumn = ratetable.getColumnByName(columnName);
    	conditionColumn.addColumnValue(ConditionColumnValue.VALUE_UNRELEATED);
        conditionColumnValueMap.put(columnName, ConditionColumnValue.VALUE_UNRELEATED);
    	
    }

    public void putConditionColumnValue(String columnName,ConditionColumnValue columnValue){
        conditionColumnValueMap.put(columnName, columnValue);
    }

    /**
     * Range version: it looks up the "min..max" key and creates and registers a normalised range
     * on a miss.
     */
    public void putConditionColumnValue(String columnName,String minValue,String maxValue){
        ConditionColumn conditionColumn = ratetable.getColumnByName(columnName);
        ConditionColumnValue columnVaule = conditionColumn.getDefinedScopedColumnValue(minValue,maxValue);
        if(columnVaule == null){
            columnVaule = conditionColumn.createScopedValue(minValue,maxValue);
            conditionColumn.addColumnValue(columnVaule);
        }
        conditionColumnValueMap.put(columnName, columnVaule);
    }

    /**
     * Parses the text with the named result column's helper, so the stored object has that
     * column's data type.
     */
    public void putResultValue(String resultName,String resultValue){
    	ResultColumn resultColumn = ratetable.getResultByName(resultName);
        resultMap.put(resultName, resultColumn.getDataTypeHelper().string2Object(resultValue));
    	
    }
    
    /**
     * Stores the object as given, with no parsing or type check.
     */
    public void putResultValue(String resultName,Object resultValue){
        resultMap.put(resultName, resultValue);
    }

    

    public String toString() {
        return conditionColumnValueMap + "," + resultMap;
    }
	
}
