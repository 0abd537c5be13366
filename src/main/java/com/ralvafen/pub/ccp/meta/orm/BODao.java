/*
 * Writes and queries BO rows through the current Hibernate session. It inserts rows with a
 * sequence-derived key, updates label and description by name and category, and searches by
 * prefix. saveBO only persists, so its insert is sent when the caller's session flushes, while the
 * update runs at once as a bulk HQL statement.
 */
package com.ralvafen.pub.ccp.meta.orm;

import com.ralvafen.foundation.module.db.hibernate.HibernateSessionManager3;
import com.ralvafen.pub.ccp.meta.metaservice.internal.model.BOModel;
import com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.BO;
import com.ralvafen.pub.ccp.service.pk.PKGenerator;
import com.ralvafen.pub.util.DBUtils;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class BODao {
	public static void saveBO(BOModel model)
	{
		// The next value of sequence S_META_ID becomes a string key through PKGenerator, and the
		// same key is written back into the model so the caller can read it after the call.
		Long id = DBUtils.getNextSequenceValue("S_META_ID");
		String sid = PKGenerator.generatorPK(id);
		BO bo = new BO();
		bo.setId(sid);
		bo.setBoName(model.getName());
		bo.setCategoryId(model.getCategoryId());
		bo.setDescription(model.getDescription());
		bo.setEntityId(model.getEntityId());
		bo.setLabel(model.getLabel());
		model.setBoId(sid);
		Session se = HibernateSessionManager3.currentSession();
		se.persist(bo);
	}

	public static void updateBO(BOModel model) throws Exception
	{
		Session se = HibernateSessionManager3.currentSession();
		// Matches on name and category together, so every row with that pair is updated; other
		// fields, including entityId, are left as they are.
		String hql="update com.ralvafen.pub.ccp.meta.metaservice.internal.pojo.BO set label=:label,description=:description where boname =:boName and categoryId=:categoryId";
		Query q = se.createQuery(hql);
		q.setString("label", model.getLabel());
		q.setString("description", model.getDescription());
		q.setString("boName", model.getName());
		q.setString("categoryId", model.getCategoryId());
		q.executeUpdate();
	}

	public static List<BOModel> searchBO(BOModel model) throws Exception
	{
		Session se=HibernateSessionManager3.currentSession();
		Criteria c = se.createCriteria(BO.class);
		// Each non-blank field adds a prefix LIKE, and the conditions are combined with AND; a
		// model with all four fields blank lists every BO.
		if(model.getName()!=null && model.getName().trim().length()>0)
		{
			c.add(Restrictions.like("boName", model.getName()+"%"));
		}
		if(model.getLabel()!=null && model.getLabel().trim().length()>0)
		{
			c.add(Restrictions.like("label", model.getLabel()+"%"));
		}
		if(model.getCategoryId()!=null && model.getCategoryId().trim().length()>0)
		{
			c.add(Restrictions.like("categoryId", model.getCategoryId()+"%"));
		}
		if(model.getEntityId()!=null && model.getEntityId().trim().length()>0)
		{
			c.add(Restrictions.like("entityId", model.getEntityId()+"%"));
		}
		List<BO> list = c.list();
		List<BOModel> models = new ArrayList<BOModel>(list.size());
		for(BO bo:list)
		{
			BOModel m = new BOModel();
			m.setName(bo.getBoName());
			String label = bo.getLabel();
			// Missing text falls back in a chain: a BO named "Order" with no label and no
			// description gets the label "Order" and the description "Order".
			if(label == null)
			{
				label = m.getName();
			}
			m.setLabel(label);

			String desc = bo.getDescription();
			if(desc==null)
			{
				 desc = m.getLabel();
			}
			m.setDescription(desc);
			m.setCategoryId(bo.getCategoryId());
			m.setEntityId(bo.getEntityId());
			m.setBoId(bo.getId());
			models.add(m);
		}
		return models;
	}

}
