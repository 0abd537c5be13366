/*
 * Holds one rate table's description: identity and version fields, a list of criteria columns kept
 * in ColumnComparator order on demand, and four parallel lists describing result slots. addColumn
 * and clearColumns mark the columns unsorted, and getColumns sorts them lazily before returning
 * them. Result slots are appended through appendResultInfo, but the count-bounded getters see only
 * the first resultCount of them, so setResultCount must be kept in step with the appends. Equality
 * and hashing use only the code, the ID and the real table name.
 */
package com.ralvafen.pub.ccp.service.ratetable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class RatetableVO implements Serializable
{
	private static final long serialVersionUID = -2930435714037239661L;
	private String ratetableID;
    private String ratetableCode;
    private String name;
    private String desc;
    private boolean isRealTable;
    private String realTableName;
    private String version;
    private String oldVersion;
    private int status;
    private long updateOperator;
    /**
     * Defaults to a single space rather than null, as do the module and category names.
     */
    private String domainName = " ";
    private String moduleName = " ";
    private String categoryName = " ";

    /**
     * Number of result slots exposed by the indexed and collection getters; it is set
     * independently of how many slots have been appended.
     */
    private int resultCount;
    private List<ColumnVO> criteriaColumns;
    private List<String> resultNames;
    private List<Integer> resultDataTypes;
    private List<Boolean> resultNotNulls;
    /**
     * True while criteriaColumns is known to be in ColumnComparator order; any add or clear resets
     * it.
     */
    private boolean sorted;

    /**
     * Code table per result, parallel to resultNames; the append overload without a code table
     * stores an empty string here.
     */
    private List<String> resultCodeTables;

    public RatetableVO()
    {
        criteriaColumns = new ArrayList<ColumnVO>();

        resultNames = new ArrayList<String>();
        resultDataTypes = new ArrayList<Integer>();
        resultNotNulls = new ArrayList<Boolean>();
        sorted = false;

        resultCodeTables = new ArrayList<String>();
    }

    public String getRatetableID()
    {
        return ratetableID;
    }

    public void setRatetableID(String ratetableID)
    {
        this.ratetableID = ratetableID;
    }

    public String getRatetableCode()
    {
        return ratetableCode;
    }

    public void setRatetableCode(String ratetableCode)
    {
        this.ratetableCode = ratetableCode;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public boolean isRealTable()
    {
        return isRealTable;
    }

    public void setRealTable(boolean realTable)
    {
        isRealTable = realTable;
    }

    public String getRealTableName()
    {
        return realTableName;
    }

    public void setRealTableName(String realTableName)
    {
        this.realTableName = realTableName;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public String getOldVersion()
    {
        return oldVersion;
    }

    public void setOldVersion(String oldVersion)
    {
        this.oldVersion = oldVersion;
    }

    /**
     * Only a null oldVersion counts as the first version.
     */
    public boolean isFirstVersion()
    {
        return oldVersion == null;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public long getUpdateOperator()
    {
        return updateOperator;
    }

    public void setUpdateOperator(long updateOperator)
    {
        this.updateOperator = updateOperator;
    }

    public void addColumn(ColumnVO column)
    {
        criteriaColumns.add(column);
        sorted = false;
    }

    /**
     * Returns the live list after sorting it if needed, so additions made directly through it do
     * not reset the sorted flag and may leave it out of order.
     */
    public List<ColumnVO> getColumns()
    {
        sort();
        return criteriaColumns;
    }

    private void sort()
    {
        if(!sorted)
        {
            Collections.sort(criteriaColumns, new ColumnComparator());
            sorted = true;
        }
    }

    public void clearColumns()
    {
        criteriaColumns.clear();
        sorted = false;
    }

    /**
     * Scans the columns in their current order and returns the first whose ID equals columnID, or
     * null when none does; it does not trigger a sort.
     */
    public ColumnVO getColumnById(String columnID)
    {
        for(int i = 0; i < criteriaColumns.size(); ++ i)
        {
            ColumnVO column = criteriaColumns.get(i);
            if(column.getColumnID().equals(columnID))
            {
                return column;
            }
        }
        return null;
    }

    public ColumnVO getColumnByName(String columnName)
    {
        for(int i = 0; i < criteriaColumns.size(); ++ i)
        {
            ColumnVO column = criteriaColumns.get(i);
            if(column.getName().equals(columnName))
            {
                return column;
            }
        }
        return null;
    }

    public int getResultCount()
    {
        return resultCount;
    }

    public void setResultCount(int resultCount)
    {
        this.resultCount = resultCount;
    }

    /**
     * Appends one entry to each of the four parallel lists, so index i in every list belongs to
     * the same result. resultCount is not changed, so the new slot stays hidden until the count
     * covers it.
     */
    public void appendResultInfo(String resultName, int dataTypeId, boolean notNull, String codeTable)
    {
        resultNames.add(resultName);
        resultDataTypes.add(new Integer(dataTypeId));
        resultNotNulls.add(new Boolean(notNull));
        resultCodeTables.add(codeTable);
    }
    public void appendResultInfo(String resultName, int dataTypeId, boolean notNull)
    {
        appendResultInfo(resultName, dataTypeId, notNull, "");
    }
    /**
     * Drops the tail entry of all four lists together and does nothing when none were appended;
     * resultCount is left unchanged.
     */
    public void removeLastResultInfo()
    {
        int lastIdx = resultNames.size()-1;
        if(lastIdx >= 0)
        {
            resultNames.remove(lastIdx);
            resultDataTypes.remove(lastIdx);
            resultNotNulls.remove(lastIdx);
            resultCodeTables.remove(lastIdx);
        }
    }

    /**
     * The index is one-based: with resultCount 2, index 1 reads resultNames.get(0), while 0 or 3
     * return null. An index within the count but beyond the appended entries throws from the list.
     */
    public String getResultName(int resultIdx)
    {
        if(resultIdx > 0 && resultIdx <= resultCount)
        {
            return resultNames.get(resultIdx-1);
        }
        return null;
    }

    public Boolean getResultNotNull(int resultIdx)
    {
        if(resultIdx > 0 && resultIdx <= resultCount)
        {
            return resultNotNulls.get(resultIdx-1);
        }
        return null;
    }

    /**
     * Out-of-range indexes yield 0 rather than null, because the return type is a primitive int.
     */
    public int getResultDataType(int resultIdx)
    {
        if(resultIdx > 0 && resultIdx <= resultCount)
        {
            return resultDataTypes.get(resultIdx-1).intValue();
        }
        return 0;
    }

    /**
     * When more names were appended than resultCount, returns a subList view of the first
     * resultCount, e.g. 3 appended with count 2 gives the first two. Otherwise it returns the
     * whole live list, which may hold fewer than resultCount.
     */
    public Collection<String> getAllResultNames()
    {
        if(resultNames.size() > resultCount)
        {
            return resultNames.subList(0, resultCount);
        }
        return resultNames;
    }

    public Collection<Boolean> getAllResultNotNulls()
    {
        if(resultNotNulls.size() > resultCount)
        {
            return resultNotNulls.subList(0, resultCount);
        }
        return resultNotNulls;
    }

    public Collection<Integer> getAllResultDataTypes()
    {
        if(resultDataTypes.size() > resultCount)
        {
            return resultDataTypes.subList(0, resultCount);
        }
        return resultDataTypes;
    }

    /**
     * Matches the zero-based order value each column reports, regardless of the column's position
     * in the list.
     */
    public ColumnVO getColumnByOrder(int order)
    {
        for(int i = 0; i < criteriaColumns.size(); ++ i)
        {
            ColumnVO column = criteriaColumns.get(i);
            if(order == column.getOrderStartWithZero())
            {
                return column;
            }
        }
        return null;
    }

    /**
     * Named values for status; setStatus accepts any int.
     */
    public static final int USABLE_STATUS = 1;
    public static final int UNINITIALIZED_STATUS = 2;
    public static final int UNSAVED_STATUS = 0;

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer(200);
        sb.append("ratetableName=").append(name).append(", ratetableCode=").append(ratetableCode);
        return sb.toString();
    }
    /**
     * Combines the same three fields that equals compares, so equal objects hash alike; name,
     * version and columns play no part.
     */
    @Override
    public int hashCode()
    {
        final int PRIME = 31;
        int result = 1;
        result = PRIME * result + ((ratetableCode == null) ? 0 : ratetableCode.hashCode());
        result = PRIME * result + ((ratetableID == null) ? 0 : ratetableID.hashCode());
        result = PRIME * result + ((realTableName == null) ? 0 : realTableName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        
        // The instanceof test lets a subclass instance equal a plain RatetableVO that has the same
        // three fields.
        if (!(obj instanceof RatetableVO))
        {
            return false;
        }
        
        final RatetableVO other = (RatetableVO) obj;
        
        // check ratetableCode
        if (ratetableCode == null) {
            if (other.ratetableCode != null) {
                return false;
            }
        } else if (!ratetableCode.equals(other.ratetableCode)) {
            return false;
        }
        
        // check ratetableID
        if (ratetableID == null) {
            if (other.ratetableID != null) {
                return false;
            }
        } else if (!ratetableID.equals(other.ratetableID)) {
            return false;
        }
        
        // check realTableName
        if (realTableName == null) {
            if (other.realTableName != null) {
                return false;
            }
        } else if (!realTableName.equals(other.realTableName)) {
            return false;
        }
        
        return true;
    }
	/**
	 * @return the domainName
	 */
	public String getDomainName() {
		return domainName;
	}
	/**
	 * @param domainName the domainName to set
	 */
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}
	/**
	 * @return the moduleName
	 */
	public String getModuleName() {
		return moduleName;
	}
	/**
	 * @param moduleName the moduleName to set
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}
	/**
	 * @param categoryName the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

    /**
     * Uses the same one-based rule as getResultName, but out of range yields an empty string
     * instead of null.
     */
    public String getResultCodeTable(int resultIdx)
    {
        if(resultIdx > 0 && resultIdx <= resultCount)
        {
            return resultCodeTables.get(resultIdx-1);
        }
        return "";
    }

    public Collection<String> getAllResultCodeTables()
    {
        if(resultCodeTables.size() > resultCount)
        {
            return resultCodeTables.subList(0, resultCount);
        }
        return resultCodeTables;
    }

}
