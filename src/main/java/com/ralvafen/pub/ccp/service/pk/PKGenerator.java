/*
 * Formats numeric keys as fixed-width strings: the prefix followed by the number left-padded with
 * zeros to length digits. At class load it reads PK_FREFIX and PK_LENGTH from t_ccp_configuration
 * through a DBean loaded by reflection. It then raises factor to 10 to the power length and fills
 * addon with prefix-plus-zeros strings of each width. If the read fails, the exception is printed
 * and whatever values are already set, by default "NOPRE_" and 15, stay in effect.
 */
package com.ralvafen.pub.ccp.service.pk;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class PKGenerator {

	private static String prefix = "NOPRE_";

	private static long length = 15;

	private static long factor = 1;

	private static String addon[] = new String[20];

	public static String generatorPK(long lpk) throws IllegalArgumentException {
		// Accepted range is 0 to factor - 1, that is, numbers with at most length digits.
		if (lpk < 0 || lpk >= factor) {
			throw new IllegalArgumentException(
					"the parameter can not be less than 0 or greater than max value"
							+ factor);
		}
		// Adding factor puts a leading 1 in front of the zero-padded number, and substring(1) then
		// drops it: with length 4 (factor 10000) and lpk 42, rl is 10042 and the result is prefix
		// + "0042".
		long rl = factor + lpk;

		return prefix + String.valueOf(rl).substring(1);
	}

	private static void initialize() throws Exception {
		Object bean = Class.forName("com.ralvafen.foundation.module.db.DBean")
				.newInstance();
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		try {
			bean.getClass().getMethod("connect").invoke(bean);
			conn = (Connection) bean.getClass().getMethod("getConnection")
					.invoke(bean);

			String sql = "select * from t_ccp_configuration where key in('PK_FREFIX','PK_LENGTH')";

			stmt = conn.prepareStatement(sql);
			rs = stmt.executeQuery();

			while (rs.next()) {
				String key = rs.getString("key");
				if ("PK_FREFIX".equals(key)) {
					prefix = rs.getString("value") + "_";
				} else if ("PK_LENGTH".equals(key)) {
					length = Long.valueOf(rs.getString("value"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();
			bean.getClass().getMethod("close").invoke(bean);
		}
	}

	static {
		try {
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// addon has 20 slots, so a configured length above 20 makes this loop throw
		// ArrayIndexOutOfBoundsException during class initialization.
		for (int i = 0; i < length; i++) {
			factor *= 10;
			addon[i] = prefix + String.valueOf(factor).substring(1);
			System.out.println("addon[" + i + "]=" + addon[i]);
		}
	}

}
