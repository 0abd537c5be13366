/*
 * Holds one value of a condition column: an exact value, a min..max range, or one of the two
 * shared sentinels "other" and "unrelated". The constructor and the value setters are private, so
 * regular values are built through the package-level factories that ConditionColumn calls. equals
 * and hashCode both come from toString, so two values with the same text are equal whatever their
 * description or helper. compareTo puts the sentinels after all regular values and compares the
 * rest through the DataTypeHelper given at creation.
 */
package com.ralvafen.insurance.ratetable.bo;

import com.ralvafen.insurance.common.datatype.DataTypeHelper;

import java.io.Serializable;

public class ConditionColumnValue implements Serializable, 
	Cloneable,Comparable<ConditionColumnValue> {
    private static final long serialVersionUID = -3505533928195317500L;

    private ConditionColumnValue() {
    }
    
    private String equatedValue = null;
    private String minValue = null;
    private String maxValue = null;
    private String valueDesc = null;
    private boolean unrelated = false;
    private boolean other = false;
    /**
     * Chooses the toString form and the key that compareTo sorts on: min value for ranges, equated
     * value otherwise.
     */
    private boolean isScope = false;
    
    private void setDataTypeHelper(DataTypeHelper dataTypeHelper) {
        this.dataTypeHelper = dataTypeHelper;
    }
    
    /**
     * Null for the two sentinels; compareTo returns before using it when either side is a
     * sentinel.
     */
    private DataTypeHelper dataTypeHelper = null;

    public static final ConditionColumnValue  VALUE_OTHER;
    public static final ConditionColumnValue  VALUE_UNRELEATED
    ;
    static {

    
        // The sentinels carry no values and no helper; only their flags set them apart.
        VALUE_UNRELEATED = new ConditionColumnValue();
        VALUE_UNRELEATED.setUnrelated(true);        
        
        VALUE_OTHER = new ConditionColumnValue();
        VALUE_OTHER.setOther(true);
        VALUE_OTHER.isScope = false;

    }

    public boolean isScope() {
        return isScope;
    }
    
    private void setScope(boolean isScope) {
        this.isScope = isScope;
    }

    
    public String getEquatedValue() {
        return equatedValue;
    }
    
    private void setEquatedValue(String equatedValue) {
        this.equatedValue = equatedValue;
    }
    
    

    public String getMinValue() {
        return minValue;
    }

    private void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }
    
    private void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }



    public String getValueDesc() {
        return valueDesc;
    }

    public void setValueDesc(String valueDesc) {
        this.valueDesc = valueDesc;
    }

    
    @Override
    public String toString() {
        // "other" is checked before "unrelated"; a range 1 to 5 prints "1..5", and an exact value
        // prints its raw text.
        if(isOther()){
        return "other";
            
        }else if(isUnrelated()){
            return "unrelated";
        }else {
            if(isScope){
                return getMinValue() + ".." + getMaxValue();
            }else {
                return getEquatedValue();
            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy: the strings, helper and flags are shared or copied as they are, so a
        // cloned sentinel keeps its identity by text.
        return super.clone();
    }

    public boolean isUnrelated() {
        return unrelated;
    }

    private void setUnrelated(boolean unrelated) {
        this.unrelated = unrelated;
    }

    public boolean isOther() {
        return other;
    }

    private void setOther(boolean other) {
        this.other = other;
    }

    /**
     * A sentinel on the left returns 1 even against another sentinel. Ranges are ordered by min
     * value only, so 1..5 and 1..9 compare as equal, and the stable Collections.sort keeps their
     * insertion order.
     */
    public int compareTo(ConditionColumnValue o) {
        if (isUnrelated()) {
            return 1;
        }else if(isOther()){
            return 1;
        }else if(o.isOther()){
            return -1;
        }else if(o.isUnrelated()){
            return -1;
        }else if(isScope) {
            return dataTypeHelper.compareTo(getMinValue(), o.getMinValue());
        }else {
            return dataTypeHelper.compareTo(getEquatedValue(), o.getEquatedValue());
        }

    }

    /**
     * Uses the same toString text as equals, so equal values always hash alike.
     */
    @Override
    public int hashCode() {
        return toString().hashCode();
    }
    

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ConditionColumnValue other = (ConditionColumnValue) obj;
        return toString().equals(other.toString());
    }


    static ConditionColumnValue createEquatedValue(String equatedValue,String desc,
    		DataTypeHelper helper){
        ConditionColumnValue valueVO = createInitColumnValueVO(desc, helper);
        valueVO.setEquatedValue(equatedValue);
        valueVO.setScope(false);
        return valueVO;
    }
    
    static ConditionColumnValue createScopedValue(String minValue, String maxValue,String desc, DataTypeHelper helper){
    	ConditionColumnValue valueVO = createInitColumnValueVO(desc, helper);
        valueVO.setMinValue( minValue);
        valueVO.setMaxValue( maxValue);
        valueVO.setScope(true);
        return valueVO;
    }
    
    /**
     * Shared setup for both factories: sets the description and the helper later used by
     * compareTo.
     */
    private static ConditionColumnValue createInitColumnValueVO(String desc, DataTypeHelper helper) {
    	ConditionColumnValue valueVO = new ConditionColumnValue();
        valueVO.setValueDesc(desc);
        valueVO.setDataTypeHelper(helper);
		return valueVO;
	}

    
}
