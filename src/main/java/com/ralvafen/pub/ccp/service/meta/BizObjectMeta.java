/*
 * Entity metadata that also exposes an underlying EntityMeta via getEntityMeta.
 */
package com.ralvafen.pub.ccp.service.meta;

public interface BizObjectMeta extends EntityMeta {
	
	public EntityMeta getEntityMeta();

}
