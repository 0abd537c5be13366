/*
 * Writes a toggle button and a hidden textarea holding the raw source of the JSP being served. The
 * file is located through the servlet context's real path for the request's servlet path, read
 * line by line, and HTML-filtered. doStartTag writes this markup and skips the tag body; any
 * failure is rethrown as a JspException.
 */
package com.ralvafen.foundation.module.tag;

import java.io.RandomAccessFile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.ResponseUtils;

public class DisplayJspSource extends TagSupport
{

    public int doStartTag() throws JspException
    {
        try
        {
            ResponseUtils.write(pageContext, getHtmlStr(pageContext));
            return SKIP_BODY;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new JspException(ex.toString());
        }
    }

    public int doEndTag() throws JspException
    {
        return EVAL_PAGE;
    }

    public void release()
    {
    }
    
    /**
     * The script refers to the button and textarea by their ids, display and displaySource, and
     * swaps the textarea's visibility and the button's label.
     */
    public static String getHtmlStr(PageContext pageContext)
    {
        StringBuffer resultStr = new StringBuffer("");
        resultStr.append("<SCRIPT LANGUAGE=javascript>");
        resultStr.append("function showSource(){");
        resultStr.append("if (displaySource.style.visibility=='hidden'){");
        resultStr.append("display.value='hidden jsp source';");
        resultStr.append("displaySource.style.visibility='visible';");
        resultStr.append("}else{");
        resultStr.append("display.value='display jsp source';");
        resultStr.append("displaySource.style.visibility='hidden';");
        resultStr.append("}");
        resultStr.append("}");
        resultStr.append("</SCRIPT>");
        resultStr
                .append(
                        "<input type=\"button\" name=\"display\" id=\"display\" ");
        resultStr.append("value=\"display jsp source\" onclick='showSource()'><br>");
        resultStr
                .append("<TEXTAREA id=displaySource style=\"VISIBILITY: hidden; WIDTH: 1000px; HEIGHT: 500px\" name=displaySource cols=60>");
        // Filtering escapes markup characters, so the JSP source appears as text inside the
        // textarea and cannot close it early.
        resultStr.append(ResponseUtils.filter(getFileContStr(getFilePath(pageContext))));
        resultStr.append("</TEXTAREA>");
        return resultStr.toString();
    }


    public static String getFilePath(PageContext pageContext)
    {

        HttpServletRequest request = (HttpServletRequest)pageContext
                .getRequest();
        // getRealPath may return null when the application is not deployed as files; the read then
        // fails and yields the error text.
        return pageContext.getServletContext().getRealPath(
                request.getServletPath());

    }
    
    public static String getFileContStr(String path)
    {
        RandomAccessFile raf = null;

        StringBuffer resultStr = new StringBuffer("");
        try {
            // RandomAccessFile.readLine turns each byte into one char without charset decoding, so
            // multi-byte characters come out garbled; line endings are normalized to "\n".
            raf = new RandomAccessFile(path, "r");
            String appStr = raf.readLine();
            while (appStr != null) {
                resultStr.append(appStr + "\n");
                appStr = raf.readLine();
            }
        } catch (Exception e) {
            e.printStackTrace();

            // On any failure the caller gets this fixed text rather than an exception, so the page
            // still renders.
            return "read file error";
        } finally {
            try {
                raf.close();
                raf = null;
            } catch (Exception e) {
            }
        }
        return resultStr.toString();

    }

}
