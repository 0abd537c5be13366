/*
 * Lists the dynamic entities whose entityMetaIdentifier property equals the given identifier, by
 * building an equality restriction on a criteria from the inherited createCriteria.
 */
package com.ralvafen.pub.ems.service;

import com.ralvafen.pub.ccp.service.ems.EMSException;
import com.ralvafen.pub.ccp.service.ems.IEMSDynEntityService;
import com.ralvafen.pub.ccp.service.ems.entity.DynamicEntity;
import com.ralvafen.pub.ems.service.criterion.Restrictions;

import java.util.List;

/**
 * <p>
 * EMSDynEntityServiceImpl represents for the implement of EMSDynEntityService
 * </p>
 **/
public class EMSDynEntityServiceImpl
		extends EMSServiceImpl
		implements IEMSDynEntityService{

	@Override
	public List<DynamicEntity> queryEntityByMeta(String entityMetaIdentifier) throws EMSException {
		Criteria criteria =  this.createCriteria(DynamicEntity.class);
		criteria.add(Restrictions.eq("entityMetaIdentifier",entityMetaIdentifier));
		// The cast is unchecked, and a HibernateException raised by the query reaches the caller
		// as EMSException through Criteria.list.
		return (List<DynamicEntity>)criteria.list();
	}

}
