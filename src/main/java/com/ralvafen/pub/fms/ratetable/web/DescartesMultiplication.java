/*
 * Enumerates every combination of one chosen value per condition column, that is, the Cartesian
 * product. Each combination becomes a criteria key, which is looked up in the supplied rate data
 * map. Each column's candidates come from the filter string at the same position: "*" or "~" gives
 * only the unrelated or other value, a matching id narrows the list, and anything else gives all
 * values plus one other and one unrelated entry. Combinations are counted, and only the window set
 * by setOffset and setLength is returned, as RateData or RateDataRow depending on setGenRateData.
 * The setters therefore take effect only when called before genRateDataRows.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.ColumnValue;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.RateData;
import com.ralvafen.pub.fms.ratetable.RatetableUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 实现将所有列的值两两组合实现”笛卡儿集”，然后生成相应的数据条件和比率数据行列表
 *
 */
class DescartesMultiplication {

    /**
     * 记录每个字段是否为连续类型，True：连续，False：非连续
     */
    private boolean[] isScopes;

    /**
     * Replaced by a new list on each genRateDataRows call, filled by multiplicate and returned as
     * is.
     */
    private List<Object> resultRow;

    private Map<String, RateData> rateDatas;

    private DataType[] resultTypes;

    private int resultColCount;

    /**
     * One candidate list per column, aligned by index with columns and rebuilt on each call.
     */
    private List<ColumnValue>[] DescartesList;

    //每列当前选择的值
    private ColumnValue[] clnVals;

    private String[] columnNames;

    private List<Column> columns;

    private int columnSize;

    //是否生成rateData，false:生成RateDataRow的列表
    private boolean genRateData = false;

    //查询RateDatas时的起始位置
    private int offset = 0;

    /**
     * A negative length means the returned window has no upper bound.
     */
    private int length = -1;

    //已计数的行数
    private int current = 0;

    /**
     * columnSize and clnVals are fixed here from the list's size at construction time.
     */
    public DescartesMultiplication(List<Column> columns,
            Map<String, RateData> rateDatas, int resultColCount,
            DataType[] resultTypes) {
        this.columns = columns;
        this.columnSize = columns.size();
        this.rateDatas = rateDatas;
        this.resultColCount = resultColCount;
        this.resultTypes = resultTypes;
        this.clnVals = new ColumnValue[columnSize];
    }

    /**
     * 生成笛卡儿集合，并生成结果集合
     * @param filterStrs
     * @return
     */
    public List<Object> genRateDataRows(String[] filterStrs) {
        return genDescartesSet(filterStrs);
    }

    private List<Object> genDescartesSet(String[] filterStrs) {

        // totalCount multiplies the candidate list sizes. For example, lists of 3, 2 and 4 give 24
        // combinations.
        int totalCount = 1;
        resultRow = new ArrayList<Object>();
        DescartesList = new List[columnSize];
        isScopes = new boolean[columnSize];
        columnNames = new String[columnSize];
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            List<ColumnValue> columnValues = column.getColumnValues();
            DescartesList[i] = getFilteredColumnValues(i, filterStrs, columnValues);
            isScopes[i] = column.isScope();
            columnNames[i] = column.getName();
            totalCount *= DescartesList[i].size();
        }
        // current is reset so that counting and the offset window start over on each call.
        current = 0;
        multiplicate(0);
        return resultRow;
    }

    //递归实现组合
    private void multiplicate(int index) {
        // At full depth, clnVals holds one value per column. Earlier columns vary slowest, so
        // combinations come out in nested order of the candidate lists.
        if (index >= columnSize) {
            String key = genDataCriteria(clnVals);
            RateData rateData  = rateDatas.get(key);
            // Only combinations whose count index falls in [offset, offset+length) become rows.
            // For example, offset 20 and length 10 return counted combinations 20 to 29.
            if (current >= offset && (length<0 || current<offset+length)) {
                Object row = null;
                if (genRateData) {
                    // A new insert-marked RateData is made only for keys built from real value
                    // ids. A key with "*" or "~" and no stored data stays null and is not added.
                    if (rateData == null && key.indexOf("*") == -1 && key.indexOf("~") == -1) {
                        rateData = new RateData();
                        rateData.setCriteria(key);
                        rateData.setUpdateType(Constants.UPDT_TYPE_INSERT);
                    }
                    row = rateData;
                }
                else {
                    row = newRateDataRow(rateData, key);
                }
                if (row != null) {
                    resultRow.add(row);
                }
            }
            // A combination is counted if it has stored data or contains no wildcard. Wildcard
            // combinations without data therefore neither appear nor shift the window.
            if (rateData != null || (key.indexOf("*") == -1 && key.indexOf("~") == -1)) {
                current++;
            }
        }
        else {
            // Each candidate of this column is placed in clnVals in turn before the deeper columns
            // are filled recursively.
            for (int i = 0; i < DescartesList[index].size(); i++) {
                clnVals[index] = DescartesList[index].get(i);
                multiplicate(index + 1);
            }
        }
    }

    private RateDataRow newRateDataRow(RateData rateData, String key) {
        if ((key.indexOf("*") == -1 && key.indexOf("~") == -1) || rateData != null) {
            RateDataRow row = new RateDataRow();
            row.setKey(key);

            //设置结果列属性值
            if (rateData != null) {
                // Results are formatted by position with resultTypes. If there are fewer stored
                // results than resultColCount, the rest are null, and a value that fails to format
                // becomes null instead of aborting the row.
                Iterator<Object> it = rateData.getAllResult().iterator();
                for (int idx = 0; idx < resultColCount; idx++) {
                    try {
                        String resultValue = it.hasNext() ? resultTypes[idx].object2String(it.next()) : null;
                        row.appendResultValue(resultValue);
                    }
                    catch (Exception ex) {
                        row.appendResultValue(null);
                    }
                }
            }

            //设置条件列属性值
            for (int i = 0; i < columnSize; i++) {
                // Unrelated and other entries show an empty value and description; their meaning
                // is carried only by "*" or "~" in the key.
                if (clnVals[i].isUnrelated()) {
                    row.addColumnValue("");
                    row.addValueDesc("");
                }
                else if (clnVals[i].isOther()) {
                    row.addColumnValue("");
                    row.addValueDesc("");
                }
                else {
                    // The column's continuous flag from isScopes is passed so the display form can
                    // depend on it.
                    row.addColumnValue(clnVals[i].getDisplayValue(isScopes[i]));
                    row.addValueDesc(clnVals[i].getValueDesc());
                }
            }

            return row;
        }
        return null;
    }

    /**
     * 生成DataCriteria：依次取每列所选值的columnValueID（无关值为"*"，其他值为"~"，
     * 未选为null），由RatetableUtil组合而成
     *
     * @param clnVals
     * @return
     */
    static String genDataCriteria(ColumnValue[] clnVals) {
        List<String> columnValueIDs = new ArrayList<String>(clnVals.length);
        for (int i = 0; i < clnVals.length; i++) {
            if (clnVals[i] != null) {
                if (clnVals[i].isUnrelated()) {
                   columnValueIDs.add("*");
                }
                else if (clnVals[i].isOther()) {
                   columnValueIDs.add("~");
                }
                else {
                   columnValueIDs.add(clnVals[i].getColumnValueID());
                }
            }
            else {
                // A null entry keeps the position, so each id stays aligned with its column.
                columnValueIDs.add(null);
            }
        }
        return RatetableUtil.genDataCriteria(columnValueIDs);
    }

    /**
     * 得到和过滤值相匹配的ColumnValue
     * 如果有匹配的取匹配的，如果没有，返回全部值加上一个其他值和一个无关值
     * @param index
     * @param filterStrs
     * @param values
     * @return
     */
    private List<ColumnValue> getFilteredColumnValues(int index, String[] filterStrs,
            List<ColumnValue> values) {
        String filterId = getFilterId(index, filterStrs);
        if ("*".equals(filterId)) {
            List<ColumnValue> descartesValues = new ArrayList<ColumnValue>(1);
            ColumnValue columnValue = new ColumnValue();
            columnValue.setUnrelated(true);
            descartesValues.add(columnValue);
            return descartesValues;
        }
        if ("~".equals(filterId)) {
            List<ColumnValue> descartesValues = new ArrayList<ColumnValue>(1);
            ColumnValue columnValue = new ColumnValue();
            columnValue.setOther(true);
            descartesValues.add(columnValue);
            return descartesValues;
        }
        if (filterId != null) {
            boolean found = false;
            List<ColumnValue> descartesValues = new ArrayList<ColumnValue>();
            for (int i = 0; i < values.size(); i++) {
                ColumnValue cv = values.get(i);
                // A value is taken when its id equals the filter or occurs anywhere inside the
                // filter text, so a filter containing several ids selects each of them.
                if (filterId.equals(cv.getColumnValueID())
                        || filterId.indexOf(cv.getColumnValueID()) != -1) {
                    descartesValues.add(cv);
                    found = true;
                }
            }
            // If nothing matched, the filter is ignored and the full list below is used.
            if (found) {
                return descartesValues;
            }
        }

        // Capacity covers the values plus the two special entries. Other is added before
        // unrelated, so unrelated is enumerated last for this column.
        List<ColumnValue> descartesValues = new ArrayList<ColumnValue>(values.size() + 2);
        descartesValues.addAll(values);

        ColumnValue columnValue = new ColumnValue();
        columnValue.setOther(true);
        descartesValues.add(columnValue);

        columnValue = new ColumnValue();
        columnValue.setUnrelated(true);
        descartesValues.add(columnValue);

        return descartesValues;
    }

    private String getFilterId(int i, String[] filterStrs) {
        // A missing array, a position beyond its end or a blank entry means no filter for that
        // column.
        if (filterStrs == null || filterStrs.length == 0) return null;
        if (i >= filterStrs.length) return null;
        return filterStrs[i].trim().length() > 0 ? filterStrs[i].trim() : null;
    }

    /**
     * Counts every combination that has data or no wildcard, not just the returned window, so it
     * serves as the paging total after genRateDataRows.
     */
    public int getTotalRows() {
        return current;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setGenRateData(boolean genRateData) {
        this.genRateData = genRateData;
    }
}
