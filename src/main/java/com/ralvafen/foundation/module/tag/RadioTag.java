/*
 * Renders a radio input from its attribute map and marks it checked when its value matches an
 * explicitly set checked value or, with redisplay on, the same-named property of the action form
 * in the request. It disables the input inside an edit control whose right is missing, and it
 * builds an escaped null message from resources. When used as a table item, it resolves $
 * expressions against the parent row's value object.
 */
package com.ralvafen.foundation.module.tag;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.global.WebConstant;
import com.ralvafen.foundation.module.tag.security.EditControlTag;
import com.ralvafen.foundation.module.util.beanutils.BeanUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

public class RadioTag extends InputTag {


    private Object checkedValue;

    

    public RadioTag() {
        super();
    }

    /**
     * A null argument is stored as an empty string, so processChecked skips the bean lookup and
     * only a radio whose value is "" gets checked.
     */
    public void setCheckedValue(Object checkedValue) throws ClassCastException {
        if (checkedValue == null) {
            checkedValue = "";
        }
        this.checkedValue = checkedValue;
    }

    /**
     * Returns null when redisplay is off, when the bean or name is missing, or when reading the
     * property fails.
     */
    public Object getCheckedValue(Object bean) {
        Object checkedValue = null;
        try {
            if (bean != null && redisplay &&
                getAttribute("name") != null) {
            	
                checkedValue = BeanUtils.getProperty(bean,
                                                    (String)getAttribute("name"));
                
                
                
            }
            return checkedValue;
        } catch (Exception ex) {
            return null;
        }
    }

    protected void processChecked(HttpServletRequest req) {

        Object bean = req.getAttribute(WebConstant.ACTION_FORM);
 
        Object value = checkedValue;
        if (value == null && redisplay) {
            value = getCheckedValue(bean);
        }
        // With no value found the checked attribute is left as it was; otherwise the string forms
        // are compared, so Integer 1 matches value "1".
        if (value != null) {
        	if (value.toString().equals(
        			getAttribute("value").toString()))
            
                addAttribute("checked", "true");
            else
                removeAttribute("checked");
        }
    }

    

    protected String getOutHtml() throws Exception {
    	
    	
    	
        addAttribute("type", "radio");
        return HtmlUtils.getInput(getAttributes());
    }


    protected void processSecurity() {
    	
    	
        // Only a direct parent of exactly the EditControlTag class counts, so subclasses and outer
        // ancestors are not checked.
        if ( getParent() != null &&
            getParent().getClass().equals(EditControlTag.class) &&
            !((EditControlTag) getParent()).haveRight) {
            addAttribute("disabled", "true");
        }
    }

    protected void processNullMsg(HttpServletRequest req) {
        String sureNullMsg = "MSG_901117698";
        if (getAttribute("nullMsg") != null) {
            sureNullMsg = (String) getAttribute("nullMsg");
        } else if (!StringUtils.isNullOrEmpty(labelID)) {
            sureNullMsg = labelID;
        }

        sureNullMsg = StringResource.getStringData(sureNullMsg,
                                                   req);
        // When labelID is set and no nullMsg attribute is given, the labelID lookup above is
        // replaced by the default resource text, so only an explicit nullMsg changes the message.
        if (!StringUtils.isNullOrEmpty(labelID) &&
            getAttribute("nullMsg") == null) {
            sureNullMsg = StringResource.getStringData("MSG_901117698",req);
        }
        if("true".equalsIgnoreCase(escapejs)){
        	sureNullMsg=StringUtils.escapeJavaScript(sureNullMsg);
        }else{
        	sureNullMsg=StringUtils.escapeHtml(sureNullMsg);
        }
        addAttribute("nullMsg", sureNullMsg);
    }

    public void release() {
        super.release();
        // Clearing it keeps a reused tag instance from carrying the previous checked value into
        // its next use.
        if (checkedValue != null) {
            checkedValue = null;
        }
    }   

	

	public String getId() {
		String id = (String) getAttribute("id");
		return id == null ? "" : id;
	}

	public void setId(String id) {
		addAttribute("id", id);
	}
	
	
    protected Object processDynaAttribute(Object attriValue){
        // In a table item, a string containing "$" is formatted against the parent's value object;
        // non-strings, text without "$" and failed lookups come back unchanged.
        if(HtmlUtils.isTableItem(this)){
            if(!(attriValue instanceof String))
                return attriValue;    
            String stringValue = (String) attriValue;
            if(stringValue.indexOf("$") == -1) 
                return attriValue;
            Object obj = null;
            try {
                obj = ((ValueObjectContainer)getParent()).getValueObject();
                return HtmlUtils.getSubTypeValueStrHandleFormat(obj, (String)attriValue, null, null);
            } catch (Exception e) {
                return attriValue;
            }
        }else{
            return super.processDynaAttribute(attriValue);
        }
    }

 }
