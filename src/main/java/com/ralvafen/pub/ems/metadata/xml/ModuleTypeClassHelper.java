package com.ralvafen.pub.ems.metadata.xml;

// Lazily resolved class reference used to find the schema type system's class loader.
class ModuleTypeClassHelper {

	static Class moduleTypeClass;

	/**
	 * Reports a missing class as NoClassDefFoundError, keeping the lookup failure as its cause.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
		}
	}
}
