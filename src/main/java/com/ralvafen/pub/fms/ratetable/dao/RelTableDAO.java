/*
 * Declares data-access operations for related rate tables: reading rate data by field names,
 * paging and counting it by code and version, importing, clearing and deleting it, and bulk
 * updates from models. A swap-data group can be cleared, filled either from origin ids paired with
 * new values or from one column's values, backed up, and applied through updateRatedata.
 * duplicateColumn is the only method declaring SQLException.
 */
package com.ralvafen.pub.fms.ratetable.dao;

import com.ralvafen.pub.fms.ratetable.Ratetable;
import com.ralvafen.pub.fms.ratetable.model.RateDataModel;

import java.sql.SQLException;
import java.util.List;

/**
 * 其他关联关系费率表接口定义
 */
public interface RelTableDAO {
    String[] fetchRateData(String ratetableCode, String[] fieldNames);

    void importRelTableData(String ratetableCode);

    void clearCache();

    List<RateDataModel> searchRateDate(String ratetableCode, String version, int beginRow, int pageSize);

    int countRateDate(String ratetableCode, String version);

    void deleteAllRatedata(String ratetableCode);

    void clearSwapData();

    /**
     * originIds and newValues are separate lists passed side by side.
     */
    void addSwapData(String ratetableCode, List<String> originIds, List<String> newValues);

    void addSwapData(String ratetableCode, String columnId, List<String> values);

    void backupSwapData();

    void updateRatedata(String ratetableCode);

    void clearRatedata(String ratetableCode);

    void duplicateColumn(String divider, String columnId, String newColumnId,
                         String columnValue, String newColumnValue)
            throws SQLException;

    void updateRateDatas(List<RateDataModel> rateDatas, Ratetable ratetable);
}
