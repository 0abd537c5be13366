/*
 * An import entry, identified by id, that names the class to import.
 */
package com.ralvafen.pub.ems.metadata;

public interface EMSImport extends EMSMetadata {

	static final String ID = "id";

	static final String IMPORT_CLASS = "importClass";

	String getId();

	String getImportClass();
}
