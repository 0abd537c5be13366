/*
 * Returns one level of the help table of contents as XML for the module named by moduleID. The
 * modules come from the user's accessible modules, which are cached in the session under
 * "moduleTree" on first use. Each module whose parent id equals moduleID becomes a tree element
 * with a localized name, a showContent action and a custom id. A node with children of its own
 * also gets a src URL back to this action for that child, so the client loads deeper levels on
 * demand. The XML is written directly to the response, and the method returns null.
 */
package com.ralvafen.foundation.app.helpsystem;

import com.ralvafen.foundation.app.sys.sysmgmt.ds.ModuleVO;
import com.ralvafen.foundation.common.context.AppUser;
import com.ralvafen.foundation.common.context.AppUserContext;
import com.ralvafen.foundation.common.lang.StringUtils;
import com.ralvafen.foundation.core.logging.Log;
import com.ralvafen.foundation.module.util.i18n.CodeTable;
import com.ralvafen.foundation.module.web.action.GenericAction;
import com.ralvafen.foundation.module.web.util.WebUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TocTreeAction extends GenericAction
{
    /**
     * Used only to dump the generated XML when debug logging is on.
     */
    private static Log logger = Log.getLogger(TocTreeAction.class);

    public TocTreeAction()
    {
        super();
    }

    public ActionForward process(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception
    {

        // The base URL of this same action; child nodes point back here to fetch their own
        // children.
        String defaultSrc = request.getContextPath()
                + "/tool/helpSystem/tocTree.do";
        String moduleID = request.getParameter("moduleID");
        // Without moduleID nothing is written and null is still returned, so the response is
        // empty.
        if (moduleID != null)
        {
            AppUser appUser = AppUserContext.getCurrentUser();
            Collection treeVector = (Collection) request.getSession()
                    .getAttribute("moduleTree");
            // Filled once per session. Later requests reuse the cached collection, even if the
            // user's access modules change afterwards.
            if (treeVector == null)
            {
                treeVector = appUser.getAccessModules();
                request.getSession().setAttribute("moduleTree", treeVector);
            }
            StringBuffer sb = new StringBuffer(100);
            // The outer tree element wraps the child nodes, e.g. <tree><tree text="A"
            // .../></tree>.
            sb.append("<?xml version='1.0' encoding='UTF-8'?>").append("<tree>");
            Iterator it = treeVector.iterator();
            while (it.hasNext())
            {
                ModuleVO moduleInfo = (ModuleVO) it.next();
                // Only direct children are kept: moduleID "10" selects modules whose parent id is
                // "10", and grandchildren wait for a later request.
                if (moduleID.equals(moduleInfo.getParentId()))
                {
                    String nodeModuleID = StringUtils.escapeXml(moduleInfo
                            .getModuleId());
                    // The display name is looked up in the T_MODULE code table in the user's
                    // language and escaped for an XML attribute.
                    String moduleName = StringUtils.escapeXml(CodeTable
                            .getCodeDesc("T_MODULE", moduleInfo.getModuleId(),
                                    appUser.getLangId()));
                    // The child URL, e.g. .../tocTree.do?moduleID=12, goes through
                    // WebUtil.addRequestToken with this request and is then escaped for an
                    // attribute.
                    String xmlSrc = StringUtils.escapeXml(WebUtil
                            .addRequestToken(defaultSrc + "?moduleID="
                                    + nodeModuleID, request));

                    // Gives an action such as javascript:showContent(12) for the client to run
                    // when the node is clicked.
                    String js = StringUtils.escapeXml("javascript:showContent("
                            + nodeModuleID + ")");
                    String xmlStr = null;
                    // checkChild scans the whole collection again for each child, so building one
                    // level costs about n*n comparisons for n modules.
                    boolean isNextLevel = TocTreeAction.this.checkChild(
                            nodeModuleID, treeVector);
                    if (isNextLevel)
                    {
                        xmlStr = TocTreeAction.this.makeNodeTree(moduleName,
                                xmlSrc, js, "leftFrame", null, null,
                                nodeModuleID);
                    }
                    else
                    {
                        // Leaf nodes get no src, so the client has no further level to load for
                        // them.
                        xmlStr = TocTreeAction.this.makeNodeTree(moduleName,
                                null, js, "leftFrame", null, null, nodeModuleID);
                    }
                    sb.append(xmlStr);
                }
            }
            sb.append("</tree>");
            this.printTree(response, sb.toString());
        }
        return null;
    }

    private void printTree(HttpServletResponse response, String xmlTree)
            throws IOException
    {
        if (logger.isDebugEnabled())
            logger.debug("######### XmlTree ############ " + xmlTree);
        // The UTF-8 charset matches the encoding named in the XML declaration.
        response.setContentType("text/xml;charset=utf-8");
        PrintWriter out = response.getWriter();
        out.println(xmlTree);
        out.flush();
        out.close();
    }

    private boolean checkChild(String nodeModuleID, Collection treeVector)
    {
        // Returns true at the first module whose parent id equals nodeModuleID and false after a
        // full scan with no match.
        Iterator it = treeVector.iterator();

        while (it.hasNext())
        {
            ModuleVO moduleInfo = (ModuleVO) it.next();
            if (nodeModuleID.equals(moduleInfo.getParentId()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one self-closing tree element and writes an attribute only for each non-null
     * argument. target is written only together with action, so a null target beside an action
     * comes out as target="null". Values are inserted as given, so callers must escape them.
     * Example: ("A", null, "js", "leftFrame", null, null, "5") gives <tree text="A" action="js"
     * target="leftFrame" customID="5"/>.
     */
    private String makeNodeTree(String text, String xmlSrc, String action,
            String target, String icon, String openIcon, String customID)
    {
        StringBuffer sb = new StringBuffer(100);
        sb.append("<tree");
        sb.append(" text=\"");
        sb.append(text);
        sb.append("\"");
        if (xmlSrc != null)
        {
            sb.append(" src=\"");
            sb.append(xmlSrc);
            sb.append("\"");
        }
        if (action != null)
        {
            sb.append(" action=\"");
            sb.append(action);
            sb.append("\"");

            sb.append(" target=\"");
            sb.append(target);
            sb.append("\"");
        }
        if (icon != null)
        {
            sb.append(" icon=\"");
            sb.append(icon);
            sb.append("\"");
        }
        if (openIcon != null)
        {
            sb.append(" openIcon=\"");
            sb.append(openIcon);
            sb.append("\"");
        }
        if (customID != null)
        {
            sb.append(" customID=\"");
            sb.append(customID);
            sb.append("\"");
        }
        sb.append("/>");
        return sb.toString();
    }
}
