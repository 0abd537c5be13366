/*
 * Holds one audit record as a plain serializable bean whose fields mirror the columns of the audit
 * table. Each public static name constant holds the property name of the field below it, and the
 * DAO uses those constants as keys when it maps properties to column names and types. Identity
 * rests on logId alone: equals, hashCode and toString read only that field, so two records with
 * the same logId count as one whatever their other values.
 */
package com.ralvafen.foundation.app.audit.data;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class TAuditLog implements Serializable {


    /**
     * Each such constant is the key under which the DAO records this property's column name and
     * Java type, so it must match the field it labels.
     */
    public static String LOGID = "logId";
    /**
     * Primary key; it stays null until the caller sets it or the delegate assigns one from a
     * sequence on the JDBC path.
     */
    private Long logId;

    public static String TRANSACTIONTYPE = "transactionType";
    private Long transactionType;

    public static String OBJECTTYPE = "objectType";
    private Long objectType;

    public static String OBJECTID = "objectId";
    private Long objectId;

    public static String OBJECTCODE = "objectCode";
    private String objectCode;

    public static String CLIENTIP = "clientIp";
    private String clientIp;

    public static String OPERATORID = "operatorId";
    private Long operatorId;

    public static String OPERATORNAME = "operatorName";
    private String operatorName;

    public static String ORGANID = "organId";
    /**
     * Kept as a String even though the DAO may write it to a numeric column; in that mode it must
     * hold decimal integer text such as "1024", or the DAO's Long parse fails.
     */
    private String organId;

    public static String SYSTEMTIME = "systemTime";
    private Date systemTime;

    public static String LOCALTIME = "localTime";
    private Date localTime;

    public static String TRANSACTIONINFO = "transactionInfo";
    private String transactionInfo;

    public static String DBUSER = "dbUser";
    private String dbUser;

    public static String DBCLIENTMACHINE = "dbClientMachine";
    private String dbClientMachine;

    public static String DBCLIENTUSER = "dbClientUser";
    private String dbClientUser;

    public static String CLIENTAPPLICATION = "clientApplication";
    private String clientApplication;

    public static String ORGANCODE = "organCode";
    /**
     * Has no column entry and no insert or update binding in the DAO, so it is carried only in
     * memory and printed in the insert debug log.
     */
    private String organCode;

    public TAuditLog() {
    }

    /**
     * Fills only the five given fields; logId stays null, so equals treats the result as equal to
     * any other record that has no key yet.
     */
    public TAuditLog(Long objectId,
                     Long operatorId,
                     Date systemTime,
                     Date localTime,
                     String dbUser) {
        this.objectId = objectId;
        this.operatorId = operatorId;
        this.systemTime = systemTime;
        this.localTime = localTime;
        this.dbUser = dbUser;
    }

    public Long getLogId() {
        return logId;
    }
    
    public void setLogId(Long logId) {
        this.logId = logId;
    }
    
    public Long getTransactionType() {
        return transactionType;
    }
    
    public void setTransactionType(Long transactionType) {
        this.transactionType = transactionType;
    }
    
    public Long getObjectType() {
        return objectType;
    }
    
    public void setObjectType(Long objectType) {
        this.objectType = objectType;
    }
    
    public Long getObjectId() {
        return objectId;
    }
    
    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }
    
    public String getObjectCode() {
        return objectCode;
    }
    
    public void setObjectCode(String objectCode) {
        this.objectCode = objectCode;
    }
    
    public String getClientIp() {
        return clientIp;
    }
    
    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }
    
    public Long getOperatorId() {
        return operatorId;
    }
    
    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }
    
    public String getOperatorName() {
        return operatorName;
    }
    
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
    
    public String getOrganId() {
        return organId;
    }
    
    public void setOrganId(String organId) {
        this.organId = organId;
    }
    
    public Date getSystemTime() {
        return systemTime;
    }
    
    public void setSystemTime(Date systemTime) {
        this.systemTime = systemTime;
    }
    
    public Date getLocalTime() {
        return localTime;
    }
    
    public void setLocalTime(Date localTime) {
        this.localTime = localTime;
    }
    
    public String getTransactionInfo() {
        return transactionInfo;
    }
    
    public void setTransactionInfo(String transactionInfo) {
        this.transactionInfo = transactionInfo;
    }
    
    public String getDbUser() {
        return dbUser;
    }
    
    public void setDbUser(String dbUser) {
        this.dbUser = dbUser;
    }
    
    public String getDbClientMachine() {
        return dbClientMachine;
    }
    
    public void setDbClientMachine(String dbClientMachine) {
        this.dbClientMachine = dbClientMachine;
    }
    
    public String getDbClientUser() {
        return dbClientUser;
    }
    
    public void setDbClientUser(String dbClientUser) {
        this.dbClientUser = dbClientUser;
    }
    
    public String getClientApplication() {
        return clientApplication;
    }
    
    public void setClientApplication(String clientApplication) {
        this.clientApplication = clientApplication;
    }
    
    public String getOrganCode() {
        return organCode;
    }
    
    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }
    
    @Override
    public String toString() {
        // Prints only logId, so the delegate's update debug line shows the key and none of the
        // field values.
        return new ToStringBuilder(this).append("logId", getLogId()).toString();
    }
    
    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(other instanceof TAuditLog)) {
            return false;
        }
        TAuditLog castOther = (TAuditLog) other;
        // EqualsBuilder counts two nulls as equal, so two new records both with a null logId
        // compare equal, and two distinct Long objects holding 5 also compare equal.
        return new EqualsBuilder().append(getLogId(), castOther.getLogId()).isEquals();
    }
    
    @Override
    public int hashCode() {
        // Built from logId alone to agree with equals; the hash changes once logId is assigned, so
        // put a record in a hash set only after its key is set.
        return new HashCodeBuilder().append(getLogId()).toHashCode();
    }
    
    
}
