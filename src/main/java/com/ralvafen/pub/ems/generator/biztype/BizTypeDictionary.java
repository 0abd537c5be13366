/*
 * Maps a BizType's basic data type to the Java type name and the Java source expression used in
 * generated code, leaving the column type and SQL literal to subclasses. toJavaValue calls
 * getJavaType, so a constructor expression names the same class that the field is declared with.
 */
package com.ralvafen.pub.ems.generator.biztype;

import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.ems.metadata.BizType;

public abstract class BizTypeDictionary {

	public String getJavaType(BizType type) {

		BizType.BasicDataType basicType = type.getBasicDatatype();

		if (basicType == BizType.DATE || basicType == BizType.DATETIME) {

			return "java.util.Date";

		} else if (basicType == BizType.NUMERIC) {

			// Any nonzero scale, negative included, gives BigDecimal. With scale 0 the precision
			// decides: above 19 gives BigDecimal, 10 to 19 gives Long, and 9 or fewer gives
			// Integer only when the config allows it, else Long. For example, precision 12 with
			// scale 0 gives Long.
			if (type.getScale() != 0) {
				return "java.math.BigDecimal";
			}
			int pre = type.getPrecisicion();
			if (pre > 19) {
				return "java.math.BigDecimal";
			} else if (pre > 9) {

				return "java.lang.Long";
			}
			if (EMSGeneratorConfig.isEmsSupportInteger()) {
				return "java.lang.Integer";
			}
			return "java.lang.Long";

		} else if (basicType == BizType.CURRENCY) {

			return "java.math.BigDecimal";

		} else if (basicType == BizType.STRING) {

			return "java.lang.String";

		} else if (basicType == BizType.CLOB) {

			return "java.sql.Clob";

		} else if (basicType == BizType.BLOB) {

			return "java.sql.Blob";

		}

		// unknown types fall back to Object
		return "java.lang.Object";
	}

	public String toJavaValue(BizType type, String v) {

		// A null or blank value yields null for every type.
		if (v == null || v.trim().length() == 0) {
			return null;
		}

		BizType.BasicDataType basicType = type.getBasicDatatype();

		if (basicType == BizType.DATE || basicType == BizType.DATETIME) {

			// CURRENT is matched exactly, case and spaces included, and becomes a no-argument Date
			// constructor, so the value is taken when the generated code runs.
			if ("CURRENT".equals(v)) {

				return "new " + getJavaType(type) + "()";

			} else {
				// other values are not supported
				return null;
			}

		} else if (basicType == BizType.NUMERIC || basicType == BizType.CURRENCY) {

			// The value is placed unchanged into a constructor call. For example, precision 5 with
			// default 3 gives new java.lang.Integer(3) when Integer support is on.
			return "new " + getJavaType(type) + "(" + v + ")";

		} else if (basicType == BizType.STRING) {

			// Double quotes are escaped with a backslash, so say "hi" becomes the literal "say
			// \"hi\"".
			return "\"" + v.replace("\"", "\\\"") + "\"";

		} else {
			return null;
		}
	}

	/**
	 * Column type for a BizType.
	 */
	public abstract String getDBType(BizType type);

	public abstract String toDBValue(BizType type, String v);

}
