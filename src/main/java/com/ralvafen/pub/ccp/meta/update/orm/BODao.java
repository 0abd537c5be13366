/*
 * Performs the same five lookups as the JDBC version through Hibernate Criteria and HQL on the
 * session returned by HibernateSessionManager3.currentSession(). No session is opened or closed
 * here, so the caller's session must be active. Search and count add the same optional filters,
 * but each value is passed to like exactly as given with no wildcard added, so input without "%"
 * acts as an exact match. Single-value lookups return an id from the first result, or null.
 */
package com.ralvafen.pub.ccp.meta.update.orm;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.ccp.meta.metaservice.internal.model.BOModel;
import com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.BO;
import com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.Category;
import com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.ReflectRegister;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class BODao {

	/**
	 * Paging is 1-based: pageNo 3 and pageSize 20 give first result 40 and at most 20 rows, that
	 * is rows 41 to 60.
	 */
	public static List<BOModel> searchBO(BOModel model, int pageNo, int pageSize) {
		Session se = HibernateSessionManager3.currentSession();
		Criteria c = se.createCriteria(BO.class);
		if (model.getName() != null && model.getName().trim().length() > 0)
			c.add(Restrictions.like("boName", model.getName()));
		if (model.getLabel() != null && model.getLabel().trim().length() > 0)
			c.add(Restrictions.like("label", model.getLabel()));
		if (model.getCategoryId() != null
				&& model.getCategoryId().trim().length() > 0)
			c.add(Restrictions.like("categoryId", model.getCategoryId()));
		if (model.getEntityId() != null
				&& model.getEntityId().trim().length() > 0)
			c.add(Restrictions.like("entityId", model.getEntityId()));
		// Sorting by category then name gives pages a fixed order, so consecutive page numbers do
		// not overlap.
		c.addOrder(Order.asc("categoryId"));
		c.addOrder(Order.asc("boName"));
		c.setMaxResults(pageSize);
		c.setFirstResult(pageSize * (pageNo - 1));

		// Hibernate returns a raw list here; its elements are the mapped BO objects.
		List<BO> bos = c.list();

		List<BOModel> models = new ArrayList<BOModel>();
		BOModel m = null;

		for (BO bo : bos) {
			m = new BOModel();
			m.setName(bo.getBoName());
			String label = bo.getLabel();
			// A missing label falls back to the name, and a missing description falls back to that
			// label.
			if (label == null)
				label = m.getName();
			m.setLabel(label);
			String desc = bo.getDescription();
			if (desc == null)
				desc = m.getLabel();
			m.setDescription(desc);

			m.setCategoryId(bo.getCategoryId());
			m.setEntityId(bo.getEntityId());
			models.add(m);

		}
		return models;
	}

	/**
	 * Counts ids under the same filters as the search; the cast assumes the count projection comes
	 * back as an Integer.
	 */
	public static int totalCountofBO(BOModel model) {
		Session se = HibernateSessionManager3.currentSession();
		Criteria c = se.createCriteria(BO.class);
		if (model.getName() != null && model.getName().trim().length() > 0)
			c.add(Restrictions.like("boName", model.getName()));
		if (model.getLabel() != null && model.getLabel().trim().length() > 0)
			c.add(Restrictions.like("label", model.getLabel()));
		if (model.getCategoryId() != null
				&& model.getCategoryId().trim().length() > 0)
			c.add(Restrictions.like("categoryId", model.getCategoryId()));
		if (model.getEntityId() != null
				&& model.getEntityId().trim().length() > 0)
			c.add(Restrictions.like("entityId", model.getEntityId()));
		c.setProjection(Projections.count("id"));
		return ((Integer) c.uniqueResult()).intValue();
	}

	/**
	 * Exact match on category and name; returns the id of the first BO found, or null.
	 */
	public static String searchBO(String categoryId, String boName) {
		Session se = HibernateSessionManager3.currentSession();
		String hql = "from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.BO where categoryId=:categoryId and boName=:boName";
		Query query = se.createQuery(hql);
		query.setString("categoryId", categoryId);
		query.setString("boName", boName);
		@SuppressWarnings("unchecked")
		List<BO> list = query.list();
		String id = null;
		if (list.size() > 0) {
			id = list.get(0).getId();
		}
		return id;
	}

	/**
	 * Returns the class id of the first ReflectRegister with this category and name, or null.
	 */
	public static String searchEntity(String categoryId, String name) {
		Session se = HibernateSessionManager3.currentSession();
		String hql = "from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.ReflectRegister where categoryId=:categoryId and name=:name";
		Query query = se.createQuery(hql);
		query.setString("categoryId", categoryId);
		query.setString("name", name);
		@SuppressWarnings("unchecked")
		List<ReflectRegister> list = query.list();
		String id = null;
		if (list.size() > 0) {
			id = list.get(0).getClassId();
		}
		return id;
	}

	/**
	 * The argument is matched against the category uri, and the category's id is returned, or
	 * null.
	 */
	public static String searchCategory(String categoryId) {
		Session se = HibernateSessionManager3.currentSession();
		String hql = "from com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.Category where uri=:uri";
		Query query = se.createQuery(hql);
		query.setString("uri", categoryId);
		@SuppressWarnings("unchecked")
		List<Category> list = query.list();
		String id = null;
		if (list.size() > 0) {
			id = list.get(0).getId();
		}
		return id;
	}
}
