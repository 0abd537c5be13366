/*
 * Hibernate identifier generator that forwards every call to one delegate. The delegate's class is
 * fixed once when this class loads: the class named by the hibernate.SequenceGenerator setting if
 * present, otherwise Hibernate's org.hibernate.id.SequenceGenerator. Each instance builds its own
 * delegate in the constructor, and configure must reach that delegate before generate is called.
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
public class SequenceGenerator implements PersistentIdentifierGenerator, Configurable {
    private PersistentIdentifierGenerator generator;

    public SequenceGenerator() {
        // generatorClassName is static and set by its initializer during class initialization, so
        // it already holds its value here even though it is declared below.
        if (generatorClassName != null) {
            try {
                // The named class needs an accessible no-argument constructor and must implement
                // PersistentIdentifierGenerator; a missing class, failed instantiation or failed
                // cast is rethrown as a RuntimeException.
                generator = (PersistentIdentifierGenerator)Class.forName(generatorClassName)
                    .newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            generator = new org.hibernate.id.SequenceGenerator();
        }
    }

    private static String generatorClassName = Env.getValue("hibernate.SequenceGenerator");

    public Serializable generate(SessionImplementor session, Object object)
        throws HibernateException {
        return generator.generate(session, object);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void configure(Type type, Properties params, Dialect dialect) throws MappingException {
        ((Configurable)generator).configure(type, params, dialect);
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
