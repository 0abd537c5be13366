/*
 * Provides static create, update, remove and load operations for TNbiCategory beans, plus row
 * mapping and a Criteria factory. Each operation asks HibernateSession3 for the current session.
 * When there is none it falls back to the static methods of TNbCategoryDao; otherwise it works
 * through the Hibernate session. Every method except criteria opens a profile detail on the
 * class-level monitor and closes it in a finally block, and failures are turned into
 * GenericException by ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.navigationbar.data;

import com.ralvafen.foundation.app.navigationbar.data.impl.dao.TNbCategoryDao;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.pub.framework.ExceptionFactory;
import com.ralvafen.pub.framework.GenericException;
import com.ralvafen.pub.framework.ObjectNotFoundException;
import com.ralvafen.pub.framework.data.Criteria;
import com.ralvafen.pub.framework.profile.Monitor;
import com.ralvafen.pub.framework.profile.MonitorFactory;
import com.ralvafen.pub.util.BeanUtils;
import com.ralvafen.pub.util.Log;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public class TNbiCategoryDelegate {
	/**
	 * Shared by all calls and created once by the static initializer; the null check in
	 * createMonitor stops a repeat call from replacing it.
	 */
	protected static Monitor monitor = null;
	static {
		createMonitor();
	}

	private static void createMonitor() {
		if (monitor == null) {
			monitor = MonitorFactory.getMonitor();
			monitor.setProgramName(TNbiCategoryDelegate.class.getName());
		}
	}

	public static Long create(TNbiCategory aTNbiCategory)
			throws GenericException {
		Object detailObj = monitor.startProfileDetail("create");
		try {
			Session hsess =HibernateSession3.currentSession();
			if(hsess == null){
				TNbCategoryDao.insert(aTNbiCategory);
			}else{
				hsess.save(aTNbiCategory);
			}
			// The id is read back from the bean after the insert or save, so it is whatever value
			// the DAO or the session left on it.
			return aTNbiCategory.getCategoryId();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			monitor.endProfileDetail(detailObj);
		}

	}

	public static void update(TNbiCategory aTNbiCategory)
			throws GenericException {
		Object detailObj = monitor.startProfileDetail("update");
		Log.debug(TNbiCategoryDelegate.class, "update:" + aTNbiCategory);
		TNbiCategory loaded=null;

		try {
			Session hsess =HibernateSession3.currentSession();
			if(hsess == null){
				TNbCategoryDao.update(aTNbiCategory);
			}else{
				// The session's own instance is updated rather than the caller's object, so two
				// objects with one identifier never sit in the session.
				loaded= (TNbiCategory)hsess.load(TNbiCategory.class, aTNbiCategory.getCategoryId());
				BeanUtils.copyProperties(loaded, aTNbiCategory);
				hsess.update(loaded);
			  }
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			monitor.endProfileDetail(detailObj);
		}
	}

	public static void remove(Long aCategoryId)
			throws GenericException {
		Object detailObj = monitor.startProfileDetail("remove");
		Log.debug(TNbiCategoryDelegate.class, "remove:" + aCategoryId);
		try {
			Session hsess =HibernateSession3.currentSession();
			if(hsess == null){
				TNbCategoryDao.delete(aCategoryId);
			}else{
				// Going through load first turns a missing id into ObjectNotFoundException before
				// any delete is attempted.
				TNbiCategory loaded=load(aCategoryId);
				hsess.delete(loaded);
				// Flushing runs the delete now, so a database failure is raised inside this try
				// and converted by the HibernateException branch.
				hsess.flush();
			}
		} catch (ObjectNotFoundException e) {
			throw ExceptionFactory.parse(e);
		} catch (HibernateException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			monitor.endProfileDetail(detailObj);
		}
	}

	public static TNbiCategory load(Long aCategoryId)
			throws ObjectNotFoundException, GenericException {
		Object detailObj = monitor.startProfileDetail("load");
		Log.debug(TNbiCategoryDelegate.class, "load:" + aCategoryId);
		try {
			Session hsess =HibernateSession3.currentSession();
			if(hsess == null){
				TNbiCategory bean = TNbCategoryDao.load(aCategoryId);
				if (bean == null) {
					throw new ObjectNotFoundException();
				}
				return bean;
			}
			TNbiCategory bean = (TNbiCategory) hsess.load(TNbiCategory.class,
					aCategoryId);
			if (bean == null) {
				throw new ObjectNotFoundException();
			}
			return bean;
		} catch (HibernateException e) {
			// Hibernate's load can defer the lookup, so a missing row may surface as Hibernate's
			// own not-found exception; it is rewrapped as the framework type this method declares.
			if (e instanceof org.hibernate.ObjectNotFoundException) {
				throw new ObjectNotFoundException(e);
			} else {
				throw ExceptionFactory.parse(e);
			}
		} finally {
			monitor.endProfileDetail(detailObj);
		}
	}

	public static TNbiCategory fillEntity(ResultSet rs)
			throws GenericException {
		Object detailObj = monitor.startProfileDetail("fillEntity");
		try {
			return TNbCategoryDao.fillEntity(rs);
		} catch (SQLException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			monitor.endProfileDetail(detailObj);
		}
	}

	public static Criteria criteria() {
		return new Criteria(new TNbCategoryDao());
	}

}
