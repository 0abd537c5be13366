/*
 * Wraps a delegate identifier generator and passes every Hibernate call straight through. Which
 * delegate is used depends on the hibernate.SequenceStyleGenerator setting read once at class
 * load; without it, Hibernate's enhanced SequenceStyleGenerator is used. Each instance creates its
 * own delegate at construction, and Hibernate's configure call must reach it before ids are
 * generated.
 */
package com.ralvafen.foundation.module.db.sequence.hibernate;

import com.ralvafen.foundation.common.config.Env;

import java.io.Serializable;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.MappingException;
import org.hibernate.dialect.Dialect;
import org.hibernate.engine.SessionImplementor;
import org.hibernate.id.Configurable;
import org.hibernate.id.PersistentIdentifierGenerator;
import org.hibernate.type.Type;

@SuppressWarnings("serial")
public class SequenceStyleGenerator implements PersistentIdentifierGenerator, Configurable {
    private PersistentIdentifierGenerator generator;

    public SequenceStyleGenerator() {
        // Reads the static field assigned at class initialization, which always completes before
        // the first constructor call.
        if (generatorClassName != null) {
            try {
                // Reflective creation needs an accessible no-argument constructor; any failure,
                // including a class that is not a PersistentIdentifierGenerator, surfaces as a
                // RuntimeException.
                generator = (PersistentIdentifierGenerator)Class.forName(generatorClassName)
                    .newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            generator = new org.hibernate.id.enhanced.SequenceStyleGenerator();
        }
    }

    private static String generatorClassName = Env.getValue("hibernate.SequenceStyleGenerator");

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void configure(Type type, Properties params, Dialect dialect) throws MappingException {
        ((Configurable)generator).configure(type, params, dialect);
    }

    public Serializable generate(SessionImplementor session, Object object)
        throws HibernateException {
        return generator.generate(session, object);
    }

    public String[] sqlCreateStrings(Dialect dialect) throws HibernateException {
        return generator.sqlCreateStrings(dialect);
    }

    public String[] sqlDropStrings(Dialect dialect) throws HibernateException {
        return generator.sqlDropStrings(dialect);
    }

    public Object generatorKey() {
        return generator.generatorKey();
    }
}
