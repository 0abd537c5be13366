/*
 * Implements IMetaManagementService for callers that go through that interface. Each method
 * forwards to the matching static method of MetaManageService, which in turn delegates to
 * MetaService, so both routes reach the same logic and the same shared state.
 */
package com.ralvafen.pub.ccp.meta.metaservice;

import com.ralvafen.pub.ccp.service.meta.EntityMeta;
import com.ralvafen.pub.ccp.service.meta.IMetaManagementService;

public final class MetaManageServiceImpl implements IMetaManagementService {

	/**
	 * @see com.ralvafen.pub.ccp.service.meta.IMetaManagementService#registerEntity(com.ralvafen.pub.ccp.service.meta.EntityMeta)
	 */
	@Override
	public void registerEntity(EntityMeta bo) {
		MetaManageService.registerEntity(bo);

	}

	/**
	 * @see com.ralvafen.pub.ccp.service.meta.IMetaManagementService#updateEntity(com.ralvafen.pub.ccp.service.meta.EntityMeta)
	 */
	@Override
	public void updateEntity(EntityMeta bo) {
		MetaManageService.updateEntity(bo);

	}

	@Override
	public void removeEntity(EntityMeta bo) {
		MetaManageService.removeEntity(bo);
	}

	@Override
	public void removeEntity(String classSignature) {
		MetaManageService.removeEntity(classSignature);
	}

}
