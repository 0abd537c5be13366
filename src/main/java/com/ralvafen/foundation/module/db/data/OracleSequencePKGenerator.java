/*
 * Process-wide registry that maps each sequence name to one OracleSequence and returns that
 * sequence's next value as a Long. getInstance lazily creates the single instance. getNextPKValue
 * creates each OracleSequence on first use under a lock, so later calls for the same name share
 * that sequence's cached block of values.
 */
package com.ralvafen.foundation.module.db.data;

import com.ralvafen.foundation.core.logging.Log;

import java.util.Hashtable;

/**
 * Generator for next values of primary keys based on Oracle sequences.
 * 
 * 
 */
public class OracleSequencePKGenerator {
    private static Log logger = Log.getLogger(OracleSequencePKGenerator.class);

    private static OracleSequencePKGenerator instance = null;

    private Hashtable cache = new Hashtable();

    private OracleSequencePKGenerator() {
    }

    /** Singleton pattern */
    public static OracleSequencePKGenerator getInstance() {
        if (instance == null) {
            synchronized (OracleSequencePKGenerator.class) {
                if (instance == null) {
                    instance = new OracleSequencePKGenerator();
                }
            }
        }
        return instance;
    }

    /** Give me a generator name and I give you the next primary key value */
    public Long getNextPKValue(String name) {
        // The first lookup takes no lock. A second lookup under the lock stops two threads from
        // each creating and storing a sequence for the same name.
        OracleSequence sequence = (OracleSequence) cache.get(name);
        if (sequence == null) {
            synchronized (this) {
                sequence = (OracleSequence) cache.get(name);
                if (sequence == null) {
                    sequence = new OracleSequence(name);
                    cache.put(name, sequence);
                }
            }
        }
        Long value = new Long(sequence.getValue());
        if (logger.isDebugEnabled()) {
            logger.debug(name + ":" + value);
        }
        return value;
    }
}
