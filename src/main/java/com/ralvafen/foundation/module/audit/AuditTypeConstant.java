/*
 * Defines the int transaction-type codes that callers pass to Audit.doAudit as transType, which is
 * stored in the transaction_type column. The class is abstract and has a private constructor, so
 * it serves only as a holder for these constants and cannot be instantiated.
 */
package com.ralvafen.foundation.module.audit;

public abstract class AuditTypeConstant {

    /**
     * audit transaction types
     */
    public static final int AUDIT_CODE_TABLE = 15;

    public static final int AUDIT_LOGIN_SUCCESS = 16;

    public static final int AUDIT_LOGIN_FAILED = 17;

    public static final int AUDIT_HTTPSESSION_CREATED = 18;

    public static final int AUDIT_USER_CHANGE_PASSWORD = 19;

    public static final int AUDIT_CHANGE_USER_PASSWORD = 20;

    public static final int AUDIT_CHANGE_USER_ACCESS_RIGHT = 21;

    public static final int AUDIT_CHANGE_OTHER_USER_INFO = 22;

    public static final int AUDIT_SYNC_USER_INFO_FROM_SSOSERVER = 23;

    public static final int AUDIT_CREATE_USER = 24;

    public static final int AUDIT_CREATE_USER_SSO_LOGIN = 25;
    
    /**
     * The small codes are declared out of numeric order, so check the whole list for the next free
     * value before adding one.
     */
    public static final int AUDIT_RENEW_EXTRACTION=14;

    public static final int AUDIT_CANCLE_NEW_CS_APP=5;
    
    public static final int AUDIT_REJECT_NEW_CS_APP=6;
    
    public static final int AUDIT_SET_CS_EFFECTIVE=7;
    
    public static final int AUDIT_CLAIM_OFFICER_AUTHORITY_DEFINE=8;
    
    public static final int AUDIT_CLAIM_APPROVAL=9;

    public static final int AUDIT_COLLECTION=10;

    public static final int AUDIT_PAYMENT=11;
    
    public static final int AUDIT_CHANGE_PAYMENT_INFO=12;

    public static final int AUDIT_OFFSETTING=13;
    
    public static final int AUDIT_INFORCE = 1;

    public static final int AUDIT_INFORCE_REVERSA = 2;
    
    public static final int AUDIT_WITHDRAW = 3;
    
    public static final int AUDIT_ADD_NEW_CS_APP = 4;

    public static final int AUDIT_APP_STARTUP = 26;

    public static final int AUDIT_STANDALONE_APP_STARTUP = 27;

    public static final int AUDIT_FORCE_USER_LOGOUT = 28;
    
    public static final int AUDIT_ADD_ROLE = 29;
    
    public static final int AUDIT_CHANGE_ROLE = 30;
    
    public static final int AUDIT_DELETE_ROLE = 31;

    public static final int AUDIT_CHANGE_ROLE_ACCESS_RIGHT = 32;
    
    public static final int AUDIT_CHANGE_APP_DATE = 33;
    
    public static final int AUDIT_CHANGE_WORKDAY = 34;
    
    public static final int AUDIT_ACCESS_UN_AUTH_URL = 35;
    
    public static final int AUDIT_ACCESS_UN_AUTH_DATA = 36;
    
    public static final int AUDIT_XSS_ATTACK = 37;

    public static final int AUDIT_SUBMIT_ADHOC_BATCH_JOB = 38;
    
    public static final int AUDIT_INTERVENE_BATCH_JOB_EXECUTE = 39;
    
    public static final int AUDIT_BATCH_JOB_START_RUNNING = 40;
    
    public static final int AUDIT_LOGOUT_SUCCESS = 41;
    
    /**
     * No constant here takes the values 42 to 46.
     */
    public static final int AUDIT_ACCESS_GRANT = 47;
    
    public static final int AUDIT_ACCESS_DELETION = 48;
    
    public static final int AUDIT_USER_LOCK = 49;
    
    public static final int AUDIT_USER_UNLOCK = 50;
    
    /**
     * The six leading digits of each nine-digit code match a value in AuditObjectTypeConstant
     * (100003, 100004 or 100005), and the last three digits count up from 001 within that group,
     * e.g. 100004001 to 100004007.
     */
    public static final int AUDIT_TRAN_TYPE_LOGIN_S = 100003001;
    public static final int AUDIT_TRAN_TYPE_LOGIN_F = 100003002;
    public static final int AUDIT_TRAN_TYPE_LOGOUT_S = 100003003;

    /**
     * These codes come in D, C and U trios that share a prefix; a new trio should take the next
     * unused three-digit numbers in its group.
     */
    public static final int AUDIT_TRAN_TYPE_P_R_AUTHORIZATION_D = 100003004;
    public static final int AUDIT_TRAN_TYPE_P_R_AUTHORIZATION_C = 100003005;
    public static final int AUDIT_TRAN_TYPE_P_R_AUTHORIZATION_U = 100003006;

    public static final int AUDIT_TRAN_TYPE_USER_MANAGEMENT_D = 100003007;
    public static final int AUDIT_TRAN_TYPE_USER_MANAGEMENT_C = 100003008;
    public static final int AUDIT_TRAN_TYPE_USER_MANAGEMENT_U = 100003009;

    public static final int AUDIT_TRAN_TYPE_PARTY_DATA_ACCESSING_AUTHORITY_U = 100003010;

    public static final int AUDIT_TRAN_TYPE_USER_STATUS_U = 100003011;
    
    public static final int AUDIT_TRAN_TYPE_USER_PASSWORD_U = 100003012;

    public static final int AUDIT_TRAN_TYPE_USER_SESSION_TIMEOUT = 100003013;

    public static final int AUDIT_TRAN_TYPE_ROLE_MANAGEMENT_D = 100004001;
    public static final int AUDIT_TRAN_TYPE_ROLE_MANAGEMENT_C = 100004002;
    public static final int AUDIT_TRAN_TYPE_ROLE_MANAGEMENT_U = 100004003;

    public static final int AUDIT_TRAN_TYPE_PROFILE_MANAGEMENT_D = 100004004;
    public static final int AUDIT_TRAN_TYPE_PROFILE_MANAGEMENT_C = 100004005;
    public static final int AUDIT_TRAN_TYPE_PROFILE_MANAGEMENT_U = 100004006;

    public static final int AUDIT_TRAN_TYPE_ALLOCATE_ORGANIZATION_TO_ROLE_U = 100004007;
    
    public static final int AUDIT_TRAN_TYPE_ALLOCATE_ROLE_TO_ORGANIZATION_U = 100005001;
    
    /**
     * Being private, the constructor cannot be called from outside, so no instance or outside
     * subclass can be created.
     */
    private AuditTypeConstant(){
        
    }
}
