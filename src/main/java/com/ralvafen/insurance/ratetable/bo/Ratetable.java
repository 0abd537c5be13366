package com.ralvafen.insurance.ratetable.bo;

import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A rate table definition: its condition and result columns and its rate data rows, with the
 * domain, module and category it is filed under.
 */
public class Ratetable implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String name;

    private String desc;

    private String domainName;

    private String moduleName;

    private String categoryName;

    private List<ConditionColumn> conditionColumns = new ArrayList<ConditionColumn>();

    private List<ResultColumn> resultColumns = new ArrayList<ResultColumn>();

    private List<RateData> rateDatas = new ArrayList<RateData>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ConditionColumn> getConditionColumns() {
        return conditionColumns;
    }

    public void addConditionColumn(ConditionColumn column) {
        conditionColumns.add(column);
    }

    public List<ResultColumn> getResultColumns() {
        return resultColumns;
    }

    public void addResultColumn(ResultColumn column) {
        resultColumns.add(column);
    }

    public List<RateData> getRateDatas() {
        return rateDatas;
    }

    /** The row resolves its condition values against this table's columns, so it is tied to it here. */
    public void addRateData(RateData rateData) {
        rateData.setRatetable(this);
        rateDatas.add(rateData);
    }

    /**
     * Returns null when no condition column has that name.
     */
    public ConditionColumn getColumnByName(String columnName) {
        for (ConditionColumn column : conditionColumns) {
            if (column.getName().equals(columnName)) {
                return column;
            }
        }
        return null;
    }

    /**
     * Returns null when no result column has that name.
     */
    public ResultColumn getResultByName(String resultName) {
        for (ResultColumn column : resultColumns) {
            if (column.getResultName().equals(resultName)) {
                return column;
            }
        }
        return null;
    }

    /**
     * Splits the stored category into domain, module and category (slots 0, 1 and 2 of the
     * category service's array).
     */
    public void deCodeCategory() {
        try {
            ICategoryService metaSrv = CCPServiceFactory
                .getInstance(ICategoryService.class);
            String[] temp = metaSrv.getCategoryArray(categoryName);
            categoryName = temp[2];
            moduleName = temp[1];
            domainName = temp[0];
        } catch (Exception e) {
            // the names stay as they are
        }
    }

    /**
     * The most specific level that is set: category, else module, else domain; null if none.
     */
    public String enCodeCategory() {
        if (categoryName != null && categoryName.length() > 1) {
            return categoryName;
        } else if (moduleName != null && moduleName.length() > 1) {
            return moduleName;
        } else if (domainName != null && domainName.length() > 1) {
            return domainName;
        } else {
            return null;
        }
    }
}
