/*
 * Base class for Hibernate DAOs. Each method fetches the session that HibernateSessionManager3
 * currently holds and performs one session operation. Any HibernateException is rethrown as an
 * unchecked WcDataAccessException, and its message names the class or object involved. Nothing
 * here commits or closes the session, so transactions belong to the callers, and writes stay
 * pending until a flush or commit.
 */
package com.ralvafen.pub.wincony.core;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.wincony.core.exceptions.WcDataAccessException;

import java.io.Serializable;

import org.hibernate.HibernateException;
import org.hibernate.Session;

@SuppressWarnings("unchecked")
public abstract class BaseHibernateDao {

	/**
	 * Uses Session.get, which returns null for a missing row; a HibernateException is rethrown,
	 * so callers can tell a failure from absence.
	 */
	public Object getObjectById(long id, Class c){
		Session session = HibernateSessionManager3.currentSession();
		Object obj = null;
		try {
			// The primitive id is boxed because Session.get takes a Serializable identifier.
			obj = session.get(c, new Long(id));
		} catch (HibernateException e){
			throw new WcDataAccessException("Load object failed, The class is " + c, e);
		}
		return obj;
	}
	
	

	public Object findObjectById(long id, Class c) {
		Session session = HibernateSessionManager3.currentSession();
		Object obj = null;		
		try {
			// Session.load can return an uninitialized proxy without querying the database. A
			// missing row then shows up as an exception on first access instead of as null here.
			obj = session.load(c, new Long(id));
		} catch (HibernateException e) {
			throw new WcDataAccessException("Load object failed, The class is " + c, e);
		}
		return obj;
	}
	
	public Object findObjectByCompositeId(Serializable compositeId, Class c) {
		Session session = HibernateSessionManager3.currentSession();
		Object obj = null;		
		try {
			// This has the same proxy behaviour as findObjectById, with the key object passed as
			// given.
			obj = session.load(c, compositeId);
		} catch (HibernateException e) {
			throw new WcDataAccessException("Load object failed, The class is " + c, e);
		}
		return obj;
	}
	
	/**
	 * As in getObjectById, a HibernateException here is rethrown rather than turned into null.
	 */
	public Object getObjectByCompositeId(Serializable compositeId, Class c) {
		Session session = HibernateSessionManager3.currentSession();
		Object obj = null;		
		try {
			obj = session.get(c, compositeId);
		} catch (HibernateException e) {
			throw new WcDataAccessException("Load object failed, The class is " + c, e);
		}
		return obj;
	}

	public Object addObject(Object object){
		Session session = HibernateSessionManager3.currentSession();		
		try {
			// save makes the object persistent. The same instance is returned so that calls can be
			// chained.
			session.save(object);
		} catch (HibernateException e) {
			throw new WcDataAccessException("Add object failed, The object is " + object, e);
		}
		return object;
	}

	public void removeObject(Object object) {
		Session session = HibernateSessionManager3.currentSession();
		try {
			session.delete(object);
		} catch (HibernateException e) {
			throw new WcDataAccessException("Remove object failed, The object is " + object, e);
		}
	}

	public Object updateObject(Object object) {
		Session session = HibernateSessionManager3.currentSession();		
		try {
			// saveOrUpdate inserts a transient object or reattaches a detached one, so this method
			// also works for new objects.
			session.saveOrUpdate(object);
		} catch (HibernateException e) {
			throw new WcDataAccessException("Update object failed, The object is " + object, e);
		}
		return object;
	}
	
	public void flush(){
		Session session = HibernateSessionManager3.currentSession();		
		try {
			// Pushes pending inserts, updates and deletes to the database. Constraint errors
			// usually surface here rather than at save.
			session.flush();
		} catch (HibernateException e) {
			throw new WcDataAccessException("Flash fail!", e);
		}
	}	

	public void clear(){
		Session session = HibernateSessionManager3.currentSession();		
		try {
			// Detaches every object and discards unflushed changes, so call flush first if those
			// changes must be kept.
			session.clear();
		} catch (HibernateException e) {
			throw new WcDataAccessException("Clear fail!", e);
		}
	}	

	public Session getSession() {		
		// Gives subclasses raw session access for queries; exceptions raised through it are not
		// wrapped.
		return HibernateSessionManager3.currentSession();
	}

}
