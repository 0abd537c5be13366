/*
 * Struts action that writes part of server.out, found under the application path, as plain UTF-8
 * text. With a positive linesnum parameter, it reads the whole file into a map keyed by line
 * number and prints the last linesnum lines. With the parameter absent or empty, it prints the
 * lines within the last 100 KB. A supplied value below 1 gets an error message instead. Exceptions
 * are written into the response, and null is returned so no forward follows.
 */
package com.ralvafen.foundation.app.logquery;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DisplayServerOutAction extends GenericAction
{
    private static final String CONTENT_TYPE = "text/plain; charset=UTF-8";

    public DisplayServerOutAction()
    {

    }

    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        int linesnum = 0;
        String oneline = "";
        int lineIndex = 0;
        // Maps line numbers as strings ("1", "2", ...) to the text of those lines.
        HashMap hashmap = new HashMap();
        // Records whether linesnum was supplied, so an absent parameter can be told apart from an
        // explicit 0.
        boolean parasflag = false;
        if (request.getParameter("linesnum") != null
                && (!"".equals(request.getParameter("linesnum"))))
        {
            // A non-numeric value throws NumberFormatException out of process before any output is
            // written.
            linesnum = Integer.parseInt(request.getParameter("linesnum"));
            parasflag = true;
        }

        response.setContentType(CONTENT_TYPE);
        PrintWriter out = response.getWriter();
        // A supplied 0 or a negative value stops here; an absent parameter leaves linesnum at 0
        // and falls through to the byte-tail branch.
        if ((linesnum < 1) && parasflag)
        {
            out.print("linesnum must be greater than 1");
            return null;
        }
        long nBytes = 1024 * (long)100;
        nBytes = 1024 * (long)100;
        RandomAccessFile raf = null;
        try
        {
            raf = new RandomAccessFile(Env.APP_PATH + "server.out", "r");

            long nLen = raf.length();
            // Reaching here with a non-zero value means a positive count was given.
            if (linesnum != 0)
            {
                while (oneline != null)
                {
                    oneline = raf.readLine();
                    if (oneline != null)
                    {
                        lineIndex++;
                        hashmap.put("" + lineIndex, oneline);

                    }
                }
                // stored lines are numbered from 1
                int startln = (lineIndex - linesnum + 1) > 0 ? (lineIndex
                        - linesnum + 1) : 1;
                for (int i = startln; i <= lineIndex; i++)
                {
                    out.println(hashmap.get("" + i));
                }
            }
            else
            {
                // Because of the earlier check, this branch is only reached when no linesnum was
                // supplied.
                if (!parasflag)
                {
                    //ajust the file pointer
                    if (nLen > nBytes)
                    {
                        // Moves to the last 102400 bytes, so the first line printed may be
                        // partial.
                        raf.skipBytes((int)(nLen - nBytes));
                    }

                    //try to read within max bytes
                    oneline = raf.readLine();

                    while (oneline != null)
                    {
                        out.println(oneline);
                        oneline = raf.readLine();
                    }
                }
            }
        }
        catch (Exception e)
        {
            // write exception string and KEEP PRINTING
            out.println(e.toString());
        }
        finally
        {
            //close
            try
            {
                // If opening the file failed, raf is null and the resulting exception is ignored
                // by the empty catch.
                raf.close();

                raf = null;
            }
            catch (Exception e)
            {
            }
        }
        return null;
    }

}
