/*
 * A module groups entities and composite types under a schema and domain name and returns them as
 * lists or one at a time by name. The generic list getters let the caller pick the element type,
 * so a wrong pick surfaces only as a cast failure when elements are read.
 */
package com.ralvafen.pub.ems.metadata;

import java.util.List;

public interface EMSModule extends EMSMetadata {

	static final String SCHEMA_NAME = "schemaName";

	static final String DOMAIN_NAME = "domainName";

	static final String PACKAGE_NAME = "packageName";

	static final String IMPL_PACKAGE_NAME = "implPackageName";

	static final String ENTITY = "entity";

	static final String COMPOSITE_TYPE = "compositeType";

	String getName();

	String getSchemaName();

	String getDomainName();

	<E extends EMSEntity> List<E> getEMSEntities();

	EMSEntity getEntity(String entityName);

	<C extends EMSCompositeProperty> List<C> getEMSCompositeProperties();

	EMSCompositeProperty getCompositeProperty(String compositeName);

}
