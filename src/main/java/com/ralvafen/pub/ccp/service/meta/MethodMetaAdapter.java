/*
 * Base for method metadata elements that fixes their type to METHOD and orders methods by the
 * inherited comparison, then by parameter count, then by each parameter's Java type in turn. It
 * also builds a cached identifier. The identifier service is fetched from CCPServiceFactory once,
 * when the class loads; if that lookup fails the error is only logged and idService stays null.
 */
package com.ralvafen.pub.ccp.service.meta;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;

public abstract class MethodMetaAdapter extends MetaElementAdapter<MethodMeta>
		implements MethodMeta
{

	protected EntityMeta entity;

	@Override
	public final MetaElementType getType()
	{
		return MetaElementType.METHOD;
	}

	private String identifier = null;

	private static IIdentifierService idService;

	private static Log log = Log.getLogger(MethodMetaAdapter.class);
	static
	{
		try
		{
			idService = CCPServiceFactory
					.getInstance(IIdentifierService.class);
		}
		catch (Exception e)
		{
			log.error("Error when init MethodMetaAdapter",e);
		}
	}

	@Override
	public final int compareTo(MethodMeta o)
	{
		int ret = super.compareTo(o);
		if (ret != 0)
		{
			return ret;
		}

		if (o.getParameters().size() != getParameters().size())
		{
			// Fewer parameters sort first: 1 parameter against 3 gives 1 - 3 = -2.
			return getParameters().size() - o.getParameters().size();
		}

		for (int i = 0; i < getParameters().size(); i++)
		{
			String mine = getParameter(i).getJavaType();
			String others = o.getParameter(i).getJavaType();
			ret = mine.compareTo(others);
			if (ret != 0)
			{
				return ret;
			}
		}

		return 0;
	}

	@Override
	public boolean isStatic()
	{
		return false;
	}

	@Override
	public EntityMeta getParent()
	{
		return this.entity;
	}

	@Override
	public final String getIdentifier()
	{
		if (this.identifier == null)
		{
			StringBuffer sb = new StringBuffer();
			for (ParameterMeta p : this.getParameters())
			{
				sb.append("_").append(p.getJavaType());
			}
			// Parameters java.lang.String and int give the suffix _javalangString_int, because
			// dots are stripped from the suffix only, not from the service's part. The result is
			// cached and never rebuilt.
			this.identifier=idService.calcIndentifier(this.entity.getCategory()
					.getIdentifier(),
					this.entity.getBusinessIdentifier() + "."
							+ this.getName(), getType())+sb.toString().replace(".", "");
		}
		return this.identifier;
	}
}
