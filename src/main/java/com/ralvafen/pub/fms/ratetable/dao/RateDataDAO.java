package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.RateData;
import com.ralvafen.pub.fms.ratetable.RateDataVO;
import com.ralvafen.pub.fms.ratetable.Ratetable;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Data access for rate data of rate tables.
 */
public interface RateDataDAO {
    /**
     * get logic rate data form logic rate data table
     * @param ratetable Ratetable
     * @param taskCode
     * @return RateData
     * @throws Exception
     */
    RateData queryLogicRataData(Ratetable ratetable, String taskCode)
    throws Exception;

    /**
     * get logic rate data form logic rate data table
     * @param ratetable Ratetable
     * @param key Map[ColumnName, columnValue]
     * @return RateData
     * @throws Exception
     */
    RateData queryLogicRataData(Ratetable ratetable, Map<String, Object> key)
    throws Exception;

    /**
     * get real rate data form real rate data table
     * @param ratetable Ratetable
     * @param key Map[ColumnName, columnValue]
     * @return RateData null if no data found
     * @throws Exception
     */
    RateData queryRealRateData(Ratetable ratetable, Map key) throws Exception;

    /**
     * insert rate data to logic rate data table
     * @param ratetable Ratetable
     * @param logicData List[RateDataVO]
     * @param addData List[RateData]
     * @return int inserted data
     * @throws Exception
     */
    int updateLogicRateData(Ratetable ratetable,
                            List<RateDataVO> logicData,
                            List<RateData> addData) throws Exception;

    /**
     * query all rate data from logic rate data table
     * @param ratetable Ratetable
     * @return List[RateData]
     * @throws Exception
     */
    List<RateData> queryAllLogicRateDatas(Ratetable ratetable) throws Exception;

    /**
     * query data in pages
     * @param tableName table name
     * @param columnNames columnName list
     * @param columnDatatypes datatype list
     * @param tableData real data list
     * @param sqlTypes param type list
     * @param indexFrom
     * @param sizePerQuery
     * @return
     * @throws Exception
     */
    List<Object[]> queryRateData(String tableName, List<String> columnNames,
                                 List<DataType> columnDatatypes,
                                 List<Object> tableData, List<Integer> sqlTypes,
                                 int indexFrom, int sizePerQuery) throws
        Exception;

    /**
     * count rate data in real data table by condition
     * @param condition condition to filter data
     * @param tableData data of rate table
     * @param sqlTypes param type set according with tableData
     * @return int
     * @throws Exception
     */
    int countRealRateData(String condition, List<Object> tableData,
                          List<Integer> sqlTypes) throws Exception;

    /**
     * query rate data in real rate data table by condition
     * @param ratetable Ratetable
     * @param condition
     * @param sqlTypes param type set according with tableData
     * @param tableData
     * @return List[RateDataVO]
     * @throws Exception
     */
    List<RateDataVO> queryRealRecord(Ratetable ratetable, String condition,
                                   List<Integer> sqlTypes,
                                   List<Object> tableData) throws Exception;
    
    /**
     * query rate data in logic rate data table by condition
     * @param ratetable Ratetable
     * @param condition
     * @return List[RateDataVO]
     * @throws Exception
     */
    List<RateDataVO> queryLogicRecord(Ratetable ratetable, Map<String, Object> condition) throws Exception;

    /**
     * duplicate rate data, replacing the original value of a column with a new value
     * @param ratetable Ratetable
     * @param keyName column
     * @param originalValue column value
     * @param newValue new column value
     * @return int effected row counts
     * @throws Exception
     */
    int duplicateRateData(Ratetable ratetable, Column keyName, String originalValue,
                          String newValue) throws Exception;

    /**
     * duplicate rate data, replacing the original value of a column with a new value
     * @param ratetable Ratetable
     * @param keyName column
     * @param originalValue column value
     * @param newValue new column value
     * @param columnValues
     * @param columnValuesDesc
     * @return int effected row counts
     * @throws Exception
     */
    int duplicateRateData(Ratetable ratetable, Column keyName, String originalValue,
                          String newValue, Map<String, List<String>> columnValues,
                          Map<String, Map<String, String>> columnValuesDesc) throws
        Exception;

    /**
     * delete specific rate data from related table
     * @param ratetable Ratetable
     * @param rateDataKeys Long[]
     * @return int effected row counts
     * @throws Exception
     */
    int deleteRateData(Ratetable ratetable, Long[] rateDataKeys) throws
        Exception;
    
    /**
     * delete specific rate data from related table
     * @param ratetable ratetable
     * @param columnValues List[columnValues of table]
     * @return int effected row counts
     * @throws Exception
     */
    int deleteRateData(Ratetable ratetable, List<ColumnValue>[] columnValues) throws Exception;

    /**
     * preload rate data
     * @param ratetable Ratetable
     */
    void preLoadRateData(Ratetable ratetable) throws Exception;

    /**
     * count rate data of logic rate table
     * @param ratetableCode String
     * @return int
     * @throws Exception
     */
    int countRateData(String ratetableCode) throws Exception;

    /**
     * get rate factor list from logic rate data table
     * @param ratetable Ratetable
     * @param key Map[ColumnName, columnValue]
     * @param factorName String
     * @return List[Object]
     * @throws Exception
     */
    List<Object> queryLogicRateFactor(Ratetable ratetable, Map<String, Object> key,
                                     String factorName) throws Exception;

    /**
     * get real rate factor list from real rate table
     * @param ratetable Ratetable
     * @param sql String (including parameter ? and condition)
     * @param paramTypes Declaration of parameter types
     * @param paramValues Value of parameters
     * @param column Column queried Column name
     * @return List[Object]
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    List<Object> queryRealRateFactor(Ratetable ratetable, String sql,
                                    List<Integer> paramTypes,
                                    List<Object> paramValues, Column column) throws
        SQLException,
        ClassNotFoundException;

}
