/*
 * Indexes the direct "sub-body" children of a report body element by name as ReportSubBody
 * objects. setBody must be called before findSubBody, because the map stays null until loading
 * runs, and any failure is rethrown through ExceptionFactory.parse.
 */
package com.ralvafen.foundation.module.rpt;

import com.ralvafen.foundation.module.GenericException;
import com.ralvafen.foundation.module.web.action.ExceptionFactory;

import java.util.HashMap;
import java.util.List;

import org.jdom.Element;

public class ReportBody
{
    private Element body = null;
    private HashMap subBody = null;

    /**
     * SetBody
     *
     * @param body Element
     * @throws GenericException
     */
    public void setBody(Element body) throws GenericException
    {
        try
        {
            this.body = body;
            loading();
        }
        catch (Exception ex)
        {
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * LOADING
     *
     * @throws GenericException
     */
    private void loading() throws GenericException
    {
        try
        {
            List crSubBody = this.body.getChildren("sub-body");
            this.subBody = new HashMap();
            for (int i = 0; i < crSubBody.size(); i++)
            {
                Element sub = (Element) crSubBody.get(i);
                ReportSubBody rptSub = new ReportSubBody();
                rptSub.setSubBody(sub);
                // A later sub-body with the same name replaces the earlier one in the map.
                this.subBody.put(rptSub.getName(), rptSub);
            }
        }
        catch (Exception ex)
        {
            throw ExceptionFactory.parse(ex);
        }
    }

    /**
     * 查找子部分
     *
     * @param name String
     * @return ReportSubBody
     */
    public ReportSubBody findSubBody(String name)
    {
        // Returns null for an unknown name.
        return (ReportSubBody) this.subBody.get(name);
    }
}
