/*
 * Business object for an audit transaction type. It redeclares the six properties of
 * TAuditTranType as its own fields, with overriding accessors, so every get and set on an instance
 * uses these fields. Updates pass the whole object to TAuditTranTypeDelegate.update.
 * queryTransTypes and queryCount share queryCriteria, so a page and its total use the same
 * filters. loadTransType copies a loaded record into a new instance.
 */
package com.ralvafen.foundation.app.audit.bo;

import com.ralvafen.foundation.app.audit.data.TAuditTranType;
import com.ralvafen.foundation.app.audit.data.TAuditTranTypeDelegate;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.data.Criteria;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.List;

public class AuditTranType extends TAuditTranType{

	private Long transactionType;
	private Integer warningLevel;
	private String typeName;
	/**
	 * A new instance starts with enabled and canDisable set to "N".
	 */
	private String enabled = "N";
	private String canDisable = "N";
	private Integer subSystemId;
	
	@Override
 	public String getCanDisable() {
		return canDisable;
	}
	@Override
	public void setCanDisable(String canDisable) {
		this.canDisable = canDisable;
	}
	@Override
	public String getEnabled() {
		return enabled;
	}
	@Override
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}
	@Override
	public Integer getSubSystemId() {
		return subSystemId;
	}
	@Override
	public void setSubSystemId(Integer subSystemId) {
		this.subSystemId = subSystemId;
	}
	@Override
	public Long getTransactionType() {
		return transactionType;
	}
	@Override
	public void setTransactionType(Long transactionType) {
		this.transactionType = transactionType;
	}
	@Override
	public String getTypeName() {
		return typeName;
	}
	@Override
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	@Override
	public Integer getWarningLevel() {
		return warningLevel;
	}
	@Override
	public void setWarningLevel(Integer warningLevel) {
		this.warningLevel = warningLevel;
	}
	
	/**
	 * The whole object goes to the delegate, and any failure is rethrown through
	 * ExceptionFactory.parse.
	 */
	public void updateTransType() throws GenericException{
		try {
			TAuditTranTypeDelegate.update(this);
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}
	
	/**
	 * Only transactionType and enabled are set here. The other fields go into the update as they
	 * stand, so on a fresh instance canDisable is "N" and typeName, warningLevel and subSystemId
	 * are null.
	 */
	public void updateTransTyep(String enable,Long transactionType) throws GenericException{
		this.transactionType = transactionType;
		this.enabled = enable;
		try {
			updateTransType();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}
	
	public static List queryTransTypes(AuditTranTypeVO vo,int first,int max){

		Criteria c = queryCriteria(vo);
		
		return c.list(first,max);
		
	}
	
	/**
	 * Each non-null field of the vo becomes an exact-match condition. The vo's enabled and
	 * canDisable start as "N", so a fresh vo returns only rows with both set to N unless the
	 * caller sets them to null.
	 */
	public static Criteria queryCriteria(AuditTranTypeVO vo){

       	Criteria c = TAuditTranTypeDelegate.criteria();
       	
       	if(vo.getCanDisable()!=null){
       		c.add(TAuditTranType.CANDISABLE,vo.getCanDisable());
       	}
       	
       	if(vo.getEnabled()!=null){
       	 	c.add(TAuditTranType.ENABLED,vo.getEnabled());	
       	}
       	
		if(vo.getSubSystemId()!=null){
			c.add(TAuditTranType.SUBSYSTEMID,vo.getSubSystemId());
		}
	
		if(vo.getTransactionType()!=null){
			c.add(TAuditTranType.TRANSACTIONTYPE,vo.getTransactionType());
		}
		
		if(vo.getTypeName()!=null){ 
			c.add(TAuditTranType.TYPENAME,vo.getTypeName());
		}
		
		if(vo.getWarningLevel()!=null){
			c.add(TAuditTranType.WARNINGLEVEL,vo.getWarningLevel());
		}
		// Sorted on TRANSACTIONTYPE. The false flag passed to addOrder controls the direction.
		c.addOrder(TAuditTranType.TRANSACTIONTYPE,false);
		return c;
	}
	
	/**
	 * The loaded record's properties are copied by name into a new AuditTranType, so the result
	 * reads through this class's own fields. Failures are rethrown through ExceptionFactory.parse.
	 */
	public static AuditTranType loadTransType(Long tranId) throws GenericException{
		TAuditTranType tranType;
		try {
			tranType = TAuditTranTypeDelegate.load(tranId);
			AuditTranType tranTypeBO = new AuditTranType();
			BeanUtils.copyProperties(tranTypeBO,tranType);
			return tranTypeBO;
		} catch (Exception e) {
	
			throw ExceptionFactory.parse(e);
		}
	}
	
	/**
	 * Counts the rows matching the same filters that queryTransTypes uses.
	 */
	public static int queryCount(AuditTranTypeVO vo){
		Criteria c = queryCriteria(vo);
		return c.count();
	}	
}
