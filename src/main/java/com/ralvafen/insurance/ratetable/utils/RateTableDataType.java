/*
 * Lists the data types a rate table accepts, maps each type to its DataTypeHelper, and checks
 * value strings against them. assertValidDataType and checkDataValue report failure by throwing
 * RuntimeException rather than by returning false. RatetableValidateUtils calls both while
 * checking columns and results.
 */
package com.ralvafen.insurance.ratetable.utils;

import com.ralvafen.insurance.common.datatype.BigDecimalDataTypeHelper;
import com.ralvafen.insurance.common.datatype.BooleanDataTypeHelper;
import com.ralvafen.insurance.common.datatype.DataTimeTypeHelper;
import com.ralvafen.insurance.common.datatype.DataType;
import com.ralvafen.insurance.common.datatype.DataTypeHelper;
import com.ralvafen.insurance.common.datatype.DateDataTypeHelper;
import com.ralvafen.insurance.common.datatype.IntegerDataTypeHelper;
import com.ralvafen.insurance.common.datatype.LongDataTypeHelper;
import com.ralvafen.insurance.common.datatype.StringDataTypeHelper;
import com.ralvafen.pub.fms.pub.RatetableConfig;

import java.io.Serializable;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.time.DateUtils;

/**
 * @see DataType
 * RatetableHelper which help user to check data type
 *
 */
public abstract class RateTableDataType  implements Serializable {

	private final static long serialVersionUID = 1273876148009617847L;

	//valid data types for RateTable:integer,long,decimal,boolean,string,date(SQL),timestamp(SQL)
	private final static DataType[] VALID_RATE_TABLE_DATA_TYPES = new DataType[]{
			DataType.INTEGER, DataType.LONG, DataType.DECIMAL,
			DataType.STRING, DataType.DATE, DataType.DATETIME, DataType.BOOLEAN };


	/**
	 * all data type id
	 * 
	 * @return
	 */
	public static DataType[] getAllDataTypes() {
		// Returns the shared array itself, so writing into it changes what assertValidDataType
		// accepts.
		return VALID_RATE_TABLE_DATA_TYPES;
	}

	/**
	 *check valid Data Type
	 * @param dataType
	 */
	public static void assertValidDataType(DataType dataType){
		// A null dataType matches nothing and then throws NullPointerException while building the
		// message.
		for (DataType dataType0 : VALID_RATE_TABLE_DATA_TYPES) {
			if(dataType0 == dataType){
				return;
			}
		}
		throw new RuntimeException("DataType:"+dataType.toString()+" is not supported in RateTable");
	}

	/**
	 * get data type helper
	 * 
	 * @return
	 */
	public static DataTypeHelper getDataTypeHelper(DataType dataType) {
		// Returns null for a type with no registered helper; all seven valid types are registered
		// below.
		return helpers.get(dataType);
	}

	/**
	 * Static initializers run in text order, so this map exists before the static block fills it.
	 */
	private static Map<DataType, DataTypeHelper> helpers = new HashMap<DataType, DataTypeHelper>();

	static {
		helpers.put(DataType.INTEGER, new IntegerDataTypeHelper());
		helpers.put(DataType.LONG, new LongDataTypeHelper());
		helpers.put(DataType.DECIMAL, new BigDecimalDataTypeHelper());
		helpers.put(DataType.STRING, new StringDataTypeHelper());
		helpers.put(DataType.DATE, new DateDataTypeHelper());
		helpers.put(DataType.DATETIME, new DataTimeTypeHelper());
		helpers.put(DataType.BOOLEAN, new BooleanDataTypeHelper());
	}

	/**
	 * for double data
	 * 
	 * @param s
	 * @return
	 */
	public static String subZeroAndDot(String s, DataType dt) {

		// "12.500" becomes "12.5" and "12.000" becomes "12". The dot must be past index 0, so
		// ".50" is left as it is, and so are strings without a dot, empty strings and non-numeric
		// types.
		if (dt.isNumber() && StringUtils.isNotEmpty(s)) {
			if (s.indexOf(".") > 0) {
				// The anchored pattern strips the whole run of trailing zeros, which can leave a
				// bare dot for the next line to drop.
				s = s.replaceAll("0+?$", "");
				s = s.replaceAll("[.]$", "");
			}
			return s;
		} else {
			return s;
		}
	}

	/**
	 * Returns only true; a bad value throws instead. Each date type must parse with its format
	 * from RatetableConfig, and the parsed date is discarded.
	 */
	public static boolean checkDataValue(DataType dataType, String value){		 
		if (dataType.isNumber()){
			if(!NumberUtils.isNumber(value)){
				throw new RuntimeException(value+" is not number");
			}
		} 
		
		if(dataType.isDateWithTime()){
			try{
				DateUtils.parseDate(value, 
						new String[]{RatetableConfig.getDateTimeFormat()});
			} catch(ParseException e){
				throw new RuntimeException(value+" is not date type "+value);
			}
		}
		
		if(dataType.isDateWithoutTime()){
			try{
				DateUtils.parseDate(value, 
						new String[]{RatetableConfig.getDateFormat()}) ;
			} catch(ParseException e){
				throw new RuntimeException(value+" is not date type "+value);
			}
		}
		
		return true;
	}
	
}
