/*
 * At the end of the JSP tag, writes a hidden div whose XML body is a ListMixForm built from the
 * beans in indexMap, followed by a script that asks the client loader to load that div into the
 * named container. For each bean, the tag reads the name and dataSourceIndex properties, looks up
 * the component's definition through IComponentMetaData and wraps it in a section element. If any
 * exception occurs, a single Error element replaces all sections. If one or more names have no
 * definition, an Error element listing those names replaces the sections instead.
 */
package com.ralvafen.pub.wincony.core.databinding;

import com.ralvafen.pub.wincony.core.BeanFactory;
import com.ralvafen.pub.wincony.ui.IComponentMetaData;
import com.ralvafen.pub.wincony.utils.CommonUtils;

import java.util.Collection;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;

public class ListMixFormComponentTag extends TagSupport {
    /**
     * Beans in this collection must expose readable name and dataSourceIndex properties, because
     * they are read reflectively through BeanUtils.
     */
    private java.util.Collection<Object> indexMap = null;

    private String container;

    public String getContainer() {
        return container;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    public int doEndTag() throws JspException {
        java.util.List<String> errors = new java.util.ArrayList<String>();
        StringBuffer sb = new StringBuffer();

        boolean hasException = false;

        // The generated name links the hidden div id to the first argument of loadLocal below, so
        // the loader finds this tag's own div.
        String compName = "listmixform_" + CommonUtils.getUID();
        sb.append("<div style=\"display:none\" id=\"_comp_name_" + compName
                + "\">");
        sb.append("<xml><ListMixForm>");

        // Sections are collected apart from sb so they can be dropped whole when a name has no
        // definition or the loop throws.
        StringBuffer components = new StringBuffer();

        try {
            for (Object obj : indexMap) {
                String name = BeanUtils.getProperty(obj, "name");
                String index = BeanUtils.getProperty(obj, "dataSourceIndex");
                components.append("<section name=\"" + name + "\" index=\""
                        + index + "\">");

                IComponentMetaData compMetaData = (IComponentMetaData) BeanFactory
                        .getFactory().getObject(IComponentMetaData.class);
                String xmlMetaData = compMetaData.getMetaData(name);

                if (StringUtils.isNotBlank(xmlMetaData)) {
                    components.append(xmlMetaData);
                } else {
                    // A name with a blank definition is recorded and the loop goes on, so one
                    // message reports every missing name.
                    errors.add(name);
                }
                components.append("</section>");
            }
        } catch (Exception e) {
            hasException = true;
            e.printStackTrace();
            sb.append(" <Error>" + CommonUtils.parseExceptionMsg(e)
                    + "</Error>");
            sb.append("\n");
        }

        if (!hasException) {
            if (!errors.isEmpty()) {
                // Example: if names a and b have no definition, the text becomes "Definition data
                // of [a,b,] does not exist!" with a trailing comma after the last name.
                sb.append(" <Error>Definition data of [");

                for (String error : errors) {
                    sb.append(error);
                    sb.append(",");
                }

                sb
                        .append("] does not exist!\nPlease define this component first</Error>");
            } else {
                sb.append(components);
            }
        }

        // The closing tags and the script are added on every path, so the div is closed whether or
        // not an error was written.
        sb.append("</ListMixForm></xml></div>\n");
        sb.append("<script>\n");
        sb.append("wincony.ria.ComponentLoader.loadLocal('" + compName + "','"
                + "mix" + "','" + container + "');\n");
        sb.append("</script>");
        try {
            pageContext.getOut().println(sb.toString());
            return EVAL_PAGE;
        } catch (Exception e) {
            throw new JspException(e);
        }

    }

    public Collection<Object> getIndexMap() {
        return indexMap;
    }

    public void setIndexMap(Collection<Object> indexMap) {
        this.indexMap = indexMap;
    }

}
