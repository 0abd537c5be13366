/*
 * A business method bound to the reference relation it filters; its RELATION key uses the same
 * string as EMSEntity.REFERENCE_RELATION.
 */
package com.ralvafen.pub.ems.metadata;

public interface EMSFilterMethod extends EMSBizMethod {
	static final String RELATION = "referenceRelation";

	EMSReferenceRelation<?> getRelation();
}
