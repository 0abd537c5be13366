package com.ralvafen.foundation.app.sys.commdatamgr.datamt.data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>Title:TTabMtHistory </p>
 * <p>Description:TTabMtHistory get set method</p>
 */
public class TTabMtHistory implements Serializable
{
    /**
     * historyId field
     */
    public static String HISTORYID = "historyId";

    /**
     * historyId field
     */
    private java.lang.Long historyId;

    /**
     * tableId field
     */
    public static String TABLEID = "tableId";

    /**
     * tableId field
     */
    private java.lang.Long tableId;

    /**
     * operatorId field
     */
    public static String OPERATORID = "operatorId";

    /**
     * operatorId field
     */
    private java.lang.Long operatorId;

    /**
     * operate field
     */
    public static String OPERATE = "operate";

    /**
     * operate field
     */
    private java.lang.String operate;

    /**
     * operateDate field
     */
    public static String OPERATEDATE = "operateDate";

    /**
     * operateDate field
     */
    private java.util.Date operateDate;

    /**
     * recordCode field
     */
    public static String RECORDCODE = "recordCode";

    /**
     * recordCode field
     */
    private java.lang.String recordCode;

    /**
      * default constructor
      */
    public TTabMtHistory()
    {
    }

    /**
     * full Constructor
     * @param historyId
     * @param tableId
     * @param operatorId
     * @param operate
     * @param operateDate
     */
    public TTabMtHistory(java.lang.Long historyId, java.lang.Long tableId, java.lang.Long operatorId,
                         java.lang.String operate, java.util.Date operateDate)
    {
        // The full constructor sets five fields and leaves recordCode null; set it with
        // setRecordCode before create, or the insert writes a null RECORD_CODE.
        this.historyId = historyId;
        this.tableId = tableId;
        this.operatorId = operatorId;
        this.operate = operate;
        this.operateDate = operateDate;
    }

    /**
     * (historyId:)
     * @return historyId
     */
    public java.lang.Long getHistoryId()
    {
        // The key is a Long and may be null; the delegate's load and remove pass it straight on as
        // the lookup key.
        return historyId;
    }

    /**
     * (historyId:)
     * @param historyId
     */
    public void setHistoryId(java.lang.Long historyId)
    {
        this.historyId = historyId;
    }

    /**
     * (tableId:)
     * @return tableId
     */
    public java.lang.Long getTableId()
    {
        return tableId;
    }

    /**
     * (tableId:)
     * @param tableId
     */
    public void setTableId(java.lang.Long tableId)
    {
        this.tableId = tableId;
    }

    /**
     * (operatorId:)
     * @return operatorId
     */
    public java.lang.Long getOperatorId()
    {
        return operatorId;
    }

    /**
     * (operatorId:)
     * @param operatorId
     */
    public void setOperatorId(java.lang.Long operatorId)
    {
        this.operatorId = operatorId;
    }

    /**
     * (operate:)
     * @return operate
     */
    public java.lang.String getOperate()
    {
        return operate;
    }

    /**
     * (operate:)
     * @param operate
     */
    public void setOperate(java.lang.String operate)
    {
        this.operate = operate;
    }

    /**
     * (operateDate:)
     * @return operateDate
     */
    public java.util.Date getOperateDate()
    {
        // This returns the stored Date itself, so a caller who mutates it also changes this
        // entity.
        return operateDate;
    }

    /**
     * (operateDate:)
     * @param operateDate
     */
    public void setOperateDate(java.util.Date operateDate)
    {
        // Only the millisecond value is used when this is written through the DAO, since it goes
        // into a java.sql.Timestamp.
        this.operateDate = operateDate;
    }

	/**
	 * recordCode has a RECORDCODE key and a DAO column mapping like the other fields, but no
	 * constructor argument.
	 */
	public String getRecordCode() {
		return recordCode;
	}

	public void setRecordCode(String recordCode) {
		this.recordCode = recordCode;
	}    
}
