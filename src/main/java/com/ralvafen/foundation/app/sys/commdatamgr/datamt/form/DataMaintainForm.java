/*
 * Struts form for data maintenance that does no checking: validate returns null, which reports no
 * errors, and reset leaves every field unchanged.
 */
package com.ralvafen.foundation.app.sys.commdatamgr.datamt.form;

import com.ralvafen.foundation.module.web.base.GenericForm;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;

public class DataMaintainForm extends GenericForm {
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request) {
        return null;
    }

    public void reset(ActionMapping mapping, HttpServletRequest request) {
    }
}
