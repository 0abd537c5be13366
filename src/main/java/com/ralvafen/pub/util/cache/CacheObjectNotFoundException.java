/*
 * Local subtype of the foundation not-found exception, thrown by Cache.get; its four constructors
 * only pass their arguments to the matching parent constructor.
 */
package com.ralvafen.pub.util.cache;

public class CacheObjectNotFoundException extends
        com.ralvafen.foundation.module.cache.CacheObjectNotFoundException {
    public CacheObjectNotFoundException() {
        super();

    }

    public CacheObjectNotFoundException(String msg, Throwable cause) {
        super(msg, cause);

    }

    public CacheObjectNotFoundException(String msg) {
        super(msg);

    }

    public CacheObjectNotFoundException(Throwable cause) {
        super(cause);

    }

}
