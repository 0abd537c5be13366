/*
 * Offers static create, update, remove and load for TNbiImage beans, plus ResultSet mapping and a
 * Criteria factory. Each call first looks for a current Hibernate session from HibernateSession3.
 * If there is none, it delegates to the static methods of TNbiImageDao; if there is one, it uses
 * save, load, update and delete on that session. Every method but criteria is timed through the
 * shared monitor, and exceptions leave as GenericException after ExceptionFactory.parse.
 */
package com.ralvafen.foundation.app.navigationbar.data;

import com.ralvafen.foundation.app.navigationbar.data.impl.dao.TNbiImageDao;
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

public class TNbiImageDelegate {
	/**
	 * Built once in the static initializer and then used by every method for profiling.
	 */
	protected static Monitor monitor = null;
	static {
		createMonitor();
	}

	private static void createMonitor() {
		if (monitor == null) {
			monitor = MonitorFactory.getMonitor();
			monitor.setProgramName(TNbiImageDelegate.class.getName());
		}
	}

	public static Long create(TNbiImage aTNbiImage)
			throws GenericException {
		// The detail object returned here must be handed back to endProfileDetail, which the
		// finally block does even when the call throws.
		Object detailObj = monitor.startProfileDetail("create");
		try {
			Session hsess =HibernateSession3.currentSession();
			if(hsess == null){
				TNbiImageDao.insert(aTNbiImage);
			}else{
				hsess.save(aTNbiImage);
			}
			// The returned id comes from the bean after the write, so it reflects any value the
			// DAO or session assigned.
			return aTNbiImage.getImageId();
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			monitor.endProfileDetail(detailObj);
		}

	}

	public static void update(TNbiImage aTNbiImage)
			throws GenericException {
		Object detailObj = monitor.startProfileDetail("update");
		Log.debug(TNbiImageDelegate.class, "update:" + aTNbiImage);
		TNbiImage loaded=null;

		try {
			Session hsess =HibernateSession3.currentSession();
			if(hsess == null){
				TNbiImageDao.update(aTNbiImage);
			}else{
				// Loads the session-held instance for this id and merges the caller's bean into
				// it, so the session never holds two objects with the same identifier.
				loaded= (TNbiImage)hsess.load(TNbiImage.class, aTNbiImage.getImageId());
				BeanUtils.copyProperties(loaded, aTNbiImage);
				hsess.update(loaded);
			  }
		} catch (Exception e) {
			throw ExceptionFactory.parse(e);
		} finally {
			monitor.endProfileDetail(detailObj);
		}
	}

	public static void remove(Long aImageId)
			throws GenericException {
		Object detailObj = monitor.startProfileDetail("remove");
		Log.debug(TNbiImageDelegate.class, "remove:" + aImageId);
		try {
			Session hsess =HibernateSession3.currentSession();
			if(hsess == null){
				TNbiImageDao.delete(aImageId);
			}else{
				// Calling load first means a missing id fails with ObjectNotFoundException, which
				// the catch below converts.
				TNbiImage loaded=load(aImageId);
				hsess.delete(loaded);
				// Forces the delete to run here, so database errors are caught and converted in
				// this method.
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

	public static TNbiImage load(Long aImageId)
			throws ObjectNotFoundException, GenericException {
		Object detailObj = monitor.startProfileDetail("load");
		Log.debug(TNbiImageDelegate.class, "load:" + aImageId);
		try {
			Session hsess =HibernateSession3.currentSession();
			if(hsess == null){
				TNbiImage bean = TNbiImageDao.load(aImageId);
				if (bean == null) {
					throw new ObjectNotFoundException();
				}
				return bean;
			}
			TNbiImage bean = (TNbiImage) hsess.load(TNbiImage.class,
					aImageId);
			if (bean == null) {
				throw new ObjectNotFoundException();
			}
			return bean;
		} catch (HibernateException e) {
			// A deferred lookup may report a missing row through Hibernate's exception; it becomes
			// the framework's ObjectNotFoundException, while other Hibernate errors go through
			// ExceptionFactory.
			if (e instanceof org.hibernate.ObjectNotFoundException) {
				throw new ObjectNotFoundException(e);
			} else {
				throw ExceptionFactory.parse(e);
			}
		} finally {
			monitor.endProfileDetail(detailObj);
		}
	}

	public static TNbiImage fillEntity(ResultSet rs)
			throws GenericException {
		Object detailObj = monitor.startProfileDetail("fillEntity");
		try {
			// Maps the row the ResultSet currently points at; a SQLException becomes
			// GenericException.
			return TNbiImageDao.fillEntity(rs);
		} catch (SQLException e) {
			throw ExceptionFactory.parse(e);
		} finally {
			monitor.endProfileDetail(detailObj);
		}
	}

	public static Criteria criteria() {
		// Each call builds a new Criteria over a fresh DAO instance.
		return new Criteria(new TNbiImageDao());
	}

}
