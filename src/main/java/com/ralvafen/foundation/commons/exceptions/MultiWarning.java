/*
 * Warning that collects further warnings in a list next to its own code, so several warnings can
 * travel in one exception.
 */
package com.ralvafen.foundation.commons.exceptions;

import com.ralvafen.foundation.commons.annotation.API;

import java.util.List;

/**
 * <p>
 * 封装多个告警组成的对象
 * </p>
 */
@API
public class MultiWarning extends Warning {

    /**
     * Starts empty and only grows; getSubWarnings returns this same list, so a caller's changes to
     * it change the warning's contents.
     */
    private java.util.List<Warning> subWarnings = new java.util.ArrayList<Warning>();

    public void addSubWarning(Warning warning) {
        this.subWarnings.add(warning);
    }

    public void addSubWarnings(List<Warning> warnings) {
        this.subWarnings.addAll(warnings);
    }

    public MultiWarning(long pErrorCode) {
        super(pErrorCode);
    }

    public MultiWarning(long pErrorCode, Throwable cause) {
        super(pErrorCode, cause);
    }

    /**
     * Gets the value of the subWarnings property.
     * 
     * @return list of subwarnings
     */
    public List<Warning> getSubWarnings() {
        return subWarnings;
    }

}
