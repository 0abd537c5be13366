/*
 * Resolves any Identifiable metadata element from its identifier string; IMetaService extends it.
 */
package com.ralvafen.pub.ccp.service.meta;

public interface IdentifierLoadable {
	
	public Identifiable getElementMetaByIdentifier(String  identifier);
	
}
