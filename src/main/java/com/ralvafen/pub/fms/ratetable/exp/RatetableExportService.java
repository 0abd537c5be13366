/*
 * Returns the row IDs of a rate table, optionally limited by a route filter. Rows come from the
 * export DAO by table code; the by-name variant first resolves the code through the rate table
 * service, then delegates.
 */
package com.ralvafen.pub.fms.ratetable.exp;

import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.ratetable.IRatetableService;
import com.ralvafen.pub.ccp.service.ratetable.exp.IRatetableExportService;
import com.ralvafen.pub.ccp.service.ratetable.exp.IRouteFilter;
import com.ralvafen.pub.ccp.service.ratetable.exp.IRowData;
import com.ralvafen.pub.fms.ratetable.dao.RatetableExportDAO;
import com.ralvafen.pub.fms.ratetable.dao.RatetableExportDAOFactory;

import java.util.ArrayList;
import java.util.List;

public class RatetableExportService implements IRatetableExportService {
	
	public RatetableExportService() {
		
	}
	
	public String[] getRowDataIds(String ratetableCode, IRouteFilter filter) throws Exception {
		// A new DAO is created on each call.
		RatetableExportDAO dao = RatetableExportDAOFactory.createExportDAO();		
		IRowData[] data = dao.findRateData(ratetableCode);
		// A missing table yields an empty array rather than null.
		if(data == null) {
			return new String[0];
		}
		// Without a filter, every row's ID is kept in the order the DAO returned the rows.
		if(filter == null) {
			List<String> idList = new ArrayList<String>();
			for (IRowData row : data) {
				idList.add(row.getRowID());
			}
			return idList.toArray(new String[idList.size()]);
		} else {
			List<String> idList = new ArrayList<String>();
			for (IRowData row : data) {
				// Only rows that the filter accepts contribute their IDs.
				if(filter.isValid(row)) {
					idList.add(row.getRowID());
				}
			}
			return idList.toArray(new String[idList.size()]);
		}
	}

	public String[] getRowDataIdsByName(String ratetableName, IRouteFilter filter) throws Exception {
		IRatetableService irs = CCPServiceFactory.getInstance(IRatetableService.class);
		String ratetableCode = irs.queryRatetableCodeByName(ratetableName);
		return getRowDataIds(ratetableCode, filter);
	}

}
