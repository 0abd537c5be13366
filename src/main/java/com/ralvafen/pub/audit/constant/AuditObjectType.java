package com.ralvafen.pub.audit.constant;

/**
 * Value 90 here, 9001 in com.ralvafen.pub.AuditObjectType.
 */
public class AuditObjectType {
    public static int BATCH_JOB = 90;
}
