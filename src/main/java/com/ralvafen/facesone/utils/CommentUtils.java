/*
 * In develop mode, writes a comment into the response for a button or link component, giving its
 * value, its bound action expression and the request page. The develop-mode flag is read from
 * system parameters once and then kept in the GSSP_COMMENT cache region. A changed setting is
 * therefore seen only when that cache entry is absent. writeComment is the entry point; it
 * dispatches by component type to one of two writers that build text of the same shape.
 */
package com.ralvafen.facesone.utils;

import com.ralvafen.foundation.module.cache.api.Cache;
import com.ralvafen.foundation.web.taglib.PropertiesSystemParameters;
import com.ralvafen.foundation.web.taglib.button.HtmlButtonComponent;
import com.ralvafen.foundation.web.taglib.link.HtmlLinkComponent;

import java.io.IOException;
import java.util.logging.Logger;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;

public class CommentUtils {
    private static final Logger logger = Logger.getLogger(CommentUtils.class.getName());
    public static final String REGION_GSSP_COMMENT = "GSSP_COMMENT";

    public static void writeComment(FacesContext facesContext, UIComponent uiComponent) throws IOException {
    	Boolean developModeFlag = false;
    	// The first call loads the flag and logs it at warning level; later calls reuse the cached
    	// value.
    	if (Cache.containsKey(REGION_GSSP_COMMENT, "developMode")) {
    		developModeFlag = (Boolean)Cache.get(REGION_GSSP_COMMENT, "developMode");
    	} else {
    		developModeFlag = new PropertiesSystemParameters().isDevelopMode();
    		logger.warning("load DEVELOP_MODE from component_conf.properties is " + developModeFlag);
    		Cache.put(REGION_GSSP_COMMENT, "developMode", developModeFlag);
    	}
    	
    	// Outside develop mode nothing is written.
    	if (!developModeFlag)
    		return;
    	
    	// Only buttons and links produce output; any other component gets no comment.
    	if(uiComponent instanceof HtmlButtonComponent) {
			writeButtonComment(facesContext, uiComponent);
		}else if(uiComponent instanceof HtmlLinkComponent) {
			writeLinkComment(facesContext, uiComponent);
		}
    }

    protected static void writeButtonComment(FacesContext facesContext, UIComponent uiComponent) throws IOException {
        ResponseWriter writer = facesContext.getResponseWriter();  
        
        HtmlButtonComponent button = (HtmlButtonComponent)uiComponent;
          
        String value = "";
        if (button.getValue() != null) {
            value = button.getValue().toString();
        }
        
        // An action listener takes precedence over an action; when neither is set, the expression
        // is empty.
        String actionString = null;
        if(button.getActionListener() != null) {
        	actionString = button.getActionListener().getExpressionString();
        }else if(button.getAction() != null) {
        	actionString = button.getAction().getExpressionString();
        }
        else{
        	actionString = "";
        }
        
        // The page is the servlet path of the current request, taken from the current FacesContext
        // instance rather than from the argument.
        String filePath = FacesContext.getCurrentInstance().getExternalContext().getRequestServletPath();
        
        StringBuffer config = new StringBuffer();
        config.append("<!— ");
        config.append(" button ");
        config.append("value='"+value+"'");
        config.append(", ");
        // The attribute label follows the same precedence as actionString. When both are absent,
        // the combined label actionListener/action is printed with an empty value. For example,
        // value Save with action #{bean.save} yields button value='Save', action='#{bean.save}',
        // page='/x.xhtml' -->.
        if(button.getActionListener() != null) 
         config.append("actionListener='"+actionString+"'");
        else if(button.getAction() != null)
         config.append("action='"+actionString+"'");
        else 
         config.append("actionListener/action='"+actionString+"'");
        	
        config.append(", ");
        config.append("page='"+filePath+"'");
        config.append(" -->");
        writer.write(config.toString()); 

    }

    /**
     * Same layout as the button comment, but labelled link and reading the link's value, listener
     * and action.
     */
    protected static void writeLinkComment(FacesContext facesContext, UIComponent uiComponent) throws IOException {
        ResponseWriter writer = facesContext.getResponseWriter();  
      
        HtmlLinkComponent link = (HtmlLinkComponent)uiComponent;
        
        String value = "";
        if (link.getValue() != null) {
            value = link.getValue().toString();
        }
        
        String actionString = "";
        if(link.getActionListener() != null) {
        	actionString = link.getActionListener().getExpressionString();
        }else if(link.getAction() != null) {
        	actionString = link.getAction().getExpressionString();
        }else{
        	actionString = "";
        }
        
	    String filePath = FacesContext.getCurrentInstance().getExternalContext().getRequestServletPath();
	    
        StringBuffer config = new StringBuffer();
        config.append("<!— ");
        config.append(" link ");
        config.append("value='"+value+"'");
        config.append(", ");
        if(link.getActionListener() != null) 
         config.append("actionListener='"+actionString+"'");
        else if(link.getAction() != null)
         config.append("action='"+actionString+"'");
        else 
         config.append("actionListener/action='"+actionString+"'");
        config.append(", ");
        config.append("page='"+filePath+"'");
        config.append(" -->");
        writer.write(config.toString()); 
    }
    
    //处理actionString，去掉包含的 #{}
    private static String dealActionString(String actionString) {
    	if(actionString == null) 
    		return "";
    	
    	actionString = actionString.replaceAll("#", "");
    	actionString = actionString.replaceAll("$", "");
    	actionString = actionString.replaceAll("\\{", "");
    	actionString = actionString.replaceAll("\\}", "");
    	return actionString;
    }
}
