/*
 * Extends Hibernate's enhanced sequence-style generator by filling in default mapping parameters
 * before the parent configures itself.
 */
package com.ralvafen.foundation.module.db.sequence.hibernate.impl;

import com.ralvafen.foundation.module.db.EbaoStylePooledOptimizer;

import java.io.Serializable;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.enhanced.SequenceStyleGenerator;
import org.hibernate.type.Type;
import org.hibernate.util.PropertiesHelper;

public class OracleSequenceStyleGenerator extends SequenceStyleGenerator {
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void configure(Type type, Properties params, Dialect dialect) throws MappingException {
        // A "sequence" parameter, when given, replaces any "sequence_name" value.
        String sequence = params.getProperty("sequence");
        if (sequence != null) {
            params.put("sequence_name", sequence);
        }

        // Falls back to hibernate_sequence when no name is set.
        String sequenceName = PropertiesHelper.getString("sequence_name", params,
            "hibernate_sequence");

        // Applies only to the shared default sequence and only when no increment_size was given,
        // so an explicit value always wins.
        if ("hibernate_sequence".equals(sequenceName)
            && (params.getProperty("increment_size") == null)) {
            // default oracle sequence hibernate_sequence increment to 100
            params.put("increment_size", "100");
        }

        // Without an explicit optimizer, EbaoStylePooledOptimizer is named by its class name.
        if (params.getProperty("optimizer") == null) {
            params.put("optimizer", EbaoStylePooledOptimizer.class.getName());
        }
        // Runs last so the parent reads the adjusted values; params is changed in place, so the
        // caller's Properties object keeps these additions.
        super.configure(type, params, dialect);
    }

    public Serializable generate(SessionImplementor session, Object object)
        throws HibernateException {
        return super.generate(session, object);
    }
}
