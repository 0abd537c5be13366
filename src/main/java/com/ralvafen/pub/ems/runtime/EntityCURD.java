/*
 * Create, read, update and delete helpers for entities: new instances come from EntityTranslator,
 * and every persistence call runs on the session from SessionUtil and rethrows any failure as
 * EMSException with the original as cause. None of these methods flushes or commits the session
 * itself.
 */
package com.ralvafen.pub.ems.runtime;

import com.ralvafen.pub.ccp.service.ems.entity.Entity;
import com.ralvafen.pub.ems.EMSException;

import java.io.Serializable;

import org.hibernate.Session;

public class EntityCURD {

	public static <E extends Entity> E newEntity(Class<E> entityClz)
			throws EMSException {
		E entity = null;
		try {
			// The interface type is mapped to its implementation class and instantiated, so the
			// caller gets a concrete object typed as the interface.
			entity = EntityTranslator.getImplEntity(entityClz);
		} catch (Exception ex) {
			throw new EMSException("Create new entity error!--" + ex.getMessage(),ex);
		}
		return entity;
	}

	public static void persist(Entity entity) throws EMSException {
		try {
			Session session = SessionUtil.getEMSSession();
			session.saveOrUpdate(entity);
		} catch (Exception ex) {
			throw new EMSException("Persist entity to database error!--"
					+ ex.getMessage(),ex);
		}
	}

	public static <E extends Entity> E get(Class<E> entityClz,
			Serializable primaryKey) throws EMSException {
		Class<?> clz = null;
		try {
			// The session is asked with the implementation class, not the type the caller passed,
			// since that is the class Hibernate knows.
			clz = EntityTranslator.getImplEntityClass(entityClz);
			Session session = SessionUtil.getEMSSession();
			// get returns null when no row has this key, unlike load below.
			return (E) session.get(clz, primaryKey);
		} catch (Exception ex) {
			throw new EMSException("Get entity(" + entityClz.getName()
					+ ") error!--" + ex.getMessage(),ex);
		}
	}

	public static <E extends Entity> E load(Class<E> entityClz,
			Serializable primaryKey) throws EMSException {
		Class<?> clz = null;
		try {
			clz = EntityTranslator.getImplEntityClass(entityClz);
			Session session = SessionUtil.getEMSSession();
			// load may return an uninitialized proxy without reading the database, so a missing
			// row can surface later, when the proxy is first used.
			return (E) session.load(clz, primaryKey);
		} catch (Exception ex) {
			throw new EMSException("Load entity(" + entityClz.getName()
					+ ") error!--" + ex.getMessage(),ex);
		}
	}

	public static void remove(Entity entity) throws EMSException {
		try {
			Session session = SessionUtil.getEMSSession();
			session.delete(entity);
		} catch (Exception ex) {
			throw new EMSException("Remove entity error!--" + ex.getMessage(),ex);
		}
	}

	public static void remove(Class<? extends Entity> entityClz,
			Serializable primaryKey) throws EMSException {
		try {
			Session session = SessionUtil.getEMSSession();
			// Removing by key obtains the entity through load, so type resolution matches load and
			// load's EMSException is wrapped again here.
			session.delete(EntityCURD.load(entityClz, primaryKey));
		} catch (Exception ex) {
			throw new EMSException("Remove entity error!--" + ex.getMessage(),ex);
		}
	}

	public static <E extends Entity> E merge(E entity) throws EMSException {
		try {
			Session session = SessionUtil.getEMSSession();
			// merge copies the given state onto a session-managed instance and returns that
			// instance; callers should keep using the returned object.
			return (E) session.merge(entity);
		} catch (Exception ex) {
			throw new EMSException("Merge entity error!--" + ex.getMessage(),ex);
		}
	}
}
