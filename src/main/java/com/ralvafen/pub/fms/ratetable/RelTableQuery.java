/*
 * Answers rate lookups for a relevance table by passing positional factor strings to the shared
 * RelTableDAO and pairing the returned strings with the result names. queryRateFactor and
 * queryRecord always throw UnsupportImplementException.
 */
package com.ralvafen.pub.fms.ratetable;

import com.ralvafen.pub.ccp.service.meta.exception.UnsupportImplementException;
import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.fms.ratetable.dao.RatetableDAOFactory;
import com.ralvafen.pub.fms.ratetable.dao.RelTableDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RelTableQuery extends RateQuery {
	
	private RelTableDAO relDAO = RatetableDAOFactory.createRelTableDAO();

	protected RelTableQuery(Ratetable ratetable) {
		super(ratetable);
	}

	public Map<String, Object> queryRate(Map<String, Object> criteriaValues,
			String condition) throws QueryRateException {
		List<Column> cols = ratetable.getColumns();
		// Each column's value, turned into a string by its DataType, lands in the slot given by
		// getOrderStartWithZero. Positions must lie in 0..9, or the store throws
		// ArrayIndexOutOfBoundsException; unused slots stay null.
		String[] factorsx = new String[10];
		
		for (Column col : cols){
			String name = col.getName();
			Object value = criteriaValues.get(name);
			DataType dt = col.getDataType();
			String valueString = dt.object2String(value);
			factorsx[col.getOrderStartWithZero()] = valueString;
		}

		String[] retx = relDAO.fetchRateData(ratetable.getRatetableCode(), factorsx);
		List<String> rets = ratetable.getResultNames();
		Map<String, Object> retMap = new HashMap<String, Object>();
		int index = 0;
		// The i-th returned string is stored under the i-th result name, so the DAO's array needs
		// at least as many entries as there are names; values stay strings.
		for (String s : rets){
			retMap.put(s, retx[index++]);
		}
		return retMap;
	}

	@Override
	public List<Object> queryRateFactor(Map<String, Object> factors,
			String factorName) throws RatetableException {
		throw new UnsupportImplementException("this interface is not supported by relevance table");
	}

	@Override
	public List<RateDataVO> queryRecord(Map<String, Object> criteriaValue) throws Exception {
		throw new UnsupportImplementException("this interface is not supported by relevance table");
	}

}
