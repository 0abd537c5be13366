/*
 * Looks up a single TNbiCategory by its categoryName through a Hibernate Criteria query on the
 * current session. The work runs inside a profiling detail that the finally block always ends, and
 * Hibernate failures are turned into the framework's exception types.
 */
package com.ralvafen.foundation.app.navigationbar.data.ext;

import com.ralvafen.foundation.app.navigationbar.data.TNbiCategory;
import com.ralvafen.foundation.app.navigationbar.data.TNbiCategoryDelegate;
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

public class TNbiCategoryDelegateExt extends TNbiCategoryDelegate
{
    public static TNbiCategory findTNbiCategoryByName(String categoryName)throws GenericException
    {
		Object profileKey = monitor.startProfileDetail("load");
		Log.debug(TNbiCategoryDelegateExt.class, "load:"+categoryName);
		TNbiCategory entity = null;
		try 
		{
			Session session = HibernateSession3.currentSession();
			Criteria tnbicategoryCriteria = session.createCriteria(TNbiCategory.class);
			tnbicategoryCriteria = tnbicategoryCriteria.add(Expression.eq("categoryName", categoryName));
			List tnbCategoryList = tnbicategoryCriteria.list();
			// An empty result becomes the framework ObjectNotFoundException, so callers never
			// receive null from this method.
			if(tnbCategoryList.isEmpty())
			{
				throw new ObjectNotFoundException();
			}
			// When several categories share the name, only the first row the query returns is
			// used.
			entity = (TNbiCategory) tnbCategoryList.get(0);
		}
		catch (HibernateException e) 
		{
			// Hibernate's own not-found exception is rewrapped as the framework
			// ObjectNotFoundException; every other HibernateException goes through
			// ExceptionFactory.parse.
			if (e instanceof org.hibernate.ObjectNotFoundException)
			{
				throw new ObjectNotFoundException((Throwable) (e));
			}
			else 
				throw ExceptionFactory.parse(e);
		}
		finally {
			monitor.endProfileDetail(profileKey);
		}
		return entity;
    }
}
