/*
 * Reads and bulk-deletes TNbiImage rows through the current Hibernate session. The finder builds a
 * Criteria query from whichever of its three filters are given. The two remove methods run HQL
 * bulk deletes keyed on page or category. Each method opens a profiling detail first, closes it in
 * finally, and maps HibernateException to the framework exception types.
 */
package com.ralvafen.foundation.app.navigationbar.data.ext;

import com.ralvafen.foundation.app.navigationbar.data.TNbiImage;
import com.ralvafen.foundation.app.navigationbar.data.TNbiImageDelegate;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.util.Log;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.ObjectNotFoundException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Expression;

public class TNbiImageDelegateExt extends TNbiImageDelegate 
{
	/**
	 * find the images by moduleId, pageId and categoryId; null arguments are not filtered on
	 * @param moduleId
	 * @param pageId
	 * @param categoryId
	 * @return the matching images
	 * @throws GenericException
	 */
    public static List findTNbiImageByMPC(String moduleId, Long pageId,Long categoryId)throws GenericException
    {
		Object profileKey = monitor.startProfileDetail("load");
		Log.debug(TNbiImageDelegateExt.class, "load:"+pageId+","+moduleId+","+categoryId+",");
		try 
		{
			Session session = HibernateSession3.currentSession();
			Criteria tnbImageCriteria = session.createCriteria(TNbiImage.class);
			// Each non-null argument adds one equality restriction, and Criteria joins added
			// restrictions with AND. For example, moduleId "m1", pageId null and categoryId 3
			// match only rows with categoryId 3 and moduleId "m1", while three nulls return every
			// image.
			if(pageId != null)
			{
				tnbImageCriteria = tnbImageCriteria.add(Expression.eq("pageId", pageId));
			}
			if(categoryId != null)
			{
				tnbImageCriteria = tnbImageCriteria.add(Expression.eq("categoryId", categoryId));
			}
			if(moduleId != null)
			{
				tnbImageCriteria = tnbImageCriteria.add(Expression.eq("moduleId", moduleId));
			}
			List tnbimageList = tnbImageCriteria.list();
			// When nothing matches, an empty list is returned; unlike the name lookups, no
			// not-found exception is raised here.
			return tnbimageList;
		}
		catch (HibernateException e) 
		{
			if (e instanceof ObjectNotFoundException)
			{
				throw new com.ralvafen.pub.framework.ObjectNotFoundException((Throwable) (e));
			}
			else 
				throw ExceptionFactory.parse(e);
		}
		finally {
			monitor.endProfileDetail(profileKey);
		}
    }
    
    /**
     * remove the tnbi by pageId
     * @param pageId
     * @throws GenericException
     */
    public static void removeByPageId(Long pageId)throws GenericException
    {
    	Object profileKey = monitor.startProfileDetail("load");
    	try 
    	{
    		Session session = HibernateSession3.currentSession();
    		// The HQL bulk delete runs in the database without loading the entities. pageId must
    		// be non-null, since longValue() on null throws NullPointerException before the query
    		// runs.
    		Query query = session.createQuery("delete from TNbiImage where pageId=:pageId");
    		query.setLong("pageId", pageId.longValue());
    		query.executeUpdate();
		}
		catch (HibernateException e) 
		{	
			throw ExceptionFactory.parse(e);
		}
		finally {
			monitor.endProfileDetail(profileKey);
		}
    }
    
    /**
     * remove the tnbi by categoryId
     * @param categoryId
     * @throws GenericException
     */
    public static void removeByCategoryId(Long categoryId)throws GenericException
    {
    	Object profileKey = monitor.startProfileDetail("load");
    	try 
    	{
    		Session session = HibernateSession3.currentSession();
    		// Same pattern keyed on categoryId: every image of the category is removed, and a
    		// category with no images deletes nothing without error.
    		Query query = session.createQuery("delete from TNbiImage where categoryId=:categoryId");
    		query.setLong("categoryId", categoryId.longValue());
    		query.executeUpdate();
		}
		catch (HibernateException e) 
		{	
			throw ExceptionFactory.parse(e);
		}
		finally {
			monitor.endProfileDetail(profileKey);
		}
    }
}
