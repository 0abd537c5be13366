/*
 * Carries the values of one sequence row between MysqlTableSequenceInstanceImpl and
 * SequenceDefService; numeric columns are BigInteger, and a null means the column was blank.
 */
package com.ralvafen.foundation.module.db.sequence.model;

import java.math.BigInteger;

/**
 * One row of T_ALL_SEQUENCES: a sequence kept in a table, with the columns of Oracle's
 * ALL_SEQUENCES (last_number is the first value not yet handed out).
 */
public class SequenceDef {

    private String name;

    private BigInteger minValue;

    private BigInteger maxValue;

    /**
     * Null is treated as 1 by MysqlTableSequenceInstanceImpl.
     */
    private BigInteger increment;

    /**
     * Null, or a value not above zero, is treated as 1 when a block is reserved.
     */
    private BigInteger cacheSize;

    /**
     * Set to the value just past the reserved block before the row is written back.
     */
    private BigInteger lastNumber;

    /**
     * Compared case-insensitively with Y; any other value makes passing max_value an error.
     */
    private String cycleFlag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigInteger getMinValue() {
        return minValue;
    }

    public void setMinValue(BigInteger minValue) {
        this.minValue = minValue;
    }

    public BigInteger getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(BigInteger maxValue) {
        this.maxValue = maxValue;
    }

    public BigInteger getIncrement() {
        return increment;
    }

    public void setIncrement(BigInteger increment) {
        this.increment = increment;
    }

    public BigInteger getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(BigInteger cacheSize) {
        this.cacheSize = cacheSize;
    }

    public BigInteger getLastNumber() {
        return lastNumber;
    }

    public void setLastNumber(BigInteger lastNumber) {
        this.lastNumber = lastNumber;
    }

    public String getCycleFlag() {
        return cycleFlag;
    }

    public void setCycleFlag(String cycleFlag) {
        this.cycleFlag = cycleFlag;
    }
}
