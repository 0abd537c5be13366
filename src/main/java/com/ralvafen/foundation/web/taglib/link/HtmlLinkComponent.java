/*
 * A JSF command link component that adds Ajax, confirmation, validation-group, message-target and
 * parameter-forwarding options. Each option is resolved from a locally set value first, then from
 * a value binding of the same name, then from a default. getClientComponentConfig turns the
 * client-side options into a JavaScript object literal, and getClientComponent wraps that literal
 * in a CommandLink constructor call that the renderer writes into a script. saveState and
 * restoreState carry the local values across requests through one fixed-order array. In the
 * validation phase, if this link submitted the form, each nested UIParameter is compared with the
 * request parameter of the same name, and a mismatch aborts to render response.
 */
package com.ralvafen.foundation.web.taglib.link;

import com.ralvafen.foundation.web.taglib.base.ClientComponent;
import com.ralvafen.foundation.web.taglib.confirmdialog.HtmlConfirmDialogComponent;

import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIParameter;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.component.html.ext.HtmlCommandLink;
import org.apache.myfaces.renderkit.html.util.DummyFormUtils;
import org.apache.myfaces.shared_tomahawk.renderkit.html.HtmlRendererUtils;
import org.apache.myfaces.shared_tomahawk.renderkit.html.util.FormInfo;

public class HtmlLinkComponent extends HtmlCommandLink implements ClientComponent {
    public static final String COMPONENT_TYPE = "com.ralvafen.foundation.taglibs.LinkComponent";

    /**
     * Used by isAjaxEnabled when neither a local value nor an ajaxEnabled binding yields a value.
     */
    private final boolean DEFAULT_AJAX_ENABLED = false;//Default value is false

    private final boolean DEFAULT_ASYNC = false;

    private static final boolean DEFAULT_CAUSE_VALIDATION = false;

    /**
     * Parameters are forwarded to the next view unless transmitted is set locally or bound to
     * false.
     */
    private static final boolean DEFAULT_TRANSMITTED = true;

    /**
     * Object wrappers rather than primitives, so null means not set locally and the getter falls
     * back to the binding or the default.
     */
    private Boolean ajaxEnabled;

    private String update;

    private String onstart;

    private String oncomplete;

    private Boolean confirmEnabled;

    private String validationGroup;

    private Boolean causeValidation;

    private Boolean async;

    private String targetMessageId;//for non-ajax request

    private String targetAjaxStatusId;//for ajax request

    private Boolean transmitted;

    private Integer colspan;

    /* (non-Javadoc)
     * @see javax.faces.component.UIComponentBase#saveState(javax.faces.context.FacesContext)
     */
    public Object saveState(FacesContext context) {
        // Slot order is shared with restoreState: index 0 holds the superclass state and each
        // later index maps to one field, so a new field needs a larger array and the same index in
        // both methods.
        Object values[] = new Object[12];
        values[0] = super.saveState(context);
        values[1] = ajaxEnabled;
        values[2] = update;
        values[3] = onstart;
        values[4] = oncomplete;
        values[5] = causeValidation;
        values[6] = validationGroup;
        values[7] = async;
        values[8] = targetMessageId;
        values[9] = targetAjaxStatusId;
        values[10] = transmitted;
        values[11] = colspan;
        return values;
    }

    /* (non-Javadoc)
     * @see javax.faces.component.UIComponentBase#restoreState(javax.faces.context.FacesContext, java.lang.Object)
     */
    public void restoreState(FacesContext context, Object state) {
        // The cast expects the array written by saveState, and values[0] must go back to the
        // superclass before the fields are read.
        Object values[] = (Object[]) state;
        super.restoreState(context, values[0]);
        ajaxEnabled = (Boolean) values[1];
        update = (String) values[2];
        onstart = (String) values[3];
        oncomplete = (String) values[4];
        causeValidation = (Boolean) values[5];
        validationGroup = (String) values[6];
        async = (Boolean) values[7];
        targetMessageId = (String) values[8];
        targetAjaxStatusId = (String) values[9];
        transmitted = (Boolean) values[10];
        colspan = (Integer) values[11];
    }

    public boolean isAjaxEnabled() {
        // A local value wins even when it is false; otherwise the ajaxEnabled binding is
        // evaluated, and a missing binding or a null result falls back to false.
        if (ajaxEnabled != null)
            return ajaxEnabled.booleanValue();

        ValueBinding vb = getValueBinding("ajaxEnabled");
        Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
        return v != null ? v.booleanValue() : DEFAULT_AJAX_ENABLED;
    }

    public void setAjaxEnabled(boolean ajaxEnabled) {
        this.ajaxEnabled = ajaxEnabled;
    }

    public String getClientComponent() {
        // Example: client id f:save with Ajax on and update set to panel yields new
        // CommandLink('f:save',{ajaxEnabled:true,update:'panel'}).
        String clientId = getClientId(getFacesContext());
        String clientComponentConfig = getClientComponentConfig();
        String clientComponentClassName = getClientComponentClassName();

        return "new " + clientComponentClassName + "('" + clientId + "',"
                + clientComponentConfig + ")";
    }

    public String getClientComponentClassName() {
        return "CommandLink";
    }

    public String getClientComponentConfig() {
        boolean ajaxEnabled = isAjaxEnabled();

        // Boolean.TRUE.equals treats a null result from a confirmEnabled binding as false.
        boolean confirmEnabled = Boolean.TRUE.equals(getConfirmEnabled());

        boolean async = isAsync();

        String targetAjaxStatusId = getTargetAjaxStatusId();

        String onstart = getOnstart();
        // Wraps the script so the client receives a callable, e.g. alert('x') becomes
        // function(){alert('x');}.
        if (StringUtils.isNotBlank(onstart))
            onstart = "function(){" + onstart + ";}";

        String oncomplete = getOncomplete();
        if (StringUtils.isNotBlank(oncomplete))
            oncomplete = "function(){" + oncomplete + ";}";

        StringBuffer config = new StringBuffer(200);
        config.append("{");

        // Only this entry has no leading comma; when ajaxEnabled is false, the leading comma of the
        // first later entry is removed before the literal is closed.
        if (ajaxEnabled)
            config.append("ajaxEnabled:").append(ajaxEnabled);

        // This reads getUpdate(), so an update value supplied only through a binding is included.
        String update = getUpdate();
        if (StringUtils.isNotBlank(update))
            config.append(",update:'").append(update).append("'");

        if (StringUtils.isNotBlank(onstart))
            config.append(",onstart:").append(onstart);

        if (StringUtils.isNotBlank(oncomplete))
            config.append(",oncomplete:").append(oncomplete);

        if (confirmEnabled)
            config.append(",confirmEnabled:").append(confirmEnabled);

        if (async)
            config.append(",async:").append(async);

        // The key written is targetAjaxStatus, not the property name targetAjaxStatusId.
        if (StringUtils.isNotBlank(targetAjaxStatusId)){
            config.append(",targetAjaxStatus:'" + targetAjaxStatusId +"'");
        }

        // Example: with Ajax off and update p the buffer is {,update:'p', and the comma at index 1
        // is dropped, giving {update:'p'}. With no options the buffer is just {, so the result is
        // {}.
        if (config.length() > 1 && config.charAt(1) == ',')
            config.deleteCharAt(1);
        
        config.append("}");
        return config.toString();
    }

    public String getClientLibrarySource() {
        return null;
    }

    public void setId(String id) {
        // Whitespace-only ids are rejected as well as empty ones, and the message includes the
        // link value to help locate the tag.
        if (StringUtils.isBlank(id)) {
            throw new IllegalArgumentException("Error happened on " + getClass() + ", label : "
                    + getValue() + ", component identifier must not be a zero-length String");
        }
        super.setId(id);
    }

    public String getOncomplete() {
        // A blank local value counts as unset, so the binding is consulted; with no binding the
        // result is null. The other String getters below follow the same rule.
        if (StringUtils.isNotBlank(oncomplete))
            return oncomplete;

        ValueBinding vb = getValueBinding("oncomplete");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setOncomplete(String oncomplete) {
        this.oncomplete = oncomplete;
    }

    public String getOnstart() {
        if (StringUtils.isNotBlank(onstart))
            return onstart;

        ValueBinding vb = getValueBinding("onstart");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setOnstart(String onstart) {
        this.onstart = onstart;
    }

    public String getUpdate() {
        if (StringUtils.isNotBlank(update))
            return update;

        ValueBinding vb = getValueBinding("update");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public Boolean getConfirmEnabled() {
        // Resolution order is the local value, then the confirmEnabled binding (whose result may
        // be null), then whether any direct child is a confirm dialog component.
        if (confirmEnabled != null)
            return confirmEnabled;

        ValueBinding vb = getValueBinding("confirmEnabled");
        if (vb != null) {
            return (Boolean) vb.getValue(getFacesContext());
        }

        List<UIComponent> children = getChildren();
        for (UIComponent component : children) {
            if (component instanceof HtmlConfirmDialogComponent) {
                return true;
            }
        }

        return false;
    }

    public void setConfirmEnabled(Boolean confirmEnabled) {
        this.confirmEnabled = confirmEnabled;
    }

    public boolean isAsync() {
        if (async != null)
            return async.booleanValue();

        ValueBinding vb = getValueBinding("async");
        Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
        return v != null ? v.booleanValue() : DEFAULT_ASYNC;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public String getValidationGroup() {
        if (StringUtils.isNotBlank(validationGroup))
            return validationGroup;

        ValueBinding vb = getValueBinding("validationGroup");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setValidationGroup(String validationGroup) {
        this.validationGroup = validationGroup;
    }

    public boolean isCauseValidation() {
        if (causeValidation != null)
            return causeValidation.booleanValue();

        ValueBinding vb = getValueBinding("causeValidation");
        Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
        return v != null ? v.booleanValue() : DEFAULT_CAUSE_VALIDATION;
    }

    public void setCauseValidation(boolean causeValidation) {
        this.causeValidation = causeValidation;
    }

    public String getTargetMessageId() {
        if (StringUtils.isNotBlank(targetMessageId))
            return targetMessageId;

        ValueBinding vb = getValueBinding("targetMessageId");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setTargetMessageId(String targetMessageId) {
        this.targetMessageId = targetMessageId;
    }

    public String getTargetAjaxStatusId() {
        if (StringUtils.isNotBlank(targetAjaxStatusId))
            return targetAjaxStatusId;

        ValueBinding vb = getValueBinding("targetAjaxStatusId");
        return vb != null ? (String) vb.getValue(getFacesContext()) : null;
    }

    public void setTargetAjaxStatusId(String targetAjaxStatusId) {
        this.targetAjaxStatusId = targetAjaxStatusId;
    }

    public boolean isTransmitted() {
        if (transmitted != null)
            return transmitted.booleanValue();

        ValueBinding vb = getValueBinding("transmitted");
        Boolean v = vb != null ? (Boolean) vb.getValue(getFacesContext()) : null;
        return v != null ? v.booleanValue() : DEFAULT_TRANSMITTED;
    }

    public void setTransmitted(boolean transmitted) {
        this.transmitted = transmitted;
    }

    public Integer getColspan() {
        if (colspan != null)
            return colspan;

        ValueBinding vb = getValueBinding("colspan");
        // Without a local value or a colspan binding the span defaults to 1.
        return vb != null ? (Integer) vb.getValue(getFacesContext()) : 1;
    }

    public void setColspan(Integer colspan) {
        this.colspan = colspan;
    }

    /**
     * Returns the value of the nested UIParameter with the given name, or null if none.
     * @param name
     */
    public Object getParameterValue(String name) {
        // Only direct children are searched, and the first UIParameter with a matching name wins;
        // name must not be null because equals is called on it.
        List children = getChildren();
        for (Iterator it = children.iterator(); it.hasNext();) {
            UIComponent component = (UIComponent) it.next();
            if (component instanceof UIParameter) {
                UIParameter parameter = (UIParameter) component;
                if (name.equals(parameter.getName())) {
                    return parameter.getValue();
                }
            }
        }
        return null;
    }

    public void processValidators(FacesContext context) {
        super.processValidators(context);

        // on a failed check, jump to the render response phase before
        // rethrowing the original RuntimeException
        try {
            validate(context);// validate the sensitive request parameters
        } catch (RuntimeException e) {
            context.renderResponse();
            throw e;
        }
    }

    /**
     * validate the parameters.
     * @param context
     */
    private void validate(FacesContext context) {
        // Facets are checked as well as children, unlike getParameterValue and the renderer's
        // parameter handling, which walk children only.
        Iterator it = getFacetsAndChildren();
        while (it.hasNext()) {
            UIComponent childOrFacet = (UIComponent) it.next();
            if (childOrFacet instanceof UIParameter) {
                UIParameter param = (UIParameter) childOrFacet;
                String name = param.getName();
                String requestValue = context.getExternalContext()
                        .getRequestParameterMap().get(name);
                Object value = param.getValue();
                // A null parameter value is compared as the empty string.
                String strParamValue = (value != null) ? value.toString() : "";

                // An absent or blank request value passes, and the check is skipped unless this
                // link submitted the form. Example: a parameter id bound to 42 with a submitted id
                // of 43 throws; a submitted 42 passes.
                if (isSubmitted(context) && StringUtils.isNotBlank(requestValue)
                        && !requestValue.equals(strParamValue)) {
                    throw new RuntimeException("There should be a risk that the value of " + name
                            + " has been tempered");
                }
            }
        }
    }

    /**
     * Is this link the one that submitted the form.
     */
    private boolean isSubmitted(FacesContext facesContext) {
        // The nesting form's hidden command-link field carries the client id of the clicked link,
        // so equality identifies this link as the submitter; a missing field yields false.
        String clientId = getClientId(facesContext);
        FormInfo formInfo = DummyFormUtils.findNestingForm(this, facesContext);
        String reqValue = facesContext.getExternalContext().getRequestParameterMap().get(
                HtmlRendererUtils.getHiddenCommandLinkFieldName(formInfo));
        if (reqValue != null && reqValue.equals(clientId)) {
            return true;
        }
        return false;
    }

}
