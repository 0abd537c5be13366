package com.ralvafen.pub.audit.constant;

public class AuditTypeConstant {
    /**
     * Values here are 40 and 39; the com.ralvafen.pub copy uses 9001 and 9002.
     */
    public static int ONLINE_MANUAL_BATCH_INITIATION = 40;
    public static int PAUSE_CONTINUE_STOP_BATCH_JOB = 39;
}
