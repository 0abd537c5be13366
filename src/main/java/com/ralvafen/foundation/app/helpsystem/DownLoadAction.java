/*
 * Serves a module's help file as a download for a language given in the request. It reads moduleID
 * and langId and rejects either one if it holds a path separator or "..". It then builds a path
 * under the root configured as HELP_FILE_PATH and picks .txt, then .mht, and falls back to .pdf.
 * SmartUpload sends the chosen file. A missing moduleID, an unsafe name or a missing file forwards
 * to "error"; on success it returns null because the response has already been written.
 */
package com.ralvafen.foundation.app.helpsystem;

import com.ralvafen.foundation.app.helpsystem.smartupload.SmartUpload;
import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.File;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DownLoadAction extends GenericAction
{
    /**
     * Set once when the class loads, from the os.name system property: a backslash on Windows and
     * a forward slash on any other system.
     */
    private static String SEPRATOR = "";
    static
    {
        String os = System.getProperty("os.name").toUpperCase();

        if (os.startsWith("WINDOWS"))
        {
            SEPRATOR = "\\";
        }
        else
        {
            SEPRATOR = "/";
        }
    }

    private static final String HELP_FILE_PATH = "foundation/tool/helpsystem/helpfile/";

    public DownLoadAction()
    {
        super();
    }

    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        String moduleID = request.getParameter("moduleID");

        // Without moduleID no file can be named, so it forwards to "error" and sets no message.
        if (moduleID != null)
        {
            SmartUpload su = new SmartUpload();
            su
                    .initialize(getServlet().getServletConfig(), request,
                            response);

            su.setContentDisposition(null);
            String langID = request.getParameter("langId");
            // A null langId passes isSafeFileName, and string concatenation then puts the text
            // "null" into the path.
            if (!isSafeFileName(moduleID) || !isSafeFileName(langID))
            {
                request.setAttribute("message", "Not found help file!");
                return mapping.findForward("error");
            }
            String realPath = Env.getValue("HELP_FILE_PATH");

            // Example: root /opt/help, langId en and moduleID 12 give /opt/help/en/12, and an
            // extension is added below.
            String sourcePath = realPath + DownLoadAction.SEPRATOR + langID
                    + DownLoadAction.SEPRATOR + moduleID;
            File file = new File(sourcePath + ".txt");
            // Order of preference is .txt, then .mht. The .pdf name is chosen without an exists
            // check, so a missing pdf shows up as the FileNotFoundException caught below.
            if (file.exists())
            {
                sourcePath = sourcePath + ".txt";
            }
            else
            {
                file = new File(sourcePath + ".mht");
                if (file.exists())
                {
                    sourcePath = sourcePath + ".mht";
                }
                else
                {
                    sourcePath = sourcePath + ".pdf";
                }
            }
            try
            {
                su.downloadFile(sourcePath);
            }
            catch (java.io.FileNotFoundException e)
            {
                // Same message and forward as an unsafe name, so the page cannot tell the two
                // cases apart.
                request.setAttribute("message", "Not found help file!");
                return mapping.findForward("error");
            }
            // A null forward tells Struts not to render a view; downloadFile has already filled
            // the response.
            return null;
        }
        else
        {
            return mapping.findForward("error");
        }
    }

    // Rejects request values that could leave the help file directory.
    private static boolean isSafeFileName(String name)
    {
        // Null counts as safe, so callers must handle a missing value. Any "..", "/" or "\"
        // rejects the name: "12" passes, but "../x" and "a\b" fail.
        return name == null
                || (name.indexOf("..") < 0 && name.indexOf('/') < 0 && name
                        .indexOf('\\') < 0);
    }

}
