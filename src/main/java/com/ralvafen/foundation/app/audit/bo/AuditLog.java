/*
 * Holds one audit log entry and offers static lookups over stored audit records through
 * TAuditLogDelegate. queryAudit and queryCount both build their Criteria with queryCriteria, so a
 * page of results and its total always use the same filters. loadAuditLog reads one record by id
 * and copies its properties, matched by name, into a new AuditLog.
 */
package com.ralvafen.foundation.app.audit.bo;

import com.ralvafen.foundation.app.audit.data.TAuditLog;
import com.ralvafen.foundation.app.audit.data.TAuditLogDelegate;
import com.ralvafen.foundation.module.db.data.Criteria;
import com.ralvafen.foundation.module.db.data.Expression;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.Date;
import java.util.List;

public class AuditLog {
	private Long logId;
	private Long transactionType;
	private Long objectType;
	private Long objectId;
	private String objectCode;   
	private String clientIp;     
	private Long    operatorId;           
	private String  operatorName;          
	private String  organId;                 
	private java.util.Date     systemTime;    
	private java.util.Date     localTime;     
	private String transactionInfo;               
	private String dbUser;                          
	private String dbClientMachine;                  
	private String dbClientUser;                                                
	private String clientApplication;
	
	public String getClientApplication() {
		return clientApplication;
	}
	public void setClientApplication(String clientApplication) {
		this.clientApplication = clientApplication;
	}
	public String getClientIp() {
		return clientIp;
	}
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}
	public String getDbClientMachine() {
		return dbClientMachine;
	}
	public void setDbClientMachine(String dbClientMachine) {
		this.dbClientMachine = dbClientMachine;
	}
	public String getDbClientUser() {
		return dbClientUser;
	}
	public void setDbClientUser(String dbClientUser) {
		this.dbClientUser = dbClientUser;
	}
	public String getDbUser() {
		return dbUser;
	}
	public void setDbUser(String dbUser) {
		this.dbUser = dbUser;
	}
	public java.util.Date getLocalTime() {
		return localTime;
	}
	public void setLocalTime(java.util.Date localTime) {
		this.localTime = localTime;
	}
	public Long getLogId() {
		return logId;
	}
	public void setLogId(Long logId) {
		this.logId = logId;
	}
	public String getObjectCode() {
		return objectCode;
	}
	public void setObjectCode(String objectCode) {
		this.objectCode = objectCode;
	}
	public Long getObjectId() {
		return objectId;
	}
	public void setObjectId(Long objectId) {
		this.objectId = objectId;
	}
	public Long getObjectType() {
		return objectType;
	}
	public void setObjectType(Long objectType) {
		this.objectType = objectType;
	}
	public Long getOperatorId() {
		return operatorId;
	}
	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}
	public String getOperatorName() {
		return operatorName;
	}
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	public String getOrganId() {
		return organId;
	}
	public void setOrganId(String organId) {
		this.organId = organId;
	}
	public java.util.Date getSystemTime() {
		return systemTime;
	}
	public void setSystemTime(java.util.Date systemTime) {
		this.systemTime = systemTime;
	}
	public String getTransactionInfo() {
		return transactionInfo;
	}
	public void setTransactionInfo(String transactionInfo) {
		this.transactionInfo = transactionInfo;
	}
	public Long getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(Long transactionType) {
		this.transactionType = transactionType;
	}
	
   /**
    * first and max go straight to Criteria.list as paging bounds. Use queryCount with the same vo
    * to get the total behind the page.
    */
   public static List queryAudit(AuditLogVO vo,int first,int max){
   	Criteria c = queryCriteria(vo);
   	return c.list(first,max);
   }  
   
   /**
    * Each filter is added only when its vo field is set, so an empty vo adds no conditions. Only
    * logId, the date range, transactionType, objectType, transactionInfo and operatorName are read
    * here.
    */
   private static Criteria queryCriteria(AuditLogVO vo) {
	   Criteria c = TAuditLogDelegate.criteria();
	   
	   if(vo.getLogId() != null){	
		  c.add(TAuditLog.LOGID,vo.getLogId());
	   }

	   // Together with the next check this gives a range on SYSTEMTIME that includes both ends.
	   // Either end may be left null for an open range.
	   if(vo.getStartDate()!=null){
		  c.add(Expression.ge(TAuditLog.SYSTEMTIME,vo.getStartDate()));
	   }

	   if(vo.getEndDate()!=null){
		  c.add(Expression.le(TAuditLog.SYSTEMTIME,vo.getEndDate()));
	   }	
  
	   // A transaction type of 0 counts as no filter, the same as null.
	   if(vo.getTransactionType()!= null && vo.getTransactionType().intValue()!=0){
		  c.add(TAuditLog.TRANSACTIONTYPE,vo.getTransactionType());
	   }
	   
	   if(vo.getObjectType()!= null && vo.getObjectType().intValue()!=0){
		  c.add(TAuditLog.OBJECTTYPE,vo.getObjectType());
	   }
	   
	   // Substring match: "login" becomes the pattern "%login%".
	   if(vo.getTransactionInfo()!=null && !vo.getTransactionInfo().equals("")){
		  c.add(Expression.like(TAuditLog.TRANSACTIONINFO,"%"+vo.getTransactionInfo()+"%"));
	   }
	   
	   // The name is used as the LIKE pattern just as given, with no wildcards added, so it
	   // matches the whole name unless the caller puts % in it.
	   if(vo.getOperatorName()!=null && !vo.getOperatorName().equals("")){
		  c.add(Expression.like(TAuditLog.OPERATORNAME,vo.getOperatorName()));
	   }	
	   
	   // Results are sorted on LOGID. The false flag passed to addOrder controls the direction.
	   c.addOrder(TAuditLog.LOGID,false);
	   return c;
   } 
   
   /**
    * Counts the rows matching the same filters that queryAudit uses.
    */
   public static int queryCount(AuditLogVO vo){
	  Criteria c = queryCriteria(vo);
	  return c.count();	
   }
   
   
   /**
    * Any failure from the load or from the property copy is rethrown through
    * ExceptionFactory.parse.
    */
   public static AuditLog loadAuditLog(Long logId) throws Exception{
   	TAuditLog log;
	try {
		log = TAuditLogDelegate.load(logId);
		AuditLog auditLog = new AuditLog();
		// The new AuditLog receives the loaded record's values. Only properties whose names match
		// on both sides are filled.
		BeanUtils.copyProperties(auditLog,log);
		return auditLog;
	} catch (Exception e) {
		 throw ExceptionFactory.parse(e);	
	}
   }
	
}
