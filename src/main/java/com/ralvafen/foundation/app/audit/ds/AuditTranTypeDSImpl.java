/*
 * Implements AuditTranTypeDS by calling static and instance methods of the AuditTranType business
 * object; only the single-type load is converted, into an AuditTranTypeVO.
 */
package com.ralvafen.foundation.app.audit.ds;

import com.ralvafen.foundation.app.audit.bo.AuditTranType;
import com.ralvafen.foundation.app.audit.bo.AuditTranTypeVO;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.List;

public class AuditTranTypeDSImpl implements AuditTranTypeDS {
	
	public int queryTranTypes(AuditTranTypeVO vo) {
		return AuditTranType.queryCount(vo);
	}
	
	public AuditTranTypeVO loadTransType(Long tranId) throws GenericException {
		try{
			AuditTranType auditTranType = AuditTranType.loadTransType(tranId);
			AuditTranTypeVO vo = new AuditTranTypeVO();
			// Copies the loaded entity into a new VO so callers never receive the entity itself;
			// any failure is converted by ExceptionFactory.parse.
			BeanUtils.copyProperties(vo,auditTranType);
			return vo;
		}catch(Exception e){
			throw ExceptionFactory.parse(e);
		}
	}

	public List queryTransTypes(AuditTranTypeVO vo, int first, int max)
			throws GenericException {
		return AuditTranType.queryTransTypes(vo,first,max);
	}

	public void setTransType(String enable,Long transactionType)
			throws GenericException {
		// Loads the record by the same id that the update receives; exceptions from the load or
		// the update propagate without being converted.
		AuditTranType auditTranType = AuditTranType.loadTransType(transactionType);
		auditTranType.updateTransTyep(enable,transactionType);
	}

}
