package com.ralvafen.pub.ccp.service.ems;

import com.ralvafen.pub.ccp.service.ems.entity.DynamicEntity;

import java.util.List;

/**
 * Adds querying of dynamic entities described by metadata rather than by a Java class.
 */
public interface IEMSDynEntityService extends IEMSService {

	/**
	 * Query entities by entity meta id
	 *
	 * @param entityMetaId
	 * @throws EMSException
	 */
	public List<DynamicEntity> queryEntityByMeta(String entityMetaId)
			throws EMSException;
}
