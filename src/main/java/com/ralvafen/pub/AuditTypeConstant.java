package com.ralvafen.pub;

/**
 * <sl-description> AuditTypeConstant class.</sl-description>
 */
public class AuditTypeConstant {

	/**
	 * Values in this class differ from those in com.ralvafen.pub.audit.constant, so imports decide
	 * which codes get recorded.
	 */
	public static int ONLINE_MANUAL_BATCH_INITIATION = 9001;
	public static int PAUSE_CONTINUE_STOP_BATCH_JOB = 9002;

}
