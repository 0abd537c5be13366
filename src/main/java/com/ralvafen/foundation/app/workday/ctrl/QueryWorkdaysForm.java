/*
 * Carries the year and month chosen for the workday query.
 */
package com.ralvafen.foundation.app.workday.ctrl;

import com.ralvafen.foundation.module.web.base.GenericForm;

/**
 * The month whose especial days are queried.
 */
public class QueryWorkdaysForm extends GenericForm {

    /**
     * Both are ints, so an unset year or month reads as 0; no range check happens here.
     */
    private int year;
    private int month;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
