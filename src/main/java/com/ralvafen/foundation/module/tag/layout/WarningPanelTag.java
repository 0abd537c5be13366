/*
 * Renders the warning panel only when the request holds a MultiWarning under SYSKEY_MULTI_WARNING.
 * doEndTag puts the action URI, the page state, the continuable flag and the HTML-escaped messages
 * into the context, then renders the /warning.vm template. getPageState gathers request parameters
 * and attributes together with the warning-confirmed key set to "false".
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.web.action.GenericWarning;
import com.ralvafen.foundation.module.web.action.MultiWarning;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Tag implementation to represent the warning panel.
 */
public class WarningPanelTag extends LayoutTag {
	private static final long serialVersionUID = 4344015512816500737L;
	protected String getTemplateName() {
        return VM;
    }
	private static final String VM = "/warning.vm";
	
	public int doEndTag() throws JspException {
        MultiWarning warning = getWarning();
        // Without a warning nothing is rendered, and only the normal end processing runs.
        if (warning == null)
            return super.doEndTag();
        
        ServletRequest request = pageContext.getRequest();
        putContextValue("warning_action", request
                .getAttribute(WebConstant.SYSKEY_ORIGINAL_URI));
        putContextValue("page_states", getPageState());
        putContextValue("warning_continuable", new Boolean(warning.isContinuable()));
        putContextValue("warning_message", StringUtils.escapeHtml(warning
          .getMessage((HttpServletRequest)request)));
        // Each sub-warning message is escaped the same way as the main message, in the order
        // getWarnings returns them.
        List<String> submessages = new ArrayList();
        for (GenericWarning w : (List<GenericWarning>) warning.getWarnings())
            submessages.add(StringUtils.escapeHtml(w.getMessage((HttpServletRequest)request)));
        
        putContextValue("warning_submessages", submessages);
        renderView();
        return super.doEndTag();
    }

    private MultiWarning getWarning() {
        return (MultiWarning) pageContext.getRequest().getAttribute(WebConstant.SYSKEY_MULTI_WARNING);
    }

    /**
     * 
     * @return a map which contains the request parameters and attributes, except the
     *         warning-confirmed keys, the page token and attributes whose value starts with 'com.ralvafen'
     */
    private Map<String, String[]> getPageState() {
        // Parameters are collected first and attributes second, so an attribute with the same name
        // as a parameter replaces its values; the confirmed key is written last and so is always
        // "false".
        String name = null;
        String[] values = null;
        ServletRequest request = pageContext.getRequest();
        
        Enumeration<String> names = request.getParameterNames();
        Map<String, String[]> state = new HashMap();
        while (names.hasMoreElements()) {
            name = names.nextElement();
            // The confirmed flags and the page token are left out of the state.
            if ("warningConfirmed".equals(name) || WebConstant.SYSKEY_WARNING_CONFIRMED.equals(name)
                    || "syskey_page_token".equals(name))
                continue;
            
            values = request.getParameterValues(name);
            if (values != null) {
                for (int i = 0; i < values.length; ++i) {
                    // Values are escaped in place in the array the request returned, before that
                    // array is stored.
                    values[i] = StringUtils.escapeSpecificHtml(values[i]);
                }
            }
            state.put(name, values);
        }

        names = request.getAttributeNames();
        while (names.hasMoreElements()) {
            name = names.nextElement();
            if (WebConstant.SYSKEY_WARNING_CONFIRMED.equals(name))
                continue;
            String attributeValue = request.getAttribute(name) == null ? "" : request.getAttribute(name).toString();
            // Attributes whose string form starts with "com.ralvafen" are left out; null attributes
            // count as "" and are kept.
            if(attributeValue.indexOf("com.ralvafen")!=0){
            	// Each kept attribute becomes a one-element array, so it fits the same map as the
            	// multi-valued parameters.
            	state.put(name, new String[] { StringUtils.escapeSpecificHtml(request.getAttribute(name))});	
            }
        }
        
        state.put(WebConstant.SYSKEY_WARNING_CONFIRMED, new String[] { "false" });

        return state;
    }
}
