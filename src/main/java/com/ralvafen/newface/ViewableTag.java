/*
 * JSP tag base that, on start, looks up a runtime engine by the name a subclass supplies and keeps
 * it in a field, then renders views through it using the page's request and response. getView
 * depends on doStartLayoutTag having run first; before that the engine field is still null.
 */
package com.ralvafen.newface;

import com.ralvafen.wincony.core.IEngine;
import com.ralvafen.wincony.core.RuntimeEngineFactory;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

public abstract class ViewableTag extends LayoutTagSupport
{

    public ViewableTag()
    {
    }

    public int doStartLayoutTag()
        throws JspException
    {
        String engineName = getEngineName();
        if(engineName == null)
            throw new RuntimeException("Engine name couldn't be null");
        // A null name and an unknown engine both stop the tag with an unchecked RuntimeException
        // rather than a JspException.
        engine = RuntimeEngineFactory.getFactory().getEngine(engineName);
        if(engine == null)
            throw new RuntimeException("Runtime engine of the name " + engineName + " was not found.");
        return super.doStartLayoutTag();
    }

    protected String getView(String identity)
    {
        return getView(identity, null);
    }

    protected String getView(String identity, Map contextValues)
    {
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
        return engine.getView(identity, contextValues, request, response);
    }

    protected abstract String getEngineName();

    private IEngine engine;
}
