package com.ralvafen.pub.fms.ratetable.web;

import com.ralvafen.pub.ccp.service.ratetable.pub.DataType;
import com.ralvafen.pub.framework.GenericForm;

import org.apache.struts.upload.FormFile;

/**
 * Struts form for one rate table's data: its result columns, the current page and an optional
 * uploaded Excel file.
 */
public class RateDataForm extends GenericForm {

    private static final long serialVersionUID = 733900781289362367L;
    private boolean submitData;
    private boolean descartes;
    private String ratetableName;
    private  String realTableName;
    private String[] resultName;
    /**
     * DataType codes that getResultTypeName and getResultFormat look up by column index.
     */
    private int[] resultType;
    private int resultCount;
    private boolean[] resultNotNull;
    private int pageNo;
    private int pageSize;
    private int pageCount;
    /**
     * -1 marks the count as not yet set; getPageCount then gives 0, since -1 / 10 is 0 and -1 % 10
     * is -1.
     */
    private int recordCount = -1;
    private FormFile excelFile;
    private String[] filterValue;
    private String actiontype;
    private String[] filter;
    private boolean directEditRate = false;
    

    /**
     * @return the directEditRate
     */
    public boolean isDirectEditRate() {
        return directEditRate;
    }

    /**
     * @param directEditRate the directEditRate to set
     */
    public void setDirectEditRate(boolean directEditRate) {
        this.directEditRate = directEditRate;
    }

    /**
     * @return the filterValue
     */
    public String[] getFilterValue() {
        return filterValue;
    }

    /**
     * @param filterValue
     *            the filterValue to set
     */
    public void setFilterValue(String[] filterValue) {
        this.filterValue = filterValue;
    }

    /**
     * @return excelFile
     */
    public FormFile getExcelFile() {
        return excelFile;
    }

    /**
     * @param excelFile
     *            the excelFile to set
     */
    public void setExcelFile(FormFile excelFile) {
        this.excelFile = excelFile;
    }

    /**
     * @return the recordCount
     */
    public int getRecordCount() {
        return recordCount;
    }

    /**
     * @param recordCount
     *            the recordCount to set
     */
    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    /**
     * @return the pageNo
     */
    public int getPageNo() {
        // 0, the unset int value, is treated as page 1; the default is stored so later reads
        // agree.
        if (this.pageNo == 0) {
            this.pageNo = 1;
        }
        return pageNo;
    }

    /**
     * @param pageNo
     *            the pageNo to set
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * @return the pageSize
     */
    public int getPageSize() {
        // 0 means unset and becomes 10, which getPageCount relies on to avoid dividing by zero.
        if (this.pageSize == 0) {
            this.pageSize = 10;
        }
        return pageSize;
    }

    /**
     * @param pageSize
     *            the pageSize to set
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @return pageCount
     */
    public int getPageCount() {
        // Ceiling division, computed only while pageCount is 0: 25 records at size 10 gives 2 + 1
        // = 3. The result is kept, so a later recordCount change has no effect unless pageCount is
        // set back to 0.
        if(this.pageCount == 0){
            this.pageCount = this.getRecordCount() / this.getPageSize()
                    + ((this.getRecordCount() % this.getPageSize()) > 0 ? 1 : 0);
        }
        return pageCount;
    }

    /**
     * @param pageCount
     *            the pageCount to set
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * @return realTableName
     */
    public String getRealTableName() {
        return realTableName;
    }

    /**
     * @param realTableName
     *            the realTableName to set
     */
    public void setRealTableName(String realTableName) {
        this.realTableName = realTableName;
    }

    /**
     * @return resultName
     */
    public String[] getResultName() {
        return resultName;
    }

    /**
     * @param resultName
     *            the resultName to set
     */
    public void setResultName(String[] resultName) {
        this.resultName = resultName;
    }

    /**
     * @return resultType
     */
    public int[] getResultType() {
        return resultType;
    }

    /**
     * @param resultType
     *            the resultType to set
     */
    public void setResultType(int[] resultType) {
        this.resultType = resultType;
    }

    /**
     * @return resultTypeName
     */
    public String getResultTypeName(int idx) throws Exception {
        // An index outside resultType throws; an unknown type code gives an empty name.
        DataType dt = DataType.getDataType(resultType[idx]);
        return dt == null ? "" : dt.getName();
    }

    /**
     * Returns null when the type code is unknown.
     */
    public String getResultFormat(int idx) throws Exception {
        DataType dt = DataType.getDataType(resultType[idx]);
        return dt == null ? null : dt.getFormatPattern();
    }

    /**
     * @return resultNotNull
     */
    public boolean[] getResultNotNull() {
        return resultNotNull;
    }

    /**
     * @param resultNotNull
     *            the resultNotNull to set
     */
    public void setResultNotNull(boolean[] resultNotNull) {
        this.resultNotNull = resultNotNull;
    }

    /**
     * @return resultcount
     */
    public int getResultCount() {
        return resultCount;
    }

    /**
     * @param resultCount
     *            the resultCount to set
     */
    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    /**
     * @return the ratetableName
     */
    public String getRatetableName() {
        return ratetableName;
    }

    /**
     * @param ratetableName
     *            the ratetableName to set
     */
    public void setRatetableName(String ratetableName) {
        this.ratetableName = ratetableName;
    }

    /**
     * @return submitData
     */
    public boolean isSubmitData() {
        return submitData;
    }

    /**
     * @param submitData
     *            the submitData to set
     */
    public void setSubmitData(boolean submitData) {
        this.submitData = submitData;
    }

    public String getActiontype() {
        return actiontype;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

	public boolean isDescartes() {
		return descartes;
	}

	public void setDescartes(boolean descartes) {
		this.descartes = descartes;
	}

	public String[] getFilter() {
		return filter;
	}

	public void setFilter(String[] filter) {
		this.filter = filter;
	}
}
