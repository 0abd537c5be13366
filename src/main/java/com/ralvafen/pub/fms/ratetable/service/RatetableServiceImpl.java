/*
 * Adapts the IRatetableService interface, which works on VO types, to the static RatetableService
 * operations, which work on the fms domain types. Most methods forward their arguments unchanged.
 * Methods that take or return rate tables or result values convert between VO and domain objects
 * with BeanUtils.copyProperties, then rebuild the nested column and column-value collections by
 * hand. Domain objects built from VOs for definition get fresh IDs from RatetableService and are
 * marked for insert, while conversion back to VOs keeps the IDs as copied. The class has no
 * fields, so calls share no state here.
 */
package com.ralvafen.pub.fms.ratetable.service;

import com.ralvafen.pub.ccp.service.ratetable.ColumnVO;
import com.ralvafen.pub.ccp.service.ratetable.ColumnValueVO;
import com.ralvafen.pub.ccp.service.ratetable.IRatetableService;
import com.ralvafen.pub.ccp.service.ratetable.RatetableVO;
import com.ralvafen.pub.ccp.service.ratetable.ResultValueVO;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.RatetableException;
import com.ralvafen.pub.fms.ratetable.RatetableNotFoundException;
import com.ralvafen.pub.fms.ratetable.ResultValue;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class RatetableServiceImpl implements IRatetableService {

	/**
	 * Tests existence by running the full query and VO conversion. A RatetableNotFoundException,
	 * thrown directly or as the cause of a RatetableException, means false. Any other
	 * RatetableException is rethrown, and other exceptions propagate untouched.
	 */
	@Override
	public boolean exists(String ratetableCode) throws Exception {
		try{
			queryRatetable(ratetableCode);
		}catch(RatetableNotFoundException e){
			return false;
		}catch(RatetableException e){
			Throwable t = e.getCause();
			if(t instanceof RatetableNotFoundException)
				return false;
			throw e;
		}
		return true;
	}

	@Override
	public void copyResultValues(String oldCode, String newCode)
			throws Exception {
		RatetableService.copyResultValues(oldCode, newCode);

	}

	/**
	 * Converting the VO to a domain Ratetable assigns new column and column-value IDs. The same
	 * object is converted back after RatetableService has it, so the returned VO carries the
	 * generated IDs rather than the ones sent in.
	 */
	@Override
	public RatetableVO defineRatetable(RatetableVO aRatetable)
			throws Exception {
		Ratetable ratetable = convertRatetable(aRatetable);
		RatetableService.defineRatetable(ratetable);
		return convertRatetableVO(ratetable);
	}

	private Ratetable convertRatetable(RatetableVO aRatetable) throws Exception{
		Ratetable another = new Ratetable();
		// copyProperties takes the destination first and copies same-named properties. The column
		// list is therefore cleared next and rebuilt from converted columns rather than kept as
		// the copy left it.
		BeanUtils.copyProperties(another, aRatetable);
		another.clearColumns();
		// Columns are read by order index from 0 to size-1, so the new table keeps the source
		// column order.
		for (int i = 0; i < aRatetable.getColumns().size(); i++) {
			ColumnVO cln = aRatetable.getColumnByOrder(i);
			another.addColumn(convertColumn(cln));
		}

		// Result slots are numbered from 1. With a getResultCount() of 3, results 1, 2 and 3 are
		// appended in that order, each with its name, data type, not-null flag and code table.
		for (int i = 1; i <= aRatetable.getResultCount(); i++) {
			another.appendResultInfo(aRatetable.getResultName(i), aRatetable
					.getResultDataType(i), aRatetable.getResultNotNull(i),
					aRatetable.getResultCodeTable(i));
		}
		return another;
	}

	private Column convertColumn(ColumnVO cln) throws Exception {
		Column another = new Column();
		BeanUtils.copyProperties(another, cln);
		another.clearColumnValues();
		Iterator<ColumnValueVO> iter = cln.getColumnValues().iterator();
		while (iter.hasNext()) {
			ColumnValueVO value = iter.next();
			another.addColumnValue(convertColumnValue(value));
		}
		// Every converted column gets a new ID and the insert update type, set after the copy so
		// they overwrite whatever the VO carried. Defining a table thus treats all its columns as
		// new rows.
		another.setColumnID(RatetableService.nextColumnID());
		another.setUpdateType(Constants.UPDT_TYPE_INSERT);
		return another;
	}

	private ColumnValue convertColumnValue(ColumnValueVO value)
			throws Exception {
		ColumnValue columnValue = new ColumnValue();
		BeanUtils.copyProperties(columnValue, value);
		// As with columns, each value gets a fresh ID and is marked for insert after the copy, so
		// any copied ID is replaced.
		columnValue.setColumnValueID(RatetableService.nextColumnValueID());
		columnValue.setUpdateType(Constants.UPDT_TYPE_INSERT);
		return columnValue;
	}

	private RatetableVO convertRatetableVO(Ratetable ratetable) throws Exception {
		RatetableVO another = new RatetableVO();
		BeanUtils.copyProperties(another, ratetable);
		another.clearColumns();
		// Mirrors convertRatetable in the return direction, but columns and values keep their
		// copied IDs and no update type is set.
		for (int i = 0; i < ratetable.getColumns().size(); i++) {
			Column cln = ratetable.getColumnByOrder(i);
			another.addColumn(convertColumnVO(cln));
		}

		for (int i = 1; i <= ratetable.getResultCount(); i++) {
			// getResultNotNull(i) is unboxed with booleanValue(), so a result slot whose not-null
			// flag is null throws NullPointerException here.
			another.appendResultInfo(ratetable.getResultName(i), ratetable
					.getResultDataType(i), ratetable.getResultNotNull(i)
					.booleanValue(), ratetable.getResultCodeTable(i));
		}
		return another;
	}

	private ColumnVO convertColumnVO(Column cln) throws Exception {
		ColumnVO another = new ColumnVO();
		BeanUtils.copyProperties(another, cln);
		another.clearColumnValues();
		Iterator<ColumnValue> iter = cln.getColumnValues().iterator();
		while (iter.hasNext()) {
			ColumnValue value = iter.next();
			another.addColumnValue(convertColumnValueVO(value));
		}
		return another;
	}

	private ColumnValueVO convertColumnValueVO(ColumnValue value) throws Exception {
		ColumnValueVO columnValue = new ColumnValueVO();
		BeanUtils.copyProperties(columnValue, value);
		return columnValue;
	}

	@Override
	public void deleteAllResultValues(String ratetableCode) throws Exception {
		RatetableService.deleteAllResultValues(ratetableCode);
	}

	@Override
	public boolean deleteRatetable(String ratetableCode) throws Exception {
		return RatetableService.deleteRatetable(ratetableCode);
	}

	@Override
	public int deleteRecord(String sRatetableCode, Map<String,Object> aParameter) throws Exception {
		return RatetableService.deleteRecord(sRatetableCode, aParameter);
	}

	@Override
	public void deleteResultValue(ResultValueVO resultValueVO) throws Exception {
		// Result values are converted with a flat property copy only; unlike columns, they get no
		// new ID or update type.
		ResultValue resultValue = convertResultValue(resultValueVO);
		RatetableService.deleteResultValue(resultValue);
	}

	private ResultValue convertResultValue(ResultValueVO resultValueVO) throws Exception {
		ResultValue resutlValue = new ResultValue();
		BeanUtils.copyProperties(resutlValue, resultValueVO);
		return resutlValue;
	}
	
	private ResultValueVO convertResultValueVO(ResultValue resultValue) throws Exception {
		ResultValueVO resultValueVO = new ResultValueVO();
		BeanUtils.copyProperties(resultValueVO, resultValue);
		return resultValueVO;
	}

	/**
	 * The three duplicateRateData overloads differ only in also passing a description string or a
	 * filter map of string lists; each forwards its arguments as given.
	 */
	@Override
	public void duplicateRateData(String ratetableCode, String columnName,
			String oldValue, String newValue, String newValueDesc)
			throws Exception {
		RatetableService.duplicateRateData(ratetableCode, columnName, oldValue, newValue, newValueDesc);
		
	}

	@Override
	public void duplicateRateData(String ratetableCode, String columnName,
			String oldValue, String newValue) throws Exception {
		RatetableService.duplicateRateData(ratetableCode, columnName, oldValue, newValue);
		
	}

	@Override
	public void duplicateRateData(String ratetableCode, String columnName,
			String oldValue, String newValue, Map<String, List<String>> filterCondition)
			throws Exception {
		RatetableService.duplicateRateData(ratetableCode, columnName, oldValue, newValue, filterCondition);
		
	}

	@Override
	public void duplicateRateDataByName(String ratetableName,
			String columnName, String oldValue, String newValue,
			String newValueDesc) throws Exception {
		RatetableService.duplicateRateDataByName(ratetableName, columnName, oldValue, newValue, newValueDesc);
		
	}

	@Override
	public boolean hasRateData(String ratetableCode) throws Exception {
		return RatetableService.hasRateData(ratetableCode);
		
	}

	@Override
	public void insertResultValue(ResultValueVO resultValueVO) throws Exception {
		ResultValue resultValue = convertResultValue(resultValueVO);
		RatetableService.insertResultValue(resultValue);
	}

	@Override
	public boolean isResultValueUsed(ResultValueVO resultValueVO) throws Exception {
		ResultValue resultValue = convertResultValue(resultValueVO);
		return RatetableService.isResultValueUsed(resultValue);
	}

	@Override
	public Map<String, Object> lookupRatetable(String ratetableCode,
			Map<String,Object> parameter, String whereCondition) throws Exception {
		return RatetableService.lookupRatetable(ratetableCode, parameter, whereCondition);
	}

	@Override
	public Map<String, Object> lookupRatetableByName(String ratetableName,
			Map<String, Object> parameter) throws Exception {
		return RatetableService.lookupRatetableByName(ratetableName, parameter);
	}

	@Override
	public Map<String, Object> lookupRatetableByName(String ratetableName,
			String[] values) throws Exception {
		return RatetableService.lookupRatetableByName(ratetableName, values);
	}

	@Override
	public List<Map<String, String>> queryAllRatetableNames(String categoryName,
			boolean isAllTables) throws Exception {
		return RatetableService.queryAllRatetableNames(categoryName, isAllTables);
	}

	@Override
	public ResultValueVO queryOneResultValue(String ratetableCode,
			int resultNo, String value) throws Exception {
		ResultValue resultValue = RatetableService.queryOneResultValue(ratetableCode, resultNo, value);
		return convertResultValueVO(resultValue);
	}

	/**
	 * exists relies on this call letting the not-found exception from RatetableService escape
	 * before any conversion.
	 */
	@Override
	public RatetableVO queryRatetable(String ratetableCode)
			throws Exception {
		Ratetable  ratetable  = RatetableService.queryRatetable(ratetableCode);
		return convertRatetableVO(ratetable);
	}

	@Override
	public String queryRatetableCodeByName(String ratetableName)
			throws Exception {
		return RatetableService.queryRatetableCodeByName(ratetableName);
	}

	/**
	 * Only newValue is converted to a domain ResultValue; ratetableCode, resultNo and value are
	 * passed through unchanged beside it.
	 */
	@Override
	public void updateResultValue(String ratetableCode, int resultNo,
			String value, ResultValueVO newValue) throws Exception {
		ResultValue resultValue = convertResultValue(newValue);
        RatetableService.updateResultValue(ratetableCode, resultNo, value, resultValue);	
	}

	@Override
	public List<Object> lookupPossibleFactors(String ratetableCode,
			Map<String,Object> factors, String factorName) throws Exception {
		return RatetableService.lookupPossibleFactors(ratetableCode, factors, factorName);
	}

	@Override
	public List<Object> lookupPossibleFactors(String ratetableCode,
			Object[] factorValues, String factorName) throws Exception {
		return RatetableService.lookupPossibleFactors(ratetableCode, factorValues, factorName);
	}

	@Override
	public List<Object> lookupPossibleFactorsByName(String ratetableName,
			Object[] factorValues, String factorName) throws Exception {
		return RatetableService.lookupPossibleFactorsByName(ratetableName, factorValues, factorName);
	}

	@Override
	public List<Object> lookupPossibleFactorsByName(String ratetableName,
			Map<String,Object> factors, String factorName) throws Exception {
		return 	RatetableService.lookupPossibleFactorsByName(ratetableName, factors, factorName);
	}

	/**
	 * The overloads without a factorName forward null in its place to the three-argument
	 * RatetableService methods.
	 */
	@Override
	public List<Object> lookupPossibleFactors(String ratetableCode,
			Object[] factorValues) throws Exception {
		return RatetableService.lookupPossibleFactors(ratetableCode, factorValues, null);

	}

	@Override
	public List<Object> lookupPossibleFactorsByName(String ratetableName,
			Map<String,Object> factors) throws Exception {
		return RatetableService.lookupPossibleFactorsByName(ratetableName, factors, null);

	}

	@Override
	public List<Object> lookupPossibleFactors(String ratetableCode,
			Map<String,Object> factors) throws Exception {
		return RatetableService.lookupPossibleFactors(ratetableCode, factors,null);
	}

	@Override
	public List<Object> lookupPossibleFactorsByName(String ratetableName,
			Object[] factorValues) throws Exception {
		return RatetableService.lookupPossibleFactorsByName(ratetableName, factorValues,null);
	}

}
