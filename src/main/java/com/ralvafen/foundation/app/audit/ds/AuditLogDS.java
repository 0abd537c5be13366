package com.ralvafen.foundation.app.audit.ds;

import com.ralvafen.foundation.app.audit.bo.AuditLogVO;
import com.ralvafen.foundation.module.GenericException;

import java.util.List;

/**
 * AuditLogDS provides a service to query and load audit log records.
 */

public interface AuditLogDS{
	/**
	 * Returns a raw list; firstRow and pageSize are passed through unchanged to the
	 * implementation.
	 */
	public List queryAuditLog(AuditLogVO vo, int firstRow, int pageSize)
			throws GenericException;

	public AuditLogVO loadAuditLog(Long logId) throws GenericException;
	
	/**
	 * Declares no checked exception, unlike the other two methods, so implementations must not
	 * throw checked exceptions here.
	 */
	public int queryAuditLogCount(AuditLogVO vo);
}
