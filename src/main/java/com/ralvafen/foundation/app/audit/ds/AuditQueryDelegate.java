package com.ralvafen.foundation.app.audit.ds;

import com.ralvafen.foundation.app.audit.bo.AuditLogVO;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.web.service.MultiCompanySupportFactory;

import java.util.List;

/**
 * <p>Title: AuditQueryDelegate</p>
 * <p>Description: AuditQueryDelegate provides three methods to search the audit
 * info</p>
 * 
 */

public class AuditQueryDelegate  {

    Log log = Log.getLogger(AuditQueryDelegate.class);

    public AuditQueryDelegate()
    {
    }

    /**
     * provides method to search audit info
     * @param vo AuditLogVO
     * @param firstRow
     * @param pageSize
     * @return the search result
     * @throws Exception
     */
    public static List queryAudit(AuditLogVO vo,int firstRow, int pageSize) throws Exception
    {
        // Obtains the implementation through MultiCompanySupportFactory rather than DSProxy, which
        // the other delegates use.
        AuditQueryDS ds=(AuditQueryDS)MultiCompanySupportFactory.newInstance(AuditQueryDS.class);
        return ds.queryAudit(vo,firstRow,pageSize);
    }
    /**
     * provides method to get the audit info count
     * @param vo AuditLogVO
     * @return the search result
     * @throws Exception
     */
    public static int queryAuditCount(AuditLogVO vo)throws Exception
    {
        AuditQueryDS ds=(AuditQueryDS)MultiCompanySupportFactory.newInstance(AuditQueryDS.class);
        return ds.queryAuditCount(vo);
    }
    /**
     * provides method to load the audit info by logId
     * @param logId
     * @return the search result
     * @throws Exception
     */
    public static AuditLogVO loadAuditInfo(Long logId) throws Exception
    {
        AuditLogVO vo = new AuditLogVO();
        vo.setLogId(logId);
        AuditQueryDS ds=(AuditQueryDS)MultiCompanySupportFactory.newInstance(AuditQueryDS.class);
        // Queries by logId with a page of one row; a logId of null or 0 applies no filter, so the
        // newest log is returned instead.
        List list = ds.queryAudit(vo,0,1);
        // The request vo is discarded so that null is returned when nothing matches.
        vo = null;
        if(list != null && list.size() != 0)
        {
            vo = (AuditLogVO)list.get(0);
        }
        return vo;
    }
}
