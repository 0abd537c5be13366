/*
 * Base type for the rate-table value types and a registry of their predefined instances. Each
 * constant is built reflectively from a subclass name through the context class loader. The static
 * block then files every constant under its dataTypeID, which getDataType, getInstanceByClass and
 * the list methods read. The base implementations of parsing, formatting, comparison and SQL
 * mapping throw UnsupportedOperationException, so the String overloads and scope tests work only
 * through subclasses that override string2Object and compareTo.
 */
package com.ralvafen.pub.ccp.service.ratetable.pub;

import com.ralvafen.pub.fms.util.RatetableDBean;
import com.ralvafen.pub.fms.util.RatetableLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataType implements Serializable
{

	private static final long serialVersionUID = 1273876148009617847L;

	private int dataTypeID;
    private String name;
    private String javaType;
    private String importStr;
    private boolean isArray;

    /**
     * Splits a Java type name: "java.lang.String[]" gives importStr "java.lang.String", isArray
     * true and javaType "String[]", because the short name is cut from the original text after its
     * last dot. A name without a dot, such as "int", is kept whole in both fields.
     */
    protected DataType(int id, String name, String javaType)
    {
        this.dataTypeID = id;
        this.name = name;

        if(javaType.endsWith("[]"))
        {
            this.importStr = javaType.substring(0, javaType.length()-2);
            this.isArray = true;
        }
        else
        {
            this.importStr = javaType;
            this.isArray = false;
        }

        int site = javaType.lastIndexOf('.');
        if(site >= 0)
        {
            this.javaType = javaType.substring(site+1);
        }
        else
        {
            this.javaType = javaType;
        }
    }

    protected void setDataTypeID(int dataTypeID)
    {
        this.dataTypeID = dataTypeID;
    }

    protected void setName(String name)
    {
        this.name = name;
    }

    public int getDataTypeID()
    {
        return dataTypeID;
    }

    public String getName()
    {
        return name;
    }

    public String getJavaType()
    {
        return javaType;
    }

    /**
     * The base answer is true for every type.
     */
    public boolean requiredImport()
    {
        return true;
    }

    public String getImportStr()
    {
        return importStr;
    }

    /**
     * The base pattern is null, so the one-argument string2Object and object2String pass null to
     * their two-argument forms unless a subclass overrides this.
     */
    public String getFormatPattern()
    {
        return null;
    }

    /**
     * Defaults to a range that includes the lower bound and excludes the upper.
     */
    public boolean testScope(Object testValue, Object lowerValue, Object upperValue)
    {
        return testScope(testValue, lowerValue, upperValue, ScopeType.INCLUDE_LOWER_EXCLUDE_UPPER);
    }

    public boolean testScope(String testValue, String lowerValue, String upperValue)
    {
        return testScope(string2Object(testValue), string2Object(lowerValue), string2Object(upperValue));
    }
    
    /**
     * Final, so subclasses change scope behaviour only by overriding inScope.
     */
    public final boolean testScope(
        Object testValue, Object lowerValue, Object upperValue, ScopeType scopeType)
    {
        return inScope(testValue, lowerValue, upperValue, scopeType);
    }

    public boolean testScope(
        String testValue, String lowerValue, String upperValue, ScopeType scopeType)
    {
        return testScope(string2Object(testValue), string2Object(lowerValue), string2Object(upperValue),
            scopeType);
    }

    public boolean testEqual(Object val1, Object val2)
    {
        throw new UnsupportedOperationException("the testEqual() is unsupported for datatype " + this.name);
    }

    /**
     * Equal non-null strings return true without parsing; otherwise both sides go through
     * string2Object, so "1" and "1.0" are compared as parsed values.
     */
    public boolean testEqual(String val1, String val2)
    {
        if (val1 != null && val1.equals(val2))
        {
            return true;
        }
        return testEqual(string2Object(val1), string2Object(val2));
    }
    
    public int compareTo(String val1, String val2)
    {
        return compareTo(string2Object(val1), string2Object(val2));
    }

    public int compareTo(Object val1, Object val2)
    {
        throw new UnsupportedOperationException("the compareTo() is unsupported for datatype " + this.name);
    }

    public Object string2Object(String val)
    {
        return string2Object(val, getFormatPattern());
    }

    public Object string2Object(String val, String pattern)
    {
        throw new UnsupportedOperationException("the string2Object() is unsupported for datatype " + this.name);
    }

    public String object2String(Object val)
    {
        return object2String(val, getFormatPattern());
    }

    public String object2String(Object val, String pattern)
    {
        throw new UnsupportedOperationException("the object2String() is unsupported for datatype " + this.name);
    }

    public boolean isCompatibleType(DataType another)
    {
        throw new UnsupportedOperationException("the isCompatibleType() is unsupported for datatype " + this.name);
    }
    public boolean isCompatibleSqlType()
    {
    	return false;
    }
    public int getSqlType()
    {
        throw new UnsupportedOperationException("the getSqlType() is unsupported for datatype " + this.name);
    }

    /**
     * For an array type the class is resolved by its JVM name, e.g. "[Ljava.lang.String;", without
     * initializing it. Any failure, including a name the loader cannot resolve, yields
     * Object.class.
     */
    public Class<?> getDataTypeClass()
    {
        try
        {
            if(isArray)
            {
                return Class.forName("["+"L"+importStr+";", false, Thread.currentThread().getContextClassLoader());
            }
            return Thread.currentThread().getContextClassLoader().loadClass(importStr);
        }
        catch (Exception ex)
        {
            return Object.class;
        }
    }

    /**
     * Returns the first registered type whose class equals clz, or null. HashMap iteration order
     * is unspecified, so if several types resolve to the same class, as when several fall back to
     * Object.class, which one is returned is not fixed.
     */
    protected static DataType getInstanceByClass(Class<?> clz) throws Exception {
        Iterator<DataType> it = preDefinedTypes.values().iterator();
        DataType dt = null;
        while(it.hasNext()){
          dt = it.next();
          if(dt.getDataTypeClass().equals(clz))
          {
            return dt;
          }
        }

        return null;
      }

    /**
     * Returns null for an ID that is not registered.
     */
    public static DataType getDataType(int dataTypeId)
    {
        return preDefinedTypes.get(new Integer(dataTypeId));
    }

    /**
     * Builds an ID-ascending list by insertion: each type is placed after every entry with an
     * equal or smaller ID, e.g. inserting 2 into [1, 3] stops at index 1 and gives [1, 2, 3].
     */
    public static List<DataType> listAllDataTypes()
    {
        List<DataType> result = new ArrayList<DataType>();
        Iterator<DataType> it = preDefinedTypes.values().iterator();
        while(it.hasNext())
        {
            DataType dataType = it.next();
            int i = 0;
            while(i < result.size() && dataType.getDataTypeID() >= result.get(i).getDataTypeID()) i++;
            result.add(i, dataType);
        }
        return result;
    }

    /**
     * Uses the same ordered insertion but keeps only types whose isCompatibleSqlType is true; the
     * base returns false, so only subclasses that override it appear.
     */
    public static List<DataType> listAllCompatibleSqlDataTypes()
    {
        List<DataType> result = new ArrayList<DataType>();
        Iterator<DataType> it = preDefinedTypes.values().iterator();
        while(it.hasNext())
        {
            DataType dataType = it.next();
            if(dataType.isCompatibleSqlType())
            {
                int i = 0;
                while(i < result.size() && dataType.getDataTypeID() >= result.get(i).getDataTypeID()) i++;
                result.add(i, dataType);
            }
        }
        return result;
    }
    
    // checks testValue against [minValue, maxValue] with the bounds included as the scope type says
    protected boolean inScope(Object testValue, Object minValue, Object maxValue, ScopeType scopeType){
    	// Both comparisons run first, so compareTo must accept each operand pair. A value strictly
    	// between the bounds is in scope for every scope type.
    	int cmpMinResult = compareTo(testValue, minValue);
    	int cmpMaxResult = compareTo(testValue, maxValue);
    	boolean inScope = (cmpMinResult > 0 && cmpMaxResult < 0);
    	// Only boundary hits remain. A reversed range rejects everything, and a range with min
    	// equal to max admits its single value only when both ends are included. With lower 10 and
    	// upper 20 under INCLUDE_LOWER_EXCLUDE_UPPER, 10 gives cmpMin 0 and returns true, while 20
    	// gives cmpMax 0 but returns false. UNSET_SCOPE_TYPE behaves as include-lower, and a scope
    	// type matching no branch returns false.
    	if(!inScope){
    		if(compareTo(minValue, maxValue) > 0){
    			return false;
    		}else if(compareTo(minValue, maxValue) == 0 && !(scopeType == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER)){
    			return false;
    		}else if(scopeType == ScopeType.INCLUDE_LOWER_EXCLUDE_UPPER || scopeType == ScopeType.UNSET_SCOPE_TYPE){
    			return cmpMinResult == 0;
    		}else if(scopeType == ScopeType.EXCLUDE_LOWER_INCLUDE_UPPER){
				return cmpMaxResult == 0;
    		}else if(scopeType == ScopeType.INCLUDE_LOWER_INCLUDE_UPPER){
    			return (cmpMinResult == 0 || cmpMaxResult == 0);
    		}
    	}
        return inScope;
    }

    /**
     * Instantiates the named class through its no-argument constructor; on any failure it logs the
     * exception and returns null.
     */
    private static DataType createSubDataType(String subClassName) {
        try{
          return (DataType)Thread.currentThread().getContextClassLoader().loadClass(subClassName).newInstance();
        }catch(Exception e)
        {
          RatetableLog.error(RatetableDBean.class,"createSubDataType Exception:",e);
        }
        return null;
    }
    
    /**
     * Matches a data type against a database column type name by identity with the shared
     * constants. NUMBER accepts the numeric types. DATE, or any name starting with TIMESTAMP such
     * as "TIMESTAMP(6)", accepts the date and time types. STRING is accepted for every column
     * type, and any other column type accepts only STRING.
     */
    public static boolean checkDataTypeCompatibility(DataType dt, String oracleType){
        if(oracleType.equalsIgnoreCase("NUMBER")){
          return (dt == INT || dt == LONG || dt ==  BIGLONG || dt == DOUBLE || dt == INTEGER || dt == BIGDECIMAL || dt ==STRING);
        }else if(oracleType.equalsIgnoreCase("DATE") || (oracleType.length() >=9 && oracleType.substring(0, 9).equalsIgnoreCase("TIMESTAMP"))){
          return (dt == DATE || dt == UTIL_DATE || dt ==  TIME || dt == TIMESTAMP || dt == STRING);
        }else{
          return (dt == STRING);
        }
    }
    
    /**
     * Initialized before the static block below, which fills it in textual order.
     */
    private static Map<Integer, DataType> preDefinedTypes = new HashMap<Integer, DataType>(30);

    /**
     * Each constant is created once at class initialization. createSubDataType returns null when a
     * class cannot be loaded, and the static block reads dataTypeID from every constant, so each
     * listed class must load.
     */
    public static final DataType INT = createSubDataType("com.ralvafen.pub.fms.pub.datatype.IntDataType");
    public static final DataType INT_ARRAY = createSubDataType("com.ralvafen.pub.fms.pub.datatype.IntArrayDataType");
    public static final DataType LONG = createSubDataType("com.ralvafen.pub.fms.pub.datatype.LongDataType");
    public static final DataType LONG_ARRAY = createSubDataType("com.ralvafen.pub.fms.pub.datatype.LongArrayDataType");
    public static final DataType DOUBLE = createSubDataType("com.ralvafen.pub.fms.pub.datatype.DoubleDataType");
    public static final DataType DOUBLE_ARRAY = createSubDataType("com.ralvafen.pub.fms.pub.datatype.DoubleArrayDataType");
    public static final DataType BOOLEAN = createSubDataType("com.ralvafen.pub.fms.pub.datatype.BooleanDataType");
    public static final DataType INTEGER = createSubDataType("com.ralvafen.pub.fms.pub.datatype.IntegerDataType");
    public static final DataType INTEGER_ARRAY =createSubDataType("com.ralvafen.pub.fms.pub.datatype.IntegerArrayDataType");
    public static final DataType BIGLONG = createSubDataType("com.ralvafen.pub.fms.pub.datatype.BigLongDataType");
    public static final DataType BIGLONG_ARRAY =createSubDataType("com.ralvafen.pub.fms.pub.datatype.BigLongArrayDataType");
    public static final DataType BIGDECIMAL = createSubDataType("com.ralvafen.pub.fms.pub.datatype.BigDecimalDataType");
    public static final DataType BIGDECIMAL_ARRAY = createSubDataType("com.ralvafen.pub.fms.pub.datatype.DecimalArrayDataType");
    
    public static final DataType STRING = createSubDataType("com.ralvafen.pub.fms.pub.datatype.StringDataType");
    public static final DataType STRING_ARRAY = createSubDataType("com.ralvafen.pub.fms.pub.datatype.StringArrayDataType");
    
    public static final DataType COLLECTION = createSubDataType("com.ralvafen.pub.fms.pub.datatype.CollectionDataType");
    public static final DataType MAP = createSubDataType("com.ralvafen.pub.fms.pub.datatype.MapDataType");
    public static final DataType OBJECT = createSubDataType("com.ralvafen.pub.fms.pub.datatype.ObjectDataType");
    public static final DataType OBJECT_ARRAY = createSubDataType("com.ralvafen.pub.fms.pub.datatype.ArrayType");
    
    public static final DataType DATE = createSubDataType("com.ralvafen.pub.fms.pub.datatype.DateDataType");
    public static final DataType UTIL_DATE = createSubDataType("com.ralvafen.pub.fms.pub.datatype.UtilDateDataType");
    public static final DataType TIME = createSubDataType("com.ralvafen.pub.fms.pub.datatype.TimeDataType");
    public static final DataType TIMESTAMP = createSubDataType("com.ralvafen.pub.fms.pub.datatype.TimestampDataType");
    /**
     * Registers each constant under its own dataTypeID; if two types shared an ID, the later put
     * would replace the earlier one.
     */
    static
    {
        preDefinedTypes.put(new Integer(INT.dataTypeID), INT);
        preDefinedTypes.put(new Integer(INT_ARRAY.dataTypeID), INT_ARRAY);
        preDefinedTypes.put(new Integer(LONG.dataTypeID), LONG);
        preDefinedTypes.put(new Integer(LONG_ARRAY.dataTypeID), LONG_ARRAY);
        preDefinedTypes.put(new Integer(DOUBLE.dataTypeID), DOUBLE);
        preDefinedTypes.put(new Integer(DOUBLE_ARRAY.dataTypeID), DOUBLE_ARRAY);
        preDefinedTypes.put(new Integer(BOOLEAN.dataTypeID), BOOLEAN);
        preDefinedTypes.put(new Integer(INTEGER.dataTypeID), INTEGER);
        preDefinedTypes.put(new Integer(INTEGER_ARRAY.dataTypeID), INTEGER_ARRAY);
        preDefinedTypes.put(new Integer(BIGLONG.dataTypeID), BIGLONG);
        preDefinedTypes.put(new Integer(BIGLONG_ARRAY.dataTypeID), BIGLONG_ARRAY);
        preDefinedTypes.put(new Integer(BIGDECIMAL.dataTypeID), BIGDECIMAL);
        preDefinedTypes.put(new Integer(BIGDECIMAL_ARRAY.dataTypeID), BIGDECIMAL_ARRAY);
        
        preDefinedTypes.put(new Integer(STRING.dataTypeID), STRING);
        preDefinedTypes.put(new Integer(STRING_ARRAY.dataTypeID), STRING_ARRAY);
        
        preDefinedTypes.put(new Integer(COLLECTION.dataTypeID), COLLECTION);
        preDefinedTypes.put(new Integer(MAP.dataTypeID), MAP);
        preDefinedTypes.put(new Integer(OBJECT.dataTypeID), OBJECT);
        preDefinedTypes.put(new Integer(OBJECT_ARRAY.dataTypeID), OBJECT_ARRAY);
        
        preDefinedTypes.put(new Integer(DATE.dataTypeID), DATE);
        preDefinedTypes.put(new Integer(UTIL_DATE.dataTypeID), UTIL_DATE);
        preDefinedTypes.put(new Integer(TIME.dataTypeID), TIME);
        preDefinedTypes.put(new Integer(TIMESTAMP.dataTypeID), TIMESTAMP);
    }
    
    
}
