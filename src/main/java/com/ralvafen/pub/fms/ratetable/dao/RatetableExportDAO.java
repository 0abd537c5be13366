/*
 * Contract returning the stored data rows, as IRowData, for a rate table code.
 */
package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.pub.ccp.service.ratetable.exp.IRowData;

public interface RatetableExportDAO {
	IRowData[] findRateData(String oriRatetableCode)
	throws Exception;
}
