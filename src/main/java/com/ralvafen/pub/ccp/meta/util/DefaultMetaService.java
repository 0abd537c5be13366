/*
 * Answers every metadata lookup with null, whatever the argument, and refuses initialize by
 * throwing UnsupportImplementException, so no EntityMeta ever comes from this implementation.
 */
package com.ralvafen.pub.ccp.meta.util;

import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.IMetaServiceAPI;
import com.ralvafen.pub.ccp.service.meta.exception.UnsupportImplementException;

import java.util.Collection;

public class DefaultMetaService implements IMetaServiceAPI {

	@Override
	public EntityMeta getEntityMetaByClass(Class<? extends Object> clazz) {
		return null;
	}

	@Override
	public EntityMeta getEntityMetaByClassSignature(String classSignature) {
		return null;
	}

	@Override
	public EntityMeta getEntityMetaById(String entityBOMetaId) {
		return null;
	}

	@Override
	public Collection<EntityMeta> initialize() {
		throw new UnsupportImplementException();
	}

}
