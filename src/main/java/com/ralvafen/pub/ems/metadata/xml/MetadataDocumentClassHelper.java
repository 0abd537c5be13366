package com.ralvafen.pub.ems.metadata.xml;

// Lazily resolved class references used to find the schema type system's class loader.
class MetadataDocumentClassHelper {

	/**
	 * Null until a type's static initialiser first needs it; it is then set to the loaded class.
	 */
	static Class metadataDocumentClass;

	static Class metadataClass;

	/**
	 * Wraps ClassNotFoundException as NoClassDefFoundError and keeps the original as its cause.
	 */
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
		}
	}
}
