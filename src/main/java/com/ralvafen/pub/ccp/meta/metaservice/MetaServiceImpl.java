/*
 * Implements the metadata lookup interface IMetaService by forwarding each call, with its
 * arguments unchanged, to the static MetaService methods. Nothing is cached, checked or converted
 * here, so results, nulls and exceptions are exactly what MetaService produces. Lookups come in
 * three shapes: a single element by identifier, a single element by name within a category id, and
 * every meta of one category. Entities can additionally be found by class signature.
 */
package com.ralvafen.pub.ccp.meta.metaservice;

import com.ralvafen.pub.ccp.meta.metaservice.internal.MetaService;
import com.ralvafen.pub.ccp.service.meta.BizObjectMeta;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.IMetaService;
import com.ralvafen.pub.ccp.service.meta.Identifiable;
import com.ralvafen.pub.ccp.service.meta.exception.UnknowElementTypeException;

import java.util.Collection;

public class MetaServiceImpl implements IMetaService {
	/**
	 * @see com.ralvafen.pub.ccp.service.meta.IMetaService#getBOMetaByIdentifier(java.lang.String)
	 */
	@Override
	public BizObjectMeta getBOMetaByIdentifier(String boId) {
		return MetaService.getBOMetaByIdentifier(boId);
	}

	/**
	 * @see com.ralvafen.pub.ccp.service.meta.IMetaService#getBOMetaByName(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public BizObjectMeta getBOMetaByName(String boName, String categoryId) {
		return MetaService.getBOMetaByName(boName, categoryId);
	}

	/**
	 * @see com.ralvafen.pub.ccp.service.meta.IMetaService#getBOMetas(java.lang.String)
	 */
	@Override
	public Collection<BizObjectMeta> getBOMetas(String categoryId) {
		return MetaService.getBOMetas(categoryId);
	}

	/**
	 * @see com.ralvafen.pub.ccp.service.meta.IMetaService#getElementMetaByIdentifier(java.lang.String)
	 */
	@Override
	public Identifiable getElementMetaByIdentifier(String uri)
			throws UnknowElementTypeException {
		// The result may be any kind of meta element; an UnknowElementTypeException raised by
		// MetaService passes straight through to the caller.
		return MetaService.getElementMetaByIdentifier(uri);
	}

	/**
	 * @see com.ralvafen.pub.ccp.service.meta.IMetaService#getEntityMetaByClassSignature(java.lang.String)
	 */
	@Override
	public EntityMeta getEntityMetaByClassSignature(String className) {
		// The class signature used here is the same kind of key that MetaManageService accepts for
		// removing an entity.
		return MetaService.getEntityMetaByClassSignature(className);
	}

	/**
	 * @see com.ralvafen.pub.ccp.service.meta.IMetaService#getEntityMetaByIdentifier(java.lang.String)
	 */
	@Override
	public EntityMeta getEntityMetaByIdentifier(String entityId) {
		return MetaService.getEntityMetaByIdentifier(entityId);
	}

	/**
	 * @see com.ralvafen.pub.ccp.service.meta.IMetaService#getEntityMetaByName(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public EntityMeta getEntityMetaByName(String entityName, String categoryId) {
		return MetaService.getEntityMetaByName(entityName, categoryId);
	}

	/**
	 * @see com.ralvafen.pub.ccp.service.meta.IMetaService#getEntityMetas(java.lang.String)
	 */
	@Override
	public Collection<EntityMeta> getEntityMetas(String categoryId) {
		return MetaService.getEntityMetas(categoryId);
	}

}
