/*
 * Builds a button model only at the end tag, from the label, onclick and src attributes. The label
 * text is resolved through StringResource with the request, and the model is handed to the strict
 * enclosing collector before the normal end processing runs.
 */
package com.ralvafen.foundation.module.tag.layout;

import com.ralvafen.foundation.module.tag.layout.model.ToolButtonModel;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Tag implementation to define a tool-bar button. This tag will create a
 * corresponding 'ToolButtonModel' instance and add it to the enclosing
 * 'CollectToolButtonable' tag, which collects the data later.
 */
public class ToolButtonTag extends LayoutTag {
	private static final long serialVersionUID = 9140231765706908981L;
    private String label;
    private String onclick;
    private String src;

    /**
     * the parent tag must be a 'CollectToolButtonable' instance
     */
    private static final Class<?> PARENT_CLASS = CollectToolButtonable.class;

    public int doEndTag() throws JspException {
    	CollectToolButtonable collectToolButtonable = (CollectToolButtonable) LayoutTagUtils
                .getStrictParent(this, PARENT_CLASS);
        HttpServletRequest req = (HttpServletRequest)this.pageContext.getRequest();
        ToolButtonModel toolButton = new ToolButtonModel();
        if(label !=null && label.trim().startsWith("MSG_")){
        	toolButton.setLabelMsgId(label);
        }
        // A null label stays null instead of being looked up.
        toolButton.setLabel(label ==null?null:StringResource.getStringData(label,req));
        // This runs after the MSG_ check, so the message id ends up as the raw label for every
        // label, including null and labels without the prefix.
        toolButton.setLabelMsgId(label);
        toolButton.setOnclick(onclick);
        toolButton.setSrc(src);
        
        collectToolButtonable.addToolButton(toolButton);		
		return super.doEndTag();
    }
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getOnclick() {
        return onclick;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
    protected String getTemplateName() {
        return null;
    }
    
}
