/*
 * Base class for entity metadata. It fixes the element type to ENTITY, takes the parent from
 * getCategory, and answers children from its own method and property lookups.
 */
package com.ralvafen.pub.ccp.service.meta;

import com.ralvafen.pub.ccp.service.factory.CCPServiceFactory;

import java.util.Collection;

import org.apache.commons.collections.set.UnmodifiableSortedSet;

/**
 * 提供了一些接口常用方法的默认实现
 * 
 */
public abstract  class EntityMetaAdapter  extends MetaElementAdapter<EntityMeta> implements EntityMeta
{
    private Class<?> provider;

    /**
     * @return the provider
     */
    public Class<?> getProvider()
    {
        return provider;
    }

    /**
     * @param provider the provider to set
     */
    public void setProvider(Class<?> provider)
    {
        this.provider = provider;
    }

    @Override
    public UnmodifiableSortedSet getKeyProperties()
    {
        return emptyList();
    }

    @Override
    public final MetaElementType getType()
    {
        return MetaElementType.ENTITY;
    }


	public final CategoryMeta getParent() {
		return getCategory();
	}

	
	public final String getIdentifier(){
		try {
			// The identifier is computed on each call by the IIdentifierService registered with
			// CCPServiceFactory; any failure, such as an unregistered service, yields null.
			return CCPServiceFactory.getInstance(IIdentifierService.class).calcIndetifier(this);
		} catch (Exception e) {
		}
		//ignore
		return null;
	}

	@Override
	final public Collection<? extends MetaElement> getChildren(
			MetaElementType t) {
		// This replaces ChildrenableAdapter's map lookup, so children added with addChild are not
		// returned here. Kinds other than METHOD and PROPERTY get the empty set.
		if(MetaElementType.METHOD==t){
			return  getAllMethods();
		}
		
		if(MetaElementType.PROPERTY==t){
			return  getProperties();
		}
		
		return emptyList();
	}

	@Override
	public int compareTo(EntityMeta o) {
		return super.compareTo(o);
	}

}
