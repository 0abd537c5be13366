package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.ResultValue;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Data access for rate table definitions, columns, column values and result values.
 */
public interface RatetableDAO {

	/**
	 * Mark which column is unique; 
	 * 1 for unique column using in scope lookup condition;
	 * 2 for ratetable's column marked as unique;
	 * 0 for others
	 * @param ratetable
	 * @throws Exception
	 */
	void genUniqueFlag(Ratetable ratetable) throws Exception;
	
	/**
	 * get deep ratetable instance by ratetable code
	 * @param ratetableCode String
	 * @return Ratetable if not exist return null
	 * @throws Exception
	 */
	Ratetable findRatetableByCode(String ratetableCode) throws Exception;


	/**
	 * get deep ratetable instance by ratetable name
	 * @param ratetableName String
	 * @return Ratetable if not exist return null
	 * @throws Exception
	 */
	Ratetable findRatetableByName(String ratetableName) throws Exception;

	/**
	 * Get Ratetable objects by category. It will return shallow
	 * ratetable object without columns and resultvalues
	 * @param category String
	 * @param pageNo int
	 * @param lineSize int
	 * @return Collection(Ratetable)
	 * @throws Exception
	 */
	Collection<Ratetable> queryRatetablesByCategory(String category, int pageNo, int lineSize) throws Exception;
	
	/**
	 * count rate tables in category
	 * @param category String
	 * @return int rate tables count
	 * @throws Exception
	 */
	int countRatetablesByCategory(String category) throws Exception;
	
	/**
	 * Query ratetable by condition. It will return shallow ratetable object without columns and resultvalues
	 * @param condition The condition for query string
	 * @param pageNum Page number
	 * @param lineSize Page size
	 * @return List<Ratetable>
	 * @throws Exception
	 */
    List<Ratetable> queryRatetable(String condition, int pageNum, int lineSize) throws Exception;

    /**
     * Query ratetable count by condition.
     * @param condition The query string
     * @return int The total count result by condition string
     * @throws Exception
     */
    int countRatetable(String condition) throws Exception;

	/**
	 * save ratetable object including columns, column values, result values
	 * @param ratetable Ratetable
	 * @throws Exception
	 */
	Ratetable saveRatetable(Ratetable ratetable) throws Exception;

	/**
	 * save ratetable object including columns, column values, result values
	 * @param ratetable
	 * @param isNewVersion
	 * @return
	 * @throws Exception
	 */
    Ratetable saveRatetable(Ratetable ratetable, boolean isNewVersion) throws Exception;


    /**
     * update ratetable object status
     * @param ratetable Ratetable
     * @throws Exception
     */
    Ratetable updateRatetable(Ratetable ratetable) throws Exception;

	/**
	 * get next column id from sequence
	 * @return String
	 * @throws Exception
	 */
	String nextColumnID() throws Exception;

	/**
	 * get next column value id from sequence
	 * @return String
	 * @throws Exception
	 */
	String nextColumnValueID() throws Exception;

	/**
	 * save ratetable status to modify a ratetable status quickly,
	 * without columns, resultvalues, columnvalues and timestamps
	 *
	 * @param ratetable Ratetable
	 * @throws Exception
	 */
	void saveRatetableStatus(Ratetable ratetable) throws Exception;


	/**
	 * describe logic rate table columns
	 * @return List[MapString,String[DATA_TYPE, COLUMN_NAME]]
	 * @throws Exception
	 */
	List<Map<String, String>> getTableColumns(String logicTableName) throws Exception;

	/**
	 * check duplicate ratetable name
	 * @param ratetableName String
	 * @param ratetableCode String
	 * @return boolean
	 * @throws Exception
	 */
	boolean isDuplicateName(String ratetableName,String ratetableCode)throws Exception;
	
	/**
	 * get ratetable name codes  by category
	 * @param category String category code
	 * @return List[Map[String,String]] [code, desc, language,realName]
	 * @throws Exception
	 */
	List<Map<String, String>> listRatetableNamesByCategory(String category, boolean filterStatus) throws Exception;

	/**
	 * check if ratetable is used by other application
	 * @param ratetableCode String
	 * @return boolean true if used else false
	 * @throws Exception
	 */
	boolean checkUsedRatetable(String ratetableCode)throws Exception;

	/**
	 * Delete all versions of ratetable:ratetable,columns and resultvalues
	 * @param ratetableCode String
	 * @throws Exception
	 */
	public void deleteRatetableAllVersion(String ratetableCode) throws Exception;
	
	/**
	 * Delete a version of ratetable:ratetable,columns and resultvalues
	 * @param ratetableCode String
	 * @param version String
	 * @throws Exception
	 */
	public void deleteRatetableAVersion(String ratetableCode, String version) throws Exception;
	
	/**
	 * get last version of ratetable
	 * @param ratetableCode String
	 * @return String new code for new version of ratetable
	 */
	String getLastVersionCode(String ratetableCode) throws Exception;
	
	/**
	 * Persist column value
	 * @param ratetableCode String
	 * @param column
	 * @param columnValues List<ColumnValue>
	 * @throws Exception
	 */
	void addColumnValue(String ratetableCode, Column column, List<ColumnValue> columnValues) throws Exception;
	
	/**
	 * Delete column value
	 * @param ratetableCode String
	 * @param columnIds List<String>
	 * @param valueIds List<String>
	 * @return int deleted row count
	 * @throws Exception
	 */
	int deleteColumnValue(String ratetableCode, List<String> columnIds, List<String> valueIds) throws Exception;
	
	/**
	 * Delete column value.
	 * @param ratetableCode String
	 * @param columnIds List<String>(List of columnId)
	 * @param valueIds Map<String, List>(Map of ColumnId, valueId's List.)
	 * @return int deleted row count
	 * @throws Exception
	 */
	int deleteColumnValue(String ratetableCode, List<String> columnIds, Map<String, List<String>> valueIds) throws Exception;
	
	/**
	 * Get ratetable name by code and version
	 * @param ratetableCode String
	 * @param versionCode String
	 * @return String ratetable name, return null if no data found
	 * @throws Exception
	 */
	String getRatetableName(String ratetableCode, String versionCode) throws Exception;
	
	/**
	 * Query all record of result value of a specific ratetable.
	 * @param ratetableCode String
	 * @return List<List<ResultValue>>
	 * @throws Exception
	 */
	List<List<ResultValue>>queryAllResultDatas(String ratetableCode) throws Exception;
	
	/**
	 * Insert a new result value. 
	 * @param result ResultValue
	 * @throws Exception
	 */
	void insertResultValue(ResultValue result) throws Exception;

	/**
	 * Delete a result value.
	 * @param result ResultValue
	 * @throws Exception
	 */
	void  deleteResultValue(ResultValue result) throws Exception;
	
	/**
	 * Update the result string of the result of a ratetable.
	 * @param ratetableCode String
	 * @param oldResultValueIndex int
	 * @param newString String
	 * @param oldResultValue ResultValue
	 * @throws Exception
	 */
	void updateResultValue(String ratetableCode, int oldResultValueIndex, String newString, ResultValue oldResultValue) throws Exception;
	
	/**
	 * delete all result values of specific ratetable
	 * @param ratetableCode String
	 * @throws Exception
	 */
	void  deleteAllResultValues(String ratetableCode) throws Exception;
	
	/**
	 * insert result value list with new ratetable code
	 * @param sourceCode String
	 * @param targetCode String
	 * @throws Exception
	 */
	void  copyResultValues(String sourceCode, String targetCode) throws Exception;
	
	/**
	 * get one result value by index and ratetable code
	 * @param ratetableCode String
	 * @param index  int
	 * @param resultName  String
	 * @return ResultValue return null if non result value found
	 * @throws Exception
	 */
	ResultValue queryOneResultValue(String ratetableCode, int index, String resultName) throws Exception;
	
	/**
	 * Count instances of result value.
	 * @param resultValue ResultValue
	 * @return int usage count
	 * @throws Exception
	 */
	int countResultValueUsed(ResultValue resultValue) throws Exception;
	
	/**
	 * update column value desc
	 * @param columnValueId String
	 * @param desc String
	 * @throws Exception
	 */
	void updateColumnValueDesc(String columnValueId, String desc) throws Exception;

	/**
	 * Returns the codes of all rate tables.
	 */
	List<String> getAllRatetableCodes() throws Exception;

	/**
	 * Loads the rate tables for the given codes.
	 */
	List<Ratetable> findRatetableByCodes(List<String> codes) throws Exception;
}
