/*
 * Contract for recording audit entries and building audit XML, with each doAudit form available
 * with or without a caller-supplied JDBC Connection.
 */
package com.ralvafen.pub.audit.api;

import com.ralvafen.foundation.module.audit.TransInfoObject;

import java.sql.Connection;

public interface Audit {
	/**
	 * Name the static Audit facade looks up, though the facade repeats the literal instead of
	 * using this constant.
	 */
	String BEAN_NAME="audit";

    void doAudit(int auditType, int auditObjectId, int auditObjectType, String accessXml);

    void doAudit(int auditType, int auditObjectId, int auditObjectType, TransInfoObject transInfoObj);

    void doAudit(Connection conn, int auditType, int auditObjectId, int auditObjectType, String accessXml);

    void doAudit(Connection conn, int auditType, int auditObjectId, int auditObjectType,
                 TransInfoObject transInfoObj);

    String returnXMLStringForAudit(String auditTitle, String objectName,
                                   String targetNameString, StringBuffer valuesBeforeTransaction,
                                   StringBuffer currentValues, StringBuffer titleNameString);

}
