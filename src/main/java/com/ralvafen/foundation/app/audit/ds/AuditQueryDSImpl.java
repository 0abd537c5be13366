/*
 * Builds and runs Hibernate HQL queries over audit log entries joined to their transaction types,
 * returning either a page of AuditLogVO results or a total count. queryAudit and queryAuditCount
 * both start from the same join, extend it through generateCondition, which appends one filter per
 * populated AuditLogVO field, and then call setDateCondtionValue, which binds the date
 * placeholders those filters added. Both steps must read the same VO so the placeholder count and
 * bind order agree. queryAudit then pages the rows and converts them through recombineList, and
 * Hibernate failures are wrapped in RTException.
 */
package com.ralvafen.foundation.app.audit.ds;

import com.ralvafen.foundation.app.audit.bo.AuditLogVO;
import com.ralvafen.foundation.app.audit.data.TAuditLog;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * <p>
 * Title: AuditQueryDSImpl
 * </p>
 * <p>
 * Description: Implementation of AuditQueryDS
 * </p>
 * 
 */

public class AuditQueryDSImpl implements AuditQueryDS{

    /**
     * Logs the generated HQL at info level and one trace line per applied filter at debug level.
     */
    Log log = Log.getLogger( AuditQueryDSImpl.class);

    /**
     * queryAudit
     * 
     * @param vo
     *            AuditLogVO
     * @param startNum
     *            the start position of the search result to return
     * @param pgsize
     *            the maximum number of the search result to return
     * @return list of the query result for audit info
     * @throws HibernateException
     */
    public List queryAudit( AuditLogVO vo, int startNum, int pgsize )
            throws HibernateException
    {
        // Uses the session HibernateSession3 holds for the current context; this method does not
        // close it.
        Session session = HibernateSession3.currentSession();
        List list = null;
        ArrayList resultList = new ArrayList();
        // Selects the entity plus the sub-system id and warning level of the matching
        // transaction-type row, so each result row is a three-element array in this order, which
        // recombineList relies on.
        String hql = "select a,b.subSystemId,b.warningLevel from TAuditLog a,TAuditTranType b "
                + "where a.transactionType = b.transactionType ";
        hql = generateCondition( hql, vo );
        // Newest entries come first, and the paging below cuts its window from this order.
        hql = hql + " order by a.systemTime desc";
        if ( log.isInfoEnabled() )
        {
            log.info( "The HQL : " + hql );
        }
        try
        {
            Query query = session.createQuery( hql );

            int index = 0;

            //to set values of date conditon
            setDateCondtionValue( query, vo );

            // startNum is a zero-based row offset and pgsize the row limit, so startNum 20 with
            // pgsize 10 returns the 21st to 30th newest matching entries.
            query.setFirstResult( startNum );
            query.setMaxResults( pgsize );

            list = query.list();
            if ( log.isDebugEnabled() )
            {
                log.debug( "The return List size : " + list.size() );
            }
            if ( list != null )
            {
                // When nothing matches, the empty resultList is returned rather than null.
                recombineList( list, resultList );
            }
        }
        catch ( HibernateException ex )
        {
            // Failures while creating, binding or listing the query are rethrown as RTException
            // with the original cause attached.
            throw new RTException( "QueryAudit Error ", ex );
        }
        return resultList;
    }

    /**
     * queryAuditCount
     * 
     * @param vo
     *            AuditLogVO
     * @return count of the query result for audit info
     * @throws HibernateException
     */
    public int queryAuditCount( AuditLogVO vo ) throws HibernateException
    {

        List list = null;
        Session session = HibernateSession3.currentSession();
        // Uses the same join and filters as queryAudit, so the count equals the number of rows
        // queryAudit can page through; a count needs no ordering.
        String hql = "select count(*) from TAuditLog a,TAuditTranType b "
                + "where a.transactionType = b.transactionType ";
        hql = generateCondition( hql, vo );
        try{
        	Query query = session.createQuery(hql);
        	//to set values of date conditon
        	setDateCondtionValue(query, vo);
        	
        	// list() returns the single count row described below; a null or empty result counts
        	// as 0.
        	list = query.list();
        }catch(HibernateException e){
        	throw new RTException("QueryAuditCount Error ", e);
        }

        // count(*) yields a single row holding the count
        return list == null || list.isEmpty() || list.get(0) == null ? 0
                : ( ( Number )list.get( 0 ) ).intValue();
    }

    /**
     * Appends one " and ..." clause for each filter the VO carries, where a null or zero number
     * and a null or empty string both mean no filter. Numbers are inlined directly, and strings
     * are quoted after StringUtils.escapeSql; for example a logId of 7 adds " and a.logId=7". vo
     * must not be null.
     */
    private String generateCondition( String hql, AuditLogVO vo )
    {
        if ( vo.getLogId() != null && vo.getLogId().intValue() != 0 )
        {
            hql = hql + " and a.logId=" + vo.getLogId().intValue();
        }
        if ( vo.getOperatorName() != null && !""
                .equals( vo.getOperatorName() ) )
        {
            if ( log.isDebugEnabled() )
            {
                log.debug( "The operator has a value" );
            }
            hql = hql + " and a.operatorName ='"
                    + StringUtils.escapeSql( vo.getOperatorName() ) + "' ";
        }

        // transactionType and objectType filter the log row a, while warningLevel and subSystem
        // below filter the joined type row b.
        if ( vo.getTransactionType() != null
                && vo.getTransactionType().intValue() != 0 )
        {
            if ( log.isDebugEnabled() )
            {
                log.debug( "The TransactionType has a value" );
            }
            hql = hql + " and a.transactionType = "
                    + vo.getTransactionType().longValue();
        }

        if ( vo.getObjectType() != null
                && vo.getObjectType().intValue() != 0 )
        {
            if ( log.isDebugEnabled() )
            {
                log.debug( "The ObjectType has a value" );
            }
            hql = hql + " and a.objectType = "
                    + vo.getObjectType().longValue();
        }

        if ( vo.getObjectCode() != null && !"".equals( vo.getObjectCode() ) )
        {
            if ( log.isDebugEnabled() )
            {
                log.debug( "The ObjectCode has a value" );
            }
            hql = hql + " and a.objectCode = '"
                    + StringUtils.escapeSql( vo.getObjectCode() ) + "'";
        }

        if ( vo.getWarningLevel() != null
                && vo.getWarningLevel().intValue() != 0 )
        {
            if ( log.isDebugEnabled() )
            {
                log.debug( "The WarningLevel has a value" );
            }
            hql = hql + " and b.warningLevel= "
                    + vo.getWarningLevel().intValue();
        }

        if ( vo.getSubSystem() != null && vo.getSubSystem().intValue() != 0 )
        {
            if ( log.isDebugEnabled() )
            {
                log.debug( "The SubSystem has a value" );
            }
            hql = hql + " and b.subSystemId= "
                    + vo.getSubSystem().intValue();
        }

        // Dates become positional placeholders with the start date first, and setDateCondtionValue
        // binds them in that order. Reordering these, or adding another placeholder before them,
        // would bind the values to the wrong parameters.
        if ( vo.getStartDate() != null || vo.getEndDate() != null )
        {
            if ( vo.getStartDate() != null )
            {
                if ( log.isDebugEnabled() )
                {
                    log.debug( "The StartDate has a value" );
                }
                hql += " and  a.systemTime >=? ";
            }
            if ( vo.getEndDate() != null )
            {
                if ( log.isDebugEnabled() )
                {
                    log.debug( "The EndDate has a value" );
                }
                hql += " and a.systemTime <= ?";
            }

        }

        return hql;
    }

    /**
     * Converts the raw query rows into AuditLogVO objects added to resultList.
     */
    private void recombineList( List list, ArrayList resultList )
    {
        if ( list != null )
        {
            for ( int i = 0; i < list.size(); i++ )
            {
                // Each row follows queryAudit's select: the TAuditLog entity, then the sub-system
                // id and warning level of its transaction type.
                Object[] row = ( Object[] )list.get( i );
                TAuditLog auditLog = ( TAuditLog )row[0];

                // These two values are set after the property copy, so the VO ends with the joined
                // type row's values.
                Integer subSystem = ( Integer )row[1];
                Integer warningLevel = ( Integer )row[2];
                AuditLogVO vo = new AuditLogVO();
                try
                {
                    BeanUtils.copyProperties( vo, auditLog );
                } catch ( Exception ex )
                {
                    // A copy failure on any row aborts the whole conversion with an RTException.
                    throw new RTException( ex );
                }
                vo.setSubSystem( subSystem );
                vo.setWarningLevel( warningLevel );
                resultList.add( vo );
            }
        }
    }

    /**
     * Binds the start date (from 00:00:00) and end date (until 23:59:59)
     * placeholders added by generateCondition.
     */
    private void setDateCondtionValue( Query query, AuditLogVO vo )
    {
        // Parameter position: it advances only after a start date is bound, so the end date takes
        // position 1 when a start date exists and 0 when it does not, matching generateCondition.
        int index = 0;
        try
        {

            if ( vo.getStartDate() != null )
            {
                Calendar startDate = Calendar.getInstance();
                startDate.setTime( vo.getStartDate() );
                // Moves the start to 00:00:00 of its day, so a start date given at 14:30 still
                // includes entries from earlier that day.
                startDate.set( Calendar.HOUR_OF_DAY, 0 );
                startDate.set( Calendar.MINUTE, 0 );
                startDate.set( Calendar.SECOND, 0 );
                query.setTimestamp( index, startDate.getTime() );
                index++;
            }

            if ( vo.getEndDate() != null )
            {
                Calendar endDate = Calendar.getInstance();
                endDate.setTime( vo.getEndDate() );
                // Moves the end to 23:59:59 of its day, so the whole end day is included; equal
                // start and end dates cover that entire day.
                endDate.set( Calendar.HOUR_OF_DAY, 23 );
                endDate.set( Calendar.MINUTE, 59 );
                endDate.set( Calendar.SECOND, 59 );
                query.setTimestamp( index, endDate.getTime() );
            }
        } catch ( HibernateException ex )
        {
            if ( log.isInfoEnabled() )
            {
                log.info( "Error in set startdate and enddate into hql " );
            }
            // Binding failures are logged at info level, then rethrown as RTException.
            throw new RTException( "Error in set startdate and enddate into hql ", ex );
        }
    }
}
