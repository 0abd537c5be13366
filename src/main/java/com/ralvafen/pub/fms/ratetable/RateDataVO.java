package com.ralvafen.pub.fms.ratetable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Title: RateDataVO.
 * Description: This class used to contain the single record of the ratetable
 */
public class RateDataVO {

    /**
     * 保存所有的结果值
     **/
    private List<String> resultValues = new ArrayList<String>();

    /**
     * Holds equal values and, for range columns, the minimum values; both kinds share this map.
     */
    private Map<String, String> criteriaColumnValues = new HashMap<String, String>(
            10);

    private Map<String, Boolean> unrelatedColumnValues = new HashMap<String, Boolean>(
            10);

    private Map<String, Boolean> othersColumnValues = new HashMap<String, Boolean>(
            10);

    /**
     * Only range columns have an entry here; for an equal column the max lookup returns null.
     */
    private Map<String, String> criteriaMaxColumnValues = new HashMap<String, String>(
            2);



    /**
     * value update type
     */
    private int updateType;

    /**
     * 增加结果值（按顺序增加）
     *
     */
    public void appendResultValue(String resultValue) {
        this.resultValues.add(resultValue);
    }

    /**
     * <p>
     * 获取所有的结果（按顺序返回）
     * <p>
     * 返回记录的result values
     *
     * @return Collection 所有的结果
     */
    public Collection<String> getResultValues() {
        return this.resultValues;
    }


    /**
     * 返回指定列的相等值
     *
     * @param columnName
     */
    public String getEqualColumnValue(String columnName) {
        return this.criteriaColumnValues.get(columnName);
    }

    /**
     * 增加criteria列的相等值对
     *
     * @param columnName
     * @param columnValue
     */
    public void addEqualColumnValues(String columnName, String columnValue) {
        this.criteriaColumnValues.put(columnName, columnValue);
    }

    /**
     * <P>
     * 获取range列的最小值
     */
    public String getMinColumnValue(String columnName) {
        // Reads the same map as getEqualColumnValue, because addScopeColumnValues stores the
        // minimum there.
        return this.criteriaColumnValues.get(columnName);
    }

    /**
     * <P>
     * 获取range列的最大值
     */
    public String getMaxColumnValue(String columnName) {
        return this.criteriaMaxColumnValues.get(columnName);
    }

    /**
     * 设置criteria range值对
     *
     * @param columnName
     * @param minValue
     * @param maxValue
     */
    public void addScopeColumnValues(String columnName, String minValue,
            String maxValue) {
        this.criteriaColumnValues.put(columnName, minValue);
        this.criteriaMaxColumnValues.put(columnName, maxValue);
    }

    /**
     * 设置列为unrelated列
     *
     */
    public void setUnrelated(String columnName) {
        this.unrelatedColumnValues.put(columnName, Boolean.TRUE);
    }

    /**
     * 设置列的值为Others
     *
     * @param columnName
     */
    public void setOthers(String columnName) {
        this.othersColumnValues.put(columnName, Boolean.TRUE);
    }

    /**
     * 检查是否指定的列为unrelated列
     */
    public boolean isUnrelated(String columnName) {
        Object unrelated = this.unrelatedColumnValues.get(columnName);
        // The null check is redundant, since Boolean.TRUE.equals(null) is already false.
        return unrelated != null && Boolean.TRUE.equals(unrelated);
    }

    /**
     * is other or not
     *
     * @param columnName
     */
    public boolean isOthers(String columnName) {

        return Boolean.TRUE.equals(this.othersColumnValues.get(columnName));
    }

    /**
     * 获取更新类型
     *
     * @return int
     */
    public int getUpdateType() {
        return updateType;
    }

    /**
     * 设置更新类型
     *
     * @param updateType 更新类型
     */
    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

}
