/*
 * When the class is initialized, loadTypeSystem fills typeSystem by resolving this holder class
 * and java.lang.Class through classFor and caching both in the static fields. It then loads
 * SchemaTypeSystemImpl with the holder's class loader and calls that class's constructor that
 * takes a Class, passing the holder class. Reflective failures become RuntimeExceptions, while
 * classFor turns a missing class into a NoClassDefFoundError.
 */
package schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder {
    public static final SchemaTypeSystem typeSystem = loadTypeSystem();

    private TypeSystemHolder() {
    }

    // Lazily resolved class references
    static Class typeSystemHolderClass;
    static Class classClass;

    // Instantiates SchemaTypeSystemImpl reflectively through this holder's class loader, passing the holder class
    private static final SchemaTypeSystem loadTypeSystem() {
        try {
            // The null checks let the second use of the holder class reuse the cached field
            // instead of calling classFor again.
            return (SchemaTypeSystem) Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, (typeSystemHolderClass == null ? (typeSystemHolderClass = classFor("schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81.TypeSystemHolder")) : typeSystemHolderClass).getClassLoader()).getConstructor((classClass == null ? (classClass = classFor("java.lang.Class")) : classClass)).newInstance((typeSystemHolderClass == null ? (typeSystemHolderClass = classFor("schemaorg_apache_xmlbeans.system.s21A148348613559CD6319542E63C2A81.TypeSystemHolder")) : typeSystemHolderClass));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
        } catch (Exception e) {
            // Covers other reflective failures such as a missing Class constructor or one that
            // throws, and puts the exception text into the message.
            throw new RuntimeException(new StringBuffer().append("Could not instantiate SchemaTypeSystemImpl (").append(e.toString()).append("): is the version of xbean.jar correct?").toString(), e);
        }
    }

    static Class classFor(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // The NoClassDefFoundError is an Error, so it is not caught by the Exception
                // handlers in loadTypeSystem and escapes class initialization as is.
                throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without declaring it as checked
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged, and the
        // RuntimeException return type lets callers write "throw rethrow(t)".
        throw (T) e;
    }
}
