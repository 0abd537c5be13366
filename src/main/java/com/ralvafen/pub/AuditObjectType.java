/*
 * Holds the batch-job audit object-type code, a mutable static set to 9001.
 */
package com.ralvafen.pub;

/**
 * <sl-description> AuditObjectType class.</sl-description>
 */
public class AuditObjectType {

	public static int BATCH_JOB = 9001;

}
