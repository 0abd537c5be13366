/*
 * Query-by-example over entities: the given entity's property values become match conditions on
 * its runtime class, with optional ordering and paging, plus a row count for the same example.
 * Errors are rethrown as EMSException.
 */
package com.ralvafen.pub.ems.runtime;

import com.ralvafen.pub.ccp.service.ems.entity.Entity;
import com.ralvafen.pub.ems.EMSException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Example;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;

public class EntityQuery {

	public static <E extends Entity> List<E> queryEntity(E entity,
			String[][] orderBy, boolean page, int firstRow, int fetchSize) {
		try {
			Session session = SessionUtil.getEMSSession();
			Criteria c = session.createCriteria(entity.getClass()).add(
					Example.create(entity));
			// Each orderBy row is {property, direction}; "desc" in any case sorts descending and
			// anything else ascending, e.g. {{"name","DESC"},{"id","up"}} sorts by name
			// descending, then id ascending.
			if (orderBy != null) {
				for (int i = 0; i < orderBy.length; i++) {
					if (orderBy[i][1].equalsIgnoreCase("desc")) {
						c.addOrder(Order.desc(orderBy[i][0]));
					} else {
						c.addOrder(Order.asc(orderBy[i][0]));
					}
				}
			}
			if (page) {
				c.setFirstResult(firstRow);
				c.setMaxResults(fetchSize);
			}
			return c.list();
		} catch (Exception ex) {
			throw new EMSException("Query entity error!", ex);
		}
	}

	public static int getTotalCountEntity(Entity entity) throws EMSException {
		try {
			Session session = SessionUtil.getEMSSession();
			Criteria c = session.createCriteria(entity.getClass()).add(
					Example.create(entity));
			// The row-count projection reduces the same example to one count value, read here as
			// an Integer.
			c.setProjection(Projections.projectionList().add(Projections.rowCount()));
			return (Integer)c.uniqueResult();
		} catch (Exception ex) {
			throw new EMSException("Get total row count by entity error!", ex);
		}
	}
}
