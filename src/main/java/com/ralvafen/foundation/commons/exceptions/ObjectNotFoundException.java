/*
 * System exception for a missing entity; its message adds the entity name and id to the resolved
 * error text.
 */
package com.ralvafen.foundation.commons.exceptions;

public class ObjectNotFoundException extends SysException {

    private static final long serialVersionUID = 4295340775834769203L;

    public static final long OBJECT_NOT_FOUND_EXCEPTION = CODE_UNKNOW_SYS_ERROR + 2;

    private String msg = "";

    public ObjectNotFoundException(String entityName, String entityId) {
        super(OBJECT_NOT_FOUND_EXCEPTION);
        msg = entityName + ":" + entityId;
    }

    public ObjectNotFoundException(String entityName, String entityId, Throwable cause) {
        super(OBJECT_NOT_FOUND_EXCEPTION, cause);
        msg = entityName + ":" + entityId;
    }

    @Override
	public String getMessage() {
        String message = super.getMessage();
        // For example, entity "Order" with id "7" gives the base message followed by ": Order:7".
        message = message + ": " + msg;
        return message;
    }

}
