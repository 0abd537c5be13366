/*
 * Returns a new RatetableExportDAOImpl on each call, unlike RatetableDAOFactory's shared
 * instances.
 */
package com.ralvafen.pub.fms.ratetable.dao;

public class RatetableExportDAOFactory {
    /**
	 * @return a new RatetableExportDAO
	 */
	public static RatetableExportDAO createExportDAO() {
		return new RatetableExportDAOImpl();
	}
}
