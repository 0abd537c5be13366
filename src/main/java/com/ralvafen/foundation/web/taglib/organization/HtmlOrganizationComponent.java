/*
 * Holds the settings of an organization picker input: an onFillInOrgan script string, taken from a
 * set value or from a value binding, plus the client-side script to load and the script expression
 * that builds the client object. saveState packs the parent state and onFillInOrgan into an array,
 * and restoreState reads them back by the same slot positions, so the two methods must change
 * together.
 */
package com.ralvafen.foundation.web.taglib.organization;

import com.ralvafen.foundation.web.taglib.base.EBaoUIInputBase;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.shared_impl.renderkit.RendererUtils;

public class HtmlOrganizationComponent extends EBaoUIInputBase {
    public static final String ORGANIZATION_COMPONENT = "com.ralvafen.foundation.taglibs.OrganizationComponent";

    private String onFillInOrgan;

    private static final String DEFAULT_ONFILLINORGAN = "";

    public String getOnFillInOrgan() {
        if (StringUtils.isNotBlank(onFillInOrgan))
            return this.onFillInOrgan;

        // A non-blank set value wins. Otherwise the binding result is stored in the field, so
        // later calls reuse it unless it came back blank.
        ValueBinding vb = this.getValueBinding("onFillInOrgan");
        if (vb != null)
            onFillInOrgan = RendererUtils.getStringValue(this.getFacesContext(), vb);
        else
            this.onFillInOrgan = DEFAULT_ONFILLINORGAN;
        return this.onFillInOrgan;
    }

    public void setOnFillInOrgan(String onFillInOrgan) {
        this.onFillInOrgan = onFillInOrgan;
    }

    public void restoreState(FacesContext context, Object state) {
        // Slot 0 holds the parent state and slot 1 holds onFillInOrgan, as written by saveState.
        Object[] values = (Object[]) state;
        super.restoreState(context, values[0]);
        this.onFillInOrgan = (String) values[1];
    }

    public Object saveState(FacesContext context) {
        Object[] values = new Object[3];
        values[0] = super.saveState(context);
        values[1] = this.onFillInOrgan;
        return values;
    }

    public String getClientLibrarySource() {
        return "/web/js/jsLibs/Organization.js";
    }

    public String getClientComponent() {
        String id = this.getId();
        String clientId = this.getClientId(this.getFacesContext());
        // For example, id "organ" and client id "form:organ" give new
        // Organization('organ','form:organ').
        return "new Organization('" + id + "','" + clientId + "')";
    }

    public String getClientComponentConfig() {
        return null;
    }

    public String getClientComponentClassName() {
        return null;
    }

}
