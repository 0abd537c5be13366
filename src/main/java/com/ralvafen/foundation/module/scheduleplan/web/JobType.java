package com.ralvafen.foundation.module.scheduleplan.web;

/**
 * a label and value pair for the job Type drop-down of the job pages
 */
public class JobType {

    private String text;

    private String value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
