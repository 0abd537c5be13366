package com.ralvafen.pub.fms.ratetable;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;
import com.ralvafen.pub.ccp.service.meta.ICategoryService;
import com.ralvafen.pub.fms.pub.RatetableConfig;
import com.ralvafen.pub.fms.util.RatetableLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Description: Represents a MetaData Table definition. Also represents a View
 * of database table or view. It is a mixture of MetaData Table and database
 * table.
 * </p>
 * 
 */
public class Ratetable implements Serializable, Cloneable {

    private final static long serialVersionUID = -2930435714037239661L;

    /**
     * The current step of the definition, stored when the ratetable is saved
     * at each step.
     */
    private int currStep = 0;

    /** The unique id of the table definition. */
    private String ratetableID;

    /** The table code to identify the ratetable. unique */
    private String ratetableCode;

    /** Name of the table. */
    private String name;

    /** Description. */
    private String desc;

    /** If there is a related actual database object. */
    private boolean isRealTable;

    /** The name of the database view created. */
    private String realTableName;

    /** The version of the table. */
    private String version;

    /** Old version. */
    private String oldVersion;

    /** The status of the table. */
    private int status;

    /**
     * The user id who insert or update the data.
     */
    private long updateOperator;

    /** Category fields: domain, module and category. */
    private String domainName = " ";

    private String moduleName = " ";

    private String categoryName = " ";

    private int ratetableType;

    public int getRatetableType() {
        return ratetableType;
    }

    public void setRatetableType(int ratetableType) {
        this.ratetableType = ratetableType;
    }

    /** The list of column used in the criteria. */
    private List<Column> criteriaColumns = new ArrayList<Column>();

    /**
     * The names of the result of the ratetable. They should be aligned with the
     * resultColumns in database.
     */
    private List<String> resultNames = new ArrayList<String>();

    /**
     * The data type of the columns which shown in the MetaData Table page.
     */
    private List<Integer> resultDataTypes = new ArrayList<Integer>();

    /**
     * The columns if not null.
     */
    private List<Boolean> resultNotNulls = new ArrayList<Boolean>();

    /**
     * The code tables names.
     */
    private List<String> resultCodeTables = new ArrayList<String>();

    /** The count of the result columns */
    private int resultCount;

    /** label whether the criteriaColumns are sorted. */
    private boolean sorted = false;

    /** Status is valid. */
    public final static int USABLE_STATUS = 1;

    /** Status is invalid or has not been evaluated to a new edition. */
    public final static int UNINITIALIZED_STATUS = 2;

    /** Status after add a new version and not save it. */
    public final static int UNSAVED_STATUS = 0;

    /** The max result column amount */
    public final static int MAX_RESULT_COUNT;

    /** The result values of the ratetable. */
    private List<ResultValue> resultValues = new ArrayList<ResultValue>(0);

    static {
        // Defaults to 10 result columns. If the property is missing or not an integer, the
        // exception is logged at debug level and the default is kept, so loading the class never
        // fails on this setting.
        int maxResultColumn = 10;
        try {
            String value = RatetableConfig
                .getProperty("ratetable.tabledefine.resultcolumn.count");
            maxResultColumn = Integer.parseInt(value);
        } catch (Exception ex) {
            Log
                .getLogger(Ratetable.class)
                .debug(
                    "Parameter ratetable.tabledefine.resultcolumn.count is not set.");
        }
        MAX_RESULT_COUNT = maxResultColumn;
    }

    /**
     * Get the resultValues of a Ratetable
     * 
     * @return resultValues
     */
    public List<ResultValue> getResultValues() {
        return resultValues;
    }

    public void setResultValues(List<ResultValue> resultValues) {
        this.resultValues = resultValues;
    }

    /**
     * Add one ResultValue to the Ratetable
     * 
     * @param resultValue
     */
    public void addResultValue(ResultValue resultValue) {
        resultValues.add(resultValue);
    }

    // ////////////////////////////////////////////////////////////////////////////
    // set and get method
    // ///////////////////////////////////////////////////////////////////////////
    public String getRatetableID() {
        return ratetableID;
    }

    public void setRatetableID(String ratetableID) {
        this.ratetableID = ratetableID;
    }

    public String getRatetableCode() {
        return ratetableCode;
    }

    public void setRatetableCode(String ratetableCode) {
        this.ratetableCode = ratetableCode;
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

    public boolean isRealTable() {
        return isRealTable;
    }

    public void setRealTable(boolean realTable) {
        isRealTable = realTable;
    }

    public String getRealTableName() {
        return realTableName;
    }

    public void setRealTableName(String realTableName) {
        this.realTableName = realTableName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOldVersion() {
        return oldVersion;
    }

    public void setOldVersion(String oldVersion) {
        this.oldVersion = oldVersion;
    }

    public boolean isFirstVersion() {
        // A table with no old version is treated as the first version.
        return oldVersion == null;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateOperator() {
        return updateOperator;
    }

    public void setUpdateOperator(long updateOperator) {
        this.updateOperator = updateOperator;
    }

    public void addColumn(Column column) {
        criteriaColumns.add(column);
        // A new column may break the sort order, so the next getColumns call has to sort again.
        sorted = false;
    }

    public List<Column> getColumns() {

        // Sorts lazily with ColumnComparator, then hands out the internal list itself. Anything
        // that changes the returned list directly goes around the sorted flag.
        sort();

        return criteriaColumns;
    }

    /**
     * if not sorted, sort column.
     */
    private void sort() {
        if (!sorted) {
            Collections.sort(criteriaColumns, new ColumnComparator());
            sorted = true;
        }
    }

    /**
     * Remove the column which is a new column added in the new version but does
     * not exists in the old version.
     */
    public void clearColumns() {
        for (int i = 0; i < criteriaColumns.size(); i++) {
            // Columns with update type 3 are dropped. The index steps back after each removal so
            // the element that shifts into slot i is checked too.
            if (criteriaColumns.get(i).getUpdateType() == Constants.UPDT_TYPE_DELETE)
                criteriaColumns.remove(i--);
        }

        sorted = false;
    }

    public Column getColumnByID(String columnID) {
        for (int i = 0; i < criteriaColumns.size(); i++) {
            Column column = criteriaColumns.get(i);
            // columnID must not be null. The first match in list order is returned.
            if (columnID.equals(column.getColumnID()))
                return column;
        }

        return null;
    }

    public Column getColumnByName(String columnName) {
        for (int i = 0; i < criteriaColumns.size(); i++) {
            Column column = criteriaColumns.get(i);
            // Throws NullPointerException if any column checked before a match has a null name.
            if (column.getName().equals(columnName))
                return column;
        }

        return null;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public void appendResultInfo(String resultName, int dataTypeId,
                                 boolean notNull, String codeTable) {
        resultNames.add(resultName);
        resultDataTypes.add(new Integer(dataTypeId));
        resultNotNulls.add(new Boolean(notNull));
        resultCodeTables.add(codeTable);
    }

    public void removeLastResultInfo() {
        // The four result lists are kept parallel by index. Appends and removals always touch all
        // four together, and this does nothing when the lists are empty.
        int lastIdx = resultNames.size() - 1;

        if (lastIdx >= 0) {
            resultNames.remove(lastIdx);
            resultDataTypes.remove(lastIdx);
            resultNotNulls.remove(lastIdx);
            resultCodeTables.remove(lastIdx);
        }
    }

    public String getResultName(int resultIdx) {
        // Result indexes are 1-based and limited by resultCount, not by the list size. For
        // example, with resultCount 3, index 1 reads list slot 0 and index 4 returns null. If
        // resultCount is larger than the number of appended entries, this throws
        // IndexOutOfBoundsException.
        if (resultIdx > 0 && resultIdx <= resultCount)
            return resultNames.get(resultIdx - 1);

        return null;
    }

    public Boolean getResultNotNull(int resultIdx) {
        if (resultIdx > 0 && resultIdx <= resultCount)
            return resultNotNulls.get(resultIdx - 1);

        return null;
    }

    /**
     * Returns the code table of the result column at the given 1-based index.
     */
    public String getResultCodeTable(int resultIdx) {
        if (resultIdx > 0 && resultIdx <= resultCount)
            return resultCodeTables.get(resultIdx - 1);

        return null;
    }

    /**
     * Returns 0 when the index is out of range, since an int cannot be null.
     */
    public int getResultDataType(int resultIdx) {
        if (resultIdx > 0 && resultIdx <= resultCount)
            return resultDataTypes.get(resultIdx - 1).intValue();

        return 0;
    }

    public Collection<String> getAllResultNames() {
        // The list is cut to the first resultCount entries; for example, 5 names with resultCount
        // 3 gives 3. The sublist is a live view of the backing list. If there are fewer entries
        // than resultCount, the whole list is returned.
        if (resultNames.size() > resultCount)
            return resultNames.subList(0, resultCount);

        return resultNames;
    }

    public Collection<Boolean> getAllResultNotNulls() {
        if (resultNotNulls.size() > resultCount)
            return resultNotNulls.subList(0, resultCount);

        return resultNotNulls;
    }

    public Collection<String> getAllResultCodeTables() {
        if (resultCodeTables.size() > resultCount)
            return resultCodeTables.subList(0, resultCount);

        return resultCodeTables;
    }

    public Collection<Integer> getAllResultDataTypes() {
        if (resultDataTypes.size() > resultCount)
            return resultDataTypes.subList(0, resultCount);

        return resultDataTypes;
    }

    public Column getColumnByOrder(int order) {
        for (int i = 0; i < criteriaColumns.size(); i++) {
            Column column = criteriaColumns.get(i);
            // Returns the first column whose zero-based order equals the argument, or null if
            // there is none.
            if (order == column.getOrderStartWithZero())
                return column;
        }

        return null;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(200);
        sb.append("Ratetable Info:[");
        sb.append("ratetableID=").append(ratetableID).append(",");
        sb.append("ratetableName=").append(name).append(",");
        sb.append("ratetableCode=").append(ratetableCode).append(",");
        sb.append("version=").append(version);
        sb.append("]");

        return sb.toString();
    }

    /**
     * 
     * @param criteriaValues
     *            Map that maps column name(key) with value(object).
     * @return
     * @throws Exception
     */
    public String genCriteriaValue(Map<String, Object> criteriaValues)
        throws Exception {
        // if it is a real database table and lack of criteria values, then a
        // null picking criteria will be used.
        if (isRealTable || criteriaValues == null)
            return null;

        // sort and get value for each column(get value ID)
        ColumnValue[] result = new ColumnValue[criteriaColumns.size()];
        for (int i = 0; i < criteriaColumns.size(); i++) {
            Column criteriaColumn = criteriaColumns.get(i);
            // Each column's zero-based order is used as the array slot, so the orders must run
            // without gaps from 0 to size-1. A duplicate order overwrites the earlier value, and
            // an order outside that range throws ArrayIndexOutOfBoundsException.
            result[criteriaColumn.getOrderStartWithZero()] = criteriaColumn
                .getMatchingValue(criteriaValues.get(criteriaColumn.getName()));
        }

        // The IDs are passed on in column order. A column with no matching value keeps its place
        // as a null, so later IDs stay at their own positions.
        List<String> columnValueIDs = new ArrayList<String>(result.length);
        for (int i = 0; i < result.length; i++) {
            if (result[i] != null) {
                columnValueIDs.add(result[i].getColumnValueID());
            } else {
                columnValueIDs.add(null);
            }
        }

        // generate the criteria values
        return RatetableUtil.genDataCriteria(columnValueIDs);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result
            + ((ratetableCode == null) ? 0 : ratetableCode.hashCode());
        result = PRIME * result
            + ((ratetableID == null) ? 0 : ratetableID.hashCode());
        result = PRIME * result
            + ((realTableName == null) ? 0 : realTableName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof Ratetable))
            return false;
        final Ratetable other = (Ratetable) obj;
        if (ratetableCode == null) {
            if (other.ratetableCode != null)
                return false;
        } else if (!ratetableCode.equals(other.ratetableCode))
            return false;
        if (ratetableID == null) {
            if (other.ratetableID != null)
                return false;
        } else if (!ratetableID.equals(other.ratetableID))
            return false;
        if (realTableName == null) {
            if (other.realTableName != null)
                return false;
        } else if (!realTableName.equals(other.realTableName))
            return false;
        return true;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Ratetable another = (Ratetable) super.clone();
        // The columns are deep-copied through addColumn, which leaves the clone marked unsorted.
        // Its first getColumns call therefore sorts its own list.
        another.criteriaColumns = new ArrayList<Column>(criteriaColumns.size());
        for (int i = 0; i < criteriaColumns.size(); i++) {
            Column cln = criteriaColumns.get(i);
            another.addColumn((Column) cln.clone());
        }

        another.resultNames = new ArrayList<String>(resultNames);
        another.resultDataTypes = new ArrayList<Integer>(resultDataTypes);
        another.resultNotNulls = new ArrayList<Boolean>(resultNotNulls);
        another.resultCodeTables = new ArrayList<String>(resultCodeTables);
        // The result lists get new ArrayLists holding the same elements, so adding or removing in
        // the clone leaves this table alone. The ResultValue objects themselves are shared with
        // the clone.
        another.resultValues = new ArrayList<ResultValue>(resultValues);

        return another;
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

    /**
     * Splits categoryName into domain, module and category, in array slots 0, 1 and 2. Any
     * failure, including a result shorter than 3, is logged and swallowed. In that case the fields
     * keep their values, or partly change if the failure happens after categoryName has been
     * reassigned.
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
            RatetableLog.error(Ratetable.class, "deCodeCategory()", e);
        }
    }

    public String enCodeCategory() {
        // Picks the most specific non-blank level. Length must be above 1, so the single-space
        // defaults and any one-character name are treated as unset. Returns null if every level is
        // unset.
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

    public int getCurrStep() {
        return currStep;
    }

    public void setCurrStep(int currStep) {
        this.currStep = currStep;
    }

    /** Does nothing here; subclasses may override. */
    public void build() {
    }

    /**
     * Returns the full internal list, not cut to resultCount as getAllResultNames does.
     */
    protected List getResultNames() {
        return resultNames;
    }
}
