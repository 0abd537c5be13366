/*
 * Contract for an object that hands out successive long sequence values.
 */
package com.ralvafen.foundation.module.db.sequence;

public interface SequenceInstance {
    public long getNextValue();
}
