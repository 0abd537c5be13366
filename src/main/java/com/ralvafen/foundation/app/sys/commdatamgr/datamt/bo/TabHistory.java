/*
 * Bean for one table-maintenance history entry that also queries and writes the history store
 * through TTabMtHistoryDelegate. query and queryCount apply the same filter, so a page from query
 * and the total from queryCount describe the same set of rows; create persists the bean's current
 * property values.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.bo;

import com.ralvafen.foundation.app.sys.commdatamgr.datamt.data.TTabMtHistory;
import com.ralvafen.foundation.app.sys.commdatamgr.datamt.data.TTabMtHistoryDelegate;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.data.Criteria;
import com.ralvafen.foundation.module.db.data.Expression;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.Date;
import java.util.List;

public class TabHistory{
    private Long historyId;
    private Long tableId;
    private Long operatorId;
    private String operate;
    private Date operateDate;
    private String recordCode;
    public Long getHistoryId() {
        return historyId;
    }
    public void setHistoryId(Long historyId) {
        this.historyId = historyId;
    }
    public String getOperate() {
        return operate;
    }
    public void setOperate(String operate) {
        this.operate = operate;
    }
    public Date getOperateDate() {
        return operateDate;
    }
    public void setOperateDate(Date operateDate) {
        this.operateDate = operateDate;
    }
    public Long getOperatorId() {
        return operatorId;
    }
    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }
    public Long getTableId() {
        return tableId;
    }
    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }
    public String getRecordCode() {
    	return recordCode;
    }
    public void setRecordCode(String recordCode) {
    	this.recordCode = recordCode;
    }
    /**
     * A null tableId adds no filter, so every table's history is returned; rows are ordered on the
     * operation-date column, and first and max go straight to the criteria's list call.
     */
    public List query(int first, int max){
    	Criteria criteria = TTabMtHistoryDelegate.criteria();
    	if(getTableId()!=null){
    		criteria.add(Expression.eq(TTabMtHistory.TABLEID, getTableId()));
    	}
		criteria.addOrder(TTabMtHistory.OPERATEDATE,false);
    	return criteria.list(first, max);
    }
    
    /**
     * Counts with the same tableId filter as query but without ordering, since order does not
     * change a count.
     */
    public int queryCount(){
    	Criteria criteria = TTabMtHistoryDelegate.criteria();
    	if(getTableId()!=null){
    		criteria.add(Expression.eq(TTabMtHistory.TABLEID, getTableId()));
    	}
    	return criteria.count();
    }
    
    /**
     * Copies this bean's properties onto a new TTabMtHistory entity and creates it; any failure,
     * in copying or creating, is rethrown as the exception ExceptionFactory.parse builds.
     */
    public void create() throws GenericException{
    	TTabMtHistory entity = new TTabMtHistory();
    	try{
    		BeanUtils.copyProperties(entity, this);
    		TTabMtHistoryDelegate.create(entity);
    	}catch(Exception e){
    		throw ExceptionFactory.parse(e);
    	}
    }
}
