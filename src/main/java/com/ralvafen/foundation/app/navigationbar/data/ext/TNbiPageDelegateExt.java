/*
 * Finds one TNbiPage by pageName with a Hibernate Criteria query on the current session, inside a
 * profiling detail that the outer finally always ends.
 */
package com.ralvafen.foundation.app.navigationbar.data.ext;

import com.ralvafen.foundation.app.navigationbar.data.TNbiPage;
import com.ralvafen.foundation.app.navigationbar.data.TNbiPageDelegate;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.framework.ObjectNotFoundException;
import com.ralvafen.pub.util.Log;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Expression;

public class TNbiPageDelegateExt extends TNbiPageDelegate
{
    public static TNbiPage findTNbiPageByName(String pageName) throws GenericException
    {
		Object profileKey = monitor.startProfileDetail("load");
		Log.debug(TNbiPageDelegate.class, "load:"+pageName);
		TNbiPage entity = null;
		try 
		{
			try {
				Session session = HibernateSession3.currentSession();
				Criteria tnbPageCriteria = session.createCriteria(TNbiPage.class);
				tnbPageCriteria = tnbPageCriteria.add(Expression.eq("pageName", pageName));
				List tnbPageList = tnbPageCriteria.list();
				// The first match wins when names repeat. An empty result becomes null and is then
				// turned into the framework ObjectNotFoundException, so the method never returns
				// null.
				entity = tnbPageList.isEmpty() ? null : (TNbiPage) tnbPageList.get(0);
				if(entity==null){
					throw new ObjectNotFoundException();
				}
			} catch (HibernateException e) {
				// Hibernate's not-found exception is rewrapped as the framework one; other
				// Hibernate failures are converted by ExceptionFactory.parse.
				if (e instanceof org.hibernate.ObjectNotFoundException) {
					throw new ObjectNotFoundException((Throwable) (e));
				} else
					throw ExceptionFactory.parse(e);
			}
		}
		finally {
			monitor.endProfileDetail(profileKey);
		}
		return entity;
    }


}
