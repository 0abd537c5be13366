/*
 * Implements the SQL side of BizTypeDictionary with number, varchar2, date, clob and blob column
 * types, and with sysdate for the current time.
 */
package com.ralvafen.pub.ems.generator.biztype;

import com.ralvafen.pub.ems.generator.exception.EMSGeneratorException;
import com.ralvafen.pub.ems.metadata.BizType;

public class OracleBizTypeDictionary extends BizTypeDictionary {

	@Override
	public String getDBType(BizType type) {
		BizType.BasicDataType basicType = type.getBasicDatatype();
		if (basicType == BizType.DATE || basicType == BizType.DATETIME) {

			return "date";

		} else if (basicType == BizType.NUMERIC) {
			String pre = String.valueOf(type.getPrecisicion());
			// The scale is appended only when it is positive, so precision 10 with scale 2 gives
			// number(10,2), while scale 0 gives number(10).
			if (type.getScale() > 0) {
				pre = pre + "," + type.getScale();
			}
			return "number(" + pre + ")";

		} else if (basicType == BizType.CURRENCY) {

			// Currency columns always get precision 18 and scale 4, whatever the BizType itself
			// holds.
			return "number(" + 18 + "," + 4 + ")";

		} else if (basicType == BizType.STRING) {

			return "varchar2(" + type.getPrecisicion() + ")";

		} else if (basicType == BizType.CLOB) {

			return "clob";

		} else if (basicType == BizType.BLOB) {

			return "blob";

		} else {

			// Unknown types fail here, whereas getJavaType falls back to Object.
			throw new EMSGeneratorException("not supported biz type: " + type);
		}

	}

	@Override
	public String toDBValue(BizType type, String v) {
		if (v == null || v.trim().length() == 0) {
			return null;
		}

		BizType.BasicDataType basicType = type.getBasicDatatype();

		if (basicType == BizType.DATE || basicType == BizType.DATETIME) {

			if ("CURRENT".equals(v)) {

				return "sysdate";

			} else {

				// not support other values
				return null;
			}

		} else if (basicType == BizType.NUMERIC || basicType == BizType.CURRENCY) {

			// Numeric defaults are written as trimmed text, with no check.
			return v.trim();

		} else if (basicType == BizType.STRING) {

			// Single quotes are doubled, so it's becomes 'it''s'.
			return "'" + v.replaceAll("'", "''") + "'";

		} else {
			return null;
		}
	}

}
