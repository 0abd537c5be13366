/*
 * Service contract for paged audit searches, and their matching totals, filtered by an AuditLogVO.
 */
package com.ralvafen.foundation.app.audit.ds;

import com.ralvafen.foundation.app.audit.bo.AuditLogVO;

import java.util.List;

public interface AuditQueryDS{
	public List queryAudit(AuditLogVO vo, int firstPos, int pgsize)
	throws Exception;

	public int queryAuditCount(AuditLogVO vo) throws Exception;
}
