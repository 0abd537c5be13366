/*
 * Maps an entity interface to its implementation class and instantiates it. A concrete Entity
 * class is used as is; otherwise the name comes from the interface's static
 * _REALIZATION_CLASS_NAME field or, failing that, a naming convention, loaded through the
 * interface's class loader.
 */
package com.ralvafen.pub.ems.runtime;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.pub.ccp.service.ems.entity.Entity;

import java.lang.reflect.Field;

public class EntityTranslator {
	
	private static Log log = Log.getLogger(EntityTranslator.class);

	public static <E extends Entity> E getImplEntity(Class<E> intfClz)
			throws ClassNotFoundException, java.lang.InstantiationException,
			java.lang.IllegalAccessException {
		Class<E> clz = EntityTranslator.getImplEntityClass(intfClz);
		// newInstance needs an accessible no-argument constructor on the resolved class.
		return clz.newInstance();
	}

	public static <E extends Entity> Class<E> getImplEntityClass(
			Class<E> intfClz) throws ClassNotFoundException {
		if (Entity.class.isAssignableFrom(intfClz) && (!intfClz.isInterface())) {
			return intfClz;
		}
		String implClz = null;
		log.debug("EMS-->Interface:" + intfClz.getName());
		try {
			Field field = intfClz.getDeclaredField("_REALIZATION_CLASS_NAME");
			// Passing null reads a static field; a missing, non-static or non-String field is
			// swallowed, leaving implClz null so the convention applies.
			implClz = (String) field.get(null);
		} catch (Exception ex) {

		}
		if (implClz == null) {
			// Default: <package>.impl.<SimpleName>Impl
			implClz = intfClz.getName();
			// For a.b.Order the last dot is at index 3, giving "a.b" + ".impl" + ".Order" + "Impl"
			// = a.b.impl.OrderImpl.
			int lIndex = implClz.lastIndexOf(".");
			implClz = implClz.substring(0, lIndex) + "." + "impl"
					+ implClz.substring(lIndex, implClz.length()) + "Impl";
		}
		log.debug("EMS-->Implement Class:" + implClz);
		return (Class<E>) Class.forName(implClz, true, intfClz.getClassLoader());
	}
}
