/*
 * Base for parameter metadata that fixes the type to PARAMETER and supplies defaults for
 * subclasses to override: not an array or collection, no element type or relevant entity, and
 * position -1. The method field is the owner that getParent returns.
 */
package com.ralvafen.pub.ccp.service.meta;

public abstract class ParameterMetaAdapter extends
		MetaElementAdapter<ParameterMeta> implements ParameterMeta {

	public final MetaElementType getType() {
		return MetaElementType.PARAMETER;
	};

	protected MethodMeta method;

	@Override
	public boolean isArray() {
		return false;
	}

	@Override
	public boolean isCollection() {
		return false;
	}

	@Override
	public String getElementJavaType() {
		return null;
	}

	@Override
	public int getPosition() {
		return -1;
	}

	@Override
	public EntityMeta getRelevantEntity() {
		return null;
	}

	@Override
	public MethodMeta getParent()
	{
		return this.method;
	}
}
