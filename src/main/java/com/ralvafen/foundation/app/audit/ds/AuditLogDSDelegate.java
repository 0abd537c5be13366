/*
 * Static entry points for audit-log queries. Each method gets an AuditLogDS instance from
 * DSProxy.newInstance and forwards its arguments unchanged. Any exception, checked or not, is
 * rethrown as whatever ExceptionFactory.parse builds from it.
 */
package com.ralvafen.foundation.app.audit.ds;

import com.ralvafen.foundation.app.audit.bo.AuditLogVO;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.service.DSProxy;

import java.util.List;

public class AuditLogDSDelegate {
	public static List queryAuditLog(AuditLogVO vo, int firstRow, int pageSize)
			throws GenericException {
		try {
			// A service instance is requested on every call; none is kept between calls.
			AuditLogDS logService = (AuditLogDS) DSProxy
					.newInstance(AuditLogDS.class);
			return logService.queryAuditLog(vo, firstRow, pageSize);
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}

	public static AuditLogVO loadAuditLog(Long logId) throws GenericException {
		try {
			AuditLogDS logService = (AuditLogDS) DSProxy
					.newInstance(AuditLogDS.class);
			return logService.loadAuditLog(logId);
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}
	
	/**
	 * This wraps the count call in the same way, so callers must handle GenericException here even
	 * though AuditLogDS.queryAuditLogCount declares none.
	 */
	public static int queryAuditLogCount(AuditLogVO vo) throws GenericException {
		try {
			AuditLogDS logService = (AuditLogDS) DSProxy
					.newInstance(AuditLogDS.class);
			return logService.queryAuditLogCount(vo);
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		}
	}
}
