/*
 * Service contract for rate tables. It covers defining, deleting and querying table metadata;
 * looking up result rows by criteria; maintaining result values; copying and duplicating rate data
 * between tables; and finding the factor values possible for given criteria. Most operations name
 * the table by code, with ByName variants taking its name instead, and every method declares
 * Exception.
 */
package com.ralvafen.pub.ccp.service.ratetable;

import java.util.List;
import java.util.Map;

public interface IRatetableService {

	// ------------------------------------------------------------------------
	// Operations on Rate Table meta data
	// ------------------------------------------------------------------------
	RatetableVO defineRatetable(RatetableVO ratetable) throws Exception;

	boolean deleteRatetable(String ratetableCode) throws Exception;

	boolean hasRateData(String ratetableCode) throws Exception;

	String queryRatetableCodeByName(String ratetableName) throws Exception;

	// ------------------------------------------------------------------------
	// Operations on Rate Table factor data
	// ------------------------------------------------------------------------
	Map<String, Object> lookupRatetable(String ratetableCode,
			Map<String, Object> criteria, String resultColumnName)
			throws Exception;

	Map<String, Object> lookupRatetableByName(String ratetableName,
			Map<String, Object> criteria) throws Exception;

	Map<String, Object> lookupRatetableByName(String ratetableName,
			String[] criteria) throws Exception;

	// ------------------------------------------------------------------------
	// Queries
	// ------------------------------------------------------------------------
	RatetableVO queryRatetable(String ratetableCode) throws Exception;

	/**
	 * Takes a product name and an isBasic flag and returns a list of String-to-String maps.
	 */
	List<Map<String, String>> queryAllRatetableNames(String productName,
			boolean isBasic) throws Exception;

	ResultValueVO queryOneResultValue(String ratetableCode, int index,
			String valueForKillRecord) throws Exception;

	void insertResultValue(ResultValueVO resultValue) throws Exception;

	void deleteResultValue(ResultValueVO resultValue) throws Exception;

	void deleteAllResultValues(String ratetableCode) throws Exception;

	/**
	 * Identifies the value to update by product code, an int result number and a result code, and
	 * passes the new content as a ResultValueVO.
	 */
	void updateResultValue(String productCode, int resultSn, String resultCode,
			ResultValueVO resultValue) throws Exception;

	boolean isResultValueUsed(ResultValueVO resultValue) throws Exception;

	void copyResultValues(String sourceRateTableCode, String targetRateTableCode) throws Exception;

	int deleteRecord(String ratetableCode, Map<String, Object> criteria)
			throws Exception;

	/**
	 * The four duplicate overloads share the source, target, match and insert strings. They differ
	 * in the last argument: newEntryDescs, nothing, or a map from scope column name to a list of
	 * values. Only the ByName overload takes table names rather than codes.
	 */
	void duplicateRateDataByName(String sourceRateTableName,
			String targetRateTableName, String matchResultString,
			String insertResultString, String newEntryDescs) throws Exception;

	void duplicateRateData(String sourceRateTableCode,
			String targetRateTableCode, String matchResultString,
			String insertResultString, String newEntryDescs) throws Exception;

	void duplicateRateData(String sourceRateTableCode,
			String targetRateTableCode, String matchResultString,
			String insertResultString) throws Exception;

	void duplicateRateData(String sourceRateTableCode, String targetRateTableCode,
			String matchResultString, String insertResultString,
			Map<String, List<String>> scopeColumnNameAndValues) throws Exception;

	/**
	 * Eight variants cover table code or name, criteria as a map or an Object array, and with or
	 * without a single factor column name. Those without a column name take the wanted columns as
	 * a map or array named lookingforFactorColumnNames. All return List<Object>.
	 */
	List<Object> lookupPossibleFactors(String ratetableCode, Map<String, Object> criteria,
			String lookingforFactorColumnName) throws Exception;

	List<Object> lookupPossibleFactors(String ratetableCode,
			Map<String, Object> lookingforFactorColumnNames) throws Exception;

	List<Object> lookupPossibleFactorsByName(String ratetableName, Map<String, Object> criteria,
			String lookingforFactorColumnName) throws Exception;

	List<Object> lookupPossibleFactorsByName(String ratetableName,
			Map<String, Object> lookingforFactorColumnNames) throws Exception;

	List<Object> lookupPossibleFactorsByName(String ratetableName, Object[] criteria,
			String lookingforFactorColumnName) throws Exception;

	List<Object> lookupPossibleFactorsByName(String ratetableName,
			Object[] lookingforFactorColumnNames) throws Exception;

	List<Object> lookupPossibleFactors(String ratetableCode, Object[] criteria,
			String lookingforFactorColumnName) throws Exception;

	List<Object> lookupPossibleFactors(String ratetableCode,
			Object[] lookingforFactorColumnNames) throws Exception;

	boolean exists(String ratetableCode) throws Exception;
}
