package com.ralvafen.pub.ems.metadata.xml;

// Caches the classes looked up by name for the schema type resolution in EntityType.
class EntityTypeClasses {
    /**
     * Written lazily from EntityType without synchronization. A race only repeats the lookup,
     * because Class.forName returns the same class.
     */
    static Class entityTypeClass;
    static Class entityTypeIdClass;
    static Class entityTypeIdKeyTypeClass;
    static Class entityTypePropertyClass;
    static Class entityTypePersistenceTypeClass;

    /**
     * Resolves the named class with Class.forName.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Converts the checked lookup failure to an Error, keeping the cause. This lets it be
            // thrown from interface field initializers.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
