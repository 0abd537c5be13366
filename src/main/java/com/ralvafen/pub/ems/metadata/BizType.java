/*
 * Describes a business data type and maps it to a Java class name. The type holds a name, an
 * optional label, a description, a precision and a scale. getBaseType turns a type name or numeric
 * code into one of the shared BasicDataType constants, which the caller stores with
 * setBasicDatatype. getJavaTypeName then reads that constant together with scale and precision.
 * The constants are compared with ==, so only the static instances declared here carry meaning.
 */
package com.ralvafen.pub.ems.metadata;

import java.io.Serializable;

public class BizType implements Serializable {

	private static final long serialVersionUID = -2572270089495665745L;

	private Long bizTypeId;

	private String name;

	private String label;

	private String description;

	private int precisicion;

	private int scale;

	/**
	 * Starts as UNKNOWN, so getJavaTypeName returns java.lang.Object until a basic type is set;
	 * the static constant is initialised before any instance exists.
	 */
	private BasicDataType basicDatatype = UNKNOWN;

	public BizType(String name) {
		this.name = name;
	}

	public Long getBizTypeId() {
		return bizTypeId;
	}

	public void setBizTypeId(Long bizTypeId) {
		this.bizTypeId = bizTypeId;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		// A null or empty label falls back to the name, so a type named "Amount" with label ""
		// reports "Amount".
		if (label == null || label.length() == 0) {
			return name;
		}
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getPrecisicion() {
		return precisicion;
	}

	public void setPrecisicion(int precisicion) {
		this.precisicion = precisicion;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public BasicDataType getBasicDatatype() {
		return basicDatatype;
	}

	public void setBasicDatatype(BasicDataType basicDatatype) {
		this.basicDatatype = basicDatatype;
	}

	/**
	 * Compares by identity against the shared constants. NUMERIC depends on scale and precision:
	 * precision 10, scale 2 gives BigDecimal; precision 10, scale 0 gives Long; precision 25,
	 * scale 0 gives BigDecimal again.
	 */
	public String getJavaTypeName() {
		if (basicDatatype == DATE || basicDatatype == DATETIME) {
			return "java.util.Date";
		} else if (basicDatatype == NUMERIC) {
			if (scale != 0) {
				return "java.math.BigDecimal";
			} else {
				// A long holds at most 19 decimal digits, so wider integer columns need
				// BigDecimal.
				if (precisicion > 19) {
					return "java.math.BigDecimal";
				}
				return "java.lang.Long";
			}

		} else if (basicDatatype == CURRENCY) {
			return "java.math.BigDecimal";
		} else if (basicDatatype == STRING) {
			return "java.lang.String";
		} else if (basicDatatype == CLOB) {
			return "java.sql.Clob";
		} else if (basicDatatype == BLOB) {
			return "java.sql.Blob";
		}

		else
			return "java.lang.Object";
	}

	public String toString() {
		return "BizType: " + name;
	}

	/**
	 * The private constructor means only the constants declared below exist, and no equals is
	 * defined, so callers compare with ==.
	 */
	public static class BasicDataType {

		private final String myName;

		private BasicDataType(String name) {
			myName = name;
		}

		public String toString() {
			return myName;
		}
	}

	/**
	 * The name is tried first and the numeric code only if no name matches; a null name matches
	 * nothing and goes straight to the code. Percent and CodeTableString are matched
	 * case-sensitively, so ("percent", 7) misses the name checks and reaches the switch, where 7
	 * gives NUMERIC, while ("percent", 0) gives UNKNOWN. CodeTable and Percent both collapse to
	 * NUMERIC and CodeTableString to STRING.
	 */
	public static BasicDataType getBaseType(String dataTypeName, int dataType) {
		if ("Date".equalsIgnoreCase(dataTypeName)) {
			return DATE;
		}
		if ("DateTime".equalsIgnoreCase(dataTypeName)) {
			return DATETIME;
		}
		if ("Numeric".equalsIgnoreCase(dataTypeName)) {
			return NUMERIC;
		}
		if ("Currency".equalsIgnoreCase(dataTypeName)) {
			return CURRENCY;
		}
		if ("String".equalsIgnoreCase(dataTypeName)) {
			return STRING;
		}
		if ("CodeTable".equalsIgnoreCase(dataTypeName)) {
			return NUMERIC;
		}
		if ("CLOB".equalsIgnoreCase(dataTypeName)) {
			return CLOB;
		}
		if ("BLOB".equalsIgnoreCase(dataTypeName)) {
			return BLOB;
		}
		if ("Percent".equals(dataTypeName)) {
			return NUMERIC;
		}
		if ("CodeTableString".equals(dataTypeName)) {
			return STRING;
		}

		// Codes 9 and 10 have no case and, like any other unlisted value, give UNKNOWN.
		switch (dataType) {
		case DATA_TYPE_DATE:
			return DATE;
		case DATA_TYPE_DATETIME:
			return DATETIME;
		case DATA_TYPE_NUMERIC:
			return NUMERIC;
		case DATA_TYPE_CURRENCY:
			return CURRENCY;
		case DATA_TYPE_STRING:
			return STRING;
		case DATA_TYPE_CODETABLE:
			return NUMERIC;
		case DATA_TYPE_PERCENT:
			return NUMERIC;
		case DATA_TYPE_CODETABLE_STRING:
			return STRING;
		case DATA_TYPE_CLOB:
			return CLOB;
		case DATA_TYPE_BLOB:
			return BLOB;
		default:
			return UNKNOWN;
		}
	}

	public static final BasicDataType DATE = new BasicDataType("DATE");

	/**
	 * Its text is "DATE_TIME", which differs from the field name, so toString output will not
	 * equal "DATETIME".
	 */
	public static final BasicDataType DATETIME = new BasicDataType("DATE_TIME");

	public static final BasicDataType NUMERIC = new BasicDataType("NUMERIC");

	public static final BasicDataType CURRENCY = new BasicDataType("CURRENCY");

	public static final BasicDataType STRING = new BasicDataType("STRING");

	public static final BasicDataType CLOB = new BasicDataType("CLOB");

	public static final BasicDataType BLOB = new BasicDataType("BLOB");

	public static final BasicDataType UNKNOWN = new BasicDataType("UNKNOWN");

	/**
	 * Numeric codes read by getBaseType's switch; 9 and 10 are not assigned.
	 */
	public static final int DATA_TYPE_DATE = 1;

	public static final int DATA_TYPE_DATETIME = 2;

	public static final int DATA_TYPE_NUMERIC = 3;

	public static final int DATA_TYPE_CURRENCY = 4;

	public static final int DATA_TYPE_STRING = 5;

	public static final int DATA_TYPE_CODETABLE = 6;

	public static final int DATA_TYPE_PERCENT = 7;

	public static final int DATA_TYPE_CODETABLE_STRING = 8;

	public static final int DATA_TYPE_CLOB = 11;

	public static final int DATA_TYPE_BLOB = 12;

	/**
	 * The same spellings getBaseType tests against the incoming type name.
	 */
	public static final String DATA_TYPE_DATE_NAME = "Date";

	public static final String DATA_TYPE_DATETIME_NAME = "DateTime";

	public static final String DATA_TYPE_NUMERIC_NAME = "Numeric";

	public static final String DATA_TYPE_CURRENCY_NAME = "Currency";

	public static final String DATA_TYPE_STRING_NAME = "String";

	public static final String DATA_TYPE_CODETABLE_NAME = "CodeTable";

	public static final String DATA_TYPE_PERCENT_NAME = "Percent";

	public static final String DATA_TYPE_CODETABLE_STR_NAME = "CodeTableString";

	public static final String DATA_TYPE_CLOB_NAME = "CLOB";

	public static final String DATA_TYPE_BLOB_NAME = "BLOB";

	public static final String DATE_VALUE_CURRENT = "CURRENT";

}
