/*
 * Routes each audit-record operation either to Hibernate or to the JDBC DAO, depending on whether
 * HibernateSession3 returns a current session at the time of the call. On the JDBC path create
 * assigns a key from a database sequence when the bean has none, and load turns a missing row into
 * ObjectNotFoundException. On the Hibernate path the session's own calls are used and failures are
 * converted through ExceptionFactory. Removing an absent record raises no error on either path.
 */
package com.ralvafen.foundation.app.audit.data;

import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.db.data.Criteria;
import com.ralvafen.foundation.module.db.data.OracleSequencePKGenerator;
import com.ralvafen.foundation.module.db.hibernate.HibernateSession3;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;
import com.ralvafen.foundation.module.web.action.ObjectNotFoundException;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * Delegate for entity: TAuditLog
 *
 */
public class TAuditLogDelegate {
    private static Log logger = Log.getLogger(TAuditLogDelegate.class);

    private static TAuditLog getEntityWithPK(Long logId) {
        TAuditLog entity = new TAuditLog();
        entity.setLogId(logId);
        return entity;
    }

    /**
     * Returns the key the record ends up with: the sequence value or the caller's key on the JDBC
     * path, or whatever logId the bean holds after save on the Hibernate path.
     */
    public static Long create(TAuditLog entity) throws GenericException {
        Session s = HibernateSession3.currentSession();
        if (s == null) {
            if (entity.getLogId() == null) {
                // Only a null key is filled, so a caller-supplied logId is kept as given.
                entity.setLogId(OracleSequencePKGenerator.getInstance().getNextPKValue("S_AUDIT_LOG__LOG_ID"));
            }
            TAuditLogDao.insert(entity);
        } else {
            try {
                s.save(entity);
            } catch (HibernateException e) {
                throw ExceptionFactory.parse(e);
            }
        }
        return entity.getLogId();
    }

    public static void update(TAuditLog entity) throws GenericException {

        if (logger.isDebugEnabled()) {
            logger.debug("update:" + entity);
        }

        TAuditLog tempEntity = null;
        Session s = HibernateSession3.currentSession();
        if (s == null) {
            TAuditLogDao.update(entity);
        } else {
            try {
                // The tracked instance is loaded first and filled through
                // BeanUtils.copyProperties, so the session updates the object it already holds for
                // this key.
                tempEntity = (TAuditLog) s.load(TAuditLog.class, entity.getLogId());
                BeanUtils.copyProperties(tempEntity, entity);
                s.update(tempEntity);
            } catch (Exception e) {
                throw ExceptionFactory.parse(e);
            }
        }
    }

    public static void remove(Long logId) throws GenericException {

        if (logger.isDebugEnabled()) {
            logger.debug("remove:" + logId);
        }

        Session s = HibernateSession3.currentSession();
        if (s == null) {
            TAuditLogDao.delete(logId);
        } else {
            try {
                // load throws ObjectNotFoundException for a missing record, which the catch below
                // ignores, so removing an absent record does nothing; flush sends the delete at
                // once.
                TAuditLog entity = load(logId);
                s.delete(entity);
                s.flush();
            } catch (ObjectNotFoundException onfe) {
                // do nothing
            } catch (HibernateException e) {
                throw ExceptionFactory.parse(e);
            }
        }
    }

    public static TAuditLog load(Long logId)
        throws ObjectNotFoundException, GenericException {

        if (logger.isDebugEnabled()) {
            logger.debug("load:" + logId);
        }

        Session s = HibernateSession3.currentSession();
        if (s == null) {
            TAuditLog entity = TAuditLogDao.load(logId);
            if (entity == null) {
                throw new ObjectNotFoundException();
            } else {
                return entity;
            }
        } else {
            try {
                TAuditLog entity = (TAuditLog) s.load(TAuditLog.class, logId);
                if (entity == null) {
                    throw new ObjectNotFoundException();
                } else {
                    return entity;
                }
            } catch (HibernateException e) {
                // Hibernate's not-found exception is rethrown as this package's
                // ObjectNotFoundException, the same type the JDBC path throws when the DAO returns
                // null.
                if (e instanceof org.hibernate.ObjectNotFoundException) {
                    throw new ObjectNotFoundException(e);
                }
                throw ExceptionFactory.parse(e);
            }
        }
    }

    public static TAuditLog fillEntity(ResultSet rs) throws GenericException {

        try {
            return TAuditLogDao.fillEntity(rs);
        } catch (SQLException e) {
            throw ExceptionFactory.parse(e);
        }
    }

    public static Criteria criteria() {
        // The Criteria gets a fresh DAO, from which it can take the table name and the column
        // maps.
        return new Criteria(new TAuditLogDao());
    }
}
