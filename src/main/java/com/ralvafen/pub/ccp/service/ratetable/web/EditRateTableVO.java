/*
 * Holds the options for one rate-table editing page. These are which table is shown
 * (ratetableCode), where to return to (backUrl), an optional title, a map of column filters, and a
 * set of flags that each switch one page operation on or off. The flags are plain fields behind
 * getters and setters and do nothing inside this class. Filters are reached only through
 * addFilter, getColumnValue and isExistColumnName, never as the whole map. Because the class is
 * Serializable, an instance can be kept across requests, but only if every filter value put into
 * the map is itself serializable.
 */
package com.ralvafen.pub.ccp.service.ratetable.web;

import java.io.Serializable;
import java.util.HashMap;

public class EditRateTableVO implements Serializable {
    
	/**
	 * Kept fixed so that instances serialized earlier can still be read after compatible edits;
	 * changing it makes them unreadable.
	 */
	private static final long serialVersionUID = -7696537777853696168L;

	/**
     * 定义显示字段filter 的session context name
     */
    public static final String COLUMN_FILTER_SESSION_CODE = "com.ralvafen.pub.ccp.ratetable.web.EditRateTableVO";
    
    /**
     * 跳转费率数据编辑页面 url
     */
    public static final String EDIT_RATE_DATA_URL = "/fms/RateDataEdit.do";
    
    /**
     * 跳转费率表主页面 url
     */
    public static final String EDIT_RATE_TABLE_URL = "/fms/RatetableEdit.do";

    /**
     * Starts as an empty string rather than null, so getRatetableCode returns "" until a code is
     * set. The setter accepts null, and null is then returned.
     */
    private String ratetableCode = "";
    
    //页面的请求地址
    private String backUrl = "";

    /**
     * Maps a column name to its filter value. The map is never handed out; only addFilter,
     * getColumnValue and isExistColumnName touch it. Its values must be serializable for the
     * object to serialize.
     */
    private HashMap<String, Object> filterMap = new HashMap<String, Object>();

    /**
     * Unlike ratetableCode and backUrl, this starts as null, so code reading getTitle must cope
     * with null.
     */
    private String title = null;  // page title

    /**
     * Every enable flag in the class starts true, so a new instance has every operation enabled
     * until a caller switches some off.
     */
    private boolean enableAdd = true;

    private boolean enableSave = true;

    private boolean enableDelete = true;

    private boolean enableDeleteAll = true;

    private boolean enableDescartes = true;

    private boolean enableImport = true;

    private boolean enableExport = true;
    
    /**
     * Independent of title: it stays true while title is null, and setting a title does not change
     * it.
     */
    private boolean hasPageTitle = true; 
 
    private boolean enableRatetableName = true;
    
    private boolean enableRatetableDesc = true;
    
    private boolean enableColAdd = true;
    
    private boolean enableColEdit = true;
    
    private boolean enableColDelete = true;
    
    private boolean enableColValueEdit = true;
    
    private boolean enableResultAdd = true;
    
    private boolean enableResultEdit = true;
    
    private boolean enableResultDelete = true;
    
    private boolean enableEditRateData = true;
    
    private boolean enableTry = true;
    
    private boolean enablePreview = true;
    
    private boolean enableClearData = true;
    
    private boolean enableRatetableDelete = true;
    
    private boolean enableRatetableSave = true;
    
    private boolean enableRatetableSaveAs = true;
    
    private boolean enableRollback = true;
    
    /**
     * The only flag that starts false, so it has to be switched on explicitly.
     */
    private boolean needOtherAndUnrelatedValue = false;

    
    /**
     * Returns "" until setBackUrl is called, or null if null was passed to it.
     */
    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public boolean isEnableDeleteAll() {
        return enableDeleteAll;
    }

    public void setEnableDeleteAll(boolean enableDeleteAll) {
        this.enableDeleteAll = enableDeleteAll;
    }

    /**
     * A repeated column name replaces the earlier value, since HashMap.put keeps one entry per
     * key. Null names and values are accepted.
     */
    public void addFilter(String columnName, Object columnValue){
        this.filterMap.put(columnName, columnValue);
    }

    /**
     * Returns null both for an unknown column and for one added with a null value;
     * isExistColumnName tells the two apart.
     */
    public Object getColumnValue(String columnName){
        return this.filterMap.get(columnName);
    }

    /**
     * True for any column ever added through addFilter, even with a null value, since nothing in
     * this class removes entries.
     */
    public boolean isExistColumnName(String columnName){
        return this.filterMap.containsKey(columnName);
    }

    public String getRatetableCode() {
        return ratetableCode;
    }

    public void setRatetableCode(String ratetableCode) {
        this.ratetableCode = ratetableCode;
    }

    /**
     * 
     * @return String returns the value of title.
     */
    public String getTitle() {
        return title;
    }   

    /**
     * 
     * param   title   sets for the value of title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 
     * @return boolean returns the value of enableAdd.
     */
    public boolean isEnableAdd() {
        return enableAdd;
    }

    /**
     * 
     * param   enableAdd   sets for the value of enableAdd.
     */
    public void setEnableAdd(boolean enableAdd) {
        this.enableAdd = enableAdd;
    }

    /**
     * 
     * @return boolean returns the value of enableDelete.
     */
    public boolean isEnableDelete() {
        return enableDelete;
    }

    /**
     * 
     * param   enableDelete   sets for the value of enableDelete.
     */
    public void setEnableDelete(boolean enableDelete) {
        this.enableDelete = enableDelete;
    }

    /**
     * 
     * @return boolean returns the value of enableDescartes.
     */
    public boolean isEnableDescartes() {
        return enableDescartes;
    }

    /**
     * 
     * param   enableDescartes   sets for the value of enableDescartes.
     */
    public void setEnableDescartes(boolean enableDescartes) {
        this.enableDescartes = enableDescartes;
    }

    public boolean isEnableExport() {
        return enableExport;
    }

    public void setEnableExport(boolean enableExport) {
        this.enableExport = enableExport;
    }

    /**
     * 
     * @return boolean returns the value of enableImport.
     */
    public boolean isEnableImport() {
        return enableImport;
    }

    /**
     * 
     * param   enableImport   sets for the value of enableImport.
     */
    public void setEnableImport(boolean enableImport) {
        this.enableImport = enableImport;
    }

    /**
     * 
     * @return boolean returns the value of enableSave.
     */
    public boolean isEnableSave() {
        return enableSave;
    }

    /**
     * 
     * param   enableSave   sets for the value of enableSave.
     */
    public void setEnableSave(boolean enableSave) {
        this.enableSave = enableSave;
    }

	public boolean isEnableClearData() {
		return enableClearData;
	}

	public void setEnableClearData(boolean enableClearData) {
		this.enableClearData = enableClearData;
	}

	public boolean isEnableColAdd() {
		return enableColAdd;
	}

	public void setEnableColAdd(boolean enableColAdd) {
		this.enableColAdd = enableColAdd;
	}

	public boolean isEnableColDelete() {
		return enableColDelete;
	}

	public void setEnableColDelete(boolean enableColDelete) {
		this.enableColDelete = enableColDelete;
	}

	public boolean isEnableColEdit() {
		return enableColEdit;
	}

	public void setEnableColEdit(boolean enableColEdit) {
		this.enableColEdit = enableColEdit;
	}

	public boolean isEnableColValueEdit() {
		return enableColValueEdit;
	}

	public void setEnableColValueEdit(boolean enableColValueEdit) {
		this.enableColValueEdit = enableColValueEdit;
	}

	public boolean isEnableEditRateData() {
		return enableEditRateData;
	}

	public void setEnableEditRateData(boolean enableEditRateData) {
		this.enableEditRateData = enableEditRateData;
	}

	public boolean isEnablePreview() {
		return enablePreview;
	}

	public void setEnablePreview(boolean enablePreview) {
		this.enablePreview = enablePreview;
	}

	public boolean isEnableRatetableDelete() {
		return enableRatetableDelete;
	}

	public void setEnableRatetableDelete(boolean enableRatetableDelete) {
		this.enableRatetableDelete = enableRatetableDelete;
	}

	public boolean isEnableRatetableSaveAs() {
		return enableRatetableSaveAs;
	}

	public void setEnableRatetableSaveAs(boolean enableRatetableSaveAs) {
		this.enableRatetableSaveAs = enableRatetableSaveAs;
	}

	public boolean isEnableResultAdd() {
		return enableResultAdd;
	}

	public void setEnableResultAdd(boolean enableResultAdd) {
		this.enableResultAdd = enableResultAdd;
	}

	public boolean isEnableResultDelete() {
		return enableResultDelete;
	}

	public void setEnableResultDelete(boolean enableResultDelete) {
		this.enableResultDelete = enableResultDelete;
	}

	public boolean isEnableTry() {
		return enableTry;
	}

	public void setEnableTry(boolean enableTry) {
		this.enableTry = enableTry;
	}

	public boolean isHasPageTitle() {
		return hasPageTitle;
	}

	public void setHasPageTitle(boolean hasPageTitle) {
		this.hasPageTitle = hasPageTitle;
	}

	public boolean isEnableResultEdit() {
		return enableResultEdit;
	}

	public void setEnableResultEdit(boolean enableResultEdit) {
		this.enableResultEdit = enableResultEdit;
	}

	public boolean isEnableRatetableDesc() {
		return enableRatetableDesc;
	}

	public void setEnableRatetableDesc(boolean enableRatetableDesc) {
		this.enableRatetableDesc = enableRatetableDesc;
	}

	public boolean isEnableRatetableName() {
		return enableRatetableName;
	}

	public void setEnableRatetableName(boolean enableRatetableName) {
		this.enableRatetableName = enableRatetableName;
	}

	public boolean isEnableRollback() {
		return enableRollback;
	}

	public void setEnableRollback(boolean enableRollback) {
		this.enableRollback = enableRollback;
	}

	public boolean isEnableRatetableSave() {
		return enableRatetableSave;
	}

	public void setEnableRatetableSave(boolean enableRatetableSave) {
		this.enableRatetableSave = enableRatetableSave;
	}

	public boolean isNeedOtherAndUnrelatedValue() {
		return needOtherAndUnrelatedValue;
	}

	/**
	 * Calling this with true is the only way to turn the flag on; no constructor or other method
	 * changes it.
	 */
	public void setNeedOtherAndUnrelatedValue(boolean needOtherAndUnrelatedValue) {
		this.needOtherAndUnrelatedValue = needOtherAndUnrelatedValue;
	}
	
	
	

}
