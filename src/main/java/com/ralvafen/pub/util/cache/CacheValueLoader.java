/*
 * Re-exports the foundation value loader interface in this package without adding methods.
 */
package com.ralvafen.pub.util.cache;

public interface CacheValueLoader extends
        com.ralvafen.foundation.module.cache.CacheValueLoader {

}
