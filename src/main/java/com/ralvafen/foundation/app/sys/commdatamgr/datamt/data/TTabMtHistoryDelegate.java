/*
 * Offers static create, update, remove and load for TTabMtHistory records. Each call chooses
 * between two paths: the Hibernate session returned by HibernateSession3.currentSession(), or the
 * plain JDBC methods of TTabMtHistoryDao when that session is null. Every operation starts a named
 * profile detail on the shared monitor and ends it in finally, and rethrows failures as the result
 * of ExceptionFactory.parse. In the session path, remove relies on load, and criteria() hands out
 * query criteria backed by a new DAO.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.data;

import com.ralvafen.foundation.app.sys.commdatamgr.datamt.data.impl.dao.TTabMtHistoryDao;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.data.Criteria;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.ObjectNotFoundException;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 *<p>Title: TTabMtHistoryDelegate</p>
 */
public class TTabMtHistoryDelegate
{
    /**
     * logger
     */
    private static Log logger = Log
            .getLogger(TTabMtHistoryDelegate.class);

    /**
     * monitor for profile
     */
    private static Monitor monitor = null;

    /**
     * Runs once when the class loads, so the monitor exists before any static method asks it for a
     * profile detail.
     */
    static
    {
        createMonitor();
    }

    /**
     * instance a Monitor
     */
    private static void createMonitor()
    {
        // The null check means a repeated call keeps the existing monitor instead of fetching and
        // renaming a new one.
        if (monitor == null)
        {
            monitor = MonitorFactory.getMonitor();
            // Profile entries from this class are labelled with its fully qualified name.
            monitor.setProgramName(TTabMtHistoryDelegate.class.getName());
        }
    }
    
    /**
     * create object for search
     * @return TTabMtHistory
     */
    private static TTabMtHistory getEntityWithPK(java.lang.Long historyId)
    {
        // Only the key is filled in; every other field of the returned entity stays null.
        TTabMtHistory po = new TTabMtHistory();
	
        po.setHistoryId(historyId);
	    
        return po;
    }

    public static java.lang.Long create(TTabMtHistory entity)
            throws GenericException
    {
        final Object detail = monitor.startProfileDetail("create");
        try
        {
	        Session s = HibernateSession3.currentSession();
	        
	        // A null session means no Hibernate context is active for this call, so the row is
	        // written through the DAO's JDBC insert instead.
	        if(s == null)
	        {
	            TTabMtHistoryDao.insert(entity);
	        }
	        else
	        {
	    		s.save(entity);
	        }
	        
            // Returns whatever id the entity holds after the write; the JDBC insert never changes
            // the entity, so in that branch this is the id the caller supplied.
            return entity.getHistoryId();
        }
        catch (Exception e)
        {
            // Catching Exception also takes in unchecked exceptions from the DAO branch, so
            // callers only ever see the parsed form.
            throw ExceptionFactory.parse(e);
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    public static void update(TTabMtHistory entity) throws GenericException
    {
        final Object detail = monitor.startProfileDetail("update");

        if (logger.isDebugEnabled())
        {
            logger.debug("update:" + entity);
        }

        TTabMtHistory tempEntity = null;

        try
        {
	        Session s = HibernateSession3.currentSession();
	        
	        if(s == null)
	        {
	            TTabMtHistoryDao.update(entity);
	        }
	        else
	        {
	    		// The session's instance for this key, after BeanUtils.copyProperties with the
	    		// caller's entity, is the object handed to s.update, not the caller's entity
	    		// itself.
	    		tempEntity = (TTabMtHistory)s.load(TTabMtHistory.class, entity
	                    .getHistoryId());
	
	            BeanUtils.copyProperties(tempEntity, entity);
	
	            s.update(tempEntity);
	        }
        }
        catch (Exception e)
        {
            throw ExceptionFactory.parse(e);
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    public static void remove(java.lang.Long historyId)
            throws GenericException
    {
        final Object detail = monitor.startProfileDetail("remove");

        if (logger.isDebugEnabled())
        {
            logger.debug("remove:" + historyId);
        }

        try
        {
	        Session s = HibernateSession3.currentSession();
	        
	        if(s == null)
	        {
	            TTabMtHistoryDao.delete(historyId);
	        }
	        else
	        {
	            // Goes through this class's load, so a key with no row raises
	            // ObjectNotFoundException before any delete is attempted.
	            TTabMtHistory po = load(historyId);
	    
	            s.delete(po);
	    
	            // Flushing makes Hibernate run the delete SQL now, so database errors surface
	            // inside this try and are parsed here rather than at a later flush.
	            s.flush();
	        }
        }
        catch (ObjectNotFoundException e)
        {
            // Only these two exception types are parsed here; any other, such as an unchecked one
            // from the DAO branch or a GenericException from load, propagates as thrown.
            throw ExceptionFactory.parse(e);
        }
        catch (HibernateException e)
        {
            throw ExceptionFactory.parse(e);
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    public static TTabMtHistory load(java.lang.Long historyId)
            throws ObjectNotFoundException, GenericException
    {
        final Object detail = monitor.startProfileDetail("load");

        if (logger.isDebugEnabled())
        {
            logger.debug("load:" + historyId);
        }

        try
        {
	        Session s = HibernateSession3.currentSession();
	        
	        if(s == null)
	        {
	            TTabMtHistory entity = TTabMtHistoryDao.load(historyId);
		
	            // The DAO returns null when no row has this key, and that becomes a not-found
	            // error here.
	            if (entity == null) throw new ObjectNotFoundException();
		
	            return entity;
	        }
	        else
	        {
	            TTabMtHistory entity = (TTabMtHistory)s.load(TTabMtHistory.class,
	    	            historyId);
	
	            if (entity == null) throw new ObjectNotFoundException();
	
	            return entity;
	        }
        }
        catch (HibernateException e)
        {
            // Hibernate's own not-found exception is rewrapped as the module's
            // ObjectNotFoundException, the same type the JDBC branch throws for a missing row.
            if (e instanceof org.hibernate.ObjectNotFoundException)
            {
                throw new ObjectNotFoundException(e);
            }
            throw ExceptionFactory.parse(e);
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    public static TTabMtHistory fillEntity(ResultSet rs)
            throws GenericException
    {
        final Object detail = monitor.startProfileDetail("fillEntity");

        try
        {
            // Reads only the row the cursor is on, so the caller must already have positioned rs,
            // for example with rs.next().
            return TTabMtHistoryDao.fillEntity(rs);
        }
        catch (SQLException e)
        {
            throw ExceptionFactory.parse(e);
        }
        finally
        {
            monitor.endProfileDetail(detail);
        }
    }

    public static Criteria criteria()
    {
        // Each call wraps a new DAO, which carries the T_TAB_MT_HISTORY table name and the
        // property-to-column maps.
        return new Criteria(new TTabMtHistoryDao());
    }
}
