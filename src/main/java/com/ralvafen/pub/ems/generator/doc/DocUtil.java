/*
 * Helpers the table detail template calls to read length, precision and scale from type strings
 * such as varchar(50) or number(10,2), answering "0" when they do not apply, and to join contained
 * entity names.
 */
package com.ralvafen.pub.ems.generator.doc;

import com.ralvafen.pub.ems.generator.sql.bean.TableSqlBean;
import com.ralvafen.pub.ems.generator.util.Util;

import org.hibernate.HibernateException;

/**
 * @description get the attributes value of field from HTML format
 */
public class DocUtil extends Util {

	public String getLength(String dbType) {
		try {
			String type = dbType.toLowerCase();
			// Only types containing varchar, in any case, have a length; varchar(50) gives 50,
			// integer gives 0.
			if (type.indexOf("varchar") == -1) {
				return "0";
			}
			String length = getBracketContent(type).toLowerCase();

			if (length.indexOf("char") != -1) {
				length = length.replaceAll("char", "\0");
			}
			return length;
		} catch (HibernateException ex) {
			return "0";
		}
	}

	private String getBracketContent(String type) {
		type = type.replace(' ', '\0');
		// The last bracket pair is used; "0" comes back when either bracket is missing or they are
		// reversed.
		int left = type.lastIndexOf("(");
		int right = type.lastIndexOf(")");
		if (left != -1 && right != -1 && left <= right) {
			return type.substring(left + 1, right);
		}
		return "0";
	}

	public String getPrecision(String dbType) {
		try {
			String type = dbType.toLowerCase();
			if (type.indexOf("number") == -1) {
				return "0";
			}
			String content = getBracketContent(type);
			return content.split(",")[0];
		} catch (HibernateException ex) {
			return "0";
		}
	}

	public String getScale(String dbType) {
		try {
			String type = dbType.toLowerCase();
			if (type.indexOf("number") == -1) {
				return "0";
			}
			String content = getBracketContent(type);
			String[] PrecisionAndScale = content.split(",");
			// number(10,2) gives scale 2; number(10) or a bare number has no comma and gives 0.
			if (PrecisionAndScale.length <= 1) {
				return "0";
			}
			return PrecisionAndScale[1];
		} catch (HibernateException ex) {
			return "0";
		}
	}

	public String getContainingEntities(TableSqlBean table) {
		StringBuffer strBuf = new StringBuffer();
		for (String str : table.getContainedEntities()) {
			// Each name is prefixed with ", " and the first two characters are dropped at the end:
			// names a and b build ", a, b" and return "a, b"; no names give an empty string.
			strBuf.append(", ");
			strBuf.append(str);
		}
		if (strBuf.length() > 0) {
			return strBuf.substring(2);
		}

		return "";
	}
}
