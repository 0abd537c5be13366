/*
 * Supplies static create, update, remove and load for TNbiPage beans, plus row mapping and a
 * Criteria factory. Each call checks HibernateSession3 for a current session. It uses TNbiPageDao
 * when there is none and the Hibernate session otherwise. Every method except criteria runs inside
 * a profile detail on the shared monitor, closed in finally, and errors are rethrown as
 * GenericException by ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.navigationbar.data;

import com.ralvafen.foundation.app.navigationbar.data.impl.dao.TNbiPageDao;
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

public class TNbiPageDelegate {
	/**
	 * Set up once by the static block; all calls record their timing through it.
	 */
	protected static Monitor monitor = null;
	static {
		createMonitor();
	}

	private static void createMonitor() {
		if (monitor == null) {
			monitor = MonitorFactory.getMonitor();
			monitor.setProgramName(TNbiPageDelegate.class.getName());
		}
	}

	public static Long create(TNbiPage aTNbiPage)
			throws GenericException {
		Object detailObj = monitor.startProfileDetail("create");
		try {
			Session hsess =HibernateSession3.currentSession();
			if(hsess == null){
				TNbiPageDao.insert(aTNbiPage);
			}else{
				hsess.save(aTNbiPage);
			}
			// Returns the page id the bean holds after the insert or save, as set by the DAO or
			// the session.
			return aTNbiPage.getPageId();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			monitor.endProfileDetail(detailObj);
		}

	}

	public static void update(TNbiPage aTNbiPage)
			throws GenericException {
		Object detailObj = monitor.startProfileDetail("update");
		Log.debug(TNbiPageDelegate.class, "update:" + aTNbiPage);
		TNbiPage loaded=null;

		try {
			Session hsess =HibernateSession3.currentSession();
			if(hsess == null){
				TNbiPageDao.update(aTNbiPage);
			}else{
				// The caller's values are merged into the instance already held by the session,
				// and that instance is what gets updated, so no second object with this id enters
				// the session.
				loaded= (TNbiPage)hsess.load(TNbiPage.class, aTNbiPage.getPageId());
				BeanUtils.copyProperties(loaded, aTNbiPage);
				hsess.update(loaded);
			  }
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			monitor.endProfileDetail(detailObj);
		}
	}

	public static void remove(Long aPageId)
			throws GenericException {
		Object detailObj = monitor.startProfileDetail("remove");
		Log.debug(TNbiPageDelegate.class, "remove:" + aPageId);
		try {
			Session hsess =HibernateSession3.currentSession();
			if(hsess == null){
				TNbiPageDao.delete(aPageId);
			}else{
				// A missing page makes load throw ObjectNotFoundException, which is converted
				// below instead of reaching delete.
				TNbiPage loaded=load(aPageId);
				hsess.delete(loaded);
				// The flush makes the delete execute now, so its failures land in the
				// HibernateException branch.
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

	public static TNbiPage load(Long aPageId)
			throws ObjectNotFoundException, GenericException {
		Object detailObj = monitor.startProfileDetail("load");
		Log.debug(TNbiPageDelegate.class, "load:" + aPageId);
		try {
			Session hsess =HibernateSession3.currentSession();
			if(hsess == null){
				TNbiPage bean = TNbiPageDao.load(aPageId);
				if (bean == null) {
					throw new ObjectNotFoundException();
				}
				return bean;
			}
			TNbiPage bean = (TNbiPage) hsess.load(TNbiPage.class,
					aPageId);
			if (bean == null) {
				throw new ObjectNotFoundException();
			}
			return bean;
		} catch (HibernateException e) {
			// Hibernate's load may defer the lookup and report a missing row with its own
			// exception; that case is mapped to the framework not-found type, and every other
			// Hibernate error goes through ExceptionFactory.
			if (e instanceof org.hibernate.ObjectNotFoundException) {
				throw new ObjectNotFoundException(e);
			} else {
				throw ExceptionFactory.parse(e);
			}
		} finally {
			monitor.endProfileDetail(detailObj);
		}
	}

	public static TNbiPage fillEntity(ResultSet rs)
			throws GenericException {
		Object detailObj = monitor.startProfileDetail("fillEntity");
		try {
			// Reads the ResultSet's current row into a bean; a SQLException is converted to
			// GenericException.
			return TNbiPageDao.fillEntity(rs);
		} catch (SQLException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			monitor.endProfileDetail(detailObj);
		}
	}

	public static Criteria criteria() {
		// A new Criteria over a new TNbiPageDao is returned on every call.
		return new Criteria(new TNbiPageDao());
	}

}
