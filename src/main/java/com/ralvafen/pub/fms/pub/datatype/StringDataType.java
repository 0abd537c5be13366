/*
 * Describes plain String values. Text passes through unchanged in both directions, ordering puts
 * null first and is otherwise lexicographic, and the type maps to SQL VARCHAR.
 */
package com.ralvafen.pub.fms.pub.datatype;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;

public class StringDataType extends DataType {
    private static final long serialVersionUID = -1284059372171806452L;

    public StringDataType() {
        super(12, "String", "java.lang.String");
    }
    
    public int compareTo(Object val1, Object val2) {
        String v1 = (String) val1;
        String v2 = (String) val2;
        // String.compareTo orders by UTF-16 code units, so the ordering is case-sensitive: "B"
        // sorts before "a".
        return (v1 == null) ? (v2 == null) ? 0 : -1
            : (v2 == null) ? 1 : v1.compareTo(v2);
    }
	    
    public boolean testEqual(Object val1, Object val2) {
        String v1 = (String) val1;
        String v2 = (String) val2;
        // Equality is exact and case-sensitive, and the reference test makes two nulls equal.
        return (val1 == val2) || ((v1 != null) && (v2 != null)
            && (v1.equals(v2)));
    }
    
    public Object string2Object(String val, String pattern) {
        // The pattern is ignored. Null stays null and empty text stays empty, whereas LongDataType
        // turns empty text into null.
        return val;
    }
    
    public String object2String(Object val, String pattern) {
        if (val instanceof String) {
            return (String) val;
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
    	return java.sql.Types.VARCHAR;
    }

}
