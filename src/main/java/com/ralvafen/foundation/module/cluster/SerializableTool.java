/*
 * Judges whether a class's instances can be serialized by walking declared field types, and writes
 * or reads single objects as Java-serialized files. isSerializable(Class) memoizes each answer in
 * a shared Hashtable keyed by class name and class-loader type. On a cache miss it runs the
 * recursive check, which reads two settings from XmlClusterSessionFilter: a list of class names to
 * reject and the answer to give for interfaces. storeSerializableObject and loadSerializableObject
 * share one directory, object_serialized, under the location this class's package resolves to,
 * with one file per name.
 */
package com.ralvafen.foundation.module.cluster;

import com.ralvafen.foundation.module.cluster.filter.XmlClusterSessionFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Map;

import org.apache.log4j.Logger;

public class SerializableTool {
    private static Map<String, Boolean> serializationCache
            = new Hashtable<String, Boolean>();
    private static final Logger logger = Logger.getLogger(SerializableTool
        .class);

    private static String generateSerializableCacheKey(Class<?> clazz) {
        if (null != clazz) {
            if (clazz.getClassLoader() != null) {
                return clazz.getName() + "@"
                        + clazz.getClassLoader().getClass().getName();
            } else {
                return clazz.getName() + "@root";
            }
        }
        return null;
    }

    public static boolean isSerializable(Class<?> clazz) {
        long now = System.currentTimeMillis();
        // A null class gives a null key, which Hashtable's containsKey rejects with a
        // NullPointerException.
        String key = generateSerializableCacheKey(clazz);
        logger.debug("key = " + key);
        boolean value = false;
        if (serializationCache.containsKey(key)) {
            value = serializationCache.get(key);
        } else {
            // If the walk throws, value stays false and nothing is cached, so the next call walks
            // again.
            try {
                value = isSerializable("root", clazz);
                serializationCache.put(key, value);
            } catch (Exception e) {
                logger.error(e);
            }
        }
        logger.debug(key + " isSerializable cost = "
            + (System.currentTimeMillis() - now));
        logger.info(clazz + "'s isSerializable = " + value);
        return value;
    }

    /**
     * parent is the chain of class names on the current path, such as "root -> a.B -> c.D". It is
     * used both to detect cycles and to extend the chain for each field.
     */
    private static boolean isSerializable(String parent, Class<?> clazz) {
        boolean result = true;
        if (null != clazz) {
            // The match is by substring, so a class whose name appears anywhere in the path, even
            // inside a longer name, is treated as already checked and passes.
            if (parent.indexOf(clazz.getName()) != -1) {
                return true;
            }

            String tempStr = parent + " -> " + clazz.getName();

            boolean interfaceSerializableEnable
                = XmlClusterSessionFilter.CLUSTER_SESSION_INTERFACE_DEFAULT_SERIALIZABLE;

            String unSerializableClazz = XmlClusterSessionFilter.CLUSTER_SESSION_UNSERIALIZABLE_CLASSES;
            // This is also a substring match, and it runs before every other test, so a listed
            // name rejects even primitives and java classes.
            if (unSerializableClazz.indexOf(clazz.getName()) != -1) {
                return false;
            }

            if (clazz.isPrimitive()) {
                return true;
            } else if (Serializable.class.isAssignableFrom(clazz)) {
                if (clazz.getPackage() != null
                    && clazz.getPackage().getName().startsWith("java")) {
                    return true;
                }
                // Non-transient declared fields, static ones included, are checked by their
                // declared type rather than the runtime type of any value, and inherited fields
                // are not visited.
                Field[] fields = clazz.getDeclaredFields();
                for (Field field : fields) {
                    if ((field.getModifiers() & Modifier.TRANSIENT) == 0) {
                        result &= isSerializable(tempStr, field.getType());
                        // The loop stops at the first failing field.
                        if (!result) {
                            return false;
                        }
                    }
                }
            } else if (clazz.isInterface()) {
                // Only interfaces that do not extend Serializable reach this branch, and the
                // configured default decides them.
                return interfaceSerializableEnable;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Creates the directory if needed and overwrites any earlier file with the same name. Returns
     * 1 on success, or -1 after logging any failure, including a value that is not Serializable.
     */
    public static int storeSerializableObject(Object object, String name) {
        try {
            File test = new File(SerializableTool.class.getResource("").getPath()
                + "object_serialized/");
            if (!test.exists()) {
                test.mkdirs();
            }
            FileOutputStream fs = new FileOutputStream(SerializableTool.class
                .getResource("").getPath()
                + "object_serialized/" + name);
            ObjectOutputStream os = new ObjectOutputStream(fs);
            os.writeObject(object);
            os.close();
            return 1;
        } catch (Exception e) {
            logger.error(e);
            return -1;
        }
    }

    /**
     * Returns null after logging any failure, such as a missing file or an unknown class. The
     * directory is also created here when absent.
     */
    public static Object loadSerializableObject(String name) {
        try {
            File test = new File(SerializableTool.class.getResource("").getPath()
                + "object_serialized/");
            if (!test.exists()) {
                test.mkdirs();
            }
            FileInputStream fs = new FileInputStream(SerializableTool.class
                .getResource("").getPath()
                + "object_serialized/" + name);
            ObjectInputStream is = new ObjectInputStream(fs);
            Object object = is.readObject();
            is.close();
            return object;
        } catch (Exception e) {
            logger.error(e);
            return null;
        }
    }
}
