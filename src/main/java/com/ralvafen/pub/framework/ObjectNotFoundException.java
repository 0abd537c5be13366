/*
 * SysException that always carries the OBJECT_NOT_FOUND_EXCEPTION code; its constructors differ
 * only in message and cause.
 */
package com.ralvafen.pub.framework;

public class ObjectNotFoundException extends SysException {

    public ObjectNotFoundException() {
        // The no-argument form passes an empty description instead of none.
        super(OBJECT_NOT_FOUND_EXCEPTION, "");
    }

    public ObjectNotFoundException(String msg, Throwable cause) {
        super(OBJECT_NOT_FOUND_EXCEPTION, msg, cause);
    }

    public ObjectNotFoundException(String msg) {
        super(OBJECT_NOT_FOUND_EXCEPTION, msg);
    }
    
    public ObjectNotFoundException(Throwable cause) {
        super(OBJECT_NOT_FOUND_EXCEPTION, cause);
    }
}
