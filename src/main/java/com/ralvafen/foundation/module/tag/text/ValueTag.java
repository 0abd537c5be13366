/*
 * Adds minimum and maximum value checks to a text tag: the setters store the bounds and messages
 * as attributes, processValueMsg resolves the messages through resources, and
 * processValidateFunction builds the JavaScript condition that TextTag.processOnblur wraps around
 * the user onblur. Because TextTag skips the maxLength check for ValueTag instances, a ValueTag
 * gets only these value checks.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

/**
 * 该类用于控制数字的最小值和最大值校验<br>
 */
public class ValueTag extends TextTag
{
    
    public ValueTag() {
        init();
    }
    public void init()
    {
    	super.init();
        super.setDNullMsg("MSG_990061636");
    }
    public void setMinValue(Object minValue)
        throws ClassCastException
    {
        addAttribute("minValue", minValue);
    }

    public void setMaxValue(Object maxValue)
        throws ClassCastException
    {
        addAttribute("maxValue", maxValue);
    }

    public void setMinMsg(String minMsg)
    {
        addAttribute("minMsg", minMsg);
    }

    public void setMaxMsg(String maxMsg)
    {
        addAttribute("maxMsg", maxMsg);
    }

    /**
     * For each bound that is set, the message is the user's key or a default key, looked up in
     * resources and written back under the same attribute.
     */
    protected void processValueMsg(HttpServletRequest req)
    {
        if(getAttribute("minValue")!=null){
            String sureMinMsg="MSG_990061629";
            if(getAttribute("minMsg")!=null){
                sureMinMsg=(String)getAttribute("minMsg");
            }
            sureMinMsg=StringResource.getStringData(sureMinMsg,req);
            addAttribute("minMsg",sureMinMsg);
        }
        if (this.getAttribute("maxValue") != null)
        {
            String sureMaxMsg = "MSG_990061630";
            if(this.getAttribute("maxMsg") != null)
            {                
                sureMaxMsg = (String)this.getAttribute("maxMsg");
            }
            sureMaxMsg = StringResource.getStringData(sureMaxMsg, req);
            this.addAttribute("maxMsg", sureMaxMsg);
        }
    }

    /**
     * Both bounds give "validateMinValue('value')&&validateMaxValue('value')". With only minValue,
     * any earlier expression is replaced; with only maxValue, the check is appended to it.
     */
    protected void processValidateFunction(HttpServletRequest req){
        
        if(getAttribute("minValue")!=null){
            setValidateFunction("validateMinValue('value')");
        }
        
        if(getAttribute("maxValue")!=null){
            if(getValidateFunction().equals("")){
                setValidateFunction(getValidateFunction() +"validateMaxValue('value')");
            }
            else{
                setValidateFunction(getValidateFunction() +"&&"+"validateMaxValue('value')");
            }
        }
        
    }

}
