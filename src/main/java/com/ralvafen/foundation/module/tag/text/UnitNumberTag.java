/*
 * A number tag that adds a localized unit label after its output HTML and uses its own default
 * empty-value message.
 */
package com.ralvafen.foundation.module.tag.text;

import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.module.tag.HtmlUtils;
import com.ralvafen.foundation.module.util.i18n.StringResource;

import javax.servlet.http.HttpServletRequest;

public class UnitNumberTag extends NumberTag
{
    
    public UnitNumberTag() {
        init();
    }
    public void init()
    {
    	super.init();
        super.setDNullMsg("MSG_990061676");
    }
    
    public void setUnit(String unit) throws Exception
    {
        // The unit is resolved through the page request, so pageContext must be set before this
        // setter runs.
        this.addAttribute("unit", StringResource.getStringData(unit,(HttpServletRequest) this.pageContext.getRequest()));
    }

    protected String getOutHtml() throws Exception{
        String outHtml=this.getInOrOutHtml();
        if(getAttribute("unit")!=null){
            String unit = (String)this.getAttribute("unit");
			unit = "&nbsp;<font class=\"font_unit\">" + unit
					+ "</font>";
            // The unit is added only in left-label style and when there is output; in any other
            // case it is left out.
            if(HtmlUtils.isLeftLabelStyle(getAttributes())&& !StringUtils.isNullOrEmpty(outHtml) ){
                return outHtml +unit;                
            }
        }
        return outHtml;
    }
}
