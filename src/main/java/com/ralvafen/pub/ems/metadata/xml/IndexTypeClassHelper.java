package com.ralvafen.pub.ems.metadata.xml;

// Lazily resolved class references used to find the schema type system's class loader.
class IndexTypeClassHelper {

	static Class indexTypeClass;

	static Class indexTypePropertyReferenceClass;

	/**
	 * Turns a ClassNotFoundException into NoClassDefFoundError so it can be thrown from a static
	 * initialiser; the cause is kept.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
		}
	}
}
