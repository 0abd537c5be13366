/*
 * Writes a hidden div whose id ends in the component name and holds that component's XML
 * definition from IComponentMetaData. It then adds a script that calls loadLocal2 with a
 * JavaScript variable name taken from CommonUtils.getJSONMetaName, the section type and the
 * container. If the definition is blank or the lookup throws, the div is left empty. A script then
 * defines that variable as an object whose Error property holds the message, so the loader call
 * still has something to read.
 */
package com.ralvafen.pub.wincony.core.databinding;

import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.IComponentMetaData;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 
 *<p>
 * 
 * This tag writes the definition data of a component into a hidden div
 * and has the client side ria engine load it into the given container.
 * </p>
 * 
 */
public class LoadComponentTag extends TagSupport {
    /**
     * The pattern matches one or more letters, underscores or hyphens, and nothing else:
     * "form-list" matches, while "form2" or an empty string does not.
     */
    private static final java.util.regex.Pattern P_SEC_T = java.util.regex.Pattern
    .compile("([a-z_A-Z]|-)+");
    
    private String component;

    private String type;

    private String container;

    public int doEndTag() throws JspException {
        StringBuffer sb = new StringBuffer();

        // The type field itself is overwritten, so when the value is null or has any other
        // character, such as "grid2", getType returns "form" from then on.
        if (!isValidSectionType(type)) {
            type = "form";
        }

        sb.append("<div style=\"display:none\" id=\"_comp_name_" + component
                + "\">");
        try {
            IComponentMetaData compMetaData = (IComponentMetaData) BeanFactory
                    .getFactory().getObject(IComponentMetaData.class);
            String xmlMetaData = compMetaData.getMetaData(component);
            // On success the definition sits inside the div; on the blank path the div closes
            // empty and the error variable is declared instead.
            if (StringUtils.isNotBlank(xmlMetaData)) {
                sb.append(xmlMetaData);
                sb.append("</div>");
            } else {
                sb.append("</div>");
                sb.append("<script>");
                // escapeJavaScript turns the message's newline and quote characters into escape
                // sequences, so they stay inside the string literal.
                sb.append("var "
                        + CommonUtils.getJSONMetaName(component)
                        + " ={\"Error\":\""
                        + StringEscapeUtils.escapeJavaScript("Definition date of "
                                + component
                                + " is not exist!"
                                + "\nPlease define this component first"));
                sb.append("\"};" + "</script>");
            }
            sb.append("\n");
        } catch (Exception e) {
            e.printStackTrace();
            sb.append("</div>");
            sb.append("<script>var "
                    + CommonUtils.getJSONMetaName(component)
                    + " ={\"Error\":\""
                    + StringEscapeUtils.escapeJavaScript(CommonUtils
                            .parseExceptionMsg(e)) + "\"};" + "</script>");           
            sb.append("\n");
        }

        sb.append("<script>\n");
        // Type here has already passed the pattern check or been replaced by "form", while
        // component and container are written unchanged.
        sb.append("wincony.ria.ComponentLoader.loadLocal2('"
                + CommonUtils.getJSONMetaName(component) + "','" + type + "','"
                + container + "')");
        sb.append("</script>");
        try {
            pageContext.getOut().println(sb.toString());
            return EVAL_PAGE;
        } catch (Exception e) {
            throw new JspException(e);
        }

    }

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    /**
     * A null value is rejected before matching, and matches requires the whole string to fit the
     * pattern.
     */
    private static boolean isValidSectionType(String s) {
        return s != null && P_SEC_T.matcher(s).matches();
    }
     
}
