/*
 * Static entry point for changing entity metadata; each method passes its argument unchanged to
 * the matching MetaService call.
 */
package com.ralvafen.pub.ccp.meta.metaservice;

import com.ralvafen.pub.ccp.meta.metaservice.internal.MetaService;
import com.ralvafen.pub.ccp.service.meta.EntityMeta;

public final class MetaManageService {

	public static void registerEntity(EntityMeta bo) {
		MetaService.registerEntity(bo);
	}

	public static void updateEntity(EntityMeta bo) {
		MetaService.updateEntity(bo);
	}
	
	public static void removeEntity(EntityMeta bo) {
		MetaService.removeEntity(bo);
	}

	/**
	 * This overload identifies the entity by its class signature string instead of an EntityMeta.
	 */
	public static void removeEntity(String classSignature) {
		MetaService.removeEntity(classSignature);
	}

}
