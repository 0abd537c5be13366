/*
 * Builds database identifiers for generated schema: table, column, sequence, primary-key and
 * foreign-key names, turning camelCase property and entity names into upper-case underscore form.
 * Constraint names go through matchDBConstraint, which cuts them to 30 characters and, when
 * EMSGeneratorConfig asks for it, checks the database for clashes and rewrites the last two
 * characters until the name is free or 100 tries pass.
 */
package com.ralvafen.pub.ems.util;

import com.ralvafen.foundation.module.db.DBean;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.util.DBUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

/**
 * 全局name配置
 */
public class NamingUtil {

	private static final String TABLE_PREFIX = "T_";
	private static final String SEQUENCE_PREFIX = "S_";
	private static final String PK_PREFIX = "PK_";
	private static final String FK_PREFIX = "FK_";
	/**
	 * Maximum constraint name length applied by matchDBConstraint and by the length tests in
	 * createFKName.
	 */
	private static int DB_LENGTH_OF_CONSTRAINCE = 30;

	/**
	 * An explicit column name wins; otherwise e.g. propertyName userName with prefix ADDR gives
	 * ADDR_user_Name, then ADDR_USER_NAME.
	 */
	public static String createColumnName(String propertyName,
			String columnName, String prefix) {
		if ((columnName != null) && (columnName.trim().length() != 0)) {
			return columnName;
		}
		if ((prefix != null) && (prefix.trim().length() != 0)) {
			return addUnderscores(prefix + "_" + propertyName).toUpperCase();
		}
		return addUnderscores(propertyName).toUpperCase();
	}

	public static String createColumnName(String propertyName, String columnName) {
		return createColumnName(propertyName, columnName, null);
	}

	public static String createComponentColumnName(String refComponentName,
			String propertyName, String columnName) {
		if ((columnName != null) && (columnName.trim().length() != 0)) {
			return columnName;
		}

		return addUnderscores(refComponentName + "_" + propertyName)
				.toUpperCase();
	}

	public static String createSequenceName(String columnName,
			String sequenceName) {
		if ((sequenceName != null) && (sequenceName.trim().length() != 0))
			return sequenceName;
		return SEQUENCE_PREFIX + columnName;
	}

	/**
	 * The name is built from hashes of both upper-cased table names, so it does not show the names
	 * themselves.
	 */
	public static String createFkName(String table, String referencedTable) {
		String name = FK_PREFIX + computeHashStr(table.toUpperCase()) + "_"
				+ computeHashStr(referencedTable.toUpperCase());
		return matchDBConstraint(name);
	}

	public static String createFKName(String tableName, List<String> cols) {

		// Only the first T_ is removed; each column adds _COL, so T_ORDER with CUSTOMER_ID gives
		// FK_ORDER__CUSTOMER_ID, 21 characters.
		String tName = FK_PREFIX + tableName.replaceFirst(TABLE_PREFIX, "");
		StringBuilder colName = new StringBuilder();
		for (String col : cols) {
			colName.append("_").append(col);
		}

		String fkName = tName + "_" + colName.toString();
		if (fkName.length() <= DB_LENGTH_OF_CONSTRAINCE)
			return matchDBConstraint(fkName);

		// Too long: drop vowels from the table part first, e.g. FK_ORDER becomes FK_RDR, then from
		// every column; the last form is cut to length anyway.
		tName = abbr(tName);
		fkName = tName + "_" + colName.toString();
		if (fkName.length() <= DB_LENGTH_OF_CONSTRAINCE)
			return matchDBConstraint(fkName);

		colName = new StringBuilder();
		for (String col : cols) {
			colName.append("_").append(abbr(col));
		}

		fkName = tName + "_" + colName.toString();
		return matchDBConstraint(fkName);

	}

	public static String abbr(String in) {
		String regx = "[a|e|i|o|u|A|E|I|O|U]";
		return in.replaceAll(regx, "");
	}

	public static String createPKName(String tableName) {
		String name = PK_PREFIX + tableName;
		return matchDBConstraint(name);

	}

	private static String matchDBConstraint(String name) {
		if (name.length() > DB_LENGTH_OF_CONSTRAINCE)
			name = name.substring(0, DB_LENGTH_OF_CONSTRAINCE);

		if (EMSGeneratorConfig.needCheckVoilate()) {
			int i = 0;
			while (i < 100 && isViolate(name)) {
				name = runaround(name, i++);
			}
		}
		return name;
	}

	/**
	 * Overwrites the last two characters with a two-digit counter, e.g. PK_T_ORDER at i 3 becomes
	 * PK_T_ORD03.
	 */
	private static String runaround(String name, int i) {
		int len = name.length();
		String addOn = i > 9 ? "" : "0";
		name = name.substring(0, len - 2) + addOn + i;
		return name;
	}

	/**
	 * Same 31-based rolling sum as String.hashCode, overflow included; a negative result is
	 * written as 0 followed by its magnitude.
	 */
	private static String computeHashStr(String str) {
		int hash = 0;
		if (str != null && str.length() > 0) {
			char val[] = str.toCharArray();

			for (int i = 0; i < val.length; i++) {
				hash = 31 * hash + val[i];
			}
		}
		if (hash < 0)
			return "0" + String.valueOf(-hash);
		else
			return String.valueOf(hash);
	}

	public static String createTableName(String entityName, String tableName) {
		if ((tableName != null) && (tableName.trim().length() != 0)) {
			return tableName;
		}
		// com.x.OrderItem becomes OrderItem, then Order_Item, giving T_ORDER_ITEM.
		String simpleName = unqualify(entityName);

		return TABLE_PREFIX + addUnderscores(simpleName).toUpperCase();
	}

	public static String createFkColumName(String referencedPrimaryKey,
			String fkColumnName) {
		if ((fkColumnName != null) && (fkColumnName.trim().length() != 0)) {
			return fkColumnName;
		}
		return referencedPrimaryKey;
	}

	private static String unqualify(String qualifiedName) {
		int loc = qualifiedName.lastIndexOf(".");
		return loc >= 0 ? qualifiedName.substring(
				qualifiedName.lastIndexOf(".") + 1, qualifiedName.length())
				: qualifiedName;
	}

	private static String addUnderscores(String name) {
		StringBuffer buf = new StringBuffer(name.replace('.', '_'));
		// Splits only at a lower-upper-lower run, so userID stays USERID; i++ after the insert
		// steps over the new underscore.
		for (int i = 1; i < buf.length() - 1; i++) {
			if (Character.isLowerCase(buf.charAt(i - 1))
					&& Character.isUpperCase(buf.charAt(i))
					&& Character.isLowerCase(buf.charAt(i + 1))) {
				buf.insert(i++, '_');
			}
		}
		return buf.toString();
	}

	private static boolean isViolate(String checkName) {
		DBean db = null;
		Connection con = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			// Opens a fresh connection for each check, released through DBUtils.clear in finally.
			db = new DBean(false, false);
			db.connect();
			con = db.getConnection();

			String sql = "select * from user_constraints where constraint_name=?";
			stmt = con.prepareStatement(sql);
			stmt.setString(1, checkName);
			rs = stmt.executeQuery();
			if (rs.next())
				return true;
			else
				return false;
		} catch (Exception ex) {
			// Any failure, such as no connection, counts as no clash, so the name is kept.
			return false;
		} finally {
			DBUtils.clear(rs, stmt, db);
		}

	}

}
