/*
 * Fallback audit implementation that forwards each call, with the same arguments, to the static
 * methods of the foundation audit module. The static Audit facade creates it when no "audit" bean
 * is defined. Only the two Connection overloads catch exceptions: they rethrow whatever
 * ExceptionFactory.parse returns. That result must be unchecked, because these methods declare no
 * checked exceptions. The other three methods let exceptions pass through as they are.
 */
package com.ralvafen.pub.audit.internal;

import com.ralvafen.foundation.module.audit.TransInfoObject;
import com.ralvafen.pub.audit.api.Audit;
import com.ralvafen.pub.framework.ExceptionFactory;

import java.sql.Connection;

public class DefaultAudit implements Audit {

    @Override
    public void doAudit(int auditType, int auditObjectId, int auditObjectType, String accessXml) {
        com.ralvafen.foundation.module.audit.Audit.doAudit(auditType, auditObjectId, auditObjectType, accessXml);
    }

    @Override
    public void doAudit(int auditType, int auditObjectId, int auditObjectType, TransInfoObject transInfoObj) {
        com.ralvafen.foundation.module.audit.Audit.doAudit(auditType, auditObjectId, auditObjectType, transInfoObj);
    }

    @Override
    public void doAudit(Connection conn, int auditType, int auditObjectId, int auditObjectType, String accessXml) {
        try {
            com.ralvafen.foundation.module.audit.Audit.doAudit(conn, auditType, auditObjectId, auditObjectType, accessXml);
        } catch (Exception e) {
            // Any exception, checked or not, leaves this method as what parse returns, so callers
            // of this overload only ever see an unchecked exception.
            throw ExceptionFactory.parse(e);
        }
    }

    @Override
    public void doAudit(Connection conn, int auditType, int auditObjectId, int auditObjectType, TransInfoObject transInfoObj) {
        try {
            com.ralvafen.foundation.module.audit.Audit.doAudit(conn, auditType, auditObjectId, auditObjectType, transInfoObj);
        } catch (Exception e) {
            throw ExceptionFactory.parse(e);
        }
    }

    @Override
    public String returnXMLStringForAudit(String auditTitle, String objectName, String targetNameString, StringBuffer valuesBeforeTransaction, StringBuffer currentValues, StringBuffer titleNameString) {
        return com.ralvafen.foundation.module.audit.Audit.returnXMLStringForAudit(auditTitle, objectName, targetNameString, valuesBeforeTransaction, currentValues, titleNameString);
    }
}
