package com.ralvafen.foundation.module.db;

import java.io.Serializable;

import org.hibernate.id.enhanced.AccessCallback;
import org.hibernate.id.enhanced.OptimizerFactory;

/**
 * The Hibernate sequence optimizer of OracleSequenceStyleGenerator. It reads the sequences the way
 * OracleSequence does: one NEXTVAL of a sequence that steps by incrementSize reserves the values
 * from that value up to value + incrementSize - 1, which are handed out in turn before the next
 * NEXTVAL.
 */
public class EbaoStylePooledOptimizer extends OptimizerFactory.OptimizerSupport {

    private long lastSourceValue = -1;

    private long value;

    private int remaining = 0;

    public EbaoStylePooledOptimizer(Class returnClass, int incrementSize) {
        super(returnClass, incrementSize);
    }

    public synchronized Serializable generate(AccessCallback callback) {
        // A new NEXTVAL is taken on the first call and each time a block is used up. For example,
        // incrementSize 20 and NEXTVAL 100 give 100 to 119.
        if (remaining <= 0) {
            lastSourceValue = callback.getNextValue();
            value = lastSourceValue;
            // A size below 1 counts as 1, so each value then takes its own NEXTVAL.
            remaining = incrementSize < 1 ? 1 : incrementSize;
        }
        remaining--;
        return make(value++);
    }

    public long getLastSourceValue() {
        return lastSourceValue;
    }

    public boolean applyIncrementSizeToSourceValues() {
        return true;
    }
}
