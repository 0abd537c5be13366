/*
 * Base for property metadata that fixes the type to PROPERTY. By default a property is NORMAL, has
 * no related entity, and is not readable, writable, required, an array or a collection. Ordering
 * is the inherited comparison, made final. The identifier is built by the shared identifier
 * service, which is looked up once at class load with failures logged only at debug level, and it
 * is cached after the first call.
 */
package com.ralvafen.pub.ccp.service.meta;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.meta.update.service.EntityChecker;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;

public abstract class PropertyMetaAdapter extends MetaElementAdapter<PropertyMeta> implements PropertyMeta {

	public final MetaElementType getType() {
		return MetaElementType.PROPERTY;
	};

	private static IIdentifierService idService;

	/**
	 * Log output from this class is reported under the EntityChecker logger name.
	 */
	private static Log log = Log.getLogger(EntityChecker.class);
	static
	{
		try
		{
			idService = CCPServiceFactory.getInstance(IIdentifierService.class);
		}
		catch(Exception e)
		{
			log.debug("Error occur when load PropertyMetaAdapter",e);
		}
	}

	private String identifier = null;

	@Override
	public MetaPropertyType getPropertyType() {
		return MetaPropertyType.NORMAL;
	}

	@Override
	public EntityMeta getRelateEntity() {
		return null;
	}

	@Override
	public boolean isReadable() {
		return false;
	}

	@Override
	public boolean isRequired() {
		return false;
	}

	@Override
	public boolean isWritable() {
		return false;
	}

	@Override
	public boolean isArray() {
		return false;
	}

	@Override
	public final int compareTo(PropertyMeta o) {
		return super.compareTo(o);
	}

	@Override
	public boolean isCollection() {
		return false;
	}

	@Override
	public String getElementJavaType() {
		// A collection reports java.lang.Object as its element type; anything else reports its own
		// Java type, so a subclass that overrides isCollection changes this result.
		if (isCollection()) {
			return "java.lang.Object";
		}
		return getJavaType();
	}

	protected EntityMeta entity;

	@Override
	public EntityMeta getParent()
	{
		return this.entity;
	}
	
	@Override
	public final String getIdentifier()
	{
		this.entity.getIdentifier();
		if (this.identifier == null)
		{
			// Unlike method identifiers, no parameter suffix is appended; the value is cached and
			// is not recomputed if the name or entity changes.
			this.identifier=idService.calcIndentifier(this.entity.getCategory()
					.getIdentifier(),
					this.entity.getBusinessIdentifier() + "."
							+ this.getName(), getType());
		}
		return this.identifier;
	}
}
