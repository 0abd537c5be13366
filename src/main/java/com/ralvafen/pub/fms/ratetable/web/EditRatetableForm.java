/*
 * Struts form bean for a rate table editor. It holds the table's header fields, a working list of
 * Column objects, a list of removed columns kept as backup, and a set of "current column" fields
 * bound to the edit area. It also holds parallel result-column arrays and query and paging fields.
 * setFormDataWithCurrentColumn copies one Column into the current-column fields, the page posts
 * edits back into them, and setCurrentColumnWithFormData writes them onto a Column. getColumnForms
 * turns the working list into display rows. Column and value ids come from counters that advance
 * on every read.
 */
package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.ccp.service.ratetable.pub.ScopeType;
import com.ralvafen.pub.fms.ratetable.Column;
import com.ralvafen.pub.fms.ratetable.Constants;
import com.ralvafen.pub.fms.ratetable.ResultValue;
import com.ralvafen.pub.framework.GenericForm;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

public class EditRatetableForm extends GenericForm {

    private static final long serialVersionUID = 2752193194379041722L;

    /**
     * Codes for operationType (1 to 4); this class only stores the chosen value and never compares
     * it to these codes.
     */
    public static final int OPERATION_TYPE_EDIT = 1;

    public static final int OPERATION_TYPE_CREATE = 2;
    
    public static final int OPERATION_TYPE_REGISTER =3;
    
    public static final int OPERATION_TYPE_REL= 4;

    /**
     * Codes for clickType (1 to 15); the form only stores the int, so their meaning is fixed by
     * whatever code tests getClickType.
     */
    public static final int CLICK_TYPE_VIEW_REALTABLE = 1;

    public static final int CLICK_TYPE_CANCEL = 2;

    public static final int CLICK_TYPE_ADD_COLUMN = 3;

    public static final int CLICK_TYPE_DELETE_COLUMN = 4;

    public static final int CLICK_TYPE_EDIT_COLUMN = 5;

    public static final int CLICK_TYPE_SELECT_COLUMN = 6;

    public static final int CLICK_TYPE_NEW_COLUMN = 7;

    public static final int CLICK_TYPE_SAVE_RATETABLE = 8;

    public static final int CLICK_TYPE_DELETE_RATETABLE = 9;

    public static final int CLICK_TYPE_SAVE_AS_RATETABLE = 10;

    public static final int CLICK_TYPE_ROLLBACK_RATETABLE = 11;

    public static final int CLICK_TYPE_CLEAR_RATETABLE = 12;

    public static final int CLICK_TYPE_ADD_RESULT_COLUMN = 13;

    public static final int CLICK_TYPE_DELETE_RESULT_COLUMN = 14;

	public static final int CLICK_TYPE_IMPORT_REL_TABLE = 15;
    

    public static final String ERR_MESSAGE = "RATETABLE_ERR_MESSAGE";

    public static final String RETURN_TO_OTHER_MODULE = "return_to_other_module";

    private int operationType;

    private int clickType;

    /**
     * Cleared by reset on a POST. newColumnForm ORs it with relevanceTable to set each row's
     * real-table flag.
     */
    private boolean isRealTable;
    
    private int ratetableType;

    
    public boolean isRelevanceTable() {
		return relevanceTable;
	}

	public void setRelevanceTable(boolean relevanceTable) {
		this.relevanceTable = relevanceTable;
	}

	public int getRatetableType() {
		return ratetableType;
	}

	public void setRatetableType(int ratetableType) {
		this.ratetableType = ratetableType;
	}

	/**
	 * Declared after its accessors. Unlike isRealTable, reset never clears it, so it keeps its
	 * value across posts until set again.
	 */
	private boolean relevanceTable;
    
    private int currStep;

    private String domainName;

    private String moduleName;

    private String categoryName;

    private String ratetableID;

    private String ratetableCode;

    private String ratetableName;

    private String realTableName;

    private String ratetableDesc;
    // 用于选择某个Column(进行编辑、删除、查看),新建Template时为null
    private String selectClnId;

    /**
     * Start of the current-column scratch fields. setFormDataWithCurrentColumn fills them, the
     * page edits them, setCurrentColumnWithFormData copies them onto a Column, and
     * clearCurrentColumn blanks them for a new column.
     */
    private String curClnId;

    private String curClnName;

    private int curClnDataType;

    private String curClnMapColumn;

    /**
     * Kept as the raw posted text; getCurClnIsScope turns it into "true" or "false", so null reads
     * as "false".
     */
    private String curClnIsScope;

    private String curClnDesc;

    private String curBeginCln;

    private String curEndCln;

    private String curClnIsCode;

    private String curClnCodeTable;

    private String curClnFilterClause;

    /**
     * Int value of a ScopeType. It is applied to a Column only when the scope flag is true, and
     * clearCurrentColumn leaves it unchanged.
     */
    private int curClnRangeType;
    
    private String curClnIsMaster;

    /**
     * Working list in display order. A column whose update type is the delete code stays in the
     * list but is left out by getColumnForms.
     */
    private List<Column> columns = new ArrayList<Column>();

    /**
     * Receives columns taken out by removeColumnFromList when backup is requested. Only
     * clearColumns touches the working list, so this list keeps growing until replaced elsewhere.
     */
    private List<Column> deleteColumns = new ArrayList<Column>();

    // Result Column List
    private int resultCount;

    /**
     * Parallel arrays indexed by result-column position. resultCount is stored on its own and is
     * never checked against their lengths.
     */
    private String[] resultName;
    
    private int[] resultDataTypeID;
    
    private boolean[] resultNotNull;
    /**
     * Codetable of ResultColumn
     */
    private String[] resultColumnCodeTable;
    
    /**
     * Last column id handed out; getNextColumnId increments it before returning, so the stored
     * value is always the most recent id issued.
     */
    private long nextColumnId;

    /**
     * Starts at 0, so without a setter call the first value issued is "1".
     */
    private long nextColumnValueId = 0;

    /**
     * Defaults to true, so a fresh form counts as new until setNew(false).
     */
    private boolean isNew = true;

    private boolean used;

    private boolean firstVersion;

    private String qryDomainName;

    private String qryModuleName;

    private String qryCategoryName;

    private String qryRatetableName;

    private String fuzzySearchName;

    private String totalSize;

    private String pageSize;

    private String pageNo;

    private String sltRatetableCode;

    private String qrySearch;
    
    private String returnPage;
    
    //标识当前是否来自于其他的模块
    private boolean fromOtherModule = false;
    
    /**
     * Null by default, which getCurClnSupportOthers reports as "false"; clearCurrentColumn sets it
     * to "true" instead.
     */
    private String curClnSupportOthers;   
	//是否修改了表结构
	private boolean structureModified = false;
	/*
	 * 上次保存后是否修改了ResultColumnDefine
	 */
	private boolean resultClnDefChanged = false;
	
	public boolean isResultClnDefChanged() {
		return resultClnDefChanged;
	}

	public void setResultClnDefChanged(boolean resultClnDefChanged) {
		this.resultClnDefChanged = resultClnDefChanged;
	}

	public boolean isStructureModified() {
		return structureModified;
	}

	public void setStructureModified(boolean structureModified) {
		this.structureModified = structureModified;
	}

	private List<ResultValue> resultValues;
	
	public List<ResultValue> getResultValues()
	{
		return resultValues;
	}
	
	public void setResultValues(List<ResultValue> resultValues)
	{
		this.resultValues = resultValues;
	}
	
	public String getCurClnSupportOthers() {
		// Case-insensitive match on "true" gives "true"; anything else, null included, gives
		// "false", so the page only ever sees one of the two values.
		return "true".equalsIgnoreCase(curClnSupportOthers) ? "true": "false" ;
	}

	public void setCurClnSupportOthers(String curClnSupportOthers) {
		this.curClnSupportOthers = curClnSupportOthers;
	}    
	private String curClnOthersToken;
	public String getCurClnOthersToken() {
		return curClnOthersToken;
	}

	public void setCurClnOthersToken(String curClnOthersToken) {
		this.curClnOthersToken = curClnOthersToken;
	}

	public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isFirstVersion() {
        return firstVersion;
    }

    public void setFirstVersion(boolean firstVersion) {
        this.firstVersion = firstVersion;
    }

    /**
     * Reading advances the counter. After setNextColumnId(5) the first call returns 6 and the next
     * returns 7. Every read, including one from a page expression, uses up an id.
     */
    public long getNextColumnId() {
        return ++nextColumnId;
    }

    public void setNextColumnId(long nextColumnId) {
        this.nextColumnId = nextColumnId;
    }

    /**
     * Same pre-increment as getNextColumnId but returned as text. With the default counter of 0,
     * the first call gives "1" and the second "2".
     */
    public String getNextColumnValueId() {
        return Long.toString(++nextColumnValueId);
    }

    public void setNextColumnValueId(long nextColumnValueId) {
        this.nextColumnValueId = nextColumnValueId;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public boolean isRealTable() {
        return isRealTable;
    }

    public void setIsRealTable(boolean realTable) {
        isRealTable = realTable;
    }

    /**
     * The form lives in the session and an unticked "real table" box posts nothing, so a post of the
     * editor clears the flag before Struts fills the form; the pages' links back (GET) keep it.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        // Only this flag is cleared; every other field keeps its previous value until the request
        // sets it.
        if ("POST".equals(request.getMethod()))
            isRealTable = false;
    }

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

    public String getRatetableName() {
        return ratetableName;
    }

    public void setRatetableName(String ratetableName) {
        this.ratetableName = ratetableName;
    }

    public String getRealTableName() {
        return realTableName;
    }

    public void setRealTableName(String realTableName) {
        this.realTableName = realTableName;
    }

    public String getRatetableDesc() {
        return ratetableDesc;
    }

    public void setRatetableDesc(String ratetableDesc) {
        this.ratetableDesc = ratetableDesc;
    }

    public String getSelectClnId() {
        return selectClnId;
    }

    public void setSelectClnId(String selectClnId) {
        this.selectClnId = selectClnId;
    }

    public String getCurClnId() {
        return curClnId;
    }

    public void setCurClnId(String curClnId) {
        this.curClnId = curClnId;
    }

    public String getCurClnName() {
        return curClnName;
    }

    public void setCurClnName(String curClnName) {
        this.curClnName = curClnName;
    }

    public int getCurClnDataType() {
        return curClnDataType;
    }
    
    /**
     * Decimal text of the data type id, e.g. 12 gives "12".
     */
    public String getCurClnDataTypeStr()
    {
    	return Integer.toString(curClnDataType);
    }

    public void setCurClnDataType(int curClnDataType) {
        this.curClnDataType = curClnDataType;
    }

    public String getCurClnMapColumn() {
        return curClnMapColumn;
    }

    public void setCurClnMapColumn(String curClnMapColumn) {
        this.curClnMapColumn = curClnMapColumn;
    }

    public String getCurClnIsScope() {
        // Compared case-insensitively, so "TRUE", "True" and "true" all give "true".
        // setCurrentColumnWithFormData tests the raw value the same way.
        return "TRUE".equalsIgnoreCase(curClnIsScope) ? "true" : "false";
    }

    public void setCurClnIsScope(String curClnIsScope) {
        this.curClnIsScope = curClnIsScope;
    }
    
    
    
    /**
     * Same normalisation as getCurClnIsScope: any case of "true" gives "true", and null or any
     * other text gives "false".
     */
    public String getCurClnIsMaster() {
		return "TRUE".equalsIgnoreCase(curClnIsMaster) ? "true" : "false";
	}

	public void setCurClnIsMaster(String curClnIsMaster) {
		this.curClnIsMaster = curClnIsMaster;
	}

	public String getCurClnDesc() {
        return curClnDesc;
    }

    public void setCurClnDesc(String curClnDesc) {
        this.curClnDesc = curClnDesc;
    }

    public String getCurBeginCln() {
        return curBeginCln;
    }

    public void setCurBeginCln(String curBeginCln) {
        this.curBeginCln = curBeginCln;
    }

    public String getCurEndCln() {
        return curEndCln;
    }

    public void setCurEndCln(String curEndCln) {
        this.curEndCln = curEndCln;
    }

    /**
     * Unlike the scope and master getters, this returns the raw value, which may be null.
     * setCurrentColumnWithFormData treats null as false.
     */
    public String getCurClnIsCode() {
        return curClnIsCode;
    }

    public void setCurClnIsCode(String curClnIsCode) {
        this.curClnIsCode = curClnIsCode;
    }

    public String getCurClnCodeTable() {
        return curClnCodeTable;
    }

    public void setCurClnCodeTable(String curClnCodeTable) {
        this.curClnCodeTable = curClnCodeTable;
    }

    public int getCurClnRangeType() {
        return curClnRangeType;
    }

    public void setCurClnRangeType(int curClnRangeType) {
        this.curClnRangeType = curClnRangeType;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter the form's state directly.
     */
    public List<Column> getColumns() {
        return columns;
    }

    public List<Column> getDeleteColumns() {
        return deleteColumns;
    }

    /**
     * Builds one display row per column in list order, skipping columns marked with the delete
     * update type. The capacity is sized to the whole list, so it can be larger than the result.
     */
    public List<RatetableColumnForm> getColumnForms() {
        List<RatetableColumnForm> result = new ArrayList<RatetableColumnForm>(
                columns.size());
        for (Column column : columns) {
            // update type 3: column marked as deleted
            if (column.getUpdateType() == Constants.UPDT_TYPE_DELETE) {
                continue;
            }
            result.add(newColumnForm(column));
        }
        return result;
    }

    /**
     * Removes the column and keeps it in deleteColumns.
     */
    public void removeColumnFromList(String id) {
        removeColumnFromList(id, true);
    }

    /**
     * Removes each column whose id equals id and, when needBackup is true, adds it to
     * deleteColumns. It then renumbers every remaining column. It calls getColumnID() on every
     * entry, so no entry may have a null id.
     */
    public void removeColumnFromList(String id, boolean needBackup) {
        Column column;
        for (int index = 0; index < columns.size(); index++) {
            column = columns.get(index);
            if (column.getColumnID().equals(id)) {
                columns.remove(index);
                if (needBackup) {
                    deleteColumns.add(column);
                }
            }
        }
        // Renumbers the survivors so their order matches list position, and marks each one for
        // update whatever its earlier update type was. Example: A(0), B(1), C(2); removing B
        // leaves A with order 0 and C with order 1, both with the update type.
        for (int index = 0; index < columns.size(); index++) {
            column = columns.get(index);
            column.setUpdateType(Constants.UPDT_TYPE_UPDATE);
            column.setOrder(index);
        }
    }

    /**
     * Appends at the end without setting the column's order and without checking for an existing
     * id.
     */
    public void addClnToList(Column column) {
        columns.add(column);
    }

    /**
     * Linear search returning the first column whose id equals id, or null when none does, so
     * callers must handle null.
     */
    public Column getClnFromList(String id) {
        Column column;
        for (int i = 0; i < columns.size(); i++) {
            column = columns.get(i);
            if (column.getColumnID().equals(id)) {
                return column;
            }
        }
        return null;
    }

    /**
     * Empties only the working list; deleteColumns and the id counters keep their values.
     */
    public void clearColumns() {
        columns.clear();
    }

    /**
     * Copies the current-column fields onto column but never changes its id. Each flag string
     * becomes true only on a case-insensitive "true", so null becomes false. Declares Exception,
     * so callers must handle it.
     */
    public void setCurrentColumnWithFormData(Column column) throws Exception {
        column.setName(curClnName);
        column.setDesc(curClnDesc);
        column.setDataTypeID(curClnDataType);
        column.setRealColumnName(curClnMapColumn);
        column.setScope("true".equalsIgnoreCase(curClnIsScope));
        column.setBeginColumn(curBeginCln);
        column.setEndColumn(curEndCln);
        column.setCode("true".equalsIgnoreCase(curClnIsCode));
        column.setCodeTable(curClnCodeTable);
        column.setFilterClause(curClnFilterClause);
        // The range type applies only to a scope column; otherwise the scope type is forced to
        // unset. Example: scope "false" with range type 2 gives the unset type, so a range value
        // left over from an earlier column is not kept.
        if (column.isScope()) {
            column.setScopeType(ScopeType.getScopeType(curClnRangeType));
        } else {
            column.setScopeType(ScopeType.UNSET_SCOPE_TYPE);
        }
        column.setSupportOthers("true".equalsIgnoreCase(curClnSupportOthers));
        column.setOthersToken(curClnOthersToken);
        column.setMasterColumn("true".equalsIgnoreCase(curClnIsMaster));
    }

    /**
     * Reverse of setCurrentColumnWithFormData. The boolean flags become "true" or "false" via
     * Boolean.toString, and curClnId is also set. column.getScopeType() must not be null, since
     * its value is read.
     */
    public void setFormDataWithCurrentColumn(Column column) {
        curClnId = column.getColumnID();
        curClnName = column.getName();
        curClnDataType = column.getDataTypeID();
        curClnMapColumn = column.getRealColumnName();
        curClnIsScope = Boolean.toString(column.isScope());
        curClnDesc = column.getDesc();
        curBeginCln = column.getBeginColumn();
        curEndCln = column.getEndColumn();
        curClnIsCode = Boolean.toString(column.isCode());
        curClnCodeTable = column.getCodeTable();
        curClnFilterClause = column.getFilterClause();
        curClnRangeType = column.getScopeType().getValue();
        curClnSupportOthers=
        		Boolean.toString(column.isSupportOthers());
        curClnOthersToken=column.getOthersToken();
        curClnIsMaster=Boolean.toString(column.isMasterColumn());
    }

    /**
     * Builds one display row. The type name and format pattern come from the DataType found by the
     * column's data type id. The real-table flag is form-wide, so it is the same on every row.
     * Supports-others, the others token and the master flag are not copied.
     */
    public RatetableColumnForm newColumnForm(Column column) {
        RatetableColumnForm rc = new RatetableColumnForm();
        rc.setId(column.getColumnID());
        rc.setName(column.getName());
        rc.setDataType(column.getDataTypeID());
        DataType dt = DataType.getDataType(column.getDataTypeID());
        rc.setTypeName(dt.getName());
        rc.setTypeFormat(dt.getFormatPattern());
        rc.setMapColumn(column.getRealColumnName());
        rc.setScope(column.isScope());
        rc.setDesc(column.getDesc());
        rc.setBeginColumn(column.getBeginColumn());
        rc.setEndColumn(column.getEndColumn());
        rc.setRealTable(isRealTable ||isRelevanceTable() );
        rc.setCode(column.isCode());
        rc.setCodeTable(column.getCodeTable());
        rc.setFilterClause(column.getFilterClause());
        rc.setScopeType(column.getScopeType().getValue());
        return rc;
    }



    /**
     * Resets the edit area for a new column: text fields become null, the scope, code and master
     * flags become "false", and supports-others becomes "true". curClnRangeType is left as it was,
     * but setCurrentColumnWithFormData ignores it while scope is false.
     */
    public void clearCurrentColumn() {
        curClnId = null;
        curClnName = null;
        curClnDataType = 0;
        curClnMapColumn = null;
        curClnIsScope = "false";
        curClnDesc = null;
        curBeginCln = null;
        curEndCln = null;
        curClnIsCode = "false";
        curClnCodeTable = null;
        curClnFilterClause = null;
        curClnSupportOthers="true";
        curClnOthersToken=null;
        curClnIsMaster="false";
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public String[] getResultName() {
        return resultName;
    }

    public void setResultName(String[] resultName) {
        this.resultName = resultName;
    }

    public int[] getResultDataTypeID() {
        return resultDataTypeID;
    }
    
    /**
     * Decimal text of the data type id at idx. resultDataTypeID must be set and idx must be within
     * its length.
     */
    public String getResultDataTypeIDStr(int idx)
    {
    	return resultDataTypeID[idx]+"";
    }
    
    public boolean[] getResultNotNull() {
        return resultNotNull;
    }
    
    public void setResultNotNull(boolean[] resultNotNull) {
        this.resultNotNull = resultNotNull;
    }

    public void setResultDataTypeID(int[] resultDataTypeID) {
        this.resultDataTypeID = resultDataTypeID;
    }

    /**
     * Null becomes "" so a page prints empty text. Of the query getters, only the module and
     * category ones return their raw value, which may be null.
     */
    public String getQryDomainName() {
        return qryDomainName==null?"":qryDomainName;
    }

    public void setQryDomainName(String qryDomainName) {
        this.qryDomainName = qryDomainName;
    }

    public String getQryRatetableName() {
        return qryRatetableName==null?"":qryRatetableName;
    }

    public void setQryRatetableName(String qryRatetableName) {
        this.qryRatetableName = qryRatetableName;
    }

    public String getFuzzySearchName() {
        return fuzzySearchName==null?"":fuzzySearchName;
    }

    public void setFuzzySearchName(String fuzzySearchName) {
        this.fuzzySearchName = fuzzySearchName;
    }

    /**
     * Paging values are kept as strings, and each getter turns null into "".
     */
    public String getTotalSize() {
        return totalSize==null?"":totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getPageSize() {
        return pageSize==null?"":pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageNo() {
        return pageNo==null?"":pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getSltRatetableCode() {
        return sltRatetableCode;
    }

    public void setSltRatetableCode(String sltRatetableCode) {
        this.sltRatetableCode = sltRatetableCode;
    }

    public String getQrySearch() {
        return qrySearch;
    }

    public void setQrySearch(String qrySearch) {
        this.qrySearch = qrySearch;
    }

	public boolean isFromOtherModule() {
		return fromOtherModule;
	}

	public void setFromOtherModule(boolean fromOtherModule) {
		this.fromOtherModule = fromOtherModule;
	}

	public String getReturnPage() {
		return returnPage;
	}

	public void setReturnPage(String returnPage) {
		this.returnPage = returnPage;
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

	public String getQryModuleName() {
		return qryModuleName;
	}

	public void setQryModuleName(String qryModuleName) {
		this.qryModuleName = qryModuleName;
	}

	public String getQryCategoryName() {
		return qryCategoryName;
	}

	public void setQryCategoryName(String qryCategoryName) {
		this.qryCategoryName = qryCategoryName;
	}
	
	public String getCurClnFilterClause() {
		return curClnFilterClause;
	}

	public void setCurClnFilterClause(String curClnFilterClause) {
		this.curClnFilterClause = curClnFilterClause;
	}

	/**
	 * Plain int; the form itself never reads or checks it.
	 */
	public int getCurrStep() {
		return currStep;
	}

	public void setCurrStep(int currStep) {
		this.currStep = currStep;
	}

	public String[] getResultColumnCodeTable() {
		return resultColumnCodeTable;
	}

	public void setResultColumnCodeTable(String[] resultColumnCodeTable) {
		this.resultColumnCodeTable = resultColumnCodeTable;
	}

}
