/*
 * Creates one PageStep per name passed to the constructor, in the same order, and finds a step by
 * name. currentStep starts at -1.
 */
package com.ralvafen.foundation.module.scheduleplan.web;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WizardContext implements Serializable {


    private static final long serialVersionUID = 1L;
    List<PageStep> pageSteps = new ArrayList<PageStep>();
    int currentStep = -1;

    public WizardContext(String[] steps) {
        for (String step : steps) {
            pageSteps.add(new PageStep(step));
        }
    }

    /**
     * Scans in order and returns the first step with that name, or null. A null pageName throws
     * NullPointerException.
     */
    public PageStep getPageStep(String pageName) {
        for (PageStep ps : pageSteps) {
            if (pageName.equals(ps.getName()))
                return ps;
        }
        return null;
    }

}
