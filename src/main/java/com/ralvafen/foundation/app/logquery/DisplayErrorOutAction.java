/*
 * Struts action that writes the tail of error.out, found under the application path, to the
 * response as plain UTF-8 text. It skips ahead so that at most the last 100 KB are read, and it
 * prints the file line by line. Any exception is written into the response instead of being
 * thrown. It returns null, so no forward follows.
 */
package com.ralvafen.foundation.app.logquery;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.PrintWriter;
import java.io.RandomAccessFile;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DisplayErrorOutAction extends GenericAction
{
    private static final String CONTENT_TYPE = "text/plain; charset=UTF-8";

    public DisplayErrorOutAction()
    {

    }

    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        response.setContentType(CONTENT_TYPE);
        PrintWriter out = response.getWriter();

        // 1024 * 100 = 102400 bytes, the largest amount printed.
        long nBytes = 1024 * (long)100;
        nBytes = 1024 * (long)100;
        RandomAccessFile raf = null;
        try
        {
            raf = new RandomAccessFile(Env.APP_PATH + "error.out", "r");

            //ajust the file pointer
            long nLen = raf.length();
            if (nLen > nBytes)
            {
                // For example, a 150000-byte file skips 47600 bytes, so the first line printed may
                // start partway through a line.
                raf.skipBytes((int)(nLen - nBytes));
            }

            //try to read within max bytes
            String oneline = raf.readLine();

            while (oneline != null)
            {
                out.println(oneline);

                oneline = raf.readLine();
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
                // If opening the file failed, raf is still null; the exception this raises is
                // ignored by the empty catch.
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
