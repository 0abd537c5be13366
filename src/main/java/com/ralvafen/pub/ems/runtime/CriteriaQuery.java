/*
 * Resolves the requested entity type to its implementation class through EntityTranslator and
 * opens a Hibernate criteria for it on the current EMS session, returned inside the service
 * Criteria type.
 */
package com.ralvafen.pub.ems.runtime;

import com.ralvafen.pub.ccp.service.ems.entity.Entity;
import com.ralvafen.pub.ems.EMSException;
import com.ralvafen.pub.ems.service.Criteria;

import org.hibernate.Session;

public class CriteriaQuery {

	public static Criteria createCriteria(Class<? extends Entity> entityClz)
			throws EMSException {
		Criteria crt = null;
		try {
			Class<?> clz = EntityTranslator.getImplEntityClass(entityClz);
			Session session = SessionUtil.getEMSSession();
			crt = new Criteria(session.createCriteria(clz));
		} catch (Exception ex) {
			// Any failure, including an implementation class that cannot be resolved, is rethrown
			// as EMSException naming the requested type.
			throw new EMSException("Create criteria error,entity="
					+ entityClz.getName() + "!", ex);
		}
		return crt;
	}

}
