/*
 * Abstract deprecated class that adds this package's Entity interface to the inherited
 * implementation.
 */
package com.ralvafen.pub.ems.entity.impl;

import com.ralvafen.pub.ems.entity.Entity;

/**
 * @deprecated Use {@link com.ralvafen.pub.ccp.service.ems.entity.impl.EntityImpl} instead.
 */
@Deprecated
abstract public class EntityImpl extends com.ralvafen.pub.ccp.service.ems.entity.impl.EntityImpl implements Entity{

	/**
	 * Fixed serialization version for stored instances.
	 */
	private static final long serialVersionUID = 3809672410865497272L;

    
}
