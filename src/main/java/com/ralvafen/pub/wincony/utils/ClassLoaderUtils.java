package com.ralvafen.pub.wincony.utils;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads classes and resources through the thread context class loader first, then through the
 * loader of the calling class.
 */
public class ClassLoaderUtils {

    public static Class loadClass(String className, Class callingClass)
            throws ClassNotFoundException {
        // The context loader may be null, in which case only the caller's loader is tried.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader != null) {
            try {
                return loader.loadClass(className);
            } catch (ClassNotFoundException e) {
                // try the caller's loader below
            }
        }
        // Passing true runs the class's static initializers. callingClass must be non-null.
        return Class.forName(className, true, callingClass.getClassLoader());
    }

    public static URL getResource(String resourceName, Class callingClass) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader == null ? null : loader.getResource(resourceName);
        if (url == null) {
            url = callingClass.getClassLoader().getResource(resourceName);
        }
        // With a leading slash, Class.getResource treats the name as absolute rather than relative
        // to the caller's package.
        if (url == null && !resourceName.startsWith("/")) {
            url = callingClass.getResource("/" + resourceName);
        }
        return url;
    }

    /**
     * Returns null when the resource is not found.
     */
    public static InputStream getResourceAsStream(String resourceName, Class callingClass) {
        URL url = getResource(resourceName, callingClass);
        try {
            // The caller owns the stream and must close it. An I/O failure returns null, just as a
            // missing resource does.
            return url == null ? null : url.openStream();
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
