/*
 * Streams the current user's help file for a module straight into the response. The language comes
 * from the logged-in user and the module from the moduleID parameter. The path is
 * root/lang/module, and .txt, .pdf and .mht are tried in that order. If no file exists, or
 * moduleID holds a separator or "..", it forwards to "error" with a message. Otherwise it sets the
 * content type for pdf or mht, copies the bytes in 1024-byte chunks, and returns null.
 */
package com.ralvafen.foundation.app.helpsystem;

import com.ralvafen.foundation.common.config.Env;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.module.web.action.GenericAction;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ModuleHelpGetAction extends GenericAction
{
    private static String HELP_FILE_PATH = "";
    /**
     * Chosen by os.name as in DownLoadAction: a backslash on Windows and a forward slash on any
     * other system.
     */
    private static String SEPRATOR = "";
    static
    {
        String os = System.getProperty("os.name").toUpperCase();

        if (os.startsWith("WINDOWS"))
        {
            HELP_FILE_PATH = "foundation\\tool\\helpsystem\\helpfile\\";
            SEPRATOR = "\\";
        }
        else
        {
            HELP_FILE_PATH = "foundation/tool/helpsystem/helpfile/";
            SEPRATOR = "/";
        }
    }

    public ModuleHelpGetAction()
    {
        super();
    }

    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {
        AppUser appUser = AppUserContext.getCurrentUser();

        // The language is the user's own setting, not a request parameter.
        String langID = appUser.getLangId();

        String moduleID = request.getParameter("moduleID");

        // return help file
        String realPath = Env.getValue("HELP_FILE_PATH");

        // Example: root /help, language en and moduleID 7 give /help/en/7, and an extension is
        // added next.
        String fileName = realPath + SEPRATOR + langID + SEPRATOR + moduleID;

        File file;
        // isTxt is true when the .txt exists. isPdf is set whenever the second exists check
        // passes, which also happens when the .txt was found, so isTxt must be tested first below.
        boolean isTxt = false;
        boolean isPdf = false;
        file = new File(fileName + ".txt");
        if (!file.exists())
        {
            file = new File(fileName + ".pdf");
        }
        else
        {
            isTxt = true;
        }
        if (!file.exists())
        {
            file = new File(fileName + ".mht");
        }
        else
        {
            isPdf = true;
        }
        // The name check runs after the lookup. A null moduleID passes it, and the path then ends
        // in "null".
        if (!file.exists() || !isSafeFileName(moduleID))
        {
            file = null;
        }

        String forward = null;
        if (file == null)
        {
            forward = "error";
            request.setAttribute("message",
                    "Sorry, no user manual provided for the module!");
            return mapping.findForward(forward);
        }
        // No content type or disposition header is set for text files.
        if (!isTxt)
        {
            if (isPdf)
            {
                response.setContentType("application/pdf");
                response.addHeader("Content-Disposition",
                        "inline;filename=Help.pdf");
            }
            else
            {

                // An .mht file is sent as message/rfc822 and shown inline under the fixed name
                // Help.mht.
                response.setContentType("message/rfc822");
                response.addHeader("Content-Disposition",
                        "inline;filename=Help.mht");
            }
        }
        ServletOutputStream outStream = response.getOutputStream();
        BufferedInputStream inStream = new BufferedInputStream(
                new FileInputStream(file));
        byte buf[] = new byte[1024];
        int nRead = 0;
        int nWrote = 0;
        // read returns -1 at end of file, which ends the loop; each pass writes exactly the bytes
        // just read.
        while ((nRead = inStream.read(buf, 0, 1024)) >= 0)
        {
            outStream.write(buf, 0, nRead);
            nWrote += nRead;
        }
        inStream.close();
        outStream.flush();
        outStream.close();

        // Returns null because the response body is already written and closed.
        return (null);
    }

    // Rejects request values that could leave the help file directory.
    private static boolean isSafeFileName(String name)
    {
        // Null counts as safe. Any "..", "/" or "\" rejects the name, so "7" passes and "../7"
        // fails.
        return name == null
                || (name.indexOf("..") < 0 && name.indexOf('/') < 0 && name
                        .indexOf('\\') < 0);
    }

}
