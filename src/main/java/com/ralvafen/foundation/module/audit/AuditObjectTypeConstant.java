/*
 * Object-type codes passed to Audit as objType; Audit also compares against AUDIT_OBJ_USER to pick
 * the operator fallback when no user is known.
 */
package com.ralvafen.foundation.module.audit;

public class AuditObjectTypeConstant {

    /**
     * audit constants types
     */
    public static final int AUDIT_OBJ_TABLEMAINTAINS = 99002;

    public static final int AUDIT_OBJ_USER = 100003;

    public static final int AUDIT_OBJ_ROLE = 100004;
    
    public static final int AUDIT_OBJ_BRANCH = 100005;
	
}
