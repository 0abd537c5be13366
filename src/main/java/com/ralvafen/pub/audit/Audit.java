/*
 * Static entry point for auditing that forwards every call to one implementation of the audit API,
 * resolved on first use. The first call to any method picks either the Spring bean named "audit"
 * or the built-in DefaultAudit, and later calls reuse that choice. Callers pass either their own
 * JDBC Connection or none, and give audit details as an XML string or a TransInfoObject.
 */
package com.ralvafen.pub.audit;

import com.ralvafen.foundation.module.configframework.support.spring.BeanFactory;
import com.ralvafen.pub.audit.internal.DefaultAudit;

import java.sql.Connection;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;

public class Audit {

    /**
     * Cached implementation; null until getDelegate succeeds, then shared by all callers for the
     * rest of the class's life.
     */
    private static com.ralvafen.pub.audit.api.Audit delegate;

    /**
     * Double-checked lookup: the outer check skips the lock once the delegate is resolved, and the
     * inner check under the class lock stops two racing first callers from both resolving it.
     */
    private static com.ralvafen.pub.audit.api.Audit getDelegate(){
        if (delegate == null) {
            synchronized (Audit.class) {
                if (delegate == null) {
                    try {
                        // The literal matches the API's BEAN_NAME constant; a bean of that name
                        // that is not an api.Audit fails here with a ClassCastException.
                        delegate = (com.ralvafen.pub.audit.api.Audit) BeanFactory.getInstance().getBean("audit");
                    } catch (NoSuchBeanDefinitionException e) {
                        // Only a missing bean definition falls back to DefaultAudit; any other
                        // lookup failure propagates and leaves the field null, so the next call
                        // tries the lookup again.
                        delegate = new DefaultAudit();
                    }
                }
            }
        }
        return delegate;
    }

    /**
     * Save the audit info within format string.
     * 
     * @param transType
     *            business type
     * @param objectId
     *            object Id
     * @param objectType
     *            object type
     * @param xmlAuditInfo
     *            audit info
     */

    public static void doAudit(int transType, int objectId, int objectType, String xmlAuditInfo) {
        getDelegate().doAudit(transType, objectId, objectType, xmlAuditInfo);
    }

    /**
     * Save the audit info by TransInfoObject with format string.
     * 
     * @param transType
     *            business type
     * @param objectId
     *            object Id
     * @param objectType
     *            object type
     * @param transInfoObj
     *            object for audit info
     */
    public static void doAudit(int transType, int objectId, int objectType,
            com.ralvafen.foundation.module.audit.TransInfoObject transInfoObj) {
        getDelegate().doAudit(transType, objectId, objectType, transInfoObj);
    }
    
    
    public static void doAudit(Connection conn, int transType, int objectId, int objectType,
            String xmlAuditInfo) throws Exception {
        // The caller's connection is handed on unchanged, so the delegate works with it rather
        // than with one of its own.
        getDelegate().doAudit(conn, transType, objectId, objectType, xmlAuditInfo);
    }

    public static void doAudit(Connection conn, int transType, int objectId, int objectType,
            com.ralvafen.foundation.module.audit.TransInfoObject transInfoObj) throws Exception {
        getDelegate().doAudit(conn, transType, objectId, objectType, transInfoObj);
    }

    /**
     * Only delegates the XML building; like every other method here, it triggers delegate
     * resolution if it is the first call.
     */
    public static String returnXMLStringForAudit(String auditTitle, String objectName,
            String targetNameString, StringBuffer valuesBeforeTransaction,
            StringBuffer currentValues, StringBuffer titleNameString) {
        
        
        return getDelegate().returnXMLStringForAudit(auditTitle, objectName, targetNameString, valuesBeforeTransaction, currentValues, titleNameString);
    }

}
