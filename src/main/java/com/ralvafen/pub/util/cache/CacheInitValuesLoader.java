/*
 * Re-exports the foundation init-values loader interface in this package without adding methods.
 */
package com.ralvafen.pub.util.cache;

public interface CacheInitValuesLoader extends
    com.ralvafen.foundation.module.cache.CacheInitValuesLoader {

}
