/*
 * Service contract for audit transaction types: setting an enable flag by transaction type, paged
 * queries with a matching count, and loading one type by id.
 */
package com.ralvafen.foundation.app.audit.ds;

import com.ralvafen.foundation.app.audit.bo.AuditTranTypeVO;
import com.ralvafen.foundation.module.GenericException;

import java.util.List;

public interface AuditTranTypeDS {
	public void setTransType(String enable,Long transactionType)
			throws GenericException;
	
	public List queryTransTypes(AuditTranTypeVO vo, int first, int max)
	throws GenericException;
	
	public AuditTranTypeVO loadTransType(Long tranId)
		throws GenericException;

	public int queryTranTypes(AuditTranTypeVO vo);

}
