package com.ralvafen.foundation.module.db.hibernate;

import com.ralvafen.foundation.common.context.AppUserContext;

import java.io.Serializable;
import java.util.Date;

import org.hibernate.EmptyInterceptor;
import org.hibernate.type.Type;

/**
 * The default Hibernate interceptor of the sessions that HibernateSessionManager3 opens (env
 * hibernateDataInterceptor3 can name another). For the entities that InterceptorFilter accepts it
 * stamps the record columns the entities carry: insertTime and insertId when the entity is saved,
 * updateTime and updateId when it is saved or changed. The user is the current application user;
 * without one the user columns are left as they are.
 */
public class DataInterceptor3 extends EmptyInterceptor {

    private static final long serialVersionUID = 1L;

    public boolean onSave(Object entity, Serializable id, Object[] state,
            String[] propertyNames, Type[] types) {
        if (!InterceptorFilter.accept(entity)) {
            // Returning false tells Hibernate that this entity's state was not changed.
            return false;
        }
        Date now = new Date();
        // The same Date instance goes to insertTime and updateTime, so a new row gets equal times.
        boolean changed = setProperty(propertyNames, state, "insertTime", now);
        changed |= setProperty(propertyNames, state, "updateTime", now);
        if (AppUserContext.isUserInited()) {
            // The user ID is boxed as Long, so the entity's insertId and updateId properties must
            // accept a Long.
            Long userId = Long.valueOf(AppUserContext.getCurrentUser().getUserId());
            changed |= setProperty(propertyNames, state, "insertId", userId);
            changed |= setProperty(propertyNames, state, "updateId", userId);
        }
        // True when any property was written, so that Hibernate uses the modified state.
        return changed;
    }

    public boolean onFlushDirty(Object entity, Serializable id, Object[] currentState,
            Object[] previousState, String[] propertyNames, Type[] types) {
        if (!InterceptorFilter.accept(entity)) {
            return false;
        }
        // Insert columns are not touched on update, so the values written at insert stay.
        boolean changed = setProperty(propertyNames, currentState, "updateTime", new Date());
        if (AppUserContext.isUserInited()) {
            changed |= setProperty(propertyNames, currentState, "updateId",
                Long.valueOf(AppUserContext.getCurrentUser().getUserId()));
        }
        return changed;
    }

    /**
     * Sets the named property in the state array when the entity has it; true when it was set.
     */
    private boolean setProperty(String[] propertyNames, Object[] state, String name, Object value) {
        for (int i = 0; i < propertyNames.length; i++) {
            if (name.equals(propertyNames[i])) {
                // Only the first property with that name is set.
                state[i] = value;
                return true;
            }
        }
        return false;
    }
}
