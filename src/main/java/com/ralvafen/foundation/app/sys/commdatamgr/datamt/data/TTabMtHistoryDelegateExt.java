/*
 * Runs one HQL query with no filter, so it returns every TTabMtHistory entity, and it times the
 * query on a monitor named after this class. Unlike the delegate, it has no JDBC fallback and uses
 * the current Hibernate session directly, so that session must be active.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.data;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.foundation.module.profile.MonitorFactory;
import com.ralvafen.foundation.module.profile.api.Monitor;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 *<p>Title: TTabMtHistoryDelegateExt</p>
 */
public class TTabMtHistoryDelegateExt
{

    /**
     * monitor for profile
     */
    private static Monitor monitor = MonitorFactory.getMonitor();

    /**
     * Names the monitor once, when the class loads, so each profile detail is labelled with this
     * class.
     */
    static
    {
        monitor.setProgramName(TTabMtHistoryDelegateExt.class.getName());
    }

    /*an empty constructor*/
    private TTabMtHistoryDelegateExt()
    {
    }

    public static List findNothing() throws GenericException
    {
        final Object detail = monitor.startProfileDetail("findNothing");

        try
        {
            StringBuffer buf = new StringBuffer();
            buf.append("select o");
            buf.append("  from TTabMtHistory o");

            Session s = HibernateSession3.currentSession();

            Query q = s.createQuery(buf.toString());


            // With no where clause, the list holds every stored TTabMtHistory; an empty table
            // gives an empty list.
            return q.list();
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

}
