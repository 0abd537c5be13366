/*
 * Describes the primitive long type: ordering and equality on any Number by its long value,
 * lenient text parsing and mapping to SQL BIGINT. Parsing never throws; it returns null for text
 * it cannot read, so callers must check for null.
 */
package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;

public class LongDataType extends DataType {
    
    private static final long serialVersionUID = 1997916920342121249L;
    
    public LongDataType() {
        super(3, "long", "long");
    }
    protected LongDataType(int dataTypeId, String dataTypeName, String javaType) {
        super(dataTypeId, dataTypeName, javaType);
    }

    public Class getDataTypeClass() {
        return long.class;
    }

    /* (non-Javadoc)
     * @see com.ralvafen.pub.ccp.service.ratetable.pub.DataType#requiredImport()
     */
    public boolean requiredImport(){
    	return false;
    }
    
    public int compareTo(Object val1, Object val2) {
        Number v1 = (Number) val1;
        Number v2 = (Number) val2;
        // Nulls sort before everything and two nulls tie. Otherwise values compare by longValue,
        // so Integer 5 ties with Long 5 and 5.9 counts as 5.
        return (v1 == null) ? (v2 == null) ? 0 : -1 : (v2 == null) ? 1
            : (v1.longValue() > v2.longValue() ? 1 : (v1.longValue() == v2
                .longValue() ? 0 : -1));
    }
    
    public boolean testEqual(Object val1, Object val2) {
        Number v1 = (Number) val1;
        Number v2 = (Number) val2;
        // The reference test makes two nulls equal, and Numbers of mixed types are equal when
        // their long values match.
        return (v1 == v2) || ((v1 != null) && (v2 != null)
            && (v1.longValue() == v2.longValue()));
    }
    
    public Object string2Object(String val, String pattern) {
        if ((val == null) || (val.length() == 0)) {
            return null;
        }
        try {
            return Long.valueOf(val);
        }
        catch (Exception ex) {
            // Malformed text such as "12a" yields null instead of an exception.
            return null;
        }
    }
    
    public String object2String(Object val, String pattern) {
        if (val instanceof Number) {
            // longValue truncates fractions, so 3.9 formats as "3".
            return Long.toString(((Number) val).longValue());
        }
        else {
            return val == null ? null : val.toString();
        }
    }

    /* (non-Javadoc)
     * @see com.ralvafen.pub.ccp.service.ratetable.pub.DataType#isCompatibleSqlType()
     */
    public boolean isCompatibleSqlType(){
    	return true;
    }
    
    /* (non-Javadoc)
     * @see com.ralvafen.pub.ccp.service.ratetable.pub.DataType#getSqlType()
     */
    public int getSqlType(){
    	return java.sql.Types.BIGINT;
    }


}
