/*
 * Renders a link or button that starts navigation into another module, shown only when the current
 * user may use the configured module code and display is not turned off. Tag attributes arrive
 * through the setters, and doStartTag checks the id. doEndTag asks isShow and, if allowed, writes
 * the output of createLinkHtml. That output is a script declaring an EntryLink variable named by
 * the id, configured with link names, parameters and module ids, followed by an element whose
 * click calls entry() on it.
 */
package com.ralvafen.foundation.module.modulelink.tag;

import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.modulelink.Constants;
import com.ralvafen.foundation.module.security.ServiceLocator;
import com.ralvafen.foundation.module.security.menu.data.TModuleDelegate;
import com.ralvafen.foundation.module.security.module.ModuleSecurity;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

import org.apache.commons.lang.StringUtils;

public class EntryLinkTag extends ModuleLinkTag
{
    private String id;

    private String entryLinkName;

    private String entryParameters;

    private String backLinkName;

    private String backParameters;

    private Boolean isDisplay;

    private String moduleCode;
    
    private String backModuleCode;

    private String htmlForm;

    public void setBackLinkName(String back)
    {
        this.backLinkName = back;
    }

    public void setBackParameters(String backParameters)
    {
        this.backParameters = backParameters;
    }

    public void setEntryLinkName(String linkTo)
    {
        this.entryLinkName = linkTo;
    }

    public void setEntryParameters(String toParameters)
    {
        this.entryParameters = toParameters;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setIsDisplay(Boolean isDisplay)
    {
        this.isDisplay = isDisplay;
    }

    public void setModuleCode(String moduleCode)
    {
        this.moduleCode = moduleCode;
    }
    
    public void setBackModuleCode(String backModuleCode)
    {
        this.backModuleCode = backModuleCode;
    }

    /**
     * The id becomes a JavaScript variable name and is also passed to setId as a string.
     */
    private String createLinkHtml()
    {
        StringBuffer linkHtml = new StringBuffer(200);
        linkHtml.append("<script>\n");

        linkHtml.append("var " + this.id + " = new EntryLink();\n");
        linkHtml.append(this.id + ".setId(\"" + this.id + "\");\n");

        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        String contextPath = request.getContextPath();
        // Only the entry link name gets the context path prepended; the back link name is written
        // exactly as given.
        String entryLink = contextPath + entryLinkName;
        linkHtml.append(this.id + ".setEntryLinkName(\"" + entryLink + "\");\n");

        if (StringUtils.isNotBlank(entryParameters))
        {
            // Entry and back parameters are inserted without quotes, so they are written as
            // JavaScript expressions, such as an object literal like {id:'3'}.
            linkHtml.append(this.id + ".setEntryParameters(" + entryParameters
                + ");\n");
        }

        if (StringUtils.isNotBlank(backLinkName))
        {
            linkHtml.append(this.id + ".setBackLinkName(\"" + backLinkName + "\");\n");
        }

        if (StringUtils.isNotBlank(backParameters))
        {
            linkHtml.append(this.id + ".setBackParameters(" + backParameters
                + ");\n");
        }

        // Module ids are looked up from the codes on every render, and a setter call is emitted
        // only when the lookup gives a non-blank id.
        String moduleId = TModuleDelegate.getModuleIdByModuleCode(moduleCode);

        if (StringUtils.isNotBlank(moduleId))
        {
            linkHtml.append(this.id + ".setEntryModuleId('" + moduleId + "');\n");
        }
        
        String backModuleId = TModuleDelegate.getModuleIdByModuleCode(backModuleCode);
        if (StringUtils.isNotBlank(backModuleId))
        {
            linkHtml.append(this.id + ".setBackModuleId('" + backModuleId + "');\n");
        }

        linkHtml.append("</script>");
        linkHtml.append("\n");

        if (Constants.LINK_DISPLAY_TYPE_LINK.equalsIgnoreCase(displayType))
        {
            linkHtml.append("<a href=\"#\" onclick=\"javascript:");
            linkHtml.append(this.id + ".entry()\">");

            if (StringUtils.isNotBlank(translatedTitle))
            {
                linkHtml.append(translatedTitle);
            }

            linkHtml.append("</a>");
        }
        else if (Constants.LINK_DISPLAY_TYPE_BUTTON.equalsIgnoreCase(displayType))
        {
            linkHtml.append("<input type=\"button\" class=\"button btn\" onclick=\"javascript:");

            // When htmlForm is set, the button passes that value to entry(), as in
            // entry('editForm'); the anchor form never passes it.
            if (StringUtils.isBlank(this.htmlForm))
                linkHtml.append(this.id + ".entry()\"");
            else
                linkHtml.append(this.id + ".entry('" + this.htmlForm + "')\"");

            if (StringUtils.isNotBlank(translatedTitle))
            {
                linkHtml.append(" value=\"" + translatedTitle + "\"");
            }
            linkHtml.append(">");
        }
        return linkHtml.toString();
    }

    public int doStartTag() throws JspException
    {
        // Only an id with leading or trailing whitespace is rejected, such as " link1"; a blank or
        // missing id passes this check.
        if (StringUtils.isNotBlank(id)
            && StringUtils.trim(id).length() != id.length())
        {
            throw new JspException("The invalid attribute id - " + id);
        }

        return SKIP_BODY;
    }

    public int doEndTag() throws JspException
    {
        if (isShow())
        {
            JspWriter out = pageContext.getOut();

            try
            {
                out.write(createLinkHtml());
            }
            catch (IOException e)
            {
                throw new JspTagException(e.getMessage());
            }
        }

        return EVAL_PAGE;
    }

    /* (Non Javadoc)
     * @see javax.servlet.jsp.tagext.TagSupport#release()
     */
    public void release()
    {
        // After the parent's release, every attribute field declared here is reset to null so no
        // value remains on the handler.
        super.release();

        this.id = null;
        this.backLinkName = null;
        this.backModuleCode = null;
        this.backParameters = null;
        this.entryLinkName = null;
        this.entryParameters = null;
        this.isDisplay = null;
        this.moduleCode = null;
        this.htmlForm = null;
    }

    /**
     * If no current user can be obtained (RTException), the link is shown with no permission
     * check. Otherwise a blank module code leaves hasRight false and the link is hidden. With a
     * permitted code, the link is hidden only when isDisplay is explicitly false; a null isDisplay
     * counts as shown.
     */
    private boolean isShow()
    {
        boolean hasRight = false;
        AppUser appUser = null;

        try
        {
            appUser = AppUserContext.getCurrentUser();
        }
        catch (RTException e)
        {
            return true;
        }

        ModuleSecurity moduleSecurity = ServiceLocator.getInstance()
            .getModuleSecurity();

        if (StringUtils.isNotBlank(moduleCode))
        {
            hasRight = moduleSecurity
                .checkModulePermission(appUser, moduleCode);
        }

        if (hasRight == false)
        {
            return false;
        }

        if (isDisplay != null && isDisplay.booleanValue() == false)
        {
            return false;
        }

        return true;
    }

    public String getHtmlForm()
    {
        return this.htmlForm;
    }

    public void setHtmlForm(String htmlForm)
    {
        this.htmlForm = htmlForm;
    }
}
