/*
 * Implements AuditLogDS by delegating to static methods of the AuditLog business object; only
 * loadAuditLog converts its result, copying the loaded entity into a new AuditLogVO.
 */
package com.ralvafen.foundation.app.audit.ds;

import com.ralvafen.foundation.app.audit.bo.AuditLog;
import com.ralvafen.foundation.app.audit.bo.AuditLogVO;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.List;

public class AuditLogDSImpl implements AuditLogDS {
	
	public int queryAuditLogCount(AuditLogVO vo) {
		return AuditLog.queryCount(vo);
	}
	
	public AuditLogVO loadAuditLog(Long logId) throws GenericException {
		try{
			AuditLog log = AuditLog.loadAuditLog(logId);
			AuditLogVO logVO = new AuditLogVO();
			// Gives the caller an AuditLogVO rather than the AuditLog entity; any failure here or
			// in the load is converted by ExceptionFactory.parse.
			BeanUtils.copyProperties(logVO,log);
			return logVO;
		}catch(Exception e){
			throw ExceptionFactory.parse(e);
		}
	}

	public List queryAuditLog(AuditLogVO vo, int firstRow, int pageSize)
			throws GenericException {
		return AuditLog.queryAudit(vo,firstRow,pageSize);
	}

}
