/*
 * Picks a database access bean for each instance, DataBaseDBean when the config says the code runs
 * in the database and AppDBean otherwise, and forwards connect, getConnection and close to it.
 * Callers connect first, then take the connection, and release it through close or closeAll.
 */
package com.ralvafen.pub.fms.util;

import com.ralvafen.pub.ccp.service.ratetable.util.dbean.AppDBean;
import com.ralvafen.pub.ccp.service.ratetable.util.dbean.DataBaseDBean;
import com.ralvafen.pub.ccp.service.ratetable.util.dbean.IDBean;
import com.ralvafen.pub.fms.pub.RatetableConfig;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class RatetableDBean {
	/**
	 * Read once when the class loads, so later config changes do not switch the bean type.
	 */
	private static boolean inDatabase = RatetableConfig.isRunInDatabase();
	private IDBean dBean;
	
	public RatetableDBean() {
		if( inDatabase ) {
			dBean = new DataBaseDBean();
		} else {
			dBean = new AppDBean(false);
		} 
	}
	
	public RatetableDBean(boolean needFlush) {
		if( inDatabase ) {
			dBean = new DataBaseDBean();
		} else {
			dBean = new AppDBean(needFlush);
		} 
	}
	
	public boolean connect() throws SQLException, ClassNotFoundException {
		return dBean.connect();
	}
	
	public Connection getConnection() {
		return dBean.getConnection();
	}
	
	public void close() {
		dBean.close();
	}
	
	/**
	 * Closes the result set, then the statement, then the bean, each in its own try so a failure
	 * is logged and the rest still close; null arguments are skipped.
	 */
	public static void closeAll(ResultSet resultSet, Statement statement, RatetableDBean connUtil) {
		if (resultSet != null) {
			try {
				resultSet.close();
			} catch (Exception ex) {
				RatetableLog.error(RatetableDBean.class, "ResultSet Close Exception:", ex);
			}
		}
		if (statement != null) {
			try {
				statement.close();
			} catch (Exception ex) {
				RatetableLog.error(RatetableDBean.class, "Statement Close Exception:", ex);
			}
		}
		if (connUtil != null) {
			try {
				connUtil.close();
			} catch (Exception ex) {
				RatetableLog.error(RatetableDBean.class, "Connection Close Exception:", ex);
			}
		}
	}
	
}
